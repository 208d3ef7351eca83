/*
 * Maps a permission name and a numeric scene to the localized texts used when asking for or
 * explaining a permission: a dialog model with scene title, body and icon, an AppPermission scene
 * record, a settings hint, a permission title and a recorder name. Every public getter stores its
 * arguments in the object's shared fields, calls getContent to rebuild all cached values, and then
 * returns one of them. Results therefore depend on the last call. getPermissionTitle and
 * getRecorderName do not set the scene, so they reuse the scene number from the previous call.
 */
package hik.common.sight.businesscommon.permission

import android.Manifest
import android.content.Context
import hik.common.sight.businesscommon.R
import hik.common.sight.businesscommon.utils.getFormatString

object PermissionTips {
    /**
     * Compared in getContent against four Manifest constants and the literal
     * "SystemNotifyPermission"; it is set by every public getter before the rebuild.
     */
    private var permissionName = ""
    /**
     * Assigned only in the five recognised permission branches, so an unrecognised name returns
     * the recorder name from the previous call.
     */
    private var recorderName = ""
    /**
     * Replaced at the end of every getContent call, including for unrecognised names.
     */
    private var dialogInfo = PermissionDialogData()
    /**
     * Replaced only when both the permission and the scene number have a case; otherwise it keeps
     * the record of an earlier call, which may belong to another permission.
     */
    private var sceneInfo = AppPermission()
    /**
     * Overwritten on every rebuild, and empty when the permission name is not recognised.
     */
    private var permissionTitle = ""
    private var scenePermissions = listOf<ScenePermission>()
    /**
     * Set only by getSceneInfo, getDialogInfo and getFormattedHint; starts at 0.
     */
    private var scenario = 0
    /**
     * Built from sceneInfo.title after the scene is chosen, so it follows the same staleness as
     * sceneInfo.
     */
    private var formattedHint = ""

