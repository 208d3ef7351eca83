/*
 * Shared singleton callback that does nothing, for slots requiring a () -> Unit.
 */
package hik.business.sight.tvisiononline.presentation

internal object AlertNoOpAction : () -> Unit {
    override fun invoke() {

    }
}
