/*
 * Runs one split job per intent on the IntentService worker thread. It reads paths, page choice,
 * rotation lists and password from the extras, makes a decrypted copy of the PDF if asked, applies
 * page rotations, renders the chosen page, and saves a thumbnail and 512-pixel tiles. The steps
 * must run in that order because each later step reads the PDF file, named after GUID in path,
 * that the earlier one wrote. The receiver from the intent gets STATUS_RUNNING first, then
 * STATUS_FINISHED with sizes on success, WRONG_PASSWORD, or STATUS_ERROR for any exception in the
 * main steps.
 */
package com.mivavik.imagesplit.splitter;

import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;

import android.app.IntentService;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.ResultReceiver;

import android.util.Log;

import com.tom_roush.pdfbox.pdmodel.encryption.InvalidPasswordException;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import com.tom_roush.pdfbox.android.PDFBoxResourceLoader;

public class ImageSplitterService extends IntentService {

    /**
     * STATUS_FINISHED is the only code sent with filled result data; the others carry Bundle.EMPTY
     * or the bundle as it stands.
     */
    public static final int STATUS_RUNNING = 0;
    public static final int STATUS_FINISHED = 1;
    public static final int STATUS_ERROR = 2;
    public static final int WRONG_PASSWORD = 3;
    public static final String THUMBNAIL_FILENAME = "pageThumb.png";
    private static final int TILE_SIZE = 512;

    String src = "";
    String dest = "";
    String thumbPath = "";

    private int rotation;
    private String pageNumberCSV;
    private String pageAnglesCSV;
    private String viewerAnglesCSV;
    private String GUID;
    private String path;
    private String password;
    private boolean isPasswordProtected;
    private int pageNo;
    private boolean isMultipage;
    private int pinPrjID;

    public ImageSplitterService() {
        super(ImageSplitterService.class.getName());
    }

    String TAG = "ImageSpliter";

    public static int[] convertCSVToArray(String csvString)
    {
        // Splits on commas and parses each part, so "1,3" gives {1, 3}. A null string, an empty
        // part, a part with spaces or a non-number throws, which onHandleIntent turns into
        // STATUS_ERROR.
        String values[] = csvString.split(",");
        int val[] = new int[values.length];
        for(int i=0; i<values.length; i++)
            val[i] = Integer.parseInt(values[i]);
        return val;
    }

    public static int getAngleWithLimits(int angle)
    {
        // Steps the angle by 360 until it lies in 0 to 359: -90 gives 270, and 725 gives 365 and
        // then 5.
        while ( angle < 0 || angle >= 360)
        {
            if ( angle >= 360 )
                angle -= 360;
            if ( angle < 0 )
                angle += 360;
        }
        return angle;
    }

