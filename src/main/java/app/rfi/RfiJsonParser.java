/*
 * Turns JSON from an android.util.JsonReader into RFI update results. parseUpdateResults walks an
 * array and hands each object to parseUpdateResult, which reads the detail id, modify date and
 * client id, then descends through parseDetails and parseDetail into parseAttachments and
 * parseAttachment. Every reader follows the same pattern: open the object or array, loop while
 * hasNext, match keys by exact case-sensitive comparison, skip unknown keys with skipValue, and
 * close the container. JSON nulls are consumed and replaced with 0 or an empty string, or ignored
 * for nested arrays. The lastUpdateFailed field carries the outcome of the latest single-object
 * parse back to the array loop.
 */
package app.rfi;

import android.util.JsonReader;
import android.util.JsonToken;

import com.mivavik.businessobject.models.RFIAttachment;

import java.io.IOException;
import java.util.ArrayList;

public class RfiJsonParser
{
    /**
     * Set by parseUpdateResult when its object could not be read and reset at the start of every
     * call, so it describes only the latest call and must be checked right after it.
     */
    private boolean lastUpdateFailed;

    /**
     * Expects the reader to be positioned at an array of attachment objects and leaves it just
     * past the closing bracket. An empty array yields an empty list, and a reader error propagates
     * to the caller.
     */
    private ArrayList<RFIAttachment> parseAttachments(JsonReader reader) throws IOException
    {
        ArrayList<RFIAttachment> attachments = new ArrayList<>();
        reader.beginArray();
        while (reader.hasNext())
        {
            RFIAttachment attachment = parseAttachment(reader);
            attachments.add(attachment);
        }
        reader.endArray();
        return attachments;
    }


