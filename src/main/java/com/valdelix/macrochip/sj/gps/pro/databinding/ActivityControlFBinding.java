/*
 * Binds the views of the activity_control_f layout to typed, final fields so callers reach each
 * widget without repeated lookups. Both inflate overloads inflate the layout and pass its root to
 * bind, and bind can also be called on a root that already exists. bind looks up every listed id
 * under the root in a fixed order and stops at the first one not found, throwing with that id's
 * resource name. Only when all are present does it call the private constructor, which stores each
 * reference, with the included warning layout wrapped in its own WarningLayoutBinding.
 */
package com.valdelix.macrochip.sj.gps.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sj.baselibrary.gohompoint.GoHomePointView;
import com.sj.baselibrary.popup.SettingPopup;
import com.sj.baselibrary.view.CruiseTrimLayout;
import com.sj.baselibrary.view.DroneAngleView;
import com.sj.baselibrary.view.MyToFLineChartView;
import com.sj.baselibrary.view.PhotoAnimView;
import com.sj.baselibrary.view.ShootButton;
import com.sj.baselibrary.view.StarRiverView;
import com.sj.baselibrary.view.VerticalScaleView;
import com.sj.baselibrary.view.VerticalSeekBar;
import com.sj.baselibrary.view.VerticalSeekBar2;
import com.sj.baselibrary.view.VoltageSeekBar;
import com.valdelix.baselibrary.widgets.CustomButton;
import com.valdelix.macrochip.sj.gps.pro.R;

/**
 * Implements ViewBinding so code written against that interface can call getRoot and receive this
 * layout's RelativeLayout root. Every field is final, and an instance can only be made through
 * bind, called directly or via inflate, because the constructor is private.
 */
public final class ActivityControlFBinding implements ViewBinding {
    /**
     * Private and exposed only through getRoot, which narrows the return type to RelativeLayout;
     * it is the same object that was passed to bind, cast once when the instance is built.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Field order follows the lookup order in bind and the parameter order of the constructor, so
     * the three lists can be checked side by side. Each public field is non-null once an instance
     * exists, because bind reaches the constructor only after every lookup succeeded.
     */
    @NonNull
    public final DroneAngleView angleView;

    /**
     * CustomButton comes from com.valdelix.baselibrary.widgets, while the Button fields below use the
     * platform class. If the view under this id is not a CustomButton, the assignment in bind
     * throws ClassCastException.
     */
    @NonNull
    public final CustomButton audioBtn;

    @NonNull
    public final CustomButton backBtn;

    /**
     * Plain android.widget.Button, so only the platform Button API is reachable through this field
     * without a cast.
     */
    @NonNull
    public final Button btnActivate4g;

    @NonNull
    public final CustomButton btnAlbum;

    @NonNull
    public final CustomButton btnCameraMode;

    @NonNull
    public final CustomButton btnCameraPopup;

    @NonNull
    public final CustomButton btnCameraSwitch;

    /**
     * Declared as TextView although named like a button; callers get the TextView API, and click
     * listeners go through the methods TextView inherits from View.
     */
    @NonNull
    public final TextView btnCommon;

    @NonNull
    public final CustomButton btnCruise;

    @NonNull
    public final TextView btnDelayed;

    @NonNull
    public final TextView btnExitGoHome;

    @NonNull
    public final TextView btnNight;

    @NonNull
    public final TextView btnPhoto;

    @NonNull
    public final TextView btnPhoto3;

    @NonNull
    public final TextView btnPhotoPanorama;

    /**
     * ShootButton is a library view from com.sj.baselibrary.view; this class only finds it by id
     * and holds the reference, so its behaviour is defined in that class.
     */
    @NonNull
    public final ShootButton btnShoot;

    @NonNull
    public final TextView btnSlow;

    @NonNull
    public final Button btnSpecialGo;

    @NonNull
    public final Button btnSpecialStop;

    @NonNull
    public final Button btnStopTrack;

    @NonNull
    public final Button btnSwitch4g;

    @NonNull
    public final Button btnTargetAccompany;

    @NonNull
    public final Button btnTargetAccompanyGo;

    @NonNull
    public final Button btnTargetFocus;

    @NonNull
    public final Button btnTargetTrack;

    @NonNull
    public final Button btnTargetTrackGo;

    @NonNull
    public final Button btnTestOsd;

    @NonNull
    public final TextView btnTrackPidReset;

    @NonNull
    public final TextView distanceTv;

    @NonNull
    public final TextView distanceUnitTv;

    @NonNull
    public final CustomButton functionBtn;

    @NonNull
    public final CustomButton goHomeBtn;

    /**
     * Spelled gohome, unlike goHomeBtn above; the field, the constructor parameter and
     * R.id.gohome_point_view in bind all use this spelling, so a rename must touch all three.
     */
    @NonNull
    public final GoHomePointView gohomePointView;

    @NonNull
    public final TextView gpsNumberTv;

    @NonNull
    public final ImageView gpsStatusIv;

    @NonNull
    public final TextView handCountDownTv;

    @NonNull
    public final TextView heightTv;

    @NonNull
    public final TextView heightUnitTv;

    @NonNull
    public final TextView horizontalSpeedTv;

    @NonNull
    public final TextView horizontalSpeedUnitTv;

    @NonNull
    public final ImageView ivCross;

    @NonNull
    public final ImageView ivPlusSign;

    @NonNull
    public final ImageView ivScreenshotsBitmap;

    @NonNull
    public final ImageView ivWell;

    /**
     * One of two ConstraintLayout containers, with layoutTrack; most other containers here are
     * LinearLayout, so code that builds LayoutParams for children must use the class that matches
     * each container.
     */
    @NonNull
    public final ConstraintLayout layoutCruiseTrim;

    @NonNull
    public final LinearLayout layoutGps;

    @NonNull
    public final LinearLayout layoutGyrTest;

    @NonNull
    public final LinearLayout layoutHud;

    @NonNull
    public final LinearLayout layoutMagnetic;

    @NonNull
    public final LinearLayout layoutPhoto;

    @NonNull
    public final LinearLayout layoutPlaneVoltage;

    @NonNull
    public final LinearLayout layoutRemoteControl;

    @NonNull
    public final LinearLayout layoutRight;

    @NonNull
    public final ConstraintLayout layoutTrack;

    @NonNull
    public final LinearLayout layoutTrackPid;

    @NonNull
    public final LinearLayout layoutVideo;

    @NonNull
    public final LinearLayout leftLayout;

    /**
     * Its id is R.id.lineView in camel case, unlike the snake-case ids of the other views, so here
     * the field name and the id name are identical.
     */
    @NonNull
    public final MyToFLineChartView lineView;

    @NonNull
    public final ImageView magneticIv;

    @NonNull
    public final TextView magneticTv;

    @NonNull
    public final ImageView more;

    @NonNull
    public final PhotoAnimView photoAnimView;

    @NonNull
    public final TextView photoReceiveTv;

    @NonNull
    public final TextView planeAlertTv;

    @NonNull
    public final ImageView planeVoltageIv;

    @NonNull
    public final TextView planeVoltageTv;

    /**
     * SettingPopup is found with the same child lookup as every widget, so it must be a View
     * subclass present in the inflated layout; a layout without it makes bind throw.
     */
    @NonNull
    public final SettingPopup popupSetting;

