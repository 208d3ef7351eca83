/*
 * Assembles a THERMAL_PRIVATE_INFO structure from the latest stream temperature data and the
 * viewer's display settings. Callers store snapshots through the three setters, then call
 * createPrivateInfo, which runs three builders in a fixed order: a constant header, the
 * measurement results, and the overlay show-control section. The results builder writes two-byte
 * region names such as K1 or P1 back into the shared stream items, and the show-control builder
 * later reads those names to pick overlay rows and the alarm colour. Temperatures pass through
 * AngleLimiter with ViewerSettings.selectedIndex, and the raw unit code selects both the stored
 * unit and any Fahrenheit or Kelvin conversion.
 */
package com.dalsabex.viewercommon.thermal

import com.dalsabex.f1module.hcusbcamerasdk.jna.HCUSBCameraSDKBy.FONT_PRE_BUF
import com.dalsabex.f1module.hcusbcamerasdk.jna.HCUSBCameraSDKBy.FONT_SHOW_CONTROL
import com.dalsabex.f1module.hcusbcamerasdk.jna.HCUSBCameraSDKBy.IFR_OUTCOME_INFO
import com.dalsabex.f1module.hcusbcamerasdk.jna.HCUSBCameraSDKBy.IFR_OUTCOME_INFO_SHOW_CONTROL
import com.dalsabex.f1module.hcusbcamerasdk.jna.HCUSBCameraSDKBy.IFR_POINT
import com.dalsabex.f1module.hcusbcamerasdk.jna.HCUSBCameraSDKBy.SHAPE_SHOW_CONTROL
import com.dalsabex.f1module.hcusbcamerasdk.jna.HCUSBCameraSDKBy.THERMAL_PRIVATE_INFO
import com.dalsabex.f2module.IFR_INFO.USB_THERMAL_STREAM_TEMP_YUV_OFFLINE
import com.dalsabex.modulelib.model.HotspotInfo
import com.dalsabex.modulelib.model.ModeState
import com.dalsabex.modulelib.util.TemperatureConverter
import com.dalsabex.viewercommon.ViewerSettings

/**
 * 根据当前的码流测温数据与显示配置，构建热成像私有信息（头部、测温结果、显示控制）。
 */
object ThermalInfoBuilder {

    // region Configuration snapshot

    private var displayConfig: HotspotInfo = HotspotInfo()
    /**
     * These three snapshots live on a singleton object, so every caller shares them, and until a
     * setter runs createPrivateInfo reads the default-constructed values. textConfig.mode picks
     * the zoom divisor for the global point, and the displayConfig flags decide the max cursor's
     * visibility and the overlay row positions.
     */
    private var textConfig: ModeState = ModeState()
    /**
     * Only its ifrRealtimeTmOutcomeUploadInfo is read, and the name bytes of its ifrOutcomeInfoArr
     * items are overwritten during every build.
     */
    private var streamInfo: USB_THERMAL_STREAM_TEMP_YUV_OFFLINE = USB_THERMAL_STREAM_TEMP_YUV_OFFLINE()

    // endregion

    // region Palette definitions

    private val COLOR_ALARM = packRgb(255, 0, 0)
    /**
     * Each colour is packed with red in the lowest byte, green next and blue in bits 16 to 23, so
     * COLOR_YELLOW (255, 224, 19) becomes 0x13E0FF.
     */
    private val COLOR_PRE_ALARM = packRgb(255, 104, 115)
    private val COLOR_CYAN = packRgb(48, 212, 197)
    private val COLOR_NORMAL = packRgb(14, 255, 0)
    private val COLOR_WHITE = packRgb(255, 255, 255)
    private val COLOR_YELLOW = packRgb(255, 224, 19)
    private val COLOR_BLACK = packRgb(0, 0, 0)

    // endregion

    // region Typography

