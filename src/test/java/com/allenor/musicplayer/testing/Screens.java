package com.allenor.musicplayer.testing;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.allenor.musicplayer.R;

import java.io.File;
import java.io.IOException;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Helpers of the screen tests: a small library, list rows, dialogs, popups, started screens. */
public final class Screens {
    private Screens() {
    }

    /**
     * The app on Music/Road ("Anna - Alpha", "Bob - Beta") and Music/Sea ("Anna - Gamma") under
     * the external storage, newest Beta, Gamma, Alpha. The player's thread is held: under
     * Robolectric a song plays out as fast as it is read, and the next one starts.
     */
    public static AppRunner start() throws IOException {
        File music = new File(Environment.getExternalStorageDirectory(), "Music");
        String[] names = {"Road/Anna - Alpha", "Road/Bob - Beta", "Sea/Anna - Gamma"};
        // Seconds added to the base modification time: Beta at base + 3000 ms is newest, then
        // Gamma at + 2000, then Alpha at + 0.
        int[] ages = {0, 3, 2};
        for (int i = 0; i < 3; i++) {
            File file = new File(music, names[i] + ".wav");
            // Each file is one second long.
            TestMedia.wav(file.getParentFile(), file.getName(), 1).setLastModified(1_000_000_000_000L + ages[i] * 1000);
        }
        // The storage permissions are granted.
        AppRunner runner = new AppRunner(music, true);
        runner.holdPlayer();
        return runner;
    }

    /**
     * Runs what is due (a debounced click's re-enabling too), then closes the runner: the screens
     * opened leave the event bus, the player goes on, the service ends.
     */
    public static void stop(AppRunner runner) {
        idle();
        runner.close();
    }

    public static File music(String name) {
        return new File(Environment.getExternalStorageDirectory(), "Music/" + name + ".wav");
    }

    /** The row's view, the list laid out first. */
    public static View row(RecyclerView list, int position) {
        // An exact 480 by 3000 px layout gives the list rows to find. A position that has no bound
        // view after layout gives null and fails here.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 3000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The resource id of the image view's drawable. */
    public static int icon(View view) {
        return shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId();
    }

    public static Intent nextStarted() {
        // Takes the intent off the queue: a second call gives the one after it, or null.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The short class name (or the action) of the next screen started. */
    public static String nextActivity() {
        Intent next = nextStarted();
        // An implicit intent has no component, so its action is given instead.
        return next.getComponent() == null ? next.getAction() : next.getComponent().getShortClassName();
    }

    /** Checks that a tap opened the player screen, delivers its play request; the song started. */
    public static String played(AppRunner runner) {
        // nextActivity() takes the player screen's intent off the queue, so pump() below does not
        // open that screen; it only delivers the service commands the tap started.
        if (!".ui.activity.PlayerActivity".equals(nextActivity())) {
            throw new AssertionError("no player screen");
        }
        runner.pump();
        return runner.service.getCurentSong().title;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks the view of that id in the dialog showing last. */
    public static void inDialog(int id) {
        // The click fails if the latest dialog has no view with that id.
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        idle();
    }

    /** Picks an entry of a song row's menu (DialogMoreSongUtil). */
    public static void songMenu(RecyclerView list, int position, int entry) {
        row(list, position).findViewById(R.id.btn_song_more).performClick();
        inDialog(entry);
    }

    /** Answers yes to the question showing. */
    public static void yes() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Picks an item of a music-files row's popup menu (LocalSongAdapter). */
    public static void rowPopup(RecyclerView list, int position, int index) {
        row(list, position).findViewById(R.id.btn_more).performClick();
        View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // The popup's content is either the ListView itself or a container whose first child is
        // the ListView.
        ListView menu = content instanceof ListView ? (ListView) content : (ListView) ((ViewGroup) content).getChildAt(0);
        // No item view is passed; the index is used as both the position and the id.
        menu.performItemClick(null, index, index);
        idle();
    }
}
