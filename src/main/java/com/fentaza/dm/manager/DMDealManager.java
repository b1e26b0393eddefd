/*
 * Keeps an in-memory list of deals and requests that list over the quote websocket. The reply is
 * handled outside this class, and single deal JSON messages are merged in with addDealItem. A deal
 * is identified by its dealId, compared ignoring case, so the list holds one entry per id.
 */
package com.fentaza.dm.manager;

import androidx.annotation.NonNull;

import com.fentaza.dm.common.DMConfig;
import com.fentaza.dm.exception.JsonErrorException;
import com.fentaza.dm.http.bean.Deal;
import com.fentaza.dm.utils.JsonUtils;
import com.fentaza.dm.websocket.QuoteClient;
import com.fentaza.dm.websocket.bean.req.PositionsReq;
import com.fentaza.dm.websocket.response.WSRequest;

import java.util.ArrayList;

public class DMDealManager {
    public ArrayList<Deal> deals;

    private DMDealManager() {
    }

    @NonNull
    public static DMDealManager getInstance() {
        return DMDealManager.LazyHolder.INSTANCE;
    }

    /**
     * Parses one deal, replaces the entry with the same id in place so its index is kept, and
     * otherwise appends it. The list is created on the first call. If parsing throws, null is
     * returned and the list is left unchanged.
     */
    public Deal addDealItem(String req) {
        Deal deal = null;
        try {
            deal = JsonUtils.fromJson(req, Deal.class);
            if (deals == null) {
                deals = new ArrayList<>();
            }
            for (int i = 0; i < deals.size(); i++) {
                if (deals.get(i).getDealId().equalsIgnoreCase(deal.getDealId())) {
                    deals.set(i, deal);
                    return deal;
                }
            }
            deals.add(deal);
        } catch (JsonErrorException e) {
            e.printStackTrace();
        }
        return deal;
    }

    /**
     * Sends a "deals" request for the logged-in account. It reads the account id from DMManager's
     * userLoginInfo without a check, so it must only run after login has set that field.
     */
    public void getAccountDeals() {
        WSRequest<PositionsReq> req = new WSRequest<PositionsReq>();
        req.setTrace("android_" + System.currentTimeMillis());
        req.setDevice("android");
        req.setMsg_code("deals");
        req.setPlatform(DMConfig.PLATFORM);
        req.setVersion_code(DMConfig.VERSION_CODE);
        PositionsReq positionsReq = new PositionsReq();
        positionsReq.setAccount_id(DMManager.getInstance().userLoginInfo.getAccount_id());
        req.setContent(positionsReq);
        QuoteClient.getInstance().sendData(req);
    }

    public ArrayList<Deal> getDeals() {
        return deals;
    }

    public void setDeals(ArrayList<Deal> deals) {
        this.deals = deals;
    }

    /**
     * Linear scan that returns the first match, or null when no list has been loaded yet or no id
     * matches.
     */
    public Deal getDealsById(String dealId) {
        if (deals == null) {
            return null;
        }
        for (Deal deal : deals
        ) {
            if (deal.getDealId().equalsIgnoreCase(dealId)) {
                return deal;
            }
        }
        return null;
    }

    private static class LazyHolder {
        private static final DMDealManager INSTANCE = new DMDealManager();
    }
}
