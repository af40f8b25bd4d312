/*
 * Models a callout annotation: a text box with an arm that leaves the midpoint of one box edge
 * (the base point), runs straight out by the arm length to a knee point, and ends at a hinge
 * point. Changes to the box or the hinge end in setArmDirection. It picks the edge that faces the
 * hinge by comparing angles measured from the box centre, then rebuilds the base and knee points.
 * A square hinge area around the hinge point is a keep-out zone: creating, resizing and moving the
 * box or the hinge are steered away from overlapping it. Point and box getters return copies.
 */
package com.mivavik.tileviewer.Viewer.annot.object;

import android.graphics.PointF;
import android.graphics.RectF;
import android.text.TextPaint;

import com.mivavik.tileviewer.Viewer.annot.CalloutUtil;
import com.mivavik.tileviewer.Viewer.annot.Rectangle;
import com.mivavik.tileviewer.Viewer.annotutils.Utils;
import com.mivavik.tileviewer.Viewer.mathutils.MathUtil;

import java.util.ArrayList;

public class Callout {
    /**
     * Point the arm ends at. It is compared with the text box centre to choose the arm's edge, and
     * it is the centre of the hinge-area keep-out square.
     */
    private PointF hingePoint;
    /**
     * Text box rectangle. Base and knee are computed from the oriented copy that
     * Utils.transformRectangle returns, while the centre and getArmDirection read this rectangle
     * directly.
     */
    private RectF textBox;
    private String content;
    /**
     * Outer end of the straight arm segment: the base point pushed away from the box by armLength,
     * perpendicular to the arm's edge.
     */
    private PointF kneePoint;
    /**
     * Midpoint of the box edge the arm leaves from.
     */
    private PointF basePoint;
    /**
     * Which box edge carries the arm. It is null only until a constructor assigns it, and
     * getArmDirection relies on that null to derive it.
     */
    private ArmDirection armDirection;
    /**
     * Distance from base point to knee point along the arm axis. A value of zero makes
     * getArmLength derive it from the knee and base.
     */
    private float armLength;
    /**
     * Default sizes in unscaled units. The arm length, hinge area and minimum width go through
     * Utils.convertForDisplayWithScale before use, while the default text box width and height are
     * used as they stand.
     */
    private final float DEFAULT_ARM_LENGTH = 35;
    private final float DEFAULT_TEXTBOX_WIDTH = 400;
    private final float DEFAULT_TEXTBOX_HEIGHT = 50;
    private final float MIN_TEXTBOX_WIDTH = 75;
    /**
     * Half the side of the square hinge area around the hinge point.
     */
    private final float HINGE_AREA = 25;

    /**
     * Builds a copy with every coordinate and the arm length multiplied by factor. The getters
     * return fresh objects, so the in-place scaling below touches only the copies and the source
     * callout is unchanged. Example: factor 2 turns a box left of 10 into 20 and an arm length of
     * 35 into 70.
     */
    public Callout(Callout callout, float factor) {
        textBox = callout.getTextBox();
        textBox.left *= factor;
        textBox.top *= factor;
        textBox.right *= factor;
        textBox.bottom *= factor;
        hingePoint = callout.getHingePoint();
        hingePoint.x *= factor;
        hingePoint.y *= factor;
        kneePoint = callout.getKneePoint();
        kneePoint.x *= factor;
        kneePoint.y *= factor;
        basePoint = callout.getBasePoint();
        basePoint.x *= factor;
        basePoint.y *= factor;
        armDirection = callout.getArmDirection();
        armLength = callout.getArmLength() * factor;
        content = callout.getContent();
    }

    /**
     * Copy constructor. Points and box come from the getters as fresh objects, so later in-place
     * moves on either callout do not affect the other.
     */
    public Callout(Callout callout) {
        textBox = callout.getTextBox();
        hingePoint = callout.getHingePoint();
        kneePoint = callout.getKneePoint();
        basePoint = callout.getBasePoint();
        armDirection = callout.getArmDirection();
        armLength = callout.getArmLength();
        content = callout.getContent();
    }

    /**
     * Creates a callout for a touch. hingePoint and armLength are assigned first because
     * getDefaultTextBox reads the hinge area and setArmDirection uses the arm length to place the
     * knee.
     */
    public Callout(PointF touchPoint, PointF hPoint) {
        hingePoint = hPoint;
        armLength = Utils.convertForDisplayWithScale(DEFAULT_ARM_LENGTH);
        textBox = getDefaultTextBox(touchPoint);
        content = "";
        setArmDirection();
    }

