/*
 * Draws a polar plot of force over one revolution as a custom Android view. Forces at indexes 0 to
 * mnLeft-1 trace the left half of a circle from top to bottom, and the remaining forces trace the
 * right half from bottom back to top. Each is scaled against a rounded-up maximum shown by
 * concentric scale circles. Set and Set(List) copy input into the inner data model, which finds
 * each half's peak and its angle, and UpdatePolar turns that model into the current path and the
 * peak marker points while pushing the previous path into a 30-slot ring of history paths.
 * onSizeChanged computes the drawing region, lays out the scale and replays the saved inputs, and
 * onDraw paints scale, labels, fading history, marker lines and the current path in that order.
 */
package com.bellevel.powerapp.ui.views;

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
import com.bellevel.powerapp.communication.manager.model.RawRevolution;
import com.bellevel.powerapp.core.app.PolarData;
import com.bellevel.powerapp.ui.utils.FontUtils;

import java.util.ArrayList;
import java.util.List;

public class PolarView extends View {
    
    // Layout
    
    public static final int  SCALE_LINE_COLOR              = Color.WHITE;
    /**
     * Dimension defaults below are used as raw pixels when an attribute is absent, since
     * getDimension returns its default unconverted.
     */
    public static final float MAX_ANGLE_ARC_WIDTH           =   6f;
    public static final int  MAX_ANGLE_LINE_COLOR          = Color.RED;
    public static final float MAX_ANGLE_LINE_WIDTH          =   2f;
    public static final float MAX_ANGLE_TEXT_SIZE           =  20f;
    public static final int  MAX_ANGLE_TEXT_COLOR          = Color.RED;
    public static final int  POLAR_LINE_COLOR              = Color.RED;
    public static final float POLAR_LINE_WIDTH              =   9f;
    public static final int  POLAR_HISTORY_LINE_COLOR      = Color.WHITE;
    public static final float POLAR_HISTORY_LINE_WIDTH      =   5f;

    // Size constants
    public static final int   POLAR_HISTORY_SIZE = 30;
    
    // Rendering components
    private Paint paint;
    /**
     * Used only to measure label sizes in GetFitTextSize; the labels themselves are drawn with
     * paint.
     */
    private TextPaint textPaint;

    // State
    int        mnScaleLineColor;
    float      mfMaxAngleArcWidth;
    int        mnMaxAngleLineColor;
    float      mfMaxAngleLineWidth;
    float      mfMaxAngleTextSize;
    int        mnMaxAngleTextColor;
    int        mnPolarLineColor;
    /**
     * Holds the polar line color as configured at construction, so resetPolarLineColor can undo
     * setPolarLineColor.
     */
    int        defaultPolarLineColor;
    float      mfPolarLineWidth;
    int        mnPolarHistoryLineColor;
    float      mfPolarHistoryLineWidth;
    /**
     * Upper bound for the fitted label size; mfMaxAngleTextSize is the fitted value actually
     * drawn, recomputed on each size change starting from its previous value.
     */
    private float maxAngleTargetTextSize;

    /**
     * Uses Init's built-in defaults only; the fade color for history paths is assigned only by the
     * attribute-reading constructor.
     */
    public PolarView(Context context) {
        super(context);
        Init();
    }

