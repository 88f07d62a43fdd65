// Stand-in for Minecraft's billboard particle: a particle drawn as a square with red, green, blue and alpha.
package net.minecraft;

public class class_3940 extends class_703 {
    protected float field_62633 = 1.0F;
    protected float field_62634 = 1.0F;
    protected float field_62635 = 1.0F;
    protected float field_62636 = 1.0F;

    public class_3940(class_638 world, double x, double y, double z, double velocityX, double velocityY, double velocityZ) {
        super(world, x, y, z, velocityX, velocityY, velocityZ);
    }

    /** The colour as 0xRRGGBB. */
    public int getColor() {
        return Math.round(field_62633 * 255.0F) << 16 | Math.round(field_62634 * 255.0F) << 8 | Math.round(field_62635 * 255.0F);
    }

    public float getAlpha() {
        return field_62636;
    }
}
