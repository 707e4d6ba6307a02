// stand-in for the NewPipe extractor (not served here): its one service (id 0), the stand-in media
// service at http://media.example (see com.allenor.musicplayer.standin.StandInServer for its
// endpoints and JSON). Every request goes through the Downloader the app set
// (AppUtils.downloader).
package org.schabi.newpipe.extractor;

import com.allenor.musicplayer.utils.AppUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.schabi.newpipe.extractor.downloader.Downloader;
import org.schabi.newpipe.extractor.downloader.Request;
import org.schabi.newpipe.extractor.downloader.Response;
import org.schabi.newpipe.extractor.exceptions.ExtractionException;
import org.schabi.newpipe.extractor.playlist.PlaylistInfoItem;
import org.schabi.newpipe.extractor.stream.StreamInfoItem;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public final class MediaService {
    public static final int SERVICE_ID = 0;
    public static final String BASE_URL = "http://media.example";

    private MediaService() {
    }

    /** GETs the url through the app's Downloader and reads the answer as a JSON object. */
    public static JSONObject get(int serviceId, String url) throws IOException, ExtractionException {
        if (serviceId != SERVICE_ID) {
            throw new ExtractionException("No service with id " + serviceId);
        }
        Downloader downloader = AppUtils.downloader;
        if (downloader == null) {
            throw new IllegalStateException("No downloader set");
        }
        Response response = downloader.execute(new Request("GET", url, null, null));
        if (response.responseCode() / 100 != 2) {
            throw new ExtractionException("HTTP " + response.responseCode() + " for " + url);
        }
        try {
            return new JSONObject(response.responseBody());
        } catch (JSONException e) {
            throw new ExtractionException("Could not read the answer of " + url, e);
        }
    }

    public static String encode(String value) {
        return URLEncoder.encode(value, StandardCharsets.UTF_8);
    }

    /** The items of a JSON array; kinds other than streams and playlists are left out. */
    public static List<InfoItem> items(int serviceId, JSONArray array) throws JSONException {
        List<InfoItem> items = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.getJSONObject(i);
            String type = item.optString("type");
            if (type.equals("stream")) {
                items.add(new StreamInfoItem(serviceId, item.getString("url"), item.getString("name"),
                        item.optString("uploaderName"), item.optLong("duration", -1)));
            } else if (type.equals("playlist")) {
                items.add(new PlaylistInfoItem(serviceId, item.getString("url"), item.getString("name")));
            }
        }
        return items;
    }

    /** One page of a list: the items of the answer at url and the cursor of the page after it. */
    public static ListExtractor.InfoItemsPage<InfoItem> page(int serviceId, String url, String what)
            throws IOException, ExtractionException {
        JSONObject answer = get(serviceId, url);
        try {
            return new ListExtractor.InfoItemsPage<>(items(serviceId, answer.getJSONArray("items")), nextPage(answer));
        } catch (JSONException e) {
            throw new ExtractionException("Could not read " + what, e);
        }
    }

    /** The page at the answer's nextPage url, or null when it has none. */
    public static Page nextPage(JSONObject answer) {
        String next = answer.isNull("nextPage") ? null : answer.optString("nextPage", null);
        return next == null || next.isEmpty() ? null : new Page(next);
    }
}
