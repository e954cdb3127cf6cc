/*
 * Holds fixed tables of integer attribute ids, one public int array per group, followed by int
 * constants that name single positions inside those arrays. Every non-empty array lists its values
 * in ascending order with no repeats inside it, while the same value may sit in several arrays at
 * different positions. A caller reads one entry by pairing an array with one of that array's own
 * index constants: for example, layoutAttrs[layoutAttrsIndex84] yields 2130969028. All fields are
 * static final and are set when the class initializes; nothing else runs.
 */
package app.resid;

/**
 * The class is final, so it cannot be subclassed, and every member is static, so callers reach
 * them through the class name.
 */
public final class StyleableAttrIds {
  /**
   * Holds 29 ids. Index constants name 18 of its positions, from mainAttrsIndex0 up to
   * mainAttrsIndex28, while positions such as 4, 5 and 6 have none. Many values also appear in
   * navAttrs at other positions: 2130968745 is mainAttrs[3] but navAttrs[5].
   */
  public static final int[] mainAttrs = new int[]{
      2130968635,
      2130968636,
      2130968637,
      2130968745,
      2130968746,
      2130968747,
      2130968748,
      2130968749,
      2130968750,
      2130968764,
      2130968777,
      2130968778,
      2130968799,
      2130968853,
      2130968858,
      2130968863,
      2130968864,
      2130968866,
      2130968879,
      2130968891,
      2130968983,
      2130969016,
      2130969038,
      2130969052,
      2130969053,
      2130969112,
      2130969115,
      2130969192,
      2130969202,
  };

  /**
   * Its single value, 16842931, is also progressAttrs[0], and themeAttrsIndex0 is its only valid
   * position.
   */
  public static final int[] themeAttrs = new int[]{
      16842931,
  };

  /**
   * A single-value array of its own, read through themeAttrsAltIndex0. It is separate from
   * themeAttrs, so that constant's 0 refers to this array's value, not themeAttrs[0].
   */
  public static final int[] themeAttrsAlt = new int[]{
      16843071,
  };

  /**
   * A zero-length array with no valid index: any read such as emptyAttrs[0] throws
   * ArrayIndexOutOfBoundsException, and no index constant here refers to it.
   */
  public static final int[] emptyAttrs = new int[0];

  /**
   * Holds six ids. Positions 0 and 2 through 5 have constants, but position 1 does not. Five of
   * its six values also occur in mainAttrs, though not at the same positions: 2130968853 is
   * sharedAttrs[3] but mainAttrs[13].
   */
  public static final int[] sharedAttrs = new int[]{
      2130968635,
      2130968636,
      2130968722,
      2130968853,
      2130969115,
      2130969202,
  };

  /**
   * Holds two ids in ascending order, so 0 and 1 are its only valid positions. This class defines
   * no index constant for it.
   */
  public static final int[] secondaryAttrs = new int[]{
      2130968809,
      2130968880,
  };

  /**
   * Holds eight ids, one lower value (16842994) first and then seven higher ones, keeping the
   * ascending order. tertiaryAttrsIndex0 to tertiaryAttrsIndex7 cover every position, and 16842994
   * is also stateAttrs[1].
   */
  public static final int[] tertiaryAttrs = new int[]{
      16842994,
      2130968674,
      2130968675,
      2130968972,
      2130968973,
      2130969013,
      2130969085,
      2130969086,
  };

  /**
   * Holds six ids with the same contents and order as borderAttrs. They are two distinct array
   * objects, and this class gives neither of them index constants.
   */
  public static final int[] frameAttrs = new int[]{
      16843036,
      16843156,
      16843157,
      16843158,
      16843532,
      16843533,
  };

  /**
   * The value 16843161 at position 1 here is also marginAttrs[0] and cornerAttrs[0]. One value
   * sits at three positions, so an index only has meaning together with the array it names.
   */
  public static final int[] paddingAttrs = new int[]{
      16842960,
      16843161,
  };

  /**
   * Holds four ascending ids, starting with the 16843161 shared with paddingAttrs and cornerAttrs.
   * It has no index constants here.
   */
  public static final int[] marginAttrs = new int[]{
      16843161,
      16843849,
      16843850,
      16843851,
  };

