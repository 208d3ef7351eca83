/*
 * Palette constants, each carrying an integer value that the index and code lookups match; values
 * run 0 to 21, then 23.
 */
package hik.business.sight.tvisiononline.data.online

enum class PseudoColor(val value: Int) {
    HotWhite(0),
    HotBlack(1),
    FuseOld(2),
    HotRedOld(3),
    Num4(4),
    Num5(5),
    Num6(6),
    Num7(7),
    Num8(8),
    Fuse1(9),
    Rainbow(10),
    Fuse2(11),
    IronRed1(12),
    IronRed2(13),
    Puce(14),
    Color1(15),
    Color2(16),
    IceFire(17),
    Rain(18),
    HotRed(19),
    HotGreen(20),
    DeepBlue(21),
    Birdwatch(23)
}
