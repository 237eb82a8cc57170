/*
 * Fetches HomeModel data over HTTP and maps it between JSON and instances. getModel_ and
 * getModelList_ either hand back empty Context-bound instances or delegate to getServerModel and
 * getServerModels, which call requestToServer. That method resolves @name(arg) markers, gets a GET
 * request from getRequest and runs it on the shared OkHttpClient. Parsing and writing use a Gson
 * from getGsonBuilder whose ModelExclusionStrategy picks the fields, and rebind restores the
 * Context on each parsed instance. The HTTP call is synchronous and blocks its caller.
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

/**
 * This class is intended to be used with DeclEx API annotations.
 * @see #getInstance_(Context)
 * @see HomeModel
 */
public final class HomeModel_
    extends HomeModel
    implements Serializable
{


    private static final long serialVersionUID = -2030719779765967535L;

    /**
     * Single client reused by all requests of this class.
     */
    private static final OkHttpClient okHttpClient = new OkHttpClient();

    /**
     * Not part of JSON, since its declaring class name ends in "_"; after fromJson it is null
     * until rebind sets it.
     */
    private Context context_;

    private HomeModel_(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Used when Gson creates instances while parsing; context_ stays null here.
     */
    public HomeModel_() {
    }

    /**
     * Public factory for an empty instance bound to context; the Context constructor is private.
     */
    public static HomeModel_ getInstance_(Context context) {
        return new HomeModel_(context);
    }

    private void init_() {
    }

    /**
     * Sets the Context on a parsed instance; getServerModel and getServerModels call it on every
     * non-null result.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    private void writeObject(ObjectOutputStream oos)
        throws IOException
    {
    }

    private void readObject(ObjectInputStream ois)
        throws IOException, ClassNotFoundException
    {
    }

    private void ensureImports() {
    }

    private static GsonBuilder getGsonBuilder(HomeModel_ inst, String fields) {
        // Reading and writing share the same exclusion rules; serializeNulls writes null fields
        // such as a missing home as JSON null.
        return new GsonBuilder().addSerializationExclusionStrategy(new ModelExclusionStrategy(inst, fields)).addDeserializationExclusionStrategy(new ModelExclusionStrategy(inst, fields)).excludeFieldsWithModifiers(Modifier.FINAL, Modifier.STATIC, Modifier.TRANSIENT).serializeNulls();
    }

    private static Request getRequest(String query, String orderBy, String fields, HomeModel_ inst) {
        Request request = null;
        // Only the load name "home" with a null inst produces a request; every other combination
        // returns null, and query and fields are not put into the URL.
        if ((orderBy.equals("home"))&&(inst == null)) {
            Request.Builder builder = new Request.Builder();
            StringBuilder url = new StringBuilder();
            url.append("https://api.mall.example/");
            url.append("interface?action=home&appver=1.6.16&devicetype=android");
            url.append(ConstantConfig.BASE_QUERY);
            builder.url(url.toString());
            request = builder.build();
        }
        return request;
    }

    private static String processResponse(String json, String query, String orderBy, String fields, HomeModel_ inst) {
        // no preprocessing
        return json;
    }

    /**
     * With UseModel listed it returns a blank instance without any request; otherwise it tries the
     * server and substitutes a blank instance when nothing is parsed, so the result is non-null.
     */
    public static HomeModel_ getModel_(Context context, String query, String orderBy, String fields, List<Class<? extends Annotation>> useModel) {
        HomeModel_ model_;
        if (useModel.contains(UseModel.class)) {
            model_ = new HomeModel_(context);
        } else {
            if (useModel.contains(ServerModel.class)) {
                model_ = getServerModel(context, query, orderBy, fields);
                if (model_ == null) {
                    model_ = new HomeModel_(context);
                }
            } else {
                model_ = getServerModel(context, query, orderBy, fields);
                if (model_ == null) {
                    model_ = new HomeModel_(context);
                }
            }
        }
        return model_;
    }

    public static List<HomeModel_> getModelList_(Context context, String query, String orderBy, String fields, List<Class<? extends Annotation>> useModel) {
        List<HomeModel_> models = null;
        if (useModel.contains(UseModel.class)) {
            ArrayList<HomeModel_> modelList = new ArrayList<HomeModel_>();
            // Only count parts of the $-separated query matter: "count=4" yields four blank
            // instances and parts such as "id=7" are ignored. A part without '=' or a non-numeric
            // count throws.
            if (!query.equals("")) {
                String[] lines = query.split("\\$");
                for (String line: lines) {
                    String field = line.substring(0, line.indexOf("="));
                    String value = line.substring(line.indexOf("=")+1);
                    if (field.equals("count")) {
                        int count = Integer.valueOf(value);
                        for (int i = 0; i < count; i++) {
                            modelList.add(new HomeModel_(context));
                        }
                    }
                }
            }
            models = modelList;
        } else {
            if (useModel.contains(ServerModel.class)) {
                models = getServerModels(context, query, orderBy, fields);
            } else {
                // In this branch a null or empty result is replaced with a new list.
                models = getServerModels(context, query, orderBy, fields);
                if ((models == null)||(models.isEmpty())) {
                    models = new ArrayList<HomeModel_>();
                }
            }
        }
        return models;
    }

    public void modelInit_(String query, String orderBy, String fields) {
    }

    public String toJson() {
        return toJson(null);
    }

    /**
     * Comma-separated names filter only fields declared in HomeModel; toJson("home") writes home,
     * and null or blank writes all allowed fields.
     */
    public String toJson(String fields) {
        return getGson(this, fields).toJson(this);
    }

    public static HomeModel_ fromJson(String json) {
        return getGson().fromJson(json, HomeModel_.class);
    }

    /**
     * Parses with an unfiltered Gson; the returned instance has no Context.
     */
    public static HomeModel_ fromJson(JsonElement jsonElement) {
        return getGson().fromJson(jsonElement, HomeModel_.class);
    }

    public static List<HomeModel_> listFromJson(String json) {
        Type listType = new TypeToken<List<HomeModel_>>(){}.getType();
        return getGson().fromJson(json, listType);
    }

    public static List<HomeModel_> listFromJson(JsonElement jsonElement) {
        // The anonymous TypeToken subclass carries List<HomeModel_> so Gson knows the element
        // type.
        Type listType = new TypeToken<List<HomeModel_>>(){}.getType();
        return getGson().fromJson(jsonElement, listType);
    }

    private static Gson getGson() {
        return getGson(null, null);
    }

    private static Gson getGson(HomeModel_ inst, String fields) {
        return getGsonBuilder(inst, fields).create();
    }

    private static String requestToServer(String query, String orderBy, String fields, HomeModel_ inst) {
        // Resolves every @name(arg) in query: "@server(page=2)" becomes "page=2", and a marker
        // with any other name, such as "@cache(1)", is removed.
        Pattern pattern = Pattern.compile("@(\\w+)\\(([^)]+)\\)");
        Matcher matcher = pattern.matcher(query);
        while (matcher.find()) {
            String method = matcher.group(1);
            if (method.equals("server")) {
                query = query.replace(matcher.group(0), matcher.group(2));
            } else {
                query = query.replace(matcher.group(0), "");
            }
        }
        pattern = Pattern.compile("@(\\w+)\\(([^)]+)\\)");
        matcher = pattern.matcher(orderBy);
        // orderBy gets one pass, so only its first marker is resolved; "@server(home)" becomes
        // "home" for getRequest.
        if (matcher.find()) {
            String method = matcher.group(1);
            if (method.equals("server")) {
                orderBy = orderBy.replace(matcher.group(0), matcher.group(2));
            } else {
                orderBy = orderBy.replace(matcher.group(0), "");
            }
        }
        Response response = null;
        try {
            Request request = getRequest(query, orderBy, fields, inst);
            String json;
            if (request == null) {
                // No request: "" for an empty orderBy and null otherwise; getServerModel turns
                // null into a null result and getServerModels into an empty list.
                if (orderBy.equals("")) {
                    json = "";
                } else {
                    json = null;
                }
            } else {
                response = okHttpClient.newCall(request).execute();
                // Any non-2xx status throws ServerResponseException; a successful body passes
                // unchanged through processResponse.
                if (response.isSuccessful()) {
                    json = response.body().string();
                    json = processResponse(json, query, orderBy, fields, inst);
                } else {
                    throw new ServerResponseException(response);
                }
            }
            return json;
        } catch (IOException e) {
            // IOException from the call or the body read is rethrown unchecked.
            throw new RuntimeException(e);
        } catch (JsonParseException e) {
            throw new ServerJsonParseException(response);
        }
    }

    private static HomeModel_ getServerModel(Context context, String query, String orderBy, String fields) {
        HomeModel_ instance = null;
        String json = requestToServer(query, orderBy, fields, null);
        if (json != null) {
            try {
                JsonParser parser = new JsonParser();
                JsonElement elem = parser.parse(json);
                // An empty array gives null and a non-empty one is cut to its first element; after
                // that, only an object produces an instance.
                if (elem.isJsonArray()) {
                    if (elem.getAsJsonArray().size() == 0) {
                        return instance;
                    } else {
                        elem = elem.getAsJsonArray().get(0);
                    }
                }
                if (elem.isJsonObject()) {
                    instance = fromJson(elem);
                    if (instance != null) {
                        instance.rebind(context);
                    }
                }
            } catch (JsonParseException e) {
                // Parse errors keep the raw body in ServerJsonParseException.
                throw new ServerJsonParseException(json, e);
            }
        }
        return instance;
    }

    /**
     * Because this is passed as inst, getRequest returns null and no HTTP call happens; the result
     * is this for "server-ignore" or an empty resolved orderBy, and null otherwise.
     */
    private HomeModel_ putServerModel(String query, String orderBy, String fields) {
        HomeModel_ model_ = this;
        if (!query.equals("server-ignore")) {
            String json = requestToServer(query, orderBy, fields, this);
            if (json == null) {
                model_ = null;
            }
        }
        return model_;
    }

    private static List<HomeModel_> getServerModels(Context context, String query, String orderBy, String fields) {
        List<HomeModel_> models;
        String json = requestToServer(query, orderBy, fields, null);
        if (json == null) {
            models = new ArrayList<HomeModel_>();
        } else {
            try {
                JsonParser parser = new JsonParser();
                JsonElement elem = parser.parse(json);
                // A single object becomes a one-element list, even when fromJson returns null; an
                // array becomes a list of its elements, and anything else an empty list.
                if (elem.isJsonObject()) {
                    models = new ArrayList<HomeModel_>();
                    HomeModel_ instance = fromJson(elem);
                    if (instance != null) {
                        instance.rebind(context);
                    }
                    models.add(instance);
                } else {
                    if (!elem.isJsonArray()) {
                        models = new ArrayList<HomeModel_>();
                    } else {
                        Type listType = new TypeToken<List<HomeModel_>>(){}.getType();
                        models = getGson().fromJson(elem, listType);
                        for (HomeModel_ model: models) {
                            model.rebind(context);
                        }
                    }
                }
            } catch (JsonParseException e) {
                throw new ServerJsonParseException(json, e);
            }
        }
        return models;
    }

    /**
     * Builds a name-to-text map of the top-level JSON fields after filtering by fields; string
     * values lose their quotes but keep escapes, and other values keep their JSON text, so a null
     * home maps to "null".
     */
    private Map<String, String> getAllFields(String fields) {
        Map<String, String> allValues = new HashMap<String, String>();
        try {
            JsonElement elem = getGson(this, fields).toJsonTree(this);
            for (Map.Entry<String, JsonElement> entry: elem.getAsJsonObject().entrySet()) {
                String value = entry.getValue().toString();
                if (value.startsWith("\"")) {
                    value = value.substring(1, value.length()-1);
                }
                allValues.put(entry.getKey(), value);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return allValues;
    }

    public static class ModelExclusionStrategy
        implements ExclusionStrategy
    {

        private static ModelExclusionStrategy nullExclussionInstance;
        private HomeModel_ inst;
        private List<String> fields;

        /**
         * Returns one lazily created strategy with no inst and no name filter, reused on later
         * calls.
         */
        public static ModelExclusionStrategy nullExclussion() {
            if (nullExclussionInstance == null) {
                nullExclussionInstance = new ModelExclusionStrategy(null, null);
            }
            return nullExclussionInstance;
        }

        public void clearExclusion() {
        }

        public ModelExclusionStrategy(HomeModel_ inst, String fields) {
            super();
            this.inst = inst;
            // A null or blank fields string turns name filtering off.
            if ((fields == null)||(fields.trim().equals(""))) {
                this.fields = null;
            } else {
                // Splits on commas and the spaces around them: "home, other" gives [home, other].
                this.fields = Arrays.asList(fields.split("\\s*[,]\\s*"));
            }
        }

        public boolean shouldSkipClass(Class<?> clazz) {
            return false;
        }

        public boolean shouldSkipField(FieldAttributes field) {
            // Skips a field when a name list is set and the field is declared in HomeModel but not
            // listed, when its declaring class name ends in "_", when it belongs to the
            // ActiveAndroid Model class, or when it is final, static, abstract or transient.
            return ((fields != null)&&(field.getDeclaringClass().getName().equals("com.telravik.shop.rpc.HomeModel"))&&(!fields.contains(field.getName())))||(field.getDeclaringClass().getName().endsWith("_"))||(field.getDeclaringClass().getCanonicalName().equals(Model.class.getCanonicalName()))||(field.hasModifier(Modifier.FINAL))||(field.hasModifier(Modifier.STATIC))||(field.hasModifier(Modifier.ABSTRACT))||(field.hasModifier(Modifier.TRANSIENT))
            ;
        }

    }

}
