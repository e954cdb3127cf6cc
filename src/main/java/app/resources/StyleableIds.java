/*
 * Holds int index constants and int arrays of identifier values, all public static final. Each
 * array lists its values in strictly ascending order with no repeats, with the smaller values
 * ahead of the larger ones. The index constants have constant initializers, so the Java compiler
 * copies their values into any code that reads them. A changed value therefore takes effect there
 * only after that code is recompiled. The arrays are built once when the class is initialized, and
 * each read goes through the field.
 */
package app.resources;

/**
 * Styleable attribute indexes and attribute arrays.
 */
public final class StyleableIds {

  /**
   * Index values run from 0 to 27 and repeat freely: ATTR_INDEX_2, ATTR_INDEX_11 and ATTR_INDEX_15
   * are all 0, so only the name tells which slot is meant. Their order by name is not their order
   * by value, because the early names interleave a run climbing from 13 with runs climbing from 0.
   * Used on an array, an index must be below that array's length.
   */
  public static final int ATTR_INDEX_1 = 13;

  public static final int ATTR_INDEX_2 = 0;

  public static final int ATTR_INDEX_3 = 14;

  public static final int ATTR_INDEX_4 = 1;

  public static final int ATTR_INDEX_5 = 15;

  public static final int ATTR_INDEX_6 = 16;

  public static final int ATTR_INDEX_7 = 17;

  public static final int ATTR_INDEX_8 = 18;

  public static final int ATTR_INDEX_9 = 19;

  public static final int ATTR_INDEX_10 = 20;

  public static final int ATTR_INDEX_11 = 0;

  public static final int ATTR_INDEX_12 = 21;

  public static final int ATTR_INDEX_13 = 1;

  public static final int ATTR_INDEX_14 = 22;

  public static final int ATTR_INDEX_15 = 0;

  public static final int ATTR_INDEX_16 = 2;

  public static final int ATTR_INDEX_17 = 23;

  public static final int ATTR_INDEX_18 = 1;

  public static final int ATTR_INDEX_19 = 3;

  public static final int ATTR_INDEX_20 = 24;

  public static final int ATTR_INDEX_21 = 2;

  public static final int ATTR_INDEX_22 = 4;

  public static final int ATTR_INDEX_23 = 25;

  public static final int ATTR_INDEX_24 = 3;

  public static final int ATTR_INDEX_25 = 5;

  public static final int ATTR_INDEX_26 = 26;

  public static final int ATTR_INDEX_27 = 4;

  public static final int ATTR_INDEX_28 = 6;

  /**
   * 27 is the largest index here. As an array position it needs at least 28 entries, which only
   * STYLEABLE_1 (29), STYLEABLE_14 (125), STYLEABLE_20 (34), STYLEABLE_41 (32), STYLEABLE_60 (28)
   * and STYLEABLE_62 (30) have. Any shorter array would throw ArrayIndexOutOfBoundsException.
   */
  public static final int ATTR_INDEX_29 = 27;

  public static final int ATTR_INDEX_30 = 5;

  public static final int ATTR_INDEX_31 = 7;

  public static final int ATTR_INDEX_32 = 6;

  public static final int ATTR_INDEX_33 = 8;

  public static final int ATTR_INDEX_34 = 0;

  public static final int ATTR_INDEX_35 = 7;

  public static final int ATTR_INDEX_36 = 9;

  public static final int ATTR_INDEX_37 = 1;

  public static final int ATTR_INDEX_38 = 8;

  public static final int ATTR_INDEX_39 = 10;

  public static final int ATTR_INDEX_40 = 2;

  public static final int ATTR_INDEX_41 = 9;

  public static final int ATTR_INDEX_42 = 11;

  public static final int ATTR_INDEX_43 = 10;

  public static final int ATTR_INDEX_44 = 11;

  public static final int ATTR_INDEX_45 = 12;

  /**
   * ATTR_INDEX_46 through ATTR_INDEX_49 are all 0, the first slot and the only position that
   * single-entry arrays such as STYLEABLE_2 or STYLEABLE_47 accept.
   */
  public static final int ATTR_INDEX_46 = 0;

  public static final int ATTR_INDEX_47 = 0;

  public static final int ATTR_INDEX_48 = 0;

  public static final int ATTR_INDEX_49 = 0;

  public static final int ATTR_INDEX_50 = 1;

  public static final int ATTR_INDEX_51 = 2;

  public static final int ATTR_INDEX_52 = 0;

  public static final int ATTR_INDEX_53 = 1;

