// Stand-in for Minecraft's draw context: paints into an image, so a screen can be saved as a picture.
package net.minecraft;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;

/**
 * Paints with AWT into an image instead of the game's renderer, and text uses an AWT font. The
 * vertical line covers both end rows, y1 through y2, where the game's fill leaves out both ends.
 */
public class class_332 {
    private final Graphics2D graphics;

    public class_332(BufferedImage image) {
        this.graphics = image.createGraphics();
        graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
    }

    public void method_25294(int x1, int y1, int x2, int y2, int argb) {
        graphics.setColor(new Color(argb, true));
        graphics.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    public void method_25296(int x1, int y1, int x2, int y2, int argbTop, int argbBottom) {
        graphics.setPaint(new GradientPaint(0, y1, new Color(argbTop, true), 0, y2, new Color(argbBottom, true)));
        graphics.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    public void method_51742(int x, int y1, int y2, int argb) {
        method_25294(x, Math.min(y1, y2), x + 1, Math.max(y1, y2) + 1, argb);
    }

    public void method_27534(Font font, class_2561 text, int centerX, int y, int argb) {
        method_27535(font, text, centerX - font.width(text) / 2, y, argb);
    }

    public void method_27535(Font font, class_2561 text, int x, int y, int argb) {
        drawString(text, text.getString(), x, y, argb);
    }

    void drawString(class_2561 style, String text, int x, int y, int argb) {
        Integer color = style instanceof class_2561.Mutable mutable ? mutable.color : null;
        graphics.setColor(new Color(color != null ? color : argb, true));
        graphics.setFont(Font.awt(style));
        graphics.drawString(text, x, y + Font.LINE_HEIGHT - 1);
    }
}
