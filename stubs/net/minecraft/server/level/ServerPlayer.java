/* Stand-in for Minecraft's ServerPlayer: its tick posts PlayerTickEvent.Post. */
package net.minecraft.server.level;

import java.util.Optional;

import com.mojang.authlib.GameProfile;

import net.minecraft.core.GlobalPos;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

public class ServerPlayer extends LivingEntity {
    public boolean spectator;
    public Optional<GlobalPos> lastDeathLocation = Optional.empty();
    private final GameProfile gameProfile;

    public ServerPlayer(Level level, GameProfile gameProfile) {
        super(EntityType.PLAYER, level);
        this.gameProfile = gameProfile;
        this.uuid = gameProfile.id();
    }

    public GameProfile getGameProfile() {
        return gameProfile;
    }

    public Level serverLevel() {
        return level();
    }

    public boolean isSpectator() {
        return spectator;
    }

    public void teleportTo(double x, double y, double z) {
        setPos(x, y, z);
    }

    public void setLastDeathLocation(Optional<GlobalPos> location) {
        lastDeathLocation = location;
    }

    @Override
    public void tick() {
        super.tick();
        // Only the Post event fires here; NeoForge's player tick also fires PlayerTickEvent.Pre
        // before it.
        NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post(this));
    }
}
