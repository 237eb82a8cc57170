/*
 * Loads LivePrepareModel data from the server and converts it to and from JSON with Gson. The
 * static getModel_ and getModelList_ entry points either create empty instances or go through
 * requestToServer. That method rewrites @name(...) markers in query and orderBy, asks getRequest
 * for a URL and runs the call synchronously on a shared OkHttp client. getServerModel and
 * getServerModels then parse the text into one instance or a list and bind each to the Android
 * context. Every Gson instance uses ModelExclusionStrategy, which can limit fields to a
 * comma-separated list and skips fields of classes whose names end in an underscore.
 */
package com.telravik.shop.rpc;

import android.content.Context;

import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerJsonParseException;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerResponseException;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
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

public final class LivePrepareModel_ extends LivePrepareModel implements java.io.Serializable {
    private static final long serialVersionUID = -2030719779765967535L;
    /**
     * One client serves every request of this class, so its connection pool is shared, and
     * execute() on it blocks the calling thread.
     */
    private static final OkHttpClient okHttpClient = new OkHttpClient();

    /**
     * Kept out of the JSON because the exclusion strategy skips fields declared in classes ending
     * in an underscore, so parsed instances get it only through rebind.
     */
    private android.content.Context context_;

    private LivePrepareModel_(android.content.Context context) {
        context_ = context;
        init_();
    }

    /**
     * Leaves context_ null; Gson builds instances through this constructor when parsing, which is
     * why the server paths call rebind afterwards.
     */
    public LivePrepareModel_() {
    }

    public static LivePrepareModel_ getInstance_(android.content.Context context) {
        return new LivePrepareModel_(context);
    }

    private void init_() {
    }
    
    /**
     * Must be called on an instance created by parsing or by Java deserialization before context_
     * is used; getServerModel and getServerModels do this for the models they parse.
     */
    public void rebind(android.content.Context context) {
        context_ = context;
        init_();
    }

    /**
     * Writes and reads nothing for this class's own field, so context_ does not survive Java
     * serialization and must be rebound.
     */
    private void writeObject(java.io.ObjectOutputStream os) throws java.io.IOException {
    }

    private void readObject(java.io.ObjectInputStream os) throws java.io.IOException, ClassNotFoundException {
    }



    private void ensureImports() {
    }

    /**
     * Both directions get the same strategy, so a field list passed here filters parsing as well
     * as output, and serializeNulls keeps null fields in the JSON as explicit nulls.
     */
    private static GsonBuilder getGsonBuilder(LivePrepareModel_ inst, String fields) {
        return new GsonBuilder().addSerializationExclusionStrategy(new ModelExclusionStrategy(inst, fields))
               .addDeserializationExclusionStrategy(new ModelExclusionStrategy(inst, fields))
               .excludeFieldsWithModifiers(Modifier.FINAL, Modifier.STATIC, Modifier.TRANSIENT)
               .serializeNulls();
    }

    private static Request getRequest(String query, String orderBy, String fields, LivePrepareModel_ inst) {
        Request.Builder requestBuilder = new Request.Builder();

        if (orderBy.equals("livePrepare") && inst == null) {
            requestBuilder.url("https://api.shop.example/" + "interface?action=liveUser&uid=" + com.telravik.shop.GlobalConfig.user.getUid() + "&appver=1.6.16&devicetype=android" + com.telravik.shop.ConstantConfig.BASE_QUERY);
        } else {
            return null;
        }
        return requestBuilder.build();
    }

    /**
     * Passes the body through unchanged, so the callers parse exactly what the server sent.
     */
    private static String processResponse(String response, String query, String orderBy, String fields, LivePrepareModel_ inst) {
        return response;
    }

    /**
     * With UseModel in the list no request is made and a fresh context-bound instance is returned;
     * otherwise the server is queried and an empty instance replaces a null result, so the return
     * value is never null.
     */
    public static LivePrepareModel_ getModel_(Context context, String query, String orderBy, String fields, List<Class<? extends Annotation>> useModel) {
        LivePrepareModel_ model_;
        if (useModel.contains(UseModel.class)) {
            model_ = new LivePrepareModel_(context);
        } else if (useModel.contains(ServerModel.class)) {
            model_ = getServerModel(context, query, orderBy, fields);
            if (model_ == null) {
                model_ = new LivePrepareModel_(context);
            }
        } else {
            model_ = getServerModel(context, query, orderBy, fields);
            if (model_ == null) {
                model_ = new LivePrepareModel_(context);
            }
        }
        return model_;
    }

