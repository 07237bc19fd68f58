// Stand-in for Minecraft's AbstractClientPlayer, with the Entity members the mod reads.
package net.minecraft.client.player;

import java.util.UUID;

import javax.annotation.Nullable;

public class AbstractClientPlayer {
    private final UUID uuid;
    @Nullable
    private final String team;
    private final double x;
    private final double y;
    private final double z;

    /**
     * Position and team are fixed here; a real player's change during play.
     */
    public AbstractClientPlayer(UUID uuid, @Nullable String team, double x, double y, double z) {
        this.uuid = uuid;
        this.team = team;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public UUID m_20148_() { return this.uuid; }

    public double m_20185_() { return this.x; }

    public double m_20186_() { return this.y; }

    public double m_20189_() { return this.z; }

    public boolean m_7307_(AbstractClientPlayer other) { return this.team != null && this.team.equals(other.team); }
}
