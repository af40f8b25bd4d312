/*
 * Shows one RFI marker as an Android view: the constructor builds the RfiDrawDetails from the
 * annotation, and onDraw hands them to RfiDrawUtils.drawRfi at zoom 1.0, without a selection
 * border, scaled by the activity's page factor. Callers can swap the annotation or the draw
 * details afterwards, and the next draw uses whichever details are set then.
 */
package com.mivavik.tileviewer.Viewer.annot.rfi;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.view.View;

import com.mivavik.businessobject.models.RfiAnnot;
import com.mivavik.framework.utils.Enums;
import com.mivavik.tileviewer.TileViewerActivity;
import com.mivavik.tileviewer.Viewer.TileView;
import com.mivavik.tileviewer.Viewer.androidlinedraw.AnnotObject;
import com.mivavik.tileviewer.Viewer.annotutils.ViewerConstants;

public class RfiDrawCanvas extends View
{

    private Context             cntx;
    private RfiDrawDetails      rfiDrawDetails;
    private float[]             rect;
    private AnnotObject         mAnnotObject;
    private ViewerConstants     viewerConstants;
    private TileView            mTileView;

    public RfiDrawCanvas(final Context context, final float[] newArrowRect,
            final AnnotObject annotObject)
    {
        super(context);
        rect = newArrowRect;
        this.mAnnotObject = annotObject;
        cntx = context;
        // An annotation whose project management tool is missing, or is not an RfiAnnot, gets the
        // default details for the given rect at scale 1.0.
        if (null == annotObject.getProjectManagementTool()
                || !(annotObject.getProjectManagementTool() instanceof RfiAnnot))
        {
            rfiDrawDetails = ViewerRfiUtils.getDefaultRfiDrawDetails(
                    newArrowRect, 1.0f);
        }
        else
        {
            final RfiAnnot rfiAnnot = ViewerRfiUtils.getInstance()
                    .getRfiAnnotFromAnnotObject(annotObject);
            // newArrowRect is read as left, top, right, bottom. The RFI master's status code picks
            // the enum status, and any isForwarded value above zero counts as forwarded, so the
            // master and its status must be non-null here.
            final RectF rect = new RectF(newArrowRect[0], newArrowRect[1],
                    newArrowRect[2], newArrowRect[3]);
            rfiDrawDetails = new RfiDrawDetails(rect,
                    Enums.RfiItemStatus.fromCode(rfiAnnot.getRfiMaster().getStatus().intValue()),
                    rfiAnnot.getRfiMaster().getIsForwarded() > 0);
        }
    }

    /**
     * @return the annotObject
     */
    public AnnotObject getAnnotObject()
    {
        return mAnnotObject;
    }

    public RfiDrawDetails getRfiDrawDetails()
    {
        return rfiDrawDetails;
    }

    @Override
    protected void onDraw(final Canvas canvas)
    {
        super.onDraw(canvas);

        // cntx must be a TileViewerActivity, as the cast fails otherwise.
        RfiDrawUtils.drawRfi(rfiDrawDetails, canvas, 1.0f, false,
                ((TileViewerActivity) cntx).getTileViewerUtil().getPageFactor());

    }

    /**
     * @param annotObject
     *            the annotObject to set
     */
    public void setAnnotObject(final AnnotObject annotObject)
    {
        mAnnotObject = annotObject;
    }

    public void setRfiDrawDetails(final RfiDrawDetails rfiDrawDetails)
    {
        this.rfiDrawDetails = rfiDrawDetails;
    }
}
