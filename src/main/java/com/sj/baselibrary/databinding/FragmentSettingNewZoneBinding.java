/*
 * Binds the fragment_setting_new_zone layout, a ScrollView-rooted tree holding eighteen Switch
 * views and one Button, to typed fields. inflate builds the tree and hands it to bind. bind looks
 * up all nineteen children by id in a fixed order, then either builds the binding or throws naming
 * the first child not found. Every field except updateBtn is a Switch, so a caller can treat those
 * fields alike, for example by reading isChecked on each, without handling each type separately.
 */
package com.sj.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sj.baselibrary.R;

public final class FragmentSettingNewZoneBinding implements ViewBinding {
  /**
   * Returned by getRoot; its type comes from the cast in bind.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Each public field is a child that bind found under the matching R.id. It is final and set
   * once, so none is null in a live binding.
   */
  @NonNull
  public final Switch aerodromeSwitch;

  @NonNull
  public final Switch airportTrafficZoneSwitch;

  @NonNull
  public final Switch controlAreaSwitch;

  @NonNull
  public final Switch controlZoneSwitch;

  @NonNull
  public final Switch dangerousSwitch;

  @NonNull
  public final Switch generatorSwitch;

  @NonNull
  public final Switch gliderportSwitch;

  @NonNull
  public final Switch heliportSwitch;

  @NonNull
  public final Switch hospitalSwitch;

  @NonNull
  public final Switch militarySwitch;

  @NonNull
  public final Switch navigationWarningSwitch;

  @NonNull
  public final Switch noDroneAllowedSwitch;

  @NonNull
  public final Switch powerLineSwitch;

  @NonNull
  public final Switch powerPlantSwitch;

  @NonNull
  public final Switch prisonSwitch;

  @NonNull
  public final Switch prohibitedAreaSwitch;

  @NonNull
  public final Switch restrictedAreaSwitch;

  @NonNull
  public final Switch seaplaneSwitch;

  @NonNull
  public final Button updateBtn;

  /**
   * Private, so bind is the only way to create a binding. Eighteen parameters are all Switch, so
   * this order must match the new call in bind exactly, or a swap would compile and bind one
   * switch to another's field.
   */
  private FragmentSettingNewZoneBinding(@NonNull ScrollView rootView,
      @NonNull Switch aerodromeSwitch, @NonNull Switch airportTrafficZoneSwitch,
      @NonNull Switch controlAreaSwitch, @NonNull Switch controlZoneSwitch,
      @NonNull Switch dangerousSwitch, @NonNull Switch generatorSwitch,
      @NonNull Switch gliderportSwitch, @NonNull Switch heliportSwitch,
      @NonNull Switch hospitalSwitch, @NonNull Switch militarySwitch,
      @NonNull Switch navigationWarningSwitch, @NonNull Switch noDroneAllowedSwitch,
      @NonNull Switch powerLineSwitch, @NonNull Switch powerPlantSwitch,
      @NonNull Switch prisonSwitch, @NonNull Switch prohibitedAreaSwitch,
      @NonNull Switch restrictedAreaSwitch, @NonNull Switch seaplaneSwitch,
      @NonNull Button updateBtn) {
    this.rootView = rootView;
    this.aerodromeSwitch = aerodromeSwitch;
    this.airportTrafficZoneSwitch = airportTrafficZoneSwitch;
    this.controlAreaSwitch = controlAreaSwitch;
    this.controlZoneSwitch = controlZoneSwitch;
    this.dangerousSwitch = dangerousSwitch;
    this.generatorSwitch = generatorSwitch;
    this.gliderportSwitch = gliderportSwitch;
    this.heliportSwitch = heliportSwitch;
    this.hospitalSwitch = hospitalSwitch;
    this.militarySwitch = militarySwitch;
    this.navigationWarningSwitch = navigationWarningSwitch;
    this.noDroneAllowedSwitch = noDroneAllowedSwitch;
    this.powerLineSwitch = powerLineSwitch;
    this.powerPlantSwitch = powerPlantSwitch;
    this.prisonSwitch = prisonSwitch;
    this.prohibitedAreaSwitch = prohibitedAreaSwitch;
    this.restrictedAreaSwitch = restrictedAreaSwitch;
    this.seaplaneSwitch = seaplaneSwitch;
    this.updateBtn = updateBtn;
  }

