/*
 * Base of the album screen's tab pages. While attached to a host that implements
 * TabChangeListener (MediaActivity), the page can lock and unlock the host's tabs through
 * tabChangeListener, for example while a USB listing is running.
 */
package com.bravetra.fragment;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

public class XsBaseFragment extends Fragment {

    protected TabChangeListener tabChangeListener;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof TabChangeListener) {
            tabChangeListener = (TabChangeListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        tabChangeListener = null;
    }

    public interface TabChangeListener {
        //是否允许切换标签
        void setTabEnabled(boolean enabled);
    }
}
