/* Stand-in for FML's ModContainer: loads a config spec from <modid>-<type>.toml in a folder. */
package net.neoforged.fml;

import java.nio.file.Path;
import java.util.EnumMap;
import java.util.Map;

import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

public record ModContainer(String modId, Map<ModConfig.Type, ModConfigSpec> configs) {
    public ModContainer(String modId) {
        this(modId, new EnumMap<>(ModConfig.Type.class));
    }

    public void registerConfig(ModConfig.Type type, ModConfigSpec spec) {
        configs.put(type, spec);
    }

    /**
     * NeoForge's ModContainer has no such method; FML loads server configs itself when a world
     * loads.
     */
    public void loadConfig(ModConfig.Type type, Path folder) {
        configs.get(type).load(folder.resolve(modId + "-" + type.name().toLowerCase() + ".toml"));
    }
}
