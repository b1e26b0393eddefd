/*
 * Binds MJInsistActivity's views and click handlers from a source through a Finder, and later
 * releases them. bind hands all the work to an InnerUnbinder, whose constructor looks up each
 * required view, stores the three text views and three clock images in the target's fields, and
 * attaches debouncing listeners that forward clicks to onTarget1, onTarget2, onTarget3 and
 * onInsistEdit. The unbinder keeps its own references to the four clickable views so that unbind
 * can detach their listeners after the target's fields are nulled. unbind works once; a second
 * call throws IllegalStateException.
 */
package com.fentaza.dmdemo.ui.activity.mj;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fentaza.dmdemo.R;

public class MJInsistActivity$$ViewBinder<T extends MJInsistActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // All lookups run in the unbinder's constructor, so a missing view makes bind itself fail. The
    // returned object is the caller's only way to release the bindings.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends MJInsistActivity> implements Unbinder {
    protected T target;

    /**
     * Kept apart from target.tv1 because unbind nulls the target's field before it clears this
     * view's listener.
     */
    private View targ1View;

    private View targ2View;

    private View targ3View;

    /**
     * The edit button has no target field, so this reference is the only way unbind can reach it.
     */
    private View insistEditView;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // The description names the field and the method that need this id, for the error raised
      // when the view is absent.
      view = finder.findRequiredView(source, R.id.tv_targ1, "field 'tv1' and method 'onTarget1'");
      target.tv1 = finder.castView(view, R.id.tv_targ1, "field 'tv1'");
      targ1View = view;
      // A debouncing listener drops rapid repeat clicks, so a fast double tap reaches onTarget1
      // once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onTarget1(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_targ2, "field 'tv2' and method 'onTarget2'");
      target.tv2 = finder.castView(view, R.id.tv_targ2, "field 'tv2'");
      targ2View = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onTarget2(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_targ3, "field 'tv3' and method 'onTarget3'");
      target.tv3 = finder.castView(view, R.id.tv_targ3, "field 'tv3'");
      targ3View = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onTarget3(p0);
        }
      });
      // The clock images take no clicks, so they are only cast and assigned and need no extra
      // reference.
      target.ivClock1 = finder.findRequiredViewAsType(source, R.id.iv_clock_1, "field 'ivClock1'", ImageView.class);
      target.ivClock2 = finder.findRequiredViewAsType(source, R.id.iv_clock_2, "field 'ivClock2'", ImageView.class);
      target.ivClock3 = finder.findRequiredViewAsType(source, R.id.iv_clock_3, "field 'ivClock3'", ImageView.class);
      view = finder.findRequiredView(source, R.id.ib_insist_edit, "method 'onInsistEdit'");
      insistEditView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onInsistEdit(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target doubles as the "still bound" flag, which makes a second unbind fail here rather
      // than hit null views.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tv1 = null;
      target.tv2 = null;
      target.tv3 = null;
      target.ivClock1 = null;
      target.ivClock2 = null;
      target.ivClock3 = null;

      // Clearing the listeners stops the views from holding the anonymous listeners, which capture
      // target.
      targ1View.setOnClickListener(null);
      targ1View = null;
      targ2View.setOnClickListener(null);
      targ2View = null;
      targ3View.setOnClickListener(null);
      targ3View = null;
      insistEditView.setOnClickListener(null);
      insistEditView = null;

      // Cleared last so that the check above trips on any later call.
      this.target = null;
    }
  }
}
