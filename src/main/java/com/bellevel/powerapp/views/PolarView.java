/*
 * Renders a two-sided polar force plot: one PolarData sample set is split at mnLeft into a left
 * half, traced from the top down the left side, and a right half, traced from the bottom up the
 * right side, joined into one closed path. Set and Clear load samples into the shared
 * mPolarDataModel, PolarScale rounds the largest force up to a scale maximum, and UpdatePolar
 * builds the current path and two peak points while moving the previous path into a 30-slot ring
 * of history paths. Center, mnPolarSize and the scale circles come from onSizeChanged, so paths
 * built before it collapse to a point; it also replays the last list given to Set(List). onDraw
 * paints the scale, peak angle labels, fading history, peak lines and finally the current path.
 */
package com.bellevel.powerapp.views;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.bellevel.powerapp.R;
import com.bellevel.powerapp.communication.manager.model.Revolution;
import com.bellevel.powerapp.core.app.PolarData;
import com.bellevel.powerapp.utils.FontUtils;

import java.util.List;

public class PolarView extends View {

    public static final int SCALE_LINE_COLOR = Color.WHITE;
    public static final float MAX_ANGLE_ARC_WIDTH = 6.0f;
    public static final int MAX_ANGLE_LINE_COLOR = Color.RED;
    public static final float MAX_ANGLE_LINE_WIDTH = 2.0f;
    public static final float MAX_ANGLE_TEXT_SIZE = 20.0f;
    public static final int MAX_ANGLE_TEXT_COLOR = Color.RED;
    /**
     * Number of history slots; its reciprocal, 1/30, is also the per-path step in alpha and stroke
     * width when history is drawn.
     */
    public static final int POLAR_HISTORY_SIZE = 30;
    public static final float POLAR_HISTORY_LINE_WIDTH = 5.0f;
    public static final int POLAR_HISTORY_LINE_COLOR = Color.WHITE;
    public static final float POLAR_LINE_WIDTH = 9.0f;
    public static final int POLAR_LINE_COLOR = Color.RED;

    int mnScaleLineColor;
    float mfMaxAngleArcWidth;
    int mnMaxAngleLineColor;
    float mfMaxAngleLineWidth;
    int mnMaxAngleTextColor;
    float mfMaxAngleTextSize;
    int mnPolarLineColor;
    float mfPolarLineWidth;
    int mnPolarHistoryLineColor;
    float mfPolarHistoryLineWidth;

    /**
     * Colour restored by resetPolarLineColor; the three-argument constructor sets it again after
     * the styled attributes are read, so it reflects the XML value when one is given.
     */
    int defaultPolarLineColor;

    /**
     * Only schedules a redraw on the next animation frame; the current path is stroked with this
     * colour at draw time, so no path is rebuilt.
     */
    public void setPolarLineColor(int polarLineColor){
        mnPolarLineColor = polarLineColor;
        postInvalidateOnAnimation();
    }

    public int getPolarLineColor(){
        return mnPolarLineColor;
    }

    public void resetPolarLineColor(){
        setPolarLineColor(defaultPolarLineColor);
    }

    /**
     * Optional peak overrides: UpdatePolar places the peak line and label from these samples
     * instead of the model maxima. The setters neither redraw nor rebuild; they take effect on the
     * next UpdatePolar.
     */
    private Revolution.Sample peakSampleLeft;

    public void setPeakSampleLeft(Revolution.Sample sample){
        peakSampleLeft = sample;
    }

    private Revolution.Sample peakSampleRight;

    public void setPeakSampleRight(Revolution.Sample sample){
        peakSampleRight = sample;
    }


    Rect mRectBgd;
    Rect mRectInnerBgd;
    RectF mRectFArc;
    /**
     * Bounding box of the outermost scale circle, written by PolarScale.UpdateLayout; mRectFArc
     * and mnPolarSize are derived from it.
     */
    Rect mRectPolar;

    Point mPtCenter;
    /**
     * Radius in pixels that maps to the scale maximum; it stays 0 until onSizeChanged runs.
     */
    int mnPolarSize;
    /**
     * Scratch points reused by GetPathPolar for every path; the 250 entries match the force buffer
     * of PolarDataModel.
     */
    PointF[] mPtPolar;
    Path mPathPolar;
    /**
     * Ring of earlier paths; mnPolarHistoryPos is the slot holding the newest, or -1 when empty,
     * and once all 30 are filled the slot after it holds the oldest.
     */
    Path[] mPathPolarHistory;
    int mnPolarHistoryPos;

    Rect mRectText = new Rect();
    PointF mPtTextOffset = new PointF();
    PointF mPtLeftMax;
    PointF mPtRightMax;

    PolarScale mPolarScale;
    PolarDataModel mPolarDataModel;

    private ArgbEvaluator argbEvaluator;

    private Paint paint;
    private TextPaint textPaint;

    /**
     * Upper bound for the label size; mfMaxAngleTextSize holds the size currently fitted to the
     * layout.
     */
    private float maxAngleTargetTextSize;
    /**
     * Its RGB, with alpha forced to 0, is the start colour of the history fade.
     */
    private int polarHistoryLineFadeColor;

