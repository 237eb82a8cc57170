/*
 * Serializable subclass of AddressDataModel that fetches the list over HTTP with one shared
 * OkHttpClient, parses the reply with Gson and binds each result to an Android Context. getModel_
 * and getModelList_ are the entry points: unless the caller asks for a plain model, they call
 * getServerModel or getServerModels, which use requestToServer to rewrite @name(value) markers,
 * build the request with getRequest and return the body. A Gson is built per call with a
 * ModelExclusionStrategy limiting which fields are read or written. Context is never serialized,
 * so any instance made by Gson or Java deserialization has none until rebind runs.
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

public final class AddressDataModel_
        extends AddressDataModel
        implements Serializable
{

    private final static long serialVersionUID = -2030719779765967535L;

    /**
     * Set only by the private constructor or rebind; Gson skips it because its declaring class
     * name ends with _, and writeObject leaves it out.
     */
    private Context context_;

    /**
     * One client shared by every instance and call; requests run on it synchronously through
     * execute.
     */
    private final static OkHttpClient okHttpClient = new OkHttpClient();

    private AddressDataModel_(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Returns a new instance on every call, already bound to context; nothing is cached.
     */
    public static AddressDataModel_ getInstance_(Context context) {
        AddressDataModel_ instance = new AddressDataModel_(context);
        return instance;
    }

    /**
     * Leaves context_ null; Gson builds instances through this constructor, which is why the
     * parsing paths here follow with rebind.
     */
    public AddressDataModel_() {
    }

    private void init_() {
        {
        }
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Writes only list, so a deserialized instance has a null context_ until rebind is called.
     */
    private void writeObject(ObjectOutputStream oos)
            throws IOException
    {
        oos.writeObject(list);
    }

    /**
     * Reads back the single object writeObject wrote; the raw List cast does not check element
     * types.
     */
    @SuppressWarnings("unchecked")
    private void readObject(ObjectInputStream ois)
            throws IOException, ClassNotFoundException
    {
        list = ((List) ois.readObject());
    }


    private void ensureImports() {
    }

    /**
     * Uses the same ModelExclusionStrategy for writing and reading, drops final, static and
     * transient fields, and writes null fields as JSON null, so a null list appears as
     * "list":null.
     */
    private static GsonBuilder getGsonBuilder(final AddressDataModel_ inst, final String fields) {

        return new GsonBuilder().addSerializationExclusionStrategy(new ModelExclusionStrategy(inst, fields)).addDeserializationExclusionStrategy(new ModelExclusionStrategy(inst, fields)).excludeFieldsWithModifiers(java.lang.reflect.Modifier.FINAL, java.lang.reflect.Modifier.STATIC, java.lang.reflect.Modifier.TRANSIENT).serializeNulls();
    }

    /**
     * Knows one request only: when orderBy equals addressData and inst is null it returns a GET
     * for the fixed action with ConstantConfig.BASE_QUERY appended; query and fields never change
     * the URL. Any other orderBy, or a non-null inst, yields null. orderBy must be non-null, or
     * equals throws NullPointerException.
     */
    private static Request getRequest(String query, String orderBy, final String fields, AddressDataModel_ inst) {
        Request request;
        if (orderBy.equals("addressData")&&(inst == null)) {
            Request.Builder request2 = new Request.Builder();
            request2 = request2.url(("https://api.shop.example/"+ "interface?action=arealist&appver=1.6.16&devicetype=android")+ (ConstantConfig.BASE_QUERY));
            request = request2.build();
        } else {
            request = null;
        }
        return request;
    }

    
    
    
    /**
     * Returns the body unchanged; requestToServer passes each successful body through here.
     */
    private static String processResponse(String objectAsJson, String query, String orderBy, final String fields, AddressDataModel_ inst) {
        return objectAsJson;
    }

    /**
    * Get a model instance with all the Data loaded from the '*Data' provided. The developers should prefer calling the diferent implementations getModel() if possible.
    *
    **/
    public static AddressDataModel_ getModel_(Context context, String query, String orderBy, final String fields, List<Class<? extends Annotation>> useModel) {
        AddressDataModel_ result = null;
        // UseModel wins even when ServerModel is also listed: it returns an empty context-bound
        // instance with no network call. Both other branches ask the server and fall back to an
        // empty instance, so the result is never null.
        if (useModel.contains(UseModel.class)) {
            result = new AddressDataModel_(context);
        } else {
            if (useModel.contains(ServerModel.class)) {
                // The HTTP call blocks, and ServerResponseException, ServerJsonParseException or a
                // RuntimeException wrapping an IOException propagates to the caller.
                result = getServerModel(context, query, orderBy, fields);
                if (result == null)
                    result = new AddressDataModel_(context);
            } else {
                result = getServerModel(context, query, orderBy, fields);
                if (result == null)
                    result = new AddressDataModel_(context);
            }
        }

        return result;
    }

    /**
    * Gets a model List using the '*Data' as a formula to query the corresponding objects. The developers should prefer calling the diferent implementations getModelList() if possible.
    *
    **/
    public static List<AddressDataModel_> getModelList_(Context context, String query, String orderBy, final String fields, List<Class<? extends Annotation>> useModel) {
        List<AddressDataModel_> result = null;
        // With UseModel, no request is made: query is read as $-separated name=value pairs and
        // only count is used, so "count=3$x=1" yields three empty instances and an empty query
        // yields an empty list.
        if (useModel.contains(UseModel.class)) {
            result = new ArrayList<AddressDataModel_>();
            if (!query.equals("")) {
                String[] querySplit = query.split("\\$");
                for (String queryElem: querySplit) {
                    // Each element must contain =, else indexOf is -1 and substring throws
                    // StringIndexOutOfBoundsException; a non-numeric count throws
                    // NumberFormatException.
                    String attr = queryElem.substring(0, queryElem.indexOf("="));
                    String attrValue = queryElem.substring((queryElem.indexOf("=")+1));
                    if (attr.equals("count")) {
                        for (int i = 0; (i<Integer.valueOf(attrValue)); i++) {
                            result.add(new AddressDataModel_(context));
                        }
                    }
                }

            }
        } else {
            // getServerModels already returns an empty list rather than null, so this branch needs
            // no fallback.
            if (useModel.contains(ServerModel.class)) {
                result = getServerModels(context, query, orderBy, fields);
            } else {
                result = getServerModels(context, query, orderBy, fields);
                if ((result == null)||result.isEmpty())
                    result = new ArrayList<AddressDataModel_>();
            }
        }

        return result;
    }

    public void modelInit_(String query, String orderBy, final String fields) {
    }

    public String toJson() {
        return toJson(null);
    }

    /**
     * fields is a comma-separated list of AddressDataModel field names; only those are written,
     * and null or blank writes them all. toJson("list") keeps list, while toJson("other") drops
     * it.
     */
    public String toJson(final String fields) {
        Gson gson = getGson(this, fields);
        return gson.toJson(this);
    }

    /**
     * Parses with no field filter; the result has no context until rebind is called.
     */
    public static AddressDataModel_ fromJson(String json) {
        Gson gson = getGson();
        return gson.fromJson(json, com.telravik.shop.rpc.AddressDataModel_.class);
    }

    public static AddressDataModel_ fromJson(JsonElement jsonElement) {
        Gson gson = getGson();
        return gson.fromJson(jsonElement, com.telravik.shop.rpc.AddressDataModel_.class);
    }

    /**
     * TypeToken keeps the element type so Gson builds AddressDataModel_ objects rather than maps;
     * none has a context.
     */
    public static java.util.List<AddressDataModel_> listFromJson(String json) {
        Type listType = new TypeToken<List<AddressDataModel_>>(){}.getType();
        Gson gson = getGson();
        java.util.List<AddressDataModel_> list =gson.fromJson(json, listType);
        return list;
    }

    public static java.util.List<AddressDataModel_> listFromJson(JsonElement jsonElement) {
        Type listType = new TypeToken<List<AddressDataModel_>>(){}.getType();
        Gson gson = getGson();
        java.util.List<AddressDataModel_> list =gson.fromJson(jsonElement, listType);
        return list;
    }

    private static Gson getGson() {
        return getGson(null, null);
    }

    /**
     * Built per call because the exclusion strategy depends on inst and fields.
     */
    private static Gson getGson(final AddressDataModel_ inst, final String fields) {

        return getGsonBuilder(inst, fields).create();
    }

    private static String requestToServer(String query, String orderBy, final String fields, AddressDataModel_ inst) {
        // Rewrites each @name(value) marker in query: @server keeps its value and any other name
        // is removed, so "@server(a=1)@local(b=2)" becomes "a=1". The matcher scans the unmodified
        // text, so every marker is found.
        Matcher matcher = Pattern.compile("@(\\w+)\\(([^)]+)\\)").matcher(query);
        while ( matcher.find()) {
            if (matcher.group(1).equals("server")) query = query.replace(matcher.group(0), matcher.group(2));
            else query = query.replace(matcher.group(0), "");
        }
        // Only the first marker in orderBy is rewritten here.
        matcher = Pattern.compile("@(\\w+)\\(([^)]+)\\)").matcher(orderBy);
        if ( matcher.find()) {
            if (matcher.group(1).equals("server")) orderBy = orderBy.replace(matcher.group(0), matcher.group(2));
            else orderBy = orderBy.replace(matcher.group(0), "");
        }
        Response response = null;
        try {
            // A successful reply returns its processed body, a failed status throws
            // ServerResponseException, no request with an empty orderBy returns an empty string,
            // and no request otherwise reaches the final null.
            Request request = getRequest(query, orderBy, fields, inst);
            if (request != null) {
                // execute blocks the calling thread until the reply arrives, so this must run off
                // the Android main thread.
                response = okHttpClient.newCall(request).execute();
                if (response.isSuccessful()) {
                    String objectAsJson = response.body().string();
                    if (objectAsJson != null) {
                        String processedJson = processResponse(objectAsJson, query, orderBy, fields, inst);
                        return processedJson;
                    } else {
                        return null;
                    }
                } else throw new ServerResponseException(response);
            } else if (orderBy.equals("")) return "";
        } catch (IOException e) {
            // Callers see the I/O failure as the cause of an unchecked RuntimeException.
            throw new RuntimeException(e);
        } catch (JsonParseException jpe) {
            throw new ServerJsonParseException(response);
        }
        return null;
    }

    private static AddressDataModel_ getServerModel(Context context, String query, String orderBy, final String fields) {
        AddressDataModel_ instance = null;

        // inst is null here, which getRequest requires; a null body leaves the result null and
        // getModel_ substitutes an empty instance.
        String objectAsJson = requestToServer(query, orderBy, fields, null);
        if (objectAsJson != null) {
            try {
                JsonParser parser = new JsonParser();
                JsonElement elem = parser.parse(objectAsJson);
                // A top-level array gives its first element, or null when empty, so [{...},{...}]
                // uses only the first object; if what remains is not an object, the result stays
                // null.
                if (elem.isJsonArray()) {
                    if (elem.getAsJsonArray().size()==0) return instance;
                    else elem = elem.getAsJsonArray().get(0);
                }
                if (elem.isJsonObject()) {
                    instance = fromJson(elem);
                    if (instance != null)
                        instance.rebind(context);
                }
            } catch (JsonParseException jpe) {
                // The raw text travels with the cause so the failing body can be inspected.
                throw new ServerJsonParseException(objectAsJson, jpe);
            }
        }
        return instance;

    }

    private AddressDataModel_ putServerModel(String query, String orderBy, final String fields) {
        if (!query.equals("server-ignore")) {
            String objectAsJson = requestToServer(query, orderBy, fields, this);
            if (objectAsJson == null) {
                return null;
            }
        }
        return this;

    }

    private static List<AddressDataModel_> getServerModels(Context context, String query, String orderBy, final String fields) {
        List<AddressDataModel_> models;
        // An object reply becomes a one-element list and an array becomes one instance per
        // element, each rebound to context; a null body or any other JSON value gives an empty
        // list.
        String objectAsJson = requestToServer(query, orderBy, fields, null);
        if (objectAsJson == null) {
            models = new ArrayList<AddressDataModel_>();
        } else {
            try {
                JsonParser parser = new JsonParser();
                JsonElement elem = parser.parse(objectAsJson);
                if (elem.isJsonObject()) {
                    models = new ArrayList<AddressDataModel_>();
                    AddressDataModel_ instance = fromJson(elem);
                    if (instance != null) {
                        instance.rebind(context);
                    }
                    models.add(instance);
                } else {
                    if (elem.isJsonArray()) {
                        Type listType = new TypeToken<List<AddressDataModel_>>(){}.getType();
                        Gson gson = getGson();
                        models = gson.fromJson(elem, listType);
                        for (AddressDataModel_ inst: models) {
                            inst.rebind(context);
                        }
                    } else {
                        models = new ArrayList<AddressDataModel_>();
                    }
                }
            } catch (JsonParseException jpe) {
                throw new ServerJsonParseException(objectAsJson, jpe);
            }
        }
        return models;

    }

    @SuppressWarnings("unchecked")
    private Map<String, String> getAllFields(final String fields) {
        Map<String, String> result = new HashMap<String, String> ();
        Gson gson = getGson(this, fields);
        JsonElement elem;
        try {
            elem = gson.toJsonTree(this);
            Set<Map.Entry <String, JsonElement>> entries = elem.getAsJsonObject().entrySet();
            for (Map.Entry <String, JsonElement> entry: entries) {
                String value = entry.getValue().toString();
                if (value.startsWith("\"")) value = value.substring(1, (value.length()-1));
                result.put(entry.getKey(), value);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return (result);
    }

    /**
     * Field rules shared by serialization and deserialization.
     */
    public static class ModelExclusionStrategy
            implements ExclusionStrategy
    {

        @SuppressWarnings("unused")
        private static ModelExclusionStrategy nullExclussionInstance;
        @SuppressWarnings("unused")
        private AddressDataModel_ inst;
        /**
         * Allowed AddressDataModel field names, or null for no name filter.
         */
        private List<String> fields;

        /**
         * One lazily created strategy with no inst and no filter, shared by all callers.
         */
        public static ModelExclusionStrategy nullExclussion() {
            if (nullExclussionInstance == null) {
                nullExclussionInstance = new ModelExclusionStrategy(null, null);
            }
            return nullExclussionInstance;
        }

        public void clearExclusion() {
        }

        public ModelExclusionStrategy(final AddressDataModel_ inst, final String fields) {
            this.inst = inst;
            // Only blankness is checked before splitting on commas with the spaces around them, so
            // "list , other" gives [list, other] but a leading space stays inside the first name
            // and then matches nothing.
            if ((fields == null)||fields.trim().equals("")) {
                this.fields = null;
            } else {
                String[] fieldsArray = fields.split("\\s*[,]\\s*");
                this.fields = Arrays.asList(fieldsArray);
            }
        }

        public boolean shouldSkipClass(Class<?> c) {
            return false;
        }

        /**
         * Skips a field when a filter is set and it is declared in AddressDataModel but not
         * listed, when its declaring class name ends with _, when it is declared in
         * ActiveAndroid's Model, or when it is final, static, abstract or transient; other
         * superclasses' fields are never filtered by name.
         */
        public boolean shouldSkipField(FieldAttributes f) {
            return ((((((fields != null)&&f.getDeclaringClass().getName().equals("com.telravik.shop.rpc.AddressDataModel"))&&(!fields.contains(f.getName())))||f.getDeclaringClass().getName().endsWith("_"))||f.getDeclaringClass().getCanonicalName().equals(Model.class.getCanonicalName()))||f.hasModifier(java.lang.reflect.Modifier.FINAL)||f.hasModifier(java.lang.reflect.Modifier.STATIC)||f.hasModifier(java.lang.reflect.Modifier.ABSTRACT)||f.hasModifier(java.lang.reflect.Modifier.TRANSIENT));
        }

    }

}
