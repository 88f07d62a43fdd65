// Stand-in for Minecraft's widget: a box with a message and a tooltip that takes clicks, drags and keys
// while active.
package net.minecraft;

import java.util.function.Consumer;

public abstract class class_339 implements class_364, LayoutElement {
    public boolean field_22763 = true;
    private int x;
    private int y;
    private int width;
    private int height;
    private class_2561 message;
    private class_7919 tooltip;
    private boolean focused;

    public class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    protected abstract void method_48579(class_332 context, int mouseX, int mouseY, float deltaTicks);

    protected abstract void method_47399(class_6382 builder);

    public void method_25394(class_332 context, int mouseX, int mouseY, float deltaTicks) {
        method_48579(context, mouseX, mouseY, deltaTicks);
    }

    public void method_25348(class_11909 click, boolean doubled) {
    }

    protected void method_25349(class_11909 click, double deltaX, double deltaY) {
    }

    public boolean method_25404(class_11908 input) {
        return false;
    }

    public void method_37020(class_6382 builder) {
        method_47399(builder);
    }

    protected void method_37021(class_6382 builder) {
        builder.narrations.add(message.getString());
    }

    /** A click that the screen hands to this widget, which is active, since only then is the mouse over it. */
    public void mouseClicked(class_11909 click) {
        method_25348(click, false);
    }

    public void mouseDragged(class_11909 click, double deltaX, double deltaY) {
        if (field_22763) {
            method_25349(click, deltaX, deltaY);
        }
    }

    public boolean keyPressed(class_11908 input) {
        return field_22763 && method_25404(input);
    }

    public void charTyped(String text) {
    }

    /** Whether the point is in the box of this widget while it is active: an inactive one takes no click. */
    public boolean isMouseOver(double mouseX, double mouseY) {
        return field_22763 && mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
    }

    @Override
    public void forEachWidget(Consumer<class_339> consumer) {
        consumer.accept(this);
    }

    @Override
    public int method_25368() {
        return width;
    }

    @Override
    public int method_25364() {
        return height;
    }

    public int method_46426() {
        return x;
    }

    public int method_46427() {
        return y;
    }

    public int method_55442() {
        return x + width;
    }

    public int method_55443() {
        return y + height;
    }

    public void method_46421(int x) {
        this.x = x;
    }

    public void method_46419(int y) {
        this.y = y;
    }

    @Override
    public void method_48229(int x, int y) {
        method_46421(x);
        method_46419(y);
    }

    public void method_25358(int width) {
        this.width = width;
    }

    public class_2561 getMessage() {
        return message;
    }

    public void method_25355(class_2561 message) {
        this.message = message;
    }

    public class_7919 getTooltip() {
        return tooltip;
    }

    public void method_47400(class_7919 tooltip) {
        this.tooltip = tooltip;
    }

    public boolean isFocused() {
        return focused;
    }

    public void setFocused(boolean focused) {
        this.focused = focused;
    }

    /** Draws the message centred in the box, grey when inactive. */
    protected void drawCenteredMessage(class_332 context) {
        Font font = new Font();
        context.method_27534(font, message, x + width / 2, y + (height - Font.LINE_HEIGHT) / 2, field_22763 ? 0xFFFFFFFF : 0xFFA0A0A0);
    }
}
