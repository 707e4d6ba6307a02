// stand-in for the NewPipe extractor (not served here): a track in a list, with its uploader and
// its length in seconds (-1 when unknown).
package org.schabi.newpipe.extractor.stream;

import org.schabi.newpipe.extractor.InfoItem;

public class StreamInfoItem extends InfoItem {
    public final String uploaderName;
    public final long duration;

    public StreamInfoItem(int serviceId, String url, String name, String uploaderName, long duration) {
        super(InfoType.STREAM, serviceId, url, name);
        this.uploaderName = uploaderName;
        this.duration = duration;
    }
}
