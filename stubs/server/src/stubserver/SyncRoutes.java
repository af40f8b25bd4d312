// Part of the stand-in replacement of the app's web service (see StubServer): the project sync
// (GetProjectMetaData and the module zips it names) and the routes the modules call after it.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Routes of the project sync and of the modules; registered after StubServer's own, so a route here replaces one there. */
final class SyncRoutes {

    /** Module codes of the app's sync (its Module enum). */
    static final int FOLDER_FILE = 14, ALBUM = 15, PUNCH = 16, RFI = 17, SUBMITTAL = 18, LATEST_DOCUMENTS = 19, MARKUP = 20;
    /** Custom-attribute module types (the app's Enums.ModuleType): photo 1, punch 2, RFI 3, submittal 4. */
    static final int ATTR_PHOTO = 1, ATTR_PUNCH = 2, ATTR_RFI = 3, ATTR_SUBMITTAL = 4;

    private SyncRoutes() {
    }

    static void register(StubServer s) {
        // The module metadata: for each module the body names, the pages of its zip are built from
        // the collections and stored where the app fetches them from S3.
        s.routes.put("/projectitem/getprojectmetadata", r -> {
            long pid = r.qLong("pinProjectId");
            JsonObject project = s.find("projects", "PINProjectID", pid);
            if (project == null || (project.has("Users") && !project.getAsJsonArray("Users").contains(new JsonPrimitive(r.userId())))) {
                s.error(r.ex, 404, 404, "No such project");
                return;
            }
            JsonArray out = new JsonArray();
            for (JsonElement m : r.items()) {
                out.add(metaData(s, r, project, m.getAsInt()));
            }
            s.json(r, out);
        });
        // Stamps, custom attributes and punch titles of a project, as ProjectSettingsUtils reads them.
        s.routes.put("/projectsettings/getstampcustattrbypid", r -> {
            long pid = r.qLong("pinProjectId");
            JsonObject o = new JsonObject();
            o.add("ProjectSettingsList", s.inProject("settings", pid));
            o.add("PunchTitleList", s.inProject("punchtitles", pid));
            s.json(r, o);
        });
        // E-mails of a project, by module (1 project e-mails, 2 my e-mails), paged by the Page and
        // PerPage headers; the changeset form gives those changed since LastSyncContext.
        s.routes.put("/outlook/getoutlookmessagesfordevice", r -> emails(s, r, null));
        s.routes.put("/outlook/getoutlookmessagesforsync", r -> emails(s, r, s.dec(r.header("LastSyncContext"))));
        // Markups and pin annotations changed since LastSynchdatetime, zipped under <project>/.
        s.routes.put("/documentmarkup/getmarkupzip", r -> {
            long pid = r.qLong("pinProjectId");
            // the time as Synchtime.json gave it, "T" between date and time (a space would end the query)
            String since = r.q.getOrDefault("lastsynchdatetime", "").replace('T', ' ');
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            try (ZipOutputStream z = new ZipOutputStream(bos)) {
                for (Map.Entry<String, JsonElement> f : markupFiles(s, pid, since).entrySet()) {
                    z.putNextEntry(new ZipEntry(pid + "/" + f.getKey()));
                    z.write((f.getValue() instanceof JsonPrimitive ? f.getValue().getAsString() : s.gson.toJson(f.getValue()))
                            .getBytes(StandardCharsets.UTF_8));
                    z.closeEntry();
                }
            }
            r.ex.getResponseHeaders().set("Max-Page", "1");
            s.send(r.ex, 200, "application/zip", bos.toByteArray());
        });
        // The people of a project (punch assignee and RFI recipient pickers).
        s.routes.put("/userext/getprojectusers", r -> s.json(r, s.inProject("projectusers", r.qLong("pinProjectId"))));
        // A PDF document's download (rtype 17): a zip the app unpacks into the document's folder,
        // holding the stored file under the name the viewer opens.
        s.routes.put("/projectcommon/getsignedurl", r -> {
            String key = "p" + r.qLong("pinProjectID") + "/17/" + r.qLong("fileID");
            JsonObject d = "17".equals(r.header("rtype")) ? s.find("documents", "ProjectDocumentID", r.qLong("fileID")) : null;
            byte[] pdf = d == null ? null : s.objects.get(StubServer.BUCKET + "/" + key);
            if (pdf == null) {
                s.signedUrl(r);
                return;
            }
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            try (ZipOutputStream z = new ZipOutputStream(bos)) {
                z.putNextEntry(new ZipEntry(d.get("OriginalFileName").getAsString() + d.get("OriginalExtension").getAsString()));
                z.write(pdf);
                z.closeEntry();
            }
            s.objects.put(StubServer.BUCKET + "/" + key + ".zip", bos.toByteArray());
            JsonObject o = new JsonObject();
            o.addProperty("OriginalFileUrl", s.url() + "/" + StubServer.BUCKET + "/" + key + ".zip");
            s.json(r, o);
        });
        // A document's own file (a non-PDF, fetched whole): its signed S3 address.
        s.routes.put("/projectdocument", r -> {
            JsonObject d = s.find("documents", "ProjectDocumentID", r.qLong("projectDocumentId"));
            String key = d == null ? null : "p" + StubServer.num(d, "PINProjectID") + "/17/" + StubServer.num(d, "ProjectDocumentID");
            if (key == null || !s.objects.containsKey(StubServer.BUCKET + "/" + key)) {
                s.error(r.ex, 404, 404, "No such document " + r.qLong("projectDocumentId"));
                return;
            }
            JsonObject o = new JsonObject();
            o.addProperty("AWSDownload", s.url() + "/" + StubServer.BUCKET + "/" + key);
            s.json(r, o);
        });
        // An album photo's own file: its signed S3 address (CreateJob reads DownLoadUrl).
        s.routes.put("/projectalbumimage/getalbumimagedownloadurl", r -> {
            JsonObject photo = s.find("photos", "PWPProjectAlbumImageID", r.qLong("projectAlbumImageId"));
            String key = photo == null ? null : "p" + StubServer.num(photo, "PINProjectID") + "/6/" + StubServer.num(photo, "PWPProjectAlbumImageID");
            if (key == null || StubServer.num(photo, "PINProjectID") != r.qLong("pinProjectId") || !s.objects.containsKey(StubServer.BUCKET + "/" + key)) {
                s.error(r.ex, 404, 404, "No such photo " + r.qLong("projectAlbumImageId"));
                return;
            }
            JsonObject o = new JsonObject();
            o.addProperty("DownLoadUrl", s.url() + "/" + StubServer.BUCKET + "/" + key);
            o.addProperty("ThumbnailUrl", s.url() + "/" + StubServer.BUCKET + "/" + key);
            s.json(r, o);
        });
        // The attachments of one set of a submittal merged into one PDF, stored for download.
        s.routes.put("/submittal/submittalmergepdffordevice", r -> {
            long pid = r.qLong("pinProjectId"), sid = r.qLong("SubmittalId"), set = r.qLong("SetNo");
            JsonObject sub = s.find("submittals", "SubmittalID", sid);
            java.util.List<byte[]> pdfs = new java.util.ArrayList<>();
            if (sub != null && sub.get("SubmittalAttachments") instanceof JsonArray) {
                for (JsonElement e : sub.getAsJsonArray("SubmittalAttachments")) {
                    JsonObject a = e.getAsJsonObject();
                    byte[] b = s.objects.get(StubServer.BUCKET + "/p" + pid + "/" + StubServer.num(a, "ObjectType") + "/" + StubServer.num(a, "ObjectID"));
                    if (b != null && (set == 0 || StubServer.num(a, "SetNo") == set)) pdfs.add(b);
                }
            }
            if (pdfs.isEmpty()) {
                s.error(r.ex, 404, 404, "No attachments in set " + set + " of submittal " + sid);
                return;
            }
            String key = "p" + pid + "/merged/" + sid + "_" + set + ".pdf";
            s.objects.put(StubServer.BUCKET + "/" + key, merge(pdfs));
            JsonObject o = new JsonObject();
            o.addProperty("DownloadUrl", s.url() + "/" + StubServer.BUCKET + "/" + key);
            s.json(r, o);
        });
        // Moves (FolderFileSelectionActivity): done at once; the answer is the move's id, whose
        // status GetMoveStatus gives.
        s.routes.put("/projectdocument/movedocuments", r -> {
            long pid = r.qLong("pinProjectId"), target = r.qLong("targetFolderId");
            JsonObject folder = s.find("folders", "ProjectFolderID", target);
            if (folder == null || StubServer.num(folder, "PINProjectID") != pid) {
                s.error(r.ex, 404, 404, "No such folder " + target);
                return;
            }
            int moved = 0, asked = 0;
            for (JsonElement e : r.items()) {
                asked++;
                JsonObject d = s.find("documents", "ProjectDocumentID", StubServer.num(e.getAsJsonObject(), "ProjectDocumentID"));
                if (d != null && StubServer.num(d, "PINProjectID") == pid) {
                    long from = StubServer.num(d, "ProjectFolderID");
                    synchronized (s) {
                        d.addProperty("ProjectFolderID", target);
                        d.addProperty("PathFolderID", folder.get("PathFolderID").getAsString());
                        d.add("PathName", folder.get("PathName"));
                        d.addProperty("ModifyDate", StubServer.SERVICE_TIME.format(Instant.now()));
                    }
                    recount(s, from);
                    recount(s, target);
                    changeset(s, pid, 3, "Document", d);
                    moved++;
                }
            }
            s.send(r.ex, 200, "application/json", String.valueOf(move(s, pid, moved, asked)).getBytes(StandardCharsets.UTF_8));
        });
        s.routes.put("/projectfolder/movefolder", r -> {
            long pid = r.qLong("pinProjectId");
            JsonObject source = s.find("folders", "ProjectFolderID", r.qLong("sourceFolderId"));
            JsonObject target = s.find("folders", "ProjectFolderID", r.qLong("targetFolderId"));
            boolean toRoot = r.qLong("targetFolderId") == 0;
            if (source == null || StubServer.num(source, "PINProjectID") != pid || (!toRoot && target == null)
                    || (target != null && target.get("PathFolderID").getAsString().startsWith(source.get("PathFolderID").getAsString()))) {
                s.error(r.ex, 400, 400, "The folder cannot be moved there");
                return;
            }
            synchronized (s) {
                String oldPath = source.get("PathFolderID").getAsString();
                String newPath = (toRoot ? ">" : target.get("PathFolderID").getAsString()) + StubServer.num(source, "ProjectFolderID") + ">";
                // the names' path (PathName, "Drawings>>Sections") moves with the ids' path
                String oldName = source.get("PathName").getAsString();
                String newName = (toRoot ? "" : target.get("PathName").getAsString() + ">>") + source.get("FolderName").getAsString();
                long from = StubServer.num(source, "ParentFolderID");
                source.addProperty("ParentFolderID", r.qLong("targetFolderId"));
                for (String coll : new String[] {"folders", "documents"}) {
                    for (JsonElement e : s.inProject(coll, pid)) {
                        JsonObject o = e.getAsJsonObject();
                        JsonElement path = o.get("PathFolderID");
                        if (path != null && path.getAsString().startsWith(oldPath)) {
                            o.addProperty("PathFolderID", newPath + path.getAsString().substring(oldPath.length()));
                            o.addProperty("PathName", newName + o.get("PathName").getAsString().substring(oldName.length()));
                            o.addProperty("ModifyDate", StubServer.SERVICE_TIME.format(Instant.now()));
                        }
                    }
                }
                recount(s, from);
                recount(s, r.qLong("targetFolderId"));
            }
            changeset(s, pid, 2, "Folder", source);
            s.send(r.ex, 200, "application/json", String.valueOf(move(s, pid, 1, 1)).getBytes(StandardCharsets.UTF_8));
        });
        s.routes.put("/projectcommon/getmovestatus", r -> {
            JsonObject m = s.find("moves", "MoveID", r.qLong("id"));
            if (m == null || StubServer.num(m, "PINProjectID") != r.qLong("pinProjectId")) {
                s.error(r.ex, 404, 404, "No such move " + r.qLong("id"));
                return;
            }
            s.json(r, m);
        });
        // A saved markup: stored with a server id, as the shipped markups hold it (markup); the
        // answer is the one markup (MarkupTitle, DocumentMarkupID) that ProcessingJob reads.
        s.routes.put("/documentmarkup/createmarkupex", r -> {
            JsonArray sent = r.items(), saved;
            synchronized (s) {
                for (JsonElement e : sent) markup(s, r, e.getAsJsonObject());
                saved = s.save("markups", "DocumentMarkupID", null, sent, r.qLong("pinProjectId"));
            }
            if (saved.size() == 0) {
                s.error(r.ex, 400, 400, "No markup sent");
                return;
            }
            s.json(r, saved.get(0));
        });
        // The app names the markup by its server id in markupId (MarkUpAdapter.deleteMarkup).
        s.routes.put("/documentmarkup/deletemarkupfordevice", r -> {
            JsonArray gone = new JsonArray();
            if (s.remove("markups", "DocumentMarkupID", r.qLong("markupId"))) gone.add(r.qLong("markupId"));
            s.json(r, gone);
        });
        // The e-mail search (OutlookSearchDataHelper): the project's e-mails that hold the keyword
        // and meet the filters of the advanced search, a page of them under OutLookList with the
        // count of all under MatchFound.
        s.routes.put("/search/search", r -> {
            JsonObject body = r.items().get(0).getAsJsonObject();
            JsonObject criteria = body.getAsJsonObject("Criteria");
            JsonObject items = body.getAsJsonObject("Items");
            String keyword = criteria.has("SearchKeyword") ? criteria.get("SearchKeyword").getAsString().toLowerCase() : "";
            JsonArray filters = criteria.has("SearchFilter") ? criteria.getAsJsonArray("SearchFilter") : new JsonArray();
            JsonArray found = new JsonArray();
            for (JsonElement e : s.inProject("emails", criteria.get("ProjectIdList").getAsLong())) {
                JsonObject m = e.getAsJsonObject();
                if (StubServer.num(m, "IsDeleted") != 0) continue;
                boolean match = keyword.isEmpty() || Stream.of("MessageSubject", "MessageText", "ComposerName", "UnHtmlMessageBody")
                        .anyMatch(f -> text(m, f).contains(keyword));
                for (JsonElement fe : filters) {
                    JsonObject f = fe.getAsJsonObject();
                    boolean ok = filterMatches(m, f.get("ID").getAsString(), f.get("SelectedValue").getAsString());
                    // Join 1 ties the filter to the others with AND, any other value with OR.
                    match = StubServer.num(f, "Join") == 1 ? match && ok : match || ok;
                }
                if (match) found.add(m);
            }
            int per = items.get("PageSize").getAsInt(), page = items.get("CurrentPageIndex").getAsInt();
            JsonArray out = new JsonArray();
            for (int i = (page - 1) * per; i < Math.min(found.size(), page * per); i++) out.add(found.get(i));
            JsonObject o = new JsonObject();
            o.add("OutLookList", out);
            o.addProperty("MatchFound", found.size());
            s.json(r, o);
        });
        s.routes.put("/outlook/getoutlookmessagebyid", r -> {
            JsonObject m = s.find("emails", "OutlookMessageID", r.qLong("OutlookMessageID"));
            if (m == null || StubServer.num(m, "PINProjectID") != r.qLong("PinProjectID")) s.error(r.ex, 404, 404, "No such message");
            else s.json(r, m);
        });
    }

