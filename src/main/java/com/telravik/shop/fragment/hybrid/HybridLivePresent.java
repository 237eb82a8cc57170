/*
 * Presenter that adds a live menu item to the toolbar and shows it only when the server's live
 * list reports code 1 and anchor flag 1. initViews runs the parent setup, inflates the menu,
 * routes the item's click, caches the item and then refreshes its visibility. The model is loaded
 * lazily in the background, keyed by the user's ticket.
 */
package com.telravik.shop.fragment.hybrid;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.ixrilix.declex.Action;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.github.mzule.activityrouter.router.Routers;
import com.telravik.shop.R;
import com.telravik.shop.rpc.LiveListModel_;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class HybridLivePresent extends HybridNormalBackLocalCheckLoginPresent{

    @RootContext
    Context context;

    @Model(async = true, lazy = true,
            query = "{com.telravik.shop.GlobalConfig.user.getTicket()}",
            orderBy = "livelist"
    )
    @ServerModel
    LiveListModel_ liveListModel;

    MenuItem liveMenuItem;

    @Override
    void initViews() {
        super.initViews();
        toolbar.inflateMenu(R.menu.menu_hybrid_live_item);
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                switch (menuItem.getItemId()) {
                    case R.id.menu_live:
                        Routers.open(context, "ylmg://live?isAnchor=true");
                        break;
                }
                // Returning false leaves the click unconsumed.
                return false;
            }
        });
        // Cached before the refresh because updateLiveListModelFromServer toggles this item.
        liveMenuItem = toolbar.getMenu().findItem(R.id.menu_live);
        updateLiveListModelFromServer();
    }

    void updateLiveListModelFromServer() {
        // HybridLivePresent_ overrides this method and runs the visibility check below as the
        // load's completion callback.
        Action.$LoadModel(liveListModel);
        if (Action.$LoadModel.Failed) {}
        if (liveListModel.getCode() == 1 &&
                liveListModel.getIsanchor() == 1) {
            liveMenuItem.setVisible(true);
        } else {
            liveMenuItem.setVisible(false);
        }
    }
}
