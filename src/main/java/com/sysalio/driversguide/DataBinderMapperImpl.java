/*
 * Turns a layout resource id plus an inflated view into the matching ViewDataBinding, and answers
 * the reverse lookups that the data binding runtime asks a DataBinderMapper for. For a binding
 * request, layoutIndexById first maps the resource id to a dense local index. The root view's tag
 * is then read, and the index range decides whether bindFirstGroup or bindSecondGroup handles it.
 * That method's switch compares the tag with each variant string of the layout and constructs the
 * binding, and a tag that fits no variant throws. getLayoutId maps a tag string back to a resource
 * id through LayoutIdLookup, and convertBrIdToString maps a numeric binding id to its name through
 * BrIdLookup. All three tables are static, filled once when their class is initialised and only
 * read afterwards, and the local indices must agree between layoutIndexById and every switch.
 */
package com.sysalio.driversguide;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.databinding.AboutHandbookBinding;
import app.databinding.AccountBinding;
import app.databinding.ArticleBinding;
import app.databinding.ButtonDownloadDemoVehicleBinding;
import app.databinding.CheckableRowBindingImpl;
import app.databinding.DownloadListBinding;
import app.databinding.DownloadStatusBinding;
import app.databinding.DownloadStatusBinding2;
import app.databinding.EntryLinkBinding;
import app.databinding.Exterior360BindingImpl;
import app.databinding.Exterior360HotspotBinding;
import app.databinding.FabLayoutBinding;
import app.databinding.FaqBinding;
import app.databinding.FaqDetailBinding;
import app.databinding.FaqItemBinding;
import app.databinding.FeedbackBinding;
import app.databinding.FeedbackBinding3;
import app.databinding.FeedbackInputBinding;
import app.databinding.FrameLayoutBindingImpl;
import app.databinding.HeaderBodyBinding;
import app.databinding.HomeFragmentBinding;
import app.databinding.HomeLargeBinding;
import app.databinding.HomeScreenBinding;
import app.databinding.HomeScreenBinding2;
import app.databinding.HotspotListBinding;
import app.databinding.ImageTextItemBinding;
import app.databinding.ImprintBinding;
import app.databinding.ImprintBinding2;
import app.databinding.ImprintCardBinding2;
import app.databinding.LegalDisclaimerBinding;
import app.databinding.LinearItemBindingImpl;
import app.databinding.ListItemGarageVehicleLargeBinding;
import app.databinding.ListItemIllustrationEntryBinding;
import app.databinding.ListItemImageProgressBinding2;
import app.databinding.ListItemPdfBinding;
import app.databinding.ListItemTableOfContentsBinding;
import app.databinding.ListItemVehicleSelectionBinding2;
import app.databinding.LoginBinding;
import app.databinding.LoginBinding2;
import app.databinding.LoginButtonsBinding;
import app.databinding.LoginCardBinding;
import app.databinding.ManualIncludeBindingImpl;
import app.databinding.NewOwnersManualBinding;
import app.databinding.OnBoardAnimationBinding;
import app.databinding.PdfListBinding;
import app.databinding.PdfManualBinding;
import app.databinding.PlaceholderBinding;
import app.databinding.PrivacyAcceptanceBinding;
import app.databinding.PrivacyPolicyBinding;
import app.databinding.PrivacyPolicyViewBinding;
import app.databinding.ProgressRowBindingImpl;
import app.databinding.RecyclerScreenBinding;
import app.databinding.SearchByIllustrationBinding;
import app.databinding.SearchResultsBinding;
import app.databinding.SearchResultsBinding2;
import app.databinding.SimpleFrameBinding;
import app.databinding.SmartViewBinding;
import app.databinding.StaticHotspotBindingImpl;
import app.databinding.ToggleSwitchBinding;
import app.databinding.ToolbarContainerBinding;
import app.databinding.VideoMigrationBinding;
import app.databinding.ViewEmptyStateBinding;
import app.databinding.ViewFabScrimBinding;
import app.databinding.ViewFeedbackConfirmationBinding;
import app.databinding.ViewLoadingDialogBinding;
import app.databinding.ViewManualUpdateStatusBinding;
import app.databinding.ViewSearchFabBinding;
import app.databinding.ViewSplashOverlayBinding;
import app.databinding.ViewSplashOverlayLargeBinding;
import app.databinding.ViewToolbarBinding;
import app.databinding.VinDialogBinding;
import app.databinding.WebContentBinding;

