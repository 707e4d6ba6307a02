package com.allenor.musicplayer.lyrics;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;

import com.allenor.musicplayer.R;
import com.allenor.musicplayer.base.BaseFragment;
import com.allenor.musicplayer.bus.LyricEvent;
import com.allenor.musicplayer.bus.MusicPlayServiceUrl;
import com.allenor.musicplayer.bus.NextData;
import com.allenor.musicplayer.database.lyric.LyricsDao;
import com.allenor.musicplayer.database.lyric.LyricsHelper;
import com.allenor.musicplayer.model.AudioExtract;
import com.allenor.musicplayer.model.LyricOnlineModel;
import com.allenor.musicplayer.model.Song;
import com.allenor.musicplayer.service.MusicPlayerService;
import com.allenor.musicplayer.utils.AppUtils;
import com.allenor.musicplayer.utils.LyricsFileFilter;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.Tag;

/**
 * The lyrics page of the player. For a local song it shows the lyric of the file's tag, else the
 * one saved in the lyrics table, else a .lrc/.txt file of the same name next to the song; for an
 * online track the lyric the browser page kept in the service. Without one it shows the search
 * form with the song's name, whose buttons look the lyric up online or open the browser search
 * (LyricSearchClickListener). It reloads on LyricEvent and when the track changes.
 */
public class LyricsFragment extends BaseFragment {
    /**
     * TYPE_LYRIC of a lyric found by the online lookup (999 marks one copied in the browser).
     */
    public static final int TYPE_LYRIC_FOUND = 1;
    /**
     * Matches a whole tag line such as "[ar:Artist]" with its line break; a time tag like
     * "[01:23.45]" never matches, as the key must be letters.
     */
    public static final Pattern LRC_TAG_LINE_PATTERN = Pattern.compile("(?m)^[ \\t]*\\[[a-zA-Z]+:[^\\]]*\\][ \\t]*(\\r?\\n|$)");

    public TextView tvLyric;
    public EditText edtNameSong;
    public NestedScrollView scrollView;
    public ConstraintLayout lyricsSearchView;
    public LinearLayout loadingView;

    public LyricsDao mLyricsDao;
    public boolean mBound = false;
    /**
     * Set once the service is bound; LyricSearchClickListener reads it.
     */
    public MusicPlayerService musicPlayerService;

