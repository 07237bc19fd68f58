/*
 * Runs the Tactical Footsteps mod outside the game and exercises it. The constructor builds a
 * client holding three players and a camera at the local player, constructs the mod, and gathers
 * the client @SubscribeEvent methods by walking the mod's compiled class tree. Events then reach
 * those methods through post. clientSetup, openAudio, play and open feed the mod the events it
 * listens for, and trebleGain reads back what OpenAL filter ended up on a source. openAudio must
 * run before play or trebleGain, and close releases the OpenAL context and device it opened.
 */
package example;

import com.mojang.blaze3d.audio.Channel;
import dev.solrovik.tacticalfootsteps.TacticalFootstepsMod;
import dev.solrovik.tacticalfootsteps.client.FootstepRelation;
import dev.solrovik.tacticalfootsteps.config.ClientConfig;
import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.*;
import java.util.*;
import java.util.stream.Stream;
import me.shedaniel.clothconfig2.api.*;
import me.shedaniel.clothconfig2.gui.ClothConfigScreen;
import net.minecraft.client.*;
import net.minecraft.client.gui.components.OptionsList;
import net.minecraft.client.gui.screens.*;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.*;
import net.minecraft.client.resources.sounds.*;
import net.minecraft.client.sounds.SoundManager;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.ConfigScreenHandler.ConfigScreenFactory;
import net.minecraftforge.client.event.ScreenEvent;
import net.minecraftforge.client.event.sound.*;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import org.lwjgl.openal.*;

/** The host's part, which Forge and the game do; main shows each feature in run/. */
public final class FootstepsExample implements AutoCloseable {
    /**
     * Used both as the loopback context's frequency and as the tone buffer's rate, so each tone
     * sample renders as exactly one output frame with no resampling.
     */
    private static final int SAMPLE_RATE = 44100;
    public final Minecraft minecraft;
    private final FMLJavaModLoadingContext loadingContext;
    /**
     * Client-only listener methods, grouped by the bus named on their class's annotation and
     * filled once by the constructor; post invokes them with a null receiver, as for static
     * methods.
     */
    private final Map<Mod.EventBusSubscriber.Bus, List<Method>> buses = new EnumMap<>(Mod.EventBusSubscriber.Bus.class);
    /**
     * OpenAL handles set by openAudio and released by close; both stay 0 until openAudio runs.
     */
    private long device;
    private long context;

