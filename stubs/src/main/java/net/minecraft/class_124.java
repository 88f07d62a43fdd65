// Stand-in for Minecraft's text formatting: a colour or bold.
package net.minecraft;

public enum class_124 {
    field_1080(0xFFAAAAAA, false),
    field_1067(null, true);

    final Integer color;
    final boolean bold;

    class_124(Integer color, boolean bold) {
        this.color = color;
        this.bold = bold;
    }
}
