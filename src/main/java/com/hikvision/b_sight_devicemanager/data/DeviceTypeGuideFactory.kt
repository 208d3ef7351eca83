package com.hikvision.b_sight_devicemanager.data

import com.hikvision.b_sight_devicemanager.DeviceDrawables
import com.hikvision.b_sight_devicemanager.DeviceStrings
import com.hikvision.b_sight_devicemanager.GuideAnimaResIds

/**
 * Maps each DeviceModel to its fixed connection guide: picture, series, type label, and the paired
 * step animations and step texts.
 */
object DeviceTypeGuideFactory {

    /**
     * The when has no else branch, so a new DeviceModel value will not compile until it gets a
     * case here. guideAnimaList and guideTextIdList are read as index pairs, so every branch keeps
     * them the same length and order, e.g. four animations with four texts.
     */
    fun createGuide(type: DeviceModel): DeviceTypeGuide {

        return when (type) {
            // No steps: both lists stay empty, so this model shows only its picture and series.
            // The type label is literal text, not a resource.
            DeviceModel.TRAIL_CAMERA -> DeviceTypeGuide(

                pictureId = DeviceDrawables.trailCamera,
                seriesId = DeviceStrings.trailCameraSeries,
                type = "M15"
            )

            // This is the common four-step flow. Only the first animation is model-specific. Steps
            // 2 to last and all four texts are shared with GRYPHON, LYNX, OWL, RAPTOR and HEIMDAL.
            DeviceModel.GRYPHON_LRF -> DeviceTypeGuide(
                pictureId = DeviceDrawables.gryphonLrf,
                seriesId = DeviceStrings.gryphonSeries,
                guideAnimaList = listOf(
                    GuideAnimaResIds.gryphonLrfFirstStep,
                    GuideAnimaResIds.guideAnimaStep2,
                    GuideAnimaResIds.guideAnimaStep3,
                    GuideAnimaResIds.guideAnimaLastStep
                ),
                guideTextIdList = listOf(
                    DeviceStrings.guideTextStep1,
                    DeviceStrings.guideTextStep2,
                    DeviceStrings.guideTextStep3,
                    DeviceStrings.guideTextLastStep
                ),
                type = "GRYPHON LRF"
            )

            // Two steps only. type stays empty and typeId carries the label, so getTypeName2
            // resolves the same resource that names the series.
            DeviceModel.SONAR -> DeviceTypeGuide(
                pictureId = DeviceDrawables.sonar,
                seriesId = DeviceStrings.sonarName,
                guideAnimaList = listOf(
                    GuideAnimaResIds.sonarFirstStep,
                    GuideAnimaResIds.sonarSecondStep
                ),
                guideTextIdList = listOf(
                    DeviceStrings.sonarGuideTextStep1,
                    DeviceStrings.sonarGuideTextStep2
                ),
                typeId = DeviceStrings.sonarName
            )

            // Same steps and texts as GRYPHON_LRF; only the first animation, picture and type
            // differ.
            DeviceModel.GRYPHON -> DeviceTypeGuide(
                pictureId = DeviceDrawables.gryphon,
                seriesId = DeviceStrings.gryphonSeries,
                guideAnimaList = listOf(
                    GuideAnimaResIds.gryphonFirstStep,
                    GuideAnimaResIds.guideAnimaStep2,
                    GuideAnimaResIds.guideAnimaStep3,
                    GuideAnimaResIds.guideAnimaLastStep
                ),
                guideTextIdList = listOf(
                    DeviceStrings.guideTextStep1,
                    DeviceStrings.guideTextStep2,
                    DeviceStrings.guideTextStep3,
                    DeviceStrings.guideTextLastStep
                ),
                type = "GRYPHON"
            )

            // Listed under the Gryphon series, as FALCON and OWL also are.
            DeviceModel.LYNX -> DeviceTypeGuide(
                pictureId = DeviceDrawables.lynx,
                seriesId = DeviceStrings.gryphonSeries,
                guideAnimaList = listOf(
                    GuideAnimaResIds.lynxFirstStep,
                    GuideAnimaResIds.guideAnimaStep2,
                    GuideAnimaResIds.guideAnimaStep3,
                    GuideAnimaResIds.guideAnimaLastStep
                ),
                guideTextIdList = listOf(
                    DeviceStrings.guideTextStep1,
                    DeviceStrings.guideTextStep2,
                    DeviceStrings.guideTextStep3,
                    DeviceStrings.guideTextLastStep
                ),
                type = "LYNX"
            )

            // Falcon variant: the step 1 and step 3 texts and the step 3 animation differ from the
            // common flow. SCOPE_THUNDER and CLIP_ON_THUNDER reuse this set.
            DeviceModel.FALCON -> DeviceTypeGuide(
                pictureId = DeviceDrawables.falcon,
                seriesId = DeviceStrings.gryphonSeries,
                guideAnimaList = listOf(
                    GuideAnimaResIds.falconFirstStep,
                    GuideAnimaResIds.guideAnimaStep2,
                    GuideAnimaResIds.guideAnimaStep3Falcon,
                    GuideAnimaResIds.guideAnimaLastStep
                ),
                guideTextIdList = listOf(
                    DeviceStrings.guideTextStep1Falcon,
                    DeviceStrings.guideTextStep2,
                    DeviceStrings.guideTextStep3Falcon,
                    DeviceStrings.guideTextLastStep
                ),
                type = "FALCON"
            )

            // Five steps. The texts mix sources: index 0 and index 3 reuse the Falcon step 1 and
            // step 3 texts. The last text is the TS variant, while the last animation is the
            // common one. Keep both lists aligned when reordering.
            DeviceModel.TS16 -> DeviceTypeGuide(
                pictureId = DeviceDrawables.ts16,
                seriesId = DeviceStrings.tsSeries,
                guideAnimaList = listOf(
                    GuideAnimaResIds.ts16FirstStep,
                    GuideAnimaResIds.ts16SecondStep,
                    GuideAnimaResIds.ts16ThirdStep,
                    GuideAnimaResIds.ts16FourthStep,
                    GuideAnimaResIds.guideAnimaLastStep,
                ),
                guideTextIdList = listOf(
                    DeviceStrings.guideTextStep1Falcon,
                    DeviceStrings.ts16GuideTextStep2,
                    DeviceStrings.ts16GuideTextStep3,
                    DeviceStrings.guideTextStep3Falcon,
                    DeviceStrings.tsGuideTextLastStep
                ),
                type = "TS16"
            )

            // Five steps with its own text for each. Only the last animation is shared with other
            // models.
            DeviceModel.TS36 -> DeviceTypeGuide(
                pictureId = DeviceDrawables.ts36,
                seriesId = DeviceStrings.tsSeries,
                guideAnimaList = listOf(
                    GuideAnimaResIds.ts36FirstStep,
                    GuideAnimaResIds.ts36SecondStep,
                    GuideAnimaResIds.ts36ThirdStep,
                    GuideAnimaResIds.ts36FourthStep,
                    GuideAnimaResIds.guideAnimaLastStep
                ),
                guideTextIdList = listOf(
                    DeviceStrings.ts36GuideTextStep1,
                    DeviceStrings.ts36GuideTextStep2,
                    DeviceStrings.ts36GuideTextStep3,
                    DeviceStrings.ts36GuideTextStep4,
                    DeviceStrings.tsGuideTextLastStep
                ),
                type = "TS36"
            )

            // Panther variant of steps 1 and 3. STELLAR, ALPEX and both CHEETAH models reuse it
            // with their own first animation.
            DeviceModel.PANTHER -> DeviceTypeGuide(
                pictureId = DeviceDrawables.panther,
                seriesId = DeviceStrings.scopeSeries,
                guideAnimaList = listOf(
                    GuideAnimaResIds.pantherFirstStep,
                    GuideAnimaResIds.guideAnimaStep2,
                    GuideAnimaResIds.guideAnimaStep3Panther,
                    GuideAnimaResIds.guideAnimaLastStep,
                ),
                guideTextIdList = listOf(
                    DeviceStrings.guideTextStep1Panther,
                    DeviceStrings.guideTextStep2,
                    DeviceStrings.guideTextStep3Panther,
                    DeviceStrings.guideTextLastStep
                ),
                type = "PANTHER"
            )

            // type is the same "THUNDER" as CLIP_ON_THUNDER, so the type string alone cannot tell
            // these two apart. pictureId and seriesId differ.
            DeviceModel.SCOPE_THUNDER -> DeviceTypeGuide(
                pictureId = DeviceDrawables.scopeThunder,
                seriesId = DeviceStrings.scopeSeries,
                guideAnimaList = listOf(
                    GuideAnimaResIds.scopeThunderFirstStep,
                    GuideAnimaResIds.guideAnimaStep2,
                    GuideAnimaResIds.guideAnimaStep3Falcon,
                    GuideAnimaResIds.guideAnimaLastStep,
                ),
                guideTextIdList = listOf(
                    DeviceStrings.guideTextStep1Falcon,
                    DeviceStrings.guideTextStep2,
                    DeviceStrings.guideTextStep3Falcon,
                    DeviceStrings.guideTextLastStep
                ),
                type = "THUNDER"
            )

            // Steps match PANTHER exactly apart from the first animation.
            DeviceModel.STELLAR -> DeviceTypeGuide(
                pictureId = DeviceDrawables.stellar,
                seriesId = DeviceStrings.scopeSeries,
                guideAnimaList = listOf(
                    GuideAnimaResIds.stellarFirstStep,
                    GuideAnimaResIds.guideAnimaStep2,
                    GuideAnimaResIds.guideAnimaStep3Panther,
                    GuideAnimaResIds.guideAnimaLastStep,
                ),
                guideTextIdList = listOf(
                    DeviceStrings.guideTextStep1Panther,
                    DeviceStrings.guideTextStep2,
                    DeviceStrings.guideTextStep3Panther,
                    DeviceStrings.guideTextLastStep
                ),
                type = "STELLAR"
            )

            DeviceModel.ALPEX -> DeviceTypeGuide(
                pictureId = DeviceDrawables.alpex,
                seriesId = DeviceStrings.alpexSeries,
                guideAnimaList = listOf(
                    GuideAnimaResIds.alpexFirstStep,
                    GuideAnimaResIds.guideAnimaStep2,
                    GuideAnimaResIds.guideAnimaStep3Panther,
                    GuideAnimaResIds.guideAnimaLastStep,
                ),
                guideTextIdList = listOf(
                    DeviceStrings.guideTextStep1Panther,
                    DeviceStrings.guideTextStep2,
                    DeviceStrings.guideTextStep3Panther,
                    DeviceStrings.guideTextLastStep
                ),
                type = "ALPEX"
            )

            DeviceModel.CLIP_ON_THUNDER -> DeviceTypeGuide(
                pictureId = DeviceDrawables.clipOnThunder,
                seriesId = DeviceStrings.clipOnSeries,
                guideAnimaList = listOf(
                    GuideAnimaResIds.clipOnThunderFirstStep,
                    GuideAnimaResIds.guideAnimaStep2,
                    GuideAnimaResIds.guideAnimaStep3Falcon,
                    GuideAnimaResIds.guideAnimaLastStep,
                ),
                guideTextIdList = listOf(
                    DeviceStrings.guideTextStep1Falcon,
                    DeviceStrings.guideTextStep2,
                    DeviceStrings.guideTextStep3Falcon,
                    DeviceStrings.guideTextLastStep
                ),
                type = "THUNDER"
            )

            // Grouped under the TS series, but it follows the common four-step flow, not the
            // five-step TS one.
            DeviceModel.RAPTOR -> DeviceTypeGuide(
                pictureId = DeviceDrawables.raptor,
                seriesId = DeviceStrings.tsSeries,
                guideAnimaList = listOf(
                    GuideAnimaResIds.raptorFirstStep,
                    GuideAnimaResIds.guideAnimaStep2,
                    GuideAnimaResIds.guideAnimaStep3,
                    GuideAnimaResIds.guideAnimaLastStep
                ),
                guideTextIdList = listOf(
                    DeviceStrings.guideTextStep1,
                    DeviceStrings.guideTextStep2,
                    DeviceStrings.guideTextStep3,
                    DeviceStrings.guideTextLastStep,
                ),
                type = "RAPTOR"
            )

            // type is the same "CHEETAH" as SCOPE_CHEETAH. Picture and series tell them apart.
            DeviceModel.CLIP_ON_CHEETAH -> DeviceTypeGuide(
                pictureId = DeviceDrawables.clipOnCheetah,
                seriesId = DeviceStrings.clipOnCheetahSeries,
                guideAnimaList = listOf(
                    GuideAnimaResIds.clipOnCheetahFirstStep,
                    GuideAnimaResIds.guideAnimaStep2,
                    GuideAnimaResIds.guideAnimaStep3Panther,
                    GuideAnimaResIds.guideAnimaLastStep,
                ),
                guideTextIdList = listOf(
                    DeviceStrings.guideTextStep1Panther,
                    DeviceStrings.guideTextStep2,
                    DeviceStrings.guideTextStep3Panther,
                    DeviceStrings.guideTextLastStep
                ),
                type = "CHEETAH"
            )

            // The series resource is shared with ALPEX, not with CLIP_ON_CHEETAH.
            DeviceModel.SCOPE_CHEETAH -> DeviceTypeGuide(
                pictureId = DeviceDrawables.scopeCheetah,
                seriesId = DeviceStrings.alpexSeries,
                guideAnimaList = listOf(
                    GuideAnimaResIds.scopeCheetahFirstStep,
                    GuideAnimaResIds.guideAnimaStep2,
                    GuideAnimaResIds.guideAnimaStep3Panther,
                    GuideAnimaResIds.guideAnimaLastStep,
                ),
                guideTextIdList = listOf(
                    DeviceStrings.guideTextStep1Panther,
                    DeviceStrings.guideTextStep2,
                    DeviceStrings.guideTextStep3Panther,
                    DeviceStrings.guideTextLastStep
                ),
                type = "CHEETAH"
            )

            DeviceModel.OWL -> DeviceTypeGuide(
                pictureId = DeviceDrawables.owl,
                seriesId = DeviceStrings.gryphonSeries,
                guideAnimaList = listOf(
                    GuideAnimaResIds.owlFirstStep,
                    GuideAnimaResIds.guideAnimaStep2,
                    GuideAnimaResIds.guideAnimaStep3,
                    GuideAnimaResIds.guideAnimaLastStep
                ),
                guideTextIdList = listOf(
                    DeviceStrings.guideTextStep1,
                    DeviceStrings.guideTextStep2,
                    DeviceStrings.guideTextStep3,
                    DeviceStrings.guideTextLastStep
                ),
                type = "OWL"
            )

            // No steps. The label comes from typeId, which is the same resource as the series
            // name.
            DeviceModel.SMART_PHONE_MODULE -> DeviceTypeGuide(
                pictureId = DeviceDrawables.smartPhoneModule,
                seriesId = DeviceStrings.smartPhoneModuleName,
                typeId = DeviceStrings.smartPhoneModuleName
            )

            DeviceModel.HEIMDAL -> DeviceTypeGuide(
                pictureId = DeviceDrawables.heimdal,
                seriesId = DeviceStrings.heimdalSeries,
                guideAnimaList = listOf(
                    GuideAnimaResIds.heimdalFirstStep,
                    GuideAnimaResIds.guideAnimaStep2,
                    GuideAnimaResIds.guideAnimaStep3,
                    GuideAnimaResIds.guideAnimaLastStep,
                ),
                guideTextIdList = listOf(
                    DeviceStrings.guideTextStep1,
                    DeviceStrings.guideTextStep2,
                    DeviceStrings.guideTextStep3,
                    DeviceStrings.guideTextLastStep
                ),
                type = "HEIMDAL"
            )

            // Fallback model: no steps, no type and no typeId, so getTypeName2 returns an empty
            // string.
            DeviceModel.OTHER -> DeviceTypeGuide(
                pictureId = DeviceDrawables.other,
                seriesId = DeviceStrings.otherDeviceName
            )
        }
    }
}
