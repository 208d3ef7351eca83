/*
 * Maps each DeviceModel to a freshly built DeviceTypeGuide. The guide holds the model's picture,
 * series and type resources and, for models with a setup guide, parallel lists of per-step
 * animation arrays and text strings. Every branch sets pictureId and seriesId, and the name
 * getters of DeviceTypeGuide turn seriesId, and typeId or the literal type, into display text.
 * Most models reuse shared step resources and swap only the first animation, so editing a shared
 * array or string changes every guide that lists it. Fields such as id, series, devicePicture and
 * lowestAppVersion keep their defaults here.
 */
package com.hikvision.b_sight_devicemanager.data

import com.hikvision.b_sight_devicemanager.R

/**
 * Stateless singleton: all data lives in the branches of createGuide, so there is nothing to
 * initialise or reset between calls.
 */
object DeviceTypeGuideFactory {

    /**
     * Builds a new DeviceTypeGuide on every call, so callers may change its var fields (series,
     * type, id and the rest) without affecting later results. Example: two calls with GRYPHON
     * return separate objects that are still equal, since the data class compares by value and the
     * lists compare by content.
     */
    fun createGuide(type: DeviceModel): DeviceTypeGuide {

        // Used as a returned expression with no else branch, so the compiler demands a branch for
        // every DeviceModel value, and a new model does not build until its guide is added here.
        // In every branch guideAnimaList and guideTextIdList have the same length and line up step
        // by step.
        return when (type) {
            // No guide steps, so both step lists stay empty. getTypeName2 returns the literal type
            // because typeId stays 0.
            DeviceModel.TRAIL_CAMERA -> DeviceTypeGuide(

                pictureId = R.drawable.trailCamera,
                seriesId = R.string.trailCameraSeries,
                type = "M15"
            )

            // Generic four-step guide: only the first animation is model-specific. Steps 2 to last
            // and all four texts are the shared guideAnima/guideText resources that GRYPHON, LYNX,
            // RAPTOR, OWL and HEIMDAL also list.
            DeviceModel.GRYPHON_LRF -> DeviceTypeGuide(
                pictureId = R.drawable.gryphonLrf,
                seriesId = R.string.gryphonSeries,
                guideAnimaList = listOf(
                    R.array.gryphonLrfFirstStep,
                    R.array.guideAnimaStep2,
                    R.array.guideAnimaStep3,
                    R.array.guideAnimaLastStep
                ),
                guideTextIdList = listOf(
                    R.string.guideTextStep1,
                    R.string.guideTextStep2,
                    R.string.guideTextStep3,
                    R.string.guideTextLastStep
                ),
                type = "GRYPHON LRF"
            )

            // Two-step guide with its own animations and texts. type is not set, and typeId and
            // seriesId point to the same string, so getTypeName and getTypeName2 return the same
            // text for this model.
            DeviceModel.SONAR -> DeviceTypeGuide(
                pictureId = R.drawable.sonar,
                seriesId = R.string.sonarName,
                guideAnimaList = listOf(
                    R.array.sonarFirstStep,
                    R.array.sonarSecondStep
                ),
                guideTextIdList = listOf(
                    R.string.sonarGuideTextStep1,
                    R.string.sonarGuideTextStep2
                ),
                typeId = R.string.sonarName
            )

            // Uses the same shared steps as GRYPHON_LRF; the two differ only in first animation,
            // picture and type text. It shares the gryphonSeries label with LYNX, FALCON and OWL.
            DeviceModel.GRYPHON -> DeviceTypeGuide(
                pictureId = R.drawable.gryphon,
                seriesId = R.string.gryphonSeries,
                guideAnimaList = listOf(
                    R.array.gryphonFirstStep,
                    R.array.guideAnimaStep2,
                    R.array.guideAnimaStep3,
                    R.array.guideAnimaLastStep
                ),
                guideTextIdList = listOf(
                    R.string.guideTextStep1,
                    R.string.guideTextStep2,
                    R.string.guideTextStep3,
                    R.string.guideTextLastStep
                ),
                type = "GRYPHON"
            )

            // Differs from GRYPHON only in picture, first animation and type text.
            DeviceModel.LYNX -> DeviceTypeGuide(
                pictureId = R.drawable.lynx,
                seriesId = R.string.gryphonSeries,
                guideAnimaList = listOf(
                    R.array.lynxFirstStep,
                    R.array.guideAnimaStep2,
                    R.array.guideAnimaStep3,
                    R.array.guideAnimaLastStep
                ),
                guideTextIdList = listOf(
                    R.string.guideTextStep1,
                    R.string.guideTextStep2,
                    R.string.guideTextStep3,
                    R.string.guideTextLastStep
                ),
                type = "LYNX"
            )

            // Falcon variant of the four-step guide: steps 1 and 3 use the Falcon texts, and step
            // 3 uses the Falcon animation. SCOPE_THUNDER and CLIP_ON_THUNDER reuse this set, while
            // step 2 and the last step stay shared.
            DeviceModel.FALCON -> DeviceTypeGuide(
                pictureId = R.drawable.falcon,
                seriesId = R.string.gryphonSeries,
                guideAnimaList = listOf(
                    R.array.falconFirstStep,
                    R.array.guideAnimaStep2,
                    R.array.guideAnimaStep3Falcon,
                    R.array.guideAnimaLastStep
                ),
                guideTextIdList = listOf(
                    R.string.guideTextStep1Falcon,
                    R.string.guideTextStep2,
                    R.string.guideTextStep3Falcon,
                    R.string.guideTextLastStep
                ),
                type = "FALCON"
            )

            // Five steps. Text index 0 reuses guideTextStep1Falcon and index 3 reuses
            // guideTextStep3Falcon, so changing those Falcon strings also changes this guide. The
            // last step pairs the shared last animation with tsGuideTextLastStep, which TS36 also
            // uses.
            DeviceModel.TS16 -> DeviceTypeGuide(
                pictureId = R.drawable.ts16,
                seriesId = R.string.tsSeries,
                guideAnimaList = listOf(
                    R.array.ts16FirstStep,
                    R.array.ts16SecondStep,
                    R.array.ts16ThirdStep,
                    R.array.ts16FourthStep,
                    R.array.guideAnimaLastStep,
                ),
                guideTextIdList = listOf(
                    R.string.guideTextStep1Falcon,
                    R.string.ts16GuideTextStep2,
                    R.string.ts16GuideTextStep3,
                    R.string.guideTextStep3Falcon,
                    R.string.tsGuideTextLastStep
                ),
                type = "TS16"
            )

            // Five steps, with model-specific animations and texts for steps 1 to 4. The last step
            // uses the shared last animation and the TS-series last text, as TS16 does.
            DeviceModel.TS36 -> DeviceTypeGuide(
                pictureId = R.drawable.ts36,
                seriesId = R.string.tsSeries,
                guideAnimaList = listOf(
                    R.array.ts36FirstStep,
                    R.array.ts36SecondStep,
                    R.array.ts36ThirdStep,
                    R.array.ts36FourthStep,
                    R.array.guideAnimaLastStep
                ),
                guideTextIdList = listOf(
                    R.string.ts36GuideTextStep1,
                    R.string.ts36GuideTextStep2,
                    R.string.ts36GuideTextStep3,
                    R.string.ts36GuideTextStep4,
                    R.string.tsGuideTextLastStep
                ),
                type = "TS36"
            )

            // Panther variant: steps 1 and 3 use the Panther texts, and step 3 uses the Panther
            // animation. STELLAR, ALPEX, CLIP_ON_CHEETAH and SCOPE_CHEETAH list the same step
            // resources and differ from this branch at most in picture, series, first animation
            // and type.
            DeviceModel.PANTHER -> DeviceTypeGuide(
                pictureId = R.drawable.panther,
                seriesId = R.string.scopeSeries,
                guideAnimaList = listOf(
                    R.array.pantherFirstStep,
                    R.array.guideAnimaStep2,
                    R.array.guideAnimaStep3Panther,
                    R.array.guideAnimaLastStep,
                ),
                guideTextIdList = listOf(
                    R.string.guideTextStep1Panther,
                    R.string.guideTextStep2,
                    R.string.guideTextStep3Panther,
                    R.string.guideTextLastStep
                ),
                type = "PANTHER"
            )

            // Falcon-variant steps under scopeSeries. Its type text THUNDER equals that of
            // CLIP_ON_THUNDER, so getTypeName2 alone cannot tell the two apart. The picture and
            // the series label from getTypeName can: scopeSeries here, clipOnSeries there.
            DeviceModel.SCOPE_THUNDER -> DeviceTypeGuide(
                pictureId = R.drawable.scopeThunder,
                seriesId = R.string.scopeSeries,
                guideAnimaList = listOf(
                    R.array.scopeThunderFirstStep,
                    R.array.guideAnimaStep2,
                    R.array.guideAnimaStep3Falcon,
                    R.array.guideAnimaLastStep,
                ),
                guideTextIdList = listOf(
                    R.string.guideTextStep1Falcon,
                    R.string.guideTextStep2,
                    R.string.guideTextStep3Falcon,
                    R.string.guideTextLastStep
                ),
                type = "THUNDER"
            )

            // Same series and step resources as PANTHER; only the picture, first animation and
            // type text differ.
            DeviceModel.STELLAR -> DeviceTypeGuide(
                pictureId = R.drawable.stellar,
                seriesId = R.string.scopeSeries,
                guideAnimaList = listOf(
                    R.array.stellarFirstStep,
                    R.array.guideAnimaStep2,
                    R.array.guideAnimaStep3Panther,
                    R.array.guideAnimaLastStep,
                ),
                guideTextIdList = listOf(
                    R.string.guideTextStep1Panther,
                    R.string.guideTextStep2,
                    R.string.guideTextStep3Panther,
                    R.string.guideTextLastStep
                ),
                type = "STELLAR"
            )

            // Panther-variant steps under alpexSeries, a series label it shares with
            // SCOPE_CHEETAH.
            DeviceModel.ALPEX -> DeviceTypeGuide(
                pictureId = R.drawable.alpex,
                seriesId = R.string.alpexSeries,
                guideAnimaList = listOf(
                    R.array.alpexFirstStep,
                    R.array.guideAnimaStep2,
                    R.array.guideAnimaStep3Panther,
                    R.array.guideAnimaLastStep,
                ),
                guideTextIdList = listOf(
                    R.string.guideTextStep1Panther,
                    R.string.guideTextStep2,
                    R.string.guideTextStep3Panther,
                    R.string.guideTextLastStep
                ),
                type = "ALPEX"
            )

            // Same step resources and the same THUNDER type text as SCOPE_THUNDER. It differs in
            // picture, first animation and its clipOnSeries label.
            DeviceModel.CLIP_ON_THUNDER -> DeviceTypeGuide(
                pictureId = R.drawable.clipOnThunder,
                seriesId = R.string.clipOnSeries,
                guideAnimaList = listOf(
                    R.array.clipOnThunderFirstStep,
                    R.array.guideAnimaStep2,
                    R.array.guideAnimaStep3Falcon,
                    R.array.guideAnimaLastStep,
                ),
                guideTextIdList = listOf(
                    R.string.guideTextStep1Falcon,
                    R.string.guideTextStep2,
                    R.string.guideTextStep3Falcon,
                    R.string.guideTextLastStep
                ),
                type = "THUNDER"
            )

            // Listed under tsSeries like TS16 and TS36, but uses the generic four-step guide
            // rather than their five-step one.
            DeviceModel.RAPTOR -> DeviceTypeGuide(
                pictureId = R.drawable.raptor,
                seriesId = R.string.tsSeries,
                guideAnimaList = listOf(
                    R.array.raptorFirstStep,
                    R.array.guideAnimaStep2,
                    R.array.guideAnimaStep3,
                    R.array.guideAnimaLastStep
                ),
                guideTextIdList = listOf(
                    R.string.guideTextStep1,
                    R.string.guideTextStep2,
                    R.string.guideTextStep3,
                    R.string.guideTextLastStep,
                ),
                type = "RAPTOR"
            )

            // Panther-variant steps. Its CHEETAH type text is shared with SCOPE_CHEETAH; the
            // series label, clipOnCheetahSeries here and alpexSeries there, tells the two apart.
            DeviceModel.CLIP_ON_CHEETAH -> DeviceTypeGuide(
                pictureId = R.drawable.clipOnCheetah,
                seriesId = R.string.clipOnCheetahSeries,
                guideAnimaList = listOf(
                    R.array.clipOnCheetahFirstStep,
                    R.array.guideAnimaStep2,
                    R.array.guideAnimaStep3Panther,
                    R.array.guideAnimaLastStep,
                ),
                guideTextIdList = listOf(
                    R.string.guideTextStep1Panther,
                    R.string.guideTextStep2,
                    R.string.guideTextStep3Panther,
                    R.string.guideTextLastStep
                ),
                type = "CHEETAH"
            )

            // Panther-variant steps under alpexSeries with the CHEETAH type text; see
            // CLIP_ON_CHEETAH for how the two are told apart.
            DeviceModel.SCOPE_CHEETAH -> DeviceTypeGuide(
                pictureId = R.drawable.scopeCheetah,
                seriesId = R.string.alpexSeries,
                guideAnimaList = listOf(
                    R.array.scopeCheetahFirstStep,
                    R.array.guideAnimaStep2,
                    R.array.guideAnimaStep3Panther,
                    R.array.guideAnimaLastStep,
                ),
                guideTextIdList = listOf(
                    R.string.guideTextStep1Panther,
                    R.string.guideTextStep2,
                    R.string.guideTextStep3Panther,
                    R.string.guideTextLastStep
                ),
                type = "CHEETAH"
            )

            // Generic four-step guide under gryphonSeries; only the picture, first animation and
            // type text are its own.
            DeviceModel.OWL -> DeviceTypeGuide(
                pictureId = R.drawable.owl,
                seriesId = R.string.gryphonSeries,
                guideAnimaList = listOf(
                    R.array.owlFirstStep,
                    R.array.guideAnimaStep2,
                    R.array.guideAnimaStep3,
                    R.array.guideAnimaLastStep
                ),
                guideTextIdList = listOf(
                    R.string.guideTextStep1,
                    R.string.guideTextStep2,
                    R.string.guideTextStep3,
                    R.string.guideTextLastStep
                ),
                type = "OWL"
            )

            // No guide steps. As with SONAR, seriesId and typeId name the same string, so both
            // name getters return it and type stays empty.
            DeviceModel.SMART_PHONE_MODULE -> DeviceTypeGuide(
                pictureId = R.drawable.smartPhoneModule,
                seriesId = R.string.smartPhoneModuleName,
                typeId = R.string.smartPhoneModuleName
            )

            // Generic four-step guide under its own heimdalSeries label.
            DeviceModel.HEIMDAL -> DeviceTypeGuide(
                pictureId = R.drawable.heimdal,
                seriesId = R.string.heimdalSeries,
                guideAnimaList = listOf(
                    R.array.heimdalFirstStep,
                    R.array.guideAnimaStep2,
                    R.array.guideAnimaStep3,
                    R.array.guideAnimaLastStep,
                ),
                guideTextIdList = listOf(
                    R.string.guideTextStep1,
                    R.string.guideTextStep2,
                    R.string.guideTextStep3,
                    R.string.guideTextLastStep
                ),
                type = "HEIMDAL"
            )

            // Fallback entry with no guide steps. Neither type nor typeId is set, so getTypeName2
            // returns an empty string, while getTypeName returns the otherDeviceName string.
            DeviceModel.OTHER -> DeviceTypeGuide(
                pictureId = R.drawable.other,
                seriesId = R.string.otherDeviceName
            )
        }
    }
}
