// Stand-in for Minecraft's AbstractWidget: a button or slider; f_93623_ is whether it takes input.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.components.events.GuiEventListener;

public abstract class AbstractWidget implements GuiEventListener {
    public boolean f_93623_ = true;
}
