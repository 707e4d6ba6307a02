/*
 * Compound player bar that inflates view_player, binds its views with ButterKnife and turns clicks
 * into intents. The btnNext, btnPlay and btnPrive buttons each start MusicPlayerService with their
 * own action string, and a tap on the bar opens PlayerActivity. Callers push song state in through
 * setTitle, setArtist, setStatePlayer and setThumb. onClick casts the listener to BaseActivity to
 * start the service or activity, so the listener must be one; until it is set, clicks do nothing.
 */
package com.allenor.musicplayer.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allenor.musicplayer.R;
import com.allenor.musicplayer.base.BaseActivity;
import com.allenor.musicplayer.base.GlideRequests;
import com.allenor.musicplayer.service.MusicPlayerService;
import com.allenor.musicplayer.ui.activity.PlayerActivity;
import com.allenor.musicplayer.utils.AppConstants;
import com.allenor.musicplayer.utils.AppUtils;

import de.hdodenhof.circleimageview.CircleImageView;

public class PlayerView extends LinearLayout {

    @BindView(R.id.btnPlay)
    public ImageView btnPlay;
    @BindView(R.id.tvArtist)
    public TextView tvArtist;
    @BindView(R.id.tvTitle)
    public TextView tvTitle;
    @BindView(R.id.imgThumb)
    public CircleImageView imgThumb;

    public OnViewPlayerListener listener;

    public void setPlayerListener(OnViewPlayerListener listener) {
        this.listener = listener;
    }

    /**
     * This interface declares no methods; it only types the listener that onClick casts to
     * BaseActivity.
     */
    public interface OnViewPlayerListener {
    }

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The view is inflated without a parent, so its XML layout_ attributes are dropped; the
        // explicit params make it fill the width and wrap its height.
        View view = inflate(getContext(), R.layout.view_player, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        addView(view);
        // The @BindView fields stay null until this bind runs through PlayerView_ViewBinding, so
        // the setSelected calls must follow it.
        ButterKnife.bind(this, view);
        // Selected state is what lets TextView marquee text scroll on its own.
        tvTitle.setSelected(true);
        tvArtist.setSelected(true);
    }

    @OnClick({R.id.btnNext, R.id.btnPlay, R.id.btnPrive, R.id.view_player})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btnNext:
                if (listener != null) {
                    // This throws ClassCastException if the listener is not a BaseActivity.
                    Activity activity = (BaseActivity) listener;
                    Intent intent = new Intent(activity, MusicPlayerService.class);
                    // The service tells these commands apart only by the action string.
                    intent.setAction("com.allenor.musicplayer.action.next");
                    activity.startService(intent);
                }
                break;
            case R.id.btnPlay:
                if (listener != null) {
                    Activity activity = (BaseActivity) listener;
                    Intent intent = new Intent(activity, MusicPlayerService.class);
                    intent.setAction("com.allenor.musicplayer.action.playpause");
                    activity.startService(intent);
                }
                break;
            case R.id.btnPrive:
                if (listener != null) {
                    Activity activity = (BaseActivity) listener;
                    Intent intent = new Intent(activity, MusicPlayerService.class);
                    intent.setAction("com.allenor.musicplayer.action.prive");
                    activity.startService(intent);
                }
                break;
            case R.id.view_player:
                if (listener != null) {
                    Activity activity = (BaseActivity) listener;
                    activity.startActivity(new Intent(activity, PlayerActivity.class));
                }
                break;
            default:
                break;
        }
    }

    /**
     * A null title leaves the previous text in place rather than clearing it.
     */
    public void setTitle(String title) {
        if (title != null) {
            tvTitle.setText(title);
        }
    }

    /**
     * Playing shows the pause icon and starts the thumbnail rotation; otherwise the icon switches
     * to play and the animation is cleared.
     */
    public void setStatePlayer(boolean isPlaying) {
        if (isPlaying) {
            btnPlay.setImageResource(R.drawable.frm_ic_pause_small);
            AppUtils.rotateThumb(imgThumb);
        } else {
            btnPlay.setImageResource(R.drawable.frm_ic_play_small);
            imgThumb.clearAnimation();
        }
    }

    public void setArtist(String artist) {
        if (artist != null) {
            tvArtist.setText(artist);
        }
    }

    /**
     * For real art, uriThumb must be decimal text that parses to a long for AppUtils.uri; null or
     * non-numeric text throws NumberFormatException.
     */
    public void setThumb(Context context, boolean isDefaultArt, String uriThumb) {
        GlideRequests glideRequests = AppUtils.with(context);
        if (isDefaultArt) {
            glideRequests.load(AppConstants.randomThumb()).into(imgThumb);
        } else {
            glideRequests.load(AppUtils.uri(Long.parseLong(uriThumb)))
                    .placeholder(R.drawable.frm_ic_song).into(imgThumb);
        }

    }
}
