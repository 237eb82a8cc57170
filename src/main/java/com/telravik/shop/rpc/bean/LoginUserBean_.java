/*
 * Keeps login user records in the local loginuserbeans table through ActiveAndroid and hands out
 * beans according to the caller's inject strategies. getModel_ and getModelList_ either build
 * blank beans for UseModel or query the table through getLocalDBModel and getLocalDBModels.
 * putModel_ writes the current bean back through putLocalDBModel: it saves it, deletes it, or
 * skips it. The string arguments act as a where clause, a full SQL statement when they start with
 * "select ", or a deletion when they start with "delete ". Custom writeObject and readObject move
 * the nine string fields and the row id in one fixed order.
 */
package com.telravik.shop.rpc.bean;

import android.content.Context;

import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.activeandroid.util.SQLiteUtils;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@Table(name = "loginuserbeans")
public final class LoginUserBean_ extends LoginUserBean
    implements Serializable
{

    private static final long serialVersionUID = -2030719779765967535L;

    public LoginUserBean_() {
    }

    /**
     * Only this constructor clears _exists. exists() is therefore false for the blank beans made
     * by getInstance_, getModel_ and getModelList_, and stays true for beans built with the public
     * no-arg constructor.
     */
    private LoginUserBean_(Context context_) {
        this.context_ = context_;
        init_();
        _exists = false;
    }

    public static LoginUserBean_ getInstance_(Context context_) {
        return new LoginUserBean_(context_);
    }

    private void init_() {
    }

    /**
     * init_ is empty, so rebinding only replaces the context. That context is the one
     * putLocalDBModel later passes to getLocalDBModel for a "delete ..." request.
     */
    public void rebind(Context context_) {
        this.context_ = context_;
        init_();
    }

    private void ensureImports() {
    }
    private Context context_;
    /**
     * Rows loaded by the query builders have this set to true only while rebind runs, and to false
     * again right after.
     */
    public boolean _fullInit = false;
    boolean _exists = true;

    /**
     * Under UseModel no query is made and a blank bean comes back. Otherwise the first row that
     * matches idParamValues, sorted by idJoinedParamValues, is returned. A blank bean replaces it
     * when no row matches or the request was a delete. params is never read.
     */
    public static LoginUserBean_ getModel_(Context context, String idParamValues, String idJoinedParamValues, String params, java.util.List<Class<? extends java.lang.annotation.Annotation>> injectStrategies) {
        LoginUserBean_ model;
        if (injectStrategies.contains(com.ixrilix.declex.api.model.UseModel.class)) {
            model = new LoginUserBean_(context);
        } else if (injectStrategies.contains(com.ixrilix.declex.api.localdb.LocalDBModel.class)) {
            model = getLocalDBModel(context, idParamValues, idJoinedParamValues);
            if (model == null) {
                model = new LoginUserBean_(context);
            }
        } else {
            model = getLocalDBModel(context, idParamValues, idJoinedParamValues);
            if (model == null) {
                model = new LoginUserBean_(context);
            }
        }
        return model;
    }

    /**
     * Under UseModel, idParamValues is split on "$" into field=value pairs, and only "count" has
     * any effect. "count=3" gives three blank beans and an empty string gives an empty list. A
     * pair with no "=" throws StringIndexOutOfBoundsException, because indexOf returns -1.
     */
    public static java.util.List<LoginUserBean_> getModelList_(Context context, String idParamValues, String idJoinedParamValues, String params, java.util.List<Class<? extends java.lang.annotation.Annotation>> injectStrategies) {
        java.util.List<LoginUserBean_> models;
        if (injectStrategies.contains(com.ixrilix.declex.api.model.UseModel.class)) {
            models = new java.util.ArrayList<LoginUserBean_>();
            if (!idParamValues.equals("")) {
                String[] paramsArr = idParamValues.split("\\$");
                for (String param : paramsArr) {
                    String field = param.substring(0, param.indexOf("="));
                    String value = param.substring(param.indexOf("=")+1);
                    if (field.equals("count")) {
                        for (int i = 0; i < Integer.valueOf(value); i++) {
                            LoginUserBean_ model = new LoginUserBean_(context);
                            models.add(model);
                        }
                    }
                }
            }
        } else if (injectStrategies.contains(com.ixrilix.declex.api.localdb.LocalDBModel.class)) {
            // Under LocalDBModel the query result is returned as it is. Only the last branch swaps
            // a null or empty result for a new ArrayList.
            models = getLocalDBModels(context, idParamValues, idJoinedParamValues);
        } else {
            models = getLocalDBModels(context, idParamValues, idJoinedParamValues);
            if (models == null || models.isEmpty()) {
                models = new java.util.ArrayList<LoginUserBean_>();
            }
        }
        return models;
    }

    /**
     * result is never null here, so this always delegates to putLocalDBModel and returns this
     * bean. params is not read.
     */
    public java.lang.Object putModel_(String idParamValues, String idJoinedParamValues, String params) {
        java.lang.Object result = new Object();
        if (result != null) {
            result = putLocalDBModel(idParamValues, idJoinedParamValues);
        }
        return result;
    }

    private static LoginUserBean_ getLocalDBModel(Context context, String idValues, String idJoinedParamValues) {
        LoginUserBean_ modelBean = null;

        // A macro has the form @name(args). "@db(uid = '7')" turns into "uid = '7'", and a macro
        // with any other name, such as "@net(x)", is dropped. args cannot contain ")".
        Pattern macroPattern = Pattern.compile("@(\\w+)\\(([^)]+)\\)");
        Matcher matcher;

        // The matcher keeps scanning the original string while idValues is rewritten. replace also
        // swaps every copy of the matched text, so repeated macros all resolve.
        matcher = macroPattern.matcher(idValues);
        while (matcher.find()) {
            String macroName = matcher.group(1);
            if (macroName.equals("db")) {
                String macroValue = matcher.group(2);
                idValues = idValues.replace(matcher.group(0), macroValue);
            } else {
                idValues = idValues.replace(matcher.group(0), "");
            }
        }

        matcher = macroPattern.matcher(idJoinedParamValues);
        if (matcher.find()) {
            String macroName = matcher.group(1);
            if (macroName.equals("db")) {
                String macroValue = matcher.group(2);
                idJoinedParamValues = idJoinedParamValues.replace(matcher.group(0), macroValue);
            } else {
                idJoinedParamValues = idJoinedParamValues.replace(matcher.group(0), "");
            }
        }

        // The "select " test ignores case and surrounding spaces. Such a statement runs as raw
        // SQL, and its first row is returned without going through rebind.
        if (idValues.toLowerCase().trim().startsWith("select ")) {
            List<LoginUserBean_> list = SQLiteUtils.rawQuery(LoginUserBean_.class, idValues, null);
            if (list.size() > 0) {
                modelBean = list.get(0);
            }
        } else {
            boolean delete = false;

            com.activeandroid.query.From queryBuilder;
            // The prefix test trims and lowercases, but the cut is made on the original string.
            // "DELETE uid = '7'" leaves the where clause "uid = '7'", while a bare "delete "
            // leaves no where clause and removes every row.
            if (idValues.toLowerCase().trim().startsWith("delete ")) {
                delete = true;
                queryBuilder = new Delete().from(LoginUserBean_.class);
                idValues = idValues.substring("delete ".length());
            } else {
                queryBuilder = new Select().from(LoginUserBean_.class);
            }
            if (idValues != null && !idValues.equals("")) {
                queryBuilder = queryBuilder.where(idValues);
            }
            if (idJoinedParamValues != null && !idJoinedParamValues.equals("")) {
                queryBuilder = queryBuilder.orderBy(idJoinedParamValues);
            }
            // After a delete, modelBean stays null. getModel_ then falls back to a blank bean.
            if (delete){
                queryBuilder.execute();
            } else {
                LoginUserBean_ model = (LoginUserBean_) queryBuilder.executeSingle();
                if (model != null) {
                    model._fullInit = true;
                    model.rebind(context);
                    model._fullInit = false;
                    modelBean = model;
                }
            }
        }
        return modelBean;
    }

    private LoginUserBean_ putLocalDBModel(String whereStr, String orderByStr) {
        // A null whereStr throws NullPointerException here. "db-ignore" must match exactly to skip
        // all database work.
        if (!whereStr.equals("db-ignore")) {
            if (whereStr.toLowerCase().trim().equals("delete")) {
                // A bare "delete", in any case and with spaces around it, removes only this bean's
                // own row by its id.
                delete(LoginUserBean_.class, getId());
            } else if (whereStr.toLowerCase().trim().startsWith("delete ")) {
                // "delete <where>" removes every row that matches the clause, not just this bean.
                // The macro rules of getLocalDBModel apply to it.
                getLocalDBModel(context_, whereStr, orderByStr);
            } else {
                try {
                    save();
                } catch (Exception e) {
                    // Any exception from save is rethrown unchecked, so callers of putModel_ see
                    // it as a RuntimeException.
                    throw new RuntimeException(e);
                }
            }
        }
        return this;
    }

    /**
     * Applies the same prefix rules as getLocalDBModel but resolves no macros. A raw "select "
     * list is returned without rebind, while every row the builder returns is rebound to the
     * context.
     */
    private static List<LoginUserBean_> getLocalDBModels(Context context, String whereStr, String orderByStr) {
        List<LoginUserBean_> list;
        if (whereStr.toLowerCase().trim().startsWith("select ")) {
            list = SQLiteUtils.rawQuery(LoginUserBean_.class, whereStr, null);
        } else {
            com.activeandroid.query.From queryBuilder;
            if (whereStr.toLowerCase().trim().startsWith("delete ")) {
                queryBuilder = new Delete().from(LoginUserBean_.class);
                whereStr = whereStr.substring("delete ".length());
            } else {
                queryBuilder = new Select().from(LoginUserBean_.class);
            }
            if (whereStr != null && !whereStr.equals("")) {
                queryBuilder = queryBuilder.where(whereStr);
            }
            if (orderByStr != null && !orderByStr.equals("")) {
                queryBuilder = queryBuilder.orderBy(orderByStr);
            }
            list = queryBuilder.execute();
            for (LoginUserBean_ item : list) {
                item._fullInit = true;
                item.rebind(context);
                item._fullInit = false;
            }
        }
        return list;
    }

    public String getIsPwd() {
        return is_pwd;
    }

    public void setIsPwd(String isPwd) {
        this.is_pwd = isPwd;
    }

    public String getIsMb() {
        return is_mb;
    }

    public void setIsMb(String isMb) {
        this.is_mb = isMb;
    }

    public String getImgB() {
        return img_b;
    }

    public void setImgB(String imgB) {
        this.img_b = imgB;
    }

    /**
     * The order here must match readObject step for step, ending with the id, which is restored
     * through setId. context_ and the two flags are not written, so a restored bean has no context
     * until rebind is called.
     */
    private void writeObject(ObjectOutputStream oos)
            throws IOException {
        oos.writeObject(uid);
        oos.writeObject(ticket);
        oos.writeObject(is_pwd);
        oos.writeObject(is_mb);
        oos.writeObject(nickname);
        oos.writeObject(name);
        oos.writeObject(tel);
        oos.writeObject(img_b);
        oos.writeObject(token);
        oos.writeObject(getId());
    }

    private void readObject(ObjectInputStream ois)
            throws IOException, ClassNotFoundException {
        uid = (String) ois.readObject();
        ticket = (String) ois.readObject();
        is_pwd = (String) ois.readObject();
        is_mb = (String) ois.readObject();
        nickname = (String) ois.readObject();
        name = (String) ois.readObject();
        tel = (String) ois.readObject();
        img_b = (String) ois.readObject();
        token = (String) ois.readObject();
        setId((Long) ois.readObject());
    }

    public boolean exists() {
        return _exists;
    }

}
