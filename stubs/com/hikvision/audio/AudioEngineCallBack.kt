// Stand-in for the vendor audio engine SDK (com.hikvision.audio): only the record-data callback type the app implements.
package com.hikvision.audio

interface AudioEngineCallBack {
    /** Receives len bytes of recorded PCM in data. */
    interface RecordDataCallBack {
        fun onRecordDataCallBack(data: ByteArray, len: Int)
    }
}
