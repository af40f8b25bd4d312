/*
 * Holds the attributes of one drawn entity as a plain, mutable record. Nine constructors each fill
 * an overlapping group of fields, and public getters and setters read and replace each field, with
 * no parsing, checking or copying. Coordinates, sizes, angles and page numbers are kept as the
 * strings the caller passes. Screen positions are floats, and point lists are arrays. Any field a
 * constructor skips keeps its Java default or the initial value given here, so what a getter
 * returns depends on which constructor built the object.
 */
package com.mivavik.tileviewer.Utils;

/**
 * The fields have no access modifier, so any class in this package can read and write them
 * directly and bypass the accessors below.
 */
public class MarkUpEntities {
    
    /**
     * Stays 0 unless the object was built by one of the three constructors that take an entity
     * index, or setEntityIndex changes it.
     */
    int mEntityIndex;
    String mEntityTypeCode;
    /**
     * Start, end, centre, width, height and angle values are stored exactly as given. Nothing in
     * this class turns them into numbers, so a malformed value only shows up in whatever code
     * later parses it.
     */
    String mEntityStX;
    String mEntityStY;
    String mEntityName;
    String mEntityWdth;
    String mEntityRadian;
    String mEntityHt;
    String mEntityEndX;
    String mEntityEndY;
    String mEntityCenterY;
    String mEntityCenterX;
    /**
     * Every constructor overwrites this null, so it stays null only when a caller passes null or
     * later clears it through the setter.
     */
    MarkupEntityColor mMarkupEnColor = null;
    /**
     * The eight constructors that take a page number replace this default, even when they are
     * passed null. Only the constructor with author and radians fields leaves it at "1".
     */
    String mEntityPageNo = "1";
    String mEntityText;
    /**
     * The x and y arrays are non-null only when the object is built by one of the four
     * constructors that take them, or when the setters fill them. The reference is stored, not
     * copied, so a caller that changes the array afterwards also changes this entity's points.
     */
    float mXCordArray[];
    float mYCordArray[];
    /**
     * Null after the three constructors that take no thickness: the first one, the
     * fill-colour-only one and the one with author and radians fields.
     */
    String   mEntityThickness;
    String   mEntityFontSize;
    String   mEntityFont;
    /**
     * Only the two constructors that take an int array beside the point arrays fill this; every
     * other constructor leaves it null. Nothing here compares its length with the x and y arrays,
     * so callers must keep the three in step.
     */
    int     mXYCordTypeArray[];
    /**
     * Null after the first constructor and after the one with author and radians fields, since
     * neither takes a fill colour.
     */
    MarkUpFillColor mMarkupFillColor;
    /**
     * Float screen positions, kept apart from the string coordinates. The five constructors that
     * take no screen positions leave all four at 0f.
     */
    float mOriginalScreenStartX;
    float mOriginalScreenStartY;
    float mOriginalScreenEndX;
    float mOriginalScreenEndY;
    /**
     * This group of strings, up to the centre z value, is filled only by the constructor with
     * author and radians fields or by the setters. Every other constructor leaves them null.
     */
    String mEntityType;
    String mEntitySecondary;
    String mEntityPrincipal;
    String mEntityAuthor;
    String mEntityExtentRadians;
    String mEntityStartRadians;
    String mEntityCenterZ;
    /**
     * The annotation number as displayed on the viewer
     */
    int mAnnotationNumberOnScreen;
    /**
     * The position of the markup.
     */
    int mMarkUpIndex;
    /**
     * No constructor sets any linked-document field, so the strings stay null and the ints stay 0
     * until their setters run.
     */
    String mEntityLinkDocOriginalExtension;
    String mEntityLinkDocDiscipline;
    String mEntityLinkDocRevId;
    String mEntityLinkDocRefRevId;
    int mEntityLinkDocRevisionNo;
    String mEntityLinkDocId;
    String mEntityLinkDocName;
    int mEntityLinkDocViewerFlagStatus;
    String mEntityLinkedDocURI;
    int mLinkDocSelectedFromLatestFolder;
    /**
     * Stays "1" until setmEntityLinkPageNo changes it, because no constructor touches it.
     */
    String mEntityLinkPageNo = "1";
    
