/*
 * Draws a horizontal strip that previews the configured particle colour: a checkerboard backdrop,
 * then one coloured column per inner pixel, then a grey border. The config is read from the
 * supplier on every frame, so edits show at once without rebuilding the widget. Each column's
 * colour comes from colorAt, and the live modes animate from wall-clock time in seconds.
 */
package dev.teldavio.totemtidy.gui;

import dev.teldavio.totemtidy.config.TotemTidyConfig;
import dev.teldavio.totemtidy.particle.ColorMath;

import java.util.function.Supplier;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_6382;

final class ColorPreviewWidget extends class_339 {
	private static final int CHECKER_DARK = 0xFF303030;
	private static final int CHECKER_LIGHT = 0xFF505050;
	private final Supplier<TotemTidyConfig> configSupplier;

	ColorPreviewWidget(int width, int height, Supplier<TotemTidyConfig> configSupplier) {
		super(0, 0, width, height, class_2561.method_43471("totemtidy.config.color_preview_narration"));
		this.configSupplier = configSupplier;
	}

	@Override
	protected void method_48579(class_332 context, int mouseX, int mouseY, float deltaTicks) {
		renderCheckerboard(context);
		TotemTidyConfig config = configSupplier.get();
		double seconds = System.nanoTime() / 1_000_000_000.0;
		// The one-pixel border on each side is excluded, and max keeps at least one column even
		// when the widget is narrower than three pixels.
		int innerWidth = Math.max(1, method_25368() - 2);
		// Opacity 0..1 maps to alpha 0..255, so 0.5 rounds to 128. Below, it is shifted into the
		// top byte and the colour is OR-ed in beneath it.
		int alpha = Math.round(config.opacity * 255.0F);

		for(int column = 0; column < innerWidth; column++) {
			// Maps each column to 0..1 across the strip, so with a width of 11, column 5 gives
			// 0.5. A single column would divide by zero, so it uses 0 instead.
			float amount = innerWidth == 1 ? 0.0F : column / (float) (innerWidth - 1);
			int rgb = colorAt(config, seconds, amount);
			context.method_25294(method_46426() + 1 + column, method_46427() + 1, method_46426() + 2 + column, method_55443() - 1, alpha << 24 | rgb);
		}

		GuiDrawing.drawBorder(context, method_46426(), method_46427(), method_25368(), method_25364(), 0xFF909090);
	}

	@Override
	protected void method_47399(class_6382 builder) {
		method_37021(builder);
	}

	private void renderCheckerboard(class_332 context) {
		int squareSize = 4;

		for(int y = method_46427() + 1; y < method_55443() - 1; y += squareSize) {
			for(int x = method_46426() + 1; x < method_55442() - 1; x += squareSize) {
				// Parity is counted from the widget's own origin rather than the screen's, so the
				// pattern stays fixed when the widget moves.
				boolean light = ((x - method_46426()) / squareSize + (y - method_46427()) / squareSize) % 2 == 0;
				// Clamping keeps the last row and column of squares inside the border.
				context.method_25294(x, y, Math.min(x + squareSize, method_55442() - 1), Math.min(y + squareSize, method_55443() - 1), light ? CHECKER_LIGHT : CHECKER_DARK);
			}
		}
	}

	private static int colorAt(TotemTidyConfig config, double seconds, float amount) {
		float animatedHue = (float) (seconds * config.rainbowSpeed);
		return switch(config.colorMode) {
			case FLAT -> config.primaryColor;
			case GRADIENT -> ColorMath.lerpRgb(config.primaryColor, config.secondaryColor, amount);
			// Flooring the time makes the hue jump once per second instead of sliding.
			case RAINBOW_BURST -> ColorMath.rainbow((float) Math.floor(seconds) * config.rainbowSpeed);
			case RAINBOW_BURST_LIVE -> ColorMath.rainbow(animatedHue + 0.17F);
			// The hue depends only on position, so this mode gives a static strip.
			case RAINBOW_PARTICLE -> ColorMath.rainbow(amount);
			case RAINBOW_SYNC_LIVE -> ColorMath.rainbow(animatedHue);
			case RAINBOW_LIVE -> ColorMath.rainbow(animatedHue + amount);
		};
	}
}
