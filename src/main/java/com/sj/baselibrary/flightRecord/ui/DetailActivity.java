/*
 * Replays a recorded flight carried in the intent as a FlyInfoBean. The seek bar indexes its list
 * of per-sample records, and every index change redraws the height, distance and speed readouts,
 * the eight stick indicators and the drone marker on the map. A Handler drives playback by
 * advancing nowPlayIndex and re-posting itself with a delay divided by the speed multiplier. A
 * second, delayed message draws the whole track once. A compass listener, registered in onCreate
 * and removed in onDestroy, feeds the heading to the map. Sharing writes the record as JSON to a
 * text file and hands it out through a FileProvider URI.
 */
package com.sj.baselibrary.flightRecord.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.sj.baselibrary.R;
import com.sj.baselibrary.model.FlyDetailInfoBean;
import com.sj.baselibrary.model.FlyInfoBean;
import com.sj.baselibrary.model.LngLat;
import com.sj.baselibrary.utils.CompassUtils;
import com.sj.baselibrary.utils.SpManager;
import com.sj.baselibrary.utils.TransformationUtils;
import com.sj.baselibrary.utils.TxTUtils;
import com.sj.baselibrary.view.Custom2MapView;
import com.valdelix.baselibrary.base.BaseActivity;
import com.valdelix.baselibrary.utils.AppUtils;
import com.valdelix.baselibrary.utils.ViewUtils;
import com.valdelix.baselibrary.widgets.CustomButton;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class DetailActivity extends BaseActivity implements CompassUtils.CompassLister {
    /**
     * Message code for one playback step. The play button posts and removes the literal 0, so that
     * value and this constant must stay equal.
     */
    private static final int STATUS_PLAY = 0;

    RelativeLayout infoLayout;
    TextView sumDistanceTv;
    TextView durationTv;
    TextView heightTv;
    TextView distanceTv;
    TextView horizontalSpeedTv;
    TextView verticalSpeedTv;
    Custom2MapView mapView;
    SeekBar progressBar;
    CustomButton playBtn;
    ImageView upTv;
    ImageView downTv;
    ImageView leftRotateIv;
    ImageView rightRotateIv;
    ImageView fontIv;
    ImageView backIv;
    ImageView leftIv;
    ImageView rightIv;
    RelativeLayout leftRockerLayout;
    RelativeLayout rightRockerLayout;
    CustomButton telecontrolBtn;
    CustomButton playSpeedBtn;
    CustomButton fullscreenBtn;
    CustomButton backBtn;
    CustomButton shareBtn;

    /**
     * The whole record read from the intent. Its sample list is kept below and indexed by both the
     * seek bar and the handler.
     */
    private FlyInfoBean infoBean;
    private List<FlyDetailInfoBean> flyDetailInfoBeans;

    /**
     * Unit setting read once in initView; initView and show both choose labels and conversions by
     * it.
     */
    private int unitType;
    /**
     * Index of the sample on screen. It is written by the seek bar listener and advanced by the
     * playback handler.
     */
    private int nowPlayIndex = 0;
    //播放倍速
    private int PLAY_SPEED = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullscreen();
        setContentView(R.layout.activity_record_detail);
        ButterKnife.bind(this);

        // If the extra is missing, infoBean is null and the getData call below throws
        // NullPointerException.
        infoBean = (FlyInfoBean) getIntent().getSerializableExtra("FLY_INFO");
        flyDetailInfoBeans = infoBean.getData();

        // initView must run before initListener, because the listeners are set on the views it
        // looks up.
        initView();
        initListener();
        progressBar.setProgress(0);
        // Paired with removeCompassLister in onDestroy, so the shared CompassUtils instance stops
        // calling this activity once it is destroyed.
        CompassUtils.getInstance().addCompassLister(this);
    }

    /**
     * Assigns every view field by id, then fills the readouts with the record's totals and zeroed
     * per-sample values, sets up the seek bar range and the play state, and schedules the track
     * drawing.
     */
    public void initView() {
        backBtn = findViewById(R.id.back_btn);
        sumDistanceTv = findViewById(R.id.sum_distance_tv);
        durationTv = findViewById(R.id.duration_tv);
        heightTv = findViewById(R.id.height_tv);
        distanceTv = findViewById(R.id.distance_tv);
        horizontalSpeedTv = findViewById(R.id.horizontal_speed_tv);
        verticalSpeedTv = findViewById(R.id.vertical_speed_tv);
        mapView = findViewById(R.id.map_view);
        playBtn = findViewById(R.id.play_btn);
        progressBar = findViewById(R.id.progress_bar);
        upTv = findViewById(R.id.up_tv);
        downTv = findViewById(R.id.down_tv);
        leftRotateIv = findViewById(R.id.left_rotate_iv);
        rightRotateIv = findViewById(R.id.right_rotate_iv);
        leftRockerLayout = findViewById(R.id.left_rocker_layout);
        fontIv = findViewById(R.id.font_iv);
        backIv = findViewById(R.id.back_iv);
        leftIv = findViewById(R.id.left_iv);
        rightIv = findViewById(R.id.right_iv);
        rightRockerLayout = findViewById(R.id.right_rocker_layout);
        telecontrolBtn = findViewById(R.id.telecontrol_btn);
        playSpeedBtn = findViewById(R.id.play_speed_btn);

        infoLayout = findViewById(R.id.info_layout);
        fullscreenBtn = findViewById(R.id.fullscreen_btn);
        shareBtn = findViewById(R.id.share_btn);
        shareBtn.setVisibility(View.VISIBLE);


        // The map is initialised here, before the delayed track message or any marker update can
        // reach it.
        mapView.init(this);
        // The duration is divided by 60 and labelled in minutes. For example, 150 gives "2.50
        // min".
        double s = (double) infoBean.getFlightDuration() / 60;
        durationTv.setText(String.format(Locale.getDefault(), "%.2f min", s));

        unitType = SpManager.getInstance().getUnit();
        // Only case 5 converts the total distance and labels everything in feet. Case 15 and the
        // default both keep metres and differ only in their speed labels.
        switch (unitType) {
            case SpManager.UNIT_BRITISH_SYSTEM:
                sumDistanceTv.setText(TransformationUtils.showFloat("%s ft", TransformationUtils.toMPH(infoBean.getMaxDistance())));
                heightTv.setText(TransformationUtils.showFloat("%s ft", 0.0f));
                distanceTv.setText(TransformationUtils.showFloat("%s ft", 0.0f));
                horizontalSpeedTv.setText(TransformationUtils.showFloat("%s ft/s", 0.0f));
                verticalSpeedTv.setText(TransformationUtils.showFloat("%s ft/s", 0.0f));
                break;
            case SpManager.UNIT_METRIC_SYSTEM_KMH:
                sumDistanceTv.setText(TransformationUtils.showFloat("%s m", infoBean.getMaxDistance()));
                heightTv.setText(TransformationUtils.showFloat("%s m", 0.0f));
                distanceTv.setText(TransformationUtils.showFloat("%s m", 0.0f));
                horizontalSpeedTv.setText(TransformationUtils.showFloat("%s km/h", 0.0f));
                verticalSpeedTv.setText(TransformationUtils.showFloat("%s km/h", 0.0f));
                break;
            default:
                sumDistanceTv.setText(TransformationUtils.showFloat("%s m", infoBean.getMaxDistance()));
                heightTv.setText(TransformationUtils.showFloat("%s m", 0.0f));
                distanceTv.setText(TransformationUtils.showFloat("%s m", 0.0f));
                horizontalSpeedTv.setText(TransformationUtils.showFloat("%s m/s", 0.0f));
                verticalSpeedTv.setText(TransformationUtils.showFloat("%s m/s", 0.0f));
                break;
        }

        // The maximum is the last valid index, so 120 samples give positions 0 to 119.
        progressBar.setMax(flyDetailInfoBeans.size() - 1);
        // The tag holds the play state as a Boolean. The play click handler unboxes it, so it must
        // be set before any click arrives.
        playBtn.setTag(false);
        // Message 2 draws the full track 1.5 seconds later, after mapView.init has already run
        // above.
        myHandler.sendEmptyMessageDelayed(2, 1500);
    }

    //事件处理
    private void initListener() {
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // Called both for user drags and for the handler's setProgress calls, so every
                // playback step is rendered through here.
                nowPlayIndex = i;
                show(nowPlayIndex);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Touching the bar pauses playback: the pending step is dropped and the icon and
                // tag go back to paused, so the next play click starts again.
                myHandler.removeMessages(STATUS_PLAY);
                playBtn.setImageResource(R.drawable.ic_play_start);
                playBtn.setTag(false);
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        playBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips the stored state. Starting posts a step at once from the current
                // nowPlayIndex, so playback resumes from wherever the bar was dragged.
                boolean isChecked = !(boolean) playBtn.getTag();
                if (isChecked) {

                    playBtn.setImageResource(R.drawable.ic_play_stop);
                    myHandler.sendEmptyMessage(0);
                } else {
                    playBtn.setImageResource(R.drawable.ic_play_start);
                    myHandler.removeMessages(0);
                }
                playBtn.setTag(isChecked);
            }
        });

        telecontrolBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the left layout's visibility is checked, but both layouts are always
                // switched together, so they stay in step.
                if (ViewUtils.isVisible(leftRockerLayout)) {
                    ViewUtils.gone(leftRockerLayout, rightRockerLayout);
                } else {
                    ViewUtils.visible(leftRockerLayout, rightRockerLayout);
                }
            }
        });

        playSpeedBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new speed applies from the next posted step, because the delay is computed at
                // the moment each step is posted.
                if (PLAY_SPEED == 1) {
                    PLAY_SPEED = 2;
                    playSpeedBtn.setImageResource(R.drawable.ic_speed_x2);
                } else if (PLAY_SPEED == 2) {
                    PLAY_SPEED = 4;
                    playSpeedBtn.setImageResource(R.drawable.ic_speed_x4);
                } else if (PLAY_SPEED == 4) {
                    PLAY_SPEED = 8;
                    playSpeedBtn.setImageResource(R.drawable.ic_speed_x8);
                } else {
                    PLAY_SPEED = 1;
                    playSpeedBtn.setImageResource(R.drawable.ic_speed_x1);
                }
            }
        });

        fullscreenBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hiding the info panel leaves more room for the map, and the icon shows which
                // state a tap will restore.
                if (ViewUtils.isVisible(infoLayout)) {
                    infoLayout.setVisibility(View.GONE);
                    fullscreenBtn.setImageResource(R.drawable.ic_smallscreen);
                } else {
                    infoLayout.setVisibility(View.VISIBLE);
                    fullscreenBtn.setImageResource(R.drawable.ic_fullscreen);
                }
            }
        });

        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(getContext()).setMessage(R.string.dialog_share_title)
                        .setNegativeButton(R.string.quit_beginner_mode_no, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .setPositiveButton(R.string.quit_beginner_mode_yes, new DialogInterface.OnClickListener() {
                            @Override

                            public void onClick(DialogInterface dialog, int which) {
                                // Serialises the whole record, including every sample, so the
                                // shared file can hold the complete flight.
                                Gson gson = new Gson();
                                //触发分享事件
                                String json = gson.toJson(infoBean);
                                try {
                                    // The first ten characters of the log date form the file name,
                                    // so the date string must have at least ten characters.
                                    // Records whose dates start with the same ten characters get
                                    // the same file name in the external cache directory.
                                    String fileName = infoBean.getLogDate().substring(0,10);
                                    File file = new File(getExternalCacheDir(), fileName + ".txt");
                                    TxTUtils.save(json, file);

                                    // Sharing happens only after the save succeeds. An IOException
                                    // skips the share and only prints the stack trace.
                                    shareTxtFile(file);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        }).show();

            }
        });
    }

    /**
     * Renders one sample. The index must lie between 0 and size minus 1, which the seek bar
     * maximum set in initView ensures.
     */
    private void show(int nowPlayIndex) {
        // This local variable hides the field of the same name, so within this method infoBean
        // means the sample, not the whole record.
        FlyDetailInfoBean infoBean = flyDetailInfoBeans.get(nowPlayIndex);
        switch (unitType) {
            // Case 5 passes every value through toMPH and labels it in feet. Case 15 converts only
            // the speeds through toKMH. The default shows the raw values.
            case SpManager.UNIT_BRITISH_SYSTEM:
                heightTv.setText(TransformationUtils.showFloat("%s ft", TransformationUtils.toMPH(infoBean.getH())));
                distanceTv.setText(TransformationUtils.showFloat("%s ft", TransformationUtils.toMPH(infoBean.getD())));
                horizontalSpeedTv.setText(TransformationUtils.showFloat("%s ft/s", TransformationUtils.toMPH(infoBean.getHs())));
                verticalSpeedTv.setText(TransformationUtils.showFloat("%s ft/s", TransformationUtils.toMPH(infoBean.getVs())));
                break;
            case SpManager.UNIT_METRIC_SYSTEM_KMH:
                heightTv.setText(TransformationUtils.showFloat("%s m", infoBean.getH()));
                distanceTv.setText(TransformationUtils.showFloat("%s m", infoBean.getD()));
                horizontalSpeedTv.setText(TransformationUtils.showFloat("%s km/h", TransformationUtils.toKMH(infoBean.getHs())));
                verticalSpeedTv.setText(TransformationUtils.showFloat("%s km/h", TransformationUtils.toKMH(infoBean.getVs())));
                break;
            default:
                heightTv.setText(TransformationUtils.showFloat("%s m", infoBean.getH()));
                distanceTv.setText(TransformationUtils.showFloat("%s m", infoBean.getD()));
                horizontalSpeedTv.setText(TransformationUtils.showFloat("%s m/s", infoBean.getHs()));
                verticalSpeedTv.setText(TransformationUtils.showFloat("%s m/s", infoBean.getVs()));
                break;
        }

        // A stick flag equal to 1 lights its arrow, and any other value shows it white. The font
        // and back indicators reuse the up and down images.
        if (infoBean.getUp() == 1) {
            upTv.setImageResource(R.drawable.img_rocker_up_on);
        } else {
            upTv.setImageResource(R.drawable.img_rocker_up_white);
        }
        if (infoBean.getDown() == 1) {
            downTv.setImageResource(R.drawable.img_rocker_down_on);
        } else {
            downTv.setImageResource(R.drawable.img_rocker_down_white);
        }
        if (infoBean.getLefrRotate() == 1) {
            leftRotateIv.setImageResource(R.drawable.img_rocker_left_on);
        } else {
            leftRotateIv.setImageResource(R.drawable.img_rocker_left_white);
        }
        if (infoBean.getRightRotate() == 1) {
            rightRotateIv.setImageResource(R.drawable.img_rocker_right_on);
        } else {
            rightRotateIv.setImageResource(R.drawable.img_rocker_right_white);
        }
        if (infoBean.getFont() == 1) {
            fontIv.setImageResource(R.drawable.img_rocker_up_on);
        } else {
            fontIv.setImageResource(R.drawable.img_rocker_up_white);
        }
        if (infoBean.getBack() == 1) {
            backIv.setImageResource(R.drawable.img_rocker_down_on);
        } else {
            backIv.setImageResource(R.drawable.img_rocker_down_white);
        }
        if (infoBean.getLeft() == 1) {
            leftIv.setImageResource(R.drawable.img_rocker_left_on);
        } else {
            leftIv.setImageResource(R.drawable.img_rocker_left_white);
        }
        if (infoBean.getRight() == 1) {
            rightIv.setImageResource(R.drawable.img_rocker_right_on);
        } else {
            rightIv.setImageResource(R.drawable.img_rocker_right_white);
        }
        // Samples with a zero latitude or longitude are skipped, so the marker stays where the
        // last sample with both coordinates put it.
        if (infoBean.getLat() != 0 && infoBean.getLon() != 0) {

            mapView.setDroneLocation(infoBean.getLon(), infoBean.getLat(), infoBean.getAngle());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The map view gets the activity's lifecycle calls, in the same order as the activity.
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        myHandler.removeCallbacksAndMessages(null);
        mapView.onDestroy();
        CompassUtils.getInstance().removeCompassLister(this);
    }

    @Override
    public void onOrientationChange(float orientation) {
        // For example, an orientation of 300 gives 390 % 360 = 30. When the display is rotated 270
        // degrees, 180 is subtracted, giving -150, which is passed on as an int.
        float angle = (orientation + 90) % 360;

        //根据手机摆放状态，纠正角度偏差
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int rotation = wm.getDefaultDisplay().getRotation();
        if (rotation == Surface.ROTATION_270) {
            angle = (orientation + 90) % 360 - 180;
        }

        if (mapView != null) {
            mapView.setOrientation((int) angle);
        }
    }

    /**
     * Created without a Looper, so it uses the looper of the thread that builds the activity. Its
     * messages therefore run on the same thread as the click and seek bar callbacks that post and
     * remove them.
     */
    private Handler myHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case STATUS_PLAY:
                    // setProgress triggers onProgressChanged, which shows the sample. The index
                    // then advances and the next step is posted. With 3 samples, indexes 0, 1 and
                    // 2 are shown, and at 2 nothing more is posted.
                    progressBar.setProgress(nowPlayIndex);
                    if (nowPlayIndex < flyDetailInfoBeans.size() - 1) {
                        nowPlayIndex += 1;
                        myHandler.sendEmptyMessageDelayed(0, 1000 / PLAY_SPEED);
                    } else {
                        // Going back to 0 fires onProgressChanged as well, which resets
                        // nowPlayIndex to 0 and shows the first sample again.
                        progressBar.setProgress(0);
                        progressBar.setProgress(0);
                        playBtn.setImageResource(R.drawable.ic_play_start);
                        playBtn.setTag(false);
                    }
                    break;
                case 2:
                    // Collects, in recorded order, every sample that has both a nonzero latitude
                    // and a nonzero longitude, and hands the whole list to the map in one call.
                    List<LngLat> lngLats = new ArrayList<>();
                    for (FlyDetailInfoBean flyDetailInfoBean : flyDetailInfoBeans) {
                        if (flyDetailInfoBean.getLat() != 0 && flyDetailInfoBean.getLon() != 0) {
                            LngLat lngLat = new LngLat(flyDetailInfoBean.getLon(), flyDetailInfoBean.getLat());
                            lngLats.add(lngLat);
                        }
                    }
                    mapView.showLine(lngLats);
                    break;
            }
        }
    };

    /**
     * 分享文件
     */
    public void shareTxtFile(File file) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        // The read grant lets the app that receives the intent open the content URI.
        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        shareIntent.setType("text/plain");
        // The authority must match a declared FileProvider, and the file must lie under one of its
        // configured paths; otherwise getUriForFile throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(this, AppUtils.getApplicationId() + ".fileProvider", file);
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        startActivity(Intent.createChooser(shareIntent, "share"));
    }
}
