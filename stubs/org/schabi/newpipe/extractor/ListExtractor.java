// stand-in for the NewPipe extractor (not served here): holds InfoItemsPage, one page of a list
// (search results, trending) and the cursor of the page after it (null on the last page).
package org.schabi.newpipe.extractor;

import java.util.List;

public final class ListExtractor {
    private ListExtractor() {
    }

    public static class InfoItemsPage<T extends InfoItem> {
        public final List<T> items;
        public final Page nextPage;

        public InfoItemsPage(List<T> items, Page nextPage) {
            this.items = items;
            this.nextPage = nextPage;
        }
    }
}
