/*
 * Declares a flat table of int constants with no methods or state. The values rise strictly in
 * declaration order, from 2131296369 up to 2131298501, with no two alike. Each is a compile-time
 * constant, so code that reads one gets the number copied in when it is compiled, and a changed
 * value reaches that code only after it is recompiled. Because every value is distinct, any of
 * these constants can serve as a separate case label in one switch statement.
 */
package hik.pm.sight;

/**
 * The class is final and declares only static members, so callers read the constants as
 * `ViewResourceIds.ID_...` and nothing can subclass it. No constructor is declared, so Java
 * supplies a default public one, though an instance carries no data of its own.
 */
public final class ViewResourceIds {
    /**
     * This first block holds 26 constants running from 2131296369 to 2131296634. The values are
     * not contiguous: 2131296388 is followed by 2131296390, and 2131296390 by 2131296429. A gap
     * carries no meaning the code relies on.
     */
    public static final int ID_7F090071 = 2131296369;
    public static final int ID_7F09007F = 2131296383;
    public static final int ID_7F090080 = 2131296384;
    public static final int ID_7F090081 = 2131296385;
    public static final int ID_7F090082 = 2131296386;
    public static final int ID_7F090083 = 2131296387;
    public static final int ID_7F090084 = 2131296388;
    public static final int ID_7F090086 = 2131296390;
    public static final int ID_7F0900AD = 2131296429;
    public static final int ID_7F0900AE = 2131296430;
    public static final int ID_7F0900AF = 2131296431;
    public static final int ID_7F0900D9 = 2131296473;
    public static final int ID_7F0900DA = 2131296474;
    public static final int ID_7F0900DB = 2131296475;
    public static final int ID_7F09010D = 2131296525;
    public static final int ID_7F090111 = 2131296529;
    public static final int ID_7F090139 = 2131296569;
    public static final int ID_7F090141 = 2131296577;
    public static final int ID_7F09016B = 2131296619;
    public static final int ID_7F09016C = 2131296620;
    public static final int ID_7F09016D = 2131296621;
    public static final int ID_7F09016F = 2131296623;
    public static final int ID_7F090173 = 2131296627;
    public static final int ID_7F090174 = 2131296628;
    public static final int ID_7F090178 = 2131296632;
    public static final int ID_7F09017A = 2131296634;

    /**
     * The blank lines only split the list and change nothing. This block holds 26 constants
     * running from 2131296639 to 2131297293, each above the last value of the block before it.
     * Ascending order holds across block boundaries as well as within them.
     */
    public static final int ID_7F09017F = 2131296639;
    public static final int ID_7F090180 = 2131296640;
    public static final int ID_7F090183 = 2131296643;
    public static final int ID_7F090185 = 2131296645;
    public static final int ID_7F090186 = 2131296646;
    public static final int ID_7F090187 = 2131296647;
    public static final int ID_7F090196 = 2131296662;
    public static final int ID_7F09022B = 2131296811;
    public static final int ID_7F090249 = 2131296841;
    public static final int ID_7F09029B = 2131296923;
    public static final int ID_7F0902B3 = 2131296947;
    public static final int ID_7F0902B4 = 2131296948;
    public static final int ID_7F090335 = 2131297077;
    public static final int ID_7F090346 = 2131297094;
    public static final int ID_7F090347 = 2131297095;
    public static final int ID_7F090395 = 2131297173;
    public static final int ID_7F0903B1 = 2131297201;
    public static final int ID_7F0903FF = 2131297279;
    public static final int ID_7F090400 = 2131297280;
    public static final int ID_7F090401 = 2131297281;
    public static final int ID_7F090402 = 2131297282;
    public static final int ID_7F090403 = 2131297283;
    public static final int ID_7F090404 = 2131297284;
    public static final int ID_7F090405 = 2131297285;
    public static final int ID_7F090406 = 2131297286;
    public static final int ID_7F09040D = 2131297293;