    /**
     * Takes the string geometry, outline colour, page, text and the four screen positions. Fill
     * colour and thickness stay null, font size is the string "1", the font is "Helvetica", and
     * both indices stay 0.
     */
    public MarkUpEntities(String entityTypeCode, String entityStX, String entityStY, String entityName, String entityWdth, String entityRadian, String entityHt, String entityEndX, String entityEndY, String entityCenterY, String entityCenterX, MarkupEntityColor entityColor, String entityPageNo, String entityText, float originalScreenStartX, float originalScreenStartY, float originalScreenEndX, float originalScreenEndY) 
    {
        mEntityTypeCode = entityTypeCode;
        mEntityStX= entityStX;
        mEntityStY= entityStY;
        mEntityName= entityName;
        mEntityWdth = entityWdth;
        mEntityRadian = entityRadian;
        mEntityHt = entityHt;
        mEntityEndX = entityEndX;
        mEntityEndY = entityEndY;
        mEntityCenterY = entityCenterY;
        mEntityCenterX = entityCenterX;
        mMarkupEnColor = entityColor;
        mEntityPageNo = entityPageNo;
        mEntityText = entityText;
        mOriginalScreenEndX = originalScreenEndX;
        mOriginalScreenEndY = originalScreenEndY;
        mOriginalScreenStartX = originalScreenStartX;
        mOriginalScreenStartY = originalScreenStartY;
        // Setting the arrays to null here only repeats their default. Any code that reads them
        // must expect null for objects built this way.
        mXCordArray = null;
        mYCordArray = null;
        mEntityFontSize = "1";
        mEntityFont = "Helvetica";
    }
    
    /**
     * Like the first constructor, but fill colour, thickness, font size and font all come from the
     * caller. All three arrays end up null.
     */
    public MarkUpEntities(String entityTypeCode, String entityStX, String entityStY, String entityName, String entityWdth, String entityRadian, String entityHt, String entityEndX, String entityEndY, String entityCenterY, String entityCenterX, MarkupEntityColor entityColor, String entityPageNo, String entityText, float originalScreenStartX, float originalScreenStartY, float originalScreenEndX, float originalScreenEndY, MarkUpFillColor fillColor, String thickness, String fontSize, String font) 
    {
        mEntityTypeCode = entityTypeCode;
        mEntityStX= entityStX;
        mEntityStY= entityStY;
        mEntityName= entityName;
        mEntityWdth = entityWdth;
        mEntityRadian = entityRadian;
        mEntityHt = entityHt;
        mEntityEndX = entityEndX;
        mEntityEndY = entityEndY;
        mEntityCenterY = entityCenterY;
        mEntityCenterX = entityCenterX;
        mMarkupEnColor = entityColor;
        mEntityPageNo = entityPageNo;
        mEntityText = entityText;
        mOriginalScreenEndX = originalScreenEndX;
        mOriginalScreenEndY = originalScreenEndY;
        mOriginalScreenStartX = originalScreenStartX;
        mOriginalScreenStartY = originalScreenStartY;
        mMarkupFillColor  = fillColor;
        mXCordArray = null;
        mYCordArray = null;
        mEntityThickness = thickness;
        mXYCordTypeArray = null;
        // Here font size is its own argument. The point-list constructors below take no font size
        // and copy the thickness instead.
        mEntityFontSize = fontSize;
        mEntityFont = font;
    }
    
