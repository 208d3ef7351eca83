/*
 * Parcelable base for uplink packets; describeContents reports no file descriptors.
 */
package protocol;

import android.os.Parcelable;

/**
 * 设备上行数据包基类。rawData 保存收到的整帧字节。
 */
public abstract class Packet implements Parcelable {

    public byte[] rawData;

    @Override
    public int describeContents() {
        return 0;
    }
}
