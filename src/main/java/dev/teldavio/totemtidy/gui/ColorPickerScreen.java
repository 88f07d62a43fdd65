/*
 * Color editor that keeps one 24-bit RGB value and its HSV form in step across a
 * saturation/brightness square, a hue strip and a six-digit hex field. Picker callbacks write HSV
 * components into the screen, which recomputes RGB and rewrites the hex text; valid typed hex goes
 * the other way, recomputing HSV and pushing it silently into both pickers. Only the use button
 * passes the color to saveConsumer before returning to the parent; cancel and method_25419 return
 * without saving.
 */
package dev.teldavio.totemtidy.gui;

import dev.teldavio.totemtidy.particle.ColorMath;

import java.util.Locale;
import java.util.function.Consumer;
import java.util.function.IntConsumer;

import net.minecraft.class_11908;
import net.minecraft.class_11909;
import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_6382;
import net.minecraft.class_7919;

final class ColorPickerScreen extends class_437 {
    private static final int PREVIEW_HEIGHT = 28;
    private static final int HUE_HEIGHT = 12;

    private final class_437 parent;
    private final IntConsumer saveConsumer;
    /**
     * Current color as 0xRRGGBB; the HSV fields below (each 0..1) are written directly by the
     * pickers, so dragging never round-trips through RGB.
     */
    private int color;
    private float hue;
    private float saturation;
    private float brightness;
    private class_342 hexField;
    private SaturationBrightnessPicker colorField;
    private HuePicker huePicker;
    /**
     * Set while this screen writes the hex field, so onHexChanged only restyles the echo. Reparsing would
     * recompute HSV from the RGB value and overwrite the picker state being dragged.
     */
    private boolean synchronizingHex;
    private int previewX;
    private int previewY;
    private int previewWidth;
    private int hexLabelY;

    /**
     * Masks the initial color to 24 bits and derives the starting HSV from it, so both pickers
     * open on the stored color.
     */
    ColorPickerScreen(class_437 parent, class_2561 colorName, int initialColor, IntConsumer saveConsumer) {
        super(class_2561.method_43469("totemtidy.color.title", colorName));
        this.parent = parent;
        this.color = initialColor & 0xFFFFFF;
        this.saveConsumer = saveConsumer;

        ColorMath.Hsv hsv = ColorMath.rgbToHsv(color);
        this.hue = hsv.hue();
        this.saturation = hsv.saturation();
        this.brightness = hsv.value();
    }