    /** The field's text in lower case; "" when the message has none. */
    static String text(JsonObject m, String field) {
        JsonElement v = m.get(field);
        return v == null || v.isJsonNull() ? "" : v.getAsString().toLowerCase();
    }

    /** Whether the message meets one filter of the advanced e-mail search (its field id and value). */
    static boolean filterMatches(JsonObject m, String id, String value) {
        String v = value.toLowerCase();
        switch (id) {
            case "txtMessageFrom_filter":
                return text(m, "ComposerName").contains(v) || text(m, "ComposerEmail").contains(v);
            case "txtMessageTo_filter":
                return text(m, "ToRecipientEmails").contains(v) || recipient(m, 1, v);
            case "txtMessageCC_filter":
                return recipient(m, 2, v);
            case "txtMessageSubject_filter":
                return text(m, "MessageSubject").contains(v);
            case "isattachmentexist_filter":
                return (StubServer.num(m, "AttachmentCount") > 0) == Boolean.parseBoolean(v);
            case "txtMessageDate_filter": {
                // "MM/dd/yyyy|MM/dd/yyyy", both ends included.
                String[] range = v.split("\\|");
                String day = text(m, "CreateDate").substring(0, 10);
                return day.compareTo(isoDay(range[0])) >= 0 && day.compareTo(isoDay(range[1])) <= 0;
            }
            default:
                return false;
        }
    }

