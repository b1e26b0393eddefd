/*
 * Shows one trading symbol's detail screen: a web chart, live quotes, the user's positions in the
 * symbol, a favourite toggle, and links to order, property, position-list and watch pages.
 * initViews resolves the GroupSymbol for the intent's symbolId. Once that symbol's data is full,
 * it fills the static views and subscribes to prices; otherwise it requests the symbol info and
 * waits for the "SymbolInfo" event. RxBus events delivered on the main thread then refresh prices,
 * positions and favourite state from DMManager. updatePrice keeps the last buy, sell and current
 * prices in fields so it can choose arrows and colors on each tick.
 */
package com.fentaza.dmdemo.ui.activity;

import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fentaza.dm.common.DMConfig;
import com.fentaza.dm.common.Logger;
import com.fentaza.dm.http.DMHttpService;
import com.fentaza.dm.http.bean.SelfSymbol;
import com.fentaza.dm.http.bean.UiModules;
import com.fentaza.dm.http.bean.UiPageList;
import com.fentaza.dm.http.callback.HttpCallBack;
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
import com.fentaza.dm.websocket.bean.LeveRage;
import com.fentaza.dm.websocket.bean.Position;
import com.fentaza.dm.websocket.bean.QuotePrice;
import com.fentaza.dm.websocket.bean.RealtimePrice;
import com.fentaza.dm.websocket.bean.SymbolPosition;
import com.fentaza.dmdemo.BuildConfig;
import com.fentaza.dmdemo.R;
import com.fentaza.dmdemo.ui.adapter.SymbolPositionAdapter;
import com.fentaza.dmdemo.ui.base.DMBaseActivity;
import com.fentaza.dmdemo.ui.common.AppColor;
import com.fentaza.dmdemo.ui.common.JsTojava;
import com.fentaza.dmdemo.ui.common.JsTojava2;
import com.fentaza.dmdemo.ui.common.ResultCode;
import com.fentaza.dmdemo.ui.view.CustomDialog2;
import com.fentaza.dmdemo.utils.DisplayUtils;
import com.fentaza.dmdemo.utils.LinkUtils;
import com.fentaza.dmdemo.utils.UmengUtils;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.CookieManager;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;

public class DMSymbolDetailActivity extends DMBaseActivity {

    @BindView(R.id.webview_chart)
    WebView mWebView;
    @BindView(R.id.tv_cur_price)
    TextView tvCurPrice;
    @BindView(R.id.tv_change_amount)
    TextView tvChangeAmount;
    @BindView(R.id.tv_change_percent)
    TextView tvChangePercent;
    @BindView(R.id.tv_open_price)
    TextView tvOpenPrice;
    @BindView(R.id.tv_yesterday_price)
    TextView tvYesterdayPrice;
    @BindView(R.id.tv_top_price)
    TextView tvTopPrice;
    @BindView(R.id.tv_low_price)
    TextView tvLowPrice;
    @BindView(R.id.tv_spread)
    TextView tvSpread;
    @BindView(R.id.tv_buy_price)
    TextView tvBuyPrice;
    @BindView(R.id.tv_sell_price)
    TextView tvSellPrice;
    @BindView(R.id.tv_symbol_name)
    TextView tvSymbolName;
    @BindView(R.id.tv_symbol_name_en)
    TextView tvSymbolNameEn;
    @BindView(R.id.iv_collect)
    ImageView ivCollect;
    @BindView(R.id.rv_position)
    RecyclerView rvPosition;
    @BindView(R.id.tv_more_position)
    TextView tvMorePosition;
    @BindView(R.id.ll_sell)
    RelativeLayout llSell;
    @BindView(R.id.ll_buy)
    RelativeLayout llBuy;
    @BindView(R.id.tv_no_position)
    TextView tvNoPosition;
    @BindView(R.id.ll_smart_warning)
    LinearLayout llSmartWarning;
    @BindView(R.id.tv_expiry_time)
    TextView tvExpiryTime;
    @BindView(R.id.tv_expiry_time_title)
    TextView tvExpiryTimeTitle;
    @BindView(R.id.tv_point_value)
    TextView tvPointValue;
    @BindView(R.id.tv_amp)
    TextView tvAmp;
    @BindView(R.id.tv_point_value_title)
    TextView tvPointValueTitle;
    @BindView(R.id.iv_Sell)
    ImageView ivSell;
    @BindView(R.id.iv_Buy)
    ImageView ivBuy;

