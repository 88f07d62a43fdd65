/*
 * Changes class_733's method_3070 only while its final field_3893 has the type
 * class_2398.field_11220, and passes every other type through untouched. At HEAD it calls
 * TotemSpawnTracker.enterEmitter with a BurstContext made once per emitter and reused on later
 * calls, and at RETURN it calls exitEmitter, so particles spawned in between fall inside that
 * scope. Inside the call it scales the literal 16 by particleAmount, or sets it to zero for one
 * configured entity. It also pulls the three spawn coordinates toward the centre of field_3894 by
 * spawnSpread and scales the velocity arguments passed to class_638.method_8406.
 */
package dev.teldavio.totemtidy.mixin.client;

import com.llamalad7.mixinextras.injector.ModifyExpressionValue;

import dev.teldavio.totemtidy.config.ConfigManager;
import dev.teldavio.totemtidy.particle.BurstContext;
import dev.teldavio.totemtidy.particle.TotemSpawnTracker;

import net.minecraft.class_1297;
import net.minecraft.class_2394;
import net.minecraft.class_2398;
import net.minecraft.class_310;
import net.minecraft.class_733;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.ModifyArgs;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.invoke.arg.Args;

@Mixin(class_733.class)
abstract class EmitterParticleMixin {
    @Shadow
    @Final
    private class_2394 field_3893;

    @Shadow
    @Final
    private class_1297 field_3894;

    /**
     * Created lazily on the first matching call and then kept, so each call of method_3070 on one
     * emitter hands TotemSpawnTracker the same BurstContext.
     */
    @Unique
    private BurstContext totemtidy$burst;

    @ModifyExpressionValue(method = "method_3070", at = @At(value = "CONSTANT", args = "intValue=16"))
    private int totemtidy$scaleParticleAttempts(int originalAttempts) {
        // Example: with particleAmount 0.5 the count is Math.round(16 * 0.5) = 8, and with 1.3 it
        // is round(20.8) = 21.
        if (field_3893.method_10295() != class_2398.field_11220) {
            return originalAttempts;
        }

        // The count becomes zero only when hideOwnTotemParticles is set and field_3894 is the same
        // object as class_310.method_1551().field_1724.
        if (ConfigManager.get().hideOwnTotemParticles
                && field_3894 == class_310.method_1551().field_1724) {
            return 0;
        }

        return Math.round(originalAttempts * ConfigManager.get().particleAmount);
    }

    /**
     * Each of the three position hooks takes the value a class_1297 call returned and rescales it
     * around a centre read from the same entity: method_23317 for X, method_23323(0.5) for Y and
     * method_23321 for Z.
     */
    @ModifyExpressionValue(
            method = "method_3070",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/class_1297;method_23316(D)D"))
    private double totemtidy$scaleSpawnX(double originalPosition) {
        return totemtidy$scaleFromCenter(originalPosition, field_3894.method_23317());
    }

    @ModifyExpressionValue(
            method = "method_3070",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/class_1297;method_23323(D)D"))
    private double totemtidy$scaleSpawnY(double originalPosition) {
        return totemtidy$scaleFromCenter(originalPosition, field_3894.method_23323(0.5D));
    }

    @ModifyExpressionValue(
            method = "method_3070",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/class_1297;method_23324(D)D"))
    private double totemtidy$scaleSpawnZ(double originalPosition) {
        return totemtidy$scaleFromCenter(originalPosition, field_3894.method_23321());
    }

    /**
     * Arguments 4 to 6 are the last three doubles of method_8406. X and Z scale straight by
     * spawnSpread, while Y scales around 0.2, so a Y of 0.2 never changes. With spread 0.5, a Y of
     * 0.6 becomes 0.2 + 0.4 * 0.5 = 0.4.
     */
    @ModifyArgs(
            method = "method_3070",
            at = @At(
                    value = "INVOKE",
                    target = "Lnet/minecraft/class_638;method_8406(Lnet/minecraft/class_2394;DDDDDD)V"))
    private void totemtidy$scaleOutwardVelocity(Args args) {
        if (field_3893.method_10295() != class_2398.field_11220) {
            return;
        }

        double spread = ConfigManager.get().spawnSpread;
        double velocityX = args.get(4);
        double velocityY = args.get(5);
        double velocityZ = args.get(6);

        args.set(4, velocityX * spread);
        args.set(5, 0.2D + (velocityY - 0.2D) * spread);
        args.set(6, velocityZ * spread);
    }

    @Inject(method = "method_3070", at = @At("HEAD"))
    private void totemtidy$enterTotemEmitter(CallbackInfo callbackInfo) {
        if (field_3893.method_10295() != class_2398.field_11220) {
            return;
        }

        // The burst is created at most once, so repeated calls on one emitter share its identity
        // and start time.
        if (totemtidy$burst == null) {
            totemtidy$burst = TotemSpawnTracker.createBurst();
        }

        TotemSpawnTracker.enterEmitter(totemtidy$burst);
    }

    @Inject(method = "method_3070", at = @At("RETURN"))
    private void totemtidy$exitTotemEmitter(CallbackInfo callbackInfo) {
        // Repeats the HEAD type test so that exitEmitter runs only after a matching enterEmitter.
        // Since field_3893 is final, both tests give the same answer within one call.
        if (field_3893.method_10295() == class_2398.field_11220) {
            TotemSpawnTracker.exitEmitter();
        }
    }

    @Unique
    private double totemtidy$scaleFromCenter(double position, double center) {
        if (field_3893.method_10295() != class_2398.field_11220) {
            return position;
        }

        // Example: with centre 10, position 10.8 and spread 0.5, the result is 10 + 0.8 * 0.5 =
        // 10.4. Spread 1 leaves positions as they are, and spread 0 puts every one on the centre.
        return center + (position - center) * ConfigManager.get().spawnSpread;
    }
}
