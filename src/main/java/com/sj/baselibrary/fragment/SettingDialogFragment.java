/*
 * Shows a full-screen settings dialog whose side buttons act as tabs, each swapping a child
 * fragment into content_layout. onViewCreated binds the buttons, routes their clicks to onClick
 * and opens the params tab. It then decides which tabs are visible from the module checks, the
 * drone and product type and the flight state. switchFragment and hideFragment share the lazily
 * created child fragment fields: each switch hides every fragment created so far and clears every
 * tab's background, then creates the chosen fragment on first use and shows it. Destroying the
 * view notifies an optional OnDismissListener.
 */
package com.sj.baselibrary.fragment;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.sj.baselibrary.R;
import com.sj.baselibrary.base.BaseControlActivity;
import com.sj.baselibrary.base.SJBaseApplication;
import com.sj.baselibrary.model.ProductsType;
import com.sj.baselibrary.utils.BuildUtils;
import com.sj.baselibrary.utils.ModuleUtils;
import com.sj.baselibrary.utils.NavigationBarUtil;
import com.valdelix.baselibrary.utils.AppUtils;
import com.valdelix.baselibrary.utils.ViewUtils;
import com.valdelix.baselibrary.widgets.CustomButton;

import java.util.Objects;

/**
 * Each child fragment field stays null until its tab is first chosen, and after that the same
 * instance is shown again on later switches rather than recreated.
 */
public class SettingDialogFragment extends DialogFragment implements View.OnClickListener {
    TextView paramsBtn, recordBtn, photoBtn, ptzBtn, zoneBtn, bttOperation;
    CustomButton moreBtn;
    private FragmentManager manager;
    /**
     * Replaced on every switchFragment call, because a FragmentTransaction can be committed only
     * once.
     */
    private FragmentTransaction transaction;
    private ParamsFragment paramsFragment;
    private FlightFragment flightFragment;
    private ImageFragment imageFragment;
    private MoreFragment moreFragment;
    private PTZFragment ptzFragment;
    private ZoneFragment zoneFragment;
    private ZoneNewFragment zoneNewFragment;

    private OperationFragment operationFragment;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style only makes the dialog full-screen in theme terms; the window's size and
        // placement are set later in onViewCreated.
        setStyle(STYLE_NORMAL, R.style.Dialog_FullScreen);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_setting_layout, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume runs after onViewCreated, so this isUnlock check is applied after the
        // flight-state handling there and is read again each time the dialog resumes. It relies on
        // ptzBtn already being bound.
        ptzBtn.setEnabled(!BaseControlActivity.isUnlock);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The window returned by NavigationBarUtil.hideNavigationBar is the one whose attributes
        // are changed below. requireNonNull throws at once if the dialog has no window, instead of
        // failing later on getAttributes.
        Window window = NavigationBarUtil.hideNavigationBar(Objects.requireNonNull(requireDialog().getWindow()));
        WindowManager.LayoutParams params = window.getAttributes();
        // The window is anchored to the end edge, centred vertically and stretched to the full
        // screen in both directions.
        params.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        params.width = ViewGroup.LayoutParams. MATCH_PARENT ;
        params.height = ViewGroup.LayoutParams. MATCH_PARENT ;
        // Changes to the params object only reach the window once they are written back through
        // setAttributes.
        window.setAttributes((WindowManager.LayoutParams) params);
        //设置window背景，默认的背景会有Padding值，不能全屏。当然不一定要是透明，你可以设置其他背景，替换默认的背景即可。
        window.setBackgroundDrawable(new ColorDrawable(0x00000000));
        paramsBtn = view.findViewById(R.id.params_btn);
        recordBtn = view.findViewById(R.id.record_btn);
        photoBtn = view.findViewById(R.id.photo_btn);
        moreBtn = view.findViewById(R.id.more_btn);
        ptzBtn = view.findViewById(R.id.ptz_btn);
        zoneBtn = view.findViewById(R.id.zone_btn);
        bttOperation = view.findViewById(R.id.btn_operation);
        // back_btn is not kept in a field; onClick tells it apart by its id and dismisses the
        // dialog instead of switching tabs.
        view.findViewById(R.id.back_btn).setOnClickListener(this);
        paramsBtn.setOnClickListener(this);
        recordBtn.setOnClickListener(this);
        photoBtn.setOnClickListener(this);
        moreBtn.setOnClickListener(this);
        ptzBtn.setOnClickListener(this);
        zoneBtn.setOnClickListener(this);
        bttOperation.setOnClickListener(this);