    @NonNull
    public final CustomButton ptzBtn;

    @NonNull
    public final CustomButton ptzDownBtn;

    @NonNull
    public final LinearLayout ptzLayout;

    @NonNull
    public final LinearLayout ptzLayoutSeekbar;

    /**
     * ptzSeekBar and sbPtzSpeed are both VerticalSeekBar, while verticalSeekbar further down is
     * VerticalSeekBar2, a different class, so the declared types are not interchangeable.
     */
    @NonNull
    public final VerticalSeekBar ptzSeekBar;

    @NonNull
    public final CustomButton ptzUpBtn;

    @NonNull
    public final ImageView remoteControlIv;

    @NonNull
    public final TextView remoteControlTv;

    @NonNull
    public final SeekBar sbParallelD;

    @NonNull
    public final SeekBar sbParallelI;

    @NonNull
    public final SeekBar sbParallelP;

    @NonNull
    public final VerticalSeekBar sbPtzSpeed;

    @NonNull
    public final SeekBar sbTrackD;

    @NonNull
    public final SeekBar sbTrackI;

    @NonNull
    public final SeekBar sbTrackP;

    @NonNull
    public final SeekBar sbYawD;

    @NonNull
    public final SeekBar sbYawI;

    @NonNull
    public final SeekBar sbYawP;

    @NonNull
    public final VerticalScaleView scaleZoomView;

    @NonNull
    public final LinearLayout sdStreamLayout;

    @NonNull
    public final TextView sdStreamTv;

    @NonNull
    public final ImageButton showAngleBtn;

    @NonNull
    public final CustomButton steeringDownBtn;

    @NonNull
    public final LinearLayout steeringLayout;

    @NonNull
    public final CustomButton steeringUpBtn;

    @NonNull
    public final CustomButton toFlyBtn;

    /**
     * A RelativeLayout like the root but a different view: rootView is the object handed to bind,
     * while topLayout is a descendant found under it by R.id.top_layout.
     */
    @NonNull
    public final RelativeLayout topLayout;

    /**
     * Three fields share the CruiseTrimLayout type and differ only by the suffixes Fb, Lr and Yaw,
     * so swapping them in the constructor call would compile and bind the wrong view.
     */
    @NonNull
    public final CruiseTrimLayout trimCruiseFb;

    @NonNull
    public final CruiseTrimLayout trimCruiseLr;

    @NonNull
    public final CruiseTrimLayout trimCruiseYaw;

    @NonNull
    public final TextView tvBatVolInfo;

    @NonNull
    public final TextView tvCruise;

    @NonNull
    public final TextView tvCurrentTime;

    @NonNull
    public final TextView tvGyrInfo;

    @NonNull
    public final TextView tvGyrInfo2;

    @NonNull
    public final TextView tvIcTemperature;

    @NonNull
    public final TextView tvLocationInfo;

    @NonNull
    public final TextView tvMag2;

    @NonNull
    public final TextView tvParallelD;

    @NonNull
    public final TextView tvParallelI;

    @NonNull
    public final TextView tvParallelP;

    @NonNull
    public final TextView tvPlaneVoltage;

    @NonNull
    public final TextView tvPtzAngle;

    @NonNull
    public final TextView tvRcStrength;

    @NonNull
    public final TextView tvStreamInfo;

    @NonNull
    public final TextView tvTempInfo;

    @NonNull
    public final TextView tvTof;

    @NonNull
    public final TextView tvTofRaw;

    @NonNull
    public final TextView tvTrackD;

    @NonNull
    public final TextView tvTrackI;

    @NonNull
    public final TextView tvTrackInfo;

    @NonNull
    public final TextView tvTrackP;

    @NonNull
    public final TextView tvWifiChannel;

    @NonNull
    public final TextView tvYawD;

    @NonNull
    public final TextView tvYawI;

    @NonNull
    public final TextView tvYawP;

    /**
     * VerticalSeekBar2, not VerticalSeekBar; its lookup in bind uses the id vertical_seekbar.
     */
    @NonNull
    public final VerticalSeekBar2 verticalSeekbar;

    @NonNull
    public final TextView verticalSpeedTv;

    @NonNull
    public final TextView verticalSpeedUnitTv;

    /**
     * A platform Chronometer; this class only holds the reference and never starts or stops it.
     */
    @NonNull
    public final Chronometer videoTimeChronometer;

    @NonNull
    public final VoltageSeekBar voltageSeekBar;

    /**
     * Holds a nested binding, not a View: bind finds the view with R.id.warning_layout and wraps
     * it with WarningLayoutBinding.bind, so the included layout's widgets are reached through this
     * object's own fields.
     */
    @NonNull
    public final WarningLayoutBinding warningLayout;

    /**
     * The field name and its type StarRiverView differ; go by the type when deciding which methods
     * can be called on it.
     */
    @NonNull
    public final StarRiverView waveProgressView;

    /**
     * One of two ImageButton fields, with showAngleBtn; ImageButton is a separate platform class
     * from the Button and CustomButton types above.
     */
    @NonNull
    public final ImageButton windowsBtn;

