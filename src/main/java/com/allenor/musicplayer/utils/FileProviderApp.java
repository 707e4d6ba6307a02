/*
 * Shares one audio file through the system chooser, using an audio/mpeg ACTION_SEND intent
 * carrying the file and its name.
 */
package com.allenor.musicplayer.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.allenor.musicplayer.R;

import java.io.File;

public class FileProviderApp extends FileProvider {

    public static void share(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        Uri uri;
        // API 24 and later use a content URI under the provider authority plus read permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(
                    context,
                    "com.allenor.musicplayer.wtfprovider",
                    new File(path));
        } else {
            uri = Uri.parse("file://" + path);
        }
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        // Text between the last '/' and last '.': "/sdcard/Music/song.mp3" gives "song"; without a
        // '.' after the last '/', substring throws.
        intent.putExtra(Intent.EXTRA_SUBJECT,path.substring(path.lastIndexOf("/")+1,path.lastIndexOf(".")));
        intent.setType("audio/mpeg");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        }
        context.startActivity(Intent.createChooser(intent, context.getString(R.string.allenor_txt_share)));
    }
}