        // The child manager makes the tab fragments belong to this dialog rather than to the
        // activity.
        manager = getChildFragmentManager();
        restoreFragments();
        // This must come after every tab button is bound, because hideFragment clears all their
        // backgrounds. The params tab is the one shown when the dialog opens.
        switchFragment(R.id.params_btn);

        // Each module branch picks photo, PTZ and zone visibility. In SJ builds, drone type 7
        // drops the PTZ tab, and the zone tab shows only when AppUtils.isChinese() is true.
        if (ModuleUtils.isSJ()){
            if(SJBaseApplication.DRONE_TYPE == 7 ){
                photoBtn.setVisibility(View.VISIBLE);
                ptzBtn.setVisibility(View.GONE);
            }else {
                photoBtn.setVisibility(View.VISIBLE);
                ptzBtn.setVisibility(View.VISIBLE);
            }
            if(AppUtils.isChinese()){
                zoneBtn.setVisibility(View.VISIBLE);
            }else{
                zoneBtn.setVisibility(View.GONE);
            }

        }else if(ModuleUtils.isZhuoYou()){
            photoBtn.setVisibility(View.VISIBLE);
            ptzBtn.setVisibility(View.VISIBLE);
            zoneBtn.setVisibility(View.GONE);
        }else if (ModuleUtils.isLoolinn()){
            photoBtn.setVisibility(View.VISIBLE);
            ptzBtn.setVisibility(View.GONE);
            zoneBtn.setVisibility(View.GONE);
        }else {
            photoBtn.setVisibility(View.GONE);
            ptzBtn.setVisibility(View.VISIBLE);
            zoneBtn.setVisibility(View.GONE);
        }


        // Whatever the branches above chose, the photo tab always ends up hidden here.
        photoBtn.setVisibility(View.GONE);

        // While flying, the PTZ tab is dimmed and made unclickable. onResume later also sets its
        // enabled state from isUnlock.
        if (BaseControlActivity.isFlying) {
            ViewUtils.setEnabledByAlpha(ptzBtn, false);
            ptzBtn.setClickable(false);
        } else {
            ViewUtils.setEnabledByAlpha(ptzBtn, true);
            ptzBtn.setClickable(true);
        }
        // Drone types 7, 11 and 12 lose the PTZ tab in every module, overriding the branches
        // above.
        if (SJBaseApplication.DRONE_TYPE==7|| SJBaseApplication.DRONE_TYPE==11 || SJBaseApplication.DRONE_TYPE ==12){
            ptzBtn.setVisibility(View.GONE);
        }
        // Like the photo tab, the zone tab always ends up hidden, whatever was set above.
        zoneBtn.setVisibility(View.GONE);

        // For F11_S3_PRO, the operation tab is made visible only in debug builds. Outside debug it
        // keeps whatever visibility the layout gives it. Every other product hides it.
        if(SJBaseApplication.PRODUCTS_TYPE == ProductsType.F11_S3_PRO){
            if(BuildUtils.isDebug()){
                bttOperation.setVisibility(View.VISIBLE);
            }
        }else{
            bttOperation.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        // Fires whenever the view is destroyed, which includes dismissal through back_btn.
        super.onDestroyView();
        if (onDismissListener != null) {
            onDismissListener.onDismiss();
        }
    }

    @Override
    public void onClick(View view) {
        // Every other id goes to switchFragment. An id it doesn't match still hides all tabs and
        // clears their highlights, but shows nothing.
        if (view.getId() == R.id.back_btn) {
            dismiss();
        } else {
            switchFragment(view.getId());
        }
    }

