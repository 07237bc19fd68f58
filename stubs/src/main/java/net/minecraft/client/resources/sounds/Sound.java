// Stand-in for Minecraft's Sound: one resolved sound file's settings.
package net.minecraft.client.resources.sounds;

public class Sound {
    private final int attenuationDistance;

    public Sound(int attenuationDistance) { this.attenuationDistance = attenuationDistance; }

    public int m_119798_() { return this.attenuationDistance; }
}