    @Override
    protected void method_25426() {
        // Layout fits the screen: content is at most 280 px wide with 12 px margins, and the
        // square's height stays within 48..130. Example: 320x240 gives width 280, left 20, top 34
        // and a 79 px square (240-34-127).
        int contentWidth = Math.min(280, field_22789 - 24);
        int left = (field_22789 - contentWidth) / 2;
        int top = Math.max(34, (field_22790 - 250) / 2);
        int colorFieldY = top + PREVIEW_HEIGHT + 8;
        int colorFieldHeight = Math.max(48, Math.min(130, field_22790 - top - 127));
        int hueY = colorFieldY + colorFieldHeight + 7;

        previewX = left;
        previewY = top;
        previewWidth = contentWidth;

        // This callback changes only saturation and brightness; hue stays as the screen holds it.
        colorField = method_37063(new SaturationBrightnessPicker(left, colorFieldY, contentWidth, colorFieldHeight, hue, saturation, brightness, (newSaturation, newBrightness) -> {
            saturation = newSaturation;
            brightness = newBrightness;
            updateColorFromHsv();
        }));
        // The square must receive the new hue to repaint its gradient before the color is
        // recomputed.
        huePicker = method_37063(new HuePicker(left, hueY, contentWidth, HUE_HEIGHT, hue, newHue -> {
            hue = newHue;
            colorField.setHue(newHue);
            updateColorFromHsv();
        }));

        hexLabelY = hueY + HUE_HEIGHT + 6;
        int hexFieldY = hexLabelY + 11;
        hexField = method_37063(new class_342(field_22793, left, hexFieldY, contentWidth, 20, class_2561.method_43469("totemtidy.color.hex", "")));
        // Six characters hold exactly one RRGGBB value; the text is seeded before the listener is
        // attached, so seeding does not run onHexChanged.
        hexField.method_1880(6);
        hexField.method_47404(class_2561.method_43470("RRGGBB"));
        hexField.method_1852(hex());
        hexField.method_1863(this::onHexChanged);

        int gap = 8;
        // Two buttons share the row with an 8 px gap; width 280 gives 136 px each, the second
        // starting at left+144.
        int buttonWidth = (contentWidth - gap) / 2;
        int buttonY = hexFieldY + 28;
        method_37063(class_4185.method_46430(class_2561.method_43471("totemtidy.config.cancel"), button -> method_25419())
                .method_46434(left, buttonY, buttonWidth, 20)
                .method_46431());
        method_37063(class_4185.method_46430(class_2561.method_43471("totemtidy.color.use"), button -> {
            saveConsumer.accept(color);
            field_22787.method_1507(parent);
        }).method_46434(left + buttonWidth + gap, buttonY, buttonWidth, 20).method_46431());
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float deltaTicks) {
        context.method_27534(field_22793, method_25440(), field_22789 / 2, 10, 0xFFFFFFFF);
        context.method_27534(field_22793, class_2561.method_43471("totemtidy.color.subtitle").method_27692(class_124.field_1080), field_22789 / 2, 22, 0xFFA0A0A0);
        GuiDrawing.drawBorder(context, previewX - 1, previewY - 1, previewWidth + 2, PREVIEW_HEIGHT + 2, 0xFF707070);
        // OR-ing in full alpha is required because color carries no alpha bits.
        context.method_25294(previewX, previewY, previewX + previewWidth, previewY + PREVIEW_HEIGHT, 0xFF000000 | color);
        context.method_27535(field_22793, class_2561.method_43471("totemtidy.color.hex_label").method_27692(class_124.field_1080), previewX, hexLabelY, 0xFFA0A0A0);
        super.method_25394(context, mouseX, mouseY, deltaTicks);
    }

    @Override
    public void method_25419() {
        field_22787.method_1507(parent);
    }

    private void updateColorFromHsv() {
        color = ColorMath.hsvToRgb(hue, saturation, brightness);
        syncHexField();
    }

    private void onHexChanged(String text) {
        // Styling runs on every change, including writes from syncHexField, so color and tooltip
        // always match the text; e.g. "1a2B3c" is valid, "12345" is not.
        boolean valid = text.matches("(?i)[0-9a-f]{6}");
        hexField.method_1868(valid ? 0xFFE0E0E0 : 0xFFFF5555);
        hexField.method_47400(valid ? null : class_7919.method_47407(class_2561.method_43471("totemtidy.color.invalid_hex")));
        if (synchronizingHex || !valid) {
            return;
        }

        // Both pickers are updated through their silent setters, which never call back, so this
        // parse does not trigger another hex rewrite.
        color = Integer.parseInt(text, 16);
        ColorMath.Hsv hsv = ColorMath.rgbToHsv(color);
        hue = hsv.hue();
        saturation = hsv.saturation();
        brightness = hsv.value();
        colorField.setColor(hue, saturation, brightness);
        huePicker.setHue(hue);
    }

    private void syncHexField() {
        if (hexField == null) {
            return;
        }
        String expected = hex();
        // The case-insensitive match leaves lowercase text the user typed in place when it already
        // names the current color.
        if (!hexField.method_1882().equalsIgnoreCase(expected)) {
            synchronizingHex = true;
            hexField.method_1852(expected);
            synchronizingHex = false;
        }
    }

    private String hex() {
        return String.format(Locale.ROOT, "%06X", color);
    }

    private static float clamp01(double value) {
        return (float) Math.max(0.0D, Math.min(1.0D, value));
    }

    @FunctionalInterface
    private interface SaturationBrightnessConsumer {
        void accept(float saturation, float brightness);
    }

