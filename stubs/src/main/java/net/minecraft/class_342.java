// Stand-in for Minecraft's text field: typed text goes to its end, Backspace removes the last
// character, and every change reaches the listener.
package net.minecraft;

import java.util.function.Consumer;

/**
 * Has no cursor or selection, unlike the game's field. Typing appends, Backspace cuts the last
 * character and no other key edits. Long text is shown by dropping leading characters until the
 * rest fits 8 pixels inside the box, where the game scrolls with its cursor.
 */
public class class_342 extends class_339 {
    private final Font font;
    private String text = "";
    private int maxLength = 32;
    private class_2561 placeholder;
    private Consumer<String> listener;
    private int color = 0xFFE0E0E0;

    public class_342(Font font, int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height, message);
        this.font = font;
    }

    public void method_1880(int maxLength) {
        this.maxLength = maxLength;
        if (text.length() > maxLength) {
            method_1852(text);
        }
    }

    public void method_47404(class_2561 placeholder) {
        this.placeholder = placeholder;
    }

    public void method_1852(String text) {
        this.text = text.length() > maxLength ? text.substring(0, maxLength) : text;
        if (listener != null) {
            listener.accept(this.text);
        }
    }

    public String method_1882() {
        return text;
    }

    public void method_1863(Consumer<String> listener) {
        this.listener = listener;
    }

    public void method_1868(int color) {
        this.color = color;
    }

    @Override
    public void charTyped(String typed) {
        if (field_22763) {
            method_1852(text + typed);
        }
    }

    @Override
    public boolean method_25404(class_11908 input) {
        if (input.key().equals("backspace") && !text.isEmpty()) {
            method_1852(text.substring(0, text.length() - 1));
            return true;
        }
        return false;
    }

    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float deltaTicks) {
        context.method_25294(method_46426(), method_46427(), method_55442(), method_55443(), isFocused() ? 0xFFFFFFFF : 0xFFA0A0A0);
        context.method_25294(method_46426() + 1, method_46427() + 1, method_55442() - 1, method_55443() - 1, 0xFF000000);
        int textY = method_46427() + (method_25364() - Font.LINE_HEIGHT) / 2;
        if (text.isEmpty() && placeholder != null) {
            context.method_27535(font, placeholder, method_46426() + 4, textY, 0xFF707070);
            return;
        }
        String shown = text;
        while (font.width(getMessage(), shown) > method_25368() - 8) {
            shown = shown.substring(1);
        }
        context.drawString(getMessage(), shown, method_46426() + 4, textY, color);
    }

    @Override
    protected void method_47399(class_6382 builder) {
        method_37021(builder);
    }
}
