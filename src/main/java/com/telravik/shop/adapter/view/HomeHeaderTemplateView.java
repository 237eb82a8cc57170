/*
 * Header for a home-page section: a clickable title image above a linear list of goods filled by a
 * swappable template adapter. AndroidAnnotations inflates the layout and binds imgTitle and
 * templateAdapterLayout, then initViews installs the normal adapter, so callers can use either
 * bindData overload. The title bean decides where a click goes, and setAdapterType can later
 * replace the adapter that receives goods lists.
 */
package com.telravik.shop.adapter.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.commit451.adapterlayout.AdapterLinearLayout;
import com.squareup.picasso.Picasso;
import com.telravik.base.interfaces.BaseAdapterItemViewInterface;
import com.telravik.shop.R;
import com.telravik.shop.activity.ContainerActivity_;
import com.telravik.shop.activity.main.NewGoodsForEveryDayActivity;
import com.telravik.shop.adapter.HomeDataTemplateAdapter;
import com.telravik.shop.adapter.HomeDataTemplateAdapter_;
import com.telravik.shop.adapter.HomeDataTemplateJPYSAdapter_;
import com.telravik.shop.rpc.HomeGoodsModel;
import com.telravik.shop.rpc.bean.HomeFrameBean;
import com.zhy.autolayout.AutoLinearLayout;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_home_index_header_template_layout)
public class HomeHeaderTemplateView extends AutoLinearLayout implements BaseAdapterItemViewInterface<HomeGoodsModel> {

    /**
     * Adapter type keys read by setAdapterType; any other value falls back to the normal adapter.
     */
    public static final String TYPE_ADAPTER_NORMAL = "type_adapter_normal";
    public static final String TYPE_ADAPTER_JPYS = "type_adapter_jpys";

    @ViewById
    ImageView imgTitle;
    @ViewById
    AdapterLinearLayout templateAdapterLayout;

    /**
     * Current adapter shared by bindData and setAdapterType; it is replaced, not refilled, when
     * the type changes.
     */
    HomeDataTemplateAdapter adapter;

    /**
     * Background colour and vertical orientation are set here in code, on top of whatever the
     * inflated layout supplies.
     */
    public HomeHeaderTemplateView(Context context) {
        super(context);
        setBackgroundColor(Color.parseColor("#eeeeee"));
        setOrientation(VERTICAL);
    }

    @AfterViews
    void initViews() {
        setAdapterType(TYPE_ADAPTER_NORMAL);
    }

    @Override
    public void bindData(HomeGoodsModel model) {
        // Relies on initViews or setAdapterType having set adapter; a list bound before a later
        // setAdapterType call is not carried over to the new adapter.
        adapter.setList(model.getList());
    }

    /**
     * With an empty or null image url nothing is loaded and no click listener is attached, so the
     * title image does nothing on tap.
     */
    public void bindData(final HomeFrameBean bean) {
        String url = bean.getImg();
        if (!TextUtils.isEmpty(url)) {
            Picasso.with(getContext()).load(url).into(imgTitle);
            imgTitle.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The bean is captured, so its type and title are read at click time, not at
                    // bind time.
                    switch (bean.getType()) {
                        // Only "mrxp" opens the daily new goods screen directly; every other type
                        // goes through the url router.
                        case "mrxp":

                            Intent intent = new Intent(getContext(),NewGoodsForEveryDayActivity.class);
                            Bundle bundle = new Bundle();
                            // The target screen receives its type and title as Bundle extras
                            // rather than url query parameters.
                            bundle.putString("type","mrxp");
                            bundle.putString("title","每日新品");
                            intent.putExtras(bundle);
                            getContext().startActivity(intent);
                            break;
                        default:
                            String type = bean.getType();
                            String title = bean.getTitle();
                            // Encoded twice: ContainerActivity decodes the url once before the
                            // router reads its query.
                            ContainerActivity_.intent(getContext())
                                    .url("ylmg://goods_show_linear?title=" + Uri.encode(Uri.encode(title)) + "&type=" + Uri.encode(Uri.encode(type)))
                                    .start();
                            break;
                    }
                }
            });
        }
    }

    /**
     * Type must not be null, because switching on a String dereferences it; "foo" hits default and
     * gets the normal adapter.
     */
    public void setAdapterType(String type) {
        switch (type) {
            case TYPE_ADAPTER_NORMAL:
            default:
                adapter = HomeDataTemplateAdapter_.getInstance_(getContext());
                break;
            case TYPE_ADAPTER_JPYS:
                adapter = HomeDataTemplateJPYSAdapter_.getInstance_(getContext());
                break;
        }
        // Must run after views are bound; the layout then renders from whichever adapter was just
        // chosen.
        templateAdapterLayout.setAdapter(adapter);
    }
}
