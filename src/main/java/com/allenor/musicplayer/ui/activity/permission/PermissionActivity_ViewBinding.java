/*
 * Binds the permission activity's layout by finding the required view with id viewPager and
 * storing it, typed as SwipeViewPager, in the activity's viewPager field before anything uses it.
 */
package com.allenor.musicplayer.ui.activity.permission;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allenor.musicplayer.R;
import com.allenor.musicplayer.widget.SwipeViewPager;

public class PermissionActivity_ViewBinding implements Unbinder {
    public PermissionActivity_ViewBinding(PermissionActivity activity, View view) {
        activity.viewPager = Utils.findRequiredViewAsType(view, R.id.viewPager, "field 'viewPager'", SwipeViewPager.class);
    }

    @Override
    public void unbind() {
    }
}
