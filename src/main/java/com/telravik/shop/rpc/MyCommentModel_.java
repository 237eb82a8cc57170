/*
 * Wraps the comment model with factories that either create blank local instances or load
 * instances from a paged comment endpoint and map the JSON reply onto objects. getModel_ and
 * getModelList_ pick the path from the annotation list passed in. The server path goes through
 * requestToServer, which removes marker syntax, obtains a request from getRequest, runs it on the
 * shared OkHttp client and returns the body. getServerModel and getServerModels then parse that
 * body with Gson, filtered by ModelExclusionStrategy, and attach a Context to each parsed object
 * through rebind.
 */
package com.telravik.shop.rpc;

import com.activeandroid.Model;
import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerModel;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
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

public final class MyCommentModel_ extends com.telravik.shop.rpc.MyCommentModel implements java.io.Serializable {

    private static final long serialVersionUID = -2030719779765967535L;

    /**
     * Context given by the private constructor or by rebind; it is missing on instances from Gson
     * or from the public constructor until rebind is called. ModelExclusionStrategy excludes it
     * from JSON, because this class's name ends with an underscore.
     */
    private android.content.Context context_;

    private MyCommentModel_(android.content.Context context) {
        super();
        context_ = context;
        init_();
    }

    public MyCommentModel_() {
        super();
    }

    /**
     * A single client is shared by every request sent from this class and all of its instances.
     */
    private static final OkHttpClient okHttpClient = new OkHttpClient();

    /**
     * Creates a new Context-bound instance on every call; no instance is reused.
     */
    public static MyCommentModel_ getInstance_(android.content.Context context) {
        return new MyCommentModel_(context);
    }

    private void init_() {
    }

    /**
     * Parsed objects come from Gson without a Context, so getServerModel and getServerModels call
     * this on each one.
     */
    public void rebind(android.content.Context context) {
        context_ = context;
        init_();
    }

    private void writeObject(java.io.ObjectOutputStream oos) throws java.io.IOException {}

    private void readObject(java.io.ObjectInputStream ois) throws java.io.IOException, java.lang.ClassNotFoundException {}

    private void ensureImports() {}

    /**
     * One filter configuration serves both reading and writing. Transient, static and final fields
     * are excluded, and serializeNulls writes null fields as JSON null.
     */
    private static com.google.gson.GsonBuilder getGsonBuilder(final MyCommentModel_ inst, final String fields) {
        return new com.google.gson.GsonBuilder()
            .addSerializationExclusionStrategy(new ModelExclusionStrategy(inst, fields))
            .addDeserializationExclusionStrategy(new ModelExclusionStrategy(inst, fields))
            .excludeFieldsWithModifiers(Modifier.TRANSIENT, Modifier.STATIC, Modifier.FINAL)
            .serializeNulls()
	        ;
    }

    /**
     * A request is built only when orderBy is exactly mycomment and inst is null; otherwise null
     * is returned and nothing is sent. The page size is fixed at 10 in the URL, so any paging in
     * the query only selects which page.
     */
    private static Request getRequest(String query, String orderBy, String fields, MyCommentModel_ inst){
        Request request = null;
	
		if (orderBy.equals("mycomment") && inst == null){
			final Request.Builder requestBuilder = new Request.Builder();
			requestBuilder.url("https://api.shop.example/interface?action=userComments&pageSize=10&" +
				query + "&appver=1.6.16&devicetype=android" + com.telravik.shop.ConstantConfig.BASE_QUERY
			);
			request = requestBuilder.build();
		}
        
        return request;
    }

	private static String processResponse(String response, String query, String orderBy, String fields, MyCommentModel_ inst){
        String result = response;
        
        return result;
	}

