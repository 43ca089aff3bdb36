/*
 * Gives typed references to the nineteen child views of the popup_bluetooth layout, whose root is
 * a LinearLayout, so callers can read and set them without repeated ID lookups. Every path ends in
 * bind. The one-argument inflate calls the three-argument inflate, which inflates the layout,
 * attaches it only if asked and passes the root to bind. bind looks up each view in a fixed order
 * and either builds the binding through the private constructor or throws an exception naming the
 * first ID it could not find. All fields are final and set once, so an instance stays tied to the
 * view tree it was built from.
 */
package com.sj.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sj.baselibrary.R;

public final class PopupBluetoothBinding implements ViewBinding {
  /**
   * Returned only through getRoot. It is typed LinearLayout because bind casts the root it
   * receives to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView altitude;

  @NonNull
  public final TextView angle;

  @NonNull
  public final TextView ballAltitude;

  @NonNull
  public final TextView bluetoothId;

  @NonNull
  public final TextView bluetoothVer;

  @NonNull
  public final Button btnSaveOperatorID;

  @NonNull
  public final TextView distance;

  @NonNull
  public final TextView droneID;

  @NonNull
  public final ImageView droneIdQr;

  @NonNull
  public final TextView horSpeed;

  @NonNull
  public final TextView latitude;

  @NonNull
  public final TextView longitude;

  @NonNull
  public final TextView operational;

  @NonNull
  public final EditText operatorId;

  @NonNull
  public final TextView rcID;

  @NonNull
  public final TextView rid;

  @NonNull
  public final TextView seaAltitude;

  @NonNull
  public final TextView time;

  @NonNull
  public final TextView verSpeed;

  /**
   * Private, so instances come only from bind, after every required view has been found. Each
   * argument is stored unchanged.
   */
  private PopupBluetoothBinding(@NonNull LinearLayout rootView, @NonNull TextView altitude,
      @NonNull TextView angle, @NonNull TextView ballAltitude, @NonNull TextView bluetoothId,
      @NonNull TextView bluetoothVer, @NonNull Button btnSaveOperatorID, @NonNull TextView distance,
      @NonNull TextView droneID, @NonNull ImageView droneIdQr, @NonNull TextView horSpeed,
      @NonNull TextView latitude, @NonNull TextView longitude, @NonNull TextView operational,
      @NonNull EditText operatorId, @NonNull TextView rcID, @NonNull TextView rid,
      @NonNull TextView seaAltitude, @NonNull TextView time, @NonNull TextView verSpeed) {
    this.rootView = rootView;
    this.altitude = altitude;
    this.angle = angle;
    this.ballAltitude = ballAltitude;
    this.bluetoothId = bluetoothId;
    this.bluetoothVer = bluetoothVer;
    this.btnSaveOperatorID = btnSaveOperatorID;
    this.distance = distance;
    this.droneID = droneID;
    this.droneIdQr = droneIdQr;
    this.horSpeed = horSpeed;
    this.latitude = latitude;
    this.longitude = longitude;
    this.operational = operational;
    this.operatorId = operatorId;
    this.rcID = rcID;
    this.rid = rid;
    this.seaAltitude = seaAltitude;
    this.time = time;
    this.verSpeed = verSpeed;
  }

