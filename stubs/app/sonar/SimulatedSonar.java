// Stand-in for the fishing sonar device on Wi-Fi: one simulated sonar on a TCP socket on this machine that keeps its settings and streams depth frames.
package app.sonar;

import app.transport.FrameSender;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Answers the init frame (device info), the ping (status), the mode and toggle frames and the named-value setting
 * frames; while fishing it sends a depth frame every FRAME_MS, computed from the settings it was sent.
 */
public class SimulatedSonar implements Closeable {

    public static final int SAMPLES = 200;
    /** metres per range mode */
    public static final int[] RANGES = {10, 20, 40, 80};
    public static final long FRAME_MS = 50;
    private static final int MODE_CMD = 0x10;
    private static final int TOGGLE_CMD = 0x11;
    private static final int NOISE = 400;

    private final ServerSocket server;
    private final Map<String, Long> settings = new ConcurrentHashMap<>();
    private final Random random = new Random(7);
    private volatile boolean fishing;
    private volatile OutputStream client;
    private int frameId;
    private volatile int framesSent;

    public SimulatedSonar(int port) throws IOException {
        server = new ServerSocket(port, 1, InetAddress.getLoopbackAddress());
        for (String[] kv : new String[][]{{"frequency", "100"}, {"sonar", "1"}, {"range", "1"}, {"power", "1"},
                {"sound", "1"}, {"unit", "0"}, {"direction", "0"}}) {
            settings.put(kv[0], Long.parseLong(kv[1]));
        }
        Thread t = new Thread(this::serve, "simulated-sonar");
        t.setDaemon(true);
        t.start();
    }

    public int getPort() {
        return server.getLocalPort();
    }

    public Long setting(String name) {
        return settings.get(name);
    }

    public boolean isFishing() {
        return fishing;
    }

    public int framesSent() {
        return framesSent;
    }

    @Override
    public void close() throws IOException {
        server.close();
        OutputStream out = client;
        if (out != null) {
            out.close();
        }
    }

    private void serve() {
        while (!server.isClosed()) {
            try (Socket s = server.accept()) {
                client = s.getOutputStream();
                Thread streamer = new Thread(this::stream, "simulated-sonar-stream");
                streamer.setDaemon(true);
                streamer.start();
                DataInputStream in = new DataInputStream(new BufferedInputStream(s.getInputStream()));
                int first;
                while ((first = in.read()) >= 0) {
                    if (first == 0x04) {
                        answerStatus();
                        continue;
                    }
                    int size = first == 0x01 ? 133 : first == 0x02 ? 1029 : 0;
                    if (size == 0) {
                        continue;
                    }
                    byte[] frame = new byte[size];
                    frame[0] = (byte) first;
                    in.readFully(frame, 1, size - 1);
                    handle(frame);
                }
            } catch (IOException ignored) {
                // client gone or server closed
            } finally {
                fishing = false;
                client = null;
            }
        }
    }

    private void handle(byte[] frame) throws IOException {
        int cmd = frame[1] & 0xFF;
        if (!crcOk(frame) || (frame[2] & 0xFF) != (~cmd & 0xFF)) {
            answer(FrameSender.KIND_ERROR, 1, "");
        } else if (cmd == 0 && frame[3] == 0) {
            answer(FrameSender.KIND_INFO, 0, "name=sonar;model=simulated;version=1.0.0;id=000001");
        } else if (cmd == 0) {
            setValue(frame);
        } else if (cmd == MODE_CMD) {
            fishing = frame[3] == 1;
            answer(FrameSender.KIND_MODE, fishing ? 1 : 0, "");
        } else if (cmd == TOGGLE_CMD) {
            answer(FrameSender.KIND_PROGRESS, frame[3] == 1 ? 100 : 0, "");
        } else {
            answer(FrameSender.KIND_ERROR, 2, "");
        }
    }

    /** name bytes, a zero byte, then the value's decimal digits */
    private void setValue(byte[] frame) throws IOException {
        int i = 3;
        while (i < frame.length - 2 && frame[i] != 0) i++;
        String name = new String(frame, 3, i - 3, StandardCharsets.US_ASCII);
        int j = ++i;
        while (j < frame.length - 2 && frame[j] != 0) j++;
        long value;
        try {
            value = Long.parseLong(new String(frame, i, j - i, StandardCharsets.US_ASCII));
        } catch (NumberFormatException e) {
            answer(FrameSender.KIND_ERROR, 3, name);
            return;
        }
        long max = name.equals("frequency") ? 100 : name.equals("range") ? 3 : 1;
        long min = name.equals("frequency") ? 1 : 0;
        if (!settings.containsKey(name) || value < min || value > max) {
            answer(FrameSender.KIND_ERROR, 3, name);
            return;
        }
        settings.put(name, value);
        answer(FrameSender.KIND_SETTING, name.equals("range") ? RANGES[(int) value] : 0, name + "=" + value);
    }

