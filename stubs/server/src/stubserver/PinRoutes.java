// Part of the stand-in replacement of the app's web service (see StubServer): the saves of the
// viewer's pins (punch, RFI and photo annotations), of album photos and of albums.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The app posts one annotation (ProcessingJob's punch, RFI and photo annotation jobs), one photo's
 * metadata (imageMetaDataUploadToApplicationServer) or one album (the album job,
 * createAlbumCreationJson) and reads one object back (parse...AnnotFromServerResponse,
 * parseAfterSuccessfulPostImageMetadata, parseServerResponseOfAlbumCreation). Registered after
 * StubServer's own routes, so it replaces the plain save there, which answers an array.
 */
final class PinRoutes {

    private PinRoutes() {
    }

    static void register(StubServer s) {
        single(s, "/documentannotation/saveannotation", "annotations", "DocumentAnnotationID");
        single(s, "/photo/save", "photos", "PWPProjectAlbumImageID");
        single(s, "/photoalbum/save", "albums", "PWPProjectAlbumID");
    }

    /** Stores what was sent over the stored item of its id; one object sent is answered with the stored object, an array with the array. */
    private static void single(StubServer s, String path, String coll, String idField) {
        s.routes.put(path, r -> {
            // the server answers on several threads: a save reads and stores under its lock, so that
            // saves at once (photos into one album, the album's rename) keep the album's count
            JsonArray sent = r.items(), saved;
            synchronized (s) {
                for (JsonElement e : sent) {
                    // a change (an album's rename, a photo's attributes) sends the id and the changed
                    // fields only: the stored item keeps the rest
                    JsonObject stored = s.find(coll, idField, StubServer.num(e.getAsJsonObject(), idField));
                    if (coll.equals("annotations")) photos(stored, e.getAsJsonObject());
                    if (stored != null) {
                        for (Map.Entry<String, JsonElement> f : stored.entrySet()) {
                            if (!e.getAsJsonObject().has(f.getKey())) e.getAsJsonObject().add(f.getKey(), f.getValue());
                        }
                    } else if (!coll.equals("annotations")) {
                        created(s, r, e.getAsJsonObject(), coll.equals("photos"));
                    }
                }
                saved = s.save(coll, idField, null, sent, r.qLong("pinProjectId"));
            }
            if (coll.equals("photos")) {
                for (JsonElement e : saved) picture(s, e.getAsJsonObject());
            }
            boolean one = !r.body.trim().startsWith("[") && !r.body.trim().startsWith("=[") && saved.size() == 1;
            s.json(r, one ? saved.get(0) : saved);
        });
    }

    /**
     * A photo pin's change (photoAnnotCreation) lists only its new photos and its deleted ones
     * (isDeleted 1): the stored photos are kept, the new ones added and the deleted ones dropped,
     * by photoID, as the app's sync links every photo listed and skips a pin that lists none.
     */
    private static void photos(JsonObject stored, JsonObject sent) {
        JsonElement now = sent.get("AnnotationJson"), was = stored == null ? null : stored.get("AnnotationJson");
        if (now == null || !now.isJsonObject() || !now.getAsJsonObject().has("photos")) return;
        Map<Long, JsonElement> kept = new LinkedHashMap<>();
        for (JsonElement json : new JsonElement[] {was, now}) {
            if (json == null || !json.isJsonObject() || !json.getAsJsonObject().has("photos")) continue;
            for (JsonElement p : json.getAsJsonObject().getAsJsonArray("photos")) {
                long id = StubServer.num(p.getAsJsonObject(), "photoID");
                if (StubServer.num(p.getAsJsonObject(), "isDeleted") == 1) kept.remove(id);
                else kept.put(id, p);
            }
        }
        JsonArray list = new JsonArray();
        kept.values().forEach(list::add);
        now.getAsJsonObject().add("photos", list);
        now.getAsJsonObject().addProperty("entityPhotoCount", list.size());
    }

    /**
     * A new album or photo, which the app sends without who made it and when: the signed-in user
     * and the time, as the shipped ones hold them (a photo's CreatedBy too, whose UserName the
     * album sync reads); a new photo also counts in its album's ImageCount and PerAlbumImageCount,
     * which the album list shows.
     */
    private static void created(StubServer s, StubServer.Req r, JsonObject o, boolean photo) {
        JsonObject p = r.user.getAsJsonObject("Profile");
        o.addProperty("CreateBy", StubServer.num(p, "PWUserID"));
        o.addProperty("CreateDate", StubServer.SERVICE_TIME.format(Instant.now()));
        if (!photo) return;
        JsonObject by = new JsonObject();
        for (String k : new String[] {"PWUserID", "UserName", "FirstName", "LastName"}) by.add(k, p.get(k));
        o.add("CreatedBy", by);
        JsonObject album = s.find("albums", "PWPProjectAlbumID", StubServer.num(o, "PWPProjectAlbumID"));
        if (album == null) return;
        for (String k : new String[] {"ImageCount", "PerAlbumImageCount"}) album.addProperty(k, StubServer.num(album, k) + 1);
    }

    /**
     * A photo added on the device: the app put its picture on S3 under .../Photos/<OriginalFileName
     * with extension> (AmazonS3.uploadFileToS3, job type 6); it is kept where the replacement serves
     * a project's photos from (p<project>/6/<image id>).
     */
    private static void picture(StubServer s, JsonObject photo) {
        String name = "/Photos/" + photo.get("OriginalFileName").getAsString() + photo.get("OriginalExtension").getAsString();
        for (Map.Entry<String, byte[]> o : s.objects.entrySet()) {
            if (o.getKey().startsWith(StubServer.BUCKET + "/") && o.getKey().endsWith(name)) {
                s.objects.put(StubServer.BUCKET + "/p" + StubServer.num(photo, "PINProjectID") + "/6/"
                        + StubServer.num(photo, "PWPProjectAlbumImageID"), o.getValue());
            }
        }
    }
}