  public static final int ATTR_INDEX_54 = 2;

  public static final int ATTR_INDEX_55 = 0;

  public static final int ATTR_INDEX_56 = 1;

  public static final int ATTR_INDEX_57 = 0;

  public static final int ATTR_INDEX_58 = 1;

  public static final int ATTR_INDEX_59 = 2;

  public static final int ATTR_INDEX_60 = 3;

  public static final int ATTR_INDEX_61 = 4;

  public static final int ATTR_INDEX_62 = 0;

  public static final int ATTR_INDEX_63 = 5;

  public static final int ATTR_INDEX_64 = 1;

  public static final int ATTR_INDEX_65 = 6;

  public static final int ATTR_INDEX_66 = 2;

  public static final int ATTR_INDEX_67 = 7;

  public static final int ATTR_INDEX_68 = 3;

  public static final int ATTR_INDEX_69 = 8;

  public static final int ATTR_INDEX_70 = 4;

  public static final int ATTR_INDEX_71 = 0;

  public static final int ATTR_INDEX_72 = 9;

  public static final int ATTR_INDEX_73 = 5;

  public static final int ATTR_INDEX_74 = 1;

  public static final int ATTR_INDEX_75 = 10;

  public static final int ATTR_INDEX_76 = 6;

  public static final int ATTR_INDEX_77 = 2;

  public static final int ATTR_INDEX_78 = 11;

  public static final int ATTR_INDEX_79 = 7;

  public static final int ATTR_INDEX_80 = 3;

  public static final int ATTR_INDEX_81 = 12;

  public static final int ATTR_INDEX_82 = 8;

  public static final int ATTR_INDEX_83 = 13;

  public static final int ATTR_INDEX_84 = 9;

  public static final int ATTR_INDEX_85 = 14;

  public static final int ATTR_INDEX_86 = 11;

  public static final int ATTR_INDEX_87 = 15;

  public static final int ATTR_INDEX_88 = 12;

  /**
   * 29 entries, positions 0 to 28. Inserting or removing an entry in any array here shifts every
   * later entry by one position, so an index constant aimed past that point would then pick a
   * different value unless it is changed along with the array.
   */
  public static final int[] STYLEABLE_1 = new int[]{2130968635, 2130968636, 2130968637, 2130968745,
      2130968746, 2130968747, 2130968748, 2130968749, 2130968750, 2130968764, 2130968777,
      2130968778, 2130968799, 2130968853, 2130968858, 2130968863, 2130968864, 2130968866,
      2130968879, 2130968891, 2130968983, 2130969016, 2130969038, 2130969052, 2130969053,
      2130969112, 2130969115, 2130969192, 2130969202};

  /**
   * One entry, so only position 0 is valid; the same value also opens STYLEABLE_27 and
   * STYLEABLE_37.
   */
  public static final int[] STYLEABLE_2 = new int[]{16842931};

  /**
   * One entry; its value is also the first entry of STYLEABLE_19.
   */
  public static final int[] STYLEABLE_3 = new int[]{16843071};

  /**
   * Six entries; all but 2130968722 also appear in STYLEABLE_1, though at different positions:
   * 2130968853 is position 3 here and position 13 there.
   */
  public static final int[] STYLEABLE_4 = new int[]{2130968635, 2130968636, 2130968722, 2130968853,
      2130969115, 2130969202};

  public static final int[] STYLEABLE_5 = new int[]{2130968809, 2130968880};

  public static final int[] STYLEABLE_6 = new int[]{16842994, 2130968674, 2130968675, 2130968972,
      2130968973, 2130969013, 2130969085, 2130969086};

  public static final int[] STYLEABLE_7 = new int[]{16842964, 16843919, 16844096, 2130968799,
      2130968810, 2130968965};

  /**
   * Four consecutive values, 2130969101 through 2130969104, at positions 0 to 3.
   */
  public static final int[] STYLEABLE_8 = new int[]{2130969101, 2130969102, 2130969103, 2130969104};

  public static final int[] STYLEABLE_9 = new int[]{2130968963, 2130968964};

  public static final int[] STYLEABLE_10 = new int[]{16843033, 2130969098, 2130969190, 2130969191};

  public static final int[] STYLEABLE_11 = new int[]{16843074, 2130969187, 2130969188, 2130969189};

  public static final int[] STYLEABLE_12 = new int[]{16842804, 16843117, 16843118, 16843119,
      16843120, 16843666, 16843667};