    /**
     * This block holds 26 constants running from 2131297294 to 2131297922. It begins one above
     * 2131297293, the last value of the block before it. When adding a constant, place it where
     * its value keeps the whole list in ascending order, and check that the value is not already
     * present.
     */
    public static final int ID_7F09040E = 2131297294;
    public static final int ID_7F090410 = 2131297296;
    public static final int ID_7F090411 = 2131297297;
    public static final int ID_7F090415 = 2131297301;
    public static final int ID_7F09041A = 2131297306;
    public static final int ID_7F090424 = 2131297316;
    public static final int ID_7F090425 = 2131297317;
    public static final int ID_7F090426 = 2131297318;
    public static final int ID_7F090434 = 2131297332;
    public static final int ID_7F090435 = 2131297333;
    public static final int ID_7F090438 = 2131297336;
    public static final int ID_7F090439 = 2131297337;
    public static final int ID_7F09043F = 2131297343;
    public static final int ID_7F090440 = 2131297344;
    public static final int ID_7F090441 = 2131297345;
    public static final int ID_7F090442 = 2131297346;
    public static final int ID_7F090448 = 2131297352;
    public static final int ID_7F090449 = 2131297353;
    public static final int ID_7F09044A = 2131297354;
    public static final int ID_7F0905D3 = 2131297747;
    public static final int ID_7F0905DF = 2131297759;
    public static final int ID_7F0905F6 = 2131297782;
    public static final int ID_7F090604 = 2131297796;
    public static final int ID_7F09066A = 2131297898;
    public static final int ID_7F09066B = 2131297899;
    public static final int ID_7F090682 = 2131297922;

    /**
     * This block holds 26 constants running from 2131297949 to 2131298342. A duplicated value
     * would still compile as a field. However, two such constants used as labels in the same
     * switch would fail to compile as duplicate case labels.
     */
    public static final int ID_7F09069D = 2131297949;
    public static final int ID_7F0906AE = 2131297966;
    public static final int ID_7F090742 = 2131298114;
    public static final int ID_7F090748 = 2131298120;
    public static final int ID_7F090782 = 2131298178;
    public static final int ID_7F09079F = 2131298207;
    public static final int ID_7F0907AE = 2131298222;
    public static final int ID_7F0907C2 = 2131298242;
    public static final int ID_7F0907CC = 2131298252;
    public static final int ID_7F0907D8 = 2131298264;
    public static final int ID_7F0907F9 = 2131298297;
    public static final int ID_7F0907FA = 2131298298;
    public static final int ID_7F0907FC = 2131298300;
    public static final int ID_7F0907FD = 2131298301;
    public static final int ID_7F0907FE = 2131298302;
    public static final int ID_7F0907FF = 2131298303;
    public static final int ID_7F090809 = 2131298313;
    public static final int ID_7F09080A = 2131298314;
    public static final int ID_7F090815 = 2131298325;
    public static final int ID_7F090816 = 2131298326;
    public static final int ID_7F090818 = 2131298328;
    public static final int ID_7F09081A = 2131298330;
    public static final int ID_7F09081F = 2131298335;
    public static final int ID_7F090821 = 2131298337;
    public static final int ID_7F090822 = 2131298338;
    public static final int ID_7F090826 = 2131298342;

    /**
     * This last block is the largest, with 33 constants running from 2131298343 to 2131298501. It
     * starts one above 2131298342, the final value of the block before it.
     */
    public static final int ID_7F090827 = 2131298343;
    public static final int ID_7F090828 = 2131298344;
    public static final int ID_7F09082A = 2131298346;
    public static final int ID_7F09082E = 2131298350;
    public static final int ID_7F09083E = 2131298366;
    public static final int ID_7F09083F = 2131298367;
    public static final int ID_7F090840 = 2131298368;
    public static final int ID_7F090841 = 2131298369;
    public static final int ID_7F090843 = 2131298371;
    public static final int ID_7F09084D = 2131298381;
    public static final int ID_7F090852 = 2131298386;
    public static final int ID_7F090854 = 2131298388;
    public static final int ID_7F090855 = 2131298389;
    public static final int ID_7F090859 = 2131298393;
    public static final int ID_7F09085A = 2131298394;
    public static final int ID_7F09085D = 2131298397;
    public static final int ID_7F09085F = 2131298399;
    public static final int ID_7F090860 = 2131298400;
    public static final int ID_7F090861 = 2131298401;
    public static final int ID_7F090863 = 2131298403;
    public static final int ID_7F090864 = 2131298404;
    public static final int ID_7F090865 = 2131298405;
    public static final int ID_7F090869 = 2131298409;
    public static final int ID_7F090870 = 2131298416;
    public static final int ID_7F090877 = 2131298423;
    public static final int ID_7F090879 = 2131298425;
    public static final int ID_7F09087A = 2131298426;
    public static final int ID_7F090880 = 2131298432;
    public static final int ID_7F090881 = 2131298433;
    public static final int ID_7F090886 = 2131298438;
    public static final int ID_7F090889 = 2131298441;
    public static final int ID_7F09088E = 2131298446;
    /**
     * This is the largest value in the table, 2131298501. A new constant with a greater value
     * belongs after it to keep the list in ascending order.
     */
    public static final int ID_7F0908C5 = 2131298501;
}
