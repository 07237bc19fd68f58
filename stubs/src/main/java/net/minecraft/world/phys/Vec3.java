// Stand-in for Minecraft's Vec3: a position.
package net.minecraft.world.phys;

public record Vec3(double x, double y, double z) {
    public double m_82531_(double otherX, double otherY, double otherZ) {
        double dx = otherX - this.x;
        double dy = otherY - this.y;
        double dz = otherZ - this.z;
        return dx * dx + dy * dy + dz * dz;
    }
}