    /**
     * Reads one attachment object field by field. Keys may arrive in any order, and a key missing
     * from the JSON leaves that property as a new RFIAttachment has it.
     */
    private RFIAttachment parseAttachment(JsonReader reader) throws IOException
    {
        RFIAttachment attachment = new RFIAttachment();

        reader.beginObject();
        while (reader.hasNext())
        {
            String name = reader.nextName();
            if (name.equals("RFIAttachmentID"))
            {
                Long id;
                // The peek is needed because nextLong would throw on a JSON null. The null is
                // skipped so the reader moves on, and the id becomes 0. For example,
                // {"RFIAttachmentID": null} stores 0, while {"RFIAttachmentID": 42} stores 42.
                if (reader.peek() != JsonToken.NULL)
                    id= reader.nextLong();
                else {
                    reader.skipValue();
                    id=(long) 0;
                }

                attachment.setRFIAttachmentID(id);
            }
            else if(name.equals("RFIID"))
            {
                Long id;
                if (reader.peek() != JsonToken.NULL)
                    id= reader.nextLong();
                else {
                    reader.skipValue();
                    id=(long) 0;
                }
                attachment.setRFIID(id);
            }
            else if(name.equals("RFIAttachmentClientID") || name.equals("PunchCommentID"))
            {
                // Either RFIAttachmentClientID or PunchCommentID fills the client id. An object
                // carrying both keeps the value of whichever appears later.
                Long id;
                if (reader.peek() != JsonToken.NULL)
                    id= reader.nextLong();
                else {
                    reader.skipValue();
                    id=(long) 0;
                }
                attachment.setRFIAttachmentClientID(id);
            }
            else if(name.equals("DocumentName"))
            {
                // String fields turn a JSON null into an empty string rather than null.
                if (reader.peek() != JsonToken.NULL)
                    attachment.setDocumentName(reader.nextString());
                else {
                    reader.skipValue();
                    attachment.setDocumentName("");
                }
            }
            else if(name.equals("OriginalFileName"))
            {
                if (reader.peek() != JsonToken.NULL)
                    attachment.setOriginalFileName(reader.nextString());
                else {
                    reader.skipValue();
                    attachment.setOriginalFileName("");
                }
            }
            else if(name.equals("OriginalExtension"))
            {
                if (reader.peek() != JsonToken.NULL)
                    attachment.setOriginalExtension(reader.nextString());
                else {
                    reader.skipValue();
                    attachment.setOriginalExtension("");
                }
            }
            else if(name.equals("FileSize"))
            {
                Long id;
                if (reader.peek() != JsonToken.NULL)
                    id= reader.nextLong();
                else {
                    reader.skipValue();
                    id=(long) 0;
                }

                attachment.setFileSize(id);
            }
            else if(name.equals("AttachmentType"))
            {
                Long id;
                if (reader.peek() != JsonToken.NULL)
                    id= reader.nextLong();
                else {
                    reader.skipValue();
                    id=(long) 0;
                }

                attachment.setAttachmentType(id);
            }
            else if(name.equals("ObjectID"))
            {
                Long id;
                if (reader.peek() != JsonToken.NULL)
                    id= reader.nextLong();
                else {
                    reader.skipValue();
                    id=(long) 0;
                }

                attachment.setObjectID(id);
            }
            else if(name.equals("ObjectType"))
            {
                Long id;
                if (reader.peek() != JsonToken.NULL)
                    id= reader.nextLong();
                else {
                    reader.skipValue();
                    id=(long) 0;
                }

                attachment.setObjectType(id);
            }
            else if(name.equals("PINProjectID"))
            {
                Long id;
                if (reader.peek() != JsonToken.NULL)
                    id= reader.nextLong();
                else {
                    reader.skipValue();
                    id=(long) 0;
                }

                attachment.setPINProjectID(id);
            }
            else if(name.equals("DownloadUrl"))
            {
                if (reader.peek() != JsonToken.NULL)
                    attachment.setDownloadUrl(reader.nextString());
                else
                {
                    reader.skipValue();
                    attachment.setDownloadUrl("");
                }
            } else if (name.equals("DocumentRevisionID")) {
                Long id;
                if (reader.peek() != JsonToken.NULL)
                    id = reader.nextLong();
                else {
                    reader.skipValue();
                    id = (long) 0;
                }
                attachment.setDocumentRevisionID(id);
            }
            else
                reader.skipValue();
        }
        // Unrecognized keys were skipped whole by skipValue, including any nested objects or
        // arrays, so the next token here is this object's closing brace.
        reader.endObject();
        return attachment;
    }

    /**
     * Uses the same array pattern as parseAttachments and produces one RfiDetail per element, in
     * JSON order.
     */
    private ArrayList<RfiDetail> parseDetails(JsonReader reader) throws IOException {
        ArrayList<RfiDetail> details = new ArrayList<>();
        reader.beginArray();
        while (reader.hasNext())
        {
            RfiDetail detail = parseDetail(reader);
            details.add(detail);
        }
        reader.endArray();
        return details;
    }

    private RfiDetail parseDetail(JsonReader reader) throws IOException {
        RfiDetail rfiRecipient = new RfiDetail();
        ArrayList<RFIAttachment> attachments = new ArrayList<>();
        reader.beginObject();
        while (reader.hasNext()) {

            String name = reader.nextName();
            if (name.equals("RFIDetailID"))
            {
                // The id is read with nextInt and widened to long, so a value outside int range
                // makes the reader throw instead of being stored.
                if (reader.peek() != JsonToken.NULL)
                    rfiRecipient.setDetailId(reader.nextInt());
                else
                {
                    reader.skipValue();
                    rfiRecipient.setDetailId(0);
                }
            }
            else if (name.equals("RFIAttachments"))
            {
                // A null or absent RFIAttachments leaves the detail with the empty list that
                // RfiDetail creates itself, so the list is not null on this path.
                if (reader.peek() != JsonToken.NULL) {
                    attachments = parseAttachments(reader);
                    rfiRecipient.setAttachments(attachments);
                }
                else
                    reader.skipValue();
            }
            else if (name.equals("RFIRecipientID"))
            {
                if (reader.peek() != JsonToken.NULL)
                    rfiRecipient.setRecipientId(reader.nextInt());
                else
                {
                    reader.skipValue();
                    rfiRecipient.setRecipientId(0);
                }

            }
            else if (name.equals("RFIRecipientClientID"))
            {
                if (reader.peek() != JsonToken.NULL)
                    rfiRecipient.setRecipientClientId(reader.nextInt());
                else
                {
                    reader.skipValue();
                    rfiRecipient.setRecipientClientId(0);
                }

            }
            else
                reader.skipValue();
        }
        reader.endObject();
        return rfiRecipient;
    }

