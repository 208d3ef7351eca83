// Stand-in for the vendor USB SDK's F2 module structs: the header at the start of each stream frame.
package com.dalsabex.f2module;

import java.util.function.Supplier;

/**
 * Little-endian C structs, laid out field by field in declaration order (io.binary).
 */
public class IFR_INFO {

    static <T> T[] fill(T[] array, Supplier<T> item) {
        for (int i = 0; i < array.length; i++) array[i] = item.get();
        return array;
    }

    public static class IFR_POINT {
        public int x;
        public int y;
    }

    public static class STREAM_DATA_INFO {
        public int dwLen;
        public int dwFrmNum;
    }

    public static class STREAM_FS_SUPPLE_INFO {
        public int dwIsFreezedata;
    }

    /**
     * One measuring region: type 1 a box, 3 a point, others a line.
     */
    public static class IFR_OUTCOME_INFO {
        public int enable;
        public int regionld;
        public byte u8maxTmpStat;
        public byte u8minTmpStat;
        public byte u8avgTmpStat;
        public int regiontype;
        public byte[] name = new byte[32];
        public float emissionRate;
        public float maxTmp;
        public float minTmp;
        public float avrTmp;
        public IFR_POINT[] points = fill(new IFR_POINT[2], IFR_POINT::new);
        public int pointNum;
        public IFR_POINT[] recod = fill(new IFR_POINT[10], IFR_POINT::new);
    }

    /**
     * The frame's temperatures: the whole picture's max, min and average, and each region's.
     */
    public static class IFR_REALTIME_TM_UPLOAD_INFO {
        public int u32TempMode;
        public int enumTempUnit;
        public byte byRefTempkey;
        public float fDistance;
        public float fRefTemp;
        public float fEmissionRate;
        public float fMaxTmp;
        public float fMinTmp;
        public float fAvrTmp;
        public IFR_POINT[] ifrPointArr = fill(new IFR_POINT[2], IFR_POINT::new);
        public int pointNum;
        public int boxNum;
        public int lineNum;
        public int total;
        public IFR_OUTCOME_INFO[] ifrOutcomeInfoArr = fill(new IFR_OUTCOME_INFO[10], IFR_OUTCOME_INFO::new);
    }

    public static class ALARM_COLOR_CFG {
        public int high_temperture;
        public int low_temperture;
    }

    public static class TEMP_CTRL_CFG {
        public int enable;
        public float enviro_temp;
        public ALARM_COLOR_CFG alarm_color_cfg = new ALARM_COLOR_CFG();
    }

    public static class AGC_PARAM {
        public int temp_agc_mode;
        public float lowTemperature;
        public float highTemperature;
        public int isp_agc_mode;
    }

    public static class OFFLINE_TEMP_MEASURE_CFG {
        public TEMP_CTRL_CFG temp_ctrl_cfg = new TEMP_CTRL_CFG();
        public AGC_PARAM agc_param = new AGC_PARAM();
        public int paletteMode;
    }

    /**
     * Frame header; the frame goes on with the temperature data (streamRtDataInfoS.dwLen bytes,
     * starting 4 bytes after dwHeaderSize) and then the picture.
     */
    public static class USB_THERMAL_STREAM_TEMP_YUV_OFFLINE {
        public int dwHeaderSize;
        public int dwStreamLen;
        public STREAM_DATA_INFO streamRtDataInfoS = new STREAM_DATA_INFO();
        public STREAM_DATA_INFO rtYuvDataInfoS = new STREAM_DATA_INFO();
        public STREAM_FS_SUPPLE_INFO streamFsSuppleInfoTemp = new STREAM_FS_SUPPLE_INFO();
        public IFR_REALTIME_TM_UPLOAD_INFO ifrRealtimeTmOutcomeUploadInfo = new IFR_REALTIME_TM_UPLOAD_INFO();
        public OFFLINE_TEMP_MEASURE_CFG temp_measure_cfg = new OFFLINE_TEMP_MEASURE_CFG();
    }
}
