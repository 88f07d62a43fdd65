/*
 * Mod Menu integration that supplies the TotemTidyConfigScreen constructor as the factory Mod Menu
 * uses to open this mod's settings.
 */
package dev.teldavio.totemtidy.compat;

import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

import dev.teldavio.totemtidy.gui.TotemTidyConfigScreen;

public final class TotemTidyModMenu implements ModMenuApi {
    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        return TotemTidyConfigScreen::new;
    }
}
