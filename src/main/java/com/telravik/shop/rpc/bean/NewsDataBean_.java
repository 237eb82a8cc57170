/*
 * Stores news and message text in the local newsdatabeans table through ActiveAndroid. It resolves
 * model requests from strategy markers and query strings: getModel_ and getModelList_ pick blank
 * beans or table lookups, and putModel_ persists or removes the current bean. Lookups accept
 * "@db(...)" macros, a "select " prefix for raw SQL, a "delete " prefix for removal, and otherwise
 * a plain where clause with an optional order-by string. Rows loaded by the query builder are
 * rebound to the caller's context. Serialization writes the four text fields and then the id.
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
import java.util.regex.Pattern;

@Table(name = "newsdatabeans")
public final class NewsDataBean_ extends NewsDataBean
    implements Serializable
{

    private static final long serialVersionUID = -2030719779765967535L;

    public NewsDataBean_() {
    }

    /**
     * Beans made here report exists() as false, which marks them as not loaded from the table. The
     * public no-arg constructor leaves _exists true.
     */
    private NewsDataBean_(Context context_) {
        this.context_ = context_;
        init_();
        _exists = false;
    }

    public static NewsDataBean_ getInstance_(Context context_) {
        return new NewsDataBean_(context_);
    }

    private void init_() {
    }

    public void rebind(Context context_) {
        this.context_ = context_;
        init_();
    }

    private void ensureImports() {
    }

    private Context context_;
    public boolean _fullInit = false;
    boolean _exists = true;

    /**
     * UseModel skips the database. In the other branches, a missing row or a delete request ends
     * in a fresh blank bean, so the method does not return null.
     */
    public static NewsDataBean_ getModel_(Context context, String idParamValues, String idJoinedParamValues, String params, java.util.List<Class<? extends java.lang.annotation.Annotation>> injectStrategies) {
        NewsDataBean_ model;
        if (injectStrategies.contains(com.ixrilix.declex.api.model.UseModel.class)) {
            model = new NewsDataBean_(context);
        } else if (injectStrategies.contains(com.ixrilix.declex.api.localdb.LocalDBModel.class)) {
            model = getLocalDBModel(context, idParamValues, idJoinedParamValues);
            if (model == null) {
                model = new NewsDataBean_(context);
            }
        } else {
            model = getLocalDBModel(context, idParamValues, idJoinedParamValues);
            if (model == null) {
                model = new NewsDataBean_(context);
            }
        }
        return model;
    }

    /**
     * "count=2$x=1" gives two blank beans under UseModel, and the x pair is ignored.
     * Integer.valueOf throws NumberFormatException for a non-numeric count.
     */
    public static java.util.List<NewsDataBean_> getModelList_(Context context, String idParamValues, String idJoinedParamValues, String params, java.util.List<Class<? extends java.lang.annotation.Annotation>> injectStrategies) {
        java.util.List<NewsDataBean_> models;
        if (injectStrategies.contains(com.ixrilix.declex.api.model.UseModel.class)) {
            models = new java.util.ArrayList<NewsDataBean_>();
            if (!idParamValues.equals("")) {
                String[] paramsArr = idParamValues.split("\\$");
                for (String param : paramsArr) {
                    String field = param.substring(0, param.indexOf("="));
                    String value = param.substring(param.indexOf("=")+1);
                    if (field.equals("count")) {
                        for (int i = 0; i < Integer.valueOf(value); i++) {
                             NewsDataBean_ model = new NewsDataBean_(context);
                             models.add(model);
                        }
                    }
                }
            }
         } else if (injectStrategies.contains(com.ixrilix.declex.api.localdb.LocalDBModel.class)) {
            // This branch may return whatever getLocalDBModels produced. The final branch
            // guarantees a non-null list.
            models = getLocalDBModels(context, idParamValues, idJoinedParamValues);
        } else {
            models = getLocalDBModels(context, idParamValues, idJoinedParamValues);
            if (models == null || models.isEmpty()) {
                models = new java.util.ArrayList<NewsDataBean_>();
            }
        }
        return models;
    }

    /**
     * The null check always passes, so the call always reaches putLocalDBModel. The returned
     * object is this bean.
     */
    public java.lang.Object putModel_(String idParamValues, String idJoinedParamValues, String params) {
        java.lang.Object result = new Object();
        if (result != null ) {
            result = putLocalDBModel(idParamValues, idJoinedParamValues);
        }
        return result;
    }

    private static NewsDataBean_ getLocalDBModel(Context context, String idValues, String idJoinedParamValues) {
        NewsDataBean_ modelBean = null;

        // Group 1 is the macro name and group 2 its argument text, which stops at the first ")".
        // Only db macros keep their argument, so "name = @db('a')" becomes "name = 'a'".
        Pattern macroPattern = Pattern.compile("@(\\w+)\\(([^)]+)\\)");
        java.util.regex.Matcher matcher;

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

        // A raw select yields the first row, or null when the result is empty. That row skips
        // rebind.
        if (idValues.toLowerCase().trim().startsWith("select ")) {
            List<NewsDataBean_> list = SQLiteUtils.rawQuery(NewsDataBean_.class, idValues, null);
            if (list.size() > 0){
                modelBean = list.get(0);
            }
        } else {
            boolean delete = false;

            com.activeandroid.query.From queryBuilder;
            // Removing "delete ".length() characters from the untrimmed string works when the
            // keyword starts at index 0. An empty remainder adds no where clause, so every row is
            // deleted.
            if (idValues.toLowerCase().trim().startsWith("delete ")) {
                delete = true;
                queryBuilder = new Delete().from(NewsDataBean_.class);
                idValues = idValues.substring("delete ".length());
            } else {
                queryBuilder = new Select().from(NewsDataBean_.class);
            }
            if (idValues != null && !idValues.equals("")) {
                queryBuilder = queryBuilder.where(idValues);
            }
            if (idJoinedParamValues != null && !idJoinedParamValues.equals("")){
                queryBuilder = queryBuilder.orderBy(idJoinedParamValues);
            }
            if (delete){
                queryBuilder.execute();
            } else {
                // executeSingle returns one matching row or null. Only a non-null row is rebound
                // to the caller's context.
                NewsDataBean_ model = (NewsDataBean_) queryBuilder.executeSingle();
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


    private NewsDataBean_ putLocalDBModel(String whereStr, String orderByStr) {
        // whereStr chooses the action: exactly "db-ignore" does nothing, "delete" removes this row
        // by id, "delete <where>" removes all matching rows, and anything else saves this bean.
        if (!whereStr.equals("db-ignore")) {
            if (whereStr.toLowerCase().trim().equals("delete")) {
                delete(NewsDataBean_.class, getId());
            } else if (whereStr.toLowerCase().trim().startsWith("delete ")) {
                // The result is discarded because a delete request makes getLocalDBModel return
                // null.
                getLocalDBModel(context_,whereStr, orderByStr);
            } else {
                try {
                    save();
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        }
        return this;
    }

    private static List<NewsDataBean_> getLocalDBModels(Context context, String whereStr, String orderByStr) {
        List<NewsDataBean_> list;
        if (whereStr.toLowerCase().trim().startsWith("select ")) {
            list = SQLiteUtils.rawQuery(NewsDataBean_.class, whereStr, null);
        } else {
            com.activeandroid.query.From queryBuilder;
            if (whereStr.toLowerCase().trim().startsWith("delete ")) {
                queryBuilder = new Delete().from(NewsDataBean_.class);
                whereStr = whereStr.substring("delete ".length());
            } else {
                queryBuilder = new Select().from(NewsDataBean_.class);
            }
            if (whereStr != null && !whereStr.equals("")) {
                queryBuilder = queryBuilder.where(whereStr);
            }
            if (orderByStr != null && !orderByStr.equals("")){
                queryBuilder = queryBuilder.orderBy(orderByStr);
            }
            list = queryBuilder.execute();
            for (NewsDataBean_ item : list) {
                item._fullInit = true;
                item.rebind(context);
                item._fullInit = false;
            }
        }
        return list;
    }


    /**
     * readObject must read back the same four strings in the same order, all, yhtitle, sys, yh,
     * followed by the Long id.
     */
    private void writeObject(ObjectOutputStream oos)
      throws IOException {
        oos.writeObject(all);
        oos.writeObject(yhtitle);
        oos.writeObject(sys);
        oos.writeObject(yh);
        oos.writeObject(getId());
    }

    private void readObject(ObjectInputStream ois)
      throws IOException, ClassNotFoundException {
        all = (String) ois.readObject();
        yhtitle = (String) ois.readObject();
        sys = (String) ois.readObject();
        yh = (String) ois.readObject();
        setId((Long) ois.readObject());
    }

    public boolean exists() {
        return _exists;
    }

}
