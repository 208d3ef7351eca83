/*
 * Turns a layout resource id plus its inflated root view into the generated binding object for
 * that layout. The static table is filled once when the class loads and is only read afterwards.
 * getDataBinder looks the id up, requires the view to carry a tag, and compares that tag with the
 * one string accepted for the layout before calling the binding's constructor. An unknown id gives
 * null, while a known id with a missing or different tag throws. Binding class names do not follow
 * the layout names, so the pairing lives only in the switch.
 */
package com.hikvision.microstudy;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;

import com.hikvision.microstudy.binding.DocumentBindingImpl;
import com.hikvision.microstudy.binding.DocumentListBindingImpl;
import com.hikvision.microstudy.binding.DownloadingFragmentBindingImpl;
import com.hikvision.microstudy.binding.DownloadingItemBindingImpl;
import com.hikvision.microstudy.binding.DownloadingItemBindingImpl2;
import com.hikvision.microstudy.binding.FinishedFragmentBindingImpl;
import com.hikvision.microstudy.binding.IntroductionFragmentBindingImpl;
import com.hikvision.microstudy.binding.ItemTextBindingImpl;
import com.hikvision.microstudy.binding.ListItemBindingImpl;
import com.hikvision.microstudy.binding.MainTabBindingImpl;
import com.hikvision.microstudy.binding.ProductListBindingImpl;
import com.hikvision.microstudy.binding.ProductListFragmentBindingImpl;
import com.hikvision.microstudy.binding.ProductTypeFragmentBindingImpl;
import com.hikvision.microstudy.binding.RefreshListBindingImpl;
import com.hikvision.microstudy.binding.StudyInfoBindingImpl;
import com.hikvision.microstudy.binding.StudyPlayerBindingImpl;
import com.hikvision.microstudy.binding.StudyPlayerBindingImpl2;
import com.hikvision.microstudy.binding.StudyVideoBindingImpl;
import com.hikvision.microstudy.binding.TabLayoutBindingImpl;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps this app's layout resource ids to their binding classes, and through collectDependencies() lists three
 * further mappers. Each binding is found in two steps: the resource id becomes a small local id,
 * then the local id selects a tag check and a constructor.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids run from 1 to 19 with no gaps and must stay above 0. SparseIntArray.get returns 0
   * for a missing key, and getDataBinder reads 0 as "layout not handled here".
   */
  private static final int LAYOUT_ACTIVITYFULLSCREEN = 1;

  /**
   * Each value must be unique, because two equal constants would give duplicate case labels and
   * the switch would not compile.
   */
  private static final int LAYOUT_ACTIVITYSTUDYVIDEO = 2;

  private static final int LAYOUT_DIALOGSHARE = 3;

  private static final int LAYOUT_FRAGMENTDOCSHOW = 4;

  private static final int LAYOUT_FRAGMENTDOCUMENT = 5;

  private static final int LAYOUT_FRAGMENTDOWNLOADLIST = 6;

  private static final int LAYOUT_FRAGMENTDOWNLOADING = 7;

  private static final int LAYOUT_FRAGMENTFINISHEDDOWNLOAD = 8;

  private static final int LAYOUT_FRAGMENTINTRODUCTION = 9;

  private static final int LAYOUT_FRAGMENTPRODUCTLIST = 10;

  private static final int LAYOUT_FRAGMENTPRODUCTTYPE = 11;

  private static final int LAYOUT_FRAGMENTREVIEW = 12;

  private static final int LAYOUT_FRAGMENTSTUDYMAIN = 13;

  private static final int LAYOUT_FRAGMENTTUTORIALS = 14;

  private static final int LAYOUT_FRAGMENTUSERMANUAL = 15;

  private static final int LAYOUT_FRAGMENTVIDEOSTUDY = 16;

  private static final int LAYOUT_ITEMDOCUADAPTER = 17;

  private static final int LAYOUT_ITEMDOWNLOADFINISHED = 18;

  private static final int LAYOUT_ITEMDOWNLOADING = 19;

  /**
   * The initial capacity of 19 equals the number of put calls below. Adding a layout needs a new
   * constant, a put here and a matching case in the switch of getDataBinder.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(19);

  static {
    // Keys are resource ids and values are the local constants above. A resource id missing from
    // this table makes getDataBinder return null without ever reading the view's tag.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.hikvision.microstudy.R.layout.activity_full_screen, LAYOUT_ACTIVITYFULLSCREEN);
    // Example: activity_study_video maps to 2, and case 2 builds StudyPlayerBindingImpl2, so the
    // suffixed class belongs to this layout and not to activity_full_screen.
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.hikvision.microstudy.R.layout.activity_study_video, LAYOUT_ACTIVITYSTUDYVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.hikvision.microstudy.R.layout.dialog_share, LAYOUT_DIALOGSHARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.hikvision.microstudy.R.layout.fragment_doc_show, LAYOUT_FRAGMENTDOCSHOW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.hikvision.microstudy.R.layout.fragment_document, LAYOUT_FRAGMENTDOCUMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.hikvision.microstudy.R.layout.fragment_download_list, LAYOUT_FRAGMENTDOWNLOADLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.hikvision.microstudy.R.layout.fragment_downloading, LAYOUT_FRAGMENTDOWNLOADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.hikvision.microstudy.R.layout.fragment_finished_download, LAYOUT_FRAGMENTFINISHEDDOWNLOAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.hikvision.microstudy.R.layout.fragment_introduction, LAYOUT_FRAGMENTINTRODUCTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.hikvision.microstudy.R.layout.fragment_product_list, LAYOUT_FRAGMENTPRODUCTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.hikvision.microstudy.R.layout.fragment_product_type, LAYOUT_FRAGMENTPRODUCTTYPE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.hikvision.microstudy.R.layout.fragment_review, LAYOUT_FRAGMENTREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.hikvision.microstudy.R.layout.fragment_study_main, LAYOUT_FRAGMENTSTUDYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.hikvision.microstudy.R.layout.fragment_tutorials, LAYOUT_FRAGMENTTUTORIALS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.hikvision.microstudy.R.layout.fragment_usermanual, LAYOUT_FRAGMENTUSERMANUAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.hikvision.microstudy.R.layout.fragment_video_study, LAYOUT_FRAGMENTVIDEOSTUDY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.hikvision.microstudy.R.layout.item_docu_adapter, LAYOUT_ITEMDOCUADAPTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.hikvision.microstudy.R.layout.item_download_finished, LAYOUT_ITEMDOWNLOADFINISHED);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.hikvision.microstudy.R.layout.item_downloading, LAYOUT_ITEMDOWNLOADING);
  }

  /**
   * Builds a new list and three new mapper instances on every call. The capacity of 3 matches the
   * three adds, and the list keeps the mappers in the order they were added.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new hik.common.sight.businesscommon.DataBinderMapperImpl());
    result.add(new hik.common.sight.uicommon.DataBinderMapperImpl());
    return result;
  }

  /**
   * Example: for R.layout.fragment_tutorials the table yields 14. The view's tag must then equal
   * layout/fragment_tutorials_0, and the result is a new RefreshListBindingImpl wrapping the view.
   * If that view carried layout/fragment_review_0 instead, case 14 would throw.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // A resource id absent from the table gives 0, so the branch is skipped and null is returned
    // without touching the view.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the id is known to be handled here, so views of layouts not in
      // the table need no tag for this method.
      final Object tag = view.getTag();
      if(tag == null) {
        // A null tag fails before the switch with a plain RuntimeException, which is distinct from
        // the IllegalArgumentException thrown for a tag that is present but wrong.
        throw new RuntimeException("view must have a tag");
      }
      // Every value stored in the table has a case, and every case either returns or throws, so no
      // call that reaches this switch falls through to the final return.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYFULLSCREEN: {
          // equals is called on the literal, so a tag of any Object type is allowed here and
          // simply fails the match unless it is this exact String.
          if ("layout/activity_full_screen_0".equals(tag)) {
            return new StudyPlayerBindingImpl(bindingComponent, view);
          }
          // The message carries the received tag, so a mismatch shows which tag the view actually
          // had in place of the expected one.
          throw new IllegalArgumentException("The tag for activity_full_screen is invalid. Received: " + tag);
        }
        // Every case follows the same pattern: the accepted tag is layout/, then the layout name,
        // then _0.
        case  LAYOUT_ACTIVITYSTUDYVIDEO: {
          if ("layout/activity_study_video_0".equals(tag)) {
            return new StudyPlayerBindingImpl2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for activity_study_video is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSHARE: {
          if ("layout/dialog_share_0".equals(tag)) {
            return new StudyInfoBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for dialog_share is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDOCSHOW: {
          if ("layout/fragment_doc_show_0".equals(tag)) {
            return new DocumentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_doc_show is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDOCUMENT: {
          if ("layout/fragment_document_0".equals(tag)) {
            return new DocumentListBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_document is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDOWNLOADLIST: {
          if ("layout/fragment_download_list_0".equals(tag)) {
            return new TabLayoutBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_download_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDOWNLOADING: {
          if ("layout/fragment_downloading_0".equals(tag)) {
            return new DownloadingFragmentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_downloading is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFINISHEDDOWNLOAD: {
          if ("layout/fragment_finished_download_0".equals(tag)) {
            return new FinishedFragmentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_finished_download is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTINTRODUCTION: {
          if ("layout/fragment_introduction_0".equals(tag)) {
            return new IntroductionFragmentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_introduction is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPRODUCTLIST: {
          if ("layout/fragment_product_list_0".equals(tag)) {
            return new ProductListFragmentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_product_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPRODUCTTYPE: {
          if ("layout/fragment_product_type_0".equals(tag)) {
            return new ProductTypeFragmentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_product_type is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTREVIEW: {
          if ("layout/fragment_review_0".equals(tag)) {
            // fragment_review is bound by ProductListBindingImpl, while fragment_product_list in
            // the case above uses ProductListFragmentBindingImpl.
            return new ProductListBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_review is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSTUDYMAIN: {
          if ("layout/fragment_study_main_0".equals(tag)) {
            return new MainTabBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_study_main is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTUTORIALS: {
          if ("layout/fragment_tutorials_0".equals(tag)) {
            return new RefreshListBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tutorials is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTUSERMANUAL: {
          if ("layout/fragment_usermanual_0".equals(tag)) {
            // fragment_usermanual is bound by ItemTextBindingImpl, a pairing the class name alone
            // would not suggest.
            return new ItemTextBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_usermanual is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVIDEOSTUDY: {
          if ("layout/fragment_video_study_0".equals(tag)) {
            return new StudyVideoBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for fragment_video_study is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDOCUADAPTER: {
          if ("layout/item_docu_adapter_0".equals(tag)) {
            return new ListItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_docu_adapter is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDOWNLOADFINISHED: {
          if ("layout/item_download_finished_0".equals(tag)) {
            // item_download_finished uses DownloadingItemBindingImpl, and item_downloading below
            // uses the suffixed DownloadingItemBindingImpl2.
            return new DownloadingItemBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_download_finished is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDOWNLOADING: {
          if ("layout/item_downloading_0".equals(tag)) {
            return new DownloadingItemBindingImpl2(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for item_downloading is invalid. Received: " + tag);
        }
      }
    }
    // Reached only for ids missing from the table, since every case above returns or throws.
    return null;
  }

  /**
   * Overload for a layout given as several root views. It never constructs a binding. A null or
   * empty array returns null at once. For a handled layout, only the tag of views[0] is checked
   * for null, and then null is returned as well.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // This check has to come before views[0] is read, or an empty array would throw
    // ArrayIndexOutOfBoundsException.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked, and the other views in the array are not read.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Every call that does not throw ends here, whether or not the layout id is in the table.
    return null;
  }
}