    /**
     * Builds an entity from point lists. It stores the x and y arrays and the thickness, leaves
     * the int array null and sets the font to "Helvetica".
     */
    public MarkUpEntities(String entityTypeCode, String entityStX, String entityStY, String entityName, String entityWdth, String entityRadian, String entityHt, String entityEndX, String entityEndY, String entityCenterY, String entityCenterX, MarkupEntityColor entityColor, String entityPageNo, String entityText, float originalScreenStartX, float originalScreenStartY, float originalScreenEndX, float originalScreenEndY, MarkUpFillColor markupFillColor, float[] xCordArray, float[] yCordArray, String thickness) 
    {
        mEntityTypeCode = entityTypeCode;
        mEntityStX= entityStX;
        mEntityStY= entityStY;
        mEntityName= entityName;
        mEntityWdth = entityWdth;
        mEntityRadian = entityRadian;
        mEntityHt = entityHt;
        mEntityEndX = entityEndX;
        mEntityEndY = entityEndY;
        mEntityCenterY = entityCenterY;
        mEntityCenterX = entityCenterX;
        mMarkupEnColor = entityColor;
        mEntityPageNo = entityPageNo;
        mEntityText = entityText;
        mOriginalScreenEndX = originalScreenEndX;
        mOriginalScreenEndY = originalScreenEndY;
        mOriginalScreenStartX = originalScreenStartX;
        mOriginalScreenStartY = originalScreenStartY;
        mMarkupFillColor = markupFillColor;
        mXCordArray = xCordArray;
        mYCordArray = yCordArray;
        mEntityThickness = thickness;
        mXYCordTypeArray = null;
        // Font size takes the thickness string, so a thickness of "2" gives a font size of "2". A
        // later setEntityThickness call does not change the font size, and setEntityFontSize does
        // not change the thickness.
        mEntityFontSize = thickness;
        mEntityFont = "Helvetica";
    }
    
    /**
     * The same as the point-list constructor above, but it also stores the int array by reference.
     */
    public MarkUpEntities(String entityTypeCode, String entityStX, String entityStY, String entityName, String entityWdth, String entityRadian, String entityHt, String entityEndX, String entityEndY, String entityCenterY, String entityCenterX, MarkupEntityColor entityColor, String entityPageNo, String entityText, float originalScreenStartX, float originalScreenStartY, float originalScreenEndX, float originalScreenEndY, MarkUpFillColor markupFillColor, float[] xCordArray, float[] yCordArray, int[] xYCordTypeArray, String thickness)
    {
        mEntityTypeCode = entityTypeCode;
        mEntityStX= entityStX;
        mEntityStY= entityStY;
        mEntityName= entityName;
        mEntityWdth = entityWdth;
        mEntityRadian = entityRadian;
        mEntityHt = entityHt;
        mEntityEndX = entityEndX;
        mEntityEndY = entityEndY;
        mEntityCenterY = entityCenterY;
        mEntityCenterX = entityCenterX;
        mMarkupEnColor = entityColor;
        mEntityPageNo = entityPageNo;
        mEntityText = entityText;
        mOriginalScreenEndX = originalScreenEndX;
        mOriginalScreenEndY = originalScreenEndY;
        mOriginalScreenStartX = originalScreenStartX;
        mOriginalScreenStartY = originalScreenStartY;
        mMarkupFillColor = markupFillColor;
        mXCordArray = xCordArray;
        mYCordArray = yCordArray;
        mXYCordTypeArray = xYCordTypeArray;
        mEntityThickness = thickness;
        // As above, font size repeats the thickness string.
        mEntityFontSize = thickness;
        mEntityFont = "Helvetica";
    }
    