    /**
     * The result is never null. UseModel gives a blank instance with no network call. Otherwise
     * the server is tried first, and a null result is replaced by a blank instance bound to the
     * Context. The ServerModel branch and the default branch are identical.
     */
    public static MyCommentModel_ getModel_(
        android.content.Context context, 
        String query, String orderBy, String fields,
        List<Class<? extends Annotation>> useModel
    ) {
        MyCommentModel_ model_ = null;
        
        if (useModel.contains(UseModel.class)) {
            model_ = new MyCommentModel_(context);
        } else if (useModel.contains(ServerModel.class)) {
            model_ = getServerModel(context, query, orderBy, fields);
            if (model_ == null) model_ = new MyCommentModel_(context);
        } else {
            model_ = getServerModel(context, query, orderBy, fields);
            if (model_ == null) model_ = new MyCommentModel_(context);
        }
        
        return model_;
    }

    /**
     * For UseModel, the query is split on dollar signs into name=value parts, and only count
     * matters; for example, count=2 adds two blank instances and an empty query adds none. A part
     * without an equals sign makes substring throw, and a count that is not an int makes
     * Integer.valueOf throw.
     */
    public static List<MyCommentModel_> getModelList_(
        android.content.Context context, 
        String query, String orderBy, String fields,
        List<Class<? extends Annotation>> useModel
    ) {
        List<MyCommentModel_> list = null;

        if (useModel.contains(UseModel.class)) {
            list = new ArrayList<MyCommentModel_>();
            
            if (!query.equals("")){
                String[] jsonParams = query.split("\\$");
                for (String jsonParam : jsonParams) {
                    String method = jsonParam.substring(0, jsonParam.indexOf("="));
                    String param = jsonParam.substring(jsonParam.indexOf("=") + 1);
                    if (method.equals("count")) {
                        // The count is parsed again on each pass; zero or a negative value adds
                        // nothing.
                        for (int i = 0; i < Integer.valueOf(param); i++) {
                            MyCommentModel_ model_ = new MyCommentModel_(context);
                            list.add(model_);
                        }
                    }
                }
            }
        } else if (useModel.contains(ServerModel.class)) {
            list = getServerModels(context, query, orderBy, fields);
        } else {
            // Differs from the ServerModel branch only in that a null or empty result becomes a
            // new empty ArrayList.
            list = getServerModels(context, query, orderBy, fields);
            if (list == null || list.isEmpty())
                list = new ArrayList<MyCommentModel_>();
        }
        
        return list;
    }


    public void modelInit_(String query, String orderBy, String fields){
    }

    public String toJson() {
        return toJson(null);
    }

    /**
     * A whitelist like id,content limits output to those fields declared on MyCommentModel. Null
     * or blank writes every field that passes the other exclusion rules.
     */
    public String toJson(String fields) {
        return getGson(this, fields).toJson(this);
    }

    /**
     * Uses no whitelist. The result has no Context, so call rebind before anything that needs one.
     */
    public static MyCommentModel_ fromJson(String json) {
        return getGson().fromJson(json, MyCommentModel_.class);
    }

    public static MyCommentModel_ fromJson(JsonElement jsonElement) {
        return getGson().fromJson(jsonElement, MyCommentModel_.class);
    }

    /**
     * The anonymous TypeToken subclass keeps the element type, so Gson creates MyCommentModel_
     * elements instead of generic maps.
     */
    public static List<MyCommentModel_> listFromJson(String json){
        java.lang.reflect.Type listType = new TypeToken<List<MyCommentModel_>>(){}.getType();
        return getGson().fromJson(json, listType);
    }

    public static List<MyCommentModel_> listFromJson(JsonElement jsonElement) {
        java.lang.reflect.Type listType = new TypeToken<List<MyCommentModel_>>(){}.getType();
        return getGson().fromJson(jsonElement, listType);
    }

    /**
     * Each call builds a new Gson, so parses share nothing.
     */
    private static Gson getGson() {
        return getGson(null, null);
    }

    private static Gson getGson(MyCommentModel_ inst, String fields){
        return getGsonBuilder(inst, fields).create();
    }


