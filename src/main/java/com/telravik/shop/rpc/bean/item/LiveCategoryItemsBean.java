package com.telravik.shop.rpc.bean.item;

import java.io.Serializable;

/**
 * A live category (tab / spinner item); toString gives type_name for the spinner.
 */
public class LiveCategoryItemsBean implements Serializable {

    private int id;
    private String type_name;

    public int getId() {
        return id;
    }

    public String getType_name() {
        return type_name;
    }

    @Override
    public String toString() {
        return type_name;
    }
}
