/*
 * Gives typed access to a layout rooted in a ScrollView that holds 58 TextViews, so callers set
 * text through fields instead of searching the tree each time. Either inflate overload creates the
 * tree and passes its root to bind, which also accepts a tree inflated elsewhere. bind looks each
 * view up by id in a fixed order, stops at the first absent one and throws with that id's resource
 * name. Only when all views are present does it call the private constructor. The object holds no
 * other state and never searches the tree again, so its references stay tied to the views found at
 * bind time.
 */
package com.sj.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sj.baselibrary.R;

public final class AircraftDetailsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  /**
   * Every field is final and set once by the constructor. Each must match a TextView whose id has
   * the same name in the layout, or bind throws before any instance exists.
   */
  @NonNull
  public final TextView altitudeGeodetic;

  @NonNull
  public final TextView altitudePressure;

  @NonNull
  public final TextView authData;

  @NonNull
  public final TextView authLastUpdate;

  @NonNull
  public final TextView authLength;

  @NonNull
  public final TextView authTimestamp;

  @NonNull
  public final TextView authType;

  @NonNull
  public final TextView baroAccuracy;

  @NonNull
  public final TextView category;

  @NonNull
  public final TextView classValue;

  @NonNull
  public final TextView classificationType;

  @NonNull
  public final TextView conLastUpdate;

  @NonNull
  public final TextView conMac;

  @NonNull
  public final TextView conMsgDelta;

  @NonNull
  public final TextView conRssi;

  @NonNull
  public final TextView conStarted;

  @NonNull
  public final TextView copyID;

  @NonNull
  public final TextView direction;

  @NonNull
  public final TextView distance;

  @NonNull
  public final TextView height;

  @NonNull
  public final TextView heightType;

  @NonNull
  public final TextView horiSpeed;

  @NonNull
  public final TextView horizontalAccuracy;

  /**
   * The fields ending in 1 and 2 are separate views with separate ids. Nothing in this class links
   * a 1 view to its 2 counterpart, and each is required on its own.
   */
  @NonNull
  public final TextView infoIdType1;

  @NonNull
  public final TextView infoIdType2;

  @NonNull
  public final TextView infoLastUpdate1;

  @NonNull
  public final TextView infoLastUpdate2;

  @NonNull
  public final TextView infoType1;

  @NonNull
  public final TextView infoType2;

  @NonNull
  public final TextView infoUasId1;

  @NonNull
  public final TextView infoUasId2;

  @NonNull
  public final TextView lat;

  @NonNull
  public final TextView lon;

  @NonNull
  public final TextView msgVersion;

  @NonNull
  public final TextView operatorId;

  @NonNull
  public final TextView operatorIdLastUpdate;

  @NonNull
  public final TextView operatorIdType;

  @NonNull
  public final TextView operatorLocationType;

  @NonNull
  public final TextView posLastUpdate;

  @NonNull
  public final TextView receiveTime;

  @NonNull
  public final TextView selfIdDescription;

  @NonNull
  public final TextView selfIdLastUpdate;

  @NonNull
  public final TextView selfIdType;

  @NonNull
  public final TextView speedAccuracy;

  /**
   * Because the fields are public and final, callers can change what these views show but cannot
   * make a field point to another view.
   */
  @NonNull
  public final TextView status;

  @NonNull
  public final TextView systemAltitudeGeo;

  @NonNull
  public final TextView systemAreaCeiling;

  @NonNull
  public final TextView systemAreaCount;

  @NonNull
  public final TextView systemAreaFloor;

  @NonNull
  public final TextView systemAreaRadius;

  @NonNull
  public final TextView systemLastUpdate;

  @NonNull
  public final TextView systemLatitude;

  @NonNull
  public final TextView systemLongitude;

  @NonNull
  public final TextView systemTimestamp;

  @NonNull
  public final TextView timeAccuracy;

  @NonNull
  public final TextView timestamp;

  @NonNull
  public final TextView vertSpeed;

  @NonNull
  public final TextView verticalAccuracy;

  /**
   * Takes the root and then the 58 TextViews in the same order as the fields. Every argument has
   * the same type, so swapping two of them still compiles and puts text into the wrong view. Any
   * edit must keep this list, the field list and the call in bind in the same order.
   */
  private AircraftDetailsBinding(@NonNull ScrollView rootView, @NonNull TextView altitudeGeodetic,
      @NonNull TextView altitudePressure, @NonNull TextView authData,
      @NonNull TextView authLastUpdate, @NonNull TextView authLength,
      @NonNull TextView authTimestamp, @NonNull TextView authType,
      @NonNull TextView baroAccuracy, @NonNull TextView category, @NonNull TextView classValue,
      @NonNull TextView classificationType, @NonNull TextView conLastUpdate,
      @NonNull TextView conMac, @NonNull TextView conMsgDelta, @NonNull TextView conRssi,
      @NonNull TextView conStarted, @NonNull TextView copyID, @NonNull TextView direction,
      @NonNull TextView distance, @NonNull TextView height, @NonNull TextView heightType,
      @NonNull TextView horiSpeed, @NonNull TextView horizontalAccuracy,
      @NonNull TextView infoIdType1, @NonNull TextView infoIdType2,
      @NonNull TextView infoLastUpdate1, @NonNull TextView infoLastUpdate2,
      @NonNull TextView infoType1, @NonNull TextView infoType2, @NonNull TextView infoUasId1,
      @NonNull TextView infoUasId2, @NonNull TextView lat, @NonNull TextView lon,
      @NonNull TextView msgVersion, @NonNull TextView operatorId,
      @NonNull TextView operatorIdLastUpdate, @NonNull TextView operatorIdType,
      @NonNull TextView operatorLocationType, @NonNull TextView posLastUpdate,
      @NonNull TextView receiveTime, @NonNull TextView selfIdDescription,
      @NonNull TextView selfIdLastUpdate, @NonNull TextView selfIdType,
      @NonNull TextView speedAccuracy, @NonNull TextView status,
      @NonNull TextView systemAltitudeGeo, @NonNull TextView systemAreaCeiling,
      @NonNull TextView systemAreaCount, @NonNull TextView systemAreaFloor,
      @NonNull TextView systemAreaRadius, @NonNull TextView systemLastUpdate,
      @NonNull TextView systemLatitude, @NonNull TextView systemLongitude,
      @NonNull TextView systemTimestamp, @NonNull TextView timeAccuracy, @NonNull TextView timestamp,
      @NonNull TextView vertSpeed, @NonNull TextView verticalAccuracy) {
    // These assignments copy references only, so the views are not duplicated, and a change made
    // through a field shows in the live tree.
    this.rootView = rootView;
    this.altitudeGeodetic = altitudeGeodetic;
    this.altitudePressure = altitudePressure;
    this.authData = authData;
    this.authLastUpdate = authLastUpdate;
    this.authLength = authLength;
    this.authTimestamp = authTimestamp;
    this.authType = authType;
    this.baroAccuracy = baroAccuracy;
    this.category = category;
    this.classValue = classValue;
    this.classificationType = classificationType;
    this.conLastUpdate = conLastUpdate;
    this.conMac = conMac;
    this.conMsgDelta = conMsgDelta;
    this.conRssi = conRssi;
    this.conStarted = conStarted;
    this.copyID = copyID;
    this.direction = direction;
    this.distance = distance;
    this.height = height;
    this.heightType = heightType;
    this.horiSpeed = horiSpeed;
    this.horizontalAccuracy = horizontalAccuracy;
    this.infoIdType1 = infoIdType1;
    this.infoIdType2 = infoIdType2;
    this.infoLastUpdate1 = infoLastUpdate1;
    this.infoLastUpdate2 = infoLastUpdate2;
    this.infoType1 = infoType1;
    this.infoType2 = infoType2;
    this.infoUasId1 = infoUasId1;
    this.infoUasId2 = infoUasId2;
    this.lat = lat;
    this.lon = lon;
    this.msgVersion = msgVersion;
    this.operatorId = operatorId;
    this.operatorIdLastUpdate = operatorIdLastUpdate;
    this.operatorIdType = operatorIdType;
    this.operatorLocationType = operatorLocationType;
    this.posLastUpdate = posLastUpdate;
    this.receiveTime = receiveTime;
    this.selfIdDescription = selfIdDescription;
    this.selfIdLastUpdate = selfIdLastUpdate;
    this.selfIdType = selfIdType;
    this.speedAccuracy = speedAccuracy;
    this.status = status;
    this.systemAltitudeGeo = systemAltitudeGeo;
    this.systemAreaCeiling = systemAreaCeiling;
    this.systemAreaCount = systemAreaCount;
    this.systemAreaFloor = systemAreaFloor;
    this.systemAreaRadius = systemAreaRadius;
    this.systemLastUpdate = systemLastUpdate;
    this.systemLatitude = systemLatitude;
    this.systemLongitude = systemLongitude;
    this.systemTimestamp = systemTimestamp;
    this.timeAccuracy = timeAccuracy;
    this.timestamp = timestamp;
    this.vertSpeed = vertSpeed;
    this.verticalAccuracy = verticalAccuracy;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns the ScrollView that bind received, so the root is always the inflated view itself
    // and never the parent it may have been added to.
    return rootView;
  }

  @NonNull
  public static AircraftDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes are not turned into LayoutParams, and the
    // tree stays detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AircraftDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the ScrollView itself rather than
    // the parent. The parent is still passed so the root gets matching LayoutParams.
    View root = inflater.inflate(R.layout.aircraft_details, parent, false);
    if (attachToParent) {
      // Attaching by hand gives the same result as letting the inflater attach. With
      // attachToParent true and a null parent, this call throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AircraftDetailsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets any failed lookup jump to the shared error path with a single break
    // instead of 58 nested ifs. Control can leave the block without returning only through a
    // break, because its last statement returns.
    missingId: {
      // Lookups start here and follow the field order. id is reassigned before each search so
      // that, on a break, it holds exactly the id that failed. For example, if altitudeGeodetic
      // and altitudePressure exist but authData does not, the third lookup breaks with id equal to
      // R.id.authData.
      id = R.id.altitudeGeodetic;
      // findChildViewById returns null when no view in rootView's tree has this id. The result is
      // assigned to a TextView, so a view of another class carrying this id throws
      // ClassCastException here instead of reaching the null check.
      TextView altitudeGeodetic = ViewBindings.findChildViewById(rootView, id);
      if (altitudeGeodetic == null) {
        break missingId;
      }

      // When more than one view in the tree carries the same id, the search returns the first
      // match it reaches, and the later duplicate is never bound.
      id = R.id.altitudePressure;
      TextView altitudePressure = ViewBindings.findChildViewById(rootView, id);
      if (altitudePressure == null) {
        break missingId;
      }

      id = R.id.authData;
      TextView authData = ViewBindings.findChildViewById(rootView, id);
      if (authData == null) {
        break missingId;
      }

      id = R.id.authLastUpdate;
      TextView authLastUpdate = ViewBindings.findChildViewById(rootView, id);
      if (authLastUpdate == null) {
        break missingId;
      }

      id = R.id.authLength;
      TextView authLength = ViewBindings.findChildViewById(rootView, id);
      if (authLength == null) {
        break missingId;
      }

      id = R.id.authTimestamp;
      TextView authTimestamp = ViewBindings.findChildViewById(rootView, id);
      if (authTimestamp == null) {
        break missingId;
      }

      id = R.id.authType;
      TextView authType = ViewBindings.findChildViewById(rootView, id);
      if (authType == null) {
        break missingId;
      }

      id = R.id.baroAccuracy;
      TextView baroAccuracy = ViewBindings.findChildViewById(rootView, id);
      if (baroAccuracy == null) {
        break missingId;
      }

      id = R.id.category;
      TextView category = ViewBindings.findChildViewById(rootView, id);
      if (category == null) {
        break missingId;
      }

      id = R.id.classValue;
      TextView classValue = ViewBindings.findChildViewById(rootView, id);
      if (classValue == null) {
        break missingId;
      }

      id = R.id.classificationType;
      TextView classificationType = ViewBindings.findChildViewById(rootView, id);
      if (classificationType == null) {
        break missingId;
      }

      id = R.id.conLastUpdate;
      TextView conLastUpdate = ViewBindings.findChildViewById(rootView, id);
      if (conLastUpdate == null) {
        break missingId;
      }

      id = R.id.conMac;
      TextView conMac = ViewBindings.findChildViewById(rootView, id);
      if (conMac == null) {
        break missingId;
      }

      id = R.id.conMsgDelta;
      TextView conMsgDelta = ViewBindings.findChildViewById(rootView, id);
      if (conMsgDelta == null) {
        break missingId;
      }

      id = R.id.conRssi;
      TextView conRssi = ViewBindings.findChildViewById(rootView, id);
      if (conRssi == null) {
        break missingId;
      }

      id = R.id.conStarted;
      TextView conStarted = ViewBindings.findChildViewById(rootView, id);
      if (conStarted == null) {
        break missingId;
      }

      // Reaching this lookup means the first 16 views were found. Views are matched by id, not by
      // position, so the order of views in the layout XML does not change which view each field
      // receives.
      id = R.id.copyID;
      TextView copyID = ViewBindings.findChildViewById(rootView, id);
      if (copyID == null) {
        break missingId;
      }

      id = R.id.direction;
      TextView direction = ViewBindings.findChildViewById(rootView, id);
      if (direction == null) {
        break missingId;
      }

      id = R.id.distance;
      TextView distance = ViewBindings.findChildViewById(rootView, id);
      if (distance == null) {
        break missingId;
      }

      id = R.id.height;
      TextView height = ViewBindings.findChildViewById(rootView, id);
      if (height == null) {
        break missingId;
      }

      id = R.id.heightType;
      TextView heightType = ViewBindings.findChildViewById(rootView, id);
      if (heightType == null) {
        break missingId;
      }

      id = R.id.horiSpeed;
      TextView horiSpeed = ViewBindings.findChildViewById(rootView, id);
      if (horiSpeed == null) {
        break missingId;
      }

      id = R.id.horizontalAccuracy;
      TextView horizontalAccuracy = ViewBindings.findChildViewById(rootView, id);
      if (horizontalAccuracy == null) {
        break missingId;
      }

      // The numbered ids are searched in name order, 1 before 2. If the 1 view is missing, the
      // error names it even when the 2 view is missing as well.
      id = R.id.infoIdType1;
      TextView infoIdType1 = ViewBindings.findChildViewById(rootView, id);
      if (infoIdType1 == null) {
        break missingId;
      }

      id = R.id.infoIdType2;
      TextView infoIdType2 = ViewBindings.findChildViewById(rootView, id);
      if (infoIdType2 == null) {
        break missingId;
      }

      id = R.id.infoLastUpdate1;
      TextView infoLastUpdate1 = ViewBindings.findChildViewById(rootView, id);
      if (infoLastUpdate1 == null) {
        break missingId;
      }

      id = R.id.infoLastUpdate2;
      TextView infoLastUpdate2 = ViewBindings.findChildViewById(rootView, id);
      if (infoLastUpdate2 == null) {
        break missingId;
      }

      id = R.id.infoType1;
      TextView infoType1 = ViewBindings.findChildViewById(rootView, id);
      if (infoType1 == null) {
        break missingId;
      }

      id = R.id.infoType2;
      TextView infoType2 = ViewBindings.findChildViewById(rootView, id);
      if (infoType2 == null) {
        break missingId;
      }

      id = R.id.infoUasId1;
      TextView infoUasId1 = ViewBindings.findChildViewById(rootView, id);
      if (infoUasId1 == null) {
        break missingId;
      }

      id = R.id.infoUasId2;
      TextView infoUasId2 = ViewBindings.findChildViewById(rootView, id);
      if (infoUasId2 == null) {
        break missingId;
      }

      id = R.id.lat;
      TextView lat = ViewBindings.findChildViewById(rootView, id);
      if (lat == null) {
        break missingId;
      }

      id = R.id.lon;
      TextView lon = ViewBindings.findChildViewById(rootView, id);
      if (lon == null) {
        break missingId;
      }

      id = R.id.msgVersion;
      TextView msgVersion = ViewBindings.findChildViewById(rootView, id);
      if (msgVersion == null) {
        break missingId;
      }

      id = R.id.operatorId;
      TextView operatorId = ViewBindings.findChildViewById(rootView, id);
      if (operatorId == null) {
        break missingId;
      }

      id = R.id.operatorIdLastUpdate;
      TextView operatorIdLastUpdate = ViewBindings.findChildViewById(rootView, id);
      if (operatorIdLastUpdate == null) {
        break missingId;
      }

      id = R.id.operatorIdType;
      TextView operatorIdType = ViewBindings.findChildViewById(rootView, id);
      if (operatorIdType == null) {
        break missingId;
      }

      id = R.id.operatorLocationType;
      TextView operatorLocationType = ViewBindings.findChildViewById(rootView, id);
      if (operatorLocationType == null) {
        break missingId;
      }

      id = R.id.posLastUpdate;
      TextView posLastUpdate = ViewBindings.findChildViewById(rootView, id);
      if (posLastUpdate == null) {
        break missingId;
      }

      id = R.id.receiveTime;
      TextView receiveTime = ViewBindings.findChildViewById(rootView, id);
      if (receiveTime == null) {
        break missingId;
      }

      id = R.id.selfIdDescription;
      TextView selfIdDescription = ViewBindings.findChildViewById(rootView, id);
      if (selfIdDescription == null) {
        break missingId;
      }

      id = R.id.selfIdLastUpdate;
      TextView selfIdLastUpdate = ViewBindings.findChildViewById(rootView, id);
      if (selfIdLastUpdate == null) {
        break missingId;
      }

      id = R.id.selfIdType;
      TextView selfIdType = ViewBindings.findChildViewById(rootView, id);
      if (selfIdType == null) {
        break missingId;
      }

      id = R.id.speedAccuracy;
      TextView speedAccuracy = ViewBindings.findChildViewById(rootView, id);
      if (speedAccuracy == null) {
        break missingId;
      }

      // Short ids such as status and timestamp are safe in the error message, because
      // getResourceName returns the full package:type/entry form of the id.
      id = R.id.status;
      TextView status = ViewBindings.findChildViewById(rootView, id);
      if (status == null) {
        break missingId;
      }

      id = R.id.systemAltitudeGeo;
      TextView systemAltitudeGeo = ViewBindings.findChildViewById(rootView, id);
      if (systemAltitudeGeo == null) {
        break missingId;
      }

      id = R.id.systemAreaCeiling;
      TextView systemAreaCeiling = ViewBindings.findChildViewById(rootView, id);
      if (systemAreaCeiling == null) {
        break missingId;
      }

      id = R.id.systemAreaCount;
      TextView systemAreaCount = ViewBindings.findChildViewById(rootView, id);
      if (systemAreaCount == null) {
        break missingId;
      }

      id = R.id.systemAreaFloor;
      TextView systemAreaFloor = ViewBindings.findChildViewById(rootView, id);
      if (systemAreaFloor == null) {
        break missingId;
      }

      id = R.id.systemAreaRadius;
      TextView systemAreaRadius = ViewBindings.findChildViewById(rootView, id);
      if (systemAreaRadius == null) {
        break missingId;
      }

      id = R.id.systemLastUpdate;
      TextView systemLastUpdate = ViewBindings.findChildViewById(rootView, id);
      if (systemLastUpdate == null) {
        break missingId;
      }

      id = R.id.systemLatitude;
      TextView systemLatitude = ViewBindings.findChildViewById(rootView, id);
      if (systemLatitude == null) {
        break missingId;
      }

      id = R.id.systemLongitude;
      TextView systemLongitude = ViewBindings.findChildViewById(rootView, id);
      if (systemLongitude == null) {
        break missingId;
      }

      id = R.id.systemTimestamp;
      TextView systemTimestamp = ViewBindings.findChildViewById(rootView, id);
      if (systemTimestamp == null) {
        break missingId;
      }

      id = R.id.timeAccuracy;
      TextView timeAccuracy = ViewBindings.findChildViewById(rootView, id);
      if (timeAccuracy == null) {
        break missingId;
      }

      id = R.id.timestamp;
      TextView timestamp = ViewBindings.findChildViewById(rootView, id);
      if (timestamp == null) {
        break missingId;
      }

      id = R.id.vertSpeed;
      TextView vertSpeed = ViewBindings.findChildViewById(rootView, id);
      if (vertSpeed == null) {
        break missingId;
      }

      // This is the last of 58 lookups. Passing its null check is the only way to reach the
      // constructor call, so every field of a returned binding is non-null.
      id = R.id.verticalAccuracy;
      TextView verticalAccuracy = ViewBindings.findChildViewById(rootView, id);
      if (verticalAccuracy == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameters exactly. The cast throws
      // ClassCastException if rootView is not a ScrollView, and that check happens only after all
      // 58 lookups have succeeded.
      return new AircraftDetailsBinding((ScrollView) rootView, altitudeGeodetic, altitudePressure,
          authData, authLastUpdate, authLength, authTimestamp, authType, baroAccuracy, category,
          classValue, classificationType, conLastUpdate, conMac, conMsgDelta, conRssi, conStarted,
          copyID, direction, distance, height, heightType, horiSpeed, horizontalAccuracy,
          infoIdType1, infoIdType2, infoLastUpdate1, infoLastUpdate2, infoType1, infoType2,
          infoUasId1, infoUasId2, lat, lon, msgVersion, operatorId, operatorIdLastUpdate,
          operatorIdType, operatorLocationType, posLastUpdate, receiveTime, selfIdDescription,
          selfIdLastUpdate, selfIdType, speedAccuracy, status, systemAltitudeGeo, systemAreaCeiling,
          systemAreaCount, systemAreaFloor, systemAreaRadius, systemLastUpdate, systemLatitude,
          systemLongitude, systemTimestamp, timeAccuracy, timestamp, vertSpeed, verticalAccuracy);
    }
    // Reached only through a break. For example, when the layout lacks vertSpeed, 56 lookups
    // succeed, the 57th fails, and this line turns R.id.vertSpeed into its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull return of bind true. Only the first
    // missing id is reported, so a layout missing several views shows a new error after each one
    // is added, until none are missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
