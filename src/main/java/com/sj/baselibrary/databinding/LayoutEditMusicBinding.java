/*
 * Binds R.layout.layout_edit_music and exposes its close ImageButton, a TextView, two
 * CustomButtons, a ProgressBar, a SelectMusicView and a Chronometer as final fields. inflate
 * builds the tree detached, optionally adds it to parent, and passes the new root to bind. bind
 * checks the seven ids in a fixed order, builds the holder only when all are present, and
 * otherwise throws a NullPointerException with the missing id's resource name. The root must be a
 * RelativeLayout.
 */
package com.sj.baselibrary.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sj.baselibrary.R;
import com.sj.baselibrary.music.SelectMusicView;
import com.valdelix.baselibrary.widgets.CustomButton;

public final class LayoutEditMusicBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageButton closeBtn;

  @NonNull
  public final TextView musicTv;

  @NonNull
  public final CustomButton photoBtn;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final SelectMusicView selectMusicView;

  @NonNull
  public final CustomButton videoBtn;

  /**
   * A Chronometer shows elapsed time but only counts while a caller has started it; bind itself
   * never starts or stops it.
   */
  @NonNull
  public final Chronometer videoTimeChronometer;

  private LayoutEditMusicBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton closeBtn, @NonNull TextView musicTv, @NonNull CustomButton photoBtn,
      @NonNull ProgressBar progressBar, @NonNull SelectMusicView selectMusicView,
      @NonNull CustomButton videoBtn, @NonNull Chronometer videoTimeChronometer) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.musicTv = musicTv;
    this.photoBtn = photoBtn;
    this.progressBar = progressBar;
    this.selectMusicView = selectMusicView;
    this.videoBtn = videoBtn;
    this.videoTimeChronometer = videoTimeChronometer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEditMusicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEditMusicBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflater returns the new RelativeLayout for bind instead
    // of parent; a true attachToParent calls addView on parent and so needs parent to be non-null.
    View root = inflater.inflate(R.layout.layout_edit_music, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEditMusicBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so when any lookup returns null and the break fires, id
    // holds that view's id; e.g. if select_music_view is missing, the first four lookups pass and
    // the message names select_music_view.
    missingId: {
      id = R.id.close_btn;
      ImageButton closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.music_tv;
      TextView musicTv = ViewBindings.findChildViewById(rootView, id);
      if (musicTv == null) {
        break missingId;
      }

      id = R.id.photo_btn;
      CustomButton photoBtn = ViewBindings.findChildViewById(rootView, id);
      if (photoBtn == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.select_music_view;
      SelectMusicView selectMusicView = ViewBindings.findChildViewById(rootView, id);
      if (selectMusicView == null) {
        break missingId;
      }

      id = R.id.video_btn;
      CustomButton videoBtn = ViewBindings.findChildViewById(rootView, id);
      if (videoBtn == null) {
        break missingId;
      }

      id = R.id.video_time_chronometer;
      Chronometer videoTimeChronometer = ViewBindings.findChildViewById(rootView, id);
      if (videoTimeChronometer == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the cast throws ClassCastException if the
      // top element is not a RelativeLayout.
      return new LayoutEditMusicBinding((RelativeLayout) rootView, closeBtn, musicTv, photoBtn,
          progressBar, selectMusicView, videoBtn, videoTimeChronometer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
