/*
 * Builds a tree of tagged content read from a PDF. Each element keeps its tag name, a properties
 * dictionary and one ordered list that mixes child elements, text positions and XObjects in the
 * order they were added. The create factory returns an ImageTag for the image tag name and a plain
 * element for any other name.
 */
package app.tag;

import java.util.ArrayList;
import java.util.List;

import com.tom_roush.pdfbox.text.TextPosition;
import imagetag.ImageTag;
import com.tom_roush.pdfbox.pdmodel.graphics.PDXObject;
import com.tom_roush.pdfbox.cos.COSDictionary;
import com.tom_roush.pdfbox.cos.COSName;

/** Represents a tagged element.
 */
public class TaggedElement {
    private final String tagName;
    private final List<Object> contents; // contents might be other tags, text or images
    private final COSDictionary properties;

    public TaggedElement(COSName tag, COSDictionary properties) {
        // A null tag leaves the name null, which toString prints as "tag=null".
        this.tagName = tag == null ? null : tag.getName();
        this.properties = properties;
        this.contents = new ArrayList<>();
    }

    /**
     * COSName.IMAGE.equals(null) is false, so a null tag falls through to a plain element.
     */
    public static TaggedElement create(COSName tag, COSDictionary properties) {
        if (COSName.IMAGE.equals(tag)) {
            return new ImageTag(properties);
        }
        return new TaggedElement(tag, properties);
    }

    public void addTag(TaggedElement tag) {
        getContents().add(tag);
    }

    public void addText(TextPosition text) {
        getContents().add(text);
    }

    public void addImage(PDXObject imageElement) {
        getContents().add(imageElement);
    }

    /**
     * Returns the stored list itself, so changes made through it alter this element's contents.
     */
    public List<Object> getContents() {
        return contents;
    }

    @Override
    public String toString() {
        return "tag=" + tagName + ", properties=" + properties + ", contents=" + contents;
    }
}
