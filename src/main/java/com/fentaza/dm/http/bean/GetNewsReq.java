/*
 * Flat news list request with no head or data wrapper; unset ints stay 0.
 */
package com.fentaza.dm.http.bean;

/**
 * 资讯列表
 */
public class GetNewsReq {
    private int orgid;
    private int pageSize;
    private int type;
    private int page;

    public void setOrgid(int orgid) {
        this.orgid = orgid;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setPage(int page) {
        this.page = page;
    }
}