    public PolarView(Context context) {
        super(context);

        Init();
    }

    public PolarView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public PolarView(Context context, AttributeSet attributeSet, int style) {
        super(context, attributeSet, style);

        // Init runs first so every field and both paints exist; the attribute reads below then
        // overwrite its defaults.
        Init();

        TypedArray styledAttributes = getContext().obtainStyledAttributes(attributeSet, R.styleable.PolarView);

        mnScaleLineColor = styledAttributes.getColor(R.styleable.PolarView_pv_scale_line_color, SCALE_LINE_COLOR);
        mfMaxAngleArcWidth = styledAttributes.getDimension(R.styleable.PolarView_pv_max_angle_arc_width, MAX_ANGLE_ARC_WIDTH);
        mnMaxAngleLineColor = styledAttributes.getColor(R.styleable.PolarView_pv_max_angle_line_color, MAX_ANGLE_LINE_COLOR);
        mfMaxAngleLineWidth =  styledAttributes.getDimension(R.styleable.PolarView_pv_max_angle_line_width, MAX_ANGLE_LINE_WIDTH);
        maxAngleTargetTextSize = styledAttributes.getDimension(R.styleable.PolarView_pv_max_angle_text_size, MAX_ANGLE_TEXT_SIZE);
        mnMaxAngleTextColor = styledAttributes.getColor(R.styleable.PolarView_pv_max_angle_text_color, MAX_ANGLE_TEXT_COLOR);
        mnPolarLineColor = styledAttributes.getColor(R.styleable.PolarView_pv_polar_line_color, POLAR_LINE_COLOR);
        mfPolarLineWidth = styledAttributes.getDimension(R.styleable.PolarView_pv_polar_line_width, POLAR_LINE_WIDTH);
        mnPolarHistoryLineColor = styledAttributes.getColor(R.styleable.PolarView_pv_polar_history_line_color, POLAR_HISTORY_LINE_COLOR);
        mfPolarHistoryLineWidth = styledAttributes.getDimension(R.styleable.PolarView_pv_polar_history_line_width, POLAR_HISTORY_LINE_WIDTH);

        polarHistoryLineFadeColor = styledAttributes.getColor(R.styleable.PolarView_pv_polar_history_line_fade_color, POLAR_HISTORY_LINE_COLOR);

        String fontAssetsPath = styledAttributes.getString(R.styleable.PolarView_pv_text_asset_font);

        if(fontAssetsPath != null){
            paint.setTypeface(FontUtils.load(getResources().getAssets(), fontAssetsPath));
        }

        styledAttributes.recycle();

        defaultPolarLineColor = mnPolarLineColor;

        // Starts at the target size; onSizeChanged later fits it to the side margin.
        mfMaxAngleTextSize = maxAngleTargetTextSize;
    }

    public void Init() {
        mnScaleLineColor = SCALE_LINE_COLOR;
        mfMaxAngleArcWidth = MAX_ANGLE_ARC_WIDTH;
        mnMaxAngleLineColor = MAX_ANGLE_LINE_COLOR;
        mfMaxAngleLineWidth = MAX_ANGLE_LINE_WIDTH;
        mnMaxAngleTextColor = MAX_ANGLE_TEXT_COLOR;
        mnPolarLineColor = POLAR_LINE_COLOR;
        defaultPolarLineColor = mnPolarLineColor;
        mfPolarLineWidth = POLAR_LINE_WIDTH;
        mnPolarHistoryLineColor = POLAR_HISTORY_LINE_COLOR;
        mfPolarHistoryLineWidth = POLAR_HISTORY_LINE_WIDTH;
        maxAngleTargetTextSize = MAX_ANGLE_TEXT_SIZE;
        mfMaxAngleTextSize = maxAngleTargetTextSize;

        // These rects and the center must exist before mPolarScale.SetMax below, because SetMax
        // runs UpdateLayout, which reads and writes them.
        mRectBgd = new Rect();
        mRectInnerBgd = new Rect();
        mRectFArc = new RectF();
        mRectPolar = new Rect();
        mPtCenter = new Point();
        mnPolarSize = 0;
        mPtPolar = new PointF[250];
        for (int i = 0; i < mPtPolar.length; i++) {
            mPtPolar[i] = new PointF();
        }
        mPathPolar = new Path();
        mPathPolarHistory = new Path[POLAR_HISTORY_SIZE];
        // Nulls every slot and sets the position to -1, so the first stored path goes to slot 0.
        ClearHistory();

        mPtLeftMax = new PointF();
        mPtRightMax = new PointF();

        mPolarScale = new PolarScale();
        // 250 differs from the initial scale max of 100, so this call runs UpdateLayout and
        // creates mCircles before the first draw.
        mPolarScale.SetMax(250);
        mPolarDataModel = new PolarDataModel();

        paint = new Paint();
        textPaint = new TextPaint();
    }

    public void ClearHistory() {
        for (int i = 0; i < POLAR_HISTORY_SIZE; i++) {
            mPathPolarHistory[i] = null;
        }
        // From -1 the wrap expression used by UpdatePolar and Set(List) advances to slot 0.
        mnPolarHistoryPos = -1;

        invalidate();
    }