  /**
   * 21 entries, positions 0 to 20, of which only the first is in the smaller range.
   */
  public static final int[] STYLEABLE_13 = new int[]{16842804, 2130968630, 2130968631, 2130968632,
      2130968633, 2130968634, 2130968782, 2130968783, 2130968784, 2130968785, 2130968787,
      2130968788, 2130968789, 2130968790, 2130968834, 2130968837, 2130968846, 2130968902,
      2130968966, 2130969154, 2130969180};

  /**
   * 125 entries, by far the largest array, positions 0 to 124. Its first two values are the only
   * ones in the smaller range, and the rest climb in runs of consecutive values with gaps between
   * them.
   */
  public static final int[] STYLEABLE_14 = new int[]{16842839, 16842926, 2130968579, 2130968580,
      2130968581, 2130968582, 2130968583, 2130968584, 2130968585, 2130968586, 2130968587,
      2130968588, 2130968589, 2130968590, 2130968591, 2130968593, 2130968594, 2130968595,
      2130968596, 2130968597, 2130968598, 2130968599, 2130968600, 2130968601, 2130968602,
      2130968603, 2130968604, 2130968605, 2130968606, 2130968607, 2130968608, 2130968609,
      2130968612, 2130968617, 2130968618, 2130968619, 2130968620, 2130968629, 2130968653,
      2130968667, 2130968668, 2130968669, 2130968670, 2130968671, 2130968677, 2130968678,
      2130968690, 2130968695, 2130968728, 2130968729, 2130968730, 2130968731, 2130968732,
      2130968733, 2130968734, 2130968735, 2130968736, 2130968739, 2130968757, 2130968768,
      2130968773, 2130968774, 2130968779, 2130968781, 2130968792, 2130968793, 2130968795,
      2130968796, 2130968798, 2130968863, 2130968878, 2130968968, 2130968969, 2130968970,
      2130968971, 2130968974, 2130968975, 2130968976, 2130968977, 2130968978, 2130968979,
      2130968980, 2130968981, 2130968982, 2130969028, 2130969029, 2130969030, 2130969037,
      2130969039, 2130969057, 2130969058, 2130969059, 2130969060, 2130969070, 2130969073,
      2130969075, 2130969076, 2130969094, 2130969095, 2130969124, 2130969165, 2130969166,
      2130969167, 2130969168, 2130969170, 2130969171, 2130969172, 2130969173, 2130969176,
      2130969177, 2130969204, 2130969205, 2130969206, 2130969207, 2130969216, 2130969219,
      2130969220, 2130969221, 2130969222, 2130969223, 2130969224, 2130969225, 2130969226,
      2130969227, 2130969228};

  public static final int[] STYLEABLE_15 = new int[]{2130968638, 2130968818, 2130968819,
      2130968820, 2130968821, 2130968859};

  public static final int[] STYLEABLE_16 = new int[]{2130968799, 2130968885, 2130968887,
      2130968889, 2130968890, 2130968894, 2130968895, 2130968896, 2130968899, 2130969011};

  public static final int[] STYLEABLE_17 = new int[]{2130968644, 2130968645, 2130968647, 2130968648};

  public static final int[] STYLEABLE_18 = new int[]{2130968624};

  /**
   * 13 entries: two smaller values at positions 0 and 1, then eleven larger ones.
   */
  public static final int[] STYLEABLE_19 = new int[]{16843071, 16843072, 2130968681, 2130968682,
      2130968683, 2130968684, 2130968685, 2130968686, 2130968751, 2130968752, 2130968753,
      2130968754, 2130968755};

  /**
   * 34 entries, positions 0 to 33, with the five smaller values first.
   */
  public static final int[] STYLEABLE_20 = new int[]{16842804, 16842923, 16843039, 16843087,
      16843237, 2130968692, 2130968693, 2130968694, 2130968696, 2130968697, 2130968698,
      2130968700, 2130968701, 2130968702, 2130968703, 2130968704, 2130968705, 2130968710,
      2130968711, 2130968712, 2130968715, 2130968716, 2130968717, 2130968718, 2130968719,
      2130968720, 2130968721, 2130968857, 2130968867, 2130968872, 2130969062, 2130969082,
      2130969178, 2130969181};

  public static final int[] STYLEABLE_21 = new int[]{2130968691, 2130968706, 2130968707,
      2130968708, 2130969087, 2130969089};

  public static final int[] STYLEABLE_22 = new int[]{2130968725, 2130968726, 2130968756, 2130968811,
      2130968812, 2130968813, 2130968814, 2130968815, 2130968816, 2130968817, 2130969065,
      2130969067, 2130969107, 2130969192, 2130969193, 2130969203};

