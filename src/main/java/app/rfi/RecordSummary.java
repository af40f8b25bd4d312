/*
 * Mutable holder of a record id, which may be null because it is a boxed Long, and an integer
 * record count.
 */
package app.rfi;

public class RecordSummary
{
    Long recordId;
    int recordCount;

    public Long getRecordId()
    {
        return recordId;
    }

    public int getRecordCount()
    {
        return recordCount;
    }

    public void setRecordId(Long recordId)
    {
        this.recordId = recordId;
    }

    public void setRecordCount(int recordCount)
    {
        this.recordCount = recordCount;
    }
}
