/*
 * Runs a live sonar connection. The constructor starts a daemon thread that connects a FrameSender
 * to the stored host and port, sends InitFrame and stays in readLoop until the link ends, then
 * retries. Data packets reaching onPacket are recorded and analysed into SpectrumFrames for the
 * view. Other packets are parsed as key=value payloads that move state and reach the listener.
 * Listener and view work is posted to the main thread and dropped after stop.
 */
package app.session;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import app.listener.DeviceListener;
import app.model.status.ScanResult2;
import app.model.status.Status;
import app.packet.InfoPacket;
import app.protocol.command.InitFrame;
import app.protocol.command.NamedValueFrame;
import app.spectrum.SpectrumFrame;
import app.transport.FrameSender;
import echo.EchoTarget;
import sonar.view.SonarView;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 实时钓鱼会话。state：0 未连接，1 连接中，2 已连接待初始化，3 就绪，4 开启中，5 钓鱼中，6 关闭中。
 * 设备地址取自设置 PREFS（KEY_HOST、KEY_PORT）；断线后每 RETRY_MS 重连，直到 stop。
 */
public class FishingSession extends SonarState implements FrameSender.Receiver {

    public static final String PREFS = "sonar_device";
    public static final String KEY_HOST = "host";
    public static final String KEY_PORT = "port";
    public static final int DEFAULT_PORT = 8899;

    /** onModeChanged：连接失败或断开 */
    public static final int MODE_NO_DEVICE = 10000;
    /** onModeChanged：设备拒绝了命令 */
    public static final int MODE_ERROR = 10006;

    private static final long RETRY_MS = 2000;
    /** 实时显示保留的帧数 */
    private static final int MAX_FRAMES = 3000;

    /**
     * Written by the connector thread and onPacket and read elsewhere, hence volatile.
     */
    public volatile int state;
    public volatile FrameSender sender;
    public DeviceListener listener;

    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * Passed to every frame's analyze, so echo targets carry over from frame to frame.
     */
    private final List<EchoTarget> history = new ArrayList<>();
    private final Thread connector;
    private volatile boolean stopped;
    private volatile boolean paused;
    private boolean sound = true;
    private String fileName;
    private File recordFile;
    private OutputStream recorder;

    public FishingSession(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        final String host = prefs.getString(KEY_HOST, "127.0.0.1");
        final int port = prefs.getInt(KEY_PORT, DEFAULT_PORT);
        // The thread starts in the constructor, so connecting begins as soon as the session
        // exists; as a daemon it doesn't hold the process open.
        connector = new Thread(() -> connectLoop(host, port), "sonar-connect");
        connector.setDaemon(true);
        connector.start();
    }

    private void connectLoop(String host, int port) {
        // Makes a run of failed attempts report one disconnection: three failed tries post
        // onConnectionChanged(false) and MODE_NO_DEVICE once, and a successful connect resets it
        // for the next outage.
        boolean reported = false;
        while (!stopped) {
            state = 1;
            FrameSender s = new FrameSender(this);
            if (s.connect(host, port)) {
                sender = s;
                state = 2;
                reported = false;
                post(() -> listener.onConnectionChanged(true));
                s.send(new InitFrame());
                // Blocks until the link ends. The sender is then dropped and the recorder closed,
                // so a recording never spans two connections.
                s.readLoop();
                sender = null;
                closeRecorder();
            }
            // A stop during the attempt or the read ends the loop before any disconnection report.
            if (stopped) {
                break;
            }
            state = 0;
            if (!reported) {
                reported = true;
                post(() -> {
                    listener.onConnectionChanged(false);
                    listener.onModeChanged(MODE_NO_DEVICE);
                });
            }
            try {
                Thread.sleep(RETRY_MS);
            } catch (InterruptedException e) {
                // stop interrupts this thread, so a pending wait ends at once.
                break;
            }
        }
        state = 0;
    }

    @Override
    public void onPacket(byte type, byte[] packet) {
        if (type == FrameSender.TYPE_DATA) {
            onData(packet);
            return;
        }
        InfoPacket info = new InfoPacket();
        info.parseInfo(packet);
        final Map<String, String> values = parseValues(info.payload);
        final int code = Byte.toUnsignedInt(info.code);
        switch (info.kind) {
            case FrameSender.KIND_INFO:
                final Status status = new Status();
                status.setConnected(true);
                status.setEnabled(sonarEnabled);
                status.setDeviceName(values.get("name"));
                status.setModel(values.get("model"));
                status.setVersion(values.get("version"));
                status.setDeviceId(values.get("id"));
                // Set before the applySetting calls below, since applySetting sends nothing while
                // state is under 3.
                state = 3;
                // 连接前所做的设置此时交给设备
                applySetting("frequency", frequency);
                applySetting("sonar", sonarEnabled ? 1 : 0);
                applySetting("range", rangeMode);
                applySetting("power", sonarPower ? 1 : 0);
                applySetting("sound", sound ? 1 : 0);
                applySetting("unit", depthUnit);
                post(() -> listener.onSonarConnected(status));
                break;
            case FrameSender.KIND_STATUS:
                post(() -> {
                    // A flag is true only for the exact text 1, and a missing key reads as false.
                    // The state passed is the field's value when the runnable runs.
                    listener.onPowerChanged("1".equals(values.get("power")));
                    listener.onDeviceStateChanged(state, "1".equals(values.get("fishing")));
                });
                break;
            case FrameSender.KIND_MODE:
                // Mode on clears a display pause and enters state 5; mode off closes any recording
                // and returns to state 3.
                final boolean on = code == 1;
                if (on) {
                    paused = false;
                    state = 5;
                } else {
                    closeRecorder();
                    state = 3;
                }
                post(() -> listener.onSonarStateChanged(on));
                break;
            case FrameSender.KIND_SETTING:
                // range is checked first, so a payload carrying both keys reports only the range.
                if (values.containsKey("range")) {
                    post(() -> listener.onRangeChanged(Integer.parseInt(values.get("range")), code));
                } else if (values.containsKey("power")) {
                    post(() -> listener.onPowerChanged("1".equals(values.get("power"))));
                }
                break;
            case FrameSender.KIND_PROGRESS:
                post(() -> listener.onProgress(code));
                break;
            case FrameSender.KIND_ERROR:
                post(() -> listener.onModeChanged(MODE_ERROR));
                break;
            default:
                break;
        }
    }

