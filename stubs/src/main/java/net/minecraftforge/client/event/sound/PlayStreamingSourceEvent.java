// Stand-in for Forge's PlayStreamingSourceEvent: posted before a streaming sound's source starts.
package net.minecraftforge.client.event.sound;

import com.mojang.blaze3d.audio.Channel;

import net.minecraft.client.resources.sounds.SoundInstance;

public final class PlayStreamingSourceEvent extends SoundSourceEvent {
    public PlayStreamingSourceEvent(SoundInstance sound, Channel channel) {
        super(sound, channel);
    }
}
