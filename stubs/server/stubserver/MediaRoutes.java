/*
 * Stand-in: part of the replacement for the exam server (see ReplacementServer). The video course
 * tree (from the data file's "Videos"), small placeholder media files for its videos, and the subject
 * data packages (packages/<value>.db beside the data file).
 */
package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class MediaRoutes {
    private MediaRoutes() {
    }

    static void register(ReplacementServer server) {
        // H2: the course tree; a folder has Url null, a video the address of its media file
        server.route("GET", "/partner/GetVideoList", c -> c.ok(tree(c.store.data.get("Videos"), c.base())));
        server.route("ANY", "/media", c -> { // GET, and HEAD for the player's check
            Map<String, Object> video = findVideo(c.store.data.get("Videos"), "/media/" + c.arg(0));
            if (video == null) {
                c.send(404, "text/plain", "no such media".getBytes(StandardCharsets.UTF_8));
                return;
            }
            c.send(200, "video/mp4", placeholderMp4(Store.str(video.get("Name")), Store.toInt(video.get("Size"), 16384)));
        });
        // H4: a subject's data package
        server.route("GET", "/package", c -> {
            File f = ExamRoutes.packageFile(c.store, c.arg(c.args.size() - 1).replace(".db", ""));
            if (!f.isFile()) {
                c.send(404, "text/plain", "no such package".getBytes(StandardCharsets.UTF_8));
                return;
            }
            c.send(200, "application/octet-stream", Files.readAllBytes(f.toPath()));
        });
    }

    private static List<Object> tree(Object nodes, String base) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> n : Store.maps(nodes)) {
            String url = Store.str(n.get("Url"));
            List<Object> children = tree(n.get("Children"), base);
            out.add(Json.obj("Name", Store.str(n.get("Name")), "Url", url.isEmpty() ? null : base + url,
                    "Children", url.isEmpty() ? children : null));
        }
        return out;
    }

    private static Map<String, Object> findVideo(Object nodes, String url) {
        for (Map<String, Object> n : Store.maps(nodes)) {
            if (Store.str(n.get("Url")).equals(url)) {
                return n;
            }
            Map<String, Object> found = findVideo(n.get("Children"), url);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** A placeholder MP4 file: an "ftyp" box, then a "free" box holding the title, size bytes in all. */
    static byte[] placeholderMp4(String title, int size) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeInt(24);
        out.writeBytes("ftypisom");
        out.writeInt(0x200);
        out.writeBytes("isommp41");
        byte[] name = title.getBytes(StandardCharsets.UTF_8);
        int free = Math.max(8 + name.length, size - 24);
        out.writeInt(free);
        out.writeBytes("free");
        out.write(name);
        out.write(new byte[free - 8 - name.length]);
        return bytes.toByteArray();
    }
}
