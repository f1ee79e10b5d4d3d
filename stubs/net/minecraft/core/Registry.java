/* Stand-in for Minecraft's Registry. */
package net.minecraft.core;

import java.util.HashMap;

import net.minecraft.resources.ResourceLocation;

public final class Registry<T> extends HashMap<ResourceLocation, T> {
    public ResourceLocation getKey(T value) {
        return entrySet().stream().filter(e -> e.getValue() == value).map(Entry::getKey).findFirst().orElse(null);
    }
}
