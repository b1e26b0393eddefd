/*
 * Shows one open trading position, taken by the id in the launching intent, together with its
 * symbol, profit and loss, take-profit and stop-loss, and keeps those figures live from RxBus
 * events. initViews must find both the position and its GroupSymbol or the screen finishes;
 * updatePrice and the click handlers depend on both. The fields position, mGroupSymbol, nPrice and
 * mTakeStopDialog are shared by the handlers: nPrice holds the last shown current price and feeds
 * the colour change, the take-stop ranges and the close request. Events may replace position,
 * close the screen when it disappears, or open the close-result screen once a matching close deal
 * arrives.
 */
package com.fentaza.dmdemo.ui.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fentaza.dm.common.DMConfig;
import com.fentaza.dm.manager.DMLoginManager;
import com.fentaza.dm.manager.DMManager;
import com.fentaza.dm.manager.DMPositionManager;
import com.fentaza.dm.rxbus.RxBus;
import com.fentaza.dm.utils.JsonUtils;
import com.fentaza.dm.utils.NumbUtils;
import com.fentaza.dm.utils.TimeUtils;
import com.fentaza.dm.utils.ToastUtils;
import com.fentaza.dm.websocket.bean.DealAdd;
import com.fentaza.dm.websocket.bean.GroupSymbol;
import com.fentaza.dm.websocket.bean.Position;
import com.fentaza.dm.websocket.bean.QuotePrice;
import com.fentaza.dm.websocket.bean.RealtimePrice;
import com.fentaza.dmdemo.R;
import com.fentaza.dmdemo.ui.base.DMBaseActivity;
import com.fentaza.dmdemo.ui.common.AppColor;
import com.fentaza.dmdemo.ui.view.CloseDialog;
import com.fentaza.dmdemo.ui.view.CustomDialog2;
import com.fentaza.dmdemo.ui.view.TakeStopDialog;
import com.fentaza.dmdemo.utils.LinkUtils;
import com.fentaza.dmdemo.utils.UmengUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;

public class DMPositionDetailActivity extends DMBaseActivity {

  @BindView(R.id.rl_warning)
  RelativeLayout rlWarning;

  @BindView(R.id.tv_symbol_name)
  TextView tvSymbolName;

  @BindView(R.id.tv_short_name)
  TextView tvShortName;

  @BindView(R.id.tv_direction)
  TextView tvDirection;

  @BindView(R.id.tv_volume)
  TextView tvVolume;

  @BindView(R.id.tv_open_price)
  TextView tvOpenPrice;

  @BindView(R.id.tv_net_profits)
  TextView tvNetProfits;

  @BindView(R.id.tv_short_swap)
  TextView tvShortSwap;

  @BindView(R.id.tv_profit_loss)
  TextView tvProfitLoss;

  @BindView(R.id.tv_take_profit)
  TextView tvTakeProfit;

  @BindView(R.id.tv_stop_loss)
  TextView tvStopLoss;

  @BindView(R.id.tv_margin)
  TextView tvMargin;

  @BindView(R.id.tv_commission)
  TextView tvCommission;

  @BindView(R.id.tv_open_worth)
  TextView tvOpenWorth;

  @BindView(R.id.tv_open_time)
  TextView tvOpenTime;

  @BindView(R.id.tv_position_no)
  TextView tvPositionNo;

  @BindView(R.id.tv_cur_price)
  TextView tvCurPrice;

  @BindView(R.id.tv_cur_worth)
  TextView tvCurWorth;

  @BindView(R.id.tv_text1)
  TextView tvText1;

  @BindView(R.id.tv_text2)
  TextView tvText2;

  @BindView(R.id.tv_text3)
  TextView tvText3;

  @BindView(R.id.tv_text4)
  TextView tvText4;

  /**
   * Replaced from DMPositionManager by the totalProfitLoss and PositionListRet handlers; those
   * handlers finish the screen when it comes back null.
   */
  private Position position;
  private GroupSymbol mGroupSymbol;

