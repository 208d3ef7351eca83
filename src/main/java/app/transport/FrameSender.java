/*
 * Owns one TCP connection to the device. connect opens it with a timeout, send writes command
 * frames, and readLoop, which runs on its own thread, splits the incoming bytes into packets for
 * the Receiver until the stream fails. close serves both directions: a write error or the end of
 * reading closes the socket, and a blocked read on the other side then fails too. A null out means
 * the sender is closed or not yet connected, so send returns false.
 */
package app.transport;

import app.log.Logger;
import app.protocol.command.Frame;
import app.protocol.command.PingFrame;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Arrays;

/**
 * 与声呐设备的 TCP 连接。下行为带校验的命令帧，上行包头为 SYNC、类型、两字节小端长度：
 * 数据包的长度含包头，信息包的长度从第 4 字节（kind）算起。
 */
public class FrameSender {

    public static final byte SYNC = (byte) 0xA5;
    public static final byte TYPE_DATA = 0x01;
    public static final byte TYPE_INFO = 0x02;

    /** 信息包 kind：设备信息（答 InitFrame）、状态（答 PingFrame）、模式、设置回执、进度、错误 */
    public static final byte KIND_INFO = 1;
    public static final byte KIND_STATUS = 2;
    public static final byte KIND_MODE = 3;
    public static final byte KIND_SETTING = 4;
    public static final byte KIND_PROGRESS = 5;
    public static final byte KIND_ERROR = 6;

    private static final String TAG = "FrameSender";
    private static final int CONNECT_TIMEOUT_MS = 3000;

    public interface Receiver {
        void onPacket(byte type, byte[] packet);
    }

    private final Receiver receiver;
    /**
     * Volatile because connect, send, close and readLoop can run on different threads.
     */
    private volatile Socket socket;
    private volatile OutputStream out;

    public FrameSender(Receiver receiver) {
        this.receiver = receiver;
    }

    public boolean connect(String host, int port) {
        try {
            Socket s = new Socket();
            s.connect(new InetSocketAddress(host, port), CONNECT_TIMEOUT_MS);
            // Small command frames go out at once instead of waiting in Nagle batching.
            s.setTcpNoDelay(true);
            socket = s;
            out = s.getOutputStream();
            return true;
        } catch (IOException e) {
            Logger.d(TAG, "connect " + host + ":" + port + " failed: " + e.getMessage());
            return false;
        }
    }

    /**
     * 读取上行包直到连接断开
     */
    public void readLoop() {
        try {
            DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
            byte[] head = new byte[4];
            while (true) {
                // Reads one byte at a time so the stream resynchronizes after junk bytes.
                head[0] = in.readByte();
                // 丢弃字节直到同步头
                if (head[0] != SYNC) {
                    continue;
                }
                in.readFully(head, 1, 3);
                int length = (head[2] & 0xFF) | (head[3] & 0xFF) << 8;
                // Info lengths count from byte 4, so the header is added: length 6 gives a 10-byte
                // packet, while a data length already includes the header.
                int total = head[1] == TYPE_INFO ? length + 4 : length;
                if (total < 6 || (head[1] != TYPE_DATA && head[1] != TYPE_INFO)) {
                    // The four header bytes are dropped and the search for SYNC goes on after
                    // them.
                    continue;
                }
                byte[] packet = Arrays.copyOf(head, total);
                in.readFully(packet, 4, total - 4);
                // Runs on the reading thread, so a slow receiver holds up reading.
                receiver.onPacket(head[1], packet);
            }
        } catch (IOException e) {
            Logger.d(TAG, "connection closed: " + e.getMessage());
        } finally {
            // Whatever ended the loop, the connection is closed, and send returns false after
            // this.
            close();
        }
    }

    /**
     * Locked so that frames from several threads never interleave their bytes.
     */
    public synchronized boolean send(Frame frame) {
        OutputStream o = out;
        if (null == o) {
            return false;
        }
        try {
            o.write(frame.updateChecksum());
            o.flush();
            return true;
        } catch (IOException e) {
            // A failed write closes the whole connection, which also ends readLoop.
            close();
            return false;
        }
    }

    /**
     * 查询设备状态，设备以 KIND_STATUS 应答
     */
    public boolean requestStatus() {
        return send(new PingFrame());
    }

    public void close() {
        // out is cleared before the socket closes, so a send that starts now returns false.
        out = null;
        Socket s = socket;
        if (null != s) {
            try {
                s.close();
            } catch (IOException ignored) {
            }
        }
    }
}
