/*
 * Stand-in for com.youth.banner.Banner of the banner library 1.4 (com.youth:banner).
 * No registry serves the 1.4 API (the served 2.x has another one), so this small replacement
 * keeps the callers unchanged: it shows one page at a time, turns pages on a timer and reports
 * clicks. No swiping.
 */
package com.youth.banner;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Carousel of images: setImages, setImageLoader, then start(). With auto play on, the page turns
 * every delayTime ms; a round dot per page is drawn at the bottom, the current one white.
 */
public class Banner extends FrameLayout {
    private final List<Object> imageUrls = new ArrayList<>();
    private final List<ImageView> imageViews = new ArrayList<>();
    private ImageLoader imageLoader;
    private OnBannerListener listener;
    private boolean isAutoPlay = true;
    private int delayTime = 2000;
    private int current;
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable task = new Runnable() {
        @Override
        public void run() {
            if (imageViews.size() > 1 && isAutoPlay) {
                showPage((current + 1) % imageViews.size());
                handler.postDelayed(task, delayTime);
            }
        }
    };

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public Banner setImages(List<?> imageUrls) {
        this.imageUrls.clear();
        if (imageUrls != null) {
            this.imageUrls.addAll(imageUrls);
        }
        return this;
    }

    public Banner isAutoPlay(boolean isAutoPlay) {
        this.isAutoPlay = isAutoPlay;
        return this;
    }

    public Banner setDelayTime(int delayTime) {
        this.delayTime = delayTime;
        return this;
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        this.listener = listener;
        return this;
    }

    /**
     * Builds one page per image, shows the first and starts auto play. Calling it again rebuilds
     * the pages.
     */
    public Banner start() {
        stopAutoPlay();
        removeAllViews();
        imageViews.clear();
        for (int i = 0; i < imageUrls.size(); i++) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            final int position = i;
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.OnBannerClick(position);
                    }
                }
            });
            imageLoader.displayImage(getContext(), imageUrls.get(i), imageView);
            addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            imageViews.add(imageView);
        }
        if (!imageViews.isEmpty()) {
            showPage(0);
        }
        if (isAutoPlay) {
            handler.postDelayed(task, delayTime);
        }
        return this;
    }

    public void stopAutoPlay() {
        handler.removeCallbacks(task);
    }

    private void showPage(int position) {
        current = position;
        for (int i = 0; i < imageViews.size(); i++) {
            imageViews.get(i).setVisibility(i == position ? VISIBLE : GONE);
        }
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int count = imageViews.size();
        // The dots are painted here with a fixed size and fixed colours; the library's Banner
        // builds its indicator from views styled by its own settings.
        if (count < 2) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        float radius = 3 * density;
        float gap = 10 * density;
        float x = (getWidth() - gap * (count - 1)) / 2f;
        float y = getHeight() - 8 * density;
        for (int i = 0; i < count; i++) {
            dotPaint.setColor(i == current ? Color.WHITE : 0x88FFFFFF);
            canvas.drawCircle(x + i * gap, y, radius, dotPaint);
        }
    }
}
