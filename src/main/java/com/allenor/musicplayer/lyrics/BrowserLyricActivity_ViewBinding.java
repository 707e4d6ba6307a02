/*
 * Binds views from a layout into a BrowserLyricActivity's fields and sends clicks on four buttons
 * to its single OnClick method. Each lookup uses Butter Knife's required-view helpers, which throw
 * when an id is absent from source, so the layout must contain every id listed here. The cancel
 * and save buttons are cast only as a type check and are not stored; btn_ok is only given a
 * listener. unbind clears nothing, so the target's fields stay set after it runs.
 */
package com.allenor.musicplayer.lyrics;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.beardedhen.androidbootstrap.BootstrapProgressBar;
import com.allenor.musicplayer.R;

public class BrowserLyricActivity_ViewBinding implements Unbinder {
    /**
     * Fields are assigned in order before any listener exists, so a missing id fails here before
     * any click handling is wired.
     */
    public BrowserLyricActivity_ViewBinding(final BrowserLyricActivity target, View source) {
        target.webviewLyric = Utils.findRequiredViewAsType(source, R.id.webview_lyric, "field 'webviewLyric'", WebView.class);
        target.loadingView = Utils.findRequiredViewAsType(source, R.id.progressbar, "field 'loadingView'", BootstrapProgressBar.class);
        target.viewAskSaveLyric = Utils.findRequiredViewAsType(source, R.id.layout_ask_save, "field 'viewAskSaveLyric'", ConstraintLayout.class);
        target.tooltipCopy = Utils.findRequiredViewAsType(source, R.id.tooltip_copy, "field 'tooltipCopy'", LinearLayout.class);
        target.tvPreviewLyric = Utils.findRequiredViewAsType(source, R.id.tv_preview_lyric, "field 'tvPreviewLyric'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.btn_cancel_save, "field 'btnCancelSave' and method 'OnClick'");
        Utils.castView(view, R.id.btn_cancel_save, "field 'btnCancelSave'", TextView.class);
        // The debouncing listener drops a repeat click that arrives while a click is still being
        // handled, so one tap reaches OnClick once; OnClick must tell the buttons apart by the id
        // of v.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_save, "field 'btnSaveLyric' and method 'OnClick'");
        Utils.castView(view, R.id.btn_save, "field 'btnSaveLyric'", TextView.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'OnClick'");
        // Only the back button keeps both a field and a listener.
        target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageButton.class);
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
        // btn_ok has no field on the target, so the lookup result is used only to attach the
        // listener.
        Utils.findRequiredView(source, R.id.btn_ok, "method 'OnClick'").setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
    }

    @Override
    public void unbind() {
    }
}
