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

// needs: app/databinding/AboutHandbookBinding.java
import app.databinding.AboutHandbookBinding;
// end needs
// needs: app/databinding/AccountBinding.java
import app.databinding.AccountBinding;
// end needs
// needs: app/databinding/ArticleBinding.java
import app.databinding.ArticleBinding;
// end needs
// needs: app/databinding/ButtonDownloadDemoVehicleBinding.java
import app.databinding.ButtonDownloadDemoVehicleBinding;
// end needs
// needs: app/databinding/CheckableRowBindingImpl.java
import app.databinding.CheckableRowBindingImpl;
// end needs
// needs: app/databinding/DownloadListBinding.java
import app.databinding.DownloadListBinding;
// end needs
// needs: app/databinding/DownloadStatusBinding.java
import app.databinding.DownloadStatusBinding;
// end needs
// needs: app/databinding/DownloadStatusBinding2.java
import app.databinding.DownloadStatusBinding2;
// end needs
// needs: app/databinding/EntryLinkBinding.java
import app.databinding.EntryLinkBinding;
// end needs
// needs: app/databinding/Exterior360BindingImpl.java
import app.databinding.Exterior360BindingImpl;
// end needs
// needs: app/databinding/Exterior360HotspotBinding.java
import app.databinding.Exterior360HotspotBinding;
// end needs
// needs: app/databinding/FabLayoutBinding.java
import app.databinding.FabLayoutBinding;
// end needs
// needs: app/databinding/FaqBinding.java
import app.databinding.FaqBinding;
// end needs
// needs: app/databinding/FaqDetailBinding.java
import app.databinding.FaqDetailBinding;
// end needs
// needs: app/databinding/FaqItemBinding.java
import app.databinding.FaqItemBinding;
// end needs
// needs: app/databinding/FeedbackBinding.java
import app.databinding.FeedbackBinding;
// end needs
// needs: app/databinding/FeedbackBinding3.java
import app.databinding.FeedbackBinding3;
// end needs
// needs: app/databinding/FeedbackInputBinding.java
import app.databinding.FeedbackInputBinding;
// end needs
// needs: app/databinding/FrameLayoutBindingImpl.java
import app.databinding.FrameLayoutBindingImpl;
// end needs
// needs: app/databinding/HeaderBodyBinding.java
import app.databinding.HeaderBodyBinding;
// end needs
// needs: app/databinding/HomeFragmentBinding.java
import app.databinding.HomeFragmentBinding;
// end needs
// needs: app/databinding/HomeLargeBinding.java
import app.databinding.HomeLargeBinding;
// end needs
// needs: app/databinding/HomeScreenBinding.java
import app.databinding.HomeScreenBinding;
// end needs
// needs: app/databinding/HomeScreenBinding2.java
import app.databinding.HomeScreenBinding2;
// end needs
// needs: app/databinding/HotspotListBinding.java
import app.databinding.HotspotListBinding;
// end needs
// needs: app/databinding/ImageTextItemBinding.java
import app.databinding.ImageTextItemBinding;
// end needs
// needs: app/databinding/ImprintBinding.java
import app.databinding.ImprintBinding;
// end needs
// needs: app/databinding/ImprintBinding2.java
import app.databinding.ImprintBinding2;
// end needs
// needs: app/databinding/ImprintCardBinding2.java
import app.databinding.ImprintCardBinding2;
// end needs
// needs: app/databinding/LegalDisclaimerBinding.java
import app.databinding.LegalDisclaimerBinding;
// end needs
// needs: app/databinding/LinearItemBindingImpl.java
import app.databinding.LinearItemBindingImpl;
// end needs
// needs: app/databinding/ListItemGarageVehicleLargeBinding.java
import app.databinding.ListItemGarageVehicleLargeBinding;
// end needs
// needs: app/databinding/ListItemIllustrationEntryBinding.java
import app.databinding.ListItemIllustrationEntryBinding;
// end needs
// needs: app/databinding/ListItemImageProgressBinding2.java
import app.databinding.ListItemImageProgressBinding2;
// end needs
// needs: app/databinding/ListItemPdfBinding.java
import app.databinding.ListItemPdfBinding;
// end needs
// needs: app/databinding/ListItemTableOfContentsBinding.java
import app.databinding.ListItemTableOfContentsBinding;
// end needs
// needs: app/databinding/ListItemVehicleSelectionBinding2.java
import app.databinding.ListItemVehicleSelectionBinding2;
// end needs
// needs: app/databinding/LoginBinding.java
import app.databinding.LoginBinding;
// end needs
// needs: app/databinding/LoginBinding2.java
import app.databinding.LoginBinding2;
// end needs
// needs: app/databinding/LoginButtonsBinding.java
import app.databinding.LoginButtonsBinding;
// end needs
// needs: app/databinding/LoginCardBinding.java
import app.databinding.LoginCardBinding;
// end needs
// needs: app/databinding/ManualIncludeBindingImpl.java
import app.databinding.ManualIncludeBindingImpl;
// end needs
// needs: app/databinding/NewOwnersManualBinding.java
import app.databinding.NewOwnersManualBinding;
// end needs
// needs: app/databinding/OnBoardAnimationBinding.java
import app.databinding.OnBoardAnimationBinding;
// end needs
// needs: app/databinding/PdfListBinding.java
import app.databinding.PdfListBinding;
// end needs
// needs: app/databinding/PdfManualBinding.java
import app.databinding.PdfManualBinding;
// end needs
// needs: app/databinding/PlaceholderBinding.java
import app.databinding.PlaceholderBinding;
// end needs
// needs: app/databinding/PrivacyAcceptanceBinding.java
import app.databinding.PrivacyAcceptanceBinding;
// end needs
// needs: app/databinding/PrivacyPolicyBinding.java
import app.databinding.PrivacyPolicyBinding;
// end needs
// needs: app/databinding/PrivacyPolicyViewBinding.java
import app.databinding.PrivacyPolicyViewBinding;
// end needs
// needs: app/databinding/ProgressRowBindingImpl.java
import app.databinding.ProgressRowBindingImpl;
// end needs
// needs: app/databinding/RecyclerScreenBinding.java
import app.databinding.RecyclerScreenBinding;
// end needs
// needs: app/databinding/SearchByIllustrationBinding.java
import app.databinding.SearchByIllustrationBinding;
// end needs
// needs: app/databinding/SearchResultsBinding.java
import app.databinding.SearchResultsBinding;
// end needs
// needs: app/databinding/SearchResultsBinding2.java
import app.databinding.SearchResultsBinding2;
// end needs
// needs: app/databinding/SimpleFrameBinding.java
import app.databinding.SimpleFrameBinding;
// end needs
// needs: app/databinding/SmartViewBinding.java
import app.databinding.SmartViewBinding;
// end needs
// needs: app/databinding/StaticHotspotBindingImpl.java
import app.databinding.StaticHotspotBindingImpl;
// end needs
// needs: app/databinding/ToggleSwitchBinding.java
import app.databinding.ToggleSwitchBinding;
// end needs
// needs: app/databinding/ToolbarContainerBinding.java
import app.databinding.ToolbarContainerBinding;
// end needs
// needs: app/databinding/VideoMigrationBinding.java
import app.databinding.VideoMigrationBinding;
// end needs
// needs: app/databinding/ViewEmptyStateBinding.java
import app.databinding.ViewEmptyStateBinding;
// end needs
// needs: app/databinding/ViewFabScrimBinding.java
import app.databinding.ViewFabScrimBinding;
// end needs
// needs: app/databinding/ViewFeedbackConfirmationBinding.java
import app.databinding.ViewFeedbackConfirmationBinding;
// end needs
// needs: app/databinding/ViewLoadingDialogBinding.java
import app.databinding.ViewLoadingDialogBinding;
// end needs
// needs: app/databinding/ViewManualUpdateStatusBinding.java
import app.databinding.ViewManualUpdateStatusBinding;
// end needs
// needs: app/databinding/ViewSearchFabBinding.java
import app.databinding.ViewSearchFabBinding;
// end needs
// needs: app/databinding/ViewSplashOverlayBinding.java
import app.databinding.ViewSplashOverlayBinding;
// end needs
// needs: app/databinding/ViewSplashOverlayLargeBinding.java
import app.databinding.ViewSplashOverlayLargeBinding;
// end needs
// needs: app/databinding/ViewToolbarBinding.java
import app.databinding.ViewToolbarBinding;
// end needs
// needs: app/databinding/VinDialogBinding.java
import app.databinding.VinDialogBinding;
// end needs
// needs: app/databinding/WebContentBinding.java
import app.databinding.WebContentBinding;
// end needs

