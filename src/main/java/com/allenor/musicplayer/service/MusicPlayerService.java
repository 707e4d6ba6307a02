/*
 * Plays audio for the whole app on one ExoPlayer: screens bind through MusicServiceBinder and call
 * methods directly, while action intents, sticky EventBus events and the player's own listener all
 * funnel into handleAction, playSong, nextSong and onSongEnded. Offline play walks lstOffline by
 * songPos, opening each file through startPlayer and recording it in the history tables. Online
 * play sets mCurrentOnline, asks GenerateUrlMusicUtils to resolve the stream, and starts it when a
 * matching MusicPlayServiceUrl event arrives, keeping that event's related tracks as the online
 * queue. Every player change ends in refreshViews and updateNotification, which write into
 * whichever views the screens have handed over and skip the null ones.
 */
package com.allenor.musicplayer.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.media.audiofx.Virtualizer;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.core.app.NotificationCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.allenor.musicplayer.R;
import com.allenor.musicplayer.base.BaseApplication;
import com.allenor.musicplayer.adapter.NowPlayingAdapter;
import com.allenor.musicplayer.adapter.SongAdapter;
import com.allenor.musicplayer.bus.Control;
import com.allenor.musicplayer.bus.EndSong;
import com.allenor.musicplayer.bus.MusicPlayServiceUrl;
import com.allenor.musicplayer.bus.MusicPlayServiceUrlFailed;
import com.allenor.musicplayer.bus.NextData;
import com.allenor.musicplayer.bus.ShowLoadingOnlineEvent;
import com.allenor.musicplayer.bus.StopService;
import com.allenor.musicplayer.database.SongListDao;
import com.allenor.musicplayer.database.SongListSqliteHelper;
import com.allenor.musicplayer.listener.GenerateUrlListener;
import com.allenor.musicplayer.model.AudioExtract;
import com.allenor.musicplayer.model.CustomPreset;
import com.allenor.musicplayer.model.LyricOnlineModel;
import com.allenor.musicplayer.model.Song;
import com.allenor.musicplayer.net.GenerateUrlMusicUtils;
import com.allenor.musicplayer.receiver.BroadcastControl;
import com.allenor.musicplayer.ui.activity.PlayerActivity;
import com.allenor.musicplayer.utils.AppUtils;
import com.allenor.musicplayer.utils.PreferenceUtils;
import com.allenor.musicplayer.widget.PlayerView;
import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.PlaybackException;
import com.google.android.exoplayer2.Player;
import com.wang.avi.AVLoadingIndicatorView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The app's player: plays the offline queue (lstOffline at songPos) or one online track on
 * ExoPlayer, applies the equalizer, bass boost and 3D effects, keeps the playback notification,
 * the history playlists and the sleep timer, and pushes its state into the views the screens hand
 * over.
 */
public class MusicPlayerService extends Service implements GenerateUrlListener {
    /**
     * Static so screens can ask whether playback has started without binding; startPlayer sets it,
     * and stopMusic and onDestroy clear it.
     */
    public static boolean isServiceRunning = false;

    public final IBinder binder = new MusicServiceBinder();
    public ExoPlayer mExoPlayer;
    public ArrayList<Song> lstOffline = new ArrayList<>();
    /**
     * Index of the current song in lstOffline; getCurentSong returns null whenever it falls
     * outside the list, so an empty queue reads as no song.
     */
    public int songPos = 0;
    /**
     * Chooses the source of title, artist, next, previous and end-of-track handling:
     * mCurrentOnline and listOnLine when true, lstOffline and songPos when false.
     */
    public boolean IS_PLAYING_ONLINE = false;
    public AudioExtract mCurrentOnline;
    /**
     * Related tracks from the last resolved stream; its first entry is what next, the
     * next_nolimited action and the end of an online track play.
     */
    public ArrayList<AudioExtract> listOnLine = new ArrayList<>();
    /**
     * Set by playOnline; while it is true during online play, initDataPlayerActivity shows the
     * loading view and the buffer indicator. playOffline and a failed resolve clear it.
     */
    public boolean parseRunning = false;
    public LyricOnlineModel mLyricOnlineModel;
    public PreferenceUtils preferenceUtils;
    /**
     * The DEFAULT_FAVORITE table; lstLoveSong is loaded from it at creation and again on every
     * refreshLoveSong.
     */
    public SongListDao songListDao;
    /**
     * The play history tables, written by addToHistory.
     */
    private SongListDao lastPlayed;
    private SongListDao mostPlayed;
    /**
     * Cached favourites, compared by song id in isLoveSong to choose the favourite button's icon.
     */
    public ArrayList<Song> lstLoveSong = new ArrayList<>();
    /**
     * Stays null until startPlayer first builds the notification, so updateNotification posts
     * nothing before any track has been started.
     */
    public NotificationCompat.Builder mBuilder;
    public NotificationManager notificationManager;
    public MusicPlayerServiceSleepTimer sleepTimer;
    /**
     * All three effects are bound to the player's audio session and rebuilt on each startPlayer;
     * any may be null when the device refuses one, and every setter checks for that.
     */
    public Equalizer mEqualizer;
    public BassBoost mBassBoost;
    public Virtualizer mVirtualizer;

