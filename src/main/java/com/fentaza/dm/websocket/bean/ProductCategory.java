/*
 * Product category sent by the server, with a title, display flag, sort order, a display mode, its
 * own product ids and optional tags. The server supplies code_ids; the client fills
 * group_symbol_list on the category or on each tag by resolving those ids to GroupSymbol objects,
 * so those lists stay null until that step has run.
 */
package com.fentaza.dm.websocket.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 产品分类
 */
public class ProductCategory implements Serializable {
    private String title;
    //是否显示
    private boolean display;
    //展示方式 1、2按标签 3按分类自己的code_ids
    private String tagDiplay;
    //排序，小的在前
    private int sort;
    //分类下的产品id
    private ArrayList<Long> code_ids;
    /**
     * Tags is itself Serializable because this list is a field of a Serializable class; otherwise
     * serialising a category would throw NotSerializableException.
     */
    private ArrayList<Tags> tagsList;
    //客户端按code_ids填充
    private ArrayList<GroupSymbol> group_symbol_list;

    public String getTitle() {
        return title;
    }

    public boolean isDisplay() {
        return display;
    }

    /**
     * Returned as a String, so checks must compare against text such as "3", not an int.
     */
    public String getTagDiplay() {
        return tagDiplay;
    }

    public int getSort() {
        return sort;
    }

    public ArrayList<Long> getCode_ids() {
        return code_ids;
    }

    public ArrayList<Tags> getTagsList() {
        return tagsList;
    }

    /**
     * Allows the tag list to be replaced after parsing, for example once it has been reordered by
     * each tag's sort value.
     */
    public void setTagsList(ArrayList<Tags> tagsList) {
        this.tagsList = tagsList;
    }

    public ArrayList<GroupSymbol> getGroup_symbol_list() {
        return group_symbol_list;
    }

    public void setGroup_symbol_list(ArrayList<GroupSymbol> group_symbol_list) {
        this.group_symbol_list = group_symbol_list;
    }

    /**
     * 分类下的标签
     */
    public static class Tags implements Serializable {
        private String name;
        //排序，小的在前
        private int sort;
        //标签下的产品id
        private ArrayList<Long> code_ids;
        //客户端按code_ids填充
        private ArrayList<GroupSymbol> group_symbol_list;
        //列表是否收起
        private boolean toggleClose;

        public String getName() {
            return name;
        }

        public int getSort() {
            return sort;
        }

        public ArrayList<Long> getCode_ids() {
            return code_ids;
        }

        public ArrayList<GroupSymbol> getGroup_symbol_list() {
            return group_symbol_list;
        }

        public void setGroup_symbol_list(ArrayList<GroupSymbol> group_symbol_list) {
            this.group_symbol_list = group_symbol_list;
        }

        /**
         * Client-side state with no other writer here besides its setter, so a newly parsed tag
         * starts false, meaning expanded.
         */
        public boolean isToggleClose() {
            return toggleClose;
        }

        public void setToggleClose(boolean toggleClose) {
            this.toggleClose = toggleClose;
        }
    }
}
