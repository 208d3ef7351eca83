package com.hikvision.hikmicrosight

import com.dalsabex.viewercommon.callback.EmptyListener

/**
 * Adds nothing to EmptyListener.
 */
private class CameraInfoTypeToken : EmptyListener()