  /**
   * Always the same view that bind received.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with no parent, so the root gets no layout params until it is
   * added somewhere.
   */
  @NonNull
  public static FragmentSettingNewZoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSettingNewZoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view. Passing false keeps the return value the layout root,
    // and parent only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_setting_new_zone, parent, false);
    // With attachToParent true, parent must not be null or addView throws. bind runs only after
    // the view is added, so a failure in bind leaves the view attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view tree whose root is this layout's ScrollView, whether or not it came from
   * inflate.
   */
  @NonNull
  public static FragmentSettingNewZoneBinding bind(@NonNull View rootView) {
    // Look up every required child; the first missing one is reported by its resource name.
    int id;
    // After a break, id still holds the resource id of the lookup that failed, which the code
    // after the block turns into a name.
    missingId: {
      id = R.id.aerodrome_switch;
      // A view found under this id that is not a Switch throws a ClassCastException at this
      // assignment, since the lookup's type is inferred from the variable.
      Switch aerodromeSwitch = ViewBindings.findChildViewById(rootView, id);
      if (aerodromeSwitch == null) {
        break missingId;
      }

      id = R.id.airport_traffic_zone_switch;
      Switch airportTrafficZoneSwitch = ViewBindings.findChildViewById(rootView, id);
      if (airportTrafficZoneSwitch == null) {
        break missingId;
      }

      id = R.id.control_area_switch;
      Switch controlAreaSwitch = ViewBindings.findChildViewById(rootView, id);
      if (controlAreaSwitch == null) {
        break missingId;
      }

      id = R.id.control_zone_switch;
      Switch controlZoneSwitch = ViewBindings.findChildViewById(rootView, id);
      if (controlZoneSwitch == null) {
        break missingId;
      }

      id = R.id.dangerous_switch;
      Switch dangerousSwitch = ViewBindings.findChildViewById(rootView, id);
      if (dangerousSwitch == null) {
        break missingId;
      }

      id = R.id.generator_switch;
      Switch generatorSwitch = ViewBindings.findChildViewById(rootView, id);
      if (generatorSwitch == null) {
        break missingId;
      }

      id = R.id.gliderport_switch;
      Switch gliderportSwitch = ViewBindings.findChildViewById(rootView, id);
      if (gliderportSwitch == null) {
        break missingId;
      }

      id = R.id.heliport_switch;
      Switch heliportSwitch = ViewBindings.findChildViewById(rootView, id);
      if (heliportSwitch == null) {
        break missingId;
      }

      id = R.id.hospital_switch;
      Switch hospitalSwitch = ViewBindings.findChildViewById(rootView, id);
      if (hospitalSwitch == null) {
        break missingId;
      }

      id = R.id.military_switch;
      Switch militarySwitch = ViewBindings.findChildViewById(rootView, id);
      if (militarySwitch == null) {
        break missingId;
      }

      id = R.id.navigation_warning_switch;
      Switch navigationWarningSwitch = ViewBindings.findChildViewById(rootView, id);
      if (navigationWarningSwitch == null) {
        break missingId;
      }

      // Lookups follow alphabetical order of resource name. If no_drone_allowed_switch and
      // prison_switch are both absent, only no_drone_allowed_switch is reported.
      id = R.id.no_drone_allowed_switch;
      Switch noDroneAllowedSwitch = ViewBindings.findChildViewById(rootView, id);
      if (noDroneAllowedSwitch == null) {
        break missingId;
      }

      id = R.id.power_line_switch;
      Switch powerLineSwitch = ViewBindings.findChildViewById(rootView, id);
      if (powerLineSwitch == null) {
        break missingId;
      }

      id = R.id.power_plant_switch;
      Switch powerPlantSwitch = ViewBindings.findChildViewById(rootView, id);
      if (powerPlantSwitch == null) {
        break missingId;
      }

      id = R.id.prison_switch;
      Switch prisonSwitch = ViewBindings.findChildViewById(rootView, id);
      if (prisonSwitch == null) {
        break missingId;
      }

      id = R.id.prohibited_area_switch;
      Switch prohibitedAreaSwitch = ViewBindings.findChildViewById(rootView, id);
      if (prohibitedAreaSwitch == null) {
        break missingId;
      }

      id = R.id.restricted_area_switch;
      Switch restrictedAreaSwitch = ViewBindings.findChildViewById(rootView, id);
      if (restrictedAreaSwitch == null) {
        break missingId;
      }

      id = R.id.seaplane_switch;
      Switch seaplaneSwitch = ViewBindings.findChildViewById(rootView, id);
      if (seaplaneSwitch == null) {
        break missingId;
      }

      id = R.id.update_btn;
      Button updateBtn = ViewBindings.findChildViewById(rootView, id);
      if (updateBtn == null) {
        break missingId;
      }

      // Reached only after all nineteen lookups succeed. The ScrollView cast is the last check, so
      // a wrong root type is reported only when every child exists.
      return new FragmentSettingNewZoneBinding((ScrollView) rootView, aerodromeSwitch,
          airportTrafficZoneSwitch, controlAreaSwitch, controlZoneSwitch, dangerousSwitch,
          generatorSwitch, gliderportSwitch, heliportSwitch, hospitalSwitch, militarySwitch,
          navigationWarningSwitch, noDroneAllowedSwitch, powerLineSwitch, powerPlantSwitch,
          prisonSwitch, prohibitedAreaSwitch, restrictedAreaSwitch, seaplaneSwitch, updateBtn);
    }
    // getResourceName gives the package:id/entry form; a missing Button, for example, yields a
    // message ending in :id/update_btn. The String can reuse the label's name because labels have
    // their own namespace.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
