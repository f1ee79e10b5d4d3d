/* Stand-in for DataFixerUpper's RecordCodecBuilder: a record as a map of its fields. */
package com.mojang.serialization.codecs;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import com.mojang.serialization.Codec;

public record RecordCodecBuilder<O, F>(String name, Codec<F> codec, Function<O, F> getter) {
    public static <O> Codec<O> create(Function<Instance<O>, Codec<O>> builder) {
        return builder.apply(new Instance<>());
    }

    Object write(O value) {
        return codec.encode().apply(getter.apply(value));
    }

    F read(Map<?, ?> data) {
        // A missing field reads as null here; the real builder returns an error DataResult.
        return codec.decode().apply(data.get(name));
    }

    public interface Function6<T1, T2, T3, T4, T5, T6, R> {
        R apply(T1 t1, T2 t2, T3 t3, T4 t4, T5 t5, T6 t6);
    }

    public static final class Instance<O> {
        public <T1, T2, T3, T4, T5, T6> P6<O, T1, T2, T3, T4, T5, T6> group(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2,
                RecordCodecBuilder<O, T3> t3, RecordCodecBuilder<O, T4> t4, RecordCodecBuilder<O, T5> t5, RecordCodecBuilder<O, T6> t6) {
            return (instance, function) -> new Codec<>(value -> {
                Map<String, Object> data = new LinkedHashMap<>();
                List.of(t1, t2, t3, t4, t5, t6).forEach(field -> data.put(field.name, field.write(value)));
                return data;
            }, data -> {
                Map<?, ?> map = (Map<?, ?>) data;
                return function.apply(t1.read(map), t2.read(map), t3.read(map), t4.read(map), t5.read(map), t6.read(map));
            });
        }
    }

    public interface P6<O, T1, T2, T3, T4, T5, T6> {
        Codec<O> apply(Instance<O> instance, Function6<T1, T2, T3, T4, T5, T6, O> function);
    }
}
