// Stand-in for ZXingLite's DecodeConfig (com.github.jenly1314:zxing-lite): the decode hints and the part of the frame that is searched.
package com.king.zxing;

import com.google.zxing.DecodeHintType;

import java.util.Map;

/**
 * Fewer settings than ZXingLite's DecodeConfig, which also covers vertical codes, inverted
 * luminance and a fixed analysis area.
 */
public class DecodeConfig {
    private Map<DecodeHintType, Object> hints = DecodeFormatManager.DEFAULT_HINTS;
    private boolean isFullAreaScan;
    private float areaRectRatio = 0.8f;
    private int areaRectVerticalOffset;
    private int areaRectHorizontalOffset;

    public Map<DecodeHintType, Object> getHints() { return hints; }

    public DecodeConfig setHints(Map<DecodeHintType, Object> hints) { this.hints = hints; return this; }

    public boolean isFullAreaScan() { return isFullAreaScan; }

    public DecodeConfig setFullAreaScan(boolean fullAreaScan) { isFullAreaScan = fullAreaScan; return this; }

    public float getAreaRectRatio() { return areaRectRatio; }

    public DecodeConfig setAreaRectRatio(float areaRectRatio) { this.areaRectRatio = areaRectRatio; return this; }

    public int getAreaRectVerticalOffset() { return areaRectVerticalOffset; }

    public DecodeConfig setAreaRectVerticalOffset(int offset) { areaRectVerticalOffset = offset; return this; }

    public int getAreaRectHorizontalOffset() { return areaRectHorizontalOffset; }

    public DecodeConfig setAreaRectHorizontalOffset(int offset) { areaRectHorizontalOffset = offset; return this; }
}
