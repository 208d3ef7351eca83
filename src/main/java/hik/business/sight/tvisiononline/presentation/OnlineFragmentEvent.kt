/*
 * Lists the events a fragment reacts to: back press, navigation, mode switch, pause, stop, time
 * limit and no space.
 */
package hik.business.sight.tvisiononline.presentation

enum class OnlineFragmentEvent {
    OnBackPressed,
    OnGoToOtherFragment,
    OnModeSwitched,
    OnFragmentPauseInvoke,
    OnStopPressed,
    OnTimeLimitArrived,
    OnNoSpace;
}
