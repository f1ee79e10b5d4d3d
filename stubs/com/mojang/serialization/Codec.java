/* Stand-in for DataFixerUpper's Codec: a value to plain Java data and back. */
package com.mojang.serialization;

import java.util.function.Function;

import com.mojang.serialization.codecs.RecordCodecBuilder;

public record Codec<A>(Function<A, Object> encode, Function<Object, A> decode) {
    /**
     * Data of the wrong type throws ClassCastException here; DataFixerUpper codecs return an error
     * DataResult instead.
     */
    public static final Codec<Boolean> BOOL = new Codec<>(value -> value, Boolean.class::cast);
    public static final Codec<Double> DOUBLE = new Codec<>(value -> value, Double.class::cast);
    public static final Codec<String> STRING = new Codec<>(value -> value, String.class::cast);

    public MapCodec<A> fieldOf(String name) {
        return new MapCodec<>(name, this);
    }

    public record MapCodec<A>(String name, Codec<A> codec) {
        public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
            return new RecordCodecBuilder<>(name, codec, getter);
        }
    }
}
