/* Stand-in for Minecraft's ItemEntity. */
package net.minecraft.world.entity.item;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class ItemEntity extends Entity {
    public final String item;

    public ItemEntity(Level level, double x, double y, double z, String item) {
        super(EntityType.ITEM, level);
        this.item = item;
        // Gives no random starting motion, unlike Minecraft.
        setPos(x, y, z);
    }
}
