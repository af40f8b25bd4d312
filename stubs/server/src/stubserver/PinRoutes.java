// Part of the stand-in replacement of the app's web service (see StubServer): the saves of the
// viewer's pins (punch, RFI and photo annotations) and of album photos.
package stubserver;

import com.google.gson.JsonArray;

/**
 * The app posts one annotation (ProcessingJob's punch, RFI and photo annotation jobs) or one photo's
 * metadata (imageMetaDataUploadToApplicationServer) and reads one object back
 * (parse...AnnotFromServerResponse, parseAfterSuccessfulPostImageMetadata). Registered after
 * StubServer's own routes, so it replaces the plain save there, which answers an array.
 */
final class PinRoutes {

    private PinRoutes() {
    }

    static void register(StubServer s) {
        single(s, "/documentannotation/saveannotation", "annotations", "DocumentAnnotationID");
        single(s, "/photo/save", "photos", "PWPProjectAlbumImageID");
    }

    /** Stores what was sent; one object sent is answered with the stored object, an array with the array. */
    private static void single(StubServer s, String path, String coll, String idField) {
        s.routes.put(path, r -> {
            JsonArray saved = s.save(coll, idField, null, r.items(), r.qLong("pinProjectId"));
            boolean one = !r.body.trim().startsWith("[") && !r.body.trim().startsWith("=[") && saved.size() == 1;
            s.json(r, one ? saved.get(0) : saved);
        });
    }
}