/**
 * Registers 63 layouts from the app's R.layout. For any other layout id, both getDataBinder
 * overloads return null and getLayoutId returns 0 for its tags. collectDependencies names two
 * further mappers that cover layouts and binding ids kept outside these tables.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Maps each resource id to a local index from 1 through 63. SparseIntArray.get returns 0 for a
   * missing key, which is why numbering starts at 1: a result of 0 then means "not a layout of
   * this mapper". The initial capacity of 63 equals the number of puts below, so the array never
   * has to grow. Example: R.layout.fragment_home maps to 14.
   */
  private static final SparseIntArray layoutIndexById = new SparseIntArray(63);

  static {
    // Each index here is also a case label in bindFirstGroup, bindSecondGroup or the View[]
    // overload, so adding or renumbering a layout means changing all of them together. A
    // registered index with no case would make getDataBinder return null for that layout.
    layoutIndexById.put(com.mini.driversguide.usa.R.layout.activity_single_fragment, 1);
    layoutIndexById.put(com.mini.driversguide.usa.R.layout.button_download_demo_vehicle, 2);
    layoutIndexById.put(com.mini.driversguide.usa.R.layout.fragment_about_handbook, 3);
    layoutIndexById.put(com.mini.driversguide.usa.R.layout.fragment_account, 4);
    layoutIndexById.put(com.mini.driversguide.usa.R.layout.fragment_article_viewer, 5);
    layoutIndexById.put(com.mini.driversguide.usa.R.layout.fragment_base_toolbar, 6);
    layoutIndexById.put(com.mini.driversguide.usa.R.layout.fragment_bookmark, 7);
    layoutIndexById.put(com.mini.driversguide.usa.R.layout.fragment_download_status, 8);
    layoutIndexById.put(com.mini.driversguide.usa.R.layout.fragment_exterior_360_view, 9);
    layoutIndexById.put(com.mini.driversguide.usa.R.layout.fragment_faq, 10);
    layoutIndexById.put(com.mini.driversguide.usa.R.layout.fragment_faq_detail, 11);
    layoutIndexById.put(com.mini.driversguide.usa.R.layout.fragment_feedback, 12);
    layoutIndexById.put(com.mini.driversguide.usa.R.layout.fragment_garage, 13);
    layoutIndexById.put(com.mini.driversguide.usa.R.layout.fragment_home, 14);
    layoutIndexById.put(com.mini.driversguide.usa.R.layout.fragment_imprint, 15);
    layoutIndexById.put(com.mini.driversguide.usa.R.layout.fragment_imprint_card, 16);
    layoutIndexById.put(com.mini.driversguide.usa.R.layout.fragment_interior_panoramic_view, 17);
    layoutIndexById.put(com.mini.driversguide.usa.R.layout.fragment_login, 18);
    layoutIndexById.put(com.mini.driversguide.usa.R.layout.fragment_manual_setup, 19);
    layoutIndexById.put(com.mini.driversguide.usa.R.layout.fragment_new_owners_manual, 20);
    layoutIndexById.put(com.mini.driversguide.usa.R.layout.fragment_new_owners_manual_fullscreen, 21);
    layoutIndexById.put(com.mini.driversguide.usa.R.layout.fragment_opt_analytics, 22);
    layoutIndexById.put(com.mini.driversguide.usa.R.layout.fragment_owners_manual_subentries, 23);
    layoutIndexById.put(com.mini.driversguide.usa.R.layout.fragment_pdf_list, 24);
    layoutIndexById.put(com.mini.driversguide.usa.R.layout.fragment_pdf_viewer, 25);
    layoutIndexById.put(com.mini.driversguide.usa.R.layout.fragment_policy_accept, 26);
    layoutIndexById.put(com.mini.driversguide.usa.R.layout.fragment_search_by_illustration, 27);
    layoutIndexById.put(com.mini.driversguide.usa.R.layout.fragment_search_by_text, 28);
    layoutIndexById.put(com.mini.driversguide.usa.R.layout.fragment_smartview_360, 29);
    layoutIndexById.put(com.mini.driversguide.usa.R.layout.fragment_splash, 30);
    layoutIndexById.put(com.mini.driversguide.usa.R.layout.fragment_static_illustration, 31);
    layoutIndexById.put(com.mini.driversguide.usa.R.layout.fragment_subentry, 32);
    layoutIndexById.put(com.mini.driversguide.usa.R.layout.fragment_vehicle_selection, 33);
    layoutIndexById.put(com.mini.driversguide.usa.R.layout.fragment_video_migration, 34);
    layoutIndexById.put(com.mini.driversguide.usa.R.layout.list_faq_entry, 35);
    layoutIndexById.put(com.mini.driversguide.usa.R.layout.list_item_bookmark, 36);
    layoutIndexById.put(com.mini.driversguide.usa.R.layout.list_item_garage_vehicle, 37);
    layoutIndexById.put(com.mini.driversguide.usa.R.layout.list_item_illustration_entry, 38);
    layoutIndexById.put(com.mini.driversguide.usa.R.layout.list_item_image_progress, 39);
    layoutIndexById.put(com.mini.driversguide.usa.R.layout.list_item_imprint_basic, 40);
    layoutIndexById.put(com.mini.driversguide.usa.R.layout.list_item_imprint_switch, 41);
    layoutIndexById.put(com.mini.driversguide.usa.R.layout.list_item_imprint_text, 42);
    layoutIndexById.put(com.mini.driversguide.usa.R.layout.list_item_pdf, 43);
    layoutIndexById.put(com.mini.driversguide.usa.R.layout.list_item_search_item, 44);
    layoutIndexById.put(com.mini.driversguide.usa.R.layout.list_item_subentry, 45);
    layoutIndexById.put(com.mini.driversguide.usa.R.layout.list_item_table_of_contents, 46);
    layoutIndexById.put(com.mini.driversguide.usa.R.layout.list_item_vehicle_selection, 47);
    // Index 48, like 57 and 63, belongs to a binding class whose constructor takes an array of
    // root views, and these three indices are the only ones the View[] overload of getDataBinder
    // handles.
    layoutIndexById.put(com.mini.driversguide.usa.R.layout.view_download_status, 48);
    layoutIndexById.put(com.mini.driversguide.usa.R.layout.view_empty_state, 49);
    layoutIndexById.put(com.mini.driversguide.usa.R.layout.view_fab_scrim, 50);
    layoutIndexById.put(com.mini.driversguide.usa.R.layout.view_feedback_confirmation, 51);
    layoutIndexById.put(com.mini.driversguide.usa.R.layout.view_feedback_rating, 52);
    layoutIndexById.put(com.mini.driversguide.usa.R.layout.view_legal_disclaimer, 53);
    layoutIndexById.put(com.mini.driversguide.usa.R.layout.view_legal_disclaimer_content, 54);
    layoutIndexById.put(com.mini.driversguide.usa.R.layout.view_loading_dialog, 55);
    layoutIndexById.put(com.mini.driversguide.usa.R.layout.view_login, 56);
    layoutIndexById.put(com.mini.driversguide.usa.R.layout.view_manual_update_status, 57);
    layoutIndexById.put(com.mini.driversguide.usa.R.layout.view_new_owners_manual, 58);
    layoutIndexById.put(com.mini.driversguide.usa.R.layout.view_progress_dialog, 59);
    layoutIndexById.put(com.mini.driversguide.usa.R.layout.view_search_fab, 60);
    layoutIndexById.put(com.mini.driversguide.usa.R.layout.view_splash_overlay, 61);
    layoutIndexById.put(com.mini.driversguide.usa.R.layout.view_toolbar, 62);
    // Index 63 is the highest, so (63 - 1) / 50 is 1 and every registered layout falls into one of
    // the two groups that getDataBinder dispatches to.
    layoutIndexById.put(com.mini.driversguide.usa.R.layout.view_vin_entry, 63);
  }

  /**
   * Returns two mappers: one from the data binding base adapters library and one from the
   * com.sysalio.driversguidecore package. This lets the runtime also resolve the layouts and
   * binding ids those modules own. Every call builds a new list with fresh instances, and the
   * capacity of 2 fits the two adds exactly.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.sysalio.driversguidecore.DataBinderMapperImpl());
    return result;
  }

  /**
   * Looks the id up in BrIdLookup.brIdNames, which holds ids 0 to 166. SparseArray.get returns
   * null for any other id, so for example 167 or -1 yields null rather than an exception. Example:
   * 161 gives "viewModel" and 0 gives "_all". The first call triggers the static initialiser of
   * BrIdLookup, which fills all 167 entries.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return BrIdLookup.brIdNames.get(localId);
  }

  /**
   * Binds a layout that was inflated into a single root view. An index of 0 means the layout is
   * not registered, and the method returns null without touching the view. For a registered layout
   * the tag must be non-null, and it decides which binding class is built, because one resource id
   * can stand for the default, sw600dp and land layout folders. Worked path: fragment_home gives
   * index 14 and (14 - 1) / 50 is 0, so bindFirstGroup builds HomeLargeBinding for
   * "layout-sw600dp/fragment_home_0" and HomeFragmentBinding for "layout/fragment_home_0".
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = layoutIndexById.get(layoutId);
    // An unknown id comes back from SparseIntArray as 0, skips this block and reaches the null
    // return at the end.
    if(localizedLayoutId > 0) {
      // The tag is checked here, before dispatch, so both group methods can assume it is non-null.
      // A registered layout whose root view has no tag fails with a RuntimeException instead of
      // returning null.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Layouts are split into groups of 50, each handled by its own method
      switch((localizedLayoutId - 1) / 50) {
        // Group 0 takes indices 1 through 50, since (1 - 1) / 50 and (50 - 1) / 50 both truncate
        // to 0.
        case  0: {
          return bindFirstGroup(component, view, localizedLayoutId, tag);
        }
        // Group 1 takes indices 51 through 63: (51 - 1) / 50 and (63 - 1) / 50 both give 1. Index
        // 101 would be the first to give 2, so with 63 layouts no third case is needed.
        case  1: {
          return bindSecondGroup(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached only for a layout id missing from layoutIndexById. For registered ids, the two cases
    // above cover every index from 1 to 63, and each of those returns a binding or throws.
    return null;
  }

  /**
   * Reverse of the tag check in getDataBinder: maps a tag string such as "layout/fragment_faq_0"
   * to its R.layout id. Several tags can map to one id; "layout/fragment_smartview_360_0",
   * "layout-sw600dp/fragment_smartview_360_0" and "layout-land/fragment_smartview_360_0" all give
   * R.layout.fragment_smartview_360.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag is answered with 0 at once, the same value that an unknown tag gets below.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIdLookup.layoutIdByTag.get(tag);
    // The null check is needed because unboxing a missing Integer would throw a
    // NullPointerException. 0 is the "not found" value, which matches the 0 that layoutIndexById
    // uses for unknown layouts.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Binds a layout whose inflation produced several root views, passed as an array. Only indices
   * 48, 57 and 63 (view_download_status, view_manual_update_status and view_vin_entry) have a case
   * here. Every other registered layout falls through to null, as do unknown ids and a null or
   * empty array.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Checking the array first keeps the views[0] read below from failing on a null or empty
    // array; both cases return null rather than throwing.
    if(views == null || views.length == 0) {
      return null;
    }
    // Uses the same resource-id-to-index table as the single-view overload, but without grouping,
    // because the three indices handled here fit in one switch.
    int localizedLayoutId = layoutIndexById.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read from the first view
      Object tagObj = views[0].getTag();
      // Only the first view's tag is checked; the tags of the other views in the array are not
      // read here.
      if(tagObj == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch (localizedLayoutId) {
        // ProgressRowBindingImpl receives the whole array. The single-view path for index 48 wraps
        // its one view into an array for the same constructor.
        case  48: {
          // view_download_status has only a default-folder tag in LayoutIdLookup, so this is the
          // one string accepted for index 48.
          if ("layout/view_download_status_0".equals(tagObj)) {
            return new ProgressRowBindingImpl(component, views);
          }
          // A tag from a different layout, or from a variant folder this layout does not have,
          // ends here. The received tag is included in the message to show what was found.
          throw new IllegalArgumentException("The tag for view_download_status is invalid. Received: " + tagObj);
        }
        case  57: {
          // Same pattern as index 48: view_manual_update_status exists only in the default folder,
          // so a single tag string is accepted.
          if ("layout/view_manual_update_status_0".equals(tagObj)) {
            return new ViewManualUpdateStatusBinding(component, views);
          }
          throw new IllegalArgumentException("The tag for view_manual_update_status is invalid. Received: " + tagObj);
        }
        case  63: {
          // Index 63 builds FeedbackInputBinding from the array. bindSecondGroup builds the same
          // class from one view wrapped into an array.
          if ("layout/view_vin_entry_0".equals(tagObj)) {
            return new FeedbackInputBinding(component, views);
          }
          throw new IllegalArgumentException("The tag for view_vin_entry is invalid. Received: " + tagObj);
        }
      }
    }
    // Returned for unknown layout ids and for registered layouts other than 48, 57 and 63,
    // including the single-root layouts that the other overload handles.
    return null;
  }

  /**
   * Handles local indices 1 to 50. Each case compares the tag, which getDataBinder has already
   * checked for null, against the tag strings of that layout's variants. It constructs the binding
   * class tied to the matching string, and throws IllegalArgumentException naming the layout and
   * the received tag when none match. Because equals is called on the string literal, the
   * comparison itself never dereferences the tag.
   */
  private final ViewDataBinding bindFirstGroup(DataBindingComponent component, View view,
      int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
      case  1: {
        // The match is exact and case-sensitive, so a tag with any other suffix or folder prefix
        // does not match and reaches the throw below.
        if ("layout/activity_single_fragment_0".equals(tag)) {
          return new SimpleFrameBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_single_fragment is invalid. Received: " + tag);
      }
      case  2: {
        if ("layout/button_download_demo_vehicle_0".equals(tag)) {
          return new ButtonDownloadDemoVehicleBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for button_download_demo_vehicle is invalid. Received: " + tag);
      }
      case  3: {
        if ("layout/fragment_about_handbook_0".equals(tag)) {
          return new AboutHandbookBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_about_handbook is invalid. Received: " + tag);
      }
      case  4: {
        if ("layout/fragment_account_0".equals(tag)) {
          return new AccountBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_account is invalid. Received: " + tag);
      }
      case  5: {
        // Index 5 has two variants: the sw600dp folder binds to WebContentBinding and the default
        // folder to ArticleBinding. The two strings are distinct, so the order of the checks does
        // not change which one matches.
        if ("layout-sw600dp/fragment_article_viewer_0".equals(tag)) {
          return new WebContentBinding(component, view);
        }
        if ("layout/fragment_article_viewer_0".equals(tag)) {
          return new ArticleBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_article_viewer is invalid. Received: " + tag);
      }
      case  6: {
        if ("layout/fragment_base_toolbar_0".equals(tag)) {
          return new ToolbarContainerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_base_toolbar is invalid. Received: " + tag);
      }
      case  7: {
        if ("layout/fragment_bookmark_0".equals(tag)) {
          return new SearchResultsBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_bookmark is invalid. Received: " + tag);
      }
      case  8: {
        if ("layout/fragment_download_status_0".equals(tag)) {
          return new DownloadStatusBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_download_status is invalid. Received: " + tag);
      }
      case  9: {
        // Index 9 chooses between the land folder and the default folder, so one resource id is
        // bound by Exterior360HotspotBinding in one case and by Exterior360BindingImpl in the
        // other.
        if ("layout-land/fragment_exterior_360_view_0".equals(tag)) {
          return new Exterior360HotspotBinding(component, view);
        }
        if ("layout/fragment_exterior_360_view_0".equals(tag)) {
          return new Exterior360BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_exterior_360_view is invalid. Received: " + tag);
      }
      case  10: {
        if ("layout/fragment_faq_0".equals(tag)) {
          return new FaqBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_faq is invalid. Received: " + tag);
      }
      case  11: {
        if ("layout/fragment_faq_detail_0".equals(tag)) {
          return new FaqDetailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_faq_detail is invalid. Received: " + tag);
      }
      case  12: {
        if ("layout/fragment_feedback_0".equals(tag)) {
          return new FeedbackBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_feedback is invalid. Received: " + tag);
      }
      case  13: {
        if ("layout/fragment_garage_0".equals(tag)) {
          return new RecyclerScreenBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_garage is invalid. Received: " + tag);
      }
      case  14: {
        // fragment_home (index 14) splits between the sw600dp and default folders, matching the
        // two tags that LayoutIdLookup maps to R.layout.fragment_home.
        if ("layout-sw600dp/fragment_home_0".equals(tag)) {
          return new HomeLargeBinding(component, view);
        }
        if ("layout/fragment_home_0".equals(tag)) {
          return new HomeFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
      }
      case  15: {
        if ("layout/fragment_imprint_0".equals(tag)) {
          return new ImprintBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_imprint is invalid. Received: " + tag);
      }
      case  16: {
        if ("layout/fragment_imprint_card_0".equals(tag)) {
          return new ImprintCardBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_imprint_card is invalid. Received: " + tag);
      }
      case  17: {
        if ("layout/fragment_interior_panoramic_view_0".equals(tag)) {
          return new SmartViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_interior_panoramic_view is invalid. Received: " + tag);
      }
      case  18: {
        if ("layout/fragment_login_0".equals(tag)) {
          return new LoginBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_login is invalid. Received: " + tag);
      }
      case  19: {
        // Index 19 builds DownloadStatusBinding for the sw600dp folder and DownloadListBinding for
        // the default folder.
        if ("layout-sw600dp/fragment_manual_setup_0".equals(tag)) {
          return new DownloadStatusBinding(component, view);
        }
        if ("layout/fragment_manual_setup_0".equals(tag)) {
          return new DownloadListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_manual_setup is invalid. Received: " + tag);
      }
      case  20: {
        if ("layout/fragment_new_owners_manual_0".equals(tag)) {
          return new NewOwnersManualBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_new_owners_manual is invalid. Received: " + tag);
      }
      case  21: {
        if ("layout/fragment_new_owners_manual_fullscreen_0".equals(tag)) {
          return new ManualIncludeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_new_owners_manual_fullscreen is invalid. Received: " + tag);
      }
      case  22: {
        if ("layout/fragment_opt_analytics_0".equals(tag)) {
          return new PrivacyAcceptanceBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_opt_analytics is invalid. Received: " + tag);
      }
      case  23: {
        if ("layout/fragment_owners_manual_subentries_0".equals(tag)) {
          return new FabLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_owners_manual_subentries is invalid. Received: " + tag);
      }
      case  24: {
        if ("layout/fragment_pdf_list_0".equals(tag)) {
          return new PdfListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_pdf_list is invalid. Received: " + tag);
      }
      case  25: {
        if ("layout/fragment_pdf_viewer_0".equals(tag)) {
          return new PdfManualBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_pdf_viewer is invalid. Received: " + tag);
      }
      case  26: {
        if ("layout/fragment_policy_accept_0".equals(tag)) {
          return new PrivacyPolicyBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_policy_accept is invalid. Received: " + tag);
      }
      case  27: {
        if ("layout/fragment_search_by_illustration_0".equals(tag)) {
          return new SearchByIllustrationBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_search_by_illustration is invalid. Received: " + tag);
      }
      case  28: {
        if ("layout/fragment_search_by_text_0".equals(tag)) {
          return new SearchResultsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_search_by_text is invalid. Received: " + tag);
      }
      case  29: {
        // Index 29 is the only layout with three variants: sw600dp, default and land each get
        // their own binding class. LayoutIdLookup lists all three tags for
        // R.layout.fragment_smartview_360.
        if ("layout-sw600dp/fragment_smartview_360_0".equals(tag)) {
          return new HomeScreenBinding2(component, view);
        }
        if ("layout/fragment_smartview_360_0".equals(tag)) {
          return new OnBoardAnimationBinding(component, view);
        }
        if ("layout-land/fragment_smartview_360_0".equals(tag)) {
          return new HomeScreenBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_smartview_360 is invalid. Received: " + tag);
      }
      case  30: {
        if ("layout/fragment_splash_0".equals(tag)) {
          return new PlaceholderBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_splash is invalid. Received: " + tag);
      }
      case  31: {
        if ("layout/fragment_static_illustration_0".equals(tag)) {
          return new StaticHotspotBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_static_illustration is invalid. Received: " + tag);
      }
      case  32: {
        if ("layout/fragment_subentry_0".equals(tag)) {
          return new HotspotListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_subentry is invalid. Received: " + tag);
      }
      case  33: {
        if ("layout/fragment_vehicle_selection_0".equals(tag)) {
          return new LoginCardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_vehicle_selection is invalid. Received: " + tag);
      }
      case  34: {
        if ("layout/fragment_video_migration_0".equals(tag)) {
          return new VideoMigrationBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_video_migration is invalid. Received: " + tag);
      }
      case  35: {
        if ("layout/list_faq_entry_0".equals(tag)) {
          return new FaqItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for list_faq_entry is invalid. Received: " + tag);
      }
      case  36: {
        if ("layout/list_item_bookmark_0".equals(tag)) {
          return new CheckableRowBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_bookmark is invalid. Received: " + tag);
      }
      case  37: {
        // Index 37 builds ListItemGarageVehicleLargeBinding for the sw600dp folder and
        // PrivacyPolicyViewBinding for the default folder.
        if ("layout-sw600dp/list_item_garage_vehicle_0".equals(tag)) {
          return new ListItemGarageVehicleLargeBinding(component, view);
        }
        if ("layout/list_item_garage_vehicle_0".equals(tag)) {
          return new PrivacyPolicyViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_garage_vehicle is invalid. Received: " + tag);
      }
      case  38: {
        if ("layout/list_item_illustration_entry_0".equals(tag)) {
          return new ListItemIllustrationEntryBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_illustration_entry is invalid. Received: " + tag);
      }
      case  39: {
        if ("layout/list_item_image_progress_0".equals(tag)) {
          return new ListItemImageProgressBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_image_progress is invalid. Received: " + tag);
      }
      case  40: {
        if ("layout/list_item_imprint_basic_0".equals(tag)) {
          return new HeaderBodyBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_imprint_basic is invalid. Received: " + tag);
      }
      case  41: {
        if ("layout/list_item_imprint_switch_0".equals(tag)) {
          return new ToggleSwitchBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_imprint_switch is invalid. Received: " + tag);
      }
      case  42: {
        if ("layout/list_item_imprint_text_0".equals(tag)) {
          return new EntryLinkBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_imprint_text is invalid. Received: " + tag);
      }
      case  43: {
        if ("layout/list_item_pdf_0".equals(tag)) {
          return new ListItemPdfBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_pdf is invalid. Received: " + tag);
      }
      case  44: {
        if ("layout/list_item_search_item_0".equals(tag)) {
          return new LinearItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_search_item is invalid. Received: " + tag);
      }
      case  45: {
        if ("layout/list_item_subentry_0".equals(tag)) {
          return new ImageTextItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_subentry is invalid. Received: " + tag);
      }
      case  46: {
        if ("layout/list_item_table_of_contents_0".equals(tag)) {
          return new ListItemTableOfContentsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_table_of_contents is invalid. Received: " + tag);
      }
      case  47: {
        if ("layout/list_item_vehicle_selection_0".equals(tag)) {
          return new ListItemVehicleSelectionBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_vehicle_selection is invalid. Received: " + tag);
      }
      case  48: {
        if ("layout/view_download_status_0".equals(tag)) {
          // The class used for index 48 is built from an array of views, so the single root view
          // is wrapped in a one-element array. The View[] overload builds the same class from the
          // array it receives.
          return new ProgressRowBindingImpl(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for view_download_status is invalid. Received: " + tag);
      }
      case  49: {
        if ("layout/view_empty_state_0".equals(tag)) {
          return new ViewEmptyStateBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_empty_state is invalid. Received: " + tag);
      }
      case  50: {
        if ("layout/view_fab_scrim_0".equals(tag)) {
          return new ViewFabScrimBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_fab_scrim is invalid. Received: " + tag);
      }
    }
    // Reached only for an index outside 1 to 50; getDataBinder sends only that range here.
    return null;
  }

  /**
   * Handles local indices 51 to 63 the same way as bindFirstGroup: one case per index, the tag
   * compared against each variant string, and IllegalArgumentException when none match.
   */
  private final ViewDataBinding bindSecondGroup(DataBindingComponent component, View view,
      int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
      case  51: {
        if ("layout/view_feedback_confirmation_0".equals(tag)) {
          return new ViewFeedbackConfirmationBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_feedback_confirmation is invalid. Received: " + tag);
      }
      case  52: {
        if ("layout/view_feedback_rating_0".equals(tag)) {
          return new FeedbackBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for view_feedback_rating is invalid. Received: " + tag);
      }
      case  53: {
        if ("layout/view_legal_disclaimer_0".equals(tag)) {
          return new LegalDisclaimerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_legal_disclaimer is invalid. Received: " + tag);
      }
      case  54: {
        if ("layout/view_legal_disclaimer_content_0".equals(tag)) {
          return new ImprintBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for view_legal_disclaimer_content is invalid. Received: " + tag);
      }
      case  55: {
        if ("layout/view_loading_dialog_0".equals(tag)) {
          return new ViewLoadingDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_loading_dialog is invalid. Received: " + tag);
      }
      case  56: {
        // For view_login the default folder is tested before sw600dp. Since the strings differ,
        // each tag still reaches exactly one binding class.
        if ("layout/view_login_0".equals(tag)) {
          return new LoginBinding2(component, view);
        }
        if ("layout-sw600dp/view_login_0".equals(tag)) {
          return new LoginButtonsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_login is invalid. Received: " + tag);
      }
      case  57: {
        if ("layout/view_manual_update_status_0".equals(tag)) {
          // Wrapped into a one-element array for the same reason as index 48 in bindFirstGroup.
          return new ViewManualUpdateStatusBinding(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for view_manual_update_status is invalid. Received: " + tag);
      }
      case  58: {
        if ("layout/view_new_owners_manual_0".equals(tag)) {
          return new VinDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_new_owners_manual is invalid. Received: " + tag);
      }
      case  59: {
        if ("layout/view_progress_dialog_0".equals(tag)) {
          return new FrameLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_progress_dialog is invalid. Received: " + tag);
      }
      case  60: {
        if ("layout/view_search_fab_0".equals(tag)) {
          return new ViewSearchFabBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_search_fab is invalid. Received: " + tag);
      }
      case  61: {
        // Index 61 builds ViewSplashOverlayBinding for the default folder and
        // ViewSplashOverlayLargeBinding for sw600dp.
        if ("layout/view_splash_overlay_0".equals(tag)) {
          return new ViewSplashOverlayBinding(component, view);
        }
        if ("layout-sw600dp/view_splash_overlay_0".equals(tag)) {
          return new ViewSplashOverlayLargeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_splash_overlay is invalid. Received: " + tag);
      }
      case  62: {
        if ("layout/view_toolbar_0".equals(tag)) {
          return new ViewToolbarBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_toolbar is invalid. Received: " + tag);
      }
      case  63: {
        if ("layout/view_vin_entry_0".equals(tag)) {
          // Index 63 also wraps its view into an array, matching the constructor that the View[]
          // overload calls.
          return new FeedbackInputBinding(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for view_vin_entry is invalid. Received: " + tag);
      }
    }
    // Reached only for an index outside 51 to 63, which getDataBinder never passes here.
    return null;
  }

  /**
   * Keeping the id-to-name table in its own nested class means its 167 puts run under the JVM's
   * lazy class initialisation, the first time convertBrIdToString reads it, rather than when
   * DataBinderMapperImpl is loaded.
   */
  private static class BrIdLookup {
    /**
     * The ids run without gaps from 0 to 166, so the capacity of 167 fits every entry without
     * growth, and any id outside that range reads back as null.
     */
    static final SparseArray<String> brIdNames = new SparseArray<>(167);
    static {
      // Id 0, "_all", is the data binding library's id for a change to all properties at once. The
      // ids from 1 upward each name one bindable property or variable.
      brIdNames.put(0, "_all");
      brIdNames.put(1, "accountButtonVisibility");
      brIdNames.put(2, "adapter");
      brIdNames.put(3, "addManualBackgroundColor");
      brIdNames.put(4, "addManualFabVisibility");
      brIdNames.put(5, "answer");
      brIdNames.put(6, "autoRotateAction");
      brIdNames.put(7, "availabilityHeaderText");
      brIdNames.put(8, "background");
      brIdNames.put(9, "backgroundColor");
      brIdNames.put(10, "body");
      brIdNames.put(11, "bookmarkDeleteCheckBoxVisibility");
      brIdNames.put(12, "bookmarkName");
      brIdNames.put(13, "bookmarkSelectedForDeletion");
      brIdNames.put(14, "bookmarkStandardItemVisibility");
      brIdNames.put(15, "bottomImageProgressAdapter");
      brIdNames.put(16, "bottomImageProgressLayoutManager");
      brIdNames.put(17, "bottomItemDecoration");
      brIdNames.put(18, "buttonEnabled");
      brIdNames.put(19, "buttonLabel");
      brIdNames.put(20, "buttons360Visibility");
      brIdNames.put(21, "buttonsBackground");
      brIdNames.put(22, "checkboxVisibility");
      brIdNames.put(23, "chinesePrivacyPolicyVisibility");
      brIdNames.put(24, "contentMarginBottom");
      brIdNames.put(25, "contentPaddingTop");
      brIdNames.put(26, "contentVisibility");
      brIdNames.put(27, "copyVinDrawable");
      brIdNames.put(28, "copyVinTextColor");
      brIdNames.put(29, "copyVinTextString");
      brIdNames.put(30, "copyVinVisibility");
      brIdNames.put(31, "cosyImageScaleType");
      brIdNames.put(32, "currentPosition");
      brIdNames.put(33, "debugVisibility");
      brIdNames.put(34, "demoManualVisibility");
      brIdNames.put(35, "description");
      brIdNames.put(36, "descriptionVisibility");
      brIdNames.put(37, "disclaimerHeadlineText");
      brIdNames.put(38, "disclaimerSkipped");
      brIdNames.put(39, "downloadProgressHeader");
      brIdNames.put(40, "downloadProgressIndicator");
      brIdNames.put(41, "editButtonTitle");
      brIdNames.put(42, "editModeItemsVisibility");
      brIdNames.put(43, "email");
      brIdNames.put(44, "emptyStateVisibility");
      brIdNames.put(45, "errorHintText");
      brIdNames.put(46, "errorHintVisibility");
      brIdNames.put(47, "fabIcon");
      brIdNames.put(48, "fabMarginBottomPx");
      brIdNames.put(49, "fabMenuExpanded");
      brIdNames.put(50, "fabMenuVisibility");
      brIdNames.put(51, "fabViewModel");
      brIdNames.put(52, "faqEntryAdapter");
      brIdNames.put(53, "feedbackConfirmationAction");
      brIdNames.put(54, "feedbackConfirmationMessage");
      brIdNames.put(55, "feedbackConfirmationVisibility");
      brIdNames.put(56, "feedbackPromptVisibility");
      brIdNames.put(57, "filePath");
      brIdNames.put(58, "finishedVisibility");
      brIdNames.put(59, "firstName");
      brIdNames.put(60, "ftcContentVisibility");
      brIdNames.put(61, "ftcLinkVisibility");
      brIdNames.put(62, "hasShownIntroAnimation");
      brIdNames.put(63, "headline");
      brIdNames.put(64, "homeViewModel");
      brIdNames.put(65, "hotspots");
      brIdNames.put(66, "icon");
      brIdNames.put(67, "iconResId");
      brIdNames.put(68, "iconTint");
      brIdNames.put(69, "iconVisibility");
      brIdNames.put(70, "illustration");
      brIdNames.put(71, "illustrationVisibility");
      brIdNames.put(72, "image");
      brIdNames.put(73, "imageVisibility");
      brIdNames.put(74, "imprintVisibility");
      brIdNames.put(75, "index");
      brIdNames.put(76, "indexEntryAdapter");
      brIdNames.put(77, "integrationLevel");
      brIdNames.put(78, "interiorExteriorToggleImage");
      brIdNames.put(79, "interiorVisible");
      brIdNames.put(80, "itemDecoration");
      brIdNames.put(81, "itemViewModel");
      brIdNames.put(82, "javaScriptEnabled");
      brIdNames.put(83, "landscape");
      brIdNames.put(84, "lastName");
      brIdNames.put(85, "layoutManager");
      brIdNames.put(86, "leftButtonAlpha");
      brIdNames.put(87, "leftButtonClickable");
      brIdNames.put(88, "leftButtonIcon");
      brIdNames.put(89, "legalContentViewModel");
      brIdNames.put(90, "legalDisclaimerViewVisibility");
      brIdNames.put(91, "letterSpacing");
      brIdNames.put(92, "listVisibility");
      brIdNames.put(93, "loadingVisibility");
      brIdNames.put(94, "loginViewModel");
      brIdNames.put(95, "logoDrawable");
      brIdNames.put(96, "manualLinksEndColumn");
      brIdNames.put(97, "manualLinksSingleColumn");
      brIdNames.put(98, "manualLinksStartColumn");
      brIdNames.put(99, "maxValue");
      brIdNames.put(100, "name");
      brIdNames.put(101, "olderModelWarningVisibility");
      brIdNames.put(102, "onBoardingListener");
      brIdNames.put(103, "onBoardingVisibility");
      brIdNames.put(104, "pdfAdapter");
      brIdNames.put(105, "pressedRowHotspot");
      brIdNames.put(106, "privacyPolicyAccepted");
      brIdNames.put(107, "privacyPolicyPrimaryText");
      brIdNames.put(108, "progress");
      brIdNames.put(109, "question");
      brIdNames.put(110, "rating");
      brIdNames.put(111, "ratingLabel");
      brIdNames.put(112, "rightButtonAlpha");
      brIdNames.put(113, "rightButtonClickable");
      brIdNames.put(114, "rotationListener");
      brIdNames.put(115, "scrimVisibility");
      brIdNames.put(116, "scrollToTopFabVisibility");
      brIdNames.put(117, "searchByIllustrationAvailable");
      brIdNames.put(118, "searchByTextAvailable");
      brIdNames.put(119, "searchIconVisibility");
      brIdNames.put(120, "searchItemsCount");
      brIdNames.put(121, "seekbarLabelLeftMarginPercent");
      brIdNames.put(122, "selected");
      brIdNames.put(123, "spanCount");
      brIdNames.put(124, "standardModeItemsVisibility");
      brIdNames.put(125, "subentriesAdapter");
      brIdNames.put(126, "subentryLayoutManager");
      brIdNames.put(127, "subtitle");
      brIdNames.put(128, "subtitleVisibility");
      brIdNames.put(129, "switchEnabled");
      brIdNames.put(130, "switchLabel");
      brIdNames.put(131, "tableOfContentsViewModel");
      brIdNames.put(132, "tbid");
      brIdNames.put(133, "text");
      brIdNames.put(134, "textColor");
      brIdNames.put(135, "textZoomPercentage");
      brIdNames.put(136, "title");
      brIdNames.put(137, "titleFontPath");
      brIdNames.put(138, "titleTextSize");
      brIdNames.put(139, "toolbarTitleMaxLines");
      brIdNames.put(140, "toolbarViewModel");
      brIdNames.put(141, "topImageProgressAdapter");
      brIdNames.put(142, "topImageProgressLayoutManager");
      brIdNames.put(143, "topItemDecoration");
      brIdNames.put(144, "updateItemColor");
      brIdNames.put(145, "updateText");
      brIdNames.put(146, "vehicleAdapter");
      brIdNames.put(147, "vehicleBrandImage");
      brIdNames.put(148, "vehicleBrandLogoImage");
      brIdNames.put(149, "vehicleDeleteCheckBoxVisibility");
      brIdNames.put(150, "vehicleDownloadProgressVisibility");
      brIdNames.put(151, "vehicleImage");
      brIdNames.put(152, "vehicleImages");
      brIdNames.put(153, "vehicleName");
      brIdNames.put(154, "vehicleSelectedForDeletion");
      brIdNames.put(155, "vehicleUpdateButtonVisibility");
      brIdNames.put(156, "vehicleUpdateTextVisibility");
      brIdNames.put(157, "vehicleViewModels");
      brIdNames.put(158, "vehicleVin");
      brIdNames.put(159, "verticalScrollPosition");
      brIdNames.put(160, "view360Visibility");
      brIdNames.put(161, "viewModel");
      brIdNames.put(162, "vin");
      brIdNames.put(163, "vinEntryViewModel");
      brIdNames.put(164, "vinError");
      brIdNames.put(165, "vinFullyPopulated");
      brIdNames.put(166, "webViewClient");
    }
  }

  /**
   * Like BrIdLookup, this is a nested holder class, so its 72 puts run the first time getLayoutId
   * needs the map.
   */
  private static class LayoutIdLookup {
    /**
     * A capacity of 72 with HashMap's default load factor of 0.75 rounds up to 128 buckets and a
     * resize threshold of 96, so all 72 entries fit without rehashing. There are 9 more keys than
     * the 63 layouts because each extra sw600dp or land variant adds one key: one each for six
     * layouts, two for fragment_smartview_360 and one for view_login.
     */
    static final HashMap<String, Integer> layoutIdByTag = new HashMap<String, Integer>(72);
    static {
      // Keys are the exact tag strings checked in bindFirstGroup and bindSecondGroup. Keeping both
      // lists in step lets a tag found on a view be turned back into the resource id that
      // getDataBinder expects.
      layoutIdByTag.put("layout/activity_single_fragment_0", com.mini.driversguide.usa.R.layout.activity_single_fragment);
      layoutIdByTag.put("layout/button_download_demo_vehicle_0", com.mini.driversguide.usa.R.layout.button_download_demo_vehicle);
      layoutIdByTag.put("layout/fragment_about_handbook_0", com.mini.driversguide.usa.R.layout.fragment_about_handbook);
      layoutIdByTag.put("layout/fragment_account_0", com.mini.driversguide.usa.R.layout.fragment_account);
      // Two tags map to one id here. getLayoutId cannot tell the variants apart, while
      // getDataBinder uses the tag to pick the variant's binding class.
      layoutIdByTag.put("layout-sw600dp/fragment_article_viewer_0", com.mini.driversguide.usa.R.layout.fragment_article_viewer);
      layoutIdByTag.put("layout/fragment_article_viewer_0", com.mini.driversguide.usa.R.layout.fragment_article_viewer);
      layoutIdByTag.put("layout/fragment_base_toolbar_0", com.mini.driversguide.usa.R.layout.fragment_base_toolbar);
      layoutIdByTag.put("layout/fragment_bookmark_0", com.mini.driversguide.usa.R.layout.fragment_bookmark);
      layoutIdByTag.put("layout/fragment_download_status_0", com.mini.driversguide.usa.R.layout.fragment_download_status);
      layoutIdByTag.put("layout-land/fragment_exterior_360_view_0", com.mini.driversguide.usa.R.layout.fragment_exterior_360_view);
      layoutIdByTag.put("layout/fragment_exterior_360_view_0", com.mini.driversguide.usa.R.layout.fragment_exterior_360_view);
      layoutIdByTag.put("layout/fragment_faq_0", com.mini.driversguide.usa.R.layout.fragment_faq);
      layoutIdByTag.put("layout/fragment_faq_detail_0", com.mini.driversguide.usa.R.layout.fragment_faq_detail);
      layoutIdByTag.put("layout/fragment_feedback_0", com.mini.driversguide.usa.R.layout.fragment_feedback);
      layoutIdByTag.put("layout/fragment_garage_0", com.mini.driversguide.usa.R.layout.fragment_garage);
      layoutIdByTag.put("layout-sw600dp/fragment_home_0", com.mini.driversguide.usa.R.layout.fragment_home);
      layoutIdByTag.put("layout/fragment_home_0", com.mini.driversguide.usa.R.layout.fragment_home);
      layoutIdByTag.put("layout/fragment_imprint_0", com.mini.driversguide.usa.R.layout.fragment_imprint);
      layoutIdByTag.put("layout/fragment_imprint_card_0", com.mini.driversguide.usa.R.layout.fragment_imprint_card);
      layoutIdByTag.put("layout/fragment_interior_panoramic_view_0", com.mini.driversguide.usa.R.layout.fragment_interior_panoramic_view);
      layoutIdByTag.put("layout/fragment_login_0", com.mini.driversguide.usa.R.layout.fragment_login);
      layoutIdByTag.put("layout-sw600dp/fragment_manual_setup_0", com.mini.driversguide.usa.R.layout.fragment_manual_setup);
      layoutIdByTag.put("layout/fragment_manual_setup_0", com.mini.driversguide.usa.R.layout.fragment_manual_setup);
      layoutIdByTag.put("layout/fragment_new_owners_manual_0", com.mini.driversguide.usa.R.layout.fragment_new_owners_manual);
      layoutIdByTag.put("layout/fragment_new_owners_manual_fullscreen_0", com.mini.driversguide.usa.R.layout.fragment_new_owners_manual_fullscreen);
      layoutIdByTag.put("layout/fragment_opt_analytics_0", com.mini.driversguide.usa.R.layout.fragment_opt_analytics);
      layoutIdByTag.put("layout/fragment_owners_manual_subentries_0", com.mini.driversguide.usa.R.layout.fragment_owners_manual_subentries);
      layoutIdByTag.put("layout/fragment_pdf_list_0", com.mini.driversguide.usa.R.layout.fragment_pdf_list);
      layoutIdByTag.put("layout/fragment_pdf_viewer_0", com.mini.driversguide.usa.R.layout.fragment_pdf_viewer);
      layoutIdByTag.put("layout/fragment_policy_accept_0", com.mini.driversguide.usa.R.layout.fragment_policy_accept);
      layoutIdByTag.put("layout/fragment_search_by_illustration_0", com.mini.driversguide.usa.R.layout.fragment_search_by_illustration);
      layoutIdByTag.put("layout/fragment_search_by_text_0", com.mini.driversguide.usa.R.layout.fragment_search_by_text);
      layoutIdByTag.put("layout-sw600dp/fragment_smartview_360_0", com.mini.driversguide.usa.R.layout.fragment_smartview_360);
      layoutIdByTag.put("layout/fragment_smartview_360_0", com.mini.driversguide.usa.R.layout.fragment_smartview_360);
      // Third tag for fragment_smartview_360, the only layout with land, sw600dp and default
      // entries.
      layoutIdByTag.put("layout-land/fragment_smartview_360_0", com.mini.driversguide.usa.R.layout.fragment_smartview_360);
      layoutIdByTag.put("layout/fragment_splash_0", com.mini.driversguide.usa.R.layout.fragment_splash);
      layoutIdByTag.put("layout/fragment_static_illustration_0", com.mini.driversguide.usa.R.layout.fragment_static_illustration);
      layoutIdByTag.put("layout/fragment_subentry_0", com.mini.driversguide.usa.R.layout.fragment_subentry);
      layoutIdByTag.put("layout/fragment_vehicle_selection_0", com.mini.driversguide.usa.R.layout.fragment_vehicle_selection);
      layoutIdByTag.put("layout/fragment_video_migration_0", com.mini.driversguide.usa.R.layout.fragment_video_migration);
      layoutIdByTag.put("layout/list_faq_entry_0", com.mini.driversguide.usa.R.layout.list_faq_entry);
      layoutIdByTag.put("layout/list_item_bookmark_0", com.mini.driversguide.usa.R.layout.list_item_bookmark);
      layoutIdByTag.put("layout-sw600dp/list_item_garage_vehicle_0", com.mini.driversguide.usa.R.layout.list_item_garage_vehicle);
      layoutIdByTag.put("layout/list_item_garage_vehicle_0", com.mini.driversguide.usa.R.layout.list_item_garage_vehicle);
      layoutIdByTag.put("layout/list_item_illustration_entry_0", com.mini.driversguide.usa.R.layout.list_item_illustration_entry);
      layoutIdByTag.put("layout/list_item_image_progress_0", com.mini.driversguide.usa.R.layout.list_item_image_progress);
      layoutIdByTag.put("layout/list_item_imprint_basic_0", com.mini.driversguide.usa.R.layout.list_item_imprint_basic);
      layoutIdByTag.put("layout/list_item_imprint_switch_0", com.mini.driversguide.usa.R.layout.list_item_imprint_switch);
      layoutIdByTag.put("layout/list_item_imprint_text_0", com.mini.driversguide.usa.R.layout.list_item_imprint_text);
      layoutIdByTag.put("layout/list_item_pdf_0", com.mini.driversguide.usa.R.layout.list_item_pdf);
      layoutIdByTag.put("layout/list_item_search_item_0", com.mini.driversguide.usa.R.layout.list_item_search_item);
      layoutIdByTag.put("layout/list_item_subentry_0", com.mini.driversguide.usa.R.layout.list_item_subentry);
      layoutIdByTag.put("layout/list_item_table_of_contents_0", com.mini.driversguide.usa.R.layout.list_item_table_of_contents);
      layoutIdByTag.put("layout/list_item_vehicle_selection_0", com.mini.driversguide.usa.R.layout.list_item_vehicle_selection);
      layoutIdByTag.put("layout/view_download_status_0", com.mini.driversguide.usa.R.layout.view_download_status);
      layoutIdByTag.put("layout/view_empty_state_0", com.mini.driversguide.usa.R.layout.view_empty_state);
      layoutIdByTag.put("layout/view_fab_scrim_0", com.mini.driversguide.usa.R.layout.view_fab_scrim);
      layoutIdByTag.put("layout/view_feedback_confirmation_0", com.mini.driversguide.usa.R.layout.view_feedback_confirmation);
      layoutIdByTag.put("layout/view_feedback_rating_0", com.mini.driversguide.usa.R.layout.view_feedback_rating);
      layoutIdByTag.put("layout/view_legal_disclaimer_0", com.mini.driversguide.usa.R.layout.view_legal_disclaimer);
      layoutIdByTag.put("layout/view_legal_disclaimer_content_0", com.mini.driversguide.usa.R.layout.view_legal_disclaimer_content);
      layoutIdByTag.put("layout/view_loading_dialog_0", com.mini.driversguide.usa.R.layout.view_loading_dialog);
      layoutIdByTag.put("layout/view_login_0", com.mini.driversguide.usa.R.layout.view_login);
      // view_login's sw600dp tag maps to the same id as its default tag, so both reach index 56
      // and its two-way check in bindSecondGroup.
      layoutIdByTag.put("layout-sw600dp/view_login_0", com.mini.driversguide.usa.R.layout.view_login);
      layoutIdByTag.put("layout/view_manual_update_status_0", com.mini.driversguide.usa.R.layout.view_manual_update_status);
      layoutIdByTag.put("layout/view_new_owners_manual_0", com.mini.driversguide.usa.R.layout.view_new_owners_manual);
      layoutIdByTag.put("layout/view_progress_dialog_0", com.mini.driversguide.usa.R.layout.view_progress_dialog);
      layoutIdByTag.put("layout/view_search_fab_0", com.mini.driversguide.usa.R.layout.view_search_fab);
      layoutIdByTag.put("layout/view_splash_overlay_0", com.mini.driversguide.usa.R.layout.view_splash_overlay);
      layoutIdByTag.put("layout-sw600dp/view_splash_overlay_0", com.mini.driversguide.usa.R.layout.view_splash_overlay);
      layoutIdByTag.put("layout/view_toolbar_0", com.mini.driversguide.usa.R.layout.view_toolbar);
      layoutIdByTag.put("layout/view_vin_entry_0", com.mini.driversguide.usa.R.layout.view_vin_entry);
    }
  }
}
