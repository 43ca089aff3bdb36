/*
 * Binds the fragment_setting_zone layout, whose root is a ScrollView, to typed references for
 * eighteen Switch views and one Button, so callers can read and toggle them without repeated
 * findViewById calls. Callers get an instance from either inflate overload, which builds the view
 * tree and hands it to bind, or they call bind directly on a tree inflated elsewhere. bind looks
 * up every required child in a fixed order and then either builds the object with all of them or
 * throws, so a returned instance never holds a null field. The fields are final and set once, so
 * the references stay tied to the one view tree they were found in.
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

public final class FragmentSettingZoneBinding implements ViewBinding {
  /**
   * Outermost view of the layout; kept private and exposed through getRoot, which returns it as a
   * ScrollView rather than a plain View.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Each public switch field refers to the view found in bind under the matching snake_case id,
   * aerodrome_switch for this one, and keeps that same object for the life of the binding.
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

  /**
   * Found under update_btn; it is the only child reference here that is not a Switch.
   */
  @NonNull
  public final Button updateBtn;

  /**
   * Private, so bind is the only way to create an instance, and bind has already checked every
   * argument for null.
   */
  private FragmentSettingZoneBinding(@NonNull ScrollView rootView, @NonNull Switch aerodromeSwitch,
      @NonNull Switch airportTrafficZoneSwitch, @NonNull Switch controlAreaSwitch,
      @NonNull Switch controlZoneSwitch, @NonNull Switch dangerousSwitch,
      @NonNull Switch generatorSwitch, @NonNull Switch gliderportSwitch,
      @NonNull Switch heliportSwitch, @NonNull Switch hospitalSwitch,
      @NonNull Switch militarySwitch, @NonNull Switch navigationWarningSwitch,
      @NonNull Switch noDroneAllowedSwitch, @NonNull Switch powerLineSwitch,
      @NonNull Switch powerPlantSwitch, @NonNull Switch prisonSwitch,
      @NonNull Switch prohibitedAreaSwitch, @NonNull Switch restrictedAreaSwitch,
      @NonNull Switch seaplaneSwitch, @NonNull Button updateBtn) {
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
   * Satisfies ViewBinding with a narrower return type, so callers get a ScrollView without
   * casting.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): with no parent, the root's layout params from the XML
   * are not resolved against a container, and the caller must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static FragmentSettingZoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, because it is dereferenced
   * to add the root.
   */
  @NonNull
  public static FragmentSettingZoneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, because LayoutInflater.inflate returns the parent
    // instead of the new root when it attaches; passing parent still lets the root's layout params
    // be built for that parent's type.
    View root = inflater.inflate(R.layout.fragment_setting_zone, parent, false);
    if (attachToParent) {
      // Adding the root by hand after inflation keeps root pointing at the layout's own
      // ScrollView, which bind needs.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree built from this layout, whether inflated here or by other code.
   */
  @NonNull
  public static FragmentSettingZoneBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, when the block is left early, it names exactly the view that
    // was not found.
    int id;
    // Labelled block used as an early exit: the first null lookup breaks out to the error path
    // below and skips construction. Example: if aerodrome_switch is found but
    // airport_traffic_zone_switch is not, id holds R.id.airport_traffic_zone_switch when the break
    // happens, and the later lookups never run.
    missingId: {
      id = R.id.aerodrome_switch;
      // The generic result is assigned to Switch, so a view under this id that is of another class
      // fails here with ClassCastException rather than producing null.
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

      // Last lookup. The Button is checked the same way as the switches, so reordering these
      // blocks only changes which id is reported when several are missing.
      id = R.id.update_btn;
      Button updateBtn = ViewBindings.findChildViewById(rootView, id);
      if (updateBtn == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups succeeded. The cast assumes the layout root is a
      // ScrollView; a root of another class would throw ClassCastException here.
      return new FragmentSettingZoneBinding((ScrollView) rootView, aerodromeSwitch,
          airportTrafficZoneSwitch, controlAreaSwitch, controlZoneSwitch, dangerousSwitch,
          generatorSwitch, gliderportSwitch, heliportSwitch, hospitalSwitch, militarySwitch,
          navigationWarningSwitch, noDroneAllowedSwitch, powerLineSwitch, powerPlantSwitch,
          prisonSwitch, prohibitedAreaSwitch, restrictedAreaSwitch, seaplaneSwitch, updateBtn);
    }
    // getResourceName turns the numeric id into its full name (package name, then id/ and the
    // entry, such as id/update_btn), so the message is readable instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull contract of bind, so callers never
    // receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
