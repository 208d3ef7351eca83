// Stand-in for the vendor PlayM4 player (org.MediaPlayer.PlayM4): keeps the rotate effect set for each play port.
package org.MediaPlayer.PlayM4

class Player private constructor() {
    private val rotateEffects = HashMap<Int, Int>()

    /** Turns the picture of [port]: 0 none, 1 a quarter turn clockwise, 3 a quarter turn anticlockwise. */
    fun setRotateEffect(port: Int, effect: Int): Boolean {
        if (effect !in 0..3) return false
        rotateEffects[port] = effect
        return true
    }

    fun getRotateEffect(port: Int): Int = rotateEffects[port] ?: 0

    companion object {
        private val player = Player()

        @JvmStatic
        fun getInstance(): Player = player
    }
}
