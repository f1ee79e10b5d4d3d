/* Stand-in for DataFixerUpper's Codec: encodes a value to plain Java data (maps, booleans, numbers, strings) and decodes it back. */
package com.mojang.serialization;

import java.util.function.Function;

import com.mojang.serialization.codecs.RecordCodecBuilder;

public interface Codec<A> {
    Codec<Boolean> BOOL = of(Boolean.class);
    Codec<Double> DOUBLE = of(Double.class);
    Codec<String> STRING = of(String.class);

    Object encode(A value);

    A decode(Object data);

    default MapCodec<A> fieldOf(String name) {
        return new MapCodec<>(name, this);
    }

    private static <A> Codec<A> of(Class<A> type) {
        return new Codec<>() {
            public Object encode(A value) {
                return value;
            }

            public A decode(Object data) {
                return type.cast(data);
            }
        };
    }

    /** Stands in for DataFixerUpper's MapCodec: a codec under a field name. */
    record MapCodec<A>(String name, Codec<A> codec) {
        public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
            return new RecordCodecBuilder<>(name, codec, getter);
        }
    }
}
