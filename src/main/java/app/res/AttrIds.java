/*
 * Holds int arrays of attribute ids, each filled once in the static initializer, and beside each
 * array the int constants that give positions into it. Every array is sorted ascending, so its
 * last entry is also its largest id, and ids below 0x7F040000 always come before those from
 * 0x7F040000 upward. The position constants are compile-time constants that Java copies into any
 * class using them, while the arrays are read at run time, so array contents and constants must
 * change together and users be recompiled. Only the shared name ties a constant to its array.
 */
package app.res;

/**
 * Styleable attribute arrays, each followed by the positions of its attributes.
 * An array is named by its size and the id of its last attribute.
 */
public final class AttrIds {
    /**
     * Eight ids, three below 0x7F040000 then five above; the name checks out as 0x7F040000 is
     * 2130968576, plus 0x25E (606) gives 2130969182, the last entry. INDEX_0 through INDEX_7 cover
     * every position.
     */
    public static final int[] ATTRS_8_7F04025E;
    public static final int ATTRS_8_7F04025E_INDEX_0 = 0;
    public static final int ATTRS_8_7F04025E_INDEX_1 = 1;
    public static final int ATTRS_8_7F04025E_INDEX_2 = 2;
    public static final int ATTRS_8_7F04025E_INDEX_3 = 3;
    public static final int ATTRS_8_7F04025E_INDEX_4 = 4;
    public static final int ATTRS_8_7F04025E_INDEX_5 = 5;
    public static final int ATTRS_8_7F04025E_INDEX_6 = 6;
    public static final int ATTRS_8_7F04025E_INDEX_7 = 7;

    /**
     * Two adjacent ids, 2130969036 and 2130969037; INDEX_1 reads the later one, which is the
     * 0x7F0401CD of the name (2130968576 + 461).
     */
    public static final int[] ATTRS_2_7F0401CD;
    public static final int ATTRS_2_7F0401CD_INDEX_0 = 0;
    public static final int ATTRS_2_7F0401CD_INDEX_1 = 1;

    /**
     * Five ids, all from 0x7F040000 upward, with a jump from 2130968641 to 2130969081 between
     * positions 2 and 3; the constants count positions, not ids, so INDEX_3 is still 3.
     */
    public static final int[] ATTRS_5_7F040205;
    public static final int ATTRS_5_7F040205_INDEX_0 = 0;
    public static final int ATTRS_5_7F040205_INDEX_1 = 1;
    public static final int ATTRS_5_7F040205_INDEX_2 = 2;
    public static final int ATTRS_5_7F040205_INDEX_3 = 3;
    public static final int ATTRS_5_7F040205_INDEX_4 = 4;

    /**
     * Eleven ids, one below 0x7F040000 at position 0 and ten above. Its last two ids, 2130969138
     * and 2130969141, sit at positions 9 and 10 here but at 0 and 1 in ATTRS_2_7F040235, so an
     * index constant is valid only for its own array.
     */
    public static final int[] ATTRS_11_7F040235;
    public static final int ATTRS_11_7F040235_INDEX_0 = 0;
    public static final int ATTRS_11_7F040235_INDEX_1 = 1;
    public static final int ATTRS_11_7F040235_INDEX_2 = 2;
    public static final int ATTRS_11_7F040235_INDEX_3 = 3;
    public static final int ATTRS_11_7F040235_INDEX_4 = 4;
    public static final int ATTRS_11_7F040235_INDEX_5 = 5;
    public static final int ATTRS_11_7F040235_INDEX_6 = 6;
    public static final int ATTRS_11_7F040235_INDEX_7 = 7;
    public static final int ATTRS_11_7F040235_INDEX_8 = 8;
    public static final int ATTRS_11_7F040235_INDEX_9 = 9;

