/*
 * Maps every DeviceType2 constant to a DeviceInfo2 holding a product image drawable, a name-prefix
 * string resource, a literal suffix and an ordered list of guide drawables. One provider is shared
 * through a synchronized lazy instance. getDeviceInfo keeps no state and builds a new DeviceInfo2
 * with a new list on each call, so a caller that edits the returned mutable list does not affect
 * later lookups. Most guide lists follow a four-step shape: a model-specific first step,
 * commonStep2, a series-level third step and commonLastStep.
 */
package com.hikvision.b_sight_home.device

import com.hikvision.b_sight_home.R

/**
 * 设备信息提供者
 *
 * @constructor Create empty Device info provider
 */
class DeviceInfoProvider {
    companion object {

        /**
         * The SYNCHRONIZED lazy runs the constructor only once, even when several threads reach
         * getInstance at the same time; later calls return that same provider.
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
     * The when is used as an expression, so it must cover every DeviceType2 constant, and a newly
     * added constant fails to compile until it gets a branch here.
     */
    fun getDeviceInfo(deviceType: DeviceType2): DeviceInfo2 {
        return when (deviceType) {
            // This is the only list made of four model-specific steps with no shared step, and its
            // suffix is empty.
            DeviceType2.TRAIL_CAMERA ->{
                DeviceInfo2(
                    imagePath = R.drawable.home_image_trailCamera,
                    nameStartId = R.string.home_name_trailCameraPrefix,
                    nameEndString = "",
                    guideAnimationList = mutableListOf(
                        R.drawable.home_guide_trailCameraStep1,
                        R.drawable.home_guide_trailCameraStep2,
                        R.drawable.home_guide_trailCameraStep3,
                        R.drawable.home_guide_trailCameraStep4,
                    )
                )
            }
            // GRYPHON_LRF, GRYPHON, LYNX and FALCON share one prefix resource and differ by suffix
            // text, for example '-GRYPHON LRF' versus '-GRYPHON'.
            DeviceType2.GRYPHON_LRF -> {
                DeviceInfo2(
                    imagePath = R.drawable.home_image_gryphonLrf,
                    nameStartId = R.string.home_name_gryphonLynxFalconPrefix,
                    nameEndString = "-GRYPHON LRF",
                    guideAnimationList = mutableListOf(
                        R.drawable.home_guide_gryphonLrfStep1,
                        R.drawable.home_guide_commonStep2,
                        R.drawable.home_guide_gryphonSeriesStep3,
                        R.drawable.home_guide_commonLastStep,
                    )
                )

            }
            // The list matches GRYPHON_LRF's except for the first step.
            DeviceType2.GRYPHON -> {
                DeviceInfo2(
                    imagePath = R.drawable.home_image_gryphon,
                    nameStartId = R.string.home_name_gryphonLynxFalconPrefix,
                    nameEndString = "-GRYPHON",
                    guideAnimationList = mutableListOf(
                        R.drawable.home_guide_gryphonStep1,
                        R.drawable.home_guide_commonStep2,
                        R.drawable.home_guide_gryphonSeriesStep3,
                        R.drawable.home_guide_commonLastStep,
                    )
                )
            }
            DeviceType2.LYNX -> {
                DeviceInfo2(
                    imagePath = R.drawable.home_image_lynx,
                    nameStartId = R.string.home_name_gryphonLynxFalconPrefix,
                    nameEndString = "-LYNX",
                    guideAnimationList = mutableListOf(
                        R.drawable.home_guide_lynxStep1,
                        R.drawable.home_guide_commonStep2,
                        R.drawable.home_guide_gryphonSeriesStep3,
                        R.drawable.home_guide_commonLastStep,
                    )
                )
            }
            // FALCON shares the prefix with the Gryphon group but uses thunderSeriesStep3 as its
            // third step, unlike GRYPHON, LYNX and GRYPHON_LRF.
            DeviceType2.FALCON ->{
                DeviceInfo2(
                    imagePath = R.drawable.home_image_falcon,
                    nameStartId = R.string.home_name_gryphonLynxFalconPrefix,
                    nameEndString = "-FALCON",
                    guideAnimationList = mutableListOf(
                        R.drawable.home_guide_falconStep1,
                        R.drawable.home_guide_commonStep2,
                        R.drawable.home_guide_thunderSeriesStep3,
                        R.drawable.home_guide_commonLastStep,
                    )
                )
            }
            // TS16 and TS36 have five steps: four model-specific ones, then commonLastStep, with
            // no commonStep2.
            DeviceType2.TS16 ->{
                DeviceInfo2(
                    imagePath = R.drawable.home_image_ts16,
                    nameStartId = R.string.home_name_tsRaptorPrefix,
                    nameEndString = "-TS16",
                    guideAnimationList = mutableListOf(
                        R.drawable.home_guide_ts16Step1,
                        R.drawable.home_guide_ts16Step2,
                        R.drawable.home_guide_ts16Step3,
                        R.drawable.home_guide_ts16Step4,
                        R.drawable.home_guide_commonLastStep,
                    )
                )
            }
            // TS36 mirrors TS16, with ts36 drawables in the same five slots.
            DeviceType2.TS36 -> {
                DeviceInfo2(
                    imagePath = R.drawable.home_image_ts36,
                    nameStartId = R.string.home_name_tsRaptorPrefix,
                    nameEndString = "-TS36",
                    guideAnimationList = mutableListOf(
                        R.drawable.home_guide_ts36Step1,
                        R.drawable.home_guide_ts36Step2,
                        R.drawable.home_guide_ts36Step3,
                        R.drawable.home_guide_ts36Step4,
                        R.drawable.home_guide_commonLastStep,
                    )
                )
            }
            // PANTHER, SCOPE_THUNDER, STELLAR and SCOPE_CHEETAH share the scope prefix; the third
            // step follows the series, which is cheetahSeriesStep3 here.
            DeviceType2.PANTHER -> {
                DeviceInfo2(
                    imagePath = R.drawable.home_image_panther,
                    nameStartId = R.string.home_name_scopePrefix,
                    nameEndString = "-PANTHER",
                    guideAnimationList = mutableListOf(
                        R.drawable.home_guide_pantherStep1,
                        R.drawable.home_guide_commonStep2,
                        R.drawable.home_guide_cheetahSeriesStep3,
                        R.drawable.home_guide_commonLastStep,
                    )
                )
            }
            // The suffix '-THUNDER' equals CLIP_ON_THUNDER's, so these two differ only by prefix
            // resource, image and first step.
            DeviceType2.SCOPE_THUNDER ->{
                DeviceInfo2(
                    imagePath = R.drawable.home_image_scopeThunder,
                    nameStartId = R.string.home_name_scopePrefix,
                    nameEndString = "-THUNDER",
                    guideAnimationList = mutableListOf(
                        R.drawable.home_guide_scopeThunderStep1,
                        R.drawable.home_guide_commonStep2,
                        R.drawable.home_guide_thunderSeriesStep3,
                        R.drawable.home_guide_commonLastStep,
                    )
                )
            }
            DeviceType2.STELLAR ->{
                DeviceInfo2(
                    imagePath = R.drawable.home_image_stellar,
                    nameStartId = R.string.home_name_scopePrefix,
                    nameEndString = "-STELLAR",
                    guideAnimationList = mutableListOf(
                        R.drawable.home_guide_stellarStep1,
                        R.drawable.home_guide_commonStep2,
                        R.drawable.home_guide_cheetahSeriesStep3,
                        R.drawable.home_guide_commonLastStep,
                    )
                )
            }
            // ALPEX has its own prefix resource but the same cheetahSeriesStep3 as PANTHER,
            // STELLAR, CLIP_ON_CHEETAH and SCOPE_CHEETAH.
            DeviceType2.ALPEX ->{
                DeviceInfo2(
                    imagePath = R.drawable.home_image_alpex,
                    nameStartId = R.string.home_name_alpexPrefix,
                    nameEndString = "-ALPEX",
                    guideAnimationList = mutableListOf(
                        R.drawable.home_guide_alpexStep1,
                        R.drawable.home_guide_commonStep2,
                        R.drawable.home_guide_cheetahSeriesStep3,
                        R.drawable.home_guide_commonLastStep,
                    )
                )
            }
            // The clip-on prefix is paired with thunderSeriesStep3, the same third step that
            // FALCON and SCOPE_THUNDER use.
            DeviceType2.CLIP_ON_THUNDER -> {
                DeviceInfo2(
                    imagePath = R.drawable.home_image_clipOnThunder,
                    nameStartId = R.string.home_name_clipOnPrefix,
                    nameEndString = "-THUNDER",
                    guideAnimationList = mutableListOf(
                        R.drawable.home_guide_clipOnThunderStep1,
                        R.drawable.home_guide_commonStep2,
                        R.drawable.home_guide_thunderSeriesStep3,
                        R.drawable.home_guide_commonLastStep,
                    )
                )
            }
            // RAPTOR uses the TS prefix resource but the four-step Gryphon-series list instead of
            // the five-step TS list, so prefix and guide layout vary independently.
            DeviceType2.RAPTOR -> {
                DeviceInfo2(
                    imagePath = R.drawable.home_image_raptor,
                    nameStartId = R.string.home_name_tsRaptorPrefix,
                    nameEndString = "-RAPTOR",
                    guideAnimationList = mutableListOf(
                        R.drawable.home_guide_raptorStep1,
                        R.drawable.home_guide_commonStep2,
                        R.drawable.home_guide_gryphonSeriesStep3,
                        R.drawable.home_guide_commonLastStep,
                    )
                )
            }
            // The suffix '-CHEETAH' is shared with SCOPE_CHEETAH; the prefix resource, image and
            // first step tell them apart.
            DeviceType2.CLIP_ON_CHEETAH -> {
                DeviceInfo2(
                    imagePath = R.drawable.home_image_clipOnCheetah,
                    nameStartId = R.string.home_name_clipOnPrefix,
                    nameEndString = "-CHEETAH",
                    guideAnimationList = mutableListOf(
                        R.drawable.home_guide_clipOnCheetahStep1,
                        R.drawable.home_guide_commonStep2,
                        R.drawable.home_guide_cheetahSeriesStep3,
                        R.drawable.home_guide_commonLastStep,
                    )
                )
            }
            DeviceType2.SCOPE_CHEETAH ->{
                DeviceInfo2(
                    imagePath = R.drawable.home_image_scopeCheetah,
                    nameStartId = R.string.home_name_scopePrefix,
                    nameEndString = "-CHEETAH",
                    guideAnimationList = mutableListOf(
                        R.drawable.home_guide_scopeCheetahStep1,
                        R.drawable.home_guide_commonStep2,
                        R.drawable.home_guide_cheetahSeriesStep3,
                        R.drawable.home_guide_commonLastStep,
                    )
                )
            }
            // No guideAnimationList is passed, so this type gets the default empty list, and code
            // reading steps from it must handle size 0; its suffix is empty as well.
            DeviceType2.SMART_PHONE_MODULE ->{
                DeviceInfo2(
                    imagePath = R.drawable.home_image_smartPhoneModule,
                    nameStartId = R.string.home_name_smartPhoneModulePrefix,
                    nameEndString = "",
                )
            }
            // HEIMDAL has its own prefix resource, with the Gryphon-series third step like RAPTOR
            // and the Gryphon group.
            DeviceType2.HEIMDAL ->{
                DeviceInfo2(
                    imagePath = R.drawable.home_image_heimdal,
                    nameStartId = R.string.home_name_heimdalPrefix,
                    nameEndString = "-HEIMDAL",
                    guideAnimationList = mutableListOf(
                        R.drawable.home_guide_heimdalStep1,
                        R.drawable.home_guide_commonStep2,
                        R.drawable.home_guide_gryphonSeriesStep3,
                        R.drawable.home_guide_commonLastStep,
                    )
                )

            }
        }
    }
}
