/*
 * Decides whether an entity counts as a boss by checking its type against two entity-type tags,
 * this mod's own and the common NeoForge one. Every boss check in the tracker goes through here.
 */
package dev.tyty.arenacheckpoint;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.neoforged.neoforge.common.Tags;

/**
 * The game-agnostic hook: which entity types count as "the boss."
 *
 * We read two tags and merge them, so the mod works out of the box and stays data-driven for modpacks:
 *
 *  - c:bosses - the common tag shared between mods.
 *  - arenacheckpoint:bosses - this mod's own tag for anything else.
 */
public final class BossTags {
    public static final TagKey<EntityType<?>> BOSSES =
            TagKey.create(Registries.ENTITY_TYPE, ResourceLocation.fromNamespaceAndPath(ArenaCheckpoint.MOD_ID, "bosses"));

    private BossTags() {
    }

    /** True if this entity's type is tagged as a boss - by the common c:bosses tag
     *  or by this mod's own bosses tag. */
    public static boolean isBossType(Entity entity) {
        // Damage sources and last-hurt fields can be null, so a null entity is simply not a boss.
        if (entity == null) {
            return false;
        }
        EntityType<?> type = entity.getType();
        return type.is(BOSSES) || type.is(Tags.EntityTypes.BOSSES);
    }
}