  /**
   * Holds four ids. Constants exist only for positions 1 to 3, so extraAttrs[0] (16843033) has no
   * named index.
   */
  public static final int[] extraAttrs = new int[]{
      16843033,
      2130969098,
      2130969190,
      2130969191,
  };

  /**
   * Holds four ids, each with its own constant from colorAttrsIndex0 to colorAttrsIndex3. Its
   * first value, 16843074, is also sliderAttrs[2].
   */
  public static final int[] colorAttrs = new int[]{
      16843074,
      2130969187,
      2130969188,
      2130969189,
  };

  /**
   * Holds seven ids covered by textAttrsIndex0 to textAttrsIndex6. The value 16842804 at position
   * 0 is also listAttrs[0].
   */
  public static final int[] textAttrs = new int[]{
      16842804,
      16843117,
      16843118,
      16843119,
      16843120,
      16843666,
      16843667,
  };

  /**
   * Holds 21 ids. The class names positions 1 to 14, 17 and 18, leaving 0, 15, 16, 19 and 20
   * without constants. The values at positions 15, 16, 19 and 20 reappear in the same order as
   * expandAttrs[12] to expandAttrs[15], so 2130968846 is listAttrs[16] but expandAttrs[13].
   */
  public static final int[] listAttrs = new int[]{
      16842804,
      2130968630,
      2130968631,
      2130968632,
      2130968633,
      2130968634,
      2130968782,
      2130968783,
      2130968784,
      2130968785,
      2130968787,
      2130968788,
      2130968789,
      2130968790,
      2130968834,
      2130968837,
      2130968846,
      2130968902,
      2130968966,
      2130969154,
      2130969180,
  };

  /**
   * The largest table, with 125 ids at positions 0 to 124. Constants name positions 0, 1, 84 and
   * every position from 114 to 124. Worked example: layoutAttrsIndex84 reads 2130969028 and
   * layoutAttrsIndex124 reads the last element, 2130969228. Adding or removing any earlier value
   * shifts both positions, so the constants would then read different ids.
   */
  public static final int[] layoutAttrs = new int[]{
      16842839,
      16842926,
      2130968579,
      2130968580,
      2130968581,
      2130968582,
      2130968583,
      2130968584,
      2130968585,
      2130968586,
      2130968587,
      2130968588,
      2130968589,
      2130968590,
      2130968591,
      2130968593,
      2130968594,
      2130968595,
      2130968596,
      2130968597,
      2130968598,
      2130968599,
      2130968600,
      2130968601,
      2130968602,
      2130968603,
      2130968604,
      2130968605,
      2130968606,
      2130968607,
      2130968608,
      2130968609,
      2130968612,
      2130968617,
      2130968618,
      2130968619,
      2130968620,
      2130968629,
      2130968653,
      2130968667,
      2130968668,
      2130968669,
      2130968670,
      2130968671,
      2130968677,
      2130968678,
      2130968690,
      2130968695,
      2130968728,
      2130968729,
      2130968730,
      2130968731,
      2130968732,
      2130968733,
      2130968734,
      2130968735,
      2130968736,
      2130968739,
      2130968757,
      2130968768,
      2130968773,
      2130968774,
      2130968779,
      2130968781,
      2130968792,
      2130968793,
      2130968795,
      2130968796,
      2130968798,
      2130968863,
      2130968878,
      2130968968,
      2130968969,
      2130968970,
      2130968971,
      2130968974,
      2130968975,
      2130968976,
      2130968977,
      2130968978,
      2130968979,
      2130968980,
      2130968981,
      2130968982,
      2130969028,
      2130969029,
      2130969030,
      2130969037,
      2130969039,
      2130969057,
      2130969058,
      2130969059,
      2130969060,
      2130969070,
      2130969073,
      2130969075,
      2130969076,
      2130969094,
      2130969095,
      2130969124,
      2130969165,
      2130969166,
      2130969167,
      2130969168,
      2130969170,
      2130969171,
      2130969172,
      2130969173,
      2130969176,
      2130969177,
      2130969204,
      2130969205,
      2130969206,
      2130969207,
      2130969216,
      2130969219,
      2130969220,
      2130969221,
      2130969222,
      2130969223,
      2130969224,
      2130969225,
      2130969226,
      2130969227,
      2130969228,
  };

  /**
   * A single id, read through iconAttrsIndex0.
   */
  public static final int[] iconAttrs = new int[]{
      2130968624,
  };

