/*
 * Builds, fetches and serializes OrderNoneModel instances: getModel_ and getModelList_ either
 * return empty models or go through getServerModel and getServerModels, which call requestToServer
 * and turn its JSON text into instances with Gson. requestToServer strips @name(...) markers from
 * query and orderBy, asks getRequest for the URL that matches orderBy, runs it synchronously on
 * one shared OkHttp client and passes the body through processResponse. Every Gson instance comes
 * from getGsonBuilder, whose ModelExclusionStrategy limits which fields are read or written.
 * Instances made from JSON have no context until rebind sets it, so both server paths call rebind
 * on what they parse.
 */
package com.telravik.shop.rpc;

import com.activeandroid.Model;
import com.google.gson.JsonElement;

import java.util.Arrays;
import java.util.List;

public final class OrderNoneModel_ extends com.telravik.shop.rpc.OrderNoneModel implements java.io.Serializable {

    private static final long serialVersionUID = -2030719779765967535L;

    /**
     * Kept out of JSON because it is declared in a class whose name ends with "_"; it is set only
     * by the context constructor or by rebind.
     */
    private android.content.Context context_;

    private OrderNoneModel_(android.content.Context context) {
        context_ = context;
        init_();
    }

    /**
     * Leaves context_ null; instances Gson builds through this constructor get a context only when
     * rebind is called.
     */
    public OrderNoneModel_() {
    }

    public static OrderNoneModel_ getInstance_(android.content.Context context) {
        return new OrderNoneModel_(context);
    }

    private void init_() {
    }

    public void rebind(android.content.Context context) {
        context_ = context;
        init_();
    }

    private void writeObject(java.io.ObjectOutputStream out)
            throws java.io.IOException {

    }

    private void readObject(java.io.ObjectInputStream in)
            throws java.io.IOException, java.lang.ClassNotFoundException {

    }

    private void ensureImports() {


    }

    /**
     * A single client serves every request from this class, so its connection pool and settings
     * are common to all calls.
     */
    private static final okhttp3.OkHttpClient okHttpClient = new okhttp3.OkHttpClient();

    /**
     * Both directions get a fresh ModelExclusionStrategy for the given instance and field list,
     * and serializeNulls makes toJson write null fields as JSON null instead of dropping them.
     */
    private static com.google.gson.GsonBuilder getGsonBuilder(OrderNoneModel_ inst, String fields) {
        return new com.google.gson.GsonBuilder().
                addSerializationExclusionStrategy(new ModelExclusionStrategy(inst, fields)).
                addDeserializationExclusionStrategy(new ModelExclusionStrategy(inst, fields)).
                excludeFieldsWithModifiers(java.lang.reflect.Modifier.FINAL, java.lang.reflect.Modifier.STATIC, java.lang.reflect.Modifier.TRANSIENT).
                serializeNulls();
    }

    /**
     * Picks the URL by exact, case-sensitive match of orderBy against the five request names, and
     * only when inst is null; any other name, or a non-null inst, leaves the result null. The
     * query text goes between the filter and appver, so query "page=2" with orderBy "refund" gives
     * a query part reading filter=refund&page=2&appver=1.6.16.
     */
    private static okhttp3.Request getRequest(java.lang.String query, java.lang.String orderBy, java.lang.String fields, OrderNoneModel_ inst) {
        okhttp3.Request request = null;
        if (orderBy.equals("none") && inst == null) {
            final okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
            builder.url("https://api.shop.example/interface?action=userOrderList&pageSize=10&filter=all&" + query + "&appver=1.6.16&devicetype=android" + com.telravik.shop.ConstantConfig.BASE_QUERY);

            request = builder.build();
        } else
        if (orderBy.equals("waitShop") && inst == null) {
            final okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
            builder.url("https://api.shop.example/interface?action=userOrderList&pageSize=10&filter=noship&" + query + "&appver=1.6.16&devicetype=android" + com.telravik.shop.ConstantConfig.BASE_QUERY);

            request = builder.build();
        } else
        if (orderBy.equals("waitReceive") && inst == null) {
            final okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
            builder.url("https://api.shop.example/interface?action=userOrderList&pageSize=10&filter=noreceive&" + query + "&appver=1.6.16&devicetype=android" + com.telravik.shop.ConstantConfig.BASE_QUERY);

            request = builder.build();
        } else
        if (orderBy.equals("conment") && inst == null) {
            final okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
            builder.url("https://api.shop.example/interface?action=userOrderList&pageSize=10&filter=rcvandnotcmt&" + query + "&appver=1.6.16&devicetype=android" + com.telravik.shop.ConstantConfig.BASE_QUERY);

            request = builder.build();
        } else
        if (orderBy.equals("refund") && inst == null) {
            final okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
            builder.url("https://api.shop.example/interface?action=userOrderList&pageSize=10&filter=refund&" + query + "&appver=1.6.16&devicetype=android" + com.telravik.shop.ConstantConfig.BASE_QUERY);

            request = builder.build();
        }

        return request;
    }

