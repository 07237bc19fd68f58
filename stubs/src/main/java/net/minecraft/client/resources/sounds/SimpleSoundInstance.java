// Stand-in for Minecraft's SimpleSoundInstance: a sound played once at a place.
package net.minecraft.client.resources.sounds;

import net.minecraft.client.sounds.SoundManager;
import net.minecraft.client.sounds.WeighedSoundEvents;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;

public record SimpleSoundInstance(ResourceLocation m_7904_, SoundSource m_8070_, float m_7769_, SoundInstance.Attenuation m_7438_,
        double m_7772_, double m_7780_, double m_7778_, boolean m_7796_) implements SoundInstance {
    /** No sounds.json here: every sound resolves with the default 16 blocks of attenuation distance. */
    @Override
    public WeighedSoundEvents m_6775_(SoundManager soundManager) { return new WeighedSoundEvents(); }

    @Override
    public Sound m_5891_() { return new Sound(16); }

    @Override
    public boolean m_7775_() { return false; }

    @Override
    public int m_7766_() { return 0; }

    @Override
    public float m_7783_() { return 1.0f; }
}
