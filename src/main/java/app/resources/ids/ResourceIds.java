/*
 * Holds two groups of fixed static data: 289 int constants named ID_1 to ID_289, each a small
 * position from 0 to 66, and 135 int arrays named RES_ARRAY_1 to RES_ARRAY_135, each holding large
 * id values. A constant has no meaning alone. It selects one entry only when used as an index into
 * an array, so the two groups must stay in step. Inserting, removing or reordering an array entry
 * shifts every later position, and any constant pointing past that spot then reads a different id
 * or runs off the end. There are no methods, instance state or call order; everything is read
 * through static fields.
 */
package app.resources.ids;

/**
 * Attribute index constants and styleable attribute id arrays.
 */
public final class ResourceIds {

    /**
     * Each ID_ constant is a public static final int set from a literal, so it is a compile-time
     * constant. Other classes copy the value into their own code when they are compiled, so a
     * changed number here reaches a caller only after that caller is recompiled. Values repeat
     * freely, such as ID_4 and ID_5 both holding 1. Equal numbers therefore do not make two
     * constants interchangeable, because each one's meaning depends on the array it indexes.
     */
    public static final int ID_1 = 4;

    /**
     * Positions interleave in several climbing runs. One starts at 16 here and rises by one every
     * few constants (17 at ID_9, 18 at ID_16, 19 at ID_22) up to 37 at ID_126. Between its steps
     * sit small values that index shorter arrays. A neighbour's value is no guide to what a given
     * constant should hold.
     */
    public static final int ID_2 = 16;

    public static final int ID_3 = 9;

    public static final int ID_4 = 1;

    public static final int ID_5 = 1;

    public static final int ID_6 = 8;

    /**
     * A second run of large positions starts here at 44 and climbs by one every few constants: 45
     * at ID_14, 46 at ID_20, 47 at ID_26, up to 66 at ID_124. A position p reads entry p and needs
     * an array of at least p + 1 entries, so 44 is in range only for arrays of 45 entries or more.
     */
    public static final int ID_7 = 44;

    public static final int ID_8 = 5;

    public static final int ID_9 = 17;

    public static final int ID_10 = 10;

    public static final int ID_11 = 2;

    public static final int ID_12 = 2;

    public static final int ID_13 = 9;

    public static final int ID_14 = 45;

    public static final int ID_15 = 6;

    public static final int ID_16 = 18;

    public static final int ID_17 = 11;

    public static final int ID_18 = 3;

    public static final int ID_19 = 10;

    public static final int ID_20 = 46;

    public static final int ID_21 = 7;

    public static final int ID_22 = 19;

    public static final int ID_23 = 12;

    public static final int ID_24 = 4;

    public static final int ID_25 = 12;

    public static final int ID_26 = 47;

    public static final int ID_27 = 8;

    public static final int ID_28 = 20;

    public static final int ID_29 = 13;

    /**
     * Position 0 selects the first entry of whatever array it is used with. It is in range for
     * every array here except RES_ARRAY_4, which has no entries.
     */
    public static final int ID_30 = 0;

    public static final int ID_31 = 5;

    public static final int ID_32 = 14;

    public static final int ID_33 = 48;

    public static final int ID_34 = 9;

    public static final int ID_35 = 21;

    public static final int ID_36 = 14;

    public static final int ID_37 = 1;

    public static final int ID_38 = 6;

    public static final int ID_39 = 49;

    public static final int ID_40 = 10;

    public static final int ID_41 = 22;

    public static final int ID_42 = 0;

    public static final int ID_43 = 15;

    public static final int ID_44 = 2;

    public static final int ID_45 = 7;

    public static final int ID_46 = 0;

    public static final int ID_47 = 50;

    public static final int ID_48 = 11;

    public static final int ID_49 = 23;

    public static final int ID_50 = 1;

    public static final int ID_51 = 16;

    public static final int ID_52 = 3;

    public static final int ID_53 = 51;

    public static final int ID_54 = 24;

    public static final int ID_55 = 19;

    public static final int ID_56 = 4;

    public static final int ID_57 = 0;

    public static final int ID_58 = 52;

    public static final int ID_59 = 25;

    public static final int ID_60 = 20;

    public static final int ID_61 = 1;

    public static final int ID_62 = 53;

    public static final int ID_63 = 26;

    public static final int ID_64 = 0;

    public static final int ID_65 = 2;

    public static final int ID_66 = 54;

    public static final int ID_67 = 27;

    public static final int ID_68 = 0;

    public static final int ID_69 = 3;

    public static final int ID_70 = 55;

    public static final int ID_71 = 0;

    public static final int ID_72 = 28;

    public static final int ID_73 = 0;

    public static final int ID_74 = 1;

    public static final int ID_75 = 4;

    public static final int ID_76 = 56;

    public static final int ID_77 = 1;

    public static final int ID_78 = 29;

    public static final int ID_79 = 1;

    public static final int ID_80 = 2;

    public static final int ID_81 = 5;

    /**
     * The run of large positions jumps from 56 at ID_76 to 59 here. No constant in the class holds
     * 57 or 58, so a long array's entries at those two positions are not selected by any constant
     * declared here.
     */
    public static final int ID_82 = 59;

    public static final int ID_83 = 2;

    public static final int ID_84 = 30;

    public static final int ID_85 = 0;

    public static final int ID_86 = 6;

    public static final int ID_87 = 60;

    public static final int ID_88 = 3;

    public static final int ID_89 = 31;

    public static final int ID_90 = 1;

    public static final int ID_91 = 7;

    public static final int ID_92 = 61;

    public static final int ID_93 = 4;

    public static final int ID_94 = 32;

    public static final int ID_95 = 2;

    public static final int ID_96 = 8;

    public static final int ID_97 = 62;

    public static final int ID_98 = 5;

    public static final int ID_99 = 33;

    public static final int ID_100 = 0;

    public static final int ID_101 = 3;

    public static final int ID_102 = 0;

    public static final int ID_103 = 9;

    public static final int ID_104 = 63;

    public static final int ID_105 = 6;

    public static final int ID_106 = 34;

    public static final int ID_107 = 1;

    public static final int ID_108 = 4;

    public static final int ID_109 = 1;

    public static final int ID_110 = 10;

    public static final int ID_111 = 64;

    public static final int ID_112 = 7;

    public static final int ID_113 = 35;

    public static final int ID_114 = 2;

    public static final int ID_115 = 6;

    public static final int ID_116 = 2;

    public static final int ID_117 = 11;

    public static final int ID_118 = 65;

    public static final int ID_119 = 8;

    public static final int ID_120 = 36;

    public static final int ID_121 = 7;

    public static final int ID_122 = 3;

    public static final int ID_123 = 12;

    /**
     * 66 is the largest position among all the constants. RES_ARRAY_125 holds exactly 67 entries,
     * so 66 is its last valid index. Indexing any array of 66 entries or fewer with it throws
     * ArrayIndexOutOfBoundsException.
     */
    public static final int ID_124 = 66;

    public static final int ID_125 = 9;

    public static final int ID_126 = 37;

    public static final int ID_127 = 8;

    public static final int ID_128 = 4;

    public static final int ID_129 = 13;

    public static final int ID_130 = 10;

