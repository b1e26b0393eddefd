/*
 * Connects a DMMarketFragment to its view tree. bind hands the finder, the fragment and the source
 * root to a new InnerUnbinder. Its constructor fills the fragment's title TextView and gives each
 * of the eight tv_zixuan views a debouncing click listener that calls the fragment's matching
 * tvZixuanN method. The unbinder keeps the target and those eight views so that unbind can detach
 * every listener and drop every reference. unbind works once; a second call throws.
 */
package com.fentaza.dmdemo.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fentaza.dmdemo.R;

public class DMMarketFragment$$ViewBinder<T extends com.fentaza.dmdemo.ui.fragment.DMMarketFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // Each call builds a fresh unbinder, and that object is the only handle for undoing this
    // particular binding.
    return new InnerUnbinder<>(target, finder, source);
  }

  protected static class InnerUnbinder<T extends com.fentaza.dmdemo.ui.fragment.DMMarketFragment> implements Unbinder {
    /**
     * Non-null from construction until unbind; null means the bindings are cleared, and unbind
     * checks for it.
     */
    protected T target;

    /**
     * These eight view fields exist only so unbind can remove the listeners, because the fragment
     * keeps no field for these views.
     */
    private View viewZixuan1;

    private View viewZixuan2;

    private View viewZixuan3;

    private View viewZixuan4;

    private View viewZixuan5;

    private View viewZixuan6;

    private View viewZixuan7;

    private View viewZixuan8;

    protected InnerUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // The description string names the member this lookup serves and appears in the error raised
      // when a required view is missing from source.
      target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
      // One local is reused for all eight lookups, so each result is copied into its own field
      // before the next lookup overwrites it.
      View view;
      view = finder.findRequiredView(source, R.id.tv_zixuan_1, "method 'tvZixuan1'");
      viewZixuan1 = view;
      // The debouncing base class filters rapid repeat clicks before doClick, so one quick double
      // tap does not start the fragment's handler twice.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          // The clicked view is passed through because tvZixuan2 to tvZixuan7 read its text as the
          // category key.
          target.tvZixuan1(v);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_zixuan_2, "method 'tvZixuan2'");
      viewZixuan2 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.tvZixuan2(v);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_zixuan_3, "method 'tvZixuan3'");
      viewZixuan3 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.tvZixuan3(v);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_zixuan_4, "method 'tvZixuan4'");
      viewZixuan4 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.tvZixuan4(v);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_zixuan_5, "method 'tvZixuan5'");
      viewZixuan5 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.tvZixuan5(v);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_zixuan_6, "method 'tvZixuan6'");
      viewZixuan6 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.tvZixuan6(v);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_zixuan_7, "method 'tvZixuan7'");
      viewZixuan7 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.tvZixuan7(v);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_zixuan_8, "method 'tvZixuan8'");
      viewZixuan8 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.tvZixuan8(v);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind, or one after the target was cleared, fails here rather than touching
      // views that are already null.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.tvTitle = null;

      // Removing each listener first matters because the anonymous listener captures target, so a
      // view kept alive elsewhere would otherwise still hold the fragment.
      viewZixuan1.setOnClickListener(null);
      viewZixuan1 = null;
      viewZixuan2.setOnClickListener(null);
      viewZixuan2 = null;
      viewZixuan3.setOnClickListener(null);
      viewZixuan3 = null;
      viewZixuan4.setOnClickListener(null);
      viewZixuan4 = null;
      viewZixuan5.setOnClickListener(null);
      viewZixuan5 = null;
      viewZixuan6.setOnClickListener(null);
      viewZixuan6 = null;
      viewZixuan7.setOnClickListener(null);
      viewZixuan7 = null;
      viewZixuan8.setOnClickListener(null);
      viewZixuan8 = null;

      // Cleared last, so any later unbind call hits the guard above.
      this.target = null;
    }
  }
}
