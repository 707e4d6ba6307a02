package com.allenor.musicplayer.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.Drawable;

import androidx.transition.ViewGroupUtilsApi14;

import com.allenor.musicplayer.R;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import java.net.URL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The app's Glide entry as PlayerView and BillBoardArtistAdapter use it: the manager is a
 * GlideRequests and its builders are GlideRequest.
 */
@RunWith(RobolectricTestRunner.class)
public class GlideRequestsTest {

    @Test
    public void requestsAreTheGeneratedApiTypes() throws Exception {
        GlideRequests glideRequests = ViewGroupUtilsApi14.with(RuntimeEnvironment.getApplication());
        // PlayerView: album art by album id, with a placeholder
        GlideRequest<Drawable> albumArt = glideRequests.load(ViewGroupUtilsApi14.uri(12))
                .placeholder(R.drawable.frm_thumb_1);
        assertEquals(R.drawable.frm_thumb_1, albumArt.getPlaceholderId());

        // BillBoardArtistAdapter: builder from the plain manager, cast to GlideRequest
        RequestManager manager = glideRequests;
        RequestBuilder<Drawable> builder = manager.asDrawable();
        builder.load(new URL("file:/thumb.png"));
        GlideRequest<?> withError = ((GlideRequest<?>) builder).error(R.drawable.frm_thumb_1);
        assertEquals(R.drawable.frm_thumb_1, withError.getErrorId());
        assertTrue(glideRequests.asBitmap() instanceof GlideRequest);
    }
}
