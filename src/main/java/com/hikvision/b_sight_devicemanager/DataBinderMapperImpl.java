/*
 * Turns a layout resource id plus its inflated root view into the matching generated binding
 * object for this module. A static SparseIntArray maps each known layout id to a small index.
 * getDataBinder switches on that index, checks the root view's tag against the string expected for
 * that layout, and constructs that case's binding class. Unknown ids give null and a missing or
 * wrong tag throws. collectDependencies lists five other mappers that cover layouts this class
 * does not map.
 */
package com.hikvision.b_sight_devicemanager;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.hikvision.b_sight_devicemanager.databinding.ButtonBarBinding;
import com.hikvision.b_sight_devicemanager.databinding.ButtonRowBindingImpl;
import com.hikvision.b_sight_devicemanager.databinding.DeviceDetailBindingImpl;
import com.hikvision.b_sight_devicemanager.databinding.DeviceEditBinding;
 import com.hikvision.b_sight_devicemanager.databinding.DeviceInfoHeaderBinding;
import com.hikvision.b_sight_devicemanager.databinding.DeviceItemBinding;
import com.hikvision.b_sight_devicemanager.databinding.DeviceListBinding;
 import com.hikvision.b_sight_devicemanager.databinding.DeviceSettingsBindingImpl;
import com.hikvision.b_sight_devicemanager.databinding.DialogInputNameBinding;
import com.hikvision.b_sight_devicemanager.databinding.DialogTwoTimeBinding;
//PENDING import com.hikvision.b_sight_devicemanager.databinding.FragmentObservationUpgradeBinding;
import com.hikvision.b_sight_devicemanager.databinding.FragmentQrScanBinding;
import com.hikvision.b_sight_devicemanager.databinding.FragmentSonarDetailBinding;
import com.hikvision.b_sight_devicemanager.databinding.FragmentWildCoverDeviceDetailBinding;
import com.hikvision.b_sight_devicemanager.databinding.FragmentWildCoverDeviceSettingBinding;
import com.hikvision.b_sight_devicemanager.databinding.FragmentWildCoverOfflineBinding;
import com.hikvision.b_sight_devicemanager.databinding.HomeBannerBindingImpl;
import com.hikvision.b_sight_devicemanager.databinding.HomePageBindingImpl;
import com.hikvision.b_sight_devicemanager.databinding.ImageItemBindingImpl;
import com.hikvision.b_sight_devicemanager.databinding.ItemDeviceBindingImpl;
import com.hikvision.b_sight_devicemanager.databinding.ItemImageBinding;
import com.hikvision.b_sight_devicemanager.databinding.ItemInfoBindingImpl;
//PENDING import com.hikvision.b_sight_devicemanager.databinding.ItemPreviewBinding;
import com.hikvision.b_sight_devicemanager.databinding.LayoutTrailCameraBinding;
import com.hikvision.b_sight_devicemanager.databinding.LinearItemBinding;
import com.hikvision.b_sight_devicemanager.databinding.ListItemBindingImpl;
import com.hikvision.b_sight_devicemanager.databinding.ListItemPlanBinding;
import com.hikvision.b_sight_devicemanager.databinding.ListPageBindingImpl;
 import com.hikvision.b_sight_devicemanager.databinding.ListRefreshBinding;
import com.hikvision.b_sight_devicemanager.databinding.MenuBindingImpl;
import com.hikvision.b_sight_devicemanager.databinding.PageIndicatorFooterBinding;
import com.hikvision.b_sight_devicemanager.databinding.SettingsFormBinding;
import com.hikvision.b_sight_devicemanager.databinding.SimpleInfoBinding;
import com.hikvision.b_sight_devicemanager.databinding.SingleImageBindingImpl;
import com.hikvision.b_sight_devicemanager.databinding.StatusBindingImpl;
import com.hikvision.b_sight_devicemanager.databinding.SwitchRowBindingImpl;
import com.hikvision.b_sight_devicemanager.databinding.DeviceDetailBinding3;
import com.hikvision.b_sight_devicemanager.databinding.UsbDevicePageBindingImpl;
 import com.hikvision.b_sight_devicemanager.databinding.UsbPanelBindingImpl;
import com.hikvision.b_sight_devicemanager.databinding.WarrantyDetailBinding;
import com.hikvision.b_sight_devicemanager.databinding.WebPageBindingImpl;
import com.hikvision.b_sight_devicemanager.databinding.WebPageDetailBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * The only shared state is the static layoutIds table. It is filled once at class load, before any
 * instance method can read it, so both getDataBinder overloads see the same complete map.
 */
