// Stand-in for Minecraft's Channel: one OpenAL source, f_83642_ public as the mod's AT makes it.
package com.mojang.blaze3d.audio;

public class Channel {
    public final int f_83642_;

    public Channel(int source) { this.f_83642_ = source; }
}