    /**
     * Forty ids, the first six below 0x7F040000. Shared ids land at other positions than in
     * sibling arrays: 2130968845 is at 30 here but at 4 in ATTRS_23_7F0402DB, and 2130969138 is at
     * 35 here. An insertion shifts every later position and needs each constant after it
     * renumbered.
     */
    public static final int[] ATTRS_40_7F0402BA;
    public static final int ATTRS_40_7F0402BA_INDEX_0 = 0;
    public static final int ATTRS_40_7F0402BA_INDEX_1 = 1;
    public static final int ATTRS_40_7F0402BA_INDEX_2 = 2;
    public static final int ATTRS_40_7F0402BA_INDEX_3 = 3;
    public static final int ATTRS_40_7F0402BA_INDEX_4 = 4;
    public static final int ATTRS_40_7F0402BA_INDEX_5 = 5;
    public static final int ATTRS_40_7F0402BA_INDEX_6 = 6;
    public static final int ATTRS_40_7F0402BA_INDEX_7 = 7;
    public static final int ATTRS_40_7F0402BA_INDEX_8 = 8;
    public static final int ATTRS_40_7F0402BA_INDEX_9 = 9;
    public static final int ATTRS_40_7F0402BA_INDEX_10 = 10;
    public static final int ATTRS_40_7F0402BA_INDEX_11 = 11;
    public static final int ATTRS_40_7F0402BA_INDEX_12 = 12;
    public static final int ATTRS_40_7F0402BA_INDEX_13 = 13;
    public static final int ATTRS_40_7F0402BA_INDEX_14 = 14;
    public static final int ATTRS_40_7F0402BA_INDEX_15 = 15;
    public static final int ATTRS_40_7F0402BA_INDEX_16 = 16;
    public static final int ATTRS_40_7F0402BA_INDEX_17 = 17;
    public static final int ATTRS_40_7F0402BA_INDEX_18 = 18;
    public static final int ATTRS_40_7F0402BA_INDEX_19 = 19;
    public static final int ATTRS_40_7F0402BA_INDEX_20 = 20;
    public static final int ATTRS_40_7F0402BA_INDEX_21 = 21;
    public static final int ATTRS_40_7F0402BA_INDEX_22 = 22;
    public static final int ATTRS_40_7F0402BA_INDEX_23 = 23;
    public static final int ATTRS_40_7F0402BA_INDEX_24 = 24;
    public static final int ATTRS_40_7F0402BA_INDEX_25 = 25;
    public static final int ATTRS_40_7F0402BA_INDEX_26 = 26;
    public static final int ATTRS_40_7F0402BA_INDEX_27 = 27;
    public static final int ATTRS_40_7F0402BA_INDEX_28 = 28;
    public static final int ATTRS_40_7F0402BA_INDEX_29 = 29;
    public static final int ATTRS_40_7F0402BA_INDEX_30 = 30;
    public static final int ATTRS_40_7F0402BA_INDEX_31 = 31;
    public static final int ATTRS_40_7F0402BA_INDEX_32 = 32;
    public static final int ATTRS_40_7F0402BA_INDEX_33 = 33;
    public static final int ATTRS_40_7F0402BA_INDEX_34 = 34;
    public static final int ATTRS_40_7F0402BA_INDEX_35 = 35;
    public static final int ATTRS_40_7F0402BA_INDEX_37 = 37;
    public static final int ATTRS_40_7F0402BA_INDEX_38 = 38;
    public static final int ATTRS_40_7F0402BA_INDEX_39 = 39;

    /**
     * Six ids, all from 0x7F040000 upward; the name's 0x7F040247 is 2130968576 + 583 = 2130969159,
     * the entry at INDEX_5.
     */
    public static final int[] ATTRS_6_7F040247;
    public static final int ATTRS_6_7F040247_INDEX_0 = 0;
    public static final int ATTRS_6_7F040247_INDEX_1 = 1;
    public static final int ATTRS_6_7F040247_INDEX_2 = 2;
    public static final int ATTRS_6_7F040247_INDEX_3 = 3;
    public static final int ATTRS_6_7F040247_INDEX_4 = 4;
    public static final int ATTRS_6_7F040247_INDEX_5 = 5;

    /**
     * Two consecutive ids, 2130968645 and 2130968646. ATTRS_1_7F040045 holds only the first of
     * them, so its INDEX_0 and this array's INDEX_0 both reach 2130968645.
     */
    public static final int[] ATTRS_2_7F040046;
    public static final int ATTRS_2_7F040046_INDEX_0 = 0;
    public static final int ATTRS_2_7F040046_INDEX_1 = 1;

