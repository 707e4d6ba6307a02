/*
 * Lists the audio files that MediaStore indexes under the Music folder of external storage, newest
 * first, and lets the user play, delete, share, inspect or set any of them as the ringtone. Each
 * onResume runs loadData and binds MusicPlayerService. loadData queries MediaStore, keeps the rows
 * whose file still exists and hands them to onFolderCallBack, which fills lstAudio and the
 * adapter's list in the same order and switches between the list and the empty view. A tap sends
 * lstAudio and the row position to the bound service and opens PlayerActivity, so the two lists
 * must stay index-aligned. A sticky FinishDownload event with isRefresh set triggers a reload.
 */
package com.allenor.musicplayer.ui.fragment.libary;

import android.Manifest;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allenor.musicplayer.R;
import com.allenor.musicplayer.adapter.LocalSongAdapter;
import com.allenor.musicplayer.base.BaseFragment;
import com.allenor.musicplayer.bus.FinishDownload;
import com.allenor.musicplayer.listener.DeleteFileListenner;
import com.allenor.musicplayer.listener.IntentInterface;
import com.allenor.musicplayer.model.Song;
import com.allenor.musicplayer.service.MusicPlayerService;
import com.allenor.musicplayer.ui.activity.PlayerActivity;
import com.allenor.musicplayer.ui.fragment.libary.presenter.FolderLoader;
import com.allenor.musicplayer.ui.fragment.libary.presenter.FolderOfflineListenner;
import com.allenor.musicplayer.utils.AppUtils;
import com.allenor.musicplayer.utils.FileProviderApp;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.everything.android.ui.overscroll.VerticalOverScrollBounceEffectDecorator;
import me.everything.android.ui.overscroll.adapters.RecyclerViewOverScrollDecorAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LibaryFragment extends BaseFragment implements FolderOfflineListenner, LocalSongAdapter.OnSongClickListener, DeleteFileListenner {

    /**
     * onFolderCallBack replaces this list rather than refilling it, with the list loadData built.
     */
    public ArrayList<Song> lstAudio = new ArrayList<>();

    @BindView(R.id.rv_libary)
    public RecyclerView rv_musicLocal;
    @BindView(R.id.empy_view)
    public LinearLayout empy_view;
    @BindView(R.id.tv_countsong)
    public TextView tv_countsong;
    /**
     * Created in onCreateView with this fragment as its click listener, but attached to the
     * RecyclerView only when a load finds at least one song.
     */
    public LocalSongAdapter adapter;
    /**
     * Rebuilt on every loadData, which then reads its context and mPath back for the query.
     */
    public FolderLoader folderLoader;

    // Musicplayer Service
    public MusicPlayerService musicPlayerService;
    /**
     * Set when bindService succeeds; onDetach uses it to decide whether to unbind.
     */
    public boolean mBound = false;
    /**
     * elapsedRealtime of the last tap that onItemSelected accepted; it starts at 0.
     */
    public long mLastClickTime;
    public long mLastClickMoreTime;

    // Defines callbacks for service binding, passed to bindService()
    public ServiceConnection connection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName className,
                                       IBinder service) {
            // The cast throws unless the service's onBind returns a MusicServiceBinder. Once
            // musicPlayerService is set, onItemSelected stops ignoring taps.
            MusicPlayerService.MusicServiceBinder binder = (MusicPlayerService.MusicServiceBinder) service;
            musicPlayerService = binder.getService();
            mBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            // Only the flag is cleared; musicPlayerService keeps its last reference.
            mBound = false;
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.libary_fragment, container, false);

        ButterKnife.bind(this, rootView);

        adapter = new LocalSongAdapter(getContext(), this);

        return rootView;
    }


    public final void loadData() {
        Context context = getContext();

        // For example, a storage root of /storage/emulated/0 gives /storage/emulated/0/Music. The
        // folder is created if it is absent, so the path exists even when there are no songs.
        String mPath = Environment.getExternalStorageDirectory().toString() + File.separator + "Music";
        File folder = new File(mPath);
        if (!folder.exists()) {
            folder.mkdirs();
        }

        folderLoader = new FolderLoader(context, mPath,
                LibaryFragment.this);

        ArrayList<Song> songs = new ArrayList<>();
        // Without read permission nothing is queried and onFolderCallBack is not called, so the
        // views keep whatever they showed before.
        if (ContextCompat.checkSelfPermission(folderLoader.getContext(),
                Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            // Music files located inside the app's music folder, newest first
            Cursor cursor = folderLoader.getContext().getContentResolver().query(
                    MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null,
                    "is_music != 0 AND _data LIKE ?", new String[]{folderLoader.mPath + "%"},
                    "date_added DESC");
            // A null cursor or a cursor with zero rows still reaches onFolderCallBack with an
            // empty list, which shows the empty view and a count of 0.
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    // Column indices are looked up by name once; the loop then reads each row by
                    // index.
                    int idColumn = cursor.getColumnIndex("_id");
                    int titleColumn = cursor.getColumnIndex("title");
                    int durationColumn = cursor.getColumnIndex("duration");
                    int artistColumn = cursor.getColumnIndex("artist");
                    int albumColumn = cursor.getColumnIndex("album");
                    int albumIdColumn = cursor.getColumnIndex("album_id");
                    int trackColumn = cursor.getColumnIndex("track");
                    int dataColumn = cursor.getColumnIndex("_data");
                    int dateAddedColumn = cursor.getColumnIndex("date_added");
                    int artistIdColumn = cursor.getColumnIndex("artist_id");
                    do {
                        long id = cursor.getLong(idColumn);
                        String title = cursor.getString(titleColumn);
                        String artist = cursor.getString(artistColumn);
                        String album = cursor.getString(albumColumn);
                        long albumId = cursor.getLong(albumIdColumn);
                        int track = cursor.getInt(trackColumn);
                        String path = cursor.getString(dataColumn);
                        // date_added is read as a string and stored in the year field.
                        String dateAdded = cursor.getString(dateAddedColumn);
                        long artistId = cursor.getLong(artistIdColumn);
                        String duration = cursor.getString(durationColumn);

                        Song item = new Song();
                        item.album = album;
                        item.mSongPath = path;
                        item.artist = artist;
                        item.id = id;
                        item.albumId = albumId;
                        item.trackNumber = track;
                        item.title = title;
                        item.year = dateAdded;
                        item.artistId = artistId;
                        item.duration = duration;
                        // Rows whose file is gone from disk are skipped, even though MediaStore
                        // still lists them.
                        if (new File(path).exists()) {
                            songs.add(item);
                        }
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }
            onFolderCallBack(songs);
        }
    }

    public void onFolderCallBack(List<Song> song) {
        if (song.size() > 0) {
            lstAudio.clear();
            // lstAudio now refers to the list passed in, while adapter.lst receives a copy of its
            // elements, so both lists hold the same order.
            lstAudio = (ArrayList<Song>) song;

            rv_musicLocal.setVisibility(View.VISIBLE);
            empy_view.setVisibility(View.GONE);
            adapter.lst.clear();
            adapter.lst.addAll(lstAudio);
            adapter.notifyDataSetChanged();

            // The layout manager and the adapter are set again on every non-empty load.
            rv_musicLocal.setLayoutManager(new LinearLayoutManager(getContext()));
            rv_musicLocal.setHasFixedSize(true);
            rv_musicLocal.setAdapter(adapter);
            VerticalOverScrollBounceEffectDecorator decor = new VerticalOverScrollBounceEffectDecorator(new RecyclerViewOverScrollDecorAdapter(rv_musicLocal));
        } else {
            rv_musicLocal.setVisibility(View.GONE);
            empy_view.setVisibility(View.VISIBLE);
        }
        // For example, 3 songs shows "3 " followed by the song label resource; 0 is shown the same
        // way.
        tv_countsong.setText(song.size() + " " + getString(R.string.allenor_txt_song));
    }

    @Override
    public void onItemSelected(int position) {
        // Taps within 1000 ms of the last accepted tap are ignored, as are taps before
        // onServiceConnected sets musicPlayerService. The timestamp is updated only after a tap
        // goes through.
        if (musicPlayerService == null || SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
            return;
        }
        // The list and the index are set on the service before stopSong and before the start
        // command with the SETDATAOFFLINEPLAYER action is sent.
        musicPlayerService.setListMusic(lstAudio, position);
        musicPlayerService.songPos = position;

        musicPlayerService.stopSong();

        Intent intent = new Intent(getContext(), MusicPlayerService.class);
        intent.setAction("com.allenor.musicplayer.ACTION.SETDATAOFFLINEPLAYER");
        getContext().startService(intent);

        // The host activity must implement IntentInterface, or this cast throws
        // ClassCastException.
        FragmentActivity activity = getActivity();
        ((IntentInterface) activity).startActivityIntent(new Intent(activity, PlayerActivity.class));
        mLastClickTime = SystemClock.elapsedRealtime();
    }

    @Override
    public void onDeleteSuccess(int position) {
        // Both lists shrink alike, so a row's position still indexes lstAudio in onItemSelected.
        adapter.lst.remove(position);
        lstAudio.remove(position);
        adapter.notifyItemRemoved(position);
        // Rows from position to the end are rebound, with a count equal to the new size. For
        // example, five rows with a delete at 1 leave four rows and rebind starting at index 1.
        adapter.notifyItemRangeChanged(position, adapter.lst.size());
        if (adapter.getItemCount() <= 0) {
            rv_musicLocal.setVisibility(View.GONE);
            empy_view.setVisibility(View.VISIBLE);
        }
        tv_countsong.setText(adapter.getItemCount() + " " + getString(R.string.allenor_txt_song));
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Unbinds only if the last bindService call returned true. Any exception from
        // unbindService is ignored.
        if (mBound) {
            try {
                getContext().unbindService(connection);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Reloading on every resume picks up files that were added or deleted while the fragment
        // was hidden.
        loadData();

        Intent intent = new Intent(getContext(), MusicPlayerService.class);
        // Binding runs on each resume and stores bindService's result. musicPlayerService is set
        // later in onServiceConnected, so taps that come before that are ignored.
        mBound = getContext().bindService(intent, connection, Context.BIND_AUTO_CREATE);

    }


    @Override
    public void setRingtone(Song song) {
        // From API 23 on, the ringtone is set only if the app may write system settings. Without
        // that, the user is sent to this package's write-settings screen and the song is kept on
        // mActivity instead of being set now.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.System.canWrite(getContext())) {

                Intent myIntent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS);
                myIntent.setData(Uri.parse("package:" + getContext().getPackageName()));
                myIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(myIntent);
                getActivity().overridePendingTransition(R.anim.from_right_in, R.anim.from_left_out);
                mActivity.ringtone = song;
            } else {
                setRingoneFunction(song);
            }
        } else {
            setRingoneFunction(song);
        }

    }

    @Override
    public void setRingoneFunction(Song song) {

        String mKeyPath = song.mSongPath;
        // A song without a path is ignored and no message is shown.
        if (mKeyPath == null) {
            return;
        }

        File file = new File(mKeyPath);
        ContentValues values = new ContentValues();
        // These values are written only when the query below finds a MediaStore row with this
        // exact path; otherwise no row is inserted.
        values.put(MediaStore.Audio.Media.DATA, file.getAbsolutePath());
        values.put(MediaStore.Audio.Media.TITLE, song.title);
        values.put(MediaStore.Audio.Media.DISPLAY_NAME, song.title);
        values.put(MediaStore.Audio.Media.MIME_TYPE, "audio/mp3");
        values.put(MediaStore.Audio.Media.SIZE, file.length());
        values.put(MediaStore.Audio.Media.IS_RINGTONE, true);

        // getContentUriForPath chooses the internal or the external audio table based on the path.
        Uri contentUri = MediaStore.Audio.Media.getContentUriForPath(mKeyPath);
        Cursor cursor = getContext().getContentResolver().query(contentUri, null,
                MediaStore.MediaColumns.DATA + "=?", new String[]{mKeyPath}, null);
        if (cursor == null) {
            return;
        }
        if (cursor.moveToFirst() && cursor.getCount() > 0) {
            String _id = cursor.getString(0);
            values.put(MediaStore.Audio.Media.IS_RINGTONE, true);

            getContext().getContentResolver().update(contentUri, values, MediaStore.MediaColumns.DATA + "=?",
                    new String[]{mKeyPath});

            // Column 0 of the matched row is taken as its id and appended to the table URI to form
            // the ringtone URI.
            Uri uri = ContentUris.withAppendedId(contentUri, Long.valueOf(_id));

            try {
                // Any failure in setting the default ringtone is caught and reported with an error
                // message instead of propagating.
                RingtoneManager.setActualDefaultRingtoneUri(getContext(), RingtoneManager.TYPE_RINGTONE, uri);
                AppUtils.success(getContext(), getString(R.string.allenor_txt_successful));
            } catch (Throwable t) {
                t.printStackTrace();
                AppUtils.error(getContext(), getString(R.string.allenor_txt_error));
            }
        }
        cursor.close();
    }


    /**
     * Returns true for every menu item, including ids that match no case.
     */
    public boolean onPopupMenuItemClick(Song song, int position, MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case R.id.setRingtone:
                setRingtone(song);
                break;
            case R.id.info:
                AppUtils.showDialogInfomationSongOffline(getContext(), song);
                break;
            case R.id.Share:
                FileProviderApp.share(getContext(), song.mSongPath);
                break;
            case R.id.delete:
                deleteSong(song, position);
                break;
        }
        return true;
    }

    /**
     * Nothing is deleted until OK is pressed. The dialog closes first, then AppUtils.deleteSong
     * gets this fragment as the DeleteFileListenner, whose onDeleteSuccess removes the row at
     * position.
     */
    public final void deleteSong(Song song, int position) {
        Context mContext = getContext();

        final Dialog dialog = new Dialog(mContext);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_delete);
        // Dimming is cleared and the background made transparent, so only the layout itself shows,
        // at full width.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        Button btnCancel = dialog.findViewById(R.id.allenor_btn_cancel);
        Button btnOk = dialog.findViewById(R.id.allenor_btn_ok);
        btnOk.setOnClickListener(v -> {
            dialog.cancel();
            AppUtils.deleteSong(mContext, song, position, this);
        });
        btnCancel.setOnClickListener(v -> {
            dialog.cancel();
        });
        dialog.show();
    }


    /**
     * Because the subscription is sticky, a FinishDownload posted before this fragment registers
     * is still delivered, on the main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void refreshData(FinishDownload finishDownload) {
        if (finishDownload.isRefresh) {
            try {
                // rv_musicLocal is null until the view is bound, so no reload happens before
                // onCreateView. Any exception during loading is swallowed.
                if (rv_musicLocal != null) {
                    loadData();
                }
            } catch (Exception ex) {

            }
            // Replacing the sticky event with one whose isRefresh is false makes later deliveries
            // do nothing, so one download causes one reload.
            EventBus.getDefault().postSticky(new FinishDownload(false));
        }

    }
}
