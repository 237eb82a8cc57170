/*
 * Extends HomeSuggestModel with loading over HTTP and JSON conversion through Gson. getModel_ and
 * getModelList_ choose a path from the annotation list: UseModel gives fresh local instances, and
 * anything else calls requestToServer. requestToServer unwraps @server(...) markers, asks
 * getRequest for one of three fixed endpoints chosen by orderBy, runs the call on the shared
 * static OkHttpClient and returns the raw body. getServerModel and getServerModels parse that body
 * with a Gson filtered by ModelExclusionStrategy and then call rebind on each result, since
 * instances built by Gson start without a Context.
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

public final class HomeSuggestModel_ extends HomeSuggestModel implements Serializable {
    private static final long serialVersionUID = -2030719779765967535L;

    /**
     * Set by the Context constructor and by rebind; never written to JSON, because
     * ModelExclusionStrategy skips fields declared in classes whose names end in an underscore.
     */
    private Context context_;

    // Not serializable
    private static final OkHttpClient okHttpClient = new OkHttpClient();

    /**
     * Reached only through getInstance_, getModel_ and getModelList_, so instances made here start
     * with a Context.
     */
    private HomeSuggestModel_(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Leaves context_ null; Gson can use this constructor when it builds instances from JSON,
     * which is why the server loaders call rebind afterwards.
     */
    public HomeSuggestModel_() {
    }

    public static HomeSuggestModel_ getInstance_(Context context) {
        return new HomeSuggestModel_(context);
    }

    private void init_() {
    }

    /**
     * Attaches a Context to an instance created without one, such as one returned by fromJson.
     */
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
     * Reading and writing share the same field filter, so a fields list limits both;
     * serializeNulls writes unset fields as JSON null instead of dropping them.
     */
    private static GsonBuilder getGsonBuilder(HomeSuggestModel_ inst, String fields) {
        return new GsonBuilder()
                .addSerializationExclusionStrategy(new ModelExclusionStrategy(inst, fields))
                .addDeserializationExclusionStrategy(new ModelExclusionStrategy(inst, fields))
                .excludeFieldsWithModifiers(Modifier.FINAL, Modifier.STATIC, Modifier.TRANSIENT)
                .serializeNulls();
    }

    /**
     * Maps orderBy to a fixed GET request and ignores query and fields: lgzb selects home_live,
     * llqtj selects home_llqtj and yymg selects home_yymg, each with ConstantConfig.BASE_QUERY
     * appended. A non-null inst or any other orderBy yields null.
     */
    private static Request getRequest(String query, String orderBy, String fields, HomeSuggestModel_ inst) {

        Request request = null;
        // The three names are distinct, so at most one branch builds a request; orderBy "yymg",
        // for example, reaches only the third.
        if (orderBy.equals("lgzb") && inst == null) {
            Request.Builder builder = new Request.Builder();
            builder.url("https://api.shop.example/" + "interface?action=home_live&appver=1.6.16&devicetype=android" + ConstantConfig.BASE_QUERY);
            request = builder.build();
        }
        if (orderBy.equals("llqtj") && inst == null) {
            Request.Builder builder = new Request.Builder();
            builder.url("https://api.shop.example/" + "interface?action=home_llqtj&appver=1.6.16&devicetype=android" + ConstantConfig.BASE_QUERY);
            request = builder.build();
        }
        if (orderBy.equals("yymg") && inst == null) {
            Request.Builder builder = new Request.Builder();
            builder.url("https://api.shop.example/" + "interface?action=home_yymg&appver=1.6.16&devicetype=android" + ConstantConfig.BASE_QUERY);
            request = builder.build();
        }
        return request;
    }

    /**
     * Returns the body unchanged, so callers receive the raw JSON text.
     */
    private static String processResponse(String response, String query, String orderBy, String fields, HomeSuggestModel_ inst) {
        return response;
    }

    /**
     * Never returns null. With UseModel in the list no request is made; otherwise the server
     * result is used, and a blank instance bound to context replaces a null result. The two
     * non-local branches behave the same.
     */
    public static HomeSuggestModel_ getModel_(Context context, String query, String orderBy, String fields, List<Class<? extends Annotation>> useModel) {
        HomeSuggestModel_ ret = null;
        if (useModel.contains(UseModel.class)) { // Local
            ret = new HomeSuggestModel_(context);
        } else if (useModel.contains(ServerModel.class)) {
            // Try the server query first; with no results, return a new local model.
            ret = getServerModel(context, query, orderBy, fields);
            if (ret == null)
                ret = new HomeSuggestModel_(context);
        } else {
            ret = getServerModel(context, query, orderBy, fields);
            if (ret == null)
                ret = new HomeSuggestModel_(context);
        }
        return ret;
    }

    /**
     * For UseModel, query is a $-separated list of attr=value conditions, and only count matters.
     * "count=3" yields three blank instances, and "count=2$count=1" yields three because each
     * count condition adds its own. Every condition needs an "=", and count must parse as an int,
     * or substring or Integer.valueOf throws. An empty query gives an empty list.
     */
    public static List<HomeSuggestModel_> getModelList_(Context context, String query, String orderBy, String fields, List<Class<? extends Annotation>> useModel) {
        List<HomeSuggestModel_> ret = null;
        if (useModel.contains(UseModel.class)) {  // Local
            ret = new ArrayList<>();
            if (!query.equals("")) {
                for (String condition : query.split("\\$")) {
                    String attr = condition.substring(0, condition.indexOf("="));
                    String value = condition.substring(condition.indexOf("=") + 1);
                    if (attr.equals("count")) {
                        int count = Integer.valueOf(value);
                        for (int i = 0; i < count; i++) {
                            HomeSuggestModel_ b = new HomeSuggestModel_(context);
                            ret.add(b);
                        }
                    }
                }
            }

        } else if (useModel.contains(ServerModel.class)) {  // Server
            ret = getServerModels(context, query, orderBy, fields);
        } else {  // Auto
            ret = getServerModels(context, query, orderBy, fields);
            // Auto mode replaces a null or empty result with a new empty list, so it never returns
            // null.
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
     * fields is a comma-separated name list, such as "a, b", that keeps only those names among the
     * fields HomeSuggestModel declares itself. Inherited fields are written regardless, and null
     * or blank applies no name filter.
     */
    public String toJson(String fields) {
        return getGson(this, fields).toJson(this);
    }

    /**
     * Uses an unfiltered Gson; the result's context_ stays null until rebind is called.
     */
    public static HomeSuggestModel_ fromJson(String json) {
        return getGson().fromJson(json, HomeSuggestModel_.class);
    }

    public static HomeSuggestModel_ fromJson(JsonElement jsonElement) {
        return getGson().fromJson(jsonElement, HomeSuggestModel_.class);
    }

    public static List<HomeSuggestModel_> listFromJson(String json) {
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // HomeSuggestModel_ objects rather than maps.
        Type listType = new TypeToken<List<HomeSuggestModel_>>() {
        }.getType();
        return getGson().fromJson(json, listType);
    }

    public static List<HomeSuggestModel_> listFromJson(JsonElement jsonElement) {
        Type listType = new TypeToken<List<HomeSuggestModel_>>() {
        }.getType();
        return getGson().fromJson(jsonElement, listType);
    }

    /**
     * No instance and no field list, so no name filter applies.
     */
    private static Gson getGson() {
        return getGson(null, null);
    }

    private static Gson getGson(HomeSuggestModel_ inst, String fields) {
        return getGsonBuilder(inst, fields).create();
    }

    private static String requestToServer(String query, String orderBy, String fields, HomeSuggestModel_ inst) {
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
                // execute blocks the calling thread until the response arrives.
                response = okHttpClient.newCall(request).execute();
                if (!response.isSuccessful())
                    throw new ServerResponseException(response);
                // Reads the whole body into a string before any parsing.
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
     * Returns null when requestToServer gives null, when the body is an empty array, or when it is
     * neither an object nor an array. For a non-empty array only the first element is used, so a
     * body of two objects yields the first. Malformed text throws ServerJsonParseException
     * carrying that text.
     */
    private static HomeSuggestModel_ getServerModel(Context context, String query, String orderBy, String fields) {
        HomeSuggestModel_ ret = null;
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

    private HomeSuggestModel_ putServerModel(String query, String orderBy, String fields) {
        HomeSuggestModel_ ret = this;
        if (!query.equals("server-ignore")) {
            String json = requestToServer(query, orderBy, fields, this);
            if (json == null)
                ret = null;
        }
        return ret;
    }

    /**
     * Unlike getServerModel, this keeps every element: an object becomes a one-item list, an array
     * is converted whole with each element rebound, and null text or any other JSON value gives an
     * empty list.
     */
    private static List<HomeSuggestModel_> getServerModels(Context context, String query, String orderBy, String fields) {
        List<HomeSuggestModel_> ret = null;
        String json = requestToServer(query, orderBy, fields, null);
        if (json == null)
            ret = new ArrayList<>();
        else
            try {
                JsonElement jsonElement = new JsonParser().parse(json);
                if (jsonElement.isJsonObject()) {
                    ret = new ArrayList<HomeSuggestModel_>();
                    HomeSuggestModel_ inst = fromJson(jsonElement);
                    if (inst != null)
                        inst.rebind(context);
                    ret.add(inst);
                } else if (jsonElement.isJsonArray()) {
                    Type listType = new TypeToken<List<HomeSuggestModel_>>() {
                    }.getType();
                    ret = getGson().fromJson(jsonElement, listType);

                    for (HomeSuggestModel_ model_ : ret)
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
     * Gson field filter that drops bookkeeping fields and, when a name list is given, every
     * HomeSuggestModel field not named in it.
     */
    public static class ModelExclusionStrategy implements ExclusionStrategy {

        private List<String> fields;
        private HomeSuggestModel_ inst;
        /**
         * Created on the first nullExclussion call and returned on later calls.
         */
        private static ModelExclusionStrategy nullExclussionInstance;

        public static ModelExclusionStrategy nullExclussion() {
            if (nullExclussionInstance == null)
                nullExclussionInstance = new ModelExclusionStrategy(null, null);

            return nullExclussionInstance;
        }

        public void clearExclusion() {

        }

        /**
         * Splits on commas with any surrounding whitespace, so "id , name" becomes [id, name];
         * null or blank input leaves fields null, meaning no name filtering.
         */
        public ModelExclusionStrategy(HomeSuggestModel_ inst, String fields) {
            this.inst = inst;
            if (fields != null && !fields.trim().equals(""))
                this.fields = Arrays.asList(fields.split("\\s*[,]\\s*"));
            else
                this.fields = null;
        }

        @Override
        public boolean shouldSkipClass(Class<?> classz) {
            // Whole classes are never skipped; all filtering is per field.
            return false;
        }

        @Override
        public boolean shouldSkipField(FieldAttributes f) {

            // The name list applies only to fields whose declaring class is HomeSuggestModel
            // itself. With fields "a", a field b declared there is skipped, while a field from a
            // superclass passes this test.
            boolean skip = (fields != null && f.getDeclaringClass().getName().equals("com.telravik.shop.rpc.HomeSuggestModel") && !fields.contains(f.getName()));
            // Fields declared in any class whose name ends in an underscore, including this one,
            // are always skipped.
            skip = skip || f.getDeclaringClass().getName().endsWith("_");
            // Fields declared by com.activeandroid.Model are never converted.
            skip = skip || f.getDeclaringClass().getCanonicalName().equals(Model.class.getCanonicalName());
            // Final, static, abstract and transient fields are skipped too, overlapping the
            // modifiers getGsonBuilder already excludes.
            skip = skip || f.hasModifier(Modifier.FINAL);
            skip = skip || f.hasModifier(Modifier.STATIC);
            skip = skip || f.hasModifier(Modifier.ABSTRACT);
            skip = skip || f.hasModifier(Modifier.TRANSIENT);
            return skip;
        }
    }
}