    /** Starts the client (you at 0 64 0, an ally at 3 64 0, an enemy at 8 64 0) and loads the mod. */
    public FootstepsExample(Path gameDirectory) throws Exception {
        // The Minecraft constructor reads options.txt from the game directory and becomes the
        // instance that m_91087_ returns.
        this.minecraft = new Minecraft(gameDirectory);
        this.minecraft.f_91074_ = new LocalPlayer(UUID.randomUUID(), "red", 0.0d, 64.0d, 0.0d);
        this.minecraft.f_91073_ = new ClientLevel(List.of(this.minecraft.f_91074_, new AbstractClientPlayer(UUID.randomUUID(), "red", 3.0d, 64.0d, 0.0d),
            new AbstractClientPlayer(UUID.randomUUID(), "blue", 8.0d, 64.0d, 0.0d)));
        // The listener sits where the local player stands, so the local player's own step plays at
        // distance 0.
        this.minecraft.f_91063_.m_109153_().setPosition(new Vec3(0.0d, 64.0d, 0.0d));
        this.loadingContext = new FMLJavaModLoadingContext(TacticalFootstepsMod.MOD_ID, gameDirectory);
        // After this, tacticalfootsteps-client.toml is expected under the game directory; main
        // prints whether it exists, and ConfigTest edits it right after constructing the host.
        new TacticalFootstepsMod(this.loadingContext);
        // As the loader does: the @SubscribeEvent methods of each client @Mod.EventBusSubscriber go on its bus.
        Path root = Path.of(TacticalFootstepsMod.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        List<Path> classes;
        // try-with-resources closes the directory stream that Files.walk keeps open.
        try (Stream<Path> files = Files.walk(root.resolve("dev/solrovik/tacticalfootsteps"))) {
            classes = files.filter(f -> f.toString().endsWith(".class")).toList();
        }
        for (Path file : classes) {
            // A path becomes a class name: for example,
            // root/dev/solrovik/tacticalfootsteps/client/X.class gives
            // dev.solrovik.tacticalfootsteps.client.X, and a nested X$Y.class gives X$Y, which
            // Class.forName also accepts.
            Class<?> type = Class.forName(root.relativize(file).toString().replace(File.separatorChar, '.').replace(".class", ""));
            Mod.EventBusSubscriber subscriber = type.getAnnotation(Mod.EventBusSubscriber.class);
            // Classes with no annotation, or whose annotation does not list the client side,
            // contribute no listeners.
            if (subscriber == null || !List.of(subscriber.value()).contains(Dist.CLIENT)) continue;
            // getMethods returns only public methods, including inherited ones, so a listener that
            // is not public is never found.
            for (Method method : type.getMethods()) {
                // The list for a bus is created on its first listener.
                if (method.isAnnotationPresent(SubscribeEvent.class)) this.buses.computeIfAbsent(subscriber.bus(), bus -> new ArrayList<>()).add(method);
            }
        }
    }

    /** Calls every listener on the bus whose parameter takes the event. */
    public void post(Mod.EventBusSubscriber.Bus bus, Object event) {
        // A MOD event first goes to the listeners registered on the loading context's bus, then to
        // the annotated methods; FORGE events reach only the annotated methods.
        if (bus == Mod.EventBusSubscriber.Bus.MOD) this.loadingContext.getModEventBus().post(event);
        // A bus with no listeners gets an empty list, so posting to it does nothing.
        for (Method listener : this.buses.getOrDefault(bus, List.of())) {
            try {
                // Matching uses the first parameter's type with isInstance, so a listener declared
                // for a supertype also gets its subclasses. There is no priority or cancellation,
                // and getMethods gives no particular order.
                if (listener.getParameterTypes()[0].isInstance(event)) listener.invoke(null, event);
            } catch (ReflectiveOperationException exception) {
                // An exception thrown inside a listener arrives as InvocationTargetException,
                // which is a ReflectiveOperationException, so it too is rethrown unchecked to the
                // caller.
                throw new IllegalStateException(exception);
            }
        }
    }

    /**
     * The one-argument form targets the FORGE bus, which play and open use for sound and screen
     * events.
     */
    public void post(Object event) {
        this.post(Mod.EventBusSubscriber.Bus.FORGE, event);
    }

    /** Posts client setup on the MOD bus, then runs the work it enqueued. */
    public void clientSetup() {
        FMLClientSetupEvent event = new FMLClientSetupEvent();
        this.post(Mod.EventBusSubscriber.Bus.MOD, event);
        // Work that listeners queued during setup runs only here, after every listener has seen
        // the event; without this call it would never run.
        event.runEnqueuedWork();
    }

    /** Opens an OpenAL loopback device with a current context, then posts the engine load. */
    public void openAudio() {
        // A loopback device renders into memory rather than to speakers, which is what lets
        // trebleGain read the samples back.
        this.device = SOFTLoopback.alcLoopbackOpenDeviceSOFT((CharSequence) null);
        // The attribute list asks for mono float output at SAMPLE_RATE and ends with 0. Mono means
        // one float per frame, which is why trebleGain sizes its output array to the tone's
        // length.
        this.context = ALC10.alcCreateContext(this.device, new int[] {SOFTLoopback.ALC_FORMAT_CHANNELS_SOFT, SOFTLoopback.ALC_MONO_SOFT,
            SOFTLoopback.ALC_FORMAT_TYPE_SOFT, SOFTLoopback.ALC_FLOAT_SOFT, ALC10.ALC_FREQUENCY, SAMPLE_RATE, 0});
        // The context must be current before the AL capabilities are created and before any AL
        // call, including alGenSources in play.
        ALC10.alcMakeContextCurrent(this.context);
        AL.createCapabilities(ALC.createCapabilities(this.device));
        // Posted only once the context is current, so a listener can make AL calls. FootstepTest
        // closes and reopens audio and expects the ally low-pass to work again afterwards.
        this.post(Mod.EventBusSubscriber.Bus.MOD, new SoundEngineLoadEvent());
    }

    @Override
    public void close() {
        // The context is detached before it is destroyed, and the device is closed last.
        ALC10.alcMakeContextCurrent(0L);
        ALC10.alcDestroyContext(this.context);
        ALC10.alcCloseDevice(this.device);
    }

    /** Plays a sound of volume 1 at x y 0 as the engine does: PlaySoundEvent, resolve, channel, PlaySoundSourceEvent. */
    public Played play(String location, SoundSource source, double x, double y) {
        SoundInstance original = new SimpleSoundInstance(new ResourceLocation(location), source, 1.0f, SoundInstance.Attenuation.LINEAR, x, y, 0.0d, false);
        PlaySoundEvent event = new PlaySoundEvent(original);
        // A listener may swap the sound, so from here on event.getSound() is used in place of
        // original.
        this.post(event);
        // The final instance is resolved against a sound manager, as the engine does before it
        // creates a channel.
        event.getSound().m_6775_(new SoundManager());
        // Each play takes a fresh AL source, so openAudio must already have made a context
        // current.
        Channel channel = new Channel(AL10.alGenSources());
        // This event carries the final sound together with the new channel; FootstepTest expects
        // the ally low-pass to be attached to the source at this point.
        this.post(new PlaySoundSourceEvent(event.getSound(), channel));
        // The original is kept so callers can test by identity whether the mod replaced the sound.
        return new Played(original, event.getSound(), channel);
    }

    /** Renders a 5 kHz tone (EFX's low-pass reference) through the source at the listener: the gain is 1, or GAINHF under a low-pass. */
    public double trebleGain(Channel channel) {
        // Amplitude 8192 is a quarter of the 16-bit full scale, so an unfiltered source renders
        // with a peak of 0.25 in float output.
        short[] tone = new short[4096];
        for (int i = 0; i < tone.length; i++) tone[i] = (short) (8192 * Math.sin(2 * Math.PI * 5000 * i / SAMPLE_RATE));
        int buffer = AL10.alGenBuffers();
        AL10.alBufferData(buffer, AL10.AL_FORMAT_MONO16, tone, SAMPLE_RATE);
        AL10.alSourcei(channel.f_83642_, AL10.AL_BUFFER, buffer);
        // Making the source relative means its position is measured from the listener, and the
        // tone is not shaped by where the footstep occurred.
        AL10.alSourcei(channel.f_83642_, AL10.AL_SOURCE_RELATIVE, AL10.AL_TRUE);
        AL10.alSourcePlay(channel.f_83642_);
        float[] rendered = new float[tone.length];
        // Renders 4096 frames synchronously into rendered; the source must already be playing.
        SOFTLoopback.alcRenderSamplesSOFT(this.device, rendered, rendered.length);
        AL10.alSourceStop(channel.f_83642_);
        double power = 0.0d;
        // Only the second half of the frames, 2048 of them, is summed.
        for (int i = rendered.length / 2; i < rendered.length; i++) power += rendered[i] * rendered[i];
        // power / 4096 * 4 is twice the mean square over the 2048 frames. Its square root is a
        // sine's peak, since RMS is peak / √2, and dividing by the unfiltered peak of 0.25 gives
        // the gain. For example, a rendered peak of 0.125 gives 0.5, and a peak of 0.25 gives 1.
        return Math.sqrt(power / rendered.length * 4) / 0.25d;
    }

    /** Runs the screen's init, then posts ScreenEvent.Init.Post with its children. */
    public <S extends Screen> S open(S screen) {
        // Widgets are built before the post-init event, so listeners can find children such as the
        // OptionsList.
        screen.rebuildWidgets();
        this.post(new ScreenEvent.Init.Post(screen, screen.children()));
        return screen;
    }

    public ClothConfigScreen openConfigScreen(Screen parent) {
        // Uses the config screen factory that the mod registered on the loading context; the cast
        // fails if that factory builds any screen other than a ClothConfigScreen.
        return (ClothConfigScreen) this.open(ModLoadingContext.get().getExtensionPoint(ConfigScreenFactory.class).screenFunction().apply(this.minecraft, parent));
    }

    /**
     * original is the instance before PlaySoundEvent and sound is the one after it; they are the
     * same object when no listener replaced it.
     */
    public record Played(SoundInstance original, SoundInstance sound, Channel channel) {
    }

    public static void main(String[] args) throws Exception {
        Path game = Path.of("run");
        Path options = game.resolve("options.txt");
        Path config = game.resolve("config/tacticalfootsteps-client.toml");
        Files.createDirectories(game);
        // Starting with directional audio off makes the effect of client setup visible on the next
        // lines.
        Files.writeString(options, "directionalAudio:false\n");
        try (FootstepsExample host = new FootstepsExample(game)) {
            System.out.println("[mod load] " + config + " exists: " + Files.exists(config));
            for (FootstepRelation relation : FootstepRelation.values()) {
                System.out.println("[config] " + relation + " volume x" + ClientConfig.volumeMultiplier(relation) + ", range x" + ClientConfig.rangeMultiplier(relation));
            }
            // The option is fetched before setup, and its value is read again after setup and
            // after the sound options screen opens.
            OptionInstance<Boolean> directionalAudio = host.minecraft.f_91066_.m_231826_();
            host.clientSetup();
            System.out.println("[directional audio] after client setup: " + directionalAudio.m_231551_() + "; options.txt: " + Files.readString(options).trim());

            host.openAudio();
            // Own step at the listener, an ally step 3 blocks away and enemy steps 8 blocks away.
            // The last call is a BLOCKS break sound, which FootstepTest expects to be left alone.
            host.print("local", "minecraft:block.stone.step", SoundSource.PLAYERS, 0.0d);
            host.print("ally", "minecraft:block.grass.step", SoundSource.PLAYERS, 3.0d);
            host.print("enemy", "minecraft:block.stone.step", SoundSource.PLAYERS, 8.0d);
            host.print("enemy", "presencefootsteps:pf_presence.wood.step", SoundSource.PLAYERS, 8.0d);
            host.print("ally", "minecraft:block.stone.break", SoundSource.BLOCKS, 3.0d);

            // The file is snapshotted so the save below can be undone at the end, leaving run/
            // with the same config on the next run.
            byte[] configBefore = Files.readAllBytes(config);
            // An empty anonymous Screen serves as the parent; saveAndClose returns it, and the
            // next print shows its title.
            ClothConfigScreen screen = host.openConfigScreen(new Screen(Component.m_237115_("fml.menu.mods.title")) { });
            System.out.println("[config screen] " + screen.getTitle());
            for (ConfigCategory category : screen.getCategories()) {
                System.out.println("  " + category.getCategoryKey());
                for (AbstractConfigListEntry<?> entry : category.getEntries()) {
                    System.out.println("    " + entry);
                    // Sliders work in percent, so 30 is saved as an ally volume of 0.3, just as
                    // ConfigTest expects 40 to save as 0.4.
                    if (entry.getFieldName().key().endsWith("ally_volume")) entry.setValue(30);
                    if (entry.getFieldName().key().endsWith("ally_low_pass")) entry.setValue(false);
                }
            }
            System.out.println("[config screen] ally volume 30, low-pass off, saved; back to " + screen.saveAndClose().getTitle() + "; the file:\n" + Files.readString(config).trim());
            Files.write(config, configBefore);

            // DirectionalAudioTest expects that opening this screen turns the option back on and
            // makes its button inactive.
            SoundOptionsScreen soundOptions = host.open(new SoundOptionsScreen(host.minecraft.f_91066_));
            System.out.println("[sound options] directional audio " + directionalAudio.m_231551_() + ", its button active: "
                + ((OptionsList) soundOptions.children().get(0)).m_232535_(directionalAudio).f_93623_);
        }
    }

    private void print(String player, String location, SoundSource source, double x) {
        // y 64 is the players' height, so x alone picks which player is nearest.
        Played played = this.play(location, source, x, 64.0d);
        SoundInstance sound = played.sound();
        // "replaced" is decided by identity against the original. The remaining values follow the
        // format's labels, and FootstepTest shows m_7780_ is the height that centring sets to 0.
        System.out.printf("[sound] %s %s by the %s player: %s, volume %.4f, at %.0f %.0f %.0f, relative %s, %s; 5 kHz gain %.2f%n", source, location, player,
            sound == played.original() ? "left alone" : "replaced", sound.m_7769_(), sound.m_7772_(), sound.m_7780_(), sound.m_7778_(),
            sound.m_7796_(), sound.m_7438_(), this.trebleGain(played.channel()));
    }
}
