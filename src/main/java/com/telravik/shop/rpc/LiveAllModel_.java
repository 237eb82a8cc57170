/*
 * Builds LiveAllModel objects, either empty and bound to an Android Context or filled from a
 * server reply. getModel_ and getModelList_ choose between the two by the model annotations passed
 * in. Remote data flows through requestToServer, which cleans the query and order strings, gets a
 * GET request from getRequest, runs it on the shared OkHttp client and passes the body through
 * processResponse. getServerModel or getServerModels then parse that body with Gson. A per-call
 * ModelExclusionStrategy decides which fields Gson reads and writes, and every parsed object is
 * rebound to the caller's Context.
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
import com.telravik.shop.ConstantConfig;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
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
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class LiveAllModel_ extends LiveAllModel implements Serializable {

    private static final long serialVersionUID = -2030719779765967535L;
    private Context context_;
    /**
     * One client shared by all instances and threads; execute() on it blocks the calling thread
     * until the reply arrives.
     */
    private final static OkHttpClient okHttpClient = new OkHttpClient();

    /**
     * Only reachable through getInstance_ and the fetch paths, so objects built here always carry
     * a Context.
     */
    private LiveAllModel_(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Gson can build objects through this constructor, so parsed instances start with a null
     * context_ until rebind is called.
     */
    public LiveAllModel_() {
    }

    public static LiveAllModel_ getInstance_(Context context) {
        return new LiveAllModel_(context);
    }

    private void init_() {
    }

    /**
     * The parsing paths call this straight after fromJson to attach the caller's Context, since
     * JSON never carries one.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Writes nothing, and readObject reads nothing, so context_ is not kept across Java
     * serialization and needs rebind afterwards.
     */
    private void writeObject(ObjectOutputStream stream)
            throws IOException {
    }

    private void readObject(ObjectInputStream stream)
            throws IOException, ClassNotFoundException {
    }

    private void ensureImports() {
    }

    /**
     * Decides field by field what Gson may read or write; an optional comma-separated list of
     * names narrows the fields declared on LiveAllModel.
     */
    public static class ModelExclusionStrategy implements ExclusionStrategy {

        private static ModelExclusionStrategy nullExclussionInstance;
        private LiveAllModel_ inst;
        private List<String> fields;

        /**
         * Lazily made shared strategy with no name list, so only the fixed modifier and class
         * rules apply.
         */
        public static ModelExclusionStrategy nullExclussion() {
            if (nullExclussionInstance == null)
                nullExclussionInstance = new ModelExclusionStrategy(null, null);
            return nullExclussionInstance;
        }

        public void clearExclusion() {
        }

        /**
         * Splits on commas and the spaces around them, so "a , b,c" gives [a, b, c]; a null or
         * blank set means no list at all.
         */
        public ModelExclusionStrategy(LiveAllModel_ inst, String fieldSet) {
            this.inst = inst;
            if (fieldSet == null || fieldSet.trim().equals(""))
                this.fields = null;
            else
                this.fields = Arrays.asList(fieldSet.split("\\s*[,]\\s*"));
        }

        public boolean shouldSkipClass(Class<?> clazz) {
            return false;
        }

        /**
         * The name list only filters fields declared on LiveAllModel itself; fields of any class
         * whose name ends in "_" (such as context_), fields of the ActiveAndroid Model base, and
         * final, static, abstract or transient fields are always skipped.
         */
        public boolean shouldSkipField(FieldAttributes f) {
            return (fields != null
                    && f.getDeclaringClass().getName().equals("com.telravik.shop.rpc.LiveAllModel")
                    && !fields.contains(f.getName()))
                    ||
                    f.getDeclaringClass().getName().endsWith("_")
                    || f.getDeclaringClass().getCanonicalName().equals(Model.class.getCanonicalName())
                    || f.hasModifier(Modifier.FINAL) || f.hasModifier(Modifier.STATIC) || f.hasModifier(Modifier.ABSTRACT) || f.hasModifier(Modifier.TRANSIENT);
        }
    }

    /**
     * The same rules apply to writing and reading, and serializeNulls makes unset fields appear as
     * JSON null instead of being left out.
     */
    private static GsonBuilder getGsonBuilder(LiveAllModel_ inst, String fields) {
        GsonBuilder builder = new GsonBuilder();
        builder.addSerializationExclusionStrategy(new ModelExclusionStrategy(inst, fields));
        builder.addDeserializationExclusionStrategy(new ModelExclusionStrategy(inst, fields));
        builder.excludeFieldsWithModifiers(Modifier.FINAL, Modifier.STATIC, Modifier.TRANSIENT);
        builder.serializeNulls();
        return builder;
    }

    /**
     * Builds a GET only when order is "liveAll" and no instance is given; otherwise it returns
     * null. The query is pasted unencoded after the action, so "page=2" yields
     * "...action=liveAll&page=2&appver=..." with the configured base query at the end.
     */
    private static Request getRequest(String query, String order, String fields, LiveAllModel_ inst) {
        Request request = null;

        if (order.equals("liveAll") && inst == null) {

            Request.Builder requestBuilder = new Request.Builder();
            String url = "https://api.shop.example/interface?action=liveAll&" + query + "&appver=1.6.16&devicetype=android" + ConstantConfig.BASE_QUERY;
            requestBuilder.url(url);
            request = requestBuilder.build();
        }

        return request;
    }

    /**
     * Returns the body unchanged; parsing happens in getServerModel and getServerModels.
     */
    private static String processResponse(String response, String query, String order, String fields, LiveAllModel_ inst) {
        return response;
    }

    /**
     * UseModel wins and returns an empty bound instance with no network call. Otherwise the server
     * is asked, and an empty bound instance replaces a null result.
     */
    public static LiveAllModel_ getModel_(Context context_, String query, String order, String fields, List<Class<? extends Annotation>> modelAnnotations) {
        if (modelAnnotations.contains(UseModel.class)) {
            return new LiveAllModel_(context_);
        } else if (modelAnnotations.contains(ServerModel.class)) {
            LiveAllModel_ model = getServerModel(context_, query, order, fields);
            if (model != null)
                return model;
            return new LiveAllModel_(context_);
        } else {
            LiveAllModel_ model = getServerModel(context_, query, order, fields);
            if (model != null)
                return model;
            return new LiveAllModel_(context_);
        }
    }

    /**
     * With UseModel the query is read as "$"-separated name=value pairs and only "count" matters:
     * "count=3" yields three empty instances, and an empty query yields an empty list.
     */
    public static List<LiveAllModel_> getModelList_(Context context_, String query, String order, String fields, List<Class<? extends Annotation>> modelAnnotations) {
        if (modelAnnotations.contains(UseModel.class)) {
            List<LiveAllModel_> modelList = new ArrayList<LiveAllModel_>();
            if (!query.equals("")) {
                String aux[] = query.split("\\$");
                for (String property : aux) {
                    // Each pair must contain "="; otherwise indexOf gives -1 and substring throws.
                    // A count that is not an integer makes Integer.valueOf throw
                    // NumberFormatException.
                    String name = property.substring(0, property.indexOf("="));
                    String value = property.substring(property.indexOf("=") + 1);
                    if (name.equals("count")) {
                        int count = Integer.valueOf(value);
                        for (int i = 0; i < count; i++)
                            modelList.add(new LiveAllModel_(context_));
                    }
                }
            }
            return modelList;
        } else if (modelAnnotations.contains(ServerModel.class))
            return getServerModels(context_, query, order, fields);

        // Without either annotation the server is still asked, and a null or empty result becomes
        // a fresh empty list.
        List<LiveAllModel_> modelList = getServerModels(context_, query, order, fields);
        if (modelList == null || modelList.isEmpty()) {
            modelList = new ArrayList<LiveAllModel_>();
        }
        return modelList;
    }

    public void modelInit_(String query, String order, String fields) {
    }

    public String toJson() {
        return toJson(null);
    }

    /**
     * A non-null comma-separated field list limits which LiveAllModel fields are written; null
     * writes every allowed field, nulls included.
     */
    public String toJson(String fields) {
        return getGson(this, fields).toJson(this);
    }

    public static LiveAllModel_ fromJson(String string) {
        return getGson().fromJson(string, LiveAllModel_.class);
    }

    public static LiveAllModel_ fromJson(JsonElement json) {
        return getGson().fromJson(json, LiveAllModel_.class);
    }

    public static List<LiveAllModel_> listFromJson(String string) {
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // LiveAllModel_ elements rather than maps.
        Type listType = new TypeToken<List<LiveAllModel_>>() {
        }.getType();
        return getGson().fromJson(string, listType);
    }

    public static List<LiveAllModel_> listFromJson(JsonElement json) {
        Type listType = new TypeToken<List<LiveAllModel_>>() {
        }.getType();
        return getGson().fromJson(json, listType);
    }


    private static Gson getGson() {
        return getGson(null, null);
    }

    /**
     * A new Gson is built on every call because the exclusion rules depend on the field list
     * passed in.
     */
    private static Gson getGson(LiveAllModel_ inst, String fields) {
        GsonBuilder builder = getGsonBuilder(inst, fields);
        return builder.create();
    }

    private static String requestToServer(String query, String order, String fields, LiveAllModel_ inst) {
        // Keep the contents of @server(...) markers, drop any other @name(...) marker
        Pattern pattern = Pattern.compile("@(\\w+)\\(([^)]+)\\)");
        Matcher matcher = pattern.matcher(query);
        while (matcher.find()) {
            if (matcher.group(1).equals("server"))
                query = query.replace(matcher.group(0), matcher.group(2));
            else
                query = query.replace(matcher.group(0), "");
        }
        pattern = Pattern.compile("@(\\w+)\\(([^)]+)\\)");
        matcher = pattern.matcher(order);
        if (matcher.find()) {
            if (matcher.group(1).equals("server"))
                order = order.replace(matcher.group(0), matcher.group(2));
            else
                order = order.replace(matcher.group(0), "");
        }
        Response response = null;
        try {

            Request request = getRequest(query, order, fields, inst);
            if (request == null) {
                if (order.equals(""))
                    return "";
                return null;
            }
            // A synchronous call, so this whole path blocks the caller until the network answers
            // or fails.
            response = okHttpClient.newCall(request).execute();

            if (response.isSuccessful())
                return processResponse(response.body().string(), query, order, fields, inst);

            throw new ServerResponseException(response);
        } catch (IOException e) {

            // Network failures surface unchecked, so callers see a RuntimeException rather than
            // IOException.
            throw new RuntimeException(e);

        } catch (JsonParseException e) {

            throw new ServerJsonParseException(response);

        }
    }

    /**
     * Passes no instance, so getRequest can build the "liveAll" GET. A JSON array contributes only
     * its first element, an empty array gives null, and a body that is neither object nor array
     * also gives null.
     */
    private static LiveAllModel_ getServerModel(Context context_, String query, String order, String fields) {
        String response = requestToServer(query, order, fields, null);
        LiveAllModel_ model = null;

        if (response != null) {
            try {
                JsonElement elem = new JsonParser().parse(response);
                if (elem.isJsonArray())
                    if (elem.getAsJsonArray().size() == 0)
                        return model;
                    else
                        elem = elem.getAsJsonArray().get(0);
                if (elem.isJsonObject()) {
                    model = fromJson(elem);
                    if (model != null)
                        model.rebind(context_);
                }
            } catch (JsonParseException ex) {
                throw new ServerJsonParseException(response, ex);
            }
        }

        return model;
    }

    /**
     * A query of "server-ignore" skips the network and returns this. Otherwise it returns null
     * only when requestToServer returns null, meaning no request was built and order was not
     * empty.
     */
    private LiveAllModel_ putServerModel(String query, String order, String fields) {
        if (query.equals("server-ignore"))
            return this;

        String response = requestToServer(query, order, fields, this);

        if (response == null)
            return null;

        return this;
    }

    /**
     * A single object becomes a one-element list and an array becomes the full list, each element
     * rebound. A null response or any other JSON value gives an empty list, and malformed JSON
     * throws ServerJsonParseException.
     */
    private static List<LiveAllModel_> getServerModels(Context context_, String query, String order, String fields) {
        String response = requestToServer(query, order, fields, null);
        List<LiveAllModel_> modelList = null;

        if (response == null) {
            modelList = new ArrayList<LiveAllModel_>();
        } else {
            try {
                JsonElement elem = new JsonParser().parse(response);
                if (elem.isJsonObject()) {
                    modelList = new ArrayList<LiveAllModel_>();
                    LiveAllModel_ model = fromJson(elem);
                    if (model != null)
                        model.rebind(context_);
                    modelList.add(model);
                } else if (elem.isJsonArray()) {
                    Type listType = new TypeToken<List<LiveAllModel_>>() {
                    }.getType();
                    modelList = getGson().fromJson(elem, listType);
                    for (LiveAllModel_ model : modelList)
                        model.rebind(context_);
                } else
                    modelList = new ArrayList<LiveAllModel_>();
            } catch (JsonParseException ex) {
                throw new ServerJsonParseException(response, ex);
            }
        }

        return modelList;
    }

    /**
     * Flattens the Gson tree to strings. For a string value the first and last characters are cut
     * off, so escapes stay as written: a value a"b is stored as a\"b. Numbers and objects keep
     * their JSON text, and nulls become "null".
     */
    private Map<String, String> getAllFields(String fields) {
        Map<String, String> map = new HashMap<String, String>();
        try {
            JsonElement element = getGson(this, fields).toJsonTree(this);
            for (Map.Entry<String, JsonElement> property : element.getAsJsonObject().entrySet()) {
                String value = property.getValue().toString();
                if (value.startsWith("\"")) {
                    value = value.substring(1, value.length() - 1);
                }
                map.put(property.getKey(), value);
            }
            return map;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

}
