/*
 * Reads a recording file into SpectrumFrames on a worker thread, then plays them back against a
 * ScanSession. run reads the whole file first and reports percent progress. It then calls onLoaded
 * and ticks every TICK_MS, taking a batch from session.position under the session lock and passing
 * it to onFrames outside that lock. Every frame is analyzed against one history list that is
 * shared across the whole read, so frame order affects the results.
 */
package app.task;

import app.callback.ScanCallback;
import app.session.ScanSession;
import app.spectrum.SpectrumFrame;
import app.transport.FrameSender;
import echo.EchoTarget;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 读取录制文件（设备数据包首尾相接）并按会话的速度、位置和暂停状态播放。
 */
public class ScanTask implements Runnable {

    /**
     * At 50 ms a tick, speed 1 plays about 20 frames a second.
     */
    public static final long TICK_MS = 50;

    private final ScanCallback callback;
    private final File file;
    /**
     * Volatile, so a cancel from another thread is seen by both the read loop and the tick loop.
     */
    private volatile boolean cancelled;

    public ScanTask(ScanCallback callback, File file) {
        this.callback = callback;
        this.file = file;
    }

    public void cancel() {
        cancelled = true;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    @Override
    public void run() {
        ScanSession session = callback.session;
        List<SpectrumFrame> frames;
        try {
            // The sensitivity is read once, so later frequency changes do not re-analyze frames
            // that are already loaded.
            frames = read(session.frequency);
        } catch (IOException e) {
            callback.onError(this);
            return;
        }
        // A cancel during the read ends the task without calling onLoaded.
        if (cancelled) {
            return;
        }
        callback.onLoaded(this, frames);
        try {
            while (!cancelled) {
                Thread.sleep(TICK_MS);
                int from;
                int to;
                synchronized (session) {
                    // A task no longer stored in session.task never moves position, so a replaced
                    // task that has not stopped yet cannot drive the new playback.
                    if (session.paused || session.task != this) {
                        continue;
                    }
                    from = session.position;
                    to = Math.min(frames.size(), from + session.speed);
                    session.position = to;
                    // Reaching the end pauses the session inside the lock, so the loop idles until
                    // isReady rewinds.
                    if (to == frames.size()) {
                        session.paused = true;
                    }
                }
                if (from < to) {
                    // to - 1 is the last index in the batch: position 4 with speed 3 sends frames
                    // 4..6 and index 6. The list is a subList view of frames.
                    callback.onFrames(this, to - 1, frames.subList(from, to));
                }
                if (to == frames.size()) {
                    callback.onComplete(this);
                }
            }
        } catch (InterruptedException ignored) {
            // 线程池关闭
        }
    }

    private List<SpectrumFrame> read(short level) throws IOException {
        List<SpectrumFrame> frames = new ArrayList<>();
        List<EchoTarget> history = new ArrayList<>();
        long total = file.length();
        long done = 0;
        int reported = -1;
        try (DataInputStream in = new DataInputStream(new BufferedInputStream(new FileInputStream(file)))) {
            byte[] head = new byte[4];
            // done counts the bytes used, so reading stops at the file length or at a cancel.
            while (!cancelled && done < total) {
                byte[] packet;
                try {
                    in.readFully(head);
                    // Little-endian length that includes the 4-byte header: head[2]=0x20 and
                    // head[3]=0x01 give 288 bytes.
                    int length = (head[2] & 0xFF) | (head[3] & 0xFF) << 8;
                    // One bad header fails the whole load, and run then reports onError.
                    if (head[0] != FrameSender.SYNC || head[1] != FrameSender.TYPE_DATA || length < 10) {
                        throw new IOException("bad record at " + done);
                    }
                    // The packet keeps the header bytes, and the body is read after them.
                    packet = Arrays.copyOf(head, length);
                    in.readFully(packet, 4, length - 4);
                    done += length;
                } catch (EOFException e) {
                    // 录制中断留下的半个包被丢弃
                    break;
                }
                SpectrumFrame frame = new SpectrumFrame();
                frame.parseData(packet);
                frame.analyze(history, level);
                frames.add(frame);
                // Computed in long; reported only on change, so at most 101 progress calls.
                int percent = (int) (done * 100 / total);
                if (percent != reported) {
                    reported = percent;
                    callback.onProgress(this, percent);
                }
            }
        }
        // A file with no complete record is treated as a read error.
        if (frames.isEmpty()) {
            throw new IOException("no records in " + file);
        }
        return frames;
    }
}
