/*
 * Keeps the app-wide list of account positions in one lazily created singleton. savePositions
 * fills the list in bulk from a JSON list reply, and addPositionItem updates it one item at a
 * time. Readers look positions up by id or by symbol. getAccountPostions only sends the websocket
 * request that asks for the list. All methods share the same mutable positions list, which
 * setPositions replaces by reference.
 */
package com.fentaza.dm.manager;

import androidx.annotation.NonNull;

import com.fentaza.dm.common.DMConfig;
import com.fentaza.dm.exception.JsonErrorException;
import com.fentaza.dm.utils.JsonUtils;
import com.fentaza.dm.websocket.QuoteClient;
import com.fentaza.dm.websocket.bean.Position;
import com.fentaza.dm.websocket.bean.PositionListRet;
import com.fentaza.dm.websocket.bean.req.PositionsReq;
import com.fentaza.dm.websocket.response.WSRequest;

import java.util.ArrayList;

public class DMPositionManager {

    public ArrayList<Position> positions;


    /**
     * The holder class is loaded only on the first getInstance call, so the instance is built
     * lazily and JVM class initialization creates it exactly once.
     */
    private static class LazyHolder {
        private static final DMPositionManager INSTANCE = new DMPositionManager();
    }

    @NonNull
    public static DMPositionManager getInstance() {
        return LazyHolder.INSTANCE;
    }

    private DMPositionManager() {
        positions = new ArrayList<>();
    }

    public ArrayList<Position> getPositions() {
        return positions;
    }

    public void setPositions(ArrayList<Position> positions) {
        this.positions = positions;
    }

    public void savePositions(String dataStr) {
        PositionListRet dataList = null;
        try {
            dataList = JsonUtils.fromJson(dataStr, PositionListRet.class);
            // Replaces the whole list with the parsed data_list; earlier entries are not merged
            // in.
            setPositions(dataList.getData_list());
        } catch (JsonErrorException e) {
            e.printStackTrace();
        }
    }

    /**
     * Upserts by id. An existing entry with the same id is replaced in place and returned. A new
     * id is appended and null is returned, and a parse error also returns null.
     */
    public Position addPositionItem(String dataStr) {
        Position position;
        try {
            position = JsonUtils.fromJson(dataStr, Position.class);
            if (positions == null) {
                positions = new ArrayList<>();
            }
            // 判断是否已经存在
            for (int i = 0; i < positions.size(); i++) {
                if (positions.get(i).getId() == position.getId()) {
                    positions.set(i, position);
                    return position;
                }
            }
            positions.add(position);
        } catch (JsonErrorException e) {
            e.printStackTrace();
        }
        return null;
    }

    public void getAccountPostions() {
        WSRequest<PositionsReq> wsRequest = new WSRequest<>();
        // The trace value is "android_" followed by the current time in milliseconds, which makes
        // each request's trace distinct.
        wsRequest.setTrace("android_" + String.valueOf(System.currentTimeMillis()));
        wsRequest.setDevice("android");
        wsRequest.setMsg_code("positions");
        wsRequest.setPlatform(DMConfig.PLATFORM);
        wsRequest.setVersion_code(DMConfig.VERSION_CODE);
        PositionsReq positionsReq = new PositionsReq();

        // Without login info there is no account id, so the request is dropped without being sent.
        if (DMManager.getInstance().userLoginInfo == null) {
            return;
        }
        positionsReq.setAccount_id(DMManager.getInstance().userLoginInfo.getAccount_id());
        wsRequest.setContent(positionsReq);
        QuoteClient.getInstance().sendData(wsRequest);
    }

    /**
     * Linear scan that returns the first position with a matching id, or null when none matches.
     */
    public Position getPositionById(long positionId) {
        for (Position position : positions) {
            if (position.getId() == positionId) {
                return position;
            }
        }
        return null;
    }

    /**
     * Matches symbols ignoring case, so "eurusd" finds "EURUSD"; returns an empty list, never
     * null, when nothing matches.
     */
    public ArrayList<Position> getPositionsByName(String symbol) {
        ArrayList<Position> results = new ArrayList<>();
        for (Position position : positions) {
            if (position.getSymbol().equalsIgnoreCase(symbol)) {
                results.add(position);
            }
        }
        return results;
    }
}
