/*
 * Gives the album screens' three navigation action ids short constant names for the calls that
 * navigate.
 */
package hik.pm.sight

/** The album screens' navigation actions, as R names them (album_graph). */
object NavIds {
    const val action_album_detail = R.id.action_album_detail
    const val action_remote_album = R.id.action_remote_album
    const val action_cloud_album = R.id.action_cloud_album
}
