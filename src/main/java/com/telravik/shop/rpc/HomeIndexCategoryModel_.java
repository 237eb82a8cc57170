/*
 * Fetches the JSON for the "category" action from a fixed GET endpoint with OkHttp and maps it
 * onto HomeIndexCategoryModel fields with Gson. getModel_ and getModelList_ pick the path from the
 * role annotations: UseModel gives blank instances with no network call, and anything else goes
 * through requestToServer. requestToServer cleans @name(value) markers from the query and sort
 * order, asks getRequest for a request and returns the body text, which getServerModel or
 * getServerModels then parses. Gson builds objects without a Context, so every parsed model is
 * passed through rebind. ModelExclusionStrategy limits which fields are read and written, and all
 * calls share one static OkHttpClient.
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

public final  class HomeIndexCategoryModel_
    extends HomeIndexCategoryModel
    implements Serializable
{

    /**
     * One client shared by every call in this class, so connection pooling and client settings are
     * common to all requests.
     */
    private static final OkHttpClient okHttpClient = new OkHttpClient();
    
    private static final long serialVersionUID = -2030719779765967535L;
    /**
     * Android Context set by the Context constructor or by rebind; it stays null after the public
     * no-arg constructor, which Gson uses when it builds objects from JSON.
     */
    private Context context_;

    private HomeIndexCategoryModel_(Context context) {
        super();
        context_ = context;
        init_();
    }

    public HomeIndexCategoryModel_() {
        super();
    }

    public static HomeIndexCategoryModel_ getInstance_(Context context) {
        return new HomeIndexCategoryModel_(context);
    }

    private void init_(){
    }

    /**
     * Attaches a Context to an instance built elsewhere, for example by Gson in fromJson;
     * getServerModel and getServerModels call it on the models they parse.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }
    
    /**
     * These hooks are empty and call neither defaultWriteObject nor defaultReadObject, so Java
     * serialization stores none of this class's own fields, context_ included; a Context has to be
     * attached again with rebind.
     */
    private void writeObject(ObjectOutputStream stream)
        throws IOException
    {
    }

    private void readObject(ObjectInputStream stream)
        throws IOException, ClassNotFoundException
    {
    }
    
    private void ensureImports() {
    }

    /**
     * Every Gson built here applies the same policy for reading and writing; serializeNulls writes
     * unset fields as JSON null instead of dropping them. With a null policy only the class and
     * modifier rules in shouldSkipField apply.
     */
    private static GsonBuilder getGsonBuilder(HomeIndexCategoryModel_ inst, String policy) {
        return new GsonBuilder()
            .addSerializationExclusionStrategy(new ModelExclusionStrategy(inst, policy))
            .addDeserializationExclusionStrategy(new ModelExclusionStrategy(inst, policy))
            .excludeFieldsWithModifiers(Modifier.TRANSIENT, Modifier.STATIC, Modifier.FINAL)
            .serializeNulls();
    }

    /**
     * Builds a request only when the cleaned sort order is exactly "category" and inst is null, so
     * calls from putServerModel (inst is this) and any other sort order get null. Query and policy
     * do not change the URL, which is a fixed address with ConstantConfig.BASE_QUERY appended.
     */
    private static Request getRequest(String query, String sortOrder, String policy, HomeIndexCategoryModel_ inst) {
        
        Request request = null;
        if (sortOrder.equals("category") && (inst == null)) {
        
            final Request.Builder builder = new Request.Builder();
            builder.url("https://api.mallhost.example/interface?action=category&appver=1.6.16&devicetype=android" + ConstantConfig.BASE_QUERY);
            request = builder.build();
        
        }
        return request;
    
    }

    /**
     * Passes the body through unchanged before any parsing happens.
     */
    private static String processResponse(String jsonResponse, String query, String sortOrder, String policy, HomeIndexCategoryModel_ inst) {
        
        return jsonResponse;
    
    }

    /**
     * Never returns null. With UseModel a blank instance is made without touching the network;
     * otherwise the first object from the server is used, and a blank instance replaces a missing
     * one. Network and HTTP failures from requestToServer propagate as exceptions rather than
     * falling back.
     */
    public static HomeIndexCategoryModel_ getModel_(Context context, String query, String sortOrder, String policy, List<Class<? extends Annotation>> roleAnnotations) {
        HomeIndexCategoryModel_ fakeModel;
        if (roleAnnotations.contains(UseModel.class)) {
            fakeModel = new HomeIndexCategoryModel_(context);
        } else if (roleAnnotations.contains(ServerModel.class)) {
            fakeModel = getServerModel(context, query, sortOrder, policy);
            if (fakeModel == null) {
                fakeModel = new HomeIndexCategoryModel_(context);
            }
        } else {
            fakeModel = getServerModel(context, query, sortOrder, policy);
            if (fakeModel == null) {
                fakeModel = new HomeIndexCategoryModel_(context);
            }
        }
        return fakeModel;
    }

    public static List<HomeIndexCategoryModel_> getModelList_(Context context, String query, String sortOrder, String policy, List<Class<? extends Annotation>> roleAnnotations) {
        
        List<HomeIndexCategoryModel_> fakeList;
        if (roleAnnotations.contains(UseModel.class)) {
            // Generate a mock list
            fakeList = new ArrayList<HomeIndexCategoryModel_>();
            
            // The query is a $-separated list of key=value pairs and only count is read, so
            // "count=3$page=1" yields three blank instances. Every part must contain "=", because
            // indexOf returns -1 otherwise and substring(0, -1) throws; a non-numeric count throws
            // NumberFormatException, and an empty query gives an empty list.
            if (!query.equals("")) {
                String[] parts = query.split("\\$");
                for (String part : parts) {
                    String key = part.substring(0, part.indexOf("="));
                    String value = part.substring(part.indexOf("=")+1);
                    
                    if (key.equals("count")) {
                        int count = Integer.valueOf(value);
                        for (int i = 0; i < count; i++) {
                            fakeList.add(new HomeIndexCategoryModel_(context));
                        }
                    }
                }
            }
            
        } else if (roleAnnotations.contains(ServerModel.class)) {
            // The list from getServerModels is returned as it is; only the branch below swaps a
            // null or empty result for a new ArrayList.
            fakeList = getServerModels(context, query, sortOrder, policy);
        } else {
            fakeList = getServerModels(context, query, sortOrder, policy);
            if ((fakeList == null) || (fakeList.isEmpty())) {
                fakeList = new ArrayList<HomeIndexCategoryModel_>();
            }
        }
        
        return fakeList;
        
    }

    public void modelInit_(String query, String sortOrder, String policy) {
    }

    public String toJson() {
        return toJson(null);
    }
    
    /**
     * policy is a comma-separated list of HomeIndexCategoryModel field names to keep, such as "a,
     * b"; null or blank keeps every field the modifier and class rules allow.
     */
    public String toJson(String policy) {
        return getGson(this, policy).toJson(this);
    }
    
    /**
     * Reads with no policy, and the object comes from the public no-arg constructor, so context_
     * stays null until rebind.
     */
    public static HomeIndexCategoryModel_ fromJson(String s) {
        return getGson().fromJson(s, HomeIndexCategoryModel_.class);
    }
    
    public static HomeIndexCategoryModel_ fromJson(JsonElement e) {
        return getGson().fromJson(e, HomeIndexCategoryModel_.class);
    }
    
    public static List<HomeIndexCategoryModel_> listFromJson(String jsonArrayString) {
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // HomeIndexCategoryModel_ objects instead of generic maps.
        Type type = new TypeToken<List<HomeIndexCategoryModel_>>() {}.getType();
        return getGson().fromJson(jsonArrayString, type);
    }
    
    public static List<HomeIndexCategoryModel_> listFromJson(JsonElement e) {
        Type type = new TypeToken<List<HomeIndexCategoryModel_>>() {}.getType();
        return getGson().fromJson(e, type);
    }

    private static Gson getGson() {
        return getGson(null, null);
    }

    /**
     * A new Gson is built on each call so that each one carries its own policy.
     */
    private static Gson getGson(HomeIndexCategoryModel_ inst, String policy) {
        return getGsonBuilder(inst, policy).create();
    }

    private static String requestToServer(String query, String sortOrder, String policy, HomeIndexCategoryModel_ inst) {
    
        // Matches markers of the form @name(value). Every marker in the query is handled:
        // @server(x) becomes x and any other name is removed, so "@server(id=7)$@local(count=2)"
        // becomes "id=7$". In the sort order "@server(category)" becomes "category", the value
        // getRequest checks for.
        final Pattern regex = Pattern.compile("@(\\w+)\\(([^)]+)\\)");
        
        String serverQuery;
        final Matcher queryMatcher = regex.matcher(query);
        while (queryMatcher.find()) {
            if (queryMatcher.group(1).equals("server")) {
                serverQuery = queryMatcher.group(2);
                query = query.replace(queryMatcher.group(0), serverQuery);
            } else {
                query = query.replace(queryMatcher.group(0), "");
            }
        }
    
        String serverSortOrder;
        final Matcher sortOrderMatcher = regex.matcher(sortOrder);
        // find runs once here, unlike the loop above, so only the first marker text in the sort
        // order is replaced or removed.
        if (sortOrderMatcher.find()) {
            if (sortOrderMatcher.group(1).equals("server")) {
                serverSortOrder = sortOrderMatcher.group(2);
                sortOrder = sortOrder.replace(sortOrderMatcher.group(0), serverSortOrder);
            } else {
                sortOrder = sortOrder.replace(sortOrderMatcher.group(0), "");
            }
        }
        
        Response response = null;
        String jsonResponse = null;
        try {
            final Request request = getRequest(query, sortOrder, policy, inst);
            // With no request, an empty sort order gives an empty string, which callers go on to
            // parse; any other sort order gives null, which callers treat as no data.
            if (request == null) {
                
                if (sortOrder.equals("")) {
                    jsonResponse = "";
                }
            
            } else {
                
                // execute blocks the calling thread. A non-2xx status becomes
                // ServerResponseException, and I/O errors are rethrown as RuntimeException.
                response = okHttpClient.newCall(request).execute();
                if (response.isSuccessful()) {
                    String responseString = response.body().string();
                    jsonResponse = processResponse(responseString, query, sortOrder, policy, inst);
                } else {
                    throw new ServerResponseException(response);
                }
                
            }
        } catch (IOException e1) {
            throw new RuntimeException(e1);
        } catch (JsonParseException e2) {
            throw new ServerJsonParseException(response);
        }
        return jsonResponse;
    
    }

    /**
     * Takes the first element of a JSON array, or the object itself. An empty array or any
     * non-object value yields null, which getModel_ replaces with a blank instance; malformed JSON
     * becomes ServerJsonParseException carrying the text.
     */
    private static HomeIndexCategoryModel_ getServerModel(Context context, String query, String sortOrder, String policy) {
    
        HomeIndexCategoryModel_ model = null;
        
        final String jsonResponse = requestToServer(query, sortOrder, policy, null);
        if (jsonResponse != null) {
            try {
                final JsonParser parser = new JsonParser();
                JsonElement elem = parser.parse(jsonResponse);
                
                if (elem.isJsonArray()) {
                    if (elem.getAsJsonArray().size() == 0) {
                        return model;
                    }
                    
                    elem = elem.getAsJsonArray().get(0);
                }
                
                if (elem.isJsonObject()) {
                    model = fromJson(elem);
                    if (model != null) {
                        model.rebind(context);
                    }
                }            
            } catch (JsonParseException e) {
                throw new ServerJsonParseException(jsonResponse, e);
            }            
        }
        return model;
    }

    /**
     * Passes this as inst, so getRequest builds no request. The result is this when the query is
     * "server-ignore" or the cleaned sort order is empty, and null otherwise.
     */
    private HomeIndexCategoryModel_ putServerModel(String query, String sortOrder, String policy) {
        
        HomeIndexCategoryModel_ model = this;
    
        if (!query.equals("server-ignore")) {
            // Send to server
            String jsonResponse = requestToServer(query, sortOrder, policy, this);
            if (jsonResponse == null) {
                model = null;
            }
        }
        
        return model;
    
    }

    /**
     * Null text gives an empty list, a single object gives a one-element list, an array gives one
     * model per element with its Context attached, and any other JSON value gives an empty list.
     */
    private static List<HomeIndexCategoryModel_> getServerModels(Context context, String query, String sortOrder, String policy) {
        
        List<HomeIndexCategoryModel_> models;
        
        String jsonResponse = requestToServer(query, sortOrder, policy, null);
        if (jsonResponse == null) {
            models = new ArrayList<HomeIndexCategoryModel_>();
        } else {
            
            try {
                // Parse response
                final JsonParser parser = new JsonParser();
                JsonElement elem = parser.parse(jsonResponse);
                
                if (elem.isJsonObject()) {
                    models = new ArrayList<HomeIndexCategoryModel_>();
                    HomeIndexCategoryModel_ model = fromJson(elem);
                    if (model != null) {
                        model.rebind(context);
                    }
                    models.add(model);
                } else if (elem.isJsonArray()) {
                    Type type = new TypeToken<List<HomeIndexCategoryModel_>>() {}.getType();
                    models = getGson().fromJson(elem, type);
                    
                    // Rebind the context of models
                    for (HomeIndexCategoryModel_ roundModel : models) {
                        roundModel.rebind(context);    
                    } 
                    
                } else {
                    models = new ArrayList<HomeIndexCategoryModel_>();
                }
            } catch (JsonParseException e) {
                throw new ServerJsonParseException(jsonResponse, e);
            }
        }
        return models;    
    }

    /**
     * Flattens the policy-filtered JSON tree into name-to-text pairs. Strings lose their
     * surrounding quotes but keep their JSON escapes, while numbers, booleans, null and nested
     * values keep their JSON text, so 5 becomes "5" and null becomes "null". Any failure,
     * including a tree that is not an object, is rethrown as RuntimeException.
     */
    private Map<String, String> getAllFields(String policy) {
        Map<String, String> propsMap = new HashMap<String, String>();
        try {
            JsonElement tree = getGson(this, policy).toJsonTree(this);
            for (Map.Entry<String, JsonElement> field : tree.getAsJsonObject().entrySet()) {
                String fieldValue = field.getValue().toString();
                if (fieldValue.startsWith("\"")) {
                    fieldValue = fieldValue.substring(1, fieldValue.length()-1);
                }
                propsMap.put(field.getKey(), fieldValue);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return propsMap;
    }

    /**
     * Decides which fields Gson reads and writes for this model; getGsonBuilder registers one
     * instance for each direction.
     */
    public static class ModelExclusionStrategy
        implements ExclusionStrategy
    {

        private List<String> fields;
        private HomeIndexCategoryModel_ inst;
        private static ModelExclusionStrategy nullExclussionInstance = null;

        /**
         * Shared instance with no policy, created on the first call and returned again on later
         * calls.
         */
        public static ModelExclusionStrategy nullExclussion() {
            if (nullExclussionInstance == null) {
                nullExclussionInstance = new ModelExclusionStrategy(null, null);
            }
            return nullExclussionInstance;
        }

        public ModelExclusionStrategy(HomeIndexCategoryModel_ inst, String policy) {
            super();
            this.inst = inst;
            
            // The split trims spaces around commas, so "name , id" gives ["name", "id"]; a blank
            // policy leaves fields null, which turns the whitelist off.
            if ((policy != null) && !policy.trim().equals("")) {
                this.fields = Arrays.asList(policy.split("\\s*[,]\\s*"));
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
            // A field is skipped when a policy is set, it is declared in HomeIndexCategoryModel
            // and its name is not listed; when its declaring class name ends with "_", which drops
            // context_ and the other fields of this subclass; when it belongs to the Model base
            // class; or when it is final, static, abstract or transient. Fields declared in other
            // classes are never filtered by the policy list.
            return ((this.fields != null)&&(field.getDeclaringClass().getName().equals("com.telravik.shop.rpc.HomeIndexCategoryModel"))&& !fields.contains(field.getName()))||(field.getDeclaringClass().getName().endsWith("_"))||(field.getDeclaringClass().getCanonicalName().equals(Model.class.getCanonicalName()))||((field.hasModifier(Modifier.FINAL)||(field.hasModifier(Modifier.STATIC)||(field.hasModifier(Modifier.ABSTRACT)||(field.hasModifier(Modifier.TRANSIENT))))));
        }

        public void clearExclusion() {
        }

    }

}
