// Stand-in for Minecraft's LocalPlayer: the player this client controls.
package net.minecraft.client.player;

import java.util.UUID;

import javax.annotation.Nullable;

public class LocalPlayer extends AbstractClientPlayer {
    public LocalPlayer(UUID uuid, @Nullable String team, double x, double y, double z) {
        super(uuid, team, x, y, z);
    }
}
