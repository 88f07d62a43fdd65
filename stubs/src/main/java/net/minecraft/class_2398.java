// Stand-in for Minecraft's particle types: the totem type, and simple named types for any other.
package net.minecraft;

public final class class_2398 {
    public static final class_2394 field_11220 = new Simple("totem_of_undying");

    private class_2398() {
    }

    public record Simple(String name) implements class_2394 {
        @Override
        public class_2394 method_10295() {
            return this;
        }
    }
}
