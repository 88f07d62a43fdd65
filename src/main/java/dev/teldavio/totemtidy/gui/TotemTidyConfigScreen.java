/*
 * Builds a tabbed settings editor whose every control reads and writes a working copy of the
 * config (draft), never the live config, until the Done button passes that copy to
 * ConfigManager.save. Switching tabs, resetting everything or importing a shared config each pass
 * a new TotemTidyConfigScreen with the same parent and tab to field_22787.method_1507, carrying
 * the draft along, so unsaved edits survive tab changes. Each option row pairs a label with a
 * ResettableOptionWidget that wraps the control and a reset action restoring that single setting
 * from defaults. Dependent controls have their field_22763 flag re-derived from the draft by
 * refreshCleanupWidgetStates and refreshModeWidgetStates after each relevant change.
 */
package dev.teldavio.totemtidy.gui;

import dev.teldavio.totemtidy.config.ColorMode;
import dev.teldavio.totemtidy.config.ConfigManager;
import dev.teldavio.totemtidy.config.TotemTidyConfig;

import java.util.Locale;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_339;
import net.minecraft.class_353;
import net.minecraft.class_410;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_4667;
import net.minecraft.class_7842;
import net.minecraft.class_7847;
import net.minecraft.class_7919;
import net.minecraft.class_8667;

public final class TotemTidyConfigScreen extends class_4667 {
    private static final class_2561 TITLE = class_2561.method_43471("totemtidy.config.title");
    /**
     * Working copy that all controls on this screen write into; tab switches hand this same object
     * to the next screen instance, so edits made on one tab are still present on the others.
     */
    private TotemTidyConfig draft;
    /**
     * Source of the values used by the per-row reset actions; the Reset footer button calls
     * ConfigManager.defaults() again instead of reading this field.
     */
    private final TotemTidyConfig defaults;
    /**
     * Fixed for the life of this instance; picking another tab builds a new screen instead of
     * changing this value.
     */
    private final ConfigTab activeTab;
    /**
     * This field and the other widget fields below are assigned only while their own tab is built,
     * so on any other tab they stay null; the refresh methods check for that before touching them.
     */
    private ValueSliderWidget stationaryDelaySlider;
    private ValueSliderWidget stationaryThresholdSlider;
    private class_4185 fixedColorModeButton;
    private class_4185 rainbowModeButton;
    private class_4185 primaryColorButton;
    private class_4185 secondaryColorButton;
    private class_4185 rainbowVisibleButton;
    private ValueSliderWidget rainbowSpeedSlider;

    /**
     * Starts from the result of copy() rather than the object returned by get(), so edits do not
     * touch ConfigManager.get() and the close check in method_25419 can compare against it.
     */
    public TotemTidyConfigScreen(class_437 parent) {
        this(parent, ConfigManager.get().copy(), ConfigTab.CLEANUP);
    }

    /**
     * Used for tab switches, Reset and imports, each of which supplies its own draft and tab while
     * keeping the original parent.
     */
    private TotemTidyConfigScreen(class_437 parent, TotemTidyConfig draft, ConfigTab activeTab) {
        super(parent, class_310.method_1551().field_1690, TITLE);
        this.draft = draft;
        this.defaults = ConfigManager.defaults();
        this.activeTab = activeTab;
    }

