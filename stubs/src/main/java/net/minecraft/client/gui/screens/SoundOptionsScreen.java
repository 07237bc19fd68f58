// Stand-in for Minecraft's SoundOptionsScreen: its list shows the directional audio option.
package net.minecraft.client.gui.screens;

import net.minecraft.client.Options;
import net.minecraft.client.gui.components.OptionsList;
import net.minecraft.network.chat.Component;

public class SoundOptionsScreen extends Screen {
    private final Options options;

    public SoundOptionsScreen(Options options) {
        super(Component.m_237115_("options.sounds.title"));
        this.options = options;
    }

    @Override
    protected void init() {
        // Minecraft's screen also has volume sliders and a Done button.
        OptionsList list = new OptionsList();
        list.addBig(this.options.m_231826_());
        this.addWidget(list);
    }
}