    /**
     * Unlike getModel_, the ServerModel branch returns the list from getServerModels as is, while
     * the last branch also replaces a null or empty list with a new empty one.
     */
    public static java.util.List<LivePrepareModel_> getModelList_(Context context, String query, String orderBy, String fields, List<Class<? extends Annotation>> useModel) {
        List<LivePrepareModel_> modelList;


        if (useModel.contains(UseModel.class)) {
            modelList = new ArrayList<>();
            // Pairs are separated by $ and split at the first =; for example count=3 adds three
            // empty instances, and other keys are ignored.
            if (!query.equals("")) {
                String[] tmpToks = query.split("\\$");
                for (String pair : tmpToks) {
                    String key = pair.substring(0, pair.indexOf("="));
                    String value = pair.substring(pair.indexOf("=") + 1);

                    if (key.equals("count")) {
                        for (int i = 0; i < Integer.valueOf(value); i++) {
                            modelList.add(new LivePrepareModel_(context));
                        }
                    }
                }
            }
        } else if (useModel.contains(ServerModel.class)) {
            modelList = getServerModels(context, query, orderBy, fields);
        } else {
            modelList = getServerModels(context, query, orderBy, fields);
            
            if (modelList == null || modelList.isEmpty()) {
                modelList = new ArrayList<>();
            }
        }

        return modelList;
    }

    public void modelInit_(String query, String orderBy, String fields) {
    }

    public String toJson() {
        return toJson(null);
    }

    public String toJson(String fields) {
        return getGson(this, fields).toJson(this);
    }

    /**
     * Parses with no field list, so every LivePrepareModel field present in the JSON is read, and
     * the result is not bound to a context.
     */
    public static LivePrepareModel_ fromJson(String json) {
        LivePrepareModel_ tmpObject;
        Gson gson = getGson();
        tmpObject = gson.fromJson(json, LivePrepareModel_ .class);
        return tmpObject;
    }

    public static LivePrepareModel_ fromJson(JsonElement json) {
        LivePrepareModel_ tmpObject;
        Gson gson = getGson();
        tmpObject = gson.fromJson(json, LivePrepareModel_ .class);
        return tmpObject;
    }

    public static List<LivePrepareModel_> listFromJson(String json) {
        Type listType = new TypeToken<List<LivePrepareModel_>>() {}.getType();
        return getGson().fromJson(json, listType);
    }

    public static List<LivePrepareModel_> listFromJson(JsonElement json) {
        Type listType = new TypeToken<List<LivePrepareModel_>>() {}.getType();
        return getGson().fromJson(json, listType);
    }

    private static Gson getGson() {
        return getGson(null, null);
    }

    /**
     * A new Gson is built on every call, so each one carries its own strategy for the given
     * instance and field list.
     */
    private static Gson getGson(LivePrepareModel_ inst, String fields) {
        return getGsonBuilder(inst, fields).create();
    }

    private static String requestToServer(String query, String orderBy, String fields, LivePrepareModel_ inst) {
        String response = null;

        // Each @name(text) marker is replaced by its text when name is server and removed
        // otherwise; for example a=1@server(b=2)@local(c) becomes a=1b=2.
        Pattern pattern = Pattern.compile("@(\\w+)\\(([^)]+)\\)");
        Matcher matcher = pattern.matcher(query);

        while (matcher.find()) {
            if (matcher.group(1).equals("server")) {
                query = query.replace(matcher.group(0), matcher.group(2));
            } else {
                query = query.replace(matcher.group(0), "");
            }
        }

        pattern = Pattern.compile("@(\\w+)\\(([^)]+)\\)");
        matcher = pattern.matcher(orderBy);

        // Only the first marker in orderBy is rewritten, since this is an if rather than the loop
        // used for query.
        if (matcher.find()) {
            if (matcher.group(1).equals("server")) {
                orderBy = orderBy.replace(matcher.group(0), matcher.group(2));
            } else {
                orderBy = orderBy.replace(matcher.group(0), "");
            }
        }

        Response responseHttp = null;
        try {
            Request request = getRequest(query, orderBy, fields, inst);
            // With no URL, an empty orderBy returns an empty string and any other name returns
            // null, which getServerModel turns into a null model and getServerModels into an empty
            // list.
            if (request == null) {
                if (orderBy.equals("")) {
                    return "";
                }
                return null;
            }
            responseHttp = okHttpClient.newCall(request).execute();

            // Non-2xx statuses raise ServerResponseException, and transport errors become
            // unchecked RuntimeExceptions.
            if (!responseHttp.isSuccessful()) {
                throw new ServerResponseException(responseHttp);
            }

            String json = responseHttp.body().string();
            response = processResponse(json, query, orderBy, fields, inst);
        } catch (IOException e) {
            throw new RuntimeException(e);
        } catch (JsonParseException e) {
            throw new ServerJsonParseException(responseHttp);
        }

        return response;
    }

    private static LivePrepareModel_ getServerModel(Context context, String query, String orderBy, String fields) {
        LivePrepareModel_ outputModel = null;
        String response = null;

        response = requestToServer(query, orderBy, fields, null);
        if (response != null) {
            try {
                JsonElement tmpJson = new JsonParser().parse(response);

                JsonObject jsonObject = null;
                com.google.gson.JsonArray jsonArray = null;
                // An array response yields its first element, and an empty array or a non-object
                // element yields null.
                if (tmpJson.isJsonArray()) {
                    jsonArray = tmpJson.getAsJsonArray();
                    if (jsonArray.size() == 0) {
                        return outputModel;
                    } else {
                        tmpJson = jsonArray.get(0);
                    }
                }
                if (tmpJson.isJsonObject()) {
                    jsonObject = tmpJson.getAsJsonObject();
                    outputModel = LivePrepareModel_.fromJson(jsonObject);
                    if (outputModel != null) {
                        outputModel.rebind(context);
                    }
                }
            } catch (JsonParseException e) {
                throw new ServerJsonParseException(response, e);
            }
        }

        return outputModel;
    }

