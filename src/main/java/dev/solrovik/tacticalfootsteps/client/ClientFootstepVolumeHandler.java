/*
 * Intercepts every sound about to play and, for player footsteps, swaps in an
 * AdjustedFootstepSoundInstance. A sound counts as a footstep when its source is PLAYERS and
 * either its path is block.*.step, or its path starts with pf_presence. in one of the two
 * presencefootsteps namespaces. PlayerFootstepLocator then picks the likely player from the
 * sound's position. That player's relation to the local player selects the volume and range
 * multipliers from ClientConfig, whether the sound is centered and whether it carries the ally
 * flag.
 */
package dev.solrovik.tacticalfootsteps.client;

import dev.solrovik.tacticalfootsteps.TacticalFootstepsMod;
import dev.solrovik.tacticalfootsteps.config.ClientConfig;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.sound.PlaySoundEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/** Ajusta volumen y rango de pasos vanilla y de Presence Footsteps. */
@Mod.EventBusSubscriber(modid = TacticalFootstepsMod.MOD_ID, value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class ClientFootstepVolumeHandler {
    private static final String PRESENCE_FOOTSTEPS_NAMESPACE = "presencefootsteps";
    private static final String PRESENCE_FOOTSTEPS_MONO_NAMESPACE = "presencefootstepsmono";
    private static final String PRESENCE_FOOTSTEPS_PATH_PREFIX = "pf_presence.";

    private ClientFootstepVolumeHandler() {
    }

    @SubscribeEvent
    public static void onPlaySound(final PlaySoundEvent event) {
        final Minecraft minecraft = Minecraft.m_91087_();
        final LocalPlayer listener = minecraft.f_91074_;
        final ClientLevel level = minecraft.f_91073_;
        // Without a local player or level there is nothing to compare against, so the sound passes
        // through unchanged.
        if (listener == null || level == null) return;

        final SoundInstance original = event.getSound();
        if (original == null || !isSupportedPlayerFootstep(original)) return;

        final AbstractClientPlayer emitter = PlayerFootstepLocator.findEmitter(level, original);
        // If no player is close enough to the sound, the step keeps its original volume and range.
        if (emitter == null) return;

        final FootstepRelation relation = resolveRelation(listener, emitter);
        // Centering applies only to SELF and only when selfTwoDimensional is on. The ally flag is
        // true only for ALLY, so enemy and own steps never receive the low-pass filter.
        event.setSound(new AdjustedFootstepSoundInstance(
            original,
            ClientConfig.volumeMultiplier(relation),
            ClientConfig.rangeMultiplier(relation),
            minecraft.f_91063_.m_109153_().m_90583_(),
            relation == FootstepRelation.SELF && ClientConfig.selfTwoDimensional(),
            relation == FootstepRelation.ALLY
        ));
    }

    private static boolean isSupportedPlayerFootstep(final SoundInstance sound) {
        if (sound.m_8070_() != SoundSource.PLAYERS) return false;
        final ResourceLocation location = sound.m_7904_();
        return isVanillaStyleFootstep(location) || isPresenceFootstepsSound(location);
    }

    private static boolean isVanillaStyleFootstep(final ResourceLocation location) {
        final String path = location.m_135815_();
        // Example: block.stone.step matches and block.stone.break does not. The namespace is not
        // checked here, so a block.*.step path in any namespace counts.
        return path.startsWith("block.") && path.endsWith(".step");
    }

    private static boolean isPresenceFootstepsSound(final ResourceLocation location) {
        final String namespace = location.m_135827_();
        final boolean presenceNamespace = PRESENCE_FOOTSTEPS_NAMESPACE.equals(namespace)
            || PRESENCE_FOOTSTEPS_MONO_NAMESPACE.equals(namespace);
        // Both namespace and prefix must match; a pf_presence. path under any other namespace is
        // rejected.
        return presenceNamespace && location.m_135815_().startsWith(PRESENCE_FOOTSTEPS_PATH_PREFIX);
    }

    private static FootstepRelation resolveRelation(final LocalPlayer listener, final AbstractClientPlayer emitter) {
        // Matching m_20148_ values mark the local player's own step. Otherwise the listener's
        // m_7307_ check on the emitter decides between ALLY and ENEMY.
        if (listener.m_20148_().equals(emitter.m_20148_())) return FootstepRelation.SELF;
        return listener.m_7307_(emitter) ? FootstepRelation.ALLY : FootstepRelation.ENEMY;
    }
}