    /**
     * Example: the first tap on record_btn hides ParamsFragment and clears all backgrounds. It
     * then creates FlightFragment, adds it to content_layout, shows it and highlights record_btn.
     * A later tap skips the add and only shows it.
     */
    private void switchFragment(int id) {
        transaction = manager.beginTransaction();
        hideFragment(transaction);

        if (id == R.id.params_btn) {
            paramsBtn.setBackgroundResource(R.drawable.img_setting_item_bg);
            // Adding happens only once per fragment, so returning to a tab keeps its existing
            // fragment and state.
            if (paramsFragment == null) {
                paramsFragment = new ParamsFragment();
                transaction.add(R.id.content_layout, paramsFragment);
            }
            transaction.show(paramsFragment);
        } else if (id == R.id.record_btn) {
            recordBtn.setBackgroundResource(R.drawable.img_setting_item_bg);
            if (flightFragment == null) {
                flightFragment = new FlightFragment();
                transaction.add(R.id.content_layout, flightFragment);
            }
            transaction.show(flightFragment);
        } else if (id == R.id.photo_btn) {
            photoBtn.setBackgroundResource(R.drawable.img_setting_item_bg);
            if (imageFragment == null) {
                imageFragment = new ImageFragment();
                transaction.add(R.id.content_layout, imageFragment);
            }
            transaction.show(imageFragment);
        } else if (id == R.id.more_btn) {
            moreBtn.setBackgroundResource(R.drawable.img_setting_item_bg);
            if (moreFragment == null) {
                moreFragment = new MoreFragment();
                transaction.add(R.id.content_layout, moreFragment);
            }
            transaction.show(moreFragment);
        } else if (id == R.id.ptz_btn) {
            ptzBtn.setBackgroundResource(R.drawable.img_setting_item_bg);
            if (ptzFragment == null) {
                ptzFragment = new PTZFragment();
                transaction.add(R.id.content_layout, ptzFragment);
            }
            transaction.show(ptzFragment);
        } else if (id == R.id.zone_btn) {
            zoneBtn.setBackgroundResource(R.drawable.img_setting_item_bg);
            // The zone tab opens ZoneNewFragment in SJ modules and ZoneFragment otherwise. The two
            // are tracked in separate fields, and both are hidden on every switch.
            if(ModuleUtils.isSJ()){
                if (zoneNewFragment == null) {
                    zoneNewFragment = new ZoneNewFragment();
                    transaction.add(R.id.content_layout, zoneNewFragment);
                }
                transaction.show(zoneNewFragment);
            }else{
                if (zoneFragment == null) {
                    zoneFragment = new ZoneFragment();
                    transaction.add(R.id.content_layout, zoneFragment);
                }
                transaction.show(zoneFragment);
            }
        }else if(id ==R.id.btn_operation){
            bttOperation.setBackgroundResource(R.drawable.img_setting_item_bg);
            if (operationFragment == null) {
                operationFragment = new OperationFragment();
                transaction.add(R.id.content_layout, operationFragment);
            }
            transaction.show(operationFragment);
        }
        // The hide, add and show steps are applied together when the manager runs this committed
        // transaction, not at the moment each call is made.
        transaction.commit();
    }

    /**
     * Every created child fragment is hidden and every tab highlight cleared, so after
     * switchFragment only the chosen tab is shown and highlighted.
     */
    private void hideFragment(FragmentTransaction transaction) {
        if (paramsFragment != null) {
            transaction.hide(paramsFragment);
        }
        if (flightFragment != null) {
            transaction.hide(flightFragment);
        }
        if (imageFragment != null) {
            transaction.hide(imageFragment);
        }
        if (moreFragment != null) {
            transaction.hide(moreFragment);
        }
        if (ptzFragment != null) {
            transaction.hide(ptzFragment);
        }
        if (zoneFragment != null) {
            transaction.hide(zoneFragment);
        }

        if (zoneNewFragment != null) {
            transaction.hide(zoneNewFragment);
        }

        if(operationFragment != null){
            transaction.hide(operationFragment);
        }

        // Resource id 0 removes the background instead of loading a drawable.
        paramsBtn.setBackgroundResource(0);
        recordBtn.setBackgroundResource(0);
        photoBtn.setBackgroundResource(0);
        moreBtn.setBackgroundResource(0);
        ptzBtn.setBackgroundResource(0);
        zoneBtn.setBackgroundResource(0);

        bttOperation.setBackgroundResource(0);
    }

    private void restoreFragments() {
        for (Fragment fragment : manager.getFragments()) {
            if (fragment instanceof ParamsFragment) {
                paramsFragment = (ParamsFragment) fragment;
            } else if (fragment instanceof FlightFragment) {
                flightFragment = (FlightFragment) fragment;
            } else if (fragment instanceof ImageFragment) {
                imageFragment = (ImageFragment) fragment;
            } else if (fragment instanceof MoreFragment) {
                moreFragment = (MoreFragment) fragment;
            } else if (fragment instanceof PTZFragment) {
                ptzFragment = (PTZFragment) fragment;
            } else if (fragment instanceof ZoneNewFragment) {
                zoneNewFragment = (ZoneNewFragment) fragment;
            } else if (fragment instanceof ZoneFragment) {
                zoneFragment = (ZoneFragment) fragment;
            } else if (fragment instanceof OperationFragment) {
                operationFragment = (OperationFragment) fragment;
            }
        }
    }

    /**
     * Optional; when it is null, destroying the view notifies no one.
     */
    private OnDismissListener onDismissListener;

    public void setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    public interface OnDismissListener {
        void onDismiss();
    }
}
