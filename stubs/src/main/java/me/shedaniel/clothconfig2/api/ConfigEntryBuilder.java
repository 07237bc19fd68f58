// Stand-in for Cloth Config's ConfigEntryBuilder: starts slider and toggle entries.
package me.shedaniel.clothconfig2.api;

import net.minecraft.network.chat.Component;

public final class ConfigEntryBuilder {
    public AbstractConfigListEntry<Integer> startIntSlider(Component name, int value, int min, int max) { return new AbstractConfigListEntry<>(name, value, min, max); }

    public AbstractConfigListEntry<Boolean> startBooleanToggle(Component name, boolean value) { return new AbstractConfigListEntry<>(name, value, null, null); }
}