    /**
     * Counts filled slots, 0 to 30; onDraw uses the count to spread alpha and width evenly from
     * oldest to newest.
     */
    public int GetHistoryCount() {
        int nCount = 0;
        for (int i = 0; i < POLAR_HISTORY_SIZE; i++) {
            if (mPathPolarHistory[i] != null) {
                nCount++;
            }
        }
        return nCount;
    }

    public void Set(PolarData polarData) {
        // Dropping the snapshot stops onSizeChanged from replaying an older list over this single
        // sample set.
        polarsInputsSnapshot = null;
        mPolarDataModel.Set(polarData);
        mPolarScale.SetMax(mPolarDataModel.mnMax);
        // UpdatePolar moves the path shown so far into history before building the new one, so
        // repeated calls leave a fading trail.
        UpdatePolar();
        invalidate();
    }

    private List<PolarData> polarsInputsSnapshot;

    public void Set(List<PolarData> polarsInputs) {
        // Kept so onSizeChanged can rebuild every path with the new center and radius, since paths
        // store absolute pixel coordinates.
        polarsInputsSnapshot = polarsInputs;
        mPolarDataModel.Clear();
        // With mPathPolar empty, the UpdatePolar call at the end does not push it, so history
        // holds only entries from this list.
        mPathPolar.reset();
        ClearHistory();

        //take last one from list to init draw
        //take n-1 last from list to draw path to fade it in

        int polarsToShow = Math.min(polarsInputs.size(), POLAR_HISTORY_SIZE + 1);

        // At most the last 31 entries are used: up to 30 become history and the final one the
        // current path. With 40 entries i runs from 9 to 38, giving 30 history paths, and entry 39
        // is current; with one entry the loop does nothing.
        if(polarsToShow > 0){
            int polarsSize = polarsInputs.size();
            for(int i = polarsSize - polarsToShow; i < polarsSize - 1; ++i){
                //draw history paths
                if(polarsInputs.get(i) != null) {
                    mPolarDataModel.Set(polarsInputs.get(i));
                    Path newPoolPolar = new Path();

                    // Advance to the next slot, wrapping 29 to 0, so the oldest path is
                    // overwritten when the ring is full.
                    mnPolarHistoryPos = mnPolarHistoryPos < POLAR_HISTORY_SIZE - 1 ? mnPolarHistoryPos + 1 : 0;
                    mPathPolarHistory[mnPolarHistoryPos] = newPoolPolar;

                    // Each history shape is sized against the rounded maximum of its own entry,
                    // not the scale set for the newest entry.
                    GetPathPolar(newPoolPolar, mPolarDataModel, mPolarScale.GetNormalizedMax(mPolarDataModel.mnMax));
                }
            }

            //draw most recent polar shape
            mPolarDataModel.Set(polarsInputs.get(polarsSize - 1));
            // Only the newest entry sets the maximum shown by the scale circles.
            mPolarScale.SetMax(mPolarDataModel.mnMax);
            UpdatePolar();
        }

        invalidate();
    }

    public void Clear() {
        polarsInputsSnapshot = null;
        mPolarDataModel.Clear();
        mPathPolar.reset();
        ClearHistory();
        // With the model emptied, UpdatePolar only resets the path and returns before any peak
        // point is recomputed.
        UpdatePolar();
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        mRectBgd.left = 0;
        mRectBgd.top = 0;
        mRectBgd.right = w;
        mRectBgd.bottom = h;

        // The box is 76% of the width. With w=1500 and h=800 it is 1140, which is at least h, so
        // a centred 800x800 square is used. With w=800 and h=1000 it is 608, giving an inner area
        // of 608x800 at left 96 and top 100.
        int boxSize = w;
        boxSize = (int)Math.floor(boxSize * .76);
        // x is the margin on each side of the 76% box and is also the width and height the label
        // "180°" must fit into below; with w=800 it is 96.
        int x = (w - boxSize) / 2;

        if (boxSize >= h) {
            mRectInnerBgd.left = mRectBgd.left + (w-h)/2;
            mRectInnerBgd.top = mRectBgd.top;
            mRectInnerBgd.right = mRectInnerBgd.left + h;
            mRectInnerBgd.bottom = mRectBgd.bottom;
        } else {
            mRectInnerBgd.left = mRectBgd.left + x;
            mRectInnerBgd.top = mRectBgd.top + (h-w) / 2;
            mRectInnerBgd.right = mRectInnerBgd.left + boxSize;
            mRectInnerBgd.bottom = mRectInnerBgd.top + w;
        }

        // Center of the inner area; in the 800x1000 example it is (400, 500).
        mPtCenter.x = mRectInnerBgd.left + mRectInnerBgd.width() / 2;
        mPtCenter.y = mRectInnerBgd.top + mRectInnerBgd.height() / 2;

        // Must run before the arc and radius lines below, because it sets mRectPolar to the
        // outermost circle's box. In the 800x1000 example with arc width 6, half width 304 minus 6
        // gives 298, a step of 74 and radii 74, 148, 222 and 296.
        mPolarScale.UpdateLayout();

        // Growing the arc box by half the stroke width keeps the inner edge of the bold arc on the
        // outermost circle.
        float fArcOffset = mfMaxAngleArcWidth / 2;
        mRectFArc.left = mRectPolar.left - fArcOffset;
        mRectFArc.top = mRectPolar.top - fArcOffset;
        mRectFArc.right = mRectPolar.right + fArcOffset;
        mRectFArc.bottom = mRectPolar.bottom + fArcOffset;
        // Half the outer circle's width, 296 in the example, is the radius for the scale maximum.
        mnPolarSize = mRectPolar.width() / 2;

        // The current size is the starting guess, so each size change refits from the last result,
        // capped at maxAngleTargetTextSize and floored at 1.
        if(w > 0 && h > 0 && mfMaxAngleTextSize > 0) {
            mfMaxAngleTextSize = GetFitTextSize("180°", x, x, textPaint, mfMaxAngleTextSize, 1, maxAngleTargetTextSize);
        }

        // Only a list given to Set(List) is replayed here.
        if(polarsInputsSnapshot != null && !polarsInputsSnapshot.isEmpty()){
            //force relayout
            Set(polarsInputsSnapshot);
        }
    }

