/*
 * Turns raw integers and strings into enum constants or table indexes, and turns level indexes
 * back into integers, all through fixed when tables. No function throws: any input missing from a
 * table gets that table's default, so callers always get a usable value. The ranging functions
 * work in pairs. numLevelIndex and numLevelToValue convert between a slider index and one value
 * scale. numLevelIndexAlt and numLevelToRange do the same for a second scale, whose values differ
 * only for LV3.
 */
package hik.business.sight.tvisiononline.data.online

/**
 * Passes 0 to 4 through unchanged and maps anything else to 1, so 7 and -1 both become 1.
 */
fun normalizeMode(value: Int): Int {
    return when (value) {
        0 -> 0
        1 -> 1
        2 -> 2
        3 -> 3
        4 -> 4
        else -> 1
    }
}

/**
 * Matching is exact and case-sensitive, so "Thermal" or " thermal" falls to the default
 * ThermalImaging like any unknown name.
 */
fun paletteFromName(value: String): FusionType {
    return when (value) {
        "thermal" -> FusionType.ThermalImaging
        "desert" -> FusionType.Desert
        "fusion" -> FusionType.Fuse
        "jungle" -> FusionType.Meadow
        "PIP" -> FusionType.Pip
        "sea" -> FusionType.Ocean
        "city" -> FusionType.City
        "snow" -> FusionType.Snowfield
        "fusionB/W" -> FusionType.FuseBlackWhite
        "Visible" -> FusionType.VisibleLight
        else -> FusionType.ThermalImaging
    }
}

/**
 * Indexes 0 to 9 each select one palette; any other index, including a negative one, yields
 * ThermalImaging.
 */
fun paletteFromIndex(value: Int): FusionType {
    return when (value) {
        0 -> FusionType.ThermalImaging
        1 -> FusionType.Fuse
        2 -> FusionType.Pip
        3 -> FusionType.VisibleLight
        4 -> FusionType.FuseBlackWhite
        5 -> FusionType.Meadow
        6 -> FusionType.Desert
        7 -> FusionType.Snowfield
        8 -> FusionType.Ocean
        9 -> FusionType.City
        else -> FusionType.ThermalImaging
    }
}

/**
 * Each index equals the value of the PseudoColor it returns. Indexes 4 to 8 and 22 fall to
 * HotWhite, so Num4 to Num8 are never produced here.
 */
fun pseudoColorFromIndex(value: Int): PseudoColor {
    return when (value) {
        0 -> PseudoColor.HotWhite
        1 -> PseudoColor.HotBlack
        2 -> PseudoColor.FuseOld
        3 -> PseudoColor.HotRedOld
        9 -> PseudoColor.Fuse1
        10 -> PseudoColor.Rainbow
        11 -> PseudoColor.Fuse2
        12 -> PseudoColor.IronRed1
        13 -> PseudoColor.IronRed2
        14 -> PseudoColor.Puce
        15 -> PseudoColor.Color1
        16 -> PseudoColor.Color2
        17 -> PseudoColor.IceFire
        18 -> PseudoColor.Rain
        19 -> PseudoColor.HotRed
        20 -> PseudoColor.HotGreen
        21 -> PseudoColor.DeepBlue
        23 -> PseudoColor.Birdwatch
        else -> PseudoColor.HotWhite
    }
}

/**
 * Accepts only 0, 1, 2, 3, 9, 19 and 23; any other code, such as 10, gives HotWhite.
 */
fun pseudoColorFromCode(value: Int): PseudoColor {
    return when (value) {
        0 -> PseudoColor.HotWhite
        1 -> PseudoColor.HotBlack
        2 -> PseudoColor.FuseOld
        3 -> PseudoColor.HotRedOld
        9 -> PseudoColor.Fuse1
        19 -> PseudoColor.HotRed
        23 -> PseudoColor.Birdwatch
        else -> PseudoColor.HotWhite
    }
}

/**
 * Clamps a stored index into what its scale level allows, with 2 as the fallback in every branch;
 * for example, LV3 turns 4 into 2.
 */
