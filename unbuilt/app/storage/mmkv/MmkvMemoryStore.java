/*
 * Creates named stores that all share one process-wide MMKV instance, opened lazily by the first
 * constructor call.
 */
package app.storage.mmkv;

import com.tencent.mmkv.MMKV;

import java.util.concurrent.CopyOnWriteArrayList;

public class MmkvMemoryStore extends MmkvInitializer {
    private static volatile MMKV sharedInstance;
    private String name;
    private static int bufferSize = 1024 * 32;

    private static CopyOnWriteArrayList<?> registry = new CopyOnWriteArrayList<>();

    private MmkvMemoryStore(String name) {
        this.name = name;
        // 初始化共享实例
        if (sharedInstance == null) {
            synchronized (MmkvMemoryStore.class) {
                // Rechecked under the class lock so threads racing past the outer test open the
                // instance only once.
                if (sharedInstance == null) {
                    sharedInstance = MMKV.p(com.tormerio.app.framework.a.b(), "framework_hsmmkv_memory", bufferSize, 2, null);
                    if (sharedInstance == null) {
                        // Fallback when the first call returns null, reusing the same ID and
                        // bufferSize of 1024 * 32 = 32768.
                        sharedInstance = MMKV.b("framework_hsmmkv_memory", bufferSize, 1, null);
                    }
                }
            }
        }
    }

    public static MmkvMemoryStore create(String name) {
        return new MmkvMemoryStore(name);
    }
}
