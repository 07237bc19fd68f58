// Stand-in for Forge's ScreenEvent: Init.Post is posted after a screen's init, with its children.
package net.minecraftforge.client.event;

import java.util.List;

import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.Screen;

public final class ScreenEvent {
    public static final class Init {
        public record Post(Screen getScreen, List<GuiEventListener> getListenersList) {
        }
    }
}
