/*
 * Shows the latest shipment-tracking entry for an order in the detail status area. bindHybridView
 * creates the tracking item view and adds it. setStatusViewDetail receives a "number&carrier"
 * string, stores both parts, and makes the view open the tracking screen when tapped. It then asks
 * the server for the tracking data. updateOrderWLFromServer shows a progress dialog and loads
 * orderWLModel with a query built from deliverNo and deliverName. It then binds either the first
 * tracking record or the server's message to the view. OrderDetailStatusWLPresent_ overrides that
 * method with a callback-driven version, so the steps written here describe the flow rather than
 * run in this order.
 */
package com.telravik.shop.fragment.order;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.ixrilix.declex.Action;
import com.ixrilix.declex.api.model.Model;
import com.ixrilix.declex.api.server.ServerModel;
import com.telravik.base.interfaces.BaseAdapterItemViewInterface;
import com.telravik.shop.activity.orders.EmsStateActivity;
import com.telravik.shop.fragment.order.view.OrderDetailWaitReceiveStatusView_;
import com.telravik.shop.rpc.OrderWLModel_;
import com.telravik.shop.rpc.bean.OrderWLBean;
import com.telravik.shop.rpc.bean.item.OrderWLDataBean;

import java.util.List;

import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;
import org.androidannotations.annotations.res.StringRes;

@EBean
public class OrderDetailStatusWLPresent implements BaseOrderDetailPresent<String>
{

    /**
     * The {deliverNo} and {deliverName} placeholders take the current field values. Because the
     * model is lazy and async, nothing is fetched until a load is requested.
     */
    @ServerModel
    @Model(query = "deliver_no={deliverNo}&deliver_name={deliverName}", orderBy = "orderWL", async = true, lazy = true)
    OrderWLModel_ orderWLModel;

    @RootContext
    Context context;
    @StringRes
    String progress_message,toast_error_message;

    /**
     * Set by bindHybridView. Every later method casts it to View or binds data into it, so it must
     * be bound first.
     */
    BaseAdapterItemViewInterface view;
    String deliverNo, deliverName = "";

    void updateOrderWLFromServer()
    {
        // The progress dialog stays up while the model loads and is cancelled on both the success
        // and the failure path.
        Dialog dialog = Action.$ProgressDialog().message(progress_message).dialog();
        Action.$LoadModel(orderWLModel);
        // On a load failure, the user sees the generic error string instead of any server message.
        if (Action.$LoadModel.Failed)
        {
            dialog.cancel();
            Action.$Toast(toast_error_message);
        }
        dialog.cancel();
        // A code of 1 counts as success. Only the first record of the returned list is shown. An
        // empty or null list leaves the view unchanged.
        if (orderWLModel.getCode() == 1)
        {
            OrderWLBean orderWLBean = orderWLModel.getData();
            List<OrderWLDataBean> orderWLDataBeanList = orderWLBean.getData();
            if (orderWLDataBeanList != null && !orderWLDataBeanList.isEmpty())
            {
                OrderWLDataBean orderWLDataBean = orderWLDataBeanList.get(0);
                view.bindData(orderWLDataBean);
            }
        }
        else
        {
            // On a non-success code, the server message is wrapped in an otherwise empty record so
            // the status view shows it. The same message also appears as a toast.
            OrderWLDataBean orderWLDataBean = new OrderWLDataBean();
            orderWLDataBean.setContext(orderWLModel.getMsg());
            view.bindData(orderWLDataBean);
            Action.$Toast(orderWLModel.getMsg());
        }
    }

    @Override
    public void initBundle(Bundle bundle)
    {

    }

    @Override
    public void bindHybridView(BaseOrderDetailView baseOrderDetailView)
    {
        view = OrderDetailWaitReceiveStatusView_.build(context);
        baseOrderDetailView.addStatusView((View) view);
    }

    @Override
    public void unBind()
    {

    }

    @Override
    public void setStatusViewDetail(final String s)
    {
        // A null or empty string hides the tracking view and skips the request, so no click
        // handler is attached and no dialog appears.
        if (TextUtils.isEmpty(s))
        {
            ((View) view).setVisibility(View.GONE);

            return;
        }
        // Example: "123&Express" gives deliverNo "123" and deliverName "Express". "123" alone
        // gives deliverNo "123" and an empty name. With "a&b&c", only the first two parts are
        // used.
        String[] strings = s.split("&");
        if (strings.length > 1)
        {
            deliverNo = strings[0];
            deliverName = strings[1];
        }
        else
        {
            deliverNo = s;
            deliverName = "";
        }
        ((View) view).setVisibility(View.VISIBLE);
        ((View) view).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent it = new Intent(context, EmsStateActivity.class);
                it.putExtra("deliver_no", deliverNo);
                it.putExtra("deliver_name", deliverName);
                context.startActivity(it);
            }
        });
        // The load runs after the fields are set because the query is built from them.
        updateOrderWLFromServer();
    }

}
