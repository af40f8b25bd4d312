/*
 * Finds every occurrence of a query on one page of the downloaded PDF and records a highlight
 * rectangle in view pixels for each one. searchFor loads the file, copies the chosen page into a
 * one-page document with its rotation cleared, and computes the point-to-view scale. It then runs
 * the stripper, which feeds glyphs in position order to processTextPosition. That method walks a
 * match index through the query, collecting one rectangle per query character, and hands each
 * complete match to checkAndSetFinalRect, which merges, rotates and stores the rectangle and
 * notifies the activity. searchFor must run before any glyph is processed, because it sets
 * searchCharacters and rects.
 */
package com.mivavik.tileviewer.Viewer.pdfsearch;

import android.content.res.AssetManager;
import android.graphics.Matrix;
import android.graphics.RectF;

import com.mivavik.framework.utils.FrameworkUtil;
import com.mivavik.tileviewer.TileViewerActivity;
import com.mivavik.tileviewer.Viewer.annot.Rectangle;
import com.mivavik.tileviewer.Viewer.annotutils.TileViewerUtil;
import com.mivavik.tileviewer.Viewer.annotutils.Utils;
import com.mivavik.tileviewer.Viewer.rotation.RotationUtil;
import com.tom_roush.pdfbox.text.PDFTextStripper;
import com.tom_roush.pdfbox.text.TextPosition;
import android.util.Log;
import com.tom_roush.pdfbox.pdmodel.common.PDRectangle;
import com.tom_roush.pdfbox.pdmodel.PDDocument;
import com.tom_roush.pdfbox.pdmodel.PDPage;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PDFSearchEngine extends PDFTextStripper {

    /**
     * Set when the last query space was matched by a gap between glyphs, so the next mismatch does
     * not restart matching.
     */
    private boolean prevSearchCharSpace = false;
    private char[] searchCharacters;
    /**
     * Index of the next query character to match; it equals the number of rectangles filled in
     * rects.
     */
    private int searchCharacterIndex;
    private List<RectF> hits;
    /**
     * One rectangle per query character for the match in progress; it is reallocated whenever
     * matching restarts.
     */
    private RectF[] rects;
    private int currentPageNo;
    private Search search;
    /**
     * Index into hits of the focused result, cycled by incrementCurrentHit and
     * decrementCurrentHit.
     */
    private int currentFocus;
    private PDDocument temp;
    private String filePath, GUID, projectId; //file path of doc
    private int totalPageCount;
    /**
     * View pixels per PDF pixel on the searched page, set in searchFor before text is processed.
     */
    private double pdfToImageScale;
    private TileViewerActivity tileViewerActivity;
    private AssetManager assetManager;
    private int rotation;

    private PDFSearchEngine() throws IOException {
        super.setSortByPosition(true);
    }

    /**
     * Resolves the download folder from the storage file's project id and GUID so that searchFor
     * can find GUID.pdf. Sorting by position makes glyphs arrive in reading order, which
     * sequential matching depends on.
     */
    public PDFSearchEngine(TileViewerActivity tileViewerActivity) throws IOException {
        super.setSortByPosition(true);
        assetManager = tileViewerActivity.getAssets();
        this.tileViewerActivity = tileViewerActivity;
        TileViewerUtil tileViewerUtil = tileViewerActivity.getTileViewerUtil();
        this.projectId = tileViewerUtil.getStorageFile().getProjectId();
        this.GUID = tileViewerUtil.getStorageFile().getGUID();
        filePath = FrameworkUtil.getDownloadPath(GUID, projectId).getAbsolutePath();
        totalPageCount = this.tileViewerActivity.getCurrentDocument().getTotalPages();
        hits = new ArrayList<RectF>();
        setSortByPosition(true);
    }

    /**
     * Letters match by alphabet position, so ASCII case is ignored ('a' matches 'A', both give 0);
     * other letters match when their lowercase forms are equal.
     */
    private boolean charMatching(char searchChar, char characterFromDocument) {
        if (Character.isLetter(searchChar) && Character.isLetter(characterFromDocument)) {
            if (charToNumber(searchChar) == -1 || charToNumber(characterFromDocument) == -1)
                return Character.toLowerCase(searchChar) == Character.toLowerCase(characterFromDocument);
            return charToNumber(searchChar) == charToNumber(characterFromDocument);
        } else
            return searchChar == characterFromDocument;

    }

    /**
     * Zero-based alphabet position of an ASCII letter, for example 'c' and 'C' both give 2; any
     * other character gives -1.
     */
    private int charToNumber(char c) {
        if ('a' <= c && 'z' >= c) {
            return (int) c - (int) 'a';
        } else if ('A' <= c && 'Z' >= c) {
            return (int) c - (int) 'A';
        } else {
            return -1;
        }
    }

    /**
     * Builds the hit from the first rectangle and extends its right edge while each next rectangle
     * starts within charSpace of the current right edge. If any gap is too wide, the match is
     * dropped and no hit is recorded. A recorded hit is rotated, appended, and its index is posted
     * to the UI thread, since this runs inside Search's background work.
     */
    private void checkAndSetFinalRect(RectF[] rects1, float charSpace) {
        RectF finalRect = new RectF();
        finalRect.left = rects1[0].left;
        finalRect.top = rects1[0].top;
        finalRect.bottom = rects1[0].bottom;
        finalRect.right = rects1[0].right;
        for (int i = 1; i < rects1.length; i++) {
            if (rectsOverlaps(finalRect, rects1[i], charSpace)) {
                finalRect.right = rects1[i].right;
                finalRect.top = Math.min(finalRect.top, rects1[i].top);
                finalRect.bottom = Math.max(finalRect.bottom, rects1[i].bottom);
            } else
                return;

        }
        Log.d("Hit Count", "" + hits.size());
        hits.add(rotateRect(finalRect));
        final int currentHit = hits.size() - 1;
        tileViewerActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                tileViewerActivity.newHitListener(currentHit);
            }
        });

    }

    /**
     * Lowers the box bottom for descender letters. With a descriptor descent of -200 at size 10,
     * this gives -2 - 1 = -3, so getRectFor sets bottom at Y + 3. Other characters give only -1.
     */
    private float getDescent(TextPosition textPosition) {
        float descent;
        String text = textPosition.getUnicode();
        char c = text.charAt(0);
        if (c == 'g' || c == 'j' || c == 'y' || c == 'p' || c == 'q') {
            descent = textPosition.getFont().getFontDescriptor().getDescent() / 1000.0f * textPosition.getFontSizeInPt();

        } else {
            descent = 0;
        }
        return descent - textPosition.getFontSizeInPt() / 10;
    }

    /**
     * Ascender letters and non-lowercase characters use cap height scaled by font size. For
     * example, cap 700 at size 10 gives 7 + 1 = 8. Other lowercase letters end up with exactly the
     * glyph height, because size/10 is subtracted and then added back.
     */
    private float getHeight(TextPosition textPosition) {
        float height;
        if (Character.isLowerCase(textPosition.getUnicode().charAt(0))) { // If first letter of string is lowercase
            char c = textPosition.getUnicode().charAt(0);
            switch (c) {
                case 'b':
                case 'd':
                case 'f':
                case 't':
                    height = textPosition.getFont().getFontDescriptor().getCapHeight() / 1000.0f * textPosition.getFontSizeInPt();         // Ascender height
                    break;
                case 'h':
                case 'i':
                case 'j':
                case 'k':
                case 'l':
                    height = textPosition.getFont().getFontDescriptor().getCapHeight() / 1000.0f * textPosition.getFontSizeInPt();
                    break;
                default:
                    height = textPosition.getHeight() - textPosition.getFontSizeInPt() / 10;                              // X-height
                    break;
            }
        } else {
            height = textPosition.getFont().getFontDescriptor().getCapHeight() / 1000.0f * textPosition.getFontSizeInPt();
        }
        return height + textPosition.getFontSizeInPt() / 10;
    }

    /**
     * Pads the glyph's direction-adjusted box by convertForDisplay(fontSize/20) on each side,
     * converts it from points to pixels, and applies pdfToImageScale.
     */
    private RectF getRectFor(TextPosition textStripperTextPosition) {
        float extraSpaceWidth = Utils.convertForDisplay((textStripperTextPosition.getFontSizeInPt() / 20));
        RectF rectF = new RectF();
        rectF.left = (float) (pointToPixel(textStripperTextPosition.getXDirAdj() - extraSpaceWidth) * pdfToImageScale);
        rectF.right = (float) (pointToPixel(textStripperTextPosition.getXDirAdj() + textStripperTextPosition.getWidthDirAdj() + extraSpaceWidth) * pdfToImageScale);
        rectF.bottom = (float) (pointToPixel(textStripperTextPosition.getYDirAdj() - getDescent(textStripperTextPosition)) * pdfToImageScale);
        rectF.top = (float) (pointToPixel(textStripperTextPosition.getYDirAdj() - getHeight(textStripperTextPosition)) * pdfToImageScale);
        return rectF;
    }

    /**
     * Fills the gap standing in for a query space: from the previous matched rectangle's right
     * edge to this glyph's left edge, with the previous rectangle's vertical extent.
     */
    private RectF getRectForSpace(TextPosition textPosition) {

        RectF rectF = new RectF();
        rectF.left = rects[searchCharacterIndex - 1].right;
        rectF.right = getRectFor(textPosition).left;
        rectF.bottom = rects[searchCharacterIndex - 1].bottom;
        rectF.top = rects[searchCharacterIndex - 1].top;
        return rectF;
    }

    /**
     * True when value1 is within 30% of value2. For example, with value2 = 10, any value1 strictly
     * between 7 and 13 passes.
     */
    private boolean isApproximatelyEqual(float value1, float value2) {
        return Math.abs(value1 - value2) < (0.3f * value2);
    }

    /**
     * Converts points at 72 per inch to pixels at 96 per inch, so 72 points become 96 pixels.
     */
    private float pointToPixel(float point) {
        return point * (96f / 72f);
    }

    /**
     * Adjacent when rect2 starts within errorMargin of rect1's right edge, whether it overlaps or
     * leaves a gap.
     */
    private boolean rectsOverlaps(RectF rect1, RectF rect2, float errorMargin) {
        float diff = rect1.right - rect2.left;

        if (diff <= errorMargin && diff >= -errorMargin)
            return true;
        else
            return false;
    }

    /**
     * Maps the rectangle's corner values through the matrix for the viewer's current angle, then
     * rebuilds a rectangle from the mapped points.
     */
    private RectF rotateRect(RectF rectIn) {
        RotationUtil rotationUtil = RotationUtil.getInstance();
        Matrix rotationMatrix = rotationUtil.getCurrentRotationMatrix(TileViewerActivity.viewerAngle);
        float rectValues[] = Utils.floatFromRect(rectIn);
        rotationMatrix.mapPoints(rectValues);
        return Utils.rectFromFloat(Rectangle.transformRectangle(rectValues));
    }

    /**
     * Treats a gap as a space when it is within 30% of the width computed from n() divided by
     * getTextMatrix().getScalingFactorX(); the query must already have matched at least one character here.
     */
    private boolean spaceCharPresent(TextPosition textPosition) {
        RectF rect1, rect2;
        rect1 = getRectFor(textPosition);// rectangle for the current character
        rect2 = rects[searchCharacterIndex - 1];// rectangle for the previous character of string
        return (isApproximatelyEqual(rect1.left - rect2.right, (float) (pointToPixel(textPosition.getWidthOfSpace() / textPosition.getTextMatrix().getScalingFactorX()) * pdfToImageScale)));
    }

    public void clearHits() {
        hits.clear();
    }

    /**
     * Steps back, wrapping from the first hit to the last; with 3 hits, a focus of 0 becomes 2.
     */
    public void decrementCurrentHit() {
        int hitCount = hits.size();
        if (currentFocus > 0)
            currentFocus = currentFocus - 1;
        else
            currentFocus = hitCount - 1;
    }

    /**
     * Called when the Search task is cancelled; it only acts when temp is set.
     */
    void endPage() {
        if (temp != null) {
            try {
                endText();
                endPage(temp.getPage(0));
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public int getCurrentFocus() {
        return currentFocus;
    }

    @Override
    public int getCurrentPageNo() {
        return currentPageNo;
    }

    public int getHitCount() {
        return hits.size();
    }

    public List<RectF> getHits() {
        return hits;
    }

    public int getRotation() {
        return rotation;
    }

    public Search getSearch() {
        return search;
    }

    public String getSearchCharacters() {
        if (searchCharacters == null)
            return "";
        return String.copyValueOf(searchCharacters);
    }

    /**
     * Steps forward, wrapping after the last hit; with 3 hits, a focus of 2 becomes 0.
     */
    public void incrementCurrentHit() {
        if (currentFocus < hits.size() - 1)
            currentFocus = currentFocus + 1;
        else
            currentFocus = 0;
    }

    @Override
    protected void processTextPosition(TextPosition text) {
        char currentCharacter = text.getUnicode().charAt(0);
        // A query space often has no space glyph in the PDF, so a non-space glyph is tested for
        // whether the gap before it is about one space wide.
        if (searchCharacterIndex < searchCharacters.length && searchCharacters[searchCharacterIndex] == ' ' && !(searchCharacters[searchCharacterIndex] == currentCharacter)) {
            if (spaceCharPresent(text)) { // if extra space is present in that document assigning large rectangle as of previous letter

                // The gap counts as the space. The flag lets the current glyph still be tried
                // against the next query character without a restart.
                rects[searchCharacterIndex] = getRectForSpace(text);
                searchCharacterIndex++;
                prevSearchCharSpace = true;
            } else { // no matching space in the document, so restart matching from the beginning
                searchCharacterIndex = 0;
                rects = new RectF[searchCharacters.length];
            }
        }
        // Normal step: the glyph matches the expected query character.
        if (searchCharacterIndex < searchCharacters.length && charMatching(searchCharacters[searchCharacterIndex], currentCharacter)) {
            rects[searchCharacterIndex] = getRectFor(text);
            searchCharacterIndex++;
            prevSearchCharSpace = false;
        } else {
            // On a mismatch, matching restarts and this glyph is tried as the first character. For
            // example, "ab" is still found in "aab": the second 'a' fails against 'b', restarts
            // the match, and 'b' then completes it.
            if (prevSearchCharSpace == false) {
                searchCharacterIndex = 0;
                rects = new RectF[searchCharacters.length];
                if (searchCharacters.length > 0 && charMatching(searchCharacters[0], currentCharacter)) {
                    rects[searchCharacterIndex] = getRectFor(text);
                    searchCharacterIndex++;
                    prevSearchCharSpace = false;
                } else {
                    prevSearchCharSpace = false;
                }
            } else {
                prevSearchCharSpace = false;
            }
        }
        // The query is fully matched: merge with a tolerance of convertForDisplay(10) scaled to
        // view pixels, then reset for the next occurrence.
        if (searchCharacterIndex == searchCharacters.length && searchCharacters.length > 0 && rects[0] != null) {
            checkAndSetFinalRect(rects, (float) (Utils.convertForDisplay(10) * pdfToImageScale));
            searchCharacterIndex = 0;
            rects = new RectF[searchCharacters.length];
            prevSearchCharSpace = false;
        }
        // Passes the glyph on so the stripper keeps its usual text handling.
        super.processTextPosition(text);
    }

    public void reset() {
        searchCharacters = null;
        search = null;
        currentPageNo = -1;
        rects = null;
    }

    /**
     * Each call starts fresh: hits, focus and partial-match state are cleared before the page is
     * read.
     */
    void searchFor(String toSearch, int pageNo, Search search) throws IOException {

        searchCharacters = toSearch.toCharArray();
        this.search = search;
        currentPageNo = pageNo;
        rects = new RectF[searchCharacters.length];
        currentFocus = 0;
        hits.clear();
        File myFile = new File(filePath, GUID + ".pdf");
        // If the file is missing, nothing is processed and hits stay empty.
        if (myFile.exists()) {
            PDDocument doc1 = PDDocument.load(new File(filePath, GUID + ".pdf"));
            PDPage page = doc1.getPages().get(pageNo);
            // The page rotation is saved and cleared so positions are read in unrotated page
            // space; rotateRect applies the viewer's angle afterwards.
            rotation = page.getRotation();
            if (rotation != 0) page.setRotation(0);
            PDRectangle mediaBox = page.getMediaBox();
            // Larger view base side over the page's larger side in pixels. For example, a 612x792
            // page gives 1056 px, so a base of 2112 gives a scale of 2.
            pdfToImageScale = Math.max(tileViewerActivity.getTileView().getBaseWidth(), tileViewerActivity.getTileView().getBaseHeight()) /
                    pointToPixel(Math.max(mediaBox.getWidth(), mediaBox.getHeight()));
            // Processing a document that holds only this page keeps the stripper from reading
            // other pages.
            PDDocument doc = new PDDocument();
            doc.addPage(page);
            try {
                processPages(doc.getPages());
            } catch (Exception e) {
            }
            doc.close();
            doc1.close();
        }
    }
}
