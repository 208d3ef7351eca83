// Stand-in for the Wi-Fi camera SDK's JNA binding (com.dalsabex.hcnetlib): the calls and structures the app uses, answered by the one simulated camera (com.hikvision.netsdk.SimulatedCamera).
package com.dalsabex.hcnetlib;

import com.sun.jna.Pointer;
import com.sun.jna.Structure;
import com.sun.jna.Structure.FieldOrder;
import com.sun.jna.ptr.IntByReference;

public interface HCNetSDKByJNA {

    @FieldOrder({"byValue"})
    class BYTE_ARRAY extends Structure {
        public byte[] byValue;

        public BYTE_ARRAY(int iLen) {
            byValue = new byte[iLen];
        }
    }

    @FieldOrder({"dwSize", "lpRequestUrl", "dwRequestUrlLen", "lpInBuffer", "dwInBufferSize", "dwRecvTimeOut"})
    class NET_DVR_XML_CONFIG_INPUT extends Structure {
        public int dwSize;
        public Pointer lpRequestUrl;
        public int dwRequestUrlLen;
        public Pointer lpInBuffer;
        public int dwInBufferSize;
        public int dwRecvTimeOut;
    }

    @FieldOrder({"dwSize", "lpOutBuffer", "dwOutBufferSize", "dwReturnedXMLSize", "lpStatusBuffer", "dwStatusSize"})
    class NET_DVR_XML_CONFIG_OUTPUT extends Structure {
        public int dwSize;
        public Pointer lpOutBuffer;
        public int dwOutBufferSize;
        public int dwReturnedXMLSize;
        public Pointer lpStatusBuffer;
        public int dwStatusSize;
    }

    @FieldOrder({"sDeviceAddress", "sUserName", "sPassword", "wPort"})
    class NET_DVR_USER_LOGIN_INFO extends Structure {
        public byte[] sDeviceAddress = new byte[129];
        public byte[] sUserName = new byte[64];
        public byte[] sPassword = new byte[64];
        public short wPort;
    }

    @FieldOrder({"sSerialNumber", "byStartChan", "byChanNum"})
    class NET_DVR_DEVICEINFO_V30 extends Structure {
        public byte[] sSerialNumber = new byte[48];
        public byte byStartChan;
        public byte byChanNum;
    }

    @FieldOrder({"struDeviceV30", "byCharEncodeType", "byRetryLoginTime"})
    class NET_DVR_DEVICEINFO_V40 extends Structure {
        public NET_DVR_DEVICEINFO_V30 struDeviceV30 = new NET_DVR_DEVICEINFO_V30();
        public int byCharEncodeType;
        public int byRetryLoginTime;
    }

    @FieldOrder({"dwSize", "byAlarmInfoType"})
    class NET_DVR_SETUPALARM_PARAM extends Structure {
        public int dwSize;
        public byte byAlarmInfoType;
    }

    @FieldOrder({"byBrightnessLevel", "byContrastLevel"})
    class NET_DVR_VIDEOEFFECT extends Structure {
        public byte byBrightnessLevel;
        public byte byContrastLevel;
    }

    @FieldOrder({"byEnabled", "byControlMode"})
    class NET_DVR_LASER_PARAM extends Structure {
        public byte byEnabled;
        public byte byControlMode;
    }

    @FieldOrder({"dwSize", "struVideoEffect", "byDigitalZoom", "byPaletteMode", "byFusionMode", "struLaserParam"})
    class NET_DVR_CAMERAPARAMCFG_EX extends Structure {
        public int dwSize;
        public NET_DVR_VIDEOEFFECT struVideoEffect = new NET_DVR_VIDEOEFFECT();
        public byte byDigitalZoom;
        public byte byPaletteMode;
        public byte byFusionMode;
        public NET_DVR_LASER_PARAM struLaserParam = new NET_DVR_LASER_PARAM();
    }

    @FieldOrder({"dwSize", "dwChannel"})
    class NET_DVR_FFC_MANUAL_INFO extends Structure {
        public int dwSize;
        public int dwChannel;
    }