    @Override
    protected void method_57732() {
        field_49503.method_48995(50);
        class_8667 header = class_8667.method_52741().method_52735(2);
        header.method_52738(new class_7842(TITLE.method_27661().method_27692(class_124.field_1067), field_22793), class_7847::method_46467);
        header.method_52738(new class_7842(class_2561.method_43471("totemtidy.config.subtitle").method_27692(class_124.field_1080), field_22793), class_7847::method_46467);
        class_8667 tabs = class_8667.method_52742().method_52735(5);
        for (ConfigTab tab : ConfigTab.values()) {
            class_2561 tabTitle = class_2561.method_43471(tab.titleKey);
            // The active tab's title gets the field_1067 formatting so it stands out from the
            // other tab titles.
            if (tab == activeTab) tabTitle = tabTitle.method_27661().method_27692(class_124.field_1067);
            // The lambda captures the shared draft and this loop's tab, so clicking opens the
            // chosen tab on the same draft with field_21335 still as parent, and Cancel or Done
            // from any tab returns to the original parent.
            class_4185 tabButton = class_4185.method_46430(tabTitle,
                            button -> field_22787.method_1507(new TotemTidyConfigScreen(field_21335, draft, tab)))
                    .method_46432(100)
                    .method_46431();
            // The button for the tab already shown is the only one with field_22763 set to false.
            tabButton.field_22763 = tab != activeTab;
            tabButton.method_47400(class_7919.method_47407(class_2561.method_43471(tab.descriptionKey)));
            tabs.method_52736(tabButton);
        }
        tabs.method_48222();
        header.method_52738(tabs, class_7847::method_46467);
        header.method_48222();
        field_49503.method_48992(header);
    }

    @Override
    protected void method_60325() {
        class_353 list = field_51824;
        // Nothing is added when field_51824 has not been set.
        if (list == null) return;

        switch (activeTab) {
            case CLEANUP -> addCleanupOptions(list);
            case APPEARANCE -> addAppearanceOptions(list);
            case COLOR -> addColorOptions(list);
        }
    }

    private void addCleanupOptions(class_353 list) {
        addTabDescription(list, "totemtidy.config.cleanup_description");
        class_4185 hideOwnButton = toggleButton(
                () -> draft.hideOwnTotemParticles,
                value -> draft.hideOwnTotemParticles = value,
                null
        );
        // The toggle button does not re-read the draft by itself, so the reset writes the default
        // and then rebuilds the button text from it.
        addOption(list, "totemtidy.config.hide_own_particles", "totemtidy.config.hide_own_particles_description", hideOwnButton,
                () -> {
                    draft.hideOwnTotemParticles = defaults.hideOwnTotemParticles;
                    hideOwnButton.method_25355(toggleText(draft.hideOwnTotemParticles));
                });

        class_4185 groundedButton = toggleButton(
                () -> draft.removeGroundedParticles,
                value -> draft.removeGroundedParticles = value,
                null
        );
        addOption(list, "totemtidy.config.remove_grounded", "totemtidy.config.remove_grounded_description", groundedButton,
                () -> {
                    draft.removeGroundedParticles = defaults.removeGroundedParticles;
                    groundedButton.method_25355(toggleText(draft.removeGroundedParticles));
                });

        // Passing refreshCleanupWidgetStates as afterChange keeps the delay and threshold sliders'
        // field_22763 in step with this toggle on every click.
        class_4185 stationaryButton = toggleButton(
                () -> draft.removeStationaryParticles,
                value -> draft.removeStationaryParticles = value,
                this::refreshCleanupWidgetStates
        );
        addOption(list, "totemtidy.config.remove_stationary", "totemtidy.config.remove_stationary_description", stationaryButton,
                () -> {
                    draft.removeStationaryParticles = defaults.removeStationaryParticles;
                    stationaryButton.method_25355(toggleText(draft.removeStationaryParticles));
                    // Resetting the toggle can change removeStationaryParticles, so the sliders
                    // are refreshed here too.
                    refreshCleanupWidgetStates();
                });

        // The slider keeps a continuous position, but the draft stores whole ticks: a position
        // worth 12.6 ticks stores 13, and the label rounds the same way so it shows what is
        // stored.
        stationaryDelaySlider = new ValueSliderWidget(150, draft.stationaryDelayTicks, TotemTidyConfig.MIN_STATIONARY_DELAY, TotemTidyConfig.MAX_STATIONARY_DELAY,
                value -> draft.stationaryDelayTicks = (int) Math.round(value),
                value -> class_2561.method_43469("totemtidy.value.ticks", Math.round(value)));
        // setCurrentValue pushes the value through the slider's consumer, so the draft is updated
        // here without an explicit assignment.
        addOption(list, "totemtidy.config.stationary_delay", "totemtidy.config.stationary_delay_description", stationaryDelaySlider,
                () -> stationaryDelaySlider.setCurrentValue(defaults.stationaryDelayTicks));

        stationaryThresholdSlider = new ValueSliderWidget(150, draft.stationaryThreshold, TotemTidyConfig.MIN_STATIONARY_THRESHOLD, TotemTidyConfig.MAX_STATIONARY_THRESHOLD,
                value -> draft.stationaryThreshold = (float) value,
                value -> class_2561.method_43470(String.format(Locale.ROOT, "%.4f blocks/tick", value)));
        addOption(list, "totemtidy.config.stationary_threshold", "totemtidy.config.stationary_threshold_description", stationaryThresholdSlider,
                () -> stationaryThresholdSlider.setCurrentValue(defaults.stationaryThreshold));

        // Runs once both sliders exist, so their initial field_22763 matches the loaded
        // removeStationaryParticles before any click.
        refreshCleanupWidgetStates();
    }

