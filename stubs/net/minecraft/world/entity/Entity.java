/* Stand-in for Minecraft's Entity, with NeoForge's data attachments. */
package net.minecraft.world.entity;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public class Entity {
    public int tickCount;
    public float fallDistance;
    public Vec3 deltaMovement = Vec3.ZERO;
    public Entity vehicle;
    protected UUID uuid = UUID.randomUUID();
    private final EntityType<?> type;
    private final Level level;
    private Vec3 position = Vec3.ZERO;
    private final Map<AttachmentType<?>, Object> attachments = new HashMap<>();

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public EntityType<?> getType() {
        return type;
    }

    public Level level() {
        return level;
    }

    public UUID getUUID() {
        return uuid;
    }

    public void tick() {
        tickCount++;
    }

    public double getX() {
        return position.x;
    }

    public double getY() {
        return position.y;
    }

    public double getZ() {
        return position.z;
    }

    public void setPos(double x, double y, double z) {
        position = new Vec3(x, y, z);
    }

    public AABB getBoundingBox() {
        // Every entity gets this 0.6 by 1.8 box here; in Minecraft the box size comes from the
        // entity type's dimensions.
        return new AABB(getX() - 0.3D, getY(), getZ() - 0.3D, getX() + 0.3D, getY() + 1.8D, getZ() + 0.3D);
    }

    public double distanceToSqr(Entity other) {
        return Math.pow(getX() - other.getX(), 2) + Math.pow(getY() - other.getY(), 2) + Math.pow(getZ() - other.getZ(), 2);
    }

    public void setDeltaMovement(Vec3 motion) {
        deltaMovement = motion;
    }

    public boolean isPassenger() {
        return vehicle != null;
    }

    public void stopRiding() {
        vehicle = null;
    }

    public boolean hasData(Supplier<? extends AttachmentType<?>> type) {
        return attachments.containsKey(type.get());
    }

    @SuppressWarnings("unchecked")
    public <T> T getData(Supplier<AttachmentType<T>> type) {
        return (T) attachments.computeIfAbsent(type.get(), t -> t.defaultValue().get());
    }

    public <T> void setData(AttachmentType<T> type, T data) {
        attachments.put(type, data);
    }

    @SuppressWarnings("unchecked")
    public Map<String, Object> serializeAttachments() {
        Map<String, Object> data = new HashMap<>();
        attachments.forEach((type, value) -> {
            if (type.codec() != null) {
                data.put(NeoForgeRegistries.ATTACHMENT_TYPES.getKey(type).toString(), ((AttachmentType<Object>) type).codec().encode().apply(value));
            }
        });
        return data;
    }

    public void deserializeAttachments(Map<String, Object> data) {
        data.forEach((id, saved) -> {
            String[] name = id.split(":", 2);
            AttachmentType<?> type = NeoForgeRegistries.ATTACHMENT_TYPES.get(ResourceLocation.fromNamespaceAndPath(name[0], name[1]));
            if (type != null) {
                attachments.put(type, type.codec().decode().apply(saved));
            }
        });
    }
}
