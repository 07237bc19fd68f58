/*
 * Keeps the option reached through options.m_231826_() switched on. It is forced true during
 * client setup and again whenever the sound options screen opens, and options are written only
 * when the value actually changes. On that screen the widget bound to the option also gets
 * f_93623_ set to false. Setup listens on the mod bus and the screen hook on the Forge bus, which
 * is why the screen hook sits in a separate nested subscriber class.
 */
package dev.solrovik.tacticalfootsteps.client;

import dev.solrovik.tacticalfootsteps.TacticalFootstepsMod;

import net.minecraft.client.Minecraft;
import net.minecraft.client.Options;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.OptionsList;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.client.gui.screens.SoundOptionsScreen;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

/** Mantiene activo el audio direccional y bloquea su botón en las opciones de sonido. */
@Mod.EventBusSubscriber(modid = TacticalFootstepsMod.MOD_ID, value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public final class DirectionalAudioEnforcer {
    private DirectionalAudioEnforcer() {
    }

    @SubscribeEvent
    public static void onClientSetup(final FMLClientSetupEvent event) {
        // enqueueWork defers forceEnabled to the main thread after parallel setup, instead of
        // running it on a setup worker.
        event.enqueueWork(DirectionalAudioEnforcer::forceEnabled);
    }

    private static void forceEnabled() {
        final Minecraft minecraft = Minecraft.m_91087_();
        final Options options = minecraft.f_91066_;
        // m_231514_ and m_92169_ run only when the value is false, so repeated screen openings do
        // not rewrite options.
        if (!options.m_231826_().m_231551_()) {
            options.m_231826_().m_231514_(true);
            options.m_92169_();
        }
    }

    @Mod.EventBusSubscriber(modid = TacticalFootstepsMod.MOD_ID, value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
    public static final class SoundOptionsLock {
        private SoundOptionsLock() {
        }

        @SubscribeEvent
        public static void onScreenInit(final ScreenEvent.Init.Post event) {
            if (!(event.getScreen() instanceof SoundOptionsScreen)) return;

            // Reapplied here in case the value changed since setup, so the widget reflects true
            // before it is altered.
            forceEnabled();
            final Options options = Minecraft.m_91087_().f_91066_;
            // Only the first OptionsList holding a widget for this option is changed; the method
            // returns right after it.
            for (final GuiEventListener listener : event.getListenersList()) {
                if (!(listener instanceof OptionsList optionsList)) continue;
                final AbstractWidget directionalAudio = optionsList.m_232535_(options.m_231826_());
                if (directionalAudio != null) {
                    directionalAudio.f_93623_ = false;
                    return;
                }
            }
        }
    }
}
