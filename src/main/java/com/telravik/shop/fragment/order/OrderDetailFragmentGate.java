/*
 * Offers the same chainable calls as the order-detail action holder. Each method returns this
 * instance without storing its argument, fire does nothing, and Started() returns the static
 * $Started runnable.
 */
package com.telravik.shop.fragment.order;

public class OrderDetailFragmentGate extends OrderDetailFragmentActionHolder
{
	public static boolean	Started	= true;
	protected static Runnable $Started;
	public OrderDetailFragmentGate container(int resId)
	{
		return this;
	}
	public OrderDetailFragmentGate replace()
	{
		return this;
	}
	public OrderDetailFragmentGate add()
	{
		return this;
	}
	public static Runnable Started()
	{
		return $Started;
	}
	public OrderDetailFragmentGate addToBackStack()
	{
		return this;
	}
	public OrderDetailFragmentGate orderSn(java.lang.String orderSn)
	{
		return this;
	}
	public void fire()
	{
	}
}