    private static boolean recipient(JsonObject m, long type, String v) {
        JsonArray all = m.has("OutlookRecipients") ? m.getAsJsonArray("OutlookRecipients") : new JsonArray();
        for (JsonElement e : all) {
            JsonObject rec = e.getAsJsonObject();
            if (StubServer.num(rec, "RecipientType") == type && text(rec, "Email").contains(v)) return true;
        }
        return false;
    }

    private static String isoDay(String mdy) {
        String[] p = mdy.trim().split("/");
        return p[2] + "-" + p[0] + "-" + p[1];
    }

    /**
     * A markup as the app sends it (its layer as annotations, its page as pageNo), filled as the
     * shipped markups hold it and the app reads them back (MetaData.json): a new one made by the
     * signed-in user (CreateBy, CreatedByName), not locked or deleted, created now; a change, which
     * sends the DocumentMarkupID, keeps the stored markup's other fields. Each gets its PageNo, its
     * document's DocumentName and RevisionNumber (the viewer lists a revision's markups), its
     * EntityCount and HyperlinkCount (link shapes), and ModifyDate now; dates in the service's time.
     */
    static void markup(StubServer s, StubServer.Req r, JsonObject o) {
        JsonObject stored = s.find("markups", "DocumentMarkupID", StubServer.num(o, "DocumentMarkupID"));
        JsonObject d = s.find("documents", "DocumentRevisionID", StubServer.num(o, "DocumentRevisionID"));
        String now = StubServer.SERVICE_TIME.format(Instant.now());
        if (stored != null) {
            for (Map.Entry<String, JsonElement> f : stored.entrySet()) if (!o.has(f.getKey())) o.add(f.getKey(), f.getValue());
        } else {
            JsonObject p = r.user.getAsJsonObject("Profile");
            o.add("CreateBy", p.get("PWUserID"));
            o.add("CreatedByName", p.get("UserName"));
            o.addProperty("CreateDate", now);
            o.addProperty("MarkupType", 1);
            o.addProperty("IsLocked", false);
            o.addProperty("IsDeleted", false);
        }
        if (o.has("pageNo")) o.add("PageNo", o.remove("pageNo"));
        if (d != null) {
            o.add("DocumentName", d.get("DocumentName"));
            o.add("RevisionNumber", d.get("RevisionNumber"));
        }
        JsonArray shapes = o.get("annotations") instanceof JsonArray ? o.getAsJsonArray("annotations") : new JsonArray();
        int links = 0;
        for (JsonElement e : shapes) if (e.isJsonObject() && text(e.getAsJsonObject(), "type").startsWith("link")) links++;
        o.addProperty("EntityCount", shapes.size());
        o.addProperty("HyperlinkCount", links);
        o.addProperty("ModifyDate", now);
    }

