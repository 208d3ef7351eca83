/*
 * Plays recorded scan files through a ScanSession, which serves as the shared state, the seek-bar
 * listener and the holder of the playback executor. The first playFile call builds a two-thread
 * pool and a ScanCallback. Every later call stops the current task before it submits a new
 * ScanTask for the file. Speed, seek bar and listener are stored directly on the session.
 */
package app.controller;

import android.widget.SeekBar;

import app.callback.ScanCallback;
import app.listener.ScanListener;
import app.session.ScanSession;
import app.session.SonarState;
import app.task.ScanTask;
import app.thread.PoolThreadFactory;
import sonar.view.SonarView;

import java.io.File;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 回放。读取文件播放
 */
public class FileController extends BaseController {

    private ScanSession session;

    public FileController() {
        session = new ScanSession();
    }

    /**
     * 当前状态
     */
    @Override
    public SonarState getState() {
        return session;
    }

    /**
     * 设置文件播放速度倍速
     *
     * @param speed 倍速值为 1 到 8 的整数
     */
    public boolean setSpeed(int speed) {
        ScanSession session = this.session;
        boolean b = true;
        // Only whole values 1 to 8 are stored; any other value leaves the current speed unchanged
        // and returns false.
        if (speed >= 1 && speed <= 8) {
            session.speed = speed;
        } else {
            b = false;
        }
        return b;
    }

    /**
     * 设置进度条
     *
     * @param seekBar 进度条
     */
    public void setSeekBar(SeekBar seekBar) {
        ScanSession session = this.session;
        session.seekBar = seekBar;
        if (null != seekBar) {
            seekBar.setProgress(0);
            // The session itself receives seek-bar events. A null argument clears the stored bar
            // but does not unregister the session from a bar set earlier.
            seekBar.setOnSeekBarChangeListener(session);
        }
    }

    /**
     * 设置事件监听器
     *
     * @param listener 监听者
     */
    public void setListener(ScanListener listener) {
        session.listener = listener;
    }

    /**
     * 是否准备完毕
     */
    public boolean isReady() {
        return session.isReady();
    }

    /**
     * 播放文件
     */
    public boolean playFile(File file) {
        ScanSession session = this.session;
        SonarView view = session.view;
        if (null != view) {
            // The view is cleared before the file is checked, so even a null or missing file wipes
            // the display.
            view.clearData();
        }
        boolean b = false;
        if (null != file && file.exists()) {
            if (null == session.executor) {
                PoolThreadFactory threadFactory = new PoolThreadFactory();
                // Created once and reused for later files: two core and two maximum threads over
                // an unbounded queue.
                session.executor = new ThreadPoolExecutor(2, 2, 0L, TimeUnit.MILLISECONDS,
                        new LinkedBlockingQueue<Runnable>(), threadFactory);
                session.callback = new ScanCallback(session);
            } else {
                // Stops the previous task before the new one is queued.
                session.stopCurrentTask();
            }
            ScanTask task = session.task = new ScanTask(session.callback, file);
            session.executor.execute(task);
            b = true;
        }
        return b;
    }

    /**
     * 暂停播放
     */
    public boolean pause() {
        ScanSession session = this.session;
        boolean b = false;
        // With no active playback the session is left alone and false is returned.
        if (null != session.playback) {
            session.pause();
            b = true;
        }
        return b;
    }

}
