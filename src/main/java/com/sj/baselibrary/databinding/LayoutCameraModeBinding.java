/*
 * Binds the layout_camera_mode layout, a LinearLayout root with four TextViews for the panoramic,
 * photo, time-lapse photography and video modes, to typed fields. The fields are typed TextView
 * even though their names start with btn, so callers work with them through the TextView and View
 * API. inflate builds the tree and hands it to bind. bind checks the four ids in the order
 * panoramic, photo, time-lapse, video and throws on the first one missing.
 */
package com.sj.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sj.baselibrary.R;

public final class LayoutCameraModeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnCameraModePanoramic;

  @NonNull
  public final TextView btnCameraModePhoto;

  @NonNull
  public final TextView btnCameraModeTimeLapsePhotography;

  @NonNull
  public final TextView btnCameraModeVideo;

  /**
   * Private; only bind calls it, after every argument has been found non-null.
   */
  private LayoutCameraModeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnCameraModePanoramic, @NonNull TextView btnCameraModePhoto,
      @NonNull TextView btnCameraModeTimeLapsePhotography,
      @NonNull TextView btnCameraModeVideo) {
    this.rootView = rootView;
    this.btnCameraModePanoramic = btnCameraModePanoramic;
    this.btnCameraModePhoto = btnCameraModePhoto;
    this.btnCameraModeTimeLapsePhotography = btnCameraModeTimeLapsePhotography;
    this.btnCameraModeVideo = btnCameraModeVideo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCameraModeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCameraModeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root stays unattached during inflation so the returned view is the LinearLayout;
    // attaching happens afterwards when requested and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_camera_mode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCameraModeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_camera_mode_panoramic;
      TextView btnCameraModePanoramic = ViewBindings.findChildViewById(rootView, id);
      if (btnCameraModePanoramic == null) {
        break missingId;
      }

      id = R.id.btn_camera_mode_photo;
      TextView btnCameraModePhoto = ViewBindings.findChildViewById(rootView, id);
      if (btnCameraModePhoto == null) {
        break missingId;
      }

      // Example: if both the photo and time-lapse views were absent, the block would already have
      // been left at btn_camera_mode_photo, so only that id would be reported.
      id = R.id.btn_camera_mode_time_lapse_photography;
      TextView btnCameraModeTimeLapsePhotography = ViewBindings.findChildViewById(rootView, id);
      if (btnCameraModeTimeLapsePhotography == null) {
        break missingId;
      }

      id = R.id.btn_camera_mode_video;
      TextView btnCameraModeVideo = ViewBindings.findChildViewById(rootView, id);
      if (btnCameraModeVideo == null) {
        break missingId;
      }

      return new LayoutCameraModeBinding((LinearLayout) rootView, btnCameraModePanoramic,
          btnCameraModePhoto, btnCameraModeTimeLapsePhotography, btnCameraModeVideo);
    }
    // Converts the failing id to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
