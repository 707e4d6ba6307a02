/*
 * Wires an AddSongFavoriteActivity to its layout. The constructor looks up each required view in
 * source, casts it to the expected widget type and stores it on the target's fields. It then
 * routes clicks on the back button, search field, search button, select-all and continue views to
 * the single target.onClickView(View) handler. The layout must already be inflated, since lookups
 * run in order and the first missing or mistyped view throws and stops the rest.
 */
package com.allenor.musicplayer.ui.activity.addsong;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allenor.musicplayer.R;

public class AddSongFavoriteActivity_ViewBinding implements Unbinder {
  public AddSongFavoriteActivity_ViewBinding(final AddSongFavoriteActivity target, View source) {
    // findRequiredView throws IllegalStateException, quoting this description, if btn_back is
    // absent from source. A layout without it fails here rather than later with a null field.
    View btnBackView = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onClickView'");
    target.btnBack = Utils.castView(btnBackView, R.id.btn_back, "field 'btnBack'", ImageButton.class);
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still pending
    // in the same frame, so a double tap calls onClickView only once. The handler gets the clicked
    // view so it can tell the sources apart.
    btnBackView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });

    View edtSearchView = Utils.findRequiredView(source, R.id.edt_search, "field 'edtSearch' and method 'onClickView'");
    target.edtSearch = Utils.castView(edtSearchView, R.id.edt_search, "field 'edtSearch'", EditText.class);
    // The search field takes clicks as well as text input, and its taps reach the same handler as
    // the buttons.
    edtSearchView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });

    target.toolbarOption = Utils.findRequiredViewAsType(source, R.id.toolbar_option, "field 'toolbarOption'", LinearLayout.class);
    View btnSearchView = Utils.findRequiredView(source, R.id.btn_search, "field 'btnSearch' and method 'onClickView'");
    // Type check only; the search button is not kept on the target
    Utils.castView(btnSearchView, R.id.btn_search, "field 'btnSearch'", ImageButton.class);
    btnSearchView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });

    View ckbSelectAllView = Utils.findRequiredView(source, R.id.ckb_select_all, "field 'ckbSelectAll' and method 'onClickView'");
    target.ckbSelectAll = Utils.castView(ckbSelectAllView, R.id.ckb_select_all, "field 'ckbSelectAll'", ImageButton.class);
    ckbSelectAllView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });

    // Two separate RecyclerViews are bound, one for the add-to-favorite list and one for search
    // results. Both ids must exist in the layout, even if only one is shown at a time.
    target.rvAddSongToFavorite = Utils.findRequiredViewAsType(source, R.id.rv_add_song_to_favorite, "field 'rvAddSongToFavorite'", RecyclerView.class);
    target.rvSearchSong = Utils.findRequiredViewAsType(source, R.id.rv_search_song, "field 'rvSearchSong'", RecyclerView.class);
    target.viewSelectAll = Utils.findRequiredViewAsType(source, R.id.view_select_all, "field 'viewSelectAll'", LinearLayout.class);
    target.coordinator = Utils.findRequiredViewAsType(source, R.id.coordinator, "field 'coordinator'", CoordinatorLayout.class);
    View btnContinueView = Utils.findRequiredView(source, R.id.btn_continue, "field 'btnContinue' and method 'onClickView'");
    target.btnContinue = Utils.castView(btnContinueView, R.id.btn_continue, "field 'btnContinue'", Button.class);
    btnContinueView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });

    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
  }

  @Override
  public void unbind() {
  }
}
