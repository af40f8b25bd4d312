/*
 * Holds one RFI recipient entry parsed from JSON: a detail id, a recipient id, a recipient client
 * id and an attachment list. The list starts empty, and the getter returns the held list itself,
 * so changes made through it are seen by this detail.
 */
package app.rfi;

import com.mivavik.businessobject.models.RFIAttachment;

import java.util.ArrayList;

public class RfiDetail
{
    long detailId;
    long recipientId;
    long recipientClientId;

    ArrayList<RFIAttachment> attachments = new ArrayList<RFIAttachment>();

    public long getDetailId()
    {
        return detailId;
    }
    public long getRecipientClientId()
    {
        return recipientClientId;
    }
    public long getRecipientId()
    {
        return recipientId;
    }

    public ArrayList<RFIAttachment> getAttachments() { return attachments; }


    public void setDetailId(long detailId)
    {
        this.detailId = detailId;
    }
    public void setRecipientClientId(long recipientClientId)
    {
        this.recipientClientId = recipientClientId;
    }
    public void setRecipientId(long recipientId)
    {
        this.recipientId = recipientId;
    }
    public void setAttachments(ArrayList<RFIAttachment> attachments)
    {
        this.attachments = attachments;
    }
}
