/*
 * Builds, fetches and converts CashierCenterAuthModel instances through Gson and a shared OkHttp
 * client. Callers enter through getModel_ or getModelList_. With UseModel they get fresh local
 * instances. Otherwise requestToServer rewrites @name(value) markers, getRequest maps the orderBy
 * key to one of two GET URLs, and the body is parsed into one instance or a list, each rebound to
 * the Context. JSON conversion in both directions goes through getGsonBuilder, whose
 * ModelExclusionStrategy decides which fields are written and read.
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

@SuppressWarnings("unused")
public final class CashierCenterAuthModel_
    extends CashierCenterAuthModel
    implements Serializable
{

    private static final long serialVersionUID = -2030719779765967535L;
    /**
     * Held only in memory. The exclusion strategy skips it because its declaring class name ends
     * in '_', and writeObject writes nothing, so instances built by Gson or read from a stream
     * have it null until rebind.
     */
    private Context context_;
    /**
     * One client serves every call from every instance, so its connection pool is reused instead
     * of being created per request.
     */
    private final static OkHttpClient okHttpClient = new OkHttpClient();

    /**
     * Context-bound constructor used by every factory path here; the public no-argument one below
     * leaves context_ null, and Gson can use it when deserializing.
     */
    private CashierCenterAuthModel_(Context context) {
        super();
        context_ = context;
        init_();
    }

    public CashierCenterAuthModel_() {
        super();
    }

    public static CashierCenterAuthModel_ getInstance_(Context context) {
        return new CashierCenterAuthModel_(context);
    }

    private void init_() {
    }

    /**
     * Attaches a context to an instance made without one; getServerModel and getServerModels call
     * it on each instance they parse.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Writes nothing, so no field declared in this class, context_ included, enters the Java
     * serialization stream.
     */
    private void writeObject(ObjectOutputStream stream)
        throws java.io.IOException
    {
    }

    /**
     * Reads nothing to match writeObject; context_ stays null after deserialization until rebind
     * is called.
     */
    private void readObject(ObjectInputStream stream)
        throws java.io.IOException, ClassNotFoundException
    {
    }

    private void ensureImports() {
    }

    /**
     * The same fields list feeds both directions, so a field left out of writing is also ignored
     * on reading. serializeNulls keeps null-valued fields in the output as JSON null instead of
     * dropping them.
     */
    private static GsonBuilder getGsonBuilder(final CashierCenterAuthModel_ inst, final String fields) {
        GsonBuilder gsonBuilder = new GsonBuilder()
            .addSerializationExclusionStrategy(new ModelExclusionStrategy(inst, fields))
            .addDeserializationExclusionStrategy(new ModelExclusionStrategy(inst, fields))
            .excludeFieldsWithModifiers(Modifier.FINAL, Modifier.STATIC, Modifier.TRANSIENT)
            .serializeNulls();
        return gsonBuilder;
    }

    /**
     * A URL is built only when inst is null and orderBy is one of the two known keys. The query
     * goes after '?', followed by the app version, device type and ConstantConfig.BASE_QUERY. Any
     * other case returns null, which requestToServer treats as no request.
     */
    private static Request getRequest(String query, String orderBy, String fields, CashierCenterAuthModel_ inst) {
        Request request = null;
        if (( orderBy .equals( "cashier_auth" ) && ( inst == null ) )) {
            Request.Builder rbuilder = new Request.Builder();
            rbuilder.url(("https://api.shop.example/ylhApi/yLhSellerLogin?" + query + "&appver=1.6.16&devicetype=android" + ConstantConfig.BASE_QUERY));
            request = rbuilder.build();
        } else
        if (( orderBy .equals( "cashier_center_collect_money" ) && ( inst == null ) )) {
            Request.Builder rbuilder = new Request.Builder();
            rbuilder.url(("https://api.shop.example/ylmgpoints/collectMoney?" + query + "&appver=1.6.16&devicetype=android" + ConstantConfig.BASE_QUERY));
            request = rbuilder.build();
        }
        return (request);
    }

    /**
     * Passes the body through unchanged between reading it and returning it from requestToServer.
     */
    private static String processResponse(String serializedData, String query, String orderBy, String fields, final CashierCenterAuthModel_ inst) {
        String result = serializedData;
        return (result);
    }

    /**
     * Never returns null. With UseModel it makes a fresh local instance without any network call;
     * otherwise it asks the server and falls back to a fresh instance when no object comes back.
     * Server and parse errors still propagate from requestToServer.
     */
    public static CashierCenterAuthModel_ getModel_(Context context, String query, String orderBy, String fields, List<Class<? extends Annotation>> annotations) {
        CashierCenterAuthModel_ model = null;
        if (annotations.contains(UseModel.class)) {
            model = new CashierCenterAuthModel_(context);
        } else
        if (annotations.contains(ServerModel.class)) {
            model = getServerModel(context, query, orderBy, fields);
            if (model == null) {
                model = new CashierCenterAuthModel_(context);
            }
        } else {
            model = getServerModel(context, query, orderBy, fields);
            if (model == null) {
                model = new CashierCenterAuthModel_(context);
            }
        }
        return model;
    }

    public static List<CashierCenterAuthModel_> getModelList_(Context context, String query, String orderBy, String fields, List<Class<? extends Annotation>> annotations) {
        List<CashierCenterAuthModel_> models = null;
        if (annotations.contains(UseModel.class)) {
            List<CashierCenterAuthModel_> modelList = new ArrayList<CashierCenterAuthModel_>();
            // The query is a '$'-separated list of key=value pairs and only count is acted on. For
            // example, "count=3$x=1" gives three fresh instances and ignores x. Every segment
            // needs an '=': indexOf returns -1 otherwise and substring(0, -1) throws, and a
            // non-numeric count makes Integer.valueOf throw.
            if (!query.equals("")) {
                String[] queries = query.split("\\$");
                for (String queryVal: queries) {
                    String key = queryVal.substring(0, queryVal.indexOf("="));
                    String val = queryVal.substring((queryVal.indexOf("=")+1));
                    if (key.equals("count")) {
                        for (int iter = 0; (iter<Integer.valueOf(val)); iter += 1) {
                            CashierCenterAuthModel_ instance = new CashierCenterAuthModel_(context);
                            modelList.add(instance);
                        }
                    }
                }
            }
            models = modelList;
        } else
        if (annotations.contains(ServerModel.class)) {
            // Used as returned; getServerModels gives an empty list rather than null when there is
            // no data.
            models = getServerModels(context, query, orderBy, fields);
        } else {
            models = getServerModels(context, query, orderBy, fields);
            // Null or empty results are replaced by a new empty list.
            if ((models == null)||(models.isEmpty())) {
                models = new ArrayList<CashierCenterAuthModel_>();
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
     * fields is a comma-separated whitelist such as "id, name"; null or blank writes every
     * eligible field.
     */
    public String toJson(String fields) {
        return getGson(this, fields).toJson(this);
    }

    /**
     * Reads with no whitelist, and the result has no context until rebind.
     */
    public static CashierCenterAuthModel_ fromJson(String json) {
        return getGson().fromJson(json, CashierCenterAuthModel_.class);
    }

    public static CashierCenterAuthModel_ fromJson(JsonElement json) {
        return getGson().fromJson(json, CashierCenterAuthModel_.class);
    }

    public static List<CashierCenterAuthModel_> listFromJson(String json) {
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // instances of this class rather than plain maps.
        Type listType = new TypeToken<List<CashierCenterAuthModel_>>(){}.getType();
        return getGson().fromJson(json, listType);
    }

    public static List<CashierCenterAuthModel_> listFromJson(JsonElement json) {
        Type listType = new TypeToken<List<CashierCenterAuthModel_>>(){}.getType();
        return getGson().fromJson(json, listType);
    }

    private static Gson getGson() {
        return getGson(null, null);
    }

    /**
     * A new builder and Gson are made on each call because the exclusion strategy carries the
     * per-call fields list.
     */
    private static Gson getGson(final CashierCenterAuthModel_ inst, final String fields) {
        return getGsonBuilder(inst, fields)
            .create();
    }

    private static String requestToServer(String query, String orderBy, String fields, final CashierCenterAuthModel_ inst) {
        // @server(value) markers are replaced by their value and any other @name(value) marker is
        // removed. For example, "id=5@server(&sig=x)@local(y)" becomes "id=5&sig=x". A value
        // cannot contain ')'. Every marker in query is handled, but only the first one in orderBy.
        Matcher matcher = Pattern.compile("@(\\w+)\\(([^)]+)\\)").matcher(query);
        while (matcher.find()) {
            String annotation = matcher.group(1);
            String annotationVal = matcher.group(2);
            if (annotation.equals("server")) {
                query = query.replace(matcher.group(0), (annotationVal));
            } else {
                query = query.replace(matcher.group(0), (""));
            }
        }
        matcher = Pattern.compile("@(\\w+)\\(([^)]+)\\)").matcher(orderBy);
        if (matcher.find()) {
            String annotation = matcher.group(1);
            String annotationVal = matcher.group(2);
            if (annotation.equals("server")) {
                orderBy = orderBy.replace(matcher.group(0), (annotationVal));
            } else {
                orderBy = orderBy.replace(matcher.group(0), (""));
            }
        }
        Response response = null;
        try {
            Request request = getRequest(query, orderBy, fields, inst);
            String serializedData = null;
            if (request == null) {
                // With no request, an empty orderBy yields "" and any other key yields null, which
                // getServerModel reads as no data and getServerModels as an empty list.
                serializedData = (orderBy.equals("") ? "": null);
            } else {
                response = okHttpClient.newCall(request).execute();
                // A status outside 200–299 raises ServerResponseException instead of returning a
                // body.
                if (response.isSuccessful()) {
                    String gsonContent = response.body().string();
                    serializedData = processResponse(gsonContent, query, orderBy, fields, inst);
                } else {
                    throw new ServerResponseException(response);
                }
            }
            return serializedData;
        } catch (IOException e) {
            // Network failures are rethrown unchecked, so callers are not forced to catch
            // IOException.
            throw new RuntimeException(e);
        } catch (JsonParseException e) {
            throw new ServerJsonParseException(response);
        }
    }

    /**
     * For an array, the first element is used and an empty array yields null. A body that is
     * neither an object nor an array starting with an object also yields null, which getModel_
     * turns into a fresh instance. Malformed JSON becomes ServerJsonParseException carrying the
     * raw text.
     */
    private static CashierCenterAuthModel_ getServerModel(Context context, String query, String orderBy, String fields) {
        CashierCenterAuthModel_ instance = null;
        String serializedData = requestToServer(query, orderBy, fields, null);
        if (serializedData!= null) {
            try {
                JsonElement json = new JsonParser().parse(serializedData);
                if (json.isJsonArray()) {
                    if (json.getAsJsonArray().size() == 0) {
                        return instance;
                    }
                    json = json.getAsJsonArray().get(0);
                } 
                if (json.isJsonObject()) {
                    instance = fromJson(json);
                    if (instance != null) {
                        instance.rebind(context);
                    }
                }
            } catch (JsonParseException e) {
                throw new ServerJsonParseException(serializedData, e);
            }
        }
        return instance;
    }

    private CashierCenterAuthModel_ putServerModel(String query, String orderBy, String fields) {
        // The query "server-ignore" returns this with no request at all; otherwise a null result
        // yields null and any other result yields this.
        if (query.equals("server-ignore")) {
            return this;
        }
        String serializedResult = requestToServer(query, orderBy, fields, this);
        if (serializedResult == null) {
            return null;
        }
        return this;
    }

    /**
     * A single object becomes a one-element list and an array becomes one instance per element;
     * null data or any other JSON yields an empty list. Every parsed instance is rebound to the
     * context.
     */
    private static List<CashierCenterAuthModel_> getServerModels(Context context, String query, String orderBy, String fields) {
        List<CashierCenterAuthModel_> instances = null;
        String serializedData = requestToServer(query, orderBy, fields, null);
        if (serializedData == null) {
            return  new ArrayList<CashierCenterAuthModel_>();
        } else {
            try {
                JsonElement json = new JsonParser().parse(serializedData);
                if (json.isJsonObject()) {
                    instances = new ArrayList<CashierCenterAuthModel_>();
                    CashierCenterAuthModel_ instance = fromJson(json);
                    if (instance != null) {
                        instance.rebind(context);
                    }
                    instances.add(instance);
                } else if (json.isJsonArray()) {
                    Type listType = new TypeToken<List<CashierCenterAuthModel_>>(){}.getType();
                    instances = getGson().fromJson(json, listType);
                    for (CashierCenterAuthModel_ instance: instances) {
                        instance.rebind(context);
                    }
                } else {
                    instances = new ArrayList<CashierCenterAuthModel_>();
                }
            } catch (JsonParseException e) {
                throw new ServerJsonParseException(serializedData, e);
            }
        }
        return instances;
    }

    /**
     * Flattens the whitelisted JSON form into strings. String values lose only their surrounding
     * quotes, so escapes stay escaped, and other values keep their JSON text. For example,
     * {"id":5,"name":"ab","tag":null} gives id→"5", name→"ab", tag→"null". Any failure, including
     * a tree that is not an object, is rethrown unchecked.
     */
    private Map<String, String> getAllFields(String fields) {
        Map<String, String> allFields = new HashMap<String, String>();
        try {
            Gson gson = getGson(this, fields);
            JsonElement json = gson.toJsonTree(this);
            for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject().entrySet()) {
                String entryValue = entry.getValue().toString();
                if (entryValue.startsWith("\"")) {
                    entryValue = entryValue.substring(1, entryValue.length()-1);
                }
                allFields.put(entry.getKey(), entryValue);
            }
        } catch (Exception x) {
            throw new RuntimeException(x);
        }
        return allFields;
    }

    /**
     * Gson strategy for one conversion. A whitelist, when given, applies only to fields declared
     * directly in CashierCenterAuthModel. Fields of classes whose names end in '_', fields of
     * Model, and final, static, abstract or transient fields are always skipped.
     */
    public static class ModelExclusionStrategy
        implements ExclusionStrategy
    {

        private List<String> fields;
        private static ModelExclusionStrategy nullExclussionInstance;

        private CashierCenterAuthModel_ inst;

        /**
         * Lazily creates one shared strategy with no whitelist and no instance, and returns it on
         * later calls.
         */
        public static ModelExclusionStrategy nullExclussion() {
            if (nullExclussionInstance == null) {
                nullExclussionInstance = new ModelExclusionStrategy(null, null);
            }
            return nullExclussionInstance;
        }

        public void clearExclusion() {
        }

        public ModelExclusionStrategy(final CashierCenterAuthModel_ inst, final String fields) {
            this.inst = inst;
            // Null or blank means no whitelist; otherwise the list is split on commas with
            // surrounding spaces dropped, so "id , name" gives [id, name].
            if ((fields == null)||(fields.trim().equals(""))) {
                this.fields = null;
            } else {
                this.fields = Arrays.asList(fields.split("\\s*[,]\\s*"));
            }
        }

        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            return false;
        }

        @Override
        public boolean shouldSkipField(FieldAttributes field) {
            // With fields "id", a field named name declared in CashierCenterAuthModel is skipped
            // and id is kept. A field declared in a superclass is not tested against the whitelist
            // because the class-name check is exact. context_ is skipped because its declaring
            // class name ends in '_'.
            return (((fields != null)&&(field.getDeclaringClass().getName() .equals( "com.telravik.shop.rpc.CashierCenterAuthModel" ))&&(!fields .contains( field.getName() ))))||(field.getDeclaringClass().getName().endsWith("_"))||(field.getDeclaringClass().getCanonicalName().equals(Model.class.getCanonicalName()))||(field.hasModifier(Modifier.FINAL))||(field.hasModifier(Modifier.STATIC))||(field.hasModifier(Modifier.ABSTRACT))||(field.hasModifier(Modifier.TRANSIENT));
        }

    }

}
