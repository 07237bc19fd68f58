// Stand-in for Forge's PlaySoundEvent: listeners may replace the sound before the engine plays it.
package net.minecraftforge.client.event.sound;

import javax.annotation.Nullable;

import net.minecraft.client.resources.sounds.SoundInstance;

public final class PlaySoundEvent {
    @Nullable
    private SoundInstance sound;

    public PlaySoundEvent(SoundInstance sound) { this.sound = sound; }

    @Nullable
    public SoundInstance getSound() { return this.sound; }

    public void setSound(@Nullable SoundInstance sound) { this.sound = sound; }
}
