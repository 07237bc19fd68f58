// Stand-in for Minecraft's client game object: only what the mod reads, set up by the host.
package net.minecraft.client;

import java.io.IOException;
import java.nio.file.Path;

import javax.annotation.Nullable;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.renderer.GameRenderer;

public class Minecraft {
    private static Minecraft instance;
    public final Options f_91066_;
    public final GameRenderer f_91063_ = new GameRenderer();
    @Nullable
    public LocalPlayer f_91074_;
    @Nullable
    public ClientLevel f_91073_;

    public Minecraft(Path gameDirectory) throws IOException {
        this.f_91066_ = new Options(gameDirectory);
        instance = this;
    }

    public static Minecraft m_91087_() { return instance; }
}