    public void UpdatePolar() {
        // A non-empty current path is handed to the history ring and replaced by a new Path
        // object, since the ring now holds that reference and it must not be reset or appended to.
        if (!mPathPolar.isEmpty()) {
            mnPolarHistoryPos = mnPolarHistoryPos < POLAR_HISTORY_SIZE - 1 ? mnPolarHistoryPos + 1 : 0;
            mPathPolarHistory[mnPolarHistoryPos] = mPathPolar;
            mPathPolar = new Path();
        } else {
            mPathPolar.reset();
        }

        int nRight = mPolarDataModel.mnTotal - mPolarDataModel.mnLeft;
        // Without samples on both sides there is no closed shape; the path stays empty and the
        // peak points keep their previous values.
        if (mPolarDataModel.mnLeft <= 0 || nRight <= 0) {
            return;
        }

        GetPathPolar(mPathPolar, mPolarDataModel, mPolarScale.mnMax);
        // Pixels per force unit: with mnPolarSize 296 and a scale max of 250, one unit is about
        // 1.18 px.
        double dMaxRadius = ((double)mnPolarSize) / mPolarScale.mnMax;

        // hasPeaks needs both overrides; each block below still falls back to the model for a side
        // whose override is null.
        boolean hasPeaks = peakSampleLeft != null && peakSampleRight != null;

        if (mPolarDataModel.mnLeftMaxIndex >= 0 || hasPeaks) {
            double dAngle = peakSampleLeft != null ? Math.toRadians(peakSampleLeft.getAngle()) : mPolarDataModel.mdLeftMaxAngle;
            int nForce = peakSampleLeft != null ? peakSampleLeft.getForceInt() : mPolarDataModel.mnLeftMax;
            // A force above the scale max puts the point beyond the circles at its true radius;
            // otherwise it sits just outside the arc at mnPolarSize plus the arc width, 302 px in
            // the example. The scale max is rounded up from the model's own maxima, so only a peak
            // sample can take the first branch.
            double dRadius = nForce > mPolarScale.mnMax ? nForce * dMaxRadius : mnPolarSize+mfMaxAngleArcWidth;
            // Same direction rule as the left samples in GetPathPolar: angle 0 points straight up
            // and 90 degrees straight left.
            mPtLeftMax.x = (float)(mPtCenter.x - dRadius * Math.sin(dAngle));
            mPtLeftMax.y = (float)(mPtCenter.y - dRadius * Math.cos(dAngle));

            if(peakSampleLeft != null){
                // The label then shows the override's angle in whole degrees.
                mPolarDataModel.msLeftMaxAngle = String.valueOf(Math.round(peakSampleLeft.getAngle())) + "°";
            }
        }

        if (mPolarDataModel.mnRightMaxIndex >= 0|| hasPeaks) {
            // Right peak sample angles are taken 180 degrees on from the left half: 270 becomes
            // 90, which with the plus signs below places the point straight right of center and
            // labels it "90°".
            double dAngle = peakSampleRight != null ? Math.toRadians(peakSampleRight.getAngle() - 180) : mPolarDataModel.mdRightMaxAngle;
            int nForce = peakSampleRight != null ? peakSampleRight.getForceInt() : mPolarDataModel.mnRightMax;
            double dRadius = nForce > mPolarScale.mnMax ? nForce * dMaxRadius : mnPolarSize+mfMaxAngleArcWidth;
            mPtRightMax.x = (float)(mPtCenter.x + dRadius * Math.sin(dAngle));
            mPtRightMax.y = (float)(mPtCenter.y + dRadius * Math.cos(dAngle));

            if(peakSampleRight != null){
                mPolarDataModel.msRightMaxAngle = String.valueOf(Math.round(peakSampleRight.getAngle() - 180)) + "°";
            }
        }
    }

