/*
 * Loads order details with an HTTP GET, turns the JSON reply into one instance or a list, and
 * converts instances to and from JSON. getModel_ and getModelList_ choose a path from the
 * strategies list. With UseModel they return empty instances without any network call. Otherwise
 * getServerModel or getServerModels call requestToServer, which strips @marker(...) wrappers, has
 * getRequest build the URL from select plus the uid and ticket in GlobalConfig.user, runs it on
 * the shared OkHttp client, and returns the body unchanged. Parsed instances get their Context
 * back through rebind, and a fresh empty instance or empty list is returned when the server gives
 * nothing usable.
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
import com.telravik.shop.GlobalConfig;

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

public final class OrderDetailModel_
    extends OrderDetailModel
    implements Serializable
{


    final static private long serialVersionUID = -2030719779765967535L;
    /**
     * One client serves every instance and every call of this class.
     */
    final static private OkHttpClient okHttpClient = new OkHttpClient();
    /**
     * Gson skips this field because its class name ends in "_". Instances built by Gson or the
     * no-arg constructor keep it null until rebind.
     */
    private Context context_;

    private OrderDetailModel_(Context context) {
        super();
        context_ = context;
        init_();
    }

    /**
     * Gson builds parsed instances through this constructor; they have no Context until rebind.
     */
    public OrderDetailModel_() {
        super();
    }

    public static OrderDetailModel_ getInstance_(Context context) {
        return new OrderDetailModel_(context);
    }

    private void init_() {
    }

    /**
     * getServerModel and getServerModels call this on every parsed model so it carries the
     * caller's Context.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Writes nothing for this class's part of the stream, and readObject reads nothing back, so
     * the two stay in step; context_ is never serialized.
     */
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
     * One Gson setup for every conversion here: the same field filter on write and read, no
     * static, final or transient fields, and null fields kept as JSON null.
     */
    private static GsonBuilder getGsonBuilder(OrderDetailModel_ inst, String fields) {
        return new GsonBuilder()
            .addSerializationExclusionStrategy(new ModelExclusionStrategy(inst, fields))
            .addDeserializationExclusionStrategy(new ModelExclusionStrategy(inst, fields))
            .excludeFieldsWithModifiers((Modifier.STATIC |Modifier.FINAL |Modifier.TRANSIENT))
            .serializeNulls();
    }

    /**
     * Builds a GET only for action "orderDetail" with no instance. Any other action, or a non-null
     * instance, gives null.
     */
    private static Request getRequest(String select, String action, String fields, OrderDetailModel_ inst) {
        Request retRequest = null;
        //Constructing GET Request
        if ((action.equals("orderDetail"))&&(inst == null)) {
            Request.Builder builder = new Request.Builder();
            // select is placed verbatim after the fixed query, so it must already be encoded query
            // text. For example, select "orderid=7" gives
            // action=orderDetail&orderid=7&uid=<uid>&ticket=<ticket>, followed by the fixed device
            // parameters and ConstantConfig.BASE_QUERY.
            builder.url(((((("https://api.shop.example/interface?action=orderDetail&"+ select)+ "&uid=")+ GlobalConfig.user.getUid())+ "&ticket=")+ GlobalConfig.user.getTicket())+ "&appver=1.6.16&devicetype=android"+ ConstantConfig.BASE_QUERY);
            retRequest = builder.build();
        }
        return retRequest;
    }

    /**
     * The reply text is returned as is; parsing happens in getServerModel and getServerModels.
     */
    private static String processResponse(String response, String select, String action, String fields, OrderDetailModel_ inst) {
        return response;
    }

    /**
     * With UseModel in strategies, returns an empty instance without a network call. Otherwise,
     * with or without ServerModel, it fetches one model and falls back to a new empty instance
     * when getServerModel returns null. The result is never null, but server and JSON errors still
     * throw.
     */
    public static OrderDetailModel_ getModel_(Context context, String select, String action, String fields, List<Class<? extends Annotation>> strategies) {
        if (strategies.contains(UseModel.class)) {
            return new OrderDetailModel_(context);
        }
        if (strategies.contains(ServerModel.class)) {
            OrderDetailModel_ retAbstractModel = getServerModel(context, select, action, fields);
            if (retAbstractModel == null) {
                return new OrderDetailModel_(context);
            }
            return retAbstractModel;
        }
        OrderDetailModel_ retAbstractModel = getServerModel(context, select, action, fields);
        if (retAbstractModel == null) {
            return new OrderDetailModel_(context);
        }
        return retAbstractModel;
    }

    /**
     * With UseModel, builds empty instances counted from select, which holds field=value items
     * joined by "$". Only count items matter, and several of them add up: "a=1$count=3" gives
     * three instances, and an empty select gives none. Each item must contain "=" and each count
     * must be an integer, or substring or Integer.valueOf throws.
     */
    public static List<OrderDetailModel_> getModelList_(Context context, String select, String action, String fields, List<Class<? extends Annotation>> strategies) {
        if (strategies.contains(UseModel.class)) {
            List<OrderDetailModel_> retAbstractModels = new ArrayList<OrderDetailModel_>();
            if (!select.equals("")) {
                String[] countSelect = select.split("\\$");
                for (String selectItem: countSelect) {
                    String selectField = selectItem.substring(0, selectItem.indexOf("="));
                    String selectValue = selectItem.substring((selectItem.indexOf("=")+ 1));
                    if (selectField.equals("count")) {
                        // A zero or negative count adds nothing.
                        for (int i = 0; i<Integer.valueOf(selectValue) ; i ++) {
                            retAbstractModels.add(new OrderDetailModel_(context));
                        }
                    }
                }
            }
            return retAbstractModels;
        }
        // With ServerModel, the list is returned exactly as getServerModels built it. Without it,
        // the same call is made and a null or empty result becomes a new empty list.
        if (strategies.contains(ServerModel.class)) {
            return getServerModels(context, select, action, fields);
        }
        List<OrderDetailModel_> retAbstractModels = getServerModels(context, select, action, fields);
        if (retAbstractModels!= null) {
            if (!retAbstractModels.isEmpty()) {
                return retAbstractModels;
            }
        }
        return new ArrayList<OrderDetailModel_>();
    }

    public void modelInit_(String select, String action, String fields) {
    }

    public String toJson() {
        return toJson(null);
    }

    /**
     * fields is a comma-separated list limiting which fields declared in OrderDetailModel are
     * written, for example "data"; null or blank writes them all.
     */
    public String toJson(String fields) {
        return getGson(this, fields).toJson(this);
    }

    /**
     * Parses with no field list; the result has no Context until rebind.
     */
    public static OrderDetailModel_ fromJson(String json) {
        return getGson().fromJson(json, OrderDetailModel_ .class);
    }

    public static OrderDetailModel_ fromJson(JsonElement json) {
        return getGson().fromJson(json, OrderDetailModel_ .class);
    }

    public static List<OrderDetailModel_> listFromJson(String json) {
        // The TypeToken keeps the element type, so each item becomes an OrderDetailModel_ rather
        // than a generic map.
        Type listType  = new TypeToken<List<OrderDetailModel_>>(){}.getType();
        return getGson().fromJson(json, listType);
    }

    public static List<OrderDetailModel_> listFromJson(JsonElement json) {
        Type listType  = new TypeToken<List<OrderDetailModel_>>(){}.getType();
        return getGson().fromJson(json, listType);
    }

    private static Gson getGson() {
        return getGson(null, null);
    }

    /**
     * A new Gson is built on every call, each with its own exclusion strategy for the given
     * fields.
     */
    private static Gson getGson(OrderDetailModel_ this_, String fields) {
        return getGsonBuilder(this_, fields).create();
    }

    /**
     * Runs one GET for select and action and returns the body text. A non-2xx status throws
     * ServerResponseException, I/O failures come out wrapped in RuntimeException, and JSON errors
     * come out as ServerJsonParseException.
     */
    private static String requestToServer(String select, String action, String fields, OrderDetailModel_ inst) {
        // Unwrap @server(...) markers and drop any other @marker(...)
        Matcher matcher = Pattern.compile("@(\\w+)\\(([^)]+)\\)").matcher(select);
        // Every marker in select is handled: "a@server(b)@local(c)" becomes "ab".
        while (matcher.find()) {
            if (matcher.group(1).equals("server")) {
                select = select.replace(matcher.group(0), matcher.group(2));
            }
            else {
                select = select.replace(matcher.group(0), "");
            }
        }
        matcher = Pattern.compile("@(\\w+)\\(([^)]+)\\)").matcher(action);
        // Only the first marker in action is handled: "@server(orderDetail)" becomes
        // "orderDetail", and "@local(orderDetail)" becomes "", which builds no request.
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
                // With no request, an empty action yields "" and any other action yields null.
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

    /**
     * Passes no instance, which getRequest needs before it builds the GET. A reply array yields
     * its first element, an empty array or a non-object reply yields null, and a parsed model is
     * rebound to context.
     */
    private static OrderDetailModel_ getServerModel(Context context, String select, String action, String fields) {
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
            OrderDetailModel_ retAbstractModel = fromJson(jsonElement);
            if (retAbstractModel!= null) {
                retAbstractModel.rebind(context);
            }
            return retAbstractModel;
        } catch (JsonParseException e) {
            throw new ServerJsonParseException(json, e);
        }
    }

    private OrderDetailModel_ putServerModel(String select, String action, String fields) {
        if (!select.equals("server-ignore")) {
            String json = requestToServer(select, action, fields, this);
            if (json == null) {
                return null;
            }
        }
        return this;
    }

    /**
     * A single object becomes a one-item list, and an array becomes a list of all its items.
     * Anything else, or a null reply, gives an empty list. Each model is rebound to context, and
     * malformed JSON throws ServerJsonParseException carrying the text.
     */
    private static List<OrderDetailModel_> getServerModels(Context context, String select, String action, String fields) {
        String json = requestToServer(select, action, fields, null);
        if (json == null) {
            return new ArrayList<OrderDetailModel_>();
        }
        try {
            JsonElement jsonElement = new JsonParser().parse(json);
            if (jsonElement.isJsonObject()) {
                List<OrderDetailModel_> retAbstractModels = new ArrayList<OrderDetailModel_>();
                OrderDetailModel_ retAbstractModel = fromJson(jsonElement);
                if (retAbstractModel!= null) {
                    retAbstractModel.rebind(context);
                }
                retAbstractModels.add(retAbstractModel);
                return retAbstractModels;
            }
            if (!jsonElement.isJsonArray()) {
                return new ArrayList<OrderDetailModel_>();
            }
            Type listType  = new TypeToken<List<OrderDetailModel_>>(){}.getType();
            List<OrderDetailModel_> retAbstractModels = getGson().fromJson(jsonElement, listType);
            for (OrderDetailModel_ model: retAbstractModels) {
                model.rebind(context);
            }
            return retAbstractModels;
        } catch (JsonParseException e) {
            throw new ServerJsonParseException(json, e);
        }
    }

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
     * directions.
     */
    public static class ModelExclusionStrategy
        implements ExclusionStrategy
    {

        public static com.telravik.shop.rpc.OrderDetailModel_.ModelExclusionStrategy nullExclussion() {
            if (nullExclussionInstance == null) {
                nullExclussionInstance = new ModelExclusionStrategy(null, null);
            }
            return nullExclussionInstance;
        }

        public void clearExclusion() {
        }

        private static com.telravik.shop.rpc.OrderDetailModel_.ModelExclusionStrategy nullExclussionInstance;
        private OrderDetailModel_ inst;
        private List<String> fields;

        /**
         * Splits the field list on commas and drops whitespace around them, so "data , x" gives
         * [data, x]. Null or blank means no list.
         */
        public ModelExclusionStrategy(OrderDetailModel_ inst, String fields) {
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
            // A field is skipped when a list is set, the field is declared in OrderDetailModel,
            // and its name is not listed; with the list "data", data is kept. Whether or not a
            // list is set, it is also skipped when declared in a class whose name ends in "_",
            // declared in ActiveAndroid's Model, or marked final, static, abstract or transient.
            // Fields of other classes are never filtered by name.
            ret = ((((fields!= null)&&(fieldAttributes.getDeclaringClass().getName().equals("com.telravik.shop.rpc.OrderDetailModel")))&&(!fields.contains(fieldAttributes.getName())))||(fieldAttributes.getDeclaringClass().getName().endsWith("_"))||(fieldAttributes.getDeclaringClass().getCanonicalName().equals(Model.class.getCanonicalName()))||(fieldAttributes.hasModifier( Modifier.FINAL))||(fieldAttributes.hasModifier( Modifier.STATIC))||(fieldAttributes.hasModifier( Modifier.ABSTRACT))||(fieldAttributes.hasModifier( Modifier.TRANSIENT)));
            return ret;
        }
    }
}
