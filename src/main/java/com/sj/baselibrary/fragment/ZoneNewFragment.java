/*
 * Shows one on/off switch per zone category and keeps them in step with the ZoneSetting held by
 * SpManager. onCreateView inflates the layout, then onViewCreated binds every switch, loads the
 * stored setting and sets each switch from it before initListener attaches any listener. A single
 * shared listener maps the switch that changed to its setter on the same ZoneSetting object and
 * saves the whole object after every toggle. The update button closes the enclosing dialog and
 * hands the click to the host activity, so this fragment must be a child of a DialogFragment
 * inside a BaseControlActivity.
 */
package com.sj.baselibrary.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Switch;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.sj.baselibrary.R;
import com.sj.baselibrary.base.BaseControlActivity;
import com.sj.baselibrary.model.ZoneSetting;
import com.sj.baselibrary.utils.SpManager;

//检测区域设置
public class ZoneNewFragment extends Fragment {

    /**
     * Loaded once in onViewCreated and then changed in place by the listener, so every switch
     * edits and saves this same object.
     */
    private ZoneSetting zoneSetting;

    private Switch aerodromeSwitch ;//民用机场
    private Switch gliderportSwitch ;//滑翔机场
    private Switch heliportSwitch ;//直升机场
    private Switch seaplaneSwitch ;//水上飞机场
    private Switch atzSwitch ;//机场交通区
    private Switch caSwitch ;//管制区
    private Switch czSwitch ;//管制地带
    private Switch dangerousSwitch ;//危险区
    private Switch nwSwitch ;//航行警告区
    private Switch ndaSwitch ;//禁飞区
    private Switch paSwitch ;//禁止区
    private Switch raSwitch ;//限制区
    /**
     * These six switches have no label comment but follow the same pattern: bound by id in
     * onViewCreated and wired to the shared listener in initListener.
     */
    private Switch militarySwitch ;
    private Switch ppSwitch ;
    private Switch plSwitch ;
    private Switch generatorSwitch ;
    private Switch hospitalSwitch ;
    private Switch prisonSwitch ;

    private Button updateBtn ;//更新地图



    /**
     * Fragments need a public no-argument constructor so the framework can recreate them, for
     * example after a configuration change.
     */
    public ZoneNewFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_setting_new_zone, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Every id must exist in the inflated layout: a missing one leaves its field null, and the
        // setChecked call below would then throw.
        aerodromeSwitch = view.findViewById(R.id.aerodrome_switch);//民用机场
        gliderportSwitch = view.findViewById(R.id.gliderport_switch);//滑翔机场
        heliportSwitch = view.findViewById(R.id.heliport_switch);//直升机场
        seaplaneSwitch = view.findViewById(R.id.seaplane_switch);//水上飞机场
        atzSwitch = view.findViewById(R.id.airport_traffic_zone_switch);//机场交通区
        caSwitch = view.findViewById(R.id.control_area_switch);//管制区
        czSwitch = view.findViewById(R.id.control_zone_switch);//管制地带
        dangerousSwitch = view.findViewById(R.id.dangerous_switch);//危险区
        nwSwitch = view.findViewById(R.id.navigation_warning_switch);//航行警告区
        ndaSwitch = view.findViewById(R.id.no_drone_allowed_switch);//禁飞区
        paSwitch = view.findViewById(R.id.prohibited_area_switch);//禁止区
        raSwitch = view.findViewById(R.id.restricted_area_switch);//限制区
        militarySwitch = view.findViewById(R.id.military_switch);
        ppSwitch = view.findViewById(R.id.power_plant_switch);
        plSwitch = view.findViewById(R.id.power_line_switch);
        generatorSwitch = view.findViewById(R.id.generator_switch);
        hospitalSwitch = view.findViewById(R.id.hospital_switch);
        prisonSwitch = view.findViewById(R.id.prison_switch);

        updateBtn = view.findViewById(R.id.update_btn);

        //读取数据
        zoneSetting = SpManager.getInstance().getZoneSetting();
        // These switches are set while no listener is attached yet, so loading the stored values
        // triggers no save; attaching listeners before this block would write the setting back
        // once per switch.
        aerodromeSwitch.setChecked(zoneSetting.isShowAerodrome());
        gliderportSwitch.setChecked(zoneSetting.isShowGliderport());
        heliportSwitch.setChecked(zoneSetting.isShowHeliport());
        seaplaneSwitch.setChecked(zoneSetting.isShowSeaplane());
        atzSwitch.setChecked(zoneSetting.isShowAirportTrafficZone());
        caSwitch.setChecked(zoneSetting.isShowControlArea());
        czSwitch.setChecked(zoneSetting.isShowControlZone());
        dangerousSwitch.setChecked(zoneSetting.isShowDangerous());
        nwSwitch.setChecked(zoneSetting.isShowNavigationWarning());
        ndaSwitch.setChecked(zoneSetting.isShowNoDroneAllowed());
        paSwitch.setChecked(zoneSetting.isShowProhibitedArea());
        raSwitch.setChecked(zoneSetting.isShowRestrictedArea());
        militarySwitch.setChecked(zoneSetting.isShowMilitary());
        ppSwitch.setChecked(zoneSetting.isShowPowerPlant());
        plSwitch.setChecked(zoneSetting.isShowPowerLine());
        generatorSwitch.setChecked(zoneSetting.isShowGenerator());
        hospitalSwitch.setChecked(zoneSetting.isShowHospital());
        prisonSwitch.setChecked(zoneSetting.isShowPrison());

