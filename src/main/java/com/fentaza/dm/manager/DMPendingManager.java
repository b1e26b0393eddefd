/*
 * Tracks the account's pending orders. savePendings replaces the whole list from a list reply,
 * while addOrderItem and removeOrderItem apply single-order updates keyed by numeric id.
 * getAccountPendings only sends the websocket request; the reply is parsed outside this class. The
 * list stays null until the first save or add, and getOrderById and removeOrderItem treat null as
 * empty.
 */
package com.fentaza.dm.manager;

import androidx.annotation.NonNull;

import com.fentaza.dm.common.DMConfig;
import com.fentaza.dm.exception.JsonErrorException;
import com.fentaza.dm.utils.JsonUtils;
import com.fentaza.dm.websocket.QuoteClient;
import com.fentaza.dm.websocket.bean.Order;
import com.fentaza.dm.websocket.bean.OrderListRet;
import com.fentaza.dm.websocket.bean.req.PositionsReq;
import com.fentaza.dm.websocket.response.WSRequest;

import java.util.ArrayList;

public class DMPendingManager {
    public ArrayList<Order> orders;

    private DMPendingManager() {
    }

    @NonNull
    public static DMPendingManager getInstance() {
        return DMPendingManager.LazyHolder.INSTANCE;
    }

    public ArrayList<Order> getOrders() {
        return orders;
    }

    private void setOrders(ArrayList<Order> ords) {
        orders = ords;
    }

    /**
     * The reply's data_list replaces the old list wholesale, with no merge, so orders missing from
     * the reply disappear.
     */
    public void savePendings(String req) {
        OrderListRet orderListRet = null;
        try {
            orderListRet = JsonUtils.fromJson(req, OrderListRet.class);
        } catch (JsonErrorException e) {
            e.printStackTrace();
        }
        setOrders(orderListRet.getData_list());
    }

    /**
     * Works as an upsert: an order whose id already exists replaces that entry at the same index,
     * and otherwise it is appended. The list is created on the first call, and null is returned if
     * parsing throws.
     */
    public Order addOrderItem(String req) {
        Order order = null;
        try {
            order = JsonUtils.fromJson(req, Order.class);
            if (orders == null) {
                orders = new ArrayList<Order>();
            }
            for (int i = 0; i < orders.size(); i++) {
                if (orders.get(i).getId() == order.getId()) {
                    orders.set(i, order);
                    return order;
                }
            }
            orders.add(order);
        } catch (JsonErrorException e) {
            e.printStackTrace();
        }
        return order;
    }

    /**
     * Returns the index that was removed, or -1 when the list is null, no id matches or parsing
     * throws. Callers can use the index to update a list view.
     */
    public Integer removeOrderItem(String req) {
        int index = -1;
        try {
            Order order = JsonUtils.fromJson(req, Order.class);
            // The loop does not stop at the first match, so with duplicate ids the last match is
            // removed. For example, ids [5, 7, 5] and a removal for 5 give index 2.
            for (int i = 0; orders != null && i < orders.size(); i++) {
                if (order.getId() == orders.get(i).getId()) {
                    index = i;
                }
            }
            // -1 means the order was not found
            if (index >= 0) {
                orders.remove(index);
            }
        } catch (JsonErrorException e) {
            e.printStackTrace();
        }
        return index;
    }

    /**
     * Does nothing unless DMManager has login info, because the request needs that account id.
     */
    public void getAccountPendings() {
        if (DMManager.getInstance().userLoginInfo != null) {
            WSRequest<PositionsReq> req = new WSRequest<PositionsReq>();
            req.setTrace("android_" + System.currentTimeMillis());
            req.setDevice("android");
            req.setMsg_code("pendings");
            req.setPlatform(DMConfig.PLATFORM);
            req.setVersion_code(DMConfig.VERSION_CODE);
            PositionsReq positionsReq = new PositionsReq();
            positionsReq.setAccount_id(DMManager.getInstance().userLoginInfo.getAccount_id());
            req.setContent(positionsReq);
            QuoteClient.getInstance().sendData(req);
        }
    }

    /**
     * Linear scan by id that returns the first match, or null when the list is not loaded or no
     * order matches.
     */
    public Order getOrderById(long entrust_id) {
        if (orders == null) {
            return null;
        }
        for (Order order : orders
        ) {
            if (order.getId() == entrust_id) {
                return order;
            }
        }
        return null;
    }

    private static class LazyHolder {
        private static final DMPendingManager INSTANCE = new DMPendingManager();
    }
}
