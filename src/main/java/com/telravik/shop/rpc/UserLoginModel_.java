/*
 * Sends this login model's tel, password and DeviceID as a form POST and copies the JSON answer
 * back into the same object. putModel_ leads to putServerModel and requestToServer, which rewrites
 * @name(...) tags, asks getRequest for a request, runs it on the shared OkHttp client and passes
 * the body to processResponse. A Gson configured through ModelExclusionStrategy both flattens
 * fields for the form in getAllFields and parses answers. writeObject and readObject fix the field
 * order for Java serialization.
 */
package com.telravik.shop.rpc;

import android.content.Context;

import com.activeandroid.Model;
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
import com.telravik.shop.ConstantConfig;
import com.telravik.shop.rpc.bean.UserLoginBean_;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public final class UserLoginModel_
    extends UserLoginModel
    implements Serializable
{

    /**
     * Stream version id checked on deserialization; a different value rejects streams written
     * earlier.
     */
    private final static long serialVersionUID = -2030719779765967535L;
    /**
     * Shared by all instances and calls; execute blocks the calling thread until the answer
     * arrives.
     */
    private final static OkHttpClient okHttpClient = new OkHttpClient();
    /**
     * Neither written by writeObject nor read by Gson, so it stays null after either kind of
     * deserialization until rebind sets it.
     */
    private Context context_;

    private UserLoginModel_(Context context) {
        super();
        context_ = context;
        init_();
    }

    /**
     * Gson creates instances through this constructor, which leaves context_ null.
     */
    public UserLoginModel_() {
        super();
    }

    public static UserLoginModel_ getInstance_(Context context) {
        return new UserLoginModel_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Writes the five fields in the order readObject expects. user must be null or serializable,
     * or the write fails with NotSerializableException.
     */
    private void writeObject(ObjectOutputStream oos)
        throws IOException
    {
        oos.writeObject(password);
        oos.writeObject(DeviceID);
        oos.writeObject(tel);
        oos.writeObject(user);
        oos.writeObject(authuser);
    }

    /**
     * The values are matched to fields only by position, so this order must mirror writeObject.
     * Swapping two String reads would silently load each value into the other field.
     */
    private void readObject(ObjectInputStream ois)
        throws IOException, ClassNotFoundException
    {
        this.password = ((String) ois.readObject());
        this.DeviceID = ((String) ois.readObject());
        this.tel = ((String) ois.readObject());
        this.user = ((UserLoginBean_) ois.readObject());
        this.authuser = ((String) ois.readObject());
    }

    private void ensureImports() {
    }

    private static GsonBuilder getGsonBuilder(UserLoginModel_ inst, String fields) {
        // Applies the same exclusion rules when writing and reading. final fields are dropped
        // along with static and transient ones, and null fields are kept.
        return new GsonBuilder().addSerializationExclusionStrategy(new ModelExclusionStrategy(inst, fields)).addDeserializationExclusionStrategy(new ModelExclusionStrategy(inst, fields)).excludeFieldsWithModifiers(Modifier.FINAL, Modifier.STATIC, Modifier.TRANSIENT).serializeNulls();
    }

    /**
     * Only orderBy "login" with a non-null inst yields a request. The URL is the fixed login
     * action plus ConstantConfig.BASE_QUERY; query does not appear in it.
     */
    private static Request getRequest(String query, String orderBy, String fields, UserLoginModel_ inst) {
        Request request = null;
        if ((orderBy.equals("login")&&(inst!= null))) {
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(("https://api.shop.example/interface?action=loginTel&appver=1.6.16&devicetype=android"+ ConstantConfig.BASE_QUERY));
            // A blank fields value means "tel, password, DeviceID", so user and authuser are not
            // posted. A null tel or password goes out as the text "null".
            Map<String, String> allFields = inst.getAllFields((fields.trim().equals("")?"tel, password, DeviceID":fields));
            if (!allFields.isEmpty()) {
                FormBody.Builder formBody = new FormBody.Builder();
                Iterator<String> iterator = allFields.keySet().iterator();
                while (iterator.hasNext()) {
                    String field = iterator.next();
                    formBody = formBody.add(field, allFields.get(field));
                }
                requestBuilder.post(formBody.build());
            } else {
                // An empty field map still posts, with an empty body, because an OkHttp POST needs
                // one.
                requestBuilder.post(RequestBody.create(null, new byte[ 0 ]));
            }
            request = requestBuilder.build();
        }
        return request;
    }

    /**
     * For login with an instance, it parses the answer object, or the first element of an array,
     * with the unfiltered Gson, so user and authuser are read too. It then passes the result with
     * inst to CastUtility.copy. An empty array or a non-object returns null; other calls return
     * the JSON unchanged.
     */
    private static String processResponse(String json, String query, String orderBy, String fields, UserLoginModel_ inst) {
        if ((orderBy.equals("login")&&(inst!= null))) {
            JsonElement elem = new JsonParser().parse(json);
            if (elem.isJsonArray()) {
                if (elem.getAsJsonArray().size() == 0) {
                    return null;
                }
                elem = elem.getAsJsonArray().get(0);
            }
            if (elem.isJsonObject()) {
                CastUtility.copy(getGson().fromJson(elem, UserLoginModel_.class), inst);
            } else {
                return null;
            }
        }
        return json;
    }

    /**
     * Gives this after a load, or when query is "server-ignore". Gives null when requestToServer
     * or processResponse returned null.
     */
    public Object putModel_(String query, String orderBy, String fields) {
        Object result = new Object();
        if (result!= null) {
            result = putServerModel(query, orderBy, fields);
        }
        return result;
    }

    public String toJson() {
        return toJson(null);
    }

    /**
     * With a list such as "tel, password", only those UserLoginModel fields are written; null
     * writes every field that passes ModelExclusionStrategy.
     */
    public String toJson(String fields) {
        return getGson(this, fields).toJson(this);
    }

    public static UserLoginModel_ fromJson(String json) {
        return getGson().fromJson(json, UserLoginModel_.class);
    }

    public static UserLoginModel_ fromJson(JsonElement jsonElement) {
        return getGson().fromJson(jsonElement, UserLoginModel_.class);
    }

    public static List<UserLoginModel_> listFromJson(String json) {
        // The anonymous TypeToken subclass keeps the List element type, which erasure would
        // otherwise lose.
        Type listType = new TypeToken<List<UserLoginModel_>>(){ }.getType();
        return getGson().fromJson(json, listType);
    }

    public static List<UserLoginModel_> listFromJson(JsonElement jsonElement) {
        Type listType = new TypeToken<List<UserLoginModel_>>(){ }.getType();
        return getGson().fromJson(jsonElement, listType);
    }

    private static Gson getGson() {
        return getGson(null, null);
    }

    private static Gson getGson(UserLoginModel_ inst, String fields) {
        return getGsonBuilder(inst, fields).create();
    }

    private static String requestToServer(String query, String orderBy, String fields, UserLoginModel_ inst) {
        Matcher matcher = null;
        matcher = Pattern.compile("@(\\w+)\\(([^)]+)\\)").matcher(query);
        while (matcher.find()) {
            if (matcher.group(1).equals("server")) {
                query = query.replace(matcher.group(0), matcher.group(2));
            } else {
                query = query.replace(matcher.group(0), "");
            }
        }
        matcher = Pattern.compile("@(\\w+)\\(([^)]+)\\)").matcher(orderBy);
        if (matcher.find()) {
            if (matcher.group(1).equals("server")) {
                orderBy = orderBy.replace(matcher.group(0), matcher.group(2));
            } else {
                orderBy = orderBy.replace(matcher.group(0), "");
            }
        }
        Response response = null;
        try {
            Request request = getRequest(query, orderBy, fields, inst);
            String json;
            // No request gives null for a non-empty orderBy, which putServerModel reports as
            // failure, and "" for an empty one.
            if (request == null) {
                if (!orderBy.equals("")) {
                    return null;
                } else {
                    return "";
                }
            }
            response = okHttpClient.newCall(request).execute();
            // A non-2xx status raises ServerResponseException before the body is read.
            if (!response.isSuccessful()) {
                throw new ServerResponseException(response);
            }
            json = response.body().string();
            return processResponse(json, query, orderBy, fields, inst);
        } catch (JsonParseException exception) {
            throw new ServerJsonParseException(response);
        } catch (IOException exception) {
            throw new RuntimeException(exception);
        }
    }

    /**
     * Called with inst null, so getRequest builds nothing and no call is made. A null answer
     * returns null; otherwise the first object is parsed into a new instance that is rebound to
     * context.
     */
    private static UserLoginModel_ getServerModel(Context context, String query, String orderBy, String fields) {
        String json = requestToServer(query, orderBy, fields, null);
        if (json == null) {
            return null;
        }
        try {
            JsonElement elem = new JsonParser().parse(json);
            if (elem.isJsonArray()) {
                if (elem.getAsJsonArray().size() == 0) {
                    return null;
                }
                elem = elem.getAsJsonArray().get(0);
            }
            if (elem.isJsonObject()) {
                UserLoginModel_ instance = fromJson(elem);
                if (instance != null) {
                    instance.rebind(context);
                }
                return instance;
            }
            return null;
        } catch (JsonParseException exception) {
            throw new ServerJsonParseException(json, exception);
        }
    }

    /**
     * The login call: it posts this model's fields and has processResponse load the answer into
     * this instance. query "server-ignore" skips the call and returns this unchanged.
     */
    private UserLoginModel_ putServerModel(String query, String orderBy, String fields) {
        if (!query.equals("server-ignore")) {
            String json = requestToServer(query, orderBy, fields, this);
            if (json == null) {
                return null;
            }
        }
        return this;
    }

    /**
     * Returns an empty list for a null answer. An object becomes a one-element list, an array is
     * parsed as a whole, and each model is rebound to context.
     */
    private static List<UserLoginModel_> getServerModels(Context context, String query, String orderBy, String fields) {
        List<UserLoginModel_> models;
        models = new ArrayList<UserLoginModel_>();
        String json = requestToServer(query, orderBy, fields, null);
        if (json == null) {
            return models;
        }
        try {
            JsonElement elem = new JsonParser().parse(json);
            if (elem.isJsonObject()) {
                UserLoginModel_ instance = fromJson(elem);
                if (instance != null) {
                    instance.rebind(context);
                }
                models.add(instance);
            }
            if (elem.isJsonArray()) {
                Type listType = new TypeToken<List<UserLoginModel_>>(){ }.getType();
                models = getGson().fromJson(elem, listType);
                for (UserLoginModel_ model : models) {
                    model.rebind(context);
                }
            }
        } catch (JsonParseException exception) {
            throw new ServerJsonParseException(json, exception);
        }
        return models;
    }

    /**
     * String values post as their raw text. Other values are flattened JSON text, and null posts
     * as "null".
     */
    private Map<String, String> getAllFields(String fields) {
        Map<String, String> allFields = new HashMap<String, String>();
        JsonElement elem;
        try {
            // Serializing with this instance and the field list yields a tree that holds only the
            // fields to be posted.
            elem = getGson(this, fields).toJsonTree(this);
            Set<Map.Entry<String, JsonElement>> entrySet = elem.getAsJsonObject().entrySet();
            String value;
            for (Map.Entry<String, JsonElement> entry : entrySet) {
                // If user is listed, its nested object is posted as its JSON text.
                if (entry.getValue().isJsonPrimitive() && entry.getValue().getAsJsonPrimitive().isString()) {
                    value = entry.getValue().getAsString();
                } else {
                    value = entry.getValue().toString();
                }
                allFields.put(entry.getKey(), value);
            }
        } catch (Exception exception) {
            throw new RuntimeException(exception);
        }
        return allFields;
    }

    /**
     * Decides which fields Gson reads and writes. With a field list, fields declared directly on
     * UserLoginModel are kept only if they are named in the list; fields from other superclasses
     * are not limited by it.
     */
    public static class ModelExclusionStrategy
        implements ExclusionStrategy
    {

        private static ModelExclusionStrategy nullExclussionInstance;
        private List<String> fields;
        private UserLoginModel_ inst;

        /**
         * Shared instance with no inst and no field list, created on the first call.
         */
        public static ModelExclusionStrategy nullExclussion() {
            if (nullExclussionInstance == null) {
                nullExclussionInstance = new ModelExclusionStrategy(null, null);
            }
            return nullExclussionInstance;
        }

        public void clearExclusion() {
        }

        public ModelExclusionStrategy(UserLoginModel_ inst, String fields) {
            super();
            this.inst = inst;
            // Splits on commas and the spaces around them, so "tel , password" gives tel and
            // password. A null or blank value means no list.
            if ((fields!= null)&&!fields.trim().equals("")) {
                this.fields = Arrays.asList(fields.split("\\s*[,]\\s*"));
            } else {
                this.fields = null;
            }
        }

        public boolean shouldSkipClass(Class<?> clazz) {
            return false;
        }

        /**
         * Skips a field in any of these cases: it is on UserLoginModel but not in the list, its
         * declaring class name ends in "_", it belongs to the ActiveAndroid Model class, or it is
         * final, static, abstract or transient.
         */
        public boolean shouldSkipField(FieldAttributes field) {
            return ((((((((this.fields!= null)&&field.getDeclaringClass().getName().equals("com.telravik.shop.rpc.UserLoginModel"))&&!this.fields.contains(field.getName()))||field.getDeclaringClass().getName().endsWith("_"))||field.getDeclaringClass().getCanonicalName().equals(Model.class.getCanonicalName()))||field.hasModifier(Modifier.FINAL))||field.hasModifier(Modifier.STATIC))||field.hasModifier(Modifier.ABSTRACT))||field.hasModifier(Modifier.TRANSIENT);
        }

    }

}
