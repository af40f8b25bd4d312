/*
 * Gives TaggedElement a subtype whose tag is always COSName.IMAGE, passing the given properties
 * dictionary to the superclass.
 */
package imagetag;

import app.tag.TaggedElement;

import com.tom_roush.pdfbox.cos.COSDictionary;
import com.tom_roush.pdfbox.cos.COSName;

/** A tagged element of the IMAGE tag, which TaggedElement.create makes for that tag. */
public class ImageTag extends TaggedElement {

    public ImageTag(COSDictionary properties) {
        super(COSName.IMAGE, properties);
    }
}
