/*
 * Binds DMFoundFragment's views and click handlers for ButterKnife and later releases them. bind
 * creates an InnerUnbinder, whose constructor looks up each view in the source by id, stores it in
 * the fragment's package-visible fields and attaches debounced listeners that call onDown, onUp
 * and onCenter. The unbinder keeps its own references to the three clickable views so unbind can
 * detach their listeners even where the fragment has no field for them. unbind must run once,
 * after binding; a second call throws.
 */
package com.fentaza.dmdemo.ui.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fentaza.dmdemo.R;

public class DMFoundFragment$$ViewBinder<T extends DMFoundFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // All lookups happen here, so a missing or mistyped view fails at bind time rather than on
    // first use.
    return new InnerUnbinder<T>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends DMFoundFragment> implements Unbinder {
    protected T target;

    /**
     * Held only so unbind can remove the listener attached in the constructor.
     */
    private View rlFoundDownView;

    private View rlFoundUpView;

    private View rlFoundCenterView;

    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredView fails if the id is absent; the description string names the field and
      // method that needed it, for the error message.
      view = finder.findRequiredView(source, R.id.rl_found_down, "field 'rlFoundDown' and method 'onDown'");
      target.rlFoundDown = (RelativeLayout) finder.castView(view, R.id.rl_found_down, "field 'rlFoundDown'");
      rlFoundDownView = view;
      // DebouncingOnClickListener drops repeated taps that arrive before the earlier one has been
      // handled, so onDown runs once per burst.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onDown(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.rl_found_up, "field 'rlFoundUp' and method 'onUp'");
      target.rlFoundUp = (RelativeLayout) finder.castView(view, R.id.rl_found_up, "field 'rlFoundUp'");
      rlFoundUpView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onUp(p0);
        }
      });
      target.tvFoundDown = finder.findRequiredViewAsType(source, R.id.tv_found_down, "field 'tvFoundDown'", TextView.class);
      target.tvFoundUp = finder.findRequiredViewAsType(source, R.id.tv_found_up, "field 'tvFoundUp'", TextView.class);
      target.tvFoundCenter = finder.findRequiredViewAsType(source, R.id.tv_found_center, "field 'tvFoundCenter'", TextView.class);
      // The center row has only a click handler and no fragment field, so this view is kept just
      // in rlFoundCenterView.
      view = finder.findRequiredView(source, R.id.rl_found_center, "method 'onCenter'");
      rlFoundCenterView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onCenter(p0);
        }
      });
    }

    @Override
    public void unbind() {
      // The local copy lets the null check and the field clearing use one read; a null target
      // means unbind already ran.
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.rlFoundDown = null;
      target.rlFoundUp = null;
      target.tvFoundDown = null;
      target.tvFoundUp = null;
      target.tvFoundCenter = null;

      // Listeners are removed before the references are dropped so the views no longer call back
      // into a fragment whose bindings are gone.
      rlFoundDownView.setOnClickListener(null);
      rlFoundDownView = null;
      rlFoundUpView.setOnClickListener(null);
      rlFoundUpView = null;
      rlFoundCenterView.setOnClickListener(null);
      rlFoundCenterView = null;

      this.target = null;
    }
  }
}
