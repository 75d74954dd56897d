/*
 * Holds styleable-related ids as public, non-final statics of three kinds. The first is single int
 * literals between 0 and 3. The second is int arrays of literal values. The third is arrays and
 * ints copied from R.styleable for the TypefaceTextView, CardViewButton, SeasonBetsView and
 * StatisticView groups. Nothing here computes values; readers take a field as it stands.
 */
package de.zalrinia.amfa;

public final class StyleableAttrIds {
  public static int styleableA = 2;
  public static int styleableB = 3;
  /**
   * styleableD and the seven other int fields with no initializer hold 0, the default Java gives a
   * static int.
   */
  public static int styleableD;
  public static int styleableLowerF;
  public static int styleableLowerG = 1;
  public static int styleableLowerH = 2;
  public static int styleableLowerI = 3;
  public static int styleableLowerL;
  public static int styleableLowerN;
  public static int styleableLowerO = 1;
  public static int styleableLowerP = 2;
  public static int styleableLowerR;
  public static int styleableLowerS = 1;
  public static int styleableLowerU;
  public static int styleableLowerW;
  public static int styleableLowerY;
  public static int styleableLowerZ = 1;
  /**
   * Array lengths run from one to five. Each array is shared by reference, so writing an element
   * changes it for every reader.
   */
  public static int[] styleableLowerA = {2130968654, 2130969770};
  public static int[] styleableLowerB = {2130969942};
  public static int[] styleableLowerC = {2130970044, 2130970045};
  public static int[] styleableLowerD = {2130969544, 2130969545};
  public static int[] styleableLowerE = {2130968668, 2130968744, 2130968750, 2130969359};
  /**
   * 2130969222 appears in three arrays: styleableLowerJ, styleableLowerV and styleableC.
   */
  public static int[] styleableLowerJ = {2130969222, 2130969886, 2130969977, 2130970035, 2130970040};
  public static int[] styleableLowerK = {2130969845};
  public static int[] styleableLowerM = {2130969231, 2130969357, 2130970156};
  public static int[] styleableLowerQ = {2130969913, 2130969914};
  public static int[] styleableLowerT = {2130969688};
  public static int[] styleableLowerV = {2130969222, 2130970135};
  public static int[] styleableLowerX = {2130969286, 2130969289, 2130969291, 2130969838};
  public static int[] styleableC = {2130969222};
    /**
     * typefaceStyleable and typefaceIndex rename TypefaceTextView and TypefaceTextView_typeface.
     * The CardViewButton, SeasonBetsView and StatisticView fields below keep R's names and pair
     * each array with ints named after it.
     */
    public static int[] typefaceStyleable = R.styleable.TypefaceTextView;
    public static int typefaceIndex = R.styleable.TypefaceTextView_typeface;
    public static int[] CardViewButton = R.styleable.CardViewButton;
    public static int CardViewButton_backgroundColor = R.styleable.CardViewButton_backgroundColor;
    public static int CardViewButton_labelColor = R.styleable.CardViewButton_labelColor;
    public static int CardViewButton_label = R.styleable.CardViewButton_label;
    public static int CardViewButton_enabled = R.styleable.CardViewButton_enabled;
    public static int[] SeasonBetsView = R.styleable.SeasonBetsView;
    public static int SeasonBetsView_showDetails = R.styleable.SeasonBetsView_showDetails;
    public static int[] StatisticView = R.styleable.StatisticView;
    public static int StatisticView_label = R.styleable.StatisticView_label;
    public static int StatisticView_valueColor = R.styleable.StatisticView_valueColor;
    public static int StatisticView_textSize = R.styleable.StatisticView_textSize;
}