    private const val FONT_SIZE_LARGE = 54
    /**
     * FONT_SIZE_LARGE is used for the global top-left list and its name; FONT_SIZE_SMALL for
     * per-region text, the global rule-around entries and the upload fontSize byte.
     */
    private const val FONT_SIZE_SMALL = 36

    // endregion

    // region Public API

    fun setStreamInfo(info: USB_THERMAL_STREAM_TEMP_YUV_OFFLINE) {
        // Replaces the whole snapshot; the next createPrivateInfo call reads from it.
        streamInfo = info
    }

    fun setTextConfig(mode: ModeState) {
        // Only the mode field is read, in fillTempOutcome.
        textConfig = mode
    }

    fun setDisplayConfig(hotspot: HotspotInfo) {
        // isHotspotTracking, isPointMeasure and isColdspotTracking are read in
        // fillTempShowControl.
        displayConfig = hotspot
    }

    /**
     * A new structure is built on every call, so no state from an earlier result carries over.
     * Swapping the last two builders would leave fillTempShowControl reading region names that
     * this build has not yet written.
     */
    fun createPrivateInfo(currentStatus: Boolean): THERMAL_PRIVATE_INFO {
        val privateInfo = THERMAL_PRIVATE_INFO()
        fillPrivateHeader(privateInfo)
        fillTempOutcome(privateInfo, currentStatus)
        fillTempShowControl(privateInfo, currentStatus)
        return privateInfo
    }

    // endregion

    // region Section builders

    private fun fillPrivateHeader(privateInfo: THERMAL_PRIVATE_INFO) {
        // Every header value is a constant, independent of the stream data.
        privateInfo.privateInfo_header.apply {
            private_data_info_head = 0x50444948
            private_data_type = 0
            private_data_version = 0
            has_ext = 0
            total_len = 27592
            lib_version = 0

            st_temp_param_info.apply {
                // The sections sit back to back: the parameter block starts at 120 and runs 8764
                // bytes, ending at 8884, where the show-control block starts; 8884 + 18708 =
                // 27592, the total_len above.
                private_line_data_len = 8764
                private_line_data_offset = 120
                private_line_data_type = 1
            }

            st_temp_show_control.apply {
                // Changing either length means moving this offset and total_len with it, or the
                // sections would overlap or leave a gap.
                private_line_data_len = 18708
                private_line_data_offset = 8884
                private_line_data_type = 2
            }

            dsp_std_stamp = 1760
        }
    }

