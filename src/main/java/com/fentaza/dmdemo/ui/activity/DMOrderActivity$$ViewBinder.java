/*
 * Connects the fields and click handlers of DMOrderActivity to views located through a ButterKnife
 * Finder, and later detaches them. bind only creates an InnerUnbinder, whose constructor does
 * every lookup, assigns each field on the target and attaches a DebouncingOnClickListener that
 * forwards to the matching activity method. Each view that gets a listener is also kept in a view…
 * field of the unbinder, because unbind needs those references to remove the listeners after the
 * target's fields have been nulled. unbind may run only once per binding.
 */
package com.fentaza.dmdemo.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.fentaza.dmdemo.R;
import com.fentaza.dmdemo.ui.view.SubAddView;
import com.fentaza.dmdemo.ui.view.SubAddViewTakeStop;
import com.fentaza.dmdemo.ui.view.TipsView;

/**
 * T is bounded by DMOrderActivity so the field assignments and method calls below compile against
 * that class and any subclass of it.
 */
public class DMOrderActivity$$ViewBinder<T extends com.fentaza.dmdemo.ui.activity.DMOrderActivity> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // bind does no work of its own; the returned unbinder owns every reference made here and is
    // the only way to reverse this binding.
    return new InnerUnbinder<>(target, finder, source);
  }

  /**
   * Holds the target and the clicked views between construction and unbind.
   */
  protected static class InnerUnbinder<T extends com.fentaza.dmdemo.ui.activity.DMOrderActivity> implements Unbinder {
    /**
     * Non-null from construction until unbind finishes; unbind treats null as the sign that
     * bindings were already cleared.
     */
    protected T target;

    /**
     * The view2131296688 field keeps the ll_sell view; this field and the twelve fields after it
     * each keep the one view assigned just before them in the constructor, so unbind can detach
     * exactly those listeners.
     */
    private View view2131296688;

    private View view2131296654;

    private View view2131297088;

    private View view2131297079;

    private View view2131296995;

    private View view2131297148;

    private View view2131297149;

    private View view2131297150;

    private View view2131297151;

    private View view2131297038;

    private View view2131297230;

    private View view2131296589;

    private View view2131296595;

    /**
     * Each findRequired… call throws when the id is missing from source, and the quoted text
     * naming the field or method goes into that failure message. Binding runs top to bottom, so a
     * missing view leaves the fields before it already assigned.
     */
    protected InnerUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Scratch holder reused for each view that needs both a field and a listener, or a listener
      // alone.
      View view;
      target.llContent = finder.findRequiredViewAsType(source, R.id.ll_content, "field 'llContent'", LinearLayout.class);
      target.subVolume = finder.findRequiredViewAsType(source, R.id.sub_volume, "field 'subVolume'", SubAddView.class);
      target.subTakeProfit = finder.findRequiredViewAsType(source, R.id.sub_take_profit, "field 'subTakeProfit'", SubAddViewTakeStop.class);
      target.subStopLoss = finder.findRequiredViewAsType(source, R.id.sub_stop_loss, "field 'subStopLoss'", SubAddViewTakeStop.class);
      target.cbTakeStop = finder.findRequiredViewAsType(source, R.id.cb_take_stop, "field 'cbTakeStop'", CheckBox.class);
      target.subLimitPrice = finder.findRequiredViewAsType(source, R.id.sub_limit_price, "field 'subLimitPrice'", SubAddView.class);
      target.rlDateValidityZone = finder.findRequiredViewAsType(source, R.id.rl_date_validity_zone, "field 'rlDateValidityZone'", RelativeLayout.class);
      target.llByVolumeZone = finder.findRequiredViewAsType(source, R.id.ll_by_volume_zone, "field 'llByVolumeZone'", LinearLayout.class);
      target.tvSymbolNameCn = finder.findRequiredViewAsType(source, R.id.tv_symbol_name_cn, "field 'tvSymbolNameCn'", TextView.class);
      target.tvSymbolNameEn = finder.findRequiredViewAsType(source, R.id.tv_symbol_name_en, "field 'tvSymbolNameEn'", TextView.class);
      target.tvSpread = finder.findRequiredViewAsType(source, R.id.tv_spread, "field 'tvSpread'", TextView.class);
      // Views with a click handler are fetched untyped first so the same instance can be cast into
      // the field, stored for unbind and given a listener; castView throws if the view is not of
      // the field's type.
      view = finder.findRequiredView(source, R.id.ll_sell, "field 'llSell' and method 'onDirectionClick'");
      target.llSell = finder.castView(view, R.id.ll_sell, "field 'llSell'");
      view2131296688 = view;
      // DebouncingOnClickListener ignores a click that follows too closely on a previous one, then
      // calls doClick; the anonymous listener captures target, which is why unbind must remove it.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          // The clicked view is passed through so onDirectionClick can tell ll_sell from ll_buy by
          // its id.
          target.onDirectionClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.ll_buy, "field 'llBuy' and method 'onDirectionClick'");
      target.llBuy = finder.castView(view, R.id.ll_buy, "field 'llBuy'");
      view2131296654 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onDirectionClick(p0);
        }
      });
      target.tvSellPrice = finder.findRequiredViewAsType(source, R.id.tv_sell_price, "field 'tvSellPrice'", TextView.class);
      target.tvBuyPrice = finder.findRequiredViewAsType(source, R.id.tv_buy_price, "field 'tvBuyPrice'", TextView.class);
      target.tvSell = finder.findRequiredViewAsType(source, R.id.tv_sell, "field 'tvSell'", TextView.class);
      target.tvBuy = finder.findRequiredViewAsType(source, R.id.tv_buy, "field 'tvBuy'", TextView.class);
      // tv_market and tv_limit share onOrderTypeClick, which switches on the clicked view's id.
      view = finder.findRequiredView(source, R.id.tv_market, "field 'tvMarket' and method 'onOrderTypeClick'");
      target.tvMarket = finder.castView(view, R.id.tv_market, "field 'tvMarket'");
      view2131297088 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onOrderTypeClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_limit, "field 'tvLimit' and method 'onOrderTypeClick'");
      target.tvLimit = finder.castView(view, R.id.tv_limit, "field 'tvLimit'");
      view2131297079 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onOrderTypeClick(p0);
        }
      });
      // tv_additional leads to goDeposit; the activity hides this view for non-real accounts, but
      // the listener is attached either way.
      view = finder.findRequiredView(source, R.id.tv_additional, "field 'tvAdditional' and method 'goDeposit'");
      target.tvAdditional = finder.castView(view, R.id.tv_additional, "field 'tvAdditional'");
      view2131296995 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.goDeposit(p0);
        }
      });
      target.llQuickZone = finder.findRequiredViewAsType(source, R.id.ll_quick_zone, "field 'llQuickZone'", LinearLayout.class);
      // The four quick-choice views share onQuickChoice, which parses the clicked view's own text
      // as the volume change, so their text must stay a signed number.
      view = finder.findRequiredView(source, R.id.tv_quick_choice_1, "field 'tvQuickChoice1' and method 'onQuickChoice'");
      target.tvQuickChoice1 = finder.castView(view, R.id.tv_quick_choice_1, "field 'tvQuickChoice1'");
      view2131297148 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onQuickChoice(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_quick_choice_2, "field 'tvQuickChoice2' and method 'onQuickChoice'");
      target.tvQuickChoice2 = finder.castView(view, R.id.tv_quick_choice_2, "field 'tvQuickChoice2'");
      view2131297149 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onQuickChoice(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_quick_choice_3, "field 'tvQuickChoice3' and method 'onQuickChoice'");
      target.tvQuickChoice3 = finder.castView(view, R.id.tv_quick_choice_3, "field 'tvQuickChoice3'");
      view2131297150 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onQuickChoice(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_quick_choice_4, "field 'tvQuickChoice4' and method 'onQuickChoice'");
      target.tvQuickChoice4 = finder.castView(view, R.id.tv_quick_choice_4, "field 'tvQuickChoice4'");
      view2131297151 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onQuickChoice(p0);
        }
      });
      target.btnCommit = finder.findRequiredViewAsType(source, R.id.btn_commit, "field 'btnCommit'", Button.class);
      // Day and week validity share onValidityClick, which sets expirType from the clicked id.
      view = finder.findRequiredView(source, R.id.tv_day_validity, "field 'tvDayValidity' and method 'onValidityClick'");
      target.tvDayValidity = finder.castView(view, R.id.tv_day_validity, "field 'tvDayValidity'");
      view2131297038 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onValidityClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_week_validity, "field 'tvWeekValidity' and method 'onValidityClick'");
      target.tvWeekValidity = finder.castView(view, R.id.tv_week_validity, "field 'tvWeekValidity'");
      view2131297230 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onValidityClick(p0);
        }
      });
      target.tvMarginAvailable2 = finder.findRequiredViewAsType(source, R.id.tv_margin_available2, "field 'tvMarginAvailable2'", TextView.class);
      target.tvExpectAmount = finder.findRequiredViewAsType(source, R.id.tv_expect_amount, "field 'tvExpectAmount'", TextView.class);
      // The field tvContactPoints is bound from R.id.tv_contract_points; the spellings differ, so
      // search by the id when tracing the layout.
      target.tvContactPoints = finder.findRequiredViewAsType(source, R.id.tv_contract_points, "field 'tvContactPoints'", TextView.class);
      target.tvCommission = finder.findRequiredViewAsType(source, R.id.tv_commission, "field 'tvCommission'", TextView.class);
      target.tvErrMsg = finder.findRequiredViewAsType(source, R.id.tv_err_msg, "field 'tvErrMsg'", TextView.class);
      target.mTipsViewVolume = finder.findRequiredViewAsType(source, R.id.tip_view_volume, "field 'mTipsViewVolume'", TipsView.class);
      target.mTipsViewPrice = finder.findRequiredViewAsType(source, R.id.tip_view_price, "field 'mTipsViewPrice'", TipsView.class);
      target.rlCommission = finder.findRequiredViewAsType(source, R.id.rl_commission, "field 'rlCommission'", RelativeLayout.class);
      target.recyclerLeverage = finder.findRequiredViewAsType(source, R.id.recycler_leverage, "field 'recyclerLeverage'", RecyclerView.class);
      target.llLeverage = finder.findRequiredViewAsType(source, R.id.ll_leverage, "field 'llLeverage'", LinearLayout.class);
      // These two explain icons have no field on the target; the stored view is the only reference
      // kept, and it exists only so unbind can clear the listener.
      view = finder.findRequiredView(source, R.id.iv_contract_point_explain, "method 'explainContractPoint'");
      view2131296589 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.explainContractPoint(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.iv_expect_explain, "method 'explainExpect'");
      view2131296595 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.explainExpect(p0);
        }
      });
    }

    /**
     * Reverses the constructor: target fields first, then listeners, then the target reference.
     */
    @Override
    public void unbind() {
      T target = this.target;
      // A second call throws IllegalStateException because the first call nulled target.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Nulling every bound field stops the activity from holding its views after unbinding;
      // activity code that runs later must not touch these fields.
      target.llContent = null;
      target.subVolume = null;
      target.subTakeProfit = null;
      target.subStopLoss = null;
      target.cbTakeStop = null;
      target.subLimitPrice = null;
      target.rlDateValidityZone = null;
      target.llByVolumeZone = null;
      target.tvSymbolNameCn = null;
      target.tvSymbolNameEn = null;
      target.tvSpread = null;
      target.llSell = null;
      target.llBuy = null;
      target.tvSellPrice = null;
      target.tvBuyPrice = null;
      target.tvSell = null;
      target.tvBuy = null;
      target.tvMarket = null;
      target.tvLimit = null;
      target.tvAdditional = null;
      target.llQuickZone = null;
      target.tvQuickChoice1 = null;
      target.tvQuickChoice2 = null;
      target.tvQuickChoice3 = null;
      target.tvQuickChoice4 = null;
      target.btnCommit = null;
      target.tvDayValidity = null;
      target.tvWeekValidity = null;
      target.tvMarginAvailable2 = null;
      target.tvExpectAmount = null;
      target.tvContactPoints = null;
      target.tvCommission = null;
      target.tvErrMsg = null;
      target.mTipsViewVolume = null;
      target.mTipsViewPrice = null;
      target.rlCommission = null;
      target.recyclerLeverage = null;
      target.llLeverage = null;

      // Each listener captured target, so clearing it breaks the path from the view back to the
      // activity before the view field itself is dropped.
      view2131296688.setOnClickListener(null);
      view2131296688 = null;
      view2131296654.setOnClickListener(null);
      view2131296654 = null;
      view2131297088.setOnClickListener(null);
      view2131297088 = null;
      view2131297079.setOnClickListener(null);
      view2131297079 = null;
      view2131296995.setOnClickListener(null);
      view2131296995 = null;
      view2131297148.setOnClickListener(null);
      view2131297148 = null;
      view2131297149.setOnClickListener(null);
      view2131297149 = null;
      view2131297150.setOnClickListener(null);
      view2131297150 = null;
      view2131297151.setOnClickListener(null);
      view2131297151 = null;
      view2131297038.setOnClickListener(null);
      view2131297038 = null;
      view2131297230.setOnClickListener(null);
      view2131297230 = null;
      view2131296589.setOnClickListener(null);
      view2131296589 = null;
      view2131296595.setOnClickListener(null);
      view2131296595 = null;

      // Cleared last so the null check at the top of unbind rejects any further call.
      this.target = null;
    }
  }
}
