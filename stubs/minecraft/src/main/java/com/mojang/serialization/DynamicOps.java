// Stand-in for DataFixerUpper (com.mojang.serialization.DynamicOps): the format a Codec reads and writes.
package com.mojang.serialization;

import com.mojang.datafixers.util.Pair;
import java.util.Map;
import java.util.stream.Stream;

public interface DynamicOps<T> {
    T empty();
    T createNumeric(Number value);
    T createBoolean(boolean value);
    T createString(String value);
    T createList(Stream<T> input);
    T createMap(Map<T, T> map);
    DataResult<Number> getNumberValue(T input);
    DataResult<Boolean> getBooleanValue(T input);
    DataResult<String> getStringValue(T input);
    DataResult<Stream<T>> getStream(T input);
    DataResult<MapLike<T>> getMap(T input);

    /**
     * Derived from getMap here, while DataFixerUpper leaves getMapValues abstract and derives
     * getMap from it.
     */
    default DataResult<Stream<Pair<T, T>>> getMapValues(T input) { return getMap(input).map(MapLike::entries); }
}