  /**
   * Holds three ids. The value 16843173 at position 0 is also switchAttrs[0]. No index constant in
   * this class targets this array.
   */
  public static final int[] buttonAttrs = new int[]{
      16843173,
      16843551,
      2130968625,
  };

  /**
   * Holds four ids, all covered by checkAttrsIndex0 to checkAttrsIndex3.
   */
  public static final int[] checkAttrs = new int[]{
      16843015,
      2130968672,
      2130968679,
      2130968680,
  };

  /**
   * Holds eight ids in ascending order, with no index constants in this class.
   */
  public static final int[] dialogAttrs = new int[]{
      2130968627,
      2130968628,
      2130968640,
      2130968727,
      2130968786,
      2130968850,
      2130969093,
      2130969183,
  };

  /**
   * Holds seven consecutive ids, 2130968838 through 2130968844, each exactly one greater than the
   * one before.
   */
  public static final int[] shapeAttrs = new int[]{
      2130968838,
      2130968839,
      2130968840,
      2130968841,
      2130968842,
      2130968843,
      2130968844,
  };

  /**
   * Holds ten ids. Here 2130968846 is tabAttrs[7], one more place where a value shared with
   * listAttrs and expandAttrs sits at a different position. This class defines no tabAttrs index
   * constants.
   */
  public static final int[] tabAttrs = new int[]{
      16844082,
      16844083,
      16844095,
      16844143,
      16844144,
      2130968836,
      2130968845,
      2130968846,
      2130968847,
      2130969212,
  };

  /**
   * Holds twelve ids in ascending order. With no constants defined for it, its valid positions are
   * 0 to 11.
   */
  public static final int[] seekAttrs = new int[]{
      16843165,
      16843166,
      16843169,
      16843170,
      16843171,
      16843172,
      16843265,
      16843275,
      16844048,
      16844049,
      16844050,
      16844051,
  };

  /**
   * Holds two ids. Its first value, 16843173, matches buttonAttrs[0].
   */
  public static final int[] switchAttrs = new int[]{
      16843173,
      16844052,
  };

  /**
   * Holds nine ids, each named by toolbarAttrsIndex0 to toolbarAttrsIndex8. The value 16842927 at
   * position 0 is also navAttrs[0], and 2130968778 at position 5 is also mainAttrs[11].
   */
  public static final int[] toolbarAttrs = new int[]{
      16842927,
      16842948,
      16843046,
      16843047,
      16843048,
      2130968778,
      2130968780,
      2130969010,
      2130969081,
  };

  /**
   * Holds four ids. Only positions 0 and 3 have constants: progressAttrsIndex0 and
   * progressAttrsIndex3.
   */
  public static final int[] progressAttrs = new int[]{
      16842931,
      16842996,
      16842997,
      16843137,
  };

  /**
   * Holds two ids, with one constant for each position.
   */
  public static final int[] scrollAttrs = new int[]{
      16843436,
      16843437,
  };

  /**
   * Holds six ids, each with a constant. Five of them also appear in menuAttrs, at positions 1, 2,
   * 4, 5 and 6 there instead of 0 to 4 here.
   */
  public static final int[] spinnerAttrs = new int[]{
      16842766,
      16842960,
      16843156,
      16843230,
      16843231,
      16843232,
  };

  /**
   * Holds 23 ids. It is the largest array here whose every position, 0 to 22, has an index
   * constant.
   */
  public static final int[] menuAttrs = new int[]{
      16842754,
      16842766,
      16842960,
      16843014,
      16843156,
      16843230,
      16843231,
      16843233,
      16843234,
      16843235,
      16843236,
      16843237,
      16843375,
      2130968592,
      2130968610,
      2130968611,
      2130968626,
      2130968744,
      2130968873,
      2130968874,
      2130969020,
      2130969080,
      2130969208,
  };

  /**
   * Holds nine ids, with constants only at positions 1, 5, 7 and 8. The value 16842926 at position
   * 0 is also layoutAttrs[1].
   */
  public static final int[] chipAttrs = new int[]{
      16842926,
      16843052,
      16843053,
      16843054,
      16843055,
      16843056,
      16843057,
      2130969050,
      2130969110,
  };