    private void addAppearanceOptions(class_353 list) {
        addTabDescription(list, "totemtidy.config.appearance_description");
        ValueSliderWidget opacitySlider = new ValueSliderWidget(150, draft.opacity, 0.0, 1.0,
                value -> draft.opacity = (float) value,
                value -> class_2561.method_43469("totemtidy.value.percent", Math.round(value * 100.0)));
        addOption(list, "totemtidy.config.opacity", "totemtidy.config.opacity_description", opacitySlider,
                () -> opacitySlider.setCurrentValue(defaults.opacity));

        ValueSliderWidget sizeSlider = new ValueSliderWidget(150, draft.size, TotemTidyConfig.MIN_SIZE, TotemTidyConfig.MAX_SIZE,
                value -> draft.size = (float) value,
                value -> class_2561.method_43469("totemtidy.value.multiplier", String.format(Locale.ROOT, "%.2f", value)));
        addOption(list, "totemtidy.config.size", "totemtidy.config.size_description", sizeSlider,
                () -> sizeSlider.setCurrentValue(defaults.size));

        ValueSliderWidget particleAmountSlider = new ValueSliderWidget(150, draft.particleAmount, TotemTidyConfig.MIN_PARTICLE_AMOUNT, TotemTidyConfig.MAX_PARTICLE_AMOUNT,
                value -> draft.particleAmount = (float) value,
                value -> class_2561.method_43469("totemtidy.value.multiplier", String.format(Locale.ROOT, "%.2f", value)));
        addOption(list, "totemtidy.config.particle_amount", "totemtidy.config.particle_amount_description", particleAmountSlider,
                () -> particleAmountSlider.setCurrentValue(defaults.particleAmount));

        ValueSliderWidget lifetimeSlider = new ValueSliderWidget(150, draft.particleLifetime, TotemTidyConfig.MIN_PARTICLE_LIFETIME, TotemTidyConfig.MAX_PARTICLE_LIFETIME,
                value -> draft.particleLifetime = (float) value,
                value -> class_2561.method_43469("totemtidy.value.multiplier", String.format(Locale.ROOT, "%.2f", value)));
        addOption(list, "totemtidy.config.particle_lifetime", "totemtidy.config.particle_lifetime_description", lifetimeSlider,
                () -> lifetimeSlider.setCurrentValue(defaults.particleLifetime));

        ValueSliderWidget spreadSlider = new ValueSliderWidget(150, draft.spawnSpread, TotemTidyConfig.MIN_SPAWN_SPREAD, TotemTidyConfig.MAX_SPAWN_SPREAD,
                value -> draft.spawnSpread = (float) value,
                value -> class_2561.method_43469("totemtidy.value.multiplier", String.format(Locale.ROOT, "%.2f", value)));
        addOption(list, "totemtidy.config.spawn_spread", "totemtidy.config.spawn_spread_description", spreadSlider,
                () -> spreadSlider.setCurrentValue(defaults.spawnSpread));

        ValueSliderWidget capSlider = new ValueSliderWidget(150, draft.particleCap, TotemTidyConfig.MIN_PARTICLE_CAP, TotemTidyConfig.MAX_PARTICLE_CAP,
                value -> draft.particleCap = (int) Math.round(value),
                value -> {
                    int cap = (int) Math.round(value);
                    // A rounded value of 0 is labelled as unlimited instead of as a count, e.g. a
                    // position worth 0.4 rounds to 0.
                    return cap == 0 ? class_2561.method_43471("totemtidy.value.unlimited") : class_2561.method_43469("totemtidy.value.particles", cap);
                });
        addOption(list, "totemtidy.config.particle_cap", "totemtidy.config.particle_cap_description", capSlider,
                () -> capSlider.setCurrentValue(defaults.particleCap));
    }

