package com.dalsabex.library.util

/**
 * The storage helpers under the name some callers import.
 */
typealias StorageUtil = com.dalsabex.library.image.StorageUtils