    /**
     * Takes no screen positions, so getOriginalScreenStartX and the other three screen getters
     * return 0f. Thickness stays null and font size is "1".
     */
    public MarkUpEntities(String entityTypeCode, String entityStX, String entityStY, String entityName, String entityWdth, String entityRadian, String entityHt, String entityEndX, String entityEndY, String entityCenterY, String entityCenterX, MarkupEntityColor entityColor, String entityPageNo, String entityText, MarkUpFillColor markupFillColor) 
    {
        mEntityTypeCode = entityTypeCode;
        mEntityStX= entityStX;
        mEntityStY= entityStY;
        mEntityName= entityName;
        mEntityWdth = entityWdth;
        mEntityRadian = entityRadian;
        mEntityHt = entityHt;
        mEntityEndX = entityEndX;
        mEntityEndY = entityEndY;
        mEntityCenterY = entityCenterY;
        mEntityCenterX = entityCenterX;
        mMarkupEnColor = entityColor;
        mEntityPageNo = entityPageNo;
        mEntityText = entityText;
        mMarkupFillColor = markupFillColor ;
        mXCordArray = null;
        mYCordArray = null;
        mEntityFontSize = "1";
        mEntityFont = "Helvetica";
    }
    
    /**
     * Takes the font from the caller, as the fill-colour and thickness one does, instead of using
     * "Helvetica". It also takes the markup and entity indices. The coordinate arrays are always
     * null.
     */
    public MarkUpEntities(String entityTypeCode, String entityStX, String entityStY, String entityName,
            String entityWdth, String entityRadian, String entityHt, String entityEndX, String entityEndY,
            String entityCenterY, String entityCenterX, MarkupEntityColor entityColor, String entityPageNo,
            String entityText, MarkUpFillColor markupFillColor, int markUpIndex, int entityIndex,
            String thickness, String fontSize, String font) 
    {
        // The four screen positions are not parameters here, so they stay 0f.
        mEntityTypeCode = entityTypeCode;
        mEntityStX= entityStX;
        mEntityStY= entityStY;
        mEntityName= entityName;
        mEntityWdth = entityWdth;
        mEntityRadian = entityRadian;
        mEntityHt = entityHt;
        mEntityEndX = entityEndX;
        mEntityEndY = entityEndY;
        mEntityCenterY = entityCenterY;
        mEntityCenterX = entityCenterX;
        mMarkupEnColor = entityColor;
        mEntityPageNo = entityPageNo;
        mEntityText = entityText;
        mMarkupFillColor = markupFillColor ;
        // The two indices replace their zero defaults. The annotation number shown on screen is
        // still left at 0 until its setter runs.
        mMarkUpIndex = markUpIndex;
        mEntityIndex= entityIndex;
        mXCordArray = null;
        mYCordArray = null;
        mEntityThickness = thickness;
        mXYCordTypeArray = null;
        mEntityFontSize = fontSize;
        mEntityFont = font;
    }
    
    /**
     * The index-taking form of the point-list constructor. Indices, x and y arrays and thickness
     * come from the caller, the int array is null, and the screen positions stay 0f.
     */
    public MarkUpEntities(String entityTypeCode, String entityStX, String entityStY, String entityName, String entityWdth, String entityRadian, String entityHt, String entityEndX, String entityEndY, String entityCenterY, String entityCenterX, MarkupEntityColor entityColor, String entityPageNo, String entityText, MarkUpFillColor markupFillColor, int markUpIndex, int entityIndex, float[] xCordArray, float[] yCordArray, String thickness) 
    {
        mEntityTypeCode = entityTypeCode;
        mEntityStX= entityStX;
        mEntityStY= entityStY;
        mEntityName= entityName;
        mEntityWdth = entityWdth;
        mEntityRadian = entityRadian;
        mEntityHt = entityHt;
        mEntityEndX = entityEndX;
        mEntityEndY = entityEndY;
        mEntityCenterY = entityCenterY;
        mEntityCenterX = entityCenterX;
        mMarkupEnColor = entityColor;
        mEntityPageNo = entityPageNo;
        mEntityText = entityText;
        mMarkupFillColor = markupFillColor;
        mMarkUpIndex = markUpIndex;
        mEntityIndex= entityIndex;
        mXCordArray = xCordArray;
        mYCordArray = yCordArray;
        mEntityThickness = thickness;
        mXYCordTypeArray = null;
        // Font size copies the thickness, as in the other point-list constructors.
        mEntityFontSize = thickness;
        mEntityFont = "Helvetica";
    }
    