    /**
     * Square with saturation along x (0 left, 1 right) and brightness along y (1 top, 0 bottom) at
     * one hue; user input reports through valueConsumer, while setHue and setColor update it
     * silently.
     */
    private static final class SaturationBrightnessPicker extends class_339 {
        private float hue;
        private float saturation;
        private float brightness;
        private final SaturationBrightnessConsumer valueConsumer;

        private SaturationBrightnessPicker(int x, int y, int width, int height, float hue, float saturation, float brightness, SaturationBrightnessConsumer valueConsumer) {
            super(x, y, width, height, class_2561.method_43473());
            this.hue = hue;
            this.saturation = saturation;
            this.brightness = brightness;
            this.valueConsumer = valueConsumer;
            this.method_47400(class_7919.method_47407(class_2561.method_43471("totemtidy.color.field_description")));
            updateMessage();
        }

        @Override
        protected void method_48579(class_332 context, int mouseX, int mouseY, float deltaTicks) {
            // Dividing by width-1 puts saturation 1 exactly in the last column; Math.max avoids
            // division by zero at width 1.
            int gradientWidth = Math.max(1, method_25368() - 1);
            for (int column = 0; column < method_25368(); column++) {
                float columnSaturation = column / (float) gradientWidth;
                int topColor = 0xFF000000 | ColorMath.hsvToRgb(hue, columnSaturation, 1.0F);
                context.method_25296(method_46426() + column, method_46427(), method_46426() + column + 1, method_55443(), topColor, 0xFF000000);
            }

            GuiDrawing.drawBorder(context, method_46426() - 1, method_46427() - 1, method_25368() + 2, method_25364() + 2, 0xFF707070);

            // The marker uses the same width-1 and height-1 scale with brightness inverted; in a
            // 280x79 square, saturation 0.5 and brightness 0.25 place it at x+140, y+59.
            int markerX = method_46426() + Math.round(saturation * (method_25368() - 1));
            int markerY = method_46427() + Math.round((1.0F - brightness) * (method_25364() - 1));
            // Nested black and white outlines keep the marker visible on both light and dark
            // areas.
            GuiDrawing.drawBorder(context, markerX - 3, markerY - 3, 7, 7, 0xFF000000);
            GuiDrawing.drawBorder(context, markerX - 2, markerY - 2, 5, 5, 0xFFFFFFFF);
        }

        @Override
        public void method_25348(class_11909 click, boolean doubled) {
            updateFromMouse(click);
        }

        @Override
        protected void method_25349(class_11909 click, double deltaX, double deltaY) {
            updateFromMouse(click);
        }

        @Override
        public boolean method_25404(class_11908 input) {
            // Steps are 0.01, or 0.05 when method_74239 holds; unmatched keys return false so
            // other handlers can take them.
            float step = input.method_74239() ? 0.05F : 0.01F;
            if (input.method_74232()) {
                setSelection(saturation - step, brightness);
            } else if (input.method_74233()) {
                setSelection(saturation + step, brightness);
            } else if (input.method_74234()) {
                setSelection(saturation, brightness + step);
            } else if (input.method_74235()) {
                setSelection(saturation, brightness - step);
            } else {
                return false;
            }
            return true;
        }

        @Override
        protected void method_47399(class_6382 builder) {
            method_37021(builder);
        }

        private void updateFromMouse(class_11909 click) {
            // Click position relative to the widget corner maps to 0..1 over width-1 and height-1;
            // brightness is inverted so the top edge gives 1.
            float newSaturation = clamp01((click.comp_4798() - method_46426()) / Math.max(1, method_25368() - 1));
            float newBrightness = 1.0F - clamp01((click.comp_4799() - method_46427()) / Math.max(1, method_25364() - 1));
            setSelection(newSaturation, newBrightness);
        }

