// Stand-in for Minecraft's screen: initialised at the window's GUI size, renders its widgets, hands a
// click to the widget under it, a drag, keys and typing to the focused widget, and closes on Escape.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

/**
 * Keys and typing reach only the focused widget, and there is no Tab or arrow-key focus movement
 * as in the game. A click is the only way a widget gains focus, so none gets keys until a click
 * lands on it.
 */
public abstract class class_437 {
    public int field_22789;
    public int field_22790;
    public Font field_22793;
    public class_310 field_22787;
    private final class_2561 title;
    private final List<class_339> children = new ArrayList<>();
    private class_339 focused;
    private class_11909 lastMouse = new class_11909(0.0D, 0.0D);

    protected class_437(class_2561 title) {
        this.title = title;
    }

    public final void init(class_310 client, int width, int height) {
        field_22787 = client;
        field_22789 = width;
        field_22790 = height;
        field_22793 = new Font();
        children.clear();
        focused = null;
        method_25426();
    }

    protected void method_25426() {
    }

    public void method_25394(class_332 context, int mouseX, int mouseY, float deltaTicks) {
        for (class_339 child : children) {
            child.method_25394(context, mouseX, mouseY, deltaTicks);
        }
    }

    public void method_25419() {
        field_22787.method_1507(null);
    }

    public void method_25432() {
    }

    public class_2561 method_25440() {
        return title;
    }

    protected <T extends class_339> T method_37063(T widget) {
        children.add(widget);
        return widget;
    }

    public List<class_339> getChildren() {
        return List.copyOf(children);
    }

    /** Hands the click to the widget under it, which takes the focus; returns that widget or null. */
    public class_339 mouseClicked(double mouseX, double mouseY) {
        if (focused != null) {
            focused.setFocused(false);
        }
        focused = null;
        lastMouse = new class_11909(mouseX, mouseY);
        for (class_339 child : children) {
            if (child.isMouseOver(mouseX, mouseY)) {
                focused = child;
                child.setFocused(true);
                child.mouseClicked(lastMouse);
                return child;
            }
        }
        return null;
    }

    public void mouseDragged(double mouseX, double mouseY) {
        class_11909 click = new class_11909(mouseX, mouseY);
        if (focused != null) {
            focused.mouseDragged(click, mouseX - lastMouse.comp_4798(), mouseY - lastMouse.comp_4799());
        }
        lastMouse = click;
    }

    public void keyPressed(class_11908 input) {
        if (input.key().equals("escape")) {
            method_25419();
        } else if (focused != null) {
            focused.keyPressed(input);
        }
    }

    public void charTyped(String text) {
        if (focused != null) {
            focused.charTyped(text);
        }
    }
}
