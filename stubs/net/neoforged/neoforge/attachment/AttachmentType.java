/* Stand-in for NeoForge's AttachmentType. */
package net.neoforged.neoforge.attachment;

import java.util.function.Supplier;

import com.mojang.serialization.Codec;

public record AttachmentType<T>(Supplier<T> defaultValue, Codec<T> codec) {
    public static <T> Builder<T> builder(Supplier<T> defaultValue) {
        return new Builder<>(defaultValue, null);
    }

    public record Builder<T>(Supplier<T> defaultValue, Codec<T> codec) {
        public Builder<T> serialize(Codec<T> codec) {
            return new Builder<>(defaultValue, codec);
        }

        public AttachmentType<T> build() {
            return new AttachmentType<>(defaultValue, codec);
        }
    }
}
