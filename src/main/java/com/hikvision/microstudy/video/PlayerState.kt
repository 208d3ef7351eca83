/*
 * Playback states, of which PlayerViewModel treats only PLAYING as playing.
 */
package com.hikvision.microstudy.video

enum class PlayerState {
    IDLE,
    PLAYING,
    RESET_PARAMS_AND_PLAY,
    PAUSING,
    TEMP_PAUSING,
    SHARE_PAUSING,
    RESUME_PLAY,
    PLAY_END,
}
