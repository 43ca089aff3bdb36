/*
 * Flight-record tab of the settings dialog. FlightRecordUtils leaves one JSON file (Gson of
 * FlyInfoBean) per flight in RECORD_FOLDER under the app's files dir; readRecords reads them back,
 * newest first. The tab shows their totals each time it is shown: number of flights, number of
 * take-off places, total time, distance flown, and the longest distance, highest altitude and top
 * speed, in the unit chosen in SpManager (as DetailActivity shows them). The all button lists the
 * records; a record opens DetailActivity with it as the FLY_INFO extra. The log button opens the
 * log list.
 */
package com.sj.baselibrary.fragment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.sj.baselibrary.R;
import com.sj.baselibrary.activity.SJLogListActivity;
import com.sj.baselibrary.databinding.ActivityFlightMainBinding;
import com.sj.baselibrary.databinding.FragmentSettingFlightBinding;
import com.sj.baselibrary.databinding.ItemFlightBinding;
import com.sj.baselibrary.flightRecord.ui.DetailActivity;
import com.sj.baselibrary.model.FlyDetailInfoBean;
import com.sj.baselibrary.model.FlyInfoBean;
import com.sj.baselibrary.utils.LocationUtils;
import com.sj.baselibrary.utils.SpManager;
import com.sj.baselibrary.utils.TransformationUtils;
import com.valdelix.baselibrary.utils.LogUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * Reads every saved flight record from disk, folds them into totals for the tab's text views, and
 * offers a full-screen list of the same records. readRecords is the only reader. showTotals
 * refills the records field from it on each resume or un-hide, and showRecordList copies that
 * field when the list opens, so the list shows the set the totals last counted. takeOff, minutes,
 * length and speed serve both the totals and the list rows, so both pick take-off places and
 * format values the same way. The binding lives from onCreateView to onDestroyView.
 */
public class FlightFragment extends Fragment {
    /**
     * Folder, under the app's files dir, of the records FlightRecordUtils writes.
     */
    public static final String RECORD_FOLDER = "flight_record";

    /**
     * Set in onCreateView and cleared in onDestroyView; onHiddenChanged tests it, so a show with
     * no view does nothing.
     */
    private FragmentSettingFlightBinding binding;
    /**
     * Refilled by each showTotals and copied, not shared, by showRecordList.
     */
    private final List<FlyInfoBean> records = new ArrayList<>();

