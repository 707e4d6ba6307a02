// stand-in for the NewPipe extractor (not served here): the cursor of the next page of a list, the
// url the stand-in service answers that page at.
package org.schabi.newpipe.extractor;

import java.io.Serializable;

public class Page implements Serializable {
    public final String url;

    public Page(String url) {
        this.url = url;
    }
}
