// Stand-in for Minecraft's OptionsList: one widget per game option it shows.
package net.minecraft.client.gui.components;

import java.util.IdentityHashMap;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.client.OptionInstance;
import net.minecraft.client.gui.components.events.GuiEventListener;

public class OptionsList implements GuiEventListener {
    private final Map<OptionInstance<?>, AbstractWidget> widgets = new IdentityHashMap<>();

    public void addBig(OptionInstance<?> option) {
        // Stores a blank widget rather than the option's own button, as Minecraft would.
        this.widgets.put(option, new AbstractWidget() { });
    }

    @Nullable
    public AbstractWidget m_232535_(OptionInstance<?> option) { return this.widgets.get(option); }
}
