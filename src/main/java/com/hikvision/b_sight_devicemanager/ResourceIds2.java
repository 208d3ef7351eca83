/*
 * Holds int constants for string resource ids so other code can refer to them by name. Each name
 * spells its value in hexadecimal. For example, 0x7F120000 is 2131886080, and adding 0x123 (291)
 * gives 2131886371, the value of STRING_7F120123. The fields have no methods or shared state
 * linking them, and each is a compile-time constant.
 */
package com.hikvision.b_sight_devicemanager;

/**
 * String resource ids of this module, named after their id values.
 */
public final class ResourceIds2
{
    /**
     * Because this is a public static final int with a literal initializer, it is a constant
     * variable. javac copies 2131886371 into any class that reads it, so changing the number here
     * has no effect on such classes until they are recompiled too. The same holds for each field
     * below, and it also lets these names serve as case labels in a switch.
     */
    public static final int STRING_7F120123 = 2131886371;
    /**
     * The declarations are not in numeric order. From the top, the lines step through three
     * ascending runs at once: low parts 0x123, 0x325, 0x619, then 0x125, 0x328, 0x61A. The next id
     * by value is therefore often three lines further down rather than on the next line, so a
     * search by value has to scan the whole class.
     */
    public static final int STRING_7F120325 = 2131886885;
    public static final int STRING_7F120619 = 2131887641;
    public static final int STRING_7F120125 = 2131886373;
    public static final int STRING_7F120328 = 2131886888;
    public static final int STRING_7F12061A = 2131887642;
    public static final int STRING_7F12012D = 2131886381;
    public static final int STRING_7F12032A = 2131886890;
    public static final int STRING_7F12061B = 2131887643;
    public static final int STRING_7F12012F = 2131886383;
    public static final int STRING_7F12032B = 2131886891;
    public static final int STRING_7F12061D = 2131887645;
    public static final int STRING_7F120131 = 2131886385;
    public static final int STRING_7F12032C = 2131886892;
    public static final int STRING_7F120622 = 2131887650;
    public static final int STRING_7F120135 = 2131886389;
    public static final int STRING_7F120333 = 2131886899;
    public static final int STRING_7F12062E = 2131887662;
    public static final int STRING_7F120136 = 2131886390;
    public static final int STRING_7F120337 = 2131886903;
    public static final int STRING_7F120631 = 2131887665;
    public static final int STRING_7F120138 = 2131886392;
    public static final int STRING_7F120347 = 2131886919;
    public static final int STRING_7F120660 = 2131887712;
    public static final int STRING_7F120139 = 2131886393;
    public static final int STRING_7F120353 = 2131886931;
    public static final int STRING_7F120665 = 2131887717;
    public static final int STRING_7F12013B = 2131886395;
    public static final int STRING_7F12038A = 2131886986;
    public static final int STRING_7F120668 = 2131887720;
    public static final int STRING_7F12013D = 2131886397;
    public static final int STRING_7F12038B = 2131886987;
    public static final int STRING_7F120669 = 2131887721;
    public static final int STRING_7F12013E = 2131886398;
    public static final int STRING_7F120391 = 2131886993;
    public static final int STRING_7F12066D = 2131887725;
    public static final int STRING_7F12013F = 2131886399;
    public static final int STRING_7F1203A6 = 2131887014;
    public static final int STRING_7F120671 = 2131887729;
    public static final int STRING_7F120140 = 2131886400;
    public static final int STRING_7F120422 = 2131887138;
    public static final int STRING_7F120673 = 2131887731;
    public static final int STRING_7F120141 = 2131886401;
    public static final int STRING_7F120424 = 2131887140;
    public static final int STRING_7F120674 = 2131887732;
    public static final int STRING_7F120142 = 2131886402;
    public static final int STRING_7F120425 = 2131887141;
    public static final int STRING_7F120675 = 2131887733;
    public static final int STRING_7F120143 = 2131886403;
    public static final int STRING_7F120427 = 2131887143;
    public static final int STRING_7F1206BC = 2131887804;
    public static final int STRING_7F120144 = 2131886404;
    public static final int STRING_7F120456 = 2131887190;
    public static final int STRING_7F1206C3 = 2131887811;
    public static final int STRING_7F120145 = 2131886405;
    public static final int STRING_7F12046D = 2131887213;
    public static final int STRING_7F1206C4 = 2131887812;
    public static final int STRING_7F12015A = 2131886426;
    public static final int STRING_7F12046F = 2131887215;
    public static final int STRING_7F1206C5 = 2131887813;
    public static final int STRING_7F12015E = 2131886430;
    public static final int STRING_7F120475 = 2131887221;
    public static final int STRING_7F1206DB = 2131887835;
    public static final int STRING_7F12015F = 2131886431;
    public static final int STRING_7F1204A3 = 2131887267;
    public static final int STRING_7F120702 = 2131887874;
    public static final int STRING_7F120161 = 2131886433;
    public static final int STRING_7F1204AC = 2131887276;
    public static final int STRING_7F120703 = 2131887875;
    public static final int STRING_7F120169 = 2131886441;
    public static final int STRING_7F1204AE = 2131887278;
    public static final int STRING_7F120708 = 2131887880;
    public static final int STRING_7F120175 = 2131886453;
    public static final int STRING_7F1204BE = 2131887294;
    public static final int STRING_7F12070A = 2131887882;
    public static final int STRING_7F120184 = 2131886468;
    public static final int STRING_7F1204C0 = 2131887296;
    public static final int STRING_7F12071F = 2131887903;
    /**
     * STRING_7F120010, with the value 2131886096 and low part 0x010, is the smallest value in the
     * class. From this line the pattern widens to four interleaved runs: 0x010, 0x185, 0x4D1,
     * 0x72B, then 0x012, 0x187, 0x4D5, 0x732, and so on.
     */
    public static final int STRING_7F120010 = 2131886096;
    public static final int STRING_7F120185 = 2131886469;
    public static final int STRING_7F1204D1 = 2131887313;
    public static final int STRING_7F12072B = 2131887915;
    public static final int STRING_7F120012 = 2131886098;
    public static final int STRING_7F120187 = 2131886471;
    public static final int STRING_7F1204D5 = 2131887317;
    public static final int STRING_7F120732 = 2131887922;
    public static final int STRING_7F120044 = 2131886148;
    public static final int STRING_7F120189 = 2131886473;
    public static final int STRING_7F1204EA = 2131887338;
    public static final int STRING_7F120734 = 2131887924;
    public static final int STRING_7F1200B0 = 2131886256;
    public static final int STRING_7F12018A = 2131886474;
    public static final int STRING_7F1204EB = 2131887339;
    public static final int STRING_7F120735 = 2131887925;
    public static final int STRING_7F1200B2 = 2131886258;
    public static final int STRING_7F1201AA = 2131886506;
    public static final int STRING_7F12052D = 2131887405;
    public static final int STRING_7F120736 = 2131887926;
    public static final int STRING_7F1200B8 = 2131886264;
    public static final int STRING_7F1201C0 = 2131886528;
    public static final int STRING_7F120559 = 2131887449;
    public static final int STRING_7F120739 = 2131887929;
    public static final int STRING_7F1200B9 = 2131886265;
    public static final int STRING_7F1201EE = 2131886574;
    public static final int STRING_7F12056C = 2131887468;
    public static final int STRING_7F120751 = 2131887953;
    public static final int STRING_7F1200BA = 2131886266;
    public static final int STRING_7F120212 = 2131886610;
    public static final int STRING_7F12056E = 2131887470;
    public static final int STRING_7F120752 = 2131887954;
    public static final int STRING_7F1200BB = 2131886267;
    public static final int STRING_7F120215 = 2131886613;
    public static final int STRING_7F120574 = 2131887476;
    public static final int STRING_7F120777 = 2131887991;
    public static final int STRING_7F1200BD = 2131886269;
    public static final int STRING_7F12021D = 2131886621;
    public static final int STRING_7F120575 = 2131887477;
    /**
     * Here 0x7EE is 2030, so 2131886080 + 2030 = 2131888110. The hex in each name and the decimal
     * value have to be kept in step by hand, because nothing in the class checks them against each
     * other.
     */
    public static final int STRING_7F1207EE = 2131888110;
    public static final int STRING_7F1200BE = 2131886270;
    public static final int STRING_7F120223 = 2131886627;
    public static final int STRING_7F120587 = 2131887495;
    public static final int STRING_7F1207EF = 2131888111;
    public static final int STRING_7F1200C0 = 2131886272;
    public static final int STRING_7F12022F = 2131886639;
    public static final int STRING_7F120588 = 2131887496;
    public static final int STRING_7F1207F0 = 2131888112;
    public static final int STRING_7F1200C2 = 2131886274;
    public static final int STRING_7F120231 = 2131886641;
    public static final int STRING_7F12058F = 2131887503;
    /**
     * The highest values sit in the last of the four runs: 0x934 here and 0x98A one group later.
     * Every value in the class begins 2131 and so stays below Integer.MAX_VALUE (2147483647),
     * which keeps each id a positive int.
     */
    public static final int STRING_7F120934 = 2131888436;
    public static final int STRING_7F1200C4 = 2131886276;
    public static final int STRING_7F120239 = 2131886649;
    public static final int STRING_7F120590 = 2131887504;
    /**
     * STRING_7F12098A, at 2131888522, is the largest value. Its distance from the smallest is
     * 2131888522 - 2131886096 = 2426, or 0x97A, so all the ids lie within a narrow band above
     * 0x7F120000.
     */
    public static final int STRING_7F12098A = 2131888522;
    /**
     * The run of four ends before this line. From here to the end, the lines return to three
     * interleaved runs, with low parts 0x0C6, 0x23E, 0x591 and then 0x0C9, 0x249, 0x592.
     */
    public static final int STRING_7F1200C6 = 2131886278;
    public static final int STRING_7F12023E = 2131886654;
    public static final int STRING_7F120591 = 2131887505;
    public static final int STRING_7F1200C9 = 2131886281;
    public static final int STRING_7F120249 = 2131886665;
    public static final int STRING_7F120592 = 2131887506;
    public static final int STRING_7F1200CC = 2131886284;
    public static final int STRING_7F1202AE = 2131886766;
    public static final int STRING_7F120593 = 2131887507;
    public static final int STRING_7F1200D2 = 2131886290;
    public static final int STRING_7F1202AF = 2131886767;
    public static final int STRING_7F120594 = 2131887508;
    public static final int STRING_7F1200D6 = 2131886294;
    public static final int STRING_7F1202B4 = 2131886772;
    public static final int STRING_7F120595 = 2131887509;
    public static final int STRING_7F1200D7 = 2131886295;
    public static final int STRING_7F1202BB = 2131886779;
    public static final int STRING_7F120596 = 2131887510;
    public static final int STRING_7F1200D9 = 2131886297;
    public static final int STRING_7F1202C3 = 2131886787;
    public static final int STRING_7F120597 = 2131887511;
    public static final int STRING_7F1200EF = 2131886319;
    public static final int STRING_7F1202C9 = 2131886793;
    public static final int STRING_7F12059B = 2131887515;
    public static final int STRING_7F1200F7 = 2131886327;
    public static final int STRING_7F1202DC = 2131886812;
    public static final int STRING_7F1205E4 = 2131887588;
    public static final int STRING_7F120111 = 2131886353;
    public static final int STRING_7F1202DD = 2131886813;
    public static final int STRING_7F1205E5 = 2131887589;
    public static final int STRING_7F120113 = 2131886355;
    public static final int STRING_7F1202E6 = 2131886822;
    public static final int STRING_7F120605 = 2131887621;
    public static final int STRING_7F120114 = 2131886356;
    public static final int STRING_7F1202E8 = 2131886824;
    /**
     * The last field is 0x618, one below STRING_7F120619 near the top of the class, which shows
     * how far apart neighbouring values can sit in the file.
     */
    public static final int STRING_7F120618 = 2131887640;
}
