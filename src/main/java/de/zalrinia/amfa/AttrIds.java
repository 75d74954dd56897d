/*
 * Holds public static int fields: five fixed literals, attrA to attrE, and five values copied from
 * R.anim fields, for other code to read by name.
 */
package de.zalrinia.amfa;

public final class AttrIds {
    public static int attrA = 2130772002;
    public static int attrB = 2130772003;
    public static int attrC = 2130772005;
    public static int attrD = 2130772027;
    public static int attrE = 2130772029;
    public static int switchIn = R.anim.switch_in;
    public static int switchOut = R.anim.switch_out;
    public static int touchPress = R.anim.touch_press;
    public static int touchRelease = R.anim.touch_release;
    public static int labelPlaying = R.anim.label_playing;
}
