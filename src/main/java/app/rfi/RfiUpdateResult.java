/*
 * Carries one parsed update. Only the list of recipient details is kept; it starts empty,
 * setDetails replaces it whole, and the getter returns that same list.
 */
package app.rfi;

import java.util.ArrayList;

public class RfiUpdateResult
{
    ArrayList<RfiDetail> details = new ArrayList<RfiDetail>();

    public ArrayList<RfiDetail> getDetails() { return details; }

    // These values are accepted but not stored.
    public void setModifyDate(String modifyDate) { }
    public void setDetailId(long detailId) { }
    public void setUpdateClientId(long updateClientId) { }
    public void setDetails(ArrayList<RfiDetail> details)
    {
        this.details = details;
    }

}
