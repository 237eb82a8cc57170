/*
 * Extends the charge model with context binding, Gson conversion governed by a custom exclusion
 * strategy, and synchronous fetching over OkHttp. getModel_ and getModelList_ look at the caller's
 * annotations. They either create blank instances or go through getServerModel or getServerModels.
 * Those two call requestToServer, which cleans the query and order, asks getRequest for a URL,
 * runs the call and returns the body text. The body is parsed with JsonParser, turned into
 * instances by fromJson, and each instance is rebound to the caller's context. All network calls
 * share one static OkHttpClient.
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
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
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
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class CashierCenterChargeModel_
    extends CashierCenterChargeModel
    implements Serializable
{

    /**
     * Fixed so that serialized instances stay readable while the class shape is unchanged.
     */
    private static final long serialVersionUID = -2030719779765967535L;
    /**
     * Set only by the private constructor and rebind. writeObject writes nothing, so a
     * deserialized instance has a null context until rebind is called.
     */
    private Context context_;
    /**
     * One client is shared by every instance and every request, so all calls use the same
     * connection pool.
     */
    private final static OkHttpClient okHttpClient = new OkHttpClient();

    /**
     * Used by the factories so that every instance they build already carries the caller's
     * context.
     */
    private CashierCenterChargeModel_(Context context) {
        super();
        this.context_ = context;
        init_();
    }

    /**
     * Leaves context_ null; Gson can build instances through this constructor, and getServerModel
     * and getServerModels then call rebind to attach the context.
     */
    public CashierCenterChargeModel_() {
        super();
    }

    /**
     * @return A new {@link CashierCenterChargeModel_} instance bound to the given context.
     */
    public static CashierCenterChargeModel_ getInstance_(Context context) {
        return new CashierCenterChargeModel_(context);
    }

    private void init_() {
    }

    /**
     * Binds the instance to the given context and re-executes the init.
     */
    public void rebind(Context context) {
        this.context_ = context;
        init_();
    }

    /**
     * Called on the serialization process. If there is information you need to keep from
     * the context do it here.
     *
     * @param oos
     * @throws IOException
     */
    private void writeObject(ObjectOutputStream oos)
        throws IOException
    {
    }

    /**
     * Called on the de-serialization process. Rebuild the context and the information
     * you previously saved from it.
     *
     * @param ois
     * @throws IOException
     */
    private void readObject(ObjectInputStream ois)
        throws IOException, ClassNotFoundException
    {
    }

    /**
     * Meant to be implemented on specific cases
     */
    private void ensureImports() {
    }

    /**
     * excludeFieldsWithModifiers takes reflection modifier bit flags, so any field carrying one of
     * them is dropped. serializeNulls makes a null data field appear as "data":null instead of
     * being omitted.
     */
    private static GsonBuilder getGsonBuilder(CashierCenterChargeModel_ inst, String fields) {
        return new GsonBuilder().addSerializationExclusionStrategy(new ModelExclusionStrategy(inst, fields)).addDeserializationExclusionStrategy(new ModelExclusionStrategy(inst, fields)).excludeFieldsWithModifiers(16, 8, 128).serializeNulls();
    }

    @SuppressWarnings("unchecked")
    private static Request getRequest(String query, String order, String exclude, CashierCenterChargeModel_ obj) {
        Request request;
        Request.Builder builder;
        if (order.equals("cashier_charge")&&(obj == null)) {
            builder = new Request.Builder();
            builder.url("https://api.shop.example/ylmgpoints/charge?"+query+"&appver=1.6.16&devicetype=android"+ConstantConfig.BASE_QUERY);
            request = builder.build();
        } else {
            // Any other order, and any call made with an instance (as putServerModel does), gives
            // null, which requestToServer reads as "no request".
            request = null;
        }
        return request;
    }

    /**
     * Returns the body unchanged; it sits between fetching and JSON parsing.
     */
    private static String processResponse(String result, String query, String order, String exclude, CashierCenterChargeModel_ obj) {
        return result;
    }

    /**
     * With UseModel present, no request is made and a blank instance bound to context is returned.
     * Otherwise a fetch is tried, and a null result from it falls back to a blank instance.
     * Network or parse errors still propagate as exceptions.
     */
    public static CashierCenterChargeModel_ getModel_(Context context, String query, String order, String exclude, List<Class<? extends Annotation>> annotations) {
        CashierCenterChargeModel_ obj;
        if (annotations.contains(UseModel.class)) {
            obj = new CashierCenterChargeModel_(context);
        } else {
            if (annotations.contains(ServerModel.class)) {
                obj = getServerModel(context, query, order, exclude);
                if (obj == null) {
                    obj = new CashierCenterChargeModel_(context);
                }
            } else {
                obj = getServerModel(context, query, order, exclude);
                if (obj == null) {
                    obj = new CashierCenterChargeModel_(context);
                }
            }
        }
        return obj;
    }

    /**
     * Under UseModel the query is split on "$" into key=value pieces, and "count=N" adds N blank
     * instances; for example, "count=2$x=1" gives two. Each piece needs an "=" and count must be
     * numeric, or substring or Integer.valueOf throws. An empty query gives an empty list.
     */
    public static List<CashierCenterChargeModel_> getModelList_(Context context, String query, String order, String exclude, List<Class<? extends Annotation>> annotations) {
        List<CashierCenterChargeModel_> models;
        if (annotations.contains(UseModel.class)) {
            models = new ArrayList<CashierCenterChargeModel_>();
            if ( !query.equals("")) {
                String[] split1 = query.split("\\$");
                for (String split2 : split1) {
                    String leftSide = split2.substring(0, split2.indexOf("="));
                    String rightSide = split2.substring((split2.indexOf("=")+1));
                    if (leftSide.equals("count")) {
                        for (int x = 0; (x<Integer.valueOf(rightSide).intValue()); x ++) {
                            models.add(new CashierCenterChargeModel_(context));
                        }
                    }
                }
            }
        } else {
            if (annotations.contains(ServerModel.class)) {
                models = getServerModels(context, query, order, exclude);
            } else {
                models = getServerModels(context, query, order, exclude);
                if ((models == ((List) null))||models.isEmpty()) {
                    models = new ArrayList<CashierCenterChargeModel_>();
                }
            }
        }
        return models;
    }

    public void modelInit_(String newQuery, String newOrder, String newExclude) {
    }

    public String toJson() {
        return toJson(null);
    }

    /**
     * The exclude string is passed to ModelExclusionStrategy. There, the names it lists are the
     * fields of CashierCenterChargeModel that are kept: "data" keeps data, and any other name
     * drops it.
     */
    public String toJson(String exclude) {
        return getGson((this), exclude).toJson(this);
    }

    public static CashierCenterChargeModel_ fromJson(String json) {
        // No name list is given here, so only the modifier and declaring-class rules decide which
        // fields Gson reads.
        return getGson().fromJson(json, CashierCenterChargeModel_ .class);
    }

    public static CashierCenterChargeModel_ fromJson(JsonElement json) {
        return getGson().fromJson(json, CashierCenterChargeModel_ .class);
    }

    public static List<CashierCenterChargeModel_> listFromJson(String json) {
        // The anonymous TypeToken subclass captures the generic list type, so Gson builds elements
        // of this class rather than maps.
        Type type = new TypeToken<List<CashierCenterChargeModel_ >>() {}.getType();
        return getGson().fromJson(json, type);
    }

    public static List<CashierCenterChargeModel_> listFromJson(JsonElement json) {
        Type type = new TypeToken<List<CashierCenterChargeModel_ >>() {}.getType();
        return getGson().fromJson(json, type);
    }

    private static Gson getGson() {
        return getGson(null, null);
    }

    private static Gson getGson(CashierCenterChargeModel_ inst, String excludeFields) {
        // A new Gson is built on every call; none is cached.
        return getGsonBuilder(inst, excludeFields).create();
    }

    @SuppressWarnings("unchecked")
    private static String requestToServer(String query, String order, String exclude, CashierCenterChargeModel_ obj) {
        // Every @name(arg) marker in the query is rewritten: @server(x) becomes x, and any other
        // marker is removed. For example, "@server(uid=5)@local(a)" becomes "uid=5".
        Matcher mUrl = Pattern.compile("@(\\w+)\\(([^)]+)\\)").matcher(query);
        while (mUrl.find()) {
            if (mUrl.group(1).equals("server")) {
                query = query.replace(mUrl.group(0),  mUrl.group(2));
            } else {
                query = query.replace(mUrl.group(0), "");
            }
        }
        Matcher mOrder = Pattern.compile("@(\\w+)\\(([^)]+)\\)").matcher(order);
        // Unlike the query, only the first marker in order is rewritten.
        if (mOrder.find()) {
            if (mOrder.group(1).equals("server")) {
                order = order.replace(mOrder.group(0),  mOrder.group(2));
            } else {
                order = order.replace(mOrder.group(0), "");
            }
        }
        String result = null;
        Response response = null;
        try {
            Request request = getRequest(query, order, exclude, obj);
            if (request == null) {
                // Without a request, an empty order yields "" and any other order leaves result
                // null, which callers treat as "nothing fetched".
                if (order.equals("")) {
                    result = "";
                }
            } else {
                // execute blocks the calling thread until the response arrives.
                Response originalResponse = okHttpClient.newCall(request).execute();
                response = originalResponse;
                if (response.isSuccessful()) {
                    // string() reads the whole body into memory and closes it.
                    result = response.body().string();
                    result = processResponse(result, query, order, exclude, obj);
                } else {
                    // A non-2xx status is raised as ServerResponseException carrying the response.
                    throw new ServerResponseException(response);
                }
            }
        } catch (IOException e) {
            // Network failures reach callers as unchecked RuntimeException.
            throw new RuntimeException(e);
        } catch (JsonParseException e) {
            throw new ServerJsonParseException(response);
        }
        return result;
    }

    /**
     * A JSON array yields its first element only, and an empty array yields null. An object is
     * mapped through fromJson and rebound, because Gson-built instances have no context. A
     * primitive or JSON null also yields null.
     */
    private static CashierCenterChargeModel_ getServerModel(Context context, String query, String order, String exclude) {
        CashierCenterChargeModel_ obj = null;
        String result = requestToServer(query, order, exclude, null);
        if (result!= null) {
            try {
                JsonElement jElem = new JsonParser().parse(result);
                if (jElem.isJsonArray()) {
                    JsonArray jArray = jElem.getAsJsonArray();
                    if (jArray.size() == 0) {
                        return obj;
                    }
                    jElem = jArray.get(0);
                }
                if (jElem.isJsonObject()) {
                    obj = fromJson(jElem);
                    if (obj!= null) {
                        obj.rebind(context);
                    }
                }
            } catch (JsonParseException e) {
                throw new ServerJsonParseException(result, e);
            }
        }
        return obj;
    }

    @SuppressWarnings("unchecked")
    private CashierCenterChargeModel_ putServerModel(String query, String order, String exclude) {
        // The query "server-ignore" skips the network and returns this. Otherwise getRequest gets
        // this instance and returns null, so the result depends only on order: "" gives "" and
        // returns this, and anything else gives null.
        CashierCenterChargeModel_ ret = this;
        if ( !query.equals("server-ignore")) {
            String result = requestToServer(query, order, exclude, this);
            if (result == null) {
                ret = null;
            }
        }
        return ret;
    }

    /**
     * A null result or a primitive body gives an empty list, and a single object gives a
     * one-element list. For an array, Gson builds the list and each element is rebound to context.
     */
    private static List<CashierCenterChargeModel_> getServerModels(Context context, String query, String order, String exclude) {
        List<CashierCenterChargeModel_> objs;
        String result = requestToServer(query, order, exclude, null);
        if (result == null) {
            objs = new ArrayList<CashierCenterChargeModel_>();
        } else {
            try {
                JsonElement jElem = new JsonParser().parse(result);
                if (jElem.isJsonObject()) {
                    objs = new ArrayList<CashierCenterChargeModel_>();
                    CashierCenterChargeModel_ obj = fromJson(jElem);
                    if (obj!= null) {
                        obj.rebind(context);
                    }
                    objs.add(obj);
                } else {
                    if (jElem.isJsonArray()) {
                        Type type = new TypeToken<List<CashierCenterChargeModel_>>() {}.getType();
                        objs = getGson().fromJson(jElem, type);
                        Iterator<CashierCenterChargeModel_> iterator = objs.iterator();
                        while (iterator.hasNext()) {
                            CashierCenterChargeModel_ next = iterator.next();
                            next.rebind(context);
                        }
                    } else {
                        objs = new ArrayList<CashierCenterChargeModel_>();
                    }
                }
            } catch (JsonParseException e) {
                throw new ServerJsonParseException(result, e);
            }
        }
        return objs;
    }

    /**
     * Maps each serialized field name to its JSON value, with surrounding quotes removed.
     */
    private Map<String, String> getAllFields(String exclude) {
        // Values keep their JSON text, so nested objects stay as JSON strings, a null field
        // becomes the text null, and 5 stays 5. Any failure, including a non-object tree, is
        // rethrown as RuntimeException.
        Map<String, String> fields = new HashMap();
        try {
            JsonElement elem = getGson(this, exclude).toJsonTree(this);
            JsonObject jobj = elem.getAsJsonObject();
            Iterator<Entry<String, JsonElement>> iterator = jobj.entrySet().iterator();
            while (iterator.hasNext()) {
                Entry<String, JsonElement> entry = iterator.next();
                String val = entry.getValue().toString();
                // Only the outer quotes are cut, so escapes inside the string stay as written; for
                // example, "a\"b" becomes a\"b.
                if (val.startsWith("\"")) {
                    val = val.substring(1, (val.length()-1));
                }
                fields.put(entry.getKey(), val);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return fields;
    }

    public static class ModelExclusionStrategy
        implements ExclusionStrategy
    {

        /**
         * Shared strategy with no name list; it is created on the first nullExclussion call and
         * reused afterwards.
         */
        private static ModelExclusionStrategy nullExclussionInstance;
        private CashierCenterChargeModel_ inst;
        private List<String> fields;

        public static  ModelExclusionStrategy nullExclussion() {
            if (nullExclussionInstance == null) {
                nullExclussionInstance = new ModelExclusionStrategy(null, null);
            }
            return nullExclussionInstance;
        }

        public void clearExclusion() {
        }

        public ModelExclusionStrategy(CashierCenterChargeModel_ inst, String excludeFields) {
            super();
            this.inst = inst;
            // The list is split on commas with surrounding whitespace trimmed, so "data , id"
            // gives [data, id]. A null or blank string leaves fields null, which turns off the
            // name rule.
            if ((excludeFields!= null)&& !excludeFields.trim().equals("")) {
                fields = Arrays.asList(excludeFields.split("\\s*[,]\\s*"));
            } else {
                this.fields = null;
            }
        }

        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            // Whole classes are never skipped; every decision is made per field.
            return (false);
        }

        @Override
        public boolean shouldSkipField(FieldAttributes f) {
            // A field is skipped if a name list exists, the field is declared in
            // CashierCenterChargeModel and its name is not listed. It is also skipped if it is
            // declared in any class whose name ends with "_" (so context_ is never serialized), if
            // it is declared in ActiveAndroid's Model, or if it carries any of the listed modifier
            // flags.
            return ((((((((((this.fields!= null)&&f.getDeclaringClass().getName().equals("com.telravik.shop.rpc.CashierCenterChargeModel"))&&(!this.fields.contains(f.getName())))||f.getDeclaringClass().getName().endsWith("_"))||f.getDeclaringClass().getCanonicalName().equals(Model.class.getCanonicalName()))||f.hasModifier(8))||f.hasModifier(16))||(f.hasModifier(1024)))||f.hasModifier(128)));
        }

    }

}
