// Stand-in for Forge's FMLClientSetupEvent: work enqueued here runs on the main thread after setup.
package net.minecraftforge.fml.event.lifecycle;

import java.util.ArrayList;
import java.util.List;

public final class FMLClientSetupEvent {
    private final List<Runnable> work = new ArrayList<>();

    public void enqueueWork(Runnable runnable) {
        this.work.add(runnable);
    }

    public void runEnqueuedWork() {
        this.work.forEach(Runnable::run);
    }
}
