/* Stand-in for NeoForge's PlayerTickEvent. */
package net.neoforged.neoforge.event.tick;

import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.event.entity.living.LivingEvent;

/**
 * Accepts only server players, unlike NeoForge's, which takes any Player.
 */
public abstract class PlayerTickEvent extends LivingEvent {
    protected PlayerTickEvent(ServerPlayer player) {
        super(player);
    }

    public static class Post extends PlayerTickEvent {
        public Post(ServerPlayer player) {
            super(player);
        }
    }
}