        /**
         * Clamping here makes keyboard steps stop at 0 or 1; narration is refreshed before the
         * screen is notified.
         */
        private void setSelection(float saturation, float brightness) {
            this.saturation = clamp01(saturation);
            this.brightness = clamp01(brightness);
            updateMessage();
            valueConsumer.accept(this.saturation, this.brightness);
        }

        private void setHue(float hue) {
            this.hue = ColorMath.wrap01(hue);
        }

        private void setColor(float hue, float saturation, float brightness) {
            this.hue = ColorMath.wrap01(hue);
            this.saturation = clamp01(saturation);
            this.brightness = clamp01(brightness);
            updateMessage();
        }

        private void updateMessage() {
            // Narration uses whole percentages, e.g. saturation 0.254 reads as 25.
            method_25355(class_2561.method_43469("totemtidy.color.field_narration", Math.round(saturation * 100.0F), Math.round(brightness * 100.0F)));
        }
    }

    /**
     * Horizontal strip spanning hue 0 at the left edge to 1 at the right; keyboard steps go
     * through ColorMath.wrap01, while clicks are first limited by clamp01.
     */
    private static final class HuePicker extends class_339 {
        private float hue;
        private final Consumer<Float> valueConsumer;

        private HuePicker(int x, int y, int width, int height, float hue, Consumer<Float> valueConsumer) {
            super(x, y, width, height, class_2561.method_43473());
            this.hue = hue;
            this.valueConsumer = valueConsumer;
            this.method_47400(class_7919.method_47407(class_2561.method_43471("totemtidy.color.hue_description")));
            updateMessage();
        }

        @Override
        protected void method_48579(class_332 context, int mouseX, int mouseY, float deltaTicks) {
            int gradientWidth = Math.max(1, method_25368() - 1);
            for (int column = 0; column < method_25368(); column++) {
                float columnHue = column / (float) gradientWidth;
                context.method_25294(method_46426() + column, method_46427(), method_46426() + column + 1, method_55443(), 0xFF000000 | ColorMath.hsvToRgb(columnHue, 1.0F, 1.0F));
            }

            GuiDrawing.drawBorder(context, method_46426() - 1, method_46427() - 1, method_25368() + 2, method_25364() + 2, 0xFF707070);

            // Three adjacent one-pixel lines, black, white, black, run from two pixels above the
            // strip to one past method_55443.
            int markerX = method_46426() + Math.round(hue * (method_25368() - 1));
            context.method_51742(markerX - 1, method_46427() - 2, method_55443() + 1, 0xFF000000);
            context.method_51742(markerX, method_46427() - 2, method_55443() + 1, 0xFFFFFFFF);
            context.method_51742(markerX + 1, method_46427() - 2, method_55443() + 1, 0xFF000000);
        }

        @Override
        public void method_25348(class_11909 click, boolean doubled) {
            updateFromMouse(click);
        }

        @Override
        protected void method_25349(class_11909 click, double deltaX, double deltaY) {
            updateFromMouse(click);
        }

        @Override
        public boolean method_25404(class_11908 input) {
            // Ten degrees of hue with shift held, one degree otherwise
            float step = input.method_74239() ? 0.027777778F : 0.0027777778F;
            if (input.method_74232()) {
                setHue(hue - step);
            } else if (input.method_74233()) {
                setHue(hue + step);
            } else {
                return false;
            }
            // The callback runs only for a handled key; other keys return false before reaching
            // it.
            valueConsumer.accept(hue);
            return true;
        }

        @Override
        protected void method_47399(class_6382 builder) {
            method_37021(builder);
        }

        private void updateFromMouse(class_11909 click) {
            setHue(clamp01((click.comp_4798() - method_46426()) / Math.max(1, method_25368() - 1)));
            valueConsumer.accept(hue);
        }

        private void setHue(float hue) {
            this.hue = ColorMath.wrap01(hue);
            updateMessage();
        }

        private void updateMessage() {
            // Narrated in whole degrees, e.g. hue 0.5 reads as 180.
            method_25355(class_2561.method_43469("totemtidy.color.hue_narration", Math.round(hue * 360.0F)));
        }
    }
}
