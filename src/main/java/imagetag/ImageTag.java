package imagetag;

import app.tag.TaggedElement;

import org.apache.pdfbox.cos.COSDictionary;
import org.apache.pdfbox.cos.COSName;

/** A tagged element of the IMAGE tag, which TaggedElement.create makes for that tag. */
public class ImageTag extends TaggedElement {

    public ImageTag(COSDictionary properties) {
        super(COSName.IMAGE, properties);
    }
}
