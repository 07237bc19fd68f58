// Stand-in for Forge's PlaySoundSourceEvent: posted before a buffered sound's source starts.
package net.minecraftforge.client.event.sound;

import com.mojang.blaze3d.audio.Channel;

import net.minecraft.client.resources.sounds.SoundInstance;

public final class PlaySoundSourceEvent extends SoundSourceEvent {
    public PlaySoundSourceEvent(SoundInstance sound, Channel channel) {
        super(sound, channel);
    }
}
