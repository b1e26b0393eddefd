/*
 * Image view whose drawing is clipped to a rounded rectangle the size of the view, with a 6dp
 * corner radius converted to pixels once at construction.
 */
package com.fentaza.dmdemo.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.fentaza.dmdemo.utils.DisplayUtils;

/**
 * 圆角图片（圆角半径6dp）
 */
public class RadiuImageView extends AppCompatImageView {

    private final Path mPath = new Path();
    private final RectF mRect = new RectF();
    private float mRadius;

    public RadiuImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRadius = DisplayUtils.dp2px(context, 6);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The path is rebuilt on every draw from the current size, so a resize needs no extra
        // handling; restoreToCount removes the clip before later drawing on the same canvas.
        mPath.reset();
        mRect.set(0, 0, getWidth(), getHeight());
        mPath.addRoundRect(mRect, mRadius, mRadius, Path.Direction.CW);
        int save = canvas.save();
        canvas.clipPath(mPath);
        super.onDraw(canvas);
        canvas.restoreToCount(save);
    }
}
