/*
 * Resolves layout resource ids to the binding classes of this module and checks each root view's
 * tag before building one. The static block fills two tables at class load: `layoutIdToIndex`
 * turns a layout id into a small positive index, and `tagToLayoutId` turns a root tag string back
 * into a layout id. `getDataBinder` reads the index, demands a non-null tag, then switches on the
 * index and builds a binding only if the tag equals the one expected string for that layout.
 * `getLayoutId` is the reverse lookup. `collectDependencies` names three other mappers for the
 * layouts that return null or 0 here.
 */
package hik.pm.sight;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import hik.pm.sight.binding.AlbumDownloadDialogBinding;
import hik.pm.sight.binding.AlbumHorizontalBinding;
import hik.pm.sight.binding.AlbumInfoBinding;
import hik.pm.sight.binding.AlbumItemBinding2;
import hik.pm.sight.binding.CloudDeviceSearchDialogBinding;
import hik.pm.sight.binding.FragmentRemoteAlbumBinding;
import hik.pm.sight.binding.GalleryBindingImpl;
import hik.pm.sight.binding.PhotoViewBindingImpl;
import hik.pm.sight.binding.ThermalControlBinding2;
import hik.pm.sight.binding.ImageButtonBinding;
import hik.pm.sight.binding.ItemActionBinding;
import hik.pm.sight.binding.ItemSinglelineCheckBoxBinding;
import hik.pm.sight.binding.LivePreviewSimpleBinding;
import hik.pm.sight.binding.ListPageBinding;
import hik.pm.sight.binding.PlaybackControlBinding;
import hik.pm.sight.binding.RemoteBindingImpl;
import hik.pm.sight.binding.RemoteSubPreviewItemBinding;
import hik.pm.sight.binding.PlaybackPreviewSimpleBinding;
import hik.pm.sight.binding.PreviewModeBindingImpl;
import hik.pm.sight.binding.RemoteTypeSelectBottomDialogBinding;
import hik.pm.sight.binding.RvItemAlbumBinding;
import hik.pm.sight.binding.RvItemAlbumDateBinding;
import hik.pm.sight.binding.SightDetailBinding;
import hik.pm.sight.binding.TabBarBinding;
import hik.pm.sight.binding.ThermalControlBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Overrides four lookups of androidx `DataBinderMapper`. Both tables are static and filled once,
 * so every instance shares them and reads them without further setup.
 */
public class DataBinderMapperImpl extends androidx.databinding.DataBinderMapper {
  /**
   * `SparseIntArray.get` returns 0 for a missing key, and no index here is 0, so 0 is the "not a
   * layout of this module" signal that `getDataBinder` tests with `> 0`. The 45 is only an initial
   * capacity, equal to the largest index.
   */
  private static final SparseIntArray layoutIdToIndex = new SparseIntArray(45);

  // Maps each root view tag "layout/<name>_0" to its layout resource id, for getLayoutId.
  private static final HashMap<String, Integer> tagToLayoutId = new HashMap<String, Integer>(36);

