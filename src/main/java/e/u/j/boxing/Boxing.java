/*
 * Boxes primitives into wrapper objects; only boxBoolean can return a shared instance, the others
 * allocate anew on each call.
 */
package e.u.j.boxing;

public final class Boxing {
    public static final Boolean boxBoolean(boolean value) {
        return Boolean.valueOf(value);
    }

    public static final Character boxChar(char value) {
        return new Character(value);
    }

    public static final Integer boxInt(int value) {
        return new Integer(value);
    }

    public static final Long boxLong(long value) {
        return new Long(value);
    }
}
