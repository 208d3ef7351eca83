/*
 * Resolves Android layout resources to generated data binding classes for 34 layouts in this
 * module. A static initializer fills two lookup tables once at class load: layoutIdMap turns a
 * layout id into a case number from 1 to 34, and tagLayoutIdMap turns a root view's tag string
 * back into the layout id. getDataBinder uses the case number to pick a binding class, then
 * requires the view's tag to equal that layout's "layout/<name>_0" string before constructing it.
 * Variable-name lookups are not answered here, and collectDependencies hands back the androidx
 * base-adapters mapper as the one dependency.
 */
package hik.common.sight.uicommon;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import hik.common.sight.uicommon.binding.ButtonBarBindingImpl;
import hik.common.sight.uicommon.binding.ButtonPairBindingImpl;
import hik.common.sight.uicommon.binding.ButtonPairBindingImpl2;
import hik.common.sight.uicommon.binding.ButtonPanelBindingImpl;
import hik.common.sight.uicommon.binding.ButtonRowBinding;
import hik.common.sight.uicommon.binding.ButtonTextBindingImpl;
import hik.common.sight.uicommon.binding.CaptchaLayoutBindingImpl;
import hik.common.sight.uicommon.binding.ConstraintIconBindingImpl;
import hik.common.sight.uicommon.binding.ConstraintImageBindingImpl;
import hik.common.sight.uicommon.binding.ConstraintImageTextBindingImpl;
import hik.common.sight.uicommon.binding.ConstraintImageTextBindingImpl2;
import hik.common.sight.uicommon.binding.ConstraintTextImageBindingImpl;
import hik.common.sight.uicommon.binding.FormPanelBinding;
import hik.common.sight.uicommon.binding.FrameLayoutBindingImpl;
import hik.common.sight.uicommon.binding.IconTextListBindingImpl;
import hik.common.sight.uicommon.binding.ImageInfoBindingImpl;
import hik.common.sight.uicommon.binding.ImageFrameBinding;
import hik.common.sight.uicommon.binding.ImageTextBindingImpl;
import hik.common.sight.uicommon.binding.ImageTextBindingImpl2;
import hik.common.sight.uicommon.binding.ImageTextItemBindingImpl;
import hik.common.sight.uicommon.binding.ImageTextLayoutBindingImpl;
import hik.common.sight.uicommon.binding.ImageViewPairBindingImpl;
import hik.common.sight.uicommon.binding.ListItemBindingImpl;
import hik.common.sight.uicommon.binding.NineButtonBindingImpl;
import hik.common.sight.uicommon.binding.PlaybackInfoBindingImpl;
import hik.common.sight.uicommon.binding.ProgressCardBinding;
import hik.common.sight.uicommon.binding.ProgressPanelBindingImpl;
import hik.common.sight.uicommon.binding.SightIconBinding;
import hik.common.sight.uicommon.binding.SightUiBinding;
import hik.common.sight.uicommon.binding.TimeSettingBindingImpl;
import hik.common.sight.uicommon.binding.TimeSettingDialogBindingImpl;
import hik.common.sight.uicommon.binding.TitleOnlyBinding;
import hik.common.sight.uicommon.binding.ActionButtonsBinding;
import hik.common.sight.uicommon.binding.WebFormBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Keys are R.layout ids and values are the switch case numbers 1 to 34 used in getDataBinder.
     * SparseIntArray.get returns 0 for a key it does not hold, so both getDataBinder overloads
     * read any value of 0 or less as a layout this mapper does not handle. The initial capacity of
     * 34 equals the number of entries put in the static block.
     */
    private static final SparseIntArray layoutIdMap = new SparseIntArray(34);

    /**
     * Keys are the "layout/<name>_0" tags and values are the matching layout resource ids.
     */
    private static final HashMap<String, Integer> tagLayoutIdMap = new HashMap<>(34);

    /**
     * Reverse lookup from a root view tag to its layout id, e.g. "layout/dialog_time_0" gives
     * R.layout.dialog_time. Both a null tag and a tag not in tagLayoutIdMap give 0, so callers get
     * a plain int rather than an exception.
     */
    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        // The lookup yields a boxed Integer, and unboxing a null Integer would throw
        // NullPointerException, so a miss is turned into 0 before returning.
        Integer layoutId = tagLayoutIdMap.get(tag);
        return layoutId == null ? 0 : layoutId;
    }

    @Override
    public String convertBrIdToString(int localId) {
        // No variable names are resolved by this mapper; the dependencies are consulted instead.
        return null;
    }

    /**
     * Allocates a new one-element list and a new base-adapters mapper on every call; nothing is
     * cached, so repeated calls return distinct objects.
     */
    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> arrayList = new ArrayList<>(1);
        arrayList.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return arrayList;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] viewArr, int i) {
        // The checks run left to right and short-circuit: a null or empty array returns null
        // before viewArr[0] is read, and a layout id absent from layoutIdMap returns null before
        // any tag is read. Past those, a first view that carries any tag also returns null, so
        // this overload never constructs a binding itself. For example, R.layout.dialog_time with
        // an untagged first view falls through to the throw below, while an empty array returns
        // null for any layout.
        if (viewArr == null || viewArr.length == 0 || layoutIdMap.get(i) <= 0 || viewArr[0].getTag() != null) {
            return null;
        }
        // Reached only for a layout this mapper knows whose first view has no tag.
        throw new RuntimeException("view must have a tag");
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int i) {
        // Maps the layout id to its case number; for example R.layout.dialog_success gives 27. An
        // unknown id gives 0 and returns null at once, without reading the view.
        int binderId = layoutIdMap.get(i);
        if (binderId <= 0) {
            return null;
        }
        // The tag is read only after the layout is known to be handled, so a handled layout whose
        // root view has no tag is an error rather than a miss, unlike the null return for unknown
        // layouts.
        Object tag = view.getTag();
        if (tag == null) {
            // A RuntimeException marks a missing tag, while the case branches below throw
            // IllegalArgumentException for a tag that is present but wrong.
            throw new RuntimeException("view must have a tag");
        }
        // Each case accepts one exact tag, the layout name written as "layout/<name>_0", and
        // constructs the binding class paired with that layout; any other tag throws
        // IllegalArgumentException naming the expected layout and the tag received. The literal
        // sits on the left of equals, so a tag that is not a String simply fails the match and its
        // toString appears in the message. Trace: i = R.layout.dialog_time gives 28, the tag must
        // be "layout/dialog_time_0", and a TimeSettingBindingImpl is returned.
        switch (binderId) {
            // Case numbers must match the values put into layoutIdMap in the static block;
            // renumbering one side without the other makes the tag check fail for that layout and
            // throw IllegalArgumentException.
            case 1:
                if ("layout/dialog_cloud_sync_guide_0".equals(tag)) {
                    return new ImageViewPairBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for dialog_cloud_sync_guide is invalid. Received: " + tag);
            case 2:
                if ("layout/dialog_common_tip_0".equals(tag)) {
                    return new NineButtonBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for dialog_common_tip is invalid. Received: " + tag);
            case 3:
                if ("layout/dialog_custom_0".equals(tag)) {
                    return new ButtonPanelBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for dialog_custom is invalid. Received: " + tag);
            case 4:
                if ("layout/dialog_delete_device_zoom_0".equals(tag)) {
                    return new FrameLayoutBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for dialog_delete_device_zoom is invalid. Received: " + tag);
            case 5:
                if ("layout/dialog_downloading_0".equals(tag)) {
                    return new ProgressPanelBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for dialog_downloading is invalid. Received: " + tag);
            case 6:
                if ("layout/dialog_error_0".equals(tag)) {
                    return new ImageFrameBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for dialog_error is invalid. Received: " + tag);
            case 7:
                if ("layout/dialog_error_toast_0".equals(tag)) {
                    return new TitleOnlyBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for dialog_error_toast is invalid. Received: " + tag);
            case 8:
                if ("layout/dialog_extend_privacy_0".equals(tag)) {
                    return new ButtonBarBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for dialog_extend_privacy is invalid. Received: " + tag);
            case 9:
                if ("layout/dialog_for_adjust_status_0".equals(tag)) {
                    return new ConstraintImageBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for dialog_for_adjust_status is invalid. Received: " + tag);
            case 10:
                if ("layout/dialog_for_adjust_success_status_0".equals(tag)) {
                    // This layout uses ConstraintImageTextBindingImpl2 while
                    // dialog_status_with_text in case 26 uses ConstraintImageTextBindingImpl; the
                    // two are separate classes, each tied to its own layout here.
                    return new ConstraintImageTextBindingImpl2(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for dialog_for_adjust_success_status is invalid. Received: " + tag);
            case 11:
                if ("layout/dialog_fragment_upgrade_usb_0".equals(tag)) {
                    return new ImageTextItemBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for dialog_fragment_upgrade_usb is invalid. Received: " + tag);
            case 12:
                if ("layout/dialog_input_0".equals(tag)) {
                    return new SightUiBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for dialog_input is invalid. Received: " + tag);
            case 13:
                if ("layout/dialog_loading_0".equals(tag)) {
                    // Same split as above: ImageTextBindingImpl here, ImageTextBindingImpl2 for
                    // view_header_light in case 34.
                    return new ImageTextBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for dialog_loading is invalid. Received: " + tag);
            case 14:
                if ("layout/dialog_loginregist_error_0".equals(tag)) {
                    // ButtonPairBindingImpl belongs to this layout only; dialog_privacy in case 18
                    // uses ButtonPairBindingImpl2.
                    return new ButtonPairBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for dialog_loginregist_error is invalid. Received: " + tag);
            case 15:
                if ("layout/dialog_multiple_selection_guide_0".equals(tag)) {
                    return new IconTextListBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for dialog_multiple_selection_guide is invalid. Received: " + tag);
            case 16:
                if ("layout/dialog_photo_guide_0".equals(tag)) {
                    return new PlaybackInfoBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for dialog_photo_guide is invalid. Received: " + tag);
            case 17:
                if ("layout/dialog_picture_detail_guide_0".equals(tag)) {
                    return new ImageInfoBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for dialog_picture_detail_guide is invalid. Received: " + tag);

            case 18:
                if ("layout/dialog_privacy_0".equals(tag)) {
                    return new ButtonPairBindingImpl2(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for dialog_privacy is invalid. Received: " + tag);

            case 19:
                if ("layout/dialog_privacy_content_0".equals(tag)) {
                    return new FormPanelBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for dialog_privacy_content is invalid. Received: " + tag);
            // Matching is by exact equality, not prefix, so "layout/dialog_privacy_content_0"
            // reaching this case is rejected even though case 19 accepts it; each tag succeeds
            // only in its own case.
            case 20:
                if ("layout/dialog_privacy_content_en_0".equals(tag)) {
                    return new WebFormBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for dialog_privacy_content_en is invalid. Received: " + tag);

            case 21:
                if ("layout/dialog_privacy_server_0".equals(tag)) {
                    return new ButtonRowBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for dialog_privacy_server is invalid. Received: " + tag);

            case 22:
                if ("layout/dialog_puzzle_verification_0".equals(tag)) {
                    return new CaptchaLayoutBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for dialog_puzzle_verification is invalid. Received: " + tag);

            case 23:
                if ("layout/dialog_record_guide_0".equals(tag)) {
                    return new ListItemBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for dialog_record_guide is invalid. Received: " + tag);
            case 24:
                if ("layout/dialog_status_0".equals(tag)) {
                    return new ConstraintIconBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for dialog_status is invalid. Received: " + tag);
            case 25:
                if ("layout/dialog_status_for_set_level_0".equals(tag)) {
                    return new SightIconBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for dialog_status_for_set_level is invalid. Received: " + tag);
            case 26:
                if ("layout/dialog_status_with_text_0".equals(tag)) {
                    return new ConstraintImageTextBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for dialog_status_with_text is invalid. Received: " + tag);
            case 27:
                if ("layout/dialog_success_0".equals(tag)) {
                    return new ConstraintTextImageBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for dialog_success is invalid. Received: " + tag);
            case 28:
                if ("layout/dialog_time_0".equals(tag)) {
                    return new TimeSettingBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for dialog_time is invalid. Received: " + tag);
            case 29:
                if ("layout/dialog_time_second_0".equals(tag)) {
                    return new TimeSettingDialogBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for dialog_time_second is invalid. Received: " + tag);
            case 30:
                if ("layout/dialog_title_with_one_button_0".equals(tag)) {
                    return new ButtonTextBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for dialog_title_with_one_button is invalid. Received: " + tag);
            case 31:
                if ("layout/dialog_title_with_two_button_0".equals(tag)) {
                    return new ActionButtonsBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for dialog_title_with_two_button is invalid. Received: " + tag);
            case 32:
                if ("layout/dialog_uploading_0".equals(tag)) {
                    return new ProgressCardBinding(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for dialog_uploading is invalid. Received: " + tag);
            // Cases 33 and 34 cover the two view_header layouts, the only entries whose names do
            // not start with dialog_; their tags still follow the same "layout/<name>_0" form.
            case 33:
                if ("layout/view_header_0".equals(tag)) {
                    return new ImageTextLayoutBindingImpl(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for view_header is invalid. Received: " + tag);
            case 34:
                if ("layout/view_header_light_0".equals(tag)) {
                    return new ImageTextBindingImpl2(bindingComponent, view);
                }
                throw new IllegalArgumentException("The tag for view_header_light is invalid. Received: " + tag);
            // Only reached if layoutIdMap holds a positive value with no case here; the static
            // block puts exactly the values 1 to 34, each of which has a case.
            default:
                return null;
        }
    }

    static {
        // Runs once when the class is initialised, before any method can read the two maps. Each
        // layout must appear in both halves: a layoutIdMap entry giving its case number, and a
        // tagLayoutIdMap entry whose tag string matches the literal in that case. Adding a layout
        // therefore takes one put in each half plus a new case in getDataBinder; a layout put only
        // into layoutIdMap would still bind, but getLayoutId would return 0 for its tag.
        layoutIdMap.put(R.layout.dialog_cloud_sync_guide, 1);
        layoutIdMap.put(R.layout.dialog_common_tip, 2);
        layoutIdMap.put(R.layout.dialog_custom, 3);
        layoutIdMap.put(R.layout.dialog_delete_device_zoom, 4);
        layoutIdMap.put(R.layout.dialog_downloading, 5);
        layoutIdMap.put(R.layout.dialog_error, 6);
        layoutIdMap.put(R.layout.dialog_error_toast, 7);
        layoutIdMap.put(R.layout.dialog_extend_privacy, 8);
        layoutIdMap.put(R.layout.dialog_for_adjust_status, 9);
        layoutIdMap.put(R.layout.dialog_for_adjust_success_status, 10);
        layoutIdMap.put(R.layout.dialog_fragment_upgrade_usb, 11);
        layoutIdMap.put(R.layout.dialog_input, 12);
        layoutIdMap.put(R.layout.dialog_loading, 13);
        layoutIdMap.put(R.layout.dialog_loginregist_error, 14);
        layoutIdMap.put(R.layout.dialog_multiple_selection_guide, 15);
        layoutIdMap.put(R.layout.dialog_photo_guide, 16);
        layoutIdMap.put(R.layout.dialog_picture_detail_guide, 17);
        layoutIdMap.put(R.layout.dialog_privacy, 18);
        layoutIdMap.put(R.layout.dialog_privacy_content, 19);
        layoutIdMap.put(R.layout.dialog_privacy_content_en, 20);
        layoutIdMap.put(R.layout.dialog_privacy_server, 21);
        layoutIdMap.put(R.layout.dialog_puzzle_verification, 22);
        layoutIdMap.put(R.layout.dialog_record_guide, 23);
        layoutIdMap.put(R.layout.dialog_status, 24);
        layoutIdMap.put(R.layout.dialog_status_for_set_level, 25);
        layoutIdMap.put(R.layout.dialog_status_with_text, 26);
        layoutIdMap.put(R.layout.dialog_success, 27);
        layoutIdMap.put(R.layout.dialog_time, 28);
        layoutIdMap.put(R.layout.dialog_time_second, 29);
        layoutIdMap.put(R.layout.dialog_title_with_one_button, 30);
        layoutIdMap.put(R.layout.dialog_title_with_two_button, 31);
        layoutIdMap.put(R.layout.dialog_uploading, 32);
        layoutIdMap.put(R.layout.view_header, 33);
        layoutIdMap.put(R.layout.view_header_light, 34);
        // These keys repeat the literals compared in getDataBinder character for character; a typo
        // on either side makes getLayoutId and getDataBinder disagree about the same tag.
        tagLayoutIdMap.put("layout/dialog_cloud_sync_guide_0", R.layout.dialog_cloud_sync_guide);
        tagLayoutIdMap.put("layout/dialog_common_tip_0", R.layout.dialog_common_tip);
        tagLayoutIdMap.put("layout/dialog_custom_0", R.layout.dialog_custom);
        tagLayoutIdMap.put("layout/dialog_delete_device_zoom_0", R.layout.dialog_delete_device_zoom);
        tagLayoutIdMap.put("layout/dialog_downloading_0", R.layout.dialog_downloading);
        tagLayoutIdMap.put("layout/dialog_error_0", R.layout.dialog_error);
        tagLayoutIdMap.put("layout/dialog_error_toast_0", R.layout.dialog_error_toast);
        tagLayoutIdMap.put("layout/dialog_extend_privacy_0", R.layout.dialog_extend_privacy);
        tagLayoutIdMap.put("layout/dialog_for_adjust_status_0", R.layout.dialog_for_adjust_status);
        tagLayoutIdMap.put("layout/dialog_for_adjust_success_status_0", R.layout.dialog_for_adjust_success_status);
        tagLayoutIdMap.put("layout/dialog_fragment_upgrade_usb_0", R.layout.dialog_fragment_upgrade_usb);
        tagLayoutIdMap.put("layout/dialog_input_0", R.layout.dialog_input);
        tagLayoutIdMap.put("layout/dialog_loading_0", R.layout.dialog_loading);
        tagLayoutIdMap.put("layout/dialog_loginregist_error_0", R.layout.dialog_loginregist_error);
        tagLayoutIdMap.put("layout/dialog_multiple_selection_guide_0", R.layout.dialog_multiple_selection_guide);
        tagLayoutIdMap.put("layout/dialog_photo_guide_0", R.layout.dialog_photo_guide);
        tagLayoutIdMap.put("layout/dialog_picture_detail_guide_0", R.layout.dialog_picture_detail_guide);
        tagLayoutIdMap.put("layout/dialog_privacy_0", R.layout.dialog_privacy);
        tagLayoutIdMap.put("layout/dialog_privacy_content_0", R.layout.dialog_privacy_content);
        tagLayoutIdMap.put("layout/dialog_privacy_content_en_0", R.layout.dialog_privacy_content_en);
        tagLayoutIdMap.put("layout/dialog_privacy_server_0", R.layout.dialog_privacy_server);
        tagLayoutIdMap.put("layout/dialog_puzzle_verification_0", R.layout.dialog_puzzle_verification);
        tagLayoutIdMap.put("layout/dialog_record_guide_0", R.layout.dialog_record_guide);
        // Keys are exact strings, so "layout/dialog_status_0" and
        // "layout/dialog_status_with_text_0" stay separate entries with separate layout ids.
        tagLayoutIdMap.put("layout/dialog_status_0", R.layout.dialog_status);
        tagLayoutIdMap.put("layout/dialog_status_for_set_level_0", R.layout.dialog_status_for_set_level);
        tagLayoutIdMap.put("layout/dialog_status_with_text_0", R.layout.dialog_status_with_text);
        tagLayoutIdMap.put("layout/dialog_success_0", R.layout.dialog_success);
        tagLayoutIdMap.put("layout/dialog_time_0", R.layout.dialog_time);
        tagLayoutIdMap.put("layout/dialog_time_second_0", R.layout.dialog_time_second);
        tagLayoutIdMap.put("layout/dialog_title_with_one_button_0", R.layout.dialog_title_with_one_button);
        tagLayoutIdMap.put("layout/dialog_title_with_two_button_0", R.layout.dialog_title_with_two_button);
        tagLayoutIdMap.put("layout/dialog_uploading_0", R.layout.dialog_uploading);
        tagLayoutIdMap.put("layout/view_header_0", R.layout.view_header);
        tagLayoutIdMap.put("layout/view_header_light_0", R.layout.view_header_light);
    }
}
