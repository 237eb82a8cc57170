/*
 * Loads a CashierCenterIsAuthModel from the user-points endpoint over HTTP and converts it to and
 * from JSON with Gson. getModel_ and getModelList_ read the annotation list to choose between
 * building blank local instances and calling the server. The server path runs through
 * requestToServer, which strips @name(...) markers, builds a request only for orderBy "isauth",
 * and returns the body text; getServerModel and getServerModels parse that text and rebind each
 * result to the Context. Every Gson is built per call with ModelExclusionStrategy, and all
 * requests share one static OkHttpClient.
 */
package com.telravik.shop.rpc;

import android.content.Context;

import com.activeandroid.Model;
import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerJsonParseException;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerResponseException;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class CashierCenterIsAuthModel_ extends CashierCenterIsAuthModel implements java.io.Serializable {
        private static final long serialVersionUID = -2030719779765967535L;
    /**
     * requestToServer calls execute on this client, which blocks the calling thread until the
     * response arrives.
     */
    private static final OkHttpClient okHttpClient = new OkHttpClient();
    @SuppressWarnings("unused")
	private Context context_;

    private CashierCenterIsAuthModel_(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Leaves context_ null; Gson uses this constructor, so deserialized instances have no Context
     * until rebind is called.
     */
    public CashierCenterIsAuthModel_() {
        super();
    }

    public static CashierCenterIsAuthModel_ getInstance_(Context context) {
        return new CashierCenterIsAuthModel_(context);
    }

    @SuppressWarnings("unused")
	private void init_() { }

    /**
     * Attaches a Context after deserialization, as getServerModel and getServerModels do for each
     * parsed instance.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Both serialization hooks are empty, so Java serialization writes and restores none of this
     * class's own fields, and context_ is null after reading.
     */
    private void writeObject(java.io.ObjectOutputStream stream)
        throws java.io.IOException {
    }

    private void readObject(java.io.ObjectInputStream stream)
        throws java.io.IOException, ClassNotFoundException {
    }

    private void ensureImports() { }
    /**
     * The same strategy is used in both directions; serializeNulls makes null fields appear as
     * JSON null instead of being dropped.
     */
    private static GsonBuilder getGsonBuilder(CashierCenterIsAuthModel_ inst, String fields) {
        return new GsonBuilder()
            .addSerializationExclusionStrategy(new ModelExclusionStrategy(inst,fields))
            .addDeserializationExclusionStrategy(new ModelExclusionStrategy(inst,fields))
            .excludeFieldsWithModifiers(Modifier.STATIC, Modifier.FINAL, Modifier.TRANSIENT)
            .serializeNulls();
    }
    /**
     * Returns null unless orderBy is exactly "isauth" and inst is null. query is inserted as
     * given, so it must already be URL-encoded: query "uid=5" gives
     * ".../GetUserPointsInfo?uid=5&appver=1.6.16&devicetype=android" followed by BASE_QUERY.
     */
    private static Request getRequest(String query, String orderBy, String fields, CashierCenterIsAuthModel_ inst) {
        Request request = null;
        if (orderBy.equals("isauth") && inst == null) {
            Request.Builder builder = new Request.Builder();
            builder.url("https://api.shop.example/ylmgpoints/GetUserPointsInfo?" + query + "&appver=1.6.16&devicetype=android"
                + com.telravik.shop.ConstantConfig.BASE_QUERY);
            request = builder.build();
        }
        return request;
    }
    /**
     * Passes the body through unchanged.
     */
    private static String processResponse(String json, String query, String orderBy, String fields, CashierCenterIsAuthModel_ inst) {
        return json;
    }
    /**
     * UseModel takes precedence: if it is in the list, a blank instance is returned with no
     * network call, even when ServerModel is also present. Otherwise a null server result falls
     * back to a blank instance, so the return is never null.
     */
    public static CashierCenterIsAuthModel_ getModel_(Context context, String query, String orderBy, String fields, List<Class<? extends Annotation>> useModel) {
        CashierCenterIsAuthModel_ model_;
        if (useModel.contains(UseModel.class)) {
            model_ = new CashierCenterIsAuthModel_(context);
        } else if (useModel.contains(ServerModel.class)) {
            model_ = getServerModel(context, query, orderBy, fields);
            if (model_ == null) {
                model_ = new CashierCenterIsAuthModel_(context);
            }
        } else {
            model_ = getServerModel(context, query, orderBy, fields);
            if (model_ == null) {
                model_ = new CashierCenterIsAuthModel_(context);
            }
        }
        return model_;
    }

    /**
     * With UseModel, the query is split on '$' and each "count=N" segment adds N blank instances:
     * "a=1$count=2" yields 2, and an empty query yields an empty list. Every segment must contain
     * '=', and a count value must parse as an integer, or an exception is thrown.
     */
    public static List<CashierCenterIsAuthModel_> getModelList_(Context context, String query, String orderBy, String fields, List<Class<? extends Annotation>> useModel) {
        List<CashierCenterIsAuthModel_> list;
        if (useModel.contains(UseModel.class)) {
            List<CashierCenterIsAuthModel_> result = new ArrayList<CashierCenterIsAuthModel_>();
            if (!query.equals("")) {
                String queries[] = query.split("\\$");
                for (String q : queries) {
                    String key = q.substring(0, q.indexOf("="));
                    String value = q.substring(q.indexOf("=") + 1);
                    if (key.equals("count")) {
                        for (int i = 0; i < Integer.valueOf(value); i++) {
                            result.add(new CashierCenterIsAuthModel_(context));
                        }
                    }
                }
            }
            list = result;
        } else if (useModel.contains(ServerModel.class)) {
            list = getServerModels(context, query, orderBy, fields);
        } else {
            list = getServerModels(context, query, orderBy, fields);
            if (list == null || list.size() == 0) {
                list = new ArrayList<CashierCenterIsAuthModel_>();
            }
        }
        return list;
    }

    public void modelInit_(String query, String orderBy, String fields) {
    }

    public String toJson() {
        return toJson(null);
    }

    /**
     * fields is a comma-separated list of names, with whitespace around commas ignored; null or
     * blank means no field filter.
     */
    public String toJson(String fields) {
        return CashierCenterIsAuthModel_.getGson(this,fields).toJson(this);
    }

    /**
     * No field filter applies when parsing.
     */
    public static CashierCenterIsAuthModel_ fromJson(String json) {
        return getGson().fromJson(json, CashierCenterIsAuthModel_.class);
    }

    public static CashierCenterIsAuthModel_ fromJson(JsonElement jsonElement) {
        return getGson().fromJson(jsonElement, CashierCenterIsAuthModel_.class);
    }

    public static List<CashierCenterIsAuthModel_> listFromJson(String json) {
        // A TypeToken keeps the element type, which erasure would otherwise lose, so Gson builds
        // CashierCenterIsAuthModel_ elements.
        Type listType = new TypeToken<List<CashierCenterIsAuthModel_>>(){}.getType();
        return getGson().fromJson(json, listType);
    }

    public static List<CashierCenterIsAuthModel_> listFromJson(JsonElement jsonElement) {
        Type listType = new TypeToken<List<CashierCenterIsAuthModel_>>(){}.getType();
        return getGson().fromJson(jsonElement, listType);
    }

    private static Gson getGson() {
        return getGson(null, null);
    }

    /**
     * A new builder and Gson are created on every call; nothing is cached.
     */
    private static Gson getGson(CashierCenterIsAuthModel_ inst, String fields) {
        return CashierCenterIsAuthModel_.getGsonBuilder(inst, fields).create();
    }

    private static String requestToServer(String query, String orderBy, String fields, CashierCenterIsAuthModel_ inst) {
        Matcher matcher = Pattern.compile("@(\\w+)\\(([^)]+)\\)").matcher(query);
        while (matcher.find()) {
            if (matcher.group(1).equals("server")) {
                query = query.replace(matcher.group(0), matcher.group(2));
            } else {
                query = query.replace(matcher.group(0), "");
            }
        }
        // Only the first marker in orderBy is handled: "@server(isauth)" becomes "isauth", which
        // lets getRequest build the request.
        matcher = Pattern.compile("@(\\w+)\\(([^)]+)\\)").matcher(orderBy);
        if (matcher.find()) {
            if (matcher.group(1).equals("server")) {
                orderBy = orderBy.replace(matcher.group(0), matcher.group(2));
            } else {
                orderBy = orderBy.replace(matcher.group(0), "");
            }
        }
        Response response = null;
        try {
            Request request = CashierCenterIsAuthModel_.getRequest(query, orderBy, fields, inst);
            String json;
            if (request == null) {
                // With no request, an empty orderBy yields "" and anything else yields null; for
                // null, getServerModel returns null and getServerModels returns an empty list.
                json = orderBy.equals("") ? "" : null;
            } else {
                response = okHttpClient.newCall(request).execute();
                // Any non-2xx status throws ServerResponseException carrying the response.
                if (!response.isSuccessful()) {
                    throw new ServerResponseException(response);
                }
                json = response.body().string();
                json = CashierCenterIsAuthModel_.processResponse(json, query, orderBy, fields, inst);
            }
            return json;
        } catch (IOException e) {
            // IOException is rethrown unchecked, so callers do not declare it.
            throw new RuntimeException(e);
        } catch (JsonParseException e) {
            throw new ServerJsonParseException(response);
        }
    }

    /**
     * Passes null as inst so getRequest may build a request. A JSON array yields its first
     * element, an empty array yields null, and a value that is not an object also yields null.
     */
    private static CashierCenterIsAuthModel_ getServerModel(Context context, String query, String orderBy, String fields) {
        CashierCenterIsAuthModel_ instance = null;
        String json = CashierCenterIsAuthModel_.requestToServer(query, orderBy, fields, null);
        if (json != null) {
            try {
                JsonElement elem = new JsonParser().parse(json);
                if (elem.isJsonArray()) {
                    if (elem.getAsJsonArray().size() == 0) {
                        return instance;
                    }
                    elem = elem.getAsJsonArray().get(0);
                }
                if (elem.isJsonObject()) {
                    instance = CashierCenterIsAuthModel_.fromJson(elem);
                    if (instance != null) {
                        instance.rebind(context);
                    }
                }
            } catch (JsonParseException e) {
                throw new ServerJsonParseException(json, e);
            }
        }
        return instance;
    }

    /**
     * "server-ignore" skips the call and returns this. Because this is passed as inst, getRequest
     * returns null and no HTTP call is made: the result is this when orderBy is empty after marker
     * removal, and null otherwise.
     */
    private CashierCenterIsAuthModel_ putServerModel(String query, String orderBy, String fields) {
        CashierCenterIsAuthModel_ model_ = this;
        if (!query.equals("server-ignore")) {
            String json = requestToServer(query, orderBy, fields, this);
            if (json == null) {
                model_ = null;
            }
        }
        return model_;
    }

    /**
     * A JSON object becomes a one-element list, an array becomes a list with every element
     * rebound, and any other value or a null body gives an empty list.
     */
    private static List<CashierCenterIsAuthModel_> getServerModels(Context context, String query, String orderBy, String fields) {
        List<CashierCenterIsAuthModel_> models;
        String json = CashierCenterIsAuthModel_.requestToServer(query, orderBy, fields, null);
        if (json == null) {
            models = new ArrayList<CashierCenterIsAuthModel_>();
        } else {
            try {
                JsonElement elem = new JsonParser().parse(json);
                if (elem.isJsonObject()) {
                    models = new ArrayList<CashierCenterIsAuthModel_>();
                    CashierCenterIsAuthModel_ instance = CashierCenterIsAuthModel_.fromJson(elem);
                    if (instance != null) {
                        instance.rebind(context);
                    }
                    models.add(instance);
                } else if (!elem.isJsonArray()) {
                    models = new ArrayList<CashierCenterIsAuthModel_>();
                } else {
                    Type listType = new TypeToken<List<CashierCenterIsAuthModel_>>() {
                    }.getType();
                    models = getGson().fromJson(elem, listType);
                    for (CashierCenterIsAuthModel_ model : models) {
                        model.rebind(context);
                    }
                }
            } catch (JsonParseException e) {
                throw new ServerJsonParseException(json, e);
            }
        }
        return models;
    }

    /**
     * Flattens the filtered JSON tree to strings: a string value loses only its outer quotes
     * ("abc" becomes abc), while numbers, null and nested objects keep their JSON text (5 becomes
     * "5", null becomes "null"). Any exception is wrapped in RuntimeException.
     */
    private Map<String, String> getAllFields(String fields) {
        Map<String, String> allFields = new HashMap<String, String>();
        try {
            JsonElement elem = CashierCenterIsAuthModel_.getGson(this,fields).toJsonTree(this);

            for (Map.Entry<String, JsonElement> entry : elem.getAsJsonObject().entrySet()) {
                String value = entry.getValue().toString();
                if (value.startsWith("\"")) {
                    value = value.substring(1, value.length()-1);
                }
                allFields.put(entry.getKey(), value);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return allFields;
    }

    public static class ModelExclusionStrategy implements ExclusionStrategy {
        /**
         * A shared instance with no field filter, created on first use.
         */
        private static ModelExclusionStrategy nullExclussionInstance = null;
        private List<String> fields;
        private CashierCenterIsAuthModel_ inst;

        public static ModelExclusionStrategy nullExclussion() {
            if (nullExclussionInstance == null) {
                nullExclussionInstance = new ModelExclusionStrategy(null, null);
            }
            return nullExclussionInstance;
        }

        public void clearExclusion() {
        }

        public ModelExclusionStrategy(CashierCenterIsAuthModel_ inst, String fields) {
            this.inst = inst;
            if (fields == null || fields.trim().equals("")) {
                this.fields = null;
            } else {
                // "data , code" splits into ["data", "code"].
                this.fields = Arrays.asList(fields.split("\\s*[,]\\s*"));
            }
        }

                @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            return false;
        }

        /**
         * The name filter applies only to fields declared in CashierCenterIsAuthModel. Fields from
         * classes ending in "_", fields from ActiveAndroid's Model, and static, final, abstract or
         * transient fields are always skipped.
         */
        @Override
        public boolean shouldSkipField(FieldAttributes f) {
            return (fields != null
                    && f.getDeclaringClass().getName().equals("com.telravik.shop.rpc.CashierCenterIsAuthModel")
                    && !fields.contains(f.getName()))
                || f.getDeclaringClass().getName().endsWith("_")
                || f.getDeclaringClass().getCanonicalName().equals(Model.class.getCanonicalName())
                || f.hasModifier(Modifier.STATIC)
                || f.hasModifier(Modifier.FINAL)
                || f.hasModifier(Modifier.ABSTRACT)
                || f.hasModifier(Modifier.TRANSIENT);

        }
    }
}
