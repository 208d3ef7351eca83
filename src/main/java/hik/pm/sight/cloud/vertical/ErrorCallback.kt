/*
 * Error callback that ignores the code and shows the message in CloudAlbumFragment.
 */
package hik.pm.sight.cloud.vertical

internal class ErrorCallback(private val fragment: CloudAlbumFragment) : (Int, String) -> Unit {

    override fun invoke(errorCode: Int, err: String) {
        fragment.showError(err)
    }
}
