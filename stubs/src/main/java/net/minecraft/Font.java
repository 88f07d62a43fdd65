// Stand-in for Minecraft's font: Java's default sans-serif font, 9 pixels a line.
package net.minecraft;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

public final class Font {
    public static final int LINE_HEIGHT = 9;
    private static final Graphics2D MEASURE = new BufferedImage(1, 1, BufferedImage.TYPE_INT_ARGB).createGraphics();

    static java.awt.Font awt(class_2561 text) {
        boolean bold = text instanceof class_2561.Mutable mutable && mutable.bold;
        return new java.awt.Font(java.awt.Font.SANS_SERIF, bold ? java.awt.Font.BOLD : java.awt.Font.PLAIN, 10);
    }

    public int width(class_2561 text) {
        return width(text, text.getString());
    }

    /**
     * Widths come from AWT font metrics, not from Minecraft's own glyph widths as in the game.
     */
    int width(class_2561 style, String text) {
        return MEASURE.getFontMetrics(awt(style)).stringWidth(text);
    }
}
