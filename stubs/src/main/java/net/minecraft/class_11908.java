// Stand-in for Minecraft's key input: the key's name (left, right, up, down, enter, escape, backspace)
// and whether shift is held.
package net.minecraft;

public record class_11908(String key, boolean shift) {
    public boolean method_74239() {
        return shift;
    }

    public boolean method_74232() {
        return key.equals("left");
    }

    public boolean method_74233() {
        return key.equals("right");
    }

    public boolean method_74234() {
        return key.equals("up");
    }

    public boolean method_74235() {
        return key.equals("down");
    }
}
