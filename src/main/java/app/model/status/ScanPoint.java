/*
 * Parcelable holder for one measured point, a sample index and its depth.
 */
package app.model.status;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 测量数据
 */
public class ScanPoint implements Parcelable {

    private int index;
    private float depth;

    public void setDepth(float depth) {
        this.depth = depth;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public int describeContents() {
        // Zero because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Depth is written before index, and the Parcel constructor reads them in that same order,
        // so both must change together.
        dest.writeFloat(this.depth);
        dest.writeInt(this.index);
    }

    public ScanPoint() {
    }

    public ScanPoint(Parcel in) {
        this.depth = in.readFloat();
        this.index = in.readInt();
    }

    /**
     * The platform uses this creator to rebuild points from a Parcel through the Parcel
     * constructor.
     */
    public static final Parcelable.Creator<ScanPoint> CREATOR = new Parcelable.Creator<ScanPoint>() {
        @Override
        public ScanPoint createFromParcel(Parcel source) {
            return new ScanPoint(source);
        }

        @Override
        public ScanPoint[] newArray(int size) {
            return new ScanPoint[size];
        }
    };
}
