/*
 * Supplies images for Html text through Glide. The getter gives Html a placeholder at once, and
 * the Glide callback later installs the image into that same object, sized to fit the TextView.
 * Then it resets the text so the image spans are measured again.
 */
package com.fentaza.dmdemo.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LevelListDrawable;
import android.text.Html;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * Html 文本中的图片加载
 */
public class ImageGetterUtils {

    /**
     * Returns an empty drawable at once and fills it when Glide has the image, then lays the
     * text out again; images wider than the TextView are scaled down to its width.
     */
    public static class MyImageGetter implements Html.ImageGetter {

        private final Context mContext;
        private final TextView mTextView;

        public MyImageGetter(Context context, TextView textView) {
            this.mContext = context;
            this.mTextView = textView;
        }

        @Override
        public Drawable getDrawable(String source) {
            // The placeholder has no bounds yet, so it takes no space until the image arrives.
            final LevelListDrawable drawable = new LevelListDrawable();
            Glide.with(mContext).load(source).into(new CustomTarget<Drawable>() {
                @Override
                public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                    int width = resource.getIntrinsicWidth();
                    int height = resource.getIntrinsicHeight();
                    // Usable width is the view's width less its horizontal padding; before layout
                    // this is 0 or less and the image keeps its size.
                    int maxWidth = mTextView.getWidth() - mTextView.getPaddingLeft() - mTextView.getPaddingRight();
                    if (maxWidth > 0 && width > maxWidth) {
                        // Height is scaled before width is replaced: 800×600 into a width of 400
                        // gives 300; integer division truncates.
                        height = height * maxWidth / width;
                        width = maxWidth;
                    }
                    resource.setBounds(0, 0, width, height);
                    // The image and its wrapper get the same bounds, because the span takes its
                    // size from the wrapper it was given.
                    drawable.addLevel(1, 1, resource);
                    drawable.setBounds(0, 0, width, height);
                    drawable.setLevel(1);
                    // Setting the same text again makes the TextView lay out and draw with the new
                    // bounds.
                    mTextView.setText(mTextView.getText());
                }

                @Override
                public void onLoadCleared(@Nullable Drawable placeholder) {
                }
            });
            return drawable;
        }
    }
}
