// Stand-in for Minecraft's SoundSource: the sound categories the mod and the example use.
package net.minecraft.sounds;

public enum SoundSource {
    BLOCKS,
    PLAYERS
}
