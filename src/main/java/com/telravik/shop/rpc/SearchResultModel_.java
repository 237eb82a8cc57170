/*
 * Adds loading and JSON mapping to SearchResultModel. Static factories either create blank local
 * instances or fetch a search reply over HTTP and map the JSON into instances. getModel_ and
 * getModelList_ choose between these paths from the annotation classes passed in. The server path
 * runs requestToServer, then getRequest, then the OkHttp call, then processResponse, and the text
 * is then parsed with Gson. Each Gson is built fresh through getGsonBuilder with a
 * ModelExclusionStrategy, and instances that Gson creates have no Context until rebind is called.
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
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Callers obtain instances through getInstance_, getModel_ or the JSON readers. The public no-arg
 * constructor leaves context_ null, and it is the constructor Gson can use when it builds objects.
 */
public final class SearchResultModel_
    extends SearchResultModel
    implements Serializable
{

    private final static long serialVersionUID = -2030719779765967535L;
    /**
     * This field is static, so one client serves every request this class makes.
     */
    private static final OkHttpClient okHttpClient = new OkHttpClient();
    /**
     * Set by the private constructor and by rebind. shouldSkipField keeps it out of JSON because
     * the class that declares it has a name ending in "_".
     */
    private Context context_;

    private SearchResultModel_(Context context) {
        super();
        context_ = context;
        init_();
    }

    public SearchResultModel_() {
        super();
    }

    public static SearchResultModel_ getInstance_(Context context) {
        return new SearchResultModel_(context);
    }

    private void init_() {
    }

    /**
     * Attaches a Context to an instance that Gson created. getServerModel and getServerModels call
     * this on each non-null model they parse.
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

    /**
     * A new builder is made for each call because the strategy is tied to one instance and one
     * fields list. The same strategy governs both writing and reading.
     */
    private static GsonBuilder getGsonBuilder(final SearchResultModel_ inst, final String fields) {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.addSerializationExclusionStrategy(new ModelExclusionStrategy(inst, fields));
        gsonBuilder.addDeserializationExclusionStrategy(new ModelExclusionStrategy(inst, fields));
        // This replaces Gson's default modifier filter, so final fields are skipped as well as
        // static and transient ones.
        gsonBuilder.excludeFieldsWithModifiers((Modifier.FINAL| Modifier.STATIC| Modifier.TRANSIENT));
        // Null fields are still written: a model with no list produces "list":null rather than
        // dropping the key.
        gsonBuilder.serializeNulls();
        return gsonBuilder;
    }

    /**
     * Builds a request only when orderBy, after requestToServer has unwrapped it, equals "search"
     * and inst is null. Every other case returns null, and no HTTP call is then made.
     */
    private static Request getRequest(String query, String orderBy, String fields, final SearchResultModel_ inst) {
        Request result = null;
        if ((orderBy.equals("search")&&(inst == null))) {
            Request.Builder builder = new Request.Builder();
            // The query is inserted as given between action=search& and the fixed parameters. For
            // example, "keyword=bag&page=2" gives
            // interface?action=search&keyword=bag&page=2&appver=... on the base host, followed by
            // BASE_QUERY.
            builder.url((("https://api.shop.example/interface?action=search&"+query)+"&appver=1.6.16&devicetype=android"+ ConstantConfig.BASE_QUERY));
            result = builder.build();
        }
        return result;
    }

    /**
     * Returns the body unchanged; it is the one step between reading the body and handing it to
     * the parser.
     */
    private static String processResponse(String strResponse, String query, String orderBy, String fields, final SearchResultModel_ inst) {
        return strResponse;
    }

    /**
     * If useModel contains UseModel, the result is a fresh local instance and no request is made.
     * Otherwise the server is asked, and a fresh instance replaces a null result, so the method
     * never returns null.
     */
    public static SearchResultModel_ getModel_(Context context, String query, String orderBy, String fields, final List<Class<? extends Annotation>> useModel) {
        SearchResultModel_ result;
        if (useModel.contains(UseModel.class)) {
            result = new SearchResultModel_(context);
        } else {
            if (useModel.contains(ServerModel.class)) {
                result = getServerModel(context, query, orderBy, fields);
                if (result == null) {
                    result = new SearchResultModel_(context);
                }
            } else {
                result = getServerModel(context, query, orderBy, fields);
                if (result == null) {
                    result = new SearchResultModel_(context);
                }
            }
        }
        return result;
    }

    /**
     * If useModel contains UseModel, the list is built from count entries in query. Otherwise the
     * server reply is parsed. Under ServerModel the list from getServerModels is returned as is;
     * in the last branch a null or empty list is replaced by a new empty one.
     */
    public static List<SearchResultModel_> getModelList_(Context context, String query, String orderBy, String fields, final List<Class<? extends Annotation>> useModel) {
        List<SearchResultModel_> result;
        if (useModel.contains(UseModel.class)) {
            result = new ArrayList<SearchResultModel_>();
            if (query .equals("")) {
            } else {
                // Segments are split on '$', and each one must contain '=' or substring receives
                // -1 and throws. For example, "count=2$count=3" adds 5 instances. Keys other than
                // count are ignored.
                for (String s: query .split("\\$")) {
                    String key_ = s.substring(0, s.indexOf("="));
                    String value_ = s.substring((s.indexOf("=")+ 1));
                    switch (key_) {
                        case "count":
                        // value_ is parsed again on every pass. A non-numeric value throws
                        // NumberFormatException, and a count of zero or less adds nothing.
                        for (int i = 0; (i<Integer.valueOf(value_)); i++) {
                            result.add(new SearchResultModel_(context));
                        }
                        break;
                    }
                }
            }
        } else {
            if (useModel.contains(ServerModel.class)) {
                result = getServerModels(context, query, orderBy, fields);
            } else {
                result = getServerModels(context, query, orderBy, fields);
                if ((result == null)||result.isEmpty()) {
                    result = new ArrayList<SearchResultModel_>();
                }
            }
        }
        return result;
    }

    public void modelInit_(String query, String orderBy, String fields) {
    }

    public String toJson() {
        return toJson(null);
    }

    /**
     * fields is a comma list naming the SearchResultModel fields to keep. For example, "totalpage,
     * list" leaves out pageofst, while null or a blank string keeps every field.
     */
    public String toJson(String fields) {
        return getGson((this), fields).toJson(this);
    }

    /**
     * Uses a Gson with no field list, so every SearchResultModel field is read. The result has no
     * Context until rebind is called.
     */
    public static SearchResultModel_ fromJson(String jsonString) {
        return getGson().fromJson(jsonString, SearchResultModel_ .class);
    }

    public static SearchResultModel_ fromJson(JsonElement json) {
        return getGson().fromJson(json, SearchResultModel_ .class);
    }

    public static List<SearchResultModel_> listFromJson(String jsonList) {
        Type listType = new TypeToken<List<SearchResultModel_>>(){}.getType();
        List<SearchResultModel_> result = getGson().fromJson(jsonList, listType);
        return result;
    }

    public static List<SearchResultModel_> listFromJson(JsonElement jsonList) {
        Type listType = new TypeToken<List<SearchResultModel_>>(){}.getType();
        List<SearchResultModel_> result = getGson().fromJson(jsonList, listType);
        return result;
    }

    private static Gson getGson() {
        return getGson(null, null);
    }

    private static Gson getGson(final SearchResultModel_ inst, final String fields) {
        GsonBuilder gsonBuilder = getGsonBuilder(inst, fields);
        return gsonBuilder.create();
    }

    private static String requestToServer(String query, String orderBy, String fields, final SearchResultModel_ inst) {
        String strResponse = null;
        // Each @server(x) becomes x, and any other @name(x) is removed. For example,
        // "keyword=bag&@server(page=2)&@db(local)" becomes "keyword=bag&page=2&".
        Pattern p = Pattern.compile("@(\\w+)\\(([^)]+)\\)");
        Matcher m = p.matcher(query);
        // Every marker in query is handled. The matcher scans the original text, and replace also
        // rewrites any repeats of the same marker.
        while (m.find()) {
            if (m.group(1).equals("server")) {
                query = query.replace(m.group(0), m.group(2));
            } else {
                query = query.replace(m.group(0), "");
            }
        }
        p = Pattern.compile("@(\\w+)\\(([^)]+)\\)");
        m = p.matcher(orderBy);
        // Only the first marker in orderBy is handled. For example, "@server(search)" becomes
        // "search", which is the name getRequest accepts.
        if (m.find()) {
            if (m.group(1).equals("server")) {
                orderBy = orderBy.replace(m.group(0), m.group(2));
            } else {
                orderBy = orderBy.replace(m.group(0), "");
            }
        }
        Response response = null;
        try {
            final Request request = getRequest(query, orderBy, fields, inst);
            if (request == null) {
                // getServerModel turns null into no model, and getServerModels turns it into an
                // empty list; "" goes on to JSON parsing.
                strResponse = (orderBy.equals("") ? "" :null);
            } else {
                response = okHttpClient.newCall(request).execute();
                if (response.isSuccessful()) {
                    strResponse = response.body().string();
                    strResponse = processResponse(strResponse, query, orderBy, fields, inst);
                } else {
                    // Any status outside 200–299 raises ServerResponseException, which carries the
                    // response.
                    throw new ServerResponseException(response);
                }
            }
        } catch (IOException ioe) {
            // Failures in the network call or in reading the body are rethrown unchecked.
            throw new RuntimeException(ioe);
        } catch (JsonParseException json_pe) {
            throw new ServerJsonParseException(response);
        }
        return strResponse;
    }

    /**
     * Takes the first element when the reply is a JSON array. Returns null for an empty array, or
     * for a reply that is neither an object nor an array. Malformed JSON becomes a
     * ServerJsonParseException carrying the body.
     */
    private static SearchResultModel_ getServerModel(Context context, String query, String orderBy, String fields) {
        SearchResultModel_ serverModel = null;
        String strResponse = requestToServer(query, orderBy, fields, null);
        if (strResponse!= null) {
            try {
                JsonElement jElement = (new JsonParser()).parse(strResponse);
                if (jElement.isJsonArray()) {
                    if (jElement.getAsJsonArray().size() == 0) {
                        return serverModel;
                    }
                    jElement = jElement.getAsJsonArray().get(0);
                }
                if (jElement.isJsonObject()) {
                    serverModel = fromJson(jElement);
                    if (serverModel!= null) {
                        serverModel.rebind(context);
                    }
                }
            } catch (JsonParseException json_pe) {
                throw new ServerJsonParseException(strResponse, json_pe);
            }
        }
        return serverModel;
    }

    /**
     * getRequest builds nothing when an instance is given, so no HTTP call happens here for any
     * query other than "server-ignore". In that case the result is this when orderBy reduces to
     * "", and null otherwise.
     */
    private SearchResultModel_ putServerModel(String query, String orderBy, String fields) {
        SearchResultModel_ serverModel = this;
        if (!query.equals("server-ignore")) {
            String strResponse = requestToServer(query, orderBy, fields, this);
            if (strResponse == null) {
                serverModel = null;
            }
        }
        return serverModel;
    }

    /**
     * A JSON object becomes a one-element list, and an array is mapped element by element with
     * each model rebound. A null reply, or any other JSON value, yields an empty list.
     */
    private static List<SearchResultModel_> getServerModels(Context context, String query, String orderBy, String fields) {
        List<SearchResultModel_> serverModels;
        String strResponse = requestToServer(query, orderBy, fields, null);
        if (strResponse == null) {
            serverModels = new ArrayList<SearchResultModel_>();
        } else {
            try {
                JsonElement jElement = (new JsonParser()).parse(strResponse);
                if (jElement.isJsonObject()) {
                    serverModels = new ArrayList<SearchResultModel_>();;
                    SearchResultModel_ serverModel = fromJson(jElement);
                    if (serverModel!= null) {
                        serverModel.rebind(context);
                    }
                    serverModels.add(serverModel);
                } else {
                    if (jElement.isJsonArray()) {
                        Type listType = new TypeToken<List<SearchResultModel_>>(){}.getType();
                        serverModels = getGson().fromJson(jElement, listType);
                        if (serverModels!= null) {
                            for (SearchResultModel_ serverModel_ : serverModels) {
                                serverModel_.rebind(context);
                            }
                        }
                    } else {
                        serverModels = new ArrayList<SearchResultModel_>();
                    }
                }
            } catch (JsonParseException json_pe) {
                throw new ServerJsonParseException(strResponse, json_pe);
            }
        }
        return serverModels;
    }

    /**
     * Flattens this model's top-level JSON into strings. JSON strings lose their outer quotes,
     * numbers, arrays and objects keep their JSON text, and a null field becomes "null". For
     * example, totalpage 3 maps to "3".
     */
    private Map<String, String> getAllFields(String fields) {
        Map<String, String> proccessFields = new HashMap<String, String>();
        try {
            Gson gson = getGson(this, fields);
            JsonElement jElement = gson.toJsonTree(this);
            Iterator<Map.Entry<String,JsonElement>> iterator = jElement.getAsJsonObject().entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                String value = entry.getValue().toString();
                // Only the outer quotes are removed, so escape sequences inside the string stay as
                // Gson wrote them.
                if (value.startsWith("\"")) {
                    value = value.substring(1, (value.length()-1));
                }
                proccessFields.put(((String) entry.getKey()), value);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return proccessFields;
    }

    /**
     * Decides, field by field, what Gson reads and writes. A field list limits only the fields
     * declared in SearchResultModel itself.
     */
    public static class ModelExclusionStrategy
        implements ExclusionStrategy
    {

        private List<String> fields;
        private SearchResultModel_ inst;
        private static ModelExclusionStrategy nullExclussionInstance = null;

        /**
         * Returns one shared strategy with no field list, created on the first call.
         */
        public static ModelExclusionStrategy nullExclussion() {
            if (nullExclussionInstance == null) {
                nullExclussionInstance = new com.telravik.shop.rpc.SearchResultModel_.ModelExclusionStrategy(null, null);
            }
            return nullExclussionInstance;
        }



        public void clearExclusion() {
        }

        public ModelExclusionStrategy(final SearchResultModel_ inst, final String fieldsListString) {
            super();
            this.inst = inst;
            if ((fieldsListString == null)||fieldsListString.trim().equals("")) {
                this.fields = null;
            } else {
                // The names are split at commas, ignoring surrounding whitespace. For example,
                // "totalpage , list" gives [totalpage, list].
                String[] stringArray = fieldsListString.split("\\s*[,]\\s*");
                this.fields = Arrays.asList(stringArray);
            }
        }

        public boolean shouldSkipClass(Class<?> clazz) {
            return false;
        }

        /**
         * A field is skipped in any of these cases: a list is set and a SearchResultModel field is
         * not named in it; its declaring class name ends in "_", as with context_; it comes from
         * the ActiveAndroid Model class; or it is final, static, transient or carries one further
         * modifier bit.
         */
        public boolean shouldSkipField(FieldAttributes f) {
            return ((((((((fields != null)&&f.getDeclaringClass().getName().equals("com.telravik.shop.rpc.SearchResultModel"))&&!fields.contains(f.getName()))||f.getDeclaringClass().getName().endsWith("_"))||f.getDeclaringClass().getCanonicalName().equals(Model.class.getCanonicalName()))||f.hasModifier(Modifier.FINAL))||f.hasModifier(Modifier.STATIC))||f.hasModifier(0x400))||f.hasModifier(Modifier.TRANSIENT);
        }

    }

}
