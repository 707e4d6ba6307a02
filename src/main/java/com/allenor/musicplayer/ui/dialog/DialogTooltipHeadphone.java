/*
 * Shows a headphone tip dialog built through DialogFavorite.createDialog. Pressing its button
 * records in preferences that the tip was seen, then closes the dialog.
 */
package com.allenor.musicplayer.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.allenor.musicplayer.R;
import com.allenor.musicplayer.utils.PreferenceUtils;

public class DialogTooltipHeadphone {

    public Context context;

    public DialogTooltipHeadphone(Context context) {
        this.context = context;
    }

    /**
     * Shows the headphone tip; its button closes it for good (onHeadphoneTooltipClick).
     */
    public Dialog show() {
        Dialog dialog = DialogFavorite.createDialog(context, R.layout.dialog_tooltip_headphone);
        dialog.findViewById(R.id.btn_got_it).setOnClickListener(view -> onHeadphoneTooltipClick(dialog, view));
        dialog.show();
        return dialog;
    }

    /**
     * The flag is written before the dismiss. This class only sets it to true and never resets it.
     */
    public final void onHeadphoneTooltipClick(Dialog dialog, View view) {

        PreferenceUtils.getInstance(context).putBoolean("com.allenor.musicplayer.PREF_TOOLTIP_HEADPHONE", true);
        dialog.dismiss();
    }
}
