/*
 * Fetches LivePrepareTipsModel data from the server with OkHttp and converts it to and from JSON
 * with Gson. getModel_ and getModelList_ each return one of three things: a blank instance, a
 * given count of blank instances, or data fetched from the server. A fetch runs through
 * requestToServer, which strips @name(...) markers from the query and order, asks getRequest for a
 * request, executes it and passes the body to processResponse. getServerModel and getServerModels
 * then parse that body and rebind each parsed instance to the caller's Context. Each Gson is built
 * per call with a ModelExclusionStrategy that limits which fields are read or written.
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

public final class LivePrepareTipsModel_
    extends LivePrepareTipsModel
    implements Serializable
{

    private final static long serialVersionUID = -2030719779765967535L;
    /**
     * Static, so every instance and every request shares this one OkHttp client.
     */
    private final static OkHttpClient okHttpClient = new OkHttpClient();
    /**
     * Context set by the private constructor and by rebind; instances built by Gson start without
     * one.
     */
    private Context context_;

    private LivePrepareTipsModel_(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Leaves context_ null; Gson can create instances through this constructor, which is why
     * server results are rebound afterwards.
     */
    public LivePrepareTipsModel_() {
    }

    public static LivePrepareTipsModel_ getInstance_(Context context) {
        return new LivePrepareTipsModel_(context);
    }

    private void init_() {
    }

    /**
     * Rebinds the model to the provided <code>Context</code>
     *
     * @param context The new <code>Context</code>
     */
    public void rebind(Context context) {
        // Called after JSON parsing, because parsed instances carry no Context.
        context_ = context;
        init_();
    }

    /**
     * Called when the model object is serialized.
     *
     * @param oos The output stream used to write the data.
     *
     * @throws IOException If any I/O error occur.
     */
    private void writeObject(ObjectOutputStream oos)
        throws IOException
    {
    }

    /**
     * Called when the model object is deserialized.
     *
     * @param ois The input stream used to read the data.
     *
     * @throws IOException If any I/O error occur.
     */
    private void readObject(ObjectInputStream ois)
        throws IOException, ClassNotFoundException
    {
    }

    private void ensureImports() {
    }

    private static GsonBuilder getGsonBuilder(final LivePrepareTipsModel_ inst, String fields) {
        // The same exclusion rules are used for reading and writing. serializeNulls makes null
        // fields appear as JSON null, so toJson and getAllFields list every field the strategy
        // keeps.
        GsonBuilder builder = new GsonBuilder().addSerializationExclusionStrategy(new ModelExclusionStrategy(inst, fields)).addDeserializationExclusionStrategy(new ModelExclusionStrategy(inst, fields)).excludeFieldsWithModifiers(Modifier.FINAL, Modifier.STATIC, Modifier.TRANSIENT).serializeNulls();
        return builder;
    }

    private static Request getRequest(String query, String orderBy, String fields, LivePrepareTipsModel_ inst) {
        Request request = null;
        // A request is built only for order "liveTxt" with no instance. That is the load path,
        // since getServerModel and getServerModels pass null. Any other order gives null, which
        // requestToServer turns into a null or empty result.
        if (orderBy.equals("liveTxt")&&(inst == null)) {
            Request.Builder builder = new Request.Builder();
            // No method is set, so OkHttp sends a GET; the query text is not added to the URL,
            // only ConstantConfig.BASE_QUERY.
            builder.url(("https://api.mall.example/interface?action=liveStarttxt&appver=1.6.16&devicetype=android"+ConstantConfig.BASE_QUERY));
            request = builder.build();
            return request;
        }
        return request;
    }

    private static String processResponse(String result, String query, String orderBy, String fields, LivePrepareTipsModel_ inst) {
        // The body is returned as is; parsing happens later in getServerModel or getServerModels.
        String ret = result;
        return ret;
    }

    public static LivePrepareTipsModel_ getModel_(Context context, String query, String order, String fields, List<Class<? extends Annotation>> modelAnnotations) {
        LivePrepareTipsModel_ result = null;
        // With UseModel no server call is made. Otherwise the two branches do the same thing: they
        // fetch from the server and fall back to a blank instance, so the method never returns
        // null.
        if (modelAnnotations.contains(UseModel.class)) {
            result = new LivePrepareTipsModel_(context);
        } else {
            if (modelAnnotations.contains(ServerModel.class)) {
                result = getServerModel(context, query, order, fields);
                if (result == null) {
                    result = new LivePrepareTipsModel_(context);
                }
            } else {
                result = getServerModel(context, query, order, fields);
                if (result == null) {
                    result = new LivePrepareTipsModel_(context);
                }
            }
        }
        return result;
    }

    public static List<LivePrepareTipsModel_> getModelList_(Context context, String query, String order, String fields, List<Class<? extends Annotation>> modelAnnotations) {
        List<LivePrepareTipsModel_> result = null;
        if (modelAnnotations.contains(UseModel.class)) {
            result = new ArrayList<LivePrepareTipsModel_>();
            if (!query.equals("")) {
                // The query is split on "$" into name=value pairs; only "count" is acted on.
                // Example: "count=2$x=1" yields two blank instances. A pair without "=" makes
                // substring throw, and a non-numeric count makes Integer.valueOf throw.
                String[] queryArgs = query.split("\\$");
                for (String arg: queryArgs) {
                    String argName = arg.substring(0, arg.indexOf("="));
                    String argValue = arg.substring((arg.indexOf("=")+ 1));
                    if (argName.equals("count")) {
                        for (int i = 0; i<Integer.valueOf(argValue); i ++) {
                            LivePrepareTipsModel_ model = new LivePrepareTipsModel_(context);
                            result.add((model));
                        }
                    }
                }
            }
        } else {
            if (modelAnnotations.contains(ServerModel.class)) {
                // With ServerModel the list from getServerModels is passed on as it is; in the
                // last branch a null or empty list is replaced by a new empty one.
                result = getServerModels(context, query, order, fields);
            } else {
                result = getServerModels(context, query, order, fields);
                if ((result == null)||(result.isEmpty())) {
                    result = new ArrayList<LivePrepareTipsModel_>();
                }
            }
        }
        return result;
    }

    public void modelInit_(String query, String order, String fields) {
    }

    public String toJson() {
        return toJson(null);
    }

    /**
     * fields is a comma-separated list of names to include; null means no name filter.
     */
    public String toJson(String fields) {
        return getGson(this, fields).toJson(this);
    }

    public static LivePrepareTipsModel_ fromJson(String json) {
        // Uses Gson with no name filter; the result has no Context until rebind is called.
        return getGson().fromJson(json, LivePrepareTipsModel_.class);
    }

    public static LivePrepareTipsModel_ fromJson(JsonElement json) {
        return getGson().fromJson(json, LivePrepareTipsModel_.class);
    }

    public static List<LivePrepareTipsModel_> listFromJson(String json) {
        // The anonymous TypeToken keeps the generic element type, so Gson builds
        // LivePrepareTipsModel_ elements and not maps.
        java.lang.reflect.Type listType = new TypeToken<List<LivePrepareTipsModel_>>() {
        }.getType();
        return getGson().fromJson(json, listType);
    }

    public static List<LivePrepareTipsModel_> listFromJson(JsonElement json) {
        java.lang.reflect.Type listType = new TypeToken<List<LivePrepareTipsModel_>>() {
        }.getType();
        return getGson().fromJson(json, listType);
    }

    private static Gson getGson() {
        return getGson(null, null);
    }

    private static Gson getGson(LivePrepareTipsModel_ inst, String fields) {
        return getGsonBuilder(inst, fields).create();
    }

    private static String requestToServer(String query, String orderBy, String fields, LivePrepareTipsModel_ inst) {
        String result;
        // Every marker "@name(value)" in the query is rewritten: "@server(x)" becomes "x" and any
        // other name is dropped. Example: "@server(id=5)@local(y)" becomes "id=5".
        Matcher matcher = Pattern.compile("@(\\w+)\\(([^)]+)\\)").matcher(query);
        while (matcher.find()) {
            if (matcher.group(1).equals("server")) {
                query = query.replace(matcher.group(0), matcher.group(2));
            } else {
                query = query.replace(matcher.group(0), "");
            }
        }
        // Only the first marker in orderBy is rewritten, since this uses if and not while.
        matcher = Pattern.compile("@(\\w+)\\(([^)]+)\\)").matcher(orderBy);
        if (matcher.find()) {
            if (matcher.group(1).equals("server")) {
                orderBy = orderBy.replace(matcher.group(0), matcher.group(2));
            } else {
                orderBy = orderBy.replace(matcher.group(0), "");
            }
        }
        Response response = null;
        try {
            Request request = getRequest(query, orderBy, fields, inst);
            // With no request, a non-empty order gives null, which callers read as "no data", and
            // an empty order gives "".
            if (request == null) {
                if (!orderBy.equals("")) {
                    result = null;
                } else {
                    result = "";
                }
            } else {
                // execute blocks the calling thread until the response arrives.
                response = okHttpClient.newCall(request).execute();
                if (response.isSuccessful()) {
                    String responseBody = response.body().string();
                    result = processResponse(responseBody, query, orderBy, fields, inst);
                } else {
                    // Any status outside 2xx is reported as ServerResponseException.
                    throw new ServerResponseException(response);
                }
            }
        } catch (IOException e) {
            // IOException is rethrown unchecked so callers need not declare it.
            throw new RuntimeException(e);
        } catch (JsonParseException e) {
            // A parse failure in processResponse is reported together with the response.
            throw new ServerJsonParseException(response);
        }
        return result;
    }

    private static LivePrepareTipsModel_ getServerModel(Context context, String query, String order, String fields) {
        LivePrepareTipsModel_ result = null;
        // Passes a null instance, which selects the load request in getRequest.
        String responseBody = requestToServer(query, order, fields, null);
        if (responseBody != null) {
            try {
                JsonElement e = new JsonParser().parse(responseBody);
                // For an array, an empty one returns null and otherwise only its first element is
                // used; a value that is neither an object nor an array also returns null.
                if (e.isJsonArray()) {
                    if (e.getAsJsonArray().size() == 0) {
                        return result;
                    } else {
                        e = e.getAsJsonArray().get(0);
                    }
                }
                if (e.isJsonObject()) {
                    result = fromJson(e);
                    if (result!= null) {
                        result.rebind(context);
                    }
                }
            } catch (JsonParseException parseException) {
                throw new ServerJsonParseException(responseBody, parseException);
            }
        }
        return result;
    }

    /**
     * "server-ignore" skips the network and returns this. Otherwise this is returned unless
     * requestToServer gives null. Here getRequest builds nothing when an instance is passed, so a
     * non-empty order yields null.
     */
    private LivePrepareTipsModel_ putServerModel(String query, String order, String fields) {
        LivePrepareTipsModel_ result = this;
        if (!query.equals("server-ignore")) {
            String responseBody = requestToServer(query, order, fields, this);
            if (responseBody == null) {
                result = null;
            }
        }
        return result;
    }

    private static List<LivePrepareTipsModel_> getServerModels(Context context, String query, String order, String fields) {
        List<LivePrepareTipsModel_> result;
        String responseBody = requestToServer(query, order, fields, null);
        // A null body gives an empty list and never null.
        if (responseBody == null) {
            result = new ArrayList<LivePrepareTipsModel_>();
        } else {
            try {
                JsonElement e = new JsonParser().parse(responseBody);
                // A single object becomes a one-element list; the element is null if fromJson
                // returns null.
                if (e.isJsonObject()) {
                    result = new ArrayList<LivePrepareTipsModel_>();
                    LivePrepareTipsModel_ mo = fromJson(e);
                    if (mo!= null) {
                        mo.rebind(context);
                    }
                    result.add(mo);
                } else {
                    if (e.isJsonArray()) {
                        java.lang.reflect.Type listType = new TypeToken<List<LivePrepareTipsModel_>>() {
                        }.getType();
                        // For an array, each element Gson builds is rebound; any other JSON value
                        // gives an empty list.
                        result = getGson().fromJson(e, listType);
                        for (LivePrepareTipsModel_ model: result) {
                            model.rebind(context);
                        }
                    } else {
                        result = new ArrayList<LivePrepareTipsModel_>();
                    }
                }
            } catch (JsonParseException parseException) {
                throw new ServerJsonParseException(responseBody, parseException);
            }
        }
        return result;
    }



    /**
     * Flattens the filtered JSON tree to strings. String values lose only their outer quotes, so
     * escapes stay: a"b becomes a\"b. Numbers, nested values and null keep their JSON text, so
     * null becomes "null".
     */
    private Map<String, String> getAllFields(String fields) {
        Map<String, String> result = new HashMap<String, String>();
        try {
            JsonElement json = getGson(this, fields).toJsonTree(this);
            for (java.util.Map.Entry<String, JsonElement> entry: json.getAsJsonObject().entrySet()) {
                String value = entry.getValue().toString();
                if (value.startsWith("\"")) {
                    value = value.substring(1, (value.length()-1));
                }
                result.put(entry.getKey(), value);
            }
            return result;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Gson filter that hides bookkeeping fields and, when a name list is given, every field of
     * LivePrepareTipsModel not in that list.
     */
    public static class ModelExclusionStrategy
        implements ExclusionStrategy
    {

        private LivePrepareTipsModel_ inst;
        private List<String> fields;
        private static ModelExclusionStrategy nullExclussionInstance;

        /**
         * Returns one shared instance with no name list, created on first call.
         */
        public static ModelExclusionStrategy nullExclussion() {
            if (nullExclussionInstance == null) {
                nullExclussionInstance = new ModelExclusionStrategy(null, null);
            }
            return nullExclussionInstance;
        }

        public void clearExclusion() {
        }

        public ModelExclusionStrategy(LivePrepareTipsModel_ inst, String fields) {
            this.inst = inst;
            // Names are split on commas with any spaces around them: "a , b" gives [a, b]. A null
            // or blank value means no name filter.
            if ((fields!= null)&&(!fields.trim().equals(""))) {
                this.fields = Arrays.asList(fields.split("\\s*[,]\\s*"));
            } else {
                this.fields = null;
            }
        }

        public boolean shouldSkipClass(Class<?> p1) {
            return false;
        }

        public boolean shouldSkipField(FieldAttributes fields) {
            // The name list applies only to fields declared in LivePrepareTipsModel. Fields of any
            // class whose name ends in "_" are always skipped, which hides context_. Fields of
            // ActiveAndroid's Model and final, static and transient fields are skipped too.
            return ((((((((this.fields != null)&&fields.getDeclaringClass().getName().equals("com.telravik.shop.rpc.LivePrepareTipsModel"))&&!this.fields.contains(fields.getName()))||fields.getDeclaringClass().getName().endsWith("_"))||fields.getDeclaringClass().getCanonicalName().equals(Model.class.getCanonicalName()))||fields.hasModifier(Modifier.FINAL))||fields.hasModifier(Modifier.STATIC))||fields.hasModifier(1024))||fields.hasModifier(Modifier.TRANSIENT);
        }

    }

}
