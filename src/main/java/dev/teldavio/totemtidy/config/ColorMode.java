/*
 * Particle coloring modes, each paired with the translation key for its display name;
 * TotemTidyConfig.validate treats only FLAT and GRADIENT as fixed modes and the rest as rainbow
 * variants.
 */
package dev.teldavio.totemtidy.config;

public enum ColorMode {
    FLAT("totemtidy.mode.flat"),
    GRADIENT("totemtidy.mode.gradient"),
    RAINBOW_BURST("totemtidy.mode.rainbow_burst"),
    RAINBOW_BURST_LIVE("totemtidy.mode.rainbow_burst_live"),
    RAINBOW_PARTICLE("totemtidy.mode.rainbow_particle"),
    RAINBOW_SYNC_LIVE("totemtidy.mode.rainbow_sync_live"),
    RAINBOW_LIVE("totemtidy.mode.rainbow_live");

    private final String translationKey;

    ColorMode(String translationKey) {
        this.translationKey = translationKey;
    }

    public String translationKey() {
        return translationKey;
    }
}
