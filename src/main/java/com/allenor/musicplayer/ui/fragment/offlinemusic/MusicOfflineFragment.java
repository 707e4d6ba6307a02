/*
 * Shows the local library menu as five rows: songs, albums, artists, folders and playlists, each
 * with a count, and opens the matching activity on a tap. Every onResume recounts from MediaStore
 * and the favorites database. The first three rows are filled at once; the folder and playlist
 * rows are added when the asynchronous folder scan returns, and only then does the adapter get the
 * list.
 */
package com.allenor.musicplayer.ui.fragment.offlinemusic;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allenor.musicplayer.R;
import com.allenor.musicplayer.adapter.TabOfflineAdapter;
import com.allenor.musicplayer.base.BaseFragment;
import com.allenor.musicplayer.database.FavoriteSqliteHelper;
import com.allenor.musicplayer.model.ItemLocalData;
import com.allenor.musicplayer.ui.activity.album.ActivityAlbum;
import com.allenor.musicplayer.ui.activity.artist.ActivityArtist;
import com.allenor.musicplayer.ui.activity.folder.ActivityFolder;
import com.allenor.musicplayer.ui.activity.folder.loader.ScanningFolderAsync;
import com.allenor.musicplayer.ui.activity.playlist.ActivityPlaylist;
import com.allenor.musicplayer.ui.activity.song.ActivitySong;

import java.util.ArrayList;

public class MusicOfflineFragment extends BaseFragment {

    @BindView(R.id.rv_local)
    public RecyclerView rvLocal;
    public TabOfflineAdapter mOfflineAdapter;
    /**
     * Only MediaStore rows flagged as music are counted as songs; the album and artist counts use
     * no filter.
     */
    public String where = MediaStore.Audio.Media.IS_MUSIC + " != 0";
    /**
     * Reused across resumes and cleared at the start of each one; it holds only the three count
     * rows, which each resume copies.
     */
    public ArrayList<ItemLocalData> list = new ArrayList<>();


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_music_offline, container, false);
        ButterKnife.bind(this, view);
        // Positions 0 to 4 follow the order in which onResume adds rows: song, album, artist,
        // folder, playlist. Any other position does nothing.
        mOfflineAdapter = new TabOfflineAdapter(getContext(), position -> {
            switch (position) {
                case 0:
                    getContext().startActivity(new Intent(getContext(), ActivitySong.class));
                    break;
                case 1:
                    getContext().startActivity(new Intent(getContext(), ActivityAlbum.class));
                    break;
                case 2:
                    getContext().startActivity(new Intent(getContext(), ActivityArtist.class));
                    break;
                case 3:
                    getContext().startActivity(new Intent(getContext(), ActivityFolder.class));
                    break;
                case 4:
                    getContext().startActivity(new Intent(getContext(), ActivityPlaylist.class));
                    break;
            }
        });
        rvLocal.setLayoutManager(new LinearLayoutManager(getContext()));
        // The RecyclerView's own size does not depend on its content, so adapter changes skip a
        // layout pass of the parent.
        rvLocal.setHasFixedSize(true);
        rvLocal.setAdapter(mOfflineAdapter);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        list.clear();

        int countAlbum, countSong, countArtist, countPlaylist;
        // Only getCount is read, so all columns are requested; a null cursor counts as 0.
        Cursor cursorAlbum = getContext().getContentResolver().
                query(MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI, null, null, null, null);
        Cursor cursorSong = getContext().getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, where, null, null);
        Cursor cursorArtist = getContext().getContentResolver()
                .query(MediaStore.Audio.Artists.EXTERNAL_CONTENT_URI, null, null, null, null);
        countAlbum = cursorAlbum != null ? cursorAlbum.getCount() : 0;
        countSong = cursorSong != null ? cursorSong.getCount() : 0;
        countArtist = cursorArtist != null ? cursorArtist.getCount() : 0;
        // Only the counts are read, so each cursor is closed at once.
        if (cursorAlbum != null) cursorAlbum.close();
        if (cursorSong != null) cursorSong.close();
        if (cursorArtist != null) cursorArtist.close();
        FavoriteSqliteHelper favoriteSqliteHelper = new FavoriteSqliteHelper(getContext());
        SQLiteDatabase db = favoriteSqliteHelper.getReadableDatabase();
        // The playlist count is the row count of FAVORITE_TABLE.
        Cursor cursor = db.rawQuery("SELECT * FROM FAVORITE_TABLE", null);
        countPlaylist = cursor != null ? cursor.getCount() : 0;
        if (cursor != null) cursor.close();
        favoriteSqliteHelper.close();
        // The shown count is four less than the table's row count; for example, 6 rows give 2, and
        // fewer than 4 rows give a negative number.
        countPlaylist -= 4;

        list.add(new ItemLocalData(getString(R.string.allenor_txt_song), R.drawable.frm_ic_song, countSong));
        list.add(new ItemLocalData(getString(R.string.allenor_tit_album), R.drawable.frm_ic_album, countAlbum));
        list.add(new ItemLocalData(getString(R.string.allenor_txt_artist), R.drawable.frm_ic_artist, countArtist));

        // countPlaylist is reassigned above, so it is copied to a local that the lambda below can
        // capture.
        int playlist = countPlaylist;
        // Each resume completes its own copy of the rows, so a scan finishing after a later resume
        // cleared the list cannot add its two rows to that resume's rows.
        ArrayList<ItemLocalData> rows = new ArrayList<>(list);
        // Folder and playlist rows are added only after the folder scan returns, posted to the UI
        // thread; the adapter receives the list once all five rows are present. A scan that returns
        // after the fragment left its activity is dropped.
        new ScanningFolderAsync(getContext(), folders -> { if (isAdded()) getActivity().runOnUiThread(() -> {
            // The folder row shows how many folders the scan returned.
            rows.add(new ItemLocalData(getString(R.string.allenor_tit_folder), R.drawable.frm_ic_folder, folders.size()));
            rows.add(new ItemLocalData(getString(R.string.allenor_tit_playlist), R.drawable.frm_ic_playlist, playlist));
            mOfflineAdapter.setData(rows);
        }); }).execute();
    }

    /**
     * Only calls super.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
