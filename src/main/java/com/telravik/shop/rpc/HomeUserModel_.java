/*
 * Extends HomeUserModel with one HTTP load path and Gson JSON conversion. getModel_ and
 * getModelList_ return local instances when UseModel is listed and otherwise call requestToServer.
 * requestToServer unwraps @server(...) markers, builds the myself request through getRequest when
 * orderBy names it, runs it on the shared static OkHttpClient and returns the body. getServerModel
 * and getServerModels turn that body into instances with a Gson restricted by
 * ModelExclusionStrategy, then rebind each one to the Context, since Gson creates them without
 * one.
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

public final class HomeUserModel_ extends HomeUserModel implements Serializable {
    private static final long serialVersionUID = -2030719779765967535L;

    /**
     * Holds the Context given at construction or by rebind; kept out of JSON because its declaring
     * class name ends in an underscore.
     */
    private Context context_;

    // Not serializable
    private static final OkHttpClient okHttpClient = new OkHttpClient();

    private HomeUserModel_(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Leaves context_ null, as for instances Gson creates; rebind supplies the Context later.
     */
    public HomeUserModel_() {
    }

    public static HomeUserModel_ getInstance_(Context context) {
        return new HomeUserModel_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    private void writeObject(ObjectOutputStream oos) throws IOException {
    }

    private void readObject(ObjectInputStream ois) throws IOException, ClassNotFoundException {
    }

    private void ensureImports() {
    }


    /**
     * Reading and writing share one field filter, and null fields are still written as JSON null.
     */
    private static GsonBuilder getGsonBuilder(HomeUserModel_ inst, String fields) {
        return new GsonBuilder()
                .addSerializationExclusionStrategy(new ModelExclusionStrategy(inst, fields))
                .addDeserializationExclusionStrategy(new ModelExclusionStrategy(inst, fields))
                .excludeFieldsWithModifiers(Modifier.FINAL, Modifier.STATIC, Modifier.TRANSIENT)
                .serializeNulls();
    }

    /**
     * Builds a GET only when orderBy is exactly "myself" and inst is null, placing query between
     * the action and the remaining parameters. Query "uid=7" gives "action=myself&uid=7&appver="
     * followed by the rest and ConstantConfig.BASE_QUERY, and an empty query leaves "&&". Any
     * other input gives null.
     */
    private static Request getRequest(String query, String orderBy, String fields, HomeUserModel_ inst) {

        Request request = null;
        if (orderBy.equals("myself") && inst == null) {
            Request.Builder builder = new Request.Builder();
            builder.url("https://api.shop.example/" + "interface?action=myself&" + query + "&appver=1.6.16&devicetype=android" + ConstantConfig.BASE_QUERY);
            request = builder.build();
        }
        return request;
    }

    /**
     * Passes the body through unchanged.
     */
    private static String processResponse(String response, String query, String orderBy, String fields, HomeUserModel_ inst) {
        return response;
    }

    /**
     * UseModel returns a blank instance bound to context with no request. The other two branches
     * are identical: they try the server and fall back to a blank instance, so the result is never
     * null.
     */
    public static HomeUserModel_ getModel_(Context context, String query, String orderBy, String fields, List<Class<? extends Annotation>> useModel) {
        HomeUserModel_ ret = null;
        if (useModel.contains(UseModel.class)) { // Local
            ret = new HomeUserModel_(context);
        } else if (useModel.contains(ServerModel.class)) {
            // Try the server query first; with no results, return a new local model.
            ret = getServerModel(context, query, orderBy, fields);
            if (ret == null)
                ret = new HomeUserModel_(context);
        } else {
            ret = getServerModel(context, query, orderBy, fields);
            if (ret == null)
                ret = new HomeUserModel_(context);
        }
        return ret;
    }

    /**
     * In local mode, query is split on "$" and each condition must contain "="; "count=4" produces
     * four blank instances, and attributes other than count are ignored.
     */
    public static List<HomeUserModel_> getModelList_(Context context, String query, String orderBy, String fields, List<Class<? extends Annotation>> useModel) {
        List<HomeUserModel_> ret = null;
        if (useModel.contains(UseModel.class)) {  // Local
            ret = new ArrayList<>();
            if (!query.equals("")) {
                for (String condition : query.split("\\$")) {
                    String attr = condition.substring(0, condition.indexOf("="));
                    String value = condition.substring(condition.indexOf("=") + 1);
                    if (attr.equals("count")) {
                        int count = Integer.valueOf(value);
                        for (int i = 0; i < count; i++) {
                            HomeUserModel_ b = new HomeUserModel_(context);
                            ret.add(b);
                        }
                    }
                }
            }

        } else if (useModel.contains(ServerModel.class)) {  // Server
            ret = getServerModels(context, query, orderBy, fields);
        } else {  // Auto
            ret = getServerModels(context, query, orderBy, fields);
            // Auto mode swaps a null or empty list for a fresh one and never returns null.
            if (ret == null || ret.isEmpty())
                ret = new ArrayList<>();
        }
        return ret;
    }

    public void modelInit_(String query, String orderBy, String fields) {
    }

    public String toJson() {
        return toJson(null);
    }

    /**
     * Limits output to the comma-separated names among HomeUserModel's own fields; "user" writes
     * user plus any inherited fields. Null or blank applies no limit.
     */
    public String toJson(String fields) {
        return getGson(this, fields).toJson(this);
    }

    /**
     * Uses an unfiltered Gson; the result's context_ is null until rebind.
     */
    public static HomeUserModel_ fromJson(String json) {
        return getGson().fromJson(json, HomeUserModel_.class);
    }

    public static HomeUserModel_ fromJson(JsonElement jsonElement) {
        return getGson().fromJson(jsonElement, HomeUserModel_.class);
    }

    public static List<HomeUserModel_> listFromJson(String json) {
        // The anonymous TypeToken subclass preserves List<HomeUserModel_>, so elements become
        // model objects.
        Type listType = new TypeToken<List<HomeUserModel_>>() {
        }.getType();
        return getGson().fromJson(json, listType);
    }

    public static List<HomeUserModel_> listFromJson(JsonElement jsonElement) {
        Type listType = new TypeToken<List<HomeUserModel_>>() {
        }.getType();
        return getGson().fromJson(jsonElement, listType);
    }

    private static Gson getGson() {
        return getGson(null, null);
    }

    private static Gson getGson(HomeUserModel_ inst, String fields) {
        return getGsonBuilder(inst, fields).create();
    }

    private static String requestToServer(String query, String orderBy, String fields, HomeUserModel_ inst) {
        // Unwrap @server(param) bind params and drop any other @name(param) ones.
        Pattern pattern = Pattern.compile("@(\\w+)\\(([^)]+)\\)");
        Matcher matcher = pattern.matcher(query);
        while (matcher.find()) {
            if (matcher.group(1).equals("server"))
                query = query.replace(matcher.group(0), matcher.group(2));
            else
                query = query.replace(matcher.group(0), "");
        }
        matcher = pattern.matcher(orderBy);
        if (matcher.find()) {
            if (matcher.group(1).equals("server"))
                orderBy = orderBy.replace(matcher.group(0), matcher.group(2));
            else
                orderBy = orderBy.replace(matcher.group(0), "");
        }

        Response response = null;
        try {
            String ret = null;
            Request request = getRequest(query, orderBy, fields, inst);
            if (request == null)
                ret = (orderBy.equals("") ? "" : null);
            else {
                // Synchronous call, so the calling thread waits for the response.
                response = okHttpClient.newCall(request).execute();
                if (!response.isSuccessful())
                    throw new ServerResponseException(response);
                String rawJson = response.body().string();
                ret = processResponse(rawJson, query, orderBy, fields, inst);
            }
            return ret;
        } catch (IOException e) {
            throw new RuntimeException(e);
        } catch (JsonParseException e) {
            throw new ServerJsonParseException(response);
        }
    }

    /**
     * Picks one model: the object itself, or the first element of a non-empty array. Null text, an
     * empty array or any other JSON value yields null, which getModel_ turns into a blank
     * instance. Parse failures throw ServerJsonParseException with the text.
     */
    private static HomeUserModel_ getServerModel(Context context, String query, String orderBy, String fields) {
        HomeUserModel_ ret = null;
        String json = requestToServer(query, orderBy, fields, null);

        if (json != null) {
            try {
                JsonElement jsonElement = new JsonParser().parse(json);
                if (jsonElement.isJsonArray()) {
                    if (jsonElement.getAsJsonArray().size() == 0) {
                        return ret;
                    } else {
                        jsonElement = jsonElement.getAsJsonArray().get(0);
                    }
                }
                if (jsonElement.isJsonObject()) {
                    ret = fromJson(jsonElement);
                    if (ret != null)
                        ret.rebind(context);
                }

            } catch (JsonParseException e) {
                throw new ServerJsonParseException(json, e);
            }
        }
        return ret;
    }

    private HomeUserModel_ putServerModel(String query, String orderBy, String fields) {
        HomeUserModel_ ret = this;
        if (!query.equals("server-ignore")) {
            String json = requestToServer(query, orderBy, fields, this);
            if (json == null)
                ret = null;
        }
        return ret;
    }

    /**
     * Collects every model, each rebound to context: an object gives a single-item list and an
     * array gives one item per element. Null text or any other JSON kind gives an empty list.
     */
    private static List<HomeUserModel_> getServerModels(Context context, String query, String orderBy, String fields) {
        List<HomeUserModel_> ret = null;
        String json = requestToServer(query, orderBy, fields, null);
        if (json == null)
            ret = new ArrayList<>();
        else
            try {
                JsonElement jsonElement = new JsonParser().parse(json);
                if (jsonElement.isJsonObject()) {
                    ret = new ArrayList<HomeUserModel_>();
                    HomeUserModel_ inst = fromJson(jsonElement);
                    if (inst != null)
                        inst.rebind(context);
                    ret.add(inst);
                } else if (jsonElement.isJsonArray()) {
                    Type listType = new TypeToken<List<HomeUserModel_>>() {
                    }.getType();
                    ret = getGson().fromJson(jsonElement, listType);

                    for (HomeUserModel_ model_ : ret)
                        model_.rebind(context);

                } else {
                    ret = new ArrayList<>();
                }
            } catch (JsonParseException e) {
                throw new ServerJsonParseException(json, e);
            }

        return ret;
    }

    private Map<String, String> getAllFields(String fields) {
        Map<String, String> map = new HashMap<>();
        try {
            Gson gson = getGson(this, fields);
            JsonElement jsonElement = gson.toJsonTree(this);
            for (Map.Entry<String, JsonElement> entry : jsonElement.getAsJsonObject().entrySet()) {
                String value = entry.getValue().toString();
                if (value.startsWith("\""))
                    value = value.substring(1, value.length() - 1);
                map.put(entry.getKey(), value);
            }
            return map;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Field filter used for both serialization and deserialization.
     */
    public static class ModelExclusionStrategy implements ExclusionStrategy {

        private List<String> fields;
        private HomeUserModel_ inst;
        private static ModelExclusionStrategy nullExclussionInstance;

        /**
         * Creates one unfiltered instance on the first call and returns that same instance
         * afterwards.
         */
        public static ModelExclusionStrategy nullExclussion() {
            if (nullExclussionInstance == null)
                nullExclussionInstance = new ModelExclusionStrategy(null, null);

            return nullExclussionInstance;
        }

        public void clearExclusion() {

        }

        /**
         * A list such as "user , id" splits into [user, id]; null or whitespace-only input sets no
         * list, so no field is filtered by name.
         */
        public ModelExclusionStrategy(HomeUserModel_ inst, String fields) {
            this.inst = inst;
            if (fields != null && !fields.trim().equals(""))
                this.fields = Arrays.asList(fields.split("\\s*[,]\\s*"));
            else
                this.fields = null;
        }

        @Override
        public boolean shouldSkipClass(Class<?> classz) {
            // Never skips a whole class.
            return false;
        }

        @Override
        public boolean shouldSkipField(FieldAttributes f) {

            // Names are checked only for fields declared in HomeUserModel: with fields "id", user
            // is skipped, while fields from superclasses are untouched.
            boolean skip = (fields != null && f.getDeclaringClass().getName().equals("com.telravik.shop.rpc.HomeUserModel") && !fields.contains(f.getName()));
            // Any field declared by a class whose name ends in an underscore, such as context_
            // here, is left out.
            skip = skip || f.getDeclaringClass().getName().endsWith("_");
            // Fields of com.activeandroid.Model are excluded too.
            skip = skip || f.getDeclaringClass().getCanonicalName().equals(Model.class.getCanonicalName());
            skip = skip || f.hasModifier(Modifier.FINAL);
            skip = skip || f.hasModifier(Modifier.STATIC);
            skip = skip || f.hasModifier(Modifier.ABSTRACT);
            skip = skip || f.hasModifier(Modifier.TRANSIENT);
            return skip;
        }
    }
}
