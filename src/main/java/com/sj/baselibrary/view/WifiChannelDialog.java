/*
 * Shows a centred dialog with two channel lists: the items4G channels on the left and the items5G
 * channels on the right. Tapping an entry makes it the only selected entry in its list and passes
 * its number to saveWifiChannel. saveWifiChannel sends it through HisiCommandHelper when
 * PlayInfo.isHisi() is true, and through SJBaseApplication otherwise. On Hisi devices the dialog
 * also asks for the current channel when it opens, and the EventBus reply highlights the matching
 * 5G entry. The view registers with EventBus when created and unregisters when destroyed, and
 * every dismiss sets the fan to 0 and then calls the optional OnDismissListener.
 */
package com.sj.baselibrary.view;

import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.sj.baselibrary.R;
import com.sj.baselibrary.base.SJBaseApplication;
import com.sj.baselibrary.databinding.LayoutWifiChannelDialogBinding;
import com.sj.baselibrary.model.CustomKeyModel;
import com.sj.baselibrary.model.EventMessage;
import com.sj.baselibrary.utils.BuildUtils;
import com.sj.baselibrary.utils.NavigationBarUtil;
import com.valdelix.baselibrary.hisi.HisiCommandHelper;
import com.valdelix.baselibrary.model.PlayInfo;
import com.valdelix.baselibrary.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WifiChannelDialog extends DialogFragment {
    private final String[] items4G = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11", "12", "13"};
    /**
     * Not final because initView replaces it in debug builds before the 5G list is built from it.
     */
    private String[] items5G = new String[]{"149", "153", "157", "161"};
    private ListAdapter mListAdapter4G;
    private ListAdapter mListAdapter5G;
    private LayoutWifiChannelDialogBinding mBinding;
    /**
     * Kept as a field because changeGetWifiChannel searches it when a channel reply arrives.
     */
    private List<CustomKeyModel> functionList5G;
    private WifiChannelDialog.OnDismissListener onDismissListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set in onCreate, before the dialog is created, so the style applies; the window is
        // resized later in onViewCreated.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.Dialog_FullScreen);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The binding is kept because initView reads the buttons and both RecyclerViews from it.
        mBinding = LayoutWifiChannelDialogBinding.inflate(inflater);
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Paired with unregister in onDestroyView, so channel replies are only handled while the
        // view exists.
        EventBus.getDefault().register(this);
        // 设置 Dialog 宽度为屏幕宽度的 3/5    高度为屏幕高度的 3/4
        int screenWidth = ScreenUtils.getPxWidth(requireContext());
        // Integer arithmetic; for example, a 1920 x 1080 px screen gives a 1152 x 810 px dialog.
        int width = screenWidth * 3 / 5;
        int screenHeight = ScreenUtils.getPxHeight(requireContext());
        int height = screenHeight * 3 / 4;
        // The dialog must already have a window here; the window returned by hideNavigationBar is
        // the one whose attributes are changed.
        Window window = NavigationBarUtil.hideNavigationBar(Objects.requireNonNull(requireDialog().getWindow()));
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.width = width;
        layoutParams.height = height;
        window.setAttributes(layoutParams);
        // A transparent window background means only the inflated layout is drawn.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        initView();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs on every dismiss, whether from the close button or otherwise, so the fan is always
        // switched off when the dialog goes away.
        SJBaseApplication.setFan(0);
        Toast.makeText(getContext(), R.string.风扇已关闭, Toast.LENGTH_SHORT).show();
        if (this.onDismissListener != null) this.onDismissListener.onDismiss();
    }

    private void initView() {
        // Must stay above the 5G loop below; otherwise the debug list would never reach the
        // adapter.
        if (BuildUtils.isDebug()) {
            items5G = new String[]{"36", "40", "44", "48", "52", "56", "60", "64", "100", "104",
                    "108", "112", "116", "120", "124", "132", "136", "140",
                    "144", "149", "153", "157", "161", "165", "184", "188"};
        }
        //关闭
        mBinding.btnClose.setOnClickListener(v -> dismiss());
        //初始化数据
        List<CustomKeyModel> functionList = new ArrayList<>();
        // Each entry's id is its array index, and every entry starts unselected.
        for (int i = 0; i < items4G.length; i++) {
            functionList.add(new CustomKeyModel(i, items4G[i], false));
        }
        // List.sort is stable, so sorting by title length puts one-digit channels before two-digit
        // ones and keeps the array order within each group. "1".."9" then "10".."13" is already
        // that order, so the list is unchanged.
        functionList.sort(Comparator.comparingInt(value -> value.getTitle().length()));
        mListAdapter4G = new ListAdapter(functionList);
        mBinding.recyclerViewLeft.setAdapter(mListAdapter4G);
        // Clears every selection before marking the tapped item, then redraws the whole range so
        // the old highlight turns white, and only then sends the channel.
        mListAdapter4G.setOnItemClickListener(item -> {
            for (CustomKeyModel dt : functionList) {
                dt.setSelected(false);
            }
            item.setSelected(true);
            mListAdapter4G.notifyItemRangeChanged(0, functionList.size());
            saveWifiChannel(item.getTitle());
        });

        //初始化数据
        functionList5G = new ArrayList<>();
        // Reads items5G after the possible debug replacement, so in debug builds there are 26
        // entries instead of 4.
        for (int i = 0; i < items5G.length; i++) {
            functionList5G.add(new CustomKeyModel(i, items5G[i], false));
        }
        mListAdapter5G = new ListAdapter(functionList5G);
        mBinding.recyclerViewRight.setAdapter(mListAdapter5G);
        mListAdapter5G.setOnItemClickListener(item -> {
            for (CustomKeyModel dt : functionList5G) {
                dt.setSelected(false);
            }
            item.setSelected(true);
            mListAdapter5G.notifyItemRangeChanged(0, functionList5G.size());
            saveWifiChannel(item.getTitle());
        });
        //获取信道
        if (PlayInfo.isHisi()) {
            // The answer arrives later through onReceiveMessage, not as a return value.
            HisiCommandHelper.getWifiChannel();
        }
        mBinding.btnOpenFan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The only place this dialog turns the fan on; onDismiss turns it off again.
                SJBaseApplication.setFan(1);
                Toast.makeText(getContext(), R.string.风扇已打开, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void saveWifiChannel(String title) {
        // Titles come only from the numeric channel arrays, so parsing succeeds.
        int number = Integer.parseInt(title);
        //设置信道
        if (PlayInfo.isHisi()) {
            HisiCommandHelper.setWifiChannel(number);
        } else {
            SJBaseApplication.setWifiChannel(number);
        }
    }

    /**
     * MAIN delivery keeps the Toast and adapter updates on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMessage(EventMessage eventMessage) {
        Object o = eventMessage.data;
        // 通信通道消息
        if (eventMessage.type == EventMessage.TYPE_HISI_RECEIVE_DATA) {
            byte[] d = (byte[]) o;
            onReceiveData(d);
        }
    }

    private void onReceiveData(byte[] d) {
        // The byte at index 4 selects the reply kind, so the array needs at least 5 bytes, and at
        // least 6 for the channel reply.
        switch (d[4]) {
            case 0x4A:
                // Masking reads the byte as unsigned; for example, a stored -107 becomes 149,
                // which matches a 5G title.
                changeGetWifiChannel(d[5] & 0xFF);
                break;
            case 0x4B:
                Toast.makeText(getContext(), "设置信道成功", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }

    private void changeGetWifiChannel(int item) {
        // Only the 5G list is searched, so a channel of 1–13, or any value not in items5G, leaves
        // every item unchanged.
        for (int i = 0; i < functionList5G.size(); i++) {
            int title = Integer.parseInt(functionList5G.get(i).getTitle());
            if (title == item) {
                functionList5G.get(i).setSelected(true);
                mListAdapter5G.notifyItemChanged(i);
            }
        }
    }


    // 自定义接口，用于回调列表项点击事件
    public interface OnItemClickListener {
        void onItemClick(CustomKeyModel item);
    }

    public void setOnDismissListener(WifiChannelDialog.OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
    }

    /**
     * Holds the same list object the dialog mutates, so the click handlers change item state
     * directly and then ask this adapter to redraw.
     */
    class ListAdapter extends RecyclerView.Adapter<ListAdapter.ListViewHolder> {
        private final List<CustomKeyModel> mList;
        private OnItemClickListener onItemClickListener;

        public ListAdapter(List<CustomKeyModel> mList) {
            this.mList = mList;
        }

        // ViewHolder类用于缓存item布局中的控件引用
        class ListViewHolder extends RecyclerView.ViewHolder {
            TextView tvContent;

            public ListViewHolder(View itemView) {
                super(itemView);
                tvContent = itemView.findViewById(R.id.tv_content);
            }
        }

        // 创建ViewHolder，每个item使用相同的布局
        @NonNull
        @Override
        public ListViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Passing the parent with attach set to false lets RecyclerView apply the parent's
            // layout params while still attaching the view itself.
            View itemView = LayoutInflater.from(getContext())
                    .inflate(R.layout.simple_dialog_title, parent, false);
            return new ListViewHolder(itemView);
        }

        // 在ViewHolder中设置数据
        @Override
        public void onBindViewHolder(@NonNull ListViewHolder holder, int position) {
            CustomKeyModel item = mList.get(position);
            // The selected state is shown only by text colour: light blue when selected, white
            // otherwise.
            if (item.isSelected()) {
                holder.tvContent.setTextColor(Color.parseColor("#59B3F9"));
            } else {
                holder.tvContent.setTextColor(Color.WHITE);
            }
            // 设置文本
            holder.tvContent.setText(mList.get(position).getTitle());
            // The listener is rebound on each bind and captures the item at this position, so a
            // recycled view always reports its current item.
            holder.itemView.setOnClickListener(v -> {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(item);
                }
            });
        }

        @Override
        public int getItemCount() {
            return mList.size();
        }

        // 设置item点击事件监听器
        public void setOnItemClickListener(OnItemClickListener listener) {
            this.onItemClickListener = listener;
        }
    }

    public interface OnDismissListener {
        void onDismiss();
    }
}