    /**
     * Uses the given box as is with the default arm length. Base, knee and direction come from
     * setArmDirection.
     */
    public Callout(RectF rect, PointF hPoint, String txt) {
        hingePoint = hPoint;
        armLength = Utils.convertForDisplayWithScale(DEFAULT_ARM_LENGTH);
        textBox = rect;
        content =txt;
        setArmDirection();
    }

    /**
     * Same as the previous constructor but with an explicit arm length, which is stored without
     * scaling.
     */
    public Callout(RectF rect, PointF hPoint, float length, String txt) {
        hingePoint = hPoint;
        armLength = length;
        textBox = rect;
        content =txt;
        setArmDirection();
    }

    /**
     * Restores a callout from stored points without recomputing them. armDirection is still null
     * here, so getArmDirection infers the edge from where the base point sits. armLength is still
     * 0, so getArmLength derives it from the knee-to-base distance along that edge's axis.
     */
    public Callout(RectF rect, PointF hPoint, PointF kPoint, PointF bPoint, String txt) {
        textBox = rect;
        hingePoint = hPoint;
        kneePoint = kPoint;
        basePoint = bPoint;
        content = txt;
        armDirection = getArmDirection();
        armLength = getArmLength();
    }

    /**
     * Bounding rectangle for drawing. The hinge, knee and two opposite box corners go to
     * MathUtil.calculateRectForAnyShape, and its result passes through
     * Rectangle.transformRectangle. The base point lies on a box edge, so it needs no entry of its
     * own.
     */
    public float[] getRectForCanvas() {
        ArrayList<PointF> points = new ArrayList<>();
        points.add(hingePoint);
        points.add(kneePoint);
        points.add(new PointF(textBox.left, textBox.top));
        points.add(new PointF(textBox.right, textBox.bottom));
        float[] out = MathUtil.calculateRectForAnyShape(points);

        return Rectangle.transformRectangle(out);
    }

    /**
     * Returns the direction from p1 to p2 as a counterclockwise angle in radians from 0 to 2π,
     * with y pointing up, which flips screen coordinates where y grows downward. Example: p1 (0,0)
     * and p2 (10,-10) give atan(-1) = -π/4 with x1 <= x2, so the result is π/4, up and to the
     * right.
     */
    private double getAngle(PointF p1, PointF p2) {
        float x1 = p1.x;
        float y1 = p1.y;
        float x2 = p2.x;
        float y2 = p2.y;
        float dy = y2 - y1;
        float dx = x2 - x1;

        // When dx is 0 the float division gives ±Infinity and atan returns ±π/2, so straight up
        // yields π/2 and straight down yields 3π/2. When both dx and dy are 0 the division gives
        // NaN, every later comparison fails, and the result is NaN.
        double angle = Math.atan(dy/dx);

        // Quadrants map as follows: up-right to (0, π/2), up-left to (π/2, π), down-left to (π,
        // 3π/2), down-right to (3π/2, 2π). Due right gives 2π rather than 0, and due left gives π.
        if (angle < 0) {
            if (x1 <= x2) {
                angle = Math.abs(angle);
            } else {
                angle = Math.abs(angle) + Math.PI;
            }
        } else {
            if (x1 <= x2) {
                angle = 2*Math.PI - angle;
            } else {
                angle = Math.PI - angle;
            }
        }

        return angle;
    }

