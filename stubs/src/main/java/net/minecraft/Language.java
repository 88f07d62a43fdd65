// Stand-in for Minecraft's language: the en_us.json of the game and of every mod on the class path.
package net.minecraft;

import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.IllegalFormatException;
import java.util.Map;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Reads only the en_us.json files that the system class loader finds, first for minecraft and then
 * for each Fabric mod id, with later files overwriting shared keys; the game also applies the
 * chosen language and resource packs.
 */
final class Language {
    private static Map<String, String> translations;

    private Language() {
    }

    static String translate(String key, Object... args) {
        String template = translations().getOrDefault(key, key);
        try {
            return String.format(template, args);
        } catch (IllegalFormatException exception) {
            return template;
        }
    }

    private static synchronized Map<String, String> translations() {
        if (translations == null) {
            translations = new HashMap<>();
            load("minecraft");
            FabricLoader.getInstance().getModIds().forEach(Language::load);
        }
        return translations;
    }

    private static void load(String namespace) {
        try (InputStream in = ClassLoader.getSystemResourceAsStream("assets/" + namespace + "/lang/en_us.json")) {
            if (in != null) {
                JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject()
                        .entrySet().forEach(entry -> translations.put(entry.getKey(), entry.getValue().getAsString()));
            }
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
    }
}
