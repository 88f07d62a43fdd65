// Stand-in for Minecraft's text widget: one line of text, cut to its maximum width.
package net.minecraft;

public class class_7842 extends class_339 {
    private final Font font;
    private int maxWidth = Integer.MAX_VALUE;

    public class_7842(class_2561 message, Font font) {
        this(font.width(message), Font.LINE_HEIGHT, message, font);
    }

    public class_7842(int width, int height, class_2561 message, Font font) {
        super(0, 0, width, height, message);
        this.font = font;
    }

    public class_7842 method_73396(int maxWidth) {
        this.maxWidth = maxWidth;
        return this;
    }

    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float deltaTicks) {
        String shown = getMessage().getString();
        int limit = Math.min(maxWidth, method_25368());
        while (!shown.isEmpty() && font.width(getMessage(), shown) > limit) {
            shown = shown.substring(0, shown.length() - 1);
        }
        context.drawString(getMessage(), shown, method_46426(), method_46427() + (method_25364() - Font.LINE_HEIGHT) / 2, 0xFFFFFFFF);
    }

    @Override
    protected void method_47399(class_6382 builder) {
        method_37021(builder);
    }
}