  /**
   * Holds three ids. cardAttrsIndex0 and cardAttrsIndex2 exist, but position 1 has none. Its first
   * value, 16843126, is also fabAttrs[1].
   */
  public static final int[] cardAttrs = new int[]{
      16843126,
      16843465,
      2130969023,
  };

  /**
   * A single id, with no index constant here.
   */
  public static final int[] badgeAttrs = new int[]{
      2130969100,
  };

  /**
   * Holds two ids, named by dividerAttrsIndex0 and dividerAttrsIndex1.
   */
  public static final int[] dividerAttrs = new int[]{
      2130969024,
      2130969027,
  };

  /**
   * Holds 17 ids, every one named by searchAttrsIndex0 to searchAttrsIndex16. Its first value,
   * 16842970, is also bottomAttrs[1].
   */
  public static final int[] searchAttrs = new int[]{
      16842970,
      16843039,
      16843296,
      16843364,
      2130968715,
      2130968740,
      2130968765,
      2130968851,
      2130968875,
      2130968903,
      2130969054,
      2130969055,
      2130969068,
      2130969069,
      2130969111,
      2130969116,
      2130969217,
  };

  /**
   * Holds five ids, all covered by fabAttrsIndex0 to fabAttrsIndex4. Its last value, 2130969038,
   * also sits at mainAttrs[22] and navAttrs[17].
   */
  public static final int[] fabAttrs = new int[]{
      16842930,
      16843126,
      16843131,
      16843362,
      2130969038,
  };

  /**
   * Holds the same six values in the same order as frameAttrs, but it is a separate array object.
   */
  public static final int[] borderAttrs = new int[]{
      16843036,
      16843156,
      16843157,
      16843158,
      16843532,
      16843533,
  };

  /**
   * A single id, 16843161, also found in paddingAttrs and marginAttrs.
   */
  public static final int[] cornerAttrs = new int[]{
      16843161,
  };

  /**
   * Holds 14 ids, covered by sliderAttrsIndex0 to sliderAttrsIndex13.
   */
  public static final int[] sliderAttrs = new int[]{
      16843044,
      16843045,
      16843074,
      2130969084,
      2130969096,
      2130969120,
      2130969121,
      2130969125,
      2130969184,
      2130969185,
      2130969186,
      2130969209,
      2130969210,
      2130969211,
  };

  /**
   * Holds 16 ids: twelve lower values first, then four higher ones equal to listAttrs positions
   * 15, 16, 19 and 20. expandAttrsIndex0 to expandAttrsIndex15 name them all.
   */
  public static final int[] expandAttrs = new int[]{
      16842901,
      16842902,
      16842903,
      16842904,
      16842906,
      16842907,
      16843105,
      16843106,
      16843107,
      16843108,
      16843692,
      16844165,
      2130968837,
      2130968846,
      2130969154,
      2130969180,
  };

  /**
   * Holds 30 ids, with constants for every position except 1, so navAttrs[1] (16843072) can only
   * be read by its literal index. Positions 5 to 10 hold the same six values as mainAttrs
   * positions 3 to 8.
   */
  public static final int[] navAttrs = new int[]{
      16842927,
      16843072,
      2130968673,
      2130968723,
      2130968724,
      2130968745,
      2130968746,
      2130968747,
      2130968748,
      2130968749,
      2130968750,
      2130968983,
      2130968984,
      2130969006,
      2130969011,
      2130969014,
      2130969015,
      2130969038,
      2130969112,
      2130969113,
      2130969114,
      2130969192,
      2130969194,
      2130969195,
      2130969196,
      2130969197,
      2130969198,
      2130969199,
      2130969200,
      2130969201,
  };

  /**
   * Holds five ids. Only positions 0 and 4 are named.
   */
  public static final int[] bottomAttrs = new int[]{
      16842752,
      16842970,
      2130969025,
      2130969026,
      2130969182,
  };

  /**
   * Holds three ids, each with a constant from rippleAttrsIndex0 to rippleAttrsIndex2.
   */
  public static final int[] rippleAttrs = new int[]{
      16842964,
      2130968638,
      2130968639,
  };

  /**
   * Holds three ids. The value 16842960 at position 0 is also paddingAttrs[0], spinnerAttrs[1] and
   * menuAttrs[2].
   */
  public static final int[] stateAttrs = new int[]{
      16842960,
      16842994,
      16842995,
  };

  // Positions of single attributes within the arrays above.

