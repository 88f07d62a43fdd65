/*
 * Adds ManagedTotemParticle to class_703. totemtidy$initialize admits a particle only when
 * TotemSpawnTracker.tryShowParticle accepts particleCap; it then stores the SpawnContext, scales
 * the lifetime in field_3847, applies the size and sets the first color. After each method_3070 on
 * a managed particle, it recolors the particle and kills it through method_3085 when the grounded
 * or stationary rules apply. totemtidy$afterAnimatedTick recolors again with the fade. The hook on
 * method_3085 reports a registered particle to particleHidden at most once.
 */
package dev.teldavio.totemtidy.mixin.client;

import dev.teldavio.totemtidy.config.ConfigManager;
import dev.teldavio.totemtidy.config.TotemTidyConfig;
import dev.teldavio.totemtidy.particle.ColorMath;
import dev.teldavio.totemtidy.particle.ManagedTotemParticle;
import dev.teldavio.totemtidy.particle.SpawnContext;
import dev.teldavio.totemtidy.particle.TotemSpawnTracker;

import net.minecraft.class_638;
import net.minecraft.class_703;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_703.class)
abstract class ParticleMixin implements ManagedTotemParticle {
    /**
     * Multiplying particleIndex by this spreads neighbouring indexes around the hue circle: index
     * 1 gives 0.618, index 2 gives 1.236 (phase 0.236) and index 3 gives 1.854 (phase 0.854).
     */
    private static final float GOLDEN_RATIO_CONJUGATE = 0.618034F;

    @Shadow
    protected double field_3858;

    @Shadow
    protected double field_3838;

    @Shadow
    protected double field_3856;

    @Shadow
    protected double field_3874;

    @Shadow
    protected double field_3854;

    @Shadow
    protected double field_3871;

    @Shadow
    protected boolean field_3845;

    @Shadow
    protected int field_3866;

    @Shadow
    protected int field_3847;

    @Shadow
    @Final
    protected class_638 field_3851;

    /**
     * Set only by a successful totemtidy$initialize. Unmanaged particles skip every hook below
     * except the one after method_3085.
     */
    @Unique
    private boolean totemtidy$managed;

    @Unique
    private SpawnContext totemtidy$spawn;

    /**
     * Counts ticks in a row at or under the threshold, and drops back to 0 on any larger move.
     */
    @Unique
    private int totemtidy$stationaryTicks;

    /**
     * True while this particle is counted as shown, and cleared on the first method_3085 so that
     * later calls don't report it hidden again.
     */
    @Unique
    private boolean totemtidy$visibleRegistered;

    @Shadow
    public abstract void method_3085();

    @Override
    public boolean totemtidy$initialize(SpawnContext context) {
        TotemTidyConfig config = ConfigManager.get();
        // Refusing here happens before any state is set, so the particle stays unmanaged and
        // unregistered.
        if (!TotemSpawnTracker.tryShowParticle(config.particleCap)) {
            return false;
        }

        totemtidy$managed = true;
        totemtidy$spawn = context;
        totemtidy$visibleRegistered = true;
        // Example: a field_3847 of 20 with particleLifetime 0.25 gives round(5.0) = 5. A value of
        // 0.01 would round 0.2 down to 0, so max keeps the result at 1.
        field_3847 = Math.max(1, Math.round(field_3847 * config.particleLifetime));
        totemtidy$self().method_3087(config.size);
        // Colors the particle before its first tick, without the fade.
        totemtidy$applyAppearance(false);
        return true;
    }

    @Inject(method = "method_3085", at = @At("TAIL"))
    private void totemtidy$afterMarkDead(CallbackInfo callbackInfo) {
        if (totemtidy$visibleRegistered) {
            TotemSpawnTracker.particleHidden();
            totemtidy$visibleRegistered = false;
        }
    }

