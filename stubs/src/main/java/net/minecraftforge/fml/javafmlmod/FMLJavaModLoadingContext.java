// Stand-in for Forge's FMLJavaModLoadingContext: binds a registered config spec to its file.
package net.minecraftforge.fml.javafmlmod;

import java.nio.file.Path;
import java.util.Locale;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.config.ModConfig;

public final class FMLJavaModLoadingContext {
    private final String modId;
    private final Path configDir;
    private final IEventBus modEventBus = new IEventBus();

    public FMLJavaModLoadingContext(String modId, Path gameDir) {
        this.modId = modId;
        this.configDir = gameDir.resolve("config");
    }

    public IEventBus getModEventBus() { return this.modEventBus; }

    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) {
        // Forge reads the file at a later loading stage; here registration reads it immediately.
        spec.bind(this.configDir.resolve(this.modId + "-" + type.name().toLowerCase(Locale.ROOT) + ".toml"));
    }
}
