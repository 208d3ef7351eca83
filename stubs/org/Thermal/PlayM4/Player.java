// Stand-in for the vendor thermal player library (org.Thermal.PlayM4): the record source types and display rectangle the viewer passes.
package org.Thermal.PlayM4;

public class Player {
    public static class RECORD_SOURCE_TYPE {
        public static final int RECORD_SOURCE_NV12 = 0;
        public static final int RECORD_SOURCE_I420 = 1;
    }

    public static class THERMAL_RECT {
        public int left;
        public int top;
        public int right;
        public int bottom;
    }
}