public class DataBinderMapperImpl extends androidx.databinding.DataBinderMapper {

    // Maps layout resource ids to the local binding index used in getDataBinder.
    private static final SparseIntArray layoutIds = new SparseIntArray(41);

    static {
        // Each put pairs a layout resource id with the case number tested in getDataBinder, and
        // the two must stay in step. An index with no matching case falls out of the switch and
        // returns null. Example: fragment_qr_scan maps to 18, and case 18 builds
        // FragmentQrScanBinding.
        layoutIds.put(R.layout.dialog_app_update, 1);
        layoutIds.put(R.layout.dialog_config_list, 2);
        layoutIds.put(R.layout.dialog_config_time, 3);
//PENDING         layoutIds.put(R.layout.dialog_delete_device, 4);
        layoutIds.put(R.layout.dialog_input_name, 5);
        layoutIds.put(R.layout.dialog_two_time, 6);
         layoutIds.put(R.layout.dialog_wifi_list, 7);
        layoutIds.put(R.layout.dialog_wild_cover_update, 8);
        // Each value only needs to be unique and greater than 0, because 0 is what get returns for
        // an id that was never put.
        layoutIds.put(R.layout.fragment_cloud_sync, 9);
        layoutIds.put(R.layout.fragment_data_plan, 10);
        layoutIds.put(R.layout.fragment_device_manager, 11);
        layoutIds.put(R.layout.fragment_h5_banner, 12);
        layoutIds.put(R.layout.fragment_h5_offline_banner, 13);
        layoutIds.put(R.layout.fragment_login_temp, 14);
         layoutIds.put(R.layout.fragment_observation_device, 15);
        layoutIds.put(R.layout.fragment_observation_upgrade, 16);
        layoutIds.put(R.layout.fragment_observation_upgrading, 17);
        layoutIds.put(R.layout.fragment_qr_scan, 18);
         layoutIds.put(R.layout.fragment_quality_guarantee, 19);
        layoutIds.put(R.layout.fragment_sonar_detail, 20);
        layoutIds.put(R.layout.fragment_update_setting, 21);
        layoutIds.put(R.layout.fragment_uploading_status, 22);
        layoutIds.put(R.layout.fragment_usb_module_info, 23);
         layoutIds.put(R.layout.fragment_usb_module_upgrade, 24);
        layoutIds.put(R.layout.fragment_wifi_manager, 25);
        layoutIds.put(R.layout.fragment_wild_cover_device, 26);
        layoutIds.put(R.layout.fragment_wild_cover_device_detail, 27);
        layoutIds.put(R.layout.fragment_wild_cover_device_setting, 28);
        layoutIds.put(R.layout.fragment_wild_cover_offline, 29);
        // getDataBinder treats any value above 0 as a known layout, so the numbers need not be
        // contiguous.
        layoutIds.put(R.layout.layout_trail_camera, 30);
//PENDING         layoutIds.put(R.layout.layout_usb_guide, 31);
        layoutIds.put(R.layout.list_item_banner, 32);
        layoutIds.put(R.layout.list_item_device_manager, 33);
        layoutIds.put(R.layout.list_item_device_type, 34);
        layoutIds.put(R.layout.list_item_guide_pager, 35);
        layoutIds.put(R.layout.list_item_guide_text, 36);
        layoutIds.put(R.layout.list_item_menu_view, 37);
        layoutIds.put(R.layout.list_item_offline_banner, 38);
        layoutIds.put(R.layout.list_item_plan, 39);
        layoutIds.put(R.layout.list_item_series, 40);
        // The highest index is 41, which matches the initial capacity. SparseIntArray grows on its
        // own if more entries are added.
        layoutIds.put(R.layout.list_item_sync_device, 41);
    }