  public static final int[] STYLEABLE_23 = new int[]{2130968908, 2130968909};

  public static final int[] STYLEABLE_24 = new int[]{16843173, 16843551, 2130968625};

  public static final int[] STYLEABLE_25 = new int[]{16843015, 2130968672, 2130968679, 2130968680};

  public static final int[] STYLEABLE_26 = new int[]{2130968898, 2130969106};

  public static final int[] STYLEABLE_27 = new int[]{16842931, 2130968905, 2130968906, 2130968907,
      2130968951, 2130968960, 2130968961};

  /**
   * Two entries. The same two values, in the same order, open STYLEABLE_41, so positions 0 and 1
   * name the same values in both arrays.
   */
  public static final int[] STYLEABLE_28 = new int[]{2130968656, 2130968657};

  public static final int[] STYLEABLE_29 = new int[]{2130968627, 2130968628, 2130968640, 2130968727,
      2130968786, 2130968850, 2130969093, 2130969183};

  public static final int[] STYLEABLE_30 = new int[]{2130968638, 2130968639, 2130968652, 2130968799,
      2130968822, 2130968823, 2130968857, 2130968865, 2130969008, 2130969051, 2130969062,
      2130969082, 2130969214};

  public static final int[] STYLEABLE_31 = new int[]{2130968643};

  public static final int[] STYLEABLE_32 = new int[]{2130968892, 2130968967};

  public static final int[] STYLEABLE_33 = new int[]{2130968838, 2130968839, 2130968840, 2130968841,
      2130968842, 2130968843, 2130968844};

  public static final int[] STYLEABLE_34 = new int[]{16844082, 16844083, 16844095, 16844143,
      16844144, 2130968836, 2130968845, 2130968846, 2130968847, 2130969212};

  public static final int[] STYLEABLE_35 = new int[]{16843017, 16843264, 2130968848};

  public static final int[] STYLEABLE_36 = new int[]{16842927, 16842948, 16843046, 16843047,
      16843048, 2130968778, 2130968780, 2130969010, 2130969081};

  public static final int[] STYLEABLE_37 = new int[]{16842931, 16842996, 16842997, 16843137};

  public static final int[] STYLEABLE_38 = new int[]{16843436, 16843437};

  public static final int[] STYLEABLE_39 = new int[]{16843191, 16843192, 16843193, 16843194,
      2130968638, 2130968639, 2130968759, 2130968866, 2130968868, 2130968869, 2130968870,
      2130968873, 2130968874, 2130969062, 2130969108, 2130969109};

  /**
   * Two entries, equal to the last two of STYLEABLE_39. 2130969108 is position 0 here but position
   * 14 there, so a position only means something together with its array.
   */
  public static final int[] STYLEABLE_40 = new int[]{2130969108, 2130969109};

  /**
   * 32 entries, positions 0 to 31.
   */
  public static final int[] STYLEABLE_41 = new int[]{2130968656, 2130968657, 2130968699, 2130968709,
      2130968713, 2130968728, 2130968729, 2130968735, 2130968736, 2130968738, 2130968798,
      2130968835, 2130969003, 2130969004, 2130969017, 2130969066, 2130969090, 2130969150,
      2130969155, 2130969156, 2130969157, 2130969158, 2130969159, 2130969160, 2130969161,
      2130969162, 2130969163, 2130969164, 2130969169, 2130969174, 2130969175, 2130969179};

  public static final int[] STYLEABLE_42 = new int[]{16842766, 16842960, 16843156, 16843230,
      16843231, 16843232};

  /**
   * 23 entries: 13 smaller values at positions 0 to 12, then 10 larger ones at positions 13 to 22.
   */
  public static final int[] STYLEABLE_43 = new int[]{16842754, 16842766, 16842960, 16843014,
      16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 16843236, 16843237, 16843375,
      2130968592, 2130968610, 2130968611, 2130968626, 2130968744, 2130968873, 2130968874,
      2130969020, 2130969080, 2130969208};

  public static final int[] STYLEABLE_44 = new int[]{16842926, 16843052, 16843053, 16843054,
      16843055, 16843056, 16843057, 2130969050, 2130969110};

  public static final int[] STYLEABLE_45 = new int[]{16842964, 16842973, 16843039, 2130968799,
      2130968852, 2130968885, 2130968886, 2130968888, 2130968890, 2130968893, 2130968896,
      2130969011};

  public static final int[] STYLEABLE_46 = new int[]{16843126, 16843465, 2130969023};

