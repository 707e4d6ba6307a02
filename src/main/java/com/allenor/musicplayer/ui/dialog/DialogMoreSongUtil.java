package com.allenor.musicplayer.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import com.allenor.musicplayer.R;
import com.allenor.musicplayer.base.BaseActivity;
import com.allenor.musicplayer.database.SongListDao;
import com.allenor.musicplayer.database.SongListSqliteHelper;
import com.allenor.musicplayer.model.Favorite;
import com.allenor.musicplayer.model.Song;
import com.allenor.musicplayer.utils.AppUtils;
import com.allenor.musicplayer.utils.FileProviderApp;

/**
 * The options of a song (dialog_more_song): play next, add to a playlist, set as ringtone, share,
 * details, remove from the playlist it is shown in, and delete the file. Each option closes the
 * dialog first.
 */
public class DialogMoreSongUtil {

    /**
     * Held for the delete listener and for setRingtone, which casts it to BaseActivity, so it must
     * be a BaseActivity.
     */
    public Context context;
    public DialogMoreListener listener;
    /**
     * True on the player screen. The song there is the one being played and the screen keeps no
     * list it could drop the song from, so the delete option is left out.
     */
    public boolean isPlayerScreen;
    public Dialog dialogMore;
    public DialogFavorite dialogFavorite;

    public DialogMoreSongUtil(Context context, DialogMoreListener listener, boolean isPlayerScreen) {
        this.context = context;
        this.listener = listener;
        this.isPlayerScreen = isPlayerScreen;
        // One DialogFavorite per util, made up front and reused by every add-to-playlist click.
        this.dialogFavorite = new DialogFavorite(context, new DialogMoreSongUtilFavoriteListener(this));
    }

    /**
     * isCurrentSong: the song is the one the service plays, which is not deleted from here.
     * playlist: the playlist the song is listed in, or null; with one, the remove option shows.
     * showPlayNext: the service has a queue the song can be put next in.
     */
    public Dialog showDialogMore(Song song, boolean isCurrentSong, Favorite playlist, boolean showPlayNext) {
        // Each call builds a fresh dialog from the layout and keeps it in dialogMore for the click
        // handlers.
        dialogMore = DialogFavorite.createDialog(context, R.layout.dialog_more_song);
        ((TextView) dialogMore.findViewById(R.id.tv_more_song_title)).setText(song.title);

        View btnPlayNext = dialogMore.findViewById(R.id.btn_play_next);
        btnPlayNext.setVisibility(showPlayNext ? View.VISIBLE : View.GONE);
        btnPlayNext.setOnClickListener(v -> {
            // Closing first means the dialog an option opens next is not stacked over this one.
            dialogMore.dismiss();
            listener.onAddToPlayNext(song);
        });
        dialogMore.findViewById(R.id.btn_add_to_playlist).setOnClickListener(v -> {
            dialogMore.dismiss();
            dialogFavorite.showDialogAddSong(song);
        });
        dialogMore.findViewById(R.id.btn_set_ringtone).setOnClickListener(v -> {
            dialogMore.dismiss();
            setRingtone(song);
        });
        dialogMore.findViewById(R.id.btn_share_song).setOnClickListener(v -> {
            dialogMore.dismiss();
            FileProviderApp.share(context, song.mSongPath);
        });
        dialogMore.findViewById(R.id.btn_info_song).setOnClickListener(v -> {
            dialogMore.dismiss();
            AppUtils.showDialogInfomationSongOffline(context, song);
        });
        View btnRemove = dialogMore.findViewById(R.id.btn_remove_from_playlist);
        btnRemove.setVisibility(playlist != null ? View.VISIBLE : View.GONE);
        btnRemove.setOnClickListener(v -> {
            dialogMore.dismiss();
            // Only reachable when playlist is non-null, since the button is GONE otherwise.
            removeFromPlaylist(song, playlist);
        });
        View btnDelete = dialogMore.findViewById(R.id.btn_delete_song);
        // Hidden when either flag is set, so the file being played is never offered for deletion.
        btnDelete.setVisibility(isCurrentSong || isPlayerScreen ? View.GONE : View.VISIBLE);
        btnDelete.setOnClickListener(v -> {
            dialogMore.dismiss();
            // Nothing is deleted here; the answer goes to DialogMoreSongUtilDeleteListener with
            // the song.
            AppUtils.dialogAskDelete(context, new DialogMoreSongUtilDeleteListener(this, song),
                    context.getString(R.string.allenor_delete_song_question)).show();
        });
        dialogMore.show();
        return dialogMore;
    }

    /**
     * Setting the ringtone needs the write-settings grant from API 23; without it the listener is
     * asked to get it (and keep the song for when the user comes back).
     */
    public void setRingtone(Song song) {
        // Settings.System.canWrite exists only from API 23, hence the version check first; below
        // 23 the ringtone is set straight away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.System.canWrite(context)) {
            listener.onNeedPermisionWriteSetting(song);
        } else {
            ((BaseActivity) context).setRingoneFunction(song);
        }
    }

    /**
     * Takes the song out of the playlist's table, then lets the screen drop it from its list.
     */
    public void removeFromPlaylist(Song song, Favorite playlist) {
        // A new helper per call, keyed by the playlist's favorite_id. The row goes before the
        // screen is told, so its list matches the table.
        new SongListDao(new SongListSqliteHelper(context, playlist.favorite_id)).deleteFavoriteSong(song);
        listener.onDeleteSongFromPlaylist(song);
    }
}