    /**
     * Lists the mappers of the libraries and modules this one builds on, so layouts absent from
     * layoutIds can be resolved by them. A new list is built on each call.
     */
    @Override
    public List<androidx.databinding.DataBinderMapper> collectDependencies() {
        // Capacity 5 fits the five mappers added below. Adding another only makes the list grow.
        ArrayList<androidx.databinding.DataBinderMapper> result = new ArrayList<androidx.databinding.DataBinderMapper>(5);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.dalsabex.viewer.DataBinderMapperImpl());
        // The viewercommon mapper owns no layouts itself. Its own three dependencies also appear
        // in this list.
        result.add(new com.dalsabex.viewercommon.DataBinderMapperImpl());
        result.add(new hik.common.sight.businesscommon.DataBinderMapperImpl());
        result.add(new hik.common.sight.uicommon.DataBinderMapperImpl());
        return result;
    }

    /**
     * Looks up the layout id, verifies the root view's tag, and builds the one binding class tied
     * to that layout. The result is null for ids this module does not map; otherwise the method
     * returns a new binding or throws.
     */
    @Override
    public ViewDataBinding getDataBinder(androidx.databinding.DataBindingComponent component, View view, int layoutId) {
        // SparseIntArray.get returns 0 for a key that was never put, which is why every real index
        // starts at 1.
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId > 0) {
            // The tag is read only for layouts in the table, so views belonging to other modules
            // are never required to carry one.
            final Object tag = view.getTag();
            // A missing tag on a known layout is an error rather than a null, so the caller cannot
            // mistake it for an unmapped id.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            // Each case accepts only the exact tag string for its own layout. equals runs on the
            // literal, so any other tag, including a non-String object, reaches the
            // IllegalArgumentException with the received tag in its message.
            switch (localizedLayoutId) {
                case 1: {
                    if ("layout/dialog_app_update_0".equals(tag)) {
                        // Example: inflating dialog_app_update gives index 1. A root tagged
                        // layout/dialog_app_update_0 yields a new ButtonBarBinding over that view
                        // and component; any other tag throws.
                        return new ButtonBarBinding(component, view);
                    }
                    // The message carries the received tag, which shows which layout the view was
                    // actually tagged with.
                    throw new IllegalArgumentException("The tag for dialog_app_update is invalid. Received: " + tag);
                }
                case 2: {
                    if ("layout/dialog_config_list_0".equals(tag)) {
                        // Index 2: a correctly tagged dialog_config_list root becomes a
                        // DeviceListBinding.
                        return new DeviceListBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_config_list is invalid. Received: " + tag);
                }
                case 3: {
                    if ("layout/dialog_config_time_0".equals(tag)) {
                        // Index 3: dialog_config_time is bound with ListItemBindingImpl.
                        return new ListItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_config_time is invalid. Received: " + tag);
                }
                case 4: {
                    if ("layout/dialog_delete_device_0".equals(tag)) {
                        return new SimpleInfoBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_delete_device is invalid. Received: " + tag);
                }
                case 5: {
                    if ("layout/dialog_input_name_0".equals(tag)) {
                        // Index 5: dialog_input_name gets a DialogInputNameBinding.
                        return new DialogInputNameBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_input_name is invalid. Received: " + tag);
                }
                case 6: {
                    if ("layout/dialog_two_time_0".equals(tag)) {
                        // Index 6: dialog_two_time gets a DialogTwoTimeBinding.
                        return new DialogTwoTimeBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_two_time is invalid. Received: " + tag);
                }
                case 7: {
                    if ("layout/dialog_wifi_list_0".equals(tag)) {
                         // Index 7: dialog_wifi_list is bound with ListRefreshBinding.
                         return new ListRefreshBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_wifi_list is invalid. Received: " + tag);
                }
                case 8: {
                    if ("layout/dialog_wild_cover_update_0".equals(tag)) {
                        // Index 8: dialog_wild_cover_update is bound with ButtonRowBindingImpl.
                        return new ButtonRowBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for dialog_wild_cover_update is invalid. Received: " + tag);
                }
                case 9: {
                    if ("layout/fragment_cloud_sync_0".equals(tag)) {
                        // Index 9: fragment_cloud_sync is bound with HomeBannerBindingImpl.
                        return new HomeBannerBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_cloud_sync is invalid. Received: " + tag);
                }
                case 10: {
                    if ("layout/fragment_data_plan_0".equals(tag)) {
                        // Index 10: fragment_data_plan is bound with ListPageBindingImpl.
                        return new ListPageBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_data_plan is invalid. Received: " + tag);
                }
                case 11: {
                    if ("layout/fragment_device_manager_0".equals(tag)) {
                        // Index 11: fragment_device_manager is bound with HomePageBindingImpl.
                        return new HomePageBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_device_manager is invalid. Received: " + tag);
                }
                case 12: {
                    if ("layout/fragment_h5_banner_0".equals(tag)) {
                        // Index 12: fragment_h5_banner is bound with WebPageBindingImpl.
                        return new WebPageBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_h5_banner is invalid. Received: " + tag);
                }
                case 13: {
                    if ("layout/fragment_h5_offline_banner_0".equals(tag)) {
                        // Index 13: fragment_h5_offline_banner is bound with WebPageDetailBinding.
                        return new WebPageDetailBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_h5_offline_banner is invalid. Received: " + tag);
                }
                case 14: {
                    if ("layout/fragment_login_temp_0".equals(tag)) {
                        // Index 14: fragment_login_temp is bound with DeviceEditBinding.
                        return new DeviceEditBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_login_temp is invalid. Received: " + tag);
                }
                case 15: {
                    if ("layout/fragment_observation_device_0".equals(tag)) {
                         // Index 15: fragment_observation_device is bound with
                         // DeviceSettingsBindingImpl.
                         return new DeviceSettingsBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_observation_device is invalid. Received: " + tag);
                }
                case 16: {
                    if ("layout/fragment_observation_upgrade_0".equals(tag)) {
                        // Index 16: fragment_observation_upgrade is bound with
                        // DeviceDetailBinding3.
                        return new DeviceDetailBinding3(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_observation_upgrade is invalid. Received: " + tag);
                }
                case 17: {
                    if ("layout/fragment_observation_upgrading_0".equals(tag)) {
                        // Index 17: fragment_observation_upgrading is bound with
                        // PageIndicatorFooterBinding.
                        return new PageIndicatorFooterBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_observation_upgrading is invalid. Received: " + tag);
                }
                case 18: {
                    if ("layout/fragment_qr_scan_0".equals(tag)) {
                        // Index 18: fragment_qr_scan gets FragmentQrScanBinding. This is the pair
                        // traced in the static table above.
                        return new FragmentQrScanBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_qr_scan is invalid. Received: " + tag);
                }
                case 19: {
                    if ("layout/fragment_quality_guarantee_0".equals(tag)) {
                         // Index 19: fragment_quality_guarantee is bound with
                         // DeviceInfoHeaderBinding.
                         return new DeviceInfoHeaderBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_quality_guarantee is invalid. Received: " + tag);
                }
                case 20: {
                    if ("layout/fragment_sonar_detail_0".equals(tag)) {
                        // Index 20: fragment_sonar_detail gets FragmentSonarDetailBinding.
                        return new FragmentSonarDetailBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_sonar_detail is invalid. Received: " + tag);
                }
                case 21: {
                    if ("layout/fragment_update_setting_0".equals(tag)) {
                        // Index 21: fragment_update_setting is bound with SwitchRowBindingImpl.
                        return new SwitchRowBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_update_setting is invalid. Received: " + tag);
                }
                case 22: {
                    if ("layout/fragment_uploading_status_0".equals(tag)) {
                        // Index 22: fragment_uploading_status is bound with ItemInfoBindingImpl.
                        return new ItemInfoBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_uploading_status is invalid. Received: " + tag);
                }
                case 23: {
                    if ("layout/fragment_usb_module_info_0".equals(tag)) {
                        // Index 23: fragment_usb_module_info is bound with
                        // UsbDevicePageBindingImpl.
                        return new UsbDevicePageBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_usb_module_info is invalid. Received: " + tag);
                }
                case 24: {
                    if ("layout/fragment_usb_module_upgrade_0".equals(tag)) {
                         // Index 24: fragment_usb_module_upgrade is bound with
                         // UsbPanelBindingImpl.
                         return new UsbPanelBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_usb_module_upgrade is invalid. Received: " + tag);
                }
                case 25: {
                    if ("layout/fragment_wifi_manager_0".equals(tag)) {
                        // Index 25: fragment_wifi_manager is bound with SettingsFormBinding.
                        return new SettingsFormBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_wifi_manager is invalid. Received: " + tag);
                }
                case 26: {
                    if ("layout/fragment_wild_cover_device_0".equals(tag)) {
                        // Index 26: fragment_wild_cover_device is bound with
                        // DeviceDetailBindingImpl.
                        return new DeviceDetailBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_wild_cover_device is invalid. Received: " + tag);
                }
                case 27: {
                    if ("layout/fragment_wild_cover_device_detail_0".equals(tag)) {
                        // Index 27: fragment_wild_cover_device_detail gets
                        // FragmentWildCoverDeviceDetailBinding.
                        return new FragmentWildCoverDeviceDetailBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_wild_cover_device_detail is invalid. Received: " + tag);
                }
                case 28: {
                    if ("layout/fragment_wild_cover_device_setting_0".equals(tag)) {
                        // Index 28: fragment_wild_cover_device_setting gets
                        // FragmentWildCoverDeviceSettingBinding.
                        return new FragmentWildCoverDeviceSettingBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_wild_cover_device_setting is invalid. Received: " + tag);
                }
                case 29: {
                    if ("layout/fragment_wild_cover_offline_0".equals(tag)) {
                        // Index 29: fragment_wild_cover_offline gets
                        // FragmentWildCoverOfflineBinding.
                        return new FragmentWildCoverOfflineBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_wild_cover_offline is invalid. Received: " + tag);
                }
                case 30: {
                    if ("layout/layout_trail_camera_0".equals(tag)) {
                        // Index 30: layout_trail_camera gets LayoutTrailCameraBinding.
                        return new LayoutTrailCameraBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_trail_camera is invalid. Received: " + tag);
                }
                case 31: {
                    if ("layout/layout_usb_guide_0".equals(tag)) {
//PENDING                         return new ItemPreviewBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_usb_guide is invalid. Received: " + tag);
                }
                case 32: {
                    if ("layout/list_item_banner_0".equals(tag)) {
                        // Index 32: list_item_banner is bound with ItemImageBinding.
                        return new ItemImageBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for list_item_banner is invalid. Received: " + tag);
                }
                case 33: {
                    if ("layout/list_item_device_manager_0".equals(tag)) {
                        // Index 33: list_item_device_manager is bound with MenuBindingImpl.
                        return new MenuBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for list_item_device_manager is invalid. Received: " + tag);
                }
                case 34: {
                    if ("layout/list_item_device_type_0".equals(tag)) {
                        // Index 34: list_item_device_type is bound with ItemDeviceBindingImpl.
                        return new ItemDeviceBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for list_item_device_type is invalid. Received: " + tag);
                }
                case 35: {
                    if ("layout/list_item_guide_pager_0".equals(tag)) {
                        // Index 35: list_item_guide_pager is bound with ImageItemBindingImpl.
                        return new ImageItemBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for list_item_guide_pager is invalid. Received: " + tag);
                }
                case 36: {
                    if ("layout/list_item_guide_text_0".equals(tag)) {
                        // Index 36: list_item_guide_text is bound with StatusBindingImpl.
                        return new StatusBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for list_item_guide_text is invalid. Received: " + tag);
                }
                case 37: {
                    if ("layout/list_item_menu_view_0".equals(tag)) {
                        // Index 37: list_item_menu_view is bound with LinearItemBinding.
                        return new LinearItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for list_item_menu_view is invalid. Received: " + tag);
                }
                case 38: {
                    if ("layout/list_item_offline_banner_0".equals(tag)) {
                        // Index 38: list_item_offline_banner is bound with SingleImageBindingImpl.
                        return new SingleImageBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for list_item_offline_banner is invalid. Received: " + tag);
                }
                case 39: {
                    if ("layout/list_item_plan_0".equals(tag)) {
                        // Index 39: list_item_plan gets ListItemPlanBinding.
                        return new ListItemPlanBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for list_item_plan is invalid. Received: " + tag);
                }
                case 40: {
                    if ("layout/list_item_series_0".equals(tag)) {
                        // Index 40: list_item_series is bound with DeviceItemBinding.
                        return new DeviceItemBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for list_item_series is invalid. Received: " + tag);
                }
                case 41: {
                    if ("layout/list_item_sync_device_0".equals(tag)) {
                        // Index 41, the last in the table: list_item_sync_device is bound with
                        // WarrantyDetailBinding.
                        return new WarrantyDetailBinding(component, view);
                    }
                    throw new IllegalArgumentException("The tag for list_item_sync_device is invalid. Received: " + tag);
                }
            }
        }
        // Reached only when get returned 0, since every index in the table has a case that returns
        // or throws. A null tells the caller that this mapper does not map the layout.
        return null;
    }

    /**
     * Multi-root overload. No layout here is built from several roots, so after the same guard and
     * tag check it returns null.
     */
    @Override
    public ViewDataBinding getDataBinder(androidx.databinding.DataBindingComponent component, View[] views, int layoutId) {
        // Guards the views[0] read below against a null or empty array.
        if (views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId > 0) {
            // Only the first root's tag is checked, and only for ids present in layoutIds. A
            // tagged first view still gets null.
            final Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }
}