    /**
     * Returns serverResponse unchanged; this is the one step between reading the body and
     * returning it from requestToServer.
     */
    private static java.lang.String processResponse(java.lang.String serverResponse, java.lang.String query, java.lang.String orderBy, java.lang.String fields, OrderNoneModel_ inst) {
        java.lang.String processedResponse = null;
        processedResponse = serverResponse;
        return processedResponse;
    }

    /**
     * When useModel contains UseModel, returns an empty model bound to context and makes no
     * request; otherwise it asks the server, and both remaining branches fall back to an empty
     * bound model when nothing was parsed, so the result is not null unless an exception is
     * thrown.
     */
    public static OrderNoneModel_ getModel_(android.content.Context context, java.lang.String query, java.lang.String orderBy, java.lang.String fields, java.util.List<java.lang.Class<? extends java.lang.annotation.Annotation>> useModel) {
        OrderNoneModel_ model_ = null;

        if (useModel.contains(com.ixrilix.declex.api.model.UseModel.class)) {

            model_ = new OrderNoneModel_(context);
        }
        else
        if (useModel.contains(com.ixrilix.declex.api.server.ServerModel.class)) {
            model_ = getServerModel(context, query, orderBy, fields);
            if (model_ == null) {
                model_ = new OrderNoneModel_(context);
            }
        }
        else {
            model_ = getServerModel(context, query, orderBy, fields);
            if (model_ == null) {
                model_ = new OrderNoneModel_(context);

            }
        }

        return model_;
    }

    /**
     * With UseModel, no request is made: query is split on "$" into key=value pairs and a count
     * pair adds that many empty models, so "count=3$x=1" yields three; an empty query yields an
     * empty list, and a segment without "=" throws. With ServerModel the list from getServerModels
     * is returned as it is, while the last branch also replaces a null or empty result with a new
     * empty list.
     */
    public static java.util.List<OrderNoneModel_> getModelList_(android.content.Context context, java.lang.String query, java.lang.String orderBy, java.lang.String fields, java.util.List<java.lang.Class<? extends java.lang.annotation.Annotation>> useModel) {
        java.util.List<OrderNoneModel_> models = null;

        if (useModel.contains(com.ixrilix.declex.api.model.UseModel.class)) {
            models = new java.util.ArrayList<OrderNoneModel_>();

            if (!query.equals("")) {
                for (java.lang.String param : query.split("\\$")) {
                    java.lang.String key = param.substring(0, param.indexOf("="));
                    java.lang.String value = param.substring(param.indexOf("=") + 1);

                    if (key.equals("count")) {
                        for (int i = 0; i < java.lang.Integer.valueOf(value); i++) {
                            OrderNoneModel_ model = new OrderNoneModel_(context);
                            models.add(model);
                        }
                    }
                }
            }
        }
        else
        if (useModel.contains(com.ixrilix.declex.api.server.ServerModel.class)) {
            models = getServerModels(context, query, orderBy, fields);
        }
        else {
            models = getServerModels(context, query, orderBy, fields);
            if (models == null || models.isEmpty()) {
                models = new java.util.ArrayList<OrderNoneModel_>();

            }
        }

        return models;
    }

    public void modelInit_(java.lang.String query, java.lang.String orderBy, java.lang.String fields) {
    }

    public java.lang.String toJson() {
        return toJson(null);
    }

    /**
     * fields is a comma-separated list of OrderNoneModel field names to write, for example
     * "currentPage, result"; null or blank writes all of them.
     */
    public java.lang.String toJson(java.lang.String fields) {
        return getGson(this, fields).toJson(this);
    }

    /**
     * Reads with no field filter and leaves context_ unset, so callers that need the context must
     * call rebind.
     */
    public static OrderNoneModel_ fromJson(java.lang.String json) {
        return getGson().fromJson(json, OrderNoneModel_.class);
    }

