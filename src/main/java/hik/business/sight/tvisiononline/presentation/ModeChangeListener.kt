/*
 * Turns a selected list position into an online setting and sends it to the device through the
 * online view model. The ImageMode given at construction decides how the position is read: as a
 * pseudo color index, as a fuse mode index, or, for any other mode including null, as a position
 * in a combined list where the pseudo color entries come first and the fuse algorithms follow. No
 * update is sent when the Boolean argument is true.
 */
package hik.business.sight.tvisiononline.presentation

import hik.business.sight.tvisiononline.data.online.ImageMode
import hik.business.sight.tvisiononline.data.online.ImageParam

internal class ModeChangeListener(private val mode: ImageMode?, private val fragment: OnlineFragment) :
    (Int, Boolean) -> Unit {
    override fun invoke(p1: Int, p2: Boolean) {
        if (!p2) {
            val vm = fragment.onlineViewModel
            when (mode) {
                ImageMode.Pseudo -> {
                    // Only ipc is set here, and the update is tagged ImageParam.Pseudo.
                    val setting = vm.buildOnlineSetting(ipc = p1)
                    vm.updateDeviceParam(setting, ImageParam.Pseudo)
                }
                ImageMode.Fuse -> {
                    // Only ifm is set here, and the update is tagged ImageParam.FuseMode.
                    val setting = vm.buildOnlineSetting(ifm = p1)
                    vm.updateDeviceParam(setting, ImageParam.FuseMode)
                }
                else -> {
                    // Positions past the pseudo color entries select a fuse algorithm
                    val imageModeIndex = if (p1 < vm.pseudoColorList.size) {
                        p1
                    } else {
                        0
                    }
                    // With five pseudo color entries, position 3 gives ipc 3 and ifm 0, while
                    // position 7 gives ipc 0 and ifm 2.
                    val fuseAlgorithmIndex = if (p1 >= vm.pseudoColorList.size) {
                        p1 - vm.pseudoColorList.size
                    } else {
                        0
                    }
                    val setting = vm.buildOnlineSetting(
                        ifm = fuseAlgorithmIndex,
                        ipc = imageModeIndex
                    )
                    // Both indices go out in one update tagged PseudoFuseMode.
                    vm.updateDeviceParam(setting, ImageParam.PseudoFuseMode)
                }
            }
        }
    }
}