    /** Records a finished move: {MoveID, Status DONE or PARTIAL, CompletionPercent}; returns its id. */
    static synchronized long move(StubServer s, long pid, int moved, int asked) {
        JsonObject m = new JsonObject();
        m.addProperty("PINProjectID", pid);
        m.addProperty("Status", moved == asked ? "DONE" : "PARTIAL");
        m.addProperty("CompletionPercent", asked == 0 ? 100 : moved * 100 / asked);
        return StubServer.num(s.save("moves", "MoveID", null, single(m), pid).get(0).getAsJsonObject(), "MoveID");
    }

    /**
     * Sets a folder's DocumentCount and ChildFolderCount (the folder list's length at the next
     * sync) from the stored documents and folders; the root (0) has no folder to count.
     */
    static void recount(StubServer s, long folderId) {
        synchronized (s) {
            JsonObject folder = s.find("folders", "ProjectFolderID", folderId);
            if (folder == null) return;
            long pid = StubServer.num(folder, "PINProjectID");
            int documents = 0, children = 0;
            for (JsonElement e : s.inProject("documents", pid)) {
                JsonObject d = e.getAsJsonObject();
                if (StubServer.num(d, "ProjectFolderID") == folderId && StubServer.num(d, "IsDeleted") == 0) documents++;
            }
            for (JsonElement e : s.inProject("folders", pid)) {
                if (StubServer.num(e.getAsJsonObject(), "ParentFolderID") == folderId) children++;
            }
            folder.addProperty("DocumentCount", documents);
            folder.addProperty("ChildFolderCount", children);
        }
    }

