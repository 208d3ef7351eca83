/*
 * Commands a player: transport control, release, source selection, muting and resuming.
 */
package com.dalsabex.library.player

/**
 * 播放器控制器
 */
interface PlayerControl {

	fun play()

	fun pause()

	fun stop()

	fun release()

	fun setSource(source: String)


	/**
	 * 静音
	 */
	fun mute()

	/**
	 * 恢复
	 */
	fun resume()
}