    /**
     * Twenty-three ids, all from 0x7F040000 upward. It holds 2130968833 at position 3, as
     * ATTRS_8_7F04025E and ATTRS_21_7F0401FC also do, while ATTRS_20_7F040261 holds the same id at
     * 8.
     */
    public static final int[] ATTRS_23_7F0402DB;
    public static final int ATTRS_23_7F0402DB_INDEX_0 = 0;
    public static final int ATTRS_23_7F0402DB_INDEX_1 = 1;
    public static final int ATTRS_23_7F0402DB_INDEX_2 = 2;
    public static final int ATTRS_23_7F0402DB_INDEX_3 = 3;
    public static final int ATTRS_23_7F0402DB_INDEX_4 = 4;
    public static final int ATTRS_23_7F0402DB_INDEX_5 = 5;
    public static final int ATTRS_23_7F0402DB_INDEX_6 = 6;
    public static final int ATTRS_23_7F0402DB_INDEX_14 = 14;
    public static final int ATTRS_23_7F0402DB_INDEX_15 = 15;
    public static final int ATTRS_23_7F0402DB_INDEX_16 = 16;
    public static final int ATTRS_23_7F0402DB_INDEX_17 = 17;
    public static final int ATTRS_23_7F0402DB_INDEX_18 = 18;
    public static final int ATTRS_23_7F0402DB_INDEX_21 = 21;
    public static final int ATTRS_23_7F0402DB_INDEX_22 = 22;

    /**
     * A single id, 2130968645, which equals the name's 0x7F040045 (2130968576 + 69); INDEX_0 is
     * its one valid position.
     */
    public static final int[] ATTRS_1_7F040045;
    public static final int ATTRS_1_7F040045_INDEX_0 = 0;

    /**
     * Two ids, 2130968965 and 2130969041, reached through INDEX_0 and INDEX_1; the second matches
     * 0x7F0401D1 (2130968576 + 465).
     */
    public static final int[] ATTRS_2_7F0401D1;
    public static final int ATTRS_2_7F0401D1_INDEX_0 = 0;
    public static final int ATTRS_2_7F0401D1_INDEX_1 = 1;

    /**
     * Three ids, two below 0x7F040000 then 2130968907 at INDEX_2, the 0x7F04014B of the name
     * (2130968576 + 331).
     */
    public static final int[] ATTRS_3_7F04014B;
    public static final int ATTRS_3_7F04014B_INDEX_0 = 0;
    public static final int ATTRS_3_7F04014B_INDEX_1 = 1;
    public static final int ATTRS_3_7F04014B_INDEX_2 = 2;

    /**
     * Twenty ids; the first five are below 0x7F040000, starting with the run 16843191 to 16843194
     * that ATTRS_10_7F04018B also holds at positions 0 to 3, so those four positions agree between
     * the two arrays while later ones do not.
     */
    public static final int[] ATTRS_20_7F040261;
    public static final int ATTRS_20_7F040261_INDEX_0 = 0;
    public static final int ATTRS_20_7F040261_INDEX_1 = 1;
    public static final int ATTRS_20_7F040261_INDEX_2 = 2;
    public static final int ATTRS_20_7F040261_INDEX_3 = 3;
    public static final int ATTRS_20_7F040261_INDEX_4 = 4;
    public static final int ATTRS_20_7F040261_INDEX_5 = 5;
    public static final int ATTRS_20_7F040261_INDEX_6 = 6;
    public static final int ATTRS_20_7F040261_INDEX_7 = 7;
    public static final int ATTRS_20_7F040261_INDEX_8 = 8;
    public static final int ATTRS_20_7F040261_INDEX_9 = 9;
    public static final int ATTRS_20_7F040261_INDEX_10 = 10;
    public static final int ATTRS_20_7F040261_INDEX_11 = 11;
    public static final int ATTRS_20_7F040261_INDEX_12 = 12;
    public static final int ATTRS_20_7F040261_INDEX_13 = 13;
    public static final int ATTRS_20_7F040261_INDEX_14 = 14;
    public static final int ATTRS_20_7F040261_INDEX_15 = 15;
    public static final int ATTRS_20_7F040261_INDEX_18 = 18;
    public static final int ATTRS_20_7F040261_INDEX_19 = 19;

    /**
     * Nine ids, one below 0x7F040000 at position 0 and eight above; the name's 0x7F0402EC is
     * 2130968576 + 748 = 2130969324, the entry at INDEX_8.
     */
    public static final int[] ATTRS_9_7F0402EC;
    public static final int ATTRS_9_7F0402EC_INDEX_1 = 1;
    public static final int ATTRS_9_7F0402EC_INDEX_2 = 2;
    public static final int ATTRS_9_7F0402EC_INDEX_3 = 3;
    public static final int ATTRS_9_7F0402EC_INDEX_4 = 4;
    public static final int ATTRS_9_7F0402EC_INDEX_5 = 5;
    public static final int ATTRS_9_7F0402EC_INDEX_6 = 6;
    public static final int ATTRS_9_7F0402EC_INDEX_7 = 7;
    public static final int ATTRS_9_7F0402EC_INDEX_8 = 8;