    /**
     * Fills temp_Info: the GlobalInfo summary from the stream's global readings, then the Upload
     * block with per-region results copied index for index from ifrOutcomeInfoArr.
     */
    private fun fillTempOutcome(privateInfo: THERMAL_PRIVATE_INFO, currentStatus: Boolean) {
        val outcomeSource = streamInfo.ifrRealtimeTmOutcomeUploadInfo
        val global = privateInfo.temp_Info.GlobalInfo
        // mapTempUnit shifts raw codes 1, 2 and 3 down to 0, 1 and 2, while convertTemp keys on
        // the raw code, so raw unit 2 stores tempUnit 1 and converts every temperature with
        // toFahrenheit.
        global.tempUnit = mapTempUnit(outcomeSource.enumTempUnit)
        global.refTempkey = outcomeSource.byRefTempkey
        global.u8maxTmpStat = 0
        global.u8minTmpStat = 0
        global.u8avrTmpStat = 0
        global.u8cenTmpStat = 0
        global.f32Distance = outcomeSource.fDistance
        global.refTemp = outcomeSource.fRefTemp
        global.emissionRate = outcomeSource.fEmissionRate
        // centerTmp takes the stream's average reading; each global temperature goes through
        // AngleLimiter.clampAngle before the unit conversion.
        global.centerTmp = convertTemp(
            AngleLimiter.clampAngle(outcomeSource.fAvrTmp, ViewerSettings.selectedIndex),
            outcomeSource.enumTempUnit
        )
        global.maxTmp = convertTemp(
            AngleLimiter.clampAngle(outcomeSource.fMaxTmp, ViewerSettings.selectedIndex),
            outcomeSource.enumTempUnit
        )
        global.minTmp = convertTemp(
            AngleLimiter.clampAngle(outcomeSource.fMinTmp, ViewerSettings.selectedIndex),
            outcomeSource.enumTempUnit
        )
        global.diffTmp = 0f

        // Every point slot is replaced with a new IFR_POINT, so slots not written below start from
        // defaults.
        for (i in global.points.indices) {
            global.points[i] = IFR_POINT()
        }

        // Modes 1, 2 and 3 give divisors 2, 4 and 8; other modes keep 1, where o is 0 and length
        // is 1000, so the point passes through unchanged. For mode 2, o = 500 - 125 = 375 and
        // length = 250, so x = 200 maps to 375 + 250 × 0.2 = 425.
        outcomeSource.ifrPointArr[0]?.let { origin ->
            val divisor = when (textConfig.mode) {
                1 -> 2
                2 -> 4
                3 -> 8
                else -> 1
            }
            // 按缩放倍数将 0~1000 的坐标映射到居中的可视区域
            val o = (500f - 500f / divisor).toInt()
            val length = 1000 - o * 2
            global.points[0].x = (o + length * (origin.x.toFloat() / 1000f)).toInt()
            global.points[0].y = (o + length * (origin.y.toFloat() / 1000f)).toInt()
        }

        // The second point is copied as is, without the zoom mapping applied to the first.
        outcomeSource.ifrPointArr[1]?.let { end ->
            global.points[1].x = end.x
            global.points[1].y = end.y
        }

        privateInfo.temp_Info.Upload.apply {
            bFreez = 0
            update_enable = 0
            u8TMInfoPosition = 0
            bShowMaxTemp = 1
            bShowMinTemp = 1
            bShowAvgTemp = 0
            tmProssMode = 0
            fontSize = FONT_SIZE_SMALL.toByte()
            this.version = 0
            // toShort keeps only the low 16 bits of each packed colour, which hold its red and
            // green bytes.
            normalRGB = COLOR_NORMAL.toShort()
            preAlarmRGB = COLOR_PRE_ALARM.toShort()
            alarmRGB = COLOR_ALARM.toShort()
            presetId = 0
            zoomRatio = 1
            digitalZoomRatio = 100
            tempUnit = mapTempUnit(outcomeSource.enumTempUnit)
            // Region counts are copied straight from the stream.
            ifrOutcomeList.regionNum.apply {
                pointNum = outcomeSource.pointNum
                boxNum = outcomeSource.boxNum
                lineNum = outcomeSource.lineNum
                total = outcomeSource.total
            }

            // Every outcome slot, with its point and polygon arrays, is reset to fresh defaults
            // first, so slots whose source item is null stay at defaults instead of keeping
            // earlier content.
            for (index in ifrOutcomeList.ifrOutcome.indices) {
                ifrOutcomeList.ifrOutcome[index] = IFR_OUTCOME_INFO()
                for (pointIndex in privateInfo.temp_Info.Upload.ifrOutcomeList.ifrOutcome[index].points.indices) {
                    privateInfo.temp_Info.Upload.ifrOutcomeList.ifrOutcome[index].points[pointIndex] = IFR_POINT()
                }
                for (pointIndex in privateInfo.temp_Info.Upload.ifrOutcomeList.ifrOutcome[index].polygon.pointList.indices) {
                    privateInfo.temp_Info.Upload.ifrOutcomeList.ifrOutcome[index].polygon.pointList[pointIndex] = IFR_POINT()
                }
            }

            val source = outcomeSource.ifrOutcomeInfoArr
            var kCount = 0
            var pCount = 0
            // Source index i fills target index i, so null source entries leave gaps in place
            // rather than compacting the list. The K and P counters advance only for region types
            // 1 and 3, in array order.
            for (index in source.indices) {
                val item = source[index] ?: continue
                val target = privateInfo.temp_Info.Upload.ifrOutcomeList.ifrOutcome[index]
                target.enable = item.enable
                target.regionId = item.regionld
                target.u8maxTmpStat = item.u8maxTmpStat
                target.u8minTmpStat = item.u8minTmpStat
                target.u8avgTmpStat = item.u8avgTmpStat
                target.regiontype = item.regiontype
                // Only region type 1 carries its own maximum; for other types the minimum is
                // written into maxTmp as well.
                val hasMax = if (item.regiontype == 1) 1 else 0
                // Items of types 1, 3, 1 and 2 are named K1, P1, K2 and L0. Only two bytes are
                // copied, so a third character, such as the 0 in K10, is dropped.
                val name = when (item.regiontype) {
                    1 -> {
                        kCount++
                        "K$kCount"
                    }

                    3 -> {
                        pCount++
                        "P$pCount"
                    }

                    else -> "L0"
                }
                val bytes = name.toByteArray()
                // The copy writes into the source item's name array, which target.name then
                // shares; fillTempShowControl later reads these bytes from the same stream item to
                // find K1, K2 and K3.
                System.arraycopy(bytes, 0, item.name, 0, 2)
                target.name = item.name
                target.emissionRate = item.emissionRate
                target.minTmp = convertTemp(
                    AngleLimiter.clampAngle(item.minTmp, ViewerSettings.selectedIndex),
                    outcomeSource.enumTempUnit
                )
                target.maxTmp = convertTemp(
                    AngleLimiter.clampAngle(if (hasMax == 1) item.maxTmp else item.minTmp, ViewerSettings.selectedIndex),
                    outcomeSource.enumTempUnit
                )
                target.avrTmp = convertTemp(
                    AngleLimiter.clampAngle(item.avrTmp, ViewerSettings.selectedIndex),
                    outcomeSource.enumTempUnit
                )
                target.points[0].x = item.points[0].x
                target.points[0].y = item.points[0].y
                target.points[1].x = item.points[1].x
                target.points[1].y = item.points[1].y
                target.polygon.pointNum = item.pointNum
                // At most pointNum points are copied, stopping early when recod holds fewer; a
                // pointNum of zero or less copies none.
                for (pointIndex in 0 until item.pointNum) {
                    if (pointIndex >= item.recod.size) break
                    target.polygon.pointList[pointIndex].x = item.recod[pointIndex].x
                    target.polygon.pointList[pointIndex].y = item.recod[pointIndex].y
                }
            }

            // Slots 0 and 2 are enabled and slot 1 is not, which matches the enableCnt of 2.
            privateInfo.temp_Info.enable[0] = 1
            privateInfo.temp_Info.enable[1] = 0
            privateInfo.temp_Info.enable[2] = 1
            privateInfo.temp_Info.enableCnt = 2
        }
    }

