/*
 * Full-screen dialog fragment hosting UpdateHomeMapView, where the user pans the map to choose a
 * new home point. The host pushes home, drone and user positions through the public setters, which
 * reach the map only while the view exists. Each camera stop reports the old-home-to-centre
 * distance, which updates the distance label and a once-per-crossing warning against the limit
 * read from SpManager. Confirming in an InquiryUhpDialog hands the map-centre coordinates to
 * onChangeHomePointListener. A Handler message loop keeps recentring on the home marker until the
 * map is ready and the marker exists.
 */
package com.sj.baselibrary.view;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.sj.baselibrary.R;
import com.sj.baselibrary.databinding.DialogUpdateHomePointBinding;
import com.sj.baselibrary.utils.LanguageUtils;
import com.sj.baselibrary.utils.LocationUpdateManager;
import com.sj.baselibrary.utils.NavigationBarUtil;
import com.sj.baselibrary.utils.SpManager;
import com.sj.baselibrary.utils.TransformationUtils;
import com.sj.baselibrary.utils.VUtils;
import com.valdelix.baselibrary.helper.FunctionHelper;
import com.valdelix.baselibrary.log.LogManager;
import com.valdelix.baselibrary.model.PlayInfo;
import com.valdelix.baselibrary.utils.ScreenUtils;

import java.util.Locale;
import java.util.Objects;

/**
 * 更新返航点Dlg
 */
public class UpdateHomePointDialog extends DialogFragment {
    private DialogUpdateHomePointBinding mBinding;

    /**
     * What code for the recentre retry loop handled by mHandler.
     */
    private static final int MOVE_HOME_POINT_LOCATION = 100;
    private onChangeHomePointListener changeHomePointListener;
    /**
     * True from initView until onDestroyView; it gates the setters so they touch the map only
     * while the binding is alive.
     */
    private boolean isDisplay = false;
    /**
     * Last reported metres between the old home and the map centre; it starts at 0, so an update
     * passes the limit check before any camera move.
     */
    private double mHomeFromHomeDistance = 0;
    /**
     * Compared with the metre distances above and also passed to the map as the circle radius.
     */
    private int mParamDistance = 0;
    private Toast mToast = null;
    /**
     * Ensures the warning toast is shown once per excursion beyond the limit.
     */
    private boolean mHasShownDistanceWarning = false;

    public void setChangeHomePointListener(onChangeHomePointListener changeHomePointListener) {
        this.changeHomePointListener = changeHomePointListener;
    }