    private void addColorOptions(class_353 list) {
        addTabDescription(list, "totemtidy.config.colors_description");
        class_7842 previewLabel = new class_7842(150, 20, class_2561.method_43471("totemtidy.config.color_preview"), field_22793);
        // The preview receives a supplier that returns the draft field rather than a copy of its
        // values, so it can reflect edits made after the row is built.
        ColorPreviewWidget colorPreview = new ColorPreviewWidget(150, 20, () -> draft);
        colorPreview.method_47400(class_7919.method_47407(class_2561.method_43471("totemtidy.config.color_preview_description")));
        list.method_20407(previewLabel, colorPreview);

        addSubsection(list, "totemtidy.config.fixed_colors", "totemtidy.config.fixed_colors_description");
        fixedColorModeButton = class_4185.method_46430(fixedColorModeText(), button -> {
            // Toggles between the two fixed modes and also sets colorMode to the result, so
            // choosing a fixed mode also switches any rainbow mode off.
            draft.fixedColorMode = draft.fixedColorMode == ColorMode.FLAT ? ColorMode.GRADIENT : ColorMode.FLAT;
            draft.colorMode = draft.fixedColorMode;
            refreshModeWidgetStates();
        }).method_46432(150).method_46431();
        addOption(list, "totemtidy.config.fixed_color_mode", "totemtidy.config.fixed_color_mode_description", fixedColorModeButton,
                () -> {
                    // Resetting the fixed mode likewise sets colorMode to it, turning any rainbow
                    // mode off.
                    draft.fixedColorMode = defaults.fixedColorMode;
                    draft.colorMode = draft.fixedColorMode;
                    refreshModeWidgetStates();
                });

        // The picker gets this screen as parent and a callback that stores the chosen color in the
        // draft and relabels the button; the callback reads primaryColorButton, which has been
        // assigned by the time a click can happen.
        primaryColorButton = class_4185.method_46430(colorValueText(draft.primaryColor),
                        button -> field_22787.method_1507(new ColorPickerScreen(this, class_2561.method_43471("totemtidy.config.primary_color"), draft.primaryColor,
                                value -> {
                                    draft.primaryColor = value;
                                    primaryColorButton.method_25355(colorValueText(value));
                                })))
                .method_46432(150)
                .method_46431();
        addOption(list, "totemtidy.config.primary_color", "totemtidy.config.primary_color_description", primaryColorButton,
                () -> {
                    draft.primaryColor = defaults.primaryColor;
                    primaryColorButton.method_25355(colorValueText(draft.primaryColor));
                });

        secondaryColorButton = class_4185.method_46430(colorValueText(draft.secondaryColor),
                        button -> field_22787.method_1507(new ColorPickerScreen(this, class_2561.method_43471("totemtidy.config.secondary_color"), draft.secondaryColor,
                                value -> {
                                    draft.secondaryColor = value;
                                    secondaryColorButton.method_25355(colorValueText(value));
                                })))
                .method_46432(150)
                .method_46431();
        addOption(list, "totemtidy.config.secondary_color", "totemtidy.config.secondary_color_description", secondaryColorButton,
                () -> {
                    draft.secondaryColor = defaults.secondaryColor;
                    secondaryColorButton.method_25355(colorValueText(draft.secondaryColor));
                });

        addSubsection(list, "totemtidy.config.rainbow_modes", "totemtidy.config.rainbow_modes_description");
        rainbowModeButton = class_4185.method_46430(rainbowModeText(), button -> {
            // Steps colorMode through the rainbow modes; after the last one nextRainbowMode
            // returns the fixed mode, which reads as rainbow off.
            draft.colorMode = nextRainbowMode();
            refreshModeWidgetStates();
        }).method_46432(150).method_46431();
        addOption(list, "totemtidy.config.rainbow_mode", "totemtidy.config.rainbow_mode_description", rainbowModeButton,
                () -> {
                    // Resetting this row turns rainbow off by falling back to the fixed mode
                    // instead of copying defaults.colorMode.
                    draft.colorMode = draft.fixedColorMode;
                    refreshModeWidgetStates();
                });

        rainbowVisibleButton = toggleButton(
                () -> draft.rainbowOnlyWhileVisible,
                value -> draft.rainbowOnlyWhileVisible = value,
                null
        );
        addOption(list, "totemtidy.config.rainbow_only_visible", "totemtidy.config.rainbow_only_visible_description", rainbowVisibleButton,
                () -> {
                    draft.rainbowOnlyWhileVisible = defaults.rainbowOnlyWhileVisible;
                    rainbowVisibleButton.method_25355(toggleText(draft.rainbowOnlyWhileVisible));
                });

        rainbowSpeedSlider = new ValueSliderWidget(150, draft.rainbowSpeed, TotemTidyConfig.MIN_RAINBOW_SPEED, TotemTidyConfig.MAX_RAINBOW_SPEED,
                value -> draft.rainbowSpeed = (float) value,
                value -> class_2561.method_43469("totemtidy.value.cycles_per_second", String.format(Locale.ROOT, "%.2f", value)));
        addOption(list, "totemtidy.config.rainbow_speed", "totemtidy.config.rainbow_speed_description", rainbowSpeedSlider,
                () -> rainbowSpeedSlider.setCurrentValue(defaults.rainbowSpeed));

        // Called after all six mode-related widgets are assigned, so the guard in
        // refreshModeWidgetStates passes and labels, tooltips and flags match the loaded draft.
        refreshModeWidgetStates();
    }

