// Stand-in for Minecraft's layout positioner: whether an element is centred across its layout.
package net.minecraft;

public class class_7847 {
    boolean centered;

    public class_7847 method_46467() {
        centered = true;
        return this;
    }
}
