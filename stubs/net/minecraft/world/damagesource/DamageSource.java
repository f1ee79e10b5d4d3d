/* Stand-in for Minecraft's DamageSource: what dealt the damage, and the entity behind it. */
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;

public record DamageSource(Entity getDirectEntity, Entity getEntity) {
}
