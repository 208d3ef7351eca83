/*
 * Contract for starting playback of a URI from a position.
 */
package com.dalsabex.library.player

interface PlaybackController {

	/**
	 * Omitting position passes 0.
	 */
	fun start(uri: String, position: Int = 0)
}