  /**
   * Read from the intent with a default of 0, so a launch without the extra looks up id 0.
   */
  private long positionId;
  /**
   * Last shown current price; stays 0 until a quote for the symbol is found.
   */
  double nPrice;

  /**
   * Set only by onSetTakeStop; the price updates and the PositionUpdateRet handler use it while it
   * is non-null.
   */
  TakeStopDialog mTakeStopDialog;

  @Override
  public int getResourceID() {
    return R.layout.activity_dm_position_detail;
  }

  @Override
  public void initViews() {
    super.initViews();
    setTitle(getString(R.string.position_detail));
    positionId = getIntent().getLongExtra("positionId", 0L);
    position = DMPositionManager.getInstance().getPositionById(positionId);
    // Returning here skips every lookup below, which would dereference position.
    if (position == null) {
      ToastUtils.showShort(getString(R.string.position_not_exist));
      finish();
      return;
    }
    mGroupSymbol = DMManager.getInstance().getGroupSymbolBySymbolId(position.getSymbol());
    if (mGroupSymbol == null) {
      ToastUtils.showShort(getString(R.string.symbol_error));
      finish();
      return;
    }
    tvSymbolName.setText(mGroupSymbol.getSimplified());
    // The symbol code is shown when it is non-empty; otherwise the short name is shown.
    if(!TextUtils.isEmpty(mGroupSymbol.getCode())){
      tvShortName.setText(mGroupSymbol.getCode());
    }else{
      tvShortName.setText(mGroupSymbol.getShort_name());
    }
    // Direction 1 is shown as buy in red; every other value is shown as sell in green.
    String dirStr = getString(position.getDirection() == 1 ? R.string.buy : R.string.sell);
    int color;
    if (position.getDirection() == 1) {
      color = AppColor.getRedColor();
    } else {
      color = AppColor.getGreenColor();
    }
    tvDirection.setText(dirStr);
    tvDirection.setTextColor(color);
    // Volume is stored in contract units and shown in hands: a volume of 200000 with a contract
    // size of 100000 shows as 2 plus the hands label.
    tvVolume.setText(NumbUtils.displayDouble(position.getVolume() / mGroupSymbol.getContract_size()) + getString(R.string.hands));
    tvOpenPrice.setText(
        NumbUtils.displayDouble(position.getOpen_price(), mGroupSymbol.getDigits()));

    // Only a positive value gets a leading "+" and red; zero and losses are shown in green.
    double profits = position.getProfit();
    if (profits > 0) {
      tvProfitLoss.setText("+" + NumbUtils.displayDouble(profits,2));
      tvProfitLoss.setTextColor(AppColor.getRedColor());
    } else {
      tvProfitLoss.setText(NumbUtils.displayDouble(profits,2));
      tvProfitLoss.setTextColor(AppColor.getGreenColor());
    }

    // Net profit adds commission and swap to profit: profit 12.50, commission -3.00 and swap -1.50
    // give 8.00, shown as "+8.00" in red.
    double netProfits = position.getProfit() + position.getCommission() + position.getSwap();
    if (netProfits > 0) {
      tvNetProfits.setText("+" + NumbUtils.displayDouble(netProfits,2));
      tvNetProfits.setTextColor(AppColor.getRedColor());
    } else {
      tvNetProfits.setText(NumbUtils.displayDouble(netProfits,2));
      tvNetProfits.setTextColor(AppColor.getGreenColor());
    }
    tvShortSwap.setText(NumbUtils.displayDouble(position.getSwap(),2));
    tvCommission.setText(NumbUtils.displayDouble(position.getCommission(),2));

    //盈亏
    double profit = position.getProfit();
    if (profit > 0) {
      tvProfitLoss.setText("+" + NumbUtils.displayDouble(profit,2));
      tvProfitLoss.setTextColor(AppColor.getRedColor());
    } else {
      tvProfitLoss.setText(NumbUtils.displayDouble(profit,2));
      tvProfitLoss.setTextColor(AppColor.getGreenColor());
    }

    // A take-profit or stop-loss of 0 or below counts as unset and shows the not-set text.
    if (position.getTake_profit() > 0) {
      tvTakeProfit.setText(NumbUtils.displayDouble(position.getTake_profit(), mGroupSymbol.getDigits()));
    } else {
      tvTakeProfit.setText(getString(R.string.not_set));
    }
    if (position.getStop_loss() > 0) {
      tvStopLoss.setText(NumbUtils.displayDouble(position.getStop_loss(), mGroupSymbol.getDigits()));
    } else {
      tvStopLoss.setText(getString(R.string.not_set));
    }

    tvMargin.setText(NumbUtils.displayDouble(position.getOpen_margin(), 2));
    // Open worth is volume × open price; the volume is already in contract units.
    double worth = position.getVolume() * position.getOpen_price();
    tvOpenWorth.setText(NumbUtils.displayDouble(worth, 2));

    // The stored open time is scaled by 1000, from seconds to the milliseconds passed to the
    // formatter.
    tvOpenTime.setText(TimeUtils.getFormatTime2(position.getOpen_time() * 1000L));
    tvPositionNo.setText("ID:" + position.getId());

    // Without a quote, the current price and current worth stay as the layout set them and nPrice
    // stays 0.
    QuotePrice quotePrice = DMManager.getInstance().quotePriceList.get(mGroupSymbol.getId());
    if (quotePrice != null) {
      // Direction 2 is valued at the buy price and other directions at the sell price; this is the
      // same nPrice later sent with a close.
      if (position.getDirection() == 2) {
        nPrice = quotePrice.getBuy_price();
      } else {
        nPrice = quotePrice.getSell_price();
      }
      tvCurPrice.setText(NumbUtils.displayDouble(nPrice, mGroupSymbol.getDigits()));

      double curWorth = position.getVolume() * nPrice;
      tvCurWorth.setText(NumbUtils.displayDouble(curWorth, 2));
    }
    // nPrice was just set to the same quote, so this first call leaves the price colour unchanged.
    updatePrice();
    //订阅最新价格
    subscribeNprice();

    // String.replace swaps every "$" in the layout text for the account currency; the text is read
    // back from the view, so a second pass would find nothing to replace.
    tvText1.setText(tvText1.getText().toString().replace("$",DMLoginManager.getInstance().getAccountCurrency()));
    tvText2.setText(tvText2.getText().toString().replace("$",DMLoginManager.getInstance().getAccountCurrency()));
    tvText3.setText(tvText3.getText().toString().replace("$",DMLoginManager.getInstance().getAccountCurrency()));
    tvText4.setText(tvText4.getText().toString().replace("$",DMLoginManager.getInstance().getAccountCurrency()));
  }

