/*
 * Draws one bitmap through a transform matrix. The user can drag it and, while in edit, tap a
 * delete corner. setBitmap() and onSizeChanged() mark the bitmap for refitting, fitBitmap()
 * centres and scales it once the view has a size, and each drag adds a translation to the same
 * matrix. updateBounds() maps the bitmap's box into view space for the frame, the delete corner
 * and the hit tests. isOnBitmap() uses the inverted matrix to read the pixels under a touch.
 * Delete taps and drag starts are reported through OperationListener.
 */
package com.galdedex.ios12keyboard.sticker.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * One draggable sticker layer of the custom emoji canvas. Several of these are stacked full size
 * over the canvas, so a touch is only taken when it lands on this sticker's visible pixels (or on
 * its delete corner while in edit); any other touch falls through to the layer below.
 */
public class StickerView extends View {

    /**
     * A touch this close (in view pixels) to a visible pixel still counts as a hit.
     */
    private static final float TOUCH_SLOP_DP = 8f;
    private static final float DELETE_RADIUS_DP = 12f;
    /**
     * Alpha runs from 0 to 255, and a pixel must be more opaque than 16 to count as visible.
     */
    private static final int ALPHA_THRESHOLD = 16;

    private Bitmap bitmap;
    /**
     * Maps bitmap pixels to view pixels. The inverse below is refilled from it on each hit test.
     */
    private final Matrix matrix = new Matrix();
    private final Matrix inverse = new Matrix();
    private final RectF bitmapRect = new RectF();
    private final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint deletePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint crossPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float density;
    private float deleteRadius;
    private float deleteX, deleteY;
    private boolean isInEdit;
    /**
     * Keeps a fit pending when setBitmap() runs before layout, so onDraw() or onSizeChanged() fits
     * the bitmap once the view has a size.
     */
    private boolean needFit;
    private boolean isDragging;
    /**
     * Previous pointer position in view pixels, so each move shifts the sticker by the distance
     * since the last event.
     */
    private float lastX, lastY;
    private OperationListener operationListener;

