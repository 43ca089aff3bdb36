/*
 * Holds typed references to the LinearLayout root of R.layout.layout_function and the twenty-three
 * TextViews inside it. Every instance comes from bind: the inflate overloads build the view tree
 * and pass its root to bind. Bind finds each child by id in a fixed order and only then calls the
 * private constructor. A tree missing any of those ids makes bind throw instead of returning a
 * partial object, so no field of a returned instance is null.
 */
package com.valdelix.macrochip.sj.gps.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.valdelix.macrochip.sj.gps.pro.R;

public final class LayoutFunctionBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot; bind casts the view it receives to
   * LinearLayout, so a root of another type fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * This and every public TextView field below is final and set once by the constructor.
   */
  @NonNull
  public final TextView btnComet;

  @NonNull
  public final TextView btnFollowGps;

  @NonNull
  public final TextView btnFollowImage;

  @NonNull
  public final TextView btnHitchcock;

  @NonNull
  public final TextView btnLive;

  @NonNull
  public final TextView btnMotorBeep;

  @NonNull
  public final TextView btnScreenOrientation;

  @NonNull
  public final TextView btnTargetTrack;

  @NonNull
  public final TextView btnUhp;

  @NonNull
  public final TextView btnWeightless;

  @NonNull
  public final TextView farFlyBtn;

  @NonNull
  public final TextView filterBtn;

  @NonNull
  public final TextView flyLineBtn;

  @NonNull
  public final TextView gesturePhotoBtn;

  @NonNull
  public final TextView gestureVideoBtn;

  @NonNull
  public final TextView musicBtn;

  @NonNull
  public final TextView oaBtn;

  @NonNull
  public final TextView ptzAngleBtn;

  @NonNull
  public final TextView skyFlyBtn;

  @NonNull
  public final TextView spiralFlyBtn;

  @NonNull
  public final TextView surroundBtn;

  @NonNull
  public final TextView vrBtn;

  @NonNull
  public final TextView zoomBtn;

  /**
   * Private so that bind is the only caller; it stores the arguments as given, relying on bind to
   * have rejected nulls.
   */
  private LayoutFunctionBinding(@NonNull LinearLayout rootView, @NonNull TextView btnComet,
      @NonNull TextView btnFollowGps, @NonNull TextView btnFollowImage,
      @NonNull TextView btnHitchcock, @NonNull TextView btnLive, @NonNull TextView btnMotorBeep,
      @NonNull TextView btnScreenOrientation, @NonNull TextView btnTargetTrack,
      @NonNull TextView btnUhp, @NonNull TextView btnWeightless, @NonNull TextView farFlyBtn,
      @NonNull TextView filterBtn, @NonNull TextView flyLineBtn, @NonNull TextView gesturePhotoBtn,
      @NonNull TextView gestureVideoBtn, @NonNull TextView musicBtn, @NonNull TextView oaBtn,
      @NonNull TextView ptzAngleBtn, @NonNull TextView skyFlyBtn, @NonNull TextView spiralFlyBtn,
      @NonNull TextView surroundBtn, @NonNull TextView vrBtn, @NonNull TextView zoomBtn) {
    this.rootView = rootView;
    this.btnComet = btnComet;
    this.btnFollowGps = btnFollowGps;
    this.btnFollowImage = btnFollowImage;
    this.btnHitchcock = btnHitchcock;
    this.btnLive = btnLive;
    this.btnMotorBeep = btnMotorBeep;
    this.btnScreenOrientation = btnScreenOrientation;
    this.btnTargetTrack = btnTargetTrack;
    this.btnUhp = btnUhp;
    this.btnWeightless = btnWeightless;
    this.farFlyBtn = farFlyBtn;
    this.filterBtn = filterBtn;
    this.flyLineBtn = flyLineBtn;
    this.gesturePhotoBtn = gesturePhotoBtn;
    this.gestureVideoBtn = gestureVideoBtn;
    this.musicBtn = musicBtn;
    this.oaBtn = oaBtn;
    this.ptzAngleBtn = ptzAngleBtn;
    this.skyFlyBtn = skyFlyBtn;
    this.spiralFlyBtn = spiralFlyBtn;
    this.surroundBtn = surroundBtn;
    this.vrBtn = vrBtn;
    this.zoomBtn = zoomBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the stored reference itself, the same view that bind received, not a copy.
    return rootView;
  }

  @NonNull
  public static LayoutFunctionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container and stays unattached, so the
    // caller must add it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFunctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always false: with true the inflater would return the parent instead of the layout's own
    // root, which bind needs, so attaching is done separately below.
    View root = inflater.inflate(R.layout.layout_function, parent, false);
    if (attachToParent) {
      // Adds the root as the parent's last child; bind then runs on the root alone, unaffected by
      // the parent's other children.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFunctionBinding bind(@NonNull View rootView) {
    // Holds the id being looked up; after a break it still names the view that was not found.
    int id;
    // Labelled block: the success path returns from inside it, so the lines after it run only
    // after a break on a missing view.
    missingId: {
      id = R.id.btn_comet;
      // findChildViewById searches the views under rootView, not rootView itself; null means no
      // view with this id is in that tree.
      TextView btnComet = ViewBindings.findChildViewById(rootView, id);
      if (btnComet == null) {
        break missingId;
      }

      // Lookups stop at the first absence, so if both btn_follow_gps and zoom_btn were missing,
      // only btn_follow_gps would be reported.
      id = R.id.btn_follow_gps;
      TextView btnFollowGps = ViewBindings.findChildViewById(rootView, id);
      if (btnFollowGps == null) {
        break missingId;
      }

      id = R.id.btn_follow_image;
      TextView btnFollowImage = ViewBindings.findChildViewById(rootView, id);
      if (btnFollowImage == null) {
        break missingId;
      }

      id = R.id.btn_hitchcock;
      TextView btnHitchcock = ViewBindings.findChildViewById(rootView, id);
      if (btnHitchcock == null) {
        break missingId;
      }

      id = R.id.btn_live;
      TextView btnLive = ViewBindings.findChildViewById(rootView, id);
      if (btnLive == null) {
        break missingId;
      }

      id = R.id.btn_motor_beep;
      TextView btnMotorBeep = ViewBindings.findChildViewById(rootView, id);
      if (btnMotorBeep == null) {
        break missingId;
      }

      id = R.id.btn_screen_orientation;
      TextView btnScreenOrientation = ViewBindings.findChildViewById(rootView, id);
      if (btnScreenOrientation == null) {
        break missingId;
      }

      id = R.id.btn_target_track;
      TextView btnTargetTrack = ViewBindings.findChildViewById(rootView, id);
      if (btnTargetTrack == null) {
        break missingId;
      }

      id = R.id.btn_uhp;
      TextView btnUhp = ViewBindings.findChildViewById(rootView, id);
      if (btnUhp == null) {
        break missingId;
      }

      id = R.id.btn_weightless;
      TextView btnWeightless = ViewBindings.findChildViewById(rootView, id);
      if (btnWeightless == null) {
        break missingId;
      }

      id = R.id.far_fly_btn;
      TextView farFlyBtn = ViewBindings.findChildViewById(rootView, id);
      if (farFlyBtn == null) {
        break missingId;
      }

      id = R.id.filter_btn;
      TextView filterBtn = ViewBindings.findChildViewById(rootView, id);
      if (filterBtn == null) {
        break missingId;
      }

      id = R.id.fly_line_btn;
      TextView flyLineBtn = ViewBindings.findChildViewById(rootView, id);
      if (flyLineBtn == null) {
        break missingId;
      }

      id = R.id.gesture_photo_btn;
      TextView gesturePhotoBtn = ViewBindings.findChildViewById(rootView, id);
      if (gesturePhotoBtn == null) {
        break missingId;
      }

      id = R.id.gesture_video_btn;
      TextView gestureVideoBtn = ViewBindings.findChildViewById(rootView, id);
      if (gestureVideoBtn == null) {
        break missingId;
      }

      id = R.id.music_btn;
      TextView musicBtn = ViewBindings.findChildViewById(rootView, id);
      if (musicBtn == null) {
        break missingId;
      }

      id = R.id.oa_btn;
      TextView oaBtn = ViewBindings.findChildViewById(rootView, id);
      if (oaBtn == null) {
        break missingId;
      }

      id = R.id.ptz_angle_btn;
      TextView ptzAngleBtn = ViewBindings.findChildViewById(rootView, id);
      if (ptzAngleBtn == null) {
        break missingId;
      }

      id = R.id.sky_fly_btn;
      TextView skyFlyBtn = ViewBindings.findChildViewById(rootView, id);
      if (skyFlyBtn == null) {
        break missingId;
      }

      id = R.id.spiral_fly_btn;
      TextView spiralFlyBtn = ViewBindings.findChildViewById(rootView, id);
      if (spiralFlyBtn == null) {
        break missingId;
      }

      id = R.id.surround_btn;
      TextView surroundBtn = ViewBindings.findChildViewById(rootView, id);
      if (surroundBtn == null) {
        break missingId;
      }

      id = R.id.vr_btn;
      TextView vrBtn = ViewBindings.findChildViewById(rootView, id);
      if (vrBtn == null) {
        break missingId;
      }

      id = R.id.zoom_btn;
      TextView zoomBtn = ViewBindings.findChildViewById(rootView, id);
      if (zoomBtn == null) {
        break missingId;
      }

      // Reached only when all twenty-three lookups succeeded. Argument order must match the
      // constructor's, since all are TextViews and a swap would still compile.
      return new LayoutFunctionBinding((LinearLayout) rootView, btnComet, btnFollowGps,
          btnFollowImage, btnHitchcock, btnLive, btnMotorBeep, btnScreenOrientation,
          btnTargetTrack, btnUhp, btnWeightless, farFlyBtn, filterBtn, flyLineBtn,
          gesturePhotoBtn, gestureVideoBtn, musicBtn, oaBtn, ptzAngleBtn, skyFlyBtn, spiralFlyBtn,
          surroundBtn, vrBtn, zoomBtn);
    }
    // Converts the numeric id to its full resource name, of the form package:type/entry, so the
    // message names the view instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
