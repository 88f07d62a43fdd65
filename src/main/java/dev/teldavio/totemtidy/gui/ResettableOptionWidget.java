/*
 * Pairs an option control with a small reset button in one row of 150×20, acting as a container
 * that passes input, focus and narration to its two children. The control is narrowed to leave
 * room for the button. Both children are placed side by side from this widget's position whenever
 * x or y is set, and again on every render. Pressing the reset button runs the given reset action.
 */
package dev.teldavio.totemtidy.gui;

import java.util.List;
import java.util.function.Consumer;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_364;
import net.minecraft.class_4185;
import net.minecraft.class_6382;
import net.minecraft.class_7919;
import net.minecraft.class_9017;

final class ResettableOptionWidget extends class_9017 {
	private static final int WIDTH = 150;
	private static final int HEIGHT = 20;
	private static final int RESET_WIDTH = 24;
	private static final int GAP = 4;
	private final class_339 control;
	private final class_4185 resetButton;
	private final List<class_339> children;

	ResettableOptionWidget(class_339 control, class_2561 optionName, Runnable resetAction) {
		super(0, 0, WIDTH, HEIGHT, optionName);
		this.control = control;
		// 150 minus 24 minus the gap of 4 leaves the control 122 pixels wide.
		this.control.method_25358(WIDTH - RESET_WIDTH - GAP);
		this.resetButton = class_4185.method_46430(class_2561.method_43471("totemtidy.config.reset_option"), button -> resetAction.run())
				.method_46432(RESET_WIDTH)
				.method_46431();
		// The tooltip text takes the option name as its argument.
		this.resetButton.method_47400(class_7919.method_47407(class_2561.method_43469("totemtidy.config.reset_option_description", optionName)));
		// A fixed list of the two children in rendering order: the control first, then the reset
		// button.
		this.children = List.of(this.control, this.resetButton);
		this.positionChildren();
	}

	@Override
	public List<? extends class_364> method_25396() {
		return this.children;
	}

	@Override
	public void method_48206(Consumer<class_339> consumer) {
		this.children.forEach(consumer);
	}

	@Override
	public void method_46421(int x) {
		super.method_46421(x);
		this.positionChildren();
	}

	@Override
	public void method_46419(int y) {
		super.method_46419(y);
		this.positionChildren();
	}

	@Override
	protected void method_48579(class_332 context, int mouseX, int mouseY, float deltaTicks) {
		// Children are moved to this widget's current position before drawing, so they follow it
		// every frame.
		this.positionChildren();

		for(class_339 child : this.children) {
			child.method_25394(context, mouseX, mouseY, deltaTicks);
		}
	}

	@Override
	protected int method_44395() {
		// Both of these overrides report the fixed row height of 20.
		return HEIGHT;
	}

	@Override
	protected double method_44393() {
		return HEIGHT;
	}

	@Override
	protected void method_47399(class_6382 builder) {
		// Narration comes from the focused child if it is a widget; otherwise the control speaks
		// for the row.
		class_364 focused = this.method_25399();
		if(focused instanceof class_339 widget) {
			widget.method_37020(builder);
		} else {
			this.control.method_37020(builder);
		}
	}

	private void positionChildren() {
		this.control.method_48229(this.method_46426(), this.method_46427());
		// The reset button sits right of the control plus the gap, so with x at 0 it starts at
		// 126.
		this.resetButton.method_48229(this.method_46426() + this.control.method_25368() + GAP, this.method_46427());
	}
}
