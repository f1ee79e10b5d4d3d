/*
 * Does NeoForge's part: loads the mod and the world's config, lets a boss kill a player who walked up
 * to it, prints where things ended up, and reloads the player's data.
 */
package dev.tyty.arenacheckpoint.example;

import java.nio.file.Path;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import com.mojang.authlib.GameProfile;

import dev.tyty.arenacheckpoint.ArenaAttachments;
import dev.tyty.arenacheckpoint.ArenaCheckpoint;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.Tags;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class ArenaCheckpointExample {
    private ArenaCheckpointExample() {
    }

    public static void main(String[] args) {
        // slf4j's simple logger reads this property when it first starts, so it must be set before
        // any logger is created.
        System.setProperty("org.slf4j.simpleLogger.defaultLogLevel", "info");
        IEventBus modBus = BusBuilder.builder().build();
        ModContainer container = new ModContainer(ArenaCheckpoint.MOD_ID);
        new ArenaCheckpoint(modBus, container);
        // Registration runs on this event, and the save and reload at the end find the attachment
        // type by its registered key.
        modBus.post(new RegisterEvent());
        // Reads arenacheckpoint-server.toml from <args[0]>/serverconfig. A missing file leaves
        // every value at its default, and running with no argument throws
        // ArrayIndexOutOfBoundsException.
        container.loadConfig(ModConfig.Type.SERVER, Path.of(args[0], "serverconfig"));

        Level level = new Level(Level.OVERWORLD);
        LivingEntity boss = new LivingEntity(new EntityType<>(Set.of(Tags.EntityTypes.BOSSES)), level);
        level.addFreshEntity(boss);
        ServerPlayer player = new ServerPlayer(level, new GameProfile(UUID.randomUUID(), "Steve"));
        player.inventory.addAll(List.of("diamond_sword", "bread"));
        level.addFreshEntity(player);
        // Each position from 600.5 down to 0.5 gets one tick. The first position within the boss's
        // entry radius is saved, and it is kept as the player walks closer.
        for (int x = 600; x >= 0; x--) {
            player.setPos(x + 0.5D, 0.0D, 0.5D);
            level.tick();
        }
        // The kill is credited to the boss, so the player is moved back to that saved entry and
        // the dropped items land there too.
        player.hurt(new DamageSource(boss, boss), 100.0F);

        System.out.println("player at " + player.getX() + ", " + player.getY() + ", " + player.getZ());
        for (ItemEntity drop : level.getEntitiesOfClass(ItemEntity.class, boss.getBoundingBox().inflate(1000.0D), item -> true)) {
            System.out.println(drop.item + " at " + drop.getX() + ", " + drop.getY() + ", " + drop.getZ());
        }
        // orElseThrow fails if the death recorded no location.
        System.out.println("last death location " + player.lastDeathLocation.orElseThrow());
        ServerPlayer reloaded = new ServerPlayer(level, player.getGameProfile());
        reloaded.deserializeAttachments(player.serializeAttachments());
        System.out.println("entry after save and reload " + reloaded.getData(ArenaAttachments.BOSS_ENTRY));
    }
}