  /**
   * Returns the same root object on every call. This is the view to hand to whatever container
   * shows the popup.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no layout parameters from a parent
   * and the caller must attach getRoot() itself.
   */
  @NonNull
  public static PopupBluetoothBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to LayoutInflater with attachToRoot false, so it only supplies layout
   * parameters for the root. The root is then added by hand only when attachToParent is true.
   * Passing true together with a null parent makes parent.addView throw a NullPointerException.
   */
  @NonNull
  public static PopupBluetoothBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.popup_bluetooth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupBluetoothBinding bind(@NonNull View rootView) {
    int id;
    // Each step assigns id before its lookup, so breaking out of this labeled block leaves id
    // holding the first ID that was not found, and later views are never looked up. For example,
    // if altitude and angle are found but ballAltitude is not, id equals R.id.ballAltitude when
    // the block exits.
    missingId: {
      id = R.id.altitude;
      // The generic lookup is cast to the type of the variable it is assigned to. A view with this
      // ID but of another type therefore fails with a ClassCastException here rather than being
      // reported as missing.
      TextView altitude = ViewBindings.findChildViewById(rootView, id);
      if (altitude == null) {
        break missingId;
      }

      id = R.id.angle;
      TextView angle = ViewBindings.findChildViewById(rootView, id);
      if (angle == null) {
        break missingId;
      }

      id = R.id.ballAltitude;
      TextView ballAltitude = ViewBindings.findChildViewById(rootView, id);
      if (ballAltitude == null) {
        break missingId;
      }

      id = R.id.bluetooth_id;
      TextView bluetoothId = ViewBindings.findChildViewById(rootView, id);
      if (bluetoothId == null) {
        break missingId;
      }

      id = R.id.bluetooth_ver;
      TextView bluetoothVer = ViewBindings.findChildViewById(rootView, id);
      if (bluetoothVer == null) {
        break missingId;
      }

      id = R.id.btnSaveOperatorID;
      Button btnSaveOperatorID = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveOperatorID == null) {
        break missingId;
      }

      id = R.id.distance;
      TextView distance = ViewBindings.findChildViewById(rootView, id);
      if (distance == null) {
        break missingId;
      }

      id = R.id.droneID;
      TextView droneID = ViewBindings.findChildViewById(rootView, id);
      if (droneID == null) {
        break missingId;
      }

      id = R.id.droneIdQr;
      ImageView droneIdQr = ViewBindings.findChildViewById(rootView, id);
      if (droneIdQr == null) {
        break missingId;
      }

      id = R.id.horSpeed;
      TextView horSpeed = ViewBindings.findChildViewById(rootView, id);
      if (horSpeed == null) {
        break missingId;
      }

      id = R.id.latitude;
      TextView latitude = ViewBindings.findChildViewById(rootView, id);
      if (latitude == null) {
        break missingId;
      }

      id = R.id.longitude;
      TextView longitude = ViewBindings.findChildViewById(rootView, id);
      if (longitude == null) {
        break missingId;
      }

      id = R.id.operational;
      TextView operational = ViewBindings.findChildViewById(rootView, id);
      if (operational == null) {
        break missingId;
      }

      id = R.id.operator_id;
      EditText operatorId = ViewBindings.findChildViewById(rootView, id);
      if (operatorId == null) {
        break missingId;
      }

      id = R.id.rcID;
      TextView rcID = ViewBindings.findChildViewById(rootView, id);
      if (rcID == null) {
        break missingId;
      }

      id = R.id.rid;
      TextView rid = ViewBindings.findChildViewById(rootView, id);
      if (rid == null) {
        break missingId;
      }

      id = R.id.seaAltitude;
      TextView seaAltitude = ViewBindings.findChildViewById(rootView, id);
      if (seaAltitude == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = ViewBindings.findChildViewById(rootView, id);
      if (time == null) {
        break missingId;
      }

      id = R.id.verSpeed;
      TextView verSpeed = ViewBindings.findChildViewById(rootView, id);
      if (verSpeed == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups succeeded. The cast requires the root passed to
      // bind to be a LinearLayout, otherwise a ClassCastException is thrown instead of the
      // missing-view message.
      return new PopupBluetoothBinding((LinearLayout) rootView, altitude, angle, ballAltitude,
          bluetoothId, bluetoothVer, btnSaveOperatorID, distance, droneID, droneIdQr, horSpeed,
          latitude, longitude, operational, operatorId, rcID, rid, seaAltitude, time, verSpeed);
    }
    // Runs only after a break, because the block otherwise returns. The numeric ID left by the
    // failed step is turned into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
