/*
 * Binds the loading activity's layout by finding the required view with id progress_bar and
 * storing it as a ProgressBar in the activity's progress_bar field.
 */
package com.allenor.musicplayer.ui.activity.plash;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allenor.musicplayer.R;

public class LoadingActivity_ViewBinding implements Unbinder {
    public LoadingActivity_ViewBinding(LoadingActivity activity, View view) {
        activity.progress_bar = Utils.findRequiredViewAsType(view, R.id.progress_bar, "field 'progress_bar'", ProgressBar.class);
    }

    @Override
    public void unbind() {
    }
}
