/*
 * Ring chart view whose setters only store fields and return the view, so nothing is redrawn until
 * refresh is called. refresh either runs a one-second 0→1 animator that scales every slice's
 * sweep, making the ring grow from the start angle, or sets progress to 1 and redraws. onDraw fits
 * the largest ring into the padded area and draws each entry as a stroked arc in proportion to its
 * share of the total. It can then paint a white disc with the set opacity over the hole.
 */
package com.fentaza.dmdemo.ui.view.pieview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 环形饼图：各块按数值占比画成圆环，中间的圆为白色（透明度 centerAlpha），可带动画；百分比不画。
 * 设置方法可以链式调用，最后调用 refresh() 重画。
 */
public class PieView extends View {

    private static final long ANIMATOR_DURATION = 1000;

    private List<PieEntry> mData = new ArrayList<>();
    private boolean showAnimator = false;
    private float centerAlpha = 0.0f;
    private float holeRadiusPercent = 0.5f;
    private int startDegree = 0;

    /**
     * 动画进度 0..1，画出的角度按比例缩放
     */
    private float mProgress = 1f;
    private ValueAnimator mAnimator;

    private final Paint mArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mCenterPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    public PieView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mArcPaint.setStyle(Paint.Style.STROKE);
        mCenterPaint.setStyle(Paint.Style.FILL);
        mCenterPaint.setColor(Color.WHITE);
    }

    /**
     * Stores the given list itself, so later changes to it show on the next draw.
     */
    public PieView setData(List<PieEntry> data) {
        mData = data;
        return this;
    }

    public PieView setShowAnimator(boolean showAnimator) {
        this.showAnimator = showAnimator;
        return this;
    }

    /**
     * @param centerAlpha 中心白色圆的不透明度，0 为全透明
     */
    public PieView setCenterAlpha(float centerAlpha) {
        this.centerAlpha = centerAlpha;
        return this;
    }

    /**
     * @param holeRadiusPercent 中心圆半径占总半径的比例
     */
    public PieView setHoleRadiusPercent(float holeRadiusPercent) {
        this.holeRadiusPercent = holeRadiusPercent;
        return this;
    }

    public PieView setDisPlayPercent(boolean disPlayPercent) {
        return this;
    }

    /**
     * @param startDegree 第一块的起始角度，0 为3点钟方向，顺时针；270 为12点钟方向
     */
    public PieView setStartDegree(int startDegree) {
        this.startDegree = startDegree;
        return this;
    }

    public void refresh() {
        // Cancelling first keeps two animators from writing mProgress together when refresh is
        // called during an animation.
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        if (showAnimator) {
            mAnimator = ValueAnimator.ofFloat(0f, 1f);
            mAnimator.setDuration(ANIMATOR_DURATION);
            mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Progress multiplies every sweep, so halfway through, each slice is half its
                    // final size and the ring is half closed.
                    mProgress = (float) animation.getAnimatedValue();
                    invalidate();
                }
            });
            mAnimator.start();
        } else {
            mProgress = 1f;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        // The radius fits the smaller padded side: 200×120 content gives 60.
        float radius = Math.min(width, height) / 2;
        if (radius <= 0) {
            return;
        }
        float cx = getPaddingLeft() + width / 2;
        float cy = getPaddingTop() + height / 2;
        float holeRadius = radius * holeRadiusPercent;
        // The ring is one stroke per slice, centred between the hole and the outer edge.
        float ringWidth = radius - holeRadius;
        // With radius 60 and percent 0.5: hole 30, stroke 30, arc radius 45, so the stroke covers
        // 30 to 60 from the centre.
        float ringRadius = holeRadius + ringWidth / 2;
        mRect.set(cx - ringRadius, cy - ringRadius, cx + ringRadius, cy + ringRadius);
        mArcPaint.setStrokeWidth(ringWidth);

        double total = 0;
        for (PieEntry entry : mData) {
            total += entry.getValue();
        }
        // An empty list or all-zero values draw no arcs, which also avoids dividing by a zero
        // total.
        if (total > 0) {
            float angle = startDegree;
            for (PieEntry entry : mData) {
                // Share of 360 degrees: values 1 and 3 sweep 90 and 270.
                float sweep = (float) (entry.getValue() / total * 360) * mProgress;
                mArcPaint.setColor(entry.getColor());
                canvas.drawArc(mRect, angle, sweep, false, mArcPaint);
                // Each slice starts where the previous one ended, so slices run clockwise from
                // startDegree without gaps.
                angle += sweep;
            }
        }

        // centerAlpha 0.5 becomes paint alpha 127; the disc is drawn after the arcs and fills the
        // hole up to the ring's inner edge.
        if (centerAlpha > 0 && holeRadius > 0) {
            mCenterPaint.setAlpha((int) (centerAlpha * 255));
            canvas.drawCircle(cx, cy, holeRadius, mCenterPaint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops a running animation so its listener no longer invalidates a detached view.
        if (mAnimator != null) {
            mAnimator.cancel();
        }
    }
}
