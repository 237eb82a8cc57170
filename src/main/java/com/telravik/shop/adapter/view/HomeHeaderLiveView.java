/*
 * Builds the live-stream strip of the home header as a horizontally paging, looping RecyclerView
 * whose pages shrink as they move away from the centre. initViews sets the gradient background and
 * layout manager, then adds the scroll and layout listeners in initViewPage. bindData attaches the
 * injected adapter on its first call and replaces its list on every call. The scroll listener
 * scales each page continuously, and the layout listener resets the side pages to 0.9 after each
 * layout so neighbours look smaller before any scroll happens. The tips text opens the live tab
 * for logged-in users and the login page otherwise.
 */
package com.telravik.shop.adapter.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.github.mzule.activityrouter.router.Routers;
import com.lsjwzh.widget.recyclerviewpager.LoopRecyclerViewPager;
import com.telravik.base.interfaces.BaseAdapterItemViewInterface;
import com.telravik.shop.GlobalConfig;
import com.telravik.shop.R;
import com.telravik.shop.adapter.HomeLiveListAdapter;
import com.telravik.shop.rpc.HomeLiveModel;
import com.zhy.autolayout.AutoLinearLayout;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_home_index_header_live_layout)
public class HomeHeaderLiveView extends AutoLinearLayout implements BaseAdapterItemViewInterface<HomeLiveModel>{
    @ViewById
    LoopRecyclerViewPager lrViewPage;
    @ViewById
    TextView tv_live_tips;

    @Bean
    HomeLiveListAdapter homeLiveListAdapter;

    public HomeHeaderLiveView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    @AfterViews
    void initViews() {
        // Background fades top to bottom from white to #eeeeee.
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[]{Color.WHITE, Color.parseColor("#eeeeee")});
        lrViewPage.setBackgroundDrawable(gradientDrawable);
        // 设置LayoutManager
        LinearLayoutManager layout = new LinearLayoutManager(getContext(),
                LinearLayoutManager.HORIZONTAL, false);
        // The layout manager is set before initViewPage adds its listeners, so the pager is fully
        // configured before the first bind.
        lrViewPage.setLayoutManager(layout);
        initViewPage();

        tv_live_tips.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(GlobalConfig.user!=null){
                    // The inner route is encoded because it is carried as the url query value of
                    // the container route.
                    Routers.open(getContext(), "ylmg://container?url=" + Uri.encode("ylmg://live_tab"));
                }else{
                    Routers.open(getContext(), "ylmg://container?url=ylmg://user_login");
                }
            }
        });
    }

    @Override
    public void bindData(HomeLiveModel homeLiveModel) {
        // The adapter is attached only once, so later binds reuse it and just swap its data.
        if(lrViewPage.getAdapter()==null){
            lrViewPage.setAdapter(homeLiveListAdapter);
        }
        homeLiveListAdapter.setList(homeLiveModel.getList());
    }

    void initViewPage() {
        lrViewPage.setHasFixedSize(true);

        lrViewPage.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Loop begin
                int count = lrViewPage.getChildCount();
                // Page width is taken from the first laid-out child; with no children there is
                // nothing to scale.
                View firstChild = lrViewPage.getChildAt(0);
                if (firstChild == null) {
                    return;
                }
                int pageWidth = firstChild.getWidth();
                // This is the left edge a page has when it is centred: with a 1080 px pager and
                // 900 px pages it is (1080 - 900) / 2 = 90.
                int pageTargetLeft = (lrViewPage.getWidth() - pageWidth) / 2;
                for (int j = 0; j < count; j++) {
                    View v = recyclerView.getChildAt(j);
                    float rate = 0;
                    // With target 90 and width 900, a page at left 90 gets rate 0 and scale 1.0;
                    // at left -360 rate is (90 + 360) / 900 = 0.5 and scale 0.95; left of -810
                    // rate is capped at 1 and scale is 0.9.
                    if (v.getLeft() <= pageTargetLeft) {
                        if (v.getLeft() >= pageTargetLeft - v.getWidth()) {
                            rate = (pageTargetLeft - v.getLeft()) * 1f / v.getWidth();
                        } else {
                            rate = 1;
                        }
                        v.setScaleY(1 - rate * 0.1f);
                        v.setScaleX(1 - rate * 0.1f);
                    } else {
                        // Right of centre the rate grows as the page nears the middle: with the
                        // pager edge at 990, a page at left 540 gets rate 0.5 and scale 0.95, and
                        // one past 990 keeps rate 0 and scale 0.9.
                        if (v.getLeft() <= recyclerView.getWidth() - pageTargetLeft) {
                            rate = (recyclerView.getWidth() - pageTargetLeft - v.getLeft()) * 1f / v.getWidth();
                        }
                        v.setScaleY(0.9f + rate * 0.1f);
                        v.setScaleX(0.9f + rate * 0.1f);
                    }
                }
                // Loop end
            }
        });

        // Runs after every layout, so the side pages start at 0.9 without needing a scroll event.
        lrViewPage.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // With two children the one that is not the current page shrinks: child 1 when
                // current position is 0, otherwise child 0.
                if (lrViewPage.getChildCount() < 3) {
                    if (lrViewPage.getChildAt(1) != null) {
                        if (lrViewPage.getCurrentPosition() == 0) {
                            View v1 = lrViewPage.getChildAt(1);
                            v1.setScaleY(0.9f);
                            v1.setScaleX(0.9f);
                        } else {
                            View v1 = lrViewPage.getChildAt(0);
                            v1.setScaleY(0.9f);
                            v1.setScaleX(0.9f);
                        }
                    }
                } else {
                    // With three or more children, children 0 and 2 are shrunk and child 1 is left
                    // at its current scale as the centred page.
                    if (lrViewPage.getChildAt(0) != null) {
                        View v1 = lrViewPage.getChildAt(0);
                        v1.setScaleY(0.9f);
                        v1.setScaleX(0.9f);
                    }
                    if (lrViewPage.getChildAt(2) != null) {
                        View v1 = lrViewPage.getChildAt(2);
                        v1.setScaleY(0.9f);
                        v1.setScaleX(0.9f);
                    }
                }
            }
        });
    }
}
