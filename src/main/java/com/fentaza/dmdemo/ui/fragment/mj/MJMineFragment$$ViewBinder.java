/*
 * Connects MJMineFragment to its layout through ButterKnife. The InnerUnbinder constructor binds
 * the TextViews tvCacheSize and tvVersion as fields. It also attaches a debouncing click listener
 * to each of six rows, forwarding to the fragment's contact, about, cache-clearing, disclaimer,
 * privacy and update handlers. unbind reverses this exactly once: it clears the fields, removes
 * the listeners and nulls target.
 */
package com.fentaza.dmdemo.ui.fragment.mj;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fentaza.dmdemo.R;

public class MJMineFragment$$ViewBinder<T extends MJMineFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * None of the six clickable rows is a fragment field. Each is kept here only so that unbind can
   * detach its listener.
   */
  protected static class InnerUnbinder<T extends MJMineFragment> implements Unbinder {
    protected T target;

    private View view2131296676;

    private View view2131296675;

    private View view2131296672;

    private View view2131296673;

    private View view2131296674;

    private View view2131296677;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.tvCacheSize = finder.findRequiredViewAsType(source, R.id.tv_cache_size, "field 'tvCacheSize'", TextView.class);
      target.tvVersion = finder.findRequiredViewAsType(source, R.id.tv_version, "field 'tvVersion'", TextView.class);
      // The quoted description is the message findRequiredView reports when the id is missing, and
      // it names the method that needed the view.
      view = finder.findRequiredView(source, R.id.ll_mj_mine_5, "method 'onContactUs'");
      view2131296676 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onContactUs();
        }
      });
      // This row runs both onAboutUs overloads in turn. The no-argument one has an empty body, so
      // only the View variant opens a page.
      view = finder.findRequiredView(source, R.id.ll_mj_mine_4, "method 'onAboutUs' and method 'onAboutUs'");
      view2131296675 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onAboutUs();
          target.onAboutUs(p0);
        }
      });
      // clearAppCache takes no View, so this listener drops p0.
      view = finder.findRequiredView(source, R.id.ll_mj_mine_1, "method 'clearAppCache'");
      view2131296672 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.clearAppCache();
        }
      });
      view = finder.findRequiredView(source, R.id.ll_mj_mine_2, "method 'onDisclaimer'");
      view2131296673 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onDisclaimer(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.ll_mj_mine_3, "method 'onPrivacyPolicy'");
      view2131296674 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onPrivacyPolicy(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.ll_mj_mine_6, "method 'onUpdate'");
      view2131296677 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onUpdate(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind finds target null and throws here, before the view fields, already nulled,
      // could be dereferenced.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvCacheSize = null;
      target.tvVersion = null;

      view2131296676.setOnClickListener(null);
      view2131296676 = null;
      view2131296675.setOnClickListener(null);
      view2131296675 = null;
      view2131296672.setOnClickListener(null);
      view2131296672 = null;
      view2131296673.setOnClickListener(null);
      view2131296673 = null;
      view2131296674.setOnClickListener(null);
      view2131296674 = null;
      view2131296677.setOnClickListener(null);
      view2131296677 = null;

      this.target = null;
    }
  }
}
