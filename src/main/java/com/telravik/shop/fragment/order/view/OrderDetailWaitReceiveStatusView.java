/*
 * Shows one logistics entry of an order as a status line and a time, with the status text's
 * hyperlink markup replaced by the link's visible text. match splits the text at the first link
 * tag and keeps the link text captured by a regular expression.
 */
package com.telravik.shop.fragment.order.view;

import android.content.Context;
import android.widget.TextView;

import com.telravik.base.interfaces.BaseAdapterItemViewInterface;
import com.telravik.shop.R;
import com.telravik.shop.rpc.bean.item.OrderWLDataBean;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.androidannotations.annotations.EViewGroup;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EViewGroup(R.layout.view_order_detail_wait_receive_status_layout)
public class OrderDetailWaitReceiveStatusView extends AutoRelativeLayout implements BaseAdapterItemViewInterface<OrderWLDataBean>{

    public OrderDetailWaitReceiveStatusView(Context context) {
        super(context);
        // The padding is given in pixels, not scaled density units.
        setPadding(0,10,0,10);
    }


    @ViewById
    TextView tvWLStatus,tvWLTime;

    @UiThread
    @Override
    public void bindData(OrderWLDataBean orderWLDataBean) {

        // A null bean or null context text throws here, because match calls split on its argument.
        tvWLStatus.setText("物流状态   "+match(orderWLDataBean.getContext()));
        tvWLTime.setText(orderWLDataBean.getTime());
    }

    // 将订单的物流状态中的超链接去掉，只显示出内容
    String match(String text) {
        String s = text;
        // For "Signed at <a href=x>a.b/c</a>", params[0] is "Signed at ".
        String[] params = text.split("<a");

        String regEx = ">([\\w/\\.]*)</a>";
        //创建 Pattern 对象
        Pattern r = Pattern.compile(regEx);
        // 现在创建 matcher 对象
        Matcher m = r.matcher(text);
        if (m.find( )) {
            // Continuing the example, group 1 is "a.b/c", giving "Signed at a.b/c )". Without a
            // match the original text is returned unchanged.
            s = params[0] +m.group(1)+" )";
        }
        return s;

    }

}