    /**
     * Returns the body, unchanged by processResponse. When getRequest gives no request, it returns
     * an empty string if orderBy is empty and null otherwise. A failed HTTP status throws
     * ServerResponseException, and an I/O error is wrapped in RuntimeException.
     */
    private static String requestToServer(String query, String orderBy, String fields, MyCommentModel_ inst){
	    Pattern pattern;
	    Matcher matcher;
        
	    // @server(...) markers are replaced by their content, other @tag(...) markers are dropped
		
		pattern = Pattern.compile("@(\\w+)\\(([^)]+)\\)");
		// All query markers are handled, and replace removes every copy of the matched text. For
		// example, page=1@server(&uid=4)@local(y) becomes page=1&uid=4. Marker content ends at the
		// first closing parenthesis and needs at least one character.
		matcher = pattern.matcher(query);
		while (matcher.find()) {
			if (matcher.group(1).equals("server")) 
				query = query.replace(matcher.group(0), matcher.group(2));
			else 
				query = query.replace(matcher.group(0), "");
		}
			
		pattern = Pattern.compile("@(\\w+)\\(([^)]+)\\)");
		// Only the first marker in orderBy is handled. For example, @server(mycomment) becomes
		// mycomment, the value getRequest expects.
		matcher = pattern.matcher(orderBy);
		if (matcher.find()) {
			if (matcher.group(1).equals("server")) 
				orderBy = orderBy.replace(matcher.group(0), matcher.group(2));
			else 
				orderBy = orderBy.replace(matcher.group(0), "");
		}
		
        Request request = null;

        String result = null;
        
        Response response = null;
        try {
            request = getRequest(query, orderBy, fields, inst);
            
            // Without a request nothing is sent. A null result makes getModel_ fall back to a
            // blank instance and makes getServerModels return an empty list.
            if (request == null) {
                if (orderBy.equals("")) 
					result = "";
                return result;
            }

            response = okHttpClient.newCall(request).execute();
            
            if (!response.isSuccessful()) {
                throw new com.ixrilix.declex.api.server.ServerResponseException(response);
            }
            
            String responseBody = response.body().string();
            
            result = processResponse(responseBody, query, orderBy, fields, inst);
        } catch (IOException ex) {
            throw new RuntimeException(ex);
        } catch (JsonParseException jpe) {
            throw new com.ixrilix.declex.api.server.ServerJsonParseException(response);
        }
        
        return result;
    }

    private static MyCommentModel_ getServerModel(
        android.content.Context context, 
        String query, String orderBy, String fields
    ) {
        // A null inst is the condition getRequest needs to build the load request.
        String response = requestToServer(query, orderBy, fields, null);

        MyCommentModel_ mycommentmodel = null;
        
        if (response != null){
            try {
                JsonElement jsonElement = new JsonParser().parse(response);
                // For an array reply, the first element is used, and an empty array gives null.
                // Anything that is then not an object, such as a bare number, also gives null.
                if (jsonElement.isJsonArray()) {
                    if (jsonElement.getAsJsonArray().size() == 0)
                        return mycommentmodel;
                    
                    jsonElement = jsonElement.getAsJsonArray().get(0);
                }

                if (jsonElement.isJsonObject()) {
                    mycommentmodel = fromJson(jsonElement);
                    
                    if (mycommentmodel != null) {
                        mycommentmodel.rebind(context);
                    }
                }
            } catch (JsonParseException jpe) {
                // Bad JSON becomes ServerJsonParseException, holding the raw body and the cause.
                throw new com.ixrilix.declex.api.server.ServerJsonParseException(response, jpe);
            }
        } 
        
        return mycommentmodel;
    }
	
    private MyCommentModel_ putServerModel(String query, String orderBy, String fields){
        if (query.equals("server-ignore"))
			return this;
			
        String response = requestToServer(query, orderBy, fields, this);
        
        if (response == null)
			return null;
			
        return this;
    }

