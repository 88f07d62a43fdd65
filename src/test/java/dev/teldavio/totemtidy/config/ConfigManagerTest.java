/*
 * Tests the settings store through the file totemtidy.json in the working directory's config
 * folder. That is the same file ConfigManager reads and writes, so each test leaves its saved
 * state for the next.
 */
package dev.teldavio.totemtidy.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.loader.api.FabricLoader;

import org.junit.jupiter.api.Test;

class ConfigManagerTest {
    private static final Path FILE = FabricLoader.getInstance().getConfigDir().resolve("totemtidy.json");

    @Test
    void clientStartLoadsTheSavedSettingsValidated() throws Exception {
        Files.createDirectories(FILE.getParent());
        // The file gives no fixedColorMode, and its spread of 9.0 is above range; the asserts
        // expect validation to clamp the spread to 3.0 and to set fixedColorMode from colorMode.
        Files.writeString(FILE, "{\"colorMode\": \"GRADIENT\", \"spawnSpread\": 9.0, \"size\": 2.0}");

        // Builds and runs every client entrypoint listed in the fabric.mod.json files on the class
        // path, as a start does; the asserts rely on one of them loading the file.
        FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);

        assertEquals(ColorMode.GRADIENT, ConfigManager.get().colorMode);
        assertEquals(ColorMode.GRADIENT, ConfigManager.get().fixedColorMode);
        assertEquals(3.0F, ConfigManager.get().spawnSpread);
        assertEquals(2.0F, ConfigManager.get().size);
    }

    @Test
    void savedSettingsHoldAfterLoadAndAMalformedFileGivesTheDefaults() throws Exception {
        TotemTidyConfig saved = ConfigManager.defaults();
        saved.particleCap = 600;
        saved.removeGroundedParticles = false;
        ConfigManager.save(saved);
        // save validates a copy, so 600 is clamped to 512 in the settings in force while the
        // caller's object keeps 600.
        assertEquals(512, ConfigManager.get().particleCap);
        assertEquals(600, saved.particleCap);

        ConfigManager.load();
        assertEquals(512, ConfigManager.get().particleCap);
        assertEquals(false, ConfigManager.get().removeGroundedParticles);

        // Three cases: cut-off JSON, a literal null (which load turns into a parse error itself)
        // and a string where a number belongs; each must leave the defaults in force.
        for (String malformed : new String[] {"{\"size\": ", "null", "{\"particleCap\": \"many\"}"}) {
            Files.writeString(FILE, malformed);
            ConfigManager.load();
            assertTrue(ConfigManager.get().hasSameSettings(ConfigManager.defaults()), malformed);
        }
        // Each defaults() call builds a new object, so editing one cannot change another.
        assertNotSame(ConfigManager.defaults(), ConfigManager.defaults());
    }
}