    /**
     * The run that reached 37 at ID_126 skips 38 and continues here at 39, then 40 at ID_137 and
     * 41 at ID_142. A maintainer adding an entry to the array these index should check both sides
     * of the gap.
     */
    public static final int ID_131 = 39;

    public static final int ID_132 = 9;

    public static final int ID_133 = 5;

    public static final int ID_134 = 14;

    public static final int ID_135 = 0;

    public static final int ID_136 = 11;

    public static final int ID_137 = 40;

    public static final int ID_138 = 6;

    public static final int ID_139 = 15;

    public static final int ID_140 = 1;

    public static final int ID_141 = 12;

    public static final int ID_142 = 41;

    public static final int ID_143 = 0;

    public static final int ID_144 = 7;

    /**
     * A further run restarts at 16 here and climbs by one every few constants: 17 at ID_150, 18 at
     * ID_155, 38 at ID_260, ending at 43 with ID_289. The same numbers therefore recur far apart
     * in the class, each naming a slot in a possibly different array.
     */
    public static final int ID_145 = 16;

    public static final int ID_146 = 2;

    public static final int ID_147 = 13;

    public static final int ID_148 = 1;

    public static final int ID_149 = 8;

    public static final int ID_150 = 17;

    public static final int ID_151 = 14;

    public static final int ID_152 = 0;

    public static final int ID_153 = 2;

    public static final int ID_154 = 9;

    public static final int ID_155 = 18;

    public static final int ID_156 = 15;

    public static final int ID_157 = 1;

    public static final int ID_158 = 3;

    public static final int ID_159 = 10;

    public static final int ID_160 = 19;

    public static final int ID_161 = 16;

    public static final int ID_162 = 2;

    public static final int ID_163 = 4;

    public static final int ID_164 = 0;

    public static final int ID_165 = 11;

    public static final int ID_166 = 20;

    public static final int ID_167 = 17;

    public static final int ID_168 = 3;

    public static final int ID_169 = 5;

    public static final int ID_170 = 12;

    public static final int ID_171 = 21;

    public static final int ID_172 = 18;

    public static final int ID_173 = 4;

    public static final int ID_174 = 6;

    public static final int ID_175 = 13;

    public static final int ID_176 = 22;

    public static final int ID_177 = 19;

    public static final int ID_178 = 5;

    public static final int ID_179 = 7;

    public static final int ID_180 = 14;

    public static final int ID_181 = 23;

    public static final int ID_182 = 20;

    public static final int ID_183 = 6;

    public static final int ID_184 = 8;

    public static final int ID_185 = 15;

    public static final int ID_186 = 24;

    public static final int ID_187 = 9;

    public static final int ID_188 = 16;

    public static final int ID_189 = 25;

    public static final int ID_190 = 0;

    public static final int ID_191 = 17;

    public static final int ID_192 = 26;

    public static final int ID_193 = 0;

    public static final int ID_194 = 18;

    public static final int ID_195 = 27;

    public static final int ID_196 = 0;

    public static final int ID_197 = 1;

    public static final int ID_198 = 0;

    public static final int ID_199 = 19;

    public static final int ID_200 = 28;

    public static final int ID_201 = 1;

    public static final int ID_202 = 1;

    public static final int ID_203 = 0;

    public static final int ID_204 = 20;

    public static final int ID_205 = 29;

    public static final int ID_206 = 2;

    public static final int ID_207 = 0;

    public static final int ID_208 = 2;

    public static final int ID_209 = 1;

    public static final int ID_210 = 21;

    public static final int ID_211 = 30;

    public static final int ID_212 = 0;

    public static final int ID_213 = 3;

    public static final int ID_214 = 1;

    public static final int ID_215 = 0;

    public static final int ID_216 = 2;

    public static final int ID_217 = 22;

    public static final int ID_218 = 31;

    public static final int ID_219 = 1;

    public static final int ID_220 = 4;

    public static final int ID_221 = 2;

    public static final int ID_222 = 1;

    public static final int ID_223 = 3;

    public static final int ID_224 = 23;

    public static final int ID_225 = 32;

    public static final int ID_226 = 2;

    public static final int ID_227 = 5;

    public static final int ID_228 = 2;

    public static final int ID_229 = 0;

    public static final int ID_230 = 4;

    public static final int ID_231 = 24;

    public static final int ID_232 = 33;

    public static final int ID_233 = 6;

    public static final int ID_234 = 1;

    public static final int ID_235 = 5;

    public static final int ID_236 = 25;

    public static final int ID_237 = 34;

    public static final int ID_238 = 7;

    public static final int ID_239 = 0;

    public static final int ID_240 = 0;

    public static final int ID_241 = 6;

    public static final int ID_242 = 35;

    public static final int ID_243 = 8;

    public static final int ID_244 = 1;

    public static final int ID_245 = 1;

    public static final int ID_246 = 0;

    public static final int ID_247 = 7;

    public static final int ID_248 = 0;

    public static final int ID_249 = 36;

    public static final int ID_250 = 9;

    public static final int ID_251 = 2;

    public static final int ID_252 = 1;

    public static final int ID_253 = 8;

    public static final int ID_254 = 1;

    public static final int ID_255 = 37;

    public static final int ID_256 = 10;

    public static final int ID_257 = 3;

    public static final int ID_258 = 9;

    public static final int ID_259 = 2;

    public static final int ID_260 = 38;

    public static final int ID_261 = 11;

    public static final int ID_262 = 4;

    public static final int ID_263 = 0;

    public static final int ID_264 = 3;

    public static final int ID_265 = 39;

    public static final int ID_266 = 0;

    public static final int ID_267 = 12;

    public static final int ID_268 = 5;

    public static final int ID_269 = 1;

    public static final int ID_270 = 4;

    public static final int ID_271 = 40;

    public static final int ID_272 = 1;

    public static final int ID_273 = 13;

    public static final int ID_274 = 6;

    public static final int ID_275 = 2;

    public static final int ID_276 = 5;

    public static final int ID_277 = 41;

    public static final int ID_278 = 2;

    public static final int ID_279 = 14;

    public static final int ID_280 = 7;

    public static final int ID_281 = 6;

    public static final int ID_282 = 42;

    public static final int ID_283 = 3;

    public static final int ID_284 = 15;

    public static final int ID_285 = 8;

    public static final int ID_286 = 0;

    public static final int ID_287 = 0;

    public static final int ID_288 = 7;

    /**
     * The last constant, 43, is in range only for arrays of at least 44 entries. Among the arrays
     * below that includes RES_ARRAY_125 (67 entries) and RES_ARRAY_18 (127 entries), but not
     * shorter ones such as RES_ARRAY_1.
     */
    public static final int ID_289 = 43;

    /**
     * Each RES_ARRAY_ field is a public static final array built once when the class initialises.
     * Unlike the ID_ constants it is not inlined: every caller reads the same array object at run
     * time. final fixes only which array the field refers to, not its elements, so an element
     * assigned anywhere is seen by every reader. This array has 29 entries in ascending order, so
     * indices 0 to 28 are valid. Its first two values reappear at the start of RES_ARRAY_5.
     */
    public static final int[ ] RES_ARRAY_1 = new int[ ] {
            2130968659, 2130968666, 2130968667, 2130968905, 2130968906, 2130968907, 2130968908, 2130968909, 2130968910,
            2130968951, 2130968978, 2130968979, 2130969011, 2130969143, 2130969150, 2130969156, 2130969157, 2130969162,
            2130969183, 2130969248, 2130969390, 2130969514, 2130969576, 2130969583, 2130969584, 2130969759, 2130969763,
            2130969920, 2130969933
    };

