// Stand-in for Minecraft's particle manager: creates the particle for a type (the totem type gives an
// animated particle), ticks all of them, drops the dead and clears all when the world is left.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class class_702 {
    private final class_638 field_3834;
    private final List<class_703> particles = new ArrayList<>();
    private final List<class_703> added = new ArrayList<>();
    private final Random random = new Random();

    public class_702(class_638 world) {
        this.field_3834 = world;
    }

    public class_703 method_3056(class_2394 parameters, double x, double y, double z, double velocityX, double velocityY, double velocityZ) {
        class_703 particle = parameters.method_10295() == class_2398.field_11220
                ? new class_708(field_3834, x, y, z, velocityX, velocityY, velocityZ, random)
                : new class_3940(field_3834, x, y, z, velocityX, velocityY, velocityZ);
        added.add(particle);
        return particle;
    }

    public void addEmitter(class_1297 entity, class_2394 parameters, int lifetime) {
        added.add(new class_733(field_3834, entity, parameters, lifetime));
    }

    /** Ticks every particle; those added meanwhile join at the end, as the dead leave. */
    public void tick() {
        particles.forEach(class_703::method_3070);
        particles.addAll(added);
        added.clear();
        particles.removeIf(particle -> !particle.isAlive());
    }

    public void method_48015() {
        particles.clear();
        added.clear();
    }

    public List<class_703> getParticles() {
        return List.copyOf(particles);
    }
}
