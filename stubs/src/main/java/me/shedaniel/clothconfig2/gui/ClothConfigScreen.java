// Stand-in for Cloth Config's config screen: holds the categories; saving runs every entry's
// save consumer, then the saving runnable.
package me.shedaniel.clothconfig2.gui;

import java.util.List;

import me.shedaniel.clothconfig2.api.ConfigCategory;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;

public class ClothConfigScreen extends Screen {
    private final Screen parent;
    private final List<ConfigCategory> categories;
    private final Runnable savingRunnable;

    public ClothConfigScreen(Component title, Screen parent, List<ConfigCategory> categories, Runnable savingRunnable) {
        super(title);
        this.parent = parent;
        this.categories = categories;
        this.savingRunnable = savingRunnable;
    }

    public List<ConfigCategory> getCategories() { return this.categories; }

    /**
     * Returns the parent for the caller to show, where Cloth Config's screen switches to it
     * itself.
     */
    public Screen saveAndClose() {
        this.categories.forEach(category -> category.getEntries().forEach(entry -> entry.save()));
        this.savingRunnable.run();
        return this.parent;
    }
}