    /**
     * Appends one closed shape to pathPolar without resetting it, using the shared mPtPolar
     * buffer, the current center and mnPolarSize; nMax is the force drawn at radius mnPolarSize.
     */
    public void GetPathPolar(Path pathPolar, PolarDataModel polarDataModel, int nMax) {
        int nRight = polarDataModel.mnTotal - polarDataModel.mnLeft;
        if (polarDataModel.mnLeft <= 0 || nRight <= 0) {
            return;
        }

        // Each half spans 180 degrees split evenly over its samples. With mnLeft 4 the left angles
        // are 0, 45, 90 and 135 degrees from the top down the left side; the right half starts at
        // the bottom with angle 0 and climbs the right side.
        double dAngleStepLeft = Math.PI / (polarDataModel.mnLeft);
        double dAngleStepRight = Math.PI / (nRight);
        double dMaxRadius = ((double)mnPolarSize) / nMax;

        for (int i = 0; i < polarDataModel.mnLeft; i++) {
            double dRadius = polarDataModel.mnForce[i] * dMaxRadius;
            double dAngle = i * dAngleStepLeft;
            mPtPolar[i].x = (float)(mPtCenter.x - dRadius * Math.sin(dAngle));
            mPtPolar[i].y = (float)(mPtCenter.y - dRadius * Math.cos(dAngle));
        }
        for (int i = 0; i < nRight; i++) {
            double dRadius = polarDataModel.mnForce[polarDataModel.mnLeft + i] * dMaxRadius;
            double dAngle = i * dAngleStepRight;
            mPtPolar[polarDataModel.mnLeft + i].x = (float)(mPtCenter.x + dRadius * Math.sin(dAngle));
            mPtPolar[polarDataModel.mnLeft + i].y = (float)(mPtCenter.y + dRadius * Math.cos(dAngle));
        }
        // Points are joined in sample order, and close() links the last right point, near the top,
        // back to the first left point.
        pathPolar.moveTo(mPtPolar[0].x, mPtPolar[0].y);
        for (int i = 1; i < polarDataModel.mnTotal; i++) {
            pathPolar.lineTo(mPtPolar[i].x, mPtPolar[i].y);
        }
        pathPolar.close();
    }

    protected void MaxAngleTextOffset(int nWidth, int nHeight, PointF ptOffset) {
        // Uses the model's left peak angle rather than a direction taken from screen points.
        MaxAngleTextOffset(nWidth, nHeight, mPolarDataModel.mdLeftMaxAngle, ptOffset);
    }

    private void MaxAngleTextOffset(int nWidth, int nHeight, double dAngle, PointF ptOffset) {
        // The label is pushed away from the peak point by its diagonal plus 5%, plus the arc
        // width. The direction comes from the given angle.
        double dDist = mfMaxAngleArcWidth + Math.sqrt(nWidth * nWidth + nHeight * nHeight) * 1.05; // margin of 5%
        // With a 40x30 label the diagonal is 50, so with arc width 6 the distance is 6 + 52.5 =
        // 58.5 px, split by the sine and cosine of the angle.
        ptOffset.x = (float) (dDist * Math.sin(dAngle));
        ptOffset.y = (float) (dDist * Math.cos(dAngle));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The scale is drawn even without data; everything else waits until a sample set is
        // loaded.
        mPolarScale.Draw(canvas);

        if (mPolarDataModel.mnTotal <= 0) {
            return;
        }

        paint.setAntiAlias(true);
        paint.setColor(mnMaxAngleTextColor);
        paint.setTextSize(mfMaxAngleTextSize);
        paint.setStyle(Paint.Style.FILL);

        paint.setTextAlign(Paint.Align.LEFT);
        paint.getTextBounds(mPolarDataModel.msLeftMaxAngle, 0, mPolarDataModel.msLeftMaxAngle.length(), mRectText);
        // atan2 recovers the center-to-peak direction in the same convention used to place the
        // left point, so subtracting the offset moves the label further out along that line;
        // subtracting the bounds' left and top puts the text box corner, not the baseline, at the
        // computed point.
        MaxAngleTextOffset(mRectText.width(), mRectText.height(), Math.atan2(mPtCenter.x - mPtLeftMax.x, mPtCenter.y - mPtLeftMax.y), mPtTextOffset);
        canvas.drawText(mPolarDataModel.msLeftMaxAngle,
                -mRectText.left + mPtLeftMax.x - mPtTextOffset.x,
                -mRectText.top + mPtLeftMax.y - mRectText.height() / 2 - mPtTextOffset.y,
                paint);
        paint.setTextAlign(Paint.Align.RIGHT);
        paint.getTextBounds(mPolarDataModel.msRightMaxAngle, 0, mPolarDataModel.msRightMaxAngle.length(), mRectText);
        // The right label's width is widened by 13% before the offset is computed, and the offset
        // is added because the right peak was placed with plus signs.
        MaxAngleTextOffset((int)Math.round(mRectText.width() * 1.13), mRectText.height(), Math.atan2(mPtRightMax.x - mPtCenter.x, mPtRightMax.y - mPtCenter.y), mPtTextOffset);
        canvas.drawText(mPolarDataModel.msRightMaxAngle,
                -mRectText.left + mPtRightMax.x + mPtTextOffset.x,
                -mRectText.top + mPtRightMax.y - mRectText.height() / 2 + mPtTextOffset.y,
                paint);

        paint.setStyle(Paint.Style.STROKE);

        paint.setStrokeWidth(mfPolarHistoryLineWidth);
        if (mnPolarHistoryPos >= 0) {
            int nHistory = GetHistoryCount();
            if (nHistory > 0) {
                // oldest paths are drawn first, thinnest and most faded
                float fStartWidth = mfPolarHistoryLineWidth - nHistory * (mfPolarHistoryLineWidth / POLAR_HISTORY_SIZE);
                float fStartAlpha = 1 - nHistory * ((float) 1 / POLAR_HISTORY_SIZE);
                // Iteration starts at the slot after the newest, which holds the oldest once the
                // ring has wrapped, runs to the end and then wraps from 0, so the newest is drawn
                // last; empty slots use no step.
                int nPos = (mnPolarHistoryPos + 1) % POLAR_HISTORY_SIZE;
                for (int i = nPos; i < POLAR_HISTORY_SIZE; i++) {
                    if (mPathPolarHistory[i] != null) {
                        fStartAlpha += ((float) 1 / POLAR_HISTORY_SIZE);
                        fStartWidth += (mfPolarHistoryLineWidth / POLAR_HISTORY_SIZE);
                        paint.setColor(getPolarHistoryColor(fStartAlpha));
                        paint.setStrokeWidth(fStartWidth);
                        canvas.drawPath(mPathPolarHistory[i], paint);
                    }
                }
                for (int i = 0; i < nPos; i++) {
                    if (mPathPolarHistory[i] != null) {
                        fStartAlpha += ((float) 1 / POLAR_HISTORY_SIZE);
                        fStartWidth += (mfPolarHistoryLineWidth / POLAR_HISTORY_SIZE);
                        paint.setColor(getPolarHistoryColor(fStartAlpha));
                        paint.setStrokeWidth(fStartWidth);
                        canvas.drawPath(mPathPolarHistory[i], paint);
                    }
                }
            }
        }

        // Peak lines run from the center to the peak points computed in UpdatePolar.
        paint.setColor(mnMaxAngleLineColor);                                                        //Target red line
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(mfMaxAngleLineWidth);
        canvas.drawLine(mPtCenter.x, mPtCenter.y, mPtLeftMax.x, mPtLeftMax.y, paint);
        canvas.drawLine(mPtCenter.x, mPtCenter.y, mPtRightMax.x, mPtRightMax.y, paint);

        paint.setColor(mnPolarLineColor);
        paint.setStrokeWidth(mfPolarLineWidth);

        // The current path is drawn last so it stays above the history and the peak lines.
        canvas.drawPath(mPathPolar, paint);
    }

