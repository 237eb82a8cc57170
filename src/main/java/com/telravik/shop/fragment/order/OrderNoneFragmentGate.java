/*
 * Subclass of the action holder whose container, replace, add and addToBackStack overrides return
 * this without touching the transaction or the stored settings. It also exposes a static Started
 * flag, which starts as true, and a static Started() method that returns the $Started runnable.
 */
package com.telravik.shop.fragment.order;

public class OrderNoneFragmentGate extends OrderNoneFragmentActionHolder {

    protected static Runnable $Started;

    public static boolean Started = true;

    @Override
    public OrderNoneFragmentGate container(int container){
        return this;
    }

    @Override
    public OrderNoneFragmentGate replace(){
        return this;
    }

    @Override
    public OrderNoneFragmentGate add(){
        return this;
    }

    public static Runnable Started(){
        return $Started;
    }

    @Override
    public OrderNoneFragmentGate addToBackStack(){
        return this;
    }


    public void fire(){
        
    }
}
