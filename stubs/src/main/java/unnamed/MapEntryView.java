// Stands in for Kotlin's MapBuilder.EntryRef: the entry at one slot of the live map.
package unnamed;

import java.util.Map;

public class MapEntryView implements Map.Entry {
    public final ArrayBackedMap map;
    public final int index;

    public MapEntryView(ArrayBackedMap map, int index) {
        this.map = map;
        this.index = index;
    }

    @Override
    public Object getKey() {
        return map.keysArray[index];
    }

    @Override
    public Object getValue() {
        return map.valuesArray[index];
    }

    @Override
    public Object setValue(Object value) {
        Object old = map.valuesArray[index];
        map.valuesArray[index] = value;
        return old;
    }
}
