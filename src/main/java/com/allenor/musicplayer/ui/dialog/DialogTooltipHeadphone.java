package com.allenor.musicplayer.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.allenor.musicplayer.utils.PreferenceUtils;

public class DialogTooltipHeadphone {

    public Context context;

    public DialogTooltipHeadphone(Context context) {
        this.context = context;
    }

    /**
     * Records that the headphone tooltip was seen, so it can stay hidden afterward, then closes
     * the dialog.
     */
    public final void onHeadphoneTooltipClick(Dialog dialog, View view) {

        PreferenceUtils.getInstance(context).putBoolean("com.allenor.musicplayer.PREF_TOOLTIP_HEADPHONE", true);
        dialog.dismiss();
    }
}
