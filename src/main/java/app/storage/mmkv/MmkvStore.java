package app.storage.mmkv;

import com.tencent.mmkv.MMKV;

public class MmkvStore extends MmkvInitializer {
    private MMKV kv;
    private String name;

    /**
     * Private: instances come only from the factories, and each call builds a new wrapper.
     */
    private MmkvStore(String name, int mmkvMode) {
        this.name = name;
        this.kv = MMKV.q(name, mmkvMode);
    }

    /**
     * 多进程访问
     */
    public static MmkvStore openMultiProcess(String name) {
        // Mode 2 is the multi-process open; mode 1 below is same-process only.
        return new MmkvStore(name, 2);
    }

    /**
     * 仅限于同一进程访问
     */
    @Deprecated
    public static MmkvStore openSingleProcess(String name) {
        return new MmkvStore(name, 1);
    }

    /**
     * Accessors forward key and value unchanged to kv, with no null checks here.
     */
    public int getInt(String key, int value) {
        return kv.d(key, value);
    }

    public void putString(String key, String value) {
        kv.j(key, value);
    }

    public String getString(String key, String value) {
        return kv.f(key, value);
    }

    public boolean getBoolean(String key, boolean defaultvalue) {
        return kv.c(key, defaultvalue);
    }

    public void putBoolean(String key, boolean value) {
        kv.l(key, value);
    }

    public long getLong(String key, long defaultvalue) {
        return kv.e(key, defaultvalue);
    }

    public void putLong(String key, long value) {
        kv.i(key, value);
    }
}
