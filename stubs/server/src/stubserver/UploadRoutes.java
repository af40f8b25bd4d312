// Part of the stand-in replacement of the app's web service (see StubServer): a file uploaded from
// the device to a project's folder. The app first puts the file on S3, then registers it here.
package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tom_roush.pdfbox.pdmodel.PDDocument;

import java.io.IOException;
import java.time.Instant;
import java.util.Map;

/** The upload route; registered after StubServer's own, so it replaces the plain save there. */
final class UploadRoutes {

    private UploadRoutes() {
    }

    static void register(StubServer s) {
        // ProcessingJob.documentMetaDataUploadToApplicationServer: the file the app put on S3 under
        // its S3FileName becomes a document of the folder under the file's own name (fileName and
        // fileExtension, as the shipped documents' OriginalFileName), stored where the replacement
        // serves a document's download (p<project>/17/<document id>), with its dates in the
        // service's time, a PDF with its TotalPages. The answer carries the ids that
        // ProcessingJob.parseAfterSuccessfulPostDocumentMetadata reads.
        s.routes.put("/projectdocumentupload/foldersyncupload", r -> {
            JsonObject sent = JsonParser.parseString(r.body).getAsJsonObject();
            long pid = StubServer.num(sent, "projectId");
            String name = sent.get("S3FileName").getAsString(), extension = sent.get("fileExtension").getAsString();
            byte[] stored = null;
            for (Map.Entry<String, byte[]> o : s.objects.entrySet()) {
                if (o.getKey().startsWith(StubServer.BUCKET + "/") && o.getKey().endsWith(name + extension)) stored = o.getValue();
            }
            if (stored == null) {
                s.error(r.ex, 404, 404, "No uploaded file " + name + extension);
                return;
            }
            JsonObject folder = s.find("folders", "ProjectFolderID", StubServer.num(sent, "folderId"));
            JsonObject project = s.find("projects", "PINProjectID", pid);
            String now = StubServer.SERVICE_TIME.format(Instant.now());
            JsonObject d = new JsonObject();
            synchronized (s) {
                d.addProperty("DocumentRevisionID", ++s.nextId);
            }
            d.addProperty("PINProjectID", pid);
            d.addProperty("ProjectFolderID", StubServer.num(sent, "folderId"));
            d.addProperty("DocumentName", sent.get("fileName").getAsString());
            d.addProperty("DisplayName", sent.get("fileName").getAsString() + extension);
            d.addProperty("OriginalFileName", sent.get("fileName").getAsString() + extension);
            d.addProperty("OriginalExtension", extension);
            d.addProperty("Filesize", StubServer.num(sent, "fileSize"));
            // A PDF's page count, as the shipped documents carry it: the viewer lists its pages from it.
            if (extension.equalsIgnoreCase(".pdf")) try (PDDocument pdf = PDDocument.load(stored)) {
                d.addProperty("TotalPages", pdf.getNumberOfPages());
            } catch (IOException e) {
                // one that pdfbox cannot open (a user password) is kept without its count
            }
            d.addProperty("PathFolderID", folder == null ? ">" : folder.get("PathFolderID").getAsString());
            d.addProperty("PathName", folder == null ? "" : folder.get("PathName").getAsString());
            d.addProperty("RevisionNumber", 1);
            d.addProperty("RevisionDate", now);
            d.addProperty("CreateDate", now);
            d.addProperty("ModifyDate", now);
            d.addProperty("CreateBy", r.userId());
            d.addProperty("IsDeleted", 0);
            d.addProperty("UploadStatus", 1);
            d.addProperty("PWAccountID", project == null ? 0 : StubServer.num(project, "PWAccountID"));
            d = s.save("documents", "ProjectDocumentID", null, SyncRoutes.single(d), pid).get(0).getAsJsonObject();
            String key = StubServer.BUCKET + "/p" + pid + "/17/" + StubServer.num(d, "ProjectDocumentID");
            s.objects.put(key, stored);
            // CreateJob downloads a file that is no PDF from its DownLoadUrl (a PDF comes zipped through GetSignedUrl).
            d.addProperty("DownLoadUrl", s.url() + "/" + key);
            SyncRoutes.recount(s, StubServer.num(sent, "folderId"));
            // The changeset that brings the new file to the devices that have the project synced:
            // item type 3 (file), activity 1 (created), which FileChangeset inserts into its folder,
            // recounting the folder, and whose TotalchildDocCount becomes the project's DocumentCnt.
            JsonObject c = new JsonObject();
            c.addProperty("PINProjectID", pid);
            c.addProperty("ProjectID", pid);
            c.addProperty("ItemType", 3);
            c.addProperty("ActivityType", 1);
            c.addProperty("ItemID", StubServer.num(d, "ProjectDocumentID"));
            c.addProperty("PathFolderID", d.get("PathFolderID").getAsString());
            c.addProperty("TotalchildDocCount", String.valueOf(s.inProject("documents", pid).size()));
            c.addProperty("ModifyDateUTCString", StubServer.UTC.format(Instant.now()));
            c.add("Document", d.deepCopy());
            s.save("changesets", "ChangeSetID", null, SyncRoutes.single(c), pid);
            JsonObject answer = new JsonObject();
            answer.addProperty("projectDocumentId", StubServer.num(d, "ProjectDocumentID"));
            answer.addProperty("projectDocumentRevisionId", StubServer.num(d, "DocumentRevisionID"));
            answer.addProperty("projectDocumentRevisionNo", 1);
            answer.addProperty("storageId", 0);
            s.json(r, answer);
        });
    }
}
