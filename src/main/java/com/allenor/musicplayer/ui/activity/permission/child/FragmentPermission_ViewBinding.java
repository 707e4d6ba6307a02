/*
 * Wires FragmentPermission's layout: the image and text views go into its fields, and btnCheckPer
 * gets a debouncing click listener that calls OnClick.
 */
package com.allenor.musicplayer.ui.activity.permission.child;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allenor.musicplayer.R;

public class FragmentPermission_ViewBinding implements Unbinder {
  public FragmentPermission_ViewBinding(final FragmentPermission target, View source) {
    target.imgBground = Utils.findRequiredViewAsType(source, R.id.imgBground, "field 'imgBground'", ImageView.class);
    target.tv_content = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tv_content'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.btnCheckPer, "field 'btnCheckPer' and method 'OnClick'");
    // Only checks that btnCheckPer is a Button; the cast result is not stored.
    Utils.castView(view, R.id.btnCheckPer, "field 'btnCheckPer'", Button.class);
    // The debouncing listener drops clicks that arrive just after one has been handled, which
    // stops a double tap from launching the request twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnClick();
      }
    });
  }

  @Override
  public void unbind() {
  }
}