    /**
     * Interpolates from the fade colour at alpha 0 to mnPolarHistoryLineColor, so percent 1 gives
     * the history colour and values near 0 are nearly transparent; the evaluator is created on
     * first use and reused.
     */
    private int getPolarHistoryColor(float percent){
        if(argbEvaluator == null){
            argbEvaluator = new ArgbEvaluator();
        }

        int startColor = Color.argb(0, Color.red(polarHistoryLineFadeColor), Color.green(polarHistoryLineFadeColor), Color.blue(polarHistoryLineFadeColor));

        return (int)argbEvaluator.evaluate(percent, startColor, mnPolarHistoryLineColor);
    }

    /**
     * Holds a copy of one sample set plus its derived peaks; the force buffer is fixed at 250
     * entries, the same capacity as mPtPolar.
     */
    public class PolarDataModel extends PolarData   //Model with calculated fields
    {
        public int mnMax;
        public int mnLeftMax;
        public int mnRightMax;
        public int mnLeftMaxIndex;
        public int mnRightMaxIndex;
        public double mdLeftMaxAngle;
        public double mdRightMaxAngle;
        public double mdLeftMaxAngleDeg;
        public double mdRightMaxAngleDeg;
        public String msLeftMaxAngle;
        public String msRightMaxAngle;

        public PolarDataModel() {
            super();
            mnForce = new short[250];
            Clear();
        }

        /**
         * -1 marks every maximum and index as absent; UpdatePolar checks the index fields and
         * UpdateMaxAngles the maximum fields.
         */
        @Override
        public void Clear() {
            mnTotal = 0;
            mnLeft = 0;
            mnLeftMax = mnRightMax = -1;
            mnLeftMaxIndex = mnRightMaxIndex = -1;
            mnMax = -1;
            mdLeftMaxAngle = mdRightMaxAngle = 0;
            mdLeftMaxAngleDeg = mdRightMaxAngleDeg = 0;
            msLeftMaxAngle = msRightMaxAngle = "";
        }

        public void Set(PolarData polarData) {
            // A null input leaves the previous contents in place.
            if (polarData == null) {
                return;
            }
            mnTotal = polarData.mnTotal;
            mnLeft = polarData.mnLeft;
            if (mnTotal > 0) {
                // Copies mnTotal forces into the fixed buffer, so mnTotal must not exceed 250 or
                // the source length, or arraycopy throws.
                System.arraycopy(polarData.mnForce, 0, mnForce, 0, mnTotal);
            }
            // Maximums must be found first, because the angles are computed from the peak indices.
            UpdateMaximums();
            UpdateMaxAngles();
        }