    /**
     * A single entry, so only index 0 is valid. The same value is also the first entry of
     * RES_ARRAY_40, RES_ARRAY_65 and RES_ARRAY_96, where it likewise sits at position 0.
     */
    public static final int[ ] RES_ARRAY_2 = new int[ ] {
            16842931
    };

    /**
     * A single entry. The same value opens RES_ARRAY_25 at index 0 but is index 4 of
     * RES_ARRAY_128, which shows that one id can sit at different positions in different arrays.
     */
    public static final int[ ] RES_ARRAY_3 = new int[ ] {
            16843071
    };

    /**
     * An array of length zero. Any index, even 0, throws ArrayIndexOutOfBoundsException, while a
     * loop over it runs zero times and a length check returns 0.
     */
    public static final int[ ] RES_ARRAY_4 = new int[ ] {
    };

    /**
     * Six entries. Indices 0 and 1 hold the same values as indices 0 and 1 of RES_ARRAY_1, and its
     * last entry equals the last entry of RES_ARRAY_1. The entries between differ, so positions 2
     * to 4 do not carry over between the two arrays.
     */
    public static final int[ ] RES_ARRAY_5 = new int[ ] {
            2130968659, 2130968666, 2130968822, 2130969143, 2130969763, 2130969933
    };

    public static final int[ ] RES_ARRAY_6 = new int[ ] {
            2130969036, 2130969193
    };

    /**
     * Eight entries in ascending order: one smaller value at index 0, then seven larger ones. The
     * same smaller value appears at index 1 of RES_ARRAY_121 and at index 0 of RES_ARRAY_135.
     */
    public static final int[ ] RES_ARRAY_7 = new int[ ] {
            16842994, 2130968729, 2130968730, 2130969377, 2130969378, 2130969509, 2130969666, 2130969670
    };

    /**
     * Holds the same six values, in the same order, as RES_ARRAY_116. The two are separate array
     * objects, so == between them is false while java.util.Arrays.equals is true. Assigning an
     * element of one leaves the other unchanged.
     */
    public static final int[ ] RES_ARRAY_8 = new int[ ] {
            16843036, 16843156, 16843157, 16843158, 16843532, 16843533
    };

    /**
     * Two entries. Index 1 holds the value that is also index 0 of RES_ARRAY_10 and the only entry
     * of RES_ARRAY_117. The same id is thus reached with position 1 here but position 0 there.
     */
    public static final int[ ] RES_ARRAY_9 = new int[ ] {
            16842960, 16843161
    };

    /**
     * Four entries. Index 0 repeats the last entry of RES_ARRAY_9, and indices 1 to 3 are three
     * consecutive values.
     */
    public static final int[ ] RES_ARRAY_10 = new int[ ] {
            16843161, 16843849, 16843850, 16843851
    };

    public static final int[ ] RES_ARRAY_11 = new int[ ] {
            16842964, 16843919, 16844096, 2130969011, 2130969037, 2130969364, 2130969365, 2130969747
    };

    public static final int[ ] RES_ARRAY_12 = new int[ ] {
            2130969741, 2130969742, 2130969744, 2130969745
    };

    /**
     * Three consecutive values. For example, index 1 selects 2130969359, while index 3 or more is
     * out of range.
     */
    public static final int[ ] RES_ARRAY_13 = new int[ ] {
            2130969358, 2130969359, 2130969360
    };

    public static final int[ ] RES_ARRAY_14 = new int[ ] {
            16843033, 2130969689, 2130969918, 2130969919
    };

    public static final int[ ] RES_ARRAY_15 = new int[ ] {
            16843074, 2130969914, 2130969915, 2130969916
    };

    public static final int[ ] RES_ARRAY_16 = new int[ ] {
            16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667
    };

    /**
     * Twenty-two entries. Index 0 holds the value that also opens RES_ARRAY_16, RES_ARRAY_26,
     * RES_ARRAY_81, RES_ARRAY_126 and RES_ARRAY_128, so a position of 0 reads the same id in each
     * of those arrays.
     */
    public static final int[ ] RES_ARRAY_17 = new int[ ] {
            16842804, 2130968644, 2130968645, 2130968646, 2130968647, 2130968648, 2130968991, 2130968992, 2130968993,
            2130968994, 2130968996, 2130968997, 2130968998, 2130968999, 2130969015, 2130969075, 2130969107, 2130969116,
            2130969282, 2130969368, 2130969833, 2130969888
    };

    /**
     * The second-longest array here, with 127 entries, so valid indices run 0 to 126. Every
     * position constant, up to the largest (66), is in range for it. Entries ascend throughout, so
     * a new value inserted in sorted order shifts every later position up by one.
     */
    public static final int[ ] RES_ARRAY_18 = new int[ ] {
            16842839, 16842926, 2130968581, 2130968582, 2130968583, 2130968584, 2130968585, 2130968586, 2130968587,
            2130968588, 2130968589, 2130968590, 2130968591, 2130968592, 2130968593, 2130968595, 2130968596, 2130968597,
            2130968598, 2130968599, 2130968600, 2130968601, 2130968602, 2130968603, 2130968604, 2130968605, 2130968606,
            2130968607, 2130968608, 2130968609, 2130968610, 2130968611, 2130968612, 2130968613, 2130968617, 2130968618,
            2130968619, 2130968620, 2130968621, 2130968643, 2130968702, 2130968722, 2130968723, 2130968724, 2130968725,
            2130968726, 2130968732, 2130968733, 2130968766, 2130968776, 2130968835, 2130968836, 2130968837, 2130968839,
            2130968840, 2130968841, 2130968842, 2130968859, 2130968861, 2130968872, 2130968920, 2130968974, 2130968975,
            2130968976, 2130968981, 2130968986, 2130969003, 2130969004, 2130969008, 2130969009, 2130969010, 2130969156,
            2130969176, 2130969373, 2130969374, 2130969375, 2130969376, 2130969379, 2130969380, 2130969381, 2130969382,
            2130969383, 2130969384, 2130969385, 2130969386, 2130969387, 2130969542, 2130969543, 2130969544, 2130969575,
            2130969577, 2130969592, 2130969596, 2130969597, 2130969598, 2130969644, 2130969645, 2130969646, 2130969647,
            2130969680, 2130969681, 2130969772, 2130969856, 2130969858, 2130969859, 2130969860, 2130969862, 2130969863,
            2130969864, 2130969865, 2130969876, 2130969877, 2130969936, 2130969937, 2130969939, 2130969940, 2130970001,
            2130970016, 2130970017, 2130970018, 2130970019, 2130970020, 2130970021, 2130970022, 2130970023, 2130970024,
            2130970025
    };

    /**
     * Twelve entries in ascending order, valid indices 0 to 11.
     */
    public static final int[ ] RES_ARRAY_19 = new int[ ] {
            2130968660, 2130968670, 2130968671, 2130968673, 2130968674, 2130968675, 2130969158, 2130969159, 2130969440,
            2130969523, 2130969998, 2130969999
    };

