/*
 * Maps Android layout resource ids and root-view tags to the binding classes that the androidx
 * data binding library uses for each layout, by extending its DataBinderMapper. A layout id is
 * first turned into a small local id through INTERNAL_LAYOUT_ID_LOOKUP. The tag on the inflated
 * root view then picks the binding class, so a layout with a landscape variant can give a
 * different class. getLayoutId runs the other way, from a tag back to a layout id, and
 * convertBrIdToString turns a binding variable id into its name. All three tables are filled in
 * static initializers before any lookup reads them, and this class only reads them afterwards.
 */
package com.talviren.fipandroid;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.talviren.fipandroid.databinding.ActivitySettingsBindingImpl;
import com.talviren.fipandroid.databinding.ContactItemBindingImpl;
import com.talviren.fipandroid.databinding.ExportFavoriteIsAutoActivatedViewBindingImpl;
import com.talviren.fipandroid.databinding.FragmentAlarmBindingImpl;
import com.talviren.fipandroid.databinding.FragmentContactBindingImpl;
import com.talviren.fipandroid.databinding.FragmentCreditsBindingImpl;
import com.talviren.fipandroid.databinding.FragmentDisconnectStreamServicesBindingImpl;
import com.talviren.fipandroid.databinding.FragmentExportFavoritesBindingImpl;
import com.talviren.fipandroid.databinding.FragmentFavoritesBindingImpl;
import com.talviren.fipandroid.databinding.FragmentFrequencyBindingImpl;
import com.talviren.fipandroid.databinding.FragmentOnboardingExportFavoritesBindingImpl;
import com.talviren.fipandroid.databinding.FragmentRadiosBindingImpl;
import com.talviren.fipandroid.databinding.FragmentRadiosBindingLandImpl;
import com.talviren.fipandroid.databinding.FragmentStandByBindingImpl;
import com.talviren.fipandroid.databinding.FragmentStandbyConstraintlayoutEditBindingImpl;
import com.talviren.fipandroid.databinding.FragmentTracksBindingImpl;
import com.talviren.fipandroid.databinding.FragmentTracksContentBindingImpl;
import com.talviren.fipandroid.databinding.FragmentTracksDetailsContentBindingImpl;
import com.talviren.fipandroid.databinding.FragmentTracksDetailsContentBindingLandImpl;
import com.talviren.fipandroid.databinding.FrequencyItemBindingImpl;
import com.talviren.fipandroid.databinding.OnboardingExportFavoriteConnectedStatusBindingImpl;
import com.talviren.fipandroid.databinding.OnboardingExportFavoriteNotConnectedStatusBindingImpl;
import com.talviren.fipandroid.databinding.RadioItemBindingImpl;
import com.talviren.fipandroid.databinding.RadioItemFavoriteBindingImpl;
import com.talviren.fipandroid.databinding.StreamServicesListViewBindingImpl;
import com.talviren.fipandroid.databinding.TrackItemBindingImpl;
import com.talviren.fipandroid.databinding.TrackItemFavoriteBindingImpl;
import com.talviren.fipandroid.databinding.ViewStandbyEditBlockBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Each method answers from static tables or creates new objects, so an instance holds no state of
 * its own and any two instances behave the same.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids run from 1 to 26, one per layout. They start at 1 because SparseIntArray.get returns
   * 0 for a missing key, so in getDataBinder 0 must mean "not a layout of this table". Each id
   * must stay unique and have its own case in the switch.
   */
  private static final int LAYOUT_ACTIVITYSETTINGS = 1;

  private static final int LAYOUT_CONTACTITEM = 2;

  private static final int LAYOUT_EXPORTFAVORITEISAUTOACTIVATEDVIEW = 3;

  private static final int LAYOUT_FRAGMENTALARM = 4;

  private static final int LAYOUT_FRAGMENTCONTACT = 5;

  private static final int LAYOUT_FRAGMENTCREDITS = 6;

  private static final int LAYOUT_FRAGMENTDISCONNECTSTREAMSERVICES = 7;

  private static final int LAYOUT_FRAGMENTEXPORTFAVORITES = 8;

  private static final int LAYOUT_FRAGMENTFAVORITES = 9;

  private static final int LAYOUT_FRAGMENTFREQUENCY = 10;

  private static final int LAYOUT_FRAGMENTONBOARDINGEXPORTFAVORITES = 11;

  private static final int LAYOUT_FRAGMENTRADIOS = 12;

  private static final int LAYOUT_FRAGMENTSTANDBY = 13;

  private static final int LAYOUT_FRAGMENTSTANDBYCONSTRAINTLAYOUTEDIT = 14;

  private static final int LAYOUT_FRAGMENTTRACKS = 15;

  private static final int LAYOUT_FRAGMENTTRACKSCONTENT = 16;

  private static final int LAYOUT_FRAGMENTTRACKSDETAILSCONTENT = 17;

  private static final int LAYOUT_FREQUENCYITEM = 18;

  private static final int LAYOUT_ONBOARDINGEXPORTFAVORITECONNECTEDSTATUS = 19;

  private static final int LAYOUT_ONBOARDINGEXPORTFAVORITENOTCONNECTEDSTATUS = 20;

  private static final int LAYOUT_RADIOITEM = 21;

  private static final int LAYOUT_RADIOITEMFAVORITE = 22;

  private static final int LAYOUT_STREAMSERVICESLISTVIEW = 23;

  private static final int LAYOUT_TRACKITEM = 24;

  private static final int LAYOUT_TRACKITEMFAVORITE = 25;

  private static final int LAYOUT_VIEWSTANDBYEDITBLOCK = 26;

  /**
   * Keyed by R.layout id and valued by local id; the capacity of 26 matches the 26 layouts put
   * into it below.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(26);

  static {
    // Runs once when the class is initialized, so the table is complete before either
    // getDataBinder overload reads it. A layout added here also needs a constant above and a case
    // in the switch; without the case, getDataBinder falls out of the switch and returns null for
    // it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_settings, LAYOUT_ACTIVITYSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.contact_item, LAYOUT_CONTACTITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.export_favorite_is_auto_activated_view, LAYOUT_EXPORTFAVORITEISAUTOACTIVATEDVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_alarm, LAYOUT_FRAGMENTALARM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_contact, LAYOUT_FRAGMENTCONTACT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_credits, LAYOUT_FRAGMENTCREDITS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_disconnect_stream_services, LAYOUT_FRAGMENTDISCONNECTSTREAMSERVICES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_export_favorites, LAYOUT_FRAGMENTEXPORTFAVORITES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_favorites, LAYOUT_FRAGMENTFAVORITES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_frequency, LAYOUT_FRAGMENTFREQUENCY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_onboarding_export_favorites, LAYOUT_FRAGMENTONBOARDINGEXPORTFAVORITES);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_radios, LAYOUT_FRAGMENTRADIOS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_stand_by, LAYOUT_FRAGMENTSTANDBY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_standby_constraintlayout_edit, LAYOUT_FRAGMENTSTANDBYCONSTRAINTLAYOUTEDIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_tracks, LAYOUT_FRAGMENTTRACKS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_tracks_content, LAYOUT_FRAGMENTTRACKSCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_tracks_details_content, LAYOUT_FRAGMENTTRACKSDETAILSCONTENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.frequency_item, LAYOUT_FREQUENCYITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.onboarding_export_favorite_connected_status, LAYOUT_ONBOARDINGEXPORTFAVORITECONNECTEDSTATUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.onboarding_export_favorite_not_connected_status, LAYOUT_ONBOARDINGEXPORTFAVORITENOTCONNECTEDSTATUS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.radio_item, LAYOUT_RADIOITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.radio_item_favorite, LAYOUT_RADIOITEMFAVORITE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.stream_services_list_view, LAYOUT_STREAMSERVICESLISTVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.track_item, LAYOUT_TRACKITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.track_item_favorite, LAYOUT_TRACKITEMFAVORITE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.view_standby_edit_block, LAYOUT_VIEWSTANDBYEDITBLOCK);
  }

  /**
   * Given the id of the inflated layout and its root view, returns a new binding object for that
   * view. The component is passed unchanged to the binding constructor.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unknown layout id comes back as 0 from SparseIntArray.get, so an id that was never put
    // into the table skips the whole block and the method returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The root view's tag names the layout folder and file the view came from. It is the only
      // input that tells two variants of one layout apart.
      final Object tag = view.getTag();
      // A missing tag fails here, before the switch, with a RuntimeException rather than the
      // per-layout IllegalArgumentException.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYSETTINGS: {
          // equals is called on the literal, so a tag that is not a String, or a String that
          // differs, falls through to the IllegalArgumentException below, and that message
          // includes the tag received.
          if ("layout/activity_settings_0".equals(tag)) {
            return new ActivitySettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_CONTACTITEM: {
          if ("layout/contact_item_0".equals(tag)) {
            return new ContactItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for contact_item is invalid. Received: " + tag);
        }
        case  LAYOUT_EXPORTFAVORITEISAUTOACTIVATEDVIEW: {
          if ("layout/export_favorite_is_auto_activated_view_0".equals(tag)) {
            return new ExportFavoriteIsAutoActivatedViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for export_favorite_is_auto_activated_view is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTALARM: {
          if ("layout/fragment_alarm_0".equals(tag)) {
            return new FragmentAlarmBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_alarm is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCONTACT: {
          if ("layout/fragment_contact_0".equals(tag)) {
            return new FragmentContactBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_contact is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCREDITS: {
          if ("layout/fragment_credits_0".equals(tag)) {
            return new FragmentCreditsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_credits is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDISCONNECTSTREAMSERVICES: {
          if ("layout/fragment_disconnect_stream_services_0".equals(tag)) {
            return new FragmentDisconnectStreamServicesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_disconnect_stream_services is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTEXPORTFAVORITES: {
          if ("layout/fragment_export_favorites_0".equals(tag)) {
            return new FragmentExportFavoritesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_export_favorites is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFAVORITES: {
          if ("layout/fragment_favorites_0".equals(tag)) {
            return new FragmentFavoritesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_favorites is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTFREQUENCY: {
          if ("layout/fragment_frequency_0".equals(tag)) {
            return new FragmentFrequencyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_frequency is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTONBOARDINGEXPORTFAVORITES: {
          if ("layout/fragment_onboarding_export_favorites_0".equals(tag)) {
            return new FragmentOnboardingExportFavoritesBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_onboarding_export_favorites is invalid. Received: " + tag);
        }
        // fragment_radios accepts two tags. For example, R.layout.fragment_radios maps to local id
        // 12; the tag "layout-land/fragment_radios_0" returns FragmentRadiosBindingLandImpl, while
        // "layout/fragment_radios_0" returns FragmentRadiosBindingImpl.
        case  LAYOUT_FRAGMENTRADIOS: {
          if ("layout/fragment_radios_0".equals(tag)) {
            return new FragmentRadiosBindingImpl(component, view);
          }
          if ("layout-land/fragment_radios_0".equals(tag)) {
            return new FragmentRadiosBindingLandImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_radios is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSTANDBY: {
          if ("layout/fragment_stand_by_0".equals(tag)) {
            return new FragmentStandByBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_stand_by is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSTANDBYCONSTRAINTLAYOUTEDIT: {
          if ("layout/fragment_standby_constraintlayout_edit_0".equals(tag)) {
            return new FragmentStandbyConstraintlayoutEditBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_standby_constraintlayout_edit is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTRACKS: {
          if ("layout/fragment_tracks_0".equals(tag)) {
            return new FragmentTracksBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tracks is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTRACKSCONTENT: {
          if ("layout/fragment_tracks_content_0".equals(tag)) {
            return new FragmentTracksContentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tracks_content is invalid. Received: " + tag);
        }
        // Uses the same two-variant scheme as fragment_radios. The landscape tag is tested first,
        // but each test is an exact match, so the order does not change the result.
        case  LAYOUT_FRAGMENTTRACKSDETAILSCONTENT: {
          if ("layout-land/fragment_tracks_details_content_0".equals(tag)) {
            return new FragmentTracksDetailsContentBindingLandImpl(component, view);
          }
          if ("layout/fragment_tracks_details_content_0".equals(tag)) {
            return new FragmentTracksDetailsContentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tracks_details_content is invalid. Received: " + tag);
        }
        case  LAYOUT_FREQUENCYITEM: {
          if ("layout/frequency_item_0".equals(tag)) {
            return new FrequencyItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for frequency_item is invalid. Received: " + tag);
        }
        case  LAYOUT_ONBOARDINGEXPORTFAVORITECONNECTEDSTATUS: {
          if ("layout/onboarding_export_favorite_connected_status_0".equals(tag)) {
            return new OnboardingExportFavoriteConnectedStatusBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for onboarding_export_favorite_connected_status is invalid. Received: " + tag);
        }
        case  LAYOUT_ONBOARDINGEXPORTFAVORITENOTCONNECTEDSTATUS: {
          if ("layout/onboarding_export_favorite_not_connected_status_0".equals(tag)) {
            return new OnboardingExportFavoriteNotConnectedStatusBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for onboarding_export_favorite_not_connected_status is invalid. Received: " + tag);
        }
        case  LAYOUT_RADIOITEM: {
          if ("layout/radio_item_0".equals(tag)) {
            return new RadioItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for radio_item is invalid. Received: " + tag);
        }
        case  LAYOUT_RADIOITEMFAVORITE: {
          if ("layout/radio_item_favorite_0".equals(tag)) {
            return new RadioItemFavoriteBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for radio_item_favorite is invalid. Received: " + tag);
        }
        case  LAYOUT_STREAMSERVICESLISTVIEW: {
          if ("layout/stream_services_list_view_0".equals(tag)) {
            return new StreamServicesListViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for stream_services_list_view is invalid. Received: " + tag);
        }
        case  LAYOUT_TRACKITEM: {
          if ("layout/track_item_0".equals(tag)) {
            return new TrackItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for track_item is invalid. Received: " + tag);
        }
        case  LAYOUT_TRACKITEMFAVORITE: {
          if ("layout/track_item_favorite_0".equals(tag)) {
            return new TrackItemFavoriteBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for track_item_favorite is invalid. Received: " + tag);
        }
        case  LAYOUT_VIEWSTANDBYEDITBLOCK: {
          if ("layout/view_standby_edit_block_0".equals(tag)) {
            return new ViewStandbyEditBlockBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for view_standby_edit_block is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutId is not in INTERNAL_LAYOUT_ID_LOOKUP, because every case in the
    // switch either returns or throws.
    return null;
  }

  /**
   * Overload that takes an array of root views for one layout; only views[0] is checked for a tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array yields null before any lookup, so views[0] below is always in range.
    if(views == null || views.length == 0) {
      return null;
    }
    // Uses the same lookup as the single-view overload. For a known layout, the first view must
    // still carry a tag, or a RuntimeException is thrown.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Every path that does not throw ends here, so this overload returns null for all 26 layouts
    // in the table.
    return null;
  }

  /**
   * Resolves a root-view tag back to its R.layout id, the reverse of the tag checks in
   * getDataBinder.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 without touching the map. 0 is also the result for any tag the map does
    // not hold.
    if (tag == null) {
      return 0;
    }
    // The null check keeps an unknown tag from causing a NullPointerException when the Integer is
    // unboxed. For example, "layout-land/fragment_radios_0" and "layout/fragment_radios_0" both
    // give R.layout.fragment_radios.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Turns a binding variable id back into its name through InnerBrLookup.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id outside the table, such as 19 or -1, and that null is
    // returned as is. Ids 0 to 18 give names; for example, 12 gives "viewModel".
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Returns the other mappers this one depends on; here there is exactly one.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // A capacity of 1 matches the single mapper added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    // Lists the androidx base adapters mapper as the one dependency. A new instance of it is
    // created on each call.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holds binding variable names by id. As a nested class, its static block runs on the first
   * access to sKeys, not when the outer class is loaded.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(20);

    static {
      // Id 0 is "_all"; ids 1 to 18 each map to one variable name. That makes 19 entries, within
      // the capacity of 20.
      sKeys.put(0, "_all");
      sKeys.put(1, "typeStreamService");
      sKeys.put(2, "selectedTrack");
      sKeys.put(3, "exportAutoText");
      sKeys.put(4, "showStreamServiceSection");
      sKeys.put(5, "openedFromSetting");
      sKeys.put(6, "icnStreamService");
      sKeys.put(7, "showNoFavoriteView");
      sKeys.put(8, "tracksDetailsBottomSheetState");
      sKeys.put(9, "exportDateText");
      sKeys.put(10, "station");
      sKeys.put(11, "playerButtonText");
      sKeys.put(12, "viewModel");
      sKeys.put(13, "model");
      sKeys.put(14, "strDisconnectFrom");
      sKeys.put(15, "connectedToText");
      sKeys.put(16, "position");
      sKeys.put(17, "connectivityStatus");
      sKeys.put(18, "icnStreamDone");
    }
  }

  /**
   * Reverse of the tag checks in getDataBinder. It has 28 tags for 26 layouts, because each of the
   * two landscape tags maps to the same layout id as its default tag. It is loaded on the first
   * call to getLayoutId with a non-null tag.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(28);

    static {
      // Each key is a tag string exactly as compared in getDataBinder, and each value is the
      // layout id that getDataBinder would receive for that tag.
      sKeys.put("layout/activity_settings_0", R.layout.activity_settings);
      sKeys.put("layout/contact_item_0", R.layout.contact_item);
      sKeys.put("layout/export_favorite_is_auto_activated_view_0", R.layout.export_favorite_is_auto_activated_view);
      sKeys.put("layout/fragment_alarm_0", R.layout.fragment_alarm);
      sKeys.put("layout/fragment_contact_0", R.layout.fragment_contact);
      sKeys.put("layout/fragment_credits_0", R.layout.fragment_credits);
      sKeys.put("layout/fragment_disconnect_stream_services_0", R.layout.fragment_disconnect_stream_services);
      sKeys.put("layout/fragment_export_favorites_0", R.layout.fragment_export_favorites);
      sKeys.put("layout/fragment_favorites_0", R.layout.fragment_favorites);
      sKeys.put("layout/fragment_frequency_0", R.layout.fragment_frequency);
      sKeys.put("layout/fragment_onboarding_export_favorites_0", R.layout.fragment_onboarding_export_favorites);
      sKeys.put("layout/fragment_radios_0", R.layout.fragment_radios);
      // A second key for the same layout id. A tag added to a switch case in getDataBinder needs a
      // matching entry here, or getLayoutId returns 0 for it.
      sKeys.put("layout-land/fragment_radios_0", R.layout.fragment_radios);
      sKeys.put("layout/fragment_stand_by_0", R.layout.fragment_stand_by);
      sKeys.put("layout/fragment_standby_constraintlayout_edit_0", R.layout.fragment_standby_constraintlayout_edit);
      sKeys.put("layout/fragment_tracks_0", R.layout.fragment_tracks);
      sKeys.put("layout/fragment_tracks_content_0", R.layout.fragment_tracks_content);
      // Landscape and default tags for fragment_tracks_details_content both resolve to one layout
      // id, as for fragment_radios.
      sKeys.put("layout-land/fragment_tracks_details_content_0", R.layout.fragment_tracks_details_content);
      sKeys.put("layout/fragment_tracks_details_content_0", R.layout.fragment_tracks_details_content);
      sKeys.put("layout/frequency_item_0", R.layout.frequency_item);
      sKeys.put("layout/onboarding_export_favorite_connected_status_0", R.layout.onboarding_export_favorite_connected_status);
      sKeys.put("layout/onboarding_export_favorite_not_connected_status_0", R.layout.onboarding_export_favorite_not_connected_status);
      sKeys.put("layout/radio_item_0", R.layout.radio_item);
      sKeys.put("layout/radio_item_favorite_0", R.layout.radio_item_favorite);
      sKeys.put("layout/stream_services_list_view_0", R.layout.stream_services_list_view);
      sKeys.put("layout/track_item_0", R.layout.track_item);
      sKeys.put("layout/track_item_favorite_0", R.layout.track_item_favorite);
      sKeys.put("layout/view_standby_edit_block_0", R.layout.view_standby_edit_block);
    }
  }
}