    /**
     * Chooses the arm edge by angle. The line from the box centre to the hinge is compared with
     * the lines to each corner, and the edge whose two corner angles bracket the hinge angle is
     * the edge that line crosses. Base and knee are then rebuilt for that edge.
     */
    private void setArmDirection() {

        float x1 = (textBox.right + textBox.left)/2;
        float y1 = (textBox.top + textBox.bottom)/2;
        //find the angle of the line between the center of the textBox and the hingePoint
        PointF p1 = new PointF(x1, y1);
        double hingeLineAngle = getAngle(p1, hingePoint);

        RectF textBoxWithOrientation = Utils.transformRectangle(textBox);
        // check which edge of the textBox it enters
        PointF p2 = new PointF(textBoxWithOrientation.left, textBoxWithOrientation.top);
        double topLeftCornerAngle = getAngle(p1, p2);
        p2.x = textBoxWithOrientation.right;
        double topRightCornerAngle = getAngle(p1, p2);
        p2.y = textBoxWithOrientation.bottom;
        double bottomRightCornerAngle = getAngle(p1, p2);
        p2.x = textBoxWithOrientation.left;
        double bottomLeftCornerAngle = getAngle(p1, p2);

        //top
        if ( (hingeLineAngle >= topRightCornerAngle) && (hingeLineAngle <= topLeftCornerAngle)) {
            armDirection = ArmDirection.ARM_TOP;
        } else if ( (hingeLineAngle >= topLeftCornerAngle) && (hingeLineAngle <= bottomLeftCornerAngle) ) {
            //left
            armDirection = ArmDirection.ARM_LEFT;
        } else if ((hingeLineAngle >= bottomLeftCornerAngle) && (hingeLineAngle <= bottomRightCornerAngle)) {
            //bottom
            armDirection = ArmDirection.ARM_BOTTOM;
        } else {
            // every other angle falls on the right edge
            armDirection = ArmDirection.ARM_RIGHT;
        }

        // Both methods switch on armDirection, so they must run after it is assigned above.
        setBasePoint();
        setKneePoint();
    }

    /**
     * Square keep-out zone centred on the hinge point, extending the scaled HINGE_AREA on each
     * side. RectF.intersects is strict, so a box edge placed exactly on the square's edge does not
     * count as overlap.
     */
    private RectF getHingeArea() {
        float h_distance_from_center = Utils.convertForDisplayWithScale(HINGE_AREA);

        return new RectF(hingePoint.x - h_distance_from_center,
                hingePoint.y - h_distance_from_center,
                hingePoint.x + h_distance_from_center,
                hingePoint.y + h_distance_from_center);
    }

    /**
     * The base point is the midpoint of the arm's edge of the oriented box. For example, ARM_LEFT
     * on box (0,0)-(400,50) gives (0,25).
     */
    private void setBasePoint() {
        RectF rect = Utils.transformRectangle(textBox);

        switch (armDirection) {
            case ARM_LEFT:
                basePoint = new PointF(rect.left, (rect.top + rect.bottom)/2);
                break;
            case ARM_RIGHT:
                basePoint = new PointF(rect.right, (rect.top + rect.bottom)/2);
                break;
            case ARM_TOP:
                basePoint = new PointF((rect.right + rect.left)/2, rect.top);
                break;
            case ARM_BOTTOM:
                basePoint = new PointF((rect.right + rect.left)/2, rect.bottom);
                break;
        }
    }

    /**
     * The knee lies armLength outward from the base point, perpendicular to the arm's edge. With
     * armLength 35 and ARM_LEFT on box (0,0)-(400,50) it is (-35,25).
     */
    private void setKneePoint() {
        float horizontal_shift = armLength;
        float vertical_shift = armLength;
        RectF rect = Utils.transformRectangle(textBox);

        switch (armDirection) {
            case ARM_LEFT:
                kneePoint = new PointF(rect.left - horizontal_shift, (rect.top + rect.bottom)/2);
                break;
            case ARM_RIGHT:
                kneePoint = new PointF(rect.right + horizontal_shift, (rect.top + rect.bottom)/2);
                break;
            case ARM_TOP:
                kneePoint = new PointF((rect.right + rect.left)/2, rect.top - vertical_shift);
                break;
            case ARM_BOTTOM:
                kneePoint = new PointF((rect.right + rect.left)/2, rect.bottom + vertical_shift);
                break;
        }
    }