    /**
     * The index-taking form that also stores the int array. As in the other array constructors,
     * all three references are kept exactly as passed.
     */
    public MarkUpEntities(String entityTypeCode, String entityStX, String entityStY, String entityName, String entityWdth, String entityRadian, String entityHt, String entityEndX, String entityEndY, String entityCenterY, String entityCenterX, MarkupEntityColor entityColor, String entityPageNo, String entityText, MarkUpFillColor markupFillColor, int markUpIndex, int entityIndex, float[] xCordArray, float[] yCordArray, int[] xYCordTypeArray, String thickness)
    {
        mEntityTypeCode = entityTypeCode;
        mEntityStX= entityStX;
        mEntityStY= entityStY;
        mEntityName= entityName;
        mEntityWdth = entityWdth;
        mEntityRadian = entityRadian;
        mEntityHt = entityHt;
        mEntityEndX = entityEndX;
        mEntityEndY = entityEndY;
        mEntityCenterY = entityCenterY;
        mEntityCenterX = entityCenterX;
        mMarkupEnColor = entityColor;
        mEntityPageNo = entityPageNo;
        mEntityText = entityText;
        mMarkupFillColor = markupFillColor ;
        mMarkUpIndex = markUpIndex;
        mEntityIndex = entityIndex;
        mXCordArray = xCordArray;
        mYCordArray = yCordArray;
        mEntityThickness = thickness;
        mXYCordTypeArray = xYCordTypeArray;
        mEntityFontSize = thickness;
        mEntityFont = "Helvetica";
    }
    
    /**
     * Fills the descriptive strings that no other constructor sets: type, secondary, principal,
     * author, start and extent radians, and centre z. Its parameters interleave end x, centre z
     * and end y, so callers must pass them in exactly that order. The compiler cannot catch a
     * swap, because all three are strings.
     */
    public MarkUpEntities(String entityTypeCode, String entityType, String entitySecondary, String entityStX, String entityStY,
            String entityName, String entityPrincipal, String entityWdth, String entityAuthor,
            String entityRadian, String entityHt, String entityExtentRadians, String entityStartRadians, 
            String entityEndX, String entityCenterZ, String entityEndY, String entityCenterY, String entityCenterX, 
            MarkupEntityColor entityColor)
    {
        mEntityTypeCode = entityTypeCode;
        mEntityType = entityType ;
        mEntitySecondary = entitySecondary;
        mEntityStX = entityStX;
        mEntityStY = entityStY;
        mEntityName = entityName;
        mEntityPrincipal = entityPrincipal;
        mEntityWdth = entityWdth;
        mEntityAuthor = entityAuthor;
        mEntityRadian = entityRadian;
        mEntityHt = entityHt;
        mEntityExtentRadians = entityExtentRadians;
        mEntityStartRadians = entityStartRadians;
        mEntityEndX = entityEndX;
        mEntityCenterZ = entityCenterZ;
        mEntityEndY = entityEndY;
        mEntityCenterY = entityCenterY;
        mEntityCenterX = entityCenterX;
        mMarkupEnColor = entityColor;
        mXCordArray = null;
        mYCordArray = null;
        // Text, thickness and fill colour stay null, and the screen positions stay 0f. The page
        // number keeps its "1" default because this constructor takes no page argument.
        mEntityFontSize = "1";
        mEntityFont = "Helvetica";
        
    }

    /**
     * Returns 0 until setAnnotationNumberOnScreen runs, since no constructor sets it.
     */
    public int getAnnotationNumberOnScreen() {
        return mAnnotationNumberOnScreen;
    }

    public String getEntityAuthor() {
        return mEntityAuthor;
    }

    public String getEntityCenterX() {
        return mEntityCenterX;
    }

    public String getEntityCenterY() {
        return mEntityCenterY;
    }

