/*
 * Subclass of EmptyListener that adds no members of its own.
 */
package com.dalsabex.viewer.ui

import com.dalsabex.viewercommon.callback.EmptyListener

class EmptyViewerListener : EmptyListener()