/**
 * Maps each layout resource of this module to the binding class built for it. Each lookup has two
 * steps: the resource id becomes a local index (1 to 63), then the view's tag picks the binding
 * class for that layout's resource-qualifier variant. Indices start at 1 because
 * SparseIntArray.get returns 0 for a missing key, so 0 means "not this module's layout".
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * The capacity of 63 equals the number of entries put below, so filling the table never has to
   * grow it.
   */
  private static final SparseIntArray layoutIndexById = new SparseIntArray(63);

  static {
    // Each index must stay unique and must match the case labels in bindFirstGroup,
    // bindSecondGroup and the View[] overload of getDataBinder. Renumbering an entry here without
    // changing those cases sends the layout to the wrong binding or to a tag exception. Indices
    // follow the alphabetical order of the layout names, and the group split in getDataBinder
    // relies on them running 1 to 63 with no gaps.
    // needs: app/databinding/SimpleFrameBinding.java res/layout/activity_single_fragment.xml
    layoutIndexById.put(com.mini.driversguide.usa.R.layout.activity_single_fragment, 1);
    // end needs
    // needs: app/databinding/ButtonDownloadDemoVehicleBinding.java res/layout/button_download_demo_vehicle.xml
    layoutIndexById.put(com.mini.driversguide.usa.R.layout.button_download_demo_vehicle, 2);
    // end needs
    // needs: app/databinding/AboutHandbookBinding.java res/layout/fragment_about_handbook.xml
    layoutIndexById.put(com.mini.driversguide.usa.R.layout.fragment_about_handbook, 3);
    // end needs
    // needs: app/databinding/AccountBinding.java res/layout/fragment_account.xml
    layoutIndexById.put(com.mini.driversguide.usa.R.layout.fragment_account, 4);
    // end needs
    // needs: app/databinding/ArticleBinding.java app/databinding/WebContentBinding.java res/layout/fragment_article_viewer.xml
    layoutIndexById.put(com.mini.driversguide.usa.R.layout.fragment_article_viewer, 5);
    // end needs
    // needs: app/databinding/ToolbarContainerBinding.java res/layout/fragment_base_toolbar.xml
    layoutIndexById.put(com.mini.driversguide.usa.R.layout.fragment_base_toolbar, 6);
    // end needs
    // needs: app/databinding/SearchResultsBinding2.java res/layout/fragment_bookmark.xml
    layoutIndexById.put(com.mini.driversguide.usa.R.layout.fragment_bookmark, 7);
    // end needs
    // needs: app/databinding/DownloadStatusBinding2.java res/layout/fragment_download_status.xml
    layoutIndexById.put(com.mini.driversguide.usa.R.layout.fragment_download_status, 8);
    // end needs
    // needs: app/databinding/Exterior360BindingImpl.java app/databinding/Exterior360HotspotBinding.java res/layout/fragment_exterior_360_view.xml
    layoutIndexById.put(com.mini.driversguide.usa.R.layout.fragment_exterior_360_view, 9);
    // end needs
    // needs: app/databinding/FaqBinding.java res/layout/fragment_faq.xml
    layoutIndexById.put(com.mini.driversguide.usa.R.layout.fragment_faq, 10);
    // end needs
    // needs: app/databinding/FaqDetailBinding.java res/layout/fragment_faq_detail.xml
    layoutIndexById.put(com.mini.driversguide.usa.R.layout.fragment_faq_detail, 11);
    // end needs
    // needs: app/databinding/FeedbackBinding.java res/layout/fragment_feedback.xml
    layoutIndexById.put(com.mini.driversguide.usa.R.layout.fragment_feedback, 12);
    // end needs
    // needs: app/databinding/RecyclerScreenBinding.java res/layout/fragment_garage.xml
    layoutIndexById.put(com.mini.driversguide.usa.R.layout.fragment_garage, 13);
    // end needs
    // needs: app/databinding/HomeFragmentBinding.java app/databinding/HomeLargeBinding.java res/layout/fragment_home.xml
    layoutIndexById.put(com.mini.driversguide.usa.R.layout.fragment_home, 14);
    // end needs
    // needs: app/databinding/ImprintBinding.java res/layout/fragment_imprint.xml
    layoutIndexById.put(com.mini.driversguide.usa.R.layout.fragment_imprint, 15);
    // end needs
    // needs: app/databinding/ImprintCardBinding2.java res/layout/fragment_imprint_card.xml
    layoutIndexById.put(com.mini.driversguide.usa.R.layout.fragment_imprint_card, 16);
    // end needs
    // needs: app/databinding/SmartViewBinding.java res/layout/fragment_interior_panoramic_view.xml
    layoutIndexById.put(com.mini.driversguide.usa.R.layout.fragment_interior_panoramic_view, 17);
    // end needs
    // needs: app/databinding/LoginBinding.java res/layout/fragment_login.xml
    layoutIndexById.put(com.mini.driversguide.usa.R.layout.fragment_login, 18);
    // end needs
    // needs: app/databinding/DownloadListBinding.java app/databinding/DownloadStatusBinding.java res/layout/fragment_manual_setup.xml
    layoutIndexById.put(com.mini.driversguide.usa.R.layout.fragment_manual_setup, 19);
    // end needs
    // needs: app/databinding/NewOwnersManualBinding.java res/layout/fragment_new_owners_manual.xml
    layoutIndexById.put(com.mini.driversguide.usa.R.layout.fragment_new_owners_manual, 20);
    // end needs
    // needs: app/databinding/ManualIncludeBindingImpl.java res/layout/fragment_new_owners_manual_fullscreen.xml
    layoutIndexById.put(com.mini.driversguide.usa.R.layout.fragment_new_owners_manual_fullscreen, 21);
    // end needs
    // needs: app/databinding/PrivacyAcceptanceBinding.java res/layout/fragment_opt_analytics.xml
    layoutIndexById.put(com.mini.driversguide.usa.R.layout.fragment_opt_analytics, 22);
    // end needs
    // needs: app/databinding/FabLayoutBinding.java res/layout/fragment_owners_manual_subentries.xml
    layoutIndexById.put(com.mini.driversguide.usa.R.layout.fragment_owners_manual_subentries, 23);
    // end needs
    // needs: app/databinding/PdfListBinding.java res/layout/fragment_pdf_list.xml
    layoutIndexById.put(com.mini.driversguide.usa.R.layout.fragment_pdf_list, 24);
    // end needs
    // needs: app/databinding/PdfManualBinding.java res/layout/fragment_pdf_viewer.xml
    layoutIndexById.put(com.mini.driversguide.usa.R.layout.fragment_pdf_viewer, 25);
    // end needs
    // needs: app/databinding/PrivacyPolicyBinding.java res/layout/fragment_policy_accept.xml
    layoutIndexById.put(com.mini.driversguide.usa.R.layout.fragment_policy_accept, 26);
    // end needs
    // needs: app/databinding/SearchByIllustrationBinding.java res/layout/fragment_search_by_illustration.xml
    layoutIndexById.put(com.mini.driversguide.usa.R.layout.fragment_search_by_illustration, 27);
    // end needs
    // needs: app/databinding/SearchResultsBinding.java res/layout/fragment_search_by_text.xml
    layoutIndexById.put(com.mini.driversguide.usa.R.layout.fragment_search_by_text, 28);
    // end needs
    // needs: app/databinding/HomeScreenBinding.java app/databinding/HomeScreenBinding2.java app/databinding/OnBoardAnimationBinding.java res/layout/fragment_smartview_360.xml
    layoutIndexById.put(com.mini.driversguide.usa.R.layout.fragment_smartview_360, 29);
    // end needs
    // needs: app/databinding/PlaceholderBinding.java res/layout/fragment_splash.xml
    layoutIndexById.put(com.mini.driversguide.usa.R.layout.fragment_splash, 30);
    // end needs
    // needs: app/databinding/StaticHotspotBindingImpl.java res/layout/fragment_static_illustration.xml
    layoutIndexById.put(com.mini.driversguide.usa.R.layout.fragment_static_illustration, 31);
    // end needs
    // needs: app/databinding/HotspotListBinding.java res/layout/fragment_subentry.xml
    layoutIndexById.put(com.mini.driversguide.usa.R.layout.fragment_subentry, 32);
    // end needs
    // needs: app/databinding/LoginCardBinding.java res/layout/fragment_vehicle_selection.xml
    layoutIndexById.put(com.mini.driversguide.usa.R.layout.fragment_vehicle_selection, 33);
    // end needs
    // needs: app/databinding/VideoMigrationBinding.java res/layout/fragment_video_migration.xml
    layoutIndexById.put(com.mini.driversguide.usa.R.layout.fragment_video_migration, 34);
    // end needs
    // needs: app/databinding/FaqItemBinding.java res/layout/list_faq_entry.xml
    layoutIndexById.put(com.mini.driversguide.usa.R.layout.list_faq_entry, 35);
    // end needs
    // needs: app/databinding/CheckableRowBindingImpl.java res/layout/list_item_bookmark.xml
    layoutIndexById.put(com.mini.driversguide.usa.R.layout.list_item_bookmark, 36);
    // end needs
    // needs: app/databinding/ListItemGarageVehicleLargeBinding.java app/databinding/PrivacyPolicyViewBinding.java res/layout/list_item_garage_vehicle.xml
    layoutIndexById.put(com.mini.driversguide.usa.R.layout.list_item_garage_vehicle, 37);
    // end needs
    // needs: app/databinding/ListItemIllustrationEntryBinding.java res/layout/list_item_illustration_entry.xml
    layoutIndexById.put(com.mini.driversguide.usa.R.layout.list_item_illustration_entry, 38);
    // end needs
    // needs: app/databinding/ListItemImageProgressBinding2.java res/layout/list_item_image_progress.xml
    layoutIndexById.put(com.mini.driversguide.usa.R.layout.list_item_image_progress, 39);
    // end needs
    // needs: app/databinding/HeaderBodyBinding.java res/layout/list_item_imprint_basic.xml
    layoutIndexById.put(com.mini.driversguide.usa.R.layout.list_item_imprint_basic, 40);
    // end needs
    // needs: app/databinding/ToggleSwitchBinding.java res/layout/list_item_imprint_switch.xml
    layoutIndexById.put(com.mini.driversguide.usa.R.layout.list_item_imprint_switch, 41);
    // end needs
    // needs: app/databinding/EntryLinkBinding.java res/layout/list_item_imprint_text.xml
    layoutIndexById.put(com.mini.driversguide.usa.R.layout.list_item_imprint_text, 42);
    // end needs
    // needs: app/databinding/ListItemPdfBinding.java res/layout/list_item_pdf.xml
    layoutIndexById.put(com.mini.driversguide.usa.R.layout.list_item_pdf, 43);
    // end needs
    // needs: app/databinding/LinearItemBindingImpl.java res/layout/list_item_search_item.xml
    layoutIndexById.put(com.mini.driversguide.usa.R.layout.list_item_search_item, 44);
    // end needs
    // needs: app/databinding/ImageTextItemBinding.java res/layout/list_item_subentry.xml
    layoutIndexById.put(com.mini.driversguide.usa.R.layout.list_item_subentry, 45);
    // end needs
    // needs: app/databinding/ListItemTableOfContentsBinding.java res/layout/list_item_table_of_contents.xml
    layoutIndexById.put(com.mini.driversguide.usa.R.layout.list_item_table_of_contents, 46);
    // end needs
    // needs: app/databinding/ListItemVehicleSelectionBinding2.java res/layout/list_item_vehicle_selection.xml
    layoutIndexById.put(com.mini.driversguide.usa.R.layout.list_item_vehicle_selection, 47);
    // end needs
    // needs: app/databinding/ProgressRowBindingImpl.java res/layout/view_download_status.xml
    layoutIndexById.put(com.mini.driversguide.usa.R.layout.view_download_status, 48);
    // end needs
    // needs: app/databinding/ViewEmptyStateBinding.java res/layout/view_empty_state.xml
    layoutIndexById.put(com.mini.driversguide.usa.R.layout.view_empty_state, 49);
    // end needs
    // needs: app/databinding/ViewFabScrimBinding.java res/layout/view_fab_scrim.xml
    layoutIndexById.put(com.mini.driversguide.usa.R.layout.view_fab_scrim, 50);
    // end needs
    // needs: app/databinding/ViewFeedbackConfirmationBinding.java res/layout/view_feedback_confirmation.xml
    layoutIndexById.put(com.mini.driversguide.usa.R.layout.view_feedback_confirmation, 51);
    // end needs
    // needs: app/databinding/FeedbackBinding3.java res/layout/view_feedback_rating.xml
    layoutIndexById.put(com.mini.driversguide.usa.R.layout.view_feedback_rating, 52);
    // end needs
    // needs: app/databinding/LegalDisclaimerBinding.java res/layout/view_legal_disclaimer.xml
    layoutIndexById.put(com.mini.driversguide.usa.R.layout.view_legal_disclaimer, 53);
    // end needs
    // needs: app/databinding/ImprintBinding2.java res/layout/view_legal_disclaimer_content.xml
    layoutIndexById.put(com.mini.driversguide.usa.R.layout.view_legal_disclaimer_content, 54);
    // end needs
    // needs: app/databinding/ViewLoadingDialogBinding.java res/layout/view_loading_dialog.xml
    layoutIndexById.put(com.mini.driversguide.usa.R.layout.view_loading_dialog, 55);
    // end needs
    // needs: app/databinding/LoginBinding2.java app/databinding/LoginButtonsBinding.java res/layout/view_login.xml
    layoutIndexById.put(com.mini.driversguide.usa.R.layout.view_login, 56);
    // end needs
    // needs: app/databinding/ViewManualUpdateStatusBinding.java res/layout/view_manual_update_status.xml
    layoutIndexById.put(com.mini.driversguide.usa.R.layout.view_manual_update_status, 57);
    // end needs
    // needs: app/databinding/VinDialogBinding.java res/layout/view_new_owners_manual.xml
    layoutIndexById.put(com.mini.driversguide.usa.R.layout.view_new_owners_manual, 58);
    // end needs
    // needs: app/databinding/FrameLayoutBindingImpl.java res/layout/view_progress_dialog.xml
    layoutIndexById.put(com.mini.driversguide.usa.R.layout.view_progress_dialog, 59);
    // end needs
    // needs: app/databinding/ViewSearchFabBinding.java res/layout/view_search_fab.xml
    layoutIndexById.put(com.mini.driversguide.usa.R.layout.view_search_fab, 60);
    // end needs
    // needs: app/databinding/ViewSplashOverlayBinding.java app/databinding/ViewSplashOverlayLargeBinding.java res/layout/view_splash_overlay.xml
    layoutIndexById.put(com.mini.driversguide.usa.R.layout.view_splash_overlay, 61);
    // end needs
    // needs: app/databinding/ViewToolbarBinding.java res/layout/view_toolbar.xml
    layoutIndexById.put(com.mini.driversguide.usa.R.layout.view_toolbar, 62);
    // end needs
    // needs: app/databinding/FeedbackInputBinding.java res/layout/view_vin_entry.xml
    layoutIndexById.put(com.mini.driversguide.usa.R.layout.view_vin_entry, 63);
    // end needs
  }

  /**
   * Returns the other mappers to consult for layouts this one does not know. Here that is the
   * base-adapters mapper and the core module's mapper. The list is new on every call, with
   * capacity 2 for exactly those two.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.sysalio.driversguidecore.DataBinderMapperImpl());
    return result;
  }

  /**
   * Turns a binding-variable id back into its field name. An id missing from the table gives null,
   * because SparseArray.get returns null for an absent key.
   */
  @Override
  public String convertBrIdToString(int localId) {
    return BrIdLookup.brIdNames.get(localId);
  }

  /**
   * Builds the binding for a single inflated root view. It returns null, rather than throwing,
   * when the layout id is not in this module, so other mappers can try it. It throws when the
   * layout is known but the view has no tag or an unexpected one.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Resource ids are large and sparse, so they are turned into the dense local index before the
    // switch. An unknown id yields 0.
    int localizedLayoutId = layoutIndexById.get(layoutId);
    // Only indices of 1 or more belong to this module. Anything else falls through to the null
    // return.
    if(localizedLayoutId > 0) {
      // The root tag records which qualifier variant of the layout was inflated, for example
      // "layout-sw600dp/..." versus "layout/...". Without it the binding class cannot be chosen.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Layouts are split into groups of 50, each handled by its own method
      switch((localizedLayoutId - 1) / 50) {
        // Worked split: index 1 gives 0/50 = 0 and index 50 gives 49/50 = 0, so both go to the
        // first group. Index 51 gives 50/50 = 1, and index 63 gives 62/50 = 1. The subtraction of
        // 1 keeps index 50 in the first group. An index above 100 would hit neither case and
        // return null.
        case  0: {
          return bindFirstGroup(component, view, localizedLayoutId, tag);
        }
        case  1: {
          return bindSecondGroup(component, view, localizedLayoutId, tag);
        }
      }
    }
    // Reached for a layout id not in this module. The caller can then ask the mappers from
    // collectDependencies.
    return null;
  }

  /**
   * Maps a root tag string back to the layout resource id it came from. Several tags can give the
   * same id, one per qualifier variant. Both a null tag and an unknown tag return 0.
   */
  @Override
  public int getLayoutId(String tag) {
    // HashMap accepts a null key, so the null check here is what makes a null tag return 0 rather
    // than rely on the map having no null entry.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIdLookup.layoutIdByTag.get(tag);
    // Unboxing a null Integer would throw a NullPointerException, so a missing tag is turned into
    // 0 first.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Builds the binding for a layout whose content arrives as several root views. Only indices 48,
   * 57 and 63 are handled here. Every other known layout returns null from this overload and must
   * go through the single-view one.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before the lookup. This also keeps views[0] from throwing
    // below.
    if(views == null || views.length == 0) {
      return null;
    }
    // Uses the same resource-id-to-index table as the single-view path. An unknown id gives 0 and
    // leads to the null return.
    int localizedLayoutId = layoutIndexById.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read from the first view
      Object tagObj = views[0].getTag();
      // Only views[0] is checked. The tags of the other views in the array are never read.
      if(tagObj == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The case numbers must match layoutIndexById: 48 is view_download_status, 57 is
      // view_manual_update_status and 63 is view_vin_entry. These are the same three cases that
      // wrap a single view into an array in the group methods.
      switch (localizedLayoutId) {
        // needs: app/databinding/ProgressRowBindingImpl.java res/layout/view_download_status.xml
        case  48: {
          if ("layout/view_download_status_0".equals(tagObj)) {
            return new ProgressRowBindingImpl(component, views);
          }
          throw new IllegalArgumentException("The tag for view_download_status is invalid. Received: " + tagObj);
        }
        // end needs
        // needs: app/databinding/ViewManualUpdateStatusBinding.java res/layout/view_manual_update_status.xml
        case  57: {
          if ("layout/view_manual_update_status_0".equals(tagObj)) {
            return new ViewManualUpdateStatusBinding(component, views);
          }
          throw new IllegalArgumentException("The tag for view_manual_update_status is invalid. Received: " + tagObj);
        }
        // end needs
        // needs: app/databinding/FeedbackInputBinding.java res/layout/view_vin_entry.xml
        case  63: {
          if ("layout/view_vin_entry_0".equals(tagObj)) {
            return new FeedbackInputBinding(component, views);
          }
          throw new IllegalArgumentException("The tag for view_vin_entry is invalid. Received: " + tagObj);
        }
        // end needs
      }
    }
    return null;
  }

  /**
   * Handles local indices 1 to 50. Every listed index checks the tag against each known variant
   * string and throws IllegalArgumentException when none matches. A known layout with a wrong tag
   * is therefore an error, not a miss.
   */
  private final ViewDataBinding bindFirstGroup(DataBindingComponent component, View view,
      int localizedLayoutId, Object tag) {
    // Matching uses String.equals on the tag Object. A tag that is not a String never matches and
    // ends in the exception for that layout.
    switch(localizedLayoutId) {
      // needs: app/databinding/SimpleFrameBinding.java res/layout/activity_single_fragment.xml
      case  1: {
        if ("layout/activity_single_fragment_0".equals(tag)) {
          return new SimpleFrameBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for activity_single_fragment is invalid. Received: " + tag);
      }
      // end needs
      // needs: app/databinding/ButtonDownloadDemoVehicleBinding.java res/layout/button_download_demo_vehicle.xml
      case  2: {
        if ("layout/button_download_demo_vehicle_0".equals(tag)) {
          return new ButtonDownloadDemoVehicleBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for button_download_demo_vehicle is invalid. Received: " + tag);
      }
      // end needs
      // needs: app/databinding/AboutHandbookBinding.java res/layout/fragment_about_handbook.xml
      case  3: {
        if ("layout/fragment_about_handbook_0".equals(tag)) {
          return new AboutHandbookBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_about_handbook is invalid. Received: " + tag);
      }
      // end needs
      // needs: app/databinding/AccountBinding.java res/layout/fragment_account.xml
      case  4: {
        if ("layout/fragment_account_0".equals(tag)) {
          return new AccountBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_account is invalid. Received: " + tag);
      }
      // end needs
      // needs: app/databinding/ArticleBinding.java app/databinding/WebContentBinding.java res/layout/fragment_article_viewer.xml
      case  5: {
        // The sw600dp variant of this layout gets a different binding class from the default one.
        // Both tags are also registered in LayoutIdLookup, and both map to the same resource id.
        if ("layout-sw600dp/fragment_article_viewer_0".equals(tag)) {
          return new WebContentBinding(component, view);
        }
        if ("layout/fragment_article_viewer_0".equals(tag)) {
          return new ArticleBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_article_viewer is invalid. Received: " + tag);
      }
      // end needs
      // needs: app/databinding/ToolbarContainerBinding.java res/layout/fragment_base_toolbar.xml
      case  6: {
        if ("layout/fragment_base_toolbar_0".equals(tag)) {
          return new ToolbarContainerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_base_toolbar is invalid. Received: " + tag);
      }
      // end needs
      // needs: app/databinding/SearchResultsBinding2.java res/layout/fragment_bookmark.xml
      case  7: {
        if ("layout/fragment_bookmark_0".equals(tag)) {
          return new SearchResultsBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_bookmark is invalid. Received: " + tag);
      }
      // end needs
      // needs: app/databinding/DownloadStatusBinding2.java res/layout/fragment_download_status.xml
      case  8: {
        if ("layout/fragment_download_status_0".equals(tag)) {
          return new DownloadStatusBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_download_status is invalid. Received: " + tag);
      }
      // end needs
      // needs: app/databinding/Exterior360BindingImpl.java app/databinding/Exterior360HotspotBinding.java res/layout/fragment_exterior_360_view.xml
      case  9: {
        // The landscape variant has its own binding class. The default "layout/" tag is checked
        // separately, and the order of the checks does not matter because each compares for exact
        // equality.
        if ("layout-land/fragment_exterior_360_view_0".equals(tag)) {
          return new Exterior360HotspotBinding(component, view);
        }
        if ("layout/fragment_exterior_360_view_0".equals(tag)) {
          return new Exterior360BindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_exterior_360_view is invalid. Received: " + tag);
      }
      // end needs
      // needs: app/databinding/FaqBinding.java res/layout/fragment_faq.xml
      case  10: {
        if ("layout/fragment_faq_0".equals(tag)) {
          return new FaqBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_faq is invalid. Received: " + tag);
      }
      // end needs
      // needs: app/databinding/FaqDetailBinding.java res/layout/fragment_faq_detail.xml
      case  11: {
        if ("layout/fragment_faq_detail_0".equals(tag)) {
          return new FaqDetailBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_faq_detail is invalid. Received: " + tag);
      }
      // end needs
      // needs: app/databinding/FeedbackBinding.java res/layout/fragment_feedback.xml
      case  12: {
        if ("layout/fragment_feedback_0".equals(tag)) {
          return new FeedbackBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_feedback is invalid. Received: " + tag);
      }
      // end needs
      // needs: app/databinding/RecyclerScreenBinding.java res/layout/fragment_garage.xml
      case  13: {
        if ("layout/fragment_garage_0".equals(tag)) {
          return new RecyclerScreenBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_garage is invalid. Received: " + tag);
      }
      // end needs
      // needs: app/databinding/HomeFragmentBinding.java app/databinding/HomeLargeBinding.java res/layout/fragment_home.xml
      case  14: {
        // Large-screen and default variants of the same layout need different binding classes, so
        // the tag, not the resource id, makes the choice.
        if ("layout-sw600dp/fragment_home_0".equals(tag)) {
          return new HomeLargeBinding(component, view);
        }
        if ("layout/fragment_home_0".equals(tag)) {
          return new HomeFragmentBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
      }
      // end needs
      // needs: app/databinding/ImprintBinding.java res/layout/fragment_imprint.xml
      case  15: {
        if ("layout/fragment_imprint_0".equals(tag)) {
          return new ImprintBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_imprint is invalid. Received: " + tag);
      }
      // end needs
      // needs: app/databinding/ImprintCardBinding2.java res/layout/fragment_imprint_card.xml
      case  16: {
        if ("layout/fragment_imprint_card_0".equals(tag)) {
          return new ImprintCardBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_imprint_card is invalid. Received: " + tag);
      }
      // end needs
      // needs: app/databinding/SmartViewBinding.java res/layout/fragment_interior_panoramic_view.xml
      case  17: {
        if ("layout/fragment_interior_panoramic_view_0".equals(tag)) {
          return new SmartViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_interior_panoramic_view is invalid. Received: " + tag);
      }
      // end needs
      // needs: app/databinding/LoginBinding.java res/layout/fragment_login.xml
      case  18: {
        if ("layout/fragment_login_0".equals(tag)) {
          return new LoginBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_login is invalid. Received: " + tag);
      }
      // end needs
      // needs: app/databinding/DownloadListBinding.java app/databinding/DownloadStatusBinding.java res/layout/fragment_manual_setup.xml
      case  19: {
        if ("layout-sw600dp/fragment_manual_setup_0".equals(tag)) {
          return new DownloadStatusBinding(component, view);
        }
        if ("layout/fragment_manual_setup_0".equals(tag)) {
          return new DownloadListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_manual_setup is invalid. Received: " + tag);
      }
      // end needs
      // needs: app/databinding/NewOwnersManualBinding.java res/layout/fragment_new_owners_manual.xml
      case  20: {
        if ("layout/fragment_new_owners_manual_0".equals(tag)) {
          return new NewOwnersManualBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_new_owners_manual is invalid. Received: " + tag);
      }
      // end needs
      // needs: app/databinding/ManualIncludeBindingImpl.java res/layout/fragment_new_owners_manual_fullscreen.xml
      case  21: {
        if ("layout/fragment_new_owners_manual_fullscreen_0".equals(tag)) {
          return new ManualIncludeBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_new_owners_manual_fullscreen is invalid. Received: " + tag);
      }
      // end needs
      // needs: app/databinding/PrivacyAcceptanceBinding.java res/layout/fragment_opt_analytics.xml
      case  22: {
        if ("layout/fragment_opt_analytics_0".equals(tag)) {
          return new PrivacyAcceptanceBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_opt_analytics is invalid. Received: " + tag);
      }
      // end needs
      // needs: app/databinding/FabLayoutBinding.java res/layout/fragment_owners_manual_subentries.xml
      case  23: {
        if ("layout/fragment_owners_manual_subentries_0".equals(tag)) {
          return new FabLayoutBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_owners_manual_subentries is invalid. Received: " + tag);
      }
      // end needs
      // needs: app/databinding/PdfListBinding.java res/layout/fragment_pdf_list.xml
      case  24: {
        if ("layout/fragment_pdf_list_0".equals(tag)) {
          return new PdfListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_pdf_list is invalid. Received: " + tag);
      }
      // end needs
      // needs: app/databinding/PdfManualBinding.java res/layout/fragment_pdf_viewer.xml
      case  25: {
        if ("layout/fragment_pdf_viewer_0".equals(tag)) {
          return new PdfManualBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_pdf_viewer is invalid. Received: " + tag);
      }
      // end needs
      // needs: app/databinding/PrivacyPolicyBinding.java res/layout/fragment_policy_accept.xml
      case  26: {
        if ("layout/fragment_policy_accept_0".equals(tag)) {
          return new PrivacyPolicyBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_policy_accept is invalid. Received: " + tag);
      }
      // end needs
      // needs: app/databinding/SearchByIllustrationBinding.java res/layout/fragment_search_by_illustration.xml
      case  27: {
        if ("layout/fragment_search_by_illustration_0".equals(tag)) {
          return new SearchByIllustrationBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_search_by_illustration is invalid. Received: " + tag);
      }
      // end needs
      // needs: app/databinding/SearchResultsBinding.java res/layout/fragment_search_by_text.xml
      case  28: {
        if ("layout/fragment_search_by_text_0".equals(tag)) {
          return new SearchResultsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_search_by_text is invalid. Received: " + tag);
      }
      // end needs
      // needs: app/databinding/HomeScreenBinding.java app/databinding/HomeScreenBinding2.java app/databinding/OnBoardAnimationBinding.java res/layout/fragment_smartview_360.xml
      case  29: {
        // Three variants share this layout id: sw600dp, default and landscape. Each maps to its
        // own binding class. A new qualifier folder for this layout needs a new tag branch here
        // and a new entry in LayoutIdLookup.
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
      // end needs
      // needs: app/databinding/PlaceholderBinding.java res/layout/fragment_splash.xml
      case  30: {
        if ("layout/fragment_splash_0".equals(tag)) {
          return new PlaceholderBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_splash is invalid. Received: " + tag);
      }
      // end needs
      // needs: app/databinding/StaticHotspotBindingImpl.java res/layout/fragment_static_illustration.xml
      case  31: {
        if ("layout/fragment_static_illustration_0".equals(tag)) {
          return new StaticHotspotBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_static_illustration is invalid. Received: " + tag);
      }
      // end needs
      // needs: app/databinding/HotspotListBinding.java res/layout/fragment_subentry.xml
      case  32: {
        if ("layout/fragment_subentry_0".equals(tag)) {
          return new HotspotListBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_subentry is invalid. Received: " + tag);
      }
      // end needs
      // needs: app/databinding/LoginCardBinding.java res/layout/fragment_vehicle_selection.xml
      case  33: {
        if ("layout/fragment_vehicle_selection_0".equals(tag)) {
          return new LoginCardBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_vehicle_selection is invalid. Received: " + tag);
      }
      // end needs
      // needs: app/databinding/VideoMigrationBinding.java res/layout/fragment_video_migration.xml
      case  34: {
        if ("layout/fragment_video_migration_0".equals(tag)) {
          return new VideoMigrationBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for fragment_video_migration is invalid. Received: " + tag);
      }
      // end needs
      // needs: app/databinding/FaqItemBinding.java res/layout/list_faq_entry.xml
      case  35: {
        if ("layout/list_faq_entry_0".equals(tag)) {
          return new FaqItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for list_faq_entry is invalid. Received: " + tag);
      }
      // end needs
      // needs: app/databinding/CheckableRowBindingImpl.java res/layout/list_item_bookmark.xml
      case  36: {
        if ("layout/list_item_bookmark_0".equals(tag)) {
          return new CheckableRowBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_bookmark is invalid. Received: " + tag);
      }
      // end needs
      // needs: app/databinding/ListItemGarageVehicleLargeBinding.java app/databinding/PrivacyPolicyViewBinding.java res/layout/list_item_garage_vehicle.xml
      case  37: {
        // Both variants of this list item are recognised. An inflated item whose tag has another
        // qualifier prefix throws rather than falling back to the default binding.
        if ("layout-sw600dp/list_item_garage_vehicle_0".equals(tag)) {
          return new ListItemGarageVehicleLargeBinding(component, view);
        }
        if ("layout/list_item_garage_vehicle_0".equals(tag)) {
          return new PrivacyPolicyViewBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_garage_vehicle is invalid. Received: " + tag);
      }
      // end needs
      // needs: app/databinding/ListItemIllustrationEntryBinding.java res/layout/list_item_illustration_entry.xml
      case  38: {
        if ("layout/list_item_illustration_entry_0".equals(tag)) {
          return new ListItemIllustrationEntryBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_illustration_entry is invalid. Received: " + tag);
      }
      // end needs
      // needs: app/databinding/ListItemImageProgressBinding2.java res/layout/list_item_image_progress.xml
      case  39: {
        if ("layout/list_item_image_progress_0".equals(tag)) {
          return new ListItemImageProgressBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_image_progress is invalid. Received: " + tag);
      }
      // end needs
      // needs: app/databinding/HeaderBodyBinding.java res/layout/list_item_imprint_basic.xml
      case  40: {
        if ("layout/list_item_imprint_basic_0".equals(tag)) {
          return new HeaderBodyBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_imprint_basic is invalid. Received: " + tag);
      }
      // end needs
      // needs: app/databinding/ToggleSwitchBinding.java res/layout/list_item_imprint_switch.xml
      case  41: {
        if ("layout/list_item_imprint_switch_0".equals(tag)) {
          return new ToggleSwitchBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_imprint_switch is invalid. Received: " + tag);
      }
      // end needs
      // needs: app/databinding/EntryLinkBinding.java res/layout/list_item_imprint_text.xml
      case  42: {
        if ("layout/list_item_imprint_text_0".equals(tag)) {
          return new EntryLinkBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_imprint_text is invalid. Received: " + tag);
      }
      // end needs
      // needs: app/databinding/ListItemPdfBinding.java res/layout/list_item_pdf.xml
      case  43: {
        if ("layout/list_item_pdf_0".equals(tag)) {
          return new ListItemPdfBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_pdf is invalid. Received: " + tag);
      }
      // end needs
      // needs: app/databinding/LinearItemBindingImpl.java res/layout/list_item_search_item.xml
      case  44: {
        if ("layout/list_item_search_item_0".equals(tag)) {
          return new LinearItemBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_search_item is invalid. Received: " + tag);
      }
      // end needs
      // needs: app/databinding/ImageTextItemBinding.java res/layout/list_item_subentry.xml
      case  45: {
        if ("layout/list_item_subentry_0".equals(tag)) {
          return new ImageTextItemBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_subentry is invalid. Received: " + tag);
      }
      // end needs
      // needs: app/databinding/ListItemTableOfContentsBinding.java res/layout/list_item_table_of_contents.xml
      case  46: {
        if ("layout/list_item_table_of_contents_0".equals(tag)) {
          return new ListItemTableOfContentsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_table_of_contents is invalid. Received: " + tag);
      }
      // end needs
      // needs: app/databinding/ListItemVehicleSelectionBinding2.java res/layout/list_item_vehicle_selection.xml
      case  47: {
        if ("layout/list_item_vehicle_selection_0".equals(tag)) {
          return new ListItemVehicleSelectionBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for list_item_vehicle_selection is invalid. Received: " + tag);
      }
      // end needs
      // needs: app/databinding/ProgressRowBindingImpl.java res/layout/view_download_status.xml
      case  48: {
        if ("layout/view_download_status_0".equals(tag)) {
          // This binding is built from a View array, so the single root is wrapped in a
          // one-element array. The View[] overload of getDataBinder builds the same class for
          // index 48.
          return new ProgressRowBindingImpl(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for view_download_status is invalid. Received: " + tag);
      }
      // end needs
      // needs: app/databinding/ViewEmptyStateBinding.java res/layout/view_empty_state.xml
      case  49: {
        if ("layout/view_empty_state_0".equals(tag)) {
          return new ViewEmptyStateBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_empty_state is invalid. Received: " + tag);
      }
      // end needs
      // needs: app/databinding/ViewFabScrimBinding.java res/layout/view_fab_scrim.xml
      case  50: {
        if ("layout/view_fab_scrim_0".equals(tag)) {
          return new ViewFabScrimBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_fab_scrim is invalid. Received: " + tag);
      }
      // end needs
    }
    // Reached only for an index with no case above. Every index from 1 to 50 in layoutIndexById
    // has one.
    return null;
  }

  /**
   * Handles local indices 51 to 63, which getDataBinder routes here through (index - 1) / 50 == 1.
   * The tag rules are the same as in bindFirstGroup.
   */
  private final ViewDataBinding bindSecondGroup(DataBindingComponent component, View view,
      int localizedLayoutId, Object tag) {
    switch(localizedLayoutId) {
      // needs: app/databinding/ViewFeedbackConfirmationBinding.java res/layout/view_feedback_confirmation.xml
      case  51: {
        if ("layout/view_feedback_confirmation_0".equals(tag)) {
          return new ViewFeedbackConfirmationBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_feedback_confirmation is invalid. Received: " + tag);
      }
      // end needs
      // needs: app/databinding/FeedbackBinding3.java res/layout/view_feedback_rating.xml
      case  52: {
        if ("layout/view_feedback_rating_0".equals(tag)) {
          return new FeedbackBinding3(component, view);
        }
        throw new IllegalArgumentException("The tag for view_feedback_rating is invalid. Received: " + tag);
      }
      // end needs
      // needs: app/databinding/LegalDisclaimerBinding.java res/layout/view_legal_disclaimer.xml
      case  53: {
        if ("layout/view_legal_disclaimer_0".equals(tag)) {
          return new LegalDisclaimerBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_legal_disclaimer is invalid. Received: " + tag);
      }
      // end needs
      // needs: app/databinding/ImprintBinding2.java res/layout/view_legal_disclaimer_content.xml
      case  54: {
        if ("layout/view_legal_disclaimer_content_0".equals(tag)) {
          return new ImprintBinding2(component, view);
        }
        throw new IllegalArgumentException("The tag for view_legal_disclaimer_content is invalid. Received: " + tag);
      }
      // end needs
      // needs: app/databinding/ViewLoadingDialogBinding.java res/layout/view_loading_dialog.xml
      case  55: {
        if ("layout/view_loading_dialog_0".equals(tag)) {
          return new ViewLoadingDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_loading_dialog is invalid. Received: " + tag);
      }
      // end needs
      // needs: app/databinding/LoginBinding2.java app/databinding/LoginButtonsBinding.java res/layout/view_login.xml
      case  56: {
        // Here the default tag is tested before the sw600dp one. Because each test is an exact
        // match, either order gives the same result.
        if ("layout/view_login_0".equals(tag)) {
          return new LoginBinding2(component, view);
        }
        if ("layout-sw600dp/view_login_0".equals(tag)) {
          return new LoginButtonsBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_login is invalid. Received: " + tag);
      }
      // end needs
      // needs: app/databinding/ViewManualUpdateStatusBinding.java res/layout/view_manual_update_status.xml
      case  57: {
        if ("layout/view_manual_update_status_0".equals(tag)) {
          // This binding takes a View array, so the single view is wrapped. This matches case 57
          // in the View[] overload.
          return new ViewManualUpdateStatusBinding(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for view_manual_update_status is invalid. Received: " + tag);
      }
      // end needs
      // needs: app/databinding/VinDialogBinding.java res/layout/view_new_owners_manual.xml
      case  58: {
        if ("layout/view_new_owners_manual_0".equals(tag)) {
          return new VinDialogBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_new_owners_manual is invalid. Received: " + tag);
      }
      // end needs
      // needs: app/databinding/FrameLayoutBindingImpl.java res/layout/view_progress_dialog.xml
      case  59: {
        if ("layout/view_progress_dialog_0".equals(tag)) {
          return new FrameLayoutBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for view_progress_dialog is invalid. Received: " + tag);
      }
      // end needs
      // needs: app/databinding/ViewSearchFabBinding.java res/layout/view_search_fab.xml
      case  60: {
        if ("layout/view_search_fab_0".equals(tag)) {
          return new ViewSearchFabBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_search_fab is invalid. Received: " + tag);
      }
      // end needs
      // needs: app/databinding/ViewSplashOverlayBinding.java app/databinding/ViewSplashOverlayLargeBinding.java res/layout/view_splash_overlay.xml
      case  61: {
        if ("layout/view_splash_overlay_0".equals(tag)) {
          return new ViewSplashOverlayBinding(component, view);
        }
        if ("layout-sw600dp/view_splash_overlay_0".equals(tag)) {
          return new ViewSplashOverlayLargeBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_splash_overlay is invalid. Received: " + tag);
      }
      // end needs
      // needs: app/databinding/ViewToolbarBinding.java res/layout/view_toolbar.xml
      case  62: {
        if ("layout/view_toolbar_0".equals(tag)) {
          return new ViewToolbarBinding(component, view);
        }
        throw new IllegalArgumentException("The tag for view_toolbar is invalid. Received: " + tag);
      }
      // end needs
      // needs: app/databinding/FeedbackInputBinding.java res/layout/view_vin_entry.xml
      case  63: {
        if ("layout/view_vin_entry_0".equals(tag)) {
          // This binding takes a View array, so the single view is wrapped. This matches case 63
          // in the View[] overload.
          return new FeedbackInputBinding(component, new View[]{view});
        }
        throw new IllegalArgumentException("The tag for view_vin_entry is invalid. Received: " + tag);
      }
      // end needs
    }
    // Reached only for an index with no case above. Indices 51 to 63 from layoutIndexById all have
    // one.
    return null;
  }

  /**
   * Kept in a nested class so the table is filled only when convertBrIdToString first touches it.
   * Java initialises a nested class on first use, not when the outer class loads.
   */
  private static class BrIdLookup {
    /**
     * The capacity of 167 matches the ids 0 to 166 put below. Ids must stay consecutive and match
     * the binding-variable ids used by the bindings of this module.
     */
    static final SparseArray<String> brIdNames = new SparseArray<>(167);
    static {
      // Id 0 is the entry for "_all", the id that stands for every bound property rather than a
      // single one.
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
   * Kept in a nested class so the map is built only on the first getLayoutId call.
   */
  private static class LayoutIdLookup {
    /**
     * There are 72 tags: 63 default "layout/" tags plus 9 extra qualifier variants for layouts
     * that have more than one. Each variant tag must also appear as a branch in the matching group
     * method, or binding that variant throws.
     */
    static final HashMap<String, Integer> layoutIdByTag = new HashMap<String, Integer>(72);
    static {
      // needs: app/databinding/SimpleFrameBinding.java res/layout/activity_single_fragment.xml
      layoutIdByTag.put("layout/activity_single_fragment_0", com.mini.driversguide.usa.R.layout.activity_single_fragment);
      // end needs
      // needs: app/databinding/ButtonDownloadDemoVehicleBinding.java res/layout/button_download_demo_vehicle.xml
      layoutIdByTag.put("layout/button_download_demo_vehicle_0", com.mini.driversguide.usa.R.layout.button_download_demo_vehicle);
      // end needs
      // needs: app/databinding/AboutHandbookBinding.java res/layout/fragment_about_handbook.xml
      layoutIdByTag.put("layout/fragment_about_handbook_0", com.mini.driversguide.usa.R.layout.fragment_about_handbook);
      // end needs
      // needs: app/databinding/AccountBinding.java res/layout/fragment_account.xml
      layoutIdByTag.put("layout/fragment_account_0", com.mini.driversguide.usa.R.layout.fragment_account);
      // end needs
      // Two tags for one layout: both resolve to the same resource id. Which binding class is
      // built is decided later by the tag branch in bindFirstGroup.
      // needs: app/databinding/ArticleBinding.java app/databinding/WebContentBinding.java res/layout/fragment_article_viewer.xml
      layoutIdByTag.put("layout-sw600dp/fragment_article_viewer_0", com.mini.driversguide.usa.R.layout.fragment_article_viewer);
      // end needs
      // needs: app/databinding/ArticleBinding.java app/databinding/WebContentBinding.java res/layout/fragment_article_viewer.xml
      layoutIdByTag.put("layout/fragment_article_viewer_0", com.mini.driversguide.usa.R.layout.fragment_article_viewer);
      // end needs
      // needs: app/databinding/ToolbarContainerBinding.java res/layout/fragment_base_toolbar.xml
      layoutIdByTag.put("layout/fragment_base_toolbar_0", com.mini.driversguide.usa.R.layout.fragment_base_toolbar);
      // end needs
      // needs: app/databinding/SearchResultsBinding2.java res/layout/fragment_bookmark.xml
      layoutIdByTag.put("layout/fragment_bookmark_0", com.mini.driversguide.usa.R.layout.fragment_bookmark);
      // end needs
      // needs: app/databinding/DownloadStatusBinding2.java res/layout/fragment_download_status.xml
      layoutIdByTag.put("layout/fragment_download_status_0", com.mini.driversguide.usa.R.layout.fragment_download_status);
      // end needs
      // needs: app/databinding/Exterior360BindingImpl.java app/databinding/Exterior360HotspotBinding.java res/layout/fragment_exterior_360_view.xml
      layoutIdByTag.put("layout-land/fragment_exterior_360_view_0", com.mini.driversguide.usa.R.layout.fragment_exterior_360_view);
      // end needs
      // needs: app/databinding/Exterior360BindingImpl.java app/databinding/Exterior360HotspotBinding.java res/layout/fragment_exterior_360_view.xml
      layoutIdByTag.put("layout/fragment_exterior_360_view_0", com.mini.driversguide.usa.R.layout.fragment_exterior_360_view);
      // end needs
      // needs: app/databinding/FaqBinding.java res/layout/fragment_faq.xml
      layoutIdByTag.put("layout/fragment_faq_0", com.mini.driversguide.usa.R.layout.fragment_faq);
      // end needs
      // needs: app/databinding/FaqDetailBinding.java res/layout/fragment_faq_detail.xml
      layoutIdByTag.put("layout/fragment_faq_detail_0", com.mini.driversguide.usa.R.layout.fragment_faq_detail);
      // end needs
      // needs: app/databinding/FeedbackBinding.java res/layout/fragment_feedback.xml
      layoutIdByTag.put("layout/fragment_feedback_0", com.mini.driversguide.usa.R.layout.fragment_feedback);
      // end needs
      // needs: app/databinding/RecyclerScreenBinding.java res/layout/fragment_garage.xml
      layoutIdByTag.put("layout/fragment_garage_0", com.mini.driversguide.usa.R.layout.fragment_garage);
      // end needs
      // needs: app/databinding/HomeFragmentBinding.java app/databinding/HomeLargeBinding.java res/layout/fragment_home.xml
      layoutIdByTag.put("layout-sw600dp/fragment_home_0", com.mini.driversguide.usa.R.layout.fragment_home);
      // end needs
      // needs: app/databinding/HomeFragmentBinding.java app/databinding/HomeLargeBinding.java res/layout/fragment_home.xml
      layoutIdByTag.put("layout/fragment_home_0", com.mini.driversguide.usa.R.layout.fragment_home);
      // end needs
      // needs: app/databinding/ImprintBinding.java res/layout/fragment_imprint.xml
      layoutIdByTag.put("layout/fragment_imprint_0", com.mini.driversguide.usa.R.layout.fragment_imprint);
      // end needs
      // needs: app/databinding/ImprintCardBinding2.java res/layout/fragment_imprint_card.xml
      layoutIdByTag.put("layout/fragment_imprint_card_0", com.mini.driversguide.usa.R.layout.fragment_imprint_card);
      // end needs
      // needs: app/databinding/SmartViewBinding.java res/layout/fragment_interior_panoramic_view.xml
      layoutIdByTag.put("layout/fragment_interior_panoramic_view_0", com.mini.driversguide.usa.R.layout.fragment_interior_panoramic_view);
      // end needs
      // needs: app/databinding/LoginBinding.java res/layout/fragment_login.xml
      layoutIdByTag.put("layout/fragment_login_0", com.mini.driversguide.usa.R.layout.fragment_login);
      // end needs
      // needs: app/databinding/DownloadListBinding.java app/databinding/DownloadStatusBinding.java res/layout/fragment_manual_setup.xml
      layoutIdByTag.put("layout-sw600dp/fragment_manual_setup_0", com.mini.driversguide.usa.R.layout.fragment_manual_setup);
      // end needs
      // needs: app/databinding/DownloadListBinding.java app/databinding/DownloadStatusBinding.java res/layout/fragment_manual_setup.xml
      layoutIdByTag.put("layout/fragment_manual_setup_0", com.mini.driversguide.usa.R.layout.fragment_manual_setup);
      // end needs
      // needs: app/databinding/NewOwnersManualBinding.java res/layout/fragment_new_owners_manual.xml
      layoutIdByTag.put("layout/fragment_new_owners_manual_0", com.mini.driversguide.usa.R.layout.fragment_new_owners_manual);
      // end needs
      // needs: app/databinding/ManualIncludeBindingImpl.java res/layout/fragment_new_owners_manual_fullscreen.xml
      layoutIdByTag.put("layout/fragment_new_owners_manual_fullscreen_0", com.mini.driversguide.usa.R.layout.fragment_new_owners_manual_fullscreen);
      // end needs
      // needs: app/databinding/PrivacyAcceptanceBinding.java res/layout/fragment_opt_analytics.xml
      layoutIdByTag.put("layout/fragment_opt_analytics_0", com.mini.driversguide.usa.R.layout.fragment_opt_analytics);
      // end needs
      // needs: app/databinding/FabLayoutBinding.java res/layout/fragment_owners_manual_subentries.xml
      layoutIdByTag.put("layout/fragment_owners_manual_subentries_0", com.mini.driversguide.usa.R.layout.fragment_owners_manual_subentries);
      // end needs
      // needs: app/databinding/PdfListBinding.java res/layout/fragment_pdf_list.xml
      layoutIdByTag.put("layout/fragment_pdf_list_0", com.mini.driversguide.usa.R.layout.fragment_pdf_list);
      // end needs
      // needs: app/databinding/PdfManualBinding.java res/layout/fragment_pdf_viewer.xml
      layoutIdByTag.put("layout/fragment_pdf_viewer_0", com.mini.driversguide.usa.R.layout.fragment_pdf_viewer);
      // end needs
      // needs: app/databinding/PrivacyPolicyBinding.java res/layout/fragment_policy_accept.xml
      layoutIdByTag.put("layout/fragment_policy_accept_0", com.mini.driversguide.usa.R.layout.fragment_policy_accept);
      // end needs
      // needs: app/databinding/SearchByIllustrationBinding.java res/layout/fragment_search_by_illustration.xml
      layoutIdByTag.put("layout/fragment_search_by_illustration_0", com.mini.driversguide.usa.R.layout.fragment_search_by_illustration);
      // end needs
      // needs: app/databinding/SearchResultsBinding.java res/layout/fragment_search_by_text.xml
      layoutIdByTag.put("layout/fragment_search_by_text_0", com.mini.driversguide.usa.R.layout.fragment_search_by_text);
      // end needs
      // needs: app/databinding/HomeScreenBinding.java app/databinding/HomeScreenBinding2.java app/databinding/OnBoardAnimationBinding.java res/layout/fragment_smartview_360.xml
      layoutIdByTag.put("layout-sw600dp/fragment_smartview_360_0", com.mini.driversguide.usa.R.layout.fragment_smartview_360);
      // end needs
      // needs: app/databinding/HomeScreenBinding.java app/databinding/HomeScreenBinding2.java app/databinding/OnBoardAnimationBinding.java res/layout/fragment_smartview_360.xml
      layoutIdByTag.put("layout/fragment_smartview_360_0", com.mini.driversguide.usa.R.layout.fragment_smartview_360);
      // end needs
      // needs: app/databinding/HomeScreenBinding.java app/databinding/HomeScreenBinding2.java app/databinding/OnBoardAnimationBinding.java res/layout/fragment_smartview_360.xml
      layoutIdByTag.put("layout-land/fragment_smartview_360_0", com.mini.driversguide.usa.R.layout.fragment_smartview_360);
      // end needs
      // needs: app/databinding/PlaceholderBinding.java res/layout/fragment_splash.xml
      layoutIdByTag.put("layout/fragment_splash_0", com.mini.driversguide.usa.R.layout.fragment_splash);
      // end needs
      // needs: app/databinding/StaticHotspotBindingImpl.java res/layout/fragment_static_illustration.xml
      layoutIdByTag.put("layout/fragment_static_illustration_0", com.mini.driversguide.usa.R.layout.fragment_static_illustration);
      // end needs
      // needs: app/databinding/HotspotListBinding.java res/layout/fragment_subentry.xml
      layoutIdByTag.put("layout/fragment_subentry_0", com.mini.driversguide.usa.R.layout.fragment_subentry);
      // end needs
      // needs: app/databinding/LoginCardBinding.java res/layout/fragment_vehicle_selection.xml
      layoutIdByTag.put("layout/fragment_vehicle_selection_0", com.mini.driversguide.usa.R.layout.fragment_vehicle_selection);
      // end needs
      // needs: app/databinding/VideoMigrationBinding.java res/layout/fragment_video_migration.xml
      layoutIdByTag.put("layout/fragment_video_migration_0", com.mini.driversguide.usa.R.layout.fragment_video_migration);
      // end needs
      // needs: app/databinding/FaqItemBinding.java res/layout/list_faq_entry.xml
      layoutIdByTag.put("layout/list_faq_entry_0", com.mini.driversguide.usa.R.layout.list_faq_entry);
      // end needs
      // needs: app/databinding/CheckableRowBindingImpl.java res/layout/list_item_bookmark.xml
      layoutIdByTag.put("layout/list_item_bookmark_0", com.mini.driversguide.usa.R.layout.list_item_bookmark);
      // end needs
      // needs: app/databinding/ListItemGarageVehicleLargeBinding.java app/databinding/PrivacyPolicyViewBinding.java res/layout/list_item_garage_vehicle.xml
      layoutIdByTag.put("layout-sw600dp/list_item_garage_vehicle_0", com.mini.driversguide.usa.R.layout.list_item_garage_vehicle);
      // end needs
      // needs: app/databinding/ListItemGarageVehicleLargeBinding.java app/databinding/PrivacyPolicyViewBinding.java res/layout/list_item_garage_vehicle.xml
      layoutIdByTag.put("layout/list_item_garage_vehicle_0", com.mini.driversguide.usa.R.layout.list_item_garage_vehicle);
      // end needs
      // needs: app/databinding/ListItemIllustrationEntryBinding.java res/layout/list_item_illustration_entry.xml
      layoutIdByTag.put("layout/list_item_illustration_entry_0", com.mini.driversguide.usa.R.layout.list_item_illustration_entry);
      // end needs
      // needs: app/databinding/ListItemImageProgressBinding2.java res/layout/list_item_image_progress.xml
      layoutIdByTag.put("layout/list_item_image_progress_0", com.mini.driversguide.usa.R.layout.list_item_image_progress);
      // end needs
      // needs: app/databinding/HeaderBodyBinding.java res/layout/list_item_imprint_basic.xml
      layoutIdByTag.put("layout/list_item_imprint_basic_0", com.mini.driversguide.usa.R.layout.list_item_imprint_basic);
      // end needs
      // needs: app/databinding/ToggleSwitchBinding.java res/layout/list_item_imprint_switch.xml
      layoutIdByTag.put("layout/list_item_imprint_switch_0", com.mini.driversguide.usa.R.layout.list_item_imprint_switch);
      // end needs
      // needs: app/databinding/EntryLinkBinding.java res/layout/list_item_imprint_text.xml
      layoutIdByTag.put("layout/list_item_imprint_text_0", com.mini.driversguide.usa.R.layout.list_item_imprint_text);
      // end needs
      // needs: app/databinding/ListItemPdfBinding.java res/layout/list_item_pdf.xml
      layoutIdByTag.put("layout/list_item_pdf_0", com.mini.driversguide.usa.R.layout.list_item_pdf);
      // end needs
      // needs: app/databinding/LinearItemBindingImpl.java res/layout/list_item_search_item.xml
      layoutIdByTag.put("layout/list_item_search_item_0", com.mini.driversguide.usa.R.layout.list_item_search_item);
      // end needs
      // needs: app/databinding/ImageTextItemBinding.java res/layout/list_item_subentry.xml
      layoutIdByTag.put("layout/list_item_subentry_0", com.mini.driversguide.usa.R.layout.list_item_subentry);
      // end needs
      // needs: app/databinding/ListItemTableOfContentsBinding.java res/layout/list_item_table_of_contents.xml
      layoutIdByTag.put("layout/list_item_table_of_contents_0", com.mini.driversguide.usa.R.layout.list_item_table_of_contents);
      // end needs
      // needs: app/databinding/ListItemVehicleSelectionBinding2.java res/layout/list_item_vehicle_selection.xml
      layoutIdByTag.put("layout/list_item_vehicle_selection_0", com.mini.driversguide.usa.R.layout.list_item_vehicle_selection);
      // end needs
      // needs: app/databinding/ProgressRowBindingImpl.java res/layout/view_download_status.xml
      layoutIdByTag.put("layout/view_download_status_0", com.mini.driversguide.usa.R.layout.view_download_status);
      // end needs
      // needs: app/databinding/ViewEmptyStateBinding.java res/layout/view_empty_state.xml
      layoutIdByTag.put("layout/view_empty_state_0", com.mini.driversguide.usa.R.layout.view_empty_state);
      // end needs
      // needs: app/databinding/ViewFabScrimBinding.java res/layout/view_fab_scrim.xml
      layoutIdByTag.put("layout/view_fab_scrim_0", com.mini.driversguide.usa.R.layout.view_fab_scrim);
      // end needs
      // needs: app/databinding/ViewFeedbackConfirmationBinding.java res/layout/view_feedback_confirmation.xml
      layoutIdByTag.put("layout/view_feedback_confirmation_0", com.mini.driversguide.usa.R.layout.view_feedback_confirmation);
      // end needs
      // needs: app/databinding/FeedbackBinding3.java res/layout/view_feedback_rating.xml
      layoutIdByTag.put("layout/view_feedback_rating_0", com.mini.driversguide.usa.R.layout.view_feedback_rating);
      // end needs
      // needs: app/databinding/LegalDisclaimerBinding.java res/layout/view_legal_disclaimer.xml
      layoutIdByTag.put("layout/view_legal_disclaimer_0", com.mini.driversguide.usa.R.layout.view_legal_disclaimer);
      // end needs
      // needs: app/databinding/ImprintBinding2.java res/layout/view_legal_disclaimer_content.xml
      layoutIdByTag.put("layout/view_legal_disclaimer_content_0", com.mini.driversguide.usa.R.layout.view_legal_disclaimer_content);
      // end needs
      // needs: app/databinding/ViewLoadingDialogBinding.java res/layout/view_loading_dialog.xml
      layoutIdByTag.put("layout/view_loading_dialog_0", com.mini.driversguide.usa.R.layout.view_loading_dialog);
      // end needs
      // needs: app/databinding/LoginBinding2.java app/databinding/LoginButtonsBinding.java res/layout/view_login.xml
      layoutIdByTag.put("layout/view_login_0", com.mini.driversguide.usa.R.layout.view_login);
      // end needs
      // needs: app/databinding/LoginBinding2.java app/databinding/LoginButtonsBinding.java res/layout/view_login.xml
      layoutIdByTag.put("layout-sw600dp/view_login_0", com.mini.driversguide.usa.R.layout.view_login);
      // end needs
      // needs: app/databinding/ViewManualUpdateStatusBinding.java res/layout/view_manual_update_status.xml
      layoutIdByTag.put("layout/view_manual_update_status_0", com.mini.driversguide.usa.R.layout.view_manual_update_status);
      // end needs
      // needs: app/databinding/VinDialogBinding.java res/layout/view_new_owners_manual.xml
      layoutIdByTag.put("layout/view_new_owners_manual_0", com.mini.driversguide.usa.R.layout.view_new_owners_manual);
      // end needs
      // needs: app/databinding/FrameLayoutBindingImpl.java res/layout/view_progress_dialog.xml
      layoutIdByTag.put("layout/view_progress_dialog_0", com.mini.driversguide.usa.R.layout.view_progress_dialog);
      // end needs
      // needs: app/databinding/ViewSearchFabBinding.java res/layout/view_search_fab.xml
      layoutIdByTag.put("layout/view_search_fab_0", com.mini.driversguide.usa.R.layout.view_search_fab);
      // end needs
      // needs: app/databinding/ViewSplashOverlayBinding.java app/databinding/ViewSplashOverlayLargeBinding.java res/layout/view_splash_overlay.xml
      layoutIdByTag.put("layout/view_splash_overlay_0", com.mini.driversguide.usa.R.layout.view_splash_overlay);
      // end needs
      // needs: app/databinding/ViewSplashOverlayBinding.java app/databinding/ViewSplashOverlayLargeBinding.java res/layout/view_splash_overlay.xml
      layoutIdByTag.put("layout-sw600dp/view_splash_overlay_0", com.mini.driversguide.usa.R.layout.view_splash_overlay);
      // end needs
      // needs: app/databinding/ViewToolbarBinding.java res/layout/view_toolbar.xml
      layoutIdByTag.put("layout/view_toolbar_0", com.mini.driversguide.usa.R.layout.view_toolbar);
      // end needs
      // needs: app/databinding/FeedbackInputBinding.java res/layout/view_vin_entry.xml
      layoutIdByTag.put("layout/view_vin_entry_0", com.mini.driversguide.usa.R.layout.view_vin_entry);
      // end needs
    }
  }
}