    /**
     * Ten ids: the run 16843191 to 16843194, then six from 0x7F040000 upward ending at 2130968971,
     * which is 2130968576 + 395, the 0x7F04018B of the name.
     */
    public static final int[] ATTRS_10_7F04018B;
    public static final int ATTRS_10_7F04018B_INDEX_0 = 0;
    public static final int ATTRS_10_7F04018B_INDEX_1 = 1;
    public static final int ATTRS_10_7F04018B_INDEX_2 = 2;
    public static final int ATTRS_10_7F04018B_INDEX_3 = 3;
    public static final int ATTRS_10_7F04018B_INDEX_4 = 4;
    public static final int ATTRS_10_7F04018B_INDEX_5 = 5;
    public static final int ATTRS_10_7F04018B_INDEX_6 = 6;
    public static final int ATTRS_10_7F04018B_INDEX_7 = 7;
    public static final int ATTRS_10_7F04018B_INDEX_8 = 8;
    public static final int ATTRS_10_7F04018B_INDEX_9 = 9;

    /**
     * Two ids, 2130968683 then 2130969308. Both this array and ATTRS_1_7F0402DC end with
     * 2130969308, so only the size in the name tells them apart.
     */
    public static final int[] ATTRS_2_7F0402DC;
    public static final int ATTRS_2_7F0402DC_INDEX_0 = 0;
    public static final int ATTRS_2_7F0402DC_INDEX_1 = 1;

    /**
     * A single id, 2130969308, the same one found at INDEX_1 of ATTRS_2_7F0402DC; here it is read
     * with INDEX_0.
     */
    public static final int[] ATTRS_1_7F0402DC;
    public static final int ATTRS_1_7F0402DC_INDEX_0 = 0;

    /**
     * Only the two ids 2130969138 and 2130969141, which recur near the end of several larger
     * arrays, such as positions 43 and 44 of ATTRS_50_7F040256 and 16 and 17 of ATTRS_20_7F040261.
     */
    public static final int[] ATTRS_2_7F040235;
    public static final int ATTRS_2_7F040235_INDEX_0 = 0;
    public static final int ATTRS_2_7F040235_INDEX_1 = 1;

    /**
     * Two ids, 16844159 and 2130969040; ATTRS_3_7F0401D0 holds the same pair one position later,
     * after 16842804, so INDEX_1 here and INDEX_2 there name the same id.
     */
    public static final int[] ATTRS_2_7F0401D0;
    public static final int ATTRS_2_7F0401D0_INDEX_0 = 0;
    public static final int ATTRS_2_7F0401D0_INDEX_1 = 1;

    /**
     * Three ids that extend ATTRS_2_7F0401D0 with 16842804 in front; because the ascending order
     * puts the smaller id first, adding an id to an array can shift the positions of ids already
     * in it.
     */
    public static final int[] ATTRS_3_7F0401D0;
    public static final int ATTRS_3_7F0401D0_INDEX_0 = 0;
    public static final int ATTRS_3_7F0401D0_INDEX_1 = 1;
    public static final int ATTRS_3_7F0401D0_INDEX_2 = 2;

