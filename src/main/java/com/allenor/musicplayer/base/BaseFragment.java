package com.allenor.musicplayer.base;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.allenor.musicplayer.bus.MessageEvent;
import com.allenor.musicplayer.utils.AppUtils;
import com.allenor.musicplayer.utils.PreferenceUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Base screen part that ties EventBus registration to onStart/onStop, like BaseActivity, and
 * holds the host activity, the child fragment manager and the preferences, all set on attach.
 */
public abstract class BaseFragment extends Fragment {
    /**
     * The host activity, null when the host is not a BaseActivity.
     */
    public BaseActivity mActivity;
    /**
     * Child fragment manager, for fragments nested in this one (HomePlayerFragment's pages).
     */
    public FragmentManager mFragmentManager;
    public PreferenceUtils preferenceUtils;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof BaseActivity) {
            mActivity = (BaseActivity) context;
        }
        // Set again on every attach, so it always refers to the child manager of the current
        // attachment.
        mFragmentManager = getChildFragmentManager();
        preferenceUtils = PreferenceUtils.getInstance(context);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the unregister in onStop, so events only reach a started fragment.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // After this, events posted while the fragment is stopped are not delivered to it.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Gives every fragment a subscriber, so registering one that subscribes to nothing else does
     * not throw.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void event(MessageEvent messageEvent) {

    }

    public void hideKeyboard(View view) {
        AppUtils.closeKeyboard(view);
    }
}