    /**
     * The changeset the app pulls after a finished move (FolderFileSelectionActivity ends with
     * KeyChangeSetTake, the folder screen fetches /ProjectSync): item type 3 (file) or 2 (folder),
     * activity 5 (move), with the moved item as it now stands.
     */
    static synchronized void changeset(StubServer s, long pid, int itemType, String key, JsonObject item) {
        JsonObject c = new JsonObject();
        c.addProperty("PINProjectID", pid);
        c.addProperty("ProjectID", pid);
        c.addProperty("ItemType", itemType);
        c.addProperty("ActivityType", 5);
        c.addProperty("ItemID", StubServer.num(item, itemType == 3 ? "ProjectDocumentID" : "ProjectFolderID"));
        c.addProperty("PathFolderID", item.get("PathFolderID").getAsString());
        c.addProperty("ModifyDateUTCString", StubServer.UTC.format(Instant.now()));
        c.add(key, item.deepCopy());
        s.save("changesets", "ChangeSetID", null, single(c), pid);
    }

    static JsonArray single(JsonObject o) {
        JsonArray a = new JsonArray();
        a.add(o);
        return a;
    }

    /** One PDF of the given ones, page after page (pdfbox, which the app's build serves). */
    static byte[] merge(java.util.List<byte[]> pdfs) throws IOException {
        if (pdfs.size() == 1) return pdfs.get(0);
        com.tom_roush.pdfbox.multipdf.PDFMergerUtility merger = new com.tom_roush.pdfbox.multipdf.PDFMergerUtility();
        for (byte[] b : pdfs) merger.addSource(new java.io.ByteArrayInputStream(b));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        merger.setDestinationStream(out);
        merger.mergeDocuments(com.tom_roush.pdfbox.io.MemoryUsageSetting.setupMainMemoryOnly());
        return out.toByteArray();
    }

