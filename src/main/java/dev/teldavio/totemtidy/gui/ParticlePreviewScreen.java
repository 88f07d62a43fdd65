/*
 * Plays a looping, simulated burst of particles inside a panel, using the draft's amount, cap,
 * size, spread, opacity, lifetime and colour mode. Each pop has a start time and a sequence
 * number, and restartPop advances both; it is called by the button and whenever the lifetime runs
 * out during rendering. Every particle's position offsets and colour come from
 * deterministicAmount, seeded by the sequence number and the particle index. As a result, all
 * frames of one pop redraw the same particles with only time moving them, while a new pop gives a
 * fresh layout.
 */
package dev.teldavio.totemtidy.gui;

import dev.teldavio.totemtidy.config.TotemTidyConfig;
import dev.teldavio.totemtidy.particle.ColorMath;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_4185;
import net.minecraft.class_437;

final class ParticlePreviewScreen extends class_437 {
	private static final int BASE_PARTICLE_COUNT = 32;
	private static final float GOLDEN_RATIO_CONJUGATE = 0.61803398874989485F;
	private final class_437 parent;
	private final TotemTidyConfig draft;
	private long popStartedNanos;
	/**
	 * Seeds the per-pop values; it is already 1 once the constructor's first restart has run.
	 */
	private long popSequence;

	ParticlePreviewScreen(class_437 parent, TotemTidyConfig draft) {
		super(class_2561.method_43471("totemtidy.preview.title"));
		this.parent = parent;
		this.draft = draft;
		this.restartPop();
	}

	@Override
	protected void method_25426() {
		int buttonWidth = 100;
		int gap = 8;
		int left = (this.field_22789 - buttonWidth * 2 - gap) / 2;
		int buttonY = this.field_22790 - 30;
		this.method_37063(class_4185.method_46430(class_2561.method_43471("totemtidy.preview.pop_again"), button -> this.restartPop())
				.method_46434(left, buttonY, buttonWidth, 20).method_46431());
		this.method_37063(class_4185.method_46430(class_2561.method_43471("gui.back"), button -> this.method_25419())
				.method_46434(left + buttonWidth + gap, buttonY, buttonWidth, 20).method_46431());
	}

	@Override
	public void method_25394(class_332 context, int mouseX, int mouseY, float deltaTicks) {
		int panelWidth = Math.min(330, this.field_22789 - 24);
		int left = (this.field_22789 - panelWidth) / 2;
		int top = 42;
		int bottom = this.field_22790 - 42;
		context.method_25294(left, top, left + panelWidth, bottom, 0xB0081010);
		GuiDrawing.drawBorder(context, left, top, panelWidth, bottom - top, 0xFF50685D);
		context.method_27534(this.field_22793, this.method_25440(), this.field_22789 / 2, 12, 0xFFFFFFFF);
		context.method_27534(this.field_22793, class_2561.method_43471("totemtidy.preview.subtitle").method_27692(class_124.field_1080), this.field_22789 / 2, 25, 0xFFA0A0A0);
		this.renderParticles(context, left, top, panelWidth, bottom - top);
		super.method_25394(context, mouseX, mouseY, deltaTicks);
	}

	@Override
	public void method_25419() {
		this.field_22787.method_1507(this.parent);
	}