    /**
     * The default box is DEFAULT_TEXTBOX_WIDTH by DEFAULT_TEXTBOX_HEIGHT, centred on the touch.
     * hingePoint must already be set, because the hinge area is read here.
     */
    private RectF getDefaultTextBox(PointF touchPoint) {
        float left = touchPoint.x - DEFAULT_TEXTBOX_WIDTH/2;
        float right = touchPoint.x + DEFAULT_TEXTBOX_WIDTH/2;
        float top = touchPoint.y - DEFAULT_TEXTBOX_HEIGHT/2;
        float bottom = touchPoint.y + DEFAULT_TEXTBOX_HEIGHT/2;
        RectF textBox = new RectF(left, top, right, bottom);

        // adjust textbox if necessary
        float tile_width = Utils.getTileViewWidthWithScale();
        RectF hingeArea = getHingeArea();
        if (RectF.intersects(hingeArea, textBox)) {
            if (touchPoint.x > tile_width/2) {
                textBox.right = hingeArea.left;
                textBox.left = textBox.right - DEFAULT_TEXTBOX_WIDTH;
            } else {
                textBox.left = hingeArea.right;
                textBox.right = textBox.left + DEFAULT_TEXTBOX_WIDTH;
            }
        }

        // Next the box is pushed back inside the tile view vertically, and only one shift applies,
        // with the top check taking priority. Example: touch y 10 gives top -15, so the box moves
        // down by 15 to top 0 and bottom 50.
        double move_by;
        if (textBox.top < 0) {
            move_by = -textBox.top;
            textBox = CalloutUtil.getShiftedRect(textBox, 0, (float)move_by);
        } else if (textBox.bottom > Utils.getTileViewHeightWithScale()) {
            move_by = Utils.getTileViewHeightWithScale() - textBox.bottom;
            textBox = CalloutUtil.getShiftedRect(textBox, 0, (float)move_by);
        }

        return textBox;
    }

    /**
     * Hinge, knee, then the oriented box corners clockwise on screen from top-left. The first two
     * entries are the callout's own point objects, not copies.
     */
    public ArrayList<PointF> getPoints() {
        RectF rect = Utils.transformRectangle(textBox);
        ArrayList<PointF> points = new ArrayList<>();
        points.add(hingePoint);
        points.add(kneePoint);
        points.add(new PointF(rect.left, rect.top));
        points.add(new PointF(rect.right, rect.top));
        points.add(new PointF(rect.right, rect.bottom));
        points.add(new PointF(rect.left, rect.bottom));

        return points;
    }

    /**
     * Returns the stored direction if there is one. Otherwise it tests, with exact float equality,
     * whether the base point lies on the top, bottom or left edge in that order, falling back to
     * right. Example: base (200,0) on a box with top 0 gives ARM_TOP.
     */
    private ArmDirection getArmDirection() {
        // armDirection may not be assigned yet; derive it from the base point
        if (armDirection != null)
            return armDirection;

        if (basePoint.y == textBox.top)
            return ArmDirection.ARM_TOP;
        if (basePoint.y == textBox.bottom)
            return ArmDirection.ARM_BOTTOM;
        if (basePoint.x == textBox.left)
            return ArmDirection.ARM_LEFT;

        return ArmDirection.ARM_RIGHT;
    }

    /**
     * Minimum box width enforced by resizeTextBox, scaled from MIN_TEXTBOX_WIDTH.
     */
    public float getMinWidth() {
        return Utils.convertForDisplayWithScale(MIN_TEXTBOX_WIDTH);
    }

    /**
     * Zero, so resizeTextBox lets a drag shrink the height to nothing.
     */
    public float getMinHeight() {
        return 0.0f;
    }

    /**
     * Re-centres the box on a new touch point at the default size and rebuilds the arm.
     */
    public void setDefaultTextBox(PointF touchPoint) {
        textBox = getDefaultTextBox(touchPoint);
        setArmDirection();
    }

    public void setTextBox(RectF rect) {
        textBox = rect;
        setArmDirection();
    }

    /**
     * Replaces the hinge without the hinge-area check that moveHingePoint applies.
     */
    public void setHingePoint(PointF newPoint) {
        hingePoint = newPoint;
        setArmDirection();
    }

