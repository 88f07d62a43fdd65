/*
 * Lets the player export the draft config as a share code, paste a code from the clipboard, and
 * import it. Copy encodes the draft and writes the code to both the text field and the clipboard.
 * Paste only fills the field. Import decodes the field's text and hands the result to
 * importConsumer. All three actions share one status text and colour, which is drawn under the
 * buttons, and closing the screen returns to the parent.
 */
package dev.teldavio.totemtidy.gui;

import dev.teldavio.totemtidy.config.ConfigShareCodec;
import dev.teldavio.totemtidy.config.TotemTidyConfig;

import java.util.function.Consumer;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_4185;
import net.minecraft.class_437;

final class ConfigShareScreen extends class_437 {
	private final class_437 parent;
	private final TotemTidyConfig draft;
	private final Consumer<TotemTidyConfig> importConsumer;
	private class_342 codeField;
	/**
	 * While this text is empty, no status line is drawn.
	 */
	private class_2561 status = class_2561.method_43473();
	private int statusColor = 0xFFA0A0A0;

	ConfigShareScreen(class_437 parent, TotemTidyConfig draft, Consumer<TotemTidyConfig> importConsumer) {
		super(class_2561.method_43471("totemtidy.share.title"));
		this.parent = parent;
		this.draft = draft;
		this.importConsumer = importConsumer;
	}

	@Override
	protected void method_25426() {
		// The content is at most 340 wide and keeps a 12-pixel margin on each side in narrow
		// windows.
		int contentWidth = Math.min(340, this.field_22789 - 24);
		int left = (this.field_22789 - contentWidth) / 2;
		// Centres the block of about 120 pixels vertically, but never places it above y 48, so it
		// stays below the title at 14 and the subtitle at 28.
		int top = Math.max(48, (this.field_22790 - 120) / 2);
		this.codeField = this.method_37063(new class_342(this.field_22793, left, top, contentWidth, 20, class_2561.method_43471("totemtidy.share.code")));
		// Typing is limited to the codec's maximum code length.
		this.codeField.method_1880(ConfigShareCodec.MAX_CODE_LENGTH);
		this.codeField.method_47404(class_2561.method_43471("totemtidy.share.placeholder"));

		int gap = 6;
		// Each row holds two buttons that share the width minus the gap, so a width of 340 gives
		// (340 − 6) / 2 = 167 each.
		int buttonWidth = (contentWidth - gap) / 2;
		this.method_37063(class_4185.method_46430(class_2561.method_43471("totemtidy.share.copy"), button -> this.exportCode())
				.method_46434(left, top + 28, buttonWidth, 20).method_46431());
		this.method_37063(class_4185.method_46430(class_2561.method_43471("totemtidy.share.paste"), button -> this.pasteCode())
				.method_46434(left + buttonWidth + gap, top + 28, buttonWidth, 20).method_46431());
		this.method_37063(class_4185.method_46430(class_2561.method_43471("totemtidy.share.import"), button -> this.importCode())
				.method_46434(left, top + 56, buttonWidth, 20).method_46431());
		this.method_37063(class_4185.method_46430(class_2561.method_43471("gui.back"), button -> this.method_25419())
				.method_46434(left + buttonWidth + gap, top + 56, buttonWidth, 20).method_46431());
	}

	@Override
	public void method_25394(class_332 context, int mouseX, int mouseY, float deltaTicks) {
		context.method_27534(this.field_22793, this.method_25440(), this.field_22789 / 2, 14, 0xFFFFFFFF);
		context.method_27534(this.field_22793, class_2561.method_43471("totemtidy.share.subtitle").method_27692(class_124.field_1080), this.field_22789 / 2, 28, 0xFFA0A0A0);
		if(!this.status.getString().isEmpty()) {
			// The status is drawn at the field's bottom plus 82, which is 102 below the field's
			// top and under the second button row, which ends 76 below it.
			context.method_27534(this.field_22793, this.status, this.field_22789 / 2, this.codeField.method_55443() + 82, this.statusColor);
		}
		// The title and status are drawn first, and then super draws the widgets.
		super.method_25394(context, mouseX, mouseY, deltaTicks);
	}

	@Override
	public void method_25419() {
		this.field_22787.method_1507(this.parent);
	}

	private void exportCode() {
		String code = ConfigShareCodec.encode(this.draft);
		this.codeField.method_1852(code);
		// The same code is also placed on the clipboard, so the player can share it without
		// selecting the field.
		this.field_22787.field_1774.method_1455(code);
		this.status = class_2561.method_43471("totemtidy.share.copied");
		this.statusColor = 0xFF55FF55;
	}

	private void pasteCode() {
		// Replaces the field's content with the clipboard text; nothing is decoded until Import is
		// pressed.
		this.codeField.method_1852(this.field_22787.field_1774.method_1460());
		this.status = class_2561.method_43471("totemtidy.share.pasted");
		this.statusColor = 0xFFA0A0A0;
	}

	private void importCode() {
		try {
			// On success the consumer decides what happens next, and this screen sets no status.
			this.importConsumer.accept(ConfigShareCodec.decode(this.codeField.method_1882()));
		} catch(IllegalArgumentException exception) {
			// Only an IllegalArgumentException from decoding counts as an invalid code; in that
			// case the consumer is not called.
			this.status = class_2561.method_43471("totemtidy.share.invalid");
			this.statusColor = 0xFFFF5555;
		}
	}
}