    /** One module's answer {maxPage, moduleId, zipName}; its pages are stored as zips under TempZIP. */
    static JsonObject metaData(StubServer s, StubServer.Req r, JsonObject project, int module) throws IOException {
        long pid = StubServer.num(project, "PINProjectID");
        Map<String, JsonElement> files = moduleFiles(s, pid, module);
        String zipName = moduleName(module) + "_" + pid;
        boolean empty = true;
        for (JsonElement e : files.values()) {
            if (!(e instanceof JsonArray) || ((JsonArray) e).size() > 0) empty = false;
        }
        JsonObject o = new JsonObject();
        o.addProperty("maxPage", empty ? 0 : 1);
        o.addProperty("moduleId", module);
        o.addProperty("zipName", zipName);
        if (!empty) {
            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            try (ZipOutputStream z = new ZipOutputStream(bos)) {
                for (Map.Entry<String, JsonElement> f : files.entrySet()) {
                    if (f.getValue() instanceof JsonPrimitive) {
                        z.putNextEntry(new ZipEntry(f.getKey()));
                        z.write(f.getValue().getAsString().getBytes(StandardCharsets.UTF_8));
                        z.closeEntry();
                    } else {
                        s.entry(z, f.getKey(), f.getValue());
                    }
                }
            }
            // The app's key: <metadata root of the account's S3 location>/<account>/<project>/TempZIP/<zipName>_<page>.zip
            s.objects.put(StubServer.BUCKET + "/" + metadataRoot(s, r) + "/" + StubServer.num(project, "PWAccountID") + "/" + pid
                    + "/TempZIP/" + zipName + "_1.zip", bos.toByteArray());
        }
        return o;
    }