    // return the side that this corner was reassigned to
    public int resizeTextBox(PointF endPoint, int corner) {
        float new_left, new_top;
        RectF hingeArea = getHingeArea();
        int side;
        new_left = endPoint.x;
        new_top = endPoint.y;
        RectF activeBox = new RectF(textBox);

        // Per axis there are four outcomes. If the box with only that edge moved would cover the
        // hinge area, the edge stops at the hinge area's side. Otherwise the move is taken while
        // the size stays above the minimum, or clamped to the minimum if the drag ends within that
        // distance of the opposite edge. Past that, the edge stays put and side names the mirrored
        // corner. Example, corner 1 with left 0, right 200 and minimum 75: x 150 gives left 125,
        // while x 300 gives side 2 and left stays 0.
        switch (corner) {
            case 1:
                // see if we should move this conner to top-right or bottom-left
                side = 1;
                RectF rect1 = new RectF(new_left, activeBox.top, activeBox.right, activeBox.bottom);
                if (RectF.intersects(hingeArea, rect1)) {
                    textBox.left = hingeArea.right;
                } else {
                    if (textBox.right - new_left > getMinWidth()) {
                        textBox.left = new_left;
                    } else if (Math.abs(textBox.right - new_left) <= getMinWidth()) {
                        textBox.left = textBox.right - getMinWidth();
                    } else {
                        side = 2;
                    }
                }
                RectF rect2 = new RectF(activeBox.left, new_top, activeBox.right, activeBox.bottom);
                if (RectF.intersects(hingeArea, rect2)) {
                    textBox.top = hingeArea.bottom;
                } else {
                    if (textBox.bottom - new_top >= getMinHeight()) {
                        textBox.top = new_top;
                    } else if (Math.abs(textBox.bottom - new_top) <= getMinHeight()) {
                        textBox.top = textBox.bottom - getMinHeight();
                    } else {
                        // The vertical result is assigned after the horizontal one, so when both
                        // axes cross over, side reports this vertical mirror.
                        side = 4;
                    }
                }

                break;
            case 2:
                side = 2;

                RectF rect3 = new RectF(activeBox.left, activeBox.top, new_left, activeBox.bottom);
                if (RectF.intersects(hingeArea, rect3)) {
                    textBox.right = hingeArea.left;
                } else {
                    if (new_left - textBox.left > getMinWidth()) {
                        textBox.right = new_left;
                    } else if (Math.abs(textBox.left - new_left) <= getMinWidth()) {
                        textBox.right = textBox.left + getMinWidth();
                    } else {
                        side = 1;
                    }
                }

                RectF rect4 = new RectF(activeBox.left, new_top, activeBox.right, activeBox.bottom);
                if (RectF.intersects(hingeArea, rect4)) {
                    textBox.top = hingeArea.bottom;
                } else {
                    if (textBox.bottom - new_top > getMinHeight()) {
                        textBox.top = new_top;
                    } else if (Math.abs(textBox.bottom - new_top) <= getMinHeight()) {
                        textBox.top = textBox.bottom - getMinHeight();
                    } else {
                        side = 3;
                    }
                }

                break;
            case 3:
                side = 3;
                RectF rect5 = new RectF(activeBox.left, activeBox.top, new_left, activeBox.bottom);
                if (RectF.intersects(hingeArea, rect5)) {
                    textBox.right = hingeArea.left;
                } else {
                    if (new_left - textBox.left > getMinWidth()) {
                        textBox.right = new_left;
                    } else if (Math.abs(textBox.left - new_left) <= getMinWidth()) {
                        textBox.right = textBox.left + getMinWidth();
                    } else {
                        side = 4;
                    }
                }

                RectF rect6 = new RectF(activeBox.left, activeBox.top, activeBox.right, new_top);
                if (RectF.intersects(hingeArea, rect6)) {
                    textBox.bottom = hingeArea.top;
                } else {
                    if (new_top - textBox.top > getMinHeight()) {
                        textBox.bottom = new_top;
                    } else if (Math.abs(textBox.top - new_top) <= getMinHeight()) {
                        textBox.bottom = textBox.top + getMinHeight();
                    } else {
                        side = 2;
                    }
                }

                break;
            case 4:
                side = 4;
                RectF rect7 = new RectF(new_left, activeBox.top, activeBox.right, activeBox.bottom);
                if (RectF.intersects(hingeArea, rect7)) {
                    textBox.left = hingeArea.right;
                } else {
                    if (textBox.right - new_left > getMinWidth()) {
                        textBox.left = new_left;
                    } else if (Math.abs(textBox.right - new_left) <= getMinWidth()) {
                        textBox.left = textBox.right - getMinWidth();
                    } else {
                        side = 3;
                    }
                }

                RectF rect8 = new RectF(activeBox.left, activeBox.top, activeBox.right, new_top);
                if (RectF.intersects(hingeArea, rect8)) {
                    textBox.bottom = hingeArea.top;
                } else {
                    if (new_top - textBox.top > getMinHeight()) {
                        textBox.bottom = new_top;
                    } else if (Math.abs(textBox.top - new_top) <= getMinHeight()) {
                        textBox.bottom = textBox.top + getMinHeight();
                    } else {
                        side = 1;
                    }
                }

                break;
            default:
                // Unknown corner numbers change nothing and are returned as given, though the arm
                // is still recomputed.
                side = corner;
        }

        // The resized box may now face the hinge on another edge, so direction, base and knee are
        // rebuilt.
        setArmDirection();

        return side;
    }

