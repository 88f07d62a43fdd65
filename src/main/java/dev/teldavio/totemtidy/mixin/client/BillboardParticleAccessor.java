/*
 * Exposes setters for four float fields of class_3940, which ParticleMixin writes as red, green,
 * blue and alpha; it reaches them by an instanceof test on this interface and leaves any particle
 * that fails the test uncolored.
 */
package dev.teldavio.totemtidy.mixin.client;

import net.minecraft.class_3940;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;

@Mixin(class_3940.class)
public interface BillboardParticleAccessor {
    @Accessor("field_62633")
    void totemtidy$setRed(float red);

    @Accessor("field_62634")
    void totemtidy$setGreen(float green);

    @Accessor("field_62635")
    void totemtidy$setBlue(float blue);

    @Accessor("field_62636")
    void totemtidy$setAlpha(float alpha);
}