    private static void saveThumbImage(String path, Bitmap bitmap)
    {
        File myDir = new File(path);
        myDir.mkdirs();
        File file = new File(myDir, THUMBNAIL_FILENAME);
        if (file.exists())
            file.delete();

        try {
            FileOutputStream out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
            out.flush();
            out.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onHandleIntent(Intent intent) {

        Log.i(TAG, "Service Started!");

        // Missing extras come back as null strings or the defaults shown: page 1, single page,
        // project 0, no rotation and no password flag.
        final ResultReceiver receiver = intent.getParcelableExtra("receiver");
        src = intent.getStringExtra("src");
        dest = intent.getStringExtra("dest");
        path = intent.getStringExtra("path");
        GUID = intent.getStringExtra("GUID");
        pageNo = intent.getIntExtra("pageNo", 1);
        isMultipage = intent.getBooleanExtra("isMultipage", false);
        pinPrjID = intent.getIntExtra("pinPrjID", 0);
        thumbPath = intent.getStringExtra("thumbPath");
        rotation = intent.getIntExtra("rotation", 0);
        pageNumberCSV = intent.getStringExtra("pageNumberCSV");
        pageAnglesCSV = intent.getStringExtra("pageAnglesCSV");
        viewerAnglesCSV = intent.getStringExtra("viewerAnglesCSV");
        isPasswordProtected = intent.getBooleanExtra("isPasswordProtected", false);
        password = intent.getStringExtra("password");
        Log.i("SErvice", src + dest);

        Bundle bundle = new Bundle();

        receiver.send(STATUS_RUNNING, Bundle.EMPTY);

        try
        {

            boolean okay = true;
            PDDocument decryptedDocument = null;
            if(isPasswordProtected)
            {
                File encryptedFile = new File(path, GUID + ".pdf");
                // From here on the decrypted copy's name is used for rotation and rendering; the
                // plain GUID is restored below for the reply.
                GUID = GUID + "_decrypted";
                File decryptedFile = new File(path, GUID + ".pdf");
                // Decryption runs only when the encrypted file exists and no decrypted copy does.
                // Otherwise decryptedDocument stays null, and the later steps read whatever
                // decrypted copy is on disk.
                if(encryptedFile.exists() && !decryptedFile.exists()) {
                    try {
                        FileInputStream inputStream = new FileInputStream(encryptedFile);
                        if (!decryptedFile.exists()) {
                            PDDocument document = PDDocument.load(inputStream, password);
                            document.setAllSecurityToBeRemoved(true);
                            // The decrypted file is written here only when no rotation is requested;
                            // otherwise rotatePdf saves it, rotated, and closes it.
                            if (rotation == 0) {
                                document.save(decryptedFile); //save decrypted pdf
                                document.close();
                            } else {
                                decryptedDocument = document;
                            }
                        }
                        inputStream.close();
                    } catch (InvalidPasswordException ex) {
                        okay = false;
                        receiver.send(WRONG_PASSWORD, Bundle.EMPTY);
                    }
                }
            }
            if (okay) {
                // Runs before rendering because the renderer opens the same GUID file, which must
                // already hold the rotated pages.
                rotatePdf(decryptedDocument);
                PDFtoImageGenerator pdFtoImageGenerator = new PDFtoImageGenerator(this, pinPrjID, GUID, path, pageNo, isMultipage);
                pdFtoImageGenerator.openRenderer();
                // pageNo is one-based while showPage takes an index. A page past the end returns
                // null, and then nothing beyond STATUS_RUNNING is sent.
                ImageGenerator imageGenerator = pdFtoImageGenerator.showPage(pageNo - 1);
                if (imageGenerator != null) {
                    Bitmap bitmap = imageGenerator.getBitmap();
                    if(bitmap != null)
                    {
                        saveThumbImage(thumbPath, bitmap);
                        splitImage(bitmap);
                    }
                    bundle.putString("result", "OKAY");
                    // The size arrays hold height at index 0, so width is read from index 1.
                    bundle.putInt("width", imageGenerator.getHtWd()[1]);
                    bundle.putInt("height", imageGenerator.getHtWd()[0]);
                    bundle.putInt("orgWidth", imageGenerator.getOrgHtWd()[1]);
                    bundle.putInt("orgHeight", imageGenerator.getOrgHtWd()[0]);
                    bundle.putInt("totalPCount", imageGenerator.getTotalPage());
                    bundle.putInt("cPageNo", imageGenerator.getCurrntPageNo());
                    GUID = intent.getStringExtra("GUID");
                    bundle.putString("GUID", GUID);
                    receiver.send(STATUS_FINISHED, bundle);
                }
            }
        }
        catch (Exception e)
        {
            receiver.send(STATUS_ERROR, bundle);
            e.printStackTrace();
        }
        finally
        {
            stopSelf();

        }

    }

    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }

    public void rotatePdf(PDDocument document) throws IOException
    {
        // Only a positive rotation flag triggers any work; the per-page angles come from the three
        // CSV lists, not from this value.
        if( rotation > 0 )
        {
            PDFBoxResourceLoader.init(this);
            File file = new File(path, GUID+".pdf");
            if (document==null)
            {
                Log.d("Loading Document : ", GUID);
                document = PDDocument.load(file);
            }

            //Get args in array form
            int pagesToLandScape[] = convertCSVToArray(pageNumberCSV);
            // The three lists are read in parallel by position: page numbers, each page's current
            // angle, and the angle wanted in the viewer. A list shorter than the page list throws
            // once the loop passes its end.
            int pagesToLandScapeOrientation[] = convertCSVToArray(pageAnglesCSV);
            int pagesToLandScapeOrientationNext[] = convertCSVToArray(viewerAnglesCSV);

            //Rotate the pages; One by One
            for ( int i=0; i<pagesToLandScape.length; i++ )
            {
                Log.d("Rotating Page : ", String.valueOf(pagesToLandScape[i]));
                // Page numbers in the list are one-based.
                PDPage page_i = document.getPage(pagesToLandScape[i] - 1);
                int fatherFinalRotation = -1;
                int anglesDiff = pagesToLandScapeOrientationNext[i] - pagesToLandScapeOrientation[i];
                // The page turns by the wrapped difference between the viewer and page angles. A
                // page rotation of 90 with page angle 90 and viewer angle 180 gives 90 + 90 = 180;
                // a rotation of 270 with a difference of 180 gives 450, stored as 90.
                fatherFinalRotation = page_i.getRotation() + getAngleWithLimits(anglesDiff);
                page_i.setRotation(getAngleWithLimits(fatherFinalRotation));
            }

            Log.d("Saving Document : ", GUID);
            // Overwrites the file it was loaded from. Closing here also closes a document handed
            // over from decryption.
            document.save(file); //Save
            document.close();

        }
    }

    public void splitImage(Bitmap bitmap)
    {
        // Tiles are 512 pixels square except the trimmed last column and row; this call blocks
        // until all tiles are written.
        new ImageSplitter(bitmap, TILE_SIZE, src, dest).generateTiles();;
    }
}
