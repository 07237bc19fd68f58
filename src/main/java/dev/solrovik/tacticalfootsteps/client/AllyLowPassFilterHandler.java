/*
 * Attaches an OpenAL EFX low-pass filter to the channel of each ally footstep as its source starts
 * playing, when the ally low-pass option is on. The filter is created lazily on first need and its
 * id is cached in filterId. The unavailable flag stops further attempts after any failure, and
 * attachFailureLogged limits the attach warning to one. onSoundEngineLoad clears all three flags
 * so a reloaded engine gets a fresh filter, and both static and streaming source events go through
 * applyIfNeeded.
 */
package dev.solrovik.tacticalfootsteps.client;

import com.mojang.blaze3d.audio.Channel;
import com.mojang.logging.LogUtils;

import dev.solrovik.tacticalfootsteps.TacticalFootstepsMod;
import dev.solrovik.tacticalfootsteps.config.ClientConfig;

import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.sound.PlaySoundSourceEvent;
import net.minecraftforge.client.event.sound.PlayStreamingSourceEvent;
import net.minecraftforge.client.event.sound.SoundEngineLoadEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.lwjgl.openal.AL10;
import org.lwjgl.openal.ALC;
import org.lwjgl.openal.EXTEfx;
import org.slf4j.Logger;

/** Aplica un filtro EFX de paso bajo a pasos de aliados antes de iniciar la fuente. */
@Mod.EventBusSubscriber(modid = TacticalFootstepsMod.MOD_ID, value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.FORGE)
public final class AllyLowPassFilterHandler {
    /**
     * Fixed once the class is initialised; every filter built by ensureFilter uses this
     * high-frequency gain.
     */
    private static final float GAINHF = ClientConfig.ALLY_LOW_PASS_GAIN_HF;

    private static final Logger LOGGER = LogUtils.getLogger();

    /** Estado del filtro; se reinicia al recargar el motor de sonido. */
    private static volatile int filterId;
    /**
     * Once true, ensureFilter returns false without any OpenAL call until the next sound engine
     * load.
     */
    private static volatile boolean unavailable;
    private static volatile boolean attachFailureLogged;

    private AllyLowPassFilterHandler() {
    }

    @SubscribeEvent
    public static void onSoundEngineLoad(final SoundEngineLoadEvent event) {
        // Zero means no filter yet, so the next ally step makes ensureFilter build one in the
        // current OpenAL context.
        filterId = 0;
        unavailable = false;
        attachFailureLogged = false;
    }

    @SubscribeEvent
    public static void onPlaySoundSource(final PlaySoundSourceEvent event) {
        applyIfNeeded(event.getSound(), event.getChannel());
    }

    @SubscribeEvent
    public static void onPlayStreamingSource(final PlayStreamingSourceEvent event) {
        applyIfNeeded(event.getSound(), event.getChannel());
    }

    private static void applyIfNeeded(final SoundInstance sound, final Channel channel) {
        // The config and type checks run before ensureFilter, so OpenAL is touched only for ally
        // footsteps while the option is on.
        if (!ClientConfig.allyLowPass()
                || !(sound instanceof AdjustedFootstepSoundInstance adjustedFootstep)
                || !adjustedFootstep.isAllyFootstep()
                || !ensureFilter()) {
            return;
        }

        // Pending errors are drained first so the alGetError below reflects only this alSourcei
        // call.
        clearAlError();
        // f_83642_ is passed as the OpenAL source name. AL_DIRECT_FILTER applies the filter to the
        // source's direct path.
        AL10.alSourcei(channel.f_83642_, EXTEfx.AL_DIRECT_FILTER, filterId);
        final int error = AL10.alGetError();
        if (error != AL10.AL_NO_ERROR && !attachFailureLogged) {
            attachFailureLogged = true;
            LOGGER.warn("Could not attach ally footstep low-pass filter (OpenAL error {}).", error);
        }
    }

    private static boolean ensureFilter() {
        // A nonzero cached id means the filter already exists. After a failure, unavailable
        // prevents retrying on every footstep.
        if (filterId != 0) return true;
        if (unavailable) return false;

        try {
            if (!ALC.getCapabilities().ALC_EXT_EFX) {
                unavailable = true;
                LOGGER.warn("Ally low-pass is enabled, but the current OpenAL device does not support EFX.");
                return false;
            }

            clearAlError();
            // Sets up a LOWPASS filter with overall gain 1.0, so only frequencies above the cutoff
            // are reduced, by GAINHF.
            final int createdFilter = EXTEfx.alGenFilters();
            EXTEfx.alFilteri(createdFilter, EXTEfx.AL_FILTER_TYPE, EXTEfx.AL_FILTER_LOWPASS);
            EXTEfx.alFilterf(createdFilter, EXTEfx.AL_LOWPASS_GAIN, 1.0f);
            EXTEfx.alFilterf(createdFilter, EXTEfx.AL_LOWPASS_GAINHF, GAINHF);
            final int error = AL10.alGetError();
            // An error anywhere in the four calls discards the filter and disables the feature.
            // The id is deleted only if one was generated, since 0 is not a filter name.
            if (error != AL10.AL_NO_ERROR) {
                if (createdFilter != 0) {
                    EXTEfx.alDeleteFilters(createdFilter);
                }
                unavailable = true;
                LOGGER.warn("Could not create ally footstep low-pass filter (OpenAL error {}).", error);
                return false;
            }

            filterId = createdFilter;
            LOGGER.info("Ally footstep low-pass enabled with GAINHF={}", GAINHF);
            return true;
        } catch (final IllegalStateException exception) {
            unavailable = true;
            LOGGER.warn("Could not access the OpenAL context for ally footstep low-pass.", exception);
            return false;
        }
    }

    private static void clearAlError() {
        // OpenAL reports and clears one error per alGetError call, so it is polled until
        // AL_NO_ERROR.
        while (AL10.alGetError() != AL10.AL_NO_ERROR) {
            // Drenar errores previos para poder distinguir el resultado de la operación actual.
        }
    }
}