    /**
     * Twenty-one ids, three below 0x7F040000 then eighteen above; the last, 2130969084, is
     * 2130968576 + 508, the 0x7F0401FC of the name, and sits at INDEX_20.
     */
    public static final int[] ATTRS_21_7F0401FC;
    public static final int ATTRS_21_7F0401FC_INDEX_0 = 0;
    public static final int ATTRS_21_7F0401FC_INDEX_1 = 1;
    public static final int ATTRS_21_7F0401FC_INDEX_2 = 2;
    public static final int ATTRS_21_7F0401FC_INDEX_3 = 3;
    public static final int ATTRS_21_7F0401FC_INDEX_4 = 4;
    public static final int ATTRS_21_7F0401FC_INDEX_5 = 5;
    public static final int ATTRS_21_7F0401FC_INDEX_6 = 6;
    public static final int ATTRS_21_7F0401FC_INDEX_7 = 7;
    public static final int ATTRS_21_7F0401FC_INDEX_8 = 8;
    public static final int ATTRS_21_7F0401FC_INDEX_9 = 9;
    public static final int ATTRS_21_7F0401FC_INDEX_10 = 10;
    public static final int ATTRS_21_7F0401FC_INDEX_11 = 11;
    public static final int ATTRS_21_7F0401FC_INDEX_12 = 12;
    public static final int ATTRS_21_7F0401FC_INDEX_13 = 13;
    public static final int ATTRS_21_7F0401FC_INDEX_14 = 14;
    public static final int ATTRS_21_7F0401FC_INDEX_15 = 15;
    public static final int ATTRS_21_7F0401FC_INDEX_16 = 16;
    public static final int ATTRS_21_7F0401FC_INDEX_17 = 17;
    public static final int ATTRS_21_7F0401FC_INDEX_18 = 18;
    public static final int ATTRS_21_7F0401FC_INDEX_19 = 19;
    public static final int ATTRS_21_7F0401FC_INDEX_20 = 20;

    /**
     * A single id, 2130968945, which is 2130968576 + 369, the 0x7F040171 of the name.
     */
    public static final int[] ATTRS_1_7F040171;
    public static final int ATTRS_1_7F040171_INDEX_0 = 0;

    /**
     * A single id, 2130968651, which is 2130968576 + 75, the 0x7F04004B of the name.
     */
    public static final int[] ATTRS_1_7F04004B;
    public static final int ATTRS_1_7F04004B_INDEX_0 = 0;

    /**
     * Ten ids, all from 0x7F040000 upward and close together: 2130968787 to 2130968791, then
     * 2130968793 to 2130968797; the skipped 2130968792 appears at position 7 of ATTRS_20_7F040261.
     */
    public static final int[] ATTRS_10_7F0400DD;
    public static final int ATTRS_10_7F0400DD_INDEX_0 = 0;
    public static final int ATTRS_10_7F0400DD_INDEX_1 = 1;
    public static final int ATTRS_10_7F0400DD_INDEX_2 = 2;
    public static final int ATTRS_10_7F0400DD_INDEX_3 = 3;
    public static final int ATTRS_10_7F0400DD_INDEX_4 = 4;
    public static final int ATTRS_10_7F0400DD_INDEX_5 = 5;
    public static final int ATTRS_10_7F0400DD_INDEX_6 = 6;
    public static final int ATTRS_10_7F0400DD_INDEX_7 = 7;
    public static final int ATTRS_10_7F0400DD_INDEX_8 = 8;
    public static final int ATTRS_10_7F0400DD_INDEX_9 = 9;

    /**
     * Six ids, 16843039 first and five from 0x7F040000 upward; 2130968833 sits at INDEX_4 here,
     * one later than in ATTRS_8_7F04025E.
     */
    public static final int[] ATTRS_6_7F0401F7;
    public static final int ATTRS_6_7F0401F7_INDEX_0 = 0;
    public static final int ATTRS_6_7F0401F7_INDEX_1 = 1;
    public static final int ATTRS_6_7F0401F7_INDEX_2 = 2;
    public static final int ATTRS_6_7F0401F7_INDEX_3 = 3;
    public static final int ATTRS_6_7F0401F7_INDEX_4 = 4;
    public static final int ATTRS_6_7F0401F7_INDEX_5 = 5;

    /**
     * Three ids, all below 0x7F040000, so unlike every other name here this one does not begin
     * 7F04; its 0x0101014F is 16842752 + 335 = 16843087, the entry at INDEX_2.
     */
    public static final int[] ATTRS_3_0101014F;
    public static final int ATTRS_3_0101014F_INDEX_0 = 0;
    public static final int ATTRS_3_0101014F_INDEX_1 = 1;
    public static final int ATTRS_3_0101014F_INDEX_2 = 2;