    public StickerView(Context context) {
        this(context, null);
    }

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = context.getResources().getDisplayMetrics().density;
        // Sizes are set in dp and scaled by density. For example, at density 2 the corner radius
        // is 24 px.
        deleteRadius = DELETE_RADIUS_DP * density;

        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * density);
        framePaint.setColor(Color.GRAY);

        deletePaint.setStyle(Paint.Style.FILL);
        deletePaint.setColor(Color.RED);

        crossPaint.setStyle(Paint.Style.STROKE);
        crossPaint.setStrokeWidth(2 * density);
        crossPaint.setStrokeCap(Paint.Cap.ROUND);
        crossPaint.setColor(Color.WHITE);
    }

    /**
     * Shows the bitmap centred and scaled to fit the view, dropping any earlier drag offset.
     */
    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        needFit = true;
        fitBitmap();
        invalidate();
    }

    public void setInEdit(boolean isInEdit) {
        this.isInEdit = isInEdit;
        invalidate();
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        needFit = true;
        fitBitmap();
    }

    private void fitBitmap() {
        if (!needFit || bitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        float bw = bitmap.getWidth();
        float bh = bitmap.getHeight();
        if (bw <= 0 || bh <= 0) {
            return;
        }
        float scale = Math.min(getWidth() / bw, getHeight() / bh);
        // The reset drops any drag offset, so a resize also puts the sticker back in the centre.
        matrix.reset();
        matrix.postScale(scale, scale);
        // For example, a 200x100 bitmap in a 400x400 view gives scale min(2, 4) = 2, so it is
        // drawn at 400x200 and shifted by (0, 100) to centre it.
        matrix.postTranslate((getWidth() - bw * scale) / 2f, (getHeight() - bh * scale) / 2f);
        needFit = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        fitBitmap();
        canvas.drawBitmap(bitmap, matrix, bitmapPaint);
        if (isInEdit) {
            updateBounds();
            canvas.drawRect(bitmapRect, framePaint);
            canvas.drawCircle(deleteX, deleteY, deleteRadius, deletePaint);
            // Each arm of the cross reaches 45% of the radius from the centre in both directions.
            float arm = deleteRadius * 0.45f;
            canvas.drawLine(deleteX - arm, deleteY - arm, deleteX + arm, deleteY + arm, crossPaint);
            canvas.drawLine(deleteX - arm, deleteY + arm, deleteX + arm, deleteY - arm, crossPaint);
        }
    }

    /**
     * Maps the bitmap's bounds to the view and places the delete corner at its top-right, kept
     * inside the view so it can still be seen and tapped.
     */
    private void updateBounds() {
        bitmapRect.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        matrix.mapRect(bitmapRect);
        // For example, at density 2, with the bitmap's right edge at 400 in a 400 px wide view,
        // the corner's centre moves in to 376 so the whole circle stays visible.
        deleteX = Math.min(bitmapRect.right, getWidth() - deleteRadius);
        deleteY = Math.max(bitmapRect.top, deleteRadius);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null || bitmap.isRecycled()) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                isDragging = false;
                // The delete corner is checked first, so a tap where it overlaps the bitmap
                // deletes instead of starting a drag.
                if (isInEdit && isOnDelete(x, y)) {
                    if (operationListener != null) {
                        operationListener.onDeleteClick();
                    }
                    return true;
                }
                if (isOnBitmap(x, y)) {
                    isDragging = true;
                    lastX = x;
                    lastY = y;
                    if (operationListener != null) {
                        operationListener.onEdit(this);
                    }
                    return true;
                }
                // Returning false on the down event gives up the whole gesture, so the stacked
                // layer below can take it.
                return false;
            case MotionEvent.ACTION_MOVE:
                if (isDragging) {
                    matrix.postTranslate(x - lastX, y - lastY);
                    lastX = x;
                    lastY = y;
                    invalidate();
                    return true;
                }
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Reports the gesture as handled only if this view was dragging it.
                boolean wasDragging = isDragging;
                isDragging = false;
                return wasDragging;
            default:
                // Other actions, such as a second finger going down, are taken only while a drag
                // is running.
                return isDragging;
        }
    }

    private boolean isOnDelete(float x, float y) {
        // Recomputed on each touch, since drags move the matrix between draws.
        updateBounds();
        float dx = x - deleteX;
        float dy = y - deleteY;
        // The hit area grows by the slop; at density 2 it is 24 + 16 = 40 px.
        float r = deleteRadius + TOUCH_SLOP_DP * density;
        return dx * dx + dy * dy <= r * r;
    }

    /**
     * True when the point is on a visible pixel of the bitmap, or within the touch slop of one.
     * Falls back to the bounding box when the pixels cannot be read.
     */
    private boolean isOnBitmap(float x, float y) {
        updateBounds();
        // The slop only widens the test inside the bounding box. A touch outside the box is a miss
        // even when it is near an opaque edge.
        if (!bitmapRect.contains(x, y)) {
            return false;
        }
        // A matrix that cannot be inverted, such as one with scale 0, counts as a miss.
        if (!matrix.invert(inverse)) {
            return false;
        }
        float slop = TOUCH_SLOP_DP * density;
        // The touch point and its eight neighbours at the slop distance, in view pixels, stored as
        // x, y pairs.
        float[] points = {
                x, y,
                x - slop, y, x + slop, y, x, y - slop, x, y + slop,
                x - slop, y - slop, x + slop, y - slop, x - slop, y + slop, x + slop, y + slop
        };
        // Turns the view points into bitmap pixel coordinates, so the slop covers fewer bitmap
        // pixels when the sticker is scaled up.
        inverse.mapPoints(points);
        try {
            for (int i = 0; i < points.length; i += 2) {
                int px = (int) points[i];
                int py = (int) points[i + 1];
                if (px >= 0 && py >= 0 && px < bitmap.getWidth() && py < bitmap.getHeight()
                        && Color.alpha(bitmap.getPixel(px, py)) > ALPHA_THRESHOLD) {
                    return true;
                }
            }
        } catch (IllegalStateException e) {
            return true;
        }
        return false;
    }

    /**
     * onDeleteClick fires on a down touch on the delete corner while in edit. onEdit fires when a
     * down touch lands on the bitmap, before any move.
     */
    public interface OperationListener {
        void onDeleteClick();

        void onEdit(StickerView stickerView);

        void onTop(StickerView stickerView);
    }
}
