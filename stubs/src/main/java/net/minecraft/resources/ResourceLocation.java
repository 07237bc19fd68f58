// Stand-in for Minecraft's ResourceLocation: "namespace:path", namespace minecraft when left out.
package net.minecraft.resources;

/**
 * Lacks Minecraft's equals and hashCode; same-text locations are not equal.
 */
public final class ResourceLocation {
    private final String namespace;
    private final String path;

    public ResourceLocation(String location) {
        int colon = location.indexOf(':');
        this.namespace = colon < 0 ? "minecraft" : location.substring(0, colon);
        this.path = location.substring(colon + 1);
    }

    public String m_135815_() { return this.path; }

    public String m_135827_() { return this.namespace; }

    @Override
    public String toString() { return this.namespace + ":" + this.path; }
}
