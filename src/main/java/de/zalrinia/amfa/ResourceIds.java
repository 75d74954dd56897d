/*
 * Holds one static integer id that any code can read or reassign.
 */
package de.zalrinia.amfa;

public final class ResourceIds {
    /**
     * Not final, so a reassignment is seen by every later reader.
     */
    public static int resourceId = 2131427331;
}