    /**
     * The server call that adds or removes the favourite runs in each animation's end listener, so
     * the request starts only once the animation has finished.
     */
    Animation favAdd;
    Animation favMin;

    /**
     * Server id of this symbol's favourite entry. A null or empty value means the symbol is not a
     * favourite, and updateCollection and onCollect both branch on exactly that test.
     */
    String selfSymbolId;

    private long symbolId;
    private GroupSymbol mGroupSymbol;

    /**
     * Also acts as a flag: the SymbolInfo handler subscribes to prices only while this list is
     * empty, so a symbol already subscribed in initViews is not subscribed twice.
     */
    ArrayList<Long> ids = new ArrayList<>();   //报价订阅
    /**
     * Previous buy and sell quotes. 0 means there has been no earlier tick, so the first
     * updatePrice sets no arrows and only later ticks compare.
     */
    private double preBuyPrice = 0.00;
    private double preSellPrice = 0.00;

    /**
     * Reused buffer: updatePositionZone clears it, then each updatePositionZoneBySymboId call
     * appends to it. With several related symbols it therefore collects the positions of all of
     * them.
     */
    ArrayList<SymbolPosition> symbolPositions = new ArrayList<>();
    String warningUrl;
    String klineUrl;
    /**
     * Last displayed current price, compared against the next tick to color tvCurPrice. At 0 the
     * comparison is skipped.
     */
    double nPrice = 0.00;
    SymbolPositionAdapter positionAdapter;


    @Override
    public int getResourceID() {
        return R.layout.activity_dm_symbol_detail;
    }

