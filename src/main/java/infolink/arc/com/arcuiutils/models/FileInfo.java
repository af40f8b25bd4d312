/*
 * A plain holder for EXIF values, filled through one setter per value; nothing here reads, checks
 * or converts them.
 */
package infolink.arc.com.arcuiutils.models;

/**
 * The metadata that FileInfoHelper reads from an image's EXIF tags.
 */
public class FileInfo {
    /**
     * Only the coordinates are kept as numbers. Every other tag, including numeric ones such as
     * ISO and image size, keeps the text it was set with.
     */
    private float latitude;
    private float longitude;
    private String latitudeReference;
    private String longitudeReference;
    /**
     * The capture time and the separate date stamp are both stored as unparsed strings.
     */
    private String dateTimeTakePhoto;
    private String orientation;
    private String iso;
    private String dateStamp;
    private String imageLength;
    private String imageWidth;
    private String modelDevice;
    private String makeCompany;

    public void setLatitude(float latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(float longitude) {
        this.longitude = longitude;
    }

    public void setLatitudeReference(String latitudeReference) {
        this.latitudeReference = latitudeReference;
    }

    public void setLongitudeReference(String longitudeReference) {
        this.longitudeReference = longitudeReference;
    }

    public void setDateTimeTakePhoto(String dateTimeTakePhoto) {
        this.dateTimeTakePhoto = dateTimeTakePhoto;
    }

    public void setOrientation(String orientation) {
        this.orientation = orientation;
    }

    public void setIso(String iso) {
        this.iso = iso;
    }

    public void setDateStamp(String dateStamp) {
        this.dateStamp = dateStamp;
    }

    public void setImageLength(String imageLength) {
        this.imageLength = imageLength;
    }

    public void setImageWidth(String imageWidth) {
        this.imageWidth = imageWidth;
    }

    public void setModelDevice(String modelDevice) {
        this.modelDevice = modelDevice;
    }

    public void setMakeCompany(String makeCompany) {
        this.makeCompany = makeCompany;
    }
}
