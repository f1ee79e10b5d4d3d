/*
 * Declares the per-player boss-entry attachment in a deferred register that the mod constructor
 * hooks onto the mod event bus. Players with no stored value read BossEntry.NONE, and the codec
 * lets the value persist in player save data.
 */
package dev.tyty.arenacheckpoint;

import java.util.function.Supplier;

import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

/**
 * Registry for our data attachments. Attachments are how NeoForge lets a mod
 * hang its own data on players, entities, and chunks without each mod needing to
 * edit the same vanilla save files.
 */
public final class ArenaAttachments {
    /**
     * Keyed by the mod id, so the attachment is named arenacheckpoint:boss_entry, and its entries
     * become live only once register(modEventBus) has been called.
     */
    public static final DeferredRegister<AttachmentType<?>> ATTACHMENT_TYPES =
            DeferredRegister.create(NeoForgeRegistries.ATTACHMENT_TYPES, ArenaCheckpoint.MOD_ID);

    // The player's current boss-fight entry: whether they are inside, plus the
    // temporary entry position used to place boss loot and an optional Corpse.
    public static final Supplier<AttachmentType<BossEntry>> BOSS_ENTRY = ATTACHMENT_TYPES.register(
            "boss_entry",
            () -> AttachmentType.builder(() -> BossEntry.NONE)
                    .serialize(BossEntry.CODEC)
                    .build());

    private ArenaAttachments() {
    }
}
