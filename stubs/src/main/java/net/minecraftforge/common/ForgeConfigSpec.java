// Stand-in for Forge's ForgeConfigSpec: typed values kept in a TOML file through night-config.
package net.minecraftforge.common;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public final class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;
    private CommentedFileConfig config;
    private long loaded;

    private ForgeConfigSpec(List<ConfigValue<?>> values) { this.values = values; }

    public void bind(java.nio.file.Path file) {
        file.getParent().toFile().mkdirs();
        this.config = CommentedFileConfig.builder(file).sync().preserveInsertionOrder().build();
        this.config.load();
        for (ConfigValue<?> value : this.values) {
            if (!this.config.contains(value.path)) this.config.set(value.path, value.defaultValue);
            // Forge also adds range limits to the comment; this writes the bare text.
            this.config.setComment(value.path, " " + value.comment);
        }
        this.save();
    }

    public void save() {
        this.config.save();
        this.loaded = this.modified();
    }

    /** The values, read again when the file changed on disk. */
    private CommentedFileConfig config() {
        // Forge caches values and reloads them through a file watcher; here each read compares the
        // file's modified time.
        long modified = this.modified();
        if (modified != this.loaded) {
            this.config.load();
            this.loaded = modified;
        }
        return this.config;
    }

    private long modified() { return this.config.getNioPath().toFile().lastModified(); }

    public static final class Builder {
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String section;
        private String comment;

        public Builder push(String name) {
            // Forge nests a level per push and pop drops one; here push replaces the single
            // section and pop clears it.
            this.section = name;
            return this;
        }

        public Builder pop() {
            this.section = null;
            return this;
        }

        public Builder comment(String comment) {
            // Forge clears the comment after each define; here it carries over until replaced.
            this.comment = comment;
            return this;
        }

        public DoubleValue defineInRange(String key, double defaultValue, double min, double max) {
            return this.add(new DoubleValue(List.of(this.section, key), defaultValue, this.comment, min, max));
        }

        public BooleanValue define(String key, boolean defaultValue) {
            return this.add(new BooleanValue(List.of(this.section, key), defaultValue, this.comment));
        }

        private <V extends ConfigValue<?>> V add(V value) {
            this.values.add(value);
            return value;
        }

        public ForgeConfigSpec build() {
            ForgeConfigSpec spec = new ForgeConfigSpec(List.copyOf(this.values));
            this.values.forEach(value -> value.spec = spec);
            return spec;
        }
    }

    /** A value that is missing from the file, of the wrong type or out of range reads as its default. */
    public static class ConfigValue<T> {
        private final List<String> path;
        private final T defaultValue;
        private final String comment;
        private final Function<Object, T> reader;
        private ForgeConfigSpec spec;

        ConfigValue(List<String> path, T defaultValue, String comment, Function<Object, T> reader) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.comment = comment;
            this.reader = reader;
        }

        public T get() {
            T value = this.reader.apply(this.spec.config().get(this.path));
            return value == null ? this.defaultValue : value;
        }

        public void set(T value) {
            this.spec.config().set(this.path, value);
        }
    }

    public static final class DoubleValue extends ConfigValue<Double> {
        DoubleValue(List<String> path, double defaultValue, String comment, double min, double max) {
            super(path, defaultValue, comment, raw -> raw instanceof Number number
                && number.doubleValue() >= min && number.doubleValue() <= max ? number.doubleValue() : null);
        }
    }

    public static final class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(List<String> path, boolean defaultValue, String comment) {
            super(path, defaultValue, comment, raw -> raw instanceof Boolean bool ? bool : null);
        }
    }
}