    public static final int[ ] RES_ARRAY_20 = new int[ ] {
            16843065, 2130969148, 2130969184, 2130969456, 2130969659, 2130969661, 2130969950, 2130969953, 2130969955
    };

    public static final int[ ] RES_ARRAY_21 = new int[ ] {
            2130968668, 2130969011, 2130969054, 2130969055, 2130969056, 2130969057, 2130969058, 2130969151, 2130969513,
            2130969535, 2130969537, 2130969538
    };

    /**
     * Two entries. Index 0 holds the same value as index 1 of RES_ARRAY_25.
     */
    public static final int[ ] RES_ARRAY_22 = new int[ ] {
            16843072, 2130969242
    };

    /**
     * Twenty-two entries. Indices 13 to 19 hold exactly the seven values of RES_ARRAY_57 in the
     * same order, and indices 20 and 21 are the two values of RES_ARRAY_79. A value found at index
     * 13 here is therefore at index 0 of RES_ARRAY_57.
     */
    public static final int[ ] RES_ARRAY_23 = new int[ ] {
            16843039, 16843040, 16843840, 2130968668, 2130968682, 2130968683, 2130968684, 2130968685, 2130968686,
            2130968688, 2130968689, 2130968690, 2130969133, 2130969396, 2130969397, 2130969398, 2130969535, 2130969537,
            2130969538, 2130969541, 2130969653, 2130969656
    };

    /**
     * A single entry, so only index 0 is valid.
     */
    public static final int[ ] RES_ARRAY_24 = new int[ ] {
            2130968622
    };

    /**
     * Thirteen entries. Index 0 is the lone value of RES_ARRAY_3 and index 1 is the first value of
     * RES_ARRAY_22. The last five values also appear in RES_ARRAY_110, which in addition holds two
     * more values within the same span.
     */
    public static final int[ ] RES_ARRAY_25 = new int[ ] {
            16843071, 16843072, 2130968743, 2130968744, 2130968745, 2130968747, 2130968748, 2130968749, 2130968911,
            2130968912, 2130968914, 2130968915, 2130968917
    };

    /**
     * Forty-two entries. The pair held by RES_ARRAY_79 sits at indices 37 and 38 here, counted as
     * 10 entries on the first row and 9 on each following row.
     */
    public static final int[ ] RES_ARRAY_26 = new int[ ] {
            16842804, 16842901, 16842904, 16842923, 16843039, 16843087, 16843237, 2130968769, 2130968770, 2130968774,
            2130968775, 2130968777, 2130968778, 2130968779, 2130968781, 2130968782, 2130968783, 2130968784, 2130968785,
            2130968786, 2130968787, 2130968792, 2130968793, 2130968794, 2130968796, 2130968815, 2130968816, 2130968817,
            2130968818, 2130968819, 2130968820, 2130968821, 2130969026, 2130969149, 2130969163, 2130969167, 2130969615,
            2130969653, 2130969656, 2130969663, 2130969878, 2130969894
    };

    /**
     * Seven entries. Index 4 and index 6 hold the values that RES_ARRAY_72 keeps at indices 1 and
     * 2, so the same ids need different positions in the two arrays.
     */
    public static final int[ ] RES_ARRAY_27 = new int[ ] {
            2130968768, 2130968788, 2130968789, 2130968790, 2130969648, 2130969671, 2130969672
    };

    /**
     * Three entries, valid indices 0 to 2.
     */
    public static final int[ ] RES_ARRAY_28 = new int[ ] {
            2130969185, 2130969188, 2130969191
    };

    public static final int[ ] RES_ARRAY_29 = new int[ ] {
            2130968811, 2130968814
    };

    /**
     * Three entries. Index 1 holds the only value of RES_ARRAY_102.
     */
    public static final int[ ] RES_ARRAY_30 = new int[ ] {
            2130968812, 2130969428, 2130969649
    };

    /**
     * Twenty-three entries in ascending order, valid indices 0 to 22.
     */
    public static final int[ ] RES_ARRAY_31 = new int[ ] {
            2130968826, 2130968827, 2130968828, 2130968918, 2130969039, 2130969040, 2130969041, 2130969042, 2130969043,
            2130969044, 2130969045, 2130969046, 2130969053, 2130969118, 2130969444, 2130969639, 2130969641, 2130969748,
            2130969920, 2130969922, 2130969923, 2130969930, 2130969935
    };

    public static final int[ ] RES_ARRAY_32 = new int[ ] {
            2130969296, 2130969297
    };

    public static final int[ ] RES_ARRAY_33 = new int[ ] {
            16843173, 16843551, 16844359, 2130968623, 2130969270
    };

    public static final int[ ] RES_ARRAY_34 = new int[ ] {
            16843015, 2130968727, 2130968734, 2130968735
    };

    /**
     * One of the longest arrays, with well over 100 entries. From 2130969298 through 2130969343 it
     * holds every consecutive value. RES_ARRAY_38 omits two values from that run and RES_ARRAY_63
     * omits one, so the same position inside the run selects different ids in those arrays.
     */
    public static final int[ ] RES_ARRAY_35 = new int[ ] {
            16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040,
            16843071, 16843072, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559,
            16843560, 16843701, 16843702, 16843770, 16843840, 2130968627, 2130968628, 2130968677, 2130968678, 2130968679,
            2130968762, 2130968892, 2130968893, 2130968990, 2130969087, 2130969088, 2130969089, 2130969090, 2130969091,
            2130969092, 2130969093, 2130969094, 2130969095, 2130969096, 2130969097, 2130969098, 2130969099, 2130969101,
            2130969102, 2130969103, 2130969104, 2130969105, 2130969138, 2130969298, 2130969299, 2130969300, 2130969301,
            2130969302, 2130969303, 2130969304, 2130969305, 2130969306, 2130969307, 2130969308, 2130969309, 2130969310,
            2130969311, 2130969312, 2130969313, 2130969314, 2130969315, 2130969316, 2130969317, 2130969318, 2130969319,
            2130969320, 2130969321, 2130969322, 2130969323, 2130969324, 2130969325, 2130969326, 2130969327, 2130969328,
            2130969329, 2130969330, 2130969331, 2130969332, 2130969333, 2130969334, 2130969335, 2130969336, 2130969337,
            2130969338, 2130969339, 2130969340, 2130969341, 2130969342, 2130969343, 2130969345, 2130969346, 2130969347,
            2130969348, 2130969349, 2130969350, 2130969351, 2130969352, 2130969353, 2130969356, 2130969363, 2130969490,
            2130969491, 2130969551, 2130969561, 2130969569, 2130969586, 2130969587, 2130969588, 2130969958, 2130969960,
            2130969962, 2130970006
    };

