/* Stand-in for NeoForge's ModConfigSpec: values read from a TOML file, corrected into range. */
package net.neoforged.neoforge.common;

import java.nio.file.Path;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.core.file.FileNotFoundAction;
import com.electronwill.nightconfig.toml.TomlParser;

public final class ModConfigSpec {
    private Config config;

    public void load(Path file) {
        config = new TomlParser().parse(file, FileNotFoundAction.READ_NOTHING);
    }

    public static final class Builder {
        private final ModConfigSpec spec = new ModConfigSpec();

        public Builder comment(String... comment) {
            return this;
        }

        public DoubleValue defineInRange(String path, double defaultValue, double min, double max) {
            return new DoubleValue(spec, path, defaultValue, min, max);
        }

        public ModConfigSpec build() {
            return spec;
        }
    }

    public record DoubleValue(ModConfigSpec spec, String path, double defaultValue, double min, double max) {
        public Double get() {
            // Calling get before load throws NullPointerException here; NeoForge throws
            // IllegalStateException instead.
            return spec.config.get(path) instanceof Number value ? Math.max(min, Math.min(max, value.doubleValue())) : defaultValue;
        }
    }
}