    @Inject(method = "method_3070", at = @At("TAIL"))
    private void totemtidy$afterParticleTick(CallbackInfo callbackInfo) {
        if (!totemtidy$managed) {
            return;
        }

        TotemTidyConfig config = ConfigManager.get();
        totemtidy$applyAppearance(false);

        // Grounded removal is checked first and returns, so the stationary count is not updated on
        // that tick.
        if (config.removeGroundedParticles && field_3845) {
            method_3085();
            return;
        }

        // Takes the per-axis differences between field_3874/field_3854/field_3871 and
        // field_3858/field_3838/field_3856 and compares their squared length with the squared
        // threshold, which avoids a square root. Example: threshold 0.01 gives 0.0001, and deltas
        // of (0.005, 0.005, 0) give 0.00005, so the tick counts as stationary.
        double deltaX = field_3874 - field_3858;
        double deltaY = field_3854 - field_3838;
        double deltaZ = field_3871 - field_3856;
        double thresholdSquared = config.stationaryThreshold * config.stationaryThreshold;

        if (deltaX * deltaX + deltaY * deltaY + deltaZ * deltaZ <= thresholdSquared) {
            totemtidy$stationaryTicks++;
        } else {
            totemtidy$stationaryTicks = 0;
        }

        // Counting goes on even while removal is off. If stationaryDelayTicks is 0, the test
        // passes on every tick and the particle is removed after its first tick.
        if (config.removeStationaryParticles
                && totemtidy$stationaryTicks >= config.stationaryDelayTicks) {
            method_3085();
        }
    }

    @Override
    public void totemtidy$afterAnimatedTick() {
        if (totemtidy$managed) {
            totemtidy$applyAppearance(true);
        }
    }

    @Unique
    private class_703 totemtidy$self() {
        return (class_703) (Object) this;
    }

    @Unique
    private void totemtidy$applyAppearance(boolean applyVanillaFade) {
        class_703 particle = totemtidy$self();
        // Only class_3940 instances carry the color setters; all other particles keep their own
        // color and alpha.
        if (!(particle instanceof BillboardParticleAccessor billboard)) {
            return;
        }

        TotemTidyConfig config = ConfigManager.get();
        // FLAT and GRADIENT don't depend on time. RAINBOW_BURST and RAINBOW_PARTICLE fix the hue
        // at the burst's start time, while the *_LIVE modes read the current time from field_3851
        // on every call, so their hue keeps moving. The offset sets whether all particles share a
        // hue (0), each burst shares one (burstId), or each particle differs (sequence or
        // particleIndex).
        int color = switch (config.colorMode) {
            case FLAT -> config.primaryColor;
            case GRADIENT -> ColorMath.lerpRgb(
                    config.primaryColor,
                    config.secondaryColor,
                    ColorMath.deterministicAmount(totemtidy$spawn.sequence()));
            case RAINBOW_BURST -> totemtidy$rainbowAt(
                    totemtidy$spawn.burstStartedAtSeconds(),
                    config.rainbowSpeed,
                    0.0F);
            case RAINBOW_BURST_LIVE -> totemtidy$rainbowAt(
                    TotemSpawnTracker.rainbowSecondsNow(field_3851),
                    config.rainbowSpeed,
                    ColorMath.deterministicAmount(totemtidy$spawn.burstId()));
            case RAINBOW_PARTICLE -> totemtidy$rainbowAt(
                    totemtidy$spawn.burstStartedAtSeconds(),
                    config.rainbowSpeed,
                    totemtidy$spawn.particleIndex() * GOLDEN_RATIO_CONJUGATE);
            case RAINBOW_SYNC_LIVE -> totemtidy$rainbowAt(
                    TotemSpawnTracker.rainbowSecondsNow(field_3851),
                    config.rainbowSpeed,
                    0.0F);
            case RAINBOW_LIVE -> totemtidy$rainbowAt(
                    TotemSpawnTracker.rainbowSecondsNow(field_3851),
                    config.rainbowSpeed,
                    ColorMath.deterministicAmount(totemtidy$spawn.sequence()));
        };

        billboard.totemtidy$setRed(ColorMath.redFloat(color));
        billboard.totemtidy$setGreen(ColorMath.greenFloat(color));
        billboard.totemtidy$setBlue(ColorMath.blueFloat(color));

        float fade = 1.0F;
        // The test uses integer half of field_3847 and the amount uses float half. Example: with
        // field_3847 20 and field_3866 15, fade is 1 - (15 - 10) / 20 = 0.75. At 40 it would be
        // -0.5, which max turns into 0 before opacity scales it.
        if (applyVanillaFade && field_3866 > field_3847 / 2) {
            fade = 1.0F - (field_3866 - field_3847 / 2.0F) / field_3847;
        }
        billboard.totemtidy$setAlpha(Math.max(0.0F, fade) * config.opacity);
    }

    @Unique
    private static int totemtidy$rainbowAt(double seconds, float speed, float offset) {
        // For non-negative inputs, % 1.0 keeps the phase in [0, 1). Example: seconds 3.25, speed
        // 0.5 and offset 0.618 give 2.243, so the phase is 0.243.
        double phase = (seconds * speed + offset) % 1.0D;
        return ColorMath.rainbow((float) phase);
    }
}
