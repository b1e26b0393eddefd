/*
 * Binds MJFoundFragment's views and click handlers through the ButterKnife ViewBinder contract.
 * bind builds an InnerUnbinder, and its constructor does all the work. It looks up each required
 * view in source, stores it on the fragment's fields and attaches debouncing click listeners that
 * call onDown, onUp and onCenter. The returned Unbinder may be used once: unbind clears the
 * fragment fields and listeners, then nulls target, so a second call throws.
 */
package com.fentaza.dmdemo.ui.fragment.mj;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fentaza.dmdemo.R;

public class MJFoundFragment$$ViewBinder<T extends MJFoundFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the target and each clicked view. The centre row is not a fragment field, and its
   * listener must still be removed in unbind.
   */
  protected static class InnerUnbinder<T extends MJFoundFragment> implements Unbinder {
    protected T target;

    private View view2131296830;

    private View view2131296831;

    private View view2131296829;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredView fails with the quoted description if the id is absent from source, so the
      // layout must contain every bound id.
      view = finder.findRequiredView(source, R.id.rl_found_down, "field 'rlFoundDown' and method 'onDown'");
      target.rlFoundDown = finder.castView(view, R.id.rl_found_down, "field 'rlFoundDown'");
      view2131296830 = view;
      // DebouncingOnClickListener drops rapid repeat clicks before it forwards a click to doClick.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onDown(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.rl_found_up, "field 'rlFoundUp' and method 'onUp'");
      target.rlFoundUp = finder.castView(view, R.id.rl_found_up, "field 'rlFoundUp'");
      view2131296831 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onUp(p0);
        }
      });
      target.tvFoundDown = finder.findRequiredViewAsType(source, R.id.tv_found_down, "field 'tvFoundDown'", TextView.class);
      target.tvFoundUp = finder.findRequiredViewAsType(source, R.id.tv_found_up, "field 'tvFoundUp'", TextView.class);
      target.tvFoundCenter = finder.findRequiredViewAsType(source, R.id.tv_found_center, "field 'tvFoundCenter'", TextView.class);
      // The centre row is bound for clicks only; its TextView child is bound above as
      // tvFoundCenter.
      view = finder.findRequiredView(source, R.id.rl_found_center, "method 'onCenter'");
      view2131296829 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onCenter(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target doubles as the bound flag. It is null after the first unbind, so a repeated call
      // stops here before it touches view fields that are already null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.rlFoundDown = null;
      target.rlFoundUp = null;
      target.tvFoundDown = null;
      target.tvFoundUp = null;
      target.tvFoundCenter = null;

      view2131296830.setOnClickListener(null);
      view2131296830 = null;
      view2131296831.setOnClickListener(null);
      view2131296831 = null;
      view2131296829.setOnClickListener(null);
      view2131296829 = null;

      this.target = null;
    }
  }
}
