/*
 * Shared singleton callback that does nothing, for slots requiring a () -> Unit.
 */
package hik.business.sight.tvisiononline.presentation

internal object ConfirmNoOpAction : () -> Unit {
    override fun invoke() {

    }
}
