/*
 * Builds, fetches and converts CashierCenterAuthOutModel instances through Gson and a shared
 * OkHttp client. getModel_ and getModelList_ either make local instances (UseModel) or call
 * requestToServer, which cleans @name(value) markers and asks getRequest for the single GET URL
 * tied to the key cashier_auth_out. The response text is parsed into one instance or a list, and
 * each is rebound to the Context. Every JSON read and write passes through getGsonBuilder and its
 * ModelExclusionStrategy, which picks the fields involved.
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
public final class CashierCenterAuthOutModel_
    extends CashierCenterAuthOutModel
    implements Serializable
{

    private static final long serialVersionUID = -2030719779765967535L;
    /**
     * Skipped by Gson because its declaring class name ends in '_', and left out of Java
     * serialization by the empty writeObject; it must be restored with rebind.
     */
    private Context context_;
    /**
     * Static, so all requests from this class share one client and its connection pool.
     */
    private final static OkHttpClient okHttpClient = new OkHttpClient();

    private CashierCenterAuthOutModel_(Context context) {
        super();
        context_ = context;
        init_();
    }

    /**
     * Leaves context_ null; Gson can use this constructor for parsed instances, which are then
     * rebound.
     */
    public CashierCenterAuthOutModel_() {
        super();
    }

    public static CashierCenterAuthOutModel_ getInstance_(Context context) {
        return new CashierCenterAuthOutModel_(context);
    }

    private void init_() {
    }

    /**
     * getServerModel and getServerModels call this on every instance they parse so it carries the
     * caller's context.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    /**
     * No field of this class is written to the stream.
     */
    private void writeObject(ObjectOutputStream stream)
        throws java.io.IOException
    {
    }

    /**
     * Nothing is read back, so context_ is null afterward.
     */
    private void readObject(ObjectInputStream stream)
        throws java.io.IOException, ClassNotFoundException
    {
    }

    private void ensureImports() {
    }

    /**
     * Both directions use the strategy with the same fields list; nulls are written explicitly as
     * JSON null.
     */
    private static GsonBuilder getGsonBuilder(final CashierCenterAuthOutModel_ inst, final String fields) {
        GsonBuilder gsonBuilder = new GsonBuilder()
            .addSerializationExclusionStrategy(new ModelExclusionStrategy(inst, fields))
            .addDeserializationExclusionStrategy(new ModelExclusionStrategy(inst, fields))
            .excludeFieldsWithModifiers(Modifier.FINAL, Modifier.STATIC, Modifier.TRANSIENT)
            .serializeNulls();
        return gsonBuilder;
    }

    /**
     * Only the key cashier_auth_out with a null inst produces a request. The query follows '?',
     * and the app version, device type and ConstantConfig.BASE_QUERY are appended. Any other key
     * or a non-null inst returns null.
     */
    private static Request getRequest(String query, String orderBy, String fields, CashierCenterAuthOutModel_ inst) {
        Request request = null;
        if (( orderBy .equals( "cashier_auth_out" ) && ( inst == null ) )) {
            Request.Builder rbuilder = new Request.Builder();
            rbuilder.url(("https://api.shop.example/ylmgpoints/destroyToken?" + query + "&appver=1.6.16&devicetype=android" + ConstantConfig.BASE_QUERY));
            request = rbuilder.build();
        }
        return (request);
    }

    /**
     * Returns the body text as received.
     */
    private static String processResponse(String serializedData, String query, String orderBy, String fields, final CashierCenterAuthOutModel_ inst) {
        String result = serializedData;
        return (result);
    }

    /**
     * Always returns an instance. UseModel gives a fresh one with no request; other cases ask the
     * server and fall back to a fresh one when no object is returned. Exceptions from
     * requestToServer are not caught here.
     */
    public static CashierCenterAuthOutModel_ getModel_(Context context, String query, String orderBy, String fields, List<Class<? extends Annotation>> annotations) {
        CashierCenterAuthOutModel_ model = null;
        if (annotations.contains(UseModel.class)) {
            model = new CashierCenterAuthOutModel_(context);
        } else
        if (annotations.contains(ServerModel.class)) {
            model = getServerModel(context, query, orderBy, fields);
            if (model == null) {
                model = new CashierCenterAuthOutModel_(context);
            }
        } else {
            model = getServerModel(context, query, orderBy, fields);
            if (model == null) {
                model = new CashierCenterAuthOutModel_(context);
            }
        }
        return model;
    }

    public static List<CashierCenterAuthOutModel_> getModelList_(Context context, String query, String orderBy, String fields, List<Class<? extends Annotation>> annotations) {
        List<CashierCenterAuthOutModel_> models = null;
        if (annotations.contains(UseModel.class)) {
            List<CashierCenterAuthOutModel_> modelList = new ArrayList<CashierCenterAuthOutModel_>();
            // Query segments are split on '$' and only "count=N" creates anything. For example,
            // "count=2" yields two fresh instances. A segment without '=' makes substring(0, -1)
            // throw, and a non-numeric N makes Integer.valueOf throw.
            if (!query.equals("")) {
                String[] queries = query.split("\\$");
                for (String queryVal: queries) {
                    String key = queryVal.substring(0, queryVal.indexOf("="));
                    String val = queryVal.substring((queryVal.indexOf("=")+1));
                    if (key.equals("count")) {
                        for (int iter = 0; (iter<Integer.valueOf(val)); iter += 1) {
                            CashierCenterAuthOutModel_ instance = new CashierCenterAuthOutModel_(context);
                            modelList.add(instance);
                        }
                    }
                }
            }
            models = modelList;
        } else
        if (annotations.contains(ServerModel.class)) {
            // getServerModels already returns an empty list instead of null when nothing comes
            // back.
            models = getServerModels(context, query, orderBy, fields);
        } else {
            models = getServerModels(context, query, orderBy, fields);
            // An empty or null result is replaced with a new list.
            if ((models == null)||(models.isEmpty())) {
                models = new ArrayList<CashierCenterAuthOutModel_>();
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
     * fields names the properties to write, comma-separated; null or blank writes all eligible
     * fields.
     */
    public String toJson(String fields) {
        return getGson(this, fields).toJson(this);
    }

    /**
     * No whitelist on reading; call rebind before using the context.
     */
    public static CashierCenterAuthOutModel_ fromJson(String json) {
        return getGson().fromJson(json, CashierCenterAuthOutModel_.class);
    }

    public static CashierCenterAuthOutModel_ fromJson(JsonElement json) {
        return getGson().fromJson(json, CashierCenterAuthOutModel_.class);
    }

    public static List<CashierCenterAuthOutModel_> listFromJson(String json) {
        // TypeToken preserves List<CashierCenterAuthOutModel_>, so elements are built as this
        // class.
        Type listType = new TypeToken<List<CashierCenterAuthOutModel_>>(){}.getType();
        return getGson().fromJson(json, listType);
    }

    public static List<CashierCenterAuthOutModel_> listFromJson(JsonElement json) {
        Type listType = new TypeToken<List<CashierCenterAuthOutModel_>>(){}.getType();
        return getGson().fromJson(json, listType);
    }

    private static Gson getGson() {
        return getGson(null, null);
    }

    /**
     * Built fresh each time since the exclusion strategy holds the fields list for that call.
     */
    private static Gson getGson(final CashierCenterAuthOutModel_ inst, final String fields) {
        return getGsonBuilder(inst, fields)
            .create();
    }

    private static String requestToServer(String query, String orderBy, String fields, final CashierCenterAuthOutModel_ inst) {
        // For example, "t=1@server(&k=2)@x(z)" becomes "t=1&k=2": the server marker keeps its
        // value and other markers vanish. Each marker in query is handled, but only the first
        // match in orderBy.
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
                // With no request, an empty orderBy yields "" and any other value yields null.
                serializedData = (orderBy.equals("") ? "": null);
            } else {
                response = okHttpClient.newCall(request).execute();
                // Only 2xx statuses return a body; others throw ServerResponseException.
                if (response.isSuccessful()) {
                    String gsonContent = response.body().string();
                    serializedData = processResponse(gsonContent, query, orderBy, fields, inst);
                } else {
                    throw new ServerResponseException(response);
                }
            }
            return serializedData;
        } catch (IOException e) {
            // IOException from the call or body read becomes an unchecked RuntimeException.
            throw new RuntimeException(e);
        } catch (JsonParseException e) {
            throw new ServerJsonParseException(response);
        }
    }

    /**
     * An empty array or a body that is not an object returns null. A non-empty array contributes
     * only its first element. The parsed instance is rebound to context, and malformed JSON throws
     * ServerJsonParseException with the raw text.
     */
    private static CashierCenterAuthOutModel_ getServerModel(Context context, String query, String orderBy, String fields) {
        CashierCenterAuthOutModel_ instance = null;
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

    private CashierCenterAuthOutModel_ putServerModel(String query, String orderBy, String fields) {
        // "server-ignore" short-circuits to this with no request; a null result from
        // requestToServer yields null.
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
     * A null body gives an empty list, an object gives a one-element list, an array gives one
     * rebound instance per element, and any other JSON gives an empty list.
     */
    private static List<CashierCenterAuthOutModel_> getServerModels(Context context, String query, String orderBy, String fields) {
        List<CashierCenterAuthOutModel_> instances = null;
        String serializedData = requestToServer(query, orderBy, fields, null);
        if (serializedData == null) {
            return  new ArrayList<CashierCenterAuthOutModel_>();
        } else {
            try {
                JsonElement json = new JsonParser().parse(serializedData);
                if (json.isJsonObject()) {
                    instances = new ArrayList<CashierCenterAuthOutModel_>();
                    CashierCenterAuthOutModel_ instance = fromJson(json);
                    if (instance != null) {
                        instance.rebind(context);
                    }
                    instances.add(instance);
                } else if (json.isJsonArray()) {
                    Type listType = new TypeToken<List<CashierCenterAuthOutModel_>>(){}.getType();
                    instances = getGson().fromJson(json, listType);
                    for (CashierCenterAuthOutModel_ instance: instances) {
                        instance.rebind(context);
                    }
                } else {
                    instances = new ArrayList<CashierCenterAuthOutModel_>();
                }
            } catch (JsonParseException e) {
                throw new ServerJsonParseException(serializedData, e);
            }
        }
        return instances;
    }

    /**
     * Serializes with the whitelist, then turns each top-level entry into a string. Quoted strings
     * lose their outer quotes, so "ab" becomes ab, while numbers, null and nested values keep
     * their JSON text. Errors are rethrown unchecked.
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
     * Applies the whitelist only to fields declared directly in CashierCenterAuthOutModel. It
     * always skips fields from classes ending in '_' and from Model, and any final, static,
     * abstract or transient field.
     */
    public static class ModelExclusionStrategy
        implements ExclusionStrategy
    {

        private List<String> fields;
        private static ModelExclusionStrategy nullExclussionInstance;

        private CashierCenterAuthOutModel_ inst;

        /**
         * The first call creates the shared strategy; later calls return it.
         */
        public static ModelExclusionStrategy nullExclussion() {
            if (nullExclussionInstance == null) {
                nullExclussionInstance = new ModelExclusionStrategy(null, null);
            }
            return nullExclussionInstance;
        }

        public void clearExclusion() {
        }

        public ModelExclusionStrategy(final CashierCenterAuthOutModel_ inst, final String fields) {
            this.inst = inst;
            // For example, " a ,b " gives [a, b]; null or whitespace means every field passes the
            // whitelist test.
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
            // Whitelist membership is tested only for fields whose declaring class is exactly
            // CashierCenterAuthOutModel. Fields declared on superclasses such as BaseModel pass
            // unless another condition skips them.
            return (((fields != null)&&(field.getDeclaringClass().getName() .equals( "com.telravik.shop.rpc.CashierCenterAuthOutModel" ))&&(!fields .contains( field.getName() ))))||(field.getDeclaringClass().getName().endsWith("_"))||(field.getDeclaringClass().getCanonicalName().equals(Model.class.getCanonicalName()))||(field.hasModifier(Modifier.FINAL))||(field.hasModifier(Modifier.STATIC))||(field.hasModifier(Modifier.ABSTRACT))||(field.hasModifier(Modifier.TRANSIENT));
        }

    }

}