    /**
     * Another long array. It also holds the full consecutive run from 2130969298 to 2130969343,
     * but the run is preceded by extra values not found in RES_ARRAY_35, so its starting index
     * differs from that array's.
     */
    public static final int[ ] RES_ARRAY_36 = new int[ ] {
            16842948, 16842965, 16842966, 16842967, 16842968, 16842969, 16842972, 16842996, 16842997, 16842998, 16842999,
            16843000, 16843001, 16843002, 16843039, 16843040, 16843071, 16843072, 16843699, 16843700, 16843701, 16843702,
            16843840, 16844091, 16844092, 2130968677, 2130968678, 2130968679, 2130968762, 2130968803, 2130968804,
            2130968805, 2130968806, 2130968807, 2130968889, 2130968892, 2130968893, 2130969087, 2130969088, 2130969089,
            2130969090, 2130969091, 2130969092, 2130969093, 2130969094, 2130969095, 2130969096, 2130969097, 2130969098,
            2130969099, 2130969101, 2130969102, 2130969103, 2130969104, 2130969105, 2130969138, 2130969290, 2130969298,
            2130969299, 2130969300, 2130969301, 2130969302, 2130969303, 2130969304, 2130969305, 2130969306, 2130969307,
            2130969308, 2130969309, 2130969310, 2130969311, 2130969312, 2130969313, 2130969314, 2130969315, 2130969316,
            2130969317, 2130969318, 2130969319, 2130969320, 2130969321, 2130969322, 2130969323, 2130969324, 2130969325,
            2130969326, 2130969327, 2130969328, 2130969329, 2130969330, 2130969331, 2130969332, 2130969333, 2130969334,
            2130969335, 2130969336, 2130969337, 2130969338, 2130969339, 2130969340, 2130969341, 2130969342, 2130969343,
            2130969345, 2130969346, 2130969347, 2130969348, 2130969349, 2130969350, 2130969351, 2130969352, 2130969353,
            2130969356, 2130969357, 2130969363
    };

    /**
     * Two entries, valid indices 0 and 1.
     */
    public static final int[ ] RES_ARRAY_37 = new int[ ] {
            2130968903, 2130969568
    };

    /**
     * Close to RES_ARRAY_35 but not the same. It adds 16843189, 16843190, 2130968888 and
     * 2130968970 and lacks 2130969316 and 2130969339. From the first added value onward, every
     * position maps to a different id than in RES_ARRAY_35.
     */
    public static final int[ ] RES_ARRAY_38 = new int[ ] {
            16842948, 16842960, 16842972, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843039, 16843040,
            16843071, 16843072, 16843189, 16843190, 16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557,
            16843558, 16843559, 16843560, 16843701, 16843702, 16843770, 16843840, 2130968627, 2130968628, 2130968677,
            2130968678, 2130968679, 2130968762, 2130968888, 2130968892, 2130968893, 2130968970, 2130968990, 2130969087,
            2130969088, 2130969089, 2130969090, 2130969091, 2130969092, 2130969093, 2130969094, 2130969095, 2130969096,
            2130969097, 2130969098, 2130969099, 2130969101, 2130969102, 2130969103, 2130969104, 2130969105, 2130969138,
            2130969298, 2130969299, 2130969300, 2130969301, 2130969302, 2130969303, 2130969304, 2130969305, 2130969306,
            2130969307, 2130969308, 2130969309, 2130969310, 2130969311, 2130969312, 2130969313, 2130969314, 2130969315,
            2130969317, 2130969318, 2130969319, 2130969320, 2130969321, 2130969322, 2130969323, 2130969324, 2130969325,
            2130969326, 2130969327, 2130969328, 2130969329, 2130969330, 2130969331, 2130969332, 2130969333, 2130969334,
            2130969335, 2130969336, 2130969337, 2130969338, 2130969340, 2130969341, 2130969342, 2130969343, 2130969345,
            2130969346, 2130969347, 2130969348, 2130969349, 2130969350, 2130969351, 2130969352, 2130969353, 2130969356,
            2130969363, 2130969490, 2130969491, 2130969551, 2130969561, 2130969569, 2130969588, 2130969960, 2130969962
    };

    public static final int[ ] RES_ARRAY_39 = new int[ ] {
            2130969269, 2130969746
    };

    /**
     * Seven entries. Index 0 matches the single value of RES_ARRAY_2, and the rest ascend.
     */
    public static final int[ ] RES_ARRAY_40 = new int[ ] {
            16842931, 2130969293, 2130969294, 2130969295, 2130969344, 2130969354, 2130969355
    };

    /**
     * Eleven entries, valid indices 0 to 10.
     */
    public static final int[ ] RES_ARRAY_41 = new int[ ] {
            2130968641, 2130968945, 2130968946, 2130968947, 2130968948, 2130968949, 2130968950, 2130968952, 2130968953,
            2130968954, 2130969453
    };

    /**
     * Eight entries, valid indices 0 to 7.
     */
    public static final int[ ] RES_ARRAY_42 = new int[ ] {
            2130968639, 2130968640, 2130968676, 2130968834, 2130968995, 2130969132, 2130969679, 2130969901
    };

    /**
     * A single entry. The same value also appears at index 12 of RES_ARRAY_1 and inside
     * RES_ARRAY_44 and RES_ARRAY_46.
     */
    public static final int[ ] RES_ARRAY_43 = new int[ ] {
            2130969011
    };

    public static final int[ ] RES_ARRAY_44 = new int[ ] {
            2130968825, 2130969011, 2130969047, 2130969149, 2130969663, 2130969667
    };

    /**
     * Two entries. Index 0 is the only value held by RES_ARRAY_47.
     */
    public static final int[ ] RES_ARRAY_45 = new int[ ] {
            2130968680, 2130968681
    };

    /**
     * Seventeen entries, valid indices 0 to 16.
     */
    public static final int[ ] RES_ARRAY_46 = new int[ ] {
            16842766, 2130968668, 2130968669, 2130968701, 2130969011, 2130969026, 2130969059, 2130969060, 2130969149,
            2130969161, 2130969443, 2130969582, 2130969615, 2130969653, 2130969656, 2130969663, 2130969994
    };

    public static final int[ ] RES_ARRAY_47 = new int[ ] {
            2130968680
    };

    public static final int[ ] RES_ARRAY_48 = new int[ ] {
            2130969259, 2130969370
    };

    public static final int[ ] RES_ARRAY_49 = new int[ ] {
            2130969108, 2130969109, 2130969110, 2130969111, 2130969112, 2130969113, 2130969114
    };

    public static final int[ ] RES_ARRAY_50 = new int[ ] {
            16844082, 16844083, 16844095, 16844143, 16844144, 2130969106, 2130969115, 2130969116, 2130969117, 2130969970
    };

    public static final int[ ] RES_ARRAY_51 = new int[ ] {
            16843017, 16843264, 2130969119
    };

    /**
     * Three entries. RES_ARRAY_53 holds the same values without the middle one. Index 1 therefore
     * selects 16842960 here but 16842961 there.
     */
    public static final int[ ] RES_ARRAY_52 = new int[ ] {
            16842755, 16842960, 16842961
    };

    public static final int[ ] RES_ARRAY_53 = new int[ ] {
            16842755, 16842961
    };

    /**
     * Twelve entries in ascending order, valid indices 0 to 11.
     */
    public static final int[ ] RES_ARRAY_54 = new int[ ] {
            16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050,
            16844051
    };

    public static final int[ ] RES_ARRAY_55 = new int[ ] {
            16843173, 16844052
    };

