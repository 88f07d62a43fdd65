/*
 * Mutable settings object whose public fields hold the current values and defaults, with MIN/MAX
 * constants giving each numeric field's allowed range. validate clamps every numeric field into
 * its range, masks both colors to 24 bits and repairs the color mode pair. copy and
 * hasSameSettings let a caller edit a detached copy and then detect whether it differs. Gson
 * serializes these fields by name in ConfigShareCodec, so renaming one changes the share-code
 * format.
 */
package dev.teldavio.totemtidy.config;

public final class TotemTidyConfig {
    public static final float MIN_SIZE = 0.10F;
    public static final float MAX_SIZE = 3.00F;
    public static final float MIN_PARTICLE_AMOUNT = 0.00F;
    public static final float MAX_PARTICLE_AMOUNT = 4.00F;
    public static final float MIN_PARTICLE_LIFETIME = 0.10F;
    public static final float MAX_PARTICLE_LIFETIME = 4.00F;
    public static final float MIN_SPAWN_SPREAD = 0.00F;
    public static final float MAX_SPAWN_SPREAD = 3.00F;
    public static final int MIN_PARTICLE_CAP = 0;
    public static final int MAX_PARTICLE_CAP = 512;
    public static final float MIN_RAINBOW_SPEED = 0.05F;
    public static final float MAX_RAINBOW_SPEED = 3.00F;
    public static final float MIN_STATIONARY_THRESHOLD = 0.0001F;
    public static final float MAX_STATIONARY_THRESHOLD = 0.0500F;
    public static final int MIN_STATIONARY_DELAY = 1;
    public static final int MAX_STATIONARY_DELAY = 20;

    public boolean removeGroundedParticles = true;
    public boolean removeStationaryParticles = true;
    public boolean hideOwnTotemParticles = false;
    public int stationaryDelayTicks = 3;
    public float stationaryThreshold = 0.0025F;

    public float opacity = 1.00F;
    public float size = 1.00F;
    public float particleAmount = 1.00F;
    public float particleLifetime = 1.00F;
    public float spawnSpread = 1.00F;
    public int particleCap = 0;

    public ColorMode colorMode = ColorMode.FLAT;
    /**
     * Holds the last fixed choice, FLAT or GRADIENT; validate keeps it at one of those two even
     * while colorMode is a rainbow mode.
     */
    public ColorMode fixedColorMode = ColorMode.FLAT;
    /**
     * Colors are packed as 0xRRGGBB; validate strips any higher bits.
     */
    public int primaryColor = 0x47E879;
    public int secondaryColor = 0xFFD45C;
    public float rainbowSpeed = 0.25F;
    public boolean rainbowOnlyWhileVisible = false;

    /**
     * Field-by-field copy; any new field must also be added here, in hasSameSettings and, if it
     * has a range, in validate, or it is silently dropped or ignored.
     */
    public TotemTidyConfig copy() {
        TotemTidyConfig copy = new TotemTidyConfig();
        copy.removeGroundedParticles = removeGroundedParticles;
        copy.removeStationaryParticles = removeStationaryParticles;
        copy.hideOwnTotemParticles = hideOwnTotemParticles;
        copy.stationaryDelayTicks = stationaryDelayTicks;
        copy.stationaryThreshold = stationaryThreshold;
        copy.opacity = opacity;
        copy.size = size;
        copy.particleAmount = particleAmount;
        copy.particleLifetime = particleLifetime;
        copy.spawnSpread = spawnSpread;
        copy.particleCap = particleCap;
        copy.colorMode = colorMode;
        copy.fixedColorMode = fixedColorMode;
        copy.primaryColor = primaryColor;
        copy.secondaryColor = secondaryColor;
        copy.rainbowSpeed = rainbowSpeed;
        copy.rainbowOnlyWhileVisible = rainbowOnlyWhileVisible;
        return copy;
    }

    /**
     * Repairs values in place instead of rejecting them, e.g. size 5.0 becomes 3.00 and
     * particleCap -4 becomes 0.
     */
    public void validate() {
        stationaryDelayTicks = clamp(stationaryDelayTicks, MIN_STATIONARY_DELAY, MAX_STATIONARY_DELAY);
        stationaryThreshold = clamp(stationaryThreshold, MIN_STATIONARY_THRESHOLD, MAX_STATIONARY_THRESHOLD);
        opacity = clamp(opacity, 0.00F, 1.00F);
        size = clamp(size, MIN_SIZE, MAX_SIZE);
        particleAmount = clamp(particleAmount, MIN_PARTICLE_AMOUNT, MAX_PARTICLE_AMOUNT);
        particleLifetime = clamp(particleLifetime, MIN_PARTICLE_LIFETIME, MAX_PARTICLE_LIFETIME);
        spawnSpread = clamp(spawnSpread, MIN_SPAWN_SPREAD, MAX_SPAWN_SPREAD);
        particleCap = clamp(particleCap, MIN_PARTICLE_CAP, MAX_PARTICLE_CAP);
        rainbowSpeed = clamp(rainbowSpeed, MIN_RAINBOW_SPEED, MAX_RAINBOW_SPEED);
        primaryColor &= 0xFFFFFF;
        secondaryColor &= 0xFFFFFF;

        // A null can arrive from JSON that carries null or an unrecognised mode name; FLAT is the
        // fallback.
        if (colorMode == null) {
            colorMode = ColorMode.FLAT;
        }
        // A fixed colorMode is mirrored into fixedColorMode; with a rainbow colorMode,
        // fixedColorMode is only reset when it is not FLAT or GRADIENT. Example: RAINBOW_LIVE with
        // fixedColorMode RAINBOW_BURST gives FLAT, while GRADIENT sets fixedColorMode to GRADIENT.
        if (colorMode == ColorMode.FLAT || colorMode == ColorMode.GRADIENT) {
            fixedColorMode = colorMode;
        } else if (fixedColorMode != ColorMode.FLAT && fixedColorMode != ColorMode.GRADIENT) {
            fixedColorMode = ColorMode.FLAT;
        }
    }

    /**
     * Floats are compared with Float.compare, so NaN equals NaN and 0.0 differs from -0.0, unlike
     * ==.
     */
    public boolean hasSameSettings(TotemTidyConfig other) {
        return other != null
                && removeGroundedParticles == other.removeGroundedParticles
                && removeStationaryParticles == other.removeStationaryParticles
                && hideOwnTotemParticles == other.hideOwnTotemParticles
                && stationaryDelayTicks == other.stationaryDelayTicks
                && Float.compare(stationaryThreshold, other.stationaryThreshold) == 0
                && Float.compare(opacity, other.opacity) == 0
                && Float.compare(size, other.size) == 0
                && Float.compare(particleAmount, other.particleAmount) == 0
                && Float.compare(particleLifetime, other.particleLifetime) == 0
                && Float.compare(spawnSpread, other.spawnSpread) == 0
                && particleCap == other.particleCap
                && colorMode == other.colorMode
                && fixedColorMode == other.fixedColorMode
                && primaryColor == other.primaryColor
                && secondaryColor == other.secondaryColor
                && Float.compare(rainbowSpeed, other.rainbowSpeed) == 0
                && rainbowOnlyWhileVisible == other.rainbowOnlyWhileVisible;
    }

    private static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }

    private static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(max, value));
    }
}
