// Stand-in for Minecraft's SoundManager, a type the mod names.
package net.minecraft.client.sounds;

public class SoundManager {
}