  public static final int sharedAttrsIndex2 = 2;

  /**
   * Each constant is named after its array, and its value equals the position in its name. They
   * are declared in an interleaved order that follows no single array. For example,
   * layoutAttrs[layoutAttrsIndex0] is 16842839.
   */
  public static final int layoutAttrsIndex0 = 0;

  public static final int menuAttrsIndex1 = 1;

  public static final int navAttrsIndex12 = 12;

  public static final int sharedAttrsIndex3 = 3;

  public static final int layoutAttrsIndex1 = 1;

  public static final int menuAttrsIndex2 = 2;

  public static final int fabAttrsIndex0 = 0;

  public static final int navAttrsIndex13 = 13;

  public static final int sharedAttrsIndex4 = 4;

  /**
   * Position 84 of the 125-entry layoutAttrs holds 2130969028. After it, the next named layout
   * position jumps to 114.
   */
  public static final int layoutAttrsIndex84 = 84;

  public static final int menuAttrsIndex3 = 3;

  public static final int fabAttrsIndex1 = 1;

  public static final int navAttrsIndex14 = 14;

  public static final int sharedAttrsIndex5 = 5;

  public static final int layoutAttrsIndex114 = 114;

  public static final int menuAttrsIndex4 = 4;

  public static final int fabAttrsIndex2 = 2;

  public static final int navAttrsIndex15 = 15;

  public static final int layoutAttrsIndex115 = 115;

  public static final int menuAttrsIndex5 = 5;

  public static final int fabAttrsIndex3 = 3;

  public static final int navAttrsIndex16 = 16;

  public static final int layoutAttrsIndex116 = 116;

  public static final int menuAttrsIndex6 = 6;

  public static final int fabAttrsIndex4 = 4;

  public static final int navAttrsIndex17 = 17;

  public static final int tertiaryAttrsIndex0 = 0;

  public static final int layoutAttrsIndex117 = 117;

  public static final int menuAttrsIndex7 = 7;

  public static final int navAttrsIndex18 = 18;

  public static final int tertiaryAttrsIndex1 = 1;

  public static final int layoutAttrsIndex118 = 118;

  public static final int menuAttrsIndex8 = 8;

  public static final int navAttrsIndex19 = 19;

  public static final int tertiaryAttrsIndex2 = 2;

  public static final int layoutAttrsIndex119 = 119;

  public static final int menuAttrsIndex9 = 9;

  public static final int navAttrsIndex20 = 20;

  public static final int tertiaryAttrsIndex3 = 3;

  public static final int layoutAttrsIndex120 = 120;

  public static final int menuAttrsIndex10 = 10;

  public static final int sliderAttrsIndex0 = 0;

  public static final int navAttrsIndex21 = 21;

  public static final int tertiaryAttrsIndex4 = 4;

  public static final int layoutAttrsIndex121 = 121;

  public static final int menuAttrsIndex11 = 11;

  public static final int sliderAttrsIndex1 = 1;

  public static final int navAttrsIndex22 = 22;

  public static final int tertiaryAttrsIndex5 = 5;

  public static final int layoutAttrsIndex122 = 122;

  public static final int menuAttrsIndex12 = 12;

  public static final int sliderAttrsIndex2 = 2;

  public static final int navAttrsIndex23 = 23;

  public static final int tertiaryAttrsIndex6 = 6;

  public static final int layoutAttrsIndex123 = 123;

  public static final int menuAttrsIndex13 = 13;

  public static final int sliderAttrsIndex3 = 3;

  public static final int navAttrsIndex24 = 24;

  public static final int tertiaryAttrsIndex7 = 7;

  public static final int layoutAttrsIndex124 = 124;

  public static final int menuAttrsIndex14 = 14;

  public static final int sliderAttrsIndex4 = 4;

  public static final int navAttrsIndex25 = 25;

  public static final int menuAttrsIndex15 = 15;

  public static final int sliderAttrsIndex5 = 5;

  public static final int navAttrsIndex26 = 26;

  public static final int iconAttrsIndex0 = 0;

  public static final int menuAttrsIndex16 = 16;

  public static final int sliderAttrsIndex6 = 6;

  public static final int navAttrsIndex27 = 27;

  public static final int menuAttrsIndex17 = 17;

  public static final int sliderAttrsIndex7 = 7;

  public static final int navAttrsIndex28 = 28;

