/*
 * Binds the views of ControlFActivity's layout to the activity's fields and sends every clickable
 * control's taps to the activity's single onClick method, which tells them apart by view. The
 * constructor looks up each view by id under a root view. Views fetched with findRequiredView must
 * exist and have the declared type, while views checked against null after findViewById are wired
 * only when the current layout contains them. Every view that gets a listener is also kept in a
 * private field here so unbind can later detach it. unbind must run once, after the views are no
 * longer used: it clears the activity's fields and listeners, and a second call is refused.
 */
package com.valdelix.macrochip.sj.gps.pro.activity;

import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sj.baselibrary.view.VerticalSeekBar;
import com.sj.baselibrary.view.VoltageSeekBar;
import com.valdelix.baselibrary.widgets.CustomButton;
import com.valdelix.macrochip.sj.gps.pro.R;

/**
 * Implements Unbinder so the owner can release every binding with one call when the activity is
 * torn down.
 */
public class ControlFActivity_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared first thing in unbind; a null value is what makes a
     * second unbind fail.
     */
    private ControlFActivity target;

    /**
     * Each field keeps one required view that was given a click listener, so unbind can remove
     * that listener; all of them are non-null from construction until unbind.
     */
    private View view7f0a03d2;
    private View view7f0a009e;
    private View view7f0a0055;
    private View view7f0a006f;
    private View view7f0a007c;
    private View view7f0a0265;
    private View view7f0a01b9;
    private View view7f0a01b1;
    private View view7f0a046e;
    private View view7f0a0341;
    /**
     * Uses the window's decor view as the search root, so setContentView must already have run;
     * otherwise the required lookups below find nothing and fail.
     */
    public ControlFActivity_ViewBinding(ControlFActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each required view is found under source and cast to its field's type. A missing id or a
     * view of another class raises an exception naming the field, so a layout change that drops or
     * retypes one of these ids breaks construction instead of leaving a null field. target is
     * final so the anonymous listeners can capture it.
     */
    public ControlFActivity_ViewBinding(final ControlFActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView followed by castView is used instead of the one-step lookup wherever
        // the plain View must also be kept, to attach a listener and store it for unbind.
        view = Utils.findRequiredView(source, R.id.to_fly_btn, "field 'toFlyBtn'");
        target.toFlyBtn = Utils.castView(view, R.id.to_fly_btn, "field 'toFlyBtn'", CustomButton.class);
        view7f0a03d2 = view;
        // DebouncingOnClickListener filters rapid repeated clicks before calling doClick. Every
        // listener here passes the clicked view to the same target.onClick, so the activity must
        // branch on that view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_camera_mode, "field 'cameraMode'");
        target.cameraMode = Utils.castView(view, R.id.btn_camera_mode, "field 'cameraMode'", CustomButton.class);
        view7f0a009e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.album_btn, "field 'albumBtn'");
        target.albumBtn = Utils.castView(view, R.id.album_btn, "field 'albumBtn'", CustomButton.class);
        view7f0a0055 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.audio_btn, "field 'audioBtn'");
        target.audioBtn = Utils.castView(view, R.id.audio_btn, "field 'audioBtn'", CustomButton.class);
        view7f0a006f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Views bound with findRequiredViewAsType only display state here: they are assigned to
        // the activity but get no listener and no field in this class, so unbind only nulls them.
        target.remoteControlVIv = Utils.findRequiredViewAsType(source, R.id.remote_control_iv, "field 'remoteControlVIv'", ImageView.class);
        target.remoteControlTv = Utils.findRequiredViewAsType(source, R.id.remote_control_tv, "field 'remoteControlTv'", TextView.class);
        target.gpsStatusIv = Utils.findRequiredViewAsType(source, R.id.gps_status_iv, "field 'gpsStatusIv'", ImageView.class);
        target.planeVoltageIv = Utils.findRequiredViewAsType(source, R.id.plane_voltage_iv, "field 'planeVoltageIv'", ImageView.class);
        target.planeVoltageTv = Utils.findRequiredViewAsType(source, R.id.plane_voltage_tv, "field 'planeVoltageTv'", TextView.class);
        target.planeAlertTv = Utils.findRequiredViewAsType(source, R.id.plane_alert_tv, "field 'planeAlertTv'", TextView.class);
        view = Utils.findRequiredView(source, R.id.back_btn, "field 'backBtn'");
        target.backBtn = Utils.castView(view, R.id.back_btn, "field 'backBtn'", CustomButton.class);
        view7f0a007c = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.more, "field 'more'");
        // more is cast to ImageView rather than CustomButton, so the activity's field must have a
        // type that an ImageView can be assigned to.
        target.more = Utils.castView(view, R.id.more, "field 'more'", ImageView.class);
        view7f0a0265 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.topLayout = Utils.findRequiredViewAsType(source, R.id.top_layout, "field 'topLayout'", RelativeLayout.class);
        view = Utils.findRequiredView(source, R.id.go_home_btn, "field 'goHomeBtn'");
        target.goHomeBtn = Utils.castView(view, R.id.go_home_btn, "field 'goHomeBtn'", CustomButton.class);
        view7f0a01b9 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.function_btn, "field 'functionBtn'");
        target.functionBtn = Utils.castView(view, R.id.function_btn, "field 'functionBtn'", CustomButton.class);
        view7f0a01b1 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.leftLayout = Utils.findRequiredViewAsType(source, R.id.left_layout, "field 'leftLayout'", LinearLayout.class);
        target.heightTv = Utils.findRequiredViewAsType(source, R.id.height_tv, "field 'heightTv'", TextView.class);
        target.distanceTv = Utils.findRequiredViewAsType(source, R.id.distance_tv, "field 'distanceTv'", TextView.class);
        target.horizontalSpeedTv = Utils.findRequiredViewAsType(source, R.id.horizontal_speed_tv, "field 'horizontalSpeedTv'", TextView.class);
        target.verticalSpeedTv = Utils.findRequiredViewAsType(source, R.id.vertical_speed_tv, "field 'verticalSpeedTv'", TextView.class);
        target.videoTimeChronometer = Utils.findRequiredViewAsType(source, R.id.video_time_chronometer, "field 'videoTimeChronometer'", Chronometer.class);
        view = Utils.findRequiredView(source, R.id.windows_btn, "field 'windowsBtn'");
        target.windowsBtn = Utils.castView(view, R.id.windows_btn, "field 'windowsBtn'", ImageButton.class);
        view7f0a046e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.sdStreamLayout = Utils.findRequiredViewAsType(source, R.id.sd_stream_layout, "field 'sdStreamLayout'", LinearLayout.class);
        target.voltageSeekBar = Utils.findRequiredViewAsType(source, R.id.voltage_seek_bar, "field 'voltageSeekBar'", VoltageSeekBar.class);
        // ptzBtn is only assigned; unlike the other CustomButton fields, this class attaches no
        // click listener to it.
        target.ptzBtn = Utils.findRequiredViewAsType(source, R.id.ptz_btn, "field 'ptzBtn'", CustomButton.class);
        view = Utils.findRequiredView(source, R.id.show_angle_btn, "field 'showAngleBtn'");
        target.showAngleBtn = Utils.castView(view, R.id.show_angle_btn, "field 'showAngleBtn'", ImageButton.class);
        view7f0a0341 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.distanceUnitTv = Utils.findRequiredViewAsType(source, R.id.distance_unit_tv, "field 'distanceUnitTv'", TextView.class);
        target.heightUnitTv = Utils.findRequiredViewAsType(source, R.id.height_unit_tv, "field 'heightUnitTv'", TextView.class);
        target.horizontalSpeedUnitTv = Utils.findRequiredViewAsType(source, R.id.horizontal_speed_unit_tv, "field 'horizontalSpeedUnitTv'", TextView.class);
        target.verticalSpeedUnitTv = Utils.findRequiredViewAsType(source, R.id.vertical_speed_unit_tv, "field 'verticalSpeedUnitTv'", TextView.class);
        target.ptzSeekBar = Utils.findRequiredViewAsType(source, R.id.ptz_seek_bar, "field 'ptzSeekBar'", VerticalSeekBar.class);
        target.ptzLayout = Utils.findRequiredViewAsType(source, R.id.ptz_layout, "field 'ptzLayout'", LinearLayout.class);
        target.gpsNumberTv = Utils.findRequiredViewAsType(source, R.id.gps_number_tv, "field 'gpsNumberTv'", TextView.class);
        target.ivCross = Utils.findRequiredViewAsType(source, R.id.iv_cross, "field 'ivCross'", ImageView.class);
        target.ivWell = Utils.findRequiredViewAsType(source, R.id.iv_well, "field 'ivWell'", ImageView.class);
        target.ivPlusSign = Utils.findRequiredViewAsType(source, R.id.iv_plus_sign, "field 'ivPlusSign'", ImageView.class);
        // The following views exist only in some layout variants
        view = source.findViewById(R.id.shut_btn);
        if (view != null) {
            // Storing the view lets unbind detach its listener; the field stays null when the view
            // is absent, and unbind checks for that.
            view7f0a0346 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }
        view = source.findViewById(R.id.sd_stream_tv);
        if (view != null) {
            view7f0a0321 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }
        view = source.findViewById(R.id.btn_camera_mode_panoramic);
        if (view != null) {
            view7f0a009f = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }
        view = source.findViewById(R.id.ptz_up_btn);
        if (view != null) {
            view7f0a02cd = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }
        view = source.findViewById(R.id.ptz_down_btn);
        if (view != null) {
            view7f0a02c9 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }
        view = source.findViewById(R.id.btn_camera_mode_photo);
        if (view != null) {
            view7f0a00a0 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }
        view = source.findViewById(R.id.btn_camera_mode_video);
        if (view != null) {
            view7f0a00a2 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }
        view = source.findViewById(R.id.btn_camera_mode_time_lapse_photography);
        if (view != null) {
            view7f0a00a1 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }
        view = source.findViewById(R.id.layout_magnetic);
        if (view != null) {
            view7f0a022a = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }
    }

    @Override
    public void unbind() {
        // Copies target to a local so the activity's fields can still be cleared after this.target
        // is nulled below.
        ControlFActivity target = this.target;
        // A second unbind throws instead of passing silently, because target is already null once
        // the bindings are released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After these assignments, any later use of these fields inside the activity hits null
        // rather than a view from the released layout.
        target.toFlyBtn = null;
        target.cameraMode = null;
        target.albumBtn = null;
        target.audioBtn = null;
        target.remoteControlVIv = null;
        target.remoteControlTv = null;
        target.gpsStatusIv = null;
        target.planeVoltageIv = null;
        target.planeVoltageTv = null;
        target.planeAlertTv = null;
        target.backBtn = null;
        target.more = null;
        target.topLayout = null;
        target.goHomeBtn = null;
        target.functionBtn = null;
        target.leftLayout = null;
        target.heightTv = null;
        target.distanceTv = null;
        target.horizontalSpeedTv = null;
        target.verticalSpeedTv = null;
        target.videoTimeChronometer = null;
        target.windowsBtn = null;
        target.sdStreamLayout = null;
        target.voltageSeekBar = null;
        target.ptzBtn = null;
        target.showAngleBtn = null;
        target.distanceUnitTv = null;
        target.heightUnitTv = null;
        target.horizontalSpeedUnitTv = null;
        target.verticalSpeedUnitTv = null;
        target.ptzSeekBar = null;
        target.ptzLayout = null;
        target.gpsNumberTv = null;
        target.ivCross = null;
        target.ivWell = null;
        target.ivPlusSign = null;

        // The required views are dereferenced without a check because the constructor either
        // stored all of them or threw. Removing each listener breaks the link from the view back
        // to target.
        view7f0a03d2.setOnClickListener(null);
        view7f0a03d2 = null;
        view7f0a009e.setOnClickListener(null);
        view7f0a009e = null;
        view7f0a0055.setOnClickListener(null);
        view7f0a0055 = null;
        view7f0a006f.setOnClickListener(null);
        view7f0a006f = null;
        view7f0a007c.setOnClickListener(null);
        view7f0a007c = null;
        view7f0a0265.setOnClickListener(null);
        view7f0a0265 = null;
        view7f0a01b9.setOnClickListener(null);
        view7f0a01b9 = null;
        view7f0a01b1.setOnClickListener(null);
        view7f0a01b1 = null;
        view7f0a046e.setOnClickListener(null);
        view7f0a046e = null;
        view7f0a0341.setOnClickListener(null);
        view7f0a0341 = null;
        // Optional views need the null check because they were stored only when the layout
        // contained them.
        if (view7f0a0346 != null) {
            view7f0a0346.setOnClickListener(null);
            view7f0a0346 = null;
        }
        if (view7f0a0321 != null) {
            view7f0a0321.setOnClickListener(null);
            view7f0a0321 = null;
        }
        if (view7f0a009f != null) {
            view7f0a009f.setOnClickListener(null);
            view7f0a009f = null;
        }
        if (view7f0a02cd != null) {
            view7f0a02cd.setOnClickListener(null);
            view7f0a02cd = null;
        }
        if (view7f0a02c9 != null) {
            view7f0a02c9.setOnClickListener(null);
            view7f0a02c9 = null;
        }
        if (view7f0a00a0 != null) {
            view7f0a00a0.setOnClickListener(null);
            view7f0a00a0 = null;
        }
        if (view7f0a00a2 != null) {
            view7f0a00a2.setOnClickListener(null);
            view7f0a00a2 = null;
        }
        if (view7f0a00a1 != null) {
            view7f0a00a1.setOnClickListener(null);
            view7f0a00a1 = null;
        }
        if (view7f0a022a != null) {
            view7f0a022a.setOnClickListener(null);
            view7f0a022a = null;
        }
    }

    /**
     * Fields for the optional views; each stays null unless its id was found under the root view
     * passed to the constructor.
     */
    private View view7f0a0346;
    private View view7f0a0321;
    private View view7f0a009f;
    private View view7f0a02cd;
    private View view7f0a02c9;
    private View view7f0a00a0;
    private View view7f0a00a2;
    private View view7f0a00a1;
    private View view7f0a022a;
}
