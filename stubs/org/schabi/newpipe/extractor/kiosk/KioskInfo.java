// stand-in for the NewPipe extractor (not served here): the trending list ("kiosk") of the stand-in
// media service's /api/trending for one region, one page of tracks.
package org.schabi.newpipe.extractor.kiosk;

import org.schabi.newpipe.extractor.InfoItem;
import org.schabi.newpipe.extractor.ListExtractor;
import org.schabi.newpipe.extractor.MediaService;
import org.schabi.newpipe.extractor.exceptions.ExtractionException;

import java.io.IOException;

public final class KioskInfo {
    private KioskInfo() {
    }

    /**
     * trendingParams is the app's trending key for a region, query parameters as they go in the
     * url (e.g. "bp=...&gl=US").
     */
    public static ListExtractor.InfoItemsPage<InfoItem> getTrendingPage(int serviceId, String trendingParams)
            throws IOException, ExtractionException {
        return MediaService.page(serviceId, MediaService.BASE_URL + "/api/trending?" + trendingParams,
                "the trending list " + trendingParams);
    }
}
