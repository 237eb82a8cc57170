/*
 * Offers the same chainable calls as the order-main action holder. Each method returns this
 * instance without storing its argument, fire does nothing, and Started() returns the static
 * $Started runnable.
 */
package com.telravik.shop.fragment.order;

public class OrderMainFragmentGate extends OrderMainFragmentActionHolder
{
	public static boolean	Started	= true;
	protected static Runnable $Started;
	public OrderMainFragmentGate container(int resId)
	{
		return this;
	}
	public OrderMainFragmentGate replace()
	{
		return this;
	}
	public OrderMainFragmentGate add()
	{
		return this;
	}
	public static Runnable Started()
	{
		return $Started;
	}
	public OrderMainFragmentGate addToBackStack()
	{
		return this;
	}
	public OrderMainFragmentGate index(int index)
	{
		return this;
	}
	public void fire()
	{
	}
}
