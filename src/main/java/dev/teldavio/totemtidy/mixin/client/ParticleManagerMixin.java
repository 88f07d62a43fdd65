/*
 * Hooks class_702 twice. When method_3056 returns a particle built from parameters of type
 * class_2398.field_11220, it initializes that particle through ManagedTotemParticle with the next
 * SpawnContext from TotemSpawnTracker. It marks the particle dead at once if initialization
 * refuses. At the end of method_48015 it calls TotemSpawnTracker.clearVisibleParticles.
 */
package dev.teldavio.totemtidy.mixin.client;

import dev.teldavio.totemtidy.particle.ManagedTotemParticle;
import dev.teldavio.totemtidy.particle.TotemSpawnTracker;

import net.minecraft.class_2394;
import net.minecraft.class_2398;
import net.minecraft.class_638;
import net.minecraft.class_702;
import net.minecraft.class_703;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_702.class)
abstract class ParticleManagerMixin {
    @Shadow
    @Final
    private class_638 field_3834;

    @Inject(
            method = "method_3056",
            at = @At("RETURN"))
    private void totemtidy$markTotemParticle(
            class_2394 parameters,
            double x,
            double y,
            double z,
            double velocityX,
            double velocityY,
            double velocityZ,
            CallbackInfoReturnable<class_703> callbackInfo
    ) {
        class_703 particle = callbackInfo.getReturnValue();

        // The instanceof test skips null returns and particles without the interface.
        // Short-circuiting means nextParticle is called only once both earlier tests pass. A
        // refused initialize leaves visibleRegistered false, so the method_3085 call below never
        // reaches particleHidden.
        if (parameters.method_10295() == class_2398.field_11220
                && particle instanceof ManagedTotemParticle managedParticle
                && !managedParticle.totemtidy$initialize(
                        TotemSpawnTracker.nextParticle(field_3834))) {
            particle.method_3085();
        }
    }

    @Inject(method = "method_48015", at = @At("TAIL"))
    private void totemtidy$clearVisibleParticleCount(CallbackInfo callbackInfo) {
        TotemSpawnTracker.clearVisibleParticles();
    }
}
