// Stand-in for the vendor thermal library's structs: the private info (temperatures and what to draw) sent with each frame.
package com.dalsabex.f1module.hcusbcamerasdk.jna;

import java.util.function.Supplier;

/**
 * Little-endian C structs, laid out field by field in declaration order (io.binary).
 */
public class HCUSBCameraSDKBy {

    static <T> T[] fill(T[] array, Supplier<T> item) {
        for (int i = 0; i < array.length; i++) array[i] = item.get();
        return array;
    }

    public static class IFR_POINT {
        public int x;
        public int y;
    }

    public static class LINE_DATA_INFO {
        public int private_line_data_len;
        public int private_line_data_offset;
        public int private_line_data_type;
    }

    public static class PRIVATE_INFO_HEADER {
        public int private_data_info_head;
        public int private_data_type;
        public int private_data_version;
        public int has_ext;
        public int total_len;
        public int lib_version;
        public LINE_DATA_INFO st_temp_param_info = new LINE_DATA_INFO();
        public LINE_DATA_INFO st_temp_show_control = new LINE_DATA_INFO();
        public int dsp_std_stamp;
    }

    public static class GLOBAL_INFO {
        public int tempUnit;
        public byte refTempkey;
        public byte u8maxTmpStat;
        public byte u8minTmpStat;
        public byte u8avrTmpStat;
        public byte u8cenTmpStat;
        public float f32Distance;
        public float refTemp;
        public float emissionRate;
        public float centerTmp;
        public float maxTmp;
        public float minTmp;
        public float diffTmp;
        public IFR_POINT[] points = fill(new IFR_POINT[2], IFR_POINT::new);
    }

    public static class POLYGON {
        public int pointNum;
        public IFR_POINT[] pointList = fill(new IFR_POINT[10], IFR_POINT::new);
    }

    /**
     * One region's readings; name holds its label ("K1", "P1").
     */
    public static class IFR_OUTCOME_INFO {
        public int enable;
        public int regionId;
        public byte u8maxTmpStat;
        public byte u8minTmpStat;
        public byte u8avgTmpStat;
        public int regiontype;
        public byte[] name = new byte[32];
        public float emissionRate;
        public float minTmp;
        public float maxTmp;
        public float avrTmp;
        public IFR_POINT[] points = fill(new IFR_POINT[2], IFR_POINT::new);
        public POLYGON polygon = new POLYGON();
    }

    public static class REGION_NUM {
        public int pointNum;
        public int boxNum;
        public int lineNum;
        public int total;
    }

    public static class OUTCOME_LIST {
        public REGION_NUM regionNum = new REGION_NUM();
        public IFR_OUTCOME_INFO[] ifrOutcome = fill(new IFR_OUTCOME_INFO[10], IFR_OUTCOME_INFO::new);
    }

    public static class UPLOAD_INFO {
        public byte bFreez;
        public byte update_enable;
        public byte u8TMInfoPosition;
        public byte bShowMaxTemp;
        public byte bShowMinTemp;
        public byte bShowAvgTemp;
        public byte tmProssMode;
        public byte fontSize;
        public int version;
        public short normalRGB;
        public short preAlarmRGB;
        public short alarmRGB;
        public int presetId;
        public int zoomRatio;
        public int digitalZoomRatio;
        public int tempUnit;
        public OUTCOME_LIST ifrOutcomeList = new OUTCOME_LIST();
    }

    public static class TEMP_INFO {
        public GLOBAL_INFO GlobalInfo = new GLOBAL_INFO();
        public UPLOAD_INFO Upload = new UPLOAD_INFO();
        public byte[] enable = new byte[3];
        public int enableCnt;
    }

    /**
     * A text's leading label ("Max", "Min", "Avg"); len bytes of buf count.
     */
    public static class FONT_PRE_BUF {
        public int len;
        public byte[] buf = new byte[16];
    }

    public static class BACKGROUND {
        public byte bShow;
        public int colorRGBA;
        public float fAlpha;
    }

    /**
     * One text on the picture: temperature_accuracy is the sign shown before the value ('+', or
     * '<', '>', '~' at the range's ends).
     */
    public static class FONT_SHOW_CONTROL {
        public byte bShow;
        public byte temperature_accuracy;
        public int colorRGBA;
        public int fontSize;
        public FONT_PRE_BUF preBuf = new FONT_PRE_BUF();
        public BACKGROUND background = new BACKGROUND();
    }

    public static class POSITION {
        public int x;
        public int y;
    }

    public static class TEMP_SC {
        public byte bShow;
        public FONT_SHOW_CONTROL nameSC = new FONT_SHOW_CONTROL();
        public FONT_SHOW_CONTROL[] tempSC = fill(new FONT_SHOW_CONTROL[4], FONT_SHOW_CONTROL::new);
        public POSITION pos = new POSITION();
    }

    public static class TEMP_LIST_SC {
        public TEMP_SC lefTopSC = new TEMP_SC();
        public TEMP_SC ruleAroundSC = new TEMP_SC();
    }

    public static class SHAPE_SHOW_CONTROL {
        public byte bShow;
        public int colorRGBA;
        public int type;
        public int size;
    }

    public static class GLOBAL_SC {
        public TEMP_LIST_SC tempListSC = new TEMP_LIST_SC();
        public SHAPE_SHOW_CONTROL[] cursorSC = fill(new SHAPE_SHOW_CONTROL[3], SHAPE_SHOW_CONTROL::new);
    }

    public static class IFR_OUTCOME_INFO_SHOW_CONTROL {
        public TEMP_LIST_SC tempListSC = new TEMP_LIST_SC();
        public SHAPE_SHOW_CONTROL[] cursorSC = fill(new SHAPE_SHOW_CONTROL[2], SHAPE_SHOW_CONTROL::new);
        public SHAPE_SHOW_CONTROL ruleSC = new SHAPE_SHOW_CONTROL();
    }

    public static class OUTCOME_LIST_SC {
        public int regionNum;
        public IFR_OUTCOME_INFO_SHOW_CONTROL[] ifrOutcome_SC =
                fill(new IFR_OUTCOME_INFO_SHOW_CONTROL[10], IFR_OUTCOME_INFO_SHOW_CONTROL::new);
    }

    public static class UPLOAD_SC {
        public OUTCOME_LIST_SC ifrOutcomeList_SC = new OUTCOME_LIST_SC();
    }

    public static class TEMP_SHOW {
        public GLOBAL_SC Global_SC = new GLOBAL_SC();
        public UPLOAD_SC Upload_SC = new UPLOAD_SC();
    }

    public static class THERMAL_PRIVATE_INFO {
        public PRIVATE_INFO_HEADER privateInfo_header = new PRIVATE_INFO_HEADER();
        public TEMP_INFO temp_Info = new TEMP_INFO();
        public TEMP_SHOW temp_show = new TEMP_SHOW();
    }
}