	private void renderParticles(class_332 context, int left, int top, int panelWidth, int panelHeight) {
		// The preview lasts twice the configured lifetime, but never less than 0.2 seconds, so a
		// setting of 1.5 gives 3 seconds.
		double lifetimeSeconds = Math.max(0.2, 2.0 * this.draft.particleLifetime);
		double elapsed = (System.nanoTime() - this.popStartedNanos) / 1_000_000_000.0;
		// Restarting here makes the burst loop without a separate timer.
		if(elapsed >= lifetimeSeconds) {
			this.restartPop();
			elapsed = 0.0;
		}

		float progress = (float) (elapsed / lifetimeSeconds);
		// The count is 32 times the amount setting, capped at 96, so an amount of 1.5 gives 48.
		int particleCount = Math.min(96, Math.round(BASE_PARTICLE_COUNT * this.draft.particleAmount));
		// A cap of zero or less means there is no cap.
		if(this.draft.particleCap > 0) {
			particleCount = Math.min(particleCount, this.draft.particleCap);
		}

		float centerX = left + panelWidth / 2.0F;
		// Bursts start at 72% of the panel height, which leaves room for particles to rise.
		float originY = top + panelHeight * 0.72F;
		float particleSize = Math.max(1.0F, 2.5F * this.draft.size);

		for(int index = 0; index < particleCount; index++) {
			// Each particle takes three values. randomX and randomVelocity are rescaled to −1..1,
			// while randomY stays as is. Within one pop, all seeds differ: the multipliers differ
			// by multiples of 3, but the offsets 0, 1 and 2 leave different remainders mod 3.
			float randomX = ColorMath.deterministicAmount(this.popSequence * 257L + index * 3L) * 2.0F - 1.0F;
			float randomY = ColorMath.deterministicAmount(this.popSequence * 263L + index * 3L + 1L);
			float randomVelocity = ColorMath.deterministicAmount(this.popSequence * 269L + index * 3L + 2L) * 2.0F - 1.0F;
			float x = centerX + randomX * 48.0F * this.draft.spawnSpread + randomVelocity * progress * 28.0F * this.draft.spawnSpread;
			// The vertical path is a simple arc: it rises by progress times (45 + 28·randomY) and
			// falls back by 24·progress². At progress 1, a particle with randomY 0 ends 21 pixels
			// above its start.
			float y = originY - randomY * 24.0F * this.draft.spawnSpread - progress * (45.0F + randomY * 28.0F) + progress * progress * 24.0F;
			// Opacity is full for the first half of the life, then drops by 1.5 per unit of
			// progress, ending at 25% of its value.
			float vanillaFade = progress > 0.5F ? Math.max(0.0F, 1.0F - (progress - 0.5F) * 1.5F) : 1.0F;
			int alpha = Math.round(255.0F * this.draft.opacity * vanillaFade);
			int color = this.previewColor(index, elapsed);
			int argb = alpha << 24 | color;
			// A size of 1 gives 2.5 and a half-size of 1, which makes a 3-pixel square; the
			// half-size is never below 1.
			int halfSize = Math.max(1, Math.round(particleSize / 2.0F));
			int particleX = Math.round(x);
			int particleY = Math.round(y);
			context.method_25294(particleX - halfSize, particleY - halfSize, particleX + halfSize + 1, particleY + halfSize + 1, argb);
		}
	}

	private int previewColor(int particleIndex, double elapsed) {
		// This per-particle seed (sequence·131 + index) gives each particle its own fixed place
		// between the two gradient colours, or on the hue in RAINBOW_LIVE.
		float particleOffset = ColorMath.deterministicAmount(this.popSequence * 131L + particleIndex);
		float burstOffset = ColorMath.deterministicAmount(this.popSequence);
		float animatedHue = (float) (elapsed * this.draft.rainbowSpeed);
		return switch(this.draft.colorMode) {
			case FLAT -> this.draft.primaryColor;
			case GRADIENT -> ColorMath.lerpRgb(this.draft.primaryColor, this.draft.secondaryColor, particleOffset);
			case RAINBOW_BURST -> ColorMath.rainbow(burstOffset);
			case RAINBOW_BURST_LIVE -> ColorMath.rainbow(animatedHue + burstOffset);
			// Stepping the hue by the golden-ratio conjugate per index keeps neighbouring
			// particles far apart in hue.
			case RAINBOW_PARTICLE -> ColorMath.rainbow(burstOffset + particleIndex * GOLDEN_RATIO_CONJUGATE);
			case RAINBOW_SYNC_LIVE -> ColorMath.rainbow(animatedHue);
			case RAINBOW_LIVE -> ColorMath.rainbow(animatedHue + particleOffset);
		};
	}

	private void restartPop() {
		this.popStartedNanos = System.nanoTime();
		this.popSequence++;
	}
}