    /**
     * Twenty-five ids, all from 0x7F040000 upward, consecutive from 2130969197 to 2130969218 and
     * then 2130969220 to 2130969222; INDEX_24 reads 2130969222, the 0x7F040286 of the name.
     */
    public static final int[] ATTRS_25_7F040286;
    public static final int ATTRS_25_7F040286_INDEX_0 = 0;
    public static final int ATTRS_25_7F040286_INDEX_1 = 1;
    public static final int ATTRS_25_7F040286_INDEX_2 = 2;
    public static final int ATTRS_25_7F040286_INDEX_3 = 3;
    public static final int ATTRS_25_7F040286_INDEX_4 = 4;
    public static final int ATTRS_25_7F040286_INDEX_5 = 5;
    public static final int ATTRS_25_7F040286_INDEX_6 = 6;
    public static final int ATTRS_25_7F040286_INDEX_7 = 7;
    public static final int ATTRS_25_7F040286_INDEX_8 = 8;
    public static final int ATTRS_25_7F040286_INDEX_9 = 9;
    public static final int ATTRS_25_7F040286_INDEX_10 = 10;
    public static final int ATTRS_25_7F040286_INDEX_11 = 11;
    public static final int ATTRS_25_7F040286_INDEX_12 = 12;
    public static final int ATTRS_25_7F040286_INDEX_13 = 13;
    public static final int ATTRS_25_7F040286_INDEX_14 = 14;
    public static final int ATTRS_25_7F040286_INDEX_15 = 15;
    public static final int ATTRS_25_7F040286_INDEX_16 = 16;
    public static final int ATTRS_25_7F040286_INDEX_17 = 17;
    public static final int ATTRS_25_7F040286_INDEX_18 = 18;
    public static final int ATTRS_25_7F040286_INDEX_19 = 19;
    public static final int ATTRS_25_7F040286_INDEX_20 = 20;
    public static final int ATTRS_25_7F040286_INDEX_21 = 21;
    public static final int ATTRS_25_7F040286_INDEX_22 = 22;
    public static final int ATTRS_25_7F040286_INDEX_23 = 23;
    public static final int ATTRS_25_7F040286_INDEX_24 = 24;

    /**
     * Sixteen ids, twelve below 0x7F040000 and four above; the name's 0x7F0402B9 is 2130968576 +
     * 697 = 2130969273, the last entry at position 15.
     */
    public static final int[] ATTRS_16_7F0402B9;
    public static final int ATTRS_16_7F0402B9_INDEX_0 = 0;
    public static final int ATTRS_16_7F0402B9_INDEX_1 = 1;
    public static final int ATTRS_16_7F0402B9_INDEX_2 = 2;
    public static final int ATTRS_16_7F0402B9_INDEX_3 = 3;
    public static final int ATTRS_16_7F0402B9_INDEX_4 = 4;
    public static final int ATTRS_16_7F0402B9_INDEX_5 = 5;
    public static final int ATTRS_16_7F0402B9_INDEX_6 = 6;
    public static final int ATTRS_16_7F0402B9_INDEX_7 = 7;
    public static final int ATTRS_16_7F0402B9_INDEX_8 = 8;
    public static final int ATTRS_16_7F0402B9_INDEX_9 = 9;
    public static final int ATTRS_16_7F0402B9_INDEX_10 = 10;
    public static final int ATTRS_16_7F0402B9_INDEX_12 = 12;
    public static final int ATTRS_16_7F0402B9_INDEX_14 = 14;

