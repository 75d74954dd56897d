/*
 * Binds the parking_map layout, a LinearLayout root containing a Google Maps MapView and a
 * ParkingView. inflate creates the tree from the layout resource, optionally adds it to a parent,
 * and passes it to bind. bind finds the map first and then the parking view, and throws with the
 * first missing ID's resource name.
 */
package de.zalrinia.amfa.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.maps.MapView;

import de.zalrinia.amfa.IntegerResourceIds;
import de.zalrinia.amfa.ViewIds;
import de.zalrinia.amfa.feature.gameday.homegame.parking.ParkingView;

public final class ParkingMapBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  /**
   * The MapView is stored exactly as found; this binding makes no calls on it.
   */
  @NonNull
  public final MapView mapView;

  @NonNull
  public final ParkingView parkingView;

  private ParkingMapBinding(@NonNull LinearLayout rootView, @NonNull MapView mapView,
      @NonNull ParkingView parkingView) {
    this.root = rootView;
    this.mapView = mapView;
    this.parkingView = parkingView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static ParkingMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params only; when attachToParent is true, the view is added
    // explicitly below, so the parent cannot be null in that case.
    View root = inflater.inflate(IntegerResourceIds.parking_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ParkingMapBinding bind(@NonNull View rootView) {
    // On a missing child view, break out and report its resource name.
    int id;
    missingId: {
      // The map is checked before the parking view, so if both are absent, the map's ID is
      // reported.
      id = ViewIds.parking_map_map_view;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = ViewIds.parking_map_parking_view;
      ParkingView parkingView = ViewBindings.findChildViewById(rootView, id);
      if (parkingView == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException after both lookups
      // have succeeded.
      return new ParkingMapBinding((LinearLayout) rootView, mapView, parkingView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
