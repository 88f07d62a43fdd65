/*
 * Appends a call to totemtidy$afterAnimatedTick at the end of class_708's method_3070 by casting
 * this to ManagedTotemParticle, which ParticleMixin adds to class_703; that method recolors only
 * particles it has initialized, this time with the fade applied.
 */
package dev.teldavio.totemtidy.mixin.client;

import dev.teldavio.totemtidy.particle.ManagedTotemParticle;

import net.minecraft.class_708;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_708.class)
abstract class AnimatedParticleMixin {
    @Inject(method = "method_3070", at = @At("TAIL"))
    private void totemtidy$restoreAppearanceAfterAnimation(CallbackInfo callbackInfo) {
        ((ManagedTotemParticle) this).totemtidy$afterAnimatedTick();
    }
}