    // Views handed over by the screens
    public PlayerView mainPlayerview;
    public PlayerView searchPlayerView;
    public PlayerView categoryPlayerView;
    public TextView tv_timmer;
    public TextView tvNextSong;
    public LinearLayout viewLoadingNowPlaying;
    public AVLoadingIndicatorView bufferView;
    public TextView tv_name;
    public TextView tv_artist;
    public TextView tv_duration;
    public TextView tv_time_playing;
    public ImageView btn_play_pause_PlayerAct;
    public RecyclerView rv_nowPlaying;
    public NowPlayingAdapter adapterNowPlaying;
    public AppCompatSeekBar seekBarSmall;
    public ImageButton btnfavorite;
    public SongAdapter adapterSong;
    public RecyclerView rv_song;

    /**
     * Bound to the main looper so progress updates touch views on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Random random = new Random();
    /**
     * Re-posts itself every 500 ms, so the seek bar and time labels move twice a second;
     * startPlayer removes any pending run before posting, which keeps a single chain alive.
     */
    private final Runnable progressUpdater = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            handler.postDelayed(this, 500);
        }
    };
    /**
     * Kept in a field because SharedPreferences holds listeners only weakly; a lambda passed
     * inline could be collected and stop firing. Either timer key changing restarts the timer from
     * the stored values.
     */
    private final SharedPreferences.OnSharedPreferenceChangeListener timerListener = (pref, key) -> {
        if ("com.allenor.musicplayer.TIMER".equals(key) || "com.allenor.musicplayer.PREF_TIMEOFF".equals(key)) {
            startSleepTimer();
        }
    };

    /**
     * Hands bound screens this instance, so they can assign view fields and call the public
     * methods directly.
     */
    public class MusicServiceBinder extends Binder {
        public MusicPlayerService getService() {
            return MusicPlayerService.this;
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        preferenceUtils = PreferenceUtils.getInstance(this);
        songListDao = new SongListDao(new SongListSqliteHelper(this, "DEFAULT_FAVORITE"));
        lstLoveSong = songListDao.getAllFavoriteSong();
        lastPlayed = new SongListDao(new SongListSqliteHelper(this, "LAST_PLAYED"));
        mostPlayed = new SongListDao(new SongListSqliteHelper(this, "MOST_PLAYED"));
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        mExoPlayer = new ExoPlayer.Builder(this).build();
        // STATE_ENDED drives queue advance through onSongEnded; STATE_READY refreshes the views
        // once duration and state are known.
        mExoPlayer.addListener(new Player.Listener() {
            @Override
            public void onPlaybackStateChanged(int state) {
                if (state == Player.STATE_ENDED) {
                    onSongEnded();
                } else if (state == Player.STATE_READY) {
                    refreshViews();
                }
            }

            @Override
            public void onIsPlayingChanged(boolean isPlaying) {
                refreshViews();
                updateNotification();
            }

            // Only reports the error; the queue does not advance, so the user has to pick next or
            // another track.
            @Override
            public void onPlayerError(PlaybackException error) {
                AppUtils.error(MusicPlayerService.this, R.string.allenor_cant_play_this_song);
            }
        });
        preferenceUtils.mPref.registerOnSharedPreferenceChangeListener(timerListener);
        // Registering delivers any sticky Control, stream or failure event already posted, so a
        // request made before the service existed is still handled.
        EventBus.getDefault().register(this);
        startSleepTimer();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getAction() != null) {
            handleAction(intent.getAction(), intent);
        }
        // With START_NOT_STICKY the system does not recreate the service after killing it unless a
        // new start arrives, so onStartCommand never has to handle a restart.
        return START_NOT_STICKY;
    }

    /**
     * intent is null when called from onControl, so the cases that read extras do nothing for a
     * notification button; only the plain playback actions act on that path.
     */
    public void handleAction(String action, Intent intent) {
        switch (action) {
            case "com.allenor.musicplayer.action.playpause":
                playSong();
                break;
            case "com.allenor.musicplayer.action.next":
                nextSong();
                break;
            case "com.allenor.musicplayer.action.prive":
                previousSong();
                break;
            // Plays the head of the related list even when the current track is offline, unlike
            // next, which checks the mode first.
            case "com.allenor.musicplayer.action.next_nolimited":
                playNextOnline();
                break;
            case "com.allenor.musicplayer.action.stop_music":
                stopMusic();
                break;
            // Starts whatever setListMusic last stored; callers set the queue and position before
            // sending this action.
            case "com.allenor.musicplayer.ACTION.SETDATAOFFLINEPLAYER":
                playOffline();
                break;
            case "com.allenor.musicplayer.ACTION.SETDATAONLINEPLAYER":
                if (intent != null && intent.getExtras() != null) {
                    // The track travels under the same key as the action name.
                    Object extra = intent.getExtras().get("com.allenor.musicplayer.ACTION.SETDATAONLINEPLAYER");
                    if (extra instanceof AudioExtract) {
                        playOnline((AudioExtract) extra);
                    }
                }
                break;
            case "com.allenor.musicplayer.ACTION.CHANGEPRESET":
                if (intent != null && intent.getExtras() != null) {
                    Object preset = intent.getExtras().get("com.allenor.musicplayer.PRESET_CUSTOM");
                    if (preset instanceof CustomPreset) {
                        applyPreset((CustomPreset) preset);
                    }
                }
                break;
            case "com.allenor.musicplayer.ACTION.SLIDER1":
            case "com.allenor.musicplayer.ACTION.SLIDER2":
            case "com.allenor.musicplayer.ACTION.SLIDER3":
            case "com.allenor.musicplayer.ACTION.SLIDER4":
            case "com.allenor.musicplayer.ACTION.SLIDER5":
                if (intent != null) {
                    // The last character of the action picks the band: for SLIDER3, '3' minus '1'
                    // is 2, the third band, matching slider3 in CustomPreset.
                    int band = action.charAt(action.length() - 1) - '1';
                    setBandLevel(band, intent.getIntExtra("com.allenor.musicplayer.STRENGTH_EQUALIZER", 0));
                }
                break;
            case "com.allenor.musicplayer.PREF_ENABLE_EQUALIZER":
                // When no equalizer exists yet the request is dropped; setupEffects rereads the
                // same preference on the next track, so the stored value still takes effect then.
                if (mEqualizer != null && intent != null) {
                    mEqualizer.setEnabled(intent.getBooleanExtra("com.allenor.musicplayer.PREF_ENABLE_EQUALIZER", false));
                }
                break;
            case "com.allenor.musicplayer.ACTION.STRENGTH_BASS":
                if (mBassBoost != null && intent != null) {
                    setBassStrength(intent.getIntExtra("com.allenor.musicplayer.STRENGTH_BASSBOOSTER", 0));
                }
                break;
            case "com.allenor.musicplayer.ACTION.STRENGTH_VITUARLIZER":
                if (mVirtualizer != null && intent != null) {
                    setVirtualizerStrength(intent.getIntExtra("com.allenor.musicplayer.STRENGTH_VTUARLIZER", 0));
                }
                break;
            // Bass boost and virtualizer share one switch and one preference key, here and in
            // setupEffects.
            case "com.allenor.musicplayer.PREF_ENABLE_BASSBOSSTER":
                if (intent != null) {
                    boolean enable = intent.getBooleanExtra("com.allenor.musicplayer.PREF_ENABLE_BASSBOSSTER", false);
                    if (mBassBoost != null) mBassBoost.setEnabled(enable);
                    if (mVirtualizer != null) mVirtualizer.setEnabled(enable);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Notification buttons reach the service through BroadcastControl's sticky Control events.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onControl(Control control) {
        // Removing the sticky event keeps the same button press from being delivered again on a
        // later register.
        EventBus.getDefault().removeStickyEvent(control);
        handleAction(control.event, null);
    }

    /**
     * A resolved stream for the current online track; an answer for an older track is ignored.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onStreamUrl(MusicPlayServiceUrl event) {
        EventBus.getDefault().removeStickyEvent(event);
        // Drops the answer when nothing online is playing, when play has switched to offline, or
        // when it belongs to another video; an event without urlVideo is taken as meant for the
        // current track.
        if (mCurrentOnline == null || !IS_PLAYING_ONLINE || (event.urlVideo != null && !event.urlVideo.equals(mCurrentOnline.urlVideo))) {
            return;
        }
        // The related list is replaced, not merged, so next always follows the recommendations of
        // the track now playing.
        listOnLine.clear();
        if (event.lstRecomend != null) {
            listOnLine.addAll(event.lstRecomend);
        }
        if (tvNextSong != null && !listOnLine.isEmpty()) {
            tvNextSong.setText(getString(R.string.allenor_txt_play_next) + ": " + listOnLine.get(0).title);
            tvNextSong.setVisibility(View.VISIBLE);
        }
        startPlayer(Uri.parse(event.url));
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onStreamUrlFailed(MusicPlayServiceUrlFailed event) {
        // Clearing parseRunning before refreshViews hides the loading view and buffer indicator.
        EventBus.getDefault().removeStickyEvent(event);
        parseRunning = false;
        refreshViews();
        AppUtils.error(this, R.string.allenor_cant_play_this_song);
    }

    /**
     * Copies the list unless it is lstOffline itself; clearing lstOffline and then adding it to
     * itself would leave the queue empty. pos is stored unchecked and nothing is played here.
     */
    public void setListMusic(ArrayList<Song> list, int pos) {
        if (list != lstOffline) {
            lstOffline.clear();
            lstOffline.addAll(list);
        }
        songPos = pos;
    }

    public Song getCurentSong() {
        if (songPos >= 0 && songPos < lstOffline.size()) {
            return lstOffline.get(songPos);
        }
        return null;
    }

    public Song getCurrentItem() {
        return getCurentSong();
    }

    /**
     * Inserts right after the current song, so it plays next without shifting songPos; into an
     * empty queue it becomes the current song. Playback is not started.
     */
    public void addSongToNext(Song song) {
        if (lstOffline.isEmpty()) {
            lstOffline.add(song);
            songPos = 0;
        } else {
            lstOffline.add(songPos + 1, song);
        }
        if (adapterNowPlaying != null) {
            adapterNowPlaying.notifyAllData(lstOffline);
        }
    }

    /**
     * Stops the current track; callers set the new queue and start it right after.
     */
    public void stopSong() {
        // The player goes idle but keeps its media item, so playSong's idle branch can prepare the
        // same track again.
        if (mExoPlayer != null) {
            mExoPlayer.stop();
        }
    }

    /**
     * Toggles: pauses while playing, resumes (or restarts an ended or stopped track) otherwise.
     */
    public void playSong() {
        if (mExoPlayer == null) {
            return;
        }
        // playWhenReady stands for the user's play intent, so buffering or paused-while-loading
        // both count as playing for the toggle.
        if (mExoPlayer.getPlayWhenReady()) {
            mExoPlayer.setPlayWhenReady(false);
        } else {
            // Idle with no media item means nothing was ever loaded: offline, the current song is
            // started from scratch; online there is nothing to resume, so the toggle does nothing.
            if (mExoPlayer.getPlaybackState() == Player.STATE_IDLE) {
                if (mExoPlayer.getMediaItemCount() == 0) {
                    if (!IS_PLAYING_ONLINE && getCurentSong() != null) {
                        playOffline();
                    }
                    return;
                }
                mExoPlayer.prepare();
            } else if (mExoPlayer.getPlaybackState() == Player.STATE_ENDED) {
                mExoPlayer.seekTo(0);
            }
            mExoPlayer.setPlayWhenReady(true);
        }
        refreshViews();
        updateNotification();
    }

    /**
     * Online state is cleared before the file check, so even a missing file leaves the service in
     * offline mode with the old online track forgotten.
     */
    public void playOffline() {
        Song song = getCurentSong();
        if (song == null) {
            AppUtils.warning(this, R.string.allenor_txt_no_song_to_play);
            return;
        }
        IS_PLAYING_ONLINE = false;
        mCurrentOnline = null;
        parseRunning = false;
        listOnLine.clear();
        // A missing file only shows an error; the caller has already stopped the old track, so
        // playback just halts and nothing is added to history.
        if (!new File(song.mSongPath).exists()) {
            AppUtils.error(this, R.string.allenor_txt_file_not_found);
            return;
        }
        startPlayer(Uri.fromFile(new File(song.mSongPath)));
        addToHistory(song);
        // Tells screens which queue index now plays; the false flag is passed as it stands.
        EventBus.getDefault().post(new NextData(songPos, false));
    }

    public void playOnline(AudioExtract audioExtract) {
        // Stops the old track first so it does not keep playing while the new stream is resolved.
        stopSong();
        IS_PLAYING_ONLINE = true;
        mCurrentOnline = audioExtract;
        parseRunning = true;
        // Emptied until the new stream's recommendations arrive, so next does nothing during
        // resolution.
        listOnLine.clear();
        mLyricOnlineModel = null;
        if (tvNextSong != null) {
            tvNextSong.setVisibility(View.INVISIBLE);
        }
        EventBus.getDefault().post(new ShowLoadingOnlineEvent(true));
        refreshViews();
        updateNotification();
        // Resolution is asynchronous; play begins only in onStreamUrl, or fails through
        // onStreamUrlFailed.
        new GenerateUrlMusicUtils(this, this).getUrlAudio(audioExtract);
    }

    public void nextSong() {
        if (IS_PLAYING_ONLINE) {
            playNextOnline();
            return;
        }
        if (lstOffline.isEmpty()) {
            return;
        }
        // With shuffle on, randomPosition picks a different song; otherwise the index wraps, for
        // example position 4 of 5 songs goes to 0.
        if (preferenceUtils.mPref.getBoolean("com.allenor.musicplayer.SHUFFLE_MUSIC", false)) {
            songPos = randomPosition();
        } else {
            songPos = (songPos + 1) % lstOffline.size();
        }
        stopSong();
        playOffline();
    }

    public void previousSong() {
        // Online there is no history list, so previous restarts the current track.
        if (IS_PLAYING_ONLINE) {
            mExoPlayer.seekTo(0);
            return;
        }
        if (lstOffline.isEmpty()) {
            return;
        }
        // Wraps backwards: from position 0 with 5 songs it goes to 4.
        songPos = songPos <= 0 ? lstOffline.size() - 1 : songPos - 1;
        stopSong();
        playOffline();
    }

    public void playNextOnline() {
        // With no related tracks yet, nothing happens and the current track keeps its state.
        if (!listOnLine.isEmpty()) {
            playOnline(listOnLine.get(0));
        }
    }

    /**
     * At the end of a track: loop one replays it, shuffle picks another, loop all wraps around the
     * queue, and with loop off the queue stops after its last song.
     */
    public void onSongEnded() {
        // Loop mode as stored: 1 repeats one track, 999 repeats the queue, and any other value, 0
        // by default, stops at the end. For 3 songs with loop 0, position 1 moves to 2, while
        // position 2 ends the queue.
        int loop = preferenceUtils.mPref.getInt("com.allenor.musicplayer.action.loop_music", 0);
        if (IS_PLAYING_ONLINE) {
            if (loop == 1) {
                mExoPlayer.seekTo(0);
                mExoPlayer.setPlayWhenReady(true);
            } else {
                playNextOnline();
            }
            return;
        }
        if (lstOffline.isEmpty()) {
            return;
        }
        if (loop == 1) {
            // Replaying goes through playOffline, so each repeat is also recorded again in the
            // history tables.
            stopSong();
            playOffline();
        } else if (preferenceUtils.mPref.getBoolean("com.allenor.musicplayer.SHUFFLE_MUSIC", false)) {
            songPos = randomPosition();
            stopSong();
            playOffline();
        } else if (songPos < lstOffline.size() - 1 || loop == 999) {
            songPos = (songPos + 1) % lstOffline.size();
            stopSong();
            playOffline();
        } else {
            // Leaves the last song loaded but paused, and posts EndSong so screens can show the
            // finished state.
            mExoPlayer.setPlayWhenReady(false);
            EventBus.getDefault().post(new EndSong(true));
            refreshViews();
            updateNotification();
        }
    }

    /**
     * Never returns the current index when there are two or more songs: with 5 songs and songPos
     * 2, nextInt(4) gives 0 to 3, and 2 or 3 shift to 3 or 4, so 0, 1, 3 and 4 are equally likely.
     */
    private int randomPosition() {
        if (lstOffline.size() < 2) {
            return 0;
        }
        int pos = random.nextInt(lstOffline.size() - 1);
        return pos >= songPos ? pos + 1 : pos;
    }

    /**
     * Order matters: the item is set and prepared before effects are rebuilt on the player's
     * session, and the notification is built after title and state are set.
     */
    private void startPlayer(Uri uri) {
        mExoPlayer.setMediaItem(MediaItem.fromUri(uri));
        mExoPlayer.prepare();
        mExoPlayer.setPlayWhenReady(true);
        setupEffects();
        isServiceRunning = true;
        // Uses the same id as updateNotification, so later updates replace this foreground
        // notification instead of adding one.
        startForeground(556699, buildNotification());
        // Removing before posting restarts the 500 ms chain without running two at once.
        handler.removeCallbacks(progressUpdater);
        handler.post(progressUpdater);
        refreshViews();
    }

    /**
     * Posts StopService as sticky so screens registering later still learn the service has gone;
     * stopSelf then leads to onDestroy, which releases the player and effects.
     */
    public void stopMusic() {
        if (mExoPlayer != null) {
            mExoPlayer.stop();
        }
        handler.removeCallbacks(progressUpdater);
        stopForeground(true);
        isServiceRunning = false;
        EventBus.getDefault().postSticky(new StopService(true));
        stopSelf();
    }

    /**
     * LAST_PLAYED keeps the time of the latest play, MOST_PLAYED counts the plays.
     */
    private void addToHistory(Song song) {
        // When an insert returns -1 the song is taken as already present: LAST_PLAYED gets its
        // time refreshed, and MOST_PLAYED has its count raised by one.
        ContentValues time = new ContentValues();
        time.put("TIME_ADDED", String.valueOf(System.currentTimeMillis()));
        if (lastPlayed.insertFavoriteSong(song) == -1) {
            lastPlayed.database.getWritableDatabase().update("'LAST_PLAYED'", time, "SONG_ID = ?", new String[]{String.valueOf(song.id)});
        }
        if (mostPlayed.insertFavoriteSong(song) == -1) {
            mostPlayed.database.getWritableDatabase().execSQL(
                    "UPDATE 'MOST_PLAYED' SET COUNT_PLAYING = COUNT_PLAYING + 1 WHERE SONG_ID = ?",
                    new Object[]{song.id});
        }
    }

    /**
     * Reloads the favourites and shows whether the current song is one of them.
     */
    public void refreshLoveSong() {
        // Requeries the table each call, so a favourite changed elsewhere shows on the next view
        // refresh.
        lstLoveSong = songListDao.getAllFavoriteSong();
        if (btnfavorite != null) {
            btnfavorite.setImageResource(isLoveSong(getCurentSong()) ? R.drawable.shape_favorite_on : R.drawable.shape_favorite_off);
        }
    }

    private boolean isLoveSong(Song song) {
        if (song == null) {
            return false;
        }
        for (Song love : lstLoveSong) {
            if (love.id == song.id) {
                return true;
            }
        }
        return false;
    }

    // Effects

    private void setupEffects() {
        // Old effects are released first, so only one set stays attached to the player's session.
        int session = mExoPlayer.getAudioSessionId();
        try {
            releaseEffects();
            mEqualizer = new Equalizer(0, session);
            mBassBoost = new BassBoost(0, session);
            mVirtualizer = new Virtualizer(0, session);
            // The saved spinner index picks one of the stored presets; an index outside the list
            // leaves the band levels untouched.
            int position = preferenceUtils.getSpinerPosition();
            List<CustomPreset> presets = ((BaseApplication) getApplication()).equalizerDao.getAllPreset();
            if (position >= 0 && position < presets.size()) {
                applyPreset(presets.get(position));
            }
            mEqualizer.setEnabled(preferenceUtils.mPref.getBoolean("com.allenor.musicplayer.PREF_ENABLE_EQUALIZER", false));
            setBassStrength(preferenceUtils.getBBSlider());
            setVirtualizerStrength(preferenceUtils.getVirSlider());
            boolean bass = preferenceUtils.mPref.getBoolean("com.allenor.musicplayer.PREF_ENABLE_BASSBOSSTER", false);
            mBassBoost.setEnabled(bass);
            mVirtualizer.setEnabled(bass);
        } catch (RuntimeException e) {
            // The device may offer none of the effects on this session; playback goes on without.
        }
    }

    private void releaseEffects() {
        if (mEqualizer != null) mEqualizer.release();
        if (mBassBoost != null) mBassBoost.release();
        if (mVirtualizer != null) mVirtualizer.release();
        mEqualizer = null;
        mBassBoost = null;
        mVirtualizer = null;
    }

    /**
     * slider1 feeds band 0 through slider5 feeding band 4; bands the device lacks are skipped by
     * setBandLevel.
     */
    public void applyPreset(CustomPreset preset) {
        setBandLevel(0, preset.slider1);
        setBandLevel(1, preset.slider2);
        setBandLevel(2, preset.slider3);
        setBandLevel(3, preset.slider4);
        setBandLevel(4, preset.slider5);
    }

    /**
     * level is in millibels (the equalizer's sliders send -1500..1500).
     */
    public void setBandLevel(int band, int level) {
        // Devices can offer fewer than five bands, so higher band numbers are ignored rather than
        // passed to the equalizer.
        if (mEqualizer != null && band < mEqualizer.getNumberOfBands()) {
            mEqualizer.setBandLevel((short) band, (short) level);
        }
    }

    private void setBassStrength(int strength) {
        if (mBassBoost != null && mBassBoost.getStrengthSupported()) {
            // Strength is clamped to 0..1000, the effect's range: 1200 becomes 1000 and -5 becomes
            // 0.
            mBassBoost.setStrength((short) Math.max(0, Math.min(1000, strength)));
        }
    }

    private void setVirtualizerStrength(int strength) {
        if (mVirtualizer != null && mVirtualizer.getStrengthSupported()) {
            mVirtualizer.setStrength((short) Math.max(0, Math.min(1000, strength)));
        }
    }

    // Sleep timer

    /**
     * Starts (or cancels) the sleep timer from the time the timer dialog stored: PREF_TIMEOFF on
     * and TIMER in milliseconds.
     */
    public void startSleepTimer() {
        // Cancelling first keeps only one countdown running when the preferences change mid-timer.
        if (sleepTimer != null) {
            sleepTimer.cancel();
            sleepTimer = null;
        }
        // Stored as an int in milliseconds; the timer counts down in one-second ticks.
        long time = preferenceUtils.mPref.getInt("com.allenor.musicplayer.TIMER", 0);
        if (preferenceUtils.mPref.getBoolean("com.allenor.musicplayer.PREF_TIMEOFF", false) && time > 0) {
            sleepTimer = new MusicPlayerServiceSleepTimer(this, time, 1000);
            sleepTimer.start();
        } else if (tv_timmer != null) {
            tv_timmer.setText("");
        }
    }

    // Views

    private String currentTitle() {
        // Online the title comes from the resolved track, offline from the queue; an empty string
        // stands for nothing loaded.
        if (IS_PLAYING_ONLINE) {
            return mCurrentOnline != null ? mCurrentOnline.title : "";
        }
        Song song = getCurentSong();
        return song != null ? song.title : "";
    }

    private String currentArtist() {
        if (IS_PLAYING_ONLINE) {
            return mCurrentOnline != null ? mCurrentOnline.artist : "";
        }
        Song song = getCurentSong();
        return song != null ? song.artist : "";
    }

    /**
     * Buffering counts as playing, while ended or idle never do, even with playWhenReady still
     * set.
     */
    private boolean isPlaying() {
        return mExoPlayer != null && mExoPlayer.getPlayWhenReady()
                && mExoPlayer.getPlaybackState() != Player.STATE_ENDED
                && mExoPlayer.getPlaybackState() != Player.STATE_IDLE;
    }

    /**
     * Runs on every player state change and user action, pushing current state into every view
     * that has been handed over.
     */
    private void refreshViews() {
        initDataMain();
        setDataSearchPlayerView();
        setDataCategoryPlayerView();
        initDataPlayerActivity();
        initAdapterControlFrgSong();
    }

    private void setPlayerView(PlayerView playerView) {
        // Returns until something is loaded, online or offline, so a bar never shows an empty
        // track.
        if (playerView == null || (getCurentSong() == null && mCurrentOnline == null)) {
            return;
        }
        playerView.setVisibility(View.VISIBLE);
        playerView.setTitle(currentTitle());
        playerView.setArtist(currentArtist());
        playerView.setStatePlayer(isPlaying());
        if (IS_PLAYING_ONLINE) {
            playerView.setThumb(this, true, null);
        } else {
            // Offline, mCurrentOnline is null because only playOnline sets it and playOffline
            // clears it, so the guard above leaves a current song here.
            playerView.setThumb(this, false, String.valueOf(getCurentSong().albumId));
        }
    }

    public void initDataMain() {
        setPlayerView(mainPlayerview);
    }

    public void setDataSearchPlayerView() {
        setPlayerView(searchPlayerView);
    }

    public void setCategoryPlayerView(PlayerView playerView) {
        categoryPlayerView = playerView;
    }

    public void setDataCategoryPlayerView() {
        setPlayerView(categoryPlayerView);
    }

    public void initDataPlayerActivity() {
        if (tv_name != null) tv_name.setText(currentTitle());
        if (tv_artist != null) tv_artist.setText(currentArtist());
        if (btn_play_pause_PlayerAct != null) {
            btn_play_pause_PlayerAct.setImageResource(isPlaying() ? R.drawable.frm_ic_pause_small : R.drawable.frm_ic_play_small);
        }
        if (viewLoadingNowPlaying != null) {
            // The loading view shows only while an online stream is still being resolved.
            viewLoadingNowPlaying.setVisibility(IS_PLAYING_ONLINE && parseRunning ? View.VISIBLE : View.GONE);
        }
        if (bufferView != null) {
            // The indicator also covers player buffering after resolution, but only online;
            // offline files never show it.
            if (IS_PLAYING_ONLINE && (parseRunning || mExoPlayer.getPlaybackState() == Player.STATE_BUFFERING)) {
                bufferView.show();
            } else {
                bufferView.hide();
            }
        }
        if (adapterNowPlaying != null) {
            if (IS_PLAYING_ONLINE) {
                // Online the queue is the related tracks, shown by title and uploader.
                ArrayList<Song> related = new ArrayList<>();
                for (AudioExtract audio : listOnLine) {
                    related.add(new Song(0, audio.title, audio.artist, "", 0, 0, "", audio.urlVideo, false, "", "", 0, String.valueOf(audio.duration)));
                }
                // -1 marks no row as playing, since the related tracks are queued up rather than
                // current.
                adapterNowPlaying.playingPosition = -1;
                adapterNowPlaying.notifyAllData(related);
            } else {
                adapterNowPlaying.playingPosition = songPos;
                adapterNowPlaying.notifyAllData(lstOffline);
            }
        }
        refreshLoveSong();
        updateProgress();
    }

    public void initAdapterControlFrgSong() {
        if (adapterSong != null) {
            adapterSong.notifyDataSetChanged();
        }
    }

    private void updateProgress() {
        if (mExoPlayer == null) {
            return;
        }
        // Duration and position are unknown, and negative, before the player is prepared; clamping
        // to 0 keeps the seek bar and labels valid. The int casts hold for tracks under about 24
        // days.
        long duration = Math.max(0, mExoPlayer.getDuration());
        long position = Math.max(0, mExoPlayer.getCurrentPosition());
        if (seekBarSmall != null) {
            seekBarSmall.setMax((int) duration);
            seekBarSmall.setProgress((int) position);
        }
        if (tv_duration != null) tv_duration.setText(AppUtils.convertDuration(duration));
        if (tv_time_playing != null) tv_time_playing.setText(AppUtils.convertDuration(position));
    }

    // Notification

    private PendingIntent controlIntent(String action, int requestCode) {
        // Each button has its own action and request code, so its PendingIntent stays distinct;
        // FLAG_IMMUTABLE is needed because newer Android versions require each PendingIntent to
        // declare mutability.
        Intent intent = new Intent(this, BroadcastControl.class).setAction(action);
        return PendingIntent.getBroadcast(this, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    private android.app.Notification buildNotification() {
        String channel = "com.allenor.musicplayer.PLAYER";
        // Creating a channel that already exists does not change its importance, so building the
        // notification on every update is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && notificationManager != null) {
            notificationManager.createNotificationChannel(new NotificationChannel(channel, getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
        }
        Intent open = new Intent(this, PlayerActivity.class).putExtra("notify", "notify");
        PendingIntent content = PendingIntent.getActivity(this, 0, open, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        mBuilder = new NotificationCompat.Builder(this, channel)
                .setSmallIcon(R.drawable.frm_ic_song)
                .setContentTitle(currentTitle())
                .setContentText(currentArtist())
                .setContentIntent(content)
                .setOnlyAlertOnce(true)
                .setOngoing(isPlaying())
                .addAction(0, "Previous", controlIntent("com.allenor.musicplayer.action.prive", 1))
                .addAction(0, isPlaying() ? "Pause" : "Play", controlIntent("com.allenor.musicplayer.action.playpause", 2))
                .addAction(0, "Next", controlIntent("com.allenor.musicplayer.action.next", 3))
                .addAction(0, "Close", controlIntent("com.allenor.musicplayer.action.stop_music", 4));
        MusicPlayerServiceArtworkTarget target = new MusicPlayerServiceArtworkTarget(this);
        // Online tracks and an empty queue take the same path as a failed art load; offline art
        // loads asynchronously after the notification has already been returned without it.
        if (IS_PLAYING_ONLINE || getCurentSong() == null) {
            target.onLoadFailed(null);
        } else {
            AppUtils.with(this).asBitmap().load(AppUtils.uri(getCurentSong().albumId)).into(target);
        }
        return mBuilder.build();
    }

    private void updateNotification() {
        // Posts nothing until a track has been started and while no media item is loaded, so a
        // stopped service shows no stale notification.
        if (mBuilder != null && notificationManager != null && mExoPlayer.getMediaItemCount() > 0) {
            notificationManager.notify(556699, buildNotification());
        }
    }

    @Override
    public void onDestroy() {
        // Callbacks and listeners go first so nothing touches the player or views during teardown;
        // effects are released before the player whose session they use.
        isServiceRunning = false;
        handler.removeCallbacks(progressUpdater);
        if (sleepTimer != null) {
            sleepTimer.cancel();
        }
        preferenceUtils.mPref.unregisterOnSharedPreferenceChangeListener(timerListener);
        EventBus.getDefault().unregister(this);
        releaseEffects();
        if (mExoPlayer != null) {
            mExoPlayer.release();
        }
        super.onDestroy();
    }
}
