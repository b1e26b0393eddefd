/*
 * Stand-in for com.github.chengang.library.TickView (the "TickView" check-mark widget), which no
 * registry serves: a view that shows a grey ring when unchecked and a filled circle with a white
 * tick, drawn in over 400 ms, when checked.
 */
package com.github.chengang.library;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.util.AttributeSet;
import android.view.View;

/**
 * Round check mark shown on the order result screens.
 */
public class TickView extends View {
    private static final int CHECK_COLOR = Color.parseColor("#16A862");
    private static final int UNCHECK_COLOR = Color.parseColor("#DCDCDC");

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path tickPath = new Path();
    private final Path drawnPath = new Path();
    private boolean checked;
    /** Share of the tick drawn, 0 to 1. */
    private float progress;
    private ValueAnimator animator;

    public TickView(Context context, AttributeSet attrs) {
        // The attributes go only to View here: the custom attributes the library reads (colors,
        // radius, rate) are ignored, so the colors and size are fixed.
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        ringPaint.setStrokeWidth(2.5f * density);
        tickPaint.setStyle(Paint.Style.STROKE);
        tickPaint.setColor(Color.WHITE);
        tickPaint.setStrokeWidth(3 * density);
        tickPaint.setStrokeCap(Paint.Cap.ROUND);
        tickPaint.setStrokeJoin(Paint.Join.ROUND);
    }

    /**
     * Checking plays the tick animation again each time; unchecking shows the empty ring.
     */
    public void setChecked(boolean checked) {
        // Unlike the library's view, this stub has no isChecked, toggle or checked-change
        // listener, so the state can only be set from outside.
        this.checked = checked;
        if (animator != null) {
            animator.cancel();
        }
        if (checked) {
            animator = ValueAnimator.ofFloat(0f, 1f).setDuration(400);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    progress = (float) animation.getAnimatedValue();
                    invalidate();
                }
            });
            animator.start();
        } else {
            progress = 0;
            invalidate();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float r = Math.min(cx, cy) - ringPaint.getStrokeWidth();
        if (!checked) {
            ringPaint.setStyle(Paint.Style.STROKE);
            ringPaint.setColor(UNCHECK_COLOR);
            canvas.drawCircle(cx, cy, r, ringPaint);
            return;
        }
        ringPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        ringPaint.setColor(CHECK_COLOR);
        canvas.drawCircle(cx, cy, r, ringPaint);
        tickPath.reset();
        tickPath.moveTo(cx - r * 0.45f, cy);
        tickPath.lineTo(cx - r * 0.1f, cy + r * 0.35f);
        tickPath.lineTo(cx + r * 0.5f, cy - r * 0.3f);
        PathMeasure measure = new PathMeasure(tickPath, false);
        drawnPath.reset();
        measure.getSegment(0, measure.getLength() * progress, drawnPath, true);
        canvas.drawPath(drawnPath, tickPaint);
    }
}