    public String getEntityCenterZ() {
        return mEntityCenterZ;
    }

    public String getEntityEndX() {
        return mEntityEndX;
    }

    public String getEntityEndY() 
    {
        return mEntityEndY;
    }

    public String getEntityExtentRadians() {
        return mEntityExtentRadians;
    }

    public String getEntityFont() {
        return mEntityFont;
    }

    /**
     * Returns "1", the caller's font size or the thickness string, depending on which constructor
     * built the object.
     */
    public String getEntityFontSize() {
        return mEntityFontSize;
    }

    public String getEntityHt() {
        return mEntityHt;
    }

    public int getEntityIndex() {
        return mEntityIndex;
    }

    public String getEntityName()  {
        return mEntityName;
    }

    /**
     * Reads the same field as getmEntityPageNo, so both names always give the same value.
     */
    public String getEntityPageNo() {
        return mEntityPageNo;
    }

    public String getEntityPrincipal() {
        return mEntityPrincipal;
    }

    public String getEntityRadian() {
        return mEntityRadian;
    }

    public String getEntitySecondary() {
        return mEntitySecondary;
    }

    public String getEntityStX() {
        return mEntityStX;
    }

    public String getEntityStY() {
        return mEntityStY;
    }

    public String getEntityStartRadians() {
        return mEntityStartRadians;
    }

    public String getEntityText() {
        return mEntityText;
    }

    /**
     * Null for objects built by the first constructor, the fill-colour-only constructor or the one
     * with author and radians fields.
     */
    public String getEntityThickness() {
        return mEntityThickness;
    }

    /**
     * Null unless the constructor with author and radians fields or setEntityType filled it.
     */
    public String getEntityType() {
        return mEntityType;
    }

    public String getEntityTypeCode() {
        return mEntityTypeCode;
    }

    public String getEntityWdth() {
        return mEntityWdth;
    }

    /**
     * Returns 0 for the six constructors that take no indices.
     */
    public int getMarkUpIndex() {
        return mMarkUpIndex;
    }

    public MarkupEntityColor getMarkupEnColor() {
        return mMarkupEnColor;
    }

    public MarkUpFillColor getMarkupFillColor() {
        return mMarkupFillColor;
    }

    /**
     * Returns 0f for objects built by a constructor that takes no screen positions.
     */
    public float getOriginalScreenEndX() {
        return mOriginalScreenEndX;
    }

    public float getOriginalScreenEndY() {
        return mOriginalScreenEndY;
    }

    public float getOriginalScreenStartX() {
        return mOriginalScreenStartX;
    }

    public float getOriginalScreenStartY() {
        return mOriginalScreenStartY;
    }

    /**
     * Returns the stored reference itself, so writes through it alter this entity. It may be null.
     */
    public float[] getXCordArray() {
        return mXCordArray;
    }

    /**
     * Non-null only for objects built by a constructor that takes an int array, or after
     * setXYCordTypeArray.
     */
    public int[] getXYCordTypeArray() {
        return mXYCordTypeArray;
    }

    public float[] getYCordArray() {
        return mYCordArray;
    }

    public String getmEntityLinkDocDiscipline() {
        return mEntityLinkDocDiscipline;
    }

    public String getmEntityLinkDocId() {
        return mEntityLinkDocId;
    }

    public String getmEntityLinkDocName() {
        return mEntityLinkDocName;
    }

    public String getmEntityLinkDocOriginalExtension() {
        return mEntityLinkDocOriginalExtension;
    }

    public String getmEntityLinkDocRefRevId() {
        return mEntityLinkDocRefRevId;
    }

    public String getmEntityLinkDocRevId() {
        return mEntityLinkDocRevId;
    }

    public int getmEntityLinkDocRevisionNo() {
        return mEntityLinkDocRevisionNo;
    }

    /**
     * Reads mEntityLinkedDocURI. Its matching setter is named setmEntityLinkedDocURI, not
     * setmEntityLinkDocURI.
     */
    public String getmEntityLinkDocURI() {
        return mEntityLinkedDocURI;
    }

