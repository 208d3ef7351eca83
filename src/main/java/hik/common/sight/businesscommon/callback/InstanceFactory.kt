/*
 * Singleton factory whose every invoke constructs and returns a new WildCoverManager.
 */
package hik.common.sight.businesscommon.callback

internal object InstanceFactory : () -> WildCoverManager {
    override fun invoke(): WildCoverManager = WildCoverManager()
}
