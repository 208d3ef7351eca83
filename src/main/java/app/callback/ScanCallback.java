/*
 * Carries a replay task's events to the main thread and applies them to the shared ScanSession.
 * Every event goes through post, which runs it only while the task is still session.task and not
 * cancelled. onLoaded installs the frames and resets view and seek bar to index 0. onFrames then
 * moves both to the played index, while onComplete and onError reach only the listener.
 */
package app.callback;

import android.os.Handler;
import android.os.Looper;

import app.listener.ScanListener;
import app.model.status.ScanResult2;
import app.session.ScanSession;
import app.spectrum.SpectrumFrame;
import app.task.ScanTask;
import sonar.view.SonarView;

import java.util.ArrayList;
import java.util.List;

/**
 * 把回放任务的事件转到主线程：更新会话、视图、进度条和监听者。已被取代的任务的事件被丢弃。
 */
public class ScanCallback {

    /** onProgress 的读取失败码 */
    public static final int ERROR_READ = 20003;

    public final ScanSession session;
    private final Handler main = new Handler(Looper.getMainLooper());

    public ScanCallback(ScanSession session) {
        this.session = session;
    }

    public void onProgress(final ScanTask task, final int percent) {
        post(task, () -> {
            if (null != session.listener) {
                session.listener.onProgress(percent);
            }
        });
    }

    public void onError(final ScanTask task) {
        // The listener receives ERROR_READ through onProgress in place of a percentage, so it has
        // to tell the two apart by value.
        onProgress(task, ERROR_READ);
    }

    public void onLoaded(final ScanTask task, final List<SpectrumFrame> frames) {
        post(task, () -> {
            session.playback = frames;
            SonarView view = session.view;
            if (null != view) {
                // Frames are appended to whatever the view already holds, while session.playback
                // is replaced outright.
                view.dataList.addAll(frames);
                view.selectIndex(0);
            }
            if (null != session.seekBar) {
                // Indices run from 0 to size - 1, the same ones onFrames passes; 10 frames give a
                // seek bar from 0 to 9.
                session.seekBar.setMax(frames.size() - 1);
                session.seekBar.setProgress(0);
            }
            if (null != session.listener) {
                session.listener.onLoadComplete();
            }
        });
    }

    public void onFrames(final ScanTask task, final int index, List<SpectrumFrame> played) {
        // Results are built on the calling thread before posting, so later changes to played don't
        // reach the listener.
        final List<ScanResult2> results = new ArrayList<>();
        for (SpectrumFrame frame : played) {
            results.add(frame.toResult());
        }
        post(task, () -> {
            if (null != session.view) {
                session.view.selectIndex(index);
            }
            if (null != session.seekBar) {
                session.seekBar.setProgress(index);
            }
            if (null != session.listener) {
                session.listener.onPointsReceived(results);
            }
        });
    }

    public void onComplete(final ScanTask task) {
        post(task, () -> {
            if (null != session.listener) {
                session.listener.onPlayComplete();
            }
        });
    }

    private void post(final ScanTask task, final Runnable r) {
        main.post(() -> {
            // Checked when the runnable runs, not when it is posted, so events queued before the
            // task was replaced or cancelled are dropped as well.
            if (task == session.task && !task.isCancelled()) {
                r.run();
            }
        });
    }
}
