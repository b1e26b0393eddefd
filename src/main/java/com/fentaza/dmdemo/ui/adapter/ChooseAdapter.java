/*
 * Shows a watch list of trading symbols in a RecyclerView. Each symbol with a simplified name gets
 * a quote row, and an add row and a footer row follow the quotes. Symbols are wrapped in QuoteItem
 * objects in quoteItemList, the one list that binding, sorting and both price updates index.
 * updateQuotePrice stores daily prices, including the previous close, and updateRealtimePrice then
 * moves bid, ask and current price against that stored close. sortType and rfShowType are public
 * and are read only when updateSort or binding runs, so the caller must call updateSort after
 * changing them.
 */
package com.fentaza.dmdemo.ui.adapter;

import android.app.Activity;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fentaza.dm.http.bean.UiComponent;
import com.fentaza.dm.http.bean.UiModules;
import com.fentaza.dm.http.bean.UiPageList;
import com.fentaza.dm.manager.DMLoginManager;
import com.fentaza.dm.manager.DMPositionManager;
import com.fentaza.dm.utils.NumbUtils;
import com.fentaza.dm.websocket.bean.GroupSymbol;
import com.fentaza.dm.websocket.bean.LastPrice;
import com.fentaza.dm.websocket.bean.Position;
import com.fentaza.dm.websocket.bean.QuoteItem;
import com.fentaza.dm.websocket.bean.RealtimePrice;
import com.fentaza.dmdemo.R;
import com.fentaza.dmdemo.ui.common.AppColor;
import com.fentaza.dmdemo.ui.view.AdView;
import com.fentaza.dmdemo.utils.LinkUtils;
import com.fentaza.dmdemo.utils.OtherUtils;
import com.fentaza.dmdemo.utils.UmengUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class ChooseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Stored as given by the constructor or updateSymbols, but binding reads only quoteItemList,
     * so a symbol whose simplified name is null never appears.
     */
    private ArrayList<GroupSymbol> productList = new ArrayList<>();
    /**
     * Row position i maps to index i here for every position below this list's size.
     */
    private ArrayList<QuoteItem> quoteItemList = new ArrayList<>();
    private Activity mActivity;
    private static final int BODY_TYPE = 2;
    private static final int ADD_TYPE = 3;
    private static final int FOOT_TYPE = 4;

    /**
     * Index of the row whose chart thumbnail is selected, or -1 when none is; only the thumbnail
     * click handler sets it.
     */
    public int showChartIndex = -1;
    /**
     * HTML for the footer, filled once by getQuoteSource in the constructor; it stays empty if no
     * component matches.
     */
    private String quoteSource = "";
    /**
     * Read only by updateSort's comparator, so setting it does not reorder rows until updateSort
     * runs.
     */
    public int sortType = SORT_BY_DEFAULT;
    public static final int SORT_BY_DEFAULT = 101;
    public static final int SORT_BY_RISE = 102;
    public static final int SORT_BY_FALL = 103;

    /**
     * SHOW_POINT shows and sorts change in points, which is change divided by pip size; SHOW_PRICE
     * uses the price change and the percent.
     */
    public int rfShowType = SHOW_PRICE;
    public static final int SHOW_POINT = 201;
    public static final int SHOW_PRICE = 202;

    public Disposable uptrendRxbus;

    /**
     * Builds quoteItemList in product order without sorting. Symbols whose simplified name is null
     * are skipped, so there can be fewer items than products. A null list leaves only the add and
     * footer rows.
     */
    public ChooseAdapter(Activity mActivity, ArrayList<GroupSymbol> productList) {

        this.mActivity = mActivity;
        this.productList = productList;
        getQuoteSource();
        if (productList != null) {
            for (GroupSymbol s : productList) {
                QuoteItem quoteItem = new QuoteItem();
                quoteItem.setGroupSymbol(s);
                if (quoteItem.getGroupSymbol().getSimplified() != null) {
                    quoteItemList.add(quoteItem);
                }
            }
        }
    }

    /**
     * New QuoteItems are created for every symbol, so prices from earlier updates are not carried
     * over. updateSort then orders the items and redraws them.
     */
    public void updateSymbols(ArrayList<GroupSymbol> productList) {
        this.productList = productList;
        quoteItemList.clear();
        if (productList != null) {
            for (GroupSymbol s : productList) {
                QuoteItem quoteItem = new QuoteItem();
                quoteItem.setGroupSymbol(s);
                if (quoteItem.getGroupSymbol().getSimplified() != null)
                    quoteItemList.add(quoteItem);
            }
        }

        updateSort();
    }

    /**
     * Re-sorts quoteItemList in place and redraws every row. Equal rises or falls compare as
     * equal, so the comparator keeps its contract.
     */
    public void updateSort() {
        Collections.sort(quoteItemList, new Comparator<QuoteItem>() {
            @Override
            public int compare(QuoteItem t1, QuoteItem t2) {
                // Rise sorts high to low and fall sorts low to high, by whatever the rows show:
                // percent in price mode, points in point mode.
                if (sortType == SORT_BY_RISE) {
                    if (rfShowType == SHOW_PRICE)
                        return Double.compare(t2.getChangePercent(), t1.getChangePercent());
                    else {
                        // Pip size is 0.1^digits × pips_ratio. For example, digits 5 and
                        // pips_ratio 10 give 0.0001, so a change of 0.0025 counts as 25 points.
                        // This puts symbols with different precision into one unit before
                        // comparing.
                        double dcurdigtl1 = Math.pow(0.1, t1.getGroupSymbol().getDigits()) * t1.getGroupSymbol().getPips_ratio();
                        double dcurdigtl2 = Math.pow(0.1, t2.getGroupSymbol().getDigits()) * t2.getGroupSymbol().getPips_ratio();
                        return Double.compare(t2.getChangeAmount() / dcurdigtl2, t1.getChangeAmount() / dcurdigtl1);
                    }
                } else if (sortType == SORT_BY_FALL) {
                    if (rfShowType == SHOW_PRICE)
                        return Double.compare(t1.getChangePercent(), t2.getChangePercent());
                    else {
                        double dcurdigtl1 = Math.pow(0.1, t1.getGroupSymbol().getDigits()) * t1.getGroupSymbol().getPips_ratio();
                        double dcurdigtl2 = Math.pow(0.1, t2.getGroupSymbol().getDigits()) * t2.getGroupSymbol().getPips_ratio();
                        return Double.compare(t1.getChangeAmount() / dcurdigtl1, t2.getChangeAmount() / dcurdigtl2);
                    }
                } else {
                    // Default order is selfSymbolId descending, because t2 is compared against t1.
                    return t2.getGroupSymbol().getSelfSymbolId().compareTo(t1.getGroupSymbol().getSelfSymbolId());
                }
            }
        });
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        RecyclerView.ViewHolder holder = null;
        // i is the view type from getItemViewType; any type other than add or footer inflates a
        // quote row.
        if (i == ADD_TYPE) {
            holder = new AddHolder(
                    LayoutInflater.from(mActivity).inflate(R.layout.item_quote_add, viewGroup, false)
            );
        } else if (i == FOOT_TYPE) {
            holder = new FootHolder(LayoutInflater.from(mActivity).inflate(R.layout.item_quote_foot, viewGroup, false));
        } else {
            holder = new QuoteHolder(
                    LayoutInflater.from(mActivity).inflate(R.layout.item_quote_self, viewGroup, false)
            );
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // With n = quoteItemList.size(), rows 0 to n-1 are quotes, row n is the add row and row
        // n+1 is the footer. For example, with 3 items, position 3 is the add row and position 4
        // is the footer.
        if (position == quoteItemList.size()) {
            return ADD_TYPE;
        } else if (position == (quoteItemList.size() + 1)) {
            return FOOT_TYPE;
        }
        return BODY_TYPE;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        if (viewHolder instanceof QuoteHolder) {
            final QuoteHolder quoteHolder = (QuoteHolder) viewHolder;
            final QuoteItem item = quoteItemList.get(i);
            final GroupSymbol groupSymbol = item.getGroupSymbol();

            OtherUtils.setQuoteNameBySize(quoteHolder.tvName, groupSymbol.getSimplified());
            // Symbols with an open position are shown in blue and others in black; both branches
            // set a color, so a recycled view never keeps the old one.
            if (isInPositions(groupSymbol.getId())) {
                quoteHolder.tvName.setTextColor(mActivity.getResources().getColor(R.color.font_blue));
            } else {
                quoteHolder.tvName.setTextColor(mActivity.getResources().getColor(R.color.font_black));
            }

            // The second line is code, or short_name when code is empty. Markets 0, 1, 2, 9 and 11
            // add the country code. Markets 8 and 10 to 15 add the market code, and every other
            // market adds the exchanger code. Market 11 therefore gets both country and market
            // code, each after two spaces.
            StringBuilder shortName = new StringBuilder();
            if (!TextUtils.isEmpty(groupSymbol.getCode())) {
                shortName.append(groupSymbol.getCode());
            } else {
                shortName.append(groupSymbol.getShort_name());
            }
            if ((groupSymbol.getMarket_id() == 0) || (groupSymbol.getMarket_id() == 1) || (groupSymbol.getMarket_id() == 2)|| (groupSymbol.getMarket_id() == 9)|| (groupSymbol.getMarket_id() == 11)) {
                if (!TextUtils.isEmpty(groupSymbol.getCountry_code())) {
                    shortName.append("  ");
                    shortName.append(groupSymbol.getCountry_code());
                }
            }
            if (groupSymbol.getMarket_id() == 11 || groupSymbol.getMarket_id() == 8 || groupSymbol.getMarket_id() == 10 ||
                    groupSymbol.getMarket_id() == 12 || groupSymbol.getMarket_id() == 13 || groupSymbol.getMarket_id() == 14 ||
                    groupSymbol.getMarket_id() == 15) {
                if (!TextUtils.isEmpty(groupSymbol.getMarket_code())) {
                    shortName.append("  ");
                    shortName.append(groupSymbol.getMarket_code());
                }
            } else {
                if (!TextUtils.isEmpty(groupSymbol.getExchanger_code())) {
                    shortName.append("  ");
                    shortName.append(groupSymbol.getExchanger_code());
                }
            }
            quoteHolder.tvShortName.setText(shortName);

            // Until the first price update the price fields are cleared, so a recycled row shows
            // nothing from the row that used this view before.
            if (item.isHasPrice()) {
                // Spread in points, with log10(pips_ratio) decimals. For example, ask 1.10025 and
                // bid 1.10010 with digits 5 and pips_ratio 10 give 0.00015 / 0.0001 = 1.5, shown
                // with 1 decimal.
                quoteHolder.tvSpread.setText(NumbUtils.displayDouble(
                        (item.getBuyPrice() - item.getSellPrice()) / (Math.pow(0.1, groupSymbol.getDigits()) * groupSymbol.getPips_ratio()),
                        (int) Math.log10(groupSymbol.getPips_ratio())
                ));
                quoteHolder.tvSpread.setVisibility(View.VISIBLE);

                // A positive change is red with an explicit plus sign; zero and negative changes
                // take the green branch.
                if (item.getChangeAmount() > 0) {
                    quoteHolder.tvChangeAmount.setTextColor(AppColor.getRedColor());
                    quoteHolder.tvChangePercent.setTextColor(AppColor.getRedColor());

                    if (rfShowType == SHOW_POINT) {
                        quoteHolder.tvChangeAmount.setText("+" + NumbUtils.displayDouble(item.getChangeAmount() / (Math.pow(0.1, groupSymbol.getDigits()) * groupSymbol.getPips_ratio()))
                                + mActivity.getString(R.string.point));
                    } else {
                        quoteHolder.tvChangeAmount.setText("+" + NumbUtils.displayDouble(item.getChangeAmount(), groupSymbol.getDigits()));
                    }

                    // Percent is stored as a fraction, so 0.05 is shown as +5.00%.
                    quoteHolder.tvChangePercent.setText("+"
                            + NumbUtils.displayDouble(item.getChangePercent() * 100, 2) + "%");

                } else {
                    if (rfShowType == SHOW_POINT) {
                        quoteHolder.tvChangeAmount.setText(NumbUtils.displayDouble(item.getChangeAmount() / (Math.pow(0.1, groupSymbol.getDigits()) * groupSymbol.getPips_ratio()))
                                + mActivity.getString(R.string.point));
                    } else {
                        quoteHolder.tvChangeAmount.setText(NumbUtils.displayDouble(item.getChangeAmount(), groupSymbol.getDigits()));
                    }
                    quoteHolder.tvChangePercent.setText(NumbUtils.displayDouble(item.getChangePercent() * 100, 2) + "%");

                    quoteHolder.tvChangeAmount.setTextColor(AppColor.getGreenColor());
                    quoteHolder.tvChangePercent.setTextColor(AppColor.getGreenColor());
                }

                quoteHolder.llBuy.setBackgroundResource(AppColor.getGreenQuoteBg());
                quoteHolder.llSell.setBackgroundResource(AppColor.getRedQuoteBg());

                // A rise status of zero sets no arrow, so the view keeps whatever drawable it
                // already had.
                if (item.getBuyRiseStatus() > 0) {
                    quoteHolder.ivBuyArrow.setBackgroundResource(R.mipmap.ic_arrow_buy);
                } else if (item.getBuyRiseStatus() < 0) {
                    quoteHolder.ivBuyArrow.setBackgroundResource(R.mipmap.ic_arrow_sell);
                }
                if (item.getSellRiseStatus() > 0) {
                    quoteHolder.ivSellArrow.setBackgroundResource(R.mipmap.ic_arrow_buy);
                } else if (item.getSellRiseStatus() < 0) {
                    quoteHolder.ivSellArrow.setBackgroundResource(R.mipmap.ic_arrow_sell);
                }

                // Both prices are formatted with the symbol's own digits.
                quoteHolder.tvBuyPrice.setText(NumbUtils.displayDouble(item.getBuyPrice(), groupSymbol.getDigits()));
                quoteHolder.tvSellPrice.setText(NumbUtils.displayDouble(item.getSellPrice(), groupSymbol.getDigits()));
            } else {
                quoteHolder.tvSpread.setText("");
                quoteHolder.tvChangeAmount.setText("");
                quoteHolder.tvChangePercent.setText("");
                quoteHolder.tvBuyPrice.setText("");
                quoteHolder.tvSellPrice.setText("");
            }

            if ("uat".equalsIgnoreCase("null")) {
                quoteHolder.tvHighPrice.setVisibility(View.VISIBLE);
                quoteHolder.tvLowPrice.setVisibility(View.VISIBLE);
                quoteHolder.tvHighPrice.setText(NumbUtils.displayDouble(item.getHighPrice(), groupSymbol.getDigits()) + " " + mActivity.getString(R.string.high));
                quoteHolder.tvLowPrice.setText(mActivity.getString(R.string.low) + " " + NumbUtils.displayDouble(item.getLowPrice(), groupSymbol.getDigits()));

            } else {
                quoteHolder.tvHighPrice.setVisibility(View.GONE);
                quoteHolder.tvLowPrice.setVisibility(View.GONE);
            }

            // The thumbnail's selected state mirrors the item's showChart flag, which the click
            // handler below toggles.
            if (item.isShowChart()) {
                quoteHolder.ivChartThumb.setSelected(true);
            } else {
                quoteHolder.ivChartThumb.setSelected(false);
            }

            // Guests are sent to login. Others open the order screen, with llBuy passing 1 and
            // llSell passing 2 as the last argument.
            quoteHolder.llBuy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UmengUtils.event(mActivity, "Selected", groupSymbol.getShort_name() + "_Buy");
                    if (DMLoginManager.getInstance().hasGuest()) {
                        LinkUtils.linkToLoginActivity(mActivity);

                    } else {
                        LinkUtils.linkToOrderActivity(mActivity, groupSymbol.getId(), 1);
                    }
                }
            });
            quoteHolder.llSell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UmengUtils.event(mActivity, "Selected", groupSymbol.getShort_name() + "_Sell");
                    if (DMLoginManager.getInstance().hasGuest()) {
                        LinkUtils.linkToLoginActivity(mActivity);
                    } else {
                        LinkUtils.linkToOrderActivity(mActivity, groupSymbol.getId(), 2);
                    }
                }
            });
            // Only one chart stays selected. Every selected item is cleared and its row refreshed.
            // Then, unless this row was the selected one, this item is marked and its thumbnail is
            // selected directly without a rebind. Clicking a selected thumbnail therefore only
            // deselects it and sets showChartIndex back to -1.
            quoteHolder.ivChartThumb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Read before the loop, because the loop also clears this item's flag.
                    boolean wasShown = item.isShowChart();
                    for (int k = 0; k < quoteItemList.size(); k++) {
                        if (quoteItemList.get(k).isShowChart()) {
                            quoteItemList.get(k).setShowChart(false);
                            notifyItemChanged(k);
                        }
                    }

                    if (wasShown) {
                        showChartIndex = -1;

                    } else {
                        showChartIndex = i;
                        item.setShowChart(true);
                        quoteHolder.ivChartThumb.setSelected(true);
                    }
                }
            });

            // Tapping anywhere else on the row opens the detail screen for this symbol id.
            quoteHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    UmengUtils.event(mActivity, "Selected", groupSymbol.getShort_name());
                    LinkUtils.linkToSymbolDetailActivity(mActivity, groupSymbol.getId());
                }
            });

        } else if (viewHolder instanceof AddHolder) {
            AddHolder addHolder = (AddHolder) viewHolder;
            // Guests are sent to login, and others go to search to add symbols.
            addHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (DMLoginManager.getInstance().hasGuest()) {
                        LinkUtils.linkToLoginActivity(mActivity);

                    } else {
                        LinkUtils.linkToSearchActivity(mActivity);
                    }
                }
            });

        } else if (viewHolder instanceof FootHolder) {
            FootHolder footHolder = (FootHolder) viewHolder;
            // The footer text is quoteSource parsed as HTML. Ads for the SelfSymbolIndex page
            // bottom are requested each time the footer is bound.
            footHolder.tvQuoteSource.setText(Html.fromHtml(quoteSource));
            footHolder.adView.addAds("SelfSymbolIndex", "bottom");
        }
    }

    @Override
    public int getItemCount() {
        // The two extra rows are the add row and the footer.
        return quoteItemList != null ? quoteItemList.size() + 2 : 2;
    }

    /**
     * Applies a batch of daily prices. Each item takes every entry whose code_id equals its symbol
     * id, so if ids repeat the last entry wins. The previous close is stored as lastPrice, which
     * updateRealtimePrice relies on. The whole list is redrawn once and is not re-sorted.
     */
    public void updateQuotePrice(ArrayList<LastPrice> lastPrices) {
        if (lastPrices != null && quoteItemList != null) {
            for (int i = 0; i < quoteItemList.size(); i++) {
                for (LastPrice price : lastPrices) {
                    if (price.getCode_id() == quoteItemList.get(i).getGroupSymbol().getId()) {
                        // The rise-status setters run before setBuyPrice and setSellPrice, so the
                        // item still holds its previous prices when they are called.
                        quoteItemList.get(i).setSellRiseStatus(price.getSell_price());
                        quoteItemList.get(i).setBuyRiseStatus(price.getBuy_price());
                        quoteItemList.get(i).setBuyPrice(price.getBuy_price());
                        quoteItemList.get(i).setSellPrice(price.getSell_price());
                        quoteItemList.get(i).setLowPrice(price.getLow_price());
                        quoteItemList.get(i).setHighPrice(price.getHigh_price());
                        quoteItemList.get(i).setLastPrice(price.getYesterday_price());
                        quoteItemList.get(i).setCurPrice(price.getCur_price());
                        // Change is current price minus previous close; 105 against 100 gives 5
                        // and a percent of 0.05. Percent is 0 when the close is not positive,
                        // which avoids dividing by zero.
                        quoteItemList.get(i).setChangeAmount(price.getCur_price() - price.getYesterday_price());
                        quoteItemList.get(i).setHasPrice(true);
                        quoteItemList.get(i).setChangePercent((price.getYesterday_price() > 0) ? (price.getCur_price() - price.getYesterday_price()) / price.getYesterday_price() : 0);
                    }
                }
            }
            notifyDataSetChanged();
        }
    }

    /*
     * 描 述：判断该品种是否在现有持仓中，如果在 ，将文字颜色改成蓝色表现
     */
    public boolean isInPositions(long id) {
        // Positions are looked up by the symbol id as text, and any match counts as held.
        DMPositionManager manager = DMPositionManager.getInstance();
        ArrayList<Position> positionsByName = manager.getPositionsByName(String.valueOf(id));

        if(positionsByName.size()>0){
            return true;
        }
        return false;

    }

    /**
     * Applies one tick: A1 becomes the buy price and B1 the sell price. Change is measured against
     * the lastPrice stored by updateQuotePrice, and percent stays 0 while that price is not
     * positive. Only matching rows are refreshed with notifyItemChanged, and the order is not
     * re-sorted.
     */
    public void updateRealtimePrice(RealtimePrice realtimePrice) {
        if (realtimePrice != null && quoteItemList != null) {
            for (int i = 0; i < quoteItemList.size(); i++) {
                if (quoteItemList.get(i).getGroupSymbol().getId() == realtimePrice.getSym() ) {
                    quoteItemList.get(i).setSellRiseStatus(realtimePrice.getB1());
                    quoteItemList.get(i).setBuyRiseStatus(realtimePrice.getA1());
                    quoteItemList.get(i).setBuyPrice(realtimePrice.getA1());
                    quoteItemList.get(i).setSellPrice(realtimePrice.getB1());
                    quoteItemList.get(i).setCurPrice(realtimePrice.getCur());
                    quoteItemList.get(i).setChangeAmount(realtimePrice.getCur() - quoteItemList.get(i).getLastPrice());
                    quoteItemList.get(i).setHasPrice(true);
                    quoteItemList.get(i).setChangePercent((quoteItemList.get(i).getLastPrice() > 0) ? (realtimePrice.getCur() - quoteItemList.get(i).getLastPrice()) / quoteItemList.get(i).getLastPrice() : 0);
                    notifyItemChanged(i);
                }
            }
        }
    }

    /**
     * 获取Bottom quote source
     */
    private void getQuoteSource() {
        // Walks the page configs for SelfSymbolIndex, then its bottom UEditor modules and their
        // components, and picks content by account type. A real account accepts a status
        // containing N or A, and demo and visitor accounts accept D. Each match overwrites
        // quoteSource, so the last matching component wins. Any exception is printed and leaves
        // quoteSource as it was.
        try {
            List<UiPageList> uiPageLists = DMLoginManager.getInstance().accountProperties.getUiPageList();
            for (UiPageList uiPageList : uiPageLists) {
                if (uiPageList.getCode().equalsIgnoreCase("SelfSymbolIndex")) {
                    if (uiPageList.getUiModules() != null) {
                        for (UiModules uiModule : uiPageList.getUiModules()) {
                            if (uiModule.getUiComponent() != null) {
                                if ("bottom".equalsIgnoreCase(uiModule.getLocating()) && "UEditor".equalsIgnoreCase(uiModule.getModuless())) {
                                    for (UiComponent uiComponent : uiModule.getUiComponent()) {
                                        if (DMLoginManager.getInstance().accountType.equalsIgnoreCase("real") && (uiComponent.getAccountStatus().contains("N") || uiComponent.getAccountStatus().contains("A"))) {
                                            quoteSource = uiComponent.getContent();
                                        } else if (DMLoginManager.getInstance().accountType.equalsIgnoreCase("demo") && uiComponent.getAccountStatus().contains("D")) {
                                            quoteSource = uiComponent.getContent();
                                        } else if (DMLoginManager.getInstance().accountType.equalsIgnoreCase("visitor") && uiComponent.getAccountStatus().contains("D")) {
                                            quoteSource = uiComponent.getContent();
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Holds the views of one quote row, found once for each inflated item_quote_self layout.
     */
    class QuoteHolder extends RecyclerView.ViewHolder {
        TextView tvName;
        TextView tvShortName;
        TextView tvChangePercent;
        TextView tvChangeAmount;
        ImageView ivChartThumb;
        LinearLayout llSell;
        TextView tvSellPrice;
        LinearLayout llBuy;
        TextView tvBuyPrice;
        TextView tvHighPrice;
        TextView tvLowPrice;

        TextView tvSpread;
        TextView tvSellArrow;
        TextView tvBuyArrow;
        ImageView ivSellArrow;
        ImageView ivBuyArrow;

        public QuoteHolder(@NonNull View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_name);
            tvShortName = itemView.findViewById(R.id.tv_name_en);
            tvChangePercent = itemView.findViewById(R.id.tv_change_percent);
            tvChangeAmount = itemView.findViewById(R.id.tv_change_amount);
            ivChartThumb = itemView.findViewById(R.id.iv_chart_thumb);
            llSell = itemView.findViewById(R.id.ll_sell);
            tvSellPrice = itemView.findViewById(R.id.tv_sell_price);
            llBuy = itemView.findViewById(R.id.ll_buy);
            tvBuyPrice = itemView.findViewById(R.id.tv_buy_price);
            tvHighPrice = itemView.findViewById(R.id.tv_high_pricec);
            tvLowPrice = itemView.findViewById(R.id.tv_low_pricec);

            tvSpread = itemView.findViewById(R.id.tv_spread);
            tvSellArrow = itemView.findViewById(R.id.tv_sell_arrow);
            tvBuyArrow = itemView.findViewById(R.id.tv_buy_arrow);
            ivSellArrow = itemView.findViewById(R.id.iv_sell_arrow);
            ivBuyArrow = itemView.findViewById(R.id.iv_buy_arrow);

        }

    }

    class AddHolder extends RecyclerView.ViewHolder {
        public AddHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Footer row with the quote-source text and an ad view.
     */
    class FootHolder extends RecyclerView.ViewHolder {
        TextView tvQuoteSource;
        AdView adView;

        FootHolder(@NonNull View itemView) {
            super(itemView);
            tvQuoteSource = (TextView) itemView.findViewById(R.id.tv_quote_source);
            adView = (AdView) itemView.findViewById(R.id.adview_choosen);
        }
    }
}
