/*
 * Mutable holder for one scan result: a validity flag, the depth range, a point count, a timestamp
 * and the list of points.
 */
package app.model.status;

import java.util.List;

/**
 * 测量结果
 */
public class ScanResult2 {

    private boolean valid;
    private float minDepth;
    private float maxDepth;
    private int pointCount;
    private long timestamp;

    private List<ScanPoint> points;

    public int getPointCount() {
        return pointCount;
    }

    public float getMaxDepth() {
        return maxDepth;
    }

    public float getMinDepth() {
        return minDepth;
    }

    public void setPointCount(int pointCount) {
        // pointCount is set separately from points, so nothing here keeps it equal to the list
        // size.
        this.pointCount = pointCount;
    }

    public void setMaxDepth(float maxDepth) {
        this.maxDepth = maxDepth;
    }

    public void setPoints(List<ScanPoint> points) {
        // Stores the caller's list by reference.
        this.points = points;
    }

    public void setValid(boolean valid) {
        this.valid = valid;
    }

    public void setMinDepth(float minDepth) {
        this.minDepth = minDepth;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }
}