    // Rebuilds the cached texts for the current permission name and scene.
    // Scenes without their own entry keep the previous sceneInfo.
    private fun getContent(context: Context) {
        // Used once, at the end, to join the scene text, the reason and the grant-method text.
        val sceneContentBuilder = StringBuilder()
        // These defaults survive for a name that matches no branch, giving an empty title, an
        // empty scene title and the default icon.
        var title = ""
        var icon = R.drawable.ICON_DEFAULT
        var sceneTitle = ""
        var sceneContent = ""
        var sceneHint = ""
        // Exact string matching with no else branch, so any other name skips all assignments to
        // recorderName, sceneInfo and formattedHint.
        when (permissionName) {
            Manifest.permission.CAMERA -> {
                title = context.getString(R.string.Camera)
                sceneTitle = context.getString(R.string.AuthorityApplyCamera)
                recorderName = context.getString(R.string.HSCameraRecorder)
                // Camera scenes 0 to 5. Any other number leaves sceneContent and sceneHint empty,
                // so the body starts with the wrapped template of an empty string.
                when (scenario) {
                    0 -> {
                        sceneContent = context.getString(R.string.HSCameraF2Authority)
                        sceneHint = context.getString(R.string.AuthorityApplyCameraReason3)
                        // The record's first argument repeats the scene number, and its title here
                        // equals the scene content text.
                        sceneInfo = AppPermission(
                            0,
                            context.getString(R.string.HSCameraF2Authority),
                            Manifest.permission.CAMERA,
                            false,
                            context.getString(R.string.HSCameraF2AuthorityDes)
                        )
                    }

                    1 -> {
                        sceneContent = context.getString(R.string.HSDevicePlace)
                        sceneHint = context.getString(R.string.AuthorityApplyCameraReason1)
                        // Unlike scene 0, the record title is the add-device text while the dialog
                        // body uses the device-place text, so the settings hint and the dialog
                        // name different things.
                        sceneInfo = AppPermission(
                            1,
                            context.getString(R.string.AddDevice),
                            Manifest.permission.CAMERA,
                            false,
                            context.getString(R.string.HSCameraAddDeviceAuthorityDes)
                        )
                    }

                    2 -> {
                        sceneContent = context.getString(R.string.HSUploadAppealAuthority)
                        sceneHint = context.getString(R.string.AuthorityApplyCameraReason2)
                        sceneInfo = AppPermission(
                            2,
                            context.getString(R.string.HSUploadAppealAuthority),
                            Manifest.permission.CAMERA,
                            false,
                            context.getString(R.string.HSCameraAppealAuthorityDes)
                        )
                    }

                    3 -> {
                        sceneContent = context.getString(R.string.PreviewFusionVisibleLight)
                        sceneHint = context.getString(R.string.AuthorityApplyCameraReason4)
                        sceneInfo = AppPermission(
                            3,
                            context.getString(R.string.PreviewFusionVisibleLight),
                            Manifest.permission.CAMERA,
                            false,
                            context.getString(R.string.HSAuthorityKeJianGuang)
                        )
                    }

                    5 -> {
                        sceneContent = context.getString(R.string.HSCameraRegisterDevice)
                        sceneHint = context.getString(R.string.AuthorityApplyCameraReason5)
                        sceneInfo = AppPermission(
                            5,
                            context.getString(R.string.HSCameraRegisterDevice),
                            Manifest.permission.CAMERA,
                            false,
                            context.getString(R.string.HSRegisterDeviceDes)
                        )
                    }

                    // Listed after scene 5, but when matches by value, so the order of these cases
                    // does not matter.
                    4 -> {
                        sceneContent = context.getString(R.string.OnlineSupportCapture)
                        // The capture text is the scene title and the reason text its description.
                        sceneHint = context.getString(R.string.OnlineSceneSupportUsedForCapture)
                        sceneInfo = AppPermission(
                            4,
                            context.getString(R.string.OnlineSupportCapture),
                            Manifest.permission.CAMERA,
                            false,
                            context.getString(R.string.OnlineSceneSupportUsedForCapture)
                        )
                    }
                }
                // Runs after the inner when, so it uses the sceneInfo just assigned. For an
                // undefined scene it uses whatever sceneInfo held before. The title is wrapped in brackets: a
                // title "Add device" is passed as "[Add device]".
                formattedHint = getFormatString(
                    context,
                    R.string.HSSettingCameraHint,
                    arrayOf("[" + sceneInfo.title + "]")
                )

                // Runs after formattedHint is built, so the hint uses the plain record title and
                // not this wrapped text. The raw scene text becomes the argument of the camera
                // scene template.
                sceneContent = getFormatString(
                    context, R.string.AuthorityApplySceneCamera,
                    arrayOf(sceneContent)
                )
                // Camera keeps the same default icon that the local started with.
                icon = R.drawable.ICON_DEFAULT
            }

            Manifest.permission.ACCESS_FINE_LOCATION -> {
                // Location follows the camera pattern, with its own title, scene template, hint
                // resource and icon.
                title = context.getString(R.string.LocationPermission)
                sceneTitle = context.getString(R.string.AuthorityApplyPosition)
                recorderName = context.getString(R.string.HSLocationRecorder)
                // Only scenes 0 and 1 are defined. A scene of 2 leaves the previous sceneInfo in
                // place, and that stale title ends up in the location hint.
                when (scenario) {
                    0 -> {
                        sceneContent = context.getString(R.string.HSDevicePlace)
                        sceneHint = context.getString(R.string.AuthorityApplyyPositionReason1)
                        sceneInfo = AppPermission(
                            0,
                            context.getString(R.string.HSDevicePlace),
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            false,
                            context.getString(R.string.HSDevicePlaceDes)
                        )
                    }

                    1 -> {
                        sceneContent = context.getString(R.string.HSQuickConnectWiFiTitle)
                        sceneHint = context.getString(R.string.AuthorityApplyyPositionReason2)
                        sceneInfo = AppPermission(
                            1,
                            context.getString(R.string.HSQuickConnectWiFiTitle),
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            false,
                            context.getString(R.string.HSAllowConnectWifi)
                        )
                    }
                }
                // This uses the same bracketed-title pattern as camera, with the location hint
                // resource.
                formattedHint = getFormatString(
                    context,
                    R.string.HSSettingLocationHint,
                    arrayOf("[" + sceneInfo.title + "]")
                )
                sceneContent = getFormatString(
                    context, R.string.AuthorityApplySceneLocation,
                    arrayOf(sceneContent)
                )
                // The dialog icon is location-specific. It is the only value that differs from
                // camera in the dialog model apart from the texts.
                icon = R.drawable.ICON_LOCATION
            }

            Manifest.permission.RECORD_AUDIO -> {
                title = context.getString(R.string.MicrophoneAuthority)
                sceneTitle = context.getString(R.string.ApplyMicrophoneAuthorityTitle)
                recorderName = context.getString(R.string.HSMicrophoneRecorder)
                // Only scene 0 exists. For example, a camera call with scene 2 followed by a
                // microphone call with scene 1 yields a microphone hint that carries the camera
                // scene-2 title.
                when (scenario) {
                    0 -> {
                        sceneContent = context.getString(R.string.HSMicrophoneRecodeAuthority)
                        sceneHint =
                            context.getString(R.string.AuthorityApplyMicrophoneReason1)
                        sceneInfo = AppPermission(
                            0,
                            context.getString(R.string.HSMicrophoneRecodeAuthority),
                            Manifest.permission.RECORD_AUDIO,
                            false,
                            context.getString(R.string.HSMicrophoneRecodeAuthorityDes)
                        )
                    }
                }
                // This is the microphone version of the bracketed settings hint.
                formattedHint = getFormatString(
                    context,
                    R.string.HSSettingMicrophoneHint,
                    arrayOf("[" + sceneInfo.title + "]")
                )
                // The microphone scene template wraps the raw scene text.
                sceneContent = getFormatString(
                    context, R.string.AuthorityApplySceneMicrophone,
                    arrayOf(sceneContent)
                )
                icon = R.drawable.ICON_MICROPHONE
            }

            Manifest.permission.WRITE_EXTERNAL_STORAGE -> {
                title = context.getString(R.string.HSSaveAuthority)
                sceneTitle = context.getString(R.string.AuthorityApplyStore)
                recorderName = context.getString(R.string.HSSaveRecorder)
                // Storage has the widest range, scenes 0 to 6.
                when (scenario) {
                    0 -> {
                        sceneContent = context.getString(R.string.HSDownLocaAuthority)
                        sceneHint =
                            context.getString(R.string.AuthorityApplyPhotoReason1)
                        sceneInfo = AppPermission(
                            0,
                            context.getString(R.string.HSDownLocaAuthority),
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            false,
                            context.getString(R.string.HSDownLocaAuthorityDes)
                        )
                    }

                    1 -> {
                        sceneContent = context.getString(R.string.HSUploadAppealAuthority)
                        sceneHint = context.getString(R.string.AuthorityApplyStoreReason1)
                        sceneInfo = AppPermission(
                            1,
                            context.getString(R.string.HSUploadAppealAuthority),
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            false,
                            context.getString(R.string.HSAllowChooseAppealPhoto)
                        )
                    }

                    2 -> {
                        sceneContent = context.getString(R.string.DeviceUpdate)
                        sceneHint = context.getString(R.string.AuthorityApplyStoreReason2)
                        sceneInfo = AppPermission(
                            2,
                            context.getString(R.string.DeviceUpdate),
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            false,
                            context.getString(R.string.HSSavePagkageAuthorityDes)
                        )
                    }

                    // Scene 3 reuses the reason text and description of scene 0 with a different
                    // title.
                    3 -> {
                        sceneContent = context.getString(R.string.MineSaveImageAndVideo)
                        sceneHint =
                            context.getString(R.string.AuthorityApplyPhotoReason1)
                        sceneInfo = AppPermission(
                            3,
                            context.getString(R.string.MineSaveImageAndVideo),
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            false,
                            context.getString(R.string.HSDownLocaAuthorityDes)
                        )
                    }

                    // Scene 4 uses the export texts for the content, the reason and the
                    // description.
                    4 -> {
                        sceneContent = context.getString(R.string.ExportPersonlaInfo)
                        sceneHint = context.getString(R.string.ExportPersonlaInfoToSystemPhotoLibrary)
                        sceneInfo = AppPermission(
                            4,
                            context.getString(R.string.ExportPersonlaInfo),
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            false,
                            context.getString(R.string.AllowYouCanExportPersonInfo)
                        )
                    }

                    5 -> {
                        sceneContent = context.getString(R.string.OnlineSupportUploadFile)
                        // Like camera scene 4, the reason text serves as the scene description.
                        sceneHint =
                            context.getString(R.string.OnlineSupportUsedForUploadFile)
                        sceneInfo = AppPermission(
                            5,
                            context.getString(R.string.OnlineSupportUploadFile),
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            false,
                            context.getString(R.string.OnlineSupportUsedForUploadFile)
                        )
                    }

                    6 -> {
                        // Scene 6 shares its content and title text with camera scene 5 but keeps
                        // the storage template and icon.
                        sceneContent = context.getString(R.string.HSCameraRegisterDevice)
                        sceneHint = context.getString(R.string.AuthorityApplyPhotoReason2)
                        sceneInfo = AppPermission(
                            6,
                            context.getString(R.string.HSCameraRegisterDevice),
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            false,
                            context.getString(R.string.HSCameraRegisteDeviceAuthorityDes)
                        )
                    }
                }
                // This is the storage version of the bracketed settings hint.
                formattedHint = getFormatString(
                    context,
                    R.string.HSSettingSaveHint,
                    arrayOf("[" + sceneInfo.title + "]")
                )
                sceneContent = getFormatString(
                    context, R.string.AuthorityApplySceneStorage,
                    arrayOf(sceneContent)
                )
                icon = R.drawable.ICON_STORAGE
            }

            "SystemNotifyPermission" -> {
                // The notification branch is keyed by a literal rather than a Manifest constant.
                // It sets no scene content or hint and keeps the default icon, so its dialog body
                // is two newlines followed by the grant-method text.
                title = context.getString(R.string.HSNoticeAuthority)
                recorderName = context.getString(R.string.HSRemoteNoticeRecorder)
                when (scenario) {
                    0 -> {
                        // Only scene 0 builds a record; other scenes keep the earlier sceneInfo
                        // for the notice hint.
                        sceneInfo = AppPermission(
                            0,
                            context.getString(R.string.HSRemoteNoticeYBAuthority),
                            "SystemNotifyPermission",
                            false,
                            context.getString(R.string.HSRemoteNoticeYBAuthorityDes)
                        )
                    }
                }
                formattedHint = getFormatString(
                    context,
                    R.string.HSSettingNoticeHint,
                    arrayOf("[" + sceneInfo.title + "]")
                )
                // Cleared so the notification dialog carries no scene title, even though
                // sceneTitle is already empty from its default.
                sceneTitle = ""
            }
        }
        // The body has three lines. For example, the content "Scan code", the hint "Needed to
        // scan" and the grant text "Allow in settings" give "Scan code\nNeeded to scan\nAllow in
        // settings". Empty parts still leave their newline.
        val result = sceneContentBuilder
            .append(sceneContent)
            .append("\n")
            .append(sceneHint)
            .append("\n")
            .append(context.getString(R.string.AuthorityApplyGrantMethod))
            .toString()
        // The title never depends on the scene number; only the permission name selects it.
        permissionTitle = title
        // The dialog model is always rebuilt from the locals of this call, unlike sceneInfo, which
        // can carry over from an earlier call.
        dialogInfo = PermissionDialogData(sceneTitle, result, icon)
    }