  @Override
  public void initData() {

  }

  @Override
  public void registerRxBus() {
    Disposable mPostionUpdateRxBus = RxBus.getInstance()
        .register("PositionUpdateRet", String.class)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Consumer<String>() {
          @Override
          public void accept(@NonNull String updatePosition) throws Exception {
            // The payload string is not read; any PositionUpdateRet event counts as a successful
            // change, closes the loading and take-stop dialogs, and shows the success dialog.
            new CustomDialog2.Builder(DMPositionDetailActivity.this)
                .setTitles(getString(R.string.tips))
                .setContent(getString(R.string.modify_success))
                .setPositiveButton(getString(R.string.ok))
                .show();
            dismissLoadingDialog();
            if (mTakeStopDialog != null) {
              mTakeStopDialog.dismiss();
            }
          }
        });
    bindSubscription(mPostionUpdateRxBus);

    Disposable mRealtimePriceRxBus = RxBus.getInstance()
            .register("ProductRealTimePrice", RealtimePrice.class)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<RealtimePrice>() {
              @Override
              public void accept(@NonNull RealtimePrice realtime) throws Exception {
                // Realtime prices for other symbols are ignored; only this symbol's id triggers a
                // refresh.
                if (realtime != null && mGroupSymbol != null) {
                  if (realtime.getSym() == mGroupSymbol.getId()) {
                    updatePrice();
                  }
                }
              }
            });
    bindSubscription(mRealtimePriceRxBus);

    //quote价格变化
    Disposable lastPriceRxbus = RxBus.getInstance()
        .register("LastPrice", ArrayList.class)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Consumer<ArrayList>() {
          @Override
          public void accept(@NonNull ArrayList list) throws Exception {
            // Every LastPrice event triggers a refresh, whatever symbols its list holds;
            // updatePrice reads the stored quote rather than the event.
            updatePrice();
          }
        });
    bindSubscription(lastPriceRxbus);

    //总盈亏变化
    Disposable totalPl = RxBus.getInstance()
        .register("totalProfitLoss", String.class)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Consumer<String>() {
          @Override
          public void accept(@NonNull String data) throws Exception {
            // The position is looked up again so profit, commission and swap come from the
            // manager's latest copy.
            position = DMPositionManager.getInstance().getPositionById(positionId);
            if (position != null) {
              double profits = position.getProfit();
              if (profits > 0) {
                tvProfitLoss.setText("+" + NumbUtils.displayDouble(profits,2));
                tvProfitLoss.setTextColor(AppColor.getRedColor());
              } else {
                tvProfitLoss.setText(NumbUtils.displayDouble(profits,2));
                tvProfitLoss.setTextColor(AppColor.getGreenColor());
              }

              double netProfits = profits + position.getCommission() + position.getSwap();
              if (netProfits > 0) {
                tvNetProfits.setText("+" + NumbUtils.displayDouble(netProfits,2));
                tvNetProfits.setTextColor(AppColor.getRedColor());
              } else {
                tvNetProfits.setText(NumbUtils.displayDouble(netProfits,2));
                tvNetProfits.setTextColor(AppColor.getGreenColor());
              }
            } else {
              finish();
            }
          }
        });
    bindSubscription(totalPl);

    //持仓列表返回
    Disposable mListRxBus = RxBus.getInstance()
        .register("PositionListRet", String.class)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Consumer<String>() {
          @Override
          public void accept(@NonNull String str) throws Exception {
            // Only take-profit and stop-loss are refreshed from the new list; a position no longer
            // present ends the screen.
            position = DMPositionManager.getInstance().getPositionById(positionId);
            if (position != null) {
              //止盈
              if (position.getTake_profit() > 0) {
                tvTakeProfit.setText(
                    NumbUtils.displayDouble(position.getTake_profit(),
                        mGroupSymbol.getDigits()));
              } else {
                tvTakeProfit.setText(getString(R.string.not_set));
              }
              //止损
              if (position.getStop_loss() > 0) {
                tvStopLoss.setText(
                    NumbUtils.displayDouble(position.getStop_loss(),
                        mGroupSymbol.getDigits()));
              } else {
                tvStopLoss.setText(getString(R.string.not_set));
              }
            } else {
              finish();
            }
          }
        });
    bindSubscription(mListRxBus);

    //平仓成功
    Disposable dealAdd = RxBus.getInstance()
            .register("DealAddRet", String.class)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<String>() {
              @Override
              public void accept(@NonNull String str) throws Exception {
                // Type 8 marks a completed close. A close of this position (its symbol and open
                // price) opens the result screen and ends this one; other deals are ignored.
                DealAdd dealAdd = JsonUtils.fromJson(str,DealAdd.class);
                if(dealAdd.getType() == 8 && dealAdd.getSymbol() == mGroupSymbol.getId()
                    && (position == null || dealAdd.getSrc_price() == position.getOpen_price())){//平仓成功
                  LinkUtils.linkToCloseResultActivity(DMPositionDetailActivity.this,dealAdd);
                  finish();
                }
              }
            });
    bindSubscription(dealAdd);
  }

  /**
   * Runs after initViews has returned normally, because it dereferences mGroupSymbol without a
   * null check; once the position is gone (the screen is finishing) it does nothing. The price
   * colour only changes when the price moves, so an unchanged price keeps its last colour.
   */
  private void updatePrice() {
    QuotePrice data = DMManager.getInstance().quotePriceList.get(mGroupSymbol.getId());
    if (data != null && position != null) {
      double newPrice;
      if (position.getDirection() == 2) {
        newPrice = data.getBuy_price();
      } else {
        newPrice = data.getSell_price();
      }
      tvCurPrice.setText(NumbUtils.displayDouble(newPrice, mGroupSymbol.getDigits()));
      // Red marks a rise and green a fall against the previous price: 1.2000 followed by 1.2003
      // turns red.
      if (newPrice > nPrice) {
        tvCurPrice.setTextColor(AppColor.getRedColor());
      } else if (newPrice < nPrice) {
        tvCurPrice.setTextColor(AppColor.getGreenColor());
      }
      // Stored only after the comparison, so the next update compares against this price.
      nPrice = newPrice;

      if (mTakeStopDialog != null) {
        mTakeStopDialog.setNowPrice();
      }

      // Profit comes from the manager's list entry with the same id; commission and swap come from
      // the cached position field.
      ArrayList<Position> positions = DMPositionManager.getInstance().getPositions();
      for (Position psi : positions) {
        if (psi.getId() == positionId) {
          double profits = psi.getProfit();
          if (profits > 0) {
            tvProfitLoss.setText("+" + NumbUtils.displayDouble(psi.getProfit(),2));
            tvProfitLoss.setTextColor(AppColor.getRedColor());
          } else {
            tvProfitLoss.setText(NumbUtils.displayDouble(psi.getProfit(),2));
            tvProfitLoss.setTextColor(AppColor.getGreenColor());
          }
          double netProfits =
              psi.getProfit() + position.getCommission() + position.getSwap();
          if (netProfits > 0) {
            tvNetProfits.setText("+" + NumbUtils.displayDouble(netProfits,2));
            tvNetProfits.setTextColor(AppColor.getRedColor());
          } else {
            tvNetProfits.setText(NumbUtils.displayDouble(netProfits,2));
            tvNetProfits.setTextColor(AppColor.getGreenColor());
          }
        }
      }

      // One pip is 0.1 to the power of digits times pips_ratio, and the warning band is
      // MAX_NOTICE_PIP pips; with digits 2 and pips_ratio 1, each pip is 0.01.
      double noticeDis = Math.pow(0.1, mGroupSymbol.getDigits())
          * mGroupSymbol.getPips_ratio() * DMConfig.MAX_NOTICE_PIP;
      // An unset take-profit or stop-loss never turns yellow; a set one turns yellow when the
      // current price is within the band and white otherwise.
      if (position.getTake_profit() > 0
          && Math.abs(nPrice - position.getTake_profit()) <= noticeDis) {
        tvTakeProfit.setBackgroundResource(R.color.notice_yellow);
      } else {
        tvTakeProfit.setBackgroundResource(R.color.white);
      }
      if (position.getStop_loss() > 0
          && Math.abs(nPrice - position.getStop_loss()) <= noticeDis) {
        tvStopLoss.setBackgroundResource(R.color.notice_yellow);
      } else {
        tvStopLoss.setBackgroundResource(R.color.white);
      }
    }
  }

  @OnClick(R.id.tv_deposit)
  void onDeposit(View view) {
    LinkUtils.linkToDeposit(this);
  }

  @OnClick(R.id.iv_warning_close)
  void onWarningClose(View view) {
    rlWarning.setVisibility(View.GONE);
  }

  @OnClick(R.id.rl_symbol_info)
  void goSymbolDetail() {
    // The analytics event label joins the symbol's short name and the action.
    UmengUtils.event(this, "PositionDetail", mGroupSymbol.getShort_name() + "_Info");
    LinkUtils.linkToSymbolDetailActivity(this, mGroupSymbol.getId());
  }

  @OnClick(R.id.tv_set_take_stop)
  void onSetTakeStop(View view) {
    UmengUtils.event(this, "PositionDetail", mGroupSymbol.getShort_name() + "_SetTakeStop");
    double stop_level = mGroupSymbol.getStop_level();
    double max_stop_level = mGroupSymbol.getMax_stop_level();
    // With digits 2 the price step is 0.01, so a stop_level of 50 gives a minimum distance of 0.5.
    double doubleDigits = 1 / Math.pow(10, mGroupSymbol.getDigits());
    double minDis = stop_level * doubleDigits;

    // Markets 0, 1, 2 and 9 allow a distance of 40% of the current price
    double maxDis;
    if (mGroupSymbol.getMarket_id() == 0
            || mGroupSymbol.getMarket_id() == 1
            || mGroupSymbol.getMarket_id() == 2
            || mGroupSymbol.getMarket_id() == 9) {
      // The maximum distance follows nPrice, so it is 0 while no quote has been seen.
      maxDis = nPrice * 0.4;
    } else {
      maxDis = max_stop_level * doubleDigits;
    }

    double minTake;
    double maxTake;
    double minStop;
    double maxStop;
    // For direction 1, take-profit sits above the price and stop-loss below it: at nPrice 100,
    // minDis 0.5 and maxDis 40, take-profit ranges 100.5 to 140 and stop-loss 60 to 99.5. Other
    // directions mirror this.
    if (position.getDirection() == 1) {
      minTake = nPrice + minDis;
      maxTake = nPrice + maxDis;
      minStop = nPrice - maxDis;
      maxStop = nPrice - minDis;
    } else {
      minTake = nPrice - maxDis;
      maxTake = nPrice - minDis;
      minStop = nPrice + minDis;
      maxStop = nPrice + maxDis;
    }

    mTakeStopDialog =
        new TakeStopDialog.Builder(this).setCancelable(true)
            .setDigit((int) mGroupSymbol.getDigits())
            .setNowPrice(nPrice)
            .setStopLossRange(minStop, maxStop)
            .setTakeProfitRange(minTake, maxTake)
            .setPosition(position)
            .build();
    mTakeStopDialog.show();
  }

  @OnClick(R.id.tv_close)
  void onClose(View view) {
    UmengUtils.event(this, "PositionDetail", mGroupSymbol.getShort_name() + "_Close");
    // The dialog range is in hands, from the symbol's minimum volume up to the whole position: a
    // minimum of 10000 and a volume of 200000, with a contract size of 100000, give 0.1 to 2.
    new CloseDialog.Builder(this).setRange(mGroupSymbol.getVolumes_min() / mGroupSymbol.getContract_size(), position.getVolume() / mGroupSymbol.getContract_size())
        .setProduct(mGroupSymbol)
        .setPosition(position)
        .setPositiveButton(new CloseDialog.OnPositiveListener() {
          @Override
          public void onPositve(double v) {
            showLoadingDialog();
            int closeDirection;
            // The close is sent on the opposite side: 1 closes with 2, and every other direction
            // closes with 1.
            if (position.getDirection() == 1) {
              closeDirection = 2;
            } else {
              closeDirection = 1;
            }
            // The chosen hands are turned back into contract units, so 0.5 hands with a contract
            // size of 100000 sends 50000; the result comes back through the DealAddRet handler.
            DMManager.getInstance()
                .close(closeDirection, positionId, position.getSymbol(),
                    mGroupSymbol.getContract_size(), nPrice,
                    v * mGroupSymbol.getContract_size(),mGroupSymbol.getRange_initial(),1);
          }
        })
        .show();
  }

  private void subscribeNprice() {
    // Requests both the last-price and the realtime feeds for this one symbol id; the two calls
    // are independent.
    ArrayList<Long> ids = new ArrayList<>();
    ids.add(mGroupSymbol.getId());
    DMManager.getInstance().subscribeLastPrice(ids);
    DMManager.getInstance().subscribeRealtimePrice(ids);
  }
}