    /**
     * Fifty ids, two below 0x7F040000 and forty-eight above, in consecutive runs such as
     * 2130968661 to 2130968670 at positions 2 to 11. With this many entries, a new id has to go in
     * at its place in ascending order and every constant after it be renumbered.
     */
    public static final int[] ATTRS_50_7F040256;
    public static final int ATTRS_50_7F040256_INDEX_0 = 0;
    public static final int ATTRS_50_7F040256_INDEX_1 = 1;
    public static final int ATTRS_50_7F040256_INDEX_2 = 2;
    public static final int ATTRS_50_7F040256_INDEX_3 = 3;
    public static final int ATTRS_50_7F040256_INDEX_4 = 4;
    public static final int ATTRS_50_7F040256_INDEX_5 = 5;
    public static final int ATTRS_50_7F040256_INDEX_6 = 6;
    public static final int ATTRS_50_7F040256_INDEX_7 = 7;
    public static final int ATTRS_50_7F040256_INDEX_8 = 8;
    public static final int ATTRS_50_7F040256_INDEX_9 = 9;
    public static final int ATTRS_50_7F040256_INDEX_10 = 10;
    public static final int ATTRS_50_7F040256_INDEX_11 = 11;
    public static final int ATTRS_50_7F040256_INDEX_12 = 12;
    public static final int ATTRS_50_7F040256_INDEX_13 = 13;
    public static final int ATTRS_50_7F040256_INDEX_14 = 14;
    public static final int ATTRS_50_7F040256_INDEX_15 = 15;
    public static final int ATTRS_50_7F040256_INDEX_16 = 16;
    public static final int ATTRS_50_7F040256_INDEX_17 = 17;
    public static final int ATTRS_50_7F040256_INDEX_18 = 18;
    public static final int ATTRS_50_7F040256_INDEX_19 = 19;
    public static final int ATTRS_50_7F040256_INDEX_20 = 20;
    public static final int ATTRS_50_7F040256_INDEX_21 = 21;
    public static final int ATTRS_50_7F040256_INDEX_22 = 22;
    public static final int ATTRS_50_7F040256_INDEX_23 = 23;
    public static final int ATTRS_50_7F040256_INDEX_24 = 24;
    public static final int ATTRS_50_7F040256_INDEX_25 = 25;
    public static final int ATTRS_50_7F040256_INDEX_26 = 26;
    public static final int ATTRS_50_7F040256_INDEX_27 = 27;
    public static final int ATTRS_50_7F040256_INDEX_28 = 28;
    public static final int ATTRS_50_7F040256_INDEX_29 = 29;
    public static final int ATTRS_50_7F040256_INDEX_30 = 30;
    public static final int ATTRS_50_7F040256_INDEX_31 = 31;
    public static final int ATTRS_50_7F040256_INDEX_32 = 32;
    public static final int ATTRS_50_7F040256_INDEX_33 = 33;
    public static final int ATTRS_50_7F040256_INDEX_34 = 34;
    public static final int ATTRS_50_7F040256_INDEX_35 = 35;
    public static final int ATTRS_50_7F040256_INDEX_36 = 36;
    public static final int ATTRS_50_7F040256_INDEX_37 = 37;
    public static final int ATTRS_50_7F040256_INDEX_38 = 38;
    public static final int ATTRS_50_7F040256_INDEX_39 = 39;
    public static final int ATTRS_50_7F040256_INDEX_40 = 40;
    public static final int ATTRS_50_7F040256_INDEX_41 = 41;
    public static final int ATTRS_50_7F040256_INDEX_42 = 42;
    public static final int ATTRS_50_7F040256_INDEX_45 = 45;
    public static final int ATTRS_50_7F040256_INDEX_46 = 46;
    public static final int ATTRS_50_7F040256_INDEX_47 = 47;
    public static final int ATTRS_50_7F040256_INDEX_48 = 48;
    public static final int ATTRS_50_7F040256_INDEX_49 = 49;

    /**
     * Three ids, 16842804 then 2130968843 and 2130968844; the last is 2130968576 + 268, the
     * 0x7F04010C of the name.
     */
    public static final int[] ATTRS_3_7F04010C;
    public static final int ATTRS_3_7F04010C_INDEX_0 = 0;
    public static final int ATTRS_3_7F04010C_INDEX_1 = 1;
    public static final int ATTRS_3_7F04010C_INDEX_2 = 2;

