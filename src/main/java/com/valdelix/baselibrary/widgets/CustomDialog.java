/*
 * Plain message dialog that BaseActivity shows while it checks the device connection.
 */
package com.valdelix.baselibrary.widgets;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

public class CustomDialog extends Dialog {
    /**
     * The dialog's only content view; both setMessage overloads write their text into it.
     */
    private final TextView messageTv;

    public CustomDialog(Context context) {
        super(context);
        messageTv = new TextView(context);
        // 24 dp of padding on every side, converted to pixels with the display density, so a
        // density of 2.0 gives 48 px.
        int padding = (int) (24 * context.getResources().getDisplayMetrics().density);
        messageTv.setPadding(padding, padding, padding, padding);
        setContentView(messageTv);
    }

    /**
     * resId is a string resource id, which TextView.setText looks up.
     */
    public void setMessage(int resId) {
        messageTv.setText(resId);
    }

    public void setMessage(String text) {
        messageTv.setText(text);
    }
}