  // Maps each layout resource id to the local index used by getDataBinder.
  static {
    // Indices only need to be positive and distinct and match a case label in `getDataBinder`.
    // They are not contiguous: 9, 10, 11, 16, 20, 22, 26, 30 and 35 are unused, which is harmless.
    // A repeated layout id would let the later put overwrite the earlier index.
    layoutIdToIndex.put(AppLayouts.album_download_dialog, 1);
    layoutIdToIndex.put(AppLayouts.album_horizontal_fragment, 2);
    layoutIdToIndex.put(AppLayouts.album_info_dialog, 3);
    layoutIdToIndex.put(AppLayouts.album_type_select_bottom_dialog, 4);
    layoutIdToIndex.put(AppLayouts.album_type_select_bottom_dialog_agm, 5);
    layoutIdToIndex.put(AppLayouts.album_type_select_dialog, 6);
    layoutIdToIndex.put(AppLayouts.cloud_device_search_dialog, 13);
    layoutIdToIndex.put(AppLayouts.cloud_page_item_picture, 17);
    layoutIdToIndex.put(AppLayouts.fragment_image_manager, 24);
    layoutIdToIndex.put(AppLayouts.fragment_remote_album, 25);
    layoutIdToIndex.put(AppLayouts.item_singleline_check_box, 27);
    layoutIdToIndex.put(AppLayouts.pager_item_picture, 28);
    layoutIdToIndex.put(AppLayouts.pager_item_video, 29);
    layoutIdToIndex.put(AppLayouts.remote_horizontal_fragment, 31);
    layoutIdToIndex.put(AppLayouts.remote_page_item_picture, 32);
    layoutIdToIndex.put(AppLayouts.remote_page_item_video, 33);
    layoutIdToIndex.put(AppLayouts.remote_sub_preview_item, 34);
    layoutIdToIndex.put(AppLayouts.remote_type_select_bottom_dialog, 36);
    layoutIdToIndex.put(AppLayouts.rv_item_album, 37);
    layoutIdToIndex.put(AppLayouts.rv_item_album_date, 38);
    layoutIdToIndex.put(AppLayouts.rv_item_cloud_video, 41);
    layoutIdToIndex.put(AppLayouts.rv_item_picture, 42);
    layoutIdToIndex.put(AppLayouts.rv_item_remote_album_date, 43);
    layoutIdToIndex.put(AppLayouts.rv_item_video, 44);
    layoutIdToIndex.put(AppLayouts.sub_preview_item, 45);
    // This second run of entries puts indices 7 through 18 out of numeric order. The order of puts
    // does not matter because `SparseIntArray` keeps its keys sorted by layout id whatever the
    // insertion order.
    layoutIdToIndex.put(AppLayouts.cloud_add_tag_dialog, 7);
    layoutIdToIndex.put(AppLayouts.cloud_add_tag_fragment, 8);
    layoutIdToIndex.put(AppLayouts.cloud_detail_fragment, 12);
    layoutIdToIndex.put(AppLayouts.cloud_download_tip_dialog, 14);
    layoutIdToIndex.put(AppLayouts.cloud_sift_dialog, 19);
    layoutIdToIndex.put(AppLayouts.cloud_tag_manager_fragment, 21);
    layoutIdToIndex.put(AppLayouts.fragment_cloud_album, 23);
    layoutIdToIndex.put(AppLayouts.rv_item_cloud_album_date, 39);
    layoutIdToIndex.put(AppLayouts.rv_item_cloud_picture, 40);
    layoutIdToIndex.put(AppLayouts.cloud_horizontal_fragment, 15);
    layoutIdToIndex.put(AppLayouts.cloud_page_item_video, 18);
    // Each key must be exactly the same string that the matching case in `getDataBinder` compares
    // against, in the form "layout/<layout name>_0". Otherwise `getLayoutId` and `getDataBinder`
    // disagree about which views belong to which layout. There are 36 tags, one for each of the 36
    // indexed layouts.
    tagToLayoutId.put("layout/album_download_dialog_0", AppLayouts.album_download_dialog);
    tagToLayoutId.put("layout/album_horizontal_fragment_0", AppLayouts.album_horizontal_fragment);
    tagToLayoutId.put("layout/album_info_dialog_0", AppLayouts.album_info_dialog);
    tagToLayoutId.put("layout/album_type_select_bottom_dialog_0", AppLayouts.album_type_select_bottom_dialog);
    tagToLayoutId.put("layout/album_type_select_bottom_dialog_agm_0", AppLayouts.album_type_select_bottom_dialog_agm);
    tagToLayoutId.put("layout/album_type_select_dialog_0", AppLayouts.album_type_select_dialog);
    tagToLayoutId.put("layout/cloud_device_search_dialog_0", AppLayouts.cloud_device_search_dialog);
    tagToLayoutId.put("layout/cloud_page_item_picture_0", AppLayouts.cloud_page_item_picture);
    tagToLayoutId.put("layout/fragment_image_manager_0", AppLayouts.fragment_image_manager);
    tagToLayoutId.put("layout/fragment_remote_album_0", AppLayouts.fragment_remote_album);
    tagToLayoutId.put("layout/item_singleline_check_box_0", AppLayouts.item_singleline_check_box);
    tagToLayoutId.put("layout/pager_item_picture_0", AppLayouts.pager_item_picture);
    tagToLayoutId.put("layout/pager_item_video_0", AppLayouts.pager_item_video);
    tagToLayoutId.put("layout/remote_horizontal_fragment_0", AppLayouts.remote_horizontal_fragment);
    tagToLayoutId.put("layout/remote_page_item_picture_0", AppLayouts.remote_page_item_picture);
    tagToLayoutId.put("layout/remote_page_item_video_0", AppLayouts.remote_page_item_video);
    tagToLayoutId.put("layout/remote_sub_preview_item_0", AppLayouts.remote_sub_preview_item);
    tagToLayoutId.put("layout/remote_type_select_bottom_dialog_0", AppLayouts.remote_type_select_bottom_dialog);
    tagToLayoutId.put("layout/rv_item_album_0", AppLayouts.rv_item_album);
    tagToLayoutId.put("layout/rv_item_album_date_0", AppLayouts.rv_item_album_date);
    tagToLayoutId.put("layout/rv_item_cloud_video_0", AppLayouts.rv_item_cloud_video);
    tagToLayoutId.put("layout/rv_item_picture_0", AppLayouts.rv_item_picture);
    tagToLayoutId.put("layout/rv_item_remote_album_date_0", AppLayouts.rv_item_remote_album_date);
    tagToLayoutId.put("layout/rv_item_video_0", AppLayouts.rv_item_video);
    tagToLayoutId.put("layout/sub_preview_item_0", AppLayouts.sub_preview_item);
    tagToLayoutId.put("layout/cloud_add_tag_dialog_0", AppLayouts.cloud_add_tag_dialog);
    tagToLayoutId.put("layout/cloud_add_tag_fragment_0", AppLayouts.cloud_add_tag_fragment);
    tagToLayoutId.put("layout/cloud_detail_fragment_0", AppLayouts.cloud_detail_fragment);
    tagToLayoutId.put("layout/cloud_download_tip_dialog_0", AppLayouts.cloud_download_tip_dialog);
    tagToLayoutId.put("layout/cloud_sift_dialog_0", AppLayouts.cloud_sift_dialog);
    tagToLayoutId.put("layout/cloud_tag_manager_fragment_0", AppLayouts.cloud_tag_manager_fragment);
    tagToLayoutId.put("layout/fragment_cloud_album_0", AppLayouts.fragment_cloud_album);
    tagToLayoutId.put("layout/rv_item_cloud_album_date_0", AppLayouts.rv_item_cloud_album_date);
    tagToLayoutId.put("layout/rv_item_cloud_picture_0", AppLayouts.rv_item_cloud_picture);
    tagToLayoutId.put("layout/cloud_horizontal_fragment_0", AppLayouts.cloud_horizontal_fragment);
    tagToLayoutId.put("layout/cloud_page_item_video_0", AppLayouts.cloud_page_item_video);
  }

