// Part of the stand-in replacement of the app's web service (see StubServer): the export of a
// drawing with its markups. The service merges the annotations the viewer sends into the stored
// PDF and mails a link to it; the replacement merges them the same way (each object as a PDF
// annotation over its points) and keeps the mail, with the merged PDF, in the "exports" collection.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle;
import com.tom_roush.pdfbox.pdmodel.interactive.annotation.PDAnnotationSquareCircle;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.xml.parsers.DocumentBuilderFactory;

/** Routes of the viewer's export; registered by StubServer.routes(). */
final class ExportRoutes {

    private ExportRoutes() {
    }

    static void register(StubServer s) {
        s.routes.put("/mergeannotation/sendlinkannotation", r -> export(s, r));
    }

    /**
     * ExportAsyncTask's request: FileDetails names the document and holds one annotation XML per
     * page (Annotations/Container: PageNumber, Size of the page image, Objects of ObjectType and
     * Points in that image's pixels).
     */
    private static void export(StubServer s, StubServer.Req r) throws IOException {
        JsonObject body = JsonParser.parseString(r.body).getAsJsonObject();
        JsonObject file = body.getAsJsonObject("FileDetails");
        long pid = Long.parseLong(body.get("ProjectID").getAsString());
        long documentId = Long.parseLong(file.get("DocumentID").getAsString());
        byte[] stored = s.objects.get(StubServer.BUCKET + "/p" + pid + "/17/" + documentId);
        if (stored == null) {
            s.error(r.ex, 404, 404, "No such document " + documentId);
            return;
        }
        ByteArrayOutputStream merged = new ByteArrayOutputStream();
        try (PDDocument pdf = PDDocument.load(stored)) {
            for (JsonElement xml : file.getAsJsonArray("Annotations")) {
                merge(pdf, xml.getAsString());
            }
            pdf.save(merged);
        } catch (Exception e) {
            s.error(r.ex, 400, 400, "Cannot merge the annotations: " + e);
            return;
        }
        JsonObject mail = new JsonObject();
        mail.addProperty("PINProjectID", pid);
        mail.addProperty("DocumentID", documentId);
        mail.add("ToRecipients", body.get("ToRecipients"));
        mail.add("Subject", body.get("Subject"));
        mail.addProperty("MergedPdf", Base64.getEncoder().encodeToString(merged.toByteArray()));
        JsonArray one = new JsonArray();
        one.add(mail);
        s.save("exports", "ExportID", null, one, pid);
        s.json(r, true);
    }

    /** Adds each object of one page's annotation XML to that page as a box over its points. */
    private static void merge(PDDocument pdf, String xml) throws Exception {
        Element container = (Element) DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))).getElementsByTagName("Container").item(0);
        int pageNo = Integer.parseInt(text(container, "PageNumber"));
        NodeList objects = container.getElementsByTagName("Object");
        if (objects.getLength() == 0) return;
        // PageNumber 0 stands for the first page, as it does in the empty container of a plain export.
        PDPage page = pdf.getPage(Math.max(pageNo, 1) - 1);
        Element size = (Element) container.getElementsByTagName("Size").item(0);
        float width = Float.parseFloat(text(size, "Width")), height = Float.parseFloat(text(size, "Height"));
        PDRectangle box = page.getMediaBox();
        for (int i = 0; i < objects.getLength(); i++) {
            Element object = (Element) objects.item(i);
            NodeList points = ((Element) object.getElementsByTagName("Points").item(0)).getElementsByTagName("Point");
            float left = Float.MAX_VALUE, top = Float.MAX_VALUE, right = -Float.MAX_VALUE, bottom = -Float.MAX_VALUE;
            for (int p = 0; p < points.getLength(); p++) {
                float x = Float.parseFloat(text((Element) points.item(p), "X")), y = Float.parseFloat(text((Element) points.item(p), "Y"));
                left = Math.min(left, x);
                right = Math.max(right, x);
                top = Math.min(top, y);
                bottom = Math.max(bottom, y);
            }
            PDAnnotationSquareCircle annotation = new PDAnnotationSquareCircle(PDAnnotationSquareCircle.SUB_TYPE_SQUARE);
            // image pixels from the top left to PDF points from the bottom left
            annotation.setRectangle(new PDRectangle(box.getLowerLeftX() + left / width * box.getWidth(),
                    box.getUpperRightY() - bottom / height * box.getHeight(),
                    (right - left) / width * box.getWidth(), (bottom - top) / height * box.getHeight()));
            annotation.setContents(text(object, "ObjectType"));
            page.getAnnotations().add(annotation);
        }
    }

    private static String text(Element parent, String tag) {
        return parent.getElementsByTagName(tag).item(0).getTextContent().trim();
    }
}
