/*
 * Binds MJAdvancedArticleActivity's content text, translate button and scroll view, and routes
 * button taps to onTranslate with the tapped view. The constructor does every lookup at once, and
 * unbind nulls the three fields and detaches the listener; a second unbind throws.
 */
package com.fentaza.dmdemo.ui.activity.mj;

import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fentaza.dmdemo.R;

public class MJAdvancedArticleActivity$$ViewBinder<T extends com.fentaza.dmdemo.ui.activity.mj.MJAdvancedArticleActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends MJAdvancedArticleActivity> implements Unbinder {
    protected T target;

    private View btnTranslateView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.tvContent = finder.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
      View view;
      // One lookup serves both the btn_translate field and the click handler, which is why the
      // message names both.
      view = finder.findRequiredView(source, R.id.btn_translate, "field 'btn_translate' and method 'onTranslate'");
      // castView converts the same view to the field's type, Button, and throws if it does not
      // match.
      target.btn_translate = finder.castView(view, R.id.btn_translate, "field 'btn_translate'");
      btnTranslateView = view;
      // The tapped view is passed through, since onTranslate takes a View argument.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onTranslate(view);
        }
      });
      target.scroll = finder.findRequiredViewAsType(source, R.id.scroll, "field 'scroll'", ScrollView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvContent = null;
      target.btn_translate = null;
      target.scroll = null;

      // The listener captures target, so it is detached before this reference is dropped.
      btnTranslateView.setOnClickListener(null);
      btnTranslateView = null;

      this.target = null;
    }
  }
}
