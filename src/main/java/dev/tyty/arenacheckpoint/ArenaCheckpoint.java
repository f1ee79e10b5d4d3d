/*
 * Wires the mod together at load: it registers the attachment types and the server config spec,
 * then subscribes the static boss-fight handlers to the game event bus.
 */
package dev.tyty.arenacheckpoint;

import com.mojang.logging.LogUtils;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.NeoForge;

import org.slf4j.Logger;

/**
 * Entry point.
 * The mod does not hardcode vanilla Ender Dragon or Wither behavior.
 * Instead, modded bosses can opt into the feature by adding themselves to the
 * bosses tag.
 */
@Mod(ArenaCheckpoint.MOD_ID)
public class ArenaCheckpoint {
    public static final String MOD_ID = "arenacheckpoint";
    public static final Logger LOGGER = LogUtils.getLogger();

    public ArenaCheckpoint(IEventBus modEventBus, ModContainer modContainer) {
        ArenaAttachments.ATTACHMENT_TYPES.register(modEventBus);
        modContainer.registerConfig(ModConfig.Type.SERVER, ArenaCheckpointConfig.SPEC);

        // Registering the class, not an instance, means only its static @SubscribeEvent methods
        // receive events.
        NeoForge.EVENT_BUS.register(BossFightTracker.class);
    }
}