    // move textBox by given values
    public void moveTextBox(float v_distance, float h_distance) {
        RectF hingeArea = getHingeArea();
        RectF textBox1 = CalloutUtil.getShiftedRect(textBox, v_distance, 0);
        if (!RectF.intersects(hingeArea, textBox1)) {
            textBox.left += v_distance;
            textBox.right += v_distance;
        }
        // This test uses the box as already moved horizontally.
        RectF textBox2 = CalloutUtil.getShiftedRect(textBox, 0, h_distance);
        if (!RectF.intersects(hingeArea, textBox2)) {
            textBox.top += h_distance;
            textBox.bottom += h_distance;
        }

        setArmDirection();
    }

    /**
     * Moves the hinge toward point, taking each axis only if the hinge area shifted by that axis
     * alone stays clear of the box. The vertical test uses the hinge area from before any
     * horizontal move. The hinge point object is changed in place.
     */
    public void moveHingePoint(PointF point) {
        RectF hingeArea = getHingeArea();

        float v_distance = point.x - hingePoint.x;
        float h_distance = point.y - hingePoint.y;

        RectF hingeArea1 = CalloutUtil.getShiftedRect(hingeArea, v_distance, 0);
        if (!RectF.intersects(hingeArea1, textBox)) {
            hingePoint.x = point.x;
        }

        RectF hingeArea2 = CalloutUtil.getShiftedRect(hingeArea, 0, h_distance);
        if (!RectF.intersects(hingeArea2, textBox)) {
            hingePoint.y = point.y;
        }

        setArmDirection();
    }

    public void setContent(String txt) {
        content = txt;
    }

