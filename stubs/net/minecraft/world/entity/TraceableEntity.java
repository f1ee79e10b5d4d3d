/* Stand-in for Minecraft's TraceableEntity: an entity with an owner, such as a projectile. */
package net.minecraft.world.entity;

public interface TraceableEntity {
    Entity getOwner();
}