  public static final int menuAttrsIndex18 = 18;

  public static final int sliderAttrsIndex8 = 8;

  public static final int navAttrsIndex29 = 29;

  /**
   * The lowest named position of extraAttrs: extraAttrs[1] is 2130969098.
   */
  public static final int extraAttrsIndex1 = 1;

  public static final int checkAttrsIndex0 = 0;

  public static final int menuAttrsIndex19 = 19;

  public static final int sliderAttrsIndex9 = 9;

  public static final int extraAttrsIndex2 = 2;

  public static final int checkAttrsIndex1 = 1;

  public static final int menuAttrsIndex20 = 20;

  public static final int sliderAttrsIndex10 = 10;

  public static final int bottomAttrsIndex0 = 0;

  public static final int extraAttrsIndex3 = 3;

  public static final int checkAttrsIndex2 = 2;

  public static final int menuAttrsIndex21 = 21;

  public static final int sliderAttrsIndex11 = 11;

  /**
   * bottomAttrs has five entries, so 4 is its last position, holding 2130969182.
   */
  public static final int bottomAttrsIndex4 = 4;

  public static final int checkAttrsIndex3 = 3;

  public static final int menuAttrsIndex22 = 22;

  public static final int sliderAttrsIndex12 = 12;

  public static final int colorAttrsIndex0 = 0;

  public static final int sliderAttrsIndex13 = 13;

  public static final int rippleAttrsIndex0 = 0;

  public static final int colorAttrsIndex1 = 1;

  public static final int chipAttrsIndex1 = 1;

  public static final int rippleAttrsIndex1 = 1;

  public static final int colorAttrsIndex2 = 2;

  public static final int chipAttrsIndex5 = 5;

  public static final int expandAttrsIndex0 = 0;

  public static final int rippleAttrsIndex2 = 2;

  public static final int colorAttrsIndex3 = 3;

  public static final int chipAttrsIndex7 = 7;

  public static final int expandAttrsIndex1 = 1;

  public static final int chipAttrsIndex8 = 8;

  public static final int expandAttrsIndex2 = 2;

  public static final int stateAttrsIndex0 = 0;

  public static final int mainAttrsIndex0 = 0;

  public static final int textAttrsIndex0 = 0;

  public static final int expandAttrsIndex3 = 3;

  public static final int stateAttrsIndex1 = 1;

  public static final int mainAttrsIndex1 = 1;

  public static final int textAttrsIndex1 = 1;

  public static final int toolbarAttrsIndex0 = 0;

  public static final int cardAttrsIndex0 = 0;

  public static final int expandAttrsIndex4 = 4;

  public static final int stateAttrsIndex2 = 2;

  public static final int mainAttrsIndex2 = 2;

  public static final int textAttrsIndex2 = 2;

  public static final int toolbarAttrsIndex1 = 1;

  /**
   * Position 1 is skipped: cardAttrs[2] is 2130969023.
   */
  public static final int cardAttrsIndex2 = 2;

  public static final int expandAttrsIndex5 = 5;

  public static final int mainAttrsIndex3 = 3;

  public static final int textAttrsIndex3 = 3;

  public static final int toolbarAttrsIndex2 = 2;

  public static final int expandAttrsIndex6 = 6;

  public static final int mainAttrsIndex7 = 7;

  public static final int textAttrsIndex4 = 4;

  public static final int toolbarAttrsIndex3 = 3;

  public static final int expandAttrsIndex7 = 7;

  public static final int mainAttrsIndex9 = 9;

  public static final int textAttrsIndex5 = 5;

  public static final int toolbarAttrsIndex4 = 4;

  public static final int dividerAttrsIndex0 = 0;

  public static final int expandAttrsIndex8 = 8;

  public static final int mainAttrsIndex10 = 10;

  public static final int textAttrsIndex6 = 6;

  public static final int toolbarAttrsIndex5 = 5;

  public static final int dividerAttrsIndex1 = 1;

  public static final int expandAttrsIndex9 = 9;

  public static final int mainAttrsIndex12 = 12;

  public static final int toolbarAttrsIndex6 = 6;

  public static final int expandAttrsIndex10 = 10;

  public static final int mainAttrsIndex13 = 13;

  public static final int listAttrsIndex1 = 1;

  public static final int toolbarAttrsIndex7 = 7;

