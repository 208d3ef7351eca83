/*
 * Keeps the play state for a recorded file and lets the UI control it. Once playback holds frames,
 * ScanTask's tick loop reads paused, position and speed under this object's lock and moves
 * position forward. isReady starts or restarts play, pause stops it, and seekTo clamps a new
 * position and moves the view's selection; the seek bar feeds seekTo. stopCurrentTask cancels the
 * task and clears the frames, and stop also shuts down the executor.
 */
package app.session;

import android.widget.SeekBar;

import app.callback.ScanCallback;
import app.listener.ScanListener;
import app.spectrum.SpectrumFrame;
import app.task.ScanTask;

import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * 文件回放会话。载入后停在第一帧，isReady 开始（或继续）播放，pause 暂停；
 * 每个节拍前进 speed 帧，进度条可拖动定位。
 */
public class ScanSession extends SonarState implements SeekBar.OnSeekBarChangeListener {

    /**
     * Number of frames each tick moves forward, capped at the frame count: speed 3 at position 8
     * of 10 frames plays frames 8 and 9 and then pauses.
     */
    public volatile int speed = 1;
    public SeekBar seekBar;
    public ScanListener listener;
    public ThreadPoolExecutor executor;
    public ScanCallback callback;
    public ScanTask task;
    /** 已载入的帧，载入前为 null */
    public volatile List<SpectrumFrame> playback;
    /**
     * Index of the next frame to play; once playback has run to the end it equals the frame count.
     */
    public volatile int position;
    public volatile boolean paused = true;

    public void pause() {
        // Not locked: the volatile flag is read by the task's next tick, and a tick already past
        // its check still delivers its batch.
        paused = true;
    }

    /**
     * 文件已载入时返回 true 并开始播放；已播完则从头开始
     */
    public synchronized boolean isReady() {
        List<SpectrumFrame> frames = playback;
        if (null == frames) {
            return false;
        }
        // After a finished run, position equals the size, so starting again rewinds to 0.
        if (position >= frames.size()) {
            position = 0;
        }
        paused = false;
        return true;
    }

    public synchronized void stopCurrentTask() {
        if (null != task) {
            task.cancel();
            task = null;
        }
        // Once playback is null, isReady and seekTo do nothing until a new file's frames are set.
        playback = null;
        position = 0;
        paused = true;
    }

    @Override
    public void stop() {
        stopCurrentTask();
        if (null != executor) {
            // Interrupts the pool threads, so a ScanTask blocked in its tick sleep leaves its
            // loop.
            executor.shutdownNow();
            executor = null;
        }
    }

    public synchronized void seekTo(int index) {
        List<SpectrumFrame> frames = playback;
        if (null == frames || frames.isEmpty()) {
            return;
        }
        // Clamps to 0..size-1: with 10 frames, 15 becomes 9 and -2 becomes 0; the paused state is
        // left as it was.
        position = Math.max(0, Math.min(index, frames.size() - 1));
        if (null != view) {
            view.selectIndex(position);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Only drags by the user seek, so progress set by code is not read back as a seek.
        if (fromUser) {
            seekTo(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // On release, seeks once more to the final thumb position.
        seekTo(seekBar.getProgress());
    }
}