    public static OrderNoneModel_ fromJson(com.google.gson.JsonElement jsonElement) {
        return getGson().fromJson(jsonElement, OrderNoneModel_.class);
    }

    /**
     * The TypeToken keeps the element type, so Gson builds OrderNoneModel_ elements rather than
     * generic maps.
     */
    public static java.util.List<OrderNoneModel_> listFromJson(java.lang.String json) {
        final java.lang.reflect.Type listType = new com.google.gson.reflect.TypeToken<java.util.List<OrderNoneModel_>>() {}.getType();
        return getGson().<java.util.List<OrderNoneModel_>>fromJson(json, listType);
    }

    public static java.util.List<OrderNoneModel_> listFromJson(com.google.gson.JsonElement jsonElement) {
        final java.lang.reflect.Type listType = new com.google.gson.reflect.TypeToken<java.util.List<OrderNoneModel_>>() {}.getType();
        return getGson().<java.util.List<OrderNoneModel_>>fromJson(jsonElement, listType);
    }

    private static com.google.gson.Gson getGson() {
        return getGson(null, null);
    }

    /**
     * A new Gson is built per call because the exclusion strategy carries the instance and the
     * field list.
     */
    private static com.google.gson.Gson getGson(OrderNoneModel_ inst, String fields) {
        return getGsonBuilder(inst, fields).create();
    }

    private static java.lang.String requestToServer(java.lang.String query, java.lang.String orderBy, java.lang.String fields, OrderNoneModel_ inst) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("@(\\w+)\\(([^)]+)\\)").matcher(query);
        while (m.find()) {
            if (m.group(1).equals("server")) {
                query = query.replace(m.group(0), m.group(2));
            } else {
                query = query.replace(m.group(0), "");
            }
        }

        m = java.util.regex.Pattern.compile("@(\\w+)\\(([^)]+)\\)").matcher(orderBy);
        if (m.find()) {
            if (m.group(1).equals("server")) {
                orderBy = orderBy.replace(m.group(0), m.group(2));
            }
            else {
                orderBy = orderBy.replace(m.group(0), "");
            }
        }

        String rslt = null;
        okhttp3.Response response = null;
        try {
            okhttp3.Request request = getRequest(query, orderBy, fields, inst);
            // With no request built, an empty orderBy yields an empty string and any other orderBy
            // yields null, which the callers here turn into no model or an empty list.
            if (request == null) {
                if (orderBy.equals("")) {
                    rslt = "";
                }
            } else {
                // execute() blocks the calling thread until the response arrives.
                response = okHttpClient.newCall(request).execute();
                if (response.isSuccessful()) {
                    java.lang.String serverResponse = response.body().string();
                    serverResponse = processResponse(serverResponse, query, orderBy, fields, inst);
                    rslt = serverResponse;
                } else {
                    // Statuses outside 200 to 299 surface as ServerResponseException; network
                    // IOExceptions are rethrown wrapped in RuntimeException.
                    throw new com.ixrilix.declex.api.server.ServerResponseException(response);
                }
            }

        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
        catch (com.google.gson.JsonParseException e) {
            throw new com.ixrilix.declex.api.server.ServerJsonParseException(response);
        }

        return rslt;
    }

    /**
     * A JSON array yields its first element, or null when the array is empty, and an object is
     * read directly; any other JSON value leaves the result null. Parse failures become
     * ServerJsonParseException carrying the response text.
     */
    private static OrderNoneModel_ getServerModel(android.content.Context context, java.lang.String query, java.lang.String orderBy, java.lang.String fields) {
        OrderNoneModel_ inst = null;

        String json = requestToServer(query, orderBy, fields, null);
        if (json != null) {

            try {
                com.google.gson.JsonElement elem = new com.google.gson.JsonParser().parse(json);
                if (elem.isJsonArray()) {
                    if (elem.getAsJsonArray().size() == 0)
                        return inst;
                    elem = elem.getAsJsonArray().get(0);
                }

                if (elem.isJsonObject()) {
                    inst = fromJson(elem);

                    if (inst != null) {
                        inst.rebind(context);
                    }
                }
            } catch (com.google.gson.JsonParseException e) {
                throw new com.ixrilix.declex.api.server.ServerJsonParseException(json, e);
            }
        }

        return inst;
    }

    private OrderNoneModel_ putServerModel(java.lang.String query, java.lang.String orderBy, java.lang.String fields) {
        OrderNoneModel_ inst = this;

        if (!query.equals("server-ignore")) {
            final String json = requestToServer(query, orderBy, fields, this);
            if (json == null) {
                inst = null;
            }
        }

        return inst;
    }

