// Stand-in for Cloth Config's ConfigCategory: a named tab of entries.
package me.shedaniel.clothconfig2.api;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;

/**
 * ConfigCategory is an interface in Cloth Config; here it is a final class.
 */
public final class ConfigCategory {
    private final Component name;
    private final List<AbstractConfigListEntry<?>> entries = new ArrayList<>();

    ConfigCategory(Component name) {
        this.name = name;
    }

    public ConfigCategory addEntry(AbstractConfigListEntry<?> entry) {
        this.entries.add(entry);
        return this;
    }

    public Component getCategoryKey() { return this.name; }

    public List<AbstractConfigListEntry<?>> getEntries() { return this.entries; }
}
