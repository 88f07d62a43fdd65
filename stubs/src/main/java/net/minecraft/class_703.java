// Stand-in for Minecraft's particle: previous and current position, velocity, age and lifetime. Each
// tick it ages, dies at its lifetime, moves, falls and slows, and stops on the ground.
package net.minecraft;

public abstract class class_703 {
    protected final class_638 field_3851;
    protected double field_3858;
    protected double field_3838;
    protected double field_3856;
    protected double field_3874;
    protected double field_3854;
    protected double field_3871;
    protected double velocityX;
    protected double velocityY;
    protected double velocityZ;
    protected boolean field_3845;
    protected int field_3866;
    protected int field_3847 = 20;
    protected float gravity = 1.0F;
    protected float friction = 0.98F;
    private float scale = 1.0F;
    private boolean alive = true;

    /**
     * Minecraft adds a random jitter to the given velocity here and picks a random lifetime; this
     * stub keeps the velocity exactly as passed and starts every lifetime at 20 ticks.
     */
    protected class_703(class_638 world, double x, double y, double z, double velocityX, double velocityY, double velocityZ) {
        this.field_3851 = world;
        this.field_3858 = this.field_3874 = x;
        this.field_3838 = this.field_3854 = y;
        this.field_3856 = this.field_3871 = z;
        this.velocityX = velocityX;
        this.velocityY = velocityY;
        this.velocityZ = velocityZ;
    }

    public void method_3070() {
        field_3858 = field_3874;
        field_3838 = field_3854;
        field_3856 = field_3871;
        if (field_3866++ >= field_3847) {
            method_3085();
            return;
        }
        field_3874 += velocityX;
        field_3854 += velocityY;
        field_3871 += velocityZ;
        // Only a flat floor at class_638.GROUND_Y stops the particle here, where Minecraft
        // collides it with the world's blocks.
        if (field_3854 <= class_638.GROUND_Y) {
            field_3854 = class_638.GROUND_Y;
            velocityY = 0.0D;
            field_3845 = true;
        }
        velocityY -= 0.04D * gravity;
        velocityX *= friction;
        velocityY *= friction;
        velocityZ *= friction;
        if (field_3845) {
            velocityX *= 0.7D;
            velocityY = 0.0D;
            velocityZ *= 0.7D;
        }
    }

    public void method_3085() {
        alive = false;
    }

    public class_703 method_3087(float scale) {
        this.scale *= scale;
        return this;
    }

    public boolean isAlive() {
        return alive;
    }

    public int getAge() {
        return field_3866;
    }

    public int getLifetime() {
        return field_3847;
    }

    public double getX() {
        return field_3874;
    }

    public double getY() {
        return field_3854;
    }

    public double getZ() {
        return field_3871;
    }

    public boolean isOnGround() {
        return field_3845;
    }

    public float getScale() {
        return scale;
    }
}
