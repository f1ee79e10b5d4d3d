/* Stand-in for Minecraft's EntityType. */
package net.minecraft.world.entity;

import java.util.Set;

import net.minecraft.tags.TagKey;

public record EntityType<T>(Set<TagKey<EntityType<?>>> tags) {
    public static final EntityType<Entity> ITEM = new EntityType<>(Set.of());
    public static final EntityType<Entity> PLAYER = new EntityType<>(Set.of());

    /**
     * Tags are fixed at construction here, not loaded from data packs as in Minecraft.
     */
    public boolean is(TagKey<EntityType<?>> tag) {
        return tags.contains(tag);
    }
}
