/*
 * Drives the mod as NeoForge joins it. The boss stands at the origin, so with the default radius a
 * player walking in along x crosses at x = 48.
 */
package dev.tyty.arenacheckpoint;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.mojang.authlib.GameProfile;

import net.minecraft.core.BlockPos;
import net.minecraft.core.GlobalPos;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TraceableEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.common.Tags;
import net.neoforged.neoforge.common.util.FakePlayer;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.registries.NeoForgeRegistries;
import net.neoforged.neoforge.registries.RegisterEvent;

class ArenaCheckpointTest {
    /**
     * The container is shared by every test. The mod is built once in load, and the config is
     * reloaded from the empty world folder before each test, which undoes any radius the config
     * test loaded.
     */
    private static final ModContainer CONTAINER = new ModContainer(ArenaCheckpoint.MOD_ID);
    /**
     * A source with no direct or credited entity, so nothing stands behind the death.
     */
    private static final DamageSource FALL = new DamageSource(null, null);
    @TempDir
    static Path world;
    /**
     * JUnit makes a new instance for each test, so each test gets its own level and a fresh,
     * full-health boss at the origin.
     */
    private final Level level = new Level(Level.OVERWORLD);
    private final LivingEntity boss = spawn(new LivingEntity(new EntityType<>(Set.of(Tags.EntityTypes.BOSSES)), level), 0);
    private final DamageSource byBoss = new DamageSource(boss, boss);

    @BeforeAll
    static void load() {
        IEventBus modBus = BusBuilder.builder().build();
        new ArenaCheckpoint(modBus, CONTAINER);
        modBus.post(new RegisterEvent());
    }

    @BeforeEach
    void loadConfig() {
        CONTAINER.loadConfig(ModConfig.Type.SERVER, world);
    }

    private <T extends Entity> T spawn(T entity, double x) {
        entity.setPos(x, 0, 0);
        level.addFreshEntity(entity);
        return entity;
    }

    private ServerPlayer player(double x, double... walk) {
        ServerPlayer player = spawn(new ServerPlayer(level, new GameProfile(UUID.randomUUID(), "Alex")), x);
        walk(player, walk);
        return player;
    }

    /**
     * Each position gets one level tick, so the player gets one tick event per position. With no
     * positions the helper only reads the entry, and getData stores the default when none is
     * attached yet.
     */
    private BossEntry walk(ServerPlayer player, double... xs) {
        for (double x : xs) {
            player.setPos(x, 0, 0);
            level.tick();
        }
        return player.getData(ArenaAttachments.BOSS_ENTRY);
    }

    private static BossEntry entry(boolean inside, double x) {
        return new BossEntry(inside, true, x, 0, 0, "minecraft:overworld");
    }

    /**
     * Comparing the coordinates as one list makes a failure show all three; an empty list passes.
     */
    private static void assertAt(double x, List<? extends Entity> entities) {
        entities.forEach(entity -> assertEquals(List.of(x, 0.0, 0.0), List.of(entity.getX(), entity.getY(), entity.getZ())));
    }

    @Test
    void loadMakesTheBossEntryAttachmentLive() {
        assertEquals("arenacheckpoint:boss_entry", NeoForgeRegistries.ATTACHMENT_TYPES.getKey(ArenaAttachments.BOSS_ENTRY.get()).toString());
    }

    @Test
    void entryIsSavedOnCrossingKeptWhileCloserAndReplacedOnComingBack() {
        ServerPlayer player = player(60);
        assertEquals(entry(true, 48), walk(player, 49, 48, 10));
        assertEquals(entry(false, 48), walk(player, 60));
        assertEquals(entry(true, 47), walk(player, 47));
    }

    @Test
    void onlyLivePlayersNearLivingTaggedEntitiesGetAnEntry() {
        ServerPlayer fake = spawn(new FakePlayer(level, new GameProfile(UUID.randomUUID(), "Fake")), 10);
        ServerPlayer spectator = player(10);
        spectator.spectator = true;
        ServerPlayer dead = player(10);
        dead.hurt(FALL, 100.0F);
        spawn(new LivingEntity(new EntityType<>(Set.of()), level), 1000);
        spawn(new LivingEntity(new EntityType<>(Set.of(BossTags.BOSSES)), level), 2000);
        ServerPlayer nearUntagged = player(1000);
        ServerPlayer nearOwnTag = player(2000);
        level.tick();
        List.of(fake, spectator, dead, nearUntagged).forEach(player -> assertEquals(BossEntry.NONE, walk(player)));
        assertEquals(entry(true, 2000), walk(nearOwnTag));
    }

    @Test
    void bossDeathMovesThePlayerToTheirEntry() {
        // The boss kills the player at -5, so they return to the entry at -47.5 and leave the boss
        // they rode. Their fall distance and motion are cleared, and the death location is block
        // floor(-47.5) = -48.
        ServerPlayer player = player(-60, -47.5, -5);
        player.vehicle = boss;
        player.fallDistance = 3.0F;
        player.deltaMovement = new Vec3(1, 1, 1);
        player.hurt(byBoss, 100.0F);
        assertAt(-47.5, List.of(player));
        assertEquals(List.of(false, 0.0F, Vec3.ZERO), List.of(player.isPassenger(), player.fallDistance, player.deltaMovement));
        assertEquals(GlobalPos.of(Level.OVERWORLD, new BlockPos(-48, 0, 0)), player.lastDeathLocation.orElseThrow());
    }

