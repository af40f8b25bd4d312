// Part of the stand-in replacement of the app's web service (see StubServer): the project sync
// (GetProjectMetaData and the module zips it names) and the routes the modules call after it.
package stubserver;

/** Routes of the project sync and of the modules; registered after StubServer's own, so a route here replaces one there. */
final class SyncRoutes {

    private SyncRoutes() {
    }

    static void register(StubServer s) {
    }
}