    public ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder binder) {
            musicPlayerService = ((MusicPlayerService.MusicServiceBinder) binder).getService();
            mBound = true;
            // Events that came before the bind found no service and did nothing, so the lyric
            // loads here.
            loadLyric();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mBound = false;
        }
    };

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_lyrics, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        tvLyric = view.findViewById(R.id.tv_lyric);
        edtNameSong = view.findViewById(R.id.edtNameSong);
        scrollView = view.findViewById(R.id.scrollView);
        lyricsSearchView = view.findViewById(R.id.lyricsSearchView);
        loadingView = view.findViewById(R.id.loadingView);
        view.findViewById(R.id.btn_find_lyric).setOnClickListener(new LyricSearchClickListener(0, this));
        view.findViewById(R.id.btn_search_web).setOnClickListener(new LyricSearchClickListener(1, this));

        mLyricsDao = new LyricsDao(new LyricsHelper(requireContext()));
        // bindService returns false when binding fails; mBound then stays false and onDestroyView
        // does not unbind.
        mBound = requireContext().bindService(new Intent(requireContext(), MusicPlayerService.class), connection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Only a binding that was made is released; unbinding an unknown one throws.
        if (mBound) {
            try {
                requireContext().unbindService(connection);
            } catch (Exception ignored) {
            }
            mBound = false;
        }
    }

    /**
     * BrowserLyricActivity posts it after keeping a lyric; it is taken off the bus once shown.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onLyricEvent(LyricEvent event) {
        // Removed first so the same sticky event is not delivered again, reloading the lyric, on
        // the next registration.
        EventBus.getDefault().removeStickyEvent(event);
        loadLyric();
    }

    /**
     * A local song started.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onNextData(NextData event) {
        // Sticky, so a song that started before this page registered still gets its lyric.
        loadLyric();
    }

    /**
     * An online track is ready to play.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onStreamUrl(MusicPlayServiceUrl event) {
        loadLyric();
    }

    /**
     * Shows the current track's lyric, or the search form with its name when it has none.
     * Nothing happens before the view exists and the service is bound.
     */
    public void loadLyric() {
        if (getView() == null || musicPlayerService == null) {
            return;
        }
        if (musicPlayerService.IS_PLAYING_ONLINE) {
            AudioExtract current = musicPlayerService.mCurrentOnline;
            LyricOnlineModel model = musicPlayerService.mLyricOnlineModel;
            // The kept lyric belongs to the track whose title the browser page was given.
            if (model != null && !TextUtils.isEmpty(model.lyricHtml)
                    && (current == null || TextUtils.equals(model.title, current.title))) {
                showLyric(model.lyricHtml);
            } else {
                // Without a kept lyric for this track, the form opens with its title, or empty
                // with no track.
                showSearchView(current != null ? current.title : "");
            }
            return;
        }
        Song song = musicPlayerService.getCurentSong();
        if (song == null) {
            showSearchView("");
            return;
        }
        String lyric = getLyricSong(song);
        if (TextUtils.isEmpty(lyric)) {
            showSearchView(song.title);
        } else {
            showLyric(lyric);
        }
    }

    /**
     * The song's lyric: its file's tag first, then the lyrics table, then a lyric file beside it;
     * null when there is none.
     */
    public String getLyricSong(Song song) {
        if (song.mSongPath == null) {
            return null;
        }
        String lyric = readLyricTag(new File(song.mSongPath));
        if (TextUtils.isEmpty(lyric)) {
            // Every row is scanned without stopping, so the last row with the song's path wins.
            for (LyricsDao.LyricSong lyricSong : mLyricsDao.getAllLyric()) {
                if (song.mSongPath.equals(lyricSong.pathSong)) {
                    lyric = lyricSong.lyric;
                }
            }
        }
        if (TextUtils.isEmpty(lyric)) {
            lyric = readLyricFile(song);
        }
        return lyric;
    }

    /**
     * The lyrics field of the file's tag, as AppUtils.compressLyric writes it; null
     * when the file can't be read or has no tag.
     */
    public static String readLyricTag(File file) {
        try {
            Tag tag = AudioFileIO.read(file).getTag();
            return tag == null ? null : tag.getFirst(FieldKey.LYRICS);
        } catch (Exception | LinkageError e) {
            return null;
        }
    }

    /**
     * A "<file name>.lrc" or "<title>.txt" (either extension, any case) in the song's folder.
     */
    public static String readLyricFile(Song song) {
        File songFile = new File(song.mSongPath);
        File folder = songFile.getParentFile();
        if (folder == null) {
            return null;
        }
        String name = songFile.getName();
        // dot > 0 keeps a name that starts with a dot whole: "song.mp3" gives "song", ".mp3" stays
        // ".mp3".
        int dot = name.lastIndexOf('.');
        ArrayList<Pattern> patterns = new ArrayList<>();
        // Quoted so brackets and dots in the name are taken literally, e.g. "a (live)" from "a
        // (live).mp3".
        patterns.add(Pattern.compile(Pattern.quote(dot > 0 ? name.substring(0, dot) : name) + "\\.(lrc|txt)", Pattern.CASE_INSENSITIVE));
        if (!TextUtils.isEmpty(song.title)) {
            patterns.add(Pattern.compile(Pattern.quote(song.title) + "\\.(lrc|txt)", Pattern.CASE_INSENSITIVE));
        }
        File[] files = folder.listFiles(new LyricsFileFilter(patterns));
        if (files == null || files.length == 0) {
            return null;
        }
        // Sorted by path so the pick is the same each time several files match, e.g. "a.lrc"
        // before "a.txt".
        Arrays.sort(files);
        try {
            // A byte order mark is dropped so it does not show before the first line.
            return new String(Files.readAllBytes(files[0].toPath()), StandardCharsets.UTF_8).replace("\uFEFF", "");
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Keeps a lyric for the song as the browser page does: in the file's tag, or in the lyrics
     * table (one row per song path) when the tag can't be written.
     */
    public void saveLyric(Song song, String lyric) {
        // true means the tag took the lyric, and no table row is written.
        if (AppUtils.compressLyric(new File(song.mSongPath), lyric, false)) {
            return;
        }
        ContentValues args = new ContentValues();
        args.put("NAME_SONG", song.title);
        args.put("PATH_SONG", song.mSongPath);
        args.put("LYRIC_SONG", lyric);
        args.put("TYPE_LYRIC", TYPE_LYRIC_FOUND);
        // The DAO field now holds a writable handle until getAllLyric reassigns it.
        mLyricsDao.sqLiteDatabase = mLyricsDao.database.getWritableDatabase();
        // update returns the number of rows changed; 0 means the path had no row yet.
        if (mLyricsDao.sqLiteDatabase.update("LYRICS", args, "PATH_SONG = ?", new String[]{song.mSongPath}) == 0) {
            mLyricsDao.sqLiteDatabase.insert("LYRICS", null, args);
        }
    }

    /**
     * LRC time tags and tag lines ("[ar:Artist]") are left out of the shown text.
     */
    public static String textLyric(String lyric) {
        if (!Lyrics.isSynchronized(lyric)) {
            return lyric;
        }
        // Tag lines go first with their breaks, then time tags anywhere: "[01:02.34]Hi" and
        // "[1:02]Hi" both give "Hi".
        return LRC_TAG_LINE_PATTERN.matcher(lyric).replaceAll("").replaceAll("\\[\\d+:\\d{1,2}(?:[.:]\\d+)?\\]", "").trim();
    }

    /**
     * Shows the lyric without LRC tags, from the top, and hides the form and loading view.
     */
    public void showLyric(String lyric) {
        tvLyric.setText(textLyric(lyric));
        scrollView.scrollTo(0, 0);
        scrollView.setVisibility(View.VISIBLE);
        lyricsSearchView.setVisibility(View.GONE);
        loadingView.setVisibility(View.GONE);
    }

    /**
     * Shows the form with the given name, so a search can start without typing.
     */
    public void showSearchView(String nameSong) {
        edtNameSong.setText(nameSong);
        scrollView.setVisibility(View.GONE);
        lyricsSearchView.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
    }

    /**
     * Looks the name of the search field up online and shows what is found; with isSave the lyric
     * is also kept for the local song it was asked for. Failure brings the form back.
     */
    public void findLyricOnline(boolean isSave) {
        AppUtils.closeKeyboard(edtNameSong);
        // Trimmed, so spaces around the name do not reach the query.
        String nameSong = edtNameSong.getText().toString().trim();
        // Taken now, so a lyric that comes after the track changed is kept for the song it was
        // asked for; an online track gives null and nothing is kept.
        final Song song = musicPlayerService != null && !musicPlayerService.IS_PLAYING_ONLINE ? musicPlayerService.getCurentSong() : null;
        scrollView.setVisibility(View.GONE);
        lyricsSearchView.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        // The application context is used because the answer may come after this page is gone.
        new GGFindLyrics(requireContext().getApplicationContext(), new GGFindLyrics.OnFindLyricListener() {
            @Override
            public void onSuccess(String lyric) {
                if (isSave && song != null) {
                    saveLyric(song, lyric);
                }
                // The answer may come after the page closed or the track changed.
                if (getView() != null && (song == null || musicPlayerService == null || song.equals(musicPlayerService.getCurentSong()))) {
                    showLyric(lyric);
                }
            }

            @Override
            public void onFailed() {
                if (getView() != null) {
                    loadingView.setVisibility(View.GONE);
                    lyricsSearchView.setVisibility(View.VISIBLE);
                    AppUtils.error(requireContext(), R.string.allenor_txt_no_search_result);
                }
            }
        }).findLyric(nameSong);
    }

    /**
     * Opens the web search for the name in the search field (the track's title when it is empty)
     * in BrowserLyricActivity, which keeps a copied lyric for the online track of that title.
     */
    public void openBrowser() {
        AudioExtract current = musicPlayerService != null ? musicPlayerService.mCurrentOnline : null;
        String nameSong = edtNameSong.getText().toString();
        // With neither a typed name nor an online track, the search is a bare "lyric+".
        if (TextUtils.isEmpty(nameSong) && current != null) {
            nameSong = current.title;
        }
        String url;
        try {
            url = "https://www.google.com/search?q=lyric+" + URLEncoder.encode(nameSong == null ? "" : nameSong, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is always available, so this return is not reached.
            return;
        }
        startActivity(new Intent(getActivity(), BrowserLyricActivity.class)
                .putExtra("URL_LYRIC", url)
                .putExtra("TITLE", current != null ? current.title : nameSong));
    }
}
