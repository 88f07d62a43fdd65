// Stand-in for Minecraft's particle parameters: what the particle manager makes a particle from.
package net.minecraft;

public interface class_2394 {
    /** The particle type; a simple type is its own parameters. */
    class_2394 method_10295();
}