    @Override
    protected void method_31387() {
        class_8667 footer = class_8667.method_52742().method_52735(6);
        footer.method_52736(class_4185.method_46430(class_2561.method_43471("totemtidy.config.reset"),
                button -> field_22787.method_1507(new TotemTidyConfigScreen(field_21335, ConfigManager.defaults(), activeTab))).method_46432(84).method_46431());
        footer.method_52736(class_4185.method_46430(class_2561.method_43471("totemtidy.config.preview"),
                button -> field_22787.method_1507(new ParticlePreviewScreen(this, draft))).method_46432(66).method_46431());
        footer.method_52736(class_4185.method_46430(class_2561.method_43471("totemtidy.config.share"),
                    button -> field_22787.method_1507(new ConfigShareScreen(this, draft, this::openImportedConfig))).method_46432(60).method_46431());
        // Cancel goes through method_25419 so the unsaved-changes check below applies.
        footer.method_52736(class_4185.method_46430(class_2561.method_43471("totemtidy.config.cancel"), button -> method_25419()).method_46432(66).method_46431());
        footer.method_52736(class_4185.method_46430(class_2561.method_43471("totemtidy.config.done"), button -> {
            // Saving comes before returning to the parent; this is the only place in this class
            // that calls ConfigManager.save.
            ConfigManager.save(draft);
            field_22787.method_1507(field_21335);
        }).method_46432(72).method_46431());
        field_49503.method_48996(footer);
    }

    // Intentionally empty: the config is only saved through the Done button.
    @Override
    public void method_25432() {}

