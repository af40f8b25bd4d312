/*
 * Mutable pairing of a text label with an integer count, read and written through plain accessors.
 */
package app.rfi;

public class LabelCount {
    String label;
    int count;

    public int getCount()
    {
        return count;
    }

    public String getLabel()
    {
        return label;
    }

    public void setCount(int count)
    {
        this.count = count;
    }

    public void setLabel(String label)
    {
        this.label = label;
    }
}
