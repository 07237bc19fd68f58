// Stand-in for Minecraft's Screen: a title and the children its init adds; draws nothing.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;

/**
 * With Forge, screen init posts ScreenEvent.Init events; nothing here posts them.
 */
public class Screen {
    private final Component title;
    private final List<GuiEventListener> children = new ArrayList<>();

    protected Screen(Component title) { this.title = title; }

    public Component getTitle() { return this.title; }

    public List<GuiEventListener> children() { return this.children; }

    public void rebuildWidgets() {
        this.children.clear();
        this.init();
    }

    protected void init() {
    }

    protected void addWidget(GuiEventListener widget) {
        this.children.add(widget);
    }
}
