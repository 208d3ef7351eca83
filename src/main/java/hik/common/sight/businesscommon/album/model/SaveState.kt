/*
 * Pairs a changeable SaveStatus with an optional error code that describes a save result.
 */
package hik.common.sight.businesscommon.album.model

data class SaveState(var states: SaveStatus, val errorCode: Int? = null)
