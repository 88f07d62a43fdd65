/*
 * Drives the settings screens in a 480 by 400 client. Each test opens the screen through the
 * modmenu entrypoint, finds widgets by their message text and clicks just inside their left edge.
 * It checks the results through messages, the active flag, the screen shown and pixels rendered
 * into an image. A draft edited on the screens only reaches ConfigManager when Done saves it,
 * which several tests check against ConfigManager.get().
 */
package dev.teldavio.totemtidy.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.terraformersmc.modmenu.api.ModMenuApi;

import dev.teldavio.totemtidy.config.ConfigManager;
import dev.teldavio.totemtidy.config.ConfigShareCodec;
import dev.teldavio.totemtidy.config.TotemTidyConfig;

import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_11908;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_342;
import net.minecraft.class_410;
import net.minecraft.class_437;
import net.minecraft.class_9017;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ConfigScreensTest {
    private class_310 client;

    @BeforeEach
    void openThroughModMenu() {
        client = new class_310(480, 400);
        // Saving the defaults resets both the file and the settings in force, since earlier tests
        // leave their saved changes behind.
        ConfigManager.save(ConfigManager.defaults());
        for (ModMenuApi api : FabricLoader.getInstance().getEntrypoints("modmenu", ModMenuApi.class)) {
            // Opens each modmenu entrypoint's screen with no parent; the tests expect this mod's
            // settings screen to be the one shown.
            client.method_1507(api.getModConfigScreenFactory().create(null));
        }
    }

    @Test
    void modMenuOpensTheSettingsScreenOnTheCleanupTab() {
        assertInstanceOf(TotemTidyConfigScreen.class, client.getScreen());
        assertEquals("Totem Tidy", client.getScreen().method_25440().getString());
        // The tab button of the tab on show is inactive, so an inactive Cleanup button marks it as
        // the open tab.
        assertFalse(widget("Cleanup").field_22763);
    }

    @Test
    void cleanupSlidersFollowTheToggleAndSwitchingTabsKeepsTheDraft() {
        // Clicking at the left edge of a slider sets it to its lowest value, which is 1 tick for
        // Still For.
        click(control("Still For"));
        assertEquals("1 ticks", control("Still For").getMessage().getString());
        // Turning Remove Still Particles off deactivates both of its sliders.
        click(control("Remove Still Particles"));
        assertFalse(control("Still For").field_22763);
        assertFalse(control("Still Below").field_22763);

        // The edits on Cleanup and on Appearance must both survive switching tabs back and forth,
        // so the draft is shared by all tabs.
        click(widget("Appearance"));
        click(control("Amount"));
        assertEquals("0.00×", control("Amount").getMessage().getString());
        click(widget("Cleanup"));
        assertEquals("OFF", control("Remove Still Particles").getMessage().getString());
        assertEquals("1 ticks", control("Still For").getMessage().getString());
        click(widget("Appearance"));
        assertEquals("0.00×", control("Amount").getMessage().getString());
    }

    @Test
    void colourControlsAreActiveAsTheModeNeedsAndTheRainbowCycleReturnsToTheFixedMode() {
        click(widget("Colours"));
        // The default fixed mode needs only the primary colour, and the rainbow controls stay off
        // while no rainbow mode is set.
        assertActive(true, false, false);
        // One click moves Fixed Mode to Gradient, which also needs the secondary colour.
        click(control("Fixed Mode"));
        assertEquals("Gradient", control("Fixed Mode").getMessage().getString());
        assertActive(true, true, false);
        List<String> modes = new ArrayList<>();
        // Six clicks walk the five rainbow modes and then Off. The rainbow controls are active
        // only while a rainbow mode is set. At Off, the colour buttons follow the fixed mode
        // again: Gradient, so both are active.
        for (int step = 0; step < 6; step++) {
            click(control("Rainbow Mode"));
            modes.add(control("Rainbow Mode").getMessage().getString());
            assertActive(step == 5, step == 5, step < 5);
        }
        assertEquals(List.of("Per Burst", "Per Burst, Live", "Per Particle", "In Sync, Live", "Live", "Off"), modes);
    }

    @Test
    void optionResetRestoresItsDefaultAndResetSetsAllToDefaults() {
        click(control("Hide Own Particles"));
        assertEquals("ON", control("Hide Own Particles").getMessage().getString());
        // Index 1 is the row's reset button, which restores only that option's default, OFF.
        click(control("Hide Own Particles", 1));
        assertEquals("OFF", control("Hide Own Particles").getMessage().getString());

        click(control("Remove Grounded"));
        click(widget("Appearance"));
        click(control("Size"));
        // Reset sets the whole draft to defaults across tabs. Size returns to 1.00×, and Remove
        // Grounded, clicked OFF above, is ON again.
        click(widget("Reset"));
        assertEquals("1.00×", control("Size").getMessage().getString());
        click(widget("Cleanup"));
        assertEquals("ON", control("Remove Grounded").getMessage().getString());
    }

    @Test
    void doneSavesAndCloses() throws Exception {
        click(control("Hide Own Particles"));
        click(widget("Done"));
        assertNull(client.getScreen());
        // Done puts the draft in force and writes it; the pretty-printed JSON has a space after
        // each colon.
        assertTrue(ConfigManager.get().hideOwnTotemParticles);
        String saved = Files.readString(FabricLoader.getInstance().getConfigDir().resolve("totemtidy.json"));
        assertTrue(saved.contains("\"hideOwnTotemParticles\": true"), saved);
    }

    @Test
    void cancelClosesAtOnceOnlyWhenNothingChanged() {
        // With no change, Cancel closes at once. After a change it opens a confirm screen offering
        // Keep Editing, which keeps the draft, or Discard.
        click(widget("Cancel"));
        assertNull(client.getScreen());

        openThroughModMenu();
        click(control("Hide Own Particles"));
        click(widget("Cancel"));
        assertInstanceOf(class_410.class, client.getScreen());
        click(widget("Keep Editing"));
        assertEquals("ON", control("Hide Own Particles").getMessage().getString());
        click(widget("Cancel"));
        click(widget("Discard"));
        assertNull(client.getScreen());
        // Discarding leaves the saved settings untouched.
        assertFalse(ConfigManager.get().hideOwnTotemParticles);
    }

    @Test
    void colourPreviewStripFollowsTheDraft() {
        click(widget("Colours"));
        class_339 strip = widget("Colour preview");
        BufferedImage image = render();
        int y = strip.method_46427() + strip.method_25364() / 2;
        // With the default colours the strip shows the primary colour near its left end.
        assertEquals(0xFF47E879, image.getRGB(strip.method_46426() + 2, y));
        click(control("Fixed Mode"));
        image = render();
        // At Gradient the strip runs from the primary colour at its left end to a second colour at
        // its right end.
        assertEquals(0xFF47E879, image.getRGB(strip.method_46426() + 1, y));
        assertEquals(0xFFFFD45C, image.getRGB(strip.method_55442() - 2, y));
    }

    @Test
    void colourPickerTakesClicksDragsKeysAndHexAndOnlyUseHandsTheColourBack() {
        click(widget("Colours"));
        click(control("Primary Colour"));
        assertInstanceOf(ColorPickerScreen.class, client.getScreen());
        class_342 hex = (class_342) widget("Hex code");
        class_339 square = client.getScreen().getChildren().get(0);
        class_339 hue = client.getScreen().getChildren().get(1);
        // The square's top-right corner gives full saturation and brightness, and the hue bar's
        // left end gives hue 0, so the hex field reads FF0000.
        client.getScreen().mouseClicked(square.method_55442() - 1, square.method_46427());
        client.getScreen().mouseClicked(hue.method_46426(), hue.method_46427());
        assertEquals("FF0000", hex.method_1882());
        // A key event with its flag set steps by more: 10 degrees of hue here and 5% of saturation
        // below, against 1% of brightness for the unflagged down key.
        client.getScreen().keyPressed(new class_11908("right", true));
        assertEquals("Hue 10 degrees", hue.getMessage().getString());
        client.getScreen().mouseClicked(square.method_46426(), square.method_46427());
        // The drag runs past the square's right edge at mid-height; saturation stops at 100% and
        // brightness reads 50%.
        client.getScreen().mouseDragged(square.method_55442() + 50, square.method_46427() + square.method_25364() / 2.0);
        assertEquals("Saturation 100%, brightness 50%", square.getMessage().getString());
        client.getScreen().keyPressed(new class_11908("down", false));
        client.getScreen().keyPressed(new class_11908("left", true));
        assertEquals("Saturation 95%, brightness 49%", square.getMessage().getString());

        click(hex);
        // Six backspaces empty the six-digit hex field.
        for (int character = 0; character < 6; character++) {
            client.getScreen().keyPressed(new class_11908("backspace", false));
        }
        // Five digits are not yet a colour, so the field shows a hint and red text.
        client.getScreen().charTyped("12ab3");
        assertEquals("Enter six hex digits, such as 47E879.", hex.getTooltip().getText().getString());
        assertTrue(countPixels(render(), 0xFFFF5555) > 0, "partial hex shows in red");
        client.getScreen().charTyped("4");
        assertNull(hex.getTooltip());
        assertTrue(countPixels(render(), 0xFFE0E0E0) > 0, "valid hex shows in light grey");
        // The sixth digit gives 12AB34, which is red 18, green 171 and blue 52. Brightness is
        // 171/255, about 67%, and saturation is (171 − 18)/171, about 89%.
        assertEquals("Saturation 89%, brightness 67%", square.getMessage().getString());
        // Use returns to the settings screen and hands the colour to Primary Colour.
        click(widget("Use"));
        assertEquals("#12AB34", control("Primary Colour").getMessage().getString());

        click(control("Primary Colour"));
        client.getScreen().mouseClicked(square.method_46426(), square.method_46427());
        // A change made in the picker and then cancelled leaves the colour as it was.
        click(widget("Cancel"));
        assertEquals("#12AB34", control("Primary Colour").getMessage().getString());
    }

    @Test
    void particlePreviewAnimatesTheDraftsBurst() {
        click(widget("Colours"));
        class_437 settings = client.getScreen();
        click(widget("Preview"));
        assertInstanceOf(ParticlePreviewScreen.class, client.getScreen());
        // The preview draws particles in the draft's primary colour, both at first and after Pop
        // Again.
        assertTrue(countPixels(render(), 0xFF47E879) > 0);
        click(widget("Pop Again"));
        assertTrue(countPixels(render(), 0xFF47E879) > 0);
        click(widget("Back"));
        // Back returns to the same settings screen object, not a new one.
        assertEquals(settings, client.getScreen());
    }

    @Test
    void shareScreenCopiesPastesAndImports() {
        click(widget("Share"));
        click(widget("Copy"));
        // Copy puts the code on the clipboard and in the text field, and codes begin with TT1:.
        String code = client.field_1774.method_1460();
        assertTrue(code.startsWith("TT1:"));
        assertEquals(code, ((class_342) widget("Share code")).method_1882());

        client.field_1774.method_1455("TT1:nonsense");
        click(widget("Paste"));
        assertEquals("TT1:nonsense", ((class_342) widget("Share code")).method_1882());
        // An invalid code keeps the share screen open and shows the error in red.
        click(widget("Import"));
        assertInstanceOf(ConfigShareScreen.class, client.getScreen());
        assertTrue(countPixels(render(), 0xFFFF5555) > 0, "the error shows in red");

        TotemTidyConfig shared = ConfigManager.defaults();
        shared.hideOwnTotemParticles = true;
        client.field_1774.method_1455(ConfigShareCodec.encode(shared));
        click(widget("Paste"));
        click(widget("Import"));
        assertEquals("ON", control("Hide Own Particles").getMessage().getString());
        // A valid import changes only the draft: the row shows ON while the setting in force stays
        // off until Done.
        assertFalse(ConfigManager.get().hideOwnTotemParticles);

        click(widget("Share"));
        click(widget("Back"));
        assertInstanceOf(TotemTidyConfigScreen.class, client.getScreen());
    }

    /**
     * Checks the expected active state of the two colour buttons and the two rainbow controls.
     */
    private void assertActive(boolean primary, boolean secondary, boolean rainbow) {
        assertEquals(primary, control("Primary Colour").field_22763);
        assertEquals(secondary, control("Secondary Colour").field_22763);
        assertEquals(rainbow, control("Only While Visible").field_22763);
        assertEquals(rainbow, control("Rainbow Speed").field_22763);
    }

    /** The first widget, nested ones included, whose message is the text. */
    private class_339 widget(String message) {
        // The first match wins, and a row container comes before its own widgets; control() is the
        // way to reach a row's buttons.
        return widgets().stream().filter(widget -> widget.getMessage().getString().equals(message)).findFirst().orElseThrow(() -> new AssertionError(message));
    }

    private List<class_339> widgets() {
        List<class_339> all = new ArrayList<>();
        client.getScreen().getChildren().forEach(child -> {
            all.add(child);
            // A container is listed before the widgets it passes to method_48206, so nested
            // controls are found too.
            if (child instanceof class_9017 container) {
                container.method_48206(all::add);
            }
        });
        return all;
    }

    /** The control (index 0) or the reset button (index 1) of the option row with that label. */
    private class_339 control(String label, int index) {
        // Finds the row container whose message is the label, then takes the child at that index
        // from its method_25396 list.
        return (class_339) widgets().stream().filter(widget -> widget instanceof class_9017 && widget.getMessage().getString().equals(label))
                .map(row -> ((class_9017) row).method_25396().get(index)).findFirst().orElseThrow(() -> new AssertionError(label));
    }

    private class_339 control(String label) {
        return control(label, 0);
    }

    private void click(class_339 widget) {
        // One pixel in from the left edge at mid-height. On a slider this picks the lowest value,
        // which gives 1 ticks and 0.00× above.
        client.getScreen().mouseClicked(widget.method_46426() + 1, widget.method_46427() + widget.method_25364() / 2.0);
    }

    private BufferedImage render() {
        BufferedImage image = new BufferedImage(480, 400, BufferedImage.TYPE_INT_ARGB);
        // Draws the screen with the mouse at (-1, -1), off the image.
        client.getScreen().method_25394(new class_332(image), -1, -1, 0.0F);
        return image;
    }

    private static long countPixels(BufferedImage image, int argb) {
        // Counts exact ARGB matches over the whole 480 by 400 image.
        return Arrays.stream(image.getRGB(0, 0, 480, 400, null, 0, 480)).filter(pixel -> pixel == argb).count();
    }
}
