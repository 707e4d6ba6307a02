// stand-in for the NewPipe extractor (not served here): what the service tells of one track: its
// audio streams and the related items (tracks, and other kinds such as playlists), read from the
// stand-in media service's /api/stream.
package org.schabi.newpipe.extractor.stream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.schabi.newpipe.extractor.InfoItem;
import org.schabi.newpipe.extractor.MediaService;
import org.schabi.newpipe.extractor.exceptions.ExtractionException;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class StreamInfo implements Serializable {
    public int serviceId;
    public String url;
    public List<AudioStream> audioStreams = new ArrayList<>();
    public List<InfoItem> relatedStreams = new ArrayList<>();

    public static StreamInfo getInfo(int serviceId, String url) throws IOException, ExtractionException {
        JSONObject answer = MediaService.get(serviceId,
                MediaService.BASE_URL + "/api/stream?url=" + MediaService.encode(url));
        try {
            StreamInfo info = new StreamInfo();
            info.serviceId = serviceId;
            info.url = answer.optString("url", url);
            JSONArray streams = answer.getJSONArray("audioStreams");
            for (int i = 0; i < streams.length(); i++) {
                JSONObject stream = streams.getJSONObject(i);
                info.audioStreams.add(new AudioStream(stream.getString("url"), stream.optString("format")));
            }
            info.relatedStreams = MediaService.items(serviceId, answer.getJSONArray("relatedStreams"));
            return info;
        } catch (JSONException e) {
            throw new ExtractionException("Could not read the stream info of " + url, e);
        }
    }
}
