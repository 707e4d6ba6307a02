/*
 * Drives the player screen's artwork card, loading animation and play-next label from the state of
 * MusicPlayerService. onResume binds to the service; once connected, the service is handed
 * tv_nextSong to update, and initView picks the online or offline artwork. Sticky EventBus events
 * then redraw the screen: NextData reloads the artwork, MusicPlayServiceUrl reruns the online
 * branch of initView, and ShowLoadingOnlineEvent starts the loading animation. Online playback
 * shows a random thumb; offline playback shows the current song's album art, with a random thumb
 * as fallback. The loading view and the card swap places through YoYo fade animations.
 */
package com.allenor.musicplayer.ui.fragment.lyric_player.player;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.allenor.musicplayer.R;
import com.allenor.musicplayer.base.BaseFragment;
import com.allenor.musicplayer.bus.MusicPlayServiceUrl;
import com.allenor.musicplayer.bus.NextData;
import com.allenor.musicplayer.bus.ShowLoadingOnlineEvent;
import com.allenor.musicplayer.model.Favorite;
import com.allenor.musicplayer.model.Song;
import com.allenor.musicplayer.service.MusicPlayerService;
import com.allenor.musicplayer.ui.dialog.DialogFavorite;
import com.allenor.musicplayer.ui.dialog.DialogFavoriteListener;
import com.allenor.musicplayer.utils.AppConstants;
import com.allenor.musicplayer.utils.AppUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FragmentPlayer extends BaseFragment implements DialogFavoriteListener {

    /**
     * While the service is bound, the service also writes the next online title into this view;
     * its click handler is set in FragmentPlayer_ViewBinding.
     */
    @BindView(R.id.tv_nextSong)
    public TextView tv_nextSong;
    @BindView(R.id.imgBigAvt)
    public ImageView imgBigAvt;
    @BindView(R.id.loadingView)
    public LottieAnimationView loadingView;
    @BindView(R.id.cardThumb)
    public CardView cardThumb;

    /**
     * Built in onCreateView with this fragment as its listener, so it must exist before
     * onCreatePlaylistFromDialog is called.
     */
    public DialogFavorite dialogFavorite;
    /**
     * Set from bindService's return value in onResume, so it is true before the connection
     * arrives; it is set true again on connect and false on disconnect, and onDetach unbinds only
     * while it is true.
     */
    public boolean mBound = false;
    /**
     * Null until the first connection, and left as is on disconnect; every event handler here
     * except showLoadingView checks it before touching the views.
     */
    public MusicPlayerService musicPlayerService;

    /**
     * Hands tv_nextSong to the service and shows the first queued online title; the service keeps
     * updating that view itself afterwards, until onDetach takes it back.
     */
    public ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            // The cast relies on the service's onBind returning a MusicServiceBinder; any other
            // binder type would throw ClassCastException here.
            MusicPlayerService.MusicServiceBinder musicBinder = (MusicPlayerService.MusicServiceBinder) binder;
            musicPlayerService = musicBinder.getService();
            mBound = true;
            musicPlayerService.tvNextSong = tv_nextSong;
            // Element 0 of listOnLine is shown as the next title, and the emptiness check keeps
            // get(0) from throwing.
            if (!musicPlayerService.listOnLine.isEmpty()) {
                musicPlayerService.tvNextSong.setText(musicPlayerService.getString(R.string.allenor_txt_play_next) + ": " + musicPlayerService.listOnLine.get(0).title);
                musicPlayerService.tvNextSong.setVisibility(View.VISIBLE);
                // The label slides in from the right once, over 1.5 seconds.
                YoYo.with(Techniques.SlideInRight)
                        .duration(1500)
                        .repeat(0)
                        .playOn(musicPlayerService.tvNextSong);
            }
            // The service's own online flag decides the branch, so the view matches whatever is
            // already playing when the fragment reconnects.
            initView(musicPlayerService.IS_PLAYING_ONLINE);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mBound = false;
        }
    };

    public FragmentPlayer() {
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_player, container, false);
        ButterKnife.bind(this, view);
        dialogFavorite = new DialogFavorite(getContext(), this);
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The field is cleared only if the service still holds this fragment's view, so a label
        // that another fragment handed over later is left in place.
        if (musicPlayerService != null && musicPlayerService.tvNextSong == tv_nextSong) {
            musicPlayerService.tvNextSong = null;
        }
        // Only unbind after a bind, because unbinding a connection that was never bound throws
        // IllegalArgumentException; any other failure here is swallowed.
        if (mBound) {
            try {
                getActivity().unbindService(connection);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Intent intent = new Intent(getContext(), MusicPlayerService.class);
        // BIND_AUTO_CREATE creates the service if it is not running, and a new bind is made on
        // every resume.
        mBound = getContext().bindService(intent, connection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // HomePlayerFragment turns to its lyrics page on the ShowLyric this posts.
        view.findViewById(R.id.btn_show_lyric).setOnClickListener(PageSwitchClickListener.SHOW_LYRIC);
    }

    @Override
    public void onCreatePlaylistFromDialog(Song song) {
        // Passes the song to the dialog's add-to-playlist flow.
        dialogFavorite.showDialogAddSong(song);
    }

    /**
     * This and the next two DialogFavoriteListener callbacks are empty, so creating, updating or
     * deleting a playlist from the dialog changes nothing on this screen.
     */
    @Override
    public void onCreateNewPlaylist(Favorite favorite) {

    }

    @Override
    public void onUpdatePlaylist(int pos, Favorite favorite) {

    }

    @Override
    public void deletePlaylistDone(int pos) {

    }

    public void onAttach(Context context) {
        super.onAttach(context);
    }

    /**
     * The event's content is never read; the current song is taken from the service. Before the
     * first connection nothing happens, although a sticky event is delivered again when the
     * subscriber is registered.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void NextDataEvent(NextData event) {
        if (musicPlayerService != null) {
            RequestBuilder requestBuilder;
            if (!musicPlayerService.IS_PLAYING_ONLINE) {
                // The card may have been hidden by showLoadingView, so it is made visible again
                // before the album art loads into it.
                if (cardThumb.getVisibility() != View.VISIBLE)
                    cardThumb.setVisibility(View.VISIBLE);
                // The album art URI is built from the current song's albumId, and a random thumb
                // is shown if that image fails to load.
                requestBuilder = Glide
                        .with(getContext())
                        .load(AppUtils.uri(musicPlayerService.getCurentSong().albumId))
                        .error(AppConstants.randomThumb());
            } else {
                // Online tracks have no album id here, so a random thumb is used.
                requestBuilder = Glide
                        .with(getContext())
                        .load(AppConstants.randomThumb());
            }
            requestBuilder.into(imgBigAvt);
        }
    }

    /**
     * Any MusicPlayServiceUrl event, whatever its content, runs the online branch of initView.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void setListRecomend(MusicPlayServiceUrl event) {
        initView(true);
    }

    /**
     * Online mode has three cases. While the service is still parsing, the loading view is shown.
     * Once listOnLine has entries, the loading view fades out as the card fades in. If the list is
     * empty and parsing has stopped, showLoadingView runs. Offline mode loads album art exactly as
     * NextDataEvent does.
     */
    public final void initView(boolean isPlayingOnline) {
        if (musicPlayerService != null) {
            if (isPlayingOnline) {
                Glide.with(getContext())
                        .load(AppConstants.randomThumb())
                        .into(imgBigAvt);
                if (musicPlayerService.parseRunning) {
                    loadingView.setVisibility(View.VISIBLE);
                } else if (musicPlayerService.listOnLine.size() > 0) {
                    // The card's fade-in starts at the start of the loading view's fade-out, so
                    // both play together; the loading view is hidden only at the end so its
                    // fade-out stays visible.
                    YoYo.with(Techniques.FadeOutDown)
                            .duration(700)
                            .onStart(animator -> {
                                cardThumb.setVisibility(View.VISIBLE);
                                YoYo.with(Techniques.FadeInUp)
                                        .duration(1000)
                                        .playOn(cardThumb);
                            })
                            .onEnd(animator -> {
                                loadingView.setVisibility(View.INVISIBLE);
                            })
                            .playOn(loadingView);
                } else {
                    showLoadingView();
                }
            } else {
                if (cardThumb.getVisibility() != View.VISIBLE)
                    cardThumb.setVisibility(View.VISIBLE);
                RequestBuilder requestBuilder = Glide
                        .with(getContext())
                        .load(AppUtils.uri(musicPlayerService.getCurentSong().albumId))
                        .error(AppConstants.randomThumb());
                requestBuilder.into(imgBigAvt);
            }
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onNextEvent(ShowLoadingOnlineEvent event) {
        // Only true starts the animation; false leaves the views as they are.
        if (event.isShowLoading) {
            showLoadingView();
        }
    }

    /**
     * Can run before the service connects, since it touches only views; it is also called from
     * tv_nextSong's click. It hides the next label and fades the loading view in while the card
     * fades out.
     */
    public final void showLoadingView() {
        tv_nextSong.setVisibility(View.GONE);
        YoYo.with(Techniques.FadeInUp)
                .duration(700)
                .onStart(animator -> {
                    loadingView.setVisibility(View.VISIBLE);
                    YoYo.with(Techniques.FadeOutDown)
                            .duration(700)
                            .playOn(cardThumb);
                })
                .onEnd(animator -> {
                    // INVISIBLE rather than GONE keeps the card's space in the layout, so the
                    // loading view does not shift.
                    cardThumb.setVisibility(View.INVISIBLE);
                })
                .playOn(loadingView);
    }
}
