/*
 * Checks that client setup turns directional audio on and saves options.txt, that a second setup
 * does not write a deleted file back, that opening the config screen leaves the option unchanged,
 * and that opening the sound options screen forces the option on and makes its button inactive.
 */
package dev.solrovik.tacticalfootsteps.client;

import static org.junit.jupiter.api.Assertions.*;

import example.FootstepsExample;
import java.nio.file.*;
import java.util.List;
import net.minecraft.client.OptionInstance;
import net.minecraft.client.gui.components.OptionsList;
import net.minecraft.client.gui.screens.SoundOptionsScreen;
import net.minecraftforge.client.event.ScreenEvent;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DirectionalAudioTest {
    @TempDir
    Path game;

    @Test
    void setupTurnsItOnOnceAndTheSoundOptionsLockIt() throws Exception {
        Path options = this.game.resolve("options.txt");
        Files.writeString(options, "directionalAudio:false\n");
        FootstepsExample host = new FootstepsExample(this.game);
        host.clientSetup();
        assertEquals("directionalAudio:true\n", Files.readString(options));
        Files.delete(options);
        host.clientSetup();
        // The second setup wrote nothing.
        assertFalse(Files.exists(options));
        OptionInstance<Boolean> option = host.minecraft.f_91066_.m_231826_();
        option.m_231514_(false);
        host.openConfigScreen(null);
        assertFalse(option.m_231551_());
        // A post-init whose OptionsList holds no widgets must go through without failing. The
        // option is reset to false afterwards, so the next assertion depends only on the real
        // open.
        host.post(new ScreenEvent.Init.Post(new SoundOptionsScreen(host.minecraft.f_91066_), List.of(new OptionsList())));
        option.m_231514_(false);
        SoundOptionsScreen screen = host.open(new SoundOptionsScreen(host.minecraft.f_91066_));
        assertTrue(option.m_231551_());
        assertFalse(((OptionsList) screen.children().get(0)).m_232535_(option).f_93623_);
    }
}
