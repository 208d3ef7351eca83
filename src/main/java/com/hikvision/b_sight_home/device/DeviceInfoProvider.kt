package com.hikvision.b_sight_home.device

import com.hikvision.b_sight_home.GuideAnimationIds
import com.hikvision.b_sight_home.ImageIds
import com.hikvision.b_sight_home.NameIds

/**
 * 设备信息提供者
 *
 * @constructor Create empty Device info provider
 */
class DeviceInfoProvider {
    companion object {

        /**
         * SYNCHRONIZED means only one provider is ever created, even when threads race on first
         * access. JvmStatic lets Java callers reach the getter without going through Companion.
         */
        @JvmStatic
        val lazyInstance = lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) { DeviceInfoProvider() }

        /**
         * 获取 device info provider 实例
         *
         * @return device info provider 实例
         */
        fun getInstance() = lazyInstance.value
    }
    
    /**
     * Builds a new DeviceInfo2 and a new mutable step list on every call, so one caller editing
     * guideAnimationList does not affect another. The when is an exhaustive expression, so a new
     * DeviceType2 constant will not compile until it gets a branch here.
     */
    fun getDeviceInfo(deviceType: DeviceType2): DeviceInfo2 {
        return when (deviceType) {
            // Empty end string, and four steps of its own with no shared common steps.
            DeviceType2.TRAIL_CAMERA ->{
                DeviceInfo2(
                    imagePath = ImageIds.trailCamera,
                    nameStartId = NameIds.trailCameraPrefix,
                    nameEndString = "",
                    guideAnimationList = mutableListOf(
                        GuideAnimationIds.trailCameraStep1,
                        GuideAnimationIds.trailCameraStep2,
                        GuideAnimationIds.trailCameraStep3,
                        GuideAnimationIds.trailCameraStep4,
                    )
                )
            }
            // Standard four-step pattern: device-specific step 1, commonStep2, a series step 3,
            // then commonLastStep. The series step 3 does not always follow the name prefix.
            // Compare FALCON and RAPTOR below.
            DeviceType2.GRYPHON_LRF -> {
                DeviceInfo2(
                    imagePath = ImageIds.gryphonLrf,
                    nameStartId = NameIds.gryphonLynxFalconPrefix,
                    nameEndString = "-GRYPHON LRF",
                    guideAnimationList = mutableListOf(
                        GuideAnimationIds.gryphonLrfStep1,
                        GuideAnimationIds.commonStep2,
                        GuideAnimationIds.gryphonSeriesStep3,
                        GuideAnimationIds.commonLastStep,
                    )
                )

            }
            // Shares gryphonLynxFalconPrefix with GRYPHON_LRF, LYNX and FALCON. Only nameEndString
            // tells their names apart.
            DeviceType2.GRYPHON -> {
                DeviceInfo2(
                    imagePath = ImageIds.gryphon,
                    nameStartId = NameIds.gryphonLynxFalconPrefix,
                    nameEndString = "-GRYPHON",
                    guideAnimationList = mutableListOf(
                        GuideAnimationIds.gryphonStep1,
                        GuideAnimationIds.commonStep2,
                        GuideAnimationIds.gryphonSeriesStep3,
                        GuideAnimationIds.commonLastStep,
                    )
                )
            }
            DeviceType2.LYNX -> {
                DeviceInfo2(
                    imagePath = ImageIds.lynx,
                    nameStartId = NameIds.gryphonLynxFalconPrefix,
                    nameEndString = "-LYNX",
                    guideAnimationList = mutableListOf(
                        GuideAnimationIds.lynxStep1,
                        GuideAnimationIds.commonStep2,
                        GuideAnimationIds.gryphonSeriesStep3,
                        GuideAnimationIds.commonLastStep,
                    )
                )
            }
            // Uses the gryphon-family prefix but thunderSeriesStep3, not gryphonSeriesStep3.
            DeviceType2.FALCON ->{
                DeviceInfo2(
                    imagePath = ImageIds.falcon,
                    nameStartId = NameIds.gryphonLynxFalconPrefix,
                    nameEndString = "-FALCON",
                    guideAnimationList = mutableListOf(
                        GuideAnimationIds.falconStep1,
                        GuideAnimationIds.commonStep2,
                        GuideAnimationIds.thunderSeriesStep3,
                        GuideAnimationIds.commonLastStep,
                    )
                )
            }
            // Five steps: four TS16-specific steps, then commonLastStep. It does not use
            // commonStep2.
            DeviceType2.TS16 ->{
                DeviceInfo2(
                    imagePath = ImageIds.ts16,
                    nameStartId = NameIds.tsRaptorPrefix,
                    nameEndString = "-TS16",
                    guideAnimationList = mutableListOf(
                        GuideAnimationIds.ts16Step1,
                        GuideAnimationIds.ts16Step2,
                        GuideAnimationIds.ts16Step3,
                        GuideAnimationIds.ts16Step4,
                        GuideAnimationIds.commonLastStep,
                    )
                )
            }
            DeviceType2.TS36 -> {
                DeviceInfo2(
                    imagePath = ImageIds.ts36,
                    nameStartId = NameIds.tsRaptorPrefix,
                    nameEndString = "-TS36",
                    guideAnimationList = mutableListOf(
                        GuideAnimationIds.ts36Step1,
                        GuideAnimationIds.ts36Step2,
                        GuideAnimationIds.ts36Step3,
                        GuideAnimationIds.ts36Step4,
                        GuideAnimationIds.commonLastStep,
                    )
                )
            }
            // Uses the scope prefix with cheetahSeriesStep3. STELLAR and ALPEX use the same step
            // 3.
            DeviceType2.PANTHER -> {
                DeviceInfo2(
                    imagePath = ImageIds.panther,
                    nameStartId = NameIds.scopePrefix,
                    nameEndString = "-PANTHER",
                    guideAnimationList = mutableListOf(
                        GuideAnimationIds.pantherStep1,
                        GuideAnimationIds.commonStep2,
                        GuideAnimationIds.cheetahSeriesStep3,
                        GuideAnimationIds.commonLastStep,
                    )
                )
            }
            // Has the same "-THUNDER" end string as CLIP_ON_THUNDER. Only nameStartId (scopePrefix
            // vs clipOnPrefix) separates the two names.
            DeviceType2.SCOPE_THUNDER ->{
                DeviceInfo2(
                    imagePath = ImageIds.scopeThunder,
                    nameStartId = NameIds.scopePrefix,
                    nameEndString = "-THUNDER",
                    guideAnimationList = mutableListOf(
                        GuideAnimationIds.scopeThunderStep1,
                        GuideAnimationIds.commonStep2,
                        GuideAnimationIds.thunderSeriesStep3,
                        GuideAnimationIds.commonLastStep,
                    )
                )
            }
            DeviceType2.STELLAR ->{
                DeviceInfo2(
                    imagePath = ImageIds.stellar,
                    nameStartId = NameIds.scopePrefix,
                    nameEndString = "-STELLAR",
                    guideAnimationList = mutableListOf(
                        GuideAnimationIds.stellarStep1,
                        GuideAnimationIds.commonStep2,
                        GuideAnimationIds.cheetahSeriesStep3,
                        GuideAnimationIds.commonLastStep,
                    )
                )
            }
            DeviceType2.ALPEX ->{
                DeviceInfo2(
                    imagePath = ImageIds.alpex,
                    nameStartId = NameIds.alpexPrefix,
                    nameEndString = "-ALPEX",
                    guideAnimationList = mutableListOf(
                        GuideAnimationIds.alpexStep1,
                        GuideAnimationIds.commonStep2,
                        GuideAnimationIds.cheetahSeriesStep3,
                        GuideAnimationIds.commonLastStep,
                    )
                )
            }
            DeviceType2.CLIP_ON_THUNDER -> {
                DeviceInfo2(
                    imagePath = ImageIds.clipOnThunder,
                    nameStartId = NameIds.clipOnPrefix,
                    nameEndString = "-THUNDER",
                    guideAnimationList = mutableListOf(
                        GuideAnimationIds.clipOnThunderStep1,
                        GuideAnimationIds.commonStep2,
                        GuideAnimationIds.thunderSeriesStep3,
                        GuideAnimationIds.commonLastStep,
                    )
                )
            }
            // Shares tsRaptorPrefix with TS16/TS36 but follows the four-step pattern with
            // gryphonSeriesStep3.
            DeviceType2.RAPTOR -> {
                DeviceInfo2(
                    imagePath = ImageIds.raptor,
                    nameStartId = NameIds.tsRaptorPrefix,
                    nameEndString = "-RAPTOR",
                    guideAnimationList = mutableListOf(
                        GuideAnimationIds.raptorStep1,
                        GuideAnimationIds.commonStep2,
                        GuideAnimationIds.gryphonSeriesStep3,
                        GuideAnimationIds.commonLastStep,
                    )
                )
            }
            // Has the same "-CHEETAH" end string as SCOPE_CHEETAH. They are told apart only by
            // prefix.
            DeviceType2.CLIP_ON_CHEETAH -> {
                DeviceInfo2(
                    imagePath = ImageIds.clipOnCheetah,
                    nameStartId = NameIds.clipOnPrefix,
                    nameEndString = "-CHEETAH",
                    guideAnimationList = mutableListOf(
                        GuideAnimationIds.clipOnCheetahStep1,
                        GuideAnimationIds.commonStep2,
                        GuideAnimationIds.cheetahSeriesStep3,
                        GuideAnimationIds.commonLastStep,
                    )
                )
            }
            DeviceType2.SCOPE_CHEETAH ->{
                DeviceInfo2(
                    imagePath = ImageIds.scopeCheetah,
                    nameStartId = NameIds.scopePrefix,
                    nameEndString = "-CHEETAH",
                    guideAnimationList = mutableListOf(
                        GuideAnimationIds.scopeCheetahStep1,
                        GuideAnimationIds.commonStep2,
                        GuideAnimationIds.cheetahSeriesStep3,
                        GuideAnimationIds.commonLastStep,
                    )
                )
            }
            // No steps are passed, so guideAnimationList is the default empty list and
            // nameEndString is empty. Callers must handle a guide with zero steps.
            DeviceType2.SMART_PHONE_MODULE ->{
                DeviceInfo2(
                    imagePath = ImageIds.smartPhoneModule,
                    nameStartId = NameIds.smartPhoneModulePrefix,
                    nameEndString = "",
                )
            }
            // Has its own heimdalPrefix but shares gryphonSeriesStep3 with the gryphon family.
            DeviceType2.HEIMDAL ->{
                DeviceInfo2(
                    imagePath = ImageIds.heimdal,
                    nameStartId = NameIds.heimdalPrefix,
                    nameEndString = "-HEIMDAL",
                    guideAnimationList = mutableListOf(
                        GuideAnimationIds.heimdalStep1,
                        GuideAnimationIds.commonStep2,
                        GuideAnimationIds.gryphonSeriesStep3,
                        GuideAnimationIds.commonLastStep,
                    )
                )

            }
        }
    }
}
