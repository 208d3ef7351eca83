// Stand-in for ZXingLite's Analyzer (com.github.jenly1314:zxing-lite): decodes one greyscale frame.
package com.king.zxing.analyze;

import com.google.zxing.Result;

public interface Analyzer {
    /**
     * Takes a greyscale byte frame, unlike ZXingLite's, which takes a CameraX ImageProxy and its
     * rotation.
     */
    Result analyze(byte[] data, int width, int height);
}
