/* Stand-in for Minecraft's LivingEntity: being hurt records the attacker; dying posts the death and drops events. */
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingDropsEvent;

public class LivingEntity extends Entity {
    public final List<String> inventory = new ArrayList<>();
    private float health = 20.0F;
    private LivingEntity lastHurtByMob;
    private int lastHurtByMobTimestamp;
    private LivingEntity lastHurtMob;
    private int lastHurtMobTimestamp;

    public LivingEntity(EntityType<?> type, Level level) {
        super(type, level);
    }

    public boolean isAlive() {
        return health > 0.0F;
    }

    public LivingEntity getLastHurtByMob() {
        return lastHurtByMob;
    }

    public int getLastHurtByMobTimestamp() {
        return lastHurtByMobTimestamp;
    }

    public LivingEntity getLastHurtMob() {
        return lastHurtMob;
    }

    public int getLastHurtMobTimestamp() {
        return lastHurtMobTimestamp;
    }

    public void hurt(DamageSource source, float amount) {
        if (source.getEntity() instanceof LivingEntity attacker) {
            lastHurtByMob = attacker;
            lastHurtByMobTimestamp = tickCount;
            attacker.lastHurtMob = this;
            attacker.lastHurtMobTimestamp = attacker.tickCount;
        }
        health -= amount;
        // Hurting an already dead entity fires the death event again here; Minecraft ignores
        // damage once an entity is dying.
        if (health <= 0.0F && !NeoForge.EVENT_BUS.post(new LivingDeathEvent(this, source)).isCanceled()) {
            // Items fall from eye height, as the game drops them.
            List<ItemEntity> drops = new ArrayList<>();
            inventory.forEach(item -> drops.add(new ItemEntity(level(), getX(), getY() + 1.32D, getZ(), item)));
            inventory.clear();
            // Cancelling the drops event changes nothing here; NeoForge spawns no drops when it is
            // cancelled.
            NeoForge.EVENT_BUS.post(new LivingDropsEvent(this, source, drops));
            drops.forEach(level()::addFreshEntity);
        }
    }
}
