package com.ixrilix.declex.action.builtin;

import com.ixrilix.declex.api.action.annotation.ActionFor;
import com.ixrilix.declex.api.action.annotation.Field;
import com.ixrilix.declex.api.action.builtin.base.BaseModelActionHolder;

/**
 * Puts (sends) a model field. The request runs in the `put<Field>` method of the screen's
 * generated `_`, which is handed getQuery/getDone/getFailed; execute stays a no-op.
 */
@ActionFor("PutModel")
public class PutModelActionHolder extends BaseModelActionHolder {

    @Override
    protected void init(@Field Object field) {
        super.init(field);
    }

    /**
     * The generated code does not recollect the field from its views before a put in this app, so
     * there is nothing to switch off.
     */
    public PutModelActionHolder noRecollect() {
        return this;
    }
}
