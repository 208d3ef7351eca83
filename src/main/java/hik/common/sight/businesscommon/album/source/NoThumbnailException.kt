/*
 * Error delivered through the Single when no matching thumbnail file is found.
 */
package hik.common.sight.businesscommon.album.source

class NoThumbnailException(msg: String) : Throwable(msg)
