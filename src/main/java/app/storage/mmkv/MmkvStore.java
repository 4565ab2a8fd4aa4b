/*
 * Wraps one MMKV instance opened under a given ID and offers typed reads and writes on it. Only
 * the two static factories construct it, each fixing the process mode; reads return the caller's
 * default when a key holds no value.
 */
package app.storage.mmkv;

import com.tencent.mmkv.MMKV;

public class MmkvStore extends MmkvInitializer {
    private MMKV kv;
    private String name;

    private MmkvStore(String name, int mmkvMode) {
        this.name = name;
        // The instance is fetched once here and reused by every accessor, so the mode cannot
        // change after construction.
        this.kv = MMKV.mmkvWithID(name, mmkvMode);
    }

    /**
     * 多进程访问
     */
    public static MmkvStore openMultiProcess(String name) {
        return new MmkvStore(name, MMKV.MULTI_PROCESS_MODE);
    }

    /**
     * 仅限于同一进程访问
     */
    @Deprecated
    public static MmkvStore openSingleProcess(String name) {
        return new MmkvStore(name, MMKV.SINGLE_PROCESS_MODE);
    }

    public int getInt(String key, int defaultValue) {
        return kv.decodeInt(key, defaultValue);
    }

    public void putString(String key, String value) {
        kv.encode(key, value);
    }

    public String getString(String key, String defaultValue) {
        return kv.decodeString(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return kv.decodeBool(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        kv.encode(key, value);
    }

    public long getLong(String key, long defaultValue) {
        return kv.decodeLong(key, defaultValue);
    }

    public void putLong(String key, long value) {
        kv.encode(key, value);
    }
}
