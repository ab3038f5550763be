// Stand-in for NeoForge's IConfigSpec: a spec that the loader can load from its file.
package net.neoforged.fml.config;

import java.nio.file.Path;

public interface IConfigSpec {
    /** Reads the file (writing it with the defaults when missing) and corrects values out of the spec. */
    void load(Path file);
}