    public static final int[ ] RES_ARRAY_56 = new int[ ] {
            2130968625, 2130968691, 2130968721, 2130968919, 2130968942, 2130969177, 2130969178, 2130969179, 2130969180,
            2130969533, 2130969630, 2130969631, 2130969632, 2130970009
    };

    /**
     * Seven entries, identical to indices 13 through 19 of RES_ARRAY_23. Position p here
     * corresponds to position p + 13 there.
     */
    public static final int[ ] RES_ARRAY_57 = new int[ ] {
            2130969396, 2130969397, 2130969398, 2130969535, 2130969537, 2130969538, 2130969541
    };

    /**
     * Nineteen entries. RES_ARRAY_129 matches indices 1 to 11 here at its own indices 0 to 10, and
     * its last entry is this array's index 16.
     */
    public static final int[ ] RES_ARRAY_58 = new int[ ] {
            16843551, 16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770,
            16843840, 2130968944, 2130969128, 2130969490, 2130969492, 2130969958, 2130969960, 2130969962
    };

    /**
     * Twenty-one entries. The first 16 equal the first 16 of RES_ARRAY_61. The arrays part at
     * index 16, which is 2130970011 here but 2130970010 there.
     */
    public static final int[ ] RES_ARRAY_59 = new int[ ] {
            16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968944,
            2130969128, 2130969490, 2130969492, 2130969960, 2130969962, 2130970011, 2130970012, 2130970013, 2130970014,
            2130970015
    };

    /**
     * Twelve entries, valid indices 0 to 11.
     */
    public static final int[ ] RES_ARRAY_60 = new int[ ] {
            2130968944, 2130968990, 2130969128, 2130969267, 2130969492, 2130969551, 2130969553, 2130969554, 2130969555,
            2130969556, 2130969673, 2130969960
    };

    /**
     * Twenty-one entries, sharing its first sixteen with RES_ARRAY_59. Its final five are a
     * consecutive run starting one value lower than that array's.
     */
    public static final int[ ] RES_ARRAY_61 = new int[ ] {
            16843551, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840, 2130968944,
            2130969128, 2130969490, 2130969492, 2130969960, 2130969962, 2130970010, 2130970011, 2130970012, 2130970013,
            2130970014
    };

    /**
     * Thirteen entries, valid indices 0 to 12.
     */
    public static final int[ ] RES_ARRAY_62 = new int[ ] {
            2130969128, 2130969492, 2130969493, 2130969494, 2130969525, 2130969527, 2130969528, 2130969965, 2130969966,
            2130969967, 2130970003, 2130970004, 2130970005
    };

    /**
     * Another long array with a run from 2130969298 to 2130969343. It skips 2130969332, so from
     * that point on its positions are one lower than the matching ones in RES_ARRAY_36.
     */
    public static final int[ ] RES_ARRAY_63 = new int[ ] {
            16842948, 16842996, 16842997, 16842999, 16843000, 16843001, 16843002, 16843701, 16843702, 2130968677, 2130968678,
            2130968679, 2130968762, 2130968892, 2130968893, 2130969138, 2130969298, 2130969299, 2130969300, 2130969301,
            2130969302, 2130969303, 2130969304, 2130969305, 2130969306, 2130969307, 2130969308, 2130969309, 2130969310,
            2130969311, 2130969312, 2130969313, 2130969314, 2130969315, 2130969316, 2130969317, 2130969318, 2130969319,
            2130969320, 2130969321, 2130969322, 2130969323, 2130969324, 2130969325, 2130969326, 2130969327, 2130969328,
            2130969329, 2130969330, 2130969331, 2130969333, 2130969334, 2130969335, 2130969336, 2130969337, 2130969338,
            2130969339, 2130969340, 2130969341, 2130969342, 2130969343, 2130969345, 2130969346, 2130969347, 2130969348,
            2130969349, 2130969350, 2130969351, 2130969352, 2130969353, 2130969356, 2130969363, 2130969441, 2130969446,
            2130969455, 2130969459
    };

    /**
     * Nine entries. Index 1 holds the value that is the only entry of RES_ARRAY_134.
     */
    public static final int[ ] RES_ARRAY_64 = new int[ ] {
            16842927, 16842948, 16843046, 16843047, 16843048, 2130968979, 2130968984, 2130969450, 2130969662
    };

    /**
     * Four entries. Index 0 matches the single value of RES_ARRAY_2.
     */
    public static final int[ ] RES_ARRAY_65 = new int[ ] {
            16842931, 16842996, 16842997, 16843137
    };

    public static final int[ ] RES_ARRAY_66 = new int[ ] {
            2130969182, 2130969186
    };

    public static final int[ ] RES_ARRAY_67 = new int[ ] {
            16843436, 16843437
    };

    /**
     * Four consecutive values, valid indices 0 to 3.
     */
    public static final int[ ] RES_ARRAY_68 = new int[ ] {
            2130968661, 2130968662, 2130968663, 2130968664
    };

    /**
     * Six consecutive values, valid indices 0 to 5.
     */
    public static final int[ ] RES_ARRAY_69 = new int[ ] {
            2130969400, 2130969401, 2130969402, 2130969403, 2130969404, 2130969405
    };

    public static final int[ ] RES_ARRAY_70 = new int[ ] {
            16843296, 2130969668, 2130969669
    };

    /**
     * Twenty-one entries. The RES_ARRAY_79 pair appears at indices 17 and 18.
     */
    public static final int[ ] RES_ARRAY_71 = new int[ ] {
            16842964, 16843191, 16843192, 16843193, 16843194, 16843237, 2130968668, 2130968669, 2130968928, 2130969011,
            2130969162, 2130969164, 2130969165, 2130969166, 2130969168, 2130969169, 2130969615, 2130969653, 2130969656,
            2130969749, 2130969751
    };

    /**
     * Three entries, the last two shared with RES_ARRAY_27 but at different positions there.
     */
    public static final int[ ] RES_ARRAY_72 = new int[ ] {
            2130968767, 2130969648, 2130969672
    };

    /**
     * Ten entries in ascending order, valid indices 0 to 9.
     */
    public static final int[ ] RES_ARRAY_73 = new int[ ] {
            16843277, 2130968957, 2130968958, 2130968959, 2130968960, 2130969521, 2130969595, 2130970026, 2130970027, 2130970028
    };

    public static final int[ ] RES_ARRAY_74 = new int[ ] {
            16843191, 16843192, 16843193, 16843194, 2130969240, 2130969252, 2130969253, 2130969260, 2130969261, 2130969265
    };

    /**
     * Thirteen entries, valid indices 0 to 12.
     */
    public static final int[ ] RES_ARRAY_75 = new int[ ] {
            16843237, 2130968746, 2130968769, 2130968771, 2130968772, 2130968773, 2130968774, 2130969615, 2130969653,
            2130969656, 2130969743, 2130969749, 2130969751
    };

    /**
     * Three entries. RES_ARRAY_78 holds the same values without the middle one, and RES_ARRAY_120
     * holds only the last. The last value thus sits at index 2 here, index 1 in RES_ARRAY_78 and
     * index 0 in RES_ARRAY_120.
     */
    public static final int[ ] RES_ARRAY_76 = new int[ ] {
            2130968734, 2130968761, 2130969995
    };