    /**
     * Sends a request with inst set to this; because getRequest builds a URL only when inst is
     * null, the result is this only for query server-ignore or an orderBy that is empty after
     * marker rewriting, and null otherwise.
     */
    private LivePrepareModel_ putServerModel(String query, String orderBy, String fields) {
        if (!query.equals("server-ignore")) {
            String response = requestToServer(query, orderBy, fields, this);
            if (response == null) {
                return null;
            }
        }
        return this;
    }

    private static List<LivePrepareModel_> getServerModels(Context context, String query, String orderBy, String fields) {
        List<LivePrepareModel_> outputModels;
        String response;

        response = requestToServer(query, orderBy, fields, null);

        if (response == null) {
            outputModels = new ArrayList<>();
        } else {
            try {
                JsonElement tmpJson = new JsonParser().parse(response);

                JsonObject jsonObject = null;
                // A single object becomes a one-element list, an array is parsed whole with every
                // element rebound, and any other JSON value gives an empty list.
                if (tmpJson.isJsonObject()) {
                    outputModels = new ArrayList<>();

                    jsonObject = tmpJson.getAsJsonObject();
                    LivePrepareModel_ tmpModel = LivePrepareModel_.fromJson(jsonObject);
                    if (tmpModel != null) {
                        tmpModel.rebind(context);
                    }

                    outputModels.add(tmpModel);

                } else if (tmpJson.isJsonArray()) {
                    Type listType = new TypeToken<List<LivePrepareModel_>>() {}.getType();
                    outputModels = getGson().fromJson(tmpJson, listType);

                    for (LivePrepareModel_ model : outputModels) {
                        model.rebind(context);
                    }
                } else {
                    outputModels = new ArrayList<>();
                }
            } catch (JsonParseException e) {
                throw new ServerJsonParseException(response, e);
            }
        }
        return outputModels;
    }

    /**
     * Maps each top-level JSON key to its value as text, stripping the quotes from strings: a
     * live_id of abc gives abc, category gives its JSON array text, and a null field gives null.
     */
    private Map<String, String> getAllFields(String fields) {
        Map<String, String> allFields = new HashMap<>();

        try {
            JsonElement tmpJson = getGson(this, fields).toJsonTree(this);
            JsonObject json = tmpJson.getAsJsonObject();
            for (Map.Entry<String, JsonElement> jsonEntry : json.entrySet()) {
                String value = jsonEntry.getValue().toString();

                if (value.startsWith("\"")) {
                    value = value.substring(1, value.length()-1);
                }

                allFields.put(jsonEntry.getKey(), value);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

        return allFields;
    }

    public static class ModelExclusionStrategy implements com.google.gson.ExclusionStrategy {
        private LivePrepareModel_ inst;
        private java.util.List<String> fields;
        private static ModelExclusionStrategy nullExclussionInstance;

        public static ModelExclusionStrategy nullExclussion() {
            if (nullExclussionInstance == null) {
                nullExclussionInstance = new ModelExclusionStrategy(null, null);
            }
            return nullExclussionInstance;
        }

        public void clearExclusion() {
        }
                
        public ModelExclusionStrategy(LivePrepareModel_ inst, String fields) {
            this.inst = inst;

            // Blank or null input means no name filter; otherwise names are split on commas with
            // any surrounding spaces, so "live_id , user" gives live_id and user.
            if (fields != null && !fields.trim().equals("")) {
                this.fields = Arrays.asList(fields.split("\\s*[,]\\s*"));
            } else {
                this.fields = null;
            }
        }

        public boolean shouldSkipClass(Class<?> clazz) {
            return false;
        }

        /**
         * Custom field exclusion goes here
         */
        public boolean shouldSkipField(com.google.gson.FieldAttributes f) {
            // With a field list, fields declared in LivePrepareModel but not named are skipped;
            // the checks below apply whether or not a list was given.
            if (fields != null && f.getDeclaringClass().getName().equals("com.telravik.shop.rpc.LivePrepareModel") && !fields.contains(f.getName())) {
                return true;
            }
            
            // This skips context_ and serialVersionUID, since both are declared in
            // LivePrepareModel_.
            if (f.getDeclaringClass().getName().endsWith("_")) return true;
            if (f.getDeclaringClass().getCanonicalName().equals(com.activeandroid.Model.class.getCanonicalName())) return true;
            if (f.hasModifier(Modifier.FINAL)) return true;
            if (f.hasModifier(Modifier.STATIC)) return true;
            if (f.hasModifier(Modifier.ABSTRACT)) return true;
            if (f.hasModifier(Modifier.TRANSIENT)) return true;
            
            return false;
        }
    }

}
