// Stand-in for Minecraft's AudioStream, a type the mod names.
package net.minecraft.client.sounds;

public interface AudioStream {
}
