// Stand-in for Minecraft's Camera: the listener's position, placed by the host.
package net.minecraft.client;

import net.minecraft.world.phys.Vec3;

public class Camera {
    private Vec3 position = new Vec3(0.0d, 0.0d, 0.0d);

    public Vec3 m_90583_() { return this.position; }

    public void setPosition(Vec3 position) { this.position = position; }
}
