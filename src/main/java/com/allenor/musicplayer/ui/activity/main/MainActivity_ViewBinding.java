/*
 * Binds MainActivity's drawer, bottom navigation, rate menu entry, player widget, timer label and
 * home pager from source. Clicks on seven views are routed to the single target.onClick(View).
 * Only menuRate is both stored and clickable; the other clickable views are looked up just to
 * attach listeners. Lookups run in order, and the first missing or mistyped view throws
 * IllegalStateException, leaving the remaining fields and listeners unset.
 */
package com.allenor.musicplayer.ui.activity.main;

import android.view.View;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allenor.musicplayer.R;
import com.allenor.musicplayer.widget.PlayerView;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public class MainActivity_ViewBinding implements Unbinder {
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    target.drawer = Utils.findRequiredViewAsType(source, R.id.drawer, "field 'drawer'", DrawerLayout.class);
    target.navigation = Utils.findRequiredViewAsType(source, R.id.navigation, "field 'navigation'", BottomNavigationView.class);
    // This uses findRequiredView followed by castView instead of findRequiredViewAsType because
    // the untyped view is also needed to attach the click listener.
    View menuRateView = Utils.findRequiredView(source, R.id.menuRate, "field 'menuRate' and method 'onClick'");
    target.menuRate = Utils.castView(menuRateView, R.id.menuRate, "field 'menuRate'", TextView.class);
    // All seven listeners share one debounce state, so two taps on different menu entries within
    // one frame produce a single onClick call.
    menuRateView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    // Required lookup only; the content view is not kept on the target
    Utils.findRequiredView(source, R.id.content, "field 'content'");
    // PlayerView is the app's own widget class. The cast checks that the view is an instance of
    // it, so a plain View under this id fails here.
    target.viewPlayer = Utils.findRequiredViewAsType(source, R.id.view_player, "field 'viewPlayer'", PlayerView.class);
    target.tvTimer = Utils.findRequiredViewAsType(source, R.id.tv_timer, "field 'tvTimer'", TextView.class);
    target.pagerHome = Utils.findRequiredViewAsType(source, R.id.pager_home, "field 'pagerHome'", ViewPager.class);
    // The privacy, bass tab, drawer toggle, share, search and equalizer tab entries all call the
    // same onClick, which branches on these same ids.
    Utils.findRequiredView(source, R.id.menuTraKhoa, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    Utils.findRequiredView(source, R.id.menuLove, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    Utils.findRequiredView(source, R.id.btnSeen, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    Utils.findRequiredView(source, R.id.menuShare, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    Utils.findRequiredView(source, R.id.tvSearch, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    // tvTimer, the sleep timer's countdown label, is bound above.
    Utils.findRequiredView(source, R.id.menuTimer, "method 'onClick'").setOnClickListener(new DebouncingOnClickListener() {
      // menuTimer is the last lookup, so if any earlier view is missing, the timer entry never
      // gets a listener.
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

  }

  @Override
  public void unbind() {
  }
}