    /**
     * The records, newest file first. Files that are not a record with samples are skipped.
     */
    public static List<FlyInfoBean> readRecords(Context context) {
        List<FlyInfoBean> list = new ArrayList<>();
        File[] files = new File(context.getFilesDir(), RECORD_FOLDER).listFiles();
        // listFiles gives null when the folder does not exist yet, for example before any flight
        // is saved, or when it is not a directory; the result is then an empty list.
        if (files == null) {
            return list;
        }
        // Newest modification time first, e.g. files changed at 2000 and 1000 ms come out 2000
        // then 1000; this is also the order of the list.
        Arrays.sort(files, (a, b) -> Long.compare(b.lastModified(), a.lastModified()));
        Gson gson = new Gson();
        for (File file : files) {
            try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
                // Gson returns null for an empty file; the check drops it, along with records
                // whose sample list is missing or empty, since the totals and takeOff loop over
                // that list.
                FlyInfoBean bean = gson.fromJson(reader, FlyInfoBean.class);
                if (bean != null && bean.getData() != null && !bean.getData().isEmpty()) {
                    list.add(bean);
                }
            } catch (IOException | JsonParseException e) {
                // A file that cannot be read or is not valid JSON is logged and skipped, so one
                // broken file does not hide the others.
                LogUtils.e("飞行记录读取失败", file.getName(), e.getMessage());
            }
        }
        return list;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentSettingFlightBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // No seek-plane screen is reached from here.
        binding.seekPlaneBtn.setVisibility(View.GONE);
        binding.logBtn.setOnClickListener(v -> startActivity(new Intent(getContext(), SJLogListActivity.class)));
        binding.allBtn.setOnClickListener(v -> showRecordList());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on first show and on return from DetailActivity or the log list, so the totals pick
        // up newly saved flights.
        showTotals();
    }

    /**
     * The settings dialog hides and shows its tabs, so the totals are read again whenever this one
     * comes back.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && binding != null) {
            showTotals();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the view tree while the fragment may live on; showTotals must not run after this,
        // as it writes through the binding.
        binding = null;
    }

    private void showTotals() {
        records.clear();
        // Refreshed first, so the counts and any list opened later use the same set of records.
        records.addAll(readRecords(requireContext()));
        // Maxima start at 0, so negative values never show and no records give all zeros.
        double seconds = 0, flown = 0, longest = 0, highest = 0, fastest = 0;
        Set<String> places = new HashSet<>();
        for (FlyInfoBean record : records) {
            seconds += record.getFlightDuration();
            longest = Math.max(longest, record.getMaxDistance());
            // last is the previous sample with a position; flown adds the distance between each
            // consecutive pair of such samples.
            FlyDetailInfoBean last = null;
            for (FlyDetailInfoBean sample : record.getData()) {
                highest = Math.max(highest, sample.getH());
                fastest = Math.max(fastest, sample.getHs());
                // A latitude or longitude of 0 counts as no fix; the sample is skipped without
                // resetting last, so a gap is bridged: fixes A, none, B add the distance from A to
                // B.
                if (sample.getLat() == 0 || sample.getLon() == 0) {
                    continue;
                }
                if (last != null) {
                    flown += LocationUtils.getDistance(last.getLon(), last.getLat(), sample.getLon(), sample.getLat());
                }
                last = sample;
            }
            FlyDetailInfoBean start = takeOff(record);
            // Records with no fix add no place, so the place count can be lower than the flight
            // count; e.g. take-offs at 22.5431,113.9412 and 22.5448,113.9389 both become
            // 22.54,113.94 and count once.
            if (start != null) {
                // One place per ~1 km cell of the take-off fix.
                places.add(String.format(Locale.US, "%.2f,%.2f", start.getLat(), start.getLon()));
            }
        }
        // Read on each refresh, so a unit changed elsewhere shows on the next resume or un-hide.
        int unit = SpManager.getInstance().getUnit();
        binding.countTv.setText(String.valueOf(records.size()));
        binding.addressCountTv.setText(String.valueOf(places.size()));
        binding.durationTv.setText(minutes(seconds));
        binding.distanceTv.setText(length(unit, flown));
        binding.maxDistanceTv.setText(length(unit, longest));
        binding.maxAltitudeTv.setText(length(unit, highest));
        binding.maxSpeedTv.setText(speed(unit, fastest));
    }

    private void showRecordList() {
        Dialog dialog = new Dialog(requireContext(), R.style.Dialog_FullScreen);
        ActivityFlightMainBinding list = ActivityFlightMainBinding.inflate(getLayoutInflater());
        dialog.setContentView(list.getRoot());
        // Nothing imports records from elsewhere.
        list.importBtn.setVisibility(View.GONE);
        list.backTv.setOnClickListener(v -> dialog.dismiss());
        // A copy, so a showTotals run on return from DetailActivity, which clears and refills
        // records, does not change the rows or positions under the open adapter.
        final List<FlyInfoBean> shown = new ArrayList<>(records);
        // Read once when the list opens; the open list keeps this unit.
        final int unit = SpManager.getInstance().getUnit();
        list.contentLv.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return shown.size();
            }

            @Override
            public Object getItem(int position) {
                return shown.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled row view is bound again instead of being inflated anew.
                ItemFlightBinding item = convertView == null
                        ? ItemFlightBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false)
                        : ItemFlightBinding.bind(convertView);
                FlyInfoBean record = shown.get(position);
                // Highest altitude is recomputed per row from the samples, just as showTotals does
                // across all records.
                double highest = 0;
                for (FlyDetailInfoBean sample : record.getData()) {
                    highest = Math.max(highest, sample.getH());
                }
                FlyDetailInfoBean start = takeOff(record);
                item.dateTv.setText(record.getLogDate());
                item.durationTv.setText(minutes(record.getFlightDuration()));
                item.distanceTv.setText(length(unit, record.getMaxDistance()));
                item.altitudeTv.setText(length(unit, highest));
                // Five decimals here against two in the place count; a record with no fix shows
                // --.
                item.addressTv.setText(start == null ? "--"
                        : String.format(Locale.US, "%.5f, %.5f", start.getLat(), start.getLon()));
                return item.getRoot();
            }
        });
        list.contentLv.setOnItemClickListener((parent, view, position, id) -> {
            Intent intent = new Intent(getContext(), DetailActivity.class);
            // The record object itself is the extra, so DetailActivity gets the same data the row
            // shows.
            intent.putExtra("FLY_INFO", shown.get(position));
            startActivity(intent);
        });
        dialog.show();
    }

    /**
     * The first sample with a position, or null.
     */
    private static FlyDetailInfoBean takeOff(FlyInfoBean record) {
        // Same no-fix test as in showTotals, so the take-off is the first sample the distance sum
        // would use.
        for (FlyDetailInfoBean sample : record.getData()) {
            if (sample.getLat() != 0 && sample.getLon() != 0) {
                return sample;
            }
        }
        return null;
    }

    private static String minutes(double seconds) {
        // For example, 90 s gives 1.50 min; the default locale chooses the decimal sign, so it may
        // be a comma.
        return String.format(Locale.getDefault(), "%.2f min", seconds / 60);
    }

    /**
     * Unit 5 shows feet, the others metres.
     */
    private static String length(int unit, double metres) {
        // The value is cast to float for TransformationUtils, and under this unit it passes
        // through toMPH before it gets the ft label.
        if (unit == SpManager.UNIT_BRITISH_SYSTEM) {
            return TransformationUtils.showFloat("%s ft", TransformationUtils.toMPH((float) metres));
        }
        return TransformationUtils.showFloat("%s m", (float) metres);
    }

    /**
     * Unit 5 shows ft/s, 15 km/h, the others m/s.
     */
    private static String speed(int unit, double metresPerSecond) {
        // Any unit other than these two falls through to plain m/s.
        if (unit == SpManager.UNIT_BRITISH_SYSTEM) {
            return TransformationUtils.showFloat("%s ft/s", TransformationUtils.toMPH((float) metresPerSecond));
        } else if (unit == SpManager.UNIT_METRIC_SYSTEM_KMH) {
            return TransformationUtils.showFloat("%s km/h", TransformationUtils.toKMH((float) metresPerSecond));
        }
        return TransformationUtils.showFloat("%s m/s", (float) metresPerSecond);
    }
}
