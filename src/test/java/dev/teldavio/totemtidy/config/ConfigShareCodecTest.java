/*
 * Checks that a share code round-trips the settings with validation applied, and that decode
 * refuses anything that is not a well-formed code.
 */
package dev.teldavio.totemtidy.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import org.junit.jupiter.api.Test;

class ConfigShareCodecTest {
    @Test
    void codeCarriesTheSettingsWithOutOfRangeValuesClamped() {
        TotemTidyConfig config = new TotemTidyConfig();
        config.colorMode = ColorMode.RAINBOW_LIVE;
        config.primaryColor = 0xFF123456;
        config.size = 5.0F;
        config.particleCap = -4;
        config.hideOwnTotemParticles = true;

        // The padding and newline around the code show that decode trims whitespace.
        TotemTidyConfig decoded = ConfigShareCodec.decode("  " + ConfigShareCodec.encode(config) + "\n");

        assertEquals(5.0F, config.size, "the caller's config is left as it was");
        config.validate();
        // The decoded config equals the original only once that is validated too. So decode clamps
        // size 5.0 to 3.0 and the negative cap, and it drops the alpha byte of 0xFF123456, giving
        // 0x123456.
        assertTrue(decoded.hasSameSettings(config));
        assertEquals(3.0F, decoded.size);
        assertEquals(0x123456, decoded.primaryColor);
    }

    @Test
    void refusesCodesThatAreNotShareCodes() {
        String tooLong = "TT1:" + "A".repeat(16_384);
        // Each input must throw IllegalArgumentException: null, empty, the unknown prefix TT2, a
        // body over the length limit, non-Base64 characters, Base64 of broken JSON and Base64 of
        // null.
        for (String code : new String[] {null, "", "TT2:e30", tooLong, "TT1:***", "TT1:" + base64("{not json"), "TT1:" + base64("null")}) {
            assertThrows(IllegalArgumentException.class, () -> ConfigShareCodec.decode(code), String.valueOf(code));
        }
    }

    private static String base64(String json) {
        // URL-safe Base64 without padding, the alphabet the test builds codes in.
        return Base64.getUrlEncoder().withoutPadding().encodeToString(json.getBytes(StandardCharsets.UTF_8));
    }
}
