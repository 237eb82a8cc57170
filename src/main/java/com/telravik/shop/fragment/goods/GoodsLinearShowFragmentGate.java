/*
 * Subclass whose chained setters are overridden to do nothing and return the same object, so a
 * call chain written against the holder type has no effect here. fire is empty, and Started()
 * returns the static $Started field.
 */
package com.telravik.shop.fragment.goods;

public class GoodsLinearShowFragmentGate extends GoodsLinearShowFragmentActionHolder {

    /**
     * Starts as true.
     */
    public static boolean Started = true;
    protected static java.lang.Runnable $Started;

                
    @Override
    public GoodsLinearShowFragmentGate container(int container) {
        return this;
    }

                
    @Override
    public GoodsLinearShowFragmentGate replace() {
        return this;
    }

                
    @Override
    public GoodsLinearShowFragmentGate add() {
        return this;
    }

    public static Runnable Started() {
        return $Started;
    }

                
    @Override
    public GoodsLinearShowFragmentGate addToBackStack() {
        return this;
    }

                
    @Override
    public GoodsLinearShowFragmentGate title(String title) {
        return this;
    }

                
    @Override
    public GoodsLinearShowFragmentGate headerType(String headerType) {
        return this;
    }

                
    @Override
    public GoodsLinearShowFragmentGate type(String type) {
        return this;
    }

                
    @Override
    public GoodsLinearShowFragmentGate gridRow(int gridRow) {
        return this;
    }


    public void fire() {
    }

}
