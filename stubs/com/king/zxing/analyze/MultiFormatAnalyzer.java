// Stand-in for ZXingLite's MultiFormatAnalyzer (com.github.jenly1314:zxing-lite): decodes a frame with zxing core's MultiFormatReader, over the whole frame or its centre area.
package com.king.zxing.analyze;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.king.zxing.DecodeConfig;

public class MultiFormatAnalyzer implements Analyzer {
    private final DecodeConfig mDecodeConfig;
    private final MultiFormatReader mReader = new MultiFormatReader();

    public MultiFormatAnalyzer(DecodeConfig config) {
        mDecodeConfig = config == null ? new DecodeConfig() : config;
        mReader.setHints(mDecodeConfig.getHints());
    }

    @Override
    public Result analyze(byte[] data, int width, int height) {
        int left = 0, top = 0, w = width, h = height;
        if (!mDecodeConfig.isFullAreaScan()) {
            int size = (int) (Math.min(width, height) * mDecodeConfig.getAreaRectRatio());
            left = Math.max(0, Math.min(width - size, (width - size) / 2 + mDecodeConfig.getAreaRectHorizontalOffset()));
            top = Math.max(0, Math.min(height - size, (height - size) / 2 + mDecodeConfig.getAreaRectVerticalOffset()));
            w = size;
            h = size;
        }
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, width, height, left, top, w, h, false);
        try {
            return mReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
        } catch (ReaderException e) {
            return null;
        } finally {
            mReader.reset();
        }
    }
}
