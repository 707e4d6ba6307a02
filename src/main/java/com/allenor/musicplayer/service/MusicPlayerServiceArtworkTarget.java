/*
 * Glide target that puts loaded cover art into the player service's notification. On success the
 * loaded resource, expected to be a Bitmap, becomes the large icon. On failure a bundled drawable
 * is decoded and used instead. Both paths build from the service's shared builder and post under
 * the same id, which replaces the notification already shown.
 */
package com.allenor.musicplayer.service;

import android.app.NotificationManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.allenor.musicplayer.R;

public class MusicPlayerServiceArtworkTarget extends CustomTarget {

    public final MusicPlayerService service;

    public MusicPlayerServiceArtworkTarget(MusicPlayerService myService) {
        super();
        service = myService;
    }

    @Override
    public void onResourceReady(@NonNull Object resource, @Nullable Transition transition) {
        // The raw target type hands over an Object, so this cast throws if the request was not
        // loaded as a bitmap.
        Bitmap resourceBitmap = (Bitmap) resource;
        service.mBuilder.setLargeIcon(resourceBitmap);
        NotificationManager notificationManager = service.notificationManager;
        // Skipped when the service has no notification manager, though the icon stays on the
        // builder for the next build.
        if (notificationManager != null)
            notificationManager.notify(556699, service.mBuilder.build());

    }

    @Override
    public void onLoadFailed(@Nullable Drawable errorDrawable) {
        Bitmap resourceBitmap = BitmapFactory.decodeResource(
                service.getResources(),
                R.drawable.frm_thumb_1);
        service.mBuilder.setLargeIcon(resourceBitmap);
        NotificationManager notificationManager = service.notificationManager;
        if (notificationManager != null)
            notificationManager.notify(556699, service.mBuilder.build());
    }

    /**
     * No bitmap is held by this target, so nothing needs releasing.
     */
    @Override
    public void onLoadCleared(@Nullable Drawable placeholder) {

    }
}
