// Stand-in for Minecraft's animated particle (the totem particle is one): a green-to-yellow billboard
// particle that lives 60 to 71 ticks, slows quickly and fades in the second half of its life.
package net.minecraft;

import java.util.Random;

public class class_708 extends class_3940 {
    public class_708(class_638 world, double x, double y, double z, double velocityX, double velocityY, double velocityZ, Random random) {
        super(world, x, y, z, velocityX, velocityY, velocityZ);
        this.field_3847 = 60 + random.nextInt(12);
        this.friction = 0.6F;
        this.gravity = 1.25F;
        this.field_62633 = 0.2F + 0.7F * random.nextFloat();
        this.field_62634 = 0.8F;
        this.field_62635 = 0.2F;
    }

    @Override
    public void method_3070() {
        super.method_3070();
        int half = field_3847 / 2;
        if (field_3866 > half) {
            field_62636 = 1.0F - (float) (field_3866 - half) / field_3847;
        }
    }
}
