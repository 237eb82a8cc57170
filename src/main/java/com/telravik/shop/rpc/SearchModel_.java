/*
 * Turns a query into the search_before GET request, runs it on one shared OkHttp client and maps
 * the JSON reply onto SearchModel_ instances with Gson. Callers enter through getModel_ or
 * getModelList_. Unless annTypes holds UseModel, these reach getServerModel or getServerModels,
 * which call requestToServer to resolve markers, build the request with getRequest and read the
 * body, then parse it. ModelExclusionStrategy, installed by getGsonBuilder, decides which fields
 * every Gson here reads and writes, and fetched instances are rebound to the caller's Context.
 */
package com.telravik.shop.rpc;

import android.content.Context;

import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerJsonParseException;
import com.ixrilix.declex.api.server.ServerModel;
import com.ixrilix.declex.api.server.ServerResponseException;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.telravik.shop.ConstantConfig;

import java.io.IOException;
import java.io.Serializable;
import java.lang.annotation.Annotation;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public final class SearchModel_
     extends SearchModel implements Serializable {

    private static final long serialVersionUID = -2030719779765967535L;
    /**
     * Excluded from JSON because its class name ends in "_", so a deserialized instance has no
     * context until rebind.
     */
    private Context context_;
    private static final okhttp3.OkHttpClient okHttpClient = new okhttp3.OkHttpClient();

    private SearchModel_(Context context) {
        super();
        this.context_ = context;
        init_();
    }

    /**
     * Leaves context_ unset; Gson can instantiate the class through this constructor.
     */
    public SearchModel_() {
        super();
    }

    /**
     * @return The instance of com.telravik.shop.rpc.SearchModel
     * @see com.telravik.shop.rpc.SearchModel for more information
     */
    public static SearchModel_ getInstance_(Context context){
        return new SearchModel_(context);
    }

    private void init_() {}

    /**
     * Called by the two fetchers straight after Gson builds an instance.
     */
    public void rebind(Context context) {
        this.context_ = context;
        init_();
    }

    private void writeObject(java.io.ObjectOutputStream out) throws IOException {
    }

    private void ensureImports() {
    }

    private void readObject(java.io.ObjectInputStream in) throws IOException, ClassNotFoundException {
    }

    /**
     * One filter serves serialization and deserialization; serializeNulls keeps null fields, such
     * as an absent data, as JSON null in toJson output.
     */
    private static com.google.gson.GsonBuilder getGsonBuilder(SearchModel_ inst, String fields) {
        return new com.google.gson.GsonBuilder()
            .addSerializationExclusionStrategy(new ModelExclusionStrategy(inst, fields))
            .addDeserializationExclusionStrategy(new ModelExclusionStrategy(inst, fields))
            .excludeFieldsWithModifiers(Modifier.FINAL, Modifier.STATIC, Modifier.TRANSIENT)
            .serializeNulls();
    }

    /**
     * Only the name "search" with a null inst gives a request: the search_before action with query
     * spliced in as given and ConstantConfig.BASE_QUERY appended. "searchByArea", any other name
     * or a non-null inst returns null. Example: query "keyword=bag" gives
     * action=search_before&keyword=bag plus the fixed parameters.
     */
    private static okhttp3.Request getRequest(String query, String url, String fields, SearchModel_ inst) {
        okhttp3.Request retRequest = null;
        if (url.equals("search")  && inst == null) {
            okhttp3.Request.Builder request = new okhttp3.Request.Builder();
            request.url("https://api.mall.example/interface?action=search_before&" + query + "&appver=1.6.16&devicetype=android" + ConstantConfig.BASE_QUERY);
             retRequest = request.build();
        }
        return retRequest;
    }

    private static String processResponse(String jsonResponse, String query, String url, String fields, SearchModel_ inst) {
        return jsonResponse;
    }

    /**
     * Result is never null: UseModel among annTypes yields an empty instance with no request. The
     * other two branches fetch through getServerModel and substitute an empty instance when it
     * returns null.
     */
    public static SearchModel_ getModel_(Context context, String query, String url, String fields, List<Class<? extends Annotation>> annTypes) {
        SearchModel_ model = null;
        if (annTypes.contains(UseModel.class) ) {
            model = new SearchModel_(context);
        } else if (annTypes.contains(ServerModel.class) ) {
            model = getServerModel(context, query, url, fields);
            if (model == null) {
                model = new SearchModel_(context);
            }
        } else {
            model = getServerModel(context, query, url, fields);
            if (model == null) {
                model = new SearchModel_(context);
            }
        }
        return model;
    }

    public static List<SearchModel_> getModelList_(Context context, String query, String url, String fields, List<Class<? extends Annotation>> annTypes) {
        List<SearchModel_> models = null;
        // Offline path: the query is split on "$" into key=value pairs, and count=N adds N fresh
        // instances, e.g. "count=2" gives two; other keys are ignored. An empty query gives an
        // empty list; a pair lacking "=" throws from substring, and a non-numeric count throws
        // NumberFormatException.
        if (annTypes.contains(UseModel.class)) {
            models = new ArrayList<SearchModel_>();
            if (!query.equals("")) {
                String[] queryVars = query.split("\\$");
                for (String queryVar : queryVars) {
                    String key = queryVar.substring(0, queryVar.indexOf("="));
                    String val = queryVar.substring(queryVar.indexOf("=") + 1);
                    if (key.equals("count")) {
                        for (int i =0; i < Integer.valueOf(val); i++) {
                            models.add(new SearchModel_(context));
                        }
                    }
                }
            }
        } else if (annTypes.contains(ServerModel.class) ) {
            models = getServerModels(context, query, url, fields);
        } else{
            models = getServerModels(context, query, url, fields);
            // Only this branch checks the server result and swaps in a new list when it is null or
            // empty.
            if (models == null || models.isEmpty()) {
                models = new ArrayList<SearchModel_>();
            }
        }

        return models;
    }

    public void modelInit_(String query, String url, String fields) {
    }

    public String toJson() {
        return toJson(null);
    }

    /**
     * fields names the SearchModel fields to keep, comma-separated. "data" keeps data, while any
     * list without it leaves only fields from other classes such as BaseModel; null or blank keeps
     * all.
     */
    public String toJson(String fields) {
        return getGson(this, fields).toJson(this);
    }

    /**
     * Judges each field on its own from the optional name list, the declaring class name and
     * modifiers; shouldSkipClass never skips a type.
     */
    public static class ModelExclusionStrategy implements com.google.gson.ExclusionStrategy {
        private SearchModel_ inst = null;
        private List<String> fields = null;
        private static ModelExclusionStrategy nullExclussionInstance = null;

        /**
         * Creates the list-free filter on first use and hands back that same object afterwards.
         */
        public static ModelExclusionStrategy nullExclussion(){
            if(null == nullExclussionInstance){
                nullExclussionInstance = new ModelExclusionStrategy(null, null);
            }
            return nullExclussionInstance;
        }

        public void clearExclusion(){
        }

        public ModelExclusionStrategy(SearchModel_ inst, String fields) {
            this.inst = inst;
            // A null or blank string means no name list; otherwise the split consumes whitespace
            // on either side of each comma.
            if (fields != null && !fields.trim().equals("")) {
                this.fields = Arrays.asList(fields.split("\\s*[,]\\s*"));
            } else {
                this.fields = null;
            }
        }

        public boolean shouldSkipClass(Class<?> clazz) {
            return false;
        }

        public boolean shouldSkipField(com.google.gson.FieldAttributes field) {
            // The name list only restricts fields declared in SearchModel itself.
            if ( this.fields != null &&
                    field.getDeclaringClass().getName().equals("com.telravik.shop.rpc.SearchModel") &&
                    !this.fields.contains(field.getName())) {
                return true;
            }
            // General rules: fields of any class whose name ends in "_" (so context_ and
            // okHttpClient here), fields of com.activeandroid.Model, and fields marked static,
            // final, abstract or transient are skipped.
            return field.getDeclaringClass().getName().endsWith("_") ||
            field.getDeclaringClass().getCanonicalName().equals(com.activeandroid.Model.class.getCanonicalName()) ||
            field.hasModifier(Modifier.STATIC) ||
            field.hasModifier(Modifier.FINAL) ||
            field.hasModifier(Modifier.ABSTRACT) ||
            field.hasModifier(Modifier.TRANSIENT);
        }
    }

    /**
     * Built with no name list; the result has no context until rebind is called.
     */
    public static SearchModel_ fromJson(String jsonElem) {
        return getGson().fromJson(jsonElem, SearchModel_.class);
    }

    public static SearchModel_ fromJson(com.google.gson.JsonElement jsonElem) {
        return getGson().fromJson(jsonElem, SearchModel_.class);
    }

    /**
     * TypeToken preserves List<SearchModel_> so elements are typed models; like fromJson, this
     * does not rebind them.
     */
    public static List<SearchModel_> listFromJson(String jsonElem) {
        Type listType = new TypeToken<List<SearchModel_>>(){}.getType();
        return getGson().fromJson(jsonElem, listType);
    }

    public static List<SearchModel_> listFromJson(com.google.gson.JsonElement jsonElem) {
        Type listType = new TypeToken<List<SearchModel_>>(){}.getType();
        return getGson().fromJson(jsonElem, listType);
    }

    private static com.google.gson.Gson getGson() {
        return getGson(null, null);
    }

    private static com.google.gson.Gson getGson(SearchModel_ inst, String fields) {
        return getGsonBuilder(inst, fields).create();
    }

    private static String requestToServer(String query, String url, String fields, SearchModel_ inst) {
        // Keep the contents of @server(...) markers and strip all other @tag(...) markers
        java.util.regex.Matcher m = Pattern.compile("@(\\w+)\\(([^)]+)\\)").matcher(query);
        // Each match is replaced everywhere it occurs, e.g. "@server(keyword=bag)&@x(y)" becomes
        // "keyword=bag&".
        while(m.find()) {
            if(m.group(1).equals("server")) {
                query = query.replace(m.group(0), m.group(2));
            } else {
                query = query.replace(m.group(0), "");
            }
        }
        m = Pattern.compile("@(\\w+)\\(([^)]+)\\)").matcher(url);
        // The url gets a single check, so only its first marker is resolved; a non-server tag
        // leaves the url empty.
        if(m.find()) {
            if(m.group(1).equals("server")) {
                url = url.replace(m.group(0), m.group(2));
            } else {
                url = url.replace(m.group(0), "");
            }
        }
        okhttp3.Response httpResponse = null;
        try {
            okhttp3.Request request = getRequest(query, url, fields, inst);
            String jsonResponse = null;
            // With no request nothing is sent: an empty url returns "" and any other url returns
            // null.
            if(null != request){
                httpResponse = okHttpClient.newCall(request).execute();
                // A status outside 2xx throws ServerResponseException with the response, and the
                // body is not read.
                if (!httpResponse.isSuccessful()) {
                    throw new ServerResponseException(httpResponse);
                }
                jsonResponse = httpResponse.body().string();
                jsonResponse = processResponse(jsonResponse, query, url, fields, inst);
            }else if(url.equals("")){
                jsonResponse = "";
            }
            return jsonResponse;
        } catch (IOException e) {
            // Network or read failures are rethrown as unchecked exceptions.
            throw new RuntimeException(e);
        } catch (com.google.gson.JsonParseException e) {
            throw new ServerJsonParseException(httpResponse);
        }
    }

    /**
     * One model per fetch: an array yields its first element, e.g. [{"data":[]},{"data":null}]
     * gives a model with an empty data list. An empty array returns null, and a value that is
     * neither array nor object also gives null. Parse errors carry the raw body in
     * ServerJsonParseException.
     */
    private static SearchModel_ getServerModel(Context context, String query, String url, String fields) {
        SearchModel_ ret = null;
        String jsonResponse = requestToServer(query, url, fields, null);
        if (jsonResponse != null) {
            try {
                JsonElement elem = new JsonParser().parse(jsonResponse);
                if (elem.isJsonArray()) {
                    if (elem.getAsJsonArray().size() == 0) {
                        return ret;
                    } else {
                        elem = elem.getAsJsonArray().get(0);
                    }
                }
                if (elem.isJsonObject()) {
                    ret = SearchModel_.fromJson(elem);
                    if(ret != null){
                        ret.rebind(context);
                    }
                }
            } catch (com.google.gson.JsonParseException e) {
                throw new ServerJsonParseException(jsonResponse, e);
            }
        }
        return ret;
    }

    /**
     * Returns this untouched for the query "server-ignore". Otherwise it passes this as inst, for
     * which getRequest returns null, so nothing is sent; the result is this when the url reduces
     * to empty and null otherwise.
     */
    private SearchModel_ putServerModel(String query, String url, String fields) {
        SearchModel_ ret = this;
        if (!query.equals("server-ignore")) {
            String jsonResponse = requestToServer(query, url, fields, this);
            if (jsonResponse == null) {
                ret = null;
            }
        }
        return ret;
    }

    /**
     * A null body gives an empty list, a JSON object becomes a one-element list, an array is read
     * with its element type and every entry rebound, and any other value gives an empty list.
     */
    private static List<SearchModel_> getServerModels(Context context, String query, String url, String fields) {
        List<SearchModel_> models;
        String jsonResponse = requestToServer(query, url, fields, null);
        if (jsonResponse == null) {
            models =  new ArrayList<SearchModel_>();
        } else {
            try {
                JsonElement elem = new JsonParser().parse(jsonResponse);
                if (elem.isJsonObject() ) { // Only one element
                    models = new ArrayList<SearchModel_>();
                    SearchModel_ tempModel =SearchModel_.fromJson(elem);
                    if(tempModel != null){
                        tempModel.rebind(context);
                    }
                    models.add(tempModel);
                } else if (elem.isJsonArray()) { // Array of elements
                    Type listType = new TypeToken<List<SearchModel_>>(){}.getType();
                    models = getGson().fromJson(elem, listType);
                    for (SearchModel_ model : models) {
                        model.rebind(context);
                    }
                } else {
                    models = new ArrayList<SearchModel_>();
                }
            } catch (com.google.gson.JsonParseException e) {
                throw new ServerJsonParseException(jsonResponse, e);
            }
        }
        return models;
    }

    /**
     * Serializes through the filtered Gson and maps each top-level JSON name to the member's JSON
     * text, cutting the quotes off strings. For example, data [] maps to "[]", a null data to
     * "null", and a string "bag" to bag. Exceptions are wrapped in RuntimeException.
     */
    private Map<String, String> getAllFields(String fields){
        Map<String, String> map = new HashMap<String, String>();
        try {
            com.google.gson.JsonElement elem = this.getGson(this, fields).toJsonTree(this);
            for(Map.Entry<String, com.google.gson.JsonElement> member : elem.getAsJsonObject().entrySet() ){
                String val = member.getValue().toString();
                if(val.startsWith("\"")){
                    val = val.substring(1, val.length() - 1);
                }
                map.put(member.getKey(), val );
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return map;
    }
}
