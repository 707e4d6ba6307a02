// stand-in for the NewPipe extractor (not served here): one playable audio file of a track, its
// url and format (the file extension).
package org.schabi.newpipe.extractor.stream;

import java.io.Serializable;

public class AudioStream implements Serializable {
    public final String url;
    public final String format;

    public AudioStream(String url, String format) {
        this.url = url;
        this.format = format;
    }
}
