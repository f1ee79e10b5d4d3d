/* Stand-in for Minecraft's Registries. */
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;

public final class Registries {
    /**
     * Holds no parent registry, unlike Minecraft's key.
     */
    public static final ResourceKey<Registry<EntityType<?>>> ENTITY_TYPE =
            new ResourceKey<>(ResourceLocation.fromNamespaceAndPath("minecraft", "entity_type"));

    private Registries() {
    }
}
