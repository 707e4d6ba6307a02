// stand-in for the NewPipe extractor (not served here): the first page of a search on the stand-in
// media service's /api/search (tracks whose title or uploader hold the words searched), and the
// pages after it.
package org.schabi.newpipe.extractor.search;

import org.schabi.newpipe.extractor.InfoItem;
import org.schabi.newpipe.extractor.ListExtractor;
import org.schabi.newpipe.extractor.MediaService;
import org.schabi.newpipe.extractor.Page;
import org.schabi.newpipe.extractor.exceptions.ExtractionException;

import java.io.IOException;
import java.util.List;

public class SearchInfo {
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
        ListExtractor.InfoItemsPage<InfoItem> first = MediaService.page(serviceId, MediaService.BASE_URL
                + "/api/search?q=" + MediaService.encode(searchString) + "&filter=" + MediaService.encode(filter)
                + "&page=1", "the search for " + searchString);
        SearchInfo info = new SearchInfo();
        info.relatedItems = first.items;
        info.nextPage = first.nextPage;
        return info;
    }

    /** The page the cursor points at (it carries the search and filter it was made for). */
    public static ListExtractor.InfoItemsPage<InfoItem> getMoreItems(int serviceId, String searchString,
                                                                     List<String> contentFilter, String sortFilter,
                                                                     Page page) throws IOException, ExtractionException {
        if (page == null || page.url == null) {
            throw new IllegalArgumentException("No next page of the search for " + searchString);
        }
        return MediaService.page(serviceId, page.url, "the search for " + searchString);
    }
}