    /**
     * Sets both keys and then rebuilds. For example, scene 1 with CAMERA returns an AppPermission
     * with id 1, the add-device title, CAMERA, false and the add-device description. For a scene
     * with no case, it returns whatever record an earlier call left.
     */
    fun getSceneInfo(
        context: Context,
        scene: Int,
        permissionName: String
    ): AppPermission {
        this.scenario = scene
        this.permissionName = permissionName
        getContent(context)
        return sceneInfo
    }


    /**
     * Rebuilds for this permission and scene and returns the freshly built dialog model, which
     * also leaves sceneInfo and formattedHint updated for the same pair.
     */
    fun getDialogInfo(
        context: Context,
        scene: Int,
        permissionName: String
    ): PermissionDialogData {
        this.scenario = scene
        this.permissionName = permissionName
        getContent(context)
        return dialogInfo
    }


    /**
     * The scene stays as set by the last call, so this rebuild also rewrites sceneInfo,
     * formattedHint and dialogInfo for that older scene.
     */
    fun getPermissionTitle(context: Context, permissionName: String): String {
        this.permissionName = permissionName
        getContent(context)
        return permissionTitle
    }


    /**
     * This uses the last stored scene, like getPermissionTitle. The recorder name itself depends
     * only on the permission name.
     */
    fun getRecorderName(context: Context, permissionName: String): String {
        this.permissionName = permissionName
        getContent(context)
        return recorderName
    }

    /**
     * Sets both keys before the rebuild, so the hint names the record title for exactly this scene
     * when that scene has a case.
     */
    fun getFormattedHint(context: Context, scene: Int, permissionName: String): String {
        this.scenario = scene
        this.permissionName = permissionName
        getContent(context)
        return formattedHint
    }
}
