/*
 * Checks that a named store returns the strings, booleans and longs written to it. A store opened
 * in single-process mode sees values written through multi-process mode under the same name, keys
 * never written give back the caller's default, and a store with a different name shares none of
 * the values.
 */
package app.storage.mmkv;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MmkvStoreTest {
    @Test
    public void valuesWrittenUnderANameAreReadBackUnderThatNameOnly() {
        MmkvInitializer.init(RuntimeEnvironment.getApplication());
        MmkvStore writer = MmkvStore.openMultiProcess("settings");
        writer.putString("name", "coin");
        writer.putBoolean("sound", true);
        // This value exceeds the int range, so reading back the same number shows it is kept as a
        // long and not narrowed.
        writer.putLong("played", 1234567890123L);

        MmkvStore reader = MmkvStore.openSingleProcess("settings");
        assertEquals("coin", reader.getString("name", "none"));
        assertTrue(reader.getBoolean("sound", false));
        assertEquals(1234567890123L, reader.getLong("played", 0L));
        // "level" is never written, so the default 7 comes back unchanged.
        assertEquals(7, reader.getInt("level", 7));

        MmkvStore other = MmkvStore.openMultiProcess("other");
        assertEquals("none", other.getString("name", "none"));
        assertFalse(other.getBoolean("sound", false));
        assertEquals(-1L, other.getLong("played", -1L));
    }
}
