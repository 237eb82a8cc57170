/*
 * Keeps a static handle to the running application, which onCreate sets to itself before the
 * parent's onCreate runs, and which setForTesting can replace for getInstance.
 */
package com.telravik.shop;


public final class OGGWApplication_
    extends OGGWApplication
{

    private static OGGWApplication INSTANCE_;

    public static OGGWApplication getInstance() {
        return INSTANCE_;
    }

    public static void setForTesting(OGGWApplication application) {
        INSTANCE_ = application;
    }

    @Override
    public void onCreate() {
        INSTANCE_ = this;
        init_();
        super.onCreate();
    }

    private void init_() {
    }

}
