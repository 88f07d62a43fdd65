// Stand-in for Minecraft's button and its builder: a click or Enter presses it while it is active.
package net.minecraft;

/**
 * Only the key named enter presses it, where the game also takes Space, and no click sound plays;
 * it is drawn as a grey box, framed white while focused, instead of the game's textures.
 */
public class class_4185 extends class_339 {
    private final class_4241 onPress;

    protected class_4185(int x, int y, int width, int height, class_2561 message, class_4241 onPress) {
        super(x, y, width, height, message);
        this.onPress = onPress;
    }

    public static Builder method_46430(class_2561 message, class_4241 onPress) {
        return new Builder(message, onPress);
    }

    @Override
    public void method_25348(class_11909 click, boolean doubled) {
        onPress.onPress(this);
    }

    @Override
    public boolean method_25404(class_11908 input) {
        if (input.key().equals("enter")) {
            onPress.onPress(this);
            return true;
        }
        return false;
    }

    @Override
    protected void method_48579(class_332 context, int mouseX, int mouseY, float deltaTicks) {
        context.method_25294(method_46426(), method_46427(), method_55442(), method_55443(), isFocused() ? 0xFFFFFFFF : 0xFF000000);
        context.method_25294(method_46426() + 1, method_46427() + 1, method_55442() - 1, method_55443() - 1, field_22763 ? 0xFF6E6E6E : 0xFF3A3A3A);
        drawCenteredMessage(context);
    }

    @Override
    protected void method_47399(class_6382 builder) {
        method_37021(builder);
    }

    @FunctionalInterface
    public interface class_4241 {
        void onPress(class_4185 button);
    }

    public static final class Builder {
        private final class_2561 message;
        private final class_4241 onPress;
        private int x;
        private int y;
        private int width = 150;
        private int height = 20;

        private Builder(class_2561 message, class_4241 onPress) {
            this.message = message;
            this.onPress = onPress;
        }

        public Builder method_46432(int width) {
            this.width = width;
            return this;
        }

        public Builder method_46434(int x, int y, int width, int height) {
            this.x = x;
            this.y = y;
            this.width = width;
            this.height = height;
            return this;
        }

        public class_4185 method_46431() {
            return new class_4185(x, y, width, height, message, onPress);
        }
    }
}