    public PolarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Init must run first: it creates paint, which the font attribute is applied to, and sets
     * defaults that the attribute reads then overwrite.
     */
    public PolarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        Init();

        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.PolarView);
        mnScaleLineColor = a.getColor(R.styleable.PolarView_scaleColor, SCALE_LINE_COLOR);
        mfMaxAngleArcWidth = a.getDimension(R.styleable.PolarView_maxAngleArcWidth, MAX_ANGLE_ARC_WIDTH);
        mnMaxAngleLineColor = a.getColor(R.styleable.PolarView_maxAngleLineColor, MAX_ANGLE_LINE_COLOR);
        mfMaxAngleLineWidth = a.getDimension(R.styleable.PolarView_maxAngleLineWidth, MAX_ANGLE_LINE_WIDTH);
        maxAngleTargetTextSize = a.getDimension(R.styleable.PolarView_maxAngleTextSize,
                MAX_ANGLE_TEXT_SIZE);
        mnMaxAngleTextColor = a.getColor(R.styleable.PolarView_maxAngleTextColor, MAX_ANGLE_TEXT_COLOR);
        mnPolarLineColor = a.getColor(R.styleable.PolarView_polarLineColor, POLAR_LINE_COLOR);
        mfPolarLineWidth = a.getDimension(R.styleable.PolarView_polarLineWidth, POLAR_LINE_WIDTH);
        mnPolarHistoryLineColor = a.getColor(R.styleable.PolarView_polarHistoryLineColor, POLAR_HISTORY_LINE_COLOR);
        mfPolarHistoryLineWidth = a.getDimension(R.styleable.PolarView_polarHistoryLineWidth,
                POLAR_HISTORY_LINE_WIDTH);
        polarHistoryLineFadeColor = a.getColor(R.styleable.PolarView_polarHistoryLineFadeColor,
                POLAR_HISTORY_LINE_COLOR);

        // A font name, when present, is loaded through FontUtils and set on paint, so it changes
        // the angle labels drawn in onDraw.
        String font = a.getString(R.styleable.PolarView_bottomFont);

        if(font != null) {
            paint.setTypeface(FontUtils.load(getResources().getAssets(), font));
        }

        a.recycle();

        // Taken after the attributes are read, so the reset color and starting label size reflect
        // them rather than Init's defaults.
        defaultPolarLineColor = mnPolarLineColor;
        mfMaxAngleTextSize = maxAngleTargetTextSize;
    }

    /**
     * Creation order matters: the rectangles and center point must exist before
     * mPolarScale.SetMax, because SetMax rebuilds the scale layout from mRectInnerBgd, mPtCenter
     * and mRectPolar, and mPathPolarHistory must exist before ClearHistory nulls its slots. Until
     * onSizeChanged fills the rectangles, that layout is computed from an empty area.
     */
    public void Init() {
        // Initialize colors and sizes
        mnScaleLineColor = SCALE_LINE_COLOR;
        mfMaxAngleArcWidth = MAX_ANGLE_ARC_WIDTH;
        mnMaxAngleLineColor = MAX_ANGLE_LINE_COLOR;
        mfMaxAngleLineWidth = MAX_ANGLE_LINE_WIDTH;
        mnMaxAngleTextColor = MAX_ANGLE_TEXT_COLOR;
        mnPolarLineColor = POLAR_LINE_COLOR;
        defaultPolarLineColor = POLAR_LINE_COLOR;
        mfPolarLineWidth = POLAR_LINE_WIDTH;
        mnPolarHistoryLineColor = POLAR_HISTORY_LINE_COLOR;
        mfPolarHistoryLineWidth = POLAR_HISTORY_LINE_WIDTH;
        maxAngleTargetTextSize = MAX_ANGLE_TEXT_SIZE;
        mfMaxAngleTextSize = MAX_ANGLE_TEXT_SIZE;

        // Initialize render cache objects
        mRectBgd = new Rect();
        mRectInnerBgd = new Rect();
        mRectFArc = new RectF();
        mRectPolar = new Rect();
        mPtCenter = new Point();
        mnPolarSize = 0;

        // Points of the polar path
        mPtPolar = new PointF[250];
        // The 250 preallocated points match the 250-entry force buffer of PolarDataModel;
        // GetPathPolar writes one point per force, so mnTotal must stay within 250.
        for (int i = 0; i < mPtPolar.length; i++) {
            mPtPolar[i] = new PointF();
        }

        // Prepare the path to draw the polar view
        mPathPolar = new Path();

        // Prepare the history paths for the polar view
        mPathPolarHistory = new Path[POLAR_HISTORY_SIZE];
        ClearHistory();

        // Prepare the left / right extra markers for the polar view
        mPtLeftMax = new PointF();
        mPtRightMax = new PointF();

        // Initialize models
        mPolarScale = new PolarScale();
        // 250 normalizes to 250, which differs from PolarScale's starting maximum of 100, so the
        // layout is built once here.
        mPolarScale.SetMax(250);
        mPolarDataModel = new PolarDataModel();

        // Initialize secondary rendering components
        paint = new Paint();
        textPaint = new TextPaint();
    }

    /**
     * Affects only the current path's color; the redraw is scheduled for the next animation frame.
     */
    public void setPolarLineColor(int polarLineColor) {
        this.mnPolarLineColor = polarLineColor;
        postInvalidateOnAnimation();
    }

    public int getPolarLineColor() {
        return mnPolarLineColor;
    }

    public void resetPolarLineColor() {
        setPolarLineColor(defaultPolarLineColor);
    }
    
    /**
     * Peak samples are read only in UpdatePolar, so a new peak shows after the next Set or resize;
     * null falls back to the model's own maximum.
     */
    public void setPeakSampleLeft(RawRevolution.Sample peakSampleLeft) {
        this.peakSampleLeft = peakSampleLeft;
    }

    public void setPeakSampleRight(RawRevolution.Sample peakSampleRight) {
        this.peakSampleRight = peakSampleRight;
    }

    /**
     * A rectangle is kept per circle but drawing uses only the radius; the outermost rectangle
     * becomes mRectPolar.
     */
    public class PolarScaleCircle {
        Rect mRect = new Rect();
        float mfRadius = 0;
    }

    /**
     * Adds derived values to PolarData: per-half maximum force, its index, its angle in radians
     * and degrees, and the rounded degree label. Maximum and index fields use -1 to mean no
     * maximum was found.
     */
    public class PolarDataModel extends PolarData {
        // Secondary computed fields
        public int     mnLeftMax;
        public int     mnRightMax;
        public int     mnLeftMaxIndex;
        public int     mnRightMaxIndex;
        public int     mnMax;
        public double  mdLeftMaxAngle;
        public double  mdRightMaxAngle;
        public double  mdLeftMaxAngleDeg;
        public double  mdRightMaxAngleDeg;
        public String  msLeftMaxAngle;
        public String  msRightMaxAngle;

        /**
         * Each model owns its 250-entry force buffer, so Set copies values in rather than sharing
         * the source array.
         */
        public PolarDataModel() {
            // Initialize object pointers
            mnForce = new short[250];

            // Prepare initial values
            Clear();
        }

        /**
         * Only the counts are zeroed; old forces stay in the buffer but are ignored, since every
         * loop is bounded by mnTotal or mnLeft.
         */
        @Override
        public void Clear() {
            // Reset base class
            mnTotal = (short)0;
            mnLeft = (short)0;

            // Reset secondary fields
            mnLeftMax      = -1;
            mnRightMax     = -1;
            mnLeftMaxIndex = -1;
            mnRightMaxIndex= -1;
            mnMax          = -1;
            mdLeftMaxAngle = 0d;
            mdRightMaxAngle= 0d;
            mdLeftMaxAngleDeg  = 0d;
            mdRightMaxAngleDeg = 0d;
            msLeftMaxAngle = "";
            msRightMaxAngle= "";
        }

        /**
         * Copy data to local model
         * @param polarData data to use as source
         */
        public void Set(PolarData polarData) {
            // Guard clause
            if(polarData == null) {
                // A null source leaves the model exactly as it was, derived fields included.
                return;
            }

            // Copy parameters
            mnTotal = polarData.mnTotal;
            // mnTotal must be within 250 and within the source array's length, because the copy
            // and the later loops index by it.
            mnLeft  = polarData.mnLeft;

            // Copy memory block
            if(mnTotal > 0)
                System.arraycopy(polarData.mnForce, 0, mnForce, 0, mnTotal);

            // Perform additional calculations
            UpdateMaximums();
            // The angle step reads the maximum indexes, so it must follow UpdateMaximums.
            UpdateMaxAngles();
        }

        /**
         * Update the force maximums for this model
         */
        public void UpdateMaximums() {
            // Local vars
            int i = 0;

            // Get first maximum
            mnMax          = -1;
            // The left loop compares against mnMax rather than mnLeftMax; both start at -1 and
            // change together there, so the result is the same. The strict comparison keeps the
            // first index on ties, so forces 3, 7, 7 give index 1.
            mnLeftMax      = -1;
            mnLeftMaxIndex = -1;
            for(i = 0; i < mnLeft; i++) {
                if(mnMax < mnForce[i]) {
                    mnLeftMax = mnForce[i];
                    mnMax = mnForce[i];
                    mnLeftMaxIndex = i;
                }
            }

            // Get second maximum
            mnRightMax       = -1;
            mnRightMaxIndex  = -1;
            // The right half covers indexes mnLeft to mnTotal-1; mnMax is raised only when the
            // right peak beats the left one, so it ends as the overall maximum, or -1 when both
            // halves are empty.
            for(i = mnLeft; i < mnTotal; i++) {
                if(mnRightMax < mnForce[i]) {
                    mnRightMax = mnForce[i];
                    mnRightMaxIndex = i;

                    if(mnMax < mnForce[i]) {
                        mnMax = mnForce[i];
                    }
                }
            }
        }

        /**
         * Update maximum angles for this model, using the maximums calculated by the UpdateMaximums
         * method
         */
        public void UpdateMaxAngles() {
            // Reset data
            mdLeftMaxAngle  = 0d;
            mdRightMaxAngle = 0d;
            mdLeftMaxAngleDeg   = 0d;
            mdRightMaxAngleDeg  = 0d;
            msLeftMaxAngle  = "";
            msRightMaxAngle = "";

            // Guard clause
            if(mnTotal <= 0) {
                // With no samples, every angle stays 0 and both labels stay empty.
                return;
            }

            // Local invariant
            int nDir = 0;

            // Look on the left side
            if(mnLeft > 0 && mnLeftMax >= 0) {
                nDir = 0;
                // Maps the peak's position within its half onto 0 to pi. For example, mnLeft 100
                // and peak index 25 give pi/4, 45 degrees and the label "45°".
                mdLeftMaxAngle = Math.PI * (double)(mnLeftMaxIndex - nDir) / mnLeft;
                mdLeftMaxAngleDeg = Math.toDegrees(mdLeftMaxAngle);
                msLeftMaxAngle = String.valueOf((int) Math.round(mdLeftMaxAngleDeg)) + "°";
            }

            // Look on the right side
            if(mnTotal - mnLeft > 0 && mnRightMax >= 0) {
                nDir = mnLeft;
                // The index is made relative to the half's start. For example, mnTotal 200, mnLeft
                // 100 and peak index 150 give pi times 50 over 100, so 90 degrees and "90°".
                mdRightMaxAngle = Math.PI * (double)(mnRightMaxIndex - nDir) / (mnTotal - mnLeft);
                mdRightMaxAngleDeg = Math.toDegrees(mdRightMaxAngle);
                msRightMaxAngle = String.valueOf((int) Math.round(mdRightMaxAngleDeg)) + "°";
                
            }
        }
    }

    /**
     * Holds the rounded scale maximum and the circle and crosshair geometry derived from the
     * view's inner area and center; UpdateLayout must rerun whenever those change.
     */
    public class PolarScale {
        // Member data
        int        mnMax;
        PolarScaleCircle[] mCircles;
        /**
         * Fixed at 4 by the constructor and SetMax; UpdateLayout divides the radius among this
         * many circles.
         */
        int        mnCircleCount;
        Point[]    mPtCrosshair;

        Paint paint;

        public PolarScale() {
            // Initial values
            mnMax       = 100;
            mCircles    = null;
            mnCircleCount = 4;
            mPtCrosshair = new Point[4];
            for(int i = 0; i < mPtCrosshair.length; i++) {
                mPtCrosshair[i] = new Point();
            }
            paint = new Paint();
        }

        /**
         * Rounds a force maximum up to a scale step: up to 100 gives 100, 101 to 250 gives 250, up
         * to 1000 steps by 250, up to 2000 by 500, and above that by 1000. For example, 600 gives
         * 250 times 3, 750; 1200 gives 500 times 3, 1500; 2500 gives 3000. The -1 of an empty
         * model gives 100.
         */
        public int GetNormalizedMax(int valmax) {
            // Local vars
            int valmaxn = 100;

            // Calculate the granularity
            if(valmax > 100) {
                valmaxn = 250;
                if (valmax > 250) {
                    if (valmax <= 1000) {
                        valmaxn *= (valmax / 250) + (valmax % 250 != 0 ? 1 : 0);
                    } else if (valmax <= 2000) {
                        valmaxn = 500;
                        valmaxn *= (valmax / 500) + (valmax % 500 != 0 ? 1 : 0);
                    } else {
                        valmaxn = 1000;
                        valmaxn *=
                                (valmax / 1000) + (valmax % 1000 != 0 ? 1 : 0);
                    }
                }
            }

            return valmaxn;
        }

        /**
         * Rebuilds only when the rounded maximum changes, so successive Set calls with similar
         * data keep the same circles.
         */
        public void SetMax(int valmax) {
            // Local vars
            int valmaxn = GetNormalizedMax(valmax);
            
            // Set the max value
            if((float)mnMax != valmaxn || mnCircleCount != 4) {
                mnMax = valmaxn;
                mnCircleCount = 4;
    
                // Rebuild the scale layout
                UpdateLayout();
            }
        }
        
        public void UpdateLayout() {
            if(mnCircleCount > 0) {
                // Calculate all the circles beforehand
                mCircles = new PolarScaleCircle[mnCircleCount];

                // Calculate the circles
                PolarScaleCircle obCircle = null;
                // The radius step splits the inner half-width, minus the arc width rounded up,
                // evenly across the circles using integer division. For example, inner width 400
                // and arc width 6 give (200 - 6) / 4 = 48, so radii 48, 96, 144 and 192.
                for(int i = 0, nRadius = 0, nDelta = (mRectInnerBgd.width() / 2 - (int)Math.ceil(mfMaxAngleArcWidth)) / mnCircleCount; i < mnCircleCount; i++) {
                    obCircle = new PolarScaleCircle();
                    mCircles[i] = obCircle;
                    obCircle.mfRadius = (nRadius += nDelta);
                    obCircle.mRect.left = mPtCenter.x - nRadius;
                    obCircle.mRect.right = mPtCenter.x + nRadius;
                    obCircle.mRect.top = mPtCenter.y - nRadius;
                    obCircle.mRect.bottom = mPtCenter.y + nRadius;
                }

                // The outermost circle bounds the polar area
                mRectPolar.set(obCircle.mRect);
            } else {
                // Prepare empty array
                mCircles = null;

                // Reached only with a circle count of zero or less, which the shown setters never
                // produce.
                mRectPolar.set(mRectInnerBgd);
            }
            // Crosshair end points
            mPtCrosshair[0].x = mRectPolar.left;
            // The crosshair spans the outermost circle horizontally and vertically through the
            // center.
            mPtCrosshair[1].x = mRectPolar.right;

            mPtCrosshair[0].y = mPtCrosshair[1].y = mPtCenter.y;

            mPtCrosshair[2].y = mRectPolar.top;
            mPtCrosshair[3].y = mRectPolar.bottom;

            mPtCrosshair[2].x = mPtCrosshair[3].x = mPtCenter.x;
        }

        /**
         * Needs UpdateLayout to have run so mCircles and the crosshair points exist; a stroke
         * width of 0 draws hairlines.
         */
        public void Draw(Canvas canvas) {
            // Prepare paint
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(0);
            paint.setColor(mnScaleLineColor);

            // Draw crosshair
            canvas.drawLine(mPtCrosshair[0].x, mPtCrosshair[0].y, mPtCrosshair[1].x, mPtCrosshair[1].y, paint);
            canvas.drawLine(mPtCrosshair[2].x, mPtCrosshair[2].y, mPtCrosshair[3].x, mPtCrosshair[3].y, paint);

            // Draw circles
            paint.setAntiAlias(true);
            for(int i = 0; i < mCircles.length; i++) {
                canvas.drawCircle(mPtCenter.x, mPtCenter.y, mCircles[i].mfRadius, paint);
            }
            
            // Paint the 2 arcs around the polar area
            paint.setStrokeWidth(mfMaxAngleArcWidth);
            // Android measures arc angles clockwise from the positive x axis, so these two
            // 90-degree arcs cover the lower-right and upper-left quadrants just outside the outer
            // circle.
            canvas.drawArc(mRectFArc, 0F, 90F, false, paint);
            canvas.drawArc(mRectFArc, 180F, 90F, false, paint);
        }
    }

    // Background areas
    Rect      mRectBgd;
    /**
     * Drawing region inside the view, set by onSizeChanged; its width drives the scale radii.
     */
    Rect      mRectInnerBgd;
    /**
     * The outer circle's bounds grown by half the arc stroke, so the arc stroke lies just outside
     * the circle.
     */
    RectF     mRectFArc;

    // Maximum force angle data
    Rect      mRectText = new Rect();
    PointF    mPtTextOffset = new PointF();

    // Polar data
    Rect      mRectPolar;
    Point     mPtCenter;
    /**
     * Pixel radius that the scale maximum maps to, half the outermost circle's width.
     */
    int       mnPolarSize;
    PointF [] mPtPolar;
    Path      mPathPolar;
    /**
     * Ring of up to 30 earlier paths; mnPolarHistoryPos indexes the newest and is -1 when the ring
     * is empty.
     */
    Path []   mPathPolarHistory;
    int       mnPolarHistoryPos;

    /**
     * When set, these override the model's maxima for marker placement and labels.
     */
    private RawRevolution.Sample peakSampleLeft;
    private RawRevolution.Sample peakSampleRight;
    /**
     * Marker end points written by UpdatePolar and read by onDraw for the marker lines and label
     * placement.
     */
    PointF    mPtLeftMax;
    PointF    mPtRightMax;

    // Scale
    PolarScale mPolarScale;

    // Data model
    PolarDataModel mPolarDataModel;
    /**
     * Inputs replayed by onSizeChanged to rebuild paths for new geometry. Set(List) stores the
     * caller's list itself, while Set(PolarData) always builds a new list, so the caller's list is
     * never modified here.
     */
    private List<PolarData> polarsInputsSnapshot;

    /**
     * @return number of polar paths in the history
     */
    public int GetHistoryCount() {
        // Counts occupied ring slots, 0 to 30; onDraw spreads the fade across only the paths that
        // exist.
        int nCount = 0;
        for (int i = 0; i < POLAR_HISTORY_SIZE; i++)
            if (mPathPolarHistory[i] != null) {
                ++nCount;
            }
        return nCount;
    }

    /**
     * Each call turns the previous current path into a history entry through UpdatePolar. A null
     * input leaves the model unchanged, but it still pushes the current path and rebuilds the same
     * one.
     */
    public void Set(PolarData polarData) {
        // Copy to model
        mPolarDataModel.Set(polarData);

        // Keep a copy of the recent inputs, so a resize can rebuild the paths
        if (polarData != null) {
            List<PolarData> snapshot = new ArrayList<PolarData>();
            if (polarsInputsSnapshot != null) {
                int size = polarsInputsSnapshot.size();
                // Keeping the last 30 earlier inputs plus the new one gives at most 31, the count
                // Set(List) replays as 30 history paths and one current path.
                snapshot.addAll(polarsInputsSnapshot.subList(Math.max(0, size - POLAR_HISTORY_SIZE), size));
            }
            // A separate model holds its own copy of the forces, so later changes to the caller's
            // object do not alter what a resize replays.
            PolarDataModel copy = new PolarDataModel();
            copy.Set(polarData);
            snapshot.add(copy);
            polarsInputsSnapshot = snapshot;
        }

        // Update the maximum for every circle in the scale
        mPolarScale.SetMax(mPolarDataModel.mnMax);

        // Calculate the polar path
        UpdatePolar();

        // Update graphics
        invalidate();
    }

    /**
     * Rebuilds from scratch instead of pushing: the model, current path and ring are cleared
     * first, so the final UpdatePolar finds an empty path and pushes nothing. An empty list leaves
     * the view cleared.
     */
    public void Set(List<PolarData> polarsInputs) {
        // Save it for later
        polarsInputsSnapshot = polarsInputs;
        // Variables
        int iStart = 0, iEnd = 0;
        int iMax = 0;
        PolarData polarData;

        // Reset polars
        mPolarDataModel.Clear();
        mPathPolar.reset();
        ClearHistory();

        // Get polars to be processed
        iEnd = polarsInputs.size();
        iMax = POLAR_HISTORY_SIZE + 1; // saved polars + current, in history == POLAR_HISTORY_SIZE + 1
        // For example, 40 inputs give iStart 9, so inputs 9 to 38 become 30 history paths and
        // input 39 the current one.
        iStart = iEnd - Math.min(iEnd, iMax);
        
        // Feed the history path
        if (iStart < iEnd) {
            // Add all inputs to the history
            // Except last polar from polar inputs
            for (int i = iStart; i < iEnd - 1; i++) {
                // Get - check
                polarData = polarsInputs.get(i);
                if (polarData == null) {
                    continue;
                }

                // Add to current polar data model
                mPolarDataModel.Set(polarData);

                // Push to history
                Path nPath = new Path();
                // Advances the ring index, wrapping 29 back to 0; starting from -1, the first
                // entry lands in slot 0.
                mnPolarHistoryPos = (mnPolarHistoryPos < POLAR_HISTORY_SIZE - 1)? mnPolarHistoryPos + 1 : 0;
                // Each history path is scaled by its own rounded maximum, not by the scale that
                // ends up current.
                mPathPolarHistory[mnPolarHistoryPos] = nPath;
                
                // Get the path for this polar
                GetPathPolar(nPath, mPolarDataModel, mPolarScale.GetNormalizedMax(mPolarDataModel.mnMax));
            }
            
            // Add last polar input to the polar data model
            mPolarDataModel.Set(polarsInputs.get(iEnd - 1));
            
            // Calculate the polar path again for current polar
            mPolarScale.SetMax(mPolarDataModel.mnMax);
            // The scale maximum must be updated first, since the current path and markers are
            // scaled by mPolarScale.mnMax. If the last input is null, the model keeps the last
            // non-null earlier input, which then also becomes the current path.
            UpdatePolar();
        }

        // Update graphics
        invalidate();
    }

    /**
     * Drops the replay list too, so a later resize shows an empty scale rather than old data.
     */
    public void Clear() {
        polarsInputsSnapshot = null;
        mPolarDataModel.Clear();
        mPathPolar.reset();
        ClearHistory();
        // With the model and path cleared, this only resets the path; the markers keep old
        // coordinates, but onDraw skips them while mnTotal is 0.
        UpdatePolar();
        invalidate();
    }

    /**
     * Clear the history path and repaint
     */
    public void ClearHistory() {
        for (int i = 0; i < POLAR_HISTORY_SIZE; i++) {
            mPathPolarHistory[i] = null;
        }
        // Set to -1 so the next push lands in slot 0 and onDraw skips history until then.
        mnPolarHistoryPos = -1;
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Update the bounding areas
        mRectBgd.left   = 0;
        mRectBgd.top    = 0;
        mRectBgd.right  = w;
        mRectBgd.bottom = h;
        
        // The width drives the size. For example, w 1000 and h 400 give an offset of 760,
        // which is at least h, so the inner area is a 400 square starting at x 300.
        int side = w;

        // The inner width is 76 percent of the view width; offsetLeft is the margin to its left
        // and also the box that the label text is fitted into.
        int offset = (int) Math.floor(side * 0.76);
        int offsetLeft = (w - offset) / 2;

        // Resolve the maximum possible square region for Polar drawing
        if(offset >= h) {
            mRectInnerBgd.left   = mRectBgd.left + (w - h) / 2;
            mRectInnerBgd.top    = mRectBgd.top;
            mRectInnerBgd.right  = mRectInnerBgd.left + h;
            mRectInnerBgd.bottom = mRectBgd.bottom;
        } else {
            // For example, w 500 and h 800 give offset 380 and offsetLeft 60, so the area spans x
            // 60 to 440 and y 150 to 650, centered at 250, 400.
            mRectInnerBgd.left   = mRectBgd.left + offsetLeft;
            mRectInnerBgd.top    = mRectBgd.top + (h - w) / 2;
            mRectInnerBgd.right  = mRectInnerBgd.left + offset;
            mRectInnerBgd.bottom = mRectInnerBgd.top + w;
        }
        // Get the center of this inner background rect
        mPtCenter.x = mRectInnerBgd.left + mRectInnerBgd.width() / 2;
        mPtCenter.y = mRectInnerBgd.top  + mRectInnerBgd.height() / 2;
        
        // Update internal diameter, in order to update max radius
        mPolarScale.UpdateLayout();
        
        // Update the bounding for the 2 arcs
        float lgArcDelta = mfMaxAngleArcWidth/2f;
        // The arc bounds and mnPolarSize read mRectPolar, so they must follow UpdateLayout. For
        // example, arc width 6 grows the bounds by 3 on each side.
        mRectFArc.left   = mRectPolar.left - lgArcDelta;
        mRectFArc.top    = mRectPolar.top  - lgArcDelta;
        mRectFArc.right  = mRectPolar.right + lgArcDelta;
        mRectFArc.bottom = mRectPolar.bottom + lgArcDelta;

        // Get the maximum size of the polar
        mnPolarSize = mRectPolar.width() / 2;

        // Resize the text
        if(w > 0 && h > 0 && mfMaxAngleTextSize > 0) {
            // Fits the sample text "180°" into a square of side offsetLeft, starting from the
            // previous fitted size and capped at the attribute size; w 1000 gives a 120-pixel box.
            mfMaxAngleTextSize = GetFitTextSize("180°", offsetLeft, offsetLeft, textPaint, mfMaxAngleTextSize, 1F, maxAngleTargetTextSize);
        }

        // Update polar
        if (polarsInputsSnapshot != null && !polarsInputsSnapshot.isEmpty()) {
            // Replaying rebuilds every path for the new center and radius; with no saved inputs,
            // an empty list clears the view.
            Set(polarsInputsSnapshot);
        } else {
            Set(new ArrayList<PolarData>());
        }

    }

    /**
     * Update the polar vector for the current model
     */
    public void UpdatePolar() {
        // Add the PolarData to the actual history
        if(!mPathPolar.isEmpty()) {
            // Increment current path
            mnPolarHistoryPos = (mnPolarHistoryPos < POLAR_HISTORY_SIZE - 1)? mnPolarHistoryPos + 1 : 0;

            // Update new data
            mPathPolarHistory[mnPolarHistoryPos] = mPathPolar;
            // The finished Path object itself moves into the ring, so a fresh one is needed;
            // resetting it instead would also empty the stored history entry.
            mPathPolar = new Path();
        } else {
            // Prepare memory for receiving the next polar vector
            mPathPolar.reset();
        }

        // Update drawing of Polar, if any
        boolean leftPeakExists = peakSampleLeft != null;
        boolean rightPeakExists =  peakSampleRight != null;
        // Peak markers are forced only when both peaks are known
        boolean bothPeaksExist = leftPeakExists && rightPeakExists;
        // The path and markers are built only when both halves hold samples; otherwise the current
        // path stays empty and the markers keep their last values.
        int rightHalfSize = mPolarDataModel.mnTotal - mPolarDataModel.mnLeft;
        if(mPolarDataModel.mnLeft > 0 && rightHalfSize > 0) {
            GetPathPolar(mPathPolar, mPolarDataModel, mPolarScale.mnMax);

            // Prepare max points
            double fFactor = (double)mnPolarSize / (double)mPolarScale.mnMax;

            // Left force point
            if (mPolarDataModel.mnLeftMaxIndex >= 0 || bothPeaksExist ) {
                // Get angle
                double angleRad = mPolarDataModel.mdLeftMaxAngle;
                if ( leftPeakExists ) {
                    // Peak angles go through Math.toRadians, so they are read as degrees; the left
                    // angle is used as is.
                    angleRad = Math.toRadians(peakSampleLeft.getAngle());
                }

                double fForce =   leftPeakExists ? (double)peakSampleLeft.getForceInt() : (double)mPolarDataModel.mnLeftMax;
                // Forces within the scale put the marker at a fixed radius just outside the outer
                // circle; only a larger force extends it. For example, mnPolarSize 192 and arc
                // width 6 give 198, while scale maximum 250 and a peak force of 300 give 300 ×
                // 192/250 = 230.4.
                double fRadius =  fForce > mPolarScale.mnMax ? fForce * fFactor : mnPolarSize + mfMaxAngleArcWidth;
                // Same sine and cosine signs as the left half in GetPathPolar, so angle 0 points
                // up and 90 degrees points left.
                mPtLeftMax.x = (float)(mPtCenter.x - Math.sin(angleRad) * fRadius);
                mPtLeftMax.y = (float)(mPtCenter.y - fRadius * Math.cos(angleRad));
                if ( leftPeakExists ) {
                    mPolarDataModel.msLeftMaxAngle = String.valueOf((int) Math.round(peakSampleLeft.getAngle())) + "°";
                }
            }

            // Right force point
            if (mPolarDataModel.mnRightMaxIndex >= 0 || bothPeaksExist ) {
                // Get angle
                double angleRad = mPolarDataModel.mdRightMaxAngle;
                if ( rightPeakExists ) {
                    // Subtracting 180 maps the peak onto the right half's own angle. For example,
                    // a peak at 270 gives 90, placing the marker straight right of the center with
                    // the label "90°".
                    angleRad = Math.toRadians(peakSampleRight.getAngle() - 180);
                }

                double fForce = rightPeakExists ? peakSampleRight.getForceInt() : (double)mPolarDataModel.mnRightMax;

                double fRadius =  fForce > mPolarScale.mnMax ? fForce * fFactor : mnPolarSize + mfMaxAngleArcWidth;
                mPtRightMax.x = (float)(mPtCenter.x + Math.sin(angleRad) * fRadius);
                mPtRightMax.y = (float)(mPtCenter.y + fRadius * Math.cos(angleRad));
                if ( rightPeakExists ) {
                    // These label overrides last only until the next model Set, which recomputes
                    // the labels.
                    mPolarDataModel.msRightMaxAngle = String.valueOf((int) Math.round(peakSampleRight.getAngle() - 180)) + "°";
                }
            }
        }
    }

    /**
     * Builds the closed polar path for the given model
     * @param target path receiving the polar outline
     * @param polarData model holding the forces
     * @param mnScaleMax scale maximum mapped to the polar radius
     */
    public void GetPathPolar(Path target, PolarDataModel polarData, int mnScaleMax) {
        // Guard clause
        int rightHalfSize = polarData.mnTotal - polarData.mnLeft;
        // Both halves need samples, because each angle step divides by a half's count.
        if(polarData.mnLeft <= 0 || rightHalfSize <=0)
            return;

        // Local vars
        double fDeltaRad = 0;

        // Get polar 0->180
        fDeltaRad = Math.PI / polarData.mnLeft;
        // Pixels per force unit. For example, mnPolarSize 192 and scale maximum 250 give 0.768, so
        // a force of 125 lies 96 pixels from the center.
        double fFactor = (double)mnPolarSize / (double)mnScaleMax;
        for(int i = 0, nRadius = 0; i < polarData.mnLeft; i++) {
            nRadius = polarData.mnForce[i];
            double fRadius = nRadius * fFactor;

            // Subtracting the sine moves left and subtracting the cosine starts at the top. With
            // mnLeft 4, the angles are 0, 45, 90 and 135 degrees: top, upper left, left and lower
            // left.
            mPtPolar[i].x = (float)(mPtCenter.x - Math.sin((double)i * fDeltaRad) * fRadius);
            mPtPolar[i].y = (float)(mPtCenter.y - fRadius * Math.cos((double)i * fDeltaRad));
        }

        // Get polar 180->360
        fDeltaRad = Math.PI / rightHalfSize;
        for(int i = 0, nRadius = 0; i < rightHalfSize; i++) {
            nRadius = polarData.mnForce[polarData.mnLeft + i];
            double fRadius = nRadius * fFactor;

            // The right half flips both signs, so it starts at the bottom and sweeps through the
            // right side toward the top; closing joins its last point to the first left point.
            mPtPolar[polarData.mnLeft + i].x = (float)(mPtCenter.x + Math.sin((double)i * fDeltaRad) * fRadius);
            mPtPolar[polarData.mnLeft + i].y = (float)(mPtCenter.y + fRadius * Math.cos((double)i * fDeltaRad));
        }

        // Add points, creating a close path
        PointF mPtF = mPtPolar[0];
        target.moveTo(mPtF.x, mPtF.y);
        for(int i = 1; i < polarData.mnTotal; i++) {
            mPtF = mPtPolar[i];
            target.lineTo(mPtF.x, mPtF.y);
        }

        // Close the path
        target.close();
    }

    /**
     * Uses the model's left angle; onDraw instead calls the private overload with angles recovered
     * from the marker points.
     */
    protected void MaxAngleTextOffset(int wText, int hText, PointF ptTextOffset) {
        MaxAngleTextOffset(wText, hText, mPolarDataModel.mdLeftMaxAngle, ptTextOffset);
    }

    private void MaxAngleTextOffset(int wText, int hText, double angleRad, PointF ptTextOffset) {
        // Local vars
        double fHypotDiagonalSquarePixels = Math.sqrt(wText * wText + hText * hText);
        // The label is pushed out along the marker direction by the arc width plus 1.05 times the
        // text box diagonal. For example, a 40 by 20 box and arc width 6 give 6 + 1.05 × 44.72 ≈
        // 52.96 pixels.
        double fRatioOffset = (mfMaxAngleArcWidth+fHypotDiagonalSquarePixels * 1.05);

        // Apply offset
        ptTextOffset.x = (float)(fRatioOffset * Math.sin(angleRad));
        ptTextOffset.y = (float)(fRatioOffset * Math.cos(angleRad));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Local vars
        float  x, y;

        // Draw grid, always
        mPolarScale.Draw(canvas);

        // Wait until there are values
        if(mPolarDataModel.mnTotal > 0) {
            // Prepare painter
            paint.setAntiAlias(true);
            paint.setColor(mnMaxAngleTextColor);

            // Write out Left Onscreen Label
            paint.setTextSize(mfMaxAngleTextSize);
            paint.setStyle(Paint.Style.FILL);
            paint.setTextAlign(Paint.Align.LEFT);

            // Render Left Force label
            paint.getTextBounds(mPolarDataModel.msLeftMaxAngle, 0, mPolarDataModel.msLeftMaxAngle.length(), mRectText);
            // atan2 of the center-minus-marker offset recovers the angle used to place the left
            // marker, so the label continues outward along the same line. At 90 degrees, the
            // offset is about 52.96 in x and 0 in y, putting the label left of the marker.
            MaxAngleTextOffset(mRectText.width(), mRectText.height(), Math.atan2(mPtCenter.x - mPtLeftMax.x, mPtCenter.y - mPtLeftMax.y), mPtTextOffset);
            // Subtracting the bounds' left and top aligns the text box's corner, and half its
            // height centers the box vertically on the shifted point.
            x = -mRectText.left + mPtLeftMax.x - mPtTextOffset.x;
            y = -mRectText.top + mPtLeftMax.y - mRectText.height() / 2 - mPtTextOffset.y;
            canvas.drawText(mPolarDataModel.msLeftMaxAngle, x, y, paint);

            // Render Right Force Label
            paint.setTextAlign(Paint.Align.RIGHT);
            paint.getTextBounds(mPolarDataModel.msRightMaxAngle, 0, mPolarDataModel.msRightMaxAngle.length(), mRectText);
            // The right label's width is widened by 13 percent before computing the offset,
            // pushing it farther out; with right alignment, x marks its right edge.
            MaxAngleTextOffset((int) Math.round(mRectText.width() * 1.13), mRectText.height(), Math.atan2(mPtRightMax.x - mPtCenter.x, mPtRightMax.y - mPtCenter.y), mPtTextOffset);
            x = -mRectText.left + mPtRightMax.x + mPtTextOffset.x;
            y = -mRectText.top + mPtRightMax.y - mRectText.height() / 2 + mPtTextOffset.y;
            canvas.drawText(mPolarDataModel.msRightMaxAngle, x, y, paint);

            // Draw the history of polar paths, oldest first, fading in towards the newest
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(mfPolarHistoryLineWidth);
            int count =  GetHistoryCount(); 
            if( mnPolarHistoryPos >= 0  && count > 0 ) {
                float areaIncrement = 1.0f / POLAR_HISTORY_SIZE;
                // Fade fractions start low enough that the newest path ends at exactly 1.0. For
                // example, 3 paths get 0.933, 0.967 and 1.0, and with a 5-pixel width their
                // strokes get 4.667, 4.833 and 5.0.
                float areaInit = 1.0f - count * areaIncrement;
                float lineWeightDecrement = (mfPolarHistoryLineWidth) / POLAR_HISTORY_SIZE;
                float lineWeightInit =  mfPolarHistoryLineWidth - count * lineWeightDecrement;
                // Once the ring has wrapped, the slot after the newest holds the oldest; before
                // that, the first loop finds only empty slots and the second draws slot 0 up to
                // the newest. Either way, paths are drawn oldest to newest, so newer ones paint on
                // top.
                int startLoop = (mnPolarHistoryPos + 1) % POLAR_HISTORY_SIZE;
                for (int i = startLoop ; i < POLAR_HISTORY_SIZE ; ++i) {
                    if (mPathPolarHistory[i] != null) {
                        areaInit += areaIncrement;
                        lineWeightInit += lineWeightDecrement;
                        paint.setColor( getPolarHistoryColor(areaInit));
                        paint.setStrokeWidth(lineWeightInit);
                        canvas.drawPath(mPathPolarHistory[i], paint);                        
                    }
                }
                for (int i = 0 ; i < startLoop ; ++i) {
                    if (mPathPolarHistory[i] != null) {
                        areaInit += areaIncrement;
                        lineWeightInit += lineWeightDecrement;
                        paint.setColor( getPolarHistoryColor(areaInit));
                        paint.setStrokeWidth(lineWeightInit);
                        canvas.drawPath(mPathPolarHistory[i], paint);                        
                    }
                }

            }
            

            // Draw the marker for the Max and Min
            paint.setColor(mnMaxAngleLineColor);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(mfMaxAngleLineWidth);

            // The marker lines run from the center to the marker points; the current path is drawn
            // last so it stays above history and markers.
            canvas.drawLine(mPtCenter.x, mPtCenter.y, mPtLeftMax.x, mPtLeftMax.y, paint);
            canvas.drawLine(mPtCenter.x, mPtCenter.y, mPtRightMax.x, mPtRightMax.y, paint);
            // Paint the polar path
            paint.setColor(mnPolarLineColor);
            paint.setStrokeWidth(mfPolarLineWidth);
            canvas.drawPath(mPathPolar, paint);

        }

    }

    private int polarHistoryLineFadeColor;
    private ArgbEvaluator argbEvaluator;
    /**
     * Interpolates from the fade color at zero alpha to the history line color, so fraction 0 is
     * invisible and 1.0 is the plain history color. The evaluator is created on first use and
     * reused.
     */
    private int getPolarHistoryColor(float areaInit) {
        if (argbEvaluator == null) {
            argbEvaluator = new ArgbEvaluator();
        }
        int r = Color.red(polarHistoryLineFadeColor);
        int g = Color.green(polarHistoryLineFadeColor);
        int b = Color.blue(polarHistoryLineFadeColor);
        int a = 0;
        int startColor = Color.argb(a, r, g, b);
        return (int) argbEvaluator.evaluate(areaInit, startColor, mnPolarHistoryLineColor);
    }

    /**
     * Steps the size by 2 from the initial value, capped at fTextSizeMax. If the text overflows,
     * it shrinks until it fits or reaches fTextSizeMin; otherwise it grows while both dimensions
     * stay strictly inside the box and below the cap, then steps back once. For example, initial
     * 20 with cap 20 tries 22, stops on the cap and returns 20.
     */
    public static float GetFitTextSize(String sText, int wMax, int hMax, TextPaint textPaint, float fTextSizeInitial, float fTextSizeMin, float fTextSizeMax) {
        // Guard clause
        if(sText == null || !(sText.length() > 0) || !(wMax > 0) || !(hMax > 0) || !(fTextSizeInitial > 0))
            return fTextSizeInitial;

        // Local vars
        Point           mFontSize = null;
        float           fIncrement = 2F, fTextSizeNext;

        // Ensure the max target
        if(fTextSizeMax > 0 && fTextSizeInitial > fTextSizeMax) {
            fTextSizeInitial = fTextSizeMax;
        }

        // Detect if the text doesn't fit, if not, break here
        mFontSize = GetTextSize(sText, textPaint, wMax, fTextSizeInitial);
        // The shrink branch returns fTextSizeMin even if the text still overflows at that size.
        if(mFontSize.x > wMax || mFontSize.y > hMax) {

            // Reduce until the text size fits
            while((mFontSize.x > wMax || mFontSize.y > hMax) && fTextSizeInitial > fTextSizeMin) {
                // Reduce text size
                fTextSizeInitial = Math.max(fTextSizeInitial - fIncrement, fTextSizeMin);

                // Perform new text size calculation
                mFontSize = GetTextSize(sText, textPaint, wMax, fTextSizeInitial);
            }

            // Return smallest possible value
            return fTextSizeInitial;
        }

        // Increment until the text size fails
        do {
            // Increase text size
            fTextSizeInitial += fIncrement;

            // Do text size calculation
            mFontSize = GetTextSize(sText, textPaint, wMax, fTextSizeInitial);
        } while((mFontSize.x < wMax && mFontSize.y < hMax) && fTextSizeInitial < fTextSizeMax);

        // Step back one increment
        fTextSizeNext = fTextSizeInitial - fIncrement;

        // The last size tried either failed to fit or reached the cap, so the size one step
        // smaller is returned.
        return fTextSizeNext;
    }

    /**
     * Width is the single-line advance from measureText, while height comes from a StaticLayout
     * wrapped at wMax, so text wider than the box also grows taller by wrapping. A copy of the
     * paint is resized, leaving the caller's paint unchanged.
     */
    public static Point GetTextSize(String sText, TextPaint textPaint, int wMax, float fSize) {
        // Size of the given text
        Point mFontSize = new Point();

        // Local vars
        TextPaint paintTest = new TextPaint(textPaint);
        paintTest.setTextSize(fSize);
        StaticLayout sl = new StaticLayout(sText, paintTest, wMax, Layout.Alignment.ALIGN_NORMAL, 1.0f, 0.0f, true);

        // Set the text width and height
        mFontSize.x = (int)Math.ceil((double)paintTest.measureText(sText));
        mFontSize.y = sl.getHeight();

        return mFontSize;
    }
}
