/*
 * Checks Boxing's helpers. A boolean comes back as the shared Boolean.TRUE, while chars, ints and
 * longs give equal but distinct objects on each call, even for small values that valueOf would
 * cache.
 */
package e.u.j.boxing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class BoxingTest {
    @Test
    public void boxesValuesWithFreshObjectsExceptBooleans() {
        assertSame(Boolean.TRUE, Boxing.boxBoolean(true));
        assertEquals(Character.valueOf('a'), Boxing.boxChar('a'));
        assertNotSame(Boxing.boxChar('a'), Boxing.boxChar('a'));
        assertEquals(Integer.valueOf(5), Boxing.boxInt(5));
        assertNotSame(Boxing.boxInt(5), Boxing.boxInt(5));
        assertEquals(Long.valueOf(5L), Boxing.boxLong(5L));
        assertNotSame(Boxing.boxLong(5L), Boxing.boxLong(5L));
    }
}