    private void answerStatus() throws IOException {
        StringBuilder sb = new StringBuilder("fishing=").append(fishing ? 1 : 0);
        for (Map.Entry<String, Long> e : settings.entrySet()) {
            sb.append(';').append(e.getKey()).append('=').append(e.getValue());
        }
        answer(FrameSender.KIND_STATUS, 0, sb.toString());
    }

    private void answer(byte kind, int code, String payload) throws IOException {
        byte[] body = payload.getBytes(StandardCharsets.UTF_8);
        ByteBuffer b = ByteBuffer.allocate(6 + body.length).order(ByteOrder.LITTLE_ENDIAN);
        b.put(FrameSender.SYNC).put(FrameSender.TYPE_INFO).putShort((short) (2 + body.length))
                .put(kind).put((byte) code).put(body);
        write(b.array());
    }

    private synchronized void write(byte[] bytes) throws IOException {
        OutputStream out = client;
        if (out != null) {
            out.write(bytes);
            out.flush();
        }
    }

    private void stream() {
        try {
            while (client != null) {
                if (fishing) {
                    write(nextFrame());
                    framesSent++;
                }
                Thread.sleep(FRAME_MS);
            }
        } catch (IOException | InterruptedException ignored) {
            // client gone
        }
    }

    /**
     * One depth frame from the current settings: a slowly moving bottom, a fish that comes and goes, the
     * transducer ring-down and noise; echo strength follows the sensitivity ("frequency") and power.
     */
    public synchronized byte[] nextFrame() {
        int id = ++frameId;
        int range = RANGES[settings.get("range").intValue()];
        boolean power = settings.get("power") == 1;
        double gain = settings.get("frequency") / 100.0 * (power ? 1.0 : 0.6);
        float step = (float) range / SAMPLES;
        double bottom = 6.0 + 1.5 * Math.sin(id / 40.0);
        int bottomIndex = (int) Math.round(bottom / step) - 1;
        int fishIndex = (id / 30) % 3 == 2 ? -10 : (int) Math.round((3.0 + 0.8 * Math.sin(id / 15.0)) / step) - 1;
        ByteBuffer b = ByteBuffer.allocate(40 + 2 * SAMPLES).order(ByteOrder.LITTLE_ENDIAN);
        b.put(FrameSender.SYNC).put(FrameSender.TYPE_DATA).putShort((short) (40 + 2 * SAMPLES)).putInt(id)
                .put((byte) 1).put((byte) 0).put((byte) (power ? 1 : 0))
                .putShort((short) (settings.get("frequency") * 10)).put(settings.get("unit").byteValue())
                .put((byte) range).putShort((short) (bottomIndex < SAMPLES ? bottomIndex : 0))
                .put((byte) ((settings.get("sonar") == 1 ? 1 : 0) | 2))
                .putLong(System.currentTimeMillis() / 10).putShort((short) NOISE);
        b.position(40);
        for (int i = 0; i < SAMPLES; i++) {
            double v = NOISE * (0.7 + 0.6 * random.nextDouble());
            if (i < 3) v += 25000 * gain * (3 - i) / 3;
            int d = Math.abs(i - fishIndex);
            if (d <= 1) v += (d == 0 ? 9000 : 5000) * gain;
            if (i >= bottomIndex) v += 30000 * gain * Math.exp(-(i - bottomIndex) / 15.0);
            b.putShort((short) Math.min(32767, (int) v));
        }
        return b.array();
    }

    /** CRC-16 (init 0xFFFF, reflected polynomial 0xA001) over bytes 3..length-3, high byte first at the end */
    private static boolean crcOk(byte[] frame) {
        int crc = 0xFFFF;
        for (int i = 3; i < frame.length - 2; i++) {
            crc ^= frame[i] & 0xFF;
            for (int k = 0; k < 8; k++) {
                crc = (crc & 1) != 0 ? (crc >> 1) ^ 0xA001 : crc >> 1;
            }
        }
        return (frame[frame.length - 2] & 0xFF) == (crc >> 8 & 0xFF) && (frame[frame.length - 1] & 0xFF) == (crc & 0xFF);
    }
}
