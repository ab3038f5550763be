// Stand-in for Minecraft 1.21.1's CompoundTag: named values; numbers and strings are kept as Java values.
package net.minecraft.nbt;

import java.util.HashMap;
import java.util.Map;

public class CompoundTag implements Tag {
    private final Map<String, Object> tags = new HashMap<>();

    @Override
    public byte getId() {
        return TAG_COMPOUND;
    }

    public boolean contains(String key) {
        return tags.containsKey(key);
    }

    public long getLong(String key) {
        return tags.get(key) instanceof Long value ? value : 0L;
    }

    public String getString(String key) {
        return tags.get(key) instanceof String value ? value : "";
    }

    public ListTag getList(String key, int type) {
        return tags.get(key) instanceof ListTag list && (list.isEmpty() || list.get(0).getId() == type) ? list : new ListTag();
    }

    public void putLong(String key, long value) {
        tags.put(key, value);
    }

    public void putString(String key, String value) {
        tags.put(key, value);
    }

    public Tag put(String key, Tag value) {
        // A replaced long or string gives null here; in the game every value is a tag, so put
        // returns the old one.
        return tags.put(key, value) instanceof Tag old ? old : null;
    }

    public void remove(String key) {
        tags.remove(key);
    }

    @Override
    public CompoundTag copy() {
        CompoundTag copy = new CompoundTag();
        tags.forEach((key, value) -> copy.tags.put(key, value instanceof Tag tag ? tag.copy() : value));
        return copy;
    }
}