    @Override
    public void method_25419() {
        // With no difference from the live config, the parent is shown directly without asking.
        if (draft.hasSameSettings(ConfigManager.get())) {
            field_22787.method_1507(field_21335);
        } else {
            field_22787.method_1507(new class_410(
                    discardChanges -> field_22787.method_1507(discardChanges ? field_21335 : this),
                    class_2561.method_43471("totemtidy.config.unsaved_title"),
                    class_2561.method_43471("totemtidy.config.unsaved_message"),
                    class_2561.method_43471("totemtidy.config.discard"),
                    class_2561.method_43471("totemtidy.config.keep_editing")
            ));
        }
    }

    /**
     * The description label is 310 wide and is added with null as the second widget, so it fills
     * the row alone.
     */
    private void addTabDescription(class_353 list, String descriptionKey) {
        class_7842 description = new class_7842(310, 20, class_2561.method_43471(descriptionKey).method_27692(class_124.field_1080), field_22793);
        description.method_73396(310);
        list.method_20407(description, null);
    }

    /**
     * The subsection title carries its description only as a tooltip, not as visible text.
     */
    private void addSubsection(class_353 list, String titleKey, String descriptionKey) {
        class_7842 title = new class_7842(310, 20, class_2561.method_43471(titleKey).method_27695(class_124.field_1067, class_124.field_1080), field_22793);
        title.method_47400(class_7919.method_47407(class_2561.method_43471(descriptionKey)));
        list.method_20407(title, null);
    }

    /**
     * The label text is translated from labelKey a second time and passed to
     * ResettableOptionWidget, while the description becomes the control's tooltip.
     */
    private void addOption(class_353 list, String labelKey, String descriptionKey, class_339 control, Runnable resetAction) {
        class_7842 label = new class_7842(150, 20, class_2561.method_43471(labelKey), field_22793);
        label.method_73396(150);
        control.method_47400(class_7919.method_47407(class_2561.method_43471(descriptionKey)));
        list.method_20407(label, new ResettableOptionWidget(control, class_2561.method_43471(labelKey), resetAction));
    }

    private void refreshCleanupWidgetStates() {
        // Returns without effect until both sliders have been created, which only happens while
        // the cleanup tab is being built.
        if (stationaryDelaySlider == null || stationaryThresholdSlider == null) return;
        stationaryDelaySlider.field_22763 = draft.removeStationaryParticles;
        stationaryThresholdSlider.field_22763 = draft.removeStationaryParticles;
    }

    /**
     * Re-derives enabled flags, button labels and tooltips from the draft; called after every mode
     * change and once after the color tab is built.
     */
    private void refreshModeWidgetStates() {
        if (fixedColorModeButton == null || rainbowModeButton == null || primaryColorButton == null || secondaryColorButton == null
                || rainbowVisibleButton == null || rainbowSpeedSlider == null) return;

        // Any mode other than FLAT or GRADIENT counts as rainbow. For RAINBOW_BURST the primary
        // and secondary buttons get false and both rainbow controls get true; for FLAT only the
        // primary button gets true; for GRADIENT both color buttons get true and both rainbow
        // controls get false.
        boolean usesRainbow = draft.colorMode != ColorMode.FLAT && draft.colorMode != ColorMode.GRADIENT;
        primaryColorButton.field_22763 = !usesRainbow;
        secondaryColorButton.field_22763 = draft.colorMode == ColorMode.GRADIENT;
        rainbowVisibleButton.field_22763 = usesRainbow;
        rainbowSpeedSlider.field_22763 = usesRainbow;

        fixedColorModeButton.method_25355(fixedColorModeText());
        rainbowModeButton.method_25355(rainbowModeText());
        // Tooltip keys are formed by appending .description to the mode's translation key; when
        // rainbow is off a fixed key is used instead.
        fixedColorModeButton.method_47400(class_7919.method_47407(class_2561.method_43471(draft.fixedColorMode.translationKey() + ".description")));
        String rainbowTooltipKey = usesRainbow
                ? draft.colorMode.translationKey() + ".description"
                : "totemtidy.mode.rainbow_off.description";
        rainbowModeButton.method_47400(class_7919.method_47407(class_2561.method_43471(rainbowTooltipKey)));
    }

