/*
 * A fragment in the permission flow that shows a background image and text and, when its button is
 * clicked, asks for WRITE_EXTERNAL_STORAGE through TedPermission's request activity. The generated
 * binding class routes the button to OnClick, which builds a listener that acts on the host
 * PermissionActivity when the permission is granted. On grant it moves the host's pager to page 1,
 * gives it a new adapter, and, if the permission check passes, opens MainActivity and finishes the
 * host. onCreateView has to run before any click, because it sets the activity field the listener
 * uses.
 */
package com.allenor.musicplayer.ui.activity.permission.child;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allenor.musicplayer.R;
import com.allenor.musicplayer.adapter.PagerAdapter;
import com.allenor.musicplayer.base.BaseFragment;
import com.allenor.musicplayer.ui.activity.main.MainActivity;
import com.allenor.musicplayer.ui.activity.permission.PermissionActivity;
import com.allenor.musicplayer.utils.AppUtils;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermissionActivity;

import java.util.List;

public class FragmentPermission extends BaseFragment {

    @BindView(R.id.imgBground)
    public ImageView imgBground;
    @BindView(R.id.tv_content)
    public TextView tv_content;
    /**
     * Replaced with a new listener on every click, so each request gets its own callback.
     */
    public PermissionListener permissionlistener;
    /**
     * Stays null until onCreateView casts the host into it.
     */
    public PermissionActivity activity;

    /**
     * No id is given here; the binding class attaches this method to btnCheckPer.
     */
    @OnClick
    public void OnClick() {
        permissionlistener = new PermissionListener() {
            @Override
            public void onPermissionGranted() {
                activity.viewPager.setCurrentItem(1);
                activity.adapter = new PagerAdapter(activity.getSupportFragmentManager());
                // Navigation happens only when the check reports anything other than denied;
                // otherwise the pager is left on page 1 with the new adapter.
                if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_DENIED) {
                    // The show_ads extra is false on this route into MainActivity.
                    activity.startActivity(new Intent(activity, MainActivity.class).putExtra("show_ads", false));
                    // Must follow startActivity so the transition applies to that launch.
                    activity.overridePendingTransition(R.anim.from_right_in, R.anim.from_left_out);
                    activity.finish();
                }
            }

            @Override
            public void onPermissionDenied(List<String> deniedPermissions) {
                // TedPermission has already shown its deny dialog with the settings button; the
                // screen stays, so the user can ask again.
            }
        };
        // Valid only while the fragment is attached, which holds while its button can be clicked.
        Context context = getContext();
        String closeText = context.getString(R.string.tedpermission_close);
        String confirmText = context.getString(R.string.tedpermission_confirm);
        String denyMessage = getString(R.string.allenor_need_permission);
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (permissionlistener == null) {
            throw new IllegalArgumentException("You must setPermissionListener() on TedPermission");
        } else if (AppUtils.isEmpty(permissions)) {
            throw new IllegalArgumentException("You must setPermissions() on TedPermission");
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Runtime permissions don't exist before API 23
            permissionlistener.onPermissionGranted();
        } else {
            // Launch TedPermission's request screen with the listener on its stack
            Intent intent = new Intent(context, TedPermissionActivity.class);
            // The deny message, close text and confirm text come from the strings resolved above;
            // the other texts are passed as null.
            intent.putExtra("permissions", permissions);
            intent.putExtra("rationale_title", (CharSequence) null);
            intent.putExtra("rationale_message", (CharSequence) null);
            intent.putExtra("deny_title", (CharSequence) null);
            intent.putExtra("deny_message", (CharSequence) denyMessage);
            intent.putExtra("package_name", context.getPackageName());
            intent.putExtra("setting_button", true);
            intent.putExtra("denied_dialog_close_text", (CharSequence) closeText);
            intent.putExtra("rationale_confirm_text", (CharSequence) confirmText);
            intent.putExtra("setting_button_text", (CharSequence) null);
            // Passing SCREEN_ORIENTATION_UNSPECIFIED means no orientation is forced on the request
            // screen.
            intent.putExtra("screen_orientation", ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
            // FLAG_ACTIVITY_NEW_TASK lets the launch work from any Context, not only an Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // FLAG_ACTIVITY_NO_USER_ACTION keeps the current activity from getting onUserLeaveHint
            // for this launch.
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
            // TedPermission pushes the listener on its static stack before the request screen
            // starts, so that screen can pop it.
            TedPermissionActivity.startActivity(context, intent, permissionlistener);

            // For each requested permission, stores false under IS_FIRST_REQUEST_ plus the
            // permission name in PREFS_NAME_PERMISSION; with the single storage permission that is
            // one key, written asynchronously by apply.
            for (String permission : permissions) {
                SharedPreferences.Editor editor = context.getSharedPreferences("PREFS_NAME_PERMISSION", Context.MODE_PRIVATE).edit();
                editor.putBoolean("IS_FIRST_REQUEST_" + permission, false);
                editor.apply();
            }
        }
    }


    /**
     * The framework needs a public no-argument constructor to re-create the fragment.
     */
    public FragmentPermission() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false because the container adds the returned view itself.
        View root = inflater.inflate(R.layout.fragment_permission, container, false);

        // Binding must come before the two calls below, which use the bound fields.
        ButterKnife.bind(this, root);
        imgBground.setImageResource(R.drawable.frm_screen1);
        tv_content.setText(getString(R.string.allenor_txt_per_1));
        // Throws ClassCastException if the host is not a PermissionActivity.
        activity = (PermissionActivity) getActivity();

        return root;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a host that doesn't implement OnFragmentInteractionListener throws a
        // RuntimeException naming that host.
        if (context instanceof OnFragmentInteractionListener) {
            OnFragmentInteractionListener listener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    /**
     * Has no methods; the host only has to declare it.
     */
    public interface OnFragmentInteractionListener {
    }

}
