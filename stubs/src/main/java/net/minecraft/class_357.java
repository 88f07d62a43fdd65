// Stand-in for Minecraft's slider: a value from 0 to 1 set by a click or drag along it, or by the
// left and right keys.
package net.minecraft;

/**
 * Drawn as a black box with an 8-wide grey handle, darker while inactive, instead of the game's
 * textures; the click, drag and key handling follow the game's slider arithmetic.
 */
public abstract class class_357 extends class_339 {
    private static final int HANDLE_WIDTH = 8;
    protected double field_22753;

    public class_357(int x, int y, int width, int height, class_2561 message, double value) {
        super(x, y, width, height, message);
        this.field_22753 = value;
    }

    protected abstract void method_25346();

    protected abstract void method_25344();

    @Override
    public void method_25348(class_11909 click, boolean doubled) {
        setValueFromMouse(click.comp_4798());
    }

    @Override
    protected void method_25349(class_11909 click, double deltaX, double deltaY) {
        setValueFromMouse(click.comp_4798());
    }

    @Override
    public boolean method_25404(class_11908 input) {
        double step = 1.0D / (method_25368() - HANDLE_WIDTH);
        if (input.method_74232() || input.method_74233()) {
            setValue(field_22753 + (input.method_74232() ? -step : step));
            return true;
        }
        return false;
    }

    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float deltaTicks) {
        context.method_25294(method_46426(), method_46427(), method_55442(), method_55443(), 0xFF000000);
        int handleX = method_46426() + (int) (field_22753 * (method_25368() - HANDLE_WIDTH));
        context.method_25294(handleX, method_46427(), handleX + HANDLE_WIDTH, method_55443(), field_22763 ? 0xFFC0C0C0 : 0xFF606060);
        drawCenteredMessage(context);
    }

    @Override
    protected void method_47399(class_6382 builder) {
        method_37021(builder);
    }

    private void setValueFromMouse(double mouseX) {
        setValue((mouseX - (method_46426() + HANDLE_WIDTH / 2.0D)) / (method_25368() - HANDLE_WIDTH));
    }

    private void setValue(double value) {
        double previous = field_22753;
        field_22753 = Math.max(0.0D, Math.min(1.0D, value));
        if (previous != field_22753) {
            method_25344();
        }
        method_25346();
    }
}