        public void UpdateMaximums() {
            mnMax = -1;
            mnLeftMaxIndex = -1;
            mnLeftMax = -1;
            // Strict comparison keeps the first index on ties; mnMax and mnLeftMax move together
            // because only left samples have been seen so far.
            for (int i = 0; i < mnLeft; i++) {
                if (mnMax < mnForce[i]) {
                    mnMax = mnLeftMax = mnForce[i];
                    mnLeftMaxIndex = i;
                }
            }
            mnRightMaxIndex = -1;
            mnRightMax = -1;
            // mnRightMaxIndex is an absolute buffer index, at least mnLeft. Checking mnMax only
            // when the right max grows is enough, since any right value above the overall max is
            // also a new right max. With no samples everything stays -1, which GetNormalizedMax
            // turns into 100.
            for (int i = mnLeft; i < mnTotal; i++) {
                if (mnRightMax < mnForce[i]) {
                    mnRightMax = mnForce[i];
                    mnRightMaxIndex = i;
                    if (mnMax < mnForce[i]) {
                        mnMax = mnForce[i];
                    }
                }
            }
        }

        public void UpdateMaxAngles() {
            mdLeftMaxAngle = mdRightMaxAngle = 0;
            mdLeftMaxAngleDeg = mdRightMaxAngleDeg = 0;
            msLeftMaxAngle = msRightMaxAngle = "";
            if (mnTotal <= 0) {
                return;
            }
            if (mnLeft > 0 && mnLeftMax >= 0) {
                // Index over count times pi: with mnLeft 100 and index 25 the angle is pi/4 and
                // the label "45°".
                mdLeftMaxAngle = Math.PI * mnLeftMaxIndex / mnLeft;
                mdLeftMaxAngleDeg = Math.toDegrees(mdLeftMaxAngle);
                msLeftMaxAngle = String.valueOf((int) Math.round(mdLeftMaxAngleDeg)) + "°";
            }
            int nRight = mnTotal - mnLeft;
            if (nRight > 0 && mnRightMax >= 0) {
                // The right index is made relative to mnLeft first: with mnLeft 100, mnTotal 200
                // and index 150 the angle is pi/2 and the label "90°".
                mdRightMaxAngle = Math.PI * (mnRightMaxIndex - mnLeft) / nRight;
                mdRightMaxAngleDeg = Math.toDegrees(mdRightMaxAngle);
                msRightMaxAngle = String.valueOf((int) Math.round(mdRightMaxAngleDeg)) + "°";
            }
        }
    }

    /**
     * Radius in pixels and the square bounding it, centered on mPtCenter.
     */
    public class PolarScaleCircle {
        Rect mRect;
        float mfRadius;

        public PolarScaleCircle() {
            mRect = new Rect();
            mfRadius = 0;
        }
    }

    /**
     * Holds the scale maximum and the circle and crosshair geometry, and reads and writes the
     * enclosing view's mRectInnerBgd, mPtCenter and mRectPolar.
     */
    public class PolarScale {
        int mnMax;
        PolarScaleCircle[] mCircles;
        int mnCircleCount;
        Point[] mPtCrosshair;
        Paint paint;

        public PolarScale() {
            mnMax = 100;
            mCircles = null;
            mnCircleCount = 4;
            mPtCrosshair = new Point[4];
            for (int i = 0; i < mPtCrosshair.length; i++) {
                mPtCrosshair[i] = new Point();
            }
            paint = new Paint();
        }

        /**
         * Rounds up: up to 100 gives 100, up to 250 gives 250, up to 1000 the next multiple of 250
         * (260 gives 500), up to 2000 the next multiple of 500 (1001 gives 1500), above that the
         * next multiple of 1000 (2500 gives 3000). The result is never below the input.
         */
        public int GetNormalizedMax(int nMax) {
            int nRet = 100;
            if (nMax > 100) {
                if (nMax <= 250) {
                    nRet = 250;
                } else if (nMax <= 1000) {
                    nRet = ((nMax >= 250 ? nMax / 250 + (nMax % 250 != 0 ? 1 : 0) : 1) * 250);
                } else if (nMax <= 2000) {
                    nRet = ((nMax >= 500 ? nMax / 500 + (nMax % 500 != 0 ? 1 : 0) : 1) * 500);
                } else {
                    nRet = ((nMax >= 1000 ? nMax / 1000 + (nMax % 1000 != 0 ? 1 : 0) : 1) * 1000);
                }
            }
            return nRet;
        }

        public void SetMax(int nMax) {
            nMax = GetNormalizedMax(nMax);
            // Relayout happens only when the rounded maximum changes or the circle count is not 4.
            if (mnMax != nMax || mnCircleCount != 4) {
                mnMax = nMax;
                mnCircleCount = 4;
                UpdateLayout();
            }
        }

