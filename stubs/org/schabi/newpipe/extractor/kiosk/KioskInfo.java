// stand-in for the NewPipe extractor (not served here): the trending list ("kiosk") of the stand-in
// media service's /api/trending for one region, one page of tracks.
package org.schabi.newpipe.extractor.kiosk;

import org.json.JSONException;
import org.json.JSONObject;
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
        JSONObject answer = MediaService.get(serviceId, MediaService.BASE_URL + "/api/trending?" + trendingParams);
        try {
            return new ListExtractor.InfoItemsPage<>(MediaService.items(serviceId, answer.getJSONArray("items")),
                    MediaService.nextPage(answer));
        } catch (JSONException e) {
            throw new ExtractionException("Could not read the trending list " + trendingParams, e);
        }
    }
}