    @Override
    public void initViews() {
        super.initViews();
        // 0 is used when the extra is missing. If DMManager has no GroupSymbol for the id, the
        // screen closes below.
        symbolId = getIntent().getLongExtra("symbolId", 0);
        mGroupSymbol = DMManager.getInstance().getGroupSymbolBySymbolId(symbolId);
        if (mGroupSymbol == null) {
            // finish only schedules the close, so the return is what stops the rest of setup from
            // dereferencing the null symbol.
            finish();
            ToastUtils.showShort(getString(R.string.symbol_error));
            return;
        }

        // A full GroupSymbol carries the detail fields these views need. For a partial one, both
        // steps are deferred to the "SymbolInfo" handler in registerRxBus.
        if (mGroupSymbol.isFull()) {
            initFullViews();
            subscribeNprice();
        }

        // Runs in both cases, but shows the loading dialog only while the data is still partial.
        subScibeSymbolInfo();
        initSmartWarning();
        // The smart-warning row is visible only when the account's UI configuration yields a watch
        // URL.
        warningUrl = getWatchUrl();
        if (TextUtils.isEmpty(warningUrl)) {
            llSmartWarning.setVisibility(View.GONE);
        } else {
            llSmartWarning.setVisibility(View.VISIBLE);
        }


        // setCompoundDrawables draws nothing without explicit bounds, unlike the
        // WithIntrinsicBounds variant, so the icon is sized here to 12dp square.
        Drawable drawable = getResources().getDrawable(R.mipmap.ic_explain);
        drawable.setBounds(0, 0, DisplayUtils.dp2px(this, 12), DisplayUtils.dp2px(this, 12));
        tvPointValueTitle.setCompoundDrawables(null, null, drawable, null);

        favAdd = AnimationUtils.loadAnimation(this, R.anim.fav_add);
        favAdd.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // On success the new entry's id is stored, the icon is refreshed and the
                // self-symbol list is reloaded through DMManager. On failure only the error
                // message is toasted.
                UmengUtils.event(DMSymbolDetailActivity.this, "", mGroupSymbol.getShort_name() + "_AddSelected");
                DMHttpService.addSelfSymbol(String.valueOf(symbolId), new HttpCallBack<SelfSymbol>() {
                    @Override
                    public void onSuccess(SelfSymbol data) {
                        ToastUtils.showShort(getString(R.string.self_symbol_add));
                        selfSymbolId = data.getId();
                        updateCollection();
                        DMManager.getInstance().getSelfSymbols();
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMsg) {
                        ToastUtils.showShort(errorMsg);
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        favMin = AnimationUtils.loadAnimation(this, R.anim.fav_min);
        favMin.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The icon switches to unfilled as soon as the animation ends, before the delete
                // request has been answered.
                initFontScale();
                ivCollect.setImageResource(R.mipmap.ic_uncollection);
                UmengUtils.event(DMSymbolDetailActivity.this, "", mGroupSymbol.getShort_name() + "_CancelSelected");
                DMHttpService.delSelfSymbol(selfSymbolId, new HttpCallBack<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                        ToastUtils.showShort(getString(R.string.self_symbol_del));
                        selfSymbolId = "";
                        // Also clears the id on DMManager's cached GroupSymbol, which
                        // groupSymbolList looks up by symbolId, so the cache no longer marks it as
                        // a favourite.
                        DMManager.getInstance().groupSymbolList.get(symbolId).setSelfSymbolId(null);
                        updateCollection();
                        DMManager.getInstance().getSelfSymbols();
                    }

                    @Override
                    public void onFailure(String errorCode, String errorMsg) {
                        ToastUtils.showShort(errorMsg);
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    private void initSmartWarning() {
    }

    /**
     * Requests the full symbol info on every entry. The reply arrives as the "SymbolInfo" RxBus
     * event, which dismisses the dialog shown here once the data is full.
     */
    private void subScibeSymbolInfo() {
        if (!mGroupSymbol.isFull()) {
            showLoadingDialog();
        }
        DMManager.subscribeSymbolInfo(symbolId);
    }

    private void initFullViews() {
        tvSymbolName.setText(mGroupSymbol.getSimplified());
        if (!TextUtils.isEmpty(mGroupSymbol.getCode())) {
            tvSymbolNameEn.setText(mGroupSymbol.getCode());
        } else {
            tvSymbolNameEn.setText(mGroupSymbol.getShort_name());
        }

        // expiry_time is multiplied by 1000 to get a millisecond time. A value of 0 or less hides
        // both the value and its title; INVISIBLE keeps their space in the layout.
        double expiryTime = mGroupSymbol.getExpiry_time();
        if (expiryTime > 0) {
            tvExpiryTime.setText(TimeUtils.getFormatTime4((long) expiryTime * 1000));
        } else {
            tvExpiryTimeTitle.setVisibility(View.INVISIBLE);
            tvExpiryTime.setVisibility(View.INVISIBLE);
        }

        // One pip is 0.1^digits × pips_ratio. For example, digits 5 and pips_ratio 10 give 0.0001,
        // and a contract_size of 100000 then gives a point value of 10, formatted with
        // displayDouble(…, 2) followed by the profit currency.
        double pip = Math.pow(0.1, mGroupSymbol.getDigits()) * mGroupSymbol.getPips_ratio();
        double contactPoint = pip * mGroupSymbol.getContract_size();
        tvPointValue.setText(NumbUtils.displayDouble(contactPoint, 2) + " " + mGroupSymbol.getProfit_currency());

        initWebview();

        // There is no break, so if several entries match, the last one's id wins. With no match,
        // selfSymbolId keeps its previous value.
        for (GroupSymbol p : DMManager.getInstance().selfSymbols) {
            if (p.getId() == symbolId) {
                selfSymbolId = p.getSelfSymbolId();
            }
        }
        updateCollection();

        // With no item animator, rows that change on each price tick are redrawn in place without
        // change animations.
        rvPosition.setLayoutManager(new LinearLayoutManager(this));
        positionAdapter = new SymbolPositionAdapter(this);
        rvPosition.setAdapter(positionAdapter);
        rvPosition.setItemAnimator(null);
        updatePositionZone();

        updatePrice();

    }

    /**
     * Clearing before adding leaves ids holding only this symbol. The same list is passed to both
     * the last-price and realtime subscriptions.
     */
    private void subscribeNprice() {
        ids.clear();
        ids.add(symbolId);
        DMManager.getInstance().subscribeLastPrice(ids);
        DMManager.getInstance().subscribeRealtimePrice(ids);

    }

    /**
     * Guests only see the login hint. For logged-in users, each position found under the id (as a
     * string name) is wrapped together with the current mGroupSymbol.
     */
    private void updatePositionZoneBySymboId(long id) {
        if (!DMLoginManager.getInstance().hasGuest()) {
            ArrayList<Position> positions = DMPositionManager.getInstance().getPositionsByName(String.valueOf(id));
            for (Position position : positions) {
                SymbolPosition symbolPosition = new SymbolPosition();
                symbolPosition.setPosition(position);
                symbolPosition.setGroupSymbol(mGroupSymbol);
                symbolPositions.add(symbolPosition);
            }

            if (symbolPositions.size() > 0) {
                rvPosition.setVisibility(View.VISIBLE);
                tvNoPosition.setVisibility(View.GONE);
            } else {
                rvPosition.setVisibility(View.GONE);
                tvNoPosition.setVisibility(View.VISIBLE);
            }

            if (symbolPositions.size() > 3) {
                tvMorePosition.setVisibility(View.VISIBLE);
            } else {
                tvMorePosition.setVisibility(View.GONE);
            }

            // At most three rows are shown, at 36dp each. For example, 5 positions give a 108dp
            // list with the "more" link visible, 2 give 72dp with no link, and 0 give height 0
            // with the empty text shown.
            int showMount = 3;
            if (symbolPositions.size() < 3) {
                showMount = symbolPositions.size();
            }

            // The cast assumes the RecyclerView's parent is a LinearLayout; any other parent would
            // throw ClassCastException here.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rvPosition.getLayoutParams();
            layoutParams.height = DisplayUtils.dp2px(this, 36) * showMount;
            rvPosition.setLayoutParams(layoutParams);

            // initFullViews normally creates the adapter. This branch covers a position refresh
            // that arrives before the symbol data is full.
            if (positionAdapter == null) {
                positionAdapter = new SymbolPositionAdapter(this);
                rvPosition.setAdapter(positionAdapter);
            }

            positionAdapter.updatePostions(symbolPositions);
        } else {
            tvNoPosition.setVisibility(View.VISIBLE);
            tvNoPosition.setText(R.string.check_position_after_login);
        }
    }

    /**
     * Re-reads the GroupSymbol from DMManager on each call so the latest relate_symbols are used,
     * and returns an empty list rather than null.
     */
    private ArrayList<LeveRage> getRelateSymbols() {
        this.mGroupSymbol = DMManager.getInstance().getGroupSymbolBySymbolId(this.symbolId);
        ArrayList<LeveRage> mRelateSymbols = new ArrayList<>();
        if (this.mGroupSymbol.getRelate_symbols() != null) {
            mRelateSymbols = this.mGroupSymbol.getRelate_symbols();
        }
        return mRelateSymbols;
    }

    /**
     * With more than one related symbol, positions for every related id are collected into the one
     * list; otherwise only this symbol's positions are. For example, related ids 11 and 12 put
     * both symbols' positions in the list.
     */
    private void updatePositionZone() {
        symbolPositions.clear();
            if (getRelateSymbols().size() > 1) {

                for (LeveRage leveRage : getRelateSymbols()) {
                    Long symbol_Id = Long.valueOf(leveRage.getId());
                    updatePositionZoneBySymboId(symbol_Id);
                }
            } else {
                updatePositionZoneBySymboId(symbolId);
            }
    }

    /**
     * The icon follows selfSymbolId alone: a non-empty id shows ic_collection, and a null or empty
     * one shows ic_uncollection.
     */
    private void updateCollection() {
        initFontScale();
        if (!TextUtils.isEmpty(selfSymbolId)) {
            ivCollect.setImageResource(R.mipmap.ic_collection);
        } else {
            ivCollect.setImageResource(R.mipmap.ic_uncollection);
        }
    }

    private void updatePrice() {

        // Nothing changes until DMManager holds a quote for this symbol. Every refresh reads the
        // latest cached quote, not an event payload.
        QuotePrice quotePrice = DMManager.getInstance().quotePriceList.get(symbolId);
        if (quotePrice != null) {

            tvBuyPrice.setText(NumbUtils.displayDouble(quotePrice.getBuy_price(), mGroupSymbol.getDigits()));
            tvSellPrice.setText(NumbUtils.displayDouble(quotePrice.getSell_price(), mGroupSymbol.getDigits()));

            // Arrows compare each quote with the previous tick and stay unchanged when the price
            // is equal. For example, buy 1.2001 after 1.2000 sets ic_arrow_buy, while 1.2001 after
            // 1.2002 sets ic_arrow_sell.
            if (preBuyPrice > 0) {
                if (quotePrice.getBuy_price() > preBuyPrice) {
                    ivBuy.setBackgroundResource(R.mipmap.ic_arrow_buy);
                } else if (quotePrice.getBuy_price() < preBuyPrice) {
                    ivBuy.setBackgroundResource(R.mipmap.ic_arrow_sell);
                }
            }

            if (preSellPrice > 0) {
                if (quotePrice.getSell_price() > preSellPrice) {
                    ivSell.setBackgroundResource(R.mipmap.ic_arrow_buy);
                } else if (quotePrice.getSell_price() < preSellPrice) {
                    ivSell.setBackgroundResource(R.mipmap.ic_arrow_sell);
                }
            }
            llBuy.setBackgroundResource(AppColor.getGreenQuoteBg());
            llSell.setBackgroundResource(AppColor.getRedQuoteBg());

            // Stored only after the comparisons, so the next tick compares against this one.
            preBuyPrice = quotePrice.getBuy_price();
            preSellPrice = quotePrice.getSell_price();

            // A rise in the current price uses AppColor's red and a fall its green. The change
            // fields below follow the same red-for-up rule, as does the chart's "up" color.
            if (nPrice > 0) {
                if (quotePrice.getCur_price() > nPrice) {
                    tvCurPrice.setTextColor(AppColor.getRedColor());
                } else if (quotePrice.getCur_price() < nPrice) {
                    tvCurPrice.setTextColor(AppColor.getGreenColor());
                }
            }
            tvCurPrice.setText(NumbUtils.displayDouble(quotePrice.getCur_price(), mGroupSymbol.getDigits()));
            nPrice = quotePrice.getCur_price();

            tvOpenPrice.setText(NumbUtils.displayDouble(quotePrice.getOpen_price(), mGroupSymbol.getDigits()));
            tvYesterdayPrice.setText(NumbUtils.displayDouble(quotePrice.getYesterday_price(), mGroupSymbol.getDigits()));

            tvTopPrice.setText(NumbUtils.displayDouble(quotePrice.getHigh_price(), mGroupSymbol.getDigits()));
            tvLowPrice.setText(NumbUtils.displayDouble(quotePrice.getLow_price(), mGroupSymbol.getDigits()));

            // Same pip formula as initFullViews. The day range in points is (high − low)/pip, so a
            // pip of 0.0001 with high 1.2050 and low 1.2000 gives 50, shown with a plus sign.
            double pip = Math.pow(0.1, mGroupSymbol.getDigits()) * mGroupSymbol.getPips_ratio();
            double s = (quotePrice.getHigh_price() - quotePrice.getLow_price()) / pip;
            if (s > 0) {
                tvAmp.setText("+" + NumbUtils.displayDouble(s) + getString(R.string.point));
            } else {
                tvAmp.setText(NumbUtils.displayDouble(s) + getString(R.string.point));
            }
            // Change is measured from yesterday's price. A zero change falls into the else branch,
            // so it gets no sign and is shown green.
            double changeAmount = quotePrice.getCur_price() - quotePrice.getYesterday_price();
            double changePoint = changeAmount / pip;
            if (changeAmount > 0) {
                String changePointStr = " (+" + NumbUtils.displayDouble(changePoint) + getString(R.string.point) + ")";
                tvChangeAmount.setText("+" + NumbUtils.displayDouble(changeAmount, mGroupSymbol.getDigits()) + changePointStr);
                tvChangeAmount.setTextColor(AppColor.getRedColor());
            } else {
                String changePointStr = " (" + NumbUtils.displayDouble(changePoint) + getString(R.string.point) + ")";
                tvChangeAmount.setText(NumbUtils.displayDouble(changeAmount, mGroupSymbol.getDigits()) + changePointStr);
                tvChangeAmount.setTextColor(AppColor.getGreenColor());
            }

            double percent = 0.00;
            // Requiring a positive yesterday price avoids dividing by zero; otherwise percent
            // stays 0 and is shown green. For example, 100 → 102 gives 0.02, which is multiplied
            // by 100 for display as +2 percent.
            if (quotePrice.getYesterday_price() > 0) {
                percent = (quotePrice.getCur_price() - quotePrice.getYesterday_price()) / quotePrice.getYesterday_price();
            }

            if (percent > 0) {
                tvChangePercent.setText("+" + NumbUtils.displayDouble(percent * 100, 2) + "%");
                tvChangePercent.setTextColor(AppColor.getRedColor());
            } else {
                tvChangePercent.setText(NumbUtils.displayDouble(percent * 100, 2) + "%");
                tvChangePercent.setTextColor(AppColor.getGreenColor());
            }

            if (DMLoginManager.getInstance().hasGuest()) {
                tvSpread.setVisibility(View.GONE);
            } else {
                tvSpread.setVisibility(View.VISIBLE);
                // Spread in points is (buy − sell)/pip, passed to displayDouble with (int)
                // log10(pips_ratio) as the digit argument. For example, pips_ratio 10 gives 1, and
                // buy 1.20012 with sell 1.20000 at pip 0.0001 gives 1.2.
                double speadDisplay = (quotePrice.getBuy_price() - quotePrice.getSell_price()) / pip;
                double pipDigit = Math.log10(mGroupSymbol.getPips_ratio());
                String spreadStr = NumbUtils.displayDouble(speadDisplay, (int) pipDigit);
                tvSpread.setText(spreadStr);

                // The margin grows with the spread text, at 14dp plus 4dp per character, so "1.2"
                // gives 26dp. It is applied to the right of the sell price and to the left of the
                // buy price.
                int margin = DisplayUtils.dp2px(this, 14 + spreadStr.length() * 4);
                RelativeLayout.LayoutParams sellParams = ((RelativeLayout.LayoutParams) tvSellPrice.getLayoutParams());
                sellParams.setMargins(0, 0, margin, 0);
                tvSellPrice.setLayoutParams(sellParams);

                RelativeLayout.LayoutParams buyParams = ((RelativeLayout.LayoutParams) tvBuyPrice.getLayoutParams());
                buyParams.setMargins(margin, 0, 0, 0);
                tvBuyPrice.setLayoutParams(buyParams);

            }

            // Replaces the name set in initFullViews with the code (or short name) plus the quote
            // time. tm is multiplied by 1000 to get milliseconds.
            String subTitle;
            if (!TextUtils.isEmpty(mGroupSymbol.getCode())) {
                subTitle = mGroupSymbol.getCode() + "  " + getString(R.string.update) + TimeUtils.getFormatTime3(quotePrice.getTm() * 1000L);
            } else {
                subTitle = mGroupSymbol.getShort_name() + "  " + getString(R.string.update) + TimeUtils.getFormatTime3(quotePrice.getTm() * 1000L);
            }
            tvSymbolNameEn.setText(subTitle);

            // The adapter exists only after initFullViews or a position refresh; before that,
            // there are no position rows to reprice.
            if (positionAdapter != null) {
                positionAdapter.updateRealTimePrice(quotePrice);
            }
        }
    }

    /**
     * Overrides the base activity's network hook so that this symbol's price subscriptions are
     * made again.
     */
    @Override
    public void onNetSuccess() {
        subscribeNprice();
    }

    private void initWebview() {
        // Remote debugging of the chart page is on only in debug builds.
        WebView.setWebContentsDebuggingEnabled(BuildConfig.DEBUG);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);

        webSettings.setDomStorageEnabled(true);
        webSettings.setPluginState(WebSettings.PluginState.ON);// 开启 Plugin支持
        webSettings.setAllowFileAccess(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true); // 设置WebView是否支持加载图像资源

        webSettings.setDefaultTextEncodingName("utf-8");// 设置WebView的编码
        // 5.0以上混合内容采用兼容模式（允许图片等被动内容，不加载 HTTP 脚本）
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(2);
        }
        // The page receives the default user agent with this marker appended.
        webSettings.setUserAgentString(webSettings.getUserAgentString() + "ixmiddleAPP");


        // The #symbolId# placeholder is replaced with the numeric id, so the path ends in
        // /productDetail/chart/ followed by that number.
        String mUrl = DMConfig.WEB_URL + "/" + DMConfig.HTTP_APPKEY + "/productDetail/chart/#symbolId#";
        String chartUrl = mUrl.replace("#symbolId#", String.valueOf(symbolId));

        Logger.i("url = " + chartUrl);

        // 颜色的 alpha 位 "ff" 替换为 URL 编码的 "#"
        String up = Integer.toHexString(AppColor.getRedColor()).replaceFirst("ff", "%23");
        // For example, an opaque color 0xffe53935 becomes "ffe53935" and then "%23e53935", so the
        // page reads "#e53935". This relies on toHexString of an opaque color always starting with
        // the "ff" alpha.
        String down = Integer.toHexString(AppColor.getGreenColor()).replaceFirst("ff", "%23");

        this.klineUrl = chartUrl + "?up=" + up + "&down=" + down;

        mWebView.loadUrl(this.klineUrl);
        mWebView.setWebViewClient(new WebViewClient() {
            // Returning true cancels every navigation that reaches this string-based overload, so
            // the chart stays on its URL. The request-based overload defers to the default
            // handling.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                return true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest webResourceRequest) {
                return super.shouldOverrideUrlLoading(webView, webResourceRequest);
            }

            @Override
            public void onPageCommitVisible(WebView webView, String s) {
                super.onPageCommitVisible(webView, s);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                super.onReceivedSslError(view, handler, error);
            }
        });
        // Consuming long clicks suppresses the platform's long-press behavior, such as text
        // selection, on the chart.
        mWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        // The page can call into the app through two objects, visible in JavaScript as "JsHook"
        // and "android".
        mWebView.addJavascriptInterface(new JsTojava(this,mWebView), "JsHook");
        mWebView.addJavascriptInterface(new JsTojava2(this,mWebView), "android");

        CookieManager.getInstance().setAcceptThirdPartyCookies(mWebView, true);
    }


    /**
     * An analytics event named after the short name is logged on every tap. Guests are then sent
     * to login; others open the property page only once the symbol data is full, and otherwise get
     * a "try later" toast.
     */
    @OnClick(R.id.iv_symbol_property)
    void goSymbolProperty(View view) {
        UmengUtils.event(this, "", mGroupSymbol.getShort_name() + "_Properties");

        if (DMLoginManager.getInstance().hasGuest()) {
            LinkUtils.linkToLoginActivity(this);
        } else {
            if (mGroupSymbol.isFull()) {
                LinkUtils.linkToSymbolPropertyActivity(this, symbolId);
            } else {
                ToastUtils.showShort(getString(R.string.date_not_ready_try_later));
            }
        }
    }

    /**
     * Returns GO_POSITION_LIST to the starting activity and closes, leaving it to that activity to
     * show the full list.
     */
    @OnClick(R.id.tv_more_position)
    void goPosition(View view) {
        UmengUtils.event(this, "", mGroupSymbol.getShort_name() + "_More");

        setResult(ResultCode.GO_POSITION_LIST);
        finish();
    }

    @OnClick(R.id.ll_buy)
    void goOrderBuy(View view) {
        UmengUtils.event(this, "", mGroupSymbol.getShort_name() + "_Buy");
        // goOrderBuy passes 1 and goOrderSell passes 2 to the same order link.
        LinkUtils.linkToOrderActivity(this, symbolId, 1);
    }

    @OnClick(R.id.ll_sell)
    void goOrderSell(View view) {
        UmengUtils.event(this, "", mGroupSymbol.getShort_name() + "_Sell");
        LinkUtils.linkToOrderActivity(this, symbolId, 2);
    }

    /**
     * Guests go to login. For others, the current selfSymbolId decides: a favourite plays favMin,
     * whose end listener deletes it. Otherwise the filled icon is shown at once and favAdd plays,
     * whose end listener adds the favourite.
     */
    @OnClick(R.id.iv_collect)
    void onCollect() {

        if (DMLoginManager.getInstance().hasGuest()) {
            LinkUtils.linkToLoginActivity(this);
        } else {
            if (!TextUtils.isEmpty(selfSymbolId)) {
                ivCollect.startAnimation(favMin);
            } else {
                ivCollect.setImageResource(R.mipmap.ic_collection);
                ivCollect.startAnimation(favAdd);
            }
        }

    }

    /**
     * Market ids 0, 1, 2 and 9 get the point_value_explain_stock text; every other id gets
     * point_value_explain.
     */
    @OnClick(R.id.tv_point_value_title)
    void onPointValue(View view) {
        if (mGroupSymbol.getMarket_id() == 1 || mGroupSymbol.getMarket_id() == 2
                || mGroupSymbol.getMarket_id() == 0 || mGroupSymbol.getMarket_id() == 9) {

            new CustomDialog2.Builder(this)
                    .setContent(getString(R.string.point_value_explain_stock))//设置显示的内容
                    .setTitles(getString(R.string.explain))//设置提示框的标题
                    .setPositiveButton(getString(R.string.confirm))//设置确定按钮
                    .show();
        } else {
            new CustomDialog2.Builder(this)
                    .setContent(getString(R.string.point_value_explain))//设置显示的内容
                    .setTitles(getString(R.string.explain))//设置提示框的标题
                    .setPositiveButton(getString(R.string.confirm))//设置确定按钮
                    .show();
        }

    }

    /**
     * observeOn moves every handler below onto the main thread, so they can update views directly.
     * Each Disposable is handed to bindSubscription.
     */
    @Override
    public void registerRxBus() {

        Disposable lastPriceRxbus = RxBus.getInstance().register("LastPrice", ArrayList.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer<ArrayList>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull ArrayList data) throws Exception {

                        // The payload is ignored: updatePrice reads DMManager's cached quote for
                        // this symbol, so any LastPrice event refreshes the screen.
                        updatePrice();


                    }
                });
        bindSubscription(lastPriceRxbus);


        Disposable mRealtimePriceRxBus = RxBus.getInstance().register("ProductRealTimePrice", RealtimePrice.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer<RealtimePrice>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull RealtimePrice data) throws Exception {

                        // Realtime events for other symbols are skipped by comparing sym with this
                        // GroupSymbol's id.
                        if (data != null && mGroupSymbol != null) {
                            if (data.getSym() == mGroupSymbol.getId()) {
                                updatePrice();
                            }
                        }

                    }
                });
        bindSubscription(mRealtimePriceRxBus);

        Disposable mListRxBus = RxBus.getInstance().register("PositionListRet", String.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer<String>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull String str) throws Exception {

                        // A position-list reply also closes the loading dialog and, 500ms later,
                        // reloads the chart URL. The Handler is created on the main thread here,
                        // so the reload runs there as well.
                        dismissLoadingDialog();
                        updatePositionZone();

                        /*
                         * 刷新K线
                         */

                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                mWebView.loadUrl(klineUrl);
                            }

                        }, 500);
                    }
                });
        bindSubscription(mListRxBus);

        Disposable slefSymbolRxbus = RxBus.getInstance().register("slef_symbol_changed", String.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer<String>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull String data) throws Exception {

                        for (GroupSymbol p : DMManager.getInstance().selfSymbols) {
                            if (p.getId() == symbolId) {
                                selfSymbolId = p.getSelfSymbolId();
                            }
                        }

                        updateCollection();
                    }
                });
        bindSubscription(slefSymbolRxbus);

        Disposable dealAdd = RxBus.getInstance().register("DealAddRet", String.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer<String>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull String str) throws Exception {
                        DMSymbolDetailActivity.this.dismissLoadingDialog();
                        DealAdd dealAdd = JsonUtils.fromJson(str, DealAdd.class);
                        // Only a DealAdd of type 8 opens the close-result page; any other type
                        // just dismisses the dialog.
                        if (dealAdd.getType() == 8) {
                            LinkUtils.linkToCloseResultActivity(DMSymbolDetailActivity.this, dealAdd);
                        }
                    }
                });
        this.bindSubscription(dealAdd);

        Disposable symbolInfoRxBus = RxBus.getInstance().register("SymbolInfo", String.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer<String>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull String data) throws Exception {

                        // Re-reads the GroupSymbol because DMManager's copy may now be full; while
                        // it is still partial, the dialog stays open. initFullViews runs again on
                        // every event that finds full data, creating a new adapter and reloading
                        // the chart.
                        mGroupSymbol = DMManager.getInstance().getGroupSymbolBySymbolId(symbolId);
                        if (mGroupSymbol.isFull()) {
                            dismissLoadingDialog();
                            initFullViews();
                            if (ids.size() == 0) {
                                subscribeNprice();
                            }
                        }
                    }
                });
        bindSubscription(symbolInfoRxBus);

        // Toggles orientation on each event. Any requested orientation other than landscape,
        // including unspecified, switches to landscape. The Boolean payload is unused.
        Disposable orientaionChageRxBus = RxBus.getInstance().register("event_screen_orientaion_changed", Boolean.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(@io.reactivex.annotations.NonNull Boolean change) throws Exception {
                if (DMSymbolDetailActivity.this.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    DMSymbolDetailActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    DMSymbolDetailActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            }
        });
        this.bindSubscription(orientaionChageRxBus);
    }

    /**
     * Looks for a "ProductDetail" page, matched case-insensitively, and a module image containing
     * "/watch/record". The text before the first "/watch", followed by "/watch/product/" and the
     * symbol id, forms the URL. For example, P + "/watch/record/a" with symbol 42 gives P +
     * "/watch/product/42". A later match overwrites an earlier one, and no match returns "".
     */
    private String getWatchUrl() {
        String watchUrl = "";
        for (UiPageList uiPage : DMLoginManager.getInstance().accountProperties.getUiPageList()) {
            if ("ProductDetail".equalsIgnoreCase(uiPage.getCode())) {
                for (UiModules uiModule : uiPage.getUiModules()) {
                    if (uiModule.getImg().contains("/watch/record")) {
                        int sign = uiModule.getImg().indexOf("/watch");
                        String substring = uiModule.getImg().substring(0, sign);
                        watchUrl = substring + "/watch/product/" + symbolId;
                    }
                }
            }
        }
        return watchUrl;
    }

    /**
     * Guests go to login. Others open warningUrl; the row is visible only when initViews found
     * that URL non-empty.
     */
    @OnClick(R.id.ll_smart_warning)
    void goSmartWarning(View view) {
        if (DMLoginManager.getInstance().hasGuest()) {
            LinkUtils.linkToLoginActivity(this);
        } else {
            LinkUtils.linkToWebPageActivity(this, warningUrl, false);
        }

    }

}
