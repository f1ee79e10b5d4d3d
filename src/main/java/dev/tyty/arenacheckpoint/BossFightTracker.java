/*
 * Moves a player's death to where they last walked into range of a living boss. The tick handler
 * keeps the BossEntry attachment updated as the player enters and leaves the radius. On death, the
 * death and drops handlers both call relocate, which teleports the player to the saved spot and
 * returns it so the drops can be moved too. A per-player PENDING entry stamped with the game time
 * lets the second event reuse the first decision, because the boss checks can give a different
 * answer once the player has been moved.
 */
package dev.tyty.arenacheckpoint;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TraceableEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.common.util.FakePlayer;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingDropsEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

/**
 * Moves a player's boss death to the spot where they entered the fight.
 *
 * The important details behind the implementation:
 *   - Each tick, the player's position is saved when they come within range of
 *     a living boss.
 *   - When the player dies to a boss (or while fighting one), they are moved to
 *     that saved spot in the same dimension, and the last-death location is set
 *     there too.
 *   - Dropped items are moved to the same spot.
 */
public final class BossFightTracker {
    /**
     * Measured against player.tickCount, so a boss hit landed at tick 1000 still counts at tick
     * 1200 but not at 1201.
     */
    private static final int COMBAT_WINDOW_TICKS = 200; // 10 seconds

    // The death and drops events of one death both ask for a destination. Keep
    // the computed destination and reuse it within the same tick.
    private static final Map<UUID, PendingMove> PENDING = new HashMap<>();

    private BossFightTracker() {
    }

    /**
     * Tracks entering and leaving the radius: players who enter get a temporary entry point saved to the attachment; players who leave the radius clear the `inside` flag.
     */
    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        // Fake players, spectators and dead players never update the entry, so a dying player's
        // saved spot stays fixed for the death handlers.
        if (!(event.getEntity() instanceof ServerPlayer player) || player instanceof FakePlayer
                || player.isSpectator() || !player.isAlive()) {
            return;
        }

        long tick = player.level().getGameTime();
        PendingMove pending = PENDING.get(player.getUUID());
        // Drops a pending move left from an earlier tick so a stale destination is never handed
        // out, while a move made in this same tick is kept for the drops event.
        if (pending != null && pending.gameTime != tick) {
            PENDING.remove(player.getUUID());
        }

        double radius = ArenaCheckpointConfig.entryRadius();
        boolean nearBoss = isNearLivingBoss(player, radius);
        BossEntry current = readEntry(player);

