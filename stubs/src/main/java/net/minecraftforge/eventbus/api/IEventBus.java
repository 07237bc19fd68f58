// Stand-in for Forge's IEventBus: the mod bus, which the host posts to.
package net.minecraftforge.eventbus.api;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public final class IEventBus {
    private final List<Consumer<Object>> listeners = new ArrayList<>();

    @SuppressWarnings("unchecked")
    public <T> void addListener(Consumer<T> listener) {
        this.listeners.add((Consumer<Object>) listener);
    }

    public void post(Object event) {
        for (Consumer<Object> listener : this.listeners) {
            try {
                listener.accept(event);
            } catch (ClassCastException otherEvent) {
                // a listener of another event
            }
        }
    }
}