    /** The NeutralBucketRootFolderName that GetS3Location gives for an account (no project named). */
    static String metadataRoot(StubServer s, StubServer.Req r) {
        String pid = r.q.remove("pinprojectid");
        try {
            return s.bucketInfo(r).get("NeutralBucketRootFolderName").getAsString();
        } finally {
            if (pid != null) r.q.put("pinprojectid", pid);
        }
    }

    static String moduleName(int module) {
        switch (module) {
            case FOLDER_FILE: return "FolderFile";
            case ALBUM: return "Album";
            case PUNCH: return "Punch";
            case RFI: return "RFI";
            case SUBMITTAL: return "Submittal";
            case LATEST_DOCUMENTS: return "LatestDocuments";
            case MARKUP: return "MarkUp";
            default: throw new IllegalArgumentException("No module " + module);
        }
    }

    /** The files of a module's zip, in the shape the app's readers parse. */
    static Map<String, JsonElement> moduleFiles(StubServer s, long pid, int module) {
        Map<String, JsonElement> files = new LinkedHashMap<>();
        String now = StubServer.UTC.format(Instant.now());
        JsonObject o = new JsonObject();
        switch (module) {
            case FOLDER_FILE:
            case LATEST_DOCUMENTS: {
                JsonArray docs = new JsonArray();
                for (JsonElement d : s.inProject("documents", pid)) {
                    if (module == FOLDER_FILE || StubServer.num(d.getAsJsonObject(), "IsLatestSet") == 1) docs.add(d);
                }
                o.add("Folders", s.inProject("folders", pid));
                o.add("Documents", docs);
                JsonObject project = s.find("projects", "PINProjectID", pid);
                if (project != null && project.has("ProductPermission")) o.add("ProductPermission", project.get("ProductPermission"));
                if (docs.size() > 0 || o.getAsJsonArray("Folders").size() > 0) files.put("ff.json", o);
                break;
            }
            case ALBUM:
                o.add("Albums", s.inProject("albums", pid));
                o.add("Images", s.inProject("photos", pid));
                o.add("CustomAttributes", attributes(s, pid, ATTR_PHOTO));
                if (o.getAsJsonArray("Albums").size() > 0) files.put("album.json", o);
                break;
            case PUNCH:
                o.add("PunchTitles", s.inProject("punchtitles", pid));
                o.add("Punches", s.inProject("punches", pid));
                o.add("CustomAttributes", attributes(s, pid, ATTR_PUNCH));
                o.addProperty("ResponseSyncDate", now);
                if (o.getAsJsonArray("Punches").size() > 0 || o.getAsJsonArray("PunchTitles").size() > 0) files.put("punch.json", o);
                break;
            case RFI:
                o.add("RFIs", s.inProject("rfis", pid));
                o.add("CustomAttributes", attributes(s, pid, ATTR_RFI));
                o.addProperty("ResponseSyncDate", now);
                if (o.getAsJsonArray("RFIs").size() > 0) files.put("rfi.json", o);
                break;
            case SUBMITTAL:
                o.add("Submittals", s.inProject("submittals", pid));
                o.add("CustomAttributes", attributes(s, pid, ATTR_SUBMITTAL));
                o.addProperty("ResponseSyncDate", now);
                if (o.getAsJsonArray("Submittals").size() > 0) files.put("submittal.json", o);
                break;
            case MARKUP:
                if (s.inProject("markups", pid).size() > 0) files.putAll(markupFiles(s, pid, ""));
                break;
            default:
                break;
        }
        return files;
    }

