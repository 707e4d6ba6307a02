/*
 * Binds HomeFragment's annotated view fields to the inflated layout and wires the see-more
 * button's click to HomeFragment.onClick. The constructor looks up each required view in the
 * source and casts it to the field's type, and ButterKnife fails at once if an id is missing.
 * unbind must be called at most once: it nulls every bound field, detaches the click listener and
 * throws on a second call.
 */
package com.allenor.musicplayer.ui.fragment.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allenor.musicplayer.R;
import com.allenor.musicplayer.widget.PresentationViewPager;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;
import com.wang.avi.AVLoadingIndicatorView;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * Kept so unbind can remove the click listener it set.
   */
  private View view2131361929;

  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    View view;
    target.rv_video_search = Utils.findRequiredViewAsType(source, R.id.rvRecommend, "field 'rv_video_search'", RecyclerView.class);
    target.rv_recommend = Utils.findRequiredViewAsType(source, R.id.rv_recommend, "field 'rv_recommend'", RecyclerView.class);
    target.mTvEmpty = Utils.findRequiredViewAsType(source, R.id.tvNoResult, "field 'mTvEmpty'", TextView.class);
    target.imgError = Utils.findRequiredViewAsType(source, R.id.imgError, "field 'imgError'", ImageView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.proLoading, "field 'mProgressBar'", AVLoadingIndicatorView.class);
    target.mSpinner = Utils.findRequiredViewAsType(source, R.id.spin_language, "field 'mSpinner'", Spinner.class);
    target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", PresentationViewPager.class);
    target.indicatorImage = Utils.findRequiredViewAsType(source, R.id.indicatorImage, "field 'indicatorImage'", DotsIndicator.class);
    target.rvArtistBillBoard = Utils.findRequiredViewAsType(source, R.id.rvArtistBillboard, "field 'rvArtistBillBoard'", RecyclerView.class);
    target.tvEmptyArtist = Utils.findRequiredViewAsType(source, R.id.tvEmptyArtist, "field 'tvEmptyArtist'", TextView.class);
    // Looked up untyped first because the same view is needed both as the typed field and as the
    // click target.
    view = Utils.findRequiredView(source, R.id.btnSeeMoreArtist, "field 'btnSeeMoreArtist' and method 'onClick'");
    target.btnSeeMoreArtist = Utils.castView(view, R.id.btnSeeMoreArtist, "field 'btnSeeMoreArtist'", TextView.class);
    view2131361929 = view;
    // ButterKnife's debouncing listener drops rapid repeat clicks before forwarding to
    // target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.loadingArtist = Utils.findRequiredViewAsType(source, R.id.loadingArtist, "field 'loadingArtist'", AVLoadingIndicatorView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // A null target means unbind already ran, so a second call fails here instead of silently
    // passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv_video_search = null;
    target.rv_recommend = null;
    target.mTvEmpty = null;
    target.imgError = null;
    target.mProgressBar = null;
    target.mSpinner = null;
    target.banner = null;
    target.indicatorImage = null;
    target.rvArtistBillBoard = null;
    target.tvEmptyArtist = null;
    target.btnSeeMoreArtist = null;
    target.loadingArtist = null;

    // Detaching the listener stops it from calling the fragment after the bindings are cleared.
    view2131361929.setOnClickListener(null);
    view2131361929 = null;
  }
}
