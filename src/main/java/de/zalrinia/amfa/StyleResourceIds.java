/*
 * Collects int ids as public, non-final statics: twenty-three hard-coded style literals, and five
 * ids read from R.raw for goal sounds, match start and end sounds and a welcome video.
 */
package de.zalrinia.amfa;

public final class StyleResourceIds {
  /**
   * styleA through styleG are not consecutive: styleA is 2131951617 and styleB is 2131951620,
   * which leaves two values between them unused here.
   */
  public static int styleA = 2131951617;
  public static int styleB = 2131951620;
  public static int styleC = 2131951621;
  public static int styleD = 2131951622;
  public static int styleE = 2131951623;
  public static int styleF = 2131951626;
  public static int styleG = 2131951627;
  /**
   * styleH to styleW run without gaps, each one above the last, from 2131952115 to 2131952130.
   */
  public static int styleH = 2131952115;
  public static int styleI = 2131952116;
  public static int styleJ = 2131952117;
  public static int styleK = 2131952118;
  public static int styleL = 2131952119;
  public static int styleM = 2131952120;
  public static int styleN = 2131952121;
  public static int styleO = 2131952122;
  public static int styleP = 2131952123;
  public static int styleQ = 2131952124;
  public static int styleR = 2131952125;
  public static int styleS = 2131952126;
  public static int styleT = 2131952127;
  public static int styleU = 2131952128;
  public static int styleV = 2131952129;
  public static int styleW = 2131952130;
    public static int goalAdlerSound = R.raw.goal_adler_sound;
    public static int goalEnemySound = R.raw.goal_enemy_sound;
    public static int matchStartSound = R.raw.match_start_sound;
    public static int matchEndSound = R.raw.match_end_sound;
    public static int welcomeVideo = R.raw.welcome_video;
}
