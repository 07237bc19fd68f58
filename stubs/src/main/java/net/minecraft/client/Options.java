// Stand-in for Minecraft's Options: only directional audio, loaded from and saved to options.txt.
package net.minecraft.client;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

public class Options {
    private static final String DIRECTIONAL_AUDIO_KEY = "directionalAudio:";
    private final OptionInstance<Boolean> directionalAudio = new OptionInstance<>(false);
    private final Path optionsFile;

    public Options(Path gameDirectory) throws IOException {
        this.optionsFile = gameDirectory.resolve("options.txt");
        this.directionalAudio.m_231514_(Files.exists(this.optionsFile) && Files.readAllLines(this.optionsFile).contains(DIRECTIONAL_AUDIO_KEY + true));
    }

    public OptionInstance<Boolean> m_231826_() { return this.directionalAudio; }

    public void m_92169_() {
        try {
            // The file is overwritten with this single line; the game's own save writes every
            // option.
            Files.writeString(this.optionsFile, DIRECTIONAL_AUDIO_KEY + this.directionalAudio.m_231551_() + "\n");
        } catch (IOException exception) {
            throw new UncheckedIOException(exception);
        }
    }
}
