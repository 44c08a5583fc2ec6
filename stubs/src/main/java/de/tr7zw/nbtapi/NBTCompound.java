// Stand-in for NBTAPI's NBTCompound: reads a compound tag kept as a map of the stand-in host.
package de.tr7zw.nbtapi;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NBTCompound {
    private final Map<String, Object> tags;

    protected NBTCompound(Map<String, Object> tags) { this.tags = tags; }

    public boolean hasKey(String key) { return tags.containsKey(key); }

    @SuppressWarnings("unchecked")
    public NBTCompound getCompound(String key) {
        Object value = tags.get(key);
        return value instanceof Map ? new NBTCompound((Map<String, Object>) value) : null;
    }

    @SuppressWarnings("unchecked")
    public List<NBTCompound> getCompoundList(String key) {
        // Returns a detached copy, so adding entries writes nothing back, unlike NBTAPI's live
        // list.
        List<NBTCompound> list = new ArrayList<>();
        Object value = tags.get(key);
        if (value instanceof List) {
            for (Object entry : (List<?>) value) list.add(new NBTCompound((Map<String, Object>) entry));
        }
        return list;
    }

    public String getString(String key) {
        Object value = tags.get(key);
        return value == null ? "" : value.toString();
    }
}