    /**
     * The click flips the value read from the getter at that moment rather than any state held by
     * the button, updates the label, then runs afterChange if one was given; null means nothing
     * runs.
     */
    private class_4185 toggleButton(BooleanGetter getter, BooleanSetter setter, Runnable afterChange) {
        return class_4185.method_46430(toggleText(getter.get()), button -> {
            boolean value = !getter.get();
            setter.set(value);
            button.method_25355(toggleText(value));
            if (afterChange != null) afterChange.run();
        }).method_46432(150).method_46431();
    }

    private class_2561 fixedColorModeText() {
        return class_2561.method_43471(draft.fixedColorMode.translationKey());
    }

    private class_2561 rainbowModeText() {
        // Both fixed modes map to the single rainbow off label.
        if (draft.colorMode == ColorMode.FLAT || draft.colorMode == ColorMode.GRADIENT) {
            return class_2561.method_43471("totemtidy.mode.rainbow_off");
        }
        return class_2561.method_43471(draft.colorMode.translationKey());
    }

    private ColorMode nextRainbowMode() {
        // Forms a cycle of six steps: either fixed mode goes to RAINBOW_BURST, then through
        // RAINBOW_BURST_LIVE, RAINBOW_PARTICLE, RAINBOW_SYNC_LIVE and RAINBOW_LIVE, and
        // RAINBOW_LIVE goes back to whichever fixed mode is stored.
        return switch (draft.colorMode) {
            case FLAT, GRADIENT -> ColorMode.RAINBOW_BURST;
            case RAINBOW_BURST -> ColorMode.RAINBOW_BURST_LIVE;
            case RAINBOW_BURST_LIVE -> ColorMode.RAINBOW_PARTICLE;
            case RAINBOW_PARTICLE -> ColorMode.RAINBOW_SYNC_LIVE;
            case RAINBOW_SYNC_LIVE -> ColorMode.RAINBOW_LIVE;
            case RAINBOW_LIVE -> draft.fixedColorMode;
        };
    }

    private void openImportedConfig(TotemTidyConfig imported) {
        // The imported config becomes the draft of a new screen with the same parent and tab; it
        // is saved only if Done is pressed there.
        field_22787.method_1507(new TotemTidyConfigScreen(field_21335, imported, activeTab));
    }

    private static class_2561 toggleText(boolean value) {
        return class_2561.method_43471(value ? "options.on" : "options.off");
    }

    private static class_2561 colorValueText(int color) {
        // Masking keeps the low 24 bits and prints six uppercase hex digits, e.g. 0xFF12AB34
        // becomes #12AB34; the mask also keeps negative ints from producing extra digits.
        return class_2561.method_43470("#" + String.format(Locale.ROOT, "%06X", color & 0xFFFFFF));
    }

    /**
     * Declaration order sets the order of the tab buttons, because the header loops over values().
     */
    private enum ConfigTab {
        CLEANUP("totemtidy.config.cleanup", "totemtidy.config.cleanup_description"),
        APPEARANCE("totemtidy.config.appearance", "totemtidy.config.appearance_description"),
        COLOR("totemtidy.config.colors", "totemtidy.config.colors_description");

        private final String titleKey;
        private final String descriptionKey;

        ConfigTab(String titleKey, String descriptionKey) {
            this.titleKey = titleKey;
            this.descriptionKey = descriptionKey;
        }
    }

    /**
     * Small functional interfaces for toggleButton, so each toggle can read and write one boolean
     * draft field through lambdas.
     */
    @FunctionalInterface private interface BooleanGetter { boolean get(); }
    @FunctionalInterface private interface BooleanSetter { void set(boolean value); }
}
