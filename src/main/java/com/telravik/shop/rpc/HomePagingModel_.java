/*
 * Extends HomePagingModel with JSON mapping, Java serialization and HTTP loading of paging data.
 * getModel_ and getModelList_ use the origin annotations to choose between building local
 * instances and calling getServerModel or getServerModels. Both of those go through
 * requestToServer: it strips @name(...) markers from the query and action, asks getRequest for one
 * of three fixed GET endpoints, runs it on the shared OkHttp client and returns the body. Bodies
 * are parsed with a Gson built around ModelExclusionStrategy. Each parsed instance receives the
 * Android context through rebind.
 */
package com.telravik.shop.rpc;

import com.activeandroid.Model;
import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerJsonParseException;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerResponseException;
import com.google.gson.FieldAttributes;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.Serializable;
import java.lang.annotation.Annotation;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;

/**
 * ModelExclusionStrategy skips fields of classes whose name ends in an underscore, so fields
 * declared here, such as context_, never reach JSON.
 */
public final class HomePagingModel_
    extends HomePagingModel
    implements Serializable
{

    /**
     * A fixed id keeps streams readable only while writeObject and readObject keep the same field
     * layout.
     */
    private static final long serialVersionUID = -2030719779765967535L;
    /**
     * A single client is shared by every instance and by every request made from the static
     * helpers.
     */
    private static final okhttp3.OkHttpClient okHttpClient = new okhttp3.OkHttpClient();
    /**
     * Holds the context given at construction or by rebind. writeObject does not write it, so a
     * deserialized or parsed instance has it null until rebind is called.
     */
    private android.content.Context context_;

    private HomePagingModel_(android.content.Context context) {
        super();
        context_ = context;
        init_();
    }

    /**
     * Gson uses this no-argument constructor when parsing, so parsed instances start without a
     * context.
     */
    public HomePagingModel_() {
        super();
    }

    public static com.telravik.shop.rpc.HomePagingModel_ getInstance_(android.content.Context context) {
        return new com.telravik.shop.rpc.HomePagingModel_(context);
    }

    private void init_() {
    }

    /**
     * Attaches a context to an instance created without one, such as a parsed or deserialized
     * model, and runs init_ again.
     */
    public void rebind(android.content.Context context) {
        context_ = context;
        init_();
    }

    /**
     * Writes the four inherited fields in a fixed order: pageCount, currentRows, currentPage,
     * list. readObject must read them back in the same order and types, or values land in the
     * wrong fields.
     */
    private void writeObject(java.io.ObjectOutputStream oos)
        throws IOException
    {
        oos.writeInt(pageCount);
        oos.writeInt(currentRows);
        oos.writeInt(currentPage);
        oos.writeObject(list);
    }

    /**
     * Restores the fields in the order writeObject wrote them. context_ stays null until rebind.
     */
    private void readObject(java.io.ObjectInputStream ois)
        throws IOException, ClassNotFoundException
    {
        pageCount = ois.readInt();
        currentRows = ois.readInt();
        currentPage = ois.readInt();
        // The cast is unchecked, so the element type of the list is not verified here.
        list = ((List ) ois.readObject());
    }

    private void ensureImports() {
    }

    /**
     * The same strategy is used in both directions, so an autofillAction field list limits what is
     * written and what is read. serializeNulls makes null fields appear as JSON null instead of
     * being dropped.
     */
    private static com.google.gson.GsonBuilder getGsonBuilder(com.telravik.shop.rpc.HomePagingModel_ inst, String autofillAction) {
        return new com.google.gson.GsonBuilder().addSerializationExclusionStrategy(new com.telravik.shop.rpc.HomePagingModel_.ModelExclusionStrategy(inst, autofillAction)).addDeserializationExclusionStrategy(new com.telravik.shop.rpc.HomePagingModel_.ModelExclusionStrategy(inst, autofillAction)).excludeFieldsWithModifiers(Modifier.FINAL, Modifier.STATIC, Modifier.TRANSIENT).serializeNulls();
    }

    /**
     * Maps an action to a fixed GET URL and returns null for any other action or whenever inst is
     * not null. Example: action homerecommend with query 2 sends 2 as the page parameter, while
     * goodslist appends the query as raw parameters, e.g. cat=5, after an ampersand.
     */
    private static okhttp3.Request getRequest(String query, String action, String queryPrefix, com.telravik.shop.rpc.HomePagingModel_ inst) {
        okhttp3.Request request;
        if ((action.equals("homerecommend")&&(inst == null))) {
            okhttp3.Request.Builder request1 = new okhttp3.Request.Builder();
            // Every URL ends with the app version, the device type and ConstantConfig.BASE_QUERY,
            // appended as-is.
            request1 = request1.url(("https://api.shop.example/interface?action=homerecommend"+ ("&page="+ query)+"&appver=1.6.16"+"&devicetype=android")+ com.telravik.shop.ConstantConfig.BASE_QUERY);
            request = request1.build();
        } else {
            if ((action.equals("goodslist")&&(inst == null))) {
                okhttp3.Request.Builder request1 = new okhttp3.Request.Builder();
                request1 = request1.url(("https://api.shop.example/interface?action=n_goodslist"+"&"+ query)+"&appver=1.6.16"+"&devicetype=android"+ com.telravik.shop.ConstantConfig.BASE_QUERY);
                request = request1.build();
            } else {
                if ((action.equals("bktj")&&(inst == null))) {
                    okhttp3.Request.Builder request1 = new okhttp3.Request.Builder();
                    request1 = request1.url(("https://api.shop.example/interface?action=home_bktj"+"&"+(("&page="+ query)+"&appver=1.6.16"))+"&devicetype=android"+ com.telravik.shop.ConstantConfig.BASE_QUERY);
                    request = request1.build();
                } else {
                    request = null;
                }
            }
        }
        return request;
    }

    /**
     * Passes the body through unchanged, and requestToServer returns it.
     */
    private static String processResponse(String response, String query, String action, String autofillAction, com.telravik.shop.rpc.HomePagingModel_ inst) {
        return response;
    }

    /**
     * With a UseModel origin no request is made and a fresh instance bound to the context is
     * returned. Otherwise the server is asked, and a null result (no request built, an empty JSON
     * array or non-object JSON) falls back to a fresh instance, so this method never returns null.
     */
    public static com.telravik.shop.rpc.HomePagingModel_ getModel_(android.content.Context context, String query, String action, String autofillAction, java.util.List<Class<? extends Annotation>> origins) {
        com.telravik.shop.rpc.HomePagingModel_ model;
        if (origins.contains(UseModel.class)) {
            model = new com.telravik.shop.rpc.HomePagingModel_(context);
        } else {
            if (origins.contains(ServerModel.class)) {
                model = getServerModel(context, query, action, autofillAction);
                if (model == null) {
                    model = new com.telravik.shop.rpc.HomePagingModel_(context);
                }
            } else {
                model = getServerModel(context, query, action, autofillAction);
                if (model == null) {
                    model = new com.telravik.shop.rpc.HomePagingModel_(context);
                }
            }
        }
        return model;
    }

    public static java.util.List<com.telravik.shop.rpc.HomePagingModel_ > getModelList_(android.content.Context context, String query, String action, String autofillAction, java.util.List<Class<? extends Annotation>> origins) {
        List<com.telravik.shop.rpc.HomePagingModel_ > list;
        if (origins.contains(UseModel.class)) {
            List<com.telravik.shop.rpc.HomePagingModel_ > modelList = new ArrayList<com.telravik.shop.rpc.HomePagingModel_ >();
            if (!query.equals("")) {
                // The query is a $-separated list of key=value filters, and only count is read.
                // Example: count=3$x=1 yields three instances, and count=2$count=1 also yields
                // three because the counts add up. A filter without = makes substring throw, a
                // non-numeric count throws NumberFormatException, and an empty query yields an
                // empty list.
                String[] filters = query.split("\\$");
                for (String filter : filters) {
                    String key = filter.substring(0, filter.indexOf("="));
                    String value = filter.substring((filter.indexOf("=")+1));
                    if (key.equals("count")) {
                        for (int i = 0; (i<Integer.valueOf(value)); i ++) {
                            modelList.add(new com.telravik.shop.rpc.HomePagingModel_(context));
                        }
                    }
                }
            }
            list = modelList;
        } else {
            if (origins.contains(ServerModel.class)) {
                // Returned exactly as getServerModels gives it, without the empty-list fallback of
                // the default branch.
                list = getServerModels(context, query, action, autofillAction);
            } else {
                list = getServerModels(context, query, action, autofillAction);
                if ((list == null)||list.isEmpty()) {
                    list = new ArrayList<com.telravik.shop.rpc.HomePagingModel_ >();
                }
            }
        }
        return list;
    }

    public void modelInit_(String query, String action, String autofillAction) {
    }

    /**
     * Serializes every field that is not excluded, nulls included.
     */
    public String toJson() {
        return toJson(null);
    }

    /**
     * autofillAction is a comma-separated list of field names; only those fields of
     * HomePagingModel are written, e.g. "pageCount, list".
     */
    public String toJson(String autofillAction) {
        return getGson(this, autofillAction).toJson(this);
    }

    /**
     * Parses with no field filter; the result has no context until rebind.
     */
    public static com.telravik.shop.rpc.HomePagingModel_ fromJson(String jsonString) {
        return getGson().fromJson(jsonString, com.telravik.shop.rpc.HomePagingModel_.class);
    }

    public static com.telravik.shop.rpc.HomePagingModel_ fromJson(com.google.gson.JsonElement jsonElement) {
        return getGson().fromJson(jsonElement, com.telravik.shop.rpc.HomePagingModel_.class);
    }

    public static java.util.List<com.telravik.shop.rpc.HomePagingModel_ > listFromJson(String jsonString) {
        // The anonymous TypeToken subclass keeps the generic List element type that Gson needs to
        // build HomePagingModel_ elements.
        Type _type = new TypeToken<List<com.telravik.shop.rpc.HomePagingModel_ >>() {
        }.getType();
        return ((List<com.telravik.shop.rpc.HomePagingModel_ >) getGson().fromJson(jsonString, _type));
    }

    public static java.util.List<com.telravik.shop.rpc.HomePagingModel_ > listFromJson(com.google.gson.JsonElement jsonElement) {
        Type _type = new TypeToken<List<com.telravik.shop.rpc.HomePagingModel_ >>() {
        }.getType();
        return ((List<com.telravik.shop.rpc.HomePagingModel_ >) getGson().fromJson(jsonElement, _type));
    }

    private static com.google.gson.Gson getGson() {
        return getGson(null, null);
    }

    private static com.google.gson.Gson getGson(com.telravik.shop.rpc.HomePagingModel_ inst, String autofillAction) {
        return getGsonBuilder(inst, autofillAction).create();
    }

    private static String requestToServer(String query, String action, String autofillAction, com.telravik.shop.rpc.HomePagingModel_ serverModelInstance) {
        // Matches markers of the form @name(arg). Example: query @server(2)@cache(5) becomes 2,
        // because server markers are replaced by their argument and all others are removed.
        java.util.regex.Pattern serverAction = java.util.regex.Pattern.compile("@(\\w+)\\(([^)]+)\\)");
        Matcher queryMatcher = serverAction.matcher(query);
        while (queryMatcher.find()) {
            String _group1 = queryMatcher.group(1);
            if (_group1.equals("server")) {
                query = query.replace(queryMatcher.group(0), queryMatcher.group(2));
            } else {
                query = query.replace(queryMatcher.group(0), "");
            }
        }
        // Only the first marker in the action is handled; any later markers stay in the action
        // string.
        queryMatcher = serverAction.matcher(action);
        if (queryMatcher.find()) {
            String _group1 = queryMatcher.group(1);
            if (_group1.equals("server")) {
                action = action.replace(queryMatcher.group(0), queryMatcher.group(2));
            } else {
                action = action.replace(queryMatcher.group(0), "");
            }
        }
        okhttp3.Response response = null;
        try {
            okhttp3.Request request = getRequest(query, action, autofillAction, serverModelInstance);
            // When no request is built, an empty action gives an empty string and any other action
            // gives null, which callers treat as no data.
            if (request == null) {
                String r;
                if (action.equals("")) {
                    r = "";
                } else {
                    r = null;
                }
                return r;
            }
            // This is a blocking call that runs on the calling thread.
            response = okHttpClient.newCall(request).execute();
            if (response.isSuccessful()) {
                String responseString = response.body().string();
                return processResponse(responseString, query, action, autofillAction, serverModelInstance);
            } else {
                // A status outside 200–299 is raised as ServerResponseException instead of
                // returning a body.
                throw new ServerResponseException(response);
            }
        } catch (IOException ioException) {
            // Network failures surface as unchecked exceptions, so callers do not declare
            // IOException.
            throw new RuntimeException(ioException);
        } catch (com.google.gson.JsonParseException exception) {
            throw new ServerJsonParseException(response);
        }
    }

    /**
     * A null response yields null. A JSON array contributes its first element, and an empty array
     * yields null. An object is parsed and bound to the context, and any other JSON, such as a
     * bare string, yields null. Malformed JSON throws ServerJsonParseException.
     */
    private static com.telravik.shop.rpc.HomePagingModel_ getServerModel(android.content.Context context, String query, String action, String autofillAction) {
        String response = requestToServer(query, action, autofillAction, null);
        if ((response!= null)) {
            try {
                JsonParser parser = new JsonParser();
                JsonElement jsonElement = parser.parse(response);
                if (jsonElement.isJsonArray()) {
                    JsonArray jsonArray = jsonElement.getAsJsonArray();
                    if (jsonArray.size() == 0) {
                        return null;
                    }
                    jsonElement = jsonArray.get(0);
                }
                if (jsonElement.isJsonObject()) {
                    com.telravik.shop.rpc.HomePagingModel_ instance = fromJson(jsonElement);
                    if ((instance!= null)) {
                        instance.rebind(context);
                    }
                    return instance;
                }
            } catch (com.google.gson.JsonParseException e) {
                throw new ServerJsonParseException(response, e);
            }
        }
        return null;
    }

    /**
     * With the query server-ignore, no request is sent and this is returned. Otherwise this is
     * passed as the instance, for which getRequest builds no request, so the result is this only
     * when the stripped action is empty and null otherwise.
     */
    private com.telravik.shop.rpc.HomePagingModel_ putServerModel(String query, String action, String autofillAction) {
        if (!query.equals("server-ignore")) {
            String response = requestToServer(query, action, autofillAction, this);
            if ((response == null)) {
                return null;
            }
        }
        return this;
    }

    /**
     * Never returns null. A null response or JSON that is neither object nor array gives an empty
     * list, and an object gives a one-element list. An array is parsed whole, with each element
     * bound to the context.
     */
    private static java.util.List<com.telravik.shop.rpc.HomePagingModel_ > getServerModels(android.content.Context context, String query, String action, String autofillAction) {
        String response = requestToServer(query, action, autofillAction, null);
        if ((response == null)) {
            return new ArrayList<com.telravik.shop.rpc.HomePagingModel_ >();
        }
        try {
            JsonParser parser = new JsonParser();
            JsonElement jsonElement = parser.parse(response);
            if (jsonElement.isJsonObject()) {
                List<com.telravik.shop.rpc.HomePagingModel_ > modelList = new ArrayList<com.telravik.shop.rpc.HomePagingModel_ >();
                com.telravik.shop.rpc.HomePagingModel_ instance = fromJson(jsonElement);
                if ((instance!= null)) {
                    instance.rebind(context);
                }
                modelList.add(instance);
                return modelList;
            } else {
                if (jsonElement.isJsonArray()) {
                    Type _type = new TypeToken<List<com.telravik.shop.rpc.HomePagingModel_ >>() {
                    }.getType();
                    List<com.telravik.shop.rpc.HomePagingModel_ > modelList = (getGson().fromJson(jsonElement, _type));
                    for (com.telravik.shop.rpc.HomePagingModel_ instance: modelList) {
                        instance.rebind(context);
                    }
                    return modelList;
                } else {
                    return new ArrayList<com.telravik.shop.rpc.HomePagingModel_ >();
                }
            }
        } catch (com.google.gson.JsonParseException e) {
            throw new ServerJsonParseException(response, e);
        }
    }

    /**
     * Flattens the filtered JSON form of this model into name-to-text pairs. String values lose
     * their surrounding quotes but keep JSON escapes, and other values stay as JSON text: a null
     * field gives "null" and a list gives its bracketed array text. Any failure is rethrown
     * unchecked.
     */
    private Map<String, String> getAllFields(String autofillAction) {
        Map<String, String> fieldValuesMap = new HashMap<String, String>();
        try {
            JsonElement je = getGson(this, autofillAction).toJsonTree(this);
            for (Map.Entry<String, JsonElement> entry: je.getAsJsonObject().entrySet()) {
                String entryJsonValue = entry.getValue().toString();
                String entryValue;
                if (entryJsonValue.startsWith("\"")) {
                    entryValue = entryJsonValue.substring(1, (entryJsonValue.length()- 1));
                } else {
                    entryValue = entryJsonValue;
                }
                fieldValuesMap.put(entry.getKey(), entryValue);
            }
            return fieldValuesMap;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Holds the Gson exclusion rules for both serialization and parsing, optionally limited to a
     * named field list.
     */
    public static class ModelExclusionStrategy
        implements com.google.gson.ExclusionStrategy
    {

        /**
         * A lazily created shared instance with no field filter and no model instance.
         */
        private static com.telravik.shop.rpc.HomePagingModel_.ModelExclusionStrategy nullExclussionInstance;
        /**
         * Null means no name filter; otherwise it lists the HomePagingModel fields that are kept.
         */
        private List<String> fields;
        private com.telravik.shop.rpc.HomePagingModel_ inst;

        public static com.telravik.shop.rpc.HomePagingModel_.ModelExclusionStrategy nullExclussion() {
            if ((nullExclussionInstance == null)) {
                nullExclussionInstance = new com.telravik.shop.rpc.HomePagingModel_.ModelExclusionStrategy(null, null);
            }
            return nullExclussionInstance;
        }

        public void clearExclusion() {
        }

        public ModelExclusionStrategy(com.telravik.shop.rpc.HomePagingModel_ serverModelInstance, String autofillAction) {
            inst = serverModelInstance;
            if (((autofillAction == null)||autofillAction.trim().equals(""))) {
                fields = null;
            } else {
                // Splits on commas and ignores surrounding whitespace, e.g. "pageCount , list"
                // gives pageCount and list. A null or blank action leaves fields null, so nothing
                // is filtered by name.
                fields = Arrays.asList(autofillAction.split("\\s*[,]\\s*"));
            }
        }

        public boolean shouldSkipClass(Class<?> clazz) {
            return false;
        }

        public boolean shouldSkipField(FieldAttributes f) {
            // A field is skipped in any of these cases: a name filter is set and the field is a
            // HomePagingModel field not in the list; it is declared in a class whose name ends in
            // an underscore; it comes from the ActiveAndroid Model base; or it is final, static,
            // abstract or transient. Because && binds tighter than ||, the filter test forms a
            // single clause.
            return (fields!= null)&&f.getDeclaringClass().getName().equals("com.telravik.shop.rpc.HomePagingModel")&&!fields.contains(f.getName()) || f.getDeclaringClass().getName().endsWith("_") || f.getDeclaringClass().getCanonicalName().equals(Model.class.getCanonicalName()) || f.hasModifier(Modifier.FINAL) || f.hasModifier(Modifier.STATIC) || f.hasModifier(Modifier.ABSTRACT) || f.hasModifier(Modifier.TRANSIENT);
        }

    }

}
