// Stand-in for Minecraft's WeighedSoundEvents, a type the mod names.
package net.minecraft.client.sounds;

public class WeighedSoundEvents {
}
