/*
 * Shows one switch per zone category and keeps the switches in step with a ZoneSetting stored
 * through SpManager. onViewCreated binds the switches, loads the saved setting and checks each
 * switch from it. Only then does it attach the shared listener, so loading the initial states
 * triggers no saves. Each toggle writes its flag into the same ZoneSetting object and saves the
 * whole object. The update button closes the enclosing dialog and passes the click on to the
 * activity.
 */
package com.sj.baselibrary.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.sj.baselibrary.R;
import com.sj.baselibrary.base.BaseControlActivity;
import com.sj.baselibrary.model.ZoneSetting;
import com.sj.baselibrary.utils.SpManager;

/**
 * The update button casts getParentFragment() to DialogFragment and getActivity() to
 * BaseControlActivity. This fragment must therefore be hosted inside a DialogFragment within a
 * BaseControlActivity, as SettingDialogFragment does.
 */
public class ZoneFragment extends Fragment {
    private Switch aerodromeSwitch, gliderportSwitch, heliportSwitch, seaplaneSwitch, atzSwitch, caSwitch,
            czSwitch, dangerousSwitch, nwSwitch, ndaSwitch, paSwitch, raSwitch,
            militarySwitch, ppSwitch, plSwitch, generatorSwitch, hospitalSwitch,
            prisonSwitch;
    private Button updateBtn;

    /**
     * A single object is shared by onViewCreated and the listener; it is changed in place and
     * saved in full on every toggle.
     */
    private ZoneSetting zoneSetting;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_setting_zone, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        aerodromeSwitch = view.findViewById(R.id.aerodrome_switch);
        gliderportSwitch = view.findViewById(R.id.gliderport_switch);
        heliportSwitch = view.findViewById(R.id.heliport_switch);
        seaplaneSwitch = view.findViewById(R.id.seaplane_switch);
        atzSwitch = view.findViewById(R.id.airport_traffic_zone_switch);
        caSwitch = view.findViewById(R.id.control_area_switch);
        czSwitch = view.findViewById(R.id.control_zone_switch);
        dangerousSwitch = view.findViewById(R.id.dangerous_switch);
        nwSwitch = view.findViewById(R.id.navigation_warning_switch);
        ndaSwitch = view.findViewById(R.id.no_drone_allowed_switch);
        paSwitch = view.findViewById(R.id.prohibited_area_switch);
        raSwitch = view.findViewById(R.id.restricted_area_switch);
        militarySwitch = view.findViewById(R.id.military_switch);
        ppSwitch = view.findViewById(R.id.power_plant_switch);
        plSwitch = view.findViewById(R.id.power_line_switch);
        generatorSwitch = view.findViewById(R.id.generator_switch);
        hospitalSwitch = view.findViewById(R.id.hospital_switch);
        prisonSwitch = view.findViewById(R.id.prison_switch);
        updateBtn = view.findViewById(R.id.update_btn);

        // The setting is read once each time the view is created, so each switch starts from the
        // last saved state.
        zoneSetting = SpManager.getInstance().getZoneSetting();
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

        // This must run after the setChecked calls above. Otherwise each initial setChecked would
        // fire the listener and save the setting again.
        initListener();
    }

    private void initListener() {
        // One listener serves all eighteen switches and tells them apart by view id; b is the
        // switch's new checked state.
        CompoundButton.OnCheckedChangeListener listener = (compoundButton, b) -> {
            int id = compoundButton.getId();
            if (id == R.id.aerodrome_switch) {
                zoneSetting.setShowAerodrome(b);
            }else if (id == R.id.gliderport_switch){
                zoneSetting.setShowGliderport(b);
            }else if (id == R.id.heliport_switch){
                zoneSetting.setShowHeliport(b);
            }else if (id == R.id.seaplane_switch){
                zoneSetting.setShowSeaplane(b);
            }else if (id == R.id.airport_traffic_zone_switch){
                zoneSetting.setShowAirportTrafficZone(b);
            }else if (id == R.id.control_area_switch){
                zoneSetting.setShowControlArea(b);
            }else if (id == R.id.control_zone_switch){
                zoneSetting.setShowControlZone(b);
            }else if (id == R.id.dangerous_switch){
                zoneSetting.setShowDangerous(b);
            }else if (id == R.id.navigation_warning_switch){
                zoneSetting.setShowNavigationWarning(b);
            }else if (id == R.id.no_drone_allowed_switch){
                zoneSetting.setShowNoDroneAllowed(b);
            }else if (id == R.id.prohibited_area_switch){
                zoneSetting.setShowProhibitedArea(b);
            }else if (id == R.id.restricted_area_switch){
                zoneSetting.setShowRestrictedArea(b);
            }else if (id == R.id.military_switch){
                zoneSetting.setShowMilitary(b);
            }else if (id == R.id.power_plant_switch){
                zoneSetting.setShowPowerPlant(b);
            }else if (id == R.id.power_line_switch){
                zoneSetting.setShowPowerLine(b);
            }else if (id == R.id.generator_switch){
                zoneSetting.setShowGenerator(b);
            }else if (id == R.id.hospital_switch){
                zoneSetting.setShowHospital(b);
            }else if (id == R.id.prison_switch){
                zoneSetting.setShowPrison(b);
            }
            // The save runs after every change, even one whose id matched no branch. Example:
            // turning hospital_switch off sets the hospital flag to false, then saves the whole
            // setting with the other seventeen flags unchanged.
            SpManager.getInstance().saveZoneSettingBean(zoneSetting);
        };
        aerodromeSwitch.setOnCheckedChangeListener(listener);
        gliderportSwitch.setOnCheckedChangeListener(listener);
        heliportSwitch.setOnCheckedChangeListener(listener);
        seaplaneSwitch.setOnCheckedChangeListener(listener);
        atzSwitch.setOnCheckedChangeListener(listener);
        caSwitch.setOnCheckedChangeListener(listener);
        czSwitch.setOnCheckedChangeListener(listener);
        dangerousSwitch.setOnCheckedChangeListener(listener);
        nwSwitch.setOnCheckedChangeListener(listener);
        ndaSwitch.setOnCheckedChangeListener(listener);
        paSwitch.setOnCheckedChangeListener(listener);
        raSwitch.setOnCheckedChangeListener(listener);
        militarySwitch.setOnCheckedChangeListener(listener);
        ppSwitch.setOnCheckedChangeListener(listener);
        plSwitch.setOnCheckedChangeListener(listener);
        generatorSwitch.setOnCheckedChangeListener(listener);
        hospitalSwitch.setOnCheckedChangeListener(listener);
        prisonSwitch.setOnCheckedChangeListener(listener);

        // The parent dialog is dismissed first, then the clicked view is handed to the activity's
        // callBackClick.
        updateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((DialogFragment) getParentFragment()).dismiss();
                ((BaseControlActivity) getActivity()).callBackClick(view);
            }
        });
    }
}