    /**
     * Private, so instances come only from bind, which passes in views it has already checked for
     * null. Many parameters share a type such as TextView or SeekBar, so a swapped argument in the
     * call from bind would still compile and silently bind the wrong view; the order must stay in
     * step with bind.
     */
    private ActivityControlFBinding(@NonNull RelativeLayout rootView, @NonNull DroneAngleView angleView,
            @NonNull CustomButton audioBtn, @NonNull CustomButton backBtn, @NonNull Button btnActivate4g,
            @NonNull CustomButton btnAlbum, @NonNull CustomButton btnCameraMode,
            @NonNull CustomButton btnCameraPopup, @NonNull CustomButton btnCameraSwitch,
            @NonNull TextView btnCommon, @NonNull CustomButton btnCruise, @NonNull TextView btnDelayed,
            @NonNull TextView btnExitGoHome, @NonNull TextView btnNight, @NonNull TextView btnPhoto,
            @NonNull TextView btnPhoto3, @NonNull TextView btnPhotoPanorama, @NonNull ShootButton btnShoot,
            @NonNull TextView btnSlow, @NonNull Button btnSpecialGo, @NonNull Button btnSpecialStop,
            @NonNull Button btnStopTrack, @NonNull Button btnSwitch4g, @NonNull Button btnTargetAccompany,
            @NonNull Button btnTargetAccompanyGo, @NonNull Button btnTargetFocus,
            @NonNull Button btnTargetTrack, @NonNull Button btnTargetTrackGo,
            @NonNull Button btnTestOsd, @NonNull TextView btnTrackPidReset, @NonNull TextView distanceTv,
            @NonNull TextView distanceUnitTv, @NonNull CustomButton functionBtn,
            @NonNull CustomButton goHomeBtn, @NonNull GoHomePointView gohomePointView,
            @NonNull TextView gpsNumberTv, @NonNull ImageView gpsStatusIv,
            @NonNull TextView handCountDownTv, @NonNull TextView heightTv, @NonNull TextView heightUnitTv,
            @NonNull TextView horizontalSpeedTv, @NonNull TextView horizontalSpeedUnitTv,
            @NonNull ImageView ivCross, @NonNull ImageView ivPlusSign, @NonNull ImageView ivScreenshotsBitmap,
            @NonNull ImageView ivWell, @NonNull ConstraintLayout layoutCruiseTrim,
            @NonNull LinearLayout layoutGps, @NonNull LinearLayout layoutGyrTest,
            @NonNull LinearLayout layoutHud, @NonNull LinearLayout layoutMagnetic,
            @NonNull LinearLayout layoutPhoto, @NonNull LinearLayout layoutPlaneVoltage,
            @NonNull LinearLayout layoutRemoteControl, @NonNull LinearLayout layoutRight,
            @NonNull ConstraintLayout layoutTrack, @NonNull LinearLayout layoutTrackPid,
            @NonNull LinearLayout layoutVideo, @NonNull LinearLayout leftLayout,
            @NonNull MyToFLineChartView lineView, @NonNull ImageView magneticIv,
            @NonNull TextView magneticTv, @NonNull ImageView more, @NonNull PhotoAnimView photoAnimView,
            @NonNull TextView photoReceiveTv, @NonNull TextView planeAlertTv,
            @NonNull ImageView planeVoltageIv, @NonNull TextView planeVoltageTv,
            @NonNull SettingPopup popupSetting, @NonNull CustomButton ptzBtn,
            @NonNull CustomButton ptzDownBtn, @NonNull LinearLayout ptzLayout,
            @NonNull LinearLayout ptzLayoutSeekbar, @NonNull VerticalSeekBar ptzSeekBar,
            @NonNull CustomButton ptzUpBtn, @NonNull ImageView remoteControlIv,
            @NonNull TextView remoteControlTv, @NonNull SeekBar sbParallelD, @NonNull SeekBar sbParallelI,
            @NonNull SeekBar sbParallelP, @NonNull VerticalSeekBar sbPtzSpeed,
            @NonNull SeekBar sbTrackD, @NonNull SeekBar sbTrackI, @NonNull SeekBar sbTrackP,
            @NonNull SeekBar sbYawD, @NonNull SeekBar sbYawI, @NonNull SeekBar sbYawP,
            @NonNull VerticalScaleView scaleZoomView, @NonNull LinearLayout sdStreamLayout,
            @NonNull TextView sdStreamTv, @NonNull ImageButton showAngleBtn,
            @NonNull CustomButton steeringDownBtn, @NonNull LinearLayout steeringLayout,
            @NonNull CustomButton steeringUpBtn, @NonNull CustomButton toFlyBtn,
            @NonNull RelativeLayout topLayout, @NonNull CruiseTrimLayout trimCruiseFb,
            @NonNull CruiseTrimLayout trimCruiseLr, @NonNull CruiseTrimLayout trimCruiseYaw,
            @NonNull TextView tvBatVolInfo, @NonNull TextView tvCruise, @NonNull TextView tvCurrentTime,
            @NonNull TextView tvGyrInfo, @NonNull TextView tvGyrInfo2, @NonNull TextView tvIcTemperature,
            @NonNull TextView tvLocationInfo, @NonNull TextView tvMag2, @NonNull TextView tvParallelD,
            @NonNull TextView tvParallelI, @NonNull TextView tvParallelP, @NonNull TextView tvPlaneVoltage,
            @NonNull TextView tvPtzAngle, @NonNull TextView tvRcStrength, @NonNull TextView tvStreamInfo,
            @NonNull TextView tvTempInfo, @NonNull TextView tvTof, @NonNull TextView tvTofRaw,
            @NonNull TextView tvTrackD, @NonNull TextView tvTrackI, @NonNull TextView tvTrackInfo,
            @NonNull TextView tvTrackP, @NonNull TextView tvWifiChannel, @NonNull TextView tvYawD,
            @NonNull TextView tvYawI, @NonNull TextView tvYawP, @NonNull VerticalSeekBar2 verticalSeekbar,
            @NonNull TextView verticalSpeedTv, @NonNull TextView verticalSpeedUnitTv,
            @NonNull Chronometer videoTimeChronometer, @NonNull VoltageSeekBar voltageSeekBar,
            @NonNull WarningLayoutBinding warningLayout, @NonNull StarRiverView waveProgressView,
            @NonNull ImageButton windowsBtn) {
        // Each assignment stores the reference passed in, so the binding and the view tree share
        // the same widget objects, and changes made through a field show directly in the displayed
        // layout.
        this.rootView = rootView;
        this.angleView = angleView;
        this.audioBtn = audioBtn;
        this.backBtn = backBtn;
        this.btnActivate4g = btnActivate4g;
        this.btnAlbum = btnAlbum;
        this.btnCameraMode = btnCameraMode;
        this.btnCameraPopup = btnCameraPopup;
        this.btnCameraSwitch = btnCameraSwitch;
        this.btnCommon = btnCommon;
        this.btnCruise = btnCruise;
        this.btnDelayed = btnDelayed;
        this.btnExitGoHome = btnExitGoHome;
        this.btnNight = btnNight;
        this.btnPhoto = btnPhoto;
        this.btnPhoto3 = btnPhoto3;
        this.btnPhotoPanorama = btnPhotoPanorama;
        this.btnShoot = btnShoot;
        this.btnSlow = btnSlow;
        this.btnSpecialGo = btnSpecialGo;
        this.btnSpecialStop = btnSpecialStop;
        this.btnStopTrack = btnStopTrack;
        this.btnSwitch4g = btnSwitch4g;
        this.btnTargetAccompany = btnTargetAccompany;
        this.btnTargetAccompanyGo = btnTargetAccompanyGo;
        this.btnTargetFocus = btnTargetFocus;
        this.btnTargetTrack = btnTargetTrack;
        this.btnTargetTrackGo = btnTargetTrackGo;
        this.btnTestOsd = btnTestOsd;
        this.btnTrackPidReset = btnTrackPidReset;
        this.distanceTv = distanceTv;
        this.distanceUnitTv = distanceUnitTv;
        this.functionBtn = functionBtn;
        this.goHomeBtn = goHomeBtn;
        this.gohomePointView = gohomePointView;
        this.gpsNumberTv = gpsNumberTv;
        this.gpsStatusIv = gpsStatusIv;
        this.handCountDownTv = handCountDownTv;
        this.heightTv = heightTv;
        this.heightUnitTv = heightUnitTv;
        this.horizontalSpeedTv = horizontalSpeedTv;
        this.horizontalSpeedUnitTv = horizontalSpeedUnitTv;
        this.ivCross = ivCross;
        this.ivPlusSign = ivPlusSign;
        this.ivScreenshotsBitmap = ivScreenshotsBitmap;
        this.ivWell = ivWell;
        this.layoutCruiseTrim = layoutCruiseTrim;
        this.layoutGps = layoutGps;
        this.layoutGyrTest = layoutGyrTest;
        this.layoutHud = layoutHud;
        this.layoutMagnetic = layoutMagnetic;
        this.layoutPhoto = layoutPhoto;
        this.layoutPlaneVoltage = layoutPlaneVoltage;
        this.layoutRemoteControl = layoutRemoteControl;
        this.layoutRight = layoutRight;
        this.layoutTrack = layoutTrack;
        this.layoutTrackPid = layoutTrackPid;
        this.layoutVideo = layoutVideo;
        this.leftLayout = leftLayout;
        this.lineView = lineView;
        this.magneticIv = magneticIv;
        this.magneticTv = magneticTv;
        this.more = more;
        this.photoAnimView = photoAnimView;
        this.photoReceiveTv = photoReceiveTv;
        this.planeAlertTv = planeAlertTv;
        this.planeVoltageIv = planeVoltageIv;
        this.planeVoltageTv = planeVoltageTv;
        this.popupSetting = popupSetting;
        this.ptzBtn = ptzBtn;
        this.ptzDownBtn = ptzDownBtn;
        this.ptzLayout = ptzLayout;
        this.ptzLayoutSeekbar = ptzLayoutSeekbar;
        this.ptzSeekBar = ptzSeekBar;
        this.ptzUpBtn = ptzUpBtn;
        this.remoteControlIv = remoteControlIv;
        this.remoteControlTv = remoteControlTv;
        this.sbParallelD = sbParallelD;
        this.sbParallelI = sbParallelI;
        this.sbParallelP = sbParallelP;
        this.sbPtzSpeed = sbPtzSpeed;
        this.sbTrackD = sbTrackD;
        this.sbTrackI = sbTrackI;
        this.sbTrackP = sbTrackP;
        this.sbYawD = sbYawD;
        this.sbYawI = sbYawI;
        this.sbYawP = sbYawP;
        this.scaleZoomView = scaleZoomView;
        this.sdStreamLayout = sdStreamLayout;
        this.sdStreamTv = sdStreamTv;
        this.showAngleBtn = showAngleBtn;
        this.steeringDownBtn = steeringDownBtn;
        this.steeringLayout = steeringLayout;
        this.steeringUpBtn = steeringUpBtn;
        this.toFlyBtn = toFlyBtn;
        this.topLayout = topLayout;
        this.trimCruiseFb = trimCruiseFb;
        this.trimCruiseLr = trimCruiseLr;
        this.trimCruiseYaw = trimCruiseYaw;
        this.tvBatVolInfo = tvBatVolInfo;
        this.tvCruise = tvCruise;
        this.tvCurrentTime = tvCurrentTime;
        this.tvGyrInfo = tvGyrInfo;
        this.tvGyrInfo2 = tvGyrInfo2;
        this.tvIcTemperature = tvIcTemperature;
        this.tvLocationInfo = tvLocationInfo;
        this.tvMag2 = tvMag2;
        this.tvParallelD = tvParallelD;
        this.tvParallelI = tvParallelI;
        this.tvParallelP = tvParallelP;
        this.tvPlaneVoltage = tvPlaneVoltage;
        this.tvPtzAngle = tvPtzAngle;
        this.tvRcStrength = tvRcStrength;
        this.tvStreamInfo = tvStreamInfo;
        this.tvTempInfo = tvTempInfo;
        this.tvTof = tvTof;
        this.tvTofRaw = tvTofRaw;
        this.tvTrackD = tvTrackD;
        this.tvTrackI = tvTrackI;
        this.tvTrackInfo = tvTrackInfo;
        this.tvTrackP = tvTrackP;
        this.tvWifiChannel = tvWifiChannel;
        this.tvYawD = tvYawD;
        this.tvYawI = tvYawI;
        this.tvYawP = tvYawP;
        this.verticalSeekbar = verticalSeekbar;
        this.verticalSpeedTv = verticalSpeedTv;
        this.verticalSpeedUnitTv = verticalSpeedUnitTv;
        this.videoTimeChronometer = videoTimeChronometer;
        this.voltageSeekBar = voltageSeekBar;
        // Stores the WarningLayoutBinding that bind built, not the raw included View.
        this.warningLayout = warningLayout;
        this.waveProgressView = waveProgressView;
        this.windowsBtn = windowsBtn;
    }

