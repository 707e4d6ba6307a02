// stand-in for the NewPipe extractor (not served here): a playlist in a list (such as the "Mix"
// among a track's related items), with its uploader and number of tracks.
package org.schabi.newpipe.extractor.playlist;

import org.schabi.newpipe.extractor.InfoItem;

public class PlaylistInfoItem extends InfoItem {
    public final String uploaderName;
    public final long streamCount;

    public PlaylistInfoItem(int serviceId, String url, String name, String uploaderName, long streamCount) {
        super(InfoType.PLAYLIST, serviceId, url, name);
        this.uploaderName = uploaderName;
        this.streamCount = streamCount;
    }
}
