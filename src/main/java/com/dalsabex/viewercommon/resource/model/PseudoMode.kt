/*
 * Lists three fixed pseudo-colour states as singleton objects.
 */
package com.dalsabex.viewercommon.resource.model

/**
 * 伪彩色模式状态
 */
sealed class PseudoMode {
    object Enabled : PseudoMode()
    
    object Custom : PseudoMode()
    
    object Disabled : PseudoMode()
}
