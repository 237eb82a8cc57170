package com.telravik.shop.activity.base;

/**
 * Base of the screens that were bound to the participate service. That service is not part of
 * this app, so the screen gets the OgowBaseActivity template only.
 */
public abstract class BaseBindServiceActivity extends OgowBaseActivity {
}
