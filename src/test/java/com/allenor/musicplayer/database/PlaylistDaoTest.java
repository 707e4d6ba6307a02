package com.allenor.musicplayer.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import com.allenor.musicplayer.base.BaseApplication;
import com.allenor.musicplayer.model.Favorite;
import com.allenor.musicplayer.model.Song;

import java.io.File;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Playlists as the app keeps them: FavoriteDao for the list of playlists (filled with the
 * reserved lists by BaseApplication), SongListDao for the songs of each.
 */
@RunWith(RobolectricTestRunner.class)
public class PlaylistDaoTest {

    private final BaseApplication app = (BaseApplication) RuntimeEnvironment.getApplication();

    @Test
    public void userPlaylistsAreListedByBase64IdAndKeepTheirIdWhenRenamed() {
        FavoriteDao dao = app.favoriteDao;
        // the four reserved lists BaseApplication inserted are in the table but never listed
        Cursor raw = dao.database.getReadableDatabase().rawQuery("SELECT * FROM FAVORITE_TABLE", null);
        assertEquals(4, raw.getCount());
        raw.close();
        assertTrue(dao.getAllFavorite().isEmpty());
        assertEquals(-1, dao.insertFavorite("DEFAULT_FAVORITE"));

        assertNotEquals(-1, dao.insertFavorite("Chill é"));
        assertEquals(-1, dao.insertFavorite("Chill é"));
        ArrayList<Favorite> favorites = dao.getAllFavorite();
        assertEquals(1, favorites.size());
        assertEquals("MP3_Q2hpbGwgw6k=", favorites.get(0).favorite_id);

        assertEquals(1, dao.updateFavoriteName("Chill é", "Relax"));
        favorites = dao.getAllFavorite();
        assertEquals("Relax", favorites.get(0).name);
        assertEquals("MP3_Q2hpbGwgw6k=", favorites.get(0).favorite_id);
        assertEquals(-1, dao.insertFavorite("Relax"));
    }

    @Test
    public void songsRoundTripPerPlaylistTable() throws Exception {
        File file = File.createTempFile("track", ".mp3");
        file.deleteOnExit();
        String mine = "MP3_" + "TWluZQ==";
        SongListDao playlist = new SongListDao(new SongListSqliteHelper(app, mine));
        SongListDao favorite = new SongListDao(new SongListSqliteHelper(app, "DEFAULT_FAVORITE"));

        Song song = new Song(7, "Ngày mai", "Sơn Tùng", null, 3, 11, "Pop", file.getPath(), false, "2020",
                null, 5, "215000");
        Song gone = new Song(8, "Gone", "Nobody", "Lost", 1, 12, "Rock", file.getPath() + ".missing", false,
                "2019", "", 6, "1000");
        assertNotEquals(-1, playlist.insertFavoriteSong(song));
        assertEquals(-1, playlist.insertFavoriteSong(song));
        assertNotEquals(-1, playlist.insertFavoriteSong(gone));
        assertNotEquals(-1, favorite.insertFavoriteSong(song));

        // text columns are stored as Base64, null fields stay null
        Cursor raw = playlist.database.getReadableDatabase().rawQuery(playlist.SQL_QUERRY + " ORDER BY SONG_ID", null);
        raw.moveToFirst();
        assertEquals("TmfDoHkgbWFp", raw.getString(raw.getColumnIndex("TITLE")));
        assertNull(raw.getString(raw.getColumnIndex("ALBULM")));
        assertEquals(2, raw.getCount());
        raw.close();

        // the row whose file is gone is skipped
        ArrayList<Song> songs = playlist.getAllFavoriteSong("TIME_ADDED DESC");
        assertEquals(1, songs.size());
        Song read = songs.get(0);
        assertEquals(7, read.id);
        assertEquals("Ngày mai", read.title);
        assertEquals("Sơn Tùng", read.artist);
        assertNull(read.album);
        assertEquals(file.getPath(), read.mSongPath);
        assertEquals("215000", read.duration);
        assertEquals(1, read.countPlaying);
        assertEquals(1, playlist.getAllFavoriteSong().size());

        // emptying one playlist leaves the other
        playlist.deleteFavoriteDB(mine);
        assertTrue(playlist.getAllFavoriteSong().isEmpty());
        assertEquals(1, favorite.getAllFavoriteSong().size());
        assertEquals(1, favorite.deleteFavoriteSong(song));
        assertTrue(favorite.getAllFavoriteSong().isEmpty());
    }
}
