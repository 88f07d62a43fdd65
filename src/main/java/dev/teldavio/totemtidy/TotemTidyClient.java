/*
 * Fabric client entry point that holds the mod id and a logger named after it, and calls
 * ConfigManager.load when the client initializes.
 */
package dev.teldavio.totemtidy;

import dev.teldavio.totemtidy.config.ConfigManager;

import net.fabricmc.api.ClientModInitializer;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class TotemTidyClient implements ClientModInitializer {
    public static final String MOD_ID = "totemtidy";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    @Override
    public void onInitializeClient() {
        ConfigManager.load();
    }
}
