/*
 * The API stand-in server: files. Uploaded files are served back at /files/<id>; /files/placeholder.png is the
 * one placeholder picture of the seed data, /files/trailer.mp4 the video news item's placeholder video. Web pages
 * (/web/..., /bl/about/...) come from data.json's "webPages".
 */
package apistub;

import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

final class FileRoutes {
    /** A 2x2 PNG. */
    static final byte[] PLACEHOLDER = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAIAAAACCAIAAAD91JpzAAAAD0lEQVR4nGNgaPgPQhAKACX2Bf2gcp/LAAAAAElFTkSuQmCC");

    /** The video news item's placeholder: an MP4 of one second with no tracks (ftyp and moov/mvhd boxes). */
    static final byte[] TRAILER = Base64.getDecoder().decode(
            "AAAAGGZ0eXBpc29tAAACAGlzb21tcDQxAAAAdG1vb3YAAABsbXZoZAAAAAAAAAAAAAAAAAAAA+gAAAPoAAEAAAEAAAAAAAAAAAAAAAABAAAA"
            + "AAAAAAAAAAAAAAAAAQAAAAAAAAAAAAAAAAAAQAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAE=");

    FileRoutes(ApiServer server) {
        server.route("/files/", req -> {
            String id = req.path.substring("/files/".length());
            if (!"placeholder.png".equals(id) && !server.store.files.containsKey(id)) {
                // A size variant that utils/FileNameUtils names ("..._1.png") is served as its file.
                id = id.replaceFirst("_\\d+(\\.[^.]*)?$", "$1");
            }
            if ("trailer.mp4".equals(id)) {
                return new Req.Raw("video/mp4", TRAILER);
            }
            byte[] bytes = "placeholder.png".equals(id) ? PLACEHOLDER : server.store.files.get(id);
            return bytes == null ? null : new Req.Raw(id.endsWith(".png") ? "image/png" : "image/jpeg", bytes);
        });
        ApiServer.Route web = req -> {
            JsonObject page = server.data.getAsJsonObject("webPages").getAsJsonObject(req.path.toLowerCase());
            if (page == null) {
                return null;
            }
            String html = "<html><head><meta charset=\"utf-8\"><title>" + page.get("title").getAsString()
                    + "</title></head><body>" + page.get("body").getAsString() + "</body></html>";
            return new Req.Raw("text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        };
        server.route("/web/", web);
        server.route("/bl/about/", web);
    }
}
