/*
 * Builds the server config spec that holds the single entry radius and exposes it through a static
 * getter, which the tracker reads on every player tick and on every death check.
 */
package dev.tyty.arenacheckpoint;

import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * Server-authoritative config (one value).
 */
public final class ArenaCheckpointConfig {
    private static final ModConfigSpec.Builder BUILDER = new ModConfigSpec.Builder();

    /**
     * The default is 48 blocks, and the spec's range check corrects values outside 1 to 512.
     */
    public static final ModConfigSpec.DoubleValue ENTRY_RADIUS = BUILDER
            .comment(
                    "Distance, in blocks, at which walking up to a living boss saves your position as the fight entry.",
                    "The saved spot is where you are at the moment you cross this radius. Leave and come back, and it is updated.",
                    "On a boss death, dropped items and an optional Corpse are placed at that saved spot.",
                    "Server config: saves/<world>/serverconfig/arenacheckpoint-server.toml (or <world>/serverconfig on a dedicated server).")
            .defineInRange("entryRadius", 48.0D, 1.0D, 512.0D);

    static final ModConfigSpec SPEC = BUILDER.build();

    private ArenaCheckpointConfig() {
    }

    public static double entryRadius() {
        // Read on each call rather than cached, so a reloaded value takes effect on the next tick.
        return ENTRY_RADIUS.get();
    }
}
