// Small stand-in for the ColorSeekBar library (com.rtugeek.android.colorseekbar), written for this
// app because that library is not available to this build; only the members the app uses.
package com.rtugeek.android.colorseekbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;

/**
 * Horizontal colour picker: a gradient bar of seed colours with a thumb and, optionally, an alpha
 * bar below it. Touching or dragging a bar moves its thumb and tells the listener.
 */
public class ColorSeekBar extends View {
    private static final int[] DEFAULT_SEEDS = {0xFF000000, 0xFFFF0000, 0xFFFFFF00, 0xFF00FF00,
            0xFF00FFFF, 0xFF0000FF, 0xFFFF00FF, 0xFFFFFFFF};

    private final float density;
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint alphaPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    private int[] colorSeeds = DEFAULT_SEEDS;
    private int maxPosition = 100;
    private int colorPosition;
    private int alphaPosition = 255;
    private boolean showAlphaBar;
    private float thumbHeight;
    private int colorText = Color.BLACK;
    private boolean draggingAlpha;
    private OnColorChangeListener listener;

    public ColorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
        thumbHeight = 20 * density;
        backPaint.setColor(0xFFDDDDDD);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(2 * density);
        ringPaint.setColor(Color.WHITE);
        rebuildShaders();
    }

    /** Number of steps along the colour bar; positions run from 0 to this value. */
    public void setMaxPosition(int maxPosition) {
        this.maxPosition = Math.max(1, maxPosition);
        colorPosition = Math.min(colorPosition, this.maxPosition);
        rebuildShaders();
        invalidate();
    }

    /** Shows or hides the alpha bar; while hidden getColor() is fully opaque. */
    public void setShowAlphaBar(boolean show) {
        showAlphaBar = show;
        requestLayout();
        invalidate();
    }

    /** Thumb diameter in dp; the bars are a third of it thick. */
    public void setThumbHeight(float thumbHeight) {
        this.thumbHeight = Math.max(1, thumbHeight) * density;
        rebuildShaders();
        requestLayout();
        invalidate();
    }

    /** Stored for compatibility; this stand-in draws no text. */
    public void setColorText(int color) {
        colorText = color;
    }

    /** Uses the colours of an integer or colour array resource as the bar's seeds. */
    public void setColorSeeds(int arrayRes) {
        int[] colors = getResources().getIntArray(arrayRes);
        if (allZero(colors)) {
            TypedArray typed = getResources().obtainTypedArray(arrayRes);
            colors = new int[typed.length()];
            for (int i = 0; i < colors.length; i++) {
                colors[i] = typed.getColor(i, 0);
            }
            typed.recycle();
        }
        if (colors.length == 1) {
            colors = new int[]{colors[0], colors[0]};
        }
        colorSeeds = colors.length == 0 ? DEFAULT_SEEDS : colors;
        rebuildShaders();
        invalidate();
    }

    public void setOnColorChangeListener(OnColorChangeListener listener) {
        this.listener = listener;
    }

    /** The picked colour, with the alpha bar's alpha when it is shown and 255 otherwise. */
    public int getColor() {
        int alpha = showAlphaBar ? alphaPosition : 255;
        return (alpha << 24) | (pickedRgb() & 0x00FFFFFF);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = getPaddingTop() + getPaddingBottom() + Math.round(rowsHeight());
        int width = Math.round(200 * density) + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        rebuildShaders();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float left = barLeft();
        float right = barRight();
        float half = thumbHeight / 6;
        float colorY = getPaddingTop() + thumbHeight / 2;
        rect.set(left, colorY - half, right, colorY + half);
        canvas.drawRoundRect(rect, half, half, barPaint);
        drawThumb(canvas, left + (right - left) * colorPosition / maxPosition, colorY, pickedRgb() | 0xFF000000);
        if (showAlphaBar) {
            float alphaY = colorY + thumbHeight + gap();
            rect.set(left, alphaY - half, right, alphaY + half);
            canvas.drawRoundRect(rect, half, half, backPaint);
            canvas.drawRoundRect(rect, half, half, alphaPaint);
            drawThumb(canvas, left + (right - left) * alphaPosition / 255f, alphaY, getColor());
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // Below the middle of the gap between the rows counts as the alpha bar.
            float split = getPaddingTop() + thumbHeight + gap() / 2;
            draggingAlpha = showAlphaBar && event.getY() > split;
            ViewParent parent = getParent();
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(true);
            }
        }
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            float width = Math.max(1, barRight() - barLeft());
            float fraction = Math.max(0, Math.min(1, (event.getX() - barLeft()) / width));
            boolean changed;
            if (draggingAlpha) {
                int position = Math.round(fraction * 255);
                changed = position != alphaPosition;
                alphaPosition = position;
            } else {
                int position = Math.round(fraction * maxPosition);
                changed = position != colorPosition;
                colorPosition = position;
                if (changed) {
                    rebuildShaders();
                }
            }
            if (changed || action == MotionEvent.ACTION_DOWN) {
                invalidate();
                if (listener != null) {
                    listener.onColorChangeListener(colorPosition, alphaPosition, getColor());
                }
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            ViewParent parent = getParent();
            if (parent != null) {
                parent.requestDisallowInterceptTouchEvent(false);
            }
            if (action == MotionEvent.ACTION_UP) {
                performClick();
            }
        }
        return true;
    }

    private void drawThumb(Canvas canvas, float x, float y, int color) {
        float radius = thumbHeight / 2 - ringPaint.getStrokeWidth() / 2;
        thumbPaint.setColor(color);
        canvas.drawCircle(x, y, radius, thumbPaint);
        canvas.drawCircle(x, y, radius, ringPaint);
    }

    /** Colour at colorPosition, interpolated between the two nearest seeds. */
    private int pickedRgb() {
        int segments = colorSeeds.length - 1;
        float scaled = (float) colorPosition / maxPosition * segments;
        int index = Math.min((int) scaled, segments - 1);
        float t = scaled - index;
        int from = colorSeeds[index];
        int to = colorSeeds[index + 1];
        return Color.argb(mix(Color.alpha(from), Color.alpha(to), t), mix(Color.red(from), Color.red(to), t),
                mix(Color.green(from), Color.green(to), t), mix(Color.blue(from), Color.blue(to), t));
    }

    private static int mix(int from, int to, float t) {
        return Math.round(from + (to - from) * t);
    }

    private static boolean allZero(int[] values) {
        for (int value : values) {
            if (value != 0) {
                return false;
            }
        }
        return true;
    }

    /** Gradients depend only on the bar's x range, the seeds and (for alpha) the picked colour. */
    private void rebuildShaders() {
        float left = barLeft();
        float right = Math.max(left + 1, barRight());
        barPaint.setShader(new LinearGradient(left, 0, right, 0, colorSeeds, null, Shader.TileMode.CLAMP));
        int rgb = pickedRgb() & 0x00FFFFFF;
        alphaPaint.setShader(new LinearGradient(left, 0, right, 0, rgb, rgb | 0xFF000000, Shader.TileMode.CLAMP));
    }

    private float barLeft() {
        return getPaddingLeft() + thumbHeight / 2;
    }

    private float barRight() {
        return getWidth() - getPaddingRight() - thumbHeight / 2;
    }

    private float gap() {
        return 8 * density;
    }

    private float rowsHeight() {
        return showAlphaBar ? 2 * thumbHeight + gap() : thumbHeight;
    }

    public interface OnColorChangeListener {
        /**
         * @param colorBarPosition position on the colour bar, 0 to the max position
         * @param alphaBarPosition position on the alpha bar, 0 (transparent) to 255 (opaque)
         * @param color            the colour getColor() now returns
         */
        void onColorChangeListener(int colorBarPosition, int alphaBarPosition, int color);
    }
}
