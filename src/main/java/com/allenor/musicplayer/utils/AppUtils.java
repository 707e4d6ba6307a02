package com.allenor.musicplayer.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.allenor.musicplayer.R;
import com.allenor.musicplayer.base.BaseApplication;
import com.allenor.musicplayer.base.GlideRequests;
import com.allenor.musicplayer.listener.AskYesNoListener;
import com.allenor.musicplayer.listener.DeleteFileListenner;
import com.allenor.musicplayer.model.Song;
import com.bumptech.glide.Glide;

import es.dmoral.toasty.Toasty;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Locale;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.jaudiotagger.audio.AudioFile;
import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.Tag;
import org.schabi.newpipe.extractor.downloader.Downloader;
import org.schabi.newpipe.extractor.localization.ContentCountry;
import org.schabi.newpipe.extractor.localization.Localization;

/**
 * The app's static helpers: text encoding, connectivity, toasts, sizes, keyboard, album art and
 * Glide, sharing, durations, block list, dialogs, deleting a song and writing lyrics into a file.
 * It also holds the extractor's settings that BaseApplication sets.
 */
public class AppUtils {
    /**
     * The extractor's HTTP client, language and content country, set once by BaseApplication.
     */
    public static Downloader downloader;
    public static Localization preferredLocalization;
    public static ContentCountry preferredContentCountry;
    /**
     * The application context, for the downloader library and helpers that have no context.
     */
    public static Context APP_CONTEXT;

    /**
     * jaudiotagger logs each chunk it reads; only its warnings are kept. The logger is held here
     * so its level is not lost.
     */
    public static final Logger TAG_LOGGER = Logger.getLogger("org.jaudiotagger");

    static {
        // Runs when AppUtils is first loaded; jaudiotagger use before that logs at its default
        // level.
        TAG_LOGGER.setLevel(Level.WARNING);
    }

    public AppUtils() {
    }

