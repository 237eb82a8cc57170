/*
 * Adds construction, Java serialization, JSON conversion and server loading on top of
 * SubjectModel. getModel_ and getModelList_ choose a path from the annotation classes passed in
 * useModel. With UseModel present they return empty instances built locally. Otherwise they call
 * requestToServer, which rewrites @name(...) markers, sends a blocking GET built by getRequest and
 * hands back the body for getServerModel or getServerModels to parse. Each conversion builds a
 * fresh Gson configured by ModelExclusionStrategy, which can narrow SubjectModel's own fields to a
 * comma-separated name list. Parsed objects carry no Context until rebind is called on them.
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class SubjectModel_
    extends SubjectModel
    implements Serializable
{

    /**
     * Kept fixed so streams written by writeObject stay readable by readObject after this class is
     * rebuilt.
     */
    private static final long serialVersionUID = -2030719779765967535L;
    /**
     * One client shared by every request from this class; calls go through execute(), so the
     * loading methods block the calling thread.
     */
    private static final OkHttpClient okHttpClient = new OkHttpClient();
    /**
     * Set only by the Context constructor and rebind. writeObject does not write it, and Gson
     * skips it because its declaring class name ends in an underscore, so objects from either path
     * start with null here.
     */
    private Context context_;

    private SubjectModel_(Context context) {
        super();
        this.context_ = context;
        init_();
    }

    /**
     * Leaves context_ null; Gson builds instances from JSON through this constructor, which is why
     * the server loaders call rebind afterwards.
     */
    public SubjectModel_() {
        super();
    }

    /**
     * Returns a new instance on every call; nothing is cached.
     */
    public static SubjectModel_ getInstance_(Context context) {
        return new SubjectModel_(context);
    }

    private void init_() {
    }

    /**
     * Attaches a Context to an object created without one, such as a fromJson result;
     * getServerModel and getServerModels call it on each parsed item.
     */
    public void rebind(Context context) {
        this.context_ = context;
        init_();
    }

    /**
     * Only list is written, so every other field, context_ included, comes back at its default
     * after readObject. The write order here must match the read order below.
     */
    private void writeObject(ObjectOutputStream oos)
        throws IOException
    {
        oos.writeObject(list);
    }

    @SuppressWarnings("unchecked")
    private void readObject(ObjectInputStream ois)
        throws IOException, ClassNotFoundException
    {
        // The unchecked cast accepts any List from the stream; element types are not verified
        // here.
        list = ((List) ois.readObject());
    }

    private void ensureImports() {
    }

    private static GsonBuilder getGsonBuilder(SubjectModel_ inst, String fields) {
        // Both strategies receive the same inst and field list. The flags 16, 8 and 128 are final,
        // static and transient in java.lang.reflect.Modifier and replace Gson's default
        // exclusions. serializeNulls writes a null field as "list":null instead of dropping it.
        return new GsonBuilder().addSerializationExclusionStrategy(new ModelExclusionStrategy(inst, fields)).addDeserializationExclusionStrategy(new ModelExclusionStrategy(inst, fields)).excludeFieldsWithModifiers(16, 8, 128).serializeNulls();
    }

    /**
     * Builds a request only when orderBy is exactly "subject" and inst is null; any other
     * combination returns null, which requestToServer treats as nothing to send. The query is
     * spliced in as given, without encoding: query "page=2" yields
     * ...action=nsubject&page=2&appver=... followed by ConstantConfig.BASE_QUERY. A null orderBy
     * throws NullPointerException.
     */
    private static Request getRequest(String query, String orderBy, String fields, SubjectModel_ inst) {
        Request request = null;
        if ((orderBy .equals("subject"))&&(inst == null)) {
            Request.Builder builder = new Request.Builder();
            builder.url((("https://api.shop.example/interface?action=nsubject&"+ query)+"&appver=1.6.16&devicetype=android")+ ConstantConfig.BASE_QUERY);
            request = builder.build();
        }
        return request;
    }

    /**
     * Passes the body through unchanged; parsing happens in the callers.
     */
    private static String processResponse(String receivedData, String query, String orderBy, String fields, SubjectModel_ inst) {
        return receivedData;
    }

    /**
     * UseModel is checked first, so when UseModel and ServerModel are both listed no request is
     * made. Both other branches load from the server and fall back to an empty instance when
     * getServerModel returns null, so the result is never null.
     */
    public static SubjectModel_ getModel_(Context context, String query, String orderBy, String fields, List<Class<? extends Annotation>> useModel) {
        SubjectModel_ model_;
        if (useModel.contains(UseModel.class)) {
            model_ = new SubjectModel_(context);
        } else {
            if (useModel.contains(ServerModel.class)) {
                model_ = getServerModel(context, query, orderBy, fields);
                if (model_ == null) {
                    model_ = new SubjectModel_(context);
                }
            } else {
                model_ = getServerModel(context, query, orderBy, fields);
                if (model_ == null) {
                    model_ = new SubjectModel_(context);
                }
            }
        }
        return model_;
    }

    /**
     * With UseModel, query is read as $-separated key=value parts and only count matters:
     * "count=3$x=1" yields three empty instances, and an empty query yields an empty list. Each
     * part must contain '=' and count must parse as an integer, or the call throws.
     */
    public static List<SubjectModel_> getModelList_(Context context, String query, String orderBy, String fields, List<Class<? extends Annotation>> useModel) {
        List<SubjectModel_> models = null;
        if (useModel.contains(UseModel.class)) {
            models = new ArrayList<SubjectModel_>();
            if (!query.equals("")) {
                for (String param: query.split("\\$")) {
                    String key = param.substring(0, param.indexOf("="));
                    String value = param.substring((param.indexOf("=")+ 1));
                    if (key.equals("count")) {
                        for (int i = 0; (i<Integer.valueOf(value)); i ++) {
                            models.add(new SubjectModel_(context));
                        }
                    }
                }
            }
        } else {
            if (useModel.contains(ServerModel.class)) {
                // getServerModels supplies a new empty list when requestToServer returns null, so
                // this branch returns its result as is.
                models = getServerModels(context, query, orderBy, fields);
            } else {
                models = getServerModels(context, query, orderBy, fields);
                if ((models == null)||(models.isEmpty())) {
                    models = new ArrayList<SubjectModel_>();
                }
            }
        }
        return models;
    }

    public void modelInit_(String query, String orderBy, String fields) {
    }

    /**
     * Passes no name list, so every SubjectModel field that passes the modifier and class rules is
     * written.
     */
    public String toJson() {
        return toJson(null);
    }

    /**
     * fields is a comma-separated list of SubjectModel field names, e.g. "list"; null or blank
     * means no name filter.
     */
    public String toJson(String fields) {
        return getGson(this, fields).toJson(this);
    }

    /**
     * Deserializes with no name filter; the returned object has no Context until rebind.
     */
    public static SubjectModel_ fromJson(String jsonString) {
        return getGson().fromJson(jsonString, SubjectModel_.class);
    }

    public static SubjectModel_ fromJson(JsonElement json) {
        return getGson().fromJson(json, SubjectModel_.class);
    }

    public static List<SubjectModel_> listFromJson(String jsonString) {
        // The anonymous TypeToken subclass keeps the generic argument at runtime, so Gson builds
        // SubjectModel_ elements rather than generic maps.
        Type listType = new TypeToken<List<SubjectModel_>>(){
        }
        .getType();
        return getGson().fromJson(jsonString, listType);
    }

    public static List<SubjectModel_> listFromJson(JsonElement json) {
        Type listType = new TypeToken<List<SubjectModel_>>(){
        }
        .getType();
        return getGson().fromJson(json, listType);
    }

    /**
     * A new Gson is built per call; none is kept between conversions.
     */
    private static Gson getGson() {
        return getGson(null, null);
    }

    private static Gson getGson(SubjectModel_ inst, String fields) {
        return getGsonBuilder(inst, fields).create();
    }

    private static String requestToServer(String query, String orderBy, String fields, SubjectModel_ inst) {
        Matcher matcher = Pattern.compile("@(\\w+)\\(([^)]+)\\)").matcher(query);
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
        String result = null;
        String receivedData = null;
        try {
            Request request = getRequest(query, orderBy, fields, inst);
            // With no request, the result is "" when orderBy is empty and null otherwise; the
            // callers treat null as no data.
            if (request == null) {
                if (orderBy.equals("")) {
                    result = "";
                }
            } else {
                response = okHttpClient.newCall(request).execute();
                // Any status outside 200-299 throws ServerResponseException before the body is
                // read.
                if (!response.isSuccessful()) {
                    throw new ServerResponseException(response);
                }
                // string() reads the whole body into memory and closes it.
                receivedData = response.body().string();
                result = processResponse(receivedData, query, orderBy, fields, inst);
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        } catch (JsonParseException e) {
            throw new ServerJsonParseException(response);
        }
        return result;
    }

    /**
     * Expects a single object. An array yields its first element, while an empty array or a
     * non-object value such as a number or JSON null yields null, and getModel_ then falls back to
     * an empty instance. Malformed text throws ServerJsonParseException carrying the raw body.
     */
    private static SubjectModel_ getServerModel(Context context, String query, String orderBy, String fields) {
        SubjectModel_ instance = null;
        String receivedData = requestToServer(query, orderBy, fields, null);
        if (receivedData!= null) {
            try {
                JsonElement jsonBean = new JsonParser().parse(receivedData);
                if (jsonBean.isJsonArray()) {
                    if (jsonBean.getAsJsonArray().size() == 0) {
                        return instance;
                    }
                    jsonBean = jsonBean.getAsJsonArray().get(0);
                }
                if (jsonBean.isJsonObject()) {
                    instance = SubjectModel_.fromJson(jsonBean);
                    if (instance!= null) {
                        instance.rebind(context);
                    }
                }
            } catch (JsonParseException e) {
                throw new ServerJsonParseException(receivedData, e);
            }
        }
        return instance;
    }

    /**
     * The call passes this as inst, and getRequest builds nothing for a non-null inst, so no
     * request is sent. The result is this when orderBy is empty after marker removal and null
     * otherwise. A query of "server-ignore" skips the step and returns this.
     */
    private SubjectModel_ putServerModel(String query, String orderBy, String fields) {
        SubjectModel_ model = this;
        String receivedData;
        if (!query.equals("server-ignore")) {
            receivedData = requestToServer(query, orderBy, fields, this);
            if (receivedData == null) {
                model = null;
            }
        }
        return model;
    }

    /**
     * A single object becomes a one-item list, and an array becomes one element per entry, each
     * rebound to context. Any other JSON value, or no body at all, gives a new empty list.
     * Malformed text throws ServerJsonParseException with the raw body.
     */
    private static List<SubjectModel_> getServerModels(Context context, String query, String orderBy, String fields) {
        String receivedData = requestToServer(query, orderBy, fields, null);
        List<SubjectModel_> models;
        if (receivedData == null) {
            models = new ArrayList<SubjectModel_>();
        } else {
            try {
                JsonElement jsonBean = new JsonParser().parse(receivedData);
                if (jsonBean.isJsonObject()) {
                    models = new ArrayList<SubjectModel_>();
                    SubjectModel_ instance = SubjectModel_.fromJson(jsonBean);
                    if (instance!= null) {
                        instance.rebind(context);
                    }
                    models.add(instance);
                } else {
                    if (!jsonBean.isJsonArray()) {
                        models = new ArrayList<SubjectModel_>();
                    } else {
                        Type listType = new TypeToken<List<SubjectModel_>>(){
                        }
                        .getType();
                        models = getGson().fromJson(jsonBean, listType);
                        for (SubjectModel_ model: models) {
                            model.rebind(context);
                        }
                    }
                }
            } catch (JsonParseException e) {
                throw new ServerJsonParseException(receivedData, e);
            }
        }
        return models;
    }

    /**
     * Flattens this object's JSON form into strings. String values lose their outer quotes but
     * keep JSON escapes, so a"b maps to a\"b. Other values keep their JSON text: a list [1] maps
     * to [1], and a null field to the text null because nulls are serialized. Any failure is
     * rethrown as RuntimeException.
     */
    private Map<String, String> getAllFields(String fields) {
        Map<String, String> allFields = new HashMap<String, String>();
        try {
            JsonElement json = getGson(this, fields).toJsonTree(this);
            for (Map.Entry<String, JsonElement> entry: json.getAsJsonObject().entrySet()) {
                String value = entry.getValue().toString();
                if (value.startsWith("\"")) {
                    value = value.substring(1, (value.length() - 1));
                }
                allFields.put(entry.getKey(), value);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return allFields;
    }

    /**
     * Gson exclusion strategy: skips model fields not in the requested list, fields of
     * generated classes and of Model, and final, static, abstract or transient fields.
     */
    public static class ModelExclusionStrategy
        implements ExclusionStrategy
    {

        private SubjectModel_ inst;
        /**
         * Null when no name list was given, which turns off the name filter.
         */
        private List<String> fields;
        private static ModelExclusionStrategy nullExclussionInstance = null;

        /**
         * Returns one shared strategy with no name list, created on the first call.
         */
        public static ModelExclusionStrategy nullExclussion() {
            if (nullExclussionInstance == null) {
                nullExclussionInstance = new ModelExclusionStrategy(null, null);
            }
            return nullExclussionInstance;
        }

        public void clearExclusion() {
        }

        /**
         * Splits on commas and the whitespace around them, so "name, list" gives [name, list].
         * Spaces at the very start or end of the whole string stay attached, so " list" would not
         * match the field list. Null or blank input disables the name filter.
         */
        public ModelExclusionStrategy(SubjectModel_ inst, String fields) {
            super();
            this.inst = inst;
            if ((fields!= null)&&(!fields.trim().equals(""))) {
                this.fields = Arrays.asList(fields.split("\\s*[,]\\s*"));
            } else {
                this.fields = null;
            }
        }

        /**
         * No whole class is skipped; all filtering is per field.
         */
        public boolean shouldSkipClass(Class<?> objectClass) {
            return false;
        }

        public boolean shouldSkipField(FieldAttributes field) {
            // The name list applies only to fields declared directly in SubjectModel. Fields from
            // other classes in the hierarchy pass that test and face only the class-name and
            // modifier checks.
            return ((((((((fields!= null)&&(field.getDeclaringClass().getName().equals("com.telravik.shop.rpc.SubjectModel")))&&(!fields.contains(field.getName())))||field.getDeclaringClass().getName().endsWith("_"))||field.getDeclaringClass().getCanonicalName().equals(Model.class.getCanonicalName()))||field.hasModifier(16))||field.hasModifier(8))||field.hasModifier(1024))||field.hasModifier(128);
        }

    }

}