        //设置生效与更新
        initListener();
    }

    /**
     * Runs only after all fields are bound and initialised, since it registers listeners on every
     * switch and on the update button.
     */
    private void initListener() {
        // One listener serves all eighteen switches and tells them apart by view id, not by field.
        CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // An if/else chain on ids also works where R.id values are not compile-time
                // constants, as in Android library modules, where they cannot be case labels.
                int id = buttonView.getId();
                if (id == R.id.aerodrome_switch) {//民用机场
                    // For example, turning the aerodrome switch off calls setShowAerodrome(false)
                    // here, and the save below then stores the updated object.
                    zoneSetting.setShowAerodrome(isChecked);
                } else if (id == R.id.gliderport_switch) {
                    zoneSetting.setShowGliderport(isChecked);
                } else if (id == R.id.heliport_switch) {
                    zoneSetting.setShowHeliport(isChecked);
                } else if (id == R.id.seaplane_switch) {
                    zoneSetting.setShowSeaplane(isChecked);
                } else if (id == R.id.airport_traffic_zone_switch) {//机场交通区
                    zoneSetting.setShowAirportTrafficZone(isChecked);
                } else if (id == R.id.control_area_switch) {
                    zoneSetting.setShowControlArea(isChecked);
                } else if (id == R.id.control_zone_switch) {
                    zoneSetting.setShowControlZone(isChecked);
                } else if (id == R.id.dangerous_switch) {
                    zoneSetting.setShowDangerous(isChecked);
                } else if (id == R.id.navigation_warning_switch) {
                    zoneSetting.setShowNavigationWarning(isChecked);
                } else if (id == R.id.no_drone_allowed_switch) {
                    zoneSetting.setShowNoDroneAllowed(isChecked);
                } else if (id == R.id.prohibited_area_switch) {
                    zoneSetting.setShowProhibitedArea(isChecked);
                } else if (id == R.id.restricted_area_switch) {
                    zoneSetting.setShowRestrictedArea(isChecked);
                } else if (id == R.id.military_switch) {
                    zoneSetting.setShowMilitary(isChecked);
                } else if (id == R.id.power_plant_switch) {
                    zoneSetting.setShowPowerPlant(isChecked);
                } else if (id == R.id.power_line_switch) {
                    zoneSetting.setShowPowerLine(isChecked);
                } else if (id == R.id.generator_switch) {
                    zoneSetting.setShowGenerator(isChecked);
                } else if (id == R.id.hospital_switch) {
                    zoneSetting.setShowHospital(isChecked);
                } else if (id == R.id.prison_switch) {
                    zoneSetting.setShowPrison(isChecked);
                }
                // Runs after every branch, even for an id that matched none, so each single toggle
                // writes the full setting; flipping three switches saves three times.
                SpManager.getInstance().saveZoneSettingBean(zoneSetting);
            }
        };

        // A switch left out of this list would still show its stored state, but changes to it
        // would never reach zoneSetting or be saved.
        aerodromeSwitch.setOnCheckedChangeListener(onCheckedChangeListener);
        gliderportSwitch.setOnCheckedChangeListener(onCheckedChangeListener);
        heliportSwitch.setOnCheckedChangeListener(onCheckedChangeListener);
        seaplaneSwitch.setOnCheckedChangeListener(onCheckedChangeListener);
        atzSwitch.setOnCheckedChangeListener(onCheckedChangeListener);
        caSwitch.setOnCheckedChangeListener(onCheckedChangeListener);
        czSwitch.setOnCheckedChangeListener(onCheckedChangeListener);
        dangerousSwitch.setOnCheckedChangeListener(onCheckedChangeListener);
        nwSwitch.setOnCheckedChangeListener(onCheckedChangeListener);
        ndaSwitch.setOnCheckedChangeListener(onCheckedChangeListener);
        paSwitch.setOnCheckedChangeListener(onCheckedChangeListener);
        raSwitch.setOnCheckedChangeListener(onCheckedChangeListener);
        militarySwitch.setOnCheckedChangeListener(onCheckedChangeListener);
        ppSwitch.setOnCheckedChangeListener(onCheckedChangeListener);
        plSwitch.setOnCheckedChangeListener(onCheckedChangeListener);
        generatorSwitch.setOnCheckedChangeListener(onCheckedChangeListener);
        hospitalSwitch.setOnCheckedChangeListener(onCheckedChangeListener);
        prisonSwitch.setOnCheckedChangeListener(onCheckedChangeListener);

        updateBtn.setOnClickListener(new View.OnClickListener() {
            // The parent fragment is dismissed first, then the button view is passed to
            // callBackClick so the activity can tell from its id which button fired; with no
            // parent fragment the cast yields null and dismiss throws.
            @Override
            public void onClick(View v) {
                ((DialogFragment) getParentFragment()).dismiss();
                ((BaseControlActivity) getActivity()).callBackClick(v);
            }
        });
    }

}
