package com.allenor.musicplayer.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.allenor.musicplayer.R;
import com.allenor.musicplayer.adapter.AddPlaylistSongAdapter;
import com.allenor.musicplayer.base.BaseApplication;
import com.allenor.musicplayer.bus.AddToLoveSong;
import com.allenor.musicplayer.bus.CreatePlaylist;
import com.allenor.musicplayer.database.FavoriteDao;
import com.allenor.musicplayer.database.SongListDao;
import com.allenor.musicplayer.database.SongListSqliteHelper;
import com.allenor.musicplayer.listener.AskYesNoListener;
import com.allenor.musicplayer.model.Favorite;
import com.allenor.musicplayer.model.Song;
import com.allenor.musicplayer.utils.AppUtils;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * The playlist dialogs: create or rename a playlist, a playlist's options (rename, delete), and
 * the pick of a playlist to add a song to. Playlists live in FAVORITE_TABLE (the app's FavoriteDao),
 * each with its own song table in SONGLIST_GSMUSIC named by its id.
 */
public class DialogFavorite {

    public Context context;
    public DialogFavoriteListener listener;
    public FavoriteDao favoriteDao;
    public Dialog dialogCreate;
    public Dialog dialogMore;
    public Dialog dialogAddSong;
    /**
     * The song whose add-song dialog asked for a new playlist; once that playlist exists the
     * listener is told through onCreatePlaylistFromDialog, so it can offer the add-song dialog
     * again. Null when the create dialog was opened on its own.
     */
    public Song songToAdd;

    public DialogFavorite(Context context, DialogFavoriteListener listener) {
        this.context = context;
        this.listener = listener;
        // The cast throws unless the application class is BaseApplication.
        this.favoriteDao = ((BaseApplication) context.getApplicationContext()).favoriteDao;
    }

    /**
     * A dialog of the layout with no title, a transparent background and the screen's width, as
     * the app's dialogs show.
     */
    public static Dialog createDialog(Context context, int layout) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return dialog;
    }

    /**
     * With a null playlist the dialog creates a new playlist; otherwise it renames the given one,
     * which sits at position in the caller's list.
     */
    public void showDialogCreateFavorite(int position, Favorite playlist) {
        showDialogCreateFavorite(position, playlist, null);
    }

    public void showDialogCreateFavorite(int position, Favorite playlist, Song song) {
        // Each opening overwrites songToAdd, so a rename or a plain create clears a song left from
        // earlier.
        songToAdd = song;
        dialogCreate = createDialog(context, R.layout.dialog_favorite);
        TextView tvTitle = dialogCreate.findViewById(R.id.tv_favorite_dialog_title);
        EditText edtName = dialogCreate.findViewById(R.id.edt_playlist_name);
        if (playlist != null) {
            tvTitle.setText(R.string.allenor_rename_playlist);
            edtName.setText(playlist.name);
            // The cursor goes to the end of the current name.
            edtName.setSelection(edtName.getText().length());
        } else {
            tvTitle.setText(R.string.allenor_new_playlist);
        }
        edtName.requestFocus();
        dialogCreate.findViewById(R.id.btn_ok_playlist).setOnClickListener(v -> {
            String name = edtName.getText().toString();
            // On a refusal the dialog stays open, so the name can be corrected.
            boolean done = playlist == null ? createPlaylist(name) : renamePlaylist(position, playlist, name);
            if (done) {
                AppUtils.closeKeyboard(edtName);
                dialogCreate.dismiss();
            }
        });
        dialogCreate.findViewById(R.id.btn_cancel_playlist).setOnClickListener(v -> {
            AppUtils.closeKeyboard(edtName);
            dialogCreate.dismiss();
        });
        // The keyboard opens with the dialog, so the name can be typed at once.
        dialogCreate.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        dialogCreate.show();
    }

    /**
     * Adds a playlist of the trimmed name. An empty name or one already taken is refused with a
     * warning and gives false. On success the playlist screens are told to reload (sticky
     * CreatePlaylist) and the listener hears of the new playlist, or, when the add-song dialog
     * asked for it, of the song waiting to be added.
     */
    public boolean createPlaylist(String name) {
        // For example, "  Rock " is stored and checked as "Rock".
        name = name.trim();
        if (name.isEmpty()) {
            AppUtils.warning(context, R.string.allenor_txt_enter_playlist_name);
            return false;
        }
        if (favoriteDao.insertFavorite(name) == -1) {
            AppUtils.warning(context, R.string.allenor_txt_playlist_exist);
            return false;
        }
        // The id is found by the name's index in the name list, which relies on both lists being
        // in the same order. For example, names [A, B, Rock] with ids [1, 2, 3] give id 3 for
        // Rock.
        Favorite favorite = new Favorite(favoriteDao.getAllFavoriteID().get(favoriteDao.getAllNameFavorite().indexOf(name)), name);
        AppUtils.success(context, R.string.allenor_txt_create_playlist_done);
        EventBus.getDefault().postSticky(new CreatePlaylist(name));
        Song song = songToAdd;
        // songToAdd is cleared before the listener runs, so a create dialog it opens does not
        // route to this song.
        songToAdd = null;
        if (song != null) {
            listener.onCreatePlaylistFromDialog(song);
        } else {
            listener.onCreateNewPlaylist(favorite);
        }
        return true;
    }

    /**
     * Renames the playlist to the trimmed name, refusing an empty name or one another playlist
     * has; the same name again changes nothing and closes the dialog. The playlist keeps its id,
     * so its songs stay with it.
     */
    public boolean renamePlaylist(int position, Favorite playlist, String name) {
        name = name.trim();
        if (name.isEmpty()) {
            AppUtils.warning(context, R.string.allenor_txt_enter_playlist_name);
            return false;
        }
        // The comparison is case-sensitive, so "rock" to "Rock" goes on to the duplicate check and
        // the update.
        if (name.equals(playlist.name)) {
            return true;
        }
        if (favoriteDao.getAllNameFavorite().contains(name)) {
            AppUtils.warning(context, R.string.allenor_txt_playlist_exist);
            return false;
        }
        // The row is found by its old name. A result of 0 means no row changed.
        if (favoriteDao.updateFavoriteName(playlist.name, name) <= 0) {
            AppUtils.error(context, R.string.allenor_txt_cant_update);
            return false;
        }
        // The object changes only after the database does, so the caller's list at position shows
        // a name that is stored.
        playlist.setName(name);
        AppUtils.success(context, R.string.allenor_txt_rename_playlist_done);
        listener.onUpdatePlaylist(position, playlist);
        return true;
    }

    /**
     * The options of a user playlist: rename it, or delete it after a confirmation.
     */
    public void showDialogMore(Favorite playlist, int position) {
        dialogMore = createDialog(context, R.layout.dialog_more_playlist);
        ((TextView) dialogMore.findViewById(R.id.tv_playlist_name)).setText(playlist.name);
        dialogMore.findViewById(R.id.btn_rename_playlist).setOnClickListener(v -> {
            dialogMore.dismiss();
            showDialogCreateFavorite(position, playlist);
        });
        dialogMore.findViewById(R.id.btn_delete_playlist).setOnClickListener(v -> {
            // The options dialog closes first, so only the confirmation shows.
            dialogMore.dismiss();
            AppUtils.dialogAskDelete(context, new AskYesNoListener() {
                @Override
                public void onYesClick() {
                    deletePlaylist(position, playlist);
                }

                @Override
                public void onNoClick() {
                }
            }, context.getString(R.string.allenor_txt_delete_playlist_question)).show();
        });
        dialogMore.show();
    }

    /**
     * Removes the playlist's row and empties its song table, then tells the listener which
     * position went.
     */
    public void deletePlaylist(int position, Favorite playlist) {
        // The row is deleted by id, and the same id names the song table emptied next.
        favoriteDao.database.getWritableDatabase().delete("FAVORITE_TABLE", "FAVORITE_ID = ?",
                new String[]{playlist.favorite_id});
        new SongListDao(new SongListSqliteHelper(context, playlist.favorite_id)).deleteFavoriteDB(playlist.favorite_id);
        AppUtils.success(context, R.string.allenor_txt_delete_playlist_done);
        listener.deletePlaylistDone(position);
    }

    /**
     * Lists the favourite songs list and the user's playlists; picking one adds the song to it.
     * The new-playlist button opens the create dialog, which comes back here through the
     * listener's onCreatePlaylistFromDialog.
     */
    public void showDialogAddSong(Song song) {
        ArrayList<Favorite> playlists = new ArrayList<>();
        // The favourites list is not a row of FAVORITE_TABLE, so it is put first by hand, with id
        // and name "DEFAULT_FAVORITE".
        playlists.add(new Favorite("DEFAULT_FAVORITE", "DEFAULT_FAVORITE"));
        playlists.addAll(favoriteDao.getAllFavorite());
        dialogAddSong = createDialog(context, R.layout.dialog_add_to_playlist);
        RecyclerView rvPlaylist = dialogAddSong.findViewById(R.id.rv_playlist_add);
        rvPlaylist.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        rvPlaylist.setAdapter(new AddPlaylistSongAdapter(context, playlists, position -> {
            // On a duplicate the dialog stays open, so another playlist can be picked.
            if (addSongToPlaylist(song, playlists.get(position)) != -1) {
                dialogAddSong.dismiss();
            }
        }));
        dialogAddSong.findViewById(R.id.btn_new_playlist).setOnClickListener(v -> {
            dialogAddSong.dismiss();
            // Position 0 is never used here, because a null playlist means create, not rename.
            showDialogCreateFavorite(0, null, song);
        });
        dialogAddSong.findViewById(R.id.btn_cancel_add_playlist).setOnClickListener(v -> dialogAddSong.dismiss());
        dialogAddSong.show();
    }

    /**
     * Inserts the song into the playlist's table; -1 (with a warning) when the playlist already
     * holds it. A song added anywhere also goes into RECENTLY_ADDED, where one already there is
     * left as it is; one added to the favourites turns the player screen's heart on (AddToLoveSong,
     * not sticky: a player screen opened later reads the favourites itself).
     */
    public long addSongToPlaylist(Song song, Favorite playlist) {
        long result = new SongListDao(new SongListSqliteHelper(context, playlist.favorite_id)).insertFavoriteSong(song);
        if (result == -1) {
            AppUtils.warning(context, R.string.allenor_txt_song_exist);
            return result;
        }
        // When the target is RECENTLY_ADDED this skips a second insert into the same table. A -1
        // from this insert is ignored.
        if (!"RECENTLY_ADDED".equals(playlist.favorite_id)) {
            new SongListDao(new SongListSqliteHelper(context, "RECENTLY_ADDED")).insertFavoriteSong(song);
        }
        if ("DEFAULT_FAVORITE".equals(playlist.favorite_id)) {
            // The event is posted without sticky, so only player screens already open get it.
            EventBus.getDefault().post(new AddToLoveSong());
        }
        AppUtils.success(context, R.string.allenor_txt_add_to_playlist_done);
        return result;
    }
}
