/*
 * Holds one list row's data for the holders: a view type, an untyped payload that each holder
 * casts to its own bean class, an optional JSON string and area code, and two display flags. View
 * type and area code start at -1, so an unset value can be told apart from a real one.
 */
package com.telravik.shop.adapter.itemview;

public class Item {

    private int viewType = ITEM_NA;
    public static final int ITEM_NA = -1;
    private String json;
    private int areaCode = -1;
    private Object obj;
    private boolean showTitle;
    private boolean showBottomEmpty;

    public String getJson() {
        return json;
    }

    public void setJson(String json) {
        this.json = json;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public int getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(int areaCode) {
        this.areaCode = areaCode;
    }

    public Object getObj() {
        return obj;
    }

    public void setObj(Object obj) {
        this.obj = obj;
    }

    public boolean isShowTitle() {
        return showTitle;
    }

    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }

    public boolean isShowBottomEmpty() {
        return showBottomEmpty;
    }

    public void setShowBottomEmpty(boolean showBottomEmpty) {
        this.showBottomEmpty = showBottomEmpty;
    }
}