    /**
     * Fills temp_show: the global list, rule-around text and three cursors from the stream's
     * global readings, then one show-control entry for each slot of ifrOutcome_SC.
     */
    private fun fillTempShowControl(privateInfo: THERMAL_PRIVATE_INFO, currentStatus: Boolean) {
        val outcomeSource = streamInfo.ifrRealtimeTmOutcomeUploadInfo
        // Hotspot tracking alone decides whether the global max cursor (index 1) is drawn.
        val maxCursorVisible: Byte = if (displayConfig.isHotspotTracking) 1 else 0

        // This single prefix buffer instance is shared by every name field and the rule-around
        // entries below, so a later change to it would reach all of them.
        val preBuf = FONT_PRE_BUF().apply {
            len = 3
            val bytes = "123".toByteArray()
            System.arraycopy(bytes, 0, buf, 0, bytes.size)
        }

        // The global top-left block and its name are shown, but its three entries below are
        // hidden; entries 0, 1 and 2 carry the average, max and min readings with Cen, Max and Min
        // prefixes.
        val global = privateInfo.temp_show.Global_SC
        global.tempListSC.lefTopSC.bShow = 1
        global.tempListSC.lefTopSC.nameSC.apply {
            bShow = 1
            temperature_accuracy = '+'.code.toByte()
            colorRGBA = COLOR_PRE_ALARM
            fontSize = FONT_SIZE_LARGE
            this.preBuf = preBuf
            background.apply {
                bShow = 1
                colorRGBA = COLOR_BLACK
                fAlpha = 0.5f
            }
        }

        // Entries are recreated before they are filled, so any entry past index 2 keeps only the
        // large font size.
        for (i in global.tempListSC.lefTopSC.tempSC.indices) {
            global.tempListSC.lefTopSC.tempSC[i] = FONT_SHOW_CONTROL()
            global.tempListSC.lefTopSC.tempSC[i].fontSize = FONT_SIZE_LARGE
        }

        global.tempListSC.lefTopSC.tempSC[0].apply {
            bShow = 0
            temperature_accuracy = AngleLimiter.limitAsByte(outcomeSource.fAvrTmp, ViewerSettings.selectedIndex)
            colorRGBA = COLOR_NORMAL
            fontSize = FONT_SIZE_LARGE
            this.preBuf = FONT_PRE_BUF().apply {
                len = 3
                val bytes = "Cen".toByteArray()
                System.arraycopy(bytes, 0, buf, 0, bytes.size)
            }
            background.bShow = 0
            background.colorRGBA = COLOR_BLACK
            background.fAlpha = 0.5f
        }

        global.tempListSC.lefTopSC.tempSC[1].apply {
            bShow = 0
            temperature_accuracy = AngleLimiter.limitAsByte(outcomeSource.fMaxTmp, ViewerSettings.selectedIndex)
            colorRGBA = COLOR_PRE_ALARM
            fontSize = FONT_SIZE_LARGE
            this.preBuf = FONT_PRE_BUF().apply {
                len = 3
                val bytes = "Max".toByteArray()
                System.arraycopy(bytes, 0, buf, 0, bytes.size)
            }
            background.bShow = 0
            background.colorRGBA = COLOR_BLACK
            background.fAlpha = 0.5f
        }

        global.tempListSC.lefTopSC.tempSC[2].apply {
            bShow = 0
            temperature_accuracy = AngleLimiter.limitAsByte(outcomeSource.fMinTmp, ViewerSettings.selectedIndex)
            colorRGBA = COLOR_CYAN
            fontSize = FONT_SIZE_LARGE
            this.preBuf = FONT_PRE_BUF().apply {
                len = 3
                val bytes = "Min".toByteArray()
                System.arraycopy(bytes, 0, buf, 0, bytes.size)
            }
            background.bShow = 0
            background.colorRGBA = COLOR_BLACK
            background.fAlpha = 0.5f
        }

        global.tempListSC.lefTopSC.pos.apply {
            x = 15
            y = 66
        }

        global.tempListSC.ruleAroundSC.apply {
            bShow = 1
            nameSC.apply {
                bShow = 1
                temperature_accuracy = '+'.code.toByte()
                colorRGBA = COLOR_PRE_ALARM
                fontSize = FONT_SIZE_LARGE
                this.preBuf = preBuf
                background.apply {
                    bShow = 0
                    colorRGBA = COLOR_PRE_ALARM
                    fAlpha = 0.5f
                }
            }
            // Rule-around entries use the small font and reuse the shared prefix instead of Cen,
            // Max and Min labels.
            for (i in tempSC.indices) {
                tempSC[i] = FONT_SHOW_CONTROL()
                global.tempListSC.ruleAroundSC.tempSC[i].fontSize = FONT_SIZE_SMALL
            }
        }

        global.tempListSC.ruleAroundSC.tempSC[0].apply {
            bShow = 0
            temperature_accuracy = AngleLimiter.limitAsByte(outcomeSource.fAvrTmp, ViewerSettings.selectedIndex)
            colorRGBA = COLOR_NORMAL
            this.preBuf = preBuf
            background.bShow = 0
            background.colorRGBA = COLOR_PRE_ALARM
            background.fAlpha = 0.5f
        }

        global.tempListSC.ruleAroundSC.tempSC[1].apply {
            bShow = 0
            temperature_accuracy = AngleLimiter.limitAsByte(outcomeSource.fMaxTmp, ViewerSettings.selectedIndex)
            colorRGBA = COLOR_PRE_ALARM
            this.preBuf = preBuf
            background.bShow = 0
            background.colorRGBA = COLOR_PRE_ALARM
            background.fAlpha = 0.5f
        }

        global.tempListSC.ruleAroundSC.tempSC[2].apply {
            bShow = 0
            temperature_accuracy = AngleLimiter.limitAsByte(outcomeSource.fMinTmp, ViewerSettings.selectedIndex)
            colorRGBA = COLOR_CYAN
            this.preBuf = preBuf
            background.bShow = 0
            background.colorRGBA = COLOR_PRE_ALARM
            background.fAlpha = 0.5f
        }

        // Cursors 0, 1 and 2 stand for the average, max and min readings and share type and size;
        // only cursor 1 can be shown.
        for (i in global.cursorSC.indices) {
            global.cursorSC[i] = SHAPE_SHOW_CONTROL()
        }

        global.cursorSC[0].apply {
            bShow = 0
            colorRGBA = COLOR_NORMAL
            type = 1
            size = 1
        }

        global.cursorSC[1].apply {
            bShow = maxCursorVisible
            colorRGBA = COLOR_PRE_ALARM
            type = 1
            size = 1
        }

        global.cursorSC[2].apply {
            bShow = 0
            colorRGBA = COLOR_CYAN
            type = 1
            size = 1
        }

        // Read after fillTempOutcome has written the K and P names into these same items.
        var ifrOutcomeInfo = outcomeSource.ifrOutcomeInfoArr

        // regionNum is fixed at 3 here, regardless of the region counts copied in fillTempOutcome.
        privateInfo.temp_show.Upload_SC.ifrOutcomeList_SC.regionNum = 0x03
        // A fresh entry is stored before the null check, so a null source still leaves a default
        // entry in that slot.
        for (index in privateInfo.temp_show.Upload_SC.ifrOutcomeList_SC.ifrOutcome_SC.indices) {
            privateInfo.temp_show.Upload_SC.ifrOutcomeList_SC.ifrOutcome_SC[index] = IFR_OUTCOME_INFO_SHOW_CONTROL()
            val source = ifrOutcomeInfo[index] ?: continue
            val showMax = if (source.regiontype == 1) 1 else 0
            var color = COLOR_WHITE
            val name = String(source.name)
            // Only a name containing K1 can switch to COLOR_ALARM: limit = timeout / 10 - 100, so
            // a timeout of 1500 gives 50, and with isShown set a maxTmp of 50.5 triggers it. The
            // raw stream value is compared, before clamping or unit conversion. K1, K2 and K3 give
            // overlay rows 1, 2 and 3; any other name gives 0.
            val overlayIndex = when {
                name.contains("K1") -> {
                    val limit = ViewerSettings.timeout.toFloat() / 10 - 100
                    if (ViewerSettings.isShown && source.maxTmp > limit) {
                        color = COLOR_ALARM
                    }
                    1
                }

                name.contains("K2") -> 2
                name.contains("K3") -> 3
                else -> 0
            }
            val nameShow = privateInfo.temp_show.Upload_SC.ifrOutcomeList_SC.ifrOutcome_SC

            // The per-region top-left block is shown only for regions of type 1.
            nameShow[index].tempListSC.lefTopSC.bShow = showMax.toByte()
            nameShow[index].tempListSC.lefTopSC.nameSC.apply {
                bShow = 1
                temperature_accuracy = '+'.code.toByte()
                colorRGBA = COLOR_YELLOW
                fontSize = FONT_SIZE_SMALL
                this.preBuf = preBuf
                background.apply {
                    bShow = 0
                    colorRGBA = COLOR_BLACK
                    fAlpha = 0.5f
                }
            }

            // Entries 1, 2 and 3 get the max, min and average readings below, each with its own
            // prefix; entry 0 keeps only the show flag, colour, size and background set here.
            for (i in nameShow[index].tempListSC.lefTopSC.tempSC.indices) {
                privateInfo.temp_show.Upload_SC.ifrOutcomeList_SC.ifrOutcome_SC[index].tempListSC.lefTopSC.tempSC[i] =
                    FONT_SHOW_CONTROL()
                nameShow[index].tempListSC.lefTopSC.tempSC[i].apply {
                    bShow = 1
                    colorRGBA = COLOR_YELLOW
                    fontSize = FONT_SIZE_SMALL
                    background.apply {
                        bShow = 0
                        colorRGBA = COLOR_BLACK
                        fAlpha = 0.5f
                    }
                }
            }

            privateInfo.temp_show.Upload_SC.ifrOutcomeList_SC.ifrOutcome_SC[index].let { outcome ->
                outcome.tempListSC.lefTopSC.tempSC[1].temperature_accuracy =
                    AngleLimiter.limitAsByte(source.maxTmp, ViewerSettings.selectedIndex)
                nameShow[index].tempListSC.lefTopSC.tempSC[1].preBuf = FONT_PRE_BUF().apply {
                    len = 3
                    val bytes = "Max".toByteArray()
                    System.arraycopy(bytes, 0, buf, 0, bytes.size)
                }

                outcome.tempListSC.lefTopSC.tempSC[2].temperature_accuracy =
                    AngleLimiter.limitAsByte(source.minTmp, ViewerSettings.selectedIndex)
                nameShow[index].tempListSC.lefTopSC.tempSC[2].preBuf = FONT_PRE_BUF().apply {
                    len = 3
                    val bytes = "Min".toByteArray()
                    System.arraycopy(bytes, 0, buf, 0, bytes.size)
                }

                outcome.tempListSC.lefTopSC.tempSC[3].temperature_accuracy =
                    AngleLimiter.limitAsByte(source.avrTmp, ViewerSettings.selectedIndex)
                nameShow[index].tempListSC.lefTopSC.tempSC[3].preBuf = FONT_PRE_BUF().apply {
                    len = 3
                    val bytes = "Avg".toByteArray()
                    System.arraycopy(bytes, 0, buf, 0, bytes.size)
                }
            }

            privateInfo.temp_show.Upload_SC.ifrOutcomeList_SC.ifrOutcome_SC[index].tempListSC.lefTopSC.pos.apply {
                x = 15
                val offset = overlayIndex - 1
                // Rows are 166 apart: 66, 232 and 398 normally, or 260, 426 and 592 when point measure,
                // hotspot tracking or coldspot tracking is on. Overlay 0 gives an offset of -1, so the row lands
                // at -100 or 94.
                y = if (displayConfig.isPointMeasure || displayConfig.isHotspotTracking || displayConfig.isColdspotTracking) {
                    260 + 166 * offset
                } else {
                    66 + 166 * offset
                }
            }

            // The name and the rule shape both take color, so the K1 alarm shows on the name text
            // and on the rule.
            privateInfo.temp_show.Upload_SC.ifrOutcomeList_SC.ifrOutcome_SC[index].tempListSC.ruleAroundSC.let { rule ->
                rule.bShow = 1
                rule.nameSC.apply {
                    bShow = 1
                    temperature_accuracy = '+'.code.toByte()
                    colorRGBA = color
                    fontSize = FONT_SIZE_SMALL
                    this.preBuf = preBuf
                    background.apply {
                        bShow = 0
                        colorRGBA = COLOR_WHITE
                        fAlpha = 0.5f
                    }
                }
            }

            // Rule-around values are hidden for type 1 regions, whose figures appear in the
            // top-left block, and shown for every other type.
            for (i in nameShow[index].tempListSC.ruleAroundSC.tempSC.indices) {
                privateInfo.temp_show.Upload_SC.ifrOutcomeList_SC.ifrOutcome_SC[index].tempListSC.ruleAroundSC.tempSC[i] =
                    FONT_SHOW_CONTROL()
                nameShow[index].tempListSC.ruleAroundSC.tempSC[i].apply {
                    bShow = if (showMax == 1) 0 else 1
                    colorRGBA = COLOR_WHITE
                    fontSize = FONT_SIZE_SMALL
                    this.preBuf = preBuf
                    background.apply {
                        bShow = 0
                        colorRGBA = COLOR_BLACK
                        fAlpha = 0.5f
                    }
                }
            }

            // For regions other than type 1, tempSC[1] repeats the min reading, matching the
            // maxTmp substitution in fillTempOutcome. The position is fixed at 240, 240 for every
            // region.
            privateInfo.temp_show.Upload_SC.ifrOutcomeList_SC.ifrOutcome_SC[index].tempListSC.ruleAroundSC.let { rule ->
                rule.tempSC[1].temperature_accuracy =
                    AngleLimiter.limitAsByte(if (showMax == 1) source.maxTmp else source.minTmp, ViewerSettings.selectedIndex)
                rule.tempSC[2].temperature_accuracy =
                    AngleLimiter.limitAsByte(source.minTmp, ViewerSettings.selectedIndex)
                rule.tempSC[3].temperature_accuracy =
                    AngleLimiter.limitAsByte(source.avrTmp, ViewerSettings.selectedIndex)
                rule.pos.x = 240
                rule.pos.y = 240
            }

            for (i in nameShow[index].cursorSC.indices) {
                privateInfo.temp_show.Upload_SC.ifrOutcomeList_SC.ifrOutcome_SC[index].cursorSC[i] =
                    SHAPE_SHOW_CONTROL()
            }

            // Both region cursors show only for type 1; cursor 0 uses the pre-alarm colour and
            // cursor 1 cyan.
            nameShow[index].cursorSC[0].apply {
                bShow = showMax.toByte()
                colorRGBA = COLOR_PRE_ALARM
                type = 1
                size = 1
            }

            nameShow[index].cursorSC[1].apply {
                bShow = showMax.toByte()
                colorRGBA = COLOR_CYAN
                type = 1
                size = 1
            }

            // The rule shape is shown for every non-null region, drawn at size 3.
            nameShow[index].ruleSC.apply {
                bShow = 1
                colorRGBA = color
                type = 1
                size = 3
            }
        }
    }

    /**
     * Keys on the raw unit code, not the mapped one: 2 converts with toFahrenheit, 3 with
     * toKelvin, and any other code, including 1, returns the value unchanged.
     */
    private fun convertTemp(value: Float, rawUnit: Int): Float {
        return when (rawUnit) {
            2 -> TemperatureConverter.toFahrenheit(value)
            3 -> TemperatureConverter.toKelvin(value)
            else -> value
        }
    }

    // endregion

    // region Helpers

    private fun packRgb(r: Int, g: Int, b: Int): Int {
        // Red fills bits 0 to 7, green 8 to 15 and blue 16 to 23; an input above 255 would spill
        // into the next channel.
        return r or (g shl 8) or (b shl 16)
    }

    /**
     * Raw codes 1 to 3 become 0 to 2, and any other code, such as 0 or 4, passes through
     * unchanged, so raw 0 and raw 1 both end up as 0.
     */
    private fun mapTempUnit(unit: Int): Int {
        return when (unit) {
            1 -> 0
            2 -> 1
            3 -> 2
            else -> unit
        }
    }

    // endregion
}
