// Stand-in for Cloth Config's slider and toggle entries, each also its own field builder.
package me.shedaniel.clothconfig2.api;

import java.util.function.Consumer;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;

/**
 * Cloth Config makes this class abstract and uses separate builder classes; here one class is
 * both.
 */
public class AbstractConfigListEntry<T> {
    private final Component fieldName;
    @Nullable
    private final Integer min;
    @Nullable
    private final Integer max;
    private T value;
    private T defaultValue;
    @Nullable
    private Component tooltip;
    private Consumer<T> saveConsumer = value -> { };

    AbstractConfigListEntry(Component fieldName, T value, @Nullable Integer min, @Nullable Integer max) {
        this.fieldName = fieldName;
        this.value = value;
        this.defaultValue = value;
        this.min = min;
        this.max = max;
    }

    public AbstractConfigListEntry<T> setDefaultValue(T defaultValue) {
        this.defaultValue = defaultValue;
        return this;
    }

    public AbstractConfigListEntry<T> setTooltip(Component tooltip) {
        this.tooltip = tooltip;
        return this;
    }

    public AbstractConfigListEntry<T> setSaveConsumer(Consumer<T> saveConsumer) {
        this.saveConsumer = saveConsumer;
        return this;
    }

    /**
     * Returns the same object, whereas Cloth Config's builders create a new entry.
     */
    public AbstractConfigListEntry<T> build() { return this; }

    public Component getFieldName() { return this.fieldName; }

    @Nullable
    public Component getTooltip() { return this.tooltip; }

    public T getValue() { return this.value; }

    /** As a player sets it: a slider cannot leave its bounds. */
    @SuppressWarnings("unchecked")
    public void setValue(Object value) {
        this.value = (T) (this.min == null ? value : Math.max(this.min, Math.min(this.max, (Integer) value)));
    }

    public void save() {
        this.saveConsumer.accept(this.value);
    }

    @Override
    public String toString() {
        return this.fieldName + " = " + this.value + " (default " + this.defaultValue
            + (this.min == null ? "" : ", " + this.min + ".." + this.max) + (this.tooltip == null ? "" : ", tooltip " + this.tooltip) + ")";
    }
}