  public static final int[] STYLEABLE_47 = new int[]{2130969100};

  public static final int[] STYLEABLE_48 = new int[]{2130969024, 2130969027};

  public static final int[] STYLEABLE_49 = new int[]{16842948, 16842993, 2130968828, 2130968829,
      2130968830, 2130968831, 2130968832, 2130968904, 2130969061, 2130969092, 2130969099};

  public static final int[] STYLEABLE_50 = new int[]{2130968882};

  public static final int[] STYLEABLE_51 = new int[]{2130968646};

  public static final int[] STYLEABLE_52 = new int[]{16842970, 16843039, 16843296, 16843364,
      2130968715, 2130968740, 2130968765, 2130968851, 2130968875, 2130968903, 2130969054,
      2130969055, 2130969068, 2130969069, 2130969111, 2130969116, 2130969217};

  /**
   * Two consecutive values; 2130969090 also sits at position 16 of STYLEABLE_41.
   */
  public static final int[] STYLEABLE_53 = new int[]{2130969090, 2130969091};

  public static final int[] STYLEABLE_54 = new int[]{16843039, 2130968799, 2130969005};

  public static final int[] STYLEABLE_55 = new int[]{16842930, 16843126, 16843131, 16843362,
      2130969038};

  public static final int[] STYLEABLE_56 = new int[]{16843044, 16843045, 16843074, 2130969084,
      2130969096, 2130969120, 2130969121, 2130969125, 2130969184, 2130969185, 2130969186,
      2130969209, 2130969210, 2130969211};

  public static final int[] STYLEABLE_57 = new int[]{16842754, 16842994, 16843087};

  /**
   * 25 entries climbing from 2130969128 to 2130969153 with 2130969150 left out. Positions 0 to 21
   * hold 2130969128 plus the position, while from position 22 on each value is 2130969129 plus its
   * position (position 22 holds 2130969151).
   */
  public static final int[] STYLEABLE_58 = new int[]{2130969128, 2130969129, 2130969130, 2130969131,
      2130969132, 2130969133, 2130969134, 2130969135, 2130969136, 2130969137, 2130969138,
      2130969139, 2130969140, 2130969141, 2130969142, 2130969143, 2130969144, 2130969145,
      2130969146, 2130969147, 2130969148, 2130969149, 2130969151, 2130969152, 2130969153};

  /**
   * 16 entries. Its last four values, 2130968837, 2130968846, 2130969154 and 2130969180, sit at
   * positions 12 to 15 here and at positions 15, 16, 19 and 20 of STYLEABLE_13.
   */
  public static final int[] STYLEABLE_59 = new int[]{16842901, 16842902, 16842903, 16842904,
      16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692, 16844165, 2130968837,
      2130968846, 2130969154, 2130969180};

  /**
   * 28 entries, positions 0 to 27, so the largest index value 27 still fits.
   */
  public static final int[] STYLEABLE_60 = new int[]{16842906, 16843088, 2130968658, 2130968659,
      2130968660, 2130968661, 2130968662, 2130968663, 2130968664, 2130968665, 2130968666, 2130968760,
      2130968761, 2130968762, 2130968763, 2130968807, 2130968808, 2130968854, 2130968855, 2130968856,
      2130968860, 2130968861, 2130968862, 2130969031, 2130969032, 2130969033, 2130969034,
      2130969035};

  public static final int[] STYLEABLE_61 = new int[]{16842804, 2130968803, 2130968804};

  /**
   * 30 entries, positions 0 to 29.
   */
  public static final int[] STYLEABLE_62 = new int[]{16842927, 16843072, 2130968673, 2130968723,
      2130968724, 2130968745, 2130968746, 2130968747, 2130968748, 2130968749, 2130968750, 2130968983,
      2130968984, 2130969006, 2130969011, 2130969014, 2130969015, 2130969038, 2130969112, 2130969113,
      2130969114, 2130969192, 2130969194, 2130969195, 2130969196, 2130969197, 2130969198, 2130969199,
      2130969200, 2130969201};

  public static final int[] STYLEABLE_63 = new int[]{16842752, 16842970, 2130969025, 2130969026, 2130969182};

  /**
   * Three entries; its two larger values, 2130968638 and 2130968639, also sit side by side at the
   * start of STYLEABLE_30.
   */
  public static final int[] STYLEABLE_64 = new int[]{16842964, 2130968638, 2130968639};

  public static final int[] STYLEABLE_65 = new int[]{16842960, 16842994, 16842995};
}
