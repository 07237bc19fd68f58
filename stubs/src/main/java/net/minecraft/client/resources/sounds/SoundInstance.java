// Stand-in for Minecraft's SoundInstance, with Forge's default getStream.
package net.minecraft.client.resources.sounds;

import java.util.concurrent.CompletableFuture;

import javax.annotation.Nullable;

import net.minecraft.client.sounds.AudioStream;
import net.minecraft.client.sounds.SoundBufferLibrary;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.client.sounds.WeighedSoundEvents;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;

/**
 * Forge's default getStream asks the buffer library for the sound's path; this stub's always
 * fails.
 */
public interface SoundInstance {
    ResourceLocation m_7904_();

    @Nullable
    WeighedSoundEvents m_6775_(SoundManager soundManager);

    Sound m_5891_();

    SoundSource m_8070_();

    boolean m_7775_();

    boolean m_7796_();

    int m_7766_();

    float m_7769_();

    float m_7783_();

    double m_7772_();

    double m_7780_();

    double m_7778_();

    Attenuation m_7438_();

    default boolean m_7784_() { return false; }

    default boolean m_7767_() { return true; }

    /** The stand-in engine has no sound files, so nothing can be streamed. */
    default CompletableFuture<AudioStream> getStream(SoundBufferLibrary soundBuffers, Sound sound, boolean looping) { return CompletableFuture.failedFuture(new UnsupportedOperationException("no sound files in the stand-in")); }

    enum Attenuation {
        NONE,
        LINEAR
    }
}
