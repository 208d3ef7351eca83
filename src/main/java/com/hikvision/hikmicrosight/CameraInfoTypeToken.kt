/*
 * A subclass of EmptyListener that adds no members or overrides of its own.
 */
package com.hikvision.hikmicrosight

import com.dalsabex.viewercommon.callback.EmptyListener

internal class CameraInfoTypeToken : EmptyListener()
