/*
 * Holds the player state as LiveData starting at IDLE and exposes a Boolean LiveData that is true
 * only while that state is PLAYING, rebuilt by switchMap on each change.
 */
package com.hikvision.microstudy.video

import androidx.arch.core.util.Function
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.switchMap
import androidx.lifecycle.ViewModel

class PlayerViewModel : ViewModel() {

    val state = MutableLiveData(PlayerState.IDLE)

    fun getPlayingState(): LiveData<Boolean> {
        return playingState
    }

    /**
     * This must stay below state, because properties initialise in declaration order and switchMap
     * needs state already built.
     */
    private val playingState = state.switchMap(
        (PlayingStateMapper() as Function<PlayerState, LiveData<Boolean>>)::apply
    )

    class PlayingStateMapper : Function<PlayerState, LiveData<Boolean>> {
        override fun apply(playerState: PlayerState?): LiveData<Boolean> {
            return if (playerState == PlayerState.PLAYING)
                MutableLiveData(true)
            else
                MutableLiveData(false)
        }
    }
}
