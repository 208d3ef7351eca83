/*
 * A request's phase, which RequestState pairs with its tag and a code that defaults to 0.
 */
package hik.common.sight.businesscommon

enum class RequestStatus { LOADING, SUCCESS, ERROR }

/** The state of a tagged request that several screens watch (SharedViewModel.requestState). */
data class RequestState(val tag: String, val status: RequestStatus, val code: Int = 0)
