// Stand-in for Forge's DistExecutor; this host is always the client dist.
package net.minecraftforge.fml;

import java.io.Serializable;
import java.util.function.Supplier;

import net.minecraftforge.api.distmarker.Dist;

public final class DistExecutor {
    private static final Dist CURRENT_DIST = Dist.CLIENT;

    public static void safeRunWhenOn(Dist dist, Supplier<SafeRunnable> toRun) {
        if (dist == CURRENT_DIST) toRun.get().run();
    }

    public interface SafeRunnable extends Runnable, Serializable {
    }
}
