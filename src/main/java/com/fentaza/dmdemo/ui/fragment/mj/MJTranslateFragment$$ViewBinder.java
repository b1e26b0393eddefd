/*
 * Wires MJTranslateFragment to its layout with ButterKnife. The InnerUnbinder constructor binds
 * tvTitle as a field. It gives each of the eight rows, rl_trans_1 to rl_trans_8, a debouncing
 * listener that calls the matching onTrans1 to onTrans8, and keeps each row in a private field.
 * unbind may run once: it nulls tvTitle, detaches all eight listeners and clears target.
 */
package com.fentaza.dmdemo.ui.fragment.mj;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fentaza.dmdemo.R;

public class MJTranslateFragment$$ViewBinder<T extends MJTranslateFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // bind only constructs the unbinder; all lookups and listener setup happen in its constructor.
    // The returned object must be kept so that unbind can be called later.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends MJTranslateFragment> implements Unbinder {
    /**
     * Non-null while bound; once unbind sets it to null it marks the bindings as already cleared.
     */
    protected T target;

    /**
     * Each row view is stored here because the fragment has no field for it, yet its listener must
     * be removed in unbind.
     */
    private View view2131296845;

    private View view2131296846;

    private View view2131296847;

    private View view2131296848;

    private View view2131296849;

    private View view2131296850;

    private View view2131296851;

    private View view2131296852;

    /**
     * The target parameter is final so the anonymous listeners can call it. They capture the
     * parameter, not the field, so they keep working after unbind clears this.target; this is why
     * unbind also removes every listener.
     */
    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredViewAsType both requires the view and casts it to TextView.
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
      // Rows are bound for clicks only, in order 1 to 8. Each lookup carries a message naming the
      // handler, which is reported if the id is missing.
      view = finder.findRequiredView(source, R.id.rl_trans_1, "method 'onTrans1'");
      view2131296845 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onTrans1(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.rl_trans_2, "method 'onTrans2'");
      view2131296846 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onTrans2(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.rl_trans_3, "method 'onTrans3'");
      view2131296847 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onTrans3(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.rl_trans_4, "method 'onTrans4'");
      view2131296848 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onTrans4(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.rl_trans_5, "method 'onTrans5'");
      view2131296849 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onTrans5(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.rl_trans_6, "method 'onTrans6'");
      view2131296850 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onTrans6(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.rl_trans_7, "method 'onTrans7'");
      view2131296851 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onTrans7(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.rl_trans_8, "method 'onTrans8'");
      view2131296852 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onTrans8(p0);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // tvTitle is the only fragment field, so it is the only one cleared on target.
      target.tvTitle = null;

      view2131296845.setOnClickListener(null);
      view2131296845 = null;
      view2131296846.setOnClickListener(null);
      view2131296846 = null;
      view2131296847.setOnClickListener(null);
      view2131296847 = null;
      view2131296848.setOnClickListener(null);
      view2131296848 = null;
      view2131296849.setOnClickListener(null);
      view2131296849 = null;
      view2131296850.setOnClickListener(null);
      view2131296850 = null;
      view2131296851.setOnClickListener(null);
      view2131296851 = null;
      view2131296852.setOnClickListener(null);
      view2131296852 = null;

      // Cleared last, after all listeners are detached, so a repeated unbind fails at the null
      // check.
      this.target = null;
    }
  }
}
