package dev.teldavio.totemtidy.gui;

import net.minecraft.class_332;

final class GuiDrawing {
	private GuiDrawing() {
	}

	/**
	 * Outlines the outermost pixels of [x, x + width) × [y, y + height), one pixel thick.
	 */
	static void drawBorder(class_332 context, int x, int y, int width, int height, int color) {
		context.method_25294(x, y, x + width, y + 1, color);
		context.method_25294(x, y + height - 1, x + width, y + height, color);
		context.method_25294(x, y + 1, x + 1, y + height - 1, color);
		context.method_25294(x + width - 1, y + 1, x + width, y + height - 1, color);
	}
}
