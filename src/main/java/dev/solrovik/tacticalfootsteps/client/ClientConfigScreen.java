/*
 * Builds a Cloth Config screen for the client options and registers it as Forge's config screen
 * factory for this mod. register is called from the mod constructor on the client. The factory
 * then calls create each time the screen opens, so the entries start from the current ClientConfig
 * values. Multiplier settings appear as integer sliders from 0 to 100 and are converted back on
 * save, while the two toggles write booleans directly. Each entry's save consumer sets its config
 * value, and ClientConfig::save is the saving step for the whole screen.
 */
package dev.solrovik.tacticalfootsteps.client;

import dev.solrovik.tacticalfootsteps.config.ClientConfig;

import me.shedaniel.clothconfig2.api.ConfigBuilder;
import me.shedaniel.clothconfig2.api.ConfigCategory;
import me.shedaniel.clothconfig2.api.ConfigEntryBuilder;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraftforge.client.ConfigScreenHandler;
import net.minecraftforge.fml.ModLoadingContext;

/** Pantalla de configuración de Cloth Config registrada en Forge. */
public final class ClientConfigScreen {
    private ClientConfigScreen() {
    }

    public static void register() {
        // The factory ignores the minecraft argument and passes parent on, so closing the built
        // screen returns to it.
        ModLoadingContext.get().registerExtensionPoint(
            ConfigScreenHandler.ConfigScreenFactory.class,
            () -> new ConfigScreenHandler.ConfigScreenFactory((minecraft, parent) -> create(parent))
        );
    }

    private static Screen create(final Screen parent) {
        final ConfigBuilder builder = ConfigBuilder.create()
            .setParentScreen(parent)
            .setTitle(Component.m_237115_("config.tacticalfootsteps.title"));
        final ConfigEntryBuilder entries = builder.entryBuilder();
        // Four categories are created; their creation order is the order in which Cloth Config
        // shows them.
        final ConfigCategory volume = builder.getOrCreateCategory(Component.m_237115_("config.tacticalfootsteps.category.volume"));
        final ConfigCategory range = builder.getOrCreateCategory(Component.m_237115_("config.tacticalfootsteps.category.range"));
        final ConfigCategory self = builder.getOrCreateCategory(Component.m_237115_("config.tacticalfootsteps.category.self"));
        final ConfigCategory filters = builder.getOrCreateCategory(Component.m_237115_("config.tacticalfootsteps.category.filters"));

        // Each slider starts from the stored multiplier shown as a rounded percent, and its
        // default goes through the same conversion. Saving a stored 0.333 untouched therefore
        // writes back 0.33.
        volume.addEntry(entries.startIntSlider(
                Component.m_237115_("config.tacticalfootsteps.self_volume"),
                toPercent(ClientConfig.SELF_VOLUME.get()), 0, 100)
            .setDefaultValue(toPercent(ClientConfig.DEFAULT_SELF_VOLUME))
            .setSaveConsumer(value -> ClientConfig.SELF_VOLUME.set(toMultiplier(value)))
            .build());

        volume.addEntry(entries.startIntSlider(
                Component.m_237115_("config.tacticalfootsteps.ally_volume"),
                toPercent(ClientConfig.ALLY_VOLUME.get()), 0, 100)
            .setDefaultValue(toPercent(ClientConfig.DEFAULT_ALLY_VOLUME))
            .setSaveConsumer(value -> ClientConfig.ALLY_VOLUME.set(toMultiplier(value)))
            .build());

        volume.addEntry(entries.startIntSlider(
                Component.m_237115_("config.tacticalfootsteps.enemy_volume"),
                toPercent(ClientConfig.ENEMY_VOLUME.get()), 0, 100)
            .setDefaultValue(toPercent(ClientConfig.DEFAULT_ENEMY_VOLUME))
            .setSaveConsumer(value -> ClientConfig.ENEMY_VOLUME.set(toMultiplier(value)))
            .build());

        // Range sliders carry an extra tooltip but otherwise follow the same percent-to-multiplier
        // conversion as the volume sliders.
        range.addEntry(entries.startIntSlider(
                Component.m_237115_("config.tacticalfootsteps.ally_range"),
                toPercent(ClientConfig.ALLY_RANGE.get()), 0, 100)
            .setDefaultValue(toPercent(ClientConfig.DEFAULT_ALLY_RANGE))
            .setTooltip(Component.m_237115_("config.tacticalfootsteps.ally_range.tooltip"))
            .setSaveConsumer(value -> ClientConfig.ALLY_RANGE.set(toMultiplier(value)))
            .build());

        range.addEntry(entries.startIntSlider(
                Component.m_237115_("config.tacticalfootsteps.enemy_range"),
                toPercent(ClientConfig.ENEMY_RANGE.get()), 0, 100)
            .setDefaultValue(toPercent(ClientConfig.DEFAULT_ENEMY_RANGE))
            .setTooltip(Component.m_237115_("config.tacticalfootsteps.enemy_range.tooltip"))
            .setSaveConsumer(value -> ClientConfig.ENEMY_RANGE.set(toMultiplier(value)))
            .build());

        // Booleans need no conversion, so the config value's own set method is used directly as
        // the save consumer.
        self.addEntry(entries.startBooleanToggle(
                Component.m_237115_("config.tacticalfootsteps.self_2d"),
                ClientConfig.SELF_TWO_DIMENSIONAL.get())
            .setDefaultValue(ClientConfig.DEFAULT_SELF_TWO_DIMENSIONAL)
            .setTooltip(Component.m_237115_("config.tacticalfootsteps.self_2d.tooltip"))
            .setSaveConsumer(ClientConfig.SELF_TWO_DIMENSIONAL::set)
            .build());

        filters.addEntry(entries.startBooleanToggle(
                Component.m_237115_("config.tacticalfootsteps.ally_low_pass"),
                ClientConfig.ALLY_LOW_PASS.get())
            .setDefaultValue(ClientConfig.DEFAULT_ALLY_LOW_PASS)
            .setTooltip(Component.m_237115_("config.tacticalfootsteps.ally_low_pass.tooltip"))
            .setSaveConsumer(ClientConfig.ALLY_LOW_PASS::set)
            .build());

        // Runs when the user saves the screen, after the per-entry consumers have set their
        // values.
        builder.setSavingRunnable(ClientConfig::save);
        return builder.build();
    }

    /**
     * Rounds to the nearest whole percent. Example: 0.125 × 100 = 12.5, which Math.round turns
     * into 13.
     */
    private static int toPercent(final double multiplier) {
        return (int) Math.round(multiplier * 100.0d);
    }

    /**
     * Inverse of toPercent: 40 becomes 0.4. The sliders' 0 to 100 bounds keep the stored
     * multipliers within 0.0 to 1.0.
     */
    private static double toMultiplier(final int percent) {
        return percent / 100.0d;
    }
}
