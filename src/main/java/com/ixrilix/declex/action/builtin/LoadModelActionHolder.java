package com.ixrilix.declex.action.builtin;

import com.ixrilix.declex.api.action.annotation.ActionFor;
import com.ixrilix.declex.api.action.annotation.Field;
import com.ixrilix.declex.api.action.builtin.base.BaseModelActionHolder;

/**
 * Loads a model field. The load itself runs in the `_load_<field>` method of the screen's
 * generated `_`, which is handed getQuery/getDone/getFailed; execute stays a no-op.
 */
@ActionFor("LoadModel")
public class LoadModelActionHolder extends BaseModelActionHolder {

    @Override
    protected void init(@Field Object field) {
        super.init(field);
    }

    /**
     * The generated code does not populate the field's views after a load in this app, so there
     * is nothing to switch off.
     */
    public LoadModelActionHolder noPopulate() {
        return this;
    }
}