    /**
     * UTF-8 text as Base64 on one line (NO_WRAP); null stays null. A playlist id is "MP3_" and the
     * Base64 of its first name (see FavoriteDao.insertFavorite), and so is the name of its song table.
     */
    public static String toBase64(String text) {
        if (text == null) {
            return null;
        }
        // E.g. "abc" gives "YWJj". NO_WRAP keeps long names free of line breaks, which the ids and
        // table names must not hold.
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    /**
     * Reverse of toBase64; null stays null.
     */
    public static String fromBase64(String base64) {
        if (base64 == null) {
            return null;
        }
        // Text that is not Base64 throws IllegalArgumentException.
        return new String(Base64.decode(base64, Base64.NO_WRAP), StandardCharsets.UTF_8);
    }

    /**
     * True when the active network is connected.
     */
    public static boolean isOnline(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No connectivity service counts as offline.
        if (manager == null) {
            return false;
        }
        // Null when there is no default network, which counts as offline.
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }

    public static void success(Context context, String message) {
        Toasty.success(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * The int overloads take string resource ids.
     */
    public static void success(Context context, int message) {
        success(context, context.getString(message));
    }

    public static void error(Context context, String message) {
        Toasty.error(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void error(Context context, int message) {
        error(context, context.getString(message));
    }

    public static void warning(Context context, String message) {
        Toasty.warning(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void warning(Context context, int message) {
        warning(context, context.getString(message));
    }

    /**
     * Height of the system status bar in pixels, 0 where the platform names none.
     */
    public static int getHeightStatusBar(Activity activity) {
        Resources resources = activity.getResources();
        // getIdentifier returns 0 when the name is not found, hence the > 0 test.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? resources.getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * dp to pixels at the screen's density, rounded.
     */
    public static int dpToPixels(int dp) {
        // Uses the system density, not a context's; e.g. 16 dp at density 2.75 gives 44 px.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static void closeKeyboard(View view) {
        InputMethodManager manager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Content Uri of an album's art in MediaStore.
     */
    public static Uri uri(long albumId) {
        return ContentUris.withAppendedId(Uri.parse("content://media/external/audio/albumart"), albumId);
    }

    /**
     * The app's Glide entry, whose requests are GlideRequest builders.
     */
    public static GlideRequests with(Context context) {
        // The cast needs the returned manager to be a GlideRequests; otherwise it throws
        // ClassCastException.
        return (GlideRequests) Glide.with(context);
    }

    /**
     * Plain-text share of a subject and text.
     */
    public static Intent createShareIntent(String subject, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        return intent;
    }

    /**
     * Milliseconds as "mm:ss", or "h:mm:ss" from one hour on; e.g. 215000 gives "03:35".
     */
    public static String convertDuration(long duration) {
        // Negative durations count as 0 and give "00:00".
        long seconds = Math.max(duration, 0) / 1000;
        // E.g. 3725000 ms is 3725 s: 1 hour, 2 minutes, 5 seconds, shown as "1:02:05".
        long hours = seconds / 3600;
        long minutes = seconds / 60 % 60;
        seconds = seconds % 60;
        if (hours > 0) {
            // Locale.US keeps the digits ASCII whatever the device language.
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    public static boolean isEmpty(String[] array) {
        return array == null || array.length == 0;
    }

    /**
     * True when the title or the uploader, trimmed and without regard to case, is one of the
     * names of the block list.
     */
    public static boolean isContainsBlock(ArrayList<String> list, String title, String uploader) {
        // A null list blocks nothing.
        if (list == null) {
            return false;
        }
        for (String blocked : list) {
            // Null entries are skipped.
            if (blocked == null) {
                continue;
            }
            String name = blocked.trim();
            // Whole names only: a title "Song A" does not match the entry "A".
            if ((title != null && title.trim().equalsIgnoreCase(name))
                    || (uploader != null && uploader.trim().equalsIgnoreCase(name))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Turns the view round and round, one turn in ten seconds, until its animation is cleared.
     */
    public static void rotateThumb(View view) {
        RotateAnimation rotate = new RotateAnimation(0f, 360f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(10000);
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setInterpolator(new LinearInterpolator());
        view.startAnimation(rotate);
    }

    /**
     * A dialog asking the question, its buttons answering the listener; the caller shows it.
     */
    public static Dialog dialogAskDelete(Context context, AskYesNoListener listener, String message) {
        return new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    dialog.dismiss();
                    listener.onYesClick();
                })
                .setNegativeButton(android.R.string.cancel, (dialog, which) -> {
                    dialog.dismiss();
                    listener.onNoClick();
                })
                .create();
    }

    /**
     * Deletes the song's file and its MediaStore row. On success the listener gets the position,
     * every screen gets the song (BaseApplication.notificationDeleteFile) and a toast confirms. A
     * file already gone is reported deleted too, so lists drop it, with a not-found error.
     */
    public static void deleteSong(Context context, Song song, int position, DeleteFileListenner listener) {
        // mSongPath must not be null; new File throws NullPointerException on it.
        File file = new File(song.mSongPath);
        if (!file.exists()) {
            // The row is removed even though the file is gone, so MediaStore stops listing it.
            deleteFromMediaStore(context, song);
            listener.onDeleteSuccess(position);
            error(context, context.getString(R.string.allenor_txt_file_not_found));
            return;
        }
        boolean deleted = file.delete();
        if (!deleted) {
            try {
                // A path through a link may only be deletable as its canonical file.
                deleted = file.getCanonicalFile().delete();
            } catch (Exception e) {
                // Any failure here, I/O or permission, counts as not deleted.
                deleted = false;
            }
        }
        if (deleted) {
            deleteFromMediaStore(context, song);
            listener.onDeleteSuccess(position);
            // Only a real delete notifies the other screens; the missing-file path above does not.
            BaseApplication.notificationDeleteFile(song);
            success(context, context.getString(R.string.allenor_txt_delete_file_successfull));
        } else {
            // On failure the listener is not called, so the song stays in the caller's list.
            error(context, context.getString(R.string.allenor_txt_cant_delete_file));
        }
    }

    /**
     * MediaStore may refuse to delete a row the app does not own; the file is gone all the same.
     */
    public static void deleteFromMediaStore(Context context, Song song) {
        try {
            Uri uri = MediaStore.Audio.Media.getContentUriForPath(song.mSongPath);
            // The row is matched on the _data column, the file path; getContentUriForPath picks
            // the internal or external audio table from the path.
            context.getContentResolver().delete(uri, "_data=?", new String[]{song.mSongPath});
        } catch (Exception ignored) {
        }
    }

    /**
     * A dialog with the song's title, artist, album, folder, duration and file size.
     */
    public static Dialog showDialogInfomationSongOffline(Context context, Song song) {
        File file = new File(song.mSongPath);
        // A missing or unparseable duration shows as "00:00".
        long duration = 0;
        if (!TextUtils.isEmpty(song.duration)) {
            try {
                duration = Long.parseLong(song.duration);
            } catch (NumberFormatException ignored) {
            }
        }
        String message = context.getString(R.string.allenor_txt_tit_song) + ": " + song.title + "\n"
                + context.getString(R.string.allenor_txt_tit_artist) + ": " + song.artist + "\n"
                + context.getString(R.string.allenor_tit_album) + ": " + song.album + "\n"
                + context.getString(R.string.allenor_tit_folder) + ": " + file.getParent() + "\n"
                + convertDuration(duration) + " - "
                + String.format(Locale.US, "%.2f MB", file.length() / (1024f * 1024f));
        Dialog dialog = new AlertDialog.Builder(context)
                .setTitle(song.title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, (d, which) -> d.dismiss())
                .create();
        dialog.show();
        return dialog;
    }

    /**
     * Writes the lyric into the lyrics tag of the audio file (ID3 for MP3 and WAV, the format's
     * own tag otherwise), creating the tag when the file has none; with remove the lyrics are
     * taken out of the tag instead. False when the file cannot be read or written, is not a
     * known audio format, or there is no lyric to write.
     */
    public static boolean compressLyric(File file, String lyric, boolean remove) {
        // Only a write needs the lyric; with remove it is ignored.
        if (!remove && lyric == null) {
            return false;
        }
        try {
            AudioFile audioFile = AudioFileIO.read(file);
            Tag tag = audioFile.getTagOrCreateAndSetDefault();
            if (remove) {
                tag.deleteField(FieldKey.LYRICS);
            } else {
                tag.setField(FieldKey.LYRICS, lyric);
            }
            // Nothing reaches the file until commit, so a failure before it leaves the file as it
            // was.
            audioFile.commit();
            return true;
        } catch (Exception | LinkageError e) {
            return false;
        }
    }
}
