// Stand-in for Minecraft's client world: a tick counter, a flat ground at y 0 and its particle manager.
package net.minecraft;

public class class_638 {
    public static final double GROUND_Y = 0.0D;
    private final class_702 particleManager = new class_702(this);
    private long time;

    public long method_75260() {
        return time;
    }

    public class_702 getParticleManager() {
        return particleManager;
    }

    /** Adds a particle through the particle manager. */
    public void method_8406(class_2394 parameters, double x, double y, double z, double velocityX, double velocityY, double velocityZ) {
        particleManager.method_3056(parameters, x, y, z, velocityX, velocityY, velocityZ);
    }

    public void tick() {
        time++;
        particleManager.tick();
    }
}
