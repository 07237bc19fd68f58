// Stand-in for Forge's SoundSourceEvent: a sound about to start on an OpenAL channel.
package net.minecraftforge.client.event.sound;

import com.mojang.blaze3d.audio.Channel;

import net.minecraft.client.resources.sounds.SoundInstance;

public abstract class SoundSourceEvent {
    private final SoundInstance sound;
    private final Channel channel;

    protected SoundSourceEvent(SoundInstance sound, Channel channel) {
        this.sound = sound;
        this.channel = channel;
    }

    public SoundInstance getSound() { return this.sound; }

    public Channel getChannel() { return this.channel; }
}