    /**
     * Overrides ViewBinding.getRoot with a covariant RelativeLayout return type, so callers that
     * know this class need no cast.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        // Returns the view given to bind; after inflate, that is the layout's own root, never the
        // parent it may have been added to.
        return rootView;
    }

    /**
     * Inflates with no parent and no attaching, leaving the caller to decide where getRoot ends
     * up, for example by passing it to a method that adds it to a container.
     */
    @NonNull
    public static ActivityControlFBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the inflater cannot build layout parameters for the root from a
        // container, so those come from whichever container the root is later added to.
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToParent is false, because the attach step calls addView
     * on it.
     */
    @NonNull
    public static ActivityControlFBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Passing parent while keeping attach off lets the inflater use parent to build the root's
        // LayoutParams and still return the layout's own root; with attach on, inflate would
        // return parent instead, and bind needs the layout root.
        View root = inflater.inflate(R.layout.activity_control_f, parent, false);
        // Adding the root here after inflation gives the same tree as inflating with attach on,
        // while keeping root as the value handed to bind.
        if (attachToParent) {
            parent.addView(root);
        }
        // If bind throws, the root has already been added to parent when attachToParent was true,
        // because addView runs before the lookups.
        return bind(root);
    }

    /**
     * Works on any existing root, whether it came from inflate or was inflated elsewhere. It
     * succeeds only if every listed id resolves below rootView to a view of the declared type and
     * rootView itself is a RelativeLayout. Otherwise it throws NullPointerException for a missing
     * id or ClassCastException for a wrong type.
     */
    @NonNull
    public static ActivityControlFBinding bind(@NonNull View rootView) {
        // Looks up every required view in turn; the first one missing leaves the block
        // and is reported by its resource name.
        int id;
        // The label marks a plain block, not a loop: break missingId jumps past its closing brace,
        // and the only other exit is the return at the end, so the code after the block runs only
        // when a lookup failed. id is declared before the block so it stays readable there. The
        // label and the String missingId below share a name but live in separate Java namespaces.
        missingId: {
            // id is set before each lookup so that, on failure, it already holds the id that was
            // not found; the message built after the block depends on this order.
            id = R.id.angle_view;
            // findChildViewById is generic, and its result is cast to the declared type at this
            // assignment, so a view with this id but an unrelated class throws ClassCastException
            // here instead of yielding null.
            DroneAngleView angleView = ViewBindings.findChildViewById(rootView, id);
            // A null result means no view with R.id.angle_view exists under rootView; since it is
            // checked first, angle_view is then reported even if later ids are missing too.
            if (angleView == null) {
                break missingId;
            }

            id = R.id.audio_btn;
            CustomButton audioBtn = ViewBindings.findChildViewById(rootView, id);
            if (audioBtn == null) {
                break missingId;
            }

            id = R.id.back_btn;
            CustomButton backBtn = ViewBindings.findChildViewById(rootView, id);
            if (backBtn == null) {
                break missingId;
            }

            id = R.id.btn_activate_4g;
            Button btnActivate4g = ViewBindings.findChildViewById(rootView, id);
            // Worked case: if angle_view, audio_btn and back_btn are found but btn_activate_4g is
            // not, id holds R.id.btn_activate_4g when this break runs, and the exception names
            // btn_activate_4g.
            if (btnActivate4g == null) {
                break missingId;
            }

            id = R.id.btn_album;
            CustomButton btnAlbum = ViewBindings.findChildViewById(rootView, id);
            if (btnAlbum == null) {
                break missingId;
            }

            id = R.id.btn_camera_mode;
            CustomButton btnCameraMode = ViewBindings.findChildViewById(rootView, id);
            if (btnCameraMode == null) {
                break missingId;
            }

            id = R.id.btn_camera_popup;
            CustomButton btnCameraPopup = ViewBindings.findChildViewById(rootView, id);
            if (btnCameraPopup == null) {
                break missingId;
            }

            id = R.id.btn_camera_switch;
            CustomButton btnCameraSwitch = ViewBindings.findChildViewById(rootView, id);
            if (btnCameraSwitch == null) {
                break missingId;
            }

            id = R.id.btn_common;
            // The cast checks against TextView, so the view behind btn_common may be a TextView or
            // any subclass of it.
            TextView btnCommon = ViewBindings.findChildViewById(rootView, id);
            if (btnCommon == null) {
                break missingId;
            }

            id = R.id.btn_cruise;
            CustomButton btnCruise = ViewBindings.findChildViewById(rootView, id);
            if (btnCruise == null) {
                break missingId;
            }

            id = R.id.btn_delayed;
            TextView btnDelayed = ViewBindings.findChildViewById(rootView, id);
            if (btnDelayed == null) {
                break missingId;
            }

            id = R.id.btn_exit_goHome;
            // The id btn_exit_goHome mixes cases; R.id names must match the layout exactly, and
            // the error message would report it in this same form.
            TextView btnExitGoHome = ViewBindings.findChildViewById(rootView, id);
            if (btnExitGoHome == null) {
                break missingId;
            }

            id = R.id.btn_night;
            TextView btnNight = ViewBindings.findChildViewById(rootView, id);
            if (btnNight == null) {
                break missingId;
            }

            id = R.id.btn_photo;
            TextView btnPhoto = ViewBindings.findChildViewById(rootView, id);
            if (btnPhoto == null) {
                break missingId;
            }

            id = R.id.btn_photo_3;
            TextView btnPhoto3 = ViewBindings.findChildViewById(rootView, id);
            if (btnPhoto3 == null) {
                break missingId;
            }

            id = R.id.btn_photo_panorama;
            TextView btnPhotoPanorama = ViewBindings.findChildViewById(rootView, id);
            if (btnPhotoPanorama == null) {
                break missingId;
            }

            id = R.id.btn_shoot;
            ShootButton btnShoot = ViewBindings.findChildViewById(rootView, id);
            if (btnShoot == null) {
                break missingId;
            }

            id = R.id.btn_slow;
            TextView btnSlow = ViewBindings.findChildViewById(rootView, id);
            if (btnSlow == null) {
                break missingId;
            }

            id = R.id.btn_special_go;
            Button btnSpecialGo = ViewBindings.findChildViewById(rootView, id);
            if (btnSpecialGo == null) {
                break missingId;
            }

            id = R.id.btn_special_stop;
            Button btnSpecialStop = ViewBindings.findChildViewById(rootView, id);
            if (btnSpecialStop == null) {
                break missingId;
            }

            id = R.id.btn_stop_track;
            Button btnStopTrack = ViewBindings.findChildViewById(rootView, id);
            if (btnStopTrack == null) {
                break missingId;
            }

            id = R.id.btn_switch_4g;
            Button btnSwitch4g = ViewBindings.findChildViewById(rootView, id);
            if (btnSwitch4g == null) {
                break missingId;
            }

            id = R.id.btn_target_accompany;
            Button btnTargetAccompany = ViewBindings.findChildViewById(rootView, id);
            if (btnTargetAccompany == null) {
                break missingId;
            }

            id = R.id.btn_target_accompany_go;
            Button btnTargetAccompanyGo = ViewBindings.findChildViewById(rootView, id);
            if (btnTargetAccompanyGo == null) {
                break missingId;
            }

            id = R.id.btn_target_focus;
            Button btnTargetFocus = ViewBindings.findChildViewById(rootView, id);
            if (btnTargetFocus == null) {
                break missingId;
            }

            id = R.id.btn_target_track;
            Button btnTargetTrack = ViewBindings.findChildViewById(rootView, id);
            if (btnTargetTrack == null) {
                break missingId;
            }

            id = R.id.btn_target_track_go;
            Button btnTargetTrackGo = ViewBindings.findChildViewById(rootView, id);
            if (btnTargetTrackGo == null) {
                break missingId;
            }

            id = R.id.btn_test_osd;
            Button btnTestOsd = ViewBindings.findChildViewById(rootView, id);
            if (btnTestOsd == null) {
                break missingId;
            }

            id = R.id.btn_track_pid_reset;
            TextView btnTrackPidReset = ViewBindings.findChildViewById(rootView, id);
            if (btnTrackPidReset == null) {
                break missingId;
            }

            id = R.id.distance_tv;
            TextView distanceTv = ViewBindings.findChildViewById(rootView, id);
            if (distanceTv == null) {
                break missingId;
            }

            id = R.id.distance_unit_tv;
            TextView distanceUnitTv = ViewBindings.findChildViewById(rootView, id);
            if (distanceUnitTv == null) {
                break missingId;
            }

            id = R.id.function_btn;
            CustomButton functionBtn = ViewBindings.findChildViewById(rootView, id);
            if (functionBtn == null) {
                break missingId;
            }

            id = R.id.go_home_btn;
            CustomButton goHomeBtn = ViewBindings.findChildViewById(rootView, id);
            if (goHomeBtn == null) {
                break missingId;
            }

            id = R.id.gohome_point_view;
            GoHomePointView gohomePointView = ViewBindings.findChildViewById(rootView, id);
            if (gohomePointView == null) {
                break missingId;
            }

            id = R.id.gps_number_tv;
            TextView gpsNumberTv = ViewBindings.findChildViewById(rootView, id);
            if (gpsNumberTv == null) {
                break missingId;
            }

            id = R.id.gps_status_iv;
            ImageView gpsStatusIv = ViewBindings.findChildViewById(rootView, id);
            if (gpsStatusIv == null) {
                break missingId;
            }

            id = R.id.hand_count_down_tv;
            TextView handCountDownTv = ViewBindings.findChildViewById(rootView, id);
            if (handCountDownTv == null) {
                break missingId;
            }

            id = R.id.height_tv;
            TextView heightTv = ViewBindings.findChildViewById(rootView, id);
            if (heightTv == null) {
                break missingId;
            }

            id = R.id.height_unit_tv;
            TextView heightUnitTv = ViewBindings.findChildViewById(rootView, id);
            if (heightUnitTv == null) {
                break missingId;
            }

            id = R.id.horizontal_speed_tv;
            TextView horizontalSpeedTv = ViewBindings.findChildViewById(rootView, id);
            if (horizontalSpeedTv == null) {
                break missingId;
            }

            id = R.id.horizontal_speed_unit_tv;
            TextView horizontalSpeedUnitTv = ViewBindings.findChildViewById(rootView, id);
            if (horizontalSpeedUnitTv == null) {
                break missingId;
            }

            id = R.id.iv_cross;
            ImageView ivCross = ViewBindings.findChildViewById(rootView, id);
            if (ivCross == null) {
                break missingId;
            }

            id = R.id.iv_plus_sign;
            ImageView ivPlusSign = ViewBindings.findChildViewById(rootView, id);
            if (ivPlusSign == null) {
                break missingId;
            }

            id = R.id.iv_screenshots_bitmap;
            ImageView ivScreenshotsBitmap = ViewBindings.findChildViewById(rootView, id);
            if (ivScreenshotsBitmap == null) {
                break missingId;
            }

            id = R.id.iv_well;
            ImageView ivWell = ViewBindings.findChildViewById(rootView, id);
            if (ivWell == null) {
                break missingId;
            }

            id = R.id.layout_cruise_trim;
            // ConstraintLayout comes from androidx.constraintlayout, so that library must be
            // present for this lookup and this class to work.
            ConstraintLayout layoutCruiseTrim = ViewBindings.findChildViewById(rootView, id);
            if (layoutCruiseTrim == null) {
                break missingId;
            }

            id = R.id.layout_gps;
            LinearLayout layoutGps = ViewBindings.findChildViewById(rootView, id);
            if (layoutGps == null) {
                break missingId;
            }

            id = R.id.layout_gyr_test;
            LinearLayout layoutGyrTest = ViewBindings.findChildViewById(rootView, id);
            if (layoutGyrTest == null) {
                break missingId;
            }

            id = R.id.layout_hud;
            LinearLayout layoutHud = ViewBindings.findChildViewById(rootView, id);
            if (layoutHud == null) {
                break missingId;
            }

            id = R.id.layout_magnetic;
            LinearLayout layoutMagnetic = ViewBindings.findChildViewById(rootView, id);
            if (layoutMagnetic == null) {
                break missingId;
            }

            id = R.id.layout_photo;
            LinearLayout layoutPhoto = ViewBindings.findChildViewById(rootView, id);
            if (layoutPhoto == null) {
                break missingId;
            }

            id = R.id.layout_plane_voltage;
            LinearLayout layoutPlaneVoltage = ViewBindings.findChildViewById(rootView, id);
            if (layoutPlaneVoltage == null) {
                break missingId;
            }

            id = R.id.layout_remote_control;
            LinearLayout layoutRemoteControl = ViewBindings.findChildViewById(rootView, id);
            if (layoutRemoteControl == null) {
                break missingId;
            }

            id = R.id.layout_right;
            LinearLayout layoutRight = ViewBindings.findChildViewById(rootView, id);
            if (layoutRight == null) {
                break missingId;
            }

            id = R.id.layout_track;
            ConstraintLayout layoutTrack = ViewBindings.findChildViewById(rootView, id);
            if (layoutTrack == null) {
                break missingId;
            }

            id = R.id.layout_track_pid;
            LinearLayout layoutTrackPid = ViewBindings.findChildViewById(rootView, id);
            if (layoutTrackPid == null) {
                break missingId;
            }

            id = R.id.layout_video;
            LinearLayout layoutVideo = ViewBindings.findChildViewById(rootView, id);
            if (layoutVideo == null) {
                break missingId;
            }

            id = R.id.left_layout;
            LinearLayout leftLayout = ViewBindings.findChildViewById(rootView, id);
            if (leftLayout == null) {
                break missingId;
            }

            id = R.id.lineView;
            // Looked up by R.id.lineView and stored as the library type MyToFLineChartView, with
            // no further setup done here.
            MyToFLineChartView lineView = ViewBindings.findChildViewById(rootView, id);
            if (lineView == null) {
                break missingId;
            }

            id = R.id.magnetic_iv;
            ImageView magneticIv = ViewBindings.findChildViewById(rootView, id);
            if (magneticIv == null) {
                break missingId;
            }

            id = R.id.magnetic_tv;
            TextView magneticTv = ViewBindings.findChildViewById(rootView, id);
            if (magneticTv == null) {
                break missingId;
            }

            id = R.id.more;
            ImageView more = ViewBindings.findChildViewById(rootView, id);
            if (more == null) {
                break missingId;
            }

            id = R.id.photo_anim_view;
            PhotoAnimView photoAnimView = ViewBindings.findChildViewById(rootView, id);
            if (photoAnimView == null) {
                break missingId;
            }

            id = R.id.photo_receive_tv;
            TextView photoReceiveTv = ViewBindings.findChildViewById(rootView, id);
            if (photoReceiveTv == null) {
                break missingId;
            }

            id = R.id.plane_alert_tv;
            TextView planeAlertTv = ViewBindings.findChildViewById(rootView, id);
            if (planeAlertTv == null) {
                break missingId;
            }

            id = R.id.plane_voltage_iv;
            ImageView planeVoltageIv = ViewBindings.findChildViewById(rootView, id);
            if (planeVoltageIv == null) {
                break missingId;
            }

            id = R.id.plane_voltage_tv;
            TextView planeVoltageTv = ViewBindings.findChildViewById(rootView, id);
            if (planeVoltageTv == null) {
                break missingId;
            }

            id = R.id.popup_setting;
            // SettingPopup is required like any button: a layout without popup_setting fails here
            // and reports that id.
            SettingPopup popupSetting = ViewBindings.findChildViewById(rootView, id);
            if (popupSetting == null) {
                break missingId;
            }

            id = R.id.ptz_btn;
            CustomButton ptzBtn = ViewBindings.findChildViewById(rootView, id);
            if (ptzBtn == null) {
                break missingId;
            }

            id = R.id.ptz_down_btn;
            CustomButton ptzDownBtn = ViewBindings.findChildViewById(rootView, id);
            if (ptzDownBtn == null) {
                break missingId;
            }

            id = R.id.ptz_layout;
            LinearLayout ptzLayout = ViewBindings.findChildViewById(rootView, id);
            if (ptzLayout == null) {
                break missingId;
            }

            id = R.id.ptz_layout_seekbar;
            // ptz_layout_seekbar is a LinearLayout container separate from ptz_layout above; each
            // must exist on its own for bind to pass.
            LinearLayout ptzLayoutSeekbar = ViewBindings.findChildViewById(rootView, id);
            if (ptzLayoutSeekbar == null) {
                break missingId;
            }

            id = R.id.ptz_seek_bar;
            // ptz_seek_bar resolves to VerticalSeekBar, the same type as sb_ptz_speed further
            // down, so only the id tells the two apart.
            VerticalSeekBar ptzSeekBar = ViewBindings.findChildViewById(rootView, id);
            if (ptzSeekBar == null) {
                break missingId;
            }

            id = R.id.ptz_up_btn;
            CustomButton ptzUpBtn = ViewBindings.findChildViewById(rootView, id);
            if (ptzUpBtn == null) {
                break missingId;
            }

            id = R.id.remote_control_iv;
            ImageView remoteControlIv = ViewBindings.findChildViewById(rootView, id);
            if (remoteControlIv == null) {
                break missingId;
            }

            id = R.id.remote_control_tv;
            TextView remoteControlTv = ViewBindings.findChildViewById(rootView, id);
            if (remoteControlTv == null) {
                break missingId;
            }

            id = R.id.sb_parallel_d;
            // The nine SeekBar lookups from here to sb_yaw_p run in alphabetical order of their
            // ids, so when several are missing, the earliest one in that order is reported.
            SeekBar sbParallelD = ViewBindings.findChildViewById(rootView, id);
            if (sbParallelD == null) {
                break missingId;
            }

            id = R.id.sb_parallel_i;
            SeekBar sbParallelI = ViewBindings.findChildViewById(rootView, id);
            if (sbParallelI == null) {
                break missingId;
            }

            id = R.id.sb_parallel_p;
            SeekBar sbParallelP = ViewBindings.findChildViewById(rootView, id);
            if (sbParallelP == null) {
                break missingId;
            }

            id = R.id.sb_ptz_speed;
            VerticalSeekBar sbPtzSpeed = ViewBindings.findChildViewById(rootView, id);
            if (sbPtzSpeed == null) {
                break missingId;
            }

            id = R.id.sb_track_d;
            SeekBar sbTrackD = ViewBindings.findChildViewById(rootView, id);
            if (sbTrackD == null) {
                break missingId;
            }

            id = R.id.sb_track_i;
            SeekBar sbTrackI = ViewBindings.findChildViewById(rootView, id);
            if (sbTrackI == null) {
                break missingId;
            }

            id = R.id.sb_track_p;
            SeekBar sbTrackP = ViewBindings.findChildViewById(rootView, id);
            if (sbTrackP == null) {
                break missingId;
            }

            id = R.id.sb_yaw_d;
            SeekBar sbYawD = ViewBindings.findChildViewById(rootView, id);
            if (sbYawD == null) {
                break missingId;
            }

            id = R.id.sb_yaw_i;
            SeekBar sbYawI = ViewBindings.findChildViewById(rootView, id);
            if (sbYawI == null) {
                break missingId;
            }

            id = R.id.sb_yaw_p;
            SeekBar sbYawP = ViewBindings.findChildViewById(rootView, id);
            if (sbYawP == null) {
                break missingId;
            }

            id = R.id.scale_zoom_view;
            VerticalScaleView scaleZoomView = ViewBindings.findChildViewById(rootView, id);
            if (scaleZoomView == null) {
                break missingId;
            }

            id = R.id.sd_stream_layout;
            LinearLayout sdStreamLayout = ViewBindings.findChildViewById(rootView, id);
            if (sdStreamLayout == null) {
                break missingId;
            }

            id = R.id.sd_stream_tv;
            TextView sdStreamTv = ViewBindings.findChildViewById(rootView, id);
            if (sdStreamTv == null) {
                break missingId;
            }

            id = R.id.show_angle_btn;
            ImageButton showAngleBtn = ViewBindings.findChildViewById(rootView, id);
            if (showAngleBtn == null) {
                break missingId;
            }

            id = R.id.steering_down_btn;
            CustomButton steeringDownBtn = ViewBindings.findChildViewById(rootView, id);
            if (steeringDownBtn == null) {
                break missingId;
            }

            id = R.id.steering_layout;
            LinearLayout steeringLayout = ViewBindings.findChildViewById(rootView, id);
            if (steeringLayout == null) {
                break missingId;
            }

            id = R.id.steering_up_btn;
            CustomButton steeringUpBtn = ViewBindings.findChildViewById(rootView, id);
            if (steeringUpBtn == null) {
                break missingId;
            }

            id = R.id.to_fly_btn;
            CustomButton toFlyBtn = ViewBindings.findChildViewById(rootView, id);
            if (toFlyBtn == null) {
                break missingId;
            }

            id = R.id.top_layout;
            // top_layout is searched for below rootView and is a different view from rootView,
            // even though both are RelativeLayout.
            RelativeLayout topLayout = ViewBindings.findChildViewById(rootView, id);
            if (topLayout == null) {
                break missingId;
            }

            id = R.id.trim_cruise_fb;
            // The three trim_cruise lookups return the same type, so a mixed-up id between them
            // would pass every check and bind the wrong container.
            CruiseTrimLayout trimCruiseFb = ViewBindings.findChildViewById(rootView, id);
            if (trimCruiseFb == null) {
                break missingId;
            }

            id = R.id.trim_cruise_lr;
            CruiseTrimLayout trimCruiseLr = ViewBindings.findChildViewById(rootView, id);
            if (trimCruiseLr == null) {
                break missingId;
            }

            id = R.id.trim_cruise_yaw;
            CruiseTrimLayout trimCruiseYaw = ViewBindings.findChildViewById(rootView, id);
            if (trimCruiseYaw == null) {
                break missingId;
            }

            id = R.id.tv_bat_vol_info;
            TextView tvBatVolInfo = ViewBindings.findChildViewById(rootView, id);
            if (tvBatVolInfo == null) {
                break missingId;
            }

            id = R.id.tv_cruise;
            TextView tvCruise = ViewBindings.findChildViewById(rootView, id);
            if (tvCruise == null) {
                break missingId;
            }

            id = R.id.tv_current_time;
            TextView tvCurrentTime = ViewBindings.findChildViewById(rootView, id);
            if (tvCurrentTime == null) {
                break missingId;
            }

            id = R.id.tv_gyr_info;
            TextView tvGyrInfo = ViewBindings.findChildViewById(rootView, id);
            if (tvGyrInfo == null) {
                break missingId;
            }

            id = R.id.tv_gyr_info2;
            TextView tvGyrInfo2 = ViewBindings.findChildViewById(rootView, id);
            if (tvGyrInfo2 == null) {
                break missingId;
            }

            id = R.id.tv_ic_temperature;
            TextView tvIcTemperature = ViewBindings.findChildViewById(rootView, id);
            if (tvIcTemperature == null) {
                break missingId;
            }

            id = R.id.tv_location_info;
            TextView tvLocationInfo = ViewBindings.findChildViewById(rootView, id);
            if (tvLocationInfo == null) {
                break missingId;
            }

            id = R.id.tv_mag2;
            TextView tvMag2 = ViewBindings.findChildViewById(rootView, id);
            if (tvMag2 == null) {
                break missingId;
            }

            id = R.id.tv_parallel_d;
            TextView tvParallelD = ViewBindings.findChildViewById(rootView, id);
            if (tvParallelD == null) {
                break missingId;
            }

            id = R.id.tv_parallel_i;
            TextView tvParallelI = ViewBindings.findChildViewById(rootView, id);
            if (tvParallelI == null) {
                break missingId;
            }

            id = R.id.tv_parallel_p;
            TextView tvParallelP = ViewBindings.findChildViewById(rootView, id);
            if (tvParallelP == null) {
                break missingId;
            }

            id = R.id.tv_plane_voltage;
            TextView tvPlaneVoltage = ViewBindings.findChildViewById(rootView, id);
            if (tvPlaneVoltage == null) {
                break missingId;
            }

            id = R.id.tv_ptz_angle;
            TextView tvPtzAngle = ViewBindings.findChildViewById(rootView, id);
            if (tvPtzAngle == null) {
                break missingId;
            }

            id = R.id.tv_rc_strength;
            TextView tvRcStrength = ViewBindings.findChildViewById(rootView, id);
            if (tvRcStrength == null) {
                break missingId;
            }

            id = R.id.tv_stream_info;
            TextView tvStreamInfo = ViewBindings.findChildViewById(rootView, id);
            if (tvStreamInfo == null) {
                break missingId;
            }

            id = R.id.tv_temp_info;
            TextView tvTempInfo = ViewBindings.findChildViewById(rootView, id);
            if (tvTempInfo == null) {
                break missingId;
            }

            id = R.id.tv_tof;
            TextView tvTof = ViewBindings.findChildViewById(rootView, id);
            if (tvTof == null) {
                break missingId;
            }

            id = R.id.tv_tof_raw;
            TextView tvTofRaw = ViewBindings.findChildViewById(rootView, id);
            if (tvTofRaw == null) {
                break missingId;
            }

            id = R.id.tv_track_d;
            TextView tvTrackD = ViewBindings.findChildViewById(rootView, id);
            if (tvTrackD == null) {
                break missingId;
            }

            id = R.id.tv_track_i;
            TextView tvTrackI = ViewBindings.findChildViewById(rootView, id);
            if (tvTrackI == null) {
                break missingId;
            }

            id = R.id.tv_track_info;
            TextView tvTrackInfo = ViewBindings.findChildViewById(rootView, id);
            if (tvTrackInfo == null) {
                break missingId;
            }

            id = R.id.tv_track_p;
            TextView tvTrackP = ViewBindings.findChildViewById(rootView, id);
            if (tvTrackP == null) {
                break missingId;
            }

            id = R.id.tv_wifi_channel;
            TextView tvWifiChannel = ViewBindings.findChildViewById(rootView, id);
            if (tvWifiChannel == null) {
                break missingId;
            }

            id = R.id.tv_yaw_d;
            TextView tvYawD = ViewBindings.findChildViewById(rootView, id);
            if (tvYawD == null) {
                break missingId;
            }

            id = R.id.tv_yaw_i;
            TextView tvYawI = ViewBindings.findChildViewById(rootView, id);
            if (tvYawI == null) {
                break missingId;
            }

            id = R.id.tv_yaw_p;
            TextView tvYawP = ViewBindings.findChildViewById(rootView, id);
            if (tvYawP == null) {
                break missingId;
            }

            id = R.id.vertical_seekbar;
            // vertical_seekbar must hold a VerticalSeekBar2 or a subclass of it; a view of any
            // other class throws at this assignment.
            VerticalSeekBar2 verticalSeekbar = ViewBindings.findChildViewById(rootView, id);
            if (verticalSeekbar == null) {
                break missingId;
            }

            id = R.id.vertical_speed_tv;
            TextView verticalSpeedTv = ViewBindings.findChildViewById(rootView, id);
            if (verticalSpeedTv == null) {
                break missingId;
            }

            id = R.id.vertical_speed_unit_tv;
            TextView verticalSpeedUnitTv = ViewBindings.findChildViewById(rootView, id);
            if (verticalSpeedUnitTv == null) {
                break missingId;
            }

            id = R.id.video_time_chronometer;
            // Chronometer is a platform widget, so this lookup does not rely on either library
            // package.
            Chronometer videoTimeChronometer = ViewBindings.findChildViewById(rootView, id);
            if (videoTimeChronometer == null) {
                break missingId;
            }

            id = R.id.voltage_seek_bar;
            VoltageSeekBar voltageSeekBar = ViewBindings.findChildViewById(rootView, id);
            if (voltageSeekBar == null) {
                break missingId;
            }

            id = R.id.warning_layout;
            // Typed as plain View because only its presence is checked here; its own contents are
            // handled by WarningLayoutBinding.bind on the next step.
            View warningLayout = ViewBindings.findChildViewById(rootView, id);
            if (warningLayout == null) {
                break missingId;
            }
            // Runs only after the null check, so WarningLayoutBinding.bind is never given null.
            // Nothing in this method catches exceptions, so anything thrown inside that call
            // passes straight out of bind.
            WarningLayoutBinding binding_warningLayout = WarningLayoutBinding.bind(warningLayout);

            id = R.id.wave_progress_view;
            // Lookups go on after the included layout is wrapped, so a missing wave_progress_view
            // is still reported, and the warning binding already built is dropped with the rest.
            StarRiverView waveProgressView = ViewBindings.findChildViewById(rootView, id);
            if (waveProgressView == null) {
                break missingId;
            }

            id = R.id.windows_btn;
            // windows_btn is the last id checked, so reaching the return below means every lookup
            // resolved.
            ImageButton windowsBtn = ViewBindings.findChildViewById(rootView, id);
            if (windowsBtn == null) {
                break missingId;
            }

            // The cast to RelativeLayout is the only check on rootView's own type, and it runs
            // after all lookups succeed: any other View class throws ClassCastException here.
            // Arguments follow the constructor's parameter order exactly, with
            // binding_warningLayout in the warningLayout slot.
            return new ActivityControlFBinding((RelativeLayout) rootView, angleView, audioBtn, backBtn,
                    btnActivate4g, btnAlbum, btnCameraMode, btnCameraPopup, btnCameraSwitch,
                    btnCommon, btnCruise, btnDelayed, btnExitGoHome, btnNight, btnPhoto,
                    btnPhoto3, btnPhotoPanorama, btnShoot, btnSlow, btnSpecialGo, btnSpecialStop,
                    btnStopTrack, btnSwitch4g, btnTargetAccompany, btnTargetAccompanyGo,
                    btnTargetFocus, btnTargetTrack, btnTargetTrackGo, btnTestOsd, btnTrackPidReset,
                    distanceTv, distanceUnitTv, functionBtn, goHomeBtn, gohomePointView,
                    gpsNumberTv, gpsStatusIv, handCountDownTv, heightTv, heightUnitTv,
                    horizontalSpeedTv, horizontalSpeedUnitTv, ivCross, ivPlusSign, ivScreenshotsBitmap,
                    ivWell, layoutCruiseTrim, layoutGps, layoutGyrTest, layoutHud, layoutMagnetic,
                    layoutPhoto, layoutPlaneVoltage, layoutRemoteControl, layoutRight, layoutTrack,
                    layoutTrackPid, layoutVideo, leftLayout, lineView, magneticIv, magneticTv, more,
                    photoAnimView, photoReceiveTv, planeAlertTv, planeVoltageIv, planeVoltageTv,
                    popupSetting, ptzBtn, ptzDownBtn, ptzLayout, ptzLayoutSeekbar, ptzSeekBar,
                    ptzUpBtn, remoteControlIv, remoteControlTv, sbParallelD, sbParallelI, sbParallelP,
                    sbPtzSpeed, sbTrackD, sbTrackI, sbTrackP, sbYawD, sbYawI, sbYawP,
                    scaleZoomView, sdStreamLayout, sdStreamTv, showAngleBtn, steeringDownBtn,
                    steeringLayout, steeringUpBtn, toFlyBtn, topLayout, trimCruiseFb, trimCruiseLr,
                    trimCruiseYaw, tvBatVolInfo, tvCruise, tvCurrentTime, tvGyrInfo, tvGyrInfo2,
                    tvIcTemperature, tvLocationInfo, tvMag2, tvParallelD, tvParallelI, tvParallelP,
                    tvPlaneVoltage, tvPtzAngle, tvRcStrength, tvStreamInfo, tvTempInfo, tvTof,
                    tvTofRaw, tvTrackD, tvTrackI, tvTrackInfo, tvTrackP, tvWifiChannel, tvYawD,
                    tvYawI, tvYawP, verticalSeekbar, verticalSpeedTv, verticalSpeedUnitTv,
                    videoTimeChronometer, voltageSeekBar, binding_warningLayout, waveProgressView,
                    windowsBtn);
        }
        // Reached only through break missingId. getResourceName turns the int in id into its full
        // resource name, of the form package:id/entry, so the message names the view that was not
        // found rather than a bare number.
        String missingId = rootView.getResources().getResourceName(id);
        // Worked case: with every id present except tv_tof, the lookups pass up to tv_temp_info,
        // id is set to R.id.tv_tof, that lookup returns null, the break lands here, and the
        // message ends with the full resource name of tv_tof.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
