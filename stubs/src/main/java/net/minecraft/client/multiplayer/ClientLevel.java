// Stand-in for Minecraft's ClientLevel: the players the client knows of.
package net.minecraft.client.multiplayer;

import java.util.List;

import net.minecraft.client.player.AbstractClientPlayer;

public class ClientLevel {
    private final List<AbstractClientPlayer> players;

    public ClientLevel(List<AbstractClientPlayer> players) { this.players = players; }

    public List<AbstractClientPlayer> m_6907_() { return this.players; }
}
