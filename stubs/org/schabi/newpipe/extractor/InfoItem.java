// stand-in for the NewPipe extractor (not served here): one entry of a result list (search,
// trending, related items), with its kind, service, url and name.
package org.schabi.newpipe.extractor;

import java.io.Serializable;

public abstract class InfoItem implements Serializable {
    /**
     * Only STREAM and PLAYLIST; the extractor also has CHANNEL and COMMENT.
     */
    public enum InfoType {
        STREAM, PLAYLIST
    }

    public final InfoType infoType;
    public final int serviceId;
    public final String url;
    public final String name;

    public InfoItem(InfoType infoType, int serviceId, String url, String name) {
        this.infoType = infoType;
        this.serviceId = serviceId;
        this.url = url;
        this.name = name;
    }
}