    /**
     * A null reply gives an empty list; an object becomes a one-element list, an array becomes one
     * instance per element, each rebound to context, and any other JSON value gives an empty list.
     * Parse failures become ServerJsonParseException carrying the response text.
     */
    private static java.util.List<OrderNoneModel_> getServerModels(android.content.Context context, java.lang.String query, java.lang.String orderBy, java.lang.String fields) {
        java.util.List<OrderNoneModel_> models = null;

        String json = requestToServer(query, orderBy, fields, null);
        if (json == null) {
            models = new java.util.ArrayList<OrderNoneModel_>();


        } else {
            try {
                com.google.gson.JsonElement elem = new com.google.gson.JsonParser().parse(json);
                if (elem.isJsonObject()) {

                    models = new java.util.ArrayList<OrderNoneModel_>();
                    OrderNoneModel_ inst = fromJson(elem);

                    if (inst != null) {
                        inst.rebind(context);
                    }
                    models.add(inst);
                } else if (elem.isJsonArray()) {
                    java.lang.reflect.Type listType = new com.google.gson.reflect.TypeToken<java.util.List<OrderNoneModel_>>() {
                    }.getType();
                    models = getGson().<java.util.List<OrderNoneModel_>>fromJson(elem, listType);
                    for (OrderNoneModel_ model : models) {
                        model.rebind(context);
                    }
                } else {
                    models = new java.util.ArrayList<OrderNoneModel_>();
                }
            } catch (com.google.gson.JsonParseException e) {
                throw new com.ixrilix.declex.api.server.ServerJsonParseException(json, e);
            }
        }

        return models;
    }

    /**
     * Decides field by field whether Gson reads or writes a value; the same rules serve both
     * directions, and shouldSkipClass never excludes a whole class.
     */
    public static class ModelExclusionStrategy implements com.google.gson.ExclusionStrategy {

        private List<String> fields;
        private OrderNoneModel_ inst;

        public void clearExclusion() {
        }

        /**
         * Created on the first call and reused afterwards; with null inst and fields it applies
         * only the class-name and modifier rules.
         */
        private static ModelExclusionStrategy nullExclussionInstance;
        public static ModelExclusionStrategy nullExclussion() {
            if (nullExclussionInstance == null) {
                nullExclussionInstance = new ModelExclusionStrategy(null, null);
            }
            return nullExclussionInstance;
        }

        /**
         * fields is split on commas along with any whitespace around them, so "currentPage ,
         * result" gives currentPage and result; null or blank text sets no name filter.
         */
        public ModelExclusionStrategy(OrderNoneModel_ inst, String fields) {
            this.inst = inst;
            if (fields != null && !fields.trim().equals("")) {
                this.fields = Arrays.asList(fields.split("\\s*[,]\\s*"));
            } else {
                this.fields = null;
            }
        }

        @Override
        public boolean shouldSkipField(com.google.gson.FieldAttributes f) {
            return ((fields != null && f.getDeclaringClass().getName().equals("com.telravik.shop.rpc.OrderNoneModel") && !fields.contains(f.getName())) ||
                    f.getDeclaringClass().getName().endsWith("_") ||
                    f.getDeclaringClass().getCanonicalName().equals(Model.class.getCanonicalName()) ||
                    f.hasModifier(java.lang.reflect.Modifier.FINAL) ||
                    f.hasModifier(java.lang.reflect.Modifier.STATIC) ||
                    f.hasModifier(java.lang.reflect.Modifier.ABSTRACT) ||
                    f.hasModifier(java.lang.reflect.Modifier.TRANSIENT));
        }

        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            return false;
        }
    }

    private java.util.Map<java.lang.String, java.lang.String> getAllFields(String fields) {
        java.util.Map<java.lang.String, java.lang.String> theFields = new java.util.HashMap<String, java.lang.String>();
        try {
            final com.google.gson.Gson gson = getGson(OrderNoneModel_.this, fields);
            final JsonElement elem = gson.toJsonTree(this);

            for (java.util.Map.Entry<String, JsonElement> entry : elem.getAsJsonObject().entrySet()) {
                String value = entry.getValue().toString();
                if (value.startsWith("\"")) {
                    value = value.substring(1, value.length() - 1);
                }

                theFields.put(entry.getKey(), value);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

        return theFields;
    }
}
