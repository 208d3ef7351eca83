/*
 * Maps a target angle to a one-character range marker and clamps it, using bands that depend on
 * motorType 3 or 2. Any other motor type gets '+' and the angle unchanged. angleSymbol and
 * clampAngle use the same thresholds, so a change to one band needs the same change in the other.
 */
package com.dalsabex.viewercommon.thermal

/**
 *描述：角度控制方法
 */
object AngleLimiter {

    /**
     * 限制并返回角度对应的符号
     */
    fun limitAsByte(desRou: Float, motorType: Int): Byte {
        val symbol = angleSymbol(desRou, motorType)
        // All four markers are ASCII, so their char codes fit in a Byte without loss.
        return symbol.code.toByte()
    }

    /**
     * 根据角度设置相关符号
     */
    fun angleSymbol(desRou: Float, motorType: Int): Char {
        // Type 3: [-30, 95) and (357, 370] give '~', below -30 gives '<', above 370 gives '>', and
        // [95, 357] gives '+'. For example, 200 falls to the inner else and gives '+'. NaN fails
        // every comparison and also gives '+'.
        return when (motorType) {
            3 -> {
                when {
                    desRou < 95 && desRou >= -30 -> '~'
                    desRou < -30 -> '<'
                    else -> {
                        when {
                            desRou > 357 && desRou <= 370 -> '~'
                            desRou > 370 -> '>'
                            else -> '+'
                        }
                    }
                }
            }

            // Type 2: [-30, -25) and (153, 160] give '~', below -30 gives '<', above 160 gives
            // '>', and [-25, 153] gives '+'. For example, 0 gives '+'.
            2 -> {
                when {
                    desRou < -25 && desRou >= -30 -> '~'
                    desRou < -30 -> '<'
                    else -> {
                        when {
                            desRou > 153 && desRou <= 160 -> '~'
                            desRou > 160 -> '>'
                            else -> '+'
                        }
                    }
                }
            }

            else -> {
                '+'
            }
        }
    }

    /**
     * 根据motorType限制角度范围
     */
    fun clampAngle(desRou: Float, motorType: Int): Float {
        // Only the out-of-range bands change the value. For type 3, -40 becomes -30 and 400
        // becomes 370. For type 2, 200 becomes 160, while 50 passes through unchanged.
        return when (motorType) {
            3 -> {
                when {
                    desRou < 95 && desRou >= -30 -> desRou  // 正常处理
                    desRou < -30 -> -30f  // 小于-30
                    else -> {
                        when {
                            desRou > 357 && desRou <= 370 -> desRou  // 正常处理
                            desRou > 370 -> 370f  // 大于370
                            else -> desRou  // 其他情况
                        }
                    }
                }
            }

            2 -> {
                when {
                    desRou < -25 && desRou >= -30 -> desRou  // 正常处理
                    desRou < -30 -> -30f  // 小于-30
                    else -> {
                        when {
                            desRou > 153 && desRou <= 160 -> desRou  // 正常处理
                            desRou > 160 -> 160f  // 大于160
                            else -> desRou  // 其他情况
                        }
                    }
                }
            }

            else -> {
                desRou  // 其他情况
            }
        }
    }
}
