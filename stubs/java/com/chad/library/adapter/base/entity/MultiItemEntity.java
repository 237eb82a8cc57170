// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library, 2.x only on JitPack, not
// served by Maven Central): an item that says which of the adapter's row types it is.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
