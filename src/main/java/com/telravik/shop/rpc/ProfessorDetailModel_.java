/*
 * Adds JSON conversion and HTTP loading to ProfessorDetailModel. getModel_ and getModelList_
 * either make blank local instances or call requestToServer, which rewrites @name(...) markers in
 * the query and orderBy, asks getRequest for an OkHttp GET request and returns the body text.
 * getServerModel and getServerModels then parse that text with a Gson set up by getGsonBuilder and
 * rebind each parsed object to the caller's Context. Every Gson here uses ModelExclusionStrategy,
 * which keeps the Context, the HTTP client and any fields outside an optional comma-separated list
 * out of the JSON. The single OkHttpClient is static, so every call from every instance goes
 * through it.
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

public final class ProfessorDetailModel_
    extends ProfessorDetailModel
    implements Serializable
{

    private final static long serialVersionUID = -2030719779765967535L;

    /**
     * Set by the private constructor or by rebind. The no-argument constructor and Gson leave it
     * null. The exclusion strategy keeps it out of JSON because its declaring class name ends with
     * an underscore.
     */
    private Context context_;
    /**
     * Shared by every request of this class; requests run synchronously on it in requestToServer.
     */
    private final static OkHttpClient okHttpClient = new OkHttpClient();

    private ProfessorDetailModel_(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Gson builds instances through this constructor during fromJson, so parsed objects have no
     * Context until rebind is called.
     */
    public ProfessorDetailModel_() {
    }

    public static ProfessorDetailModel_ getInstance_(Context context) {
        return new ProfessorDetailModel_(context);
    }

    private void init_() {
    }

    /**
     * getServerModel and getServerModels call this after parsing, since JSON never carries a
     * Context.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    /**
     * With an empty body and no call to defaultWriteObject, Java serialization writes none of this
     * class's own fields. context_ is therefore not stored and must be set again with rebind after
     * reading.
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

    private static GsonBuilder getGsonBuilder(ProfessorDetailModel_ inst, String fields) {
        // Both directions use the same exclusion rules. Fields with transient, static or final
        // modifiers are dropped, and serializeNulls writes null fields as JSON null instead of
        // omitting them.
        return new GsonBuilder().addSerializationExclusionStrategy(new ModelExclusionStrategy(inst, fields)).addDeserializationExclusionStrategy(new ModelExclusionStrategy(inst, fields)).excludeFieldsWithModifiers(new int[] { Modifier.TRANSIENT, Modifier.STATIC, Modifier.FINAL }).serializeNulls();
    }

    private static Request getRequest(String query, String orderBy, String fields, ProfessorDetailModel_ inst) {
        Request request = null;
        // Only the "professorDetail" orderBy with no instance yields a request; anything else
        // returns null. The query is appended right after the question mark, so a query "id=7"
        // gives parameters starting with id=7, followed by the fixed app parameters and
        // BASE_QUERY.
        if (orderBy.equals("professorDetail")) {
            if (inst == null) {
                Request.Builder builder = new Request.Builder();
                builder.url(("https://api.shop.example/jds/info?"+ query)+ "&appver=1.6.16&devicetype=android"+ ConstantConfig.BASE_QUERY);
                request = builder.build();
            }
        }
        return request;
    }

    /**
     * Returns the body unchanged; requestToServer passes every successful body through here before
     * returning it.
     */
    private static String processResponse(String response, String query, String orderBy, String fields, ProfessorDetailModel_ inst) {
        return response;
    }

    public static ProfessorDetailModel_ getModel_(Context context, String query, String orderBy, String fields, List<Class<? extends Annotation>> useModel) {
        ProfessorDetailModel_ model = null;
        // A UseModel marker short-circuits to a blank local instance without any network call. The
        // ServerModel branch and the remaining branch act the same: they load from the server and
        // fall back to a blank instance when nothing usable came back, so the result is not null
        // unless an exception escapes.
        if (useModel.contains(UseModel.class)) {
            model = new ProfessorDetailModel_(context);
        } else {
            if (useModel.contains(ServerModel.class)) {
                model = getServerModel(context, query, orderBy, fields);
                if (model == null) {
                    model = new ProfessorDetailModel_(context);
                }
            } else {
                model = getServerModel(context, query, orderBy, fields);
                if (model == null) {
                    model = new ProfessorDetailModel_(context);
                }
            }
        }
        return model;
    }

    public static List<ProfessorDetailModel_> getModelList_(Context context, String query, String orderBy, String fields, List<Class<? extends Annotation>> useModel) {
        List<ProfessorDetailModel_> models = null;
        if (useModel.contains(UseModel.class)) {
            models = new ArrayList<ProfessorDetailModel_>();
            // In local mode the query is a list of key=value segments joined by '$', and only
            // count is read. "count=3$page=1" yields three blank instances, and repeated count
            // segments add up. Every segment must contain '=' or substring throws, a non-numeric
            // count throws NumberFormatException, and an empty query gives an empty list.
            if (!query.equals("")) {
                String[] args = query.split("\\$");
                for (String arg :args) {
                    String key = arg.substring(0, arg.indexOf("="));
                    String value = arg.substring((arg.indexOf("=")+ 1));
                    if (key.equals("count")) {
                        for (int i = 0; (i <Integer.valueOf(value));i ++) {
                            models.add(new ProfessorDetailModel_(context));
                        }
                    }
                }
            }
        } else {
            // The list is returned as getServerModels gave it; the other branch replaces null or
            // empty with a new empty list.
            if (useModel.contains(ServerModel.class)) {
                models = getServerModels(context, query, orderBy, fields);
            } else {
                models = getServerModels(context, query, orderBy, fields);
                if ((models == null)||models.isEmpty()) {
                    models = new ArrayList<ProfessorDetailModel_>();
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
     * A null or blank fields string serializes every included field. "name, title" limits the
     * fields declared directly in ProfessorDetailModel to those two, while fields from other
     * ancestor classes still pass unless another rule excludes them.
     */
    public String toJson(String fields) {
        Gson gson = getGson(this, fields);
        return gson.toJson(this);
    }

    /**
     * Parsing uses no field filter, and the result has no Context until rebind.
     */
    public static ProfessorDetailModel_ fromJson(String json) {
        return getGson().fromJson(json, ProfessorDetailModel_.class);
    }

    public static ProfessorDetailModel_ fromJson(JsonElement jsonElement) {
        return getGson().fromJson(jsonElement, ProfessorDetailModel_.class);
    }

    public static List<ProfessorDetailModel_> listFromJson(String json) {
        // The anonymous TypeToken subclass captures the generic List type so Gson builds
        // ProfessorDetailModel_ elements.
        Type listType = new TypeToken<List<ProfessorDetailModel_>>(){}.getType();
        return getGson().fromJson(json, listType);
    }

    public static List<ProfessorDetailModel_> listFromJson(JsonElement jsonElement) {
        Type listType = new TypeToken<List<ProfessorDetailModel_>>(){}.getType();
        return getGson().fromJson(jsonElement, listType);
    }

    private static Gson getGson() {
        return getGson(null, null);
    }

    /**
     * A new Gson is built on every call, so each carries its own exclusion strategy for the given
     * instance and field list.
     */
    private static Gson getGson(ProfessorDetailModel_ inst, String fields) {
        GsonBuilder gsonBuilder = getGsonBuilder(inst, fields);
        return gsonBuilder.create();
    }

    private static String requestToServer(String query, String orderBy, String fields, ProfessorDetailModel_ inst) {
        // Each @name(value) marker in the query is resolved. @server(7) becomes 7, and any other
        // name, such as @local(7), is removed along with its value, so "id=@server(7)" turns into
        // "id=7". replace swaps every copy of the same marker text, and the value cannot contain a
        // closing parenthesis.
        Matcher dynamicMatcher = Pattern.compile("@(\\w+)\\(([^)]+)\\)").matcher(query);
        while (dynamicMatcher.find()) {
            if (dynamicMatcher.group(1).equals("server")) {
                query = query.replace(dynamicMatcher.group(0), dynamicMatcher.group(2));
            } else {
                query = query.replace(dynamicMatcher.group(0), "");
            }
        }
        // Unlike the query, only the first marker in orderBy is resolved.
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
            // Without a request, an empty orderBy yields an empty body and any other orderBy
            // yields null, which the callers treat as nothing loaded.
            if (request == null) {
                if (orderBy.equals("")) {
                    body = "";
                }
            } else {
                // execute blocks the calling thread until the server answers. A status outside
                // 200–299 becomes ServerResponseException, and network failures are rethrown as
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

    private static ProfessorDetailModel_ getServerModel(Context context, String query, String orderBy, String fields) {
        ProfessorDetailModel_ instance = null;
        String response_body = requestToServer(query, orderBy, fields, null);
        if (!(response_body == null)) {
            try {
                // The body is reduced to one object. An empty array gives null, a non-empty array
                // gives its first element, and an element that is not an object after that also
                // gives null. Malformed JSON is rethrown as ServerJsonParseException carrying the
                // raw body.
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

    private ProfessorDetailModel_ putServerModel(String query, String orderBy, String fields) {
        ProfessorDetailModel_ model = this;
        // The query "server-ignore" skips the network and returns this instance. Otherwise
        // requestToServer is called with this instance, for which getRequest builds no request, so
        // the result is this when orderBy is empty and null otherwise.
        if (!query.equals("server-ignore")) {
            String response_body = requestToServer(query, orderBy, fields, this);
            if (response_body == null) {
                return null;
            }
        }
        return model;
    }

    private static List<ProfessorDetailModel_> getServerModels(Context context, String query, String orderBy, String fields) {
        List<ProfessorDetailModel_> models = null;
        String response_body = requestToServer(query, orderBy, fields, null);
        if (response_body == null) {
            models = new ArrayList<ProfessorDetailModel_>();
        } else {
            try {
                JsonElement jele = new JsonParser().parse(response_body);
                // A single object becomes a one-element list, added even if parsing gave null. An
                // array is parsed element by element and each item is rebound. A null body or a
                // bare primitive gives an empty list.
                if (jele.isJsonObject()) {
                    models = new ArrayList<ProfessorDetailModel_>();
                    ProfessorDetailModel_ instance = fromJson(jele);
                    if (!(instance == null)) {
                        instance.rebind(context);
                    }
                    models.add(instance);
                } else {
                    if (jele.isJsonArray()) {
                        Type listType = new TypeToken<List<ProfessorDetailModel_>>(){}.getType();
                        models = getGson().fromJson(jele, listType);
                        for (ProfessorDetailModel_ item: models) {
                            item.rebind(context);
                        }
                    } else {
                        models = new ArrayList<ProfessorDetailModel_>();
                    }
                }
            } catch (JsonParseException e) {
                throw new ServerJsonParseException(response_body, e);
            }
        }
        return models;
    }

    private Map<String, String> getAllFields(String fields) {
        Map<String, String> fieldMap = new HashMap<String, String>();
        try {
            // Flattens the top-level JSON properties into strings. A string value loses its
            // surrounding quotes but keeps escape sequences, numbers and booleans keep their text,
            // null becomes "null", and nested objects or arrays stay as JSON text. Any failure,
            // including JSON that is not an object, is rethrown as RuntimeException.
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
     * Decides per field whether Gson reads or writes it; shouldSkipClass never skips whole types.
     */
    public static class ModelExclusionStrategy
        implements ExclusionStrategy
    {

        private ProfessorDetailModel_ inst;
        private List<String> fields;
        /**
         * Lazily created shared instance with no instance and no field list.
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

        public ModelExclusionStrategy(ProfessorDetailModel_ inst, String fields) {
            this.inst = inst;
            // The list is split on commas with whitespace around each comma removed, so "name ,
            // title" gives ["name", "title"]. A null or blank string means no name filter.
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
            // A field is skipped when a list is set, it is declared directly in
            // ProfessorDetailModel and its name is missing from the list. It is also skipped when
            // its declaring class name ends with an underscore, which covers context_ and the
            // static client here. Fields that belong to ActiveAndroid's Model, or that are
            // transient, static, abstract or final, are skipped too.
            return ((((((((this.fields!= null)&&field.getDeclaringClass().getName().equals("com.telravik.shop.rpc.ProfessorDetailModel"))&&!this.fields.contains(field.getName()))||field.getDeclaringClass().getName().endsWith("_"))||field.getDeclaringClass().getCanonicalName().equals(Model.class.getCanonicalName()))||field.hasModifier(Modifier.TRANSIENT))||field.hasModifier(Modifier.STATIC))||field.hasModifier(Modifier.ABSTRACT))||field.hasModifier(Modifier.FINAL);
        }

    }

}
