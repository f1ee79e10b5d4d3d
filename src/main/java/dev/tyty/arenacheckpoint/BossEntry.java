/*
 * Holds a player's boss-fight entry as an immutable record whose codec stores every field by name,
 * so the attachment survives saves. Transitions return new instances: entered overwrites the spot
 * and sets both flags, while left clears only inside and keeps the last recorded spot, so a death
 * after stepping out of range can still use it.
 */
package dev.tyty.arenacheckpoint;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

/**
 * A player's current boss-entry data. A position is present after the first time
 * they cross the configured radius around a living boss.
 *
 * @param inside     whether the player is currently within radius of a living boss
 * @param present    whether this attachment has recorded a location yet
 * @param x          X of the most recent entry spot (world coords)
 * @param y          Y of the most recent entry spot
 * @param z          Z of the most recent entry spot
 * @param dimension  dimension id of the active entry spot, empty until used
 */
public record BossEntry(boolean inside, boolean present, double x, double y, double z, String dimension) {
    /**
     * Default for players with no data: not inside and nothing recorded, which is why the tracker
     * checks present before trusting the coordinates.
     */
    public static final BossEntry NONE = new BossEntry(false, false, 0.0D, 0.0D, 0.0D, "");

    public static final Codec<BossEntry> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            Codec.BOOL.fieldOf("inside").forGetter(BossEntry::inside),
            Codec.BOOL.fieldOf("present").forGetter(BossEntry::present),
            Codec.DOUBLE.fieldOf("x").forGetter(BossEntry::x),
            Codec.DOUBLE.fieldOf("y").forGetter(BossEntry::y),
            Codec.DOUBLE.fieldOf("z").forGetter(BossEntry::z),
            Codec.STRING.fieldOf("dimension").forGetter(BossEntry::dimension)
    ).apply(instance, BossEntry::new));

    /**
     * Returns an entry recorded at the given position, marked as inside the fight radius.
     * Once the player leaves and re-enters the radius, the next fight begins there.
     */
    public BossEntry entered(double x, double y, double z, String dimension) {
        // Ignores the current instance entirely, so re-entering always replaces the previous spot
        // and dimension.
        return new BossEntry(true, true, x, y, z, dimension);
    }

    /**
     * When the player is not near any living boss, the current entry ends.
     */
    public BossEntry left() {
        // Keeping present and the coordinates lets a later boss-caused death just outside the
        // radius still be moved.
        return new BossEntry(false, this.present, this.x, this.y, this.z, this.dimension);
    }
}