    /**
     * Grows the box height, never shrinks it, until the text measured by Utils.getMinHeight fits,
     * keeping top at or below border_diff and bottom at or above working_area_width. Each step
     * goes through resizeTextBox, using corner 3 with x at the right edge or corner 1 with x at
     * the left edge, so the width and hinge-area rules still apply.
     */
    public void adjustForText(TextPaint txtPaint, float[] working_area) {
        float min_height = Utils.getMinHeight(txtPaint, textBox, content);
        float border_diff = Utils.convertForDisplay(Utils.getBorder_diff());
        float working_area_width = working_area[0] - border_diff;
        float working_area_height = working_area[1];

        if (min_height > textBox.height()) {
            float increase_height_by = min_height - textBox.height();

            // The case is chosen once here; resizeTextBox may change armDirection during the steps
            // without changing which branch runs.
            switch (armDirection) {
                case ARM_LEFT:
                case ARM_RIGHT:
                    // first increase the bottom border by half, then the top border
                    increase_height_by = increase_height_by/2;
                    if (textBox.bottom + increase_height_by <= working_area_width) {
                        resizeTextBox(new PointF(textBox.right, textBox.bottom + increase_height_by), 3);
                    } else {
                        // make bottom go all the way and see if more needs to be increased
                        resizeTextBox(new PointF(textBox.right, working_area_width), 3);
                        increase_height_by = min_height - textBox.height(); // recompute
                    }
                    // if possible, increase by top. else, need to increase even more from bottom
                    if (textBox.top - increase_height_by >= border_diff) {
                        resizeTextBox(new PointF(textBox.left, textBox.top - increase_height_by), 1);
                    } else {
                        resizeTextBox(new PointF(textBox.left, border_diff), 1);
                        increase_height_by = min_height - textBox.height(); // recompute
                        if (textBox.bottom + increase_height_by <= working_area_width) {
                            resizeTextBox(new PointF(textBox.right, textBox.bottom + increase_height_by), 3);
                        } else {
                            resizeTextBox(new PointF(textBox.right, working_area_width), 3);
                        }
                    }
                    break;
                case ARM_TOP:
                    // try to increase from bottom, else from top
                    if (textBox.bottom + increase_height_by <= working_area_width) {
                        resizeTextBox(new PointF(textBox.right, textBox.bottom + increase_height_by), 3);
                    } else {
                        // make bottom go all the way and see if more needs to be increased
                        resizeTextBox(new PointF(textBox.right, working_area_width), 3);
                        increase_height_by = min_height - textBox.height(); // recompute
                        // if possible, increase by top Else, need to increase even more from top
                        if (textBox.top - increase_height_by > border_diff) {
                            resizeTextBox(new PointF(textBox.left, textBox.top - increase_height_by), 1);
                        } else {
                            resizeTextBox(new PointF(textBox.left, border_diff), 1);
                        }
                    }
                    break;
                case ARM_BOTTOM:
                    // try to increase from top, else from bottom
                    if (textBox.top - increase_height_by >= border_diff) {
                        resizeTextBox(new PointF(textBox.left, textBox.top - increase_height_by), 1);
                    } else {
                        // make top go all the way and see if more needs to be increased
                        resizeTextBox(new PointF(textBox.left, border_diff), 1);
                        increase_height_by = min_height - textBox.height(); // recompute
                        // if possible, increase by bottom Else, need to increase even more from bottom
                        if (textBox.bottom + increase_height_by <= working_area_width) {
                            resizeTextBox(new PointF(textBox.right, textBox.bottom + increase_height_by), 3);
                        } else {
                            resizeTextBox(new PointF(textBox.right, working_area_width), 3);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Translates the whole callout: box and hinge move by the same amounts, and setArmDirection
     * rebuilds base and knee at their shifted places with the same arm length.
     */
    public void shiftCallout(float hor_diff, float vert_diff) {
        textBox = CalloutUtil.getShiftedRect(textBox, hor_diff, vert_diff);
        hingePoint = CalloutUtil.getShiftedPoint(hingePoint, hor_diff, vert_diff);

        // no need to set arm length, no change from before to after
        setArmDirection();
    }

    /**
     * Returns the stored length, deriving and storing it when it is 0 and a direction is known.
     * The derived value is the absolute knee-to-base distance along x for left and right arms, or
     * along y for top and bottom. Example: base (0,25), knee (-35,25) and ARM_LEFT give 35.
     */
    public float getArmLength() {
        if (armLength == 0) {
            if (armDirection != null) {
                switch (armDirection) {
                    case ARM_LEFT:
                        armLength = kneePoint.x - basePoint.x;
                        armLength = Math.abs(armLength);
                        break;
                    case ARM_RIGHT:
                        armLength = kneePoint.x - basePoint.x;
                        armLength = Math.abs(armLength);
                        break;
                    case ARM_TOP:
                        armLength = kneePoint.y - basePoint.y;
                        armLength = Math.abs(armLength);
                        break;
                    case ARM_BOTTOM:
                        armLength = kneePoint.y - basePoint.y;
                        armLength = Math.abs(armLength);
                        break;
                    default:
                        break;
                }
            }
        }

        return armLength;
    }

    /**
     * Sets the length and moves only the knee; direction and base stay as they are.
     */
    public void setArmLength(float len) {
        armLength = len;
        setKneePoint();
    }

    // set arm length based on knee point
    public void setArmLength(PointF kneePoint1) {

        // Direction is refreshed first so basePoint matches the current box and hinge before the
        // distance is measured.
        setArmDirection();

        // Only the outward distance along the arm axis counts, clamped to 0 when kneePoint1 is on
        // the box side of the base. Its other coordinate is ignored because setKneePoint rebuilds
        // the knee on the axis. Example: ARM_RIGHT with base x 400 gives 30 for a knee x of 430
        // and 0 for 380.
        switch (armDirection) {
            case ARM_LEFT:
                if (basePoint.x > kneePoint1.x)
                    armLength = basePoint.x - kneePoint1.x;
                else
                    armLength = 0;
                break;
            case ARM_RIGHT:
                if (kneePoint1.x > basePoint.x)
                    armLength = kneePoint1.x - basePoint.x;
                else
                    armLength = 0;
                break;
            case ARM_TOP:
                if (basePoint.y > kneePoint1.y)
                    armLength = basePoint.y - kneePoint1.y;
                else
                    armLength = 0;
                break;
            case ARM_BOTTOM:
                if (kneePoint1.y > basePoint.y)
                    armLength = kneePoint1.y - basePoint.y;
                else
                    armLength = 0;
                break;
        }

        setKneePoint();
    }

    /**
     * Point and box getters return fresh copies, so callers can change them without touching this
     * callout; the copy and scaling constructors depend on this.
     */
    public PointF getKneePoint() { return new PointF(kneePoint.x, kneePoint.y); }

    public PointF getHingePoint() { return new PointF(hingePoint.x, hingePoint.y); }

    public String getContent() {
        return content;
    }

    public RectF getTextBox() { return new RectF(textBox); }

    public PointF getBasePoint() { return new PointF(basePoint.x, basePoint.y); }
}
