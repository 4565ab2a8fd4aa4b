package com.tencent.mmkv;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for MMKV, whose core is native code that cannot load here: one in-memory store per
 * id, with only the members that this app calls. The mode (single or multi-process) is not used.
 */
public final class MMKV {
    public static final int SINGLE_PROCESS_MODE = 1;
    public static final int MULTI_PROCESS_MODE = 2;

    private static final Map<String, MMKV> STORES = new ConcurrentHashMap<>();
    private final Map<String, Object> values = new ConcurrentHashMap<>();

    /** Start-up: in-memory stores need no root directory. */
    public static void initialize(Context context) {
    }

    /** Opens the store with this id; every open of one id shares its values. */
    public static MMKV mmkvWithID(String id, int mode) {
        return STORES.computeIfAbsent(id, key -> new MMKV());
    }

    public static MMKV defaultMMKV() {
        return mmkvWithID("mmkv.default", SINGLE_PROCESS_MODE);
    }

    @SuppressWarnings("unchecked")
    private <T> T read(String key, T defaultValue) {
        Object value = values.get(key);
        return value == null ? defaultValue : (T) value;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return read(key, defaultValue);
    }

    public boolean decodeBool(String key, boolean defaultValue) {
        return getBoolean(key, defaultValue);
    }

    public int decodeInt(String key, int defaultValue) {
        return read(key, defaultValue);
    }

    public long decodeLong(String key, long defaultValue) {
        return read(key, defaultValue);
    }

    public String decodeString(String key, String defaultValue) {
        return read(key, defaultValue);
    }

    public void encode(String key, long value) {
        values.put(key, value);
    }

    public void encode(String key, String value) {
        values.put(key, value);
    }

    public void encode(String key, boolean value) {
        values.put(key, value);
    }
}