fun scaleLevelIndex(scaleLevel: ScaleLevel, value: Int): Int {
    return when (scaleLevel) {
        ScaleLevel.LV3 -> when (value) {
            0 -> 0
            1 -> 1
            else -> 2
        }
        ScaleLevel.LV5 -> when (value) {
            0 -> 0
            1 -> 1
            2 -> 2
            3 -> 3
            4 -> 4
            else -> 2
        }
        // LV4 keeps only 0, 1 and 3 as listed; 2 reaches itself through the fallback, and 4
        // becomes 2.
        ScaleLevel.LV4 -> when (value) {
            0 -> 0
            1 -> 1
            3 -> 3
            else -> 2
        }
    }

}

/**
 * Turns a stored ranging value into a slider index, the inverse of numLevelToValue for listed
 * values: LV5 70 gives 3, which numLevelToValue turns back into 70. An unlisted value gets a
 * fallback index, so LV5 40 gives 3.
 */
fun numLevelIndex(numLevel: RangingLevel, value: Int): Int {
    return when (numLevel) {
        RangingLevel.LV3 -> when (value) {
            40 -> 0
            60 -> 2
            50 -> 1
            else -> 1
        }
        RangingLevel.LV5 -> when (value) {
            10 -> 0
            30 -> 1
            50 -> 2
            70 -> 3
            90 -> 4
            else -> 3
        }
        RangingLevel.LV10 -> when (value) {
            10 -> 0
            20 -> 1
            30 -> 2
            40 -> 3
            50 -> 4
            60 -> 5
            70 -> 6
            80 -> 7
            90 -> 8
            100 -> 9
            else -> 3
        }
    }

}

/**
 * Inverse of numLevelToRange for listed values. LV3 uses 0, 50 and 100 here instead of 40, 50 and
 * 60, and the LV5 fallback is 2 rather than 3.
 */
fun numLevelIndexAlt(numLevel: RangingLevel, value: Int): Int {
    return when (numLevel) {
        RangingLevel.LV3 -> when (value) {
            0 -> 0
            100 -> 2
            50 -> 1
            else -> 1
        }
        RangingLevel.LV5 -> when (value) {
            10 -> 0
            30 -> 1
            50 -> 2
            70 -> 3
            90 -> 4
            else -> 2
        }
        RangingLevel.LV10 -> when (value) {
            10 -> 0
            20 -> 1
            30 -> 2
            40 -> 3
            50 -> 4
            60 -> 5
            70 -> 6
            80 -> 7
            90 -> 8
            100 -> 9
            else -> 3
        }
    }

}

/**
 * An unlisted index yields 50 at every level, so LV10 index 12 gives 50.
 */
fun numLevelToValue(numLevel: RangingLevel, value: Int): Int {
    return when (numLevel) {
        RangingLevel.LV3 -> when (value) {
            0 -> 40
            2 -> 60
            1 -> 50
            else -> 50
        }
        RangingLevel.LV5 -> when (value) {
            0 -> 10
            1 -> 30
            2 -> 50
            3 -> 70
            4 -> 90
            else -> 50
        }
        RangingLevel.LV10 -> when (value) {
            0 -> 10
            1 -> 20
            2 -> 30
            3 -> 40
            4 -> 50
            5 -> 60
            6 -> 70
            7 -> 80
            8 -> 90
            9 -> 100
            else -> 50
        }
    }

}

/**
 * Matches numLevelToValue except for LV3, whose indexes 0, 1 and 2 give 0, 50 and 100.
 */
fun numLevelToRange(numLevel: RangingLevel, value: Int): Int {
    return when (numLevel) {
        RangingLevel.LV3 -> when (value) {
            0 -> 0
            2 -> 100
            1 -> 50
            else -> 50
        }
        RangingLevel.LV5 -> when (value) {
            0 -> 10
            1 -> 30
            2 -> 50
            3 -> 70
            4 -> 90
            else -> 50
        }
        RangingLevel.LV10 -> when (value) {
            0 -> 10
            1 -> 20
            2 -> 30
            3 -> 40
            4 -> 50
            5 -> 60
            6 -> 70
            7 -> 80
            8 -> 90
            9 -> 100
            else -> 50
        }
    }

}