    /** The markup files of a project (MetaData.json, Synchtime.json, pin annotations, layers), changed since the time given. */
    static Map<String, JsonElement> markupFiles(StubServer s, long pid, String since) {
        Map<String, JsonElement> files = new LinkedHashMap<>();
        JsonArray markups = new JsonArray();
        // a markup's ModifyDate is in the service's time; since is UTC, as Synchtime.json gave it
        String changed = since.isEmpty() ? "" : StubServer.SERVICE_TIME.format(StubServer.UTC.parse(since, Instant::from)).replace('T', ' ');
        for (JsonElement e : s.inProject("markups", pid)) {
            JsonElement at = e.getAsJsonObject().get("ModifyDate");
            if (since.isEmpty() || at == null || at.getAsString().replace('T', ' ').compareTo(changed) >= 0) markups.add(e);
        }
        files.put("MetaData.json", markups);
        files.put("Synchtime.json", new JsonPrimitive(StubServer.UTC.format(Instant.now()).replace(' ', 'T')));
        files.put("Punch.json", annotations(s, pid, 3, since));
        files.put("RFI.json", annotations(s, pid, 1, since));
        files.put("Photo.json", annotations(s, pid, 2, since));
        // Each markup's drawing layer, where the app looks for it: <OriginalFileName>/<MarkupTitle>.json
        // (a markup the app sent holds its layer as "annotations")
        for (JsonElement e : markups) {
            JsonObject m = e.getAsJsonObject(), layer = new JsonObject();
            if ((m.has("MarkupJson") || m.has("annotations")) && m.has("OriginalFileName") && m.has("MarkupTitle")) {
                layer.add("annotations", m.get("annotations"));
                files.put(m.get("OriginalFileName").getAsString() + "/" + m.get("MarkupTitle").getAsString() + ".json",
                        m.has("MarkupJson") ? new JsonPrimitive(m.get("MarkupJson").getAsString()) : layer);
            }
        }
        return files;
    }

    /** Custom attributes of one module type in a project. */
    static JsonArray attributes(StubServer s, long pid, int type) {
        JsonArray out = new JsonArray();
        for (JsonElement e : s.inProject("settings", pid)) {
            if (StubServer.num(e.getAsJsonObject(), "PWPProjectModuleType") == type) out.add(e);
        }
        return out;
    }

    /**
     * Saved annotations (DocumentAnnotation/SaveAnnotation) of a project of one ObjectType (the app
     * sends punch 3, RFI 1, photo 2; a photo pin's ObjectID is 0), each with the ProjectDocumentID
     * and RevisionNumber of its DocumentRevisionID, as the service keeps them; changed since the time given.
     */
    static JsonArray annotations(StubServer s, long pid, int type, String since) {
        JsonArray out = new JsonArray();
        for (JsonElement e : s.inProject("annotations", pid)) {
            JsonObject a = e.getAsJsonObject().deepCopy(), d = s.find("documents", "DocumentRevisionID", StubServer.num(a, "DocumentRevisionID"));
            JsonElement at = a.get("ModifiedDate");
            if (StubServer.num(a, "ObjectType") != type || !(since.isEmpty() || at == null || at.getAsString().replace('T', ' ').compareTo(since) >= 0)) continue;
            // the app sends an RFI pin without its name; the viewer's RFI tab shows the RFI's subject
            JsonObject rfi = type == 1 && !a.has("AnnotationName") ? s.find("rfis", "RFIID", StubServer.num(a, "ObjectID")) : null;
            if (rfi != null) a.add("AnnotationName", rfi.get("Subject"));
            if (d != null) {
                a.add("ProjectDocumentID", d.get("ProjectDocumentID"));
                a.add("RevisionNumber", d.get("RevisionNumber"));
            }
            out.add(a);
        }
        return out;
    }

    /** E-mails of the module the query names, changed at or after since (all when null), one page. */
    static void emails(StubServer s, StubServer.Req r, String since) throws IOException {
        long module = r.qLong("ModuleID");
        JsonArray mine = new JsonArray();
        for (JsonElement e : s.inProject("emails", r.qLong("PinProjectID"))) {
            JsonObject m = e.getAsJsonObject();
            boolean inModule = module == 0 || StubServer.num(m, "PCModuleId") == module;
            JsonElement at = m.get("StrOutlookSyncDate");
            if (inModule && (since == null || since.isEmpty() || at == null || at.getAsString().compareTo(since) >= 0)) mine.add(m);
        }
        int per = r.header("PerPage") == null ? Math.max(1, mine.size()) : Integer.parseInt(r.header("PerPage"));
        int page = r.header("Page") == null ? 1 : Integer.parseInt(r.header("Page"));
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * per; i < Math.min(mine.size(), page * per); i++) out.add(mine.get(i));
        r.ex.getResponseHeaders().set("Max-Page", String.valueOf(Math.max(1, (mine.size() + per - 1) / per)));
        s.json(r, out);
    }
}