    public int getmEntityLinkDocViewerFlagStatus() {
        return mEntityLinkDocViewerFlagStatus;
    }

    /**
     * Returns "1" until its setter runs.
     */
    public String getmEntityLinkPageNo() {
        return mEntityLinkPageNo;
    }

    /**
     * Reads the same field as getEntityPageNo.
     */
    public String getmEntityPageNo() {
        return mEntityPageNo;
    }

    /**
     * Returns 0 until its setter runs, because no constructor sets this field.
     */
    public int getmLinkDocSelectedFromLatestFolder() {
        return mLinkDocSelectedFromLatestFolder;
    }

    public void setAnnotationNumberOnScreen(int AnnotationNumberOnScreen) {
        this.mAnnotationNumberOnScreen = AnnotationNumberOnScreen;
    }

    public void setEntityAuthor(String EntityAuthor) {
        this.mEntityAuthor = EntityAuthor;
    }

    public void setEntityCenterX(String EntityCenterX) {
        this.mEntityCenterX = EntityCenterX;
    }

    public void setEntityCenterY(String EntityCenterY) {
        this.mEntityCenterY = EntityCenterY;
    }

    public void setEntityCenterZ(String EntityCenterZ) {
        this.mEntityCenterZ = EntityCenterZ;
    }

    public void setEntityEndX(String EntityEndX) {
        this.mEntityEndX = EntityEndX;
    }

    public void setEntityEndY(String EntityEndY) {
        this.mEntityEndY = EntityEndY;
    }

    public void setEntityExtentRadians(String EntityExtentRadians) {
        this.mEntityExtentRadians = EntityExtentRadians;
    }

    public void setEntityFont(String EntityFont) {
        this.mEntityFont = EntityFont;
    }

    /**
     * Changes only the font size. The thickness stays as it was, even for entities whose
     * constructor copied one value into the other.
     */
    public void setEntityFontSize(String EntityFontSize) {
        this.mEntityFontSize = EntityFontSize;
    }

    public void setEntityHt(String EntityHt) {
        this.mEntityHt = EntityHt;
    }

    public void setEntityIndex(int EntityIndex) {
        this.mEntityIndex = EntityIndex;
    }

    public void setEntityName(String EntityName) {
        this.mEntityName = EntityName;
    }

    /**
     * Writes the same field as setmEntityPageNo, so a call to either one overwrites the other's
     * value.
     */
    public void setEntityPageNo(String EntityPageNo) {
        this.mEntityPageNo = EntityPageNo;
    }

    public void setEntityPrincipal(String EntityPrincipal) {
        this.mEntityPrincipal = EntityPrincipal;
    }

    public void setEntityRadian(String EntityRadian) {
        this.mEntityRadian = EntityRadian;
    }

    public void setEntitySecondary(String EntitySecondary) {
        this.mEntitySecondary = EntitySecondary;
    }

    public void setEntityStX(String EntityStX) {
        this.mEntityStX = EntityStX;
    }

    public void setEntityStY(String EntityStY) {
        this.mEntityStY = EntityStY;
    }

    public void setEntityStartRadians(String EntityStartRadians) {
        this.mEntityStartRadians = EntityStartRadians;
    }

    public void setEntityText(String EntityText) {
        this.mEntityText = EntityText;
    }

    /**
     * Changes only the thickness. The font size copied from it at construction keeps its old
     * value.
     */
    public void setEntityThickness(String EntityThickness) {
        this.mEntityThickness = EntityThickness;
    }

    public void setEntityType(String EntityType) {
        this.mEntityType = EntityType;
    }

    public void setEntityTypeCode(String EntityTypeCode) {
        this.mEntityTypeCode = EntityTypeCode;
    }

    public void setEntityWdth(String EntityWdth) {
        this.mEntityWdth = EntityWdth;
    }

