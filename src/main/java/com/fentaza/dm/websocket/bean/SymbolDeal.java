/*
 * Pairs a Deal with a GroupSymbol in one holder; both start null and are set independently, so
 * either may be absent.
 */
package com.fentaza.dm.websocket.bean;

import com.fentaza.dm.http.bean.Deal;

public class SymbolDeal {
	private Deal deal;
	private GroupSymbol symbolItem;

	public Deal getDeal() {
		return deal;
	}

	public void setDeal(Deal deal) {
		this.deal = deal;
	}

	public GroupSymbol getSymbolItem() {
		return symbolItem;
	}

	public void setSymbolItem(GroupSymbol symbolItem) {
		this.symbolItem = symbolItem;
	}

}