        if (nearBoss) {
            // Only the out-to-in transition saves a spot, so after crossing at 48 blocks and
            // walking in to 10, the 48-block spot stays stored.
            if (!current.inside()) {
                BossEntry next = current.entered(player.getX(), player.getY(), player.getZ(), player.level().dimension().location().toString());
                player.setData(ArenaAttachments.BOSS_ENTRY.get(), next);
                ArenaCheckpoint.LOGGER.info("Saved boss-fight entry for {} at {}, {}, {} in {}", player.getGameProfile().getName(), next.x(), next.y(), next.z(), next.dimension());
            }
        } else if (current.inside()) {
            // Written only when the flag actually changes, which avoids rewriting the attachment
            // every tick.
            player.setData(ArenaAttachments.BOSS_ENTRY.get(), current.left());
        }
    }

    // Move the player before loot is distributed, but still yield to any
    // functional mod that manually cancels death handling.
    @SubscribeEvent(priority = EventPriority.LOW)
    public static void onLivingDeath(LivingDeathEvent event) {
        // LOW priority runs after most listeners, so a cancellation made by them is seen here, and
        // passing true makes this the only event that logs the move.
        if (event.isCanceled() || !(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        relocate(player, event.getSource(), true);
    }

    // Move dropped items to the fight entry as well.
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onLivingDrops(LivingDropsEvent event) {
        // HIGHEST priority runs before other drop listeners, so they see the items already at the
        // entry spot.
        if (!(event.getEntity() instanceof ServerPlayer player)) {
            return;
        }
        // Normally a cache hit from the death event in the same tick, and passing false avoids
        // logging the move twice.
        Vec3 destination = relocate(player, event.getSource(), false);
        if (destination == null) {
            return;
        }
        for (ItemEntity drop : event.getDrops()) {
            drop.setPos(destination.x, destination.y, destination.z);
        }
    }

    /**
     * Returns null when nothing should move, and callers use that to skip drop handling. Otherwise
     * it teleports the player and returns the spot.
     */
    private static Vec3 relocate(ServerPlayer player, DamageSource source, boolean log) {
        if (player instanceof FakePlayer || player.isSpectator()) {
            return null;
        }

        Vec3 destination = destination(player, source);
        if (destination == null) {
            return null;
        }

        moveToEntry(player, destination);
        if (log) {
            ArenaCheckpoint.LOGGER.info("Moved {}'s boss death to their fight entry at {}, {}, {}",
                    player.getGameProfile().getName(), destination.x, destination.y, destination.z);
        }
        return destination;
    }

    private static Vec3 destination(ServerPlayer player, DamageSource source) {
        long tick = player.level().getGameTime();
        PendingMove pending = PENDING.get(player.getUUID());
        // A decision made earlier in this tick wins, so the drops event gets the same spot even
        // though the player now stands there, where the boss checks might fail.
        if (pending != null && pending.gameTime == tick) {
            return pending.position;
        }

        if (!shouldRelocate(player, source)) {
            return null;
        }

        BossEntry entry = readEntry(player);
        // Only a recorded spot in the player's current dimension is used, so a spot saved in
        // another dimension leaves the death where it happened.
        if (!entry.present() || entry.dimension().isEmpty()) return null;
        if (!entry.dimension().equals(player.level().dimension().location().toString())) return null;

        Vec3 position = new Vec3(entry.x(), entry.y(), entry.z());
        // Cached only on success, so a null result is worked out again by the next event.
        PENDING.put(player.getUUID(), new PendingMove(position, tick));
        return position;
    }

    private static boolean shouldRelocate(ServerPlayer player, DamageSource source) {
        // Checks run from most to least direct: the killer or direct damager being a boss or owned
        // by one, then recent combat in either direction, then plain proximity.
        if (isBossSource(source.getEntity()) || isBossSource(source.getDirectEntity())) {
            return true;
        }
        if (isRecentBoss(player, player.getLastHurtByMob(), player.getLastHurtByMobTimestamp())) {
            return true;
        }
        if (isRecentBoss(player, player.getLastHurtMob(), player.getLastHurtMobTimestamp())) {
            return true;
        }
        return isNearLivingBoss(player, ArenaCheckpointConfig.entryRadius());
    }

    private static boolean isBossSource(Entity entity) {
        if (BossTags.isBossType(entity)) return true;
        // Covers projectiles and other owned entities whose owner is a tagged boss.
        return entity instanceof TraceableEntity traceable && BossTags.isBossType(traceable.getOwner());
    }

    private static boolean isRecentBoss(ServerPlayer player, LivingEntity target, int hurtStamp) {
        // A boss that is already dead no longer counts, so killing it and then dying to something
        // else leaves the death in place.
        return BossTags.isBossType(target)
                && target.isAlive()
                && player.tickCount - hurtStamp <= COMBAT_WINDOW_TICKS;
    }

    private static boolean isNearLivingBoss(ServerPlayer player, double radius) {
        double radiusSq = radius * radius;
        // The box scan is a cheap broad pass, and the squared-distance check narrows it to a
        // sphere. For example, a boss near a box corner at (48,48,48) is about 83 blocks away and
        // is rejected.
        AABB scanBox = player.getBoundingBox().inflate(radius);
        List<LivingEntity> nearby = player.serverLevel().getEntitiesOfClass(LivingEntity.class, scanBox,
                entity -> entity != player && entity.isAlive() && BossTags.isBossType(entity));
        for (LivingEntity boss : nearby) {
            if (player.distanceToSqr(boss) <= radiusSq) return true;
        }
        return false;
    }

    private static void moveToEntry(ServerPlayer player, Vec3 destination) {
        // The player is dismounted first so the move is not tied to a vehicle.
        if (player.isPassenger()) {
            player.stopRiding();
        }

        // Clearing fall distance and motion keeps momentum and pending fall damage from carrying
        // over to the new spot.
        player.fallDistance = 0.0F;
        player.setDeltaMovement(Vec3.ZERO);
        player.teleportTo(destination.x, destination.y, destination.z);
        player.setPos(destination.x, destination.y, destination.z);
        // Rounded to the containing block, so x = -0.5 becomes block -1 and the recovery compass
        // points at the entry spot.
        player.setLastDeathLocation(Optional.of(GlobalPos.of(player.level().dimension(),
                BlockPos.containing(destination.x, destination.y, destination.z))));
    }

    private static BossEntry readEntry(ServerPlayer player) {
        // The hasData check returns NONE without creating an attachment on players who never met a
        // boss.
        return player.hasData(ArenaAttachments.BOSS_ENTRY)
                ? player.getData(ArenaAttachments.BOSS_ENTRY)
                : BossEntry.NONE;
    }

    /**
     * gameTime ties the cached spot to a single tick of the level clock.
     */
    private record PendingMove(Vec3 position, long gameTime) {
    }
}