    /**
     * Reads a single update object and does not throw. Any exception is caught, printed and
     * flagged in lastUpdateFailed, and the result built so far is still returned. The detail id
     * and details are held in locals and handed over after the try block, so a partial read keeps
     * what was gathered.
     */
    public RfiUpdateResult parseUpdateResult(JsonReader reader)
    {
        int id = 0;
        lastUpdateFailed = false;
        RfiUpdateResult updateResult = new RfiUpdateResult();
        ArrayList<RfiDetail> rfiDetails = new ArrayList<>();
        try
        {
            String date = "";
            reader.beginObject();
            while (reader.hasNext()) {
                String name = reader.nextName();
                // For {"RFIDetailID": 7, "RFIRecipientForDeviceRetval": null}, the loop leaves id
                // at 7 and rfiDetails empty, and both are passed to the result after the loop.
                if (name.equals("RFIDetailID"))
                {
                    if (reader.peek() != JsonToken.NULL)
                        id = reader.nextInt();
                    else
                    {
                        reader.skipValue();
                        updateResult.setDetailId(0);
                    }
                }
                else if (name.equals("ModifyDate"))
                {
                    // A null date becomes an empty string before it is passed on.
                    if (reader.peek() != JsonToken.NULL)
                        date = reader.nextString();
                    else
                    {
                        reader.skipValue();
                        date = "";
                    }
                    updateResult.setModifyDate(date);
                }
                else if(name.equals("RFIUpdateClientID"))
                {
                    if (reader.peek() != JsonToken.NULL)
                        updateResult.setUpdateClientId(reader.nextInt());
                    else
                    {
                        reader.skipValue();
                        updateResult.setUpdateClientId(0);
                    }

                }
                else if (name.equals("RFIRecipientForDeviceRetval"))
                {
                    // A null value leaves the details list empty.
                    if (reader.peek() != JsonToken.NULL)
                        rfiDetails = parseDetails(reader);
                    else
                        reader.skipValue();
                }
                else
                    reader.skipValue();
            }
            reader.endObject();
        }
        catch(Exception e)
        {
            // The reader may be left in the middle of this object, so a caller that keeps reading
            // from it relies on this flag.
            lastUpdateFailed = true;
            e.printStackTrace();
        }
        // Runs after both success and failure. A failure before the details key is reached leaves
        // the list empty.
        updateResult.setDetailId(id);
        updateResult.setDetails(rfiDetails);
        return updateResult;
    }

    /**
     * Parses an array of update objects; a failure inside one object may leave the reader
     * mid-object, so it ends the parse with an IOException.
     */
    public ArrayList<RfiUpdateResult> parseUpdateResults(JsonReader reader) throws IOException {

        ArrayList<RfiUpdateResult> results = new ArrayList<>();
        reader.beginArray();
        while (reader.hasNext())
        {
            RfiUpdateResult result = parseUpdateResult(reader);
            // The flag is checked at once because the next parseUpdateResult call would reset it.
            // One failed element ends the whole array, and the results collected so far are not
            // returned.
            if (lastUpdateFailed)
                throw new IOException("Unreadable RFI update object");
            results.add(result);
        }
        // An empty array returns an empty list.
        reader.endArray();
        return results;
    }

}
