/*
 * Checks the client config end to end. Loading the mod writes defaults to the TOML file, edits
 * made to the file are then read back, invalid entries fall back to their defaults, and the Cloth
 * Config screen shows fractions as whole percentages and saves back to the file. Each test gets a
 * fresh temporary game directory and constructs a new host, which loads the mod and its config.
 */
package dev.solrovik.tacticalfootsteps.client;

import static dev.solrovik.tacticalfootsteps.client.FootstepRelation.*;
import static dev.solrovik.tacticalfootsteps.config.ClientConfig.*;
import static org.junit.jupiter.api.Assertions.*;

import example.FootstepsExample;
import java.nio.file.*;
import java.util.*;
import me.shedaniel.clothconfig2.api.*;
import me.shedaniel.clothconfig2.gui.ClothConfigScreen;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ConfigTest {
    @TempDir
    Path game;

    /**
     * Replaces from with to in the config file, or writes to as the whole file when none exists,
     * and returns the resulting text. edit("", "") changes nothing, so it serves as a plain read.
     */
    String edit(String from, String to) throws Exception {
        Path file = this.game.resolve("config/tacticalfootsteps-client.toml");
        Files.createDirectories(file.getParent());
        Files.writeString(file, Files.exists(file) ? Files.readString(file).replace(from, to) : to);
        return Files.readString(file);
    }

    @Test
    void loadingTheModWritesDefaultsAndFileEditsGoThrough() throws Exception {
        new FootstepsExample(this.game);
        // Defaults in order: volume 0.25, 0.5 and 1 for self, ally and enemy, then range 1, 0.75
        // and 1.
        assertEquals(List.of(0.25f, 0.5f, 1.0f, 1.0f, 0.75f, 1.0f), List.of(volumeMultiplier(SELF), volumeMultiplier(ALLY), volumeMultiplier(ENEMY),
            rangeMultiplier(SELF), rangeMultiplier(ALLY), rangeMultiplier(ENEMY)));
        this.edit("allyVolume = 0.5", "allyVolume = 0.3");
        // The edited value is read without constructing the host again.
        assertEquals(0.3f, volumeMultiplier(ALLY));
    }

    @Test
    void invalidValuesReadAsDefaultsAndSelfRangeStaysWhole() throws Exception {
        // Written before the host exists, so the mod load reads it. allyVolume 7, the string
        // "loud" and allyLowPass 1 fall back to the defaults 0.5, 1 and true, while the valid
        // selfVolume 0.1 and enemyRange 0.2 are kept.
        this.edit("", "[audio]\nallyVolume = 7\nenemyVolume = \"loud\"\nselfVolume = 0.1\nenemyRange = 0.2\nallyLowPass = 1\n");
        new FootstepsExample(this.game);
        assertEquals(List.of(0.1f, 0.5f, 1.0f, 1.0f, 0.2f, true), List.of(volumeMultiplier(SELF), volumeMultiplier(ALLY), volumeMultiplier(ENEMY),
            rangeMultiplier(SELF), rangeMultiplier(ENEMY), allyLowPass()));
    }

    @Test
    void configScreenSeedsInPercentAndSavesToTheFile() throws Exception {
        FootstepsExample host = new FootstepsExample(this.game);
        // An in-memory value set before the screen opens: 0.333 seeds the slider as 33.
        SELF_VOLUME.set(0.333d);
        ClothConfigScreen screen = host.openConfigScreen(null);
        // Read from a path relative to the working directory, so the test must run from the
        // project root.
        String lang = Files.readString(Path.of("src/main/resources/assets/tacticalfootsteps/lang/en_us.json"));
        Map<String, AbstractConfigListEntry<?>> entries = new HashMap<>();
        List<Object> texts = new ArrayList<>(List.of(screen.getTitle()));
        for (ConfigCategory category : screen.getCategories()) {
            texts.add(category.getCategoryKey());
            for (AbstractConfigListEntry<?> entry : category.getEntries()) {
                entries.put(entry.getFieldName().key(), entry);
                texts.addAll(Arrays.asList(entry.getFieldName(), entry.getTooltip()));
            }
        }
        // Each non-null title, category name, field name and tooltip must appear, in its string
        // form, as a quoted string in en_us.json.
        texts.stream().filter(Objects::nonNull).forEach(text -> assertTrue(lang.contains("\"" + text + "\""), text.toString()));
        assertEquals(33, entries.get("config.tacticalfootsteps.self_volume").getValue());
        entries.get("config.tacticalfootsteps.enemy_range").setValue(40);
        entries.get("config.tacticalfootsteps.self_2d").setValue(false);
        screen.saveAndClose();
        // Saving divides the percentages by 100, so 33 becomes 0.33 rather than the earlier 0.333,
        // and 40 becomes 0.4.
        assertEquals(List.of(0.33f, 0.4f, false), List.of(volumeMultiplier(SELF), rangeMultiplier(ENEMY), selfTwoDimensional()));
        // (?s) lets .* cross line ends; the three keys must appear in the file with these values,
        // in this order.
        assertTrue(this.edit("", "").matches("(?s).*selfVolume = 0.33\n.*enemyRange = 0.4\n.*selfTwoDimensional = false.*"));
    }
}