    @FieldOrder({"dwYear", "dwMonth", "dwDay", "dwHour", "dwMinute", "dwSecond"})
    class NET_DVR_TIME extends Structure {
        public int dwYear;
        public int dwMonth;
        public int dwDay;
        public int dwHour;
        public int dwMinute;
        public int dwSecond;
    }

    @FieldOrder({"dwSize", "lChannel", "byFileType", "struStartTime", "struStopTime"})
    class NET_DVR_FIND_PICTURE_PARAM extends Structure {
        public int dwSize;
        public int lChannel;
        public byte byFileType;
        public NET_DVR_TIME struStartTime = new NET_DVR_TIME();
        public NET_DVR_TIME struStopTime = new NET_DVR_TIME();
    }

    @FieldOrder({"sFileName", "struTime", "dwFileSize"})
    class NET_DVR_FIND_PICTURE_V40 extends Structure {
        public byte[] sFileName = new byte[64];
        public NET_DVR_TIME struTime = new NET_DVR_TIME();
        public int dwFileSize;
    }

    @FieldOrder({"lChannel", "byFindType", "struStartTime", "struStopTime"})
    class NET_DVR_FILECOND_V40 extends Structure {
        public int lChannel;
        public byte byFindType;
        public NET_DVR_TIME struStartTime = new NET_DVR_TIME();
        public NET_DVR_TIME struStopTime = new NET_DVR_TIME();
    }

    @FieldOrder({"sFileName", "struStartTime", "struStopTime", "dwFileSize"})
    class NET_DVR_FINDDATA_V40 extends Structure {
        public byte[] sFileName = new byte[100];
        public NET_DVR_TIME struStartTime = new NET_DVR_TIME();
        public NET_DVR_TIME struStopTime = new NET_DVR_TIME();
        public int dwFileSize;
    }

    int NET_DVR_GetLastError();

    int NET_DVR_Login_V40(Pointer pLoginInfo, Pointer lpDeviceInfo);

    boolean NET_DVR_GetDVRConfig(int lUserID, int dwCommand, int lChannel, Pointer lpOutBuffer, int dwOutBufferSize, IntByReference lpBytesReturned);

    boolean NET_DVR_SetDVRConfig(int lUserID, int dwCommand, int lChannel, Pointer lpInBuffer, int dwInBufferSize);

    boolean NET_DVR_STDXMLConfig(int lUserID, NET_DVR_XML_CONFIG_INPUT lpInputParam, NET_DVR_XML_CONFIG_OUTPUT lpOutputParam);

    int NET_DVR_SetupAlarmChan_V41(int lUserID, Pointer lpSetupParam);

    boolean NET_DVR_CloseAlarmChan_V30(int lAlarmHandle);

    boolean NET_DVR_RemoteControl(int lUserID, int dwCommand, Pointer lpInBuffer, int dwInBufferSize);

    boolean NET_DVR_GetPicture_V30(int lUserID, Pointer sDVRFileName, Pointer sSavedFileBuf, int dwBufLen, Pointer lpdwRetLen);

    int NET_DVR_FindPicture(int lUserID, Pointer pFindParam);

    int NET_DVR_FindNextPicture_V40(int lFindHandle, Pointer lpFindData);

    boolean NET_DVR_CloseFindPicture(int lFindHandle);

    int NET_DVR_FindFile_V40(int lUserID, Pointer pFindCond);

    int NET_DVR_FindNextFile_V40(int lFindHandle, Pointer lpFindData);

    boolean NET_DVR_FindClose_V30(int lFindHandle);

    int NET_DVR_GetFileByName(int lUserID, Pointer sDVRFileName, Pointer sSavedFileName);

    boolean NET_DVR_PlayBackControl_V40(int lPlayHandle, int dwControlCode, Pointer lpInBuffer, int dwInLen, Pointer lpOutBuffer, IntByReference lpOutLen);

    int NET_DVR_GetDownloadPos(int lFileHandle);

    boolean NET_DVR_StopGetFile(int lFileHandle);
}