    public static final int[ ] RES_ARRAY_77 = new int[ ] {
            2130968980, 2130968982, 2130968983, 2130968985, 2130969283
    };

    /**
     * Two entries: indices 0 and 2 of RES_ARRAY_76, now at indices 0 and 1.
     */
    public static final int[ ] RES_ARRAY_78 = new int[ ] {
            2130968734, 2130969995
    };

    /**
     * Two entries. The same adjacent pair recurs inside several longer arrays, such as indices 20
     * to 21 of RES_ARRAY_23.
     */
    public static final int[ ] RES_ARRAY_79 = new int[ ] {
            2130969653, 2130969656
    };

    /**
     * Three entries. It differs from RES_ARRAY_81 only at index 0, so positions 1 and 2 read the
     * same ids in both.
     */
    public static final int[ ] RES_ARRAY_80 = new int[ ] {
            16843958, 16844159, 2130969368
    };

    public static final int[ ] RES_ARRAY_81 = new int[ ] {
            16842804, 16844159, 2130969368
    };

    public static final int[ ] RES_ARRAY_82 = new int[ ] {
            2130968813, 2130969268
    };

    public static final int[ ] RES_ARRAY_83 = new int[ ] {
            2130969391, 2130969393, 2130969513, 2130969760, 2130969921
    };

    public static final int[ ] RES_ARRAY_84 = new int[ ] {
            16842766, 16842960, 16843156, 16843230, 16843231, 16843232
    };

    /**
     * Twenty-three entries in ascending order, valid indices 0 to 22.
     */
    public static final int[ ] RES_ARRAY_85 = new int[ ] {
            16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234, 16843235, 16843236,
            16843237, 16843375, 2130968594, 2130968614, 2130968616, 2130968624, 2130968904, 2130969168, 2130969169,
            2130969524, 2130969660, 2130969942
    };

    /**
     * Nine entries, valid indices 0 to 8.
     */
    public static final int[ ] RES_ARRAY_86 = new int[ ] {
            16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969581, 2130969753
    };

    public static final int[ ] RES_ARRAY_87 = new int[ ] {
            2130969460, 2130969461, 2130969462, 2130969463, 2130969464, 2130969465
    };

    /**
     * Ten entries, valid indices 0 to 9.
     */
    public static final int[ ] RES_ARRAY_88 = new int[ ] {
            2130968627, 2130968628, 2130968990, 2130969489, 2130969491, 2130969551, 2130969586, 2130969587, 2130969588,
            2130969960
    };

    public static final int[ ] RES_ARRAY_89 = new int[ ] {
            2130969526, 2130969529
    };

    public static final int[ ] RES_ARRAY_90 = new int[ ] {
            2130968635, 2130968943, 2130969290, 2130969467, 2130969490, 2130969664
    };

    public static final int[ ] RES_ARRAY_91 = new int[ ] {
            2130968961, 2130969291
    };

    public static final int[ ] RES_ARRAY_92 = new int[ ] {
            2130969830, 2130969831, 2130969832
    };

    public static final int[ ] RES_ARRAY_93 = new int[ ] {
            16843093, 16843097, 16843173, 2130969395, 2130969653
    };

    public static final int[ ] RES_ARRAY_94 = new int[ ] {
            2130968668, 2130969011, 2130969238, 2130969239, 2130969244, 2130969245, 2130969249, 2130969250, 2130969251,
            2130969263, 2130969264, 2130969265, 2130969279, 2130969451
    };

    public static final int[ ] RES_ARRAY_95 = new int[ ] {
            2130969142, 2130969247, 2130969452, 2130969535, 2130969541
    };

    /**
     * Thirty-five entries, valid indices 0 to 34. Positions above 34, such as the 44 to 66 range,
     * are out of range here.
     */
    public static final int[ ] RES_ARRAY_96 = new int[ ] {
            16842931, 16842964, 16842973, 16843039, 2130968704, 2130968982, 2130968983, 2130969001, 2130969011, 2130969142,
            2130969239, 2130969241, 2130969243, 2130969244, 2130969245, 2130969246, 2130969251, 2130969252, 2130969253,
            2130969254, 2130969255, 2130969256, 2130969257, 2130969258, 2130969262, 2130969265, 2130969266, 2130969451,
            2130969653, 2130969656, 2130969754, 2130969755, 2130969756, 2130969757, 2130969943
    };

    public static final int[ ] RES_ARRAY_97 = new int[ ] {
            2130968810, 2130969828
    };

    /**
     * Nineteen entries in ascending order, valid indices 0 to 18.
     */
    public static final int[ ] RES_ARRAY_98 = new int[ ] {
            2130968642, 2130968987, 2130968988, 2130968989, 2130969366, 2130969437, 2130969445, 2130969497, 2130969519,
            2130969531, 2130969629, 2130969683, 2130969684, 2130969685, 2130969686, 2130969687, 2130969946, 2130969947,
            2130969948
    };

    public static final int[ ] RES_ARRAY_99 = new int[ ] {
            16843126, 16843465, 2130969532
    };

    public static final int[ ] RES_ARRAY_100 = new int[ ] {
            2130969740
    };

    public static final int[ ] RES_ARRAY_101 = new int[ ] {
            16842972, 16843551, 2130969332, 2130969490, 2130970006
    };

    /**
     * A single entry, equal to index 1 of RES_ARRAY_30.
     */
    public static final int[ ] RES_ARRAY_102 = new int[ ] {
            2130969428
    };

    public static final int[ ] RES_ARRAY_103 = new int[ ] {
            2130969457, 2130969997
    };

    public static final int[ ] RES_ARRAY_104 = new int[ ] {
            2130969534, 2130969540
    };

    /**
     * Twelve entries, valid indices 0 to 11.
     */
    public static final int[ ] RES_ARRAY_105 = new int[ ] {
            16842948, 16842987, 16842993, 2130969063, 2130969064, 2130969065, 2130969073, 2130969074, 2130969292, 2130969614,
            2130969678, 2130969730
    };

    public static final int[ ] RES_ARRAY_106 = new int[ ] {
            2130969194
    };

    public static final int[ ] RES_ARRAY_107 = new int[ ] {
            2130968687
    };

    /**
     * Seventeen entries, valid indices 0 to 16.
     */
    public static final int[ ] RES_ARRAY_108 = new int[ ] {
            16842970, 16843039, 16843296, 16843364, 2130968815, 2130968887, 2130968963, 2130969134, 2130969170, 2130969289,
            2130969589, 2130969590, 2130969642, 2130969643, 2130969758, 2130969767, 2130970008
    };

    public static final int[ ] RES_ARRAY_109 = new int[ ] {
            2130968923, 2130968924, 2130968925, 2130968926, 2130968927, 2130968931, 2130968932, 2130968933, 2130968934,
            2130968935
    };

    /**
     * Eleven entries. Indices 0 to 6 are seven consecutive values, of which RES_ARRAY_25 holds
     * only five. The same id can therefore sit at index 3 here and at index 11 there.
     */
    public static final int[ ] RES_ARRAY_110 = new int[ ] {
            2130968911, 2130968912, 2130968913, 2130968914, 2130968915, 2130968916, 2130968917, 2130969653, 2130969656,
            2130969749, 2130969751
    };

