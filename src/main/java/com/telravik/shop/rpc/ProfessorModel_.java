/*
 * Gives ProfessorModel JSON conversion and a blocking HTTP loader for the professor listing.
 * Callers go through getModel_ or getModelList_; in server mode these run requestToServer, which
 * strips or unwraps @name(...) markers, sends the GET built by getRequest on the shared static
 * OkHttpClient and hands back the body. The body is then parsed into one instance or a list, and
 * each result is given the caller's Context via rebind. Every Gson used here is built fresh by
 * getGsonBuilder with ModelExclusionStrategy, which keeps the Context and client out of JSON and
 * can narrow output to named fields of ProfessorModel.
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
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class ProfessorModel_
    extends ProfessorModel
    implements Serializable
{

    private final static long serialVersionUID = -2030719779765967535L;

    /**
     * Set only by the Context constructor and rebind. It is null on instances made by Gson or the
     * public constructor, and it is never written to JSON because its declaring class name ends in
     * an underscore.
     */
    private Context context_;
    /**
     * One client for the whole class; each call blocks on it.
     */
    private final static OkHttpClient okHttpClient = new OkHttpClient();

    private ProfessorModel_(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Gson calls this when parsing, which is why parsed objects need rebind before their Context
     * is usable.
     */
    public ProfessorModel_() {
    }

    public static ProfessorModel_ getInstance_(Context context) {
        return new ProfessorModel_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    /**
     * There is no defaultWriteObject call, so Java serialization stores none of this class's own
     * fields; the Context has to be supplied again through rebind.
     */
    private void writeObject(ObjectOutputStream out)
        throws IOException
    {
    }

    private void readObject(ObjectInputStream in)
        throws IOException, ClassNotFoundException
    {
    }

    private void ensureImports() {
    }

    private static GsonBuilder getGsonBuilder(ProfessorModel_ inst, String fields) {
        // Null fields are emitted as JSON null, and transient, static or final fields are ignored
        // both when writing and when reading.
        return new GsonBuilder().addSerializationExclusionStrategy(new ModelExclusionStrategy(inst, fields)).addDeserializationExclusionStrategy(new ModelExclusionStrategy(inst, fields)).excludeFieldsWithModifiers(new int[] { Modifier.TRANSIENT, Modifier.STATIC, Modifier.FINAL }).serializeNulls();
    }

    private static Request getRequest(String query, String orderBy, String fields, ProfessorModel_ inst) {
        Request request = null;
        // Only orderBy "professor" with no instance builds a request. The URL is fixed apart from
        // BASE_QUERY, so the query string never reaches the server here; it matters only for
        // marker rewriting and local count mode.
        if (orderBy.equals("professor")) {
            if (inst == null) {
                Request.Builder builder = new Request.Builder();
                builder.url(("https://api.shop.example/jds/index?&appver=1.6.16&devicetype=android"+ ConstantConfig.BASE_QUERY));
                request = builder.build();
            }
        }
        return request;
    }

    /**
     * Identity step between the HTTP body and the parsers.
     */
    private static String processResponse(String response, String query, String orderBy, String fields, ProfessorModel_ inst) {
        return response;
    }

    public static ProfessorModel_ getModel_(Context context, String query, String orderBy, String fields, List<Class<? extends Annotation>> useModel) {
        ProfessorModel_ model = null;
        // Local mode returns a fresh instance with no network traffic. Both server branches take
        // the first object from the response and fall back to a blank instance, so callers get an
        // object unless an exception escapes.
        if (useModel.contains(UseModel.class)) {
            model = new ProfessorModel_(context);
        } else {
            if (useModel.contains(ServerModel.class)) {
                model = getServerModel(context, query, orderBy, fields);
                if (model == null) {
                    model = new ProfessorModel_(context);
                }
            } else {
                model = getServerModel(context, query, orderBy, fields);
                if (model == null) {
                    model = new ProfessorModel_(context);
                }
            }
        }
        return model;
    }

    public static List<ProfessorModel_> getModelList_(Context context, String query, String orderBy, String fields, List<Class<? extends Annotation>> useModel) {
        List<ProfessorModel_> models = null;
        if (useModel.contains(UseModel.class)) {
            models = new ArrayList<ProfessorModel_>();
            // Local mode reads count from '$'-separated key=value pairs. "count=2" yields two
            // blank instances, "count=1$count=2" yields three, and an empty query yields none. A
            // pair without '=' throws from substring, and a non-integer count throws
            // NumberFormatException.
            if (!query.equals("")) {
                String[] args = query.split("\\$");
                for (String arg :args) {
                    String key = arg.substring(0, arg.indexOf("="));
                    String value = arg.substring((arg.indexOf("=")+ 1));
                    if (key.equals("count")) {
                        for (int i = 0; (i <Integer.valueOf(value));i ++) {
                            models.add(new ProfessorModel_(context));
                        }
                    }
                }
            }
        } else {
            // This branch passes the loaded list through; the fallback branch also swaps a null or
            // empty list for a new empty one.
            if (useModel.contains(ServerModel.class)) {
                models = getServerModels(context, query, orderBy, fields);
            } else {
                models = getServerModels(context, query, orderBy, fields);
                if ((models == null)||models.isEmpty()) {
                    models = new ArrayList<ProfessorModel_>();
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
     * fields names the ProfessorModel fields to keep, for example "data"; null or blank keeps all
     * of them. Fields declared in other ancestor classes are not filtered by this list.
     */
    public String toJson(String fields) {
        Gson gson = getGson(this, fields);
        return gson.toJson(this);
    }

    public static ProfessorModel_ fromJson(String json) {
        // Parses without a field filter and without a Context.
        return getGson().fromJson(json, ProfessorModel_.class);
    }

    public static ProfessorModel_ fromJson(JsonElement jsonElement) {
        return getGson().fromJson(jsonElement, ProfessorModel_.class);
    }

    public static List<ProfessorModel_> listFromJson(String json) {
        // TypeToken keeps the List element type that erasure would otherwise lose.
        Type listType = new TypeToken<List<ProfessorModel_>>(){}.getType();
        return getGson().fromJson(json, listType);
    }

    public static List<ProfessorModel_> listFromJson(JsonElement jsonElement) {
        Type listType = new TypeToken<List<ProfessorModel_>>(){}.getType();
        return getGson().fromJson(jsonElement, listType);
    }

    private static Gson getGson() {
        return getGson(null, null);
    }

    private static Gson getGson(ProfessorModel_ inst, String fields) {
        GsonBuilder gsonBuilder = getGsonBuilder(inst, fields);
        return gsonBuilder.create();
    }

    private static String requestToServer(String query, String orderBy, String fields, ProfessorModel_ inst) {
        // The while loop resolves every @name(value) marker in the query. A server marker is
        // replaced by its value and any other marker disappears, so "a=@server(1)&b=@cache(2)"
        // becomes "a=1&b=". Because replace is textual, identical markers are all handled on the
        // first match.
        Matcher dynamicMatcher = Pattern.compile("@(\\w+)\\(([^)]+)\\)").matcher(query);
        while (dynamicMatcher.find()) {
            if (dynamicMatcher.group(1).equals("server")) {
                query = query.replace(dynamicMatcher.group(0), dynamicMatcher.group(2));
            } else {
                query = query.replace(dynamicMatcher.group(0), "");
            }
        }
        // orderBy gets a single pass, so only its first marker is resolved; @server(professor)
        // becomes professor and selects the request in getRequest.
        dynamicMatcher = Pattern.compile("@(\\w+)\\(([^)]+)\\)").matcher(orderBy);
        if (dynamicMatcher.find()) {
            if (dynamicMatcher.group(1).equals("server")) {
                orderBy = orderBy.replace(dynamicMatcher.group(0), dynamicMatcher.group(2));
            } else {
                orderBy = orderBy.replace(dynamicMatcher.group(0), "");
            }
        }
        Response response = null;
        try {
            String body = null;
            Request request = getRequest(query, orderBy, fields, inst);
            // No request means no network call: an empty orderBy returns an empty body, and
            // anything else returns null.
            if (request == null) {
                if (orderBy.equals("")) {
                    body = "";
                }
            } else {
                // This is a synchronous call. Status codes outside 200–299 raise
                // ServerResponseException with the response, and I/O failures surface as
                // RuntimeException.
                response = okHttpClient.newCall(request).execute();
                if (response.isSuccessful()) {
                    String response_string = response.body().string();
                    return processResponse(response_string, query, orderBy, fields, inst);
                } else {
                    throw new ServerResponseException(response);
                }
            }
            return body;
        } catch (IOException e) {
            throw new RuntimeException(e);
        } catch (JsonParseException e) {
            throw new ServerJsonParseException(response);
        }
    }

    private static ProfessorModel_ getServerModel(Context context, String query, String orderBy, String fields) {
        ProfessorModel_ instance = null;
        String response_body = requestToServer(query, orderBy, fields, null);
        if (!(response_body == null)) {
            try {
                // The body is parsed into a JSON tree first so that an array can be reduced to its
                // first element. An empty array, or an element that is not an object, leaves the
                // result null. Malformed text raises ServerJsonParseException with the body.
                JsonElement jele = new JsonParser().parse(response_body);
                if (jele.isJsonArray()) {
                    if (jele.getAsJsonArray().size() == 0) {
                        return instance;
                    }
                    jele = jele.getAsJsonArray().get(0);
                }
                if (jele.isJsonObject()) {
                    instance = fromJson(jele);
                    if (!(instance == null)) {
                        instance.rebind(context);
                    }
                }
            } catch (JsonParseException e) {
                throw new ServerJsonParseException(response_body, e);
            }
        }
        return instance;
    }

    private ProfessorModel_ putServerModel(String query, String orderBy, String fields) {
        ProfessorModel_ model = this;
        // "server-ignore" returns this at once. For other queries getRequest receives this
        // instance and returns no request, so the outcome depends on orderBy: empty gives this,
        // and anything else gives null.
        if (!query.equals("server-ignore")) {
            String response_body = requestToServer(query, orderBy, fields, this);
            if (response_body == null) {
                return null;
            }
        }
        return model;
    }

    private static List<ProfessorModel_> getServerModels(Context context, String query, String orderBy, String fields) {
        List<ProfessorModel_> models = null;
        String response_body = requestToServer(query, orderBy, fields, null);
        if (response_body == null) {
            models = new ArrayList<ProfessorModel_>();
        } else {
            try {
                JsonElement jele = new JsonParser().parse(response_body);
                // An object body yields a list of one, even if Gson returned null for it. An array
                // body is parsed as a list and every element is rebound. A missing body or a
                // primitive yields an empty list, and parse errors become ServerJsonParseException
                // with the body text.
                if (jele.isJsonObject()) {
                    models = new ArrayList<ProfessorModel_>();
                    ProfessorModel_ instance = fromJson(jele);
                    if (!(instance == null)) {
                        instance.rebind(context);
                    }
                    models.add(instance);
                } else {
                    if (jele.isJsonArray()) {
                        Type listType = new TypeToken<List<ProfessorModel_>>(){}.getType();
                        models = getGson().fromJson(jele, listType);
                        for (ProfessorModel_ item: models) {
                            item.rebind(context);
                        }
                    } else {
                        models = new ArrayList<ProfessorModel_>();
                    }
                }
            } catch (JsonParseException e) {
                throw new ServerJsonParseException(response_body, e);
            }
        }
        return models;
    }

    /**
     * Returns property name to text. Strings are unquoted with escapes kept, null becomes "null",
     * numbers and booleans keep their JSON text, and nested values stay as JSON. Errors, including
     * a non-object tree, are wrapped in RuntimeException.
     */
    private Map<String, String> getAllFields(String fields) {
        Map<String, String> fieldMap = new HashMap<String, String>();
        try {
            JsonElement jsonElement = getGson(this, fields).toJsonTree(this);
            Set<Map.Entry<String, JsonElement>> entrySet = jsonElement.getAsJsonObject().entrySet();
            for (Map.Entry<String, JsonElement> entry: entrySet) {
                String key = entry.getKey();
                String value = entry.getValue().toString();
                if (value.startsWith("\"")) {
                    value = value.substring(1, (value.length()- 1));
                }
                fieldMap.put(key, value);
            }
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
        return fieldMap;
    }

    /**
     * Shared field filter for serialization and deserialization; no class is ever skipped as a
     * whole.
     */
    public static class ModelExclusionStrategy
        implements ExclusionStrategy
    {

        private ProfessorModel_ inst;
        private List<String> fields;
        /**
         * Created on first use by nullExclussion and then reused; it has no instance and no field
         * list.
         */
        private static ModelExclusionStrategy nullExclussionInstance;

        public static ModelExclusionStrategy nullExclussion() {
            if (nullExclussionInstance == null) {
                nullExclussionInstance = new ModelExclusionStrategy(null, null);
            }
            return nullExclussionInstance;
        }

        public void clearExclusion() {
        }

        public ModelExclusionStrategy(ProfessorModel_ inst, String fields) {
            this.inst = inst;
            // Splitting on commas trims whitespace around each comma, so "data , code" gives
            // ["data", "code"]. A null or blank string leaves the list null, which turns the name
            // filter off.
            if ((fields!= null)&&!fields.trim().equals("")) {
                this.fields = Arrays.asList(fields.split("\\s*[,]\\s*"));
            } else {
                this.fields = null;
            }
        }

        @Override
        public boolean shouldSkipClass(Class<?> arg0) {
            return false;
        }

        @Override
        public boolean shouldSkipField(FieldAttributes field) {
            // A field is skipped if a list is set and it is a ProfessorModel field not named in
            // it. It is also skipped if its class name ends with an underscore (context_,
            // okHttpClient), if ActiveAndroid's Model declares it, or if it is transient, static,
            // abstract or final.
            return ((((((((this.fields!= null)&&field.getDeclaringClass().getName().equals("com.telravik.shop.rpc.ProfessorModel"))&&!this.fields.contains(field.getName()))||field.getDeclaringClass().getName().endsWith("_"))||field.getDeclaringClass().getCanonicalName().equals(Model.class.getCanonicalName()))||field.hasModifier(Modifier.TRANSIENT))||field.hasModifier(Modifier.STATIC))||field.hasModifier(Modifier.ABSTRACT))||field.hasModifier(Modifier.FINAL);
        }

    }

}
