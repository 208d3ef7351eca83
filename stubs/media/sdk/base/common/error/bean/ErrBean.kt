// Stand-in for the vendor player SDK's error (media.sdk.base.common.error.bean): the code a failed play reports.
package media.sdk.base.common.error.bean

class ErrBean(private val code: Int) {
    fun code(): Int = code
}