    /**
     * Twenty-two entries, valid indices 0 to 21.
     */
    public static final int[ ] RES_ARRAY_111 = new int[ ] {
            16842766, 16842788, 16843078, 16843486, 16843487, 2130969140, 2130969141, 2130969271, 2130969272, 2130969902,
            2130969904, 2130969905, 2130969906, 2130969907, 2130969911, 2130969912, 2130969913, 2130969917, 2130969950,
            2130969951, 2130969952, 2130969954
    };

    public static final int[ ] RES_ARRAY_112 = new int[ ] {
            2130969675, 2130969676, 2130969677
    };

    public static final int[ ] RES_ARRAY_113 = new int[ ] {
            16843039, 2130968615, 2130968629, 2130968665, 2130968668, 2130968669, 2130969011, 2130969438
    };

    public static final int[ ] RES_ARRAY_114 = new int[ ] {
            16842930, 16843126, 16843131, 16843362, 2130969576
    };

    public static final int[ ] RES_ARRAY_115 = new int[ ] {
            16842960, 2130968894
    };

    /**
     * Same six values in the same order as RES_ARRAY_8, yet a distinct array object.
     */
    public static final int[ ] RES_ARRAY_116 = new int[ ] {
            16843036, 16843156, 16843157, 16843158, 16843532, 16843533
    };

    /**
     * A single entry, the value shared by RES_ARRAY_9 at index 1 and RES_ARRAY_10 at index 0.
     */
    public static final int[ ] RES_ARRAY_117 = new int[ ] {
            16843161
    };

    public static final int[ ] RES_ARRAY_118 = new int[ ] {
            2130968964
    };

    /**
     * Fourteen entries, valid indices 0 to 13.
     */
    public static final int[ ] RES_ARRAY_119 = new int[ ] {
            16843044, 16843045, 16843074, 2130969665, 2130969682, 2130969770, 2130969771, 2130969773, 2130969908, 2130969909,
            2130969910, 2130969949, 2130969956, 2130969957
    };

    public static final int[ ] RES_ARRAY_120 = new int[ ] {
            2130969995
    };

    public static final int[ ] RES_ARRAY_121 = new int[ ] {
            16842754, 16842994, 16843087
    };

    /**
     * Twenty-six entries, mostly consecutive. Values 2130969797 and 2130969799 are not present, so
     * positions after them are lower than a straight count from the first value would give.
     */
    public static final int[ ] RES_ARRAY_122 = new int[ ] {
            2130969775, 2130969776, 2130969777, 2130969778, 2130969779, 2130969780, 2130969781, 2130969782, 2130969783,
            2130969784, 2130969785, 2130969786, 2130969787, 2130969788, 2130969789, 2130969790, 2130969791, 2130969792,
            2130969793, 2130969794, 2130969795, 2130969796, 2130969798, 2130969800, 2130969801, 2130969802
    };

    /**
     * Sixteen entries, valid indices 0 to 15.
     */
    public static final int[ ] RES_ARRAY_123 = new int[ ] {
            16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106, 16843107, 16843108, 16843692,
            16844165, 2130969107, 2130969116, 2130969833, 2130969888
    };

    public static final int[ ] RES_ARRAY_124 = new int[ ] {
            2130969883
    };

    /**
     * Exactly 67 entries: 10 on the first row, nine on each of the next six and three on the last.
     * Valid indices are 0 to 66, which matches the largest position any constant holds.
     */
    public static final int[ ] RES_ARRAY_125 = new int[ ] {
            16842766, 16842906, 16843039, 16843071, 16843088, 16843095, 16843098, 2130968710, 2130968711, 2130968712,
            2130968713, 2130968714, 2130968715, 2130968716, 2130968717, 2130968718, 2130968719, 2130968720, 2130968936,
            2130968937, 2130968938, 2130968939, 2130968940, 2130968941, 2130969018, 2130969019, 2130969020, 2130969021,
            2130969022, 2130969023, 2130969028, 2130969029, 2130969030, 2130969031, 2130969032, 2130969033, 2130969034,
            2130969038, 2130969144, 2130969145, 2130969146, 2130969147, 2130969152, 2130969153, 2130969154, 2130969155,
            2130969545, 2130969546, 2130969547, 2130969548, 2130969549, 2130969565, 2130969566, 2130969567, 2130969578,
            2130969579, 2130969580, 2130969653, 2130969656, 2130969735, 2130969736, 2130969737, 2130969738, 2130969739,
            2130969764, 2130969765, 2130969766
    };

    public static final int[ ] RES_ARRAY_126 = new int[ ] {
            16842804, 2130969024, 2130969025
    };

    /**
     * Thirty entries. The six consecutive values 2130968905 to 2130968910 sit at indices 5 to 10
     * here but at indices 3 to 8 of RES_ARRAY_1.
     */
    public static final int[ ] RES_ARRAY_127 = new int[ ] {
            16842927, 16843072, 2130968728, 2130968823, 2130968824, 2130968905, 2130968906, 2130968907, 2130968908, 2130968909,
            2130968910, 2130969390, 2130969392, 2130969439, 2130969451, 2130969511, 2130969512, 2130969576, 2130969759,
            2130969761, 2130969762, 2130969920, 2130969924, 2130969925, 2130969926, 2130969927, 2130969928, 2130969929,
            2130969931, 2130969932
    };

    public static final int[ ] RES_ARRAY_128 = new int[ ] {
            16842804, 16842904, 16842965, 16842998, 16843071, 16843072, 16843087, 2130968668
    };

    /**
     * Twelve entries. Indices 0 to 10 equal indices 1 to 11 of RES_ARRAY_58, and index 11 equals
     * that array's index 16. Every position here is at least one lower than the matching one
     * there.
     */
    public static final int[ ] RES_ARRAY_129 = new int[ ] {
            16843552, 16843553, 16843554, 16843555, 16843556, 16843557, 16843558, 16843559, 16843560, 16843770, 16843840,
            2130969958
    };

    /**
     * Eleven entries, valid indices 0 to 10.
     */
    public static final int[ ] RES_ARRAY_130 = new int[ ] {
            16842960, 2130968649, 2130968890, 2130968891, 2130969006, 2130969291, 2130969487, 2130969551, 2130969731, 2130969959,
            2130969961
    };

    public static final int[ ] RES_ARRAY_131 = new int[ ] {
            2130968894, 2130969609, 2130969610, 2130969611, 2130969612
    };

    public static final int[ ] RES_ARRAY_132 = new int[ ] {
            16842752, 16842970, 2130969536, 2130969539, 2130969899
    };

    public static final int[ ] RES_ARRAY_133 = new int[ ] {
            16842964, 2130968668, 2130968669
    };

    /**
     * A single entry. The same value opens RES_ARRAY_35, RES_ARRAY_36 and RES_ARRAY_63 at index 0
     * but sits at index 1 of RES_ARRAY_64.
     */
    public static final int[ ] RES_ARRAY_134 = new int[ ] {
            16842948
    };

    /**
     * The last array, with three entries. Index 0 is also index 1 of RES_ARRAY_121, which shows
     * again that an id's position depends on the array holding it.
     */
    public static final int[ ] RES_ARRAY_135 = new int[ ] {
            16842960, 16842994, 16842995
    };

}
