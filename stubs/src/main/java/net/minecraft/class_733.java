// Stand-in for Minecraft's emitter particle: follows an entity for some ticks and each tick makes 16
// attempts, a random point on the entity with a random outward velocity, added through the world.
package net.minecraft;

import java.util.Random;

public class class_733 extends class_703 {
    private final class_2394 field_3893;
    private final class_1297 field_3894;
    private final Random random = new Random();

    public class_733(class_638 world, class_1297 entity, class_2394 parameters, int lifetime) {
        super(world, entity.method_23317(), entity.method_23323(0.5D), entity.method_23321(), 0.0D, 0.0D, 0.0D);
        this.field_3893 = parameters;
        this.field_3894 = entity;
        this.field_3847 = lifetime;
    }

    @Override
    public void method_3070() {
        for (int attempt = 0; attempt < 16; attempt++) {
            double velocityX = 2.0D * random.nextDouble() - 1.0D;
            double velocityY = 2.0D * random.nextDouble() - 1.0D;
            double velocityZ = 2.0D * random.nextDouble() - 1.0D;
            field_3851.method_8406(field_3893, field_3894.method_23316(0.5D), field_3894.method_23323(random.nextDouble()),
                    field_3894.method_23324(0.5D), velocityX * 0.5D, velocityY * 0.5D + 0.2D, velocityZ * 0.5D);
        }
        if (++field_3866 >= field_3847) {
            method_3085();
        }
    }
}
