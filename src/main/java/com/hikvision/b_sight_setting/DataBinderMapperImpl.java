/*
 * Resolves a layout resource id plus its inflated root view to the binding class for that layout
 * in the setting module. A static table turns each R.layout id into a small constant.
 * getDataBinder switches on that constant, checks the root's tag against the expected layout
 * marker and constructs the matching binding, throwing when the tag is missing or different. Ids
 * absent from the table yield null, and collectDependencies lists six further mappers from other
 * packages. The overload taking several root views only validates the first tag and returns null.
 */
package com.hikvision.b_sight_setting;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.hikvision.b_sight_setting.binding.DetailBinding;
import com.hikvision.b_sight_setting.binding.DetailBinding2;
import com.hikvision.b_sight_setting.binding.DevicePlanBinding;
import com.hikvision.b_sight_setting.binding.ItemDevicePlanBindingImpl;
import com.hikvision.b_sight_setting.binding.FragmentAppealTipBindingImpl;
import com.hikvision.b_sight_setting.binding.FragmentPermissionDetailBindingImpl;
import com.hikvision.b_sight_setting.binding.FragmentMainBinding;
import com.hikvision.b_sight_setting.binding.FrameDetailBinding;
import com.hikvision.b_sight_setting.binding.FragmentSerialnumTipBindingImpl;
import com.hikvision.b_sight_setting.binding.HeaderPanelBindingImpl;
import com.hikvision.b_sight_setting.binding.IconPanelBinding;
import com.hikvision.b_sight_setting.binding.ImageTextBinding3;
import com.hikvision.b_sight_setting.binding.ImageTextWebBindingImpl;
import com.hikvision.b_sight_setting.binding.ImageWebFooterBindingImpl;
import com.hikvision.b_sight_setting.binding.ImageWebTextBindingImpl;
import com.hikvision.b_sight_setting.binding.ItemDeviceDetailBinding;
import com.hikvision.b_sight_setting.binding.ItemPanelBindingImpl;
import com.hikvision.b_sight_setting.binding.ItemPreviewBinding;
import com.hikvision.b_sight_setting.binding.FragmentAboutBindingImpl;
import com.hikvision.b_sight_setting.binding.ItemTitlesBinding;
import com.hikvision.b_sight_setting.binding.ListContentBinding;
import com.hikvision.b_sight_setting.binding.ModelBindingImpl;
import com.hikvision.b_sight_setting.binding.PageHeaderBinding;
import com.hikvision.b_sight_setting.binding.PageWithHeaderBinding;
import com.hikvision.b_sight_setting.binding.FragmentPrivacyListBindingImpl;
import com.hikvision.b_sight_setting.binding.PhotoHeaderBinding;
import com.hikvision.b_sight_setting.binding.RefreshListBinding3;
import com.hikvision.b_sight_setting.binding.RefreshListBindingImpl;
import com.hikvision.b_sight_setting.binding.FragmentRegisterProductionBindingImpl;
import com.hikvision.b_sight_setting.binding.SettingBindingImpl;
import com.hikvision.b_sight_setting.binding.SettingsFragmentBinding;
import com.hikvision.b_sight_setting.binding.FragmentAppealBindingImpl;
import com.hikvision.b_sight_setting.binding.ScrollSettingsBinding;
import com.hikvision.b_sight_setting.binding.FragmentOpenSourceBindingImpl;
import com.hikvision.b_sight_setting.binding.SettingItemBindingImpl;
import com.hikvision.b_sight_setting.binding.SettingsListBindingImpl;
import com.hikvision.b_sight_setting.binding.SwipeWebSettingBinding;
import com.hikvision.b_sight_setting.binding.DialogPermissionDetailBindingImpl;
import com.hikvision.b_sight_setting.binding.DialogPictureBindingImpl;
import com.hikvision.b_sight_setting.binding.TitleBarBindingImpl;
import com.hikvision.b_sight_setting.binding.FragmentAppealRequestDetailBindingImpl;
import com.hikvision.b_sight_setting.binding.VisibilityItemBinding;
import com.hikvision.b_sight_setting.binding.WebBinding;
import com.hikvision.b_sight_setting.binding.WebInfoBinding;
import com.hikvision.b_sight_setting.binding.WebSettingBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Constants run from 1 to 45 in alphabetical layout order. 0 is never used because
   * SparseIntArray.get returns 0 for an absent key, which getDataBinder reads as a layout this
   * mapper does not know.
   */
  private static final int LAYOUT_ACTIVITYONLINESUPPORT = 1;
  private static final int LAYOUT_DIALOGCALL = 2;
  private static final int LAYOUT_DIALOGPERMISSIONDETAIL = 3;
  private static final int LAYOUT_DIALOGPICTURE = 4;
  private static final int LAYOUT_FRAGMENTABOUT = 5;
  private static final int LAYOUT_FRAGMENTAPPEAL = 6;
  private static final int LAYOUT_FRAGMENTAPPEALDETAIL = 7;
  private static final int LAYOUT_FRAGMENTAPPEALREQUEST = 8;
  private static final int LAYOUT_FRAGMENTAPPEALREQUESTDETAIL = 9;
  /**
   * Value 10, the appeal tip layout, is the only one whose case builds a
   * FragmentAppealTipBindingImpl; the class comes from this module's binding package.
   */
  private static final int LAYOUT_FRAGMENTAPPEALTIP = 10;
  private static final int LAYOUT_FRAGMENTFEEDBACK = 11;
  private static final int LAYOUT_FRAGMENTFEEDBACKCN = 12;
  private static final int LAYOUT_FRAGMENTFORUM = 13;
  private static final int LAYOUT_FRAGMENTGENERAL = 14;
  private static final int LAYOUT_FRAGMENTHISTORYPRIVACY = 15;
  private static final int LAYOUT_FRAGMENTIMAGESPECIFICATIONS = 16;
  private static final int LAYOUT_FRAGMENTLANGUAGE = 17;
  private static final int LAYOUT_FRAGMENTONLINESUPPORT = 18;
  private static final int LAYOUT_FRAGMENTOPENSOURCE = 19;
  private static final int LAYOUT_FRAGMENTPERMISSIONDETAIL = 20;
  private static final int LAYOUT_FRAGMENTPERMISSIONDETAILRECORD = 21;
  private static final int LAYOUT_FRAGMENTPERSONALINFORMATION = 22;
  private static final int LAYOUT_FRAGMENTPICTUREREVIEW = 23;
  private static final int LAYOUT_FRAGMENTPRIVACY = 24;
  private static final int LAYOUT_FRAGMENTPRIVACYLIST = 25;
  private static final int LAYOUT_FRAGMENTRECORDDETAIL = 26;
  private static final int LAYOUT_FRAGMENTREGISTERMANAGER = 27;
  private static final int LAYOUT_FRAGMENTREGISTERPRODUCTION = 28;
  private static final int LAYOUT_FRAGMENTREGISTERRESULT = 29;
  private static final int LAYOUT_FRAGMENTREMOTEDEVICEDETAIL = 30;
  private static final int LAYOUT_FRAGMENTSERIALNUMTIP = 31;
  private static final int LAYOUT_FRAGMENTSETTING = 32;
  private static final int LAYOUT_FRAGMENTSOFTWAREALLOWED = 33;
  private static final int LAYOUT_FRAGMENTSYSTEMRIGHTSMANAGER = 34;
  private static final int LAYOUT_FRAGMENTTHIRDPARTYSHARE = 35;
  private static final int LAYOUT_FRAGMENTUSERMANUAL = 36;
  private static final int LAYOUT_FRAGMENTVERTIFYRECORD = 37;
  private static final int LAYOUT_ITEMDEVICEPLAN = 38;
  private static final int LAYOUT_LISTITEMDEVICE = 39;
  private static final int LAYOUT_LISTITEMLANGUAGE = 40;
  private static final int LAYOUT_LISTITEMPERMISSIONRECORD = 41;
  private static final int LAYOUT_LISTITEMREASON = 42;
  private static final int LAYOUT_LISTITEMRECORDDETAIL = 43;
  private static final int LAYOUT_LISTITEMREGISTERMANAGEMENT = 44;
  /**
   * 45 is also the table capacity and the number of switch cases. A new layout needs constant 46,
   * a put entry and a case, or it stays unknown.
   */
  private static final int LAYOUT_LISTITEMVERIFY = 45;

  /**
   * Sized for the 45 entries below, so the static puts fill it without growing its arrays.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(45);

  static {
    // Keys are resource ids from R.layout. A repeated key would overwrite the earlier entry and
    // leave its case unreachable.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.hikvision.b_sight_setting.R.layout.activity_online_support, LAYOUT_ACTIVITYONLINESUPPORT);
    // Each put pairs one R.layout id with the constant of the same name. Order of the puts does
    // not matter, but a layout missing here is unknown to getDataBinder even if it has a case.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.hikvision.b_sight_setting.R.layout.dialog_call, LAYOUT_DIALOGCALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.hikvision.b_sight_setting.R.layout.dialog_permission_detail, LAYOUT_DIALOGPERMISSIONDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.hikvision.b_sight_setting.R.layout.dialog_picture, LAYOUT_DIALOGPICTURE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.hikvision.b_sight_setting.R.layout.fragment_about, LAYOUT_FRAGMENTABOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.hikvision.b_sight_setting.R.layout.fragment_appeal, LAYOUT_FRAGMENTAPPEAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.hikvision.b_sight_setting.R.layout.fragment_appeal_detail, LAYOUT_FRAGMENTAPPEALDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.hikvision.b_sight_setting.R.layout.fragment_appeal_request, LAYOUT_FRAGMENTAPPEALREQUEST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.hikvision.b_sight_setting.R.layout.fragment_appeal_request_detail, LAYOUT_FRAGMENTAPPEALREQUESTDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.hikvision.b_sight_setting.R.layout.fragment_appeal_tip, LAYOUT_FRAGMENTAPPEALTIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.hikvision.b_sight_setting.R.layout.fragment_feedback, LAYOUT_FRAGMENTFEEDBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.hikvision.b_sight_setting.R.layout.fragment_feedback_cn, LAYOUT_FRAGMENTFEEDBACKCN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.hikvision.b_sight_setting.R.layout.fragment_forum, LAYOUT_FRAGMENTFORUM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.hikvision.b_sight_setting.R.layout.fragment_general, LAYOUT_FRAGMENTGENERAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.hikvision.b_sight_setting.R.layout.fragment_history_privacy, LAYOUT_FRAGMENTHISTORYPRIVACY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.hikvision.b_sight_setting.R.layout.fragment_image_specifications, LAYOUT_FRAGMENTIMAGESPECIFICATIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.hikvision.b_sight_setting.R.layout.fragment_language, LAYOUT_FRAGMENTLANGUAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.hikvision.b_sight_setting.R.layout.fragment_online_support, LAYOUT_FRAGMENTONLINESUPPORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.hikvision.b_sight_setting.R.layout.fragment_open_source, LAYOUT_FRAGMENTOPENSOURCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.hikvision.b_sight_setting.R.layout.fragment_permission_detail, LAYOUT_FRAGMENTPERMISSIONDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.hikvision.b_sight_setting.R.layout.fragment_permission_detail_record, LAYOUT_FRAGMENTPERMISSIONDETAILRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.hikvision.b_sight_setting.R.layout.fragment_personal_information, LAYOUT_FRAGMENTPERSONALINFORMATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.hikvision.b_sight_setting.R.layout.fragment_picture_review, LAYOUT_FRAGMENTPICTUREREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.hikvision.b_sight_setting.R.layout.fragment_privacy, LAYOUT_FRAGMENTPRIVACY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.hikvision.b_sight_setting.R.layout.fragment_privacy_list, LAYOUT_FRAGMENTPRIVACYLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.hikvision.b_sight_setting.R.layout.fragment_record_detail, LAYOUT_FRAGMENTRECORDDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.hikvision.b_sight_setting.R.layout.fragment_register_manager, LAYOUT_FRAGMENTREGISTERMANAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.hikvision.b_sight_setting.R.layout.fragment_register_production, LAYOUT_FRAGMENTREGISTERPRODUCTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.hikvision.b_sight_setting.R.layout.fragment_register_result, LAYOUT_FRAGMENTREGISTERRESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.hikvision.b_sight_setting.R.layout.fragment_remote_device_detail, LAYOUT_FRAGMENTREMOTEDEVICEDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.hikvision.b_sight_setting.R.layout.fragment_serialnum_tip, LAYOUT_FRAGMENTSERIALNUMTIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.hikvision.b_sight_setting.R.layout.fragment_setting, LAYOUT_FRAGMENTSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.hikvision.b_sight_setting.R.layout.fragment_software_allowed, LAYOUT_FRAGMENTSOFTWAREALLOWED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.hikvision.b_sight_setting.R.layout.fragment_system_rights_manager, LAYOUT_FRAGMENTSYSTEMRIGHTSMANAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.hikvision.b_sight_setting.R.layout.fragment_third_party_share, LAYOUT_FRAGMENTTHIRDPARTYSHARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.hikvision.b_sight_setting.R.layout.fragment_user_manual, LAYOUT_FRAGMENTUSERMANUAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.hikvision.b_sight_setting.R.layout.fragment_vertify_record, LAYOUT_FRAGMENTVERTIFYRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.hikvision.b_sight_setting.R.layout.item_device_plan, LAYOUT_ITEMDEVICEPLAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.hikvision.b_sight_setting.R.layout.list_item_device, LAYOUT_LISTITEMDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.hikvision.b_sight_setting.R.layout.list_item_language, LAYOUT_LISTITEMLANGUAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.hikvision.b_sight_setting.R.layout.list_item_permission_record, LAYOUT_LISTITEMPERMISSIONRECORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.hikvision.b_sight_setting.R.layout.list_item_reason, LAYOUT_LISTITEMREASON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.hikvision.b_sight_setting.R.layout.list_item_record_detail, LAYOUT_LISTITEMRECORDDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.hikvision.b_sight_setting.R.layout.list_item_register_management, LAYOUT_LISTITEMREGISTERMANAGEMENT);
    // Last of the 45 puts; list_item_verify resolves to 45, the highest constant and the last case
    // in the switch.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.hikvision.b_sight_setting.R.layout.list_item_verify, LAYOUT_LISTITEMVERIFY);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 6 matches the six mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(6);
    // New instances are created on every call, and the list is returned in this insertion order.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.dalsabex.viewercommon.DataBinderMapperImpl());
    result.add(new com.hikvision.b_sight_devicemanager.DataBinderMapperImpl());
    result.add(new com.hikvision.payment.DataBinderMapperImpl());
    result.add(new hik.common.sight.businesscommon.DataBinderMapperImpl());
    result.add(new hik.common.sight.uicommon.DataBinderMapperImpl());
    // A fresh list each call, so a caller changing it does not affect later calls.
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
    // Example: R.layout.dialog_call gives 2, while an id not put into the table gives 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Only ids from the table pass. Any other id goes to the final null, which tells the caller
    // this mapper has no binding for it.
    if(localizedLayoutId > 0) {
      // The tag is read only after the id is known, so views of unknown layouts are never required
      // to carry one.
      final Object tag = view.getTag();
      if(tag == null) {
        // A known layout whose root has no tag fails here, before any case runs.
        throw new RuntimeException("view must have a tag");
      }
      // Every constant from 1 to 45 has a case, and each case either returns a binding or throws.
      // No known layout reaches the final null.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYONLINESUPPORT: {
          // The tag must equal the string exactly. For example, a root tagged
          // "layout/activity_online_support_1" does not match and reaches the throw below.
          if ("layout/activity_online_support_0".equals(tag)) {
            // WebBinding is created with new, so it must be a concrete class despite lacking the
            // Impl suffix. The same holds for every class constructed in these cases.
            return new WebBinding(bindingComponent, view);
          }
          // The message includes the received tag, so a log shows which marker the root actually
          // carried.
          throw new IllegalArgumentException("The tag for activity_online_support is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCALL: {
          if ("layout/dialog_call_0".equals(tag)) {
            // dialog_call builds ModelBindingImpl. Class names here need not follow layout names,
            // so find a layout's class from its case, not from its name.
            return new ModelBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_call is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPERMISSIONDETAIL: {
          if ("layout/dialog_permission_detail_0".equals(tag)) {
            return new DialogPermissionDetailBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_permission_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPICTURE: {
          if ("layout/dialog_picture_0".equals(tag)) {
            return new DialogPictureBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_picture is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTABOUT: {
          if ("layout/fragment_about_0".equals(tag)) {
            return new FragmentAboutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_about is invalid. Received: " + tag);
        }
        // R.layout.fragment_appeal maps to 6 and lands here. A root tagged
        // "layout/fragment_appeal_0" yields FragmentAppealBindingImpl, and any other tag throws.
        case  LAYOUT_FRAGMENTAPPEAL: {
          if ("layout/fragment_appeal_0".equals(tag)) {
            return new FragmentAppealBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_appeal is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTAPPEALDETAIL: {
          if ("layout/fragment_appeal_detail_0".equals(tag)) {
            // fragment_appeal_detail (7) builds SettingBindingImpl, a different class from
            // FragmentAppealBindingImpl used for fragment_appeal (6).
            return new SettingBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_appeal_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTAPPEALREQUEST: {
          if ("layout/fragment_appeal_request_0".equals(tag)) {
            // fragment_appeal_request builds RefreshListBinding3, while fragment_vertify_record
            // (37) builds RefreshListBindingImpl. These are two distinct classes, so a view change
            // in one layout affects only its own class.
            return new RefreshListBinding3(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_appeal_request is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTAPPEALREQUESTDETAIL: {
          if ("layout/fragment_appeal_request_detail_0".equals(tag)) {
            return new FragmentAppealRequestDetailBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_appeal_request_detail is invalid. Received: " + tag);
        }
        // The appeal tip layout builds FragmentAppealTipBindingImpl, not a class named after the layout.
        case  LAYOUT_FRAGMENTAPPEALTIP: {
          if ("layout/fragment_appeal_tip_0".equals(tag)) {
            return new FragmentAppealTipBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_appeal_tip is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFEEDBACK: {
          if ("layout/fragment_feedback_0".equals(tag)) {
            // The two feedback layouts get separate classes: fragment_feedback (11) builds
            // FrameDetailBinding and fragment_feedback_cn (12) builds WebSettingBinding.
            return new FrameDetailBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_feedback is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFEEDBACKCN: {
          if ("layout/fragment_feedback_cn_0".equals(tag)) {
            return new WebSettingBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_feedback_cn is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFORUM: {
          if ("layout/fragment_forum_0".equals(tag)) {
            // fragment_forum (13) builds SwipeWebSettingBinding, which is not the
            // WebSettingBinding used for fragment_feedback_cn one case earlier.
            return new SwipeWebSettingBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_forum is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTGENERAL: {
          if ("layout/fragment_general_0".equals(tag)) {
            // fragment_general maps to 14 and builds SettingsListBindingImpl. Its tag must be
            // "layout/fragment_general_0", or the throw below runs with the received tag.
            return new SettingsListBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_general is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHISTORYPRIVACY: {
          if ("layout/fragment_history_privacy_0".equals(tag)) {
            return new ItemPanelBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_history_privacy is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTIMAGESPECIFICATIONS: {
          if ("layout/fragment_image_specifications_0".equals(tag)) {
            return new HeaderPanelBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_image_specifications is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLANGUAGE: {
          if ("layout/fragment_language_0".equals(tag)) {
            // fragment_language (17) builds ListContentBinding, while list_item_language (40)
            // builds SettingItemBindingImpl; each layout keeps its own class.
            return new ListContentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_language is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTONLINESUPPORT: {
          if ("layout/fragment_online_support_0".equals(tag)) {
            return new ItemPreviewBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_online_support is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTOPENSOURCE: {
          if ("layout/fragment_open_source_0".equals(tag)) {
            return new FragmentOpenSourceBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_open_source is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPERMISSIONDETAIL: {
          if ("layout/fragment_permission_detail_0".equals(tag)) {
            // fragment_permission_detail (20) builds FragmentPermissionDetailBindingImpl, while
            // dialog_permission_detail (3) builds DialogPermissionDetailBindingImpl, a separate
            // class.
            return new FragmentPermissionDetailBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_permission_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPERMISSIONDETAILRECORD: {
          if ("layout/fragment_permission_detail_record_0".equals(tag)) {
            // fragment_permission_detail_record (21) builds PageWithHeaderBinding, and
            // fragment_remote_device_detail (30) builds the differently named PageHeaderBinding.
            return new PageWithHeaderBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_permission_detail_record is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPERSONALINFORMATION: {
          if ("layout/fragment_personal_information_0".equals(tag)) {
            return new WebInfoBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_personal_information is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPICTUREREVIEW: {
          if ("layout/fragment_picture_review_0".equals(tag)) {
            return new PhotoHeaderBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_picture_review is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPRIVACY: {
          if ("layout/fragment_privacy_0".equals(tag)) {
            return new ImageWebFooterBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_privacy is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPRIVACYLIST: {
          if ("layout/fragment_privacy_list_0".equals(tag)) {
            return new FragmentPrivacyListBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_privacy_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRECORDDETAIL: {
          if ("layout/fragment_record_detail_0".equals(tag)) {
            // fragment_record_detail (26) builds DevicePlanBinding, while item_device_plan (38)
            // builds ItemDevicePlanBindingImpl. Keep the two apart when editing either layout.
            return new DevicePlanBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_record_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREGISTERMANAGER: {
          if ("layout/fragment_register_manager_0".equals(tag)) {
            return new FragmentMainBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_register_manager is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREGISTERPRODUCTION: {
          if ("layout/fragment_register_production_0".equals(tag)) {
            return new FragmentRegisterProductionBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_register_production is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREGISTERRESULT: {
          if ("layout/fragment_register_result_0".equals(tag)) {
            // fragment_register_result (29) builds SettingsFragmentBinding, and
            // fragment_register_manager (27) builds FragmentMainBinding.
            return new SettingsFragmentBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_register_result is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREMOTEDEVICEDETAIL: {
          if ("layout/fragment_remote_device_detail_0".equals(tag)) {
            return new PageHeaderBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_remote_device_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSERIALNUMTIP: {
          if ("layout/fragment_serialnum_tip_0".equals(tag)) {
            return new FragmentSerialnumTipBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_serialnum_tip is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSETTING: {
          if ("layout/fragment_setting_0".equals(tag)) {
            // fragment_setting (32) builds ScrollSettingsBinding. A mismatched tag here reports
            // "fragment_setting" in the message, not the class name.
            return new ScrollSettingsBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSOFTWAREALLOWED: {
          if ("layout/fragment_software_allowed_0".equals(tag)) {
            return new ImageTextBinding3(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_software_allowed is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSYSTEMRIGHTSMANAGER: {
          if ("layout/fragment_system_rights_manager_0".equals(tag)) {
            // fragment_system_rights_manager (34) builds DetailBinding, while list_item_verify
            // (45) builds DetailBinding2, a separate class.
            return new DetailBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_system_rights_manager is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTHIRDPARTYSHARE: {
          if ("layout/fragment_third_party_share_0".equals(tag)) {
            return new ImageWebTextBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_third_party_share is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTUSERMANUAL: {
          if ("layout/fragment_user_manual_0".equals(tag)) {
            // fragment_user_manual (36) builds ImageTextWebBindingImpl, and
            // fragment_third_party_share (35) builds ImageWebTextBindingImpl; the names differ
            // only in word order.
            return new ImageTextWebBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_user_manual is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVERTIFYRECORD: {
          if ("layout/fragment_vertify_record_0".equals(tag)) {
            return new RefreshListBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_vertify_record is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDEVICEPLAN: {
          if ("layout/item_device_plan_0".equals(tag)) {
            return new ItemDevicePlanBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_device_plan is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMDEVICE: {
          if ("layout/list_item_device_0".equals(tag)) {
            // list_item_device maps to 39 and builds ItemDeviceDetailBinding.
            return new ItemDeviceDetailBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_item_device is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMLANGUAGE: {
          if ("layout/list_item_language_0".equals(tag)) {
            return new SettingItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_item_language is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMPERMISSIONRECORD: {
          if ("layout/list_item_permission_record_0".equals(tag)) {
            return new TitleBarBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_item_permission_record is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMREASON: {
          if ("layout/list_item_reason_0".equals(tag)) {
            // list_item_reason (42) builds VisibilityItemBinding, and list_item_record_detail (43)
            // builds ItemTitlesBinding.
            return new VisibilityItemBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_item_reason is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMRECORDDETAIL: {
          if ("layout/list_item_record_detail_0".equals(tag)) {
            return new ItemTitlesBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_item_record_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMREGISTERMANAGEMENT: {
          if ("layout/list_item_register_management_0".equals(tag)) {
            return new IconPanelBinding(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_item_register_management is invalid. Received: " + tag);
        }
        case  LAYOUT_LISTITEMVERIFY: {
          if ("layout/list_item_verify_0".equals(tag)) {
            // Last case, value 45. A root tagged "layout/list_item_verify_0" yields
            // DetailBinding2, and any other tag throws.
            return new DetailBinding2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for list_item_verify is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the lookup gave 0, meaning the layout id is not in this module's table.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // With no root views there is nothing to inspect, so null is returned before the lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first root's tag is checked; the rest of the array is not read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // No layout in this table is built from several roots. Even a known layout with a tagged first
    // view gets null, while an untagged one has already thrown.
    return null;
  }
}
