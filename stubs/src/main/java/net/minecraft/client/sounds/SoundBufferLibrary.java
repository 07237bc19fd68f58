// Stand-in for Minecraft's SoundBufferLibrary, a type the mod names.
package net.minecraft.client.sounds;

public class SoundBufferLibrary {
}
