/*
 * Fetches HomeLiveModel data over HTTP and maps it between JSON and instances. Callers use
 * getModel_ or getModelList_, which either return empty instances bound to a Context or call
 * getServerModel and getServerModels. Those go through requestToServer, which resolves @name(arg)
 * markers in query and orderBy, gets a GET request from getRequest and runs it on the shared
 * OkHttpClient. The body is parsed with a Gson from getGsonBuilder, whose ModelExclusionStrategy
 * picks the fields read or written, and rebind gives each parsed instance its Context. Requests
 * are synchronous, so callers block until the response arrives.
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
 * @see HomeLiveModel
 */
public final class HomeLiveModel_
    extends HomeLiveModel
    implements Serializable
{


    private static final long serialVersionUID = -2030719779765967535L;

    /**
     * One client shared by every instance and every call; requests run on it with execute(), which
     * blocks the calling thread.
     */
    private static final OkHttpClient okHttpClient = new OkHttpClient();

    /**
     * Kept out of JSON in both directions because its declaring class name ends in "_", which
     * ModelExclusionStrategy skips.
     */
    private Context context_;

    private HomeLiveModel_(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Instances made this way, such as those Gson builds in fromJson, have a null context_ until
     * rebind is called.
     */
    public HomeLiveModel_() {
    }

    public static HomeLiveModel_ getInstance_(Context context) {
        return new HomeLiveModel_(context);
    }

    private void init_() {
    }

    /**
     * Called on each non-null instance parsed in getServerModel and getServerModels, since JSON
     * never supplies a Context.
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

    private static GsonBuilder getGsonBuilder(HomeLiveModel_ inst, String fields) {
        // Reading and writing share the same exclusion rules; serializeNulls writes null fields as
        // JSON null instead of dropping them.
        return new GsonBuilder().addSerializationExclusionStrategy(new ModelExclusionStrategy(inst, fields)).addDeserializationExclusionStrategy(new ModelExclusionStrategy(inst, fields)).excludeFieldsWithModifiers(Modifier.FINAL, Modifier.STATIC, Modifier.TRANSIENT).serializeNulls();
    }

    private static Request getRequest(String query, String orderBy, String fields, HomeLiveModel_ inst) {
        Request request = null;
        // A request is built only for the load name "lgzb" with no instance passed; query and
        // fields never change the URL, and every other case returns null.
        if ((orderBy.equals("lgzb"))&&(inst == null)) {
            Request.Builder builder = new Request.Builder();
            StringBuilder url = new StringBuilder();
            url.append("https://api.mall.example/");
            url.append("interface?action=home_live&appver=1.6.16&devicetype=android");
            // Appended at run time, matching the {ConstantConfig.BASE_QUERY} placeholder in the
            // @ServerModel action.
            url.append(ConstantConfig.BASE_QUERY);
            builder.url(url.toString());
            request = builder.build();
        }
        return request;
    }

    private static String processResponse(String json, String query, String orderBy, String fields, HomeLiveModel_ inst) {
        // no preprocessing
        return json;
    }

    /**
     * Never returns null: with UseModel listed it returns an empty instance without any request,
     * otherwise it tries the server and substitutes an empty instance when nothing is parsed.
     */
    public static HomeLiveModel_ getModel_(Context context, String query, String orderBy, String fields, List<Class<? extends Annotation>> useModel) {
        HomeLiveModel_ model_;
        if (useModel.contains(UseModel.class)) {
            model_ = new HomeLiveModel_(context);
        } else {
            if (useModel.contains(ServerModel.class)) {
                model_ = getServerModel(context, query, orderBy, fields);
                if (model_ == null) {
                    model_ = new HomeLiveModel_(context);
                }
            } else {
                model_ = getServerModel(context, query, orderBy, fields);
                if (model_ == null) {
                    model_ = new HomeLiveModel_(context);
                }
            }
        }
        return model_;
    }

    public static List<HomeLiveModel_> getModelList_(Context context, String query, String orderBy, String fields, List<Class<? extends Annotation>> useModel) {
        List<HomeLiveModel_> models = null;
        if (useModel.contains(UseModel.class)) {
            ArrayList<HomeLiveModel_> modelList = new ArrayList<HomeLiveModel_>();
            // query is read as $-separated field=value parts and only count is used: "count=3"
            // adds three empty instances, and "count=2$count=1" also adds three. A part without
            // '=' or a non-numeric count throws.
            if (!query.equals("")) {
                String[] lines = query.split("\\$");
                for (String line: lines) {
                    String field = line.substring(0, line.indexOf("="));
                    String value = line.substring(line.indexOf("=")+1);
                    if (field.equals("count")) {
                        int count = Integer.valueOf(value);
                        for (int i = 0; i < count; i++) {
                            modelList.add(new HomeLiveModel_(context));
                        }
                    }
                }
            }
            models = modelList;
        } else {
            if (useModel.contains(ServerModel.class)) {
                models = getServerModels(context, query, orderBy, fields);
            } else {
                models = getServerModels(context, query, orderBy, fields);
                if ((models == null)||(models.isEmpty())) {
                    models = new ArrayList<HomeLiveModel_>();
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
     * fields is a comma-separated name list that filters only fields declared in HomeLiveModel, so
     * toJson("list") keeps list there; null or blank writes every field the rules allow.
     */
    public String toJson(String fields) {
        return getGson(this, fields).toJson(this);
    }

    /**
     * Parses with an unfiltered Gson, so the result has no Context until rebind.
     */
    public static HomeLiveModel_ fromJson(String json) {
        return getGson().fromJson(json, HomeLiveModel_.class);
    }

    public static HomeLiveModel_ fromJson(JsonElement jsonElement) {
        return getGson().fromJson(jsonElement, HomeLiveModel_.class);
    }

    public static List<HomeLiveModel_> listFromJson(String json) {
        // The anonymous TypeToken subclass keeps List<HomeLiveModel_> at run time so Gson builds
        // HomeLiveModel_ elements.
        Type listType = new TypeToken<List<HomeLiveModel_>>(){}.getType();
        return getGson().fromJson(json, listType);
    }

    public static List<HomeLiveModel_> listFromJson(JsonElement jsonElement) {
        Type listType = new TypeToken<List<HomeLiveModel_>>(){}.getType();
        return getGson().fromJson(jsonElement, listType);
    }

    private static Gson getGson() {
        return getGson(null, null);
    }

    /**
     * A new Gson is built per call because the exclusion strategy depends on inst and fields.
     */
    private static Gson getGson(HomeLiveModel_ inst, String fields) {
        return getGsonBuilder(inst, fields).create();
    }

    private static String requestToServer(String query, String orderBy, String fields, HomeLiveModel_ inst) {
        // Each @name(arg) marker in query is resolved: @server(arg) becomes arg and any other name
        // is removed, so "@server(id=5)@local(x)" becomes "id=5". The argument must be non-empty
        // and contain no ')' to match.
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
        // Only the first marker in orderBy is resolved; "@server(lgzb)" becomes "lgzb", the name
        // getRequest looks for.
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
            // With no request, an empty orderBy yields "" and any other orderBy yields null, which
            // callers treat as no data.
            if (request == null) {
                if (orderBy.equals("")) {
                    json = "";
                } else {
                    json = null;
                }
            } else {
                response = okHttpClient.newCall(request).execute();
                // Only a 2xx status reads the body; any other status throws
                // ServerResponseException.
                if (response.isSuccessful()) {
                    json = response.body().string();
                    json = processResponse(json, query, orderBy, fields, inst);
                } else {
                    throw new ServerResponseException(response);
                }
            }
            return json;
        } catch (IOException e) {
            // Network and body-read failures surface as an unchecked RuntimeException wrapping the
            // IOException.
            throw new RuntimeException(e);
        } catch (JsonParseException e) {
            throw new ServerJsonParseException(response);
        }
    }

    private static HomeLiveModel_ getServerModel(Context context, String query, String orderBy, String fields) {
        HomeLiveModel_ instance = null;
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
                // Malformed JSON is reported with the raw text in ServerJsonParseException.
                throw new ServerJsonParseException(json, e);
            }
        }
        return instance;
    }

    /**
     * Passing this as inst means getRequest builds no request, so the result is this for
     * "server-ignore" or an empty resolved orderBy, and null otherwise.
     */
    private HomeLiveModel_ putServerModel(String query, String orderBy, String fields) {
        HomeLiveModel_ model_ = this;
        if (!query.equals("server-ignore")) {
            String json = requestToServer(query, orderBy, fields, this);
            if (json == null) {
                model_ = null;
            }
        }
        return model_;
    }

    private static List<HomeLiveModel_> getServerModels(Context context, String query, String orderBy, String fields) {
        List<HomeLiveModel_> models;
        String json = requestToServer(query, orderBy, fields, null);
        if (json == null) {
            models = new ArrayList<HomeLiveModel_>();
        } else {
            try {
                JsonParser parser = new JsonParser();
                JsonElement elem = parser.parse(json);
                // An object becomes a one-element list, even if fromJson returns null; an array
                // gives one instance per element, and any other value or a null json an empty
                // list.
                if (elem.isJsonObject()) {
                    models = new ArrayList<HomeLiveModel_>();
                    HomeLiveModel_ instance = fromJson(elem);
                    if (instance != null) {
                        instance.rebind(context);
                    }
                    models.add(instance);
                } else {
                    if (!elem.isJsonArray()) {
                        models = new ArrayList<HomeLiveModel_>();
                    } else {
                        Type listType = new TypeToken<List<HomeLiveModel_>>(){}.getType();
                        models = getGson().fromJson(elem, listType);
                        for (HomeLiveModel_ model: models) {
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
     * Flattens this instance's top-level JSON into name-to-text pairs: strings lose their quotes
     * but keep escapes, other values keep their JSON text, so a null list maps "list" to "null".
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

        /**
         * Created on the first nullExclussion call and reused afterwards; it filters no fields by
         * name.
         */
        private static ModelExclusionStrategy nullExclussionInstance;
        private HomeLiveModel_ inst;
        /**
         * Null means no name-based exclusion.
         */
        private List<String> fields;

        public static ModelExclusionStrategy nullExclussion() {
            if (nullExclussionInstance == null) {
                nullExclussionInstance = new ModelExclusionStrategy(null, null);
            }
            return nullExclussionInstance;
        }

        public void clearExclusion() {
        }

        public ModelExclusionStrategy(HomeLiveModel_ inst, String fields) {
            super();
            this.inst = inst;
            if ((fields == null)||(fields.trim().equals(""))) {
                this.fields = null;
            } else {
                // Splits on commas and the spaces around them, so "list , other" gives [list,
                // other].
                this.fields = Arrays.asList(fields.split("\\s*[,]\\s*"));
            }
        }

        public boolean shouldSkipClass(Class<?> clazz) {
            return false;
        }

        /**
         * Skips a field declared in HomeLiveModel that a name list leaves out, any field whose
         * declaring class name ends in "_", fields of the ActiveAndroid Model class, and final,
         * static, abstract or transient fields. Fields of other classes, such as HomeLiveBean, are
         * never filtered by name.
         */
        public boolean shouldSkipField(FieldAttributes field) {
            return ((fields != null)&&(field.getDeclaringClass().getName().equals("com.telravik.shop.rpc.HomeLiveModel"))&&(!fields.contains(field.getName())))||(field.getDeclaringClass().getName().endsWith("_"))||(field.getDeclaringClass().getCanonicalName().equals(Model.class.getCanonicalName()))||(field.hasModifier(Modifier.FINAL))||(field.hasModifier(Modifier.STATIC))||(field.hasModifier(Modifier.ABSTRACT))||(field.hasModifier(Modifier.TRANSIENT))
            ;
        }

    }

}
