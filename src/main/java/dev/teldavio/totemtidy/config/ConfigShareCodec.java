/*
 * Converts a config to and from shareable text: a fixed prefix followed by unpadded URL-safe
 * Base64 of the config's Gson JSON. Both directions run validate, so an exported code only carries
 * clamped values and an imported config always lands in range.
 */
package dev.teldavio.totemtidy.config;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

public final class ConfigShareCodec {
    private static final String PREFIX = "TT1:";
    public static final int MAX_CODE_LENGTH = 16_384;
    private static final Gson GSON = new Gson();

    private ConfigShareCodec() {
    }

    public static String encode(TotemTidyConfig config) {
        TotemTidyConfig validated = config.copy();
        validated.validate();

        String json = GSON.toJson(validated);
        String payload = Base64.getUrlEncoder()
                .withoutPadding()
                .encodeToString(json.getBytes(StandardCharsets.UTF_8));
        return PREFIX + payload;
    }

    public static TotemTidyConfig decode(String code) {
        String trimmed = code == null ? "" : code.trim();
        // Prefix and length are checked before any decoding, so foreign or oversized text fails
        // without building the payload.
        if (!trimmed.startsWith(PREFIX) || trimmed.length() > MAX_CODE_LENGTH) {
            throw new IllegalArgumentException("Not a supported Totem Tidy share code");
        }

        try {
            byte[] json = Base64.getUrlDecoder().decode(trimmed.substring(PREFIX.length()));
            TotemTidyConfig decoded = GSON.fromJson(new String(json, StandardCharsets.UTF_8), TotemTidyConfig.class);
            // Gson yields null for empty JSON, as in a code that is only the prefix.
            if (decoded == null) {
                throw new IllegalArgumentException("Share code contains no config");
            }

            decoded.validate();
            return decoded;
        } catch (IllegalArgumentException | JsonParseException exception) {
            throw new IllegalArgumentException("Invalid Totem Tidy share code", exception);
        }
    }
}
