package hik.common.sight.businesscommon.entry

//伪彩类型
enum class PseudoColor constructor(val value: Int) : IEnum<PseudoColor> {

    HotWhite(0),//白热
    HotBlack(1),//黑热
    /**
     * Values skip 2 to 8, so an entry's value differs from its ordinal from here on.
     */
    Fuse1(9),   //熔岩
    Rainbow(10),//彩虹
    Fuse2(11),  //熔岩2
    IronRed1(12),//红热1
    IronRed2(13),//红热2
    Puce(14),    //紫红
    Color1(15),  //医疗
    Color2(16),  //血肉
    IceFire(17),  //冰火
    Rain(18),     //雨
    HotRed(19),   //热红
    HotGreen(20), //热绿
    DeepBlue(21),//极地
    ;

    /**
     * Sends value, not ordinal.
     */
    override fun serialize(): Int {
        return value
    }

    /**
     * Looks up by value, because the gaps rule out indexing by ordinal.
     */
    override fun deserialize(jsonEnum: Int): PseudoColor {
        return getPseudoColorByValue(jsonEnum)
    }
}

/** The palette with this value; an unknown value reads as white-hot. */
fun getPseudoColorByValue(value: Int): PseudoColor =
    PseudoColor.values().firstOrNull { it.value == value } ?: PseudoColor.HotWhite