    /**
     * Sets the index that the index-free constructors left at 0.
     */
    public void setMarkUpIndex(int MarkUpIndex) {
        this.mMarkUpIndex = MarkUpIndex;
    }

    public void setMarkupEnColor(MarkupEntityColor MarkupEnColor) {
        this.mMarkupEnColor = MarkupEnColor;
    }

    public void setMarkupFillColor(MarkUpFillColor MarkupFillColor) {
        this.mMarkupFillColor = MarkupFillColor;
    }

    public void setOriginalScreenEndX(float OriginalScreenEndX) {
        this.mOriginalScreenEndX = OriginalScreenEndX;
    }

    public void setOriginalScreenEndY(float OriginalScreenEndY) {
        this.mOriginalScreenEndY = OriginalScreenEndY;
    }

    public void setOriginalScreenStartX(float OriginalScreenStartX) {
        this.mOriginalScreenStartX = OriginalScreenStartX;
    }

    public void setOriginalScreenStartY(float OriginalScreenStartY) {
        this.mOriginalScreenStartY = OriginalScreenStartY;
    }

    /**
     * Stores the reference, not a copy. Passing null makes getXCordArray return null.
     */
    public void setXCordArray(float[] XCordArray) {
        this.mXCordArray = XCordArray;
    }

    /**
     * Stores the reference as given. Nothing checks its length against the x and y arrays.
     */
    public void setXYCordTypeArray(int[] XYCordTypeArray) {
        this.mXYCordTypeArray = XYCordTypeArray;
    }

    public void setYCordArray(float[] YCordArray) {
        this.mYCordArray = YCordArray;
    }

    public void setmEntityLinkDocDiscipline(String EntityLinkDocDiscipline) {
        this.mEntityLinkDocDiscipline = EntityLinkDocDiscipline;
    }

    public void setmEntityLinkDocId(String EntityLinkDocId) {
        this.mEntityLinkDocId = EntityLinkDocId;
    }

    public void setmEntityLinkDocName(String EntityLinkDocName) {
        this.mEntityLinkDocName = EntityLinkDocName;
    }

    public void setmEntityLinkDocOriginalExtension(
            String EntityLinkDocOriginalExtension) {
        this.mEntityLinkDocOriginalExtension = EntityLinkDocOriginalExtension;
    }

    public void setmEntityLinkDocRefRevId(String EntityLinkDocRefRevId) {
        this.mEntityLinkDocRefRevId = EntityLinkDocRefRevId;
    }

    public void setmEntityLinkDocRevId(String EntityLinkDocRevId) {
        this.mEntityLinkDocRevId = EntityLinkDocRevId;
    }

    public void setmEntityLinkDocRevisionNo(int EntityLinkDocRevisionNo) {
        this.mEntityLinkDocRevisionNo = EntityLinkDocRevisionNo;
    }

    public void setmEntityLinkDocViewerFlagStatus(
            int EntityLinkDocViewerFlagStatus) {
        this.mEntityLinkDocViewerFlagStatus = EntityLinkDocViewerFlagStatus;
    }

    public void setmEntityLinkPageNo(String EntityLinkPageNo) {
        this.mEntityLinkPageNo = EntityLinkPageNo;
    }

    /**
     * The only writer of the field that getmEntityLinkDocURI reads.
     */
    public void setmEntityLinkedDocURI(String EntityLinkedDocURI) {
        this.mEntityLinkedDocURI = EntityLinkedDocURI;
    }

    /**
     * Writes the same field as setEntityPageNo.
     */
    public void setmEntityPageNo(String EntityPageNo) {
        this.mEntityPageNo = EntityPageNo;
    }

    /**
     * Until this runs, the field is 0.
     */
    public void setmLinkDocSelectedFromLatestFolder(int LinkDocSelectedFromLatestFolder) {
        this.mLinkDocSelectedFromLatestFolder = LinkDocSelectedFromLatestFolder;
    }
    
}
