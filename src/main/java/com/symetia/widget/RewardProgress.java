/*
 * Draws a circular progress indicator. A gray ring is drawn first, then a yellow arc whose sweep
 * treats _current as a percentage, then the times value as yellow text in the centre. The size
 * comes only from the measured width, cached in onMeasure. setCurrent and setTimes invalidate the
 * view so it redraws.
 */
package com.symetia.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class RewardProgress extends View {
    private static final String TAG = "RewardProgress";
    private Paint _paint;
    private float _width;
    private float _arcWidth;
    private int _current = 0;
    private int _max = 0;
    /**
     * The number drawn in the centre, 30 by default.
     */
    private int times = 30;
    private RectF _rectF;
    private Rect _rect;

    public RewardProgress(Context context) {
        this(context,null);
    }

    public RewardProgress(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public RewardProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Stroke width in pixels; it is also the inset of the ring and arc from the view edge.
        _arcWidth = 8;
        _paint = new Paint();
        _paint.setAntiAlias(true);
        _rectF = new RectF();
        _rect = new Rect();
    }

    public int getCurrent() {
        return _current;
    }

    public int getMax() {
        return _max;
    }

    public int getTimes() {
        return times;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        _paint.setStyle(Paint.Style.STROKE);
        _paint.setStrokeWidth(_arcWidth);
        _paint.setColor(Color.GRAY);
        // Width is used for both axes, so drawing fills a width-by-width square. The ring radius
        // is center minus the stroke width.
        float center = _width / 2;
        canvas.drawCircle(center, center, center - _arcWidth,_paint);
        _paint.setColor(Color.YELLOW);
        _rectF.set(_arcWidth, _arcWidth, _width - _arcWidth, _width - _arcWidth);
        // The arc starts at 90 degrees, the bottom, because Android measures angles clockwise from
        // 3 o'clock. The integer sweep for _current 25 is 25*360/100 = 90 degrees.
        canvas.drawArc(_rectF, 90, _current * 360 / 100, false,_paint);
        String content = "" + times;
        // Style is still STROKE, so the text is drawn as hairline glyph outlines.
        _paint.setStrokeWidth(0);
        _paint.setTextSize(26);
        _paint.getTextBounds(content,0,content.length(),_rect);
        _paint.setColor(Color.YELLOW);
        // Centres the text using its measured bounds; the integer halving can shift it by up to
        // one pixel.
        canvas.drawText(content, center - _rect.width() / 2,  center + _rect.height() / 2,_paint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Cached for onDraw, which reads no other size.
        this._width = getMeasuredWidth();

    }

    /**
     * The value is not clamped; values above 100 ask for more than a full circle of sweep.
     */
    public void setCurrent(int current) {
        _current = current;
        invalidate();
    }

    public void setMax(int max) {
        this._max = max;
    }

    public void setTimes(int times) {
        this.times = times;
        invalidate();
    }
}
