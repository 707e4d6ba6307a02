// stand-in for the NewPipe extractor (not served here): the first page of a search on the stand-in
// media service's /api/search (tracks whose title or uploader hold the words searched), and the
// pages after it.
package org.schabi.newpipe.extractor.search;

import org.json.JSONException;
import org.json.JSONObject;
import org.schabi.newpipe.extractor.InfoItem;
import org.schabi.newpipe.extractor.ListExtractor;
import org.schabi.newpipe.extractor.MediaService;
import org.schabi.newpipe.extractor.Page;
import org.schabi.newpipe.extractor.exceptions.ExtractionException;

import java.io.IOException;
import java.util.List;

public class SearchInfo {
    public int serviceId;
    public String searchString;
    public List<InfoItem> relatedItems;
    /** Null when every result is on this page. */
    public Page nextPage;

    /**
     * The first content filter picks the kind of result (the stand-in service only holds songs);
     * the sort filter is not used by it.
     */
    public static SearchInfo getInfo(int serviceId, String searchString, List<String> contentFilter,
                                     String sortFilter) throws IOException, ExtractionException {
        String filter = contentFilter == null || contentFilter.isEmpty() ? "all" : contentFilter.get(0);
        JSONObject answer = MediaService.get(serviceId, MediaService.BASE_URL + "/api/search?q="
                + MediaService.encode(searchString) + "&filter=" + MediaService.encode(filter) + "&page=1");
        try {
            SearchInfo info = new SearchInfo();
            info.serviceId = serviceId;
            info.searchString = searchString;
            info.relatedItems = MediaService.items(serviceId, answer.getJSONArray("items"));
            info.nextPage = MediaService.nextPage(answer);
            return info;
        } catch (JSONException e) {
            throw new ExtractionException("Could not read the search for " + searchString, e);
        }
    }

    /** The page the cursor points at (it carries the search and filter it was made for). */
    public static ListExtractor.InfoItemsPage<InfoItem> getMoreItems(int serviceId, String searchString,
                                                                     List<String> contentFilter, String sortFilter,
                                                                     Page page) throws IOException, ExtractionException {
        if (page == null || page.url == null) {
            throw new IllegalArgumentException("No next page of the search for " + searchString);
        }
        JSONObject answer = MediaService.get(serviceId, page.url);
        try {
            return new ListExtractor.InfoItemsPage<>(MediaService.items(serviceId, answer.getJSONArray("items")),
                    MediaService.nextPage(answer));
        } catch (JSONException e) {
            throw new ExtractionException("Could not read the search for " + searchString, e);
        }
    }
}
