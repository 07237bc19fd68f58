/*
 * Wraps a footstep SoundInstance and forwards every call to it, changing only a few results.
 * m_7769_ is scaled by a volume multiplier and a distance fade. When centered is set, the three
 * coordinate getters return 0.0, m_7796_ returns true and attenuation becomes NONE.
 * calculateRangeFade emulates a shorter audible range on top of the engine's linear falloff by
 * dividing a shortened linear gain by the full one at the listener's distance. The allyFootstep
 * flag is carried only so AllyLowPassFilterHandler can recognise ally steps when their source
 * starts.
 */
package dev.solrovik.tacticalfootsteps.client;

import java.util.concurrent.CompletableFuture;

import javax.annotation.Nullable;

import net.minecraft.client.resources.sounds.Sound;
import net.minecraft.client.resources.sounds.SoundInstance;
import net.minecraft.client.sounds.AudioStream;
import net.minecraft.client.sounds.SoundBufferLibrary;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.client.sounds.WeighedSoundEvents;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.phys.Vec3;

/** Sonido delegado con overrides de volumen/rango. */
final class AdjustedFootstepSoundInstance implements SoundInstance {
    private final SoundInstance original;
    private final float volumeMultiplier;
    private final float rangeMultiplier;
    /**
     * Captured once when the wrapper is built and never updated; every fade computation measures
     * distance from this fixed point.
     */
    private final Vec3 listenerPosition;
    private final boolean centered;
    private final boolean allyFootstep;

    AdjustedFootstepSoundInstance(
            final SoundInstance original,
            final float volumeMultiplier,
            final float rangeMultiplier,
            final Vec3 listenerPosition,
            final boolean centered,
            final boolean allyFootstep
    ) {
        this.original = original;
        this.volumeMultiplier = volumeMultiplier;
        this.rangeMultiplier = rangeMultiplier;
        this.listenerPosition = listenerPosition;
        this.centered = centered;
        this.allyFootstep = allyFootstep;
    }

    @Override
    public ResourceLocation m_7904_() { return this.original.m_7904_(); }

    @Override
    @Nullable
    public WeighedSoundEvents m_6775_(final SoundManager soundManager) { return this.original.m_6775_(soundManager); }

    @Override
    public Sound m_5891_() { return this.original.m_5891_(); }

    @Override
    public SoundSource m_8070_() { return this.original.m_8070_(); }

    @Override
    public boolean m_7775_() { return this.original.m_7775_(); }

    @Override
    public boolean m_7796_() { return this.centered || this.original.m_7796_(); }

    @Override
    public int m_7766_() { return this.original.m_7766_(); }

    /**
     * The result is the delegate's value times volumeMultiplier times the fade. Example: 1.0 × 0.5
     * × 0.4 gives 0.2.
     */
    @Override
    public float m_7769_() {
        final float originalVolume = this.original.m_7769_();
        return originalVolume * this.volumeMultiplier * this.calculateRangeFade(originalVolume);
    }

    @Override
    public float m_7783_() { return this.original.m_7783_(); }

    /**
     * Only the values reported to the engine are zeroed; calculateRangeFade always reads the
     * delegate's real coordinates.
     */
    @Override
    public double m_7772_() { return this.centered ? 0.0d : this.original.m_7772_(); }

    @Override
    public double m_7780_() { return this.centered ? 0.0d : this.original.m_7780_(); }

    @Override
    public double m_7778_() { return this.centered ? 0.0d : this.original.m_7778_(); }

    @Override
    public SoundInstance.Attenuation m_7438_() {
        return this.centered ? SoundInstance.Attenuation.NONE : this.original.m_7438_();
    }

    @Override
    public boolean m_7784_() { return this.original.m_7784_(); }

    @Override
    public boolean m_7767_() { return this.original.m_7767_(); }

    @Override
    public CompletableFuture<AudioStream> getStream(
            final SoundBufferLibrary soundBuffers,
            final Sound sound,
            final boolean looping
    ) {
        return this.original.getStream(soundBuffers, sound, looping);
    }

    /**
     * Read by AllyLowPassFilterHandler.applyIfNeeded to decide whether the low-pass filter is
     * attached.
     */
    boolean isAllyFootstep() {
        return this.allyFootstep;
    }

    private float calculateRangeFade(final float originalVolume) {
        // No fade applies in three cases: centered sounds, sounds whose own m_7796_ is true, and
        // any attenuation other than LINEAR. The ratio below assumes the engine's linear falloff.
        if (this.centered || this.original.m_7796_() || this.original.m_7438_() != SoundInstance.Attenuation.LINEAR) {
            return 1.0f;
        }
        // A multiplier of 1 or more never extends the range and leaves vanilla behaviour. A
        // multiplier of 0 or less silences the sound at any distance.
        if (this.rangeMultiplier >= 1.0f) {
            return 1.0f;
        }
        if (this.rangeMultiplier <= 0.0f) {
            return 0.0f;
        }

        final double distance = Math.sqrt(this.listenerPosition.m_82531_(
            this.original.m_7772_(),
            this.original.m_7780_(),
            this.original.m_7778_()
        ));

        // The base range is m_119798_ scaled by the volume only when the volume exceeds 1, never
        // shrunk by a quieter one. Example: 16 at volume 0.8 stays 16, while 16 at volume 2
        // becomes 32.
        final double vanillaRange = this.m_5891_().m_119798_() * Math.max(originalVolume, 1.0f);
        final double configuredRange = vanillaRange * this.rangeMultiplier;
        // Beyond the shortened range the fade is 0. Past this check, distance < configuredRange <
        // vanillaRange, so vanillaGain below is positive. If the base range is 0, this check
        // already returns 0.
        if (distance >= configuredRange) {
            return 0.0f;
        }

        // The shortened curve is divided by the engine's own curve, so after the engine applies
        // its falloff the net gain follows the shortened line. Example: vanillaRange 16,
        // multiplier 0.5, distance 4 gives 0.75 and 0.5, so the fade is 0.667.
        final double vanillaGain = 1.0d - distance / vanillaRange;
        final double configuredGain = 1.0d - distance / configuredRange;
        return (float) Mth.m_14008_(configuredGain / vanillaGain, 0.0d, 1.0d);
    }
}
