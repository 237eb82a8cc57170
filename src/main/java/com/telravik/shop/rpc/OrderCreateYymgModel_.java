/*
 * Posts an order-create form for one instance, maps the JSON reply back onto that instance, and
 * converts instances to and from JSON. putModel_ hands off to putServerModel, which calls
 * requestToServer. That method strips @marker(...) wrappers from select and action, asks
 * getRequest for a POST whose form comes from getAllFields, runs it on the one shared OkHttp
 * client, and passes the body to processResponse. One Gson setup from getGsonBuilder, filtered by
 * ModelExclusionStrategy, decides which fields reach the form body, the toJson output and parsed
 * copies. The Context lives only in context_, which neither Gson nor writeObject stores, so it is
 * set again through rebind.
 */
package com.telravik.shop.rpc;

import android.content.Context;

import com.activeandroid.Model;
import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerJsonParseException;
import com.ixrilix.declex.api.server.ServerResponseException;
import com.ixrilix.declex.api.util.CastUtility;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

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

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public final class OrderCreateYymgModel_
    extends OrderCreateYymgModel
    implements Serializable
{


    final static private long serialVersionUID = -2030719779765967535L;
    /**
     * One client serves every instance and every call of this class, so its connection pool and
     * settings are common to all requests.
     */
    final static private OkHttpClient okHttpClient = new OkHttpClient();
    /**
     * Gson leaves this field out because ModelExclusionStrategy skips fields of classes whose name
     * ends in "_", and writeObject does not write it either. The public no-arg constructor leaves
     * it null until rebind.
     */
    private Context context_;

    /**
     * Used by getInstance_ and getModel_; binds the Context at creation.
     */
    private OrderCreateYymgModel_(Context context) {
        super();
        context_ = context;
        init_();
    }

    /**
     * Gson builds parsed instances through this constructor, so those instances have no Context
     * until rebind is called.
     */
    public OrderCreateYymgModel_() {
        super();
    }

    public static OrderCreateYymgModel_ getInstance_(Context context) {
        return new OrderCreateYymgModel_(context);
    }

    private void init_() {
    }

    /**
     * Restores the Context on an instance produced by Gson or by Java deserialization; call it
     * before anything that relies on context_.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    public String getGoodsId() {
        return goods_id;
    }

    public void setGoodsId(String goods_id) {
        this.goods_id = goods_id;
    }

    /**
     * Writes four fields in a fixed order: uid, quantity as an int, goods_id, then ylhid.
     * readObject must read them back in exactly this order and with the same types, or the stream
     * is misread.
     */
    private void writeObject(ObjectOutputStream oos)
        throws IOException
    {
        oos.writeObject(uid);
        oos.writeInt(quantity);
        oos.writeObject(goods_id);
        oos.writeObject(ylhid);
    }

    /**
     * Mirrors writeObject field by field. A cast throws ClassCastException if the stream holds a
     * different type at that position.
     */
    private void readObject(ObjectInputStream ois)
        throws IOException, ClassNotFoundException
    {
        uid = ((String) ois.readObject());
        quantity = ois.readInt();
        goods_id = ((String) ois.readObject());
        ylhid = ((String) ois.readObject());
    }

    private void ensureImports() {
    }

    /**
     * Builds the Gson setup shared by every conversion here. The same field filter applies on
     * write and read, and static, final and transient fields are left out. serializeNulls makes
     * null fields appear as JSON null instead of being dropped, which getAllFields then turns into
     * the text null.
     */
    private static GsonBuilder getGsonBuilder(OrderCreateYymgModel_ inst, String fields) {
        return new GsonBuilder()
            .addSerializationExclusionStrategy(new ModelExclusionStrategy(inst, fields))
            .addDeserializationExclusionStrategy(new ModelExclusionStrategy(inst, fields))
            .excludeFieldsWithModifiers((Modifier.STATIC |Modifier.FINAL |Modifier.TRANSIENT))
            .serializeNulls();
    }

    /**
     * Returns a request only when action is exactly "create" and an instance is given. Otherwise
     * it returns null, which requestToServer turns into "" for an empty action and null for any
     * other. fields must not be null, since it is trimmed.
     */
    private static Request getRequest(String select, String action, String fields, OrderCreateYymgModel_ inst) {
        Request retRequest = null;
        //Constructing POST Request
        if ((!action.equals("create"))||(inst == null)) {
            return null;
        }
        Request.Builder builder = new Request.Builder();
        builder.url("https://api.shop.example/yymg/create");
        // A blank field list falls back to all four order fields. ModelExclusionStrategy splits
        // the list on commas, so "uid, quantity" sends only those two. Entry order follows the
        // HashMap, not the list.
        Map<String, String> map = inst.getAllFields(((fields.trim().equals(""))?"uid, goods_id, quantity, ylhid":fields));
        if (!map.isEmpty()) {
            FormBody.Builder formBodyBuilder = new FormBody.Builder();
            Iterator<String> iterator = map.keySet().iterator();
            for (;iterator.hasNext();) {
                String key = iterator.next();
                formBodyBuilder = formBodyBuilder.add(key, map.get(key));
            }
            builder.post(formBodyBuilder.build());
        }
        else {
            // When every field is filtered out, the request is still a POST, with a zero-length
            // body and no content type.
            RequestBody emptyBody = RequestBody.create(null, new byte[ 0]);
            builder.post(emptyBody);
        }
        retRequest = builder.build();
        return retRequest;
    }

    /**
     * For a create call on an instance, takes the reply object, or the first element of a reply
     * array. It parses that into a new instance and passes it together with inst to
     * CastUtility.copy, then returns the raw reply string. An empty array or a non-object reply
     * returns null, which makes putServerModel return null. Other actions, or a null instance,
     * pass the reply through untouched.
     */
    private static String processResponse(String response, String select, String action, String fields, OrderCreateYymgModel_ inst) {
        JsonElement jsonElement;
        if (!action.equals("create")) {
            return response;
        }
        if (inst == null) {
            return response;
        }
        jsonElement = new JsonParser().parse(response);
        if (jsonElement.isJsonArray()) {
            if (jsonElement.getAsJsonArray().size() == 0) {
                return null;
            }
            jsonElement = (jsonElement.getAsJsonArray().get(0));
        }
        if (!jsonElement.isJsonObject()) {
            return null;
        }
        CastUtility.copy(getGson().fromJson(jsonElement, OrderCreateYymgModel_.class), inst);
        return response;
    }

    /**
     * Always delegates to putServerModel. The result is this instance on success or when select is
     * "server-ignore", and null when requestToServer yields null.
     */
    public Object putModel_(String select, String action, String fields) {
        Object retAbstractObject = new Object();
        if ((retAbstractObject)!= null) {
            retAbstractObject = putServerModel(select, action, fields);
        }
        return retAbstractObject;
    }

    /**
     * Never contacts the server: both branches return a new instance bound to context, whatever
     * strategies holds. strategies must not be null.
     */
    public static OrderCreateYymgModel_ getModel_(Context context, String select, String action, String fields, List<Class<? extends Annotation>> strategies) {
        if (strategies.contains(UseModel.class)) {
            return new OrderCreateYymgModel_(context);
        }
        return new OrderCreateYymgModel_(context);
    }

    public void modelInit_(String select, String action, String fields) {
    }

    public String toJson() {
        return toJson(null);
    }

    /**
     * fields is a comma-separated list that limits which fields declared in OrderCreateYymgModel
     * are written; null or blank writes them all. Null values appear as JSON null.
     */
    public String toJson(String fields) {
        return getGson(this, fields).toJson(this);
    }

    /**
     * Parses with no field list, so every field the filter allows is read. The result has no
     * Context until rebind.
     */
    public static OrderCreateYymgModel_ fromJson(String json) {
        return getGson().fromJson(json, OrderCreateYymgModel_ .class);
    }

    public static OrderCreateYymgModel_ fromJson(JsonElement json) {
        return getGson().fromJson(json, OrderCreateYymgModel_ .class);
    }

    public static List<OrderCreateYymgModel_> listFromJson(String json) {
        // The TypeToken keeps the element type, so each item becomes an OrderCreateYymgModel_
        // rather than a generic map.
        Type listType  = new TypeToken<List<OrderCreateYymgModel_>>(){}.getType();
        return getGson().fromJson(json, listType);
    }

    public static List<OrderCreateYymgModel_> listFromJson(JsonElement json) {
        Type listType  = new TypeToken<List<OrderCreateYymgModel_>>(){}.getType();
        return getGson().fromJson(json, listType);
    }

    private static Gson getGson() {
        return getGson(null, null);
    }

    /**
     * A new Gson is built on every call, each with its own exclusion strategy for the given
     * fields.
     */
    private static Gson getGson(OrderCreateYymgModel_ this_, String fields) {
        return getGsonBuilder(this_, fields).create();
    }

    /**
     * Runs one call for select and action: markers are rewritten, a request is built and executed
     * synchronously on the calling thread, and the body goes to processResponse. A non-2xx status
     * throws ServerResponseException, I/O failures come out wrapped in RuntimeException, and JSON
     * errors come out as ServerJsonParseException.
     */
    private static String requestToServer(String select, String action, String fields, OrderCreateYymgModel_ inst) {
        // Unwrap @server(...) markers and drop any other @marker(...)
        Matcher matcher = Pattern.compile("@(\\w+)\\(([^)]+)\\)").matcher(select);
        // Every marker in select is handled: "a@server(b)@local(c)" becomes "ab". String.replace
        // removes each copy of the marker text, while the matcher keeps scanning the unchanged
        // original string.
        while (matcher.find()) {
            if (matcher.group(1).equals("server")) {
                select = select.replace(matcher.group(0), matcher.group(2));
            }
            else {
                select = select.replace(matcher.group(0), "");
            }
        }
        matcher = Pattern.compile("@(\\w+)\\(([^)]+)\\)").matcher(action);
        // Only the first marker in action is handled. "@server(create)" becomes "create", and
        // "@local(create)" becomes "", which then builds no request.
        if (matcher.find()) {
            if (matcher.group(1).equals("server")) {
                action = action.replace(matcher.group(0), matcher.group(2));
            }
            else {
                action = action.replace(matcher.group(0), "");
            }
        }
        Response response = null;
        try {
            Request request = getRequest(select, action, fields, inst);
            if (request == null) {
                // With no request, an empty action counts as success and yields "", and any other
                // action yields null.
                return (action.equals("")?"":null);
            }
            response = okHttpClient.newCall(request).execute();
            if (!response.isSuccessful()) {
                throw new ServerResponseException(response);
            }
            // The body is read once into a string, which also closes it.
            String json = response.body().string();
            return processResponse(json, select, action, fields, inst);
        } catch (IOException e) {
            throw new RuntimeException(e);
        } catch (JsonParseException e) {
            throw new ServerJsonParseException(response);
        }
    }

    private static OrderCreateYymgModel_ getServerModel(Context context, String select, String action, String fields) {
        String json = requestToServer(select, action, fields, null);
        if (json == null) {
            return null;
        }
        try {
            JsonElement jsonElement = new JsonParser().parse(json);
            if (jsonElement.isJsonArray()) {
                if (jsonElement.getAsJsonArray().size() == 0) {
                    return null;
                }
                jsonElement = (jsonElement.getAsJsonArray().get(0));
            }
            if (!jsonElement.isJsonObject()) {
                return null;
            }
            OrderCreateYymgModel_ retAbstractModel = fromJson(jsonElement);
            if (retAbstractModel!= null) {
                retAbstractModel.rebind(context);
            }
            return retAbstractModel;
        } catch (JsonParseException e) {
            throw new ServerJsonParseException(json, e);
        }
    }

    /**
     * A select of "server-ignore" skips the network and returns this unchanged. Otherwise a null
     * result from requestToServer becomes null here.
     */
    private OrderCreateYymgModel_ putServerModel(String select, String action, String fields) {
        if (!select.equals("server-ignore")) {
            String json = requestToServer(select, action, fields, this);
            if (json == null) {
                return null;
            }
        }
        return this;
    }

    private static List<OrderCreateYymgModel_> getServerModels(Context context, String select, String action, String fields) {
        String json = requestToServer(select, action, fields, null);
        if (json == null) {
            return new ArrayList<OrderCreateYymgModel_>();
        }
        try {
            JsonElement jsonElement = new JsonParser().parse(json);
            if (jsonElement.isJsonObject()) {
                List<OrderCreateYymgModel_> retAbstractModels = new ArrayList<OrderCreateYymgModel_>();
                OrderCreateYymgModel_ retAbstractModel = fromJson(jsonElement);
                if (retAbstractModel!= null) {
                    retAbstractModel.rebind(context);
                }
                retAbstractModels.add(retAbstractModel);
                return retAbstractModels;
            }
            if (!jsonElement.isJsonArray()) {
                return new ArrayList<OrderCreateYymgModel_>();
            }
            Type listType  = new TypeToken<List<OrderCreateYymgModel_>>(){}.getType();
            List<OrderCreateYymgModel_> retAbstractModels = getGson().fromJson(jsonElement, listType);
            for (OrderCreateYymgModel_ model: retAbstractModels) {
                model.rebind(context);
            }
            return retAbstractModels;
        } catch (JsonParseException e) {
            throw new ServerJsonParseException(json, e);
        }
    }

    /**
     * Serializes this instance with the field filter and flattens the top-level JSON object into
     * name/value strings for the form body. String values lose their surrounding quotes, so the
     * JSON string "abc" becomes abc. Numbers, booleans, nulls and nested objects keep their JSON
     * text: a quantity of 3 becomes "3" and a null ylhid becomes "null". Any failure comes out as
     * RuntimeException.
     */
    private Map<String, String> getAllFields(String fields) {
        Map<String, String> allFields = new HashMap<String, String>();
        try {
            JsonElement jsonElement = getGson(this, fields).toJsonTree(this);
            for (Map.Entry<String, JsonElement> entry: jsonElement.getAsJsonObject().entrySet()) {
                String value = entry.getValue().toString();
                // Strip the quotes of JSON string values
                if (value.startsWith("\"")) {
                    value = value.substring(1, (value.length()- 1));
                }
                allFields.put(entry.getKey(), value);
            }
            return allFields;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Decides, field by field, whether Gson reads or writes it; the same rules serve both
     * serialization and deserialization.
     */
    public static class ModelExclusionStrategy
        implements ExclusionStrategy
    {

        public static com.telravik.shop.rpc.OrderCreateYymgModel_.ModelExclusionStrategy nullExclussion() {
            if (nullExclussionInstance == null) {
                nullExclussionInstance = new ModelExclusionStrategy(null, null);
            }
            return nullExclussionInstance;
        }

        public void clearExclusion() {
        }

        private static com.telravik.shop.rpc.OrderCreateYymgModel_.ModelExclusionStrategy nullExclussionInstance;
        private OrderCreateYymgModel_ inst;
        private List<String> fields;

        /**
         * Splits the field list on commas and drops whitespace around them, so "uid , quantity"
         * gives [uid, quantity]. Null or blank means no list, and then no field is dropped by
         * name.
         */
        public ModelExclusionStrategy(OrderCreateYymgModel_ inst, String fields) {
            super();
            this.inst = inst;
            if ((fields == null)||(fields.trim().equals(""))) {
                this.fields = null;
            }
            else {
                this.fields = Arrays.asList(fields.split("\\s*"+"[,]"+"\\s*"));
            }
        }

        public boolean shouldSkipClass(Class<?> aClass) {
            return false;
        }

        public boolean shouldSkipField(FieldAttributes fieldAttributes) {
            boolean ret = false;
            // A field is skipped when a list is set, the field is declared in
            // OrderCreateYymgModel, and its name is not listed. Whether or not a list is set, it
            // is also skipped when declared in a class whose name ends in "_" (such as context_),
            // declared in ActiveAndroid's Model, or marked final, static, abstract or transient.
            // Fields declared in other classes are never filtered by name.
            ret = ((((fields!= null)&&(fieldAttributes.getDeclaringClass().getName().equals("com.telravik.shop.rpc.OrderCreateYymgModel")))&&(!fields.contains(fieldAttributes.getName())))||(fieldAttributes.getDeclaringClass().getName().endsWith("_"))||(fieldAttributes.getDeclaringClass().getCanonicalName().equals(Model.class.getCanonicalName()))||(fieldAttributes.hasModifier( Modifier.FINAL))||(fieldAttributes.hasModifier( Modifier.STATIC))||(fieldAttributes.hasModifier( Modifier.ABSTRACT))||(fieldAttributes.hasModifier( Modifier.TRANSIENT)));
            return ret;
        }
    }
}
