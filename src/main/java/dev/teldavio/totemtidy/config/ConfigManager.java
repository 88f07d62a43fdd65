package dev.teldavio.totemtidy.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import dev.teldavio.totemtidy.TotemTidyClient;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Keeps the settings in force and stores them as totemtidy.json in the loader's config directory.
 */
public final class ConfigManager {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Read for every particle on every tick, so it is a plain field swapped whole by load and save.
     */
    private static volatile TotemTidyConfig config = new TotemTidyConfig();

    private ConfigManager() {
    }

    /**
     * A missing, unreadable or malformed file leaves the defaults; the last two are logged.
     */
    public static void load() {
        TotemTidyConfig loaded = defaults();
        Path path = path();
        if (Files.exists(path)) {
            try (Reader reader = Files.newBufferedReader(path)) {
                TotemTidyConfig read = GSON.fromJson(reader, TotemTidyConfig.class);
                if (read == null) {
                    throw new JsonParseException("The file holds no config");
                }
                read.validate();
                loaded = read;
            } catch (IOException | JsonParseException exception) {
                TotemTidyClient.LOGGER.warn("Could not read {}, using the defaults", path, exception);
            }
        }
        config = loaded;
    }

    public static TotemTidyConfig get() {
        return config;
    }

    public static TotemTidyConfig defaults() {
        return new TotemTidyConfig();
    }

    /**
     * A validated copy is in force at once, even when writing the file fails.
     */
    public static void save(TotemTidyConfig newConfig) {
        TotemTidyConfig validated = newConfig.copy();
        validated.validate();
        config = validated;

        Path path = path();
        try {
            Files.createDirectories(path.getParent());
            Files.writeString(path, GSON.toJson(validated));
        } catch (IOException exception) {
            TotemTidyClient.LOGGER.error("Could not save {}", path, exception);
        }
    }

    private static Path path() {
        return FabricLoader.getInstance().getConfigDir().resolve(TotemTidyClient.MOD_ID + ".json");
    }
}
