// Stand-in for Minecraft's container widget: hands clicks to the child under them and input to the
// focused child.
package net.minecraft;

import java.util.List;
import java.util.function.Consumer;

public abstract class class_9017 extends class_339 {
    private class_339 focusedChild;

    public class_9017(int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height, message);
    }

    public abstract List<? extends class_364> method_25396();

    public abstract void method_48206(Consumer<class_339> consumer);

    protected abstract int method_44395();

    protected abstract double method_44393();

    public class_364 method_25399() {
        return focusedChild;
    }

    /** Losing the focus also takes it from the focused child. */
    @Override
    public void setFocused(boolean focused) {
        super.setFocused(focused);
        if (!focused && focusedChild != null) {
            focusedChild.setFocused(false);
            focusedChild = null;
        }
    }

    /** Only over a child that takes a click: elsewhere in its box, a click goes to no widget. */
    @Override
    public boolean isMouseOver(double mouseX, double mouseY) {
        return super.isMouseOver(mouseX, mouseY)
                && method_25396().stream().anyMatch(element -> element instanceof class_339 child && child.isMouseOver(mouseX, mouseY));
    }

    @Override
    public void mouseClicked(class_11909 click) {
        method_48206(child -> child.setFocused(false));
        focusedChild = null;
        for (class_364 element : method_25396()) {
            if (element instanceof class_339 child && child.isMouseOver(click.comp_4798(), click.comp_4799())) {
                focusedChild = child;
                child.setFocused(true);
                child.mouseClicked(click);
                return;
            }
        }
    }

    @Override
    public void mouseDragged(class_11909 click, double deltaX, double deltaY) {
        if (focusedChild != null) {
            focusedChild.mouseDragged(click, deltaX, deltaY);
        }
    }

    @Override
    public boolean keyPressed(class_11908 input) {
        return focusedChild != null && focusedChild.keyPressed(input);
    }

    @Override
    public void charTyped(String text) {
        if (focusedChild != null) {
            focusedChild.charTyped(text);
        }
    }
}
