/*
 * Callback from list rows: a select-all state change, or an action with an Object payload and an
 * action code.
 */
package com.telravik.shop.adapter.itemview;

public interface OnItemSelectStateChangedListener {

    int ACTION_RECOMMOND_GOOD = 0;
    int ACTION_LIVEGOODS_ADD = 1;
    int ACTION_LIVEGOODS_DEL = 2;
    void onItemSelectStateChanged(boolean isAll);
    void onItemAction(Object obj, int action);
}