    @Test
    void onlyDeathsLinkedToALivingBossWithASpotHereMove() {
        class Arrow extends Entity implements TraceableEntity {
            Arrow() {
                super(new EntityType<>(Set.of()), level);
            }

            public Entity getOwner() {
                return boss;
            }
        }
        // These four are moved to 48: death by an arrow owned by the boss, a hit from the boss
        // exactly 200 ticks before the fall, a hit on the boss, and a death while inside the
        // radius. No level tick runs between each setup and its death, so the gaps are exact.
        ServerPlayer shot = player(60, 48, 100);
        shot.hurt(new DamageSource(new Arrow(), null), 100.0F);
        ServerPlayer hurtByBoss = player(60, 48, 100);
        hurtByBoss.hurt(byBoss, 1.0F);
        hurtByBoss.tickCount += 200;
        hurtByBoss.hurt(FALL, 100.0F);
        ServerPlayer hitBoss = player(60, 48, 100);
        boss.hurt(new DamageSource(hitBoss, hitBoss), 1.0F);
        hitBoss.hurt(FALL, 100.0F);
        ServerPlayer near = player(60, 48, 10);
        near.hurt(FALL, 100.0F);
        // 201 ticks is one past that window, so this player stays where they died.
        ServerPlayer stale = player(60, 48, 100);
        stale.hurt(byBoss, 1.0F);
        stale.tickCount += 201;
        stale.hurt(FALL, 100.0F);
        ServerPlayer cancelled = player(60, 48, 100);
        // The listener stays on the static game bus for the rest of the run, but it cancels only
        // this player's death.
        NeoForge.EVENT_BUS.addListener(LivingDeathEvent.class, event -> event.setCanceled(event.getEntity() == cancelled));
        ServerPlayer otherDimension = player(100);
        // An entry saved in the nether does not apply to a death in the overworld.
        otherDimension.setData(ArenaAttachments.BOSS_ENTRY.get(), new BossEntry(false, true, 48, 0, 0, "minecraft:the_nether"));
        ServerPlayer unsaved = player(100);
        List.of(cancelled, otherDimension, unsaved).forEach(player -> player.hurt(byBoss, 100.0F));
        // This case must come last, because killing the shared boss would stop the earlier
        // boss-linked deaths from moving. This player's link is to a boss that is no longer alive.
        ServerPlayer bossKilled = player(60, 48, 100);
        bossKilled.hurt(byBoss, 1.0F);
        boss.hurt(FALL, 100.0F);
        bossKilled.hurt(FALL, 100.0F);
        assertAt(48, List.of(shot, hurtByBoss, hitBoss, near));
        assertAt(100, List.of(stale, cancelled, otherDimension, unsaved, bossKilled));
    }

    @Test
    void dropsLandAtTheEntryDecidedAtDeath() {
        // The boss moves off so that, once the player stands at the entry, only the decision made at
        // death still places the drops there.
        ServerPlayer player = player(60, 48);
        boss.setPos(100, 0, 0);
        player.setPos(80, 0, 0);
        player.inventory.add("bread");
        // The stub spawns drops at y + 1.32, so landing at (48, 0, 0) shows the drops were placed
        // at the entry itself, not where the player stood.
        player.hurt(FALL, 100.0F);
        assertAt(48, level.getEntitiesOfClass(ItemEntity.class, boss.getBoundingBox().inflate(1000), item -> true));
    }

    private static double radius(Path folder, String value) throws Exception {
        // Each call rewrites the one file, so a later value replaces the earlier one. The result
        // is what the config reports after loading.
        Files.writeString(folder.resolve("arenacheckpoint-server.toml"), "entryRadius = " + value);
        CONTAINER.loadConfig(ModConfig.Type.SERVER, folder);
        return ArenaCheckpointConfig.entryRadius();
    }

    @Test
    void entryRadiusIsReadFromTheWorldConfigEachTickAndCorrectedIntoRange(@TempDir Path folder) throws Exception {
        // The radius changes after the player exists and before any tick: 30 is outside 20, and 20
        // is the crossing. 0.5 comes back as 1 and 9000 as 512.
        ServerPlayer player = player(60);
        radius(folder, "20");
        assertEquals(entry(true, 20), walk(player, 30, 20));
        assertEquals(List.of(1.0, 512.0), List.of(radius(folder, "0.5"), radius(folder, "9000")));
    }

    @Test
    void entryComesBackAfterSaveAndLoad() {
        // Walking back out to 60 leaves an outside entry at 48, which the copy gets from the
        // serialized map.
        ServerPlayer player = player(60, 48, 60);
        ServerPlayer loaded = new ServerPlayer(level, player.getGameProfile());
        loaded.deserializeAttachments(player.serializeAttachments());
        assertEquals(entry(false, 48), loaded.getData(ArenaAttachments.BOSS_ENTRY));
    }
}