  /**
   * Builds a new three-element list on each call. It holds the base adapters mapper and the
   * mappers of two other packages, so layouts unknown to this class can be resolved through them.
   */
  @Override
  public List<androidx.databinding.DataBinderMapper> collectDependencies() {
    ArrayList<androidx.databinding.DataBinderMapper> result = new ArrayList<androidx.databinding.DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new hik.common.sight.businesscommon.DataBinderMapperImpl());
    result.add(new hik.common.sight.uicommon.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(androidx.databinding.DataBindingComponent component, View view, int layoutId) {
    // For an id absent from the table, the lookup yields 0, and control skips straight to the
    // final `return null`.
    int localizedLayoutId = layoutIdToIndex.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is checked once, before the switch, so every known layout must carry a tag on its
      // root view. A null tag throws `RuntimeException` rather than returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Each case accepts only its exact tag string. Because `equals` is called on the string
      // literal, a tag of any other type or spelling falls through to an
      // `IllegalArgumentException` naming the layout and the tag received. For example, the id
      // `album_download_dialog` gives index 1, then tag "layout/album_download_dialog_0", then a
      // new `AlbumDownloadDialogBinding`.
      switch(localizedLayoutId) {
        case  1: {
          if("layout/album_download_dialog_0".equals(tag)) {
            return new AlbumDownloadDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for album_download_dialog is invalid. Received: " + tag);
        }
        case  2: {
          if("layout/album_horizontal_fragment_0".equals(tag)) {
            return new AlbumHorizontalBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for album_horizontal_fragment is invalid. Received: " + tag);
        }
        case  3: {
          if("layout/album_info_dialog_0".equals(tag)) {
            return new AlbumInfoBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for album_info_dialog is invalid. Received: " + tag);
        }
        // The binding class for each index is fixed only by this switch, not by the layout name.
        // Index 4, for `album_type_select_bottom_dialog`, builds a `TabBarBinding`. To change
        // which class a layout gets, change this case.
        case  4: {
          if("layout/album_type_select_bottom_dialog_0".equals(tag)) {
            return new TabBarBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for album_type_select_bottom_dialog is invalid. Received: " + tag);
        }
        case  5: {
          if("layout/album_type_select_bottom_dialog_agm_0".equals(tag)) {
            return new PreviewModeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for album_type_select_bottom_dialog_agm is invalid. Received: " + tag);
        }
        case  6: {
          if("layout/album_type_select_dialog_0".equals(tag)) {
            return new ListPageBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for album_type_select_dialog is invalid. Received: " + tag);
        }
        case  13: {
          if("layout/cloud_device_search_dialog_0".equals(tag)) {
            return new CloudDeviceSearchDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for cloud_device_search_dialog is invalid. Received: " + tag);
        }
        case  17: {
          if("layout/cloud_page_item_picture_0".equals(tag)) {
            return new PlaybackPreviewSimpleBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for cloud_page_item_picture is invalid. Received: " + tag);
        }
        case  24: {
          if("layout/fragment_image_manager_0".equals(tag)) {
            return new SightDetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_image_manager is invalid. Received: " + tag);
        }
        case  25: {
          if("layout/fragment_remote_album_0".equals(tag)) {
            return new FragmentRemoteAlbumBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_remote_album is invalid. Received: " + tag);
        }
        case  27: {
          if("layout/item_singleline_check_box_0".equals(tag)) {
            return new ItemSinglelineCheckBoxBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for item_singleline_check_box is invalid. Received: " + tag);
        }
        case  28: {
          if("layout/pager_item_picture_0".equals(tag)) {
            return new LivePreviewSimpleBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for pager_item_picture is invalid. Received: " + tag);
        }
        case  29: {
          if("layout/pager_item_video_0".equals(tag)) {
            return new ThermalControlBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pager_item_video is invalid. Received: " + tag);
        }
        case  31: {
          if("layout/remote_horizontal_fragment_0".equals(tag)) {
            return new GalleryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for remote_horizontal_fragment is invalid. Received: " + tag);
        }
        case  32: {
          if("layout/remote_page_item_picture_0".equals(tag)) {
            return new PhotoViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for remote_page_item_picture is invalid. Received: " + tag);
        }
        case  33: {
          if("layout/remote_page_item_video_0".equals(tag)) {
            return new ThermalControlBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for remote_page_item_video is invalid. Received: " + tag);
        }
        case  34: {
          if("layout/remote_sub_preview_item_0".equals(tag)) {
            return new RemoteSubPreviewItemBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for remote_sub_preview_item is invalid. Received: " + tag);
        }
        case  36: {
          if("layout/remote_type_select_bottom_dialog_0".equals(tag)) {
            return new RemoteTypeSelectBottomDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for remote_type_select_bottom_dialog is invalid. Received: " + tag);
        }
        case  37: {
          if("layout/rv_item_album_0".equals(tag)) {
            return new RvItemAlbumBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for rv_item_album is invalid. Received: " + tag);
        }
        case  38: {
          if("layout/rv_item_album_date_0".equals(tag)) {
            return new RvItemAlbumDateBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for rv_item_album_date is invalid. Received: " + tag);
        }
        case  41: {
          if("layout/rv_item_cloud_video_0".equals(tag)) {
            return new PlaybackControlBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for rv_item_cloud_video is invalid. Received: " + tag);
        }
        case  42: {
          if("layout/rv_item_picture_0".equals(tag)) {
            return new ImageButtonBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for rv_item_picture is invalid. Received: " + tag);
        }
        case  43: {
          if("layout/rv_item_remote_album_date_0".equals(tag)) {
            return new ItemActionBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for rv_item_remote_album_date is invalid. Received: " + tag);
        }
        case  44: {
          if("layout/rv_item_video_0".equals(tag)) {
            return new RemoteBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for rv_item_video is invalid. Received: " + tag);
        }
        case  45: {
          if("layout/sub_preview_item_0".equals(tag)) {
            return new AlbumItemBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for sub_preview_item is invalid. Received: " + tag);
        }
        // Cases 7 through 18 use fully qualified class names and sit after the higher indices. The
        // order of switch cases has no effect on which one runs.
        case  7: {
          if("layout/cloud_add_tag_dialog_0".equals(tag)) {
            return new hik.pm.sight.binding.InputDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for cloud_add_tag_dialog is invalid. Received: " + tag);
        }
        case  8: {
          if("layout/cloud_add_tag_fragment_0".equals(tag)) {
            return new hik.pm.sight.binding.ThermalControlBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for cloud_add_tag_fragment is invalid. Received: " + tag);
        }
        case  12: {
          if("layout/cloud_detail_fragment_0".equals(tag)) {
            return new hik.pm.sight.binding.CloudDetailBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for cloud_detail_fragment is invalid. Received: " + tag);
        }
        case  14: {
          if("layout/cloud_download_tip_dialog_0".equals(tag)) {
            return new hik.pm.sight.binding.SkipDownloadTipsDialogBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for cloud_download_tip_dialog is invalid. Received: " + tag);
        }
        case  19: {
          if("layout/cloud_sift_dialog_0".equals(tag)) {
            return new hik.pm.sight.binding.DetailPanelBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for cloud_sift_dialog is invalid. Received: " + tag);
        }
        case  21: {
          if("layout/cloud_tag_manager_fragment_0".equals(tag)) {
            return new hik.pm.sight.binding.ThermalPreviewBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for cloud_tag_manager_fragment is invalid. Received: " + tag);
        }
        case  23: {
          if("layout/fragment_cloud_album_0".equals(tag)) {
            return new hik.pm.sight.binding.FragmentCloudAlbumBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_cloud_album is invalid. Received: " + tag);
        }
        case  39: {
          if("layout/rv_item_cloud_album_date_0".equals(tag)) {
            return new hik.pm.sight.binding.FolderBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for rv_item_cloud_album_date is invalid. Received: " + tag);
        }
        case  40: {
          if("layout/rv_item_cloud_picture_0".equals(tag)) {
            return new hik.pm.sight.binding.RvItemCloudPictureBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for rv_item_cloud_picture is invalid. Received: " + tag);
        }
        case  15: {
          if("layout/cloud_horizontal_fragment_0".equals(tag)) {
            return new hik.pm.sight.binding.CloudHorizontalFragmentBinding(component, view);
          }
          throw new IllegalArgumentException("The tag for cloud_horizontal_fragment is invalid. Received: " + tag);
        }
        case  18: {
          if("layout/cloud_page_item_video_0".equals(tag)) {
            return new hik.pm.sight.binding.PlaybackControlBinding2(component, view);
          }
          throw new IllegalArgumentException("The tag for cloud_page_item_video is invalid. Received: " + tag);
        }
      }
    }
    // Every index stored in `layoutIdToIndex` has a case above, and each case either returns or
    // throws. So null is reached only when the layout id is not in the table.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(androidx.databinding.DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so `views[0]` below is always present.
    if(views == null || views.length == 0) {
      return null;
    }
    // No merge layouts here: only the tag of a known layout is checked.
    int localizedLayoutId = layoutIdToIndex.get(layoutId);
    // For a known layout, the only possible effect is the exception on a null tag. With a tag
    // present, the method still returns null, so no layout of this module is bound from a view
    // array.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  /**
   * Returns the layout resource id for a root view tag of this module, or 0 if the tag is unknown.
   */
  @Override
  public int getLayoutId(String tag) {
    // `HashMap.get` also returns null for a null tag, so null, like an unknown string, yields 0
    // instead of failing when unboxed. For example, "layout/rv_item_album_0" gives
    // `AppLayouts.rv_item_album`, while "layout/rv_item_album_1" gives 0.
    Integer tmpVal = tagToLayoutId.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * No binding variable names are known to this mapper, so this returns null.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // `localId` is ignored, so every id, including 0, maps to null.
    return null;
  }
}
