// Stand-in for Forge's SoundEngineLoadEvent: posted on the mod bus each time the sound engine (re)loads.
package net.minecraftforge.client.event.sound;

public final class SoundEngineLoadEvent {
}
