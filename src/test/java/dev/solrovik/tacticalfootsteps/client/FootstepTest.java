/*
 * Plays sounds through the host, with OpenAL open for each test, to check how the mod handles
 * player footsteps. It covers volume and range scaling by relation, centring of one's own steps,
 * which sound names and positions count as footsteps, the range fade arithmetic, the ally low-pass
 * measured through the loopback device, and that a failed filter attach is logged only once.
 */
package dev.solrovik.tacticalfootsteps.client;

import static net.minecraft.client.resources.sounds.SoundInstance.Attenuation.*;
import static net.minecraft.sounds.SoundSource.*;
import static org.junit.jupiter.api.Assertions.*;

import com.mojang.blaze3d.audio.Channel;
import dev.solrovik.tacticalfootsteps.config.ClientConfig;
import example.FootstepsExample;
import java.io.*;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Stream;
import net.minecraft.client.resources.sounds.*;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.client.event.sound.*;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;
import org.lwjgl.openal.AL10;

class FootstepTest {
    static final String STEP = "minecraft:block.stone.step";
    @TempDir
    Path game;
    FootstepsExample host;

    /**
     * Every test starts with a new host and audio context, which stop closes again.
     */
    @BeforeEach
    void start() throws Exception {
        this.host = new FootstepsExample(this.game);
        this.host.openAudio();
    }

    @AfterEach
    void stop() {
        this.host.close();
    }

    SoundInstance step(String location, double x, double y) {
        return this.host.play(location, PLAYERS, x, y).sound();
    }

    boolean replaced(String location, double x, double y) {
        return this.step(location, x, y) instanceof AdjustedFootstepSoundInstance;
    }

    double gain(String location, SoundSource source, double x) {
        // Rounded to one decimal, so 0.49 and 0.51 both compare as 0.5.
        return Math.round(this.host.trebleGain(this.host.play(location, source, x, 64.0d).channel()) * 10.0d) / 10.0d;
    }

    @Test
    void stepsAreScaledByRelationAndOwnStepsCentred() {
        // Set in memory only; the enemy step at 8 blocks then plays at exactly 0.8.
        ClientConfig.ENEMY_VOLUME.set(0.8d);
        // 3 blocks off, the ally's step also fades by (1 - 3/12) / (1 - 3/16) for its 75% range.
        assertEquals(0.5f * 0.75f / 0.8125f, this.step(STEP, 3.0d, 64.0d).m_7769_(), 1e-6f);
        assertEquals(0.8f, this.step(STEP, 8.0d, 64.0d).m_7769_());
        SoundInstance self = this.step(STEP, 0.0d, 64.0d);
        // Own step: volume 0.25, height 0, relative, no attenuation. It plays at the listener
        // whatever the distance.
        assertEquals(List.of(0.25f, 0.0d, true, NONE), List.of(self.m_7769_(), self.m_7780_(), self.m_7796_(), self.m_7438_()));
        ClientConfig.SELF_TWO_DIMENSIONAL.set(false);
        // With two-dimensional playback off, the step keeps its height of 64.
        assertEquals(64.0d, this.step(STEP, 0.0d, 64.0d).m_7780_());
    }

    @Test
    void onlyPlayerFootstepsNearAPlayerAreReplaced() {
        // Replaced: any namespace's .step path, and pf_presence paths in the presencefootsteps and
        // presencefootstepsmono namespaces. Not replaced: a break sound, a presencefootsteps path
        // without pf_presence, and pf_presence under another namespace.
        assertEquals(List.of(true, true, true, true, false, false, false), Stream.of(STEP, "othermod:block.ice.step", "presencefootsteps:pf_presence.wood",
            "presencefootstepsmono:pf_presence.x", "minecraft:block.stone.break", "presencefootsteps:wood.step", "othermod:pf_presence.wood")
            .map(location -> this.replaced(location, 8.0d, 64.0d)).toList());
        // The same step under BLOCKS comes back as the unchanged SimpleSoundInstance class.
        assertSame(SimpleSoundInstance.class, this.host.play(STEP, BLOCKS, 8.0d, 64.0d).sound().getClass());
        // Only within 1.5 blocks across and 2.25 up or down of the enemy; the nearest player made the step.
        assertEquals(List.of(true, false, false), List.of(this.replaced(STEP, 9.5d, 61.75d), this.replaced(STEP, 9.6d, 64.0d), this.replaced(STEP, 8.0d, 66.3d)));
        // At x 1.4 the local player at 0 is nearer than the ally at 3 (1.4 against 1.6), so this
        // is not an ally step; at x 1.6 the ally is nearer at 1.4 blocks.
        assertFalse(((AdjustedFootstepSoundInstance) this.step(STEP, 1.4d, 64.0d)).isAllyFootstep());
        assertTrue(((AdjustedFootstepSoundInstance) this.step(STEP, 1.6d, 64.0d)).isAllyFootstep());
        // With no level loaded, nothing is replaced.
        this.host.minecraft.f_91073_ = null;
        assertFalse(this.replaced(STEP, 8.0d, 64.0d));
    }