    private void onData(byte[] packet) {
        record(packet);
        // Recording happens before this check, so pausing the display keeps the file growing.
        if (paused) {
            return;
        }
        final SpectrumFrame frame = new SpectrumFrame();
        frame.parseData(packet);
        // Read once so analyze and the posted work use the same view; with no view, frequency
        // stands in for the sensitivity.
        final SonarView v = view;
        frame.analyze(history, null != v ? v.sensitivity : frequency);
        final ScanResult2 result = frame.toResult();
        main.post(() -> {
            if (stopped) {
                return;
            }
            if (null != v) {
                v.dataList.add(frame);
                // Keeps the newest MAX_FRAMES: adding the 3001st frame drops the oldest one.
                while (v.dataList.size() > MAX_FRAMES) {
                    v.dataList.remove(0);
                }
                v.selectIndex(v.dataList.size() - 1);
                // The alarm starts only when sound is on, the player isn't already playing and
                // some marker has level 3 or more.
                if (sound && null != v.alarmPlayer && !v.alarmPlayer.isPlaying() && hasLevel(frame, 3)) {
                    v.alarmPlayer.start();
                }
            }
            if (null != listener) {
                listener.onDetectorData(result);
            }
        });
    }

    private static boolean hasLevel(SpectrumFrame frame, int level) {
        for (EchoTarget t : frame.markers) {
            if (t.level >= level) {
                return true;
            }
        }
        return false;
    }

    /** "名=值;名=值" */
    private static Map<String, String> parseValues(byte[] payload) {
        // The bytes are decoded with the platform charset. Pairs without = or with an empty name
        // are skipped, a value keeps any later =, and a repeated name keeps its last value.
        // Example: name=A;x;=b;v=1=2 gives name to A and v to 1=2, and a null payload gives an
        // empty map.
        Map<String, String> values = new HashMap<>();
        if (null != payload) {
            for (String pair : new String(payload).split(";")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    values.put(pair.substring(0, eq), pair.substring(eq + 1));
                }
            }
        }
        return values;
    }

    private void post(final Runnable r) {
        // listener and stopped are checked when the runnable runs, so events queued before stop
        // are dropped.
        main.post(() -> {
            if (null != listener && !stopped) {
                r.run();
            }
        });
    }

    /**
     * 就绪后把设置发给设备；之前只保存，连接后统一发送
     */
    @Override
    public boolean applySetting(String name, long value) {
        // The sender is read once, so a disconnect after the null check can't lead to a call on
        // null. States 4 to 6 also pass the check.
        final FrameSender s = sender;
        return state >= 3 && null != s && s.send(new NamedValueFrame(name, value));
    }

    /**
     * 钓鱼中暂停或恢复显示；录制不受影响
     */
    public boolean pause() {
        // Works only while fishing; the flag toggles, so two calls restore the display.
        if (5 != state) {
            return false;
        }
        paused = !paused;
        return true;
    }

    public boolean setSound(boolean enable) {
        // The value is kept even when sending fails, and the info handler sends it after the next
        // connection.
        sound = enable;
        return applySetting("sound", enable ? 1 : 0);
    }

    public boolean setFileName(String name) {
        // A name containing a separator is refused, so the file always lands directly in the
        // directory given to saveFile.
        if (null == name || name.isEmpty() || name.contains(File.separator)) {
            return false;
        }
        fileName = name;
        return true;
    }

    /**
     * 钓鱼中开始把设备数据包录入文件，直到钓鱼停止。dir 为目录时文件名取 setFileName 的名字。
     * 对正在录制的同一文件再次调用返回 true。
     */
    public synchronized boolean saveFile(File dir) {
        if (5 != state || null == dir) {
            return false;
        }
        // A directory gets fileName plus .data inside it, so name a in directory d gives d/a.data;
        // any other path is used as the file itself.
        File file = dir;
        if (dir.isDirectory()) {
            if (null == fileName) {
                return false;
            }
            file = new File(dir, fileName + ".data");
        }
        if (file.equals(recordFile)) {
            return true;
        }
        // Any current recording is closed first, and FileOutputStream truncates an existing file.
        // On failure recordFile is already null, so a retry tries to open the file again.
        closeRecorder();
        try {
            recorder = new BufferedOutputStream(new FileOutputStream(file));
            recordFile = file;
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private synchronized void record(byte[] packet) {
        if (null != recorder) {
            try {
                recorder.write(packet);
            } catch (IOException e) {
                closeRecorder();
            }
        }
    }

    private synchronized void closeRecorder() {
        if (null != recorder) {
            try {
                recorder.close();
            } catch (IOException ignored) {
            }
        }
        recorder = null;
        recordFile = null;
    }

    @Override
    public void stop() {
        // Set first so the loop, the posted runnables and onData's main-thread work all see the
        // stop.
        stopped = true;
        connector.interrupt();
        FrameSender s = sender;
        if (null != s) {
            s.close();
        }
        closeRecorder();
        state = 0;
    }
}