        public void UpdateLayout() {
            if (mnCircleCount > 0) {
                mCircles = new PolarScaleCircle[mnCircleCount];
                // Circles share half the inner width minus the arc width in equal integer steps;
                // integer division can leave a few pixels unused.
                int nWidth = mRectInnerBgd.width() / 2 - (int) Math.ceil(mfMaxAngleArcWidth);
                int nStep = nWidth / mnCircleCount;
                int nRadius = 0;
                PolarScaleCircle circle = null;
                for (int i = 0; i < mnCircleCount; i++) {
                    circle = new PolarScaleCircle();
                    mCircles[i] = circle;
                    nRadius += nStep;
                    circle.mfRadius = nRadius;
                    circle.mRect.left = mPtCenter.x - nRadius;
                    circle.mRect.right = mPtCenter.x + nRadius;
                    circle.mRect.top = mPtCenter.y - nRadius;
                    circle.mRect.bottom = mPtCenter.y + nRadius;
                }

                // The outermost circle's box becomes the plot area that onSizeChanged uses for the
                // arc and mnPolarSize.
                mRectPolar.set(circle.mRect);
            }
            else {
                mCircles = null;
                mRectPolar.set(mRectInnerBgd);
            }

            // Crosshair endpoints: 0 and 1 span the plot horizontally through the center, 2 and 3
            // vertically.
            mPtCrosshair[0].x = mRectPolar.left;
            mPtCrosshair[1].x = mRectPolar.right;
            mPtCrosshair[0].y = mPtCrosshair[1].y = mPtCenter.y;

            mPtCrosshair[2].y = mRectPolar.top;
            mPtCrosshair[3].y = mRectPolar.bottom;
            mPtCrosshair[2].x = mPtCrosshair[3].x = mPtCenter.x;
        }

        public void Draw(Canvas canvas) {
            paint.setStyle(Paint.Style.STROKE);
            // Stroke width 0 draws one-pixel hairlines.
            paint.setStrokeWidth(0);

            paint.setColor(mnScaleLineColor);                                                        //Scale lines
            canvas.drawLine(mPtCrosshair[0].x, mPtCrosshair[0].y, mPtCrosshair[1].x, mPtCrosshair[1].y, paint);
            canvas.drawLine(mPtCrosshair[2].x, mPtCrosshair[2].y, mPtCrosshair[3].x, mPtCrosshair[3].y, paint);
            paint.setAntiAlias(true);
            // mCircles is non-null here because Init's SetMax(250) call creates it before any
            // draw.
            for (int i = 0; i < mCircles.length; i++) {
                canvas.drawCircle(mPtCenter.x, mPtCenter.y, mCircles[i].mfRadius, paint);
            }

            paint.setStrokeWidth(mfMaxAngleArcWidth);                                                   //Arc bold lines
            // Angles run clockwise from the positive x axis, so these two sweeps bold the
            // lower-right and upper-left quarters of the ring.
            canvas.drawArc(mRectFArc, 0, 90, false, paint);
            canvas.drawArc(mRectFArc, 180, 90, false, paint);
        }
    }

    public static float GetFitTextSize(String sText, int nWidth, int nHeight, TextPaint textPaint, float fTextSizeDefault, float fTextSizeMin, float fTextSizeMax) {
        // Invalid input returns the default unchanged.
        if (sText != null && sText.length() > 0 && nWidth > 0 && nHeight > 0 && fTextSizeDefault > 0) {
            float fSize = fTextSizeMax > 0 && fTextSizeDefault > fTextSizeMax ? fTextSizeMax : fTextSizeDefault;
            float fOffset = 2.0f;
            Point ptSize = GetTextSize(sText, textPaint, nWidth, fSize);
            // Too large: shrink in steps of 2 until it fits or reaches the minimum; from 20 with
            // minimum 1 the sizes tried are 18, 16 and so on, never below 1.
            if (ptSize.x > nWidth || ptSize.y > nHeight) {
                while ((ptSize.x > nWidth || ptSize.y > nHeight) && fSize > fTextSizeMin) {
                    fSize = Math.max(fSize - fOffset, fTextSizeMin);
                    ptSize = GetTextSize(sText, textPaint, nWidth, fSize);
                }
            } else {
                // Fits: grow in steps of 2 while the text is strictly inside the box and under the
                // maximum, then undo the last step; with default and maximum both 20, 22 is
                // measured once and 20 returned.
                do {
                    fSize += fOffset;
                    ptSize = GetTextSize(sText, textPaint, nWidth, fSize);
                } while (ptSize.x < nWidth && ptSize.y < nHeight && fSize < fTextSizeMax);
                fSize -= fOffset;
            }
            return fSize;
        }
        else {
            return fTextSizeDefault;
        }
    }

    public static Point GetTextSize(String sText, TextPaint textPaint, int nWidth, float fTextSize) {
        Point ptSize = new Point();
        // A copy is sized so the caller's paint keeps its own text size.
        TextPaint textPaintCurrent = new TextPaint(textPaint);
        textPaintCurrent.setTextSize(fTextSize);
        StaticLayout sl = new StaticLayout(sText, textPaintCurrent, nWidth, Layout.Alignment.ALIGN_NORMAL, 1, 0, true);
        // Width is the single-line advance from measureText, while height comes from a layout
        // wrapped at nWidth, so it grows if the text breaks onto more lines.
        ptSize.x = (int) Math.ceil(textPaintCurrent.measureText(sText));
        ptSize.y = sl.getHeight();
        return ptSize;
    }
}
