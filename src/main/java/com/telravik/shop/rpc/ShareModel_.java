/*
 * Adds loading and JSON mapping to ShareModel. Static factories either make blank local instances
 * or request a share token over HTTP and map the JSON reply into instances. The annotation classes
 * passed to getModel_ and getModelList_ choose the path. A server call passes through
 * requestToServer, getRequest, OkHttp and processResponse before Gson parses the text. Every Gson
 * comes from getGsonBuilder with a ModelExclusionStrategy, and instances that Gson builds have no
 * Context until rebind is called.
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
 * Instances come from getInstance_, getModel_ or the JSON readers. Only the private constructor
 * sets context_; the public no-arg one, which Gson can use, leaves it null.
 */
public final class ShareModel_
    extends ShareModel
    implements Serializable
{

    private final static long serialVersionUID = -2030719779765967535L;
    /**
     * This field is static, so one client is reused for every share request.
     */
    private static final OkHttpClient okHttpClient = new OkHttpClient();
    /**
     * Set by the private constructor and by rebind. It never appears in JSON, because the class
     * that declares it has a name ending in "_".
     */
    private Context context_;

    private ShareModel_(Context context) {
        super();
        context_ = context;
        init_();
    }

    public ShareModel_() {
        super();
    }

    public static ShareModel_ getInstance_(Context context) {
        return new ShareModel_(context);
    }

    private void init_() {
    }

    /**
     * Gives a Gson-built instance its Context. Both server readers call this on each non-null
     * model they parse.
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
     * A new builder is made for each call, because the strategy holds one instance and one field
     * list. Serialization and deserialization share that same rule.
     */
    private static GsonBuilder getGsonBuilder(final ShareModel_ inst, final String fields) {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.addSerializationExclusionStrategy(new ModelExclusionStrategy(inst, fields));
        gsonBuilder.addDeserializationExclusionStrategy(new ModelExclusionStrategy(inst, fields));
        // This overrides Gson's default modifier filter, so final fields are excluded along with
        // static and transient ones.
        gsonBuilder.excludeFieldsWithModifiers((Modifier.FINAL| Modifier.STATIC| Modifier.TRANSIENT));
        // A missing data object is written as "data":null instead of being omitted.
        gsonBuilder.serializeNulls();
        return gsonBuilder;
    }

    /**
     * Returns a request only when the unwrapped orderBy is exactly "share" and inst is null.
     * Otherwise it returns null, and requestToServer then makes no call.
     */
    private static Request getRequest(String query, String orderBy, String fields, final ShareModel_ inst) {
        Request result = null;
        if ((orderBy.equals("share")&&(inst == null))) {
            Request.Builder builder = new Request.Builder();
            // The query goes in unchanged after action=g_token_url&. For example, "id=42" gives
            // interface?action=g_token_url&id=42&type=1&appver=... on the base host, then
            // BASE_QUERY.
            builder.url((("https://api.shop.example/interface?action=g_token_url&"+query)+"&type=1&appver=1.6.16&devicetype=android"+ ConstantConfig.BASE_QUERY));
            result = builder.build();
        }
        return result;
    }

    /**
     * Returns the body as received; it is the one point between reading the body and parsing it.
     */
    private static String processResponse(String strResponse, String query, String orderBy, String fields, final ShareModel_ inst) {
        return strResponse;
    }

    /**
     * If useModel contains UseModel, the result is a blank instance and no request is made. Any
     * other list triggers a server fetch, and a null result falls back to a blank instance, so
     * null is never returned.
     */
    public static ShareModel_ getModel_(Context context, String query, String orderBy, String fields, final List<Class<? extends Annotation>> useModel) {
        ShareModel_ result;
        if (useModel.contains(UseModel.class)) {
            result = new ShareModel_(context);
        } else {
            if (useModel.contains(ServerModel.class)) {
                result = getServerModel(context, query, orderBy, fields);
                if (result == null) {
                    result = new ShareModel_(context);
                }
            } else {
                result = getServerModel(context, query, orderBy, fields);
                if (result == null) {
                    result = new ShareModel_(context);
                }
            }
        }
        return result;
    }

    /**
     * If useModel contains UseModel, blank instances are made from count entries in query.
     * Otherwise the server reply is read. Under ServerModel the list from getServerModels is
     * returned unchanged; in the last branch null or empty becomes a new empty list.
     */
    public static List<ShareModel_> getModelList_(Context context, String query, String orderBy, String fields, final List<Class<? extends Annotation>> useModel) {
        List<ShareModel_> result;
        if (useModel.contains(UseModel.class)) {
            result = new ArrayList<ShareModel_>();
            if (query .equals("")) {
            } else {
                // query is split on '$', and each part needs an '=' or substring throws. For
                // example, "count=1$count=2" yields 3 instances; other keys are skipped.
                for (String s: query .split("\\$")) {
                    String key_ = s.substring(0, s.indexOf("="));
                    String value_ = s.substring((s.indexOf("=")+ 1));
                    switch (key_) {
                        case "count":
                        // The count is parsed again each pass. A non-numeric value throws
                        // NumberFormatException, and zero or a negative number adds nothing.
                        for (int i = 0; (i<Integer.valueOf(value_)); i++) {
                            result.add(new ShareModel_(context));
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
                    result = new ArrayList<ShareModel_>();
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
     * fields names the ShareModel fields to keep, separated by commas. For example, "other" leaves
     * data out of the output, while null or a blank string keeps it.
     */
    public String toJson(String fields) {
        return getGson((this), fields).toJson(this);
    }

    /**
     * Reads every ShareModel field, since no field list is given. The new instance has a null
     * context_ until rebind.
     */
    public static ShareModel_ fromJson(String jsonString) {
        return getGson().fromJson(jsonString, ShareModel_ .class);
    }

    public static ShareModel_ fromJson(JsonElement json) {
        return getGson().fromJson(json, ShareModel_ .class);
    }

    public static List<ShareModel_> listFromJson(String jsonList) {
        Type listType = new TypeToken<List<ShareModel_>>(){}.getType();
        List<ShareModel_> result = getGson().fromJson(jsonList, listType);
        return result;
    }

    public static List<ShareModel_> listFromJson(JsonElement jsonList) {
        Type listType = new TypeToken<List<ShareModel_>>(){}.getType();
        List<ShareModel_> result = getGson().fromJson(jsonList, listType);
        return result;
    }

    private static Gson getGson() {
        return getGson(null, null);
    }

    private static Gson getGson(final ShareModel_ inst, final String fields) {
        GsonBuilder gsonBuilder = getGsonBuilder(inst, fields);
        return gsonBuilder.create();
    }

    private static String requestToServer(String query, String orderBy, String fields, final ShareModel_ inst) {
        String strResponse = null;
        // @server(x) is replaced by x, and any other @name(x) marker is deleted. For example,
        // "id=42&@cache(on)" becomes "id=42&".
        Pattern p = Pattern.compile("@(\\w+)\\(([^)]+)\\)");
        Matcher m = p.matcher(query);
        // Every marker in query is processed. The matcher walks the unchanged original text, while
        // query receives each replacement.
        while (m.find()) {
            if (m.group(1).equals("server")) {
                query = query.replace(m.group(0), m.group(2));
            } else {
                query = query.replace(m.group(0), "");
            }
        }
        p = Pattern.compile("@(\\w+)\\(([^)]+)\\)");
        m = p.matcher(orderBy);
        // orderBy loses only its first marker. For example, "@server(share)" becomes "share", the
        // name that getRequest accepts.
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
                // getServerModel reads null as no model, and getServerModels reads it as an empty
                // list; "" is passed on to the JSON parser.
                strResponse = (orderBy.equals("") ? "" :null);
            } else {
                response = okHttpClient.newCall(request).execute();
                if (response.isSuccessful()) {
                    strResponse = response.body().string();
                    strResponse = processResponse(strResponse, query, orderBy, fields, inst);
                } else {
                    // Any status outside 200–299 becomes a ServerResponseException that carries
                    // the response.
                    throw new ServerResponseException(response);
                }
            }
        } catch (IOException ioe) {
            // Network or body-read failures are rethrown wrapped in RuntimeException.
            throw new RuntimeException(ioe);
        } catch (JsonParseException json_pe) {
            throw new ServerJsonParseException(response);
        }
        return strResponse;
    }

    /**
     * A JSON array yields its first element, and an empty array or a reply that is neither an
     * object nor an array yields null. Unparseable text throws ServerJsonParseException with the
     * body attached.
     */
    private static ShareModel_ getServerModel(Context context, String query, String orderBy, String fields) {
        ShareModel_ serverModel = null;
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
     * Since getRequest returns null whenever an instance is passed, no request is sent here unless
     * query is "server-ignore", in which case no request is sent either. The result is this when
     * orderBy reduces to "", and null otherwise.
     */
    private ShareModel_ putServerModel(String query, String orderBy, String fields) {
        ShareModel_ serverModel = this;
        if (!query.equals("server-ignore")) {
            String strResponse = requestToServer(query, orderBy, fields, this);
            if (strResponse == null) {
                serverModel = null;
            }
        }
        return serverModel;
    }

    /**
     * A JSON object gives a one-element list, and an array gives one rebound model per element. A
     * null reply, or any other JSON value, gives an empty list.
     */
    private static List<ShareModel_> getServerModels(Context context, String query, String orderBy, String fields) {
        List<ShareModel_> serverModels;
        String strResponse = requestToServer(query, orderBy, fields, null);
        if (strResponse == null) {
            serverModels = new ArrayList<ShareModel_>();
        } else {
            try {
                JsonElement jElement = (new JsonParser()).parse(strResponse);
                if (jElement.isJsonObject()) {
                    serverModels = new ArrayList<ShareModel_>();;
                    ShareModel_ serverModel = fromJson(jElement);
                    if (serverModel!= null) {
                        serverModel.rebind(context);
                    }
                    serverModels.add(serverModel);
                } else {
                    if (jElement.isJsonArray()) {
                        Type listType = new TypeToken<List<ShareModel_>>(){}.getType();
                        // The elements map to instances in order. For example,
                        // [{"data":{}},{"data":{}}] gives two models.
                        serverModels = getGson().fromJson(jElement, listType);
                        if (serverModels!= null) {
                            for (ShareModel_ serverModel_ : serverModels) {
                                serverModel_.rebind(context);
                            }
                        }
                    } else {
                        serverModels = new ArrayList<ShareModel_>();
                    }
                }
            } catch (JsonParseException json_pe) {
                throw new ServerJsonParseException(strResponse, json_pe);
            }
        }
        return serverModels;
    }

    /**
     * Turns each top-level JSON member of this model into a string. Quoted strings lose their
     * outer quotes, and objects such as data keep their JSON text. A null data becomes the text
     * "null".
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
                // Only the first and last characters are removed; escapes inside the value remain.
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
     * Chooses field by field what Gson handles. A name list restricts only the fields declared
     * directly in ShareModel.
     */
    public static class ModelExclusionStrategy
        implements ExclusionStrategy
    {

        private ShareModel_ inst;
        private List<String> fields;
        private static ModelExclusionStrategy nullExclussionInstance = null;

        /**
         * Lazily creates one shared strategy without a field list and returns it on every call.
         */
        public static ModelExclusionStrategy nullExclussion() {
            if (nullExclussionInstance == null) {
                nullExclussionInstance = new com.telravik.shop.rpc.ShareModel_.ModelExclusionStrategy(null, null);
            }
            return nullExclussionInstance;
        }



        public void clearExclusion() {
        }

        public ModelExclusionStrategy(final ShareModel_ inst, final String fieldsListString) {
            super();
            this.inst = inst;
            if ((fieldsListString == null)||fieldsListString.trim().equals("")) {
                this.fields = null;
            } else {
                // Commas, with any whitespace around them, separate the names. For example, "data
                // , x" gives [data, x].
                String[] stringArray = fieldsListString.split("\\s*[,]\\s*");
                this.fields = Arrays.asList(stringArray);
            }
        }

        public boolean shouldSkipClass(Class<?> clazz) {
            return false;
        }

        /**
         * Skips a field in any of these cases: a list exists and a ShareModel field is not named
         * in it; its declaring class name ends in "_"; it belongs to the ActiveAndroid Model
         * class; or it is final, static, transient or has one further modifier bit set.
         */
        public boolean shouldSkipField(FieldAttributes f) {
            return ((((((((fields != null)&&f.getDeclaringClass().getName().equals("com.telravik.shop.rpc.ShareModel"))&&!fields.contains(f.getName()))||f.getDeclaringClass().getName().endsWith("_"))||f.getDeclaringClass().getCanonicalName().equals(Model.class.getCanonicalName()))||f.hasModifier(Modifier.FINAL))||f.hasModifier(Modifier.STATIC))||f.hasModifier(0x400))||f.hasModifier(Modifier.TRANSIENT);
        }

    }

}