    static {
        // Runs once, when the class is first initialized, and assigns each blank final array field
        // exactly once as Java requires; each literal must keep the length its field name gives.
        ATTRS_8_7F04025E = new int[]{16842964, 16843919, 16844096, 2130968833, 2130968853, 2130969038, 2130969039, 2130969182};
        ATTRS_2_7F0401CD = new int[]{2130969036, 2130969037};
        ATTRS_5_7F040205 = new int[]{2130968629, 2130968639, 2130968641, 2130969081, 2130969093};
        ATTRS_11_7F040235 = new int[]{16843840, 2130968637, 2130968647, 2130968648, 2130968649, 2130968650, 2130968652, 2130968653,
                2130968654, 2130969138, 2130969141};
        ATTRS_40_7F0402BA = new int[]{16842804, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968698, 2130968699, 2130968701,
                2130968703, 2130968704, 2130968705, 2130968707, 2130968708, 2130968709, 2130968710, 2130968711,
                2130968712, 2130968713, 2130968718, 2130968719, 2130968720, 2130968722, 2130968724, 2130968725,
                2130968726, 2130968727, 2130968728, 2130968729, 2130968730, 2130968845, 2130968916, 2130968928,
                2130968932, 2130969127, 2130969138, 2130969141, 2130969153, 2130969271, 2130969274};
        ATTRS_6_7F040247 = new int[]{2130968697, 2130968714, 2130968715, 2130968716, 2130969158, 2130969159};
        ATTRS_2_7F040046 = new int[]{2130968645, 2130968646};
        ATTRS_23_7F0402DB = new int[]{2130968637, 2130968638, 2130968655, 2130968833, 2130968845, 2130968868, 2130968869, 2130968876,
                2130968877, 2130968878, 2130968880, 2130968885, 2130968886, 2130968887, 2130968916, 2130968926,
                2130969082, 2130969114, 2130969127, 2130969138, 2130969141, 2130969153, 2130969307};
        ATTRS_1_7F040045 = new int[]{2130968645};
        ATTRS_2_7F0401D1 = new int[]{2130968965, 2130969041};
        ATTRS_3_7F04014B = new int[]{16843017, 16843264, 2130968907};
        ATTRS_20_7F040261 = new int[]{16843191, 16843192, 16843193, 16843194, 16843237, 2130968637, 2130968638, 2130968792, 2130968833,
                2130968927, 2130968929, 2130968930, 2130968931, 2130968933, 2130968934, 2130969127, 2130969138,
                2130969141, 2130969184, 2130969185};
        ATTRS_9_7F0402EC = new int[]{16843277, 2130968805, 2130968806, 2130968807, 2130968808, 2130969121, 2130969322, 2130969323,
                2130969324};
        ATTRS_10_7F04018B = new int[]{16843191, 16843192, 16843193, 16843194, 2130968949, 2130968958, 2130968959, 2130968966,
                2130968967, 2130968971};
        ATTRS_2_7F0402DC = new int[]{2130968683, 2130969308};
        ATTRS_1_7F0402DC = new int[]{2130969308};
        ATTRS_2_7F040235 = new int[]{2130969138, 2130969141};
        ATTRS_2_7F0401D0 = new int[]{16844159, 2130969040};
        ATTRS_3_7F0401D0 = new int[]{16842804, 16844159, 2130969040};
        ATTRS_21_7F0401FC = new int[]{16842964, 16842973, 16843039, 2130968833, 2130968910, 2130968948, 2130968950, 2130968952,
                2130968953, 2130968954, 2130968955, 2130968958, 2130968959, 2130968960, 2130968961, 2130968962,
                2130968963, 2130968964, 2130968968, 2130968971, 2130969084};
        ATTRS_1_7F040171 = new int[]{2130968945};
        ATTRS_1_7F04004B = new int[]{2130968651};
        ATTRS_10_7F0400DD = new int[]{2130968787, 2130968788, 2130968789, 2130968790, 2130968791, 2130968793, 2130968794, 2130968795,
                2130968796, 2130968797};
        ATTRS_6_7F0401F7 = new int[]{16843039, 2130968608, 2130968618, 2130968634, 2130968833, 2130969079};
        ATTRS_3_0101014F = new int[]{16842754, 16842994, 16843087};
        ATTRS_25_7F040286 = new int[]{2130969197, 2130969198, 2130969199, 2130969200, 2130969201, 2130969202, 2130969203, 2130969204,
                2130969205, 2130969206, 2130969207, 2130969208, 2130969209, 2130969210, 2130969211, 2130969212,
                2130969213, 2130969214, 2130969215, 2130969216, 2130969217, 2130969218, 2130969220, 2130969221,
                2130969222};
        ATTRS_16_7F0402B9 = new int[]{16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107,
                16843108, 16843692, 16844165, 2130968896, 2130968905, 2130969246, 2130969273};
        ATTRS_50_7F040256 = new int[]{16842906, 16843088, 2130968661, 2130968662, 2130968663, 2130968664, 2130968665, 2130968666,
                2130968667, 2130968668, 2130968669, 2130968670, 2130968798, 2130968799, 2130968800, 2130968801,
                2130968802, 2130968803, 2130968837, 2130968838, 2130968839, 2130968840, 2130968841, 2130968842,
                2130968846, 2130968847, 2130968848, 2130968849, 2130968850, 2130968851, 2130968912, 2130968913,
                2130968914, 2130968915, 2130968919, 2130968920, 2130968921, 2130968922, 2130969103, 2130969104,
                2130969105, 2130969106, 2130969107, 2130969138, 2130969141, 2130969170, 2130969171, 2130969172,
                2130969173, 2130969174};
        ATTRS_3_7F04010C = new int[]{16842804, 2130968843, 2130968844};
    }
}