    public interface onChangeHomePointListener {
        void onChangeHomePoint(double lng, double lat);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Dialog_FullScreen);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mBinding = DialogUpdateHomePointBinding.inflate(inflater);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The window takes 7/8 of the screen width and 9/10 of the height: 2400x1080 px gives
        // 2100x972.
        int dialogWidth = (ScreenUtils.getPxWidth(requireContext()) * 7) / 8;
        int dialogHeight = (ScreenUtils.getPxHeight(requireContext()) * 9) / 10;
        final Window dialogWindow = NavigationBarUtil.hideNavigationBar(Objects.requireNonNull(requireDialog().getWindow()));
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = dialogWidth;
        layoutParams.height = dialogHeight;
        dialogWindow.setAttributes(layoutParams);
        dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Back presses and outside touches do not close the dialog; only cancel or confirm dismiss
        // it.
        setCancelable(false);
        Objects.requireNonNull(getDialog()).setCanceledOnTouchOutside(false);
        initView();
    }

    private void initView() {
        //get param setting distance
        mParamDistance = SpManager.getInstance().getDistance();
        LogManager.getInstance().addDisplayLog("参数距离：" + mParamDistance);
        //init map view
        mBinding.baseMapView.init(getContext(), LocationUpdateManager.getInstance().getLastKnownLocation());
        mBinding.baseMapView.setMaxDistance(mParamDistance);
        mBinding.baseMapView.setUpdateCameraPositionListener(distance -> {
            mHomeFromHomeDistance = distance;
            LogManager.getInstance().addDisplayLog("新返航点距离旧返航点：" + distance);
            // unit 5: imperial display
            boolean isMilePerHour = SpManager.getInstance().getUnit() == SpManager.UNIT_BRITISH_SYSTEM;
            if (isMilePerHour) {
                mBinding.tvDistance.setText(String.format(Locale.ENGLISH, "%.0fft", TransformationUtils.toMPH(distance)));
            } else {
                mBinding.tvDistance.setText(String.format(Locale.ENGLISH, "%.0fm", distance));
            }
            // The image appears beyond 5 m and the label beyond 1 m.
            mBinding.newImg.setVisibility(distance > 5 ? View.VISIBLE : View.GONE);
            mBinding.tvDistance.setVisibility(distance > 1 ? View.VISIBLE : View.GONE);
            shownDistanceWarning();
        });
        isDisplay = true;
        mBinding.btnCancel.setOnClickListener(v -> dismiss());
        mBinding.btnUpdate.setOnClickListener(v -> startUpdate());
        mBinding.btnDrone.setOnClickListener(v -> moveDrone());
        mBinding.btnMy.setOnClickListener(v -> moveMy());
    }

    /**
     * With a limit of 100, a distance of 120 shows the toast and sets the flag; 130 stays silent;
     * 80 cancels the toast and clears the flag; 120 again shows it anew.
     */
    private void shownDistanceWarning() {
        if (mHomeFromHomeDistance > mParamDistance) {
            if (!mHasShownDistanceWarning) {
                mToast = Toast.makeText(requireContext(), R.string.beyond_a_safe_distance, Toast.LENGTH_SHORT);
                mToast.show();
                mHasShownDistanceWarning = true;
            }
        } else {
            if (mToast != null) {
                mToast.cancel();
            }
            mHasShownDistanceWarning = false;
        }
    }

    /**
     * Any exception is printed and swallowed, which also skips the highlight change.
     */
    private void moveMy() {
        try {
            mBinding.baseMapView.moveMyLocation();
            highlightTextView(mBinding.btnMy);
            unhighlightTextView(mBinding.btnDrone);
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }

    private void moveDrone() {
        try {
            mBinding.baseMapView.moveDroneLocation();
            highlightTextView(mBinding.btnDrone);
            unhighlightTextView(mBinding.btnMy);
        } catch (Exception ignored) {
            ignored.printStackTrace();
        }
    }


    /**
     * The limit check runs first; otherwise the drone-to-centre distance is formatted and used as
     * the format argument of uhp_title.
     */
    private void startUpdate() {
        if (mHomeFromHomeDistance > mParamDistance) {
            Toast.makeText(requireContext(), R.string.beyond_a_safe_distance, Toast.LENGTH_SHORT).show();
            return;
        }
        double droneFromHomeDistance = mBinding.baseMapView.getHomeFromDroneDistance();
        String distanceStr = String.format(Locale.ENGLISH, "%.0fm", droneFromHomeDistance);
        boolean isMilePerHour = SpManager.getInstance().getUnit() == SpManager.UNIT_BRITISH_SYSTEM;
        if (isMilePerHour) {
            distanceStr = String.format(Locale.ENGLISH, "%.0fft", TransformationUtils.toMPH((float) droneFromHomeDistance));
        }
        String message = String.format(Locale.ENGLISH, getString(R.string.uhp_title), distanceStr);
        String message2 = getString(R.string.uhp_message);

        InquiryUhpDialog inquiryUhpDialog = new InquiryUhpDialog(requireContext());
        inquiryUhpDialog.setTitle(message);
        inquiryUhpDialog.setMessage(message2);
        inquiryUhpDialog.setCancelText(R.string.cancel);
        inquiryUhpDialog.setConfirmText(R.string.confirm);
        inquiryUhpDialog.setOnClickListener(new InquiryUhpDialog.OnClickListener() {
            @Override
            public void onCancel(Dialog dialog) {
                dialog.dismiss();
            }

            @Override
            public void onConfirm(Dialog dialog) {
                // Both dialogs close before the checks, so a failed check only leaves a log line
                // or toast.
                dialog.dismiss();
                UpdateHomePointDialog.this.dismiss();
                if (!mBinding.baseMapView.isMapReady()) {
                    LogManager.getInstance().addDisplayLog("请先连接蜂窝网络加载地图2");
                    Toast.makeText(getContext(), R.string.请先连接蜂窝网络加载地图, Toast.LENGTH_SHORT).show();
                    return;
                }
                double[] homeLatLng = mBinding.baseMapView.getHomeLocation();
                if (homeLatLng == null) {
                    LogManager.getInstance().addDisplayLog("设置返航点latlng为空");
                    return;
                }
                if (changeHomePointListener != null) {
                    // Index 0 is longitude and index 1 latitude, in the map's converted
                    // coordinates.
                    changeHomePointListener.onChangeHomePoint(homeLatLng[0], homeLatLng[1]);
                }
            }
        });
        inquiryUhpDialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        mBinding.baseMapView.onResume();
        //设置屏幕比例
        FunctionHelper.setScreenScale(PlayInfo.screenScaleType);
    }

    @Override
    public void onPause() {
        super.onPause();
        mBinding.baseMapView.onPause();
        // Stops the retry loop while paused; it restarts only on the next setHomePointLocation.
        mHandler.removeMessages(MOVE_HOME_POINT_LOCATION);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mBinding.baseMapView.onDestroy();
        isDisplay = false;
        mHandler.removeMessages(MOVE_HOME_POINT_LOCATION);
    }


    /**
     * Created on the fragment's thread looper; it resends the message every 200 ms until the map
     * is ready and the move succeeds.
     */
    private final Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            if (msg.what == MOVE_HOME_POINT_LOCATION) {
                boolean isMapReady = mBinding.baseMapView.isMapReady();
                boolean isOk = mBinding.baseMapView.moveHomePointLocation();
                if (!isOk || !isMapReady) {
                    mHandler.sendEmptyMessageDelayed(MOVE_HOME_POINT_LOCATION, 200);
                }
            }
            return false;
        }
    });

    /**
     * When displayed, it draws and centres the home point at once and sends the message, so the
     * retry loop covers a map that is not ready yet.
     */
    public void setHomePointLocation(double lng, double lat) {
        if (isDisplay) {
            mBinding.baseMapView.setHomeLocation(lng, lat);
            mBinding.baseMapView.moveHomePointLocation();
            mHandler.sendEmptyMessage(MOVE_HOME_POINT_LOCATION);
        }
    }

    public void moveHomePointLocation() {
        if (isDisplay) {
            mBinding.baseMapView.moveHomePointLocation();
        }
    }


    public void setDroneLocation(double lng, double lat, float yaw) {
        if (isDisplay && mBinding.baseMapView.isMapReady()) {
            // For Chinese, rotation is (bearing + yaw) % 360: bearing 30 and yaw 350 give 20.
            // Otherwise it is (-yaw - bearing) % 360, and Java's remainder keeps the sign: yaw 40
            // and bearing 30 give -70.
            float drRotationNew = (mBinding.baseMapView.bearing() + yaw) % 360;
            if (!LanguageUtils.isChinese()) {
                float v = -yaw - mBinding.baseMapView.bearing();
                drRotationNew = v % 360;
            }
            mBinding.baseMapView.setDroneLocation(lng, lat, drRotationNew);
        }
    }

    public void setMyLocation(Location location) {
        if (isDisplay) {
            mBinding.baseMapView.setMyLocation(location);
        }
    }

    /**
     * Passes the highlight colour string to VUtils.setStatus with the active flag.
     */
    private void highlightTextView(CustomButton view) {
        String color = "#59B3F9";
        VUtils.setStatus(true, view, color);
    }

    private void unhighlightTextView(CustomButton view) {
        String color = "#FFFFFF";
        VUtils.setStatus(false, view, color);
    }

    /**
     * Only delegates to DialogFragment.show.
     */
    @Override
    public void show(@NonNull FragmentManager fragmentManager, @Nullable String tag) {
        super.show(fragmentManager, tag);
    }
}
