/*
 * The emergency-return countdown dialog: LowperGoHomeDialog's API and behaviour on its own layout
 * (dialog_emerg).
 */
package com.valdelix.macrochip.sj.gps.pro.view;

import android.content.Context;

import com.valdelix.macrochip.sj.gps.pro.R;

public class EmergGoHomeDialog extends LowperGoHomeDialog {

    public EmergGoHomeDialog(Context context) {
        super(context, R.layout.dialog_emerg);
    }
}