  public static final int searchAttrsIndex0 = 0;

  public static final int expandAttrsIndex11 = 11;

  public static final int mainAttrsIndex14 = 14;

  public static final int listAttrsIndex2 = 2;

  public static final int toolbarAttrsIndex8 = 8;

  public static final int searchAttrsIndex1 = 1;

  public static final int expandAttrsIndex12 = 12;

  public static final int mainAttrsIndex15 = 15;

  public static final int listAttrsIndex3 = 3;

  public static final int searchAttrsIndex2 = 2;

  public static final int expandAttrsIndex13 = 13;

  public static final int mainAttrsIndex17 = 17;

  public static final int listAttrsIndex4 = 4;

  public static final int progressAttrsIndex0 = 0;

  public static final int searchAttrsIndex3 = 3;

  public static final int expandAttrsIndex14 = 14;

  public static final int mainAttrsIndex20 = 20;

  public static final int listAttrsIndex5 = 5;

  /**
   * The last of progressAttrs' four positions, holding 16843137.
   */
  public static final int progressAttrsIndex3 = 3;

  public static final int searchAttrsIndex4 = 4;

  public static final int expandAttrsIndex15 = 15;

  public static final int mainAttrsIndex22 = 22;

  public static final int listAttrsIndex6 = 6;

  public static final int searchAttrsIndex5 = 5;

  public static final int mainAttrsIndex25 = 25;

  public static final int listAttrsIndex7 = 7;

  public static final int scrollAttrsIndex0 = 0;

  public static final int searchAttrsIndex6 = 6;

  public static final int navAttrsIndex0 = 0;

  public static final int mainAttrsIndex26 = 26;

  public static final int listAttrsIndex8 = 8;

  public static final int scrollAttrsIndex1 = 1;

  public static final int searchAttrsIndex7 = 7;

  public static final int navAttrsIndex2 = 2;

  public static final int mainAttrsIndex27 = 27;

  public static final int listAttrsIndex9 = 9;

  public static final int searchAttrsIndex8 = 8;

  public static final int navAttrsIndex3 = 3;

  public static final int mainAttrsIndex28 = 28;

  public static final int listAttrsIndex10 = 10;

  public static final int spinnerAttrsIndex0 = 0;

  public static final int searchAttrsIndex9 = 9;

  public static final int navAttrsIndex4 = 4;

  public static final int listAttrsIndex11 = 11;

  public static final int spinnerAttrsIndex1 = 1;

  public static final int searchAttrsIndex10 = 10;

  public static final int navAttrsIndex5 = 5;

  /**
   * themeAttrs has one element, so reading themeAttrs[themeAttrsIndex0] yields 16842931.
   */
  public static final int themeAttrsIndex0 = 0;

  public static final int listAttrsIndex12 = 12;

  public static final int spinnerAttrsIndex2 = 2;

  public static final int searchAttrsIndex11 = 11;

  public static final int navAttrsIndex6 = 6;

  public static final int listAttrsIndex13 = 13;

  public static final int spinnerAttrsIndex3 = 3;

  public static final int searchAttrsIndex12 = 12;

  public static final int navAttrsIndex7 = 7;

  public static final int themeAttrsAltIndex0 = 0;

  public static final int listAttrsIndex14 = 14;

  public static final int spinnerAttrsIndex4 = 4;

  public static final int searchAttrsIndex13 = 13;

  public static final int navAttrsIndex8 = 8;

  public static final int listAttrsIndex17 = 17;

  public static final int spinnerAttrsIndex5 = 5;

  public static final int searchAttrsIndex14 = 14;

  public static final int navAttrsIndex9 = 9;

  public static final int listAttrsIndex18 = 18;

  public static final int searchAttrsIndex15 = 15;

  public static final int navAttrsIndex10 = 10;

  /**
   * sharedAttrs[0] is 2130968635, the same id as mainAttrs[0]. It is declared far from
   * sharedAttrsIndex2 through sharedAttrsIndex5, which appear near the top of this list.
   */
  public static final int sharedAttrsIndex0 = 0;

  public static final int menuAttrsIndex0 = 0;

  public static final int searchAttrsIndex16 = 16;

  /**
   * navAttrs[11] holds 2130968983, the same id as mainAttrs[20].
   */
  public static final int navAttrsIndex11 = 11;
}
