/*
 * Initial product info whose only content is the list of product categories, null if absent from
 * the payload.
 */
package com.fentaza.dm.websocket.bean;

import java.util.ArrayList;

/**
 * 产品信息（InitProductInfo）
 */
public class ProductInfo {
    //产品分类列表
    private ArrayList<ProductCategory> product_category;

    public ArrayList<ProductCategory> getProduct_category() {
        return product_category;
    }
}
