/*
 * Holds what is needed to draw one RFI marker: its rect, its status, the fill color that status
 * maps to, and the icon chosen by the forwarded flag. Setting the status resolves the color at
 * once through the resources of DrawView's activity context. Setting the forwarded flag picks the
 * icon, so both derived values follow their inputs.
 */
package com.mivavik.tileviewer.Viewer.annot.rfi;

import android.content.res.Resources;
import android.graphics.RectF;

import com.mivavik.framework.utils.Enums;
import com.mivavik.tileviewer.R;
import com.mivavik.tileviewer.Viewer.widgets.DrawView;

import java.util.HashMap;

public class RfiDrawDetails
{
    public static HashMap<Enums.RfiItemStatus, RfiDrawDetails> RFI_SETTINGS   = new HashMap<Enums.RfiItemStatus, RfiDrawDetails>();

    private RectF                                        rfiRect;
    private Enums.RfiItemStatus                          rfiStatus;
    private int                                          rfiFillColor;
    private int                                          rfiIcon        = R.drawable.ic_rfi_open;
    private boolean                                      isForwarded;

    public RfiDrawDetails(final RectF rect, final Enums.RfiItemStatus status,
            final boolean isForwarded)
    {
        // The status is set before the forwarded flag, and each setter fills its own derived
        // field, so after construction both the fill color and the icon are set.
        this.rfiRect = rect;
        setRfiStatus(status);
        setForwarded(isForwarded);
    }

    private static void setRfiDetailsFromStatus(Enums.RfiItemStatus status,
            RfiDrawDetails rfiDrawDetails)
    {
        final Resources res = DrawView.getActivityContext().getResources();
        int colorId = 0;
        // A null status throws here, since a switch on a null enum fails; any status not listed
        // falls to the draft color.
        switch (status)
        {
            case OPEN:
                colorId = R.color.color_rfi_open_status;
                break;
            case CLOSED:
                colorId = R.color.color_rfi_closed_status;
                break;
            case PENDING:
                colorId = R.color.color_rfi_pending_status;
                break;
            case APPROVED:
                colorId = R.color.color_rfi_approved_status;
                break;
            case REJECTED:
                colorId = R.color.color_rfi_rejected_status;
                break;
            case RE_OPENED:
                colorId = R.color.color_rfi_reopened_status;
                break;
            case VOID:
                colorId = R.color.color_rfi_void_status;
                break;
            case RESPONDED:
                colorId = R.color.color_rfi_responded_status;
                break;
            default:
                colorId = R.color.color_rfi_draft_status;
                break;
        }
        rfiDrawDetails.setRfiFillColor(res.getColor(colorId));
    }

    private void setRfiFillColor(int color)
    {
        this.rfiFillColor = color;
    }

    /**
     * Returns the RFI status.
     */
    public Enums.RfiItemStatus getRfiStatus()
    {
        return rfiStatus;
    }

    public int getRfiFillColor()
    {
        return rfiFillColor;
    }

    public int getRfiIcon()
    {
        return rfiIcon;
    }

    RectF getRfiRect()
    {
        return rfiRect;
    }

    void setForwarded(boolean isForwarded)
    {
        this.isForwarded = isForwarded;
        // A forwarded marker gets the forward-closed icon and any other gets the open icon,
        // overwriting an icon set earlier through setRfiIcon.
        setRfiIcon(isForwarded ? R.drawable.ic_rfi_forward_closed : R.drawable.ic_rfi_open);
    }

    public void setRfiIcon(final int rfiIcon)
    {
        this.rfiIcon = rfiIcon;
    }

    public void setRfiRect(RectF rfiRect)
    {
        this.rfiRect = rfiRect;
    }

    public void setRfiStatus(Enums.RfiItemStatus status)
    {
        this.rfiStatus = status;
        // Runs on every status change, so the fill color is recomputed from the new status each
        // time.
        RfiDrawDetails.setRfiDetailsFromStatus(status, this);

    }
}
