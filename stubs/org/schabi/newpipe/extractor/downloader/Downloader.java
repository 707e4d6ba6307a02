// stand-in for the NewPipe extractor (not served here): the HTTP client the extractor is given
// (base.DownloaderImpl), which runs one Request and returns its Response.
package org.schabi.newpipe.extractor.downloader;

import java.io.IOException;

public abstract class Downloader {

    public abstract Response execute(Request request) throws IOException;
}
