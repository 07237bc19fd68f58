// Stand-in for Minecraft's Component: a translatable text, shown as its key (no language loaded).
package net.minecraft.network.chat;

public record Component(String key) {
    public static Component m_237115_(String key) { return new Component(key); }

    @Override
    public String toString() { return this.key; }
}
