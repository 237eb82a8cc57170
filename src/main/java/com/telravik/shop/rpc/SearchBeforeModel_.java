/*
 * Wraps the SearchBeforeModel bean with JSON conversion and a path for loading it from the server.
 * getModel_ and getModelList_ look at the annotation list passed in and either return bare
 * instances or fetch from the server. For a fetch, requestToServer strips @name(...) markers from
 * the query strings, and getRequest builds a GET only for the action "search_before". OkHttp then
 * runs that request, and getServerModel or getServerModels parse the body with Gson and rebind
 * each result to the caller's Context. Every Gson instance comes from getGsonBuilder, whose
 * ModelExclusionStrategy keeps the wrapper's own fields out of JSON and can narrow the bean's
 * fields to a comma-separated list.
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
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.Serializable;
import java.lang.annotation.Annotation;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class SearchBeforeModel_ extends com.telravik.shop.rpc.SearchBeforeModel
    implements Serializable
{

    private static final long serialVersionUID = -2030719779765967535L;
    /**
     * Set by the private constructor or by rebind. The field is declared in a class whose name
     * ends in "_", so ModelExclusionStrategy keeps it out of every JSON form.
     */
    private Context context_;
    /**
     * A single static client shared by every instance and every requestToServer call.
     */
    private static final OkHttpClient okHttpClient = new OkHttpClient();

    private SearchBeforeModel_(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Leaves context_ null. Gson can use this constructor when it builds instances, which is why
     * the server paths call rebind after parsing.
     */
    public SearchBeforeModel_() {
    }

    public static SearchBeforeModel_ getInstance_(Context context) {
        return new SearchBeforeModel_(context);
    }

    private void init_() {
    }

    /**
     * Attaches a Context to an instance made without one, such as the result of fromJson.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    private void writeObject(java.io.ObjectOutputStream out)
        throws IOException
    {
    }

    private void readObject(java.io.ObjectInputStream in)
        throws IOException, ClassNotFoundException
    {
    }

    private void ensureImports() {
    }

    /**
     * The same strategy is registered for writing and reading. excludeFieldsWithModifiers replaces
     * Gson's default static/transient set with final, static and transient. serializeNulls writes
     * null fields as JSON null instead of dropping them.
     */
    private static GsonBuilder getGsonBuilder(SearchBeforeModel_ inst, String just)  {

        return new GsonBuilder().addSerializationExclusionStrategy(new ModelExclusionStrategy(inst, just)).addDeserializationExclusionStrategy(new ModelExclusionStrategy(inst, just)).excludeFieldsWithModifiers(Modifier.FINAL, Modifier.STATIC, Modifier.TRANSIENT).serializeNulls();
    }

    /**
     * Builds a request only when postQuery is exactly "search_before" and no instance is passed,
     * so loads match and saves from putServerModel never do. query and fieldsJustIn do not shape
     * this URL. A null return tells requestToServer that no request exists.
     */
    private static Request getRequest(String query, String postQuery, String fieldsJustIn, SearchBeforeModel_ inst) {

        Request request = null;
        Request.Builder requestBuilder;

        if (postQuery.equals("search_before")
             && inst == null) {

            requestBuilder = new Request.Builder();
            requestBuilder.url("https://api.mall-service.example/interface?action=search_before&appver=1.6.16&devicetype=android" + com.telravik.shop.ConstantConfig.BASE_QUERY);
            request = requestBuilder.build();
        }

        return request;
    }

    /**
     * Passes the body through unchanged before callers parse it.
     */
    private static String processResponse(String responseString, String query, String postQuery, String fieldsJustIn, SearchBeforeModel_ inst) {
        return responseString;
    }

    /**
     * UseModel in the list wins and returns a bare instance with no network call. Any other list
     * triggers a server fetch, so the ServerModel branch and the final branch behave the same.
     * When the fetch yields null, a bare instance is returned instead, so only an exception from
     * requestToServer leaves the caller without an object.
     */
    public static SearchBeforeModel_ getModel_(Context context, String query, String postQuery, String fieldsJustIn, List<Class<? extends Annotation>> definedModels) {

        SearchBeforeModel_ result = null;


        if (definedModels.contains(UseModel.class)) {
            result = new SearchBeforeModel_(context);

        } else if (definedModels.contains(ServerModel.class)) {
            result = getServerModel(context, query, postQuery, fieldsJustIn);

            if (result == null)
                result = new SearchBeforeModel_(context);

        } else {
            result = getServerModel(context, query, postQuery, fieldsJustIn);

            if (result == null)
                result = new SearchBeforeModel_(context);

        }

        return result;
    }

    /**
     * Returns a list of bare instances counted from the query when UseModel is present, and
     * otherwise returns the parsed server result.
     */
    public static List<SearchBeforeModel_> getModelList_(Context context, String query, String postQuery, String fieldsJustIn, List<Class<? extends Annotation>> definedModels) {

        List<SearchBeforeModel_> result = null;


        if (definedModels.contains(UseModel.class)) {
            result = new ArrayList<SearchBeforeModel_>();
            // The query is "$"-separated key=value pairs, and only "count" is used. For example,
            // "count=3$page=1" yields three bare instances. An empty query yields an empty list. A
            // pair without "=" makes indexOf return -1, so substring throws, and a non-numeric
            // count throws NumberFormatException.
            if (!query.equals("")) {
                String[] counts = query.split("\\$");

                for(String count : counts) {
                    String key = count.substring(0, count.indexOf("="));
                    String value = count.substring(count.indexOf("=") + 1);

                    if (key.equals("count")) {
                        for(int i = 0; i < Integer.valueOf(value).intValue(); i++) {
                            result.add(new SearchBeforeModel_(context));
                        }
                    }
                }
            }

        } else if (definedModels.contains(ServerModel.class)) {
            // Returned directly, because getServerModels gives an empty list rather than null when
            // nothing was fetched.
            result = getServerModels(context, query, postQuery, fieldsJustIn);

        } else {
            result = getServerModels(context, query, postQuery, fieldsJustIn);

            if (result == null || result.isEmpty())
                result = new ArrayList<SearchBeforeModel_>();
        }

        return result;
    }

    public void modelInit_(String query, String postQuery, String fieldsJustIn) {

    }

    /**
     * No field filter, so every field that passes the exclusion strategy is written.
     */
    public String toJson() {
        return toJson(null);
    }

    /**
     * just is a comma-separated list of names, for example "a, b", and it limits only the fields
     * declared in SearchBeforeModel itself. Fields inherited from further up the hierarchy are
     * still written.
     */
    public String toJson(String just) {
        Gson gson = getGson(this, just);

        return gson.toJson(this);
    }

    /**
     * Uses an unfiltered Gson. The result has no Context until rebind is called.
     */
    public static SearchBeforeModel_ fromJson(String json) {
        Gson gson = getGson();

        return gson.fromJson(json, SearchBeforeModel_.class);
    }

    public static SearchBeforeModel_ fromJson(JsonElement json) {
        Gson gson = getGson();

        return gson.fromJson(json, SearchBeforeModel_.class);
    }

    public static List<SearchBeforeModel_> listFromJson(String json) {
        Gson gson = getGson();
        // The anonymous TypeToken subclass keeps the element type, so Gson builds
        // SearchBeforeModel_ objects rather than maps.
        Type type = new TypeToken<List<SearchBeforeModel_>>(){}.getType();

        return gson.fromJson(json, type);
    }

    public static List<SearchBeforeModel_> listFromJson(JsonElement json) {
        Gson gson = getGson();
        Type type = new TypeToken<List<SearchBeforeModel_>>(){}.getType();

        return gson.fromJson(json, type);
    }

    private static Gson getGson() {
        return getGson(null, null);
    }

    private static Gson getGson(SearchBeforeModel_ inst, String just) {
        return getGsonBuilder(inst, just).create();
    }

    /**
     * Returns the response body, or "" when no request applies and postQuery is empty, or null
     * when no request applies and postQuery is not empty. Callers treat null as nothing fetched.
     */
    private static String requestToServer(String query, String postQuery, String fieldsJustIn, SearchBeforeModel_ inst) {
        String responseString = null;
        Request request = null;
        Response response = null;

        // A marker has the form @name(content), where content cannot contain ")". Every marker in
        // query is handled: for example, "@server(abc)@local(x)" becomes "abc", because only
        // "server" markers keep their content.
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("@(\\w+)\\(([^)]+)\\)");
        Matcher matcher = pattern.matcher(query);

        // Extract Inner Query
        while (matcher.find()) {
            if (matcher.group(1).equals("server")) {
                query = query.replace(matcher.group(0), matcher.group(2));

            } else {
                query = query.replace(matcher.group(0), "");
            }
        }

        // Extract Inner postQuery
        pattern = java.util.regex.Pattern.compile("@(\\w+)\\(([^)]+)\\)");
        matcher = pattern.matcher(postQuery);

        // Only the first marker in postQuery is handled. For example, "@server(search_before)"
        // becomes "search_before", which getRequest accepts, while "@local(search_before)" becomes
        // "".
        if (matcher.find()) {
            if (matcher.group(1).equals("server")) {
                postQuery = postQuery.replace(matcher.group(0), matcher.group(2));

            } else {
                postQuery = postQuery.replace(matcher.group(0), "");
            }
        }

        // Send the request
        try {

            // Get Server Request
            request = getRequest(query, postQuery,  fieldsJustIn, inst);

            // No server request defined for this query
            if (request == null) {

            	// With a non-empty postQuery, responseString stays null, and getModel_ falls back
            	// to a bare instance.
            	if (postQuery.equals(""))
            	    responseString = "";

			// Process GET Operation
			} else {

                // Runs synchronously and blocks the calling thread until the response arrives.
                response = okHttpClient.newCall(request).execute();

                if (response.isSuccessful()) {
                    // string() reads the whole body into memory and can be called only once per
                    // response.
                    responseString = response.body().string();
                    responseString = processResponse(responseString, query, postQuery,  fieldsJustIn, inst);

                } else {
                    // Any non-2xx status is raised with the response attached instead of being
                    // parsed.
                    throw new ServerResponseException(response);
                }
            }

        } catch (IOException ex) {
            // Network failures surface as unchecked exceptions, so callers of getModel_ see a
            // RuntimeException.
            throw new RuntimeException(ex);

        } catch (com.google.gson.JsonParseException ex) {
            throw new ServerJsonParseException(response);
        }

        return responseString;
    }

    /**
     * Returns null on a null body, an empty array, or a top-level value that is neither an object
     * nor an array, and getModel_ turns each of these into a bare instance. For a non-empty array,
     * only the first element is used. Malformed JSON raises ServerJsonParseException carrying the
     * body text.
     */
    private static SearchBeforeModel_ getServerModel(Context context, String query, String postQuery, String fieldsJustIn) {

        SearchBeforeModel_ result = null;
        String json = requestToServer(query, postQuery, fieldsJustIn, null);

        if (json != null) {
            try {
                JsonParser parser = new JsonParser();
                JsonElement elem = parser.parse(json);

                if (elem.isJsonArray()) {
                    if (elem.getAsJsonArray().size() == 0) {
                        return result;
                    }

                    elem = elem.getAsJsonArray().get(0);
                }

                if (elem.isJsonObject()) {
                    result = SearchBeforeModel_.fromJson(elem);

                    if (result != null) {
                        result.rebind(context);
                    }
                }

            } catch (com.google.gson.JsonParseException ex) {
                throw new ServerJsonParseException(json, ex);
            }

        }
        return result;
    }

    /**
     * "server-ignore" skips the network and returns this. Otherwise, getRequest never builds a
     * request for a non-null instance, so the result depends only on postQuery after marker
     * stripping: empty gives "" and so this, and non-empty gives null and so null.
     */
    private SearchBeforeModel_ putServerModel(String query, String postQuery, String fieldsJustIn) {

        SearchBeforeModel_ result = this;

        if (!query.equals("server-ignore")) {
            String json = requestToServer(query, postQuery, fieldsJustIn, this);
            if (json == null)
                result = null;
        }

        return result;
    }

    /**
     * Never returns null for parsed input. A JSON object becomes a one-element list, an array
     * becomes one instance per element with each rebound, and any other value gives an empty list.
     */
    private static List<SearchBeforeModel_> getServerModels(Context context, String query, String postQuery, String fieldsJustIn) {
        List<SearchBeforeModel_> result;
        String json = requestToServer(query, postQuery, fieldsJustIn, null);

        if (json == null) {
            result = new ArrayList<SearchBeforeModel_>();

        } else {
            try {
                JsonParser parser = new JsonParser();
                JsonElement elem = parser.parse(json);

                if (elem.isJsonObject()) {
                    result = new ArrayList<SearchBeforeModel_>();
                    SearchBeforeModel_ object = SearchBeforeModel_.fromJson(elem);
                    if (object != null) {
                        object.rebind(context);
                    }
                    result.add(object);

                } else if (elem.isJsonArray()) {
                    Gson gson = getGson();
                    Type type = new TypeToken<List<SearchBeforeModel_>>(){}.getType();
                    result = gson.fromJson(elem, type);
                    for (SearchBeforeModel_ object : result) {
                        object.rebind(context);
                    }

                } else {
                    result = new ArrayList<SearchBeforeModel_>();
                }

            } catch (com.google.gson.JsonParseException ex) {
                throw new ServerJsonParseException(json, ex);
            }

        }
        return result;
    }

    /**
     * Flattens the filtered JSON form into strings. A string value loses its outer quotes, so
     * "abc" becomes abc, but escape sequences inside it stay escaped. Numbers and booleans keep
     * their JSON text, nested objects and arrays stay as JSON text, and null becomes "null".
     */
    private Map<String,String> getAllFields(String just) {
        Map<String,String> result = new HashMap<String,String>();
        JsonElement elem = null;

        try {

            elem = getGson(this, just).toJsonTree(this);
            Set<Map.Entry<String, JsonElement>> set = elem.getAsJsonObject().entrySet();
            Iterator<Map.Entry<String, JsonElement>> iterator = set.iterator();
            while(iterator.hasNext()) {
                Map.Entry<String, JsonElement> entry = iterator.next();
		        String value = entry.getValue().toString();
		        if (value.startsWith("\"")) {
		        	value = value.substring(1, value.length() - 1);
		        }
                result.put(entry.getKey(), value);
            }

        } catch (Exception e) {
            // Failures, including a tree that is not an object, are rethrown unchecked.
            throw new RuntimeException(e);
        }

        return result;
    }

    public static class ModelExclusionStrategy implements ExclusionStrategy {

        private SearchBeforeModel_ inst;
        /**
         * null means no name filter applies.
         */
        private List<String> fields;
        private static ModelExclusionStrategy nullExclussionInstance;
        /**
         * Lazily creates one shared, unfiltered strategy and returns the same one on later calls.
         */
        public static ModelExclusionStrategy nullExclussion(){
            if (nullExclussionInstance == null)
                nullExclussionInstance = new ModelExclusionStrategy(null, null);

            return nullExclussionInstance;
        }

        public ModelExclusionStrategy(SearchBeforeModel_ inst, String just) {
            this.inst = inst;
            if (just == null || just.trim().equals("")) {
                fields = null;
            } else {
                // Splits on commas and drops the whitespace around each comma, so "a , b" gives
                // [a, b].
                fields = Arrays.asList(just.split("\\s*[,]\\s*"));
            }
        }

        /**
         * No whole class is skipped, so every decision is made per field.
         */
        public boolean shouldSkipClass(Class<?> arg0) {
            return false;
        }

        /**
         * A field is skipped when any of these holds: it is declared in SearchBeforeModel but
         * missing from a non-null name list; its declaring class name ends in "_"; it is declared
         * in the ActiveAndroid Model class; or it carries one of the listed modifiers.
         */
        public boolean shouldSkipField(FieldAttributes f) {
            boolean should = (
            		(fields != null && f.getDeclaringClass().getName().equals("com.telravik.shop.rpc.SearchBeforeModel") && !fields.contains(f.getName()))
            		|| f.getDeclaringClass().getName().endsWith("_")
                    || f.getDeclaringClass().getCanonicalName().equals(Model.class.getCanonicalName())
                    || f.hasModifier(Modifier.FINAL)
                    || f.hasModifier(Modifier.STATIC)
                    || f.hasModifier(Modifier.ABSTRACT)
                    || f.hasModifier(Modifier.TRANSIENT)
                    );

            return should;
        }

        public void clearExclusion() {
            
        }
    }

}