    /**
     * A volume-1 step placed distance blocks along x, with the listener at the origin; the two
     * false flags are passed as they stand, and the result is the adjusted volume.
     */
    static float fade(float range, SoundInstance.Attenuation attenuation, boolean relative, double distance) {
        SoundInstance original = new SimpleSoundInstance(new ResourceLocation(STEP), PLAYERS, 1.0f, attenuation, distance, 0.0d, 0.0d, relative);
        return new AdjustedFootstepSoundInstance(original, 1.0f, range, new Vec3(0.0d, 0.0d, 0.0d), false, false).m_7769_();
    }

    @Test
    void rangeFadeShortensOnlyLinearWorldSounds() {
        // A range of 1.5 at 4 blocks stays at 1 rather than going louder. A range of 0, or a
        // distance past the shortened range (8 blocks for 0.5), gives 0. NONE attenuation and
        // relative sounds are not faded.
        assertEquals(List.of(1.0f, 0.0f, 0.0f, 1.0f, 1.0f), List.of(fade(1.5f, LINEAR, false, 4.0d), fade(0.0f, LINEAR, false, 1.0d),
            fade(0.5f, LINEAR, false, 8.0d), fade(0.5f, NONE, false, 4.0d), fade(0.5f, LINEAR, true, 4.0d)));
        // With the 16-block base implied by the comment above: (1 - 4/8) / (1 - 4/16) = 0.5 / 0.75
        // ≈ 0.667.
        assertEquals(0.667f, fade(0.5f, LINEAR, false, 4.0d), 0.001f);
    }

    @Test
    void onlyAllyFootstepsGetTheLowPassInEachEngine() {
        FootstepsExample.Played ally = this.host.play(STEP, PLAYERS, 3.0d, 64.0d);
        // Attaching the filter left no AL error.
        assertEquals(AL10.AL_NO_ERROR, AL10.alGetError());
        Channel streaming = new Channel(AL10.alGenSources());
        this.host.post(new PlayStreamingSourceEvent(ally.sound(), streaming));
        assertEquals(0.5d, this.host.trebleGain(ally.channel()), 0.01d);
        // The streaming path gets the same low-pass, measured at 0.5 treble gain.
        assertEquals(0.5d, this.host.trebleGain(streaming), 0.01d);
        assertEquals(List.of(1.0d, 1.0d, 1.0d), List.of(this.gain(STEP, PLAYERS, 8.0d), this.gain(STEP, PLAYERS, 0.0d), this.gain("minecraft:block.stone.break", BLOCKS, 3.0d)));
        this.host.close();
        // A new engine load must set the filter up again, because the old context is gone.
        this.host.openAudio();
        assertEquals(0.5d, this.gain(STEP, PLAYERS, 3.0d));
        ClientConfig.ALLY_LOW_PASS.set(false);
        assertEquals(1.0d, this.gain(STEP, PLAYERS, 3.0d));
    }

    @Test
    void aFailedAttachIsLoggedOnce() {
        // 12345 is a source id this test never generated, so attaching to it fails.
        PlaySoundSourceEvent badSource = new PlaySoundSourceEvent(this.step(STEP, 3.0d, 64.0d), new Channel(12345));
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // stderr is captured with auto-flush so that both posts' output is in the log before it is
        // read.
        System.setErr(new PrintStream(log, true));
        this.host.post(badSource);
        this.host.post(badSource);
        System.setErr(err);
        // n occurrences split the log into n + 1 pieces, so one message after two posts gives 1.
        assertEquals(1, log.toString().split("Could not attach").length - 1, log.toString());
    }
}