    /**
     * Converts the reply into a list. No reply, or a reply that is neither an object nor an array,
     * gives an empty list. A lone object gives a list of one. An array is converted in full, and
     * each element is bound to the Context.
     */
    private static List<MyCommentModel_> getServerModels(
        android.content.Context context, 
        String query, String orderBy, String fields
    ) {
        List<MyCommentModel_> list = null;
        
        String response = requestToServer(query, orderBy, fields, null);
        
        if (response == null){
            list = new ArrayList<MyCommentModel_>();
        } else {
            try {
                JsonElement jsonElement = new JsonParser().parse(response);
                if (jsonElement.isJsonObject()) {
                    list = new ArrayList<MyCommentModel_>();
                    
                    MyCommentModel_ mycommentmodel = fromJson(jsonElement);
                    if (mycommentmodel != null) {
                        mycommentmodel.rebind(context);
                    }
                    
                    list.add(mycommentmodel);
                } else if (!jsonElement.isJsonArray()) {
                    list = new ArrayList<MyCommentModel_>();
                } else {
                    java.lang.reflect.Type listType = new TypeToken<List<MyCommentModel_>>(){}.getType();
                    list = getGson().fromJson(jsonElement, listType);
                    
                    for (MyCommentModel_ mycommentmodel : list) {
                        mycommentmodel.rebind(context);
                    }
                }
            } catch (JsonParseException jpe) {
                throw new com.ixrilix.declex.api.server.ServerJsonParseException(response, jpe);
            }
        }
        
        return list;
    }

    private Map<String, String> getAllFields(String fields) {
        Map<String, String> result = new HashMap<String, String>();

        try {
            JsonElement jsonElement = 
				getGson(this, fields).toJsonTree(this);

            for (Map.Entry<String, JsonElement> entry : jsonElement.getAsJsonObject().entrySet()) {
                String value = entry.getValue().toString();
                if ( value.startsWith("\"") )
                    value = value.substring(1, value.length() - 1);
                result.put(entry.getKey(), value);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

        return result;
    }

    /**
     * Gson filter with an optional whitelist over fields declared on MyCommentModel. Fixed rules
     * drop fields of underscore-suffixed classes, fields of the ActiveAndroid Model base, and
     * fields marked final, static, abstract or transient.
     */
    public static class ModelExclusionStrategy implements com.google.gson.ExclusionStrategy {

        private static ModelExclusionStrategy nullExclussionInstance;
        private MyCommentModel_ inst;
        private List<String> fields;

        /**
         * The first call creates a shared strategy with no instance and no whitelist, and later
         * calls return that same object.
         */
        public static ModelExclusionStrategy nullExclussion(){
            if (nullExclussionInstance == null) {
                nullExclussionInstance = new ModelExclusionStrategy(null, null);
            }
            return nullExclussionInstance;
        }

	    public void clearExclusion(){
	    }

        /**
         * Splits on commas with surrounding spaces trimmed, so "id , content" becomes [id,
         * content]. Null or blank means no whitelist.
         */
        public ModelExclusionStrategy(MyCommentModel_ inst, String fields) {
            this.inst = inst;

            if (fields != null && !fields.trim().equals("")) {
                this.fields = Arrays.asList(fields.split("\\s*[,]\\s*"));
            } else {
                this.fields = null;
            }
        }

        /**
         * No whole class is excluded; filtering is done per field.
         */
        public boolean shouldSkipClass(Class<?> clazz) {
            return false;
        }

        public boolean shouldSkipField(com.google.gson.FieldAttributes f) {
            
            // The check matches the exact declaring class name, so inherited fields from other
            // classes ignore the whitelist and fall through to the general rules.
            if (fields != null && f.getDeclaringClass().getName().equals("com.telravik.shop.rpc.MyCommentModel") && !fields.contains(f.getName())){
                return true;
            }
            
            // The underscore rule drops context_ and every other field declared on this subclass,
            // so JSON holds only parent-class fields that pass the other checks.
            return f.getDeclaringClass().getName().endsWith("_")
                || f.getDeclaringClass().getCanonicalName().equals(Model.class.getCanonicalName())
                || f.hasModifier(Modifier.FINAL)
                || f.hasModifier(Modifier.STATIC)
                || f.hasModifier(Modifier.ABSTRACT)
                || f.hasModifier(Modifier.TRANSIENT)
            ;
        }
    }
}
