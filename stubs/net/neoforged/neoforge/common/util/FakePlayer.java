/* Stand-in for NeoForge's FakePlayer. */
package net.neoforged.neoforge.common.util;

import com.mojang.authlib.GameProfile;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;

/**
 * Ticks like any player here, while NeoForge's FakePlayer overrides tick to do nothing.
 */
public class FakePlayer extends ServerPlayer {
    public FakePlayer(Level level, GameProfile gameProfile) {
        super(level, gameProfile);
    }
}
