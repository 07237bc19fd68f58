/*
 * Registers ClientConfig.SPEC as this mod's CLIENT config. It hooks
 * AllyLowPassFilterHandler.onSoundEngineLoad on the mod event bus, and on the client side only
 * registers the config screen factory.
 */
package dev.solrovik.tacticalfootsteps;

import dev.solrovik.tacticalfootsteps.client.AllyLowPassFilterHandler;
import dev.solrovik.tacticalfootsteps.client.ClientConfigScreen;
import dev.solrovik.tacticalfootsteps.config.ClientConfig;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.DistExecutor;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

/** Entrypoint registrando config y pantalla de configuración. */
@Mod(TacticalFootstepsMod.MOD_ID)
public final class TacticalFootstepsMod {
    public static final String MOD_ID = "tacticalfootsteps";

    public TacticalFootstepsMod(final FMLJavaModLoadingContext context) {
        context.registerConfig(ModConfig.Type.CLIENT, ClientConfig.SPEC);
        context.getModEventBus().addListener(AllyLowPassFilterHandler::onSoundEngineLoad);
        // DistExecutor.safeRunWhenOn runs the supplier only on Dist.CLIENT, so ClientConfigScreen
        // and its Cloth Config imports are never touched on a dedicated server.
        DistExecutor.safeRunWhenOn(Dist.CLIENT, () -> ClientConfigScreen::register);
    }
}
