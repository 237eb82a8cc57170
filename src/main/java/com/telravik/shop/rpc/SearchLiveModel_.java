/*
 * Turns a query and a request name into a live-search HTTP GET, runs it on one shared OkHttp
 * client and maps the JSON reply onto SearchLiveModel_ instances with Gson. getModel_ and
 * getModelList_ are the entry points. Unless annTypes holds UseModel, they call getServerModel or
 * getServerModels, which go through requestToServer (marker handling, getRequest, the call,
 * processResponse) before parsing. Every Gson comes from getGsonBuilder, whose
 * ModelExclusionStrategy picks the fields read and written, and instances built by those two
 * fetchers are rebound to the caller's Context.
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

public final class SearchLiveModel_
     extends SearchLiveModel implements Serializable {

    private static final long serialVersionUID = -2030719779765967535L;
    /**
     * Gson never reads or writes this, because fields of classes whose name ends in "_" are
     * excluded, so instances made from JSON hold null here until rebind.
     */
    private Context context_;
    private static final okhttp3.OkHttpClient okHttpClient = new okhttp3.OkHttpClient();

    private SearchLiveModel_(Context context) {
        super();
        this.context_ = context;
        init_();
    }

    /**
     * Leaves context_ null; Gson can build instances through this constructor.
     */
    public SearchLiveModel_() {
        super();
    }

    /**
     * @return The instance of com.telravik.shop.rpc.SearchLiveModel
     * @see com.telravik.shop.rpc.SearchLiveModel for more information
     */
    public static SearchLiveModel_ getInstance_(Context context){
        return new SearchLiveModel_(context);
    }

    private void init_() {}

    /**
     * getServerModel and getServerModels call this right after deserialization to attach the
     * context that Gson leaves unset.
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
     * Both directions use the same filter; with fields null, as in fromJson, only the class-name
     * and modifier rules apply. serializeNulls makes toJson write null fields as JSON null instead
     * of dropping them.
     */
    private static com.google.gson.GsonBuilder getGsonBuilder(SearchLiveModel_ inst, String fields) {
        return new com.google.gson.GsonBuilder()
            .addSerializationExclusionStrategy(new ModelExclusionStrategy(inst, fields))
            .addDeserializationExclusionStrategy(new ModelExclusionStrategy(inst, fields))
            .excludeFieldsWithModifiers(Modifier.FINAL, Modifier.STATIC, Modifier.TRANSIENT)
            .serializeNulls();
    }

    /**
     * Builds a GET only for a null inst and the names "search" (liveSearch action) or
     * "searchByArea" (liveAreaSearch action), splicing query in as given and appending
     * ConstantConfig.BASE_QUERY; anything else returns null. Example: "search" with "keyword=bag"
     * gives action=liveSearch&keyword=bag followed by the fixed parameters.
     */
    private static okhttp3.Request getRequest(String query, String url, String fields, SearchLiveModel_ inst) {
        okhttp3.Request retRequest = null;
        if (url.equals("search")  && inst == null) {
            okhttp3.Request.Builder request = new okhttp3.Request.Builder();
            request.url("https://api.mall.example/interface?action=liveSearch&" + query + "&appver=1.6.16&devicetype=android" + ConstantConfig.BASE_QUERY);
             retRequest = request.build();
        }
        if (url.equals("searchByArea")  && inst == null) {
            okhttp3.Request.Builder request = new okhttp3.Request.Builder();
            request.url("https://api.mall.example/interface?action=liveAreaSearch&" + query + "&appver=1.6.16&devicetype=android" + ConstantConfig.BASE_QUERY);
             retRequest = request.build();
        }
        return retRequest;
    }

    private static String processResponse(String jsonResponse, String query, String url, String fields, SearchLiveModel_ inst) {
        return jsonResponse;
    }

    /**
     * Never returns null: with UseModel in annTypes it returns an empty context-bound instance
     * without a request. Otherwise it fetches through getServerModel and falls back to an empty
     * instance when that yields null. The ServerModel and default branches act the same.
     */
    public static SearchLiveModel_ getModel_(Context context, String query, String url, String fields, List<Class<? extends Annotation>> annTypes) {
        SearchLiveModel_ model = null;
        if (annTypes.contains(UseModel.class) ) {
            model = new SearchLiveModel_(context);
        } else if (annTypes.contains(ServerModel.class) ) {
            model = getServerModel(context, query, url, fields);
            if (model == null) {
                model = new SearchLiveModel_(context);
            }
        } else {
            model = getServerModel(context, query, url, fields);
            if (model == null) {
                model = new SearchLiveModel_(context);
            }
        }
        return model;
    }

    public static List<SearchLiveModel_> getModelList_(Context context, String query, String url, String fields, List<Class<? extends Annotation>> annTypes) {
        List<SearchLiveModel_> models = null;
        // Offline path: query holds $-separated key=value pairs and only count is read, e.g.
        // "count=3$page=1" gives three empty instances. An empty query gives an empty list; a pair
        // without "=" makes substring throw, and a non-numeric count throws NumberFormatException.
        if (annTypes.contains(UseModel.class)) {
            models = new ArrayList<SearchLiveModel_>();
            if (!query.equals("")) {
                String[] queryVars = query.split("\\$");
                for (String queryVar : queryVars) {
                    String key = queryVar.substring(0, queryVar.indexOf("="));
                    String val = queryVar.substring(queryVar.indexOf("=") + 1);
                    if (key.equals("count")) {
                        for (int i =0; i < Integer.valueOf(val); i++) {
                            models.add(new SearchLiveModel_(context));
                        }
                    }
                }
            }
        } else if (annTypes.contains(ServerModel.class) ) {
            models = getServerModels(context, query, url, fields);
        } else{
            models = getServerModels(context, query, url, fields);
            if (models == null || models.isEmpty()) {
                models = new ArrayList<SearchLiveModel_>();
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
     * fields is a comma-separated list of SearchLiveModel field names to keep, e.g. "totalpage,
     * list" omits pageofst; null or blank keeps all. BaseModel fields are not affected by the
     * list.
     */
    public String toJson(String fields) {
        return getGson(this, fields).toJson(this);
    }

    /**
     * Decides per field from the optional name list, the declaring class name and modifiers; no
     * class is skipped whole.
     */
    public static class ModelExclusionStrategy implements com.google.gson.ExclusionStrategy {
        private SearchLiveModel_ inst = null;
        private List<String> fields = null;
        private static ModelExclusionStrategy nullExclussionInstance = null;

        public static ModelExclusionStrategy nullExclussion(){
            if(null == nullExclussionInstance){
                nullExclussionInstance = new ModelExclusionStrategy(null, null);
            }
            return nullExclussionInstance;
        }

        public void clearExclusion(){
        }

        public ModelExclusionStrategy(SearchLiveModel_ inst, String fields) {
            this.inst = inst;
            if (fields != null && !fields.trim().equals("")) {
                // "totalpage , list" becomes [totalpage, list], since the split consumes
                // whitespace around each comma.
                this.fields = Arrays.asList(fields.split("\\s*[,]\\s*"));
            } else {
                this.fields = null;
            }
        }

        public boolean shouldSkipClass(Class<?> clazz) {
            return false;
        }

        public boolean shouldSkipField(com.google.gson.FieldAttributes field) {
            // With a list given, an unlisted field declared directly in SearchLiveModel is
            // skipped; fields from other classes go on to the general rules below.
            if ( this.fields != null &&
                    field.getDeclaringClass().getName().equals("com.telravik.shop.rpc.SearchLiveModel") &&
                    !this.fields.contains(field.getName())) {
                return true;
            }
            // Drops fields of classes named with a trailing "_" (this class, so context_ and
            // okHttpClient), fields of com.activeandroid.Model, and static, final, abstract or
            // transient fields.
            return field.getDeclaringClass().getName().endsWith("_") ||
            field.getDeclaringClass().getCanonicalName().equals(com.activeandroid.Model.class.getCanonicalName()) ||
            field.hasModifier(Modifier.STATIC) ||
            field.hasModifier(Modifier.FINAL) ||
            field.hasModifier(Modifier.ABSTRACT) ||
            field.hasModifier(Modifier.TRANSIENT);
        }
    }

    public static SearchLiveModel_ fromJson(String jsonElem) {
        return getGson().fromJson(jsonElem, SearchLiveModel_.class);
    }

    public static SearchLiveModel_ fromJson(com.google.gson.JsonElement jsonElem) {
        return getGson().fromJson(jsonElem, SearchLiveModel_.class);
    }

    /**
     * The TypeToken keeps the element type so Gson builds SearchLiveModel_ elements rather than
     * maps; these elements are not rebound to a Context.
     */
    public static List<SearchLiveModel_> listFromJson(String jsonElem) {
        Type listType = new TypeToken<List<SearchLiveModel_>>(){}.getType();
        return getGson().fromJson(jsonElem, listType);
    }

    public static List<SearchLiveModel_> listFromJson(com.google.gson.JsonElement jsonElem) {
        Type listType = new TypeToken<List<SearchLiveModel_>>(){}.getType();
        return getGson().fromJson(jsonElem, listType);
    }

    private static com.google.gson.Gson getGson() {
        return getGson(null, null);
    }

    private static com.google.gson.Gson getGson(SearchLiveModel_ inst, String fields) {
        return getGsonBuilder(inst, fields).create();
    }

    private static String requestToServer(String query, String url, String fields, SearchLiveModel_ inst) {
        // Keep the contents of @server(...) markers and strip all other @tag(...) markers
        java.util.regex.Matcher m = Pattern.compile("@(\\w+)\\(([^)]+)\\)").matcher(query);
        // Example: "keyword=bag&@server(page=2)&@local(x=1)" becomes "keyword=bag&page=2&". Marker
        // contents cannot contain ")".
        while(m.find()) {
            if(m.group(1).equals("server")) {
                query = query.replace(m.group(0), m.group(2));
            } else {
                query = query.replace(m.group(0), "");
            }
        }
        // Only the first marker in url is handled: "@server(search)" becomes "search", while
        // another tag such as "@local(x)" leaves url empty.
        m = Pattern.compile("@(\\w+)\\(([^)]+)\\)").matcher(url);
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
            // Without a request no call is made: an empty url yields an empty body and a non-empty
            // url yields null, which getServerModel and putServerModel turn into null and
            // getServerModels into an empty list.
            if(null != request){
                httpResponse = okHttpClient.newCall(request).execute();
                // Statuses outside 2xx raise ServerResponseException carrying the response, before
                // the body is read.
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
            throw new RuntimeException(e);
        } catch (com.google.gson.JsonParseException e) {
            throw new ServerJsonParseException(httpResponse);
        }
    }

    /**
     * A JSON array contributes only its first element, e.g. [{"totalpage":3},{"totalpage":5}]
     * gives totalpage 3, and an empty array returns null; a value that is neither array nor object
     * also gives null. Malformed JSON becomes ServerJsonParseException holding the raw body.
     */
    private static SearchLiveModel_ getServerModel(Context context, String query, String url, String fields) {
        SearchLiveModel_ ret = null;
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
                    ret = SearchLiveModel_.fromJson(elem);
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
     * The query "server-ignore" returns this without a request. Otherwise inst is this, so
     * getRequest builds nothing and no call is made; the result is this only when the url reduces
     * to empty, and null for any other url.
     */
    private SearchLiveModel_ putServerModel(String query, String url, String fields) {
        SearchLiveModel_ ret = this;
        if (!query.equals("server-ignore")) {
            String jsonResponse = requestToServer(query, url, fields, this);
            if (jsonResponse == null) {
                ret = null;
            }
        }
        return ret;
    }

    /**
     * A top-level object becomes a one-element list, an array is deserialized with its element
     * type and each element rebound, and a null body or any other JSON value gives an empty list.
     */
    private static List<SearchLiveModel_> getServerModels(Context context, String query, String url, String fields) {
        List<SearchLiveModel_> models;
        String jsonResponse = requestToServer(query, url, fields, null);
        if (jsonResponse == null) {
            models =  new ArrayList<SearchLiveModel_>();
        } else {
            try {
                JsonElement elem = new JsonParser().parse(jsonResponse);
                if (elem.isJsonObject() ) { // Only one element
                    models = new ArrayList<SearchLiveModel_>();
                    SearchLiveModel_ tempModel =SearchLiveModel_.fromJson(elem);
                    if(tempModel != null){
                        tempModel.rebind(context);
                    }
                    models.add(tempModel);
                } else if (elem.isJsonArray()) { // Array of elements
                    Type listType = new TypeToken<List<SearchLiveModel_>>(){}.getType();
                    models = getGson().fromJson(elem, listType);
                    for (SearchLiveModel_ model : models) {
                        model.rebind(context);
                    }
                } else {
                    models = new ArrayList<SearchLiveModel_>();
                }
            } catch (com.google.gson.JsonParseException e) {
                throw new ServerJsonParseException(jsonResponse, e);
            }
        }
        return models;
    }

    /**
     * Flattens the model into pairs of JSON name and text under the same field filter as toJson:
     * totalpage 3 gives "3", a string bag gives bag once the quotes are cut, a null field gives
     * "null" because nulls are serialized, and list gives its JSON array text. Escapes inside
     * strings stay as they are; any failure is rethrown unchecked.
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
