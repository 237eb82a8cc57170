/*
 * Loads the section declared on HomeLimitGoodsModel from a fixed GET endpoint through OkHttp and
 * maps the JSON onto the inherited time, classify and list fields with Gson. getModel_ and
 * getModelList_ read the role annotations: UseModel yields blank instances offline, and any other
 * case calls requestToServer. requestToServer rewrites @name(value) markers, lets getRequest
 * decide whether a request exists and returns the body for getServerModel or getServerModels to
 * parse. Each model parsed there gets its Context back through rebind, because Gson does not
 * supply one. ModelExclusionStrategy filters the fields, and one static OkHttpClient serves every
 * request.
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

public final  class HomeLimitGoodsModel_
    extends HomeLimitGoodsModel
    implements Serializable
{

    /**
     * A single client for all instances and calls of this class, so requests share its connection
     * pool and settings.
     */
    private static final OkHttpClient okHttpClient = new OkHttpClient();
    
    private static final long serialVersionUID = -2030719779765967535L;
    /**
     * Context from the Context constructor or rebind; the public no-arg constructor, which Gson
     * calls while deserializing, leaves it null.
     */
    private Context context_;

    private HomeLimitGoodsModel_(Context context) {
        super();
        context_ = context;
        init_();
    }

    public HomeLimitGoodsModel_() {
        super();
    }

    public static HomeLimitGoodsModel_ getInstance_(Context context) {
        return new HomeLimitGoodsModel_(context);
    }

    private void init_(){
    }

    /**
     * Sets the Context on an instance that was created without one, as Gson does in fromJson; the
     * server parsing methods call it on each model they produce.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }
    
    /**
     * Neither hook writes or reads anything, not even through the default methods, so context_ and
     * this class's other fields are absent from a serialized stream; rebind has to restore the
     * Context afterwards.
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
     * The read and write strategies get the same inst and policy, and serializeNulls keeps null
     * fields in the output as JSON null.
     */
    private static GsonBuilder getGsonBuilder(HomeLimitGoodsModel_ inst, String policy) {
        return new GsonBuilder()
            .addSerializationExclusionStrategy(new ModelExclusionStrategy(inst, policy))
            .addDeserializationExclusionStrategy(new ModelExclusionStrategy(inst, policy))
            .excludeFieldsWithModifiers(Modifier.TRANSIENT, Modifier.STATIC, Modifier.FINAL)
            .serializeNulls();
    }

    /**
     * A request exists only when the cleaned sort order equals "xsqg" and no instance is given;
     * otherwise null is returned. The URL ignores query and policy and is a fixed address followed
     * by ConstantConfig.BASE_QUERY.
     */
    private static Request getRequest(String query, String sortOrder, String policy, HomeLimitGoodsModel_ inst) {
        
        Request request = null;
        if (sortOrder.equals("xsqg") && (inst == null)) {
        
            final Request.Builder builder = new Request.Builder();
            builder.url("https://api.mallhost.example/interface?action=xsqg_home&appver=1.6.16&devicetype=android" + ConstantConfig.BASE_QUERY);
            request = builder.build();
        
        }
        return request;
    
    }

    /**
     * Returns the body text unchanged for the callers to parse.
     */
    private static String processResponse(String jsonResponse, String query, String sortOrder, String policy, HomeLimitGoodsModel_ inst) {
        
        return jsonResponse;
    
    }

    /**
     * The result is never null: UseModel gives a blank instance with no request, and every other
     * case uses the first server object and falls back to a blank instance when none is found.
     * Exceptions from requestToServer are not caught here.
     */
    public static HomeLimitGoodsModel_ getModel_(Context context, String query, String sortOrder, String policy, List<Class<? extends Annotation>> roleAnnotations) {
        HomeLimitGoodsModel_ fakeModel;
        if (roleAnnotations.contains(UseModel.class)) {
            fakeModel = new HomeLimitGoodsModel_(context);
        } else if (roleAnnotations.contains(ServerModel.class)) {
            fakeModel = getServerModel(context, query, sortOrder, policy);
            if (fakeModel == null) {
                fakeModel = new HomeLimitGoodsModel_(context);
            }
        } else {
            fakeModel = getServerModel(context, query, sortOrder, policy);
            if (fakeModel == null) {
                fakeModel = new HomeLimitGoodsModel_(context);
            }
        }
        return fakeModel;
    }

    public static List<HomeLimitGoodsModel_> getModelList_(Context context, String query, String sortOrder, String policy, List<Class<? extends Annotation>> roleAnnotations) {
        
        List<HomeLimitGoodsModel_> fakeList;
        if (roleAnnotations.contains(UseModel.class)) {
            // Generate a mock list
            fakeList = new ArrayList<HomeLimitGoodsModel_>();
            
            // Parts are separated by "$" and written as key=value, and only count matters;
            // "count=2$x=1" adds two blank instances. A part without "=" makes substring(0, -1)
            // throw, a count that is not an integer throws NumberFormatException, and an empty
            // query leaves the list empty.
            if (!query.equals("")) {
                String[] parts = query.split("\\$");
                for (String part : parts) {
                    String key = part.substring(0, part.indexOf("="));
                    String value = part.substring(part.indexOf("=")+1);
                    
                    if (key.equals("count")) {
                        int count = Integer.valueOf(value);
                        for (int i = 0; i < count; i++) {
                            fakeList.add(new HomeLimitGoodsModel_(context));
                        }
                    }
                }
            }
            
        } else if (roleAnnotations.contains(ServerModel.class)) {
            // Returned directly, while the last branch turns a null or empty list into a fresh
            // ArrayList.
            fakeList = getServerModels(context, query, sortOrder, policy);
        } else {
            fakeList = getServerModels(context, query, sortOrder, policy);
            if ((fakeList == null) || (fakeList.isEmpty())) {
                fakeList = new ArrayList<HomeLimitGoodsModel_>();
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
     * policy names the HomeLimitGoodsModel fields to write, comma-separated, such as "time, list";
     * with null or blank, every field allowed by the modifier and class rules is written.
     */
    public String toJson(String policy) {
        return getGson(this, policy).toJson(this);
    }
    
    /**
     * Deserializes with no policy through the no-arg constructor, so the result has no Context
     * until rebind is called.
     */
    public static HomeLimitGoodsModel_ fromJson(String s) {
        return getGson().fromJson(s, HomeLimitGoodsModel_.class);
    }
    
    public static HomeLimitGoodsModel_ fromJson(JsonElement e) {
        return getGson().fromJson(e, HomeLimitGoodsModel_.class);
    }
    
    public static List<HomeLimitGoodsModel_> listFromJson(String jsonArrayString) {
        // The TypeToken subclass records List<HomeLimitGoodsModel_> so that Gson creates model
        // objects for the elements.
        Type type = new TypeToken<List<HomeLimitGoodsModel_>>() {}.getType();
        return getGson().fromJson(jsonArrayString, type);
    }
    
    public static List<HomeLimitGoodsModel_> listFromJson(JsonElement e) {
        Type type = new TypeToken<List<HomeLimitGoodsModel_>>() {}.getType();
        return getGson().fromJson(e, type);
    }

    private static Gson getGson() {
        return getGson(null, null);
    }

    /**
     * Each call builds its own Gson so that the policy is bound to that instance.
     */
    private static Gson getGson(HomeLimitGoodsModel_ inst, String policy) {
        return getGsonBuilder(inst, policy).create();
    }

    private static String requestToServer(String query, String sortOrder, String policy, HomeLimitGoodsModel_ inst) {
    
        // Finds @name(value) markers. In the query every one is rewritten: @server(x) keeps x and
        // other names vanish, so "@server(count=1)@cache(on)" becomes "count=1". For the sort
        // order, "@server(xsqg)" becomes "xsqg", which is what getRequest accepts.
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
        // Only the first marker in the sort order is looked at, since find runs once here instead
        // of in a loop.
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
            // No request plus an empty sort order returns an empty string for callers to parse; no
            // request with any other sort order returns null, meaning no data.
            if (request == null) {
                
                if (sortOrder.equals("")) {
                    jsonResponse = "";
                }
            
            } else {
                
                // Synchronous call on the current thread. Non-2xx responses raise
                // ServerResponseException, and IOException is wrapped in RuntimeException.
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
     * An array contributes only its first element, and an object is used directly. An empty array
     * or a value that is not an object returns null, which getModel_ then replaces; a parse error
     * is rethrown as ServerJsonParseException with the text.
     */
    private static HomeLimitGoodsModel_ getServerModel(Context context, String query, String sortOrder, String policy) {
    
        HomeLimitGoodsModel_ model = null;
        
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
     * Since this is passed as inst, getRequest returns null and no request is made. The method
     * returns this for the query "server-ignore" or an empty cleaned sort order, and null in every
     * other case.
     */
    private HomeLimitGoodsModel_ putServerModel(String query, String sortOrder, String policy) {
        
        HomeLimitGoodsModel_ model = this;
    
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
     * A null response gives an empty list, an object gives a list of one, an array gives one
     * rebound model per element, and any other JSON value gives an empty list.
     */
    private static List<HomeLimitGoodsModel_> getServerModels(Context context, String query, String sortOrder, String policy) {
        
        List<HomeLimitGoodsModel_> models;
        
        String jsonResponse = requestToServer(query, sortOrder, policy, null);
        if (jsonResponse == null) {
            models = new ArrayList<HomeLimitGoodsModel_>();
        } else {
            
            try {
                // Parse response
                final JsonParser parser = new JsonParser();
                JsonElement elem = parser.parse(jsonResponse);
                
                if (elem.isJsonObject()) {
                    models = new ArrayList<HomeLimitGoodsModel_>();
                    HomeLimitGoodsModel_ model = fromJson(elem);
                    if (model != null) {
                        model.rebind(context);
                    }
                    models.add(model);
                } else if (elem.isJsonArray()) {
                    Type type = new TypeToken<List<HomeLimitGoodsModel_>>() {}.getType();
                    models = getGson().fromJson(elem, type);
                    
                    // Rebind the context of models
                    for (HomeLimitGoodsModel_ roundModel : models) {
                        roundModel.rebind(context);    
                    } 
                    
                } else {
                    models = new ArrayList<HomeLimitGoodsModel_>();
                }
            } catch (JsonParseException e) {
                throw new ServerJsonParseException(jsonResponse, e);
            }
        }
        return models;    
    }

    /**
     * Serializes through the policy, then stores each top-level entry's JSON text under its name,
     * removing the outer quotes of strings but leaving escapes, so a string "ab" becomes ab and
     * the number 10 becomes "10". Errors, including a non-object tree, become RuntimeException.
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
     * Field filter that getGsonBuilder attaches separately for serialization and deserialization.
     */
    public static class ModelExclusionStrategy
        implements ExclusionStrategy
    {

        private List<String> fields;
        private HomeLimitGoodsModel_ inst;
        private static ModelExclusionStrategy nullExclussionInstance = null;

        /**
         * Policy-free instance created on the first call and reused on later calls.
         */
        public static ModelExclusionStrategy nullExclussion() {
            if (nullExclussionInstance == null) {
                nullExclussionInstance = new ModelExclusionStrategy(null, null);
            }
            return nullExclussionInstance;
        }

        public ModelExclusionStrategy(HomeLimitGoodsModel_ inst, String policy) {
            super();
            this.inst = inst;
            
            // Splitting on commas with optional spaces turns "time , list" into ["time", "list"];
            // null or blank input leaves fields null, and then no name filter applies.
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
            // A field is skipped when a policy is set, it is declared in HomeLimitGoodsModel and
            // its name is not listed; when its declaring class name ends with "_", which excludes
            // context_ and the rest of this subclass; when it comes from the Model base class; or
            // when it is final, static, abstract or transient. Fields declared in other classes,
            // such as a superclass, pass the policy check.
            return ((this.fields != null)&&(field.getDeclaringClass().getName().equals("com.telravik.shop.rpc.HomeLimitGoodsModel"))&& !fields.contains(field.getName()))||(field.getDeclaringClass().getName().endsWith("_"))||(field.getDeclaringClass().getCanonicalName().equals(Model.class.getCanonicalName()))||((field.hasModifier(Modifier.FINAL)||(field.hasModifier(Modifier.STATIC)||(field.hasModifier(Modifier.ABSTRACT)||(field.hasModifier(Modifier.TRANSIENT))))));
        }

        public void clearExclusion() {
        }

    }

}
