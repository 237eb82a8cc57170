/*
 * Gives TagModel construction, Java serialization of its paging counters, goods list and tag
 * details, JSON conversion, and a blocking server load for the tag action. Loading runs from
 * getModel_ or getModelList_ through requestToServer. That method rewrites @name(...) markers,
 * sends the GET that getRequest builds and returns the body. getServerModel or getServerModels
 * then parse the body and attach the Context with rebind. Each conversion creates a fresh Gson
 * configured by ModelExclusionStrategy, whose optional comma-separated name list narrows the
 * fields declared in TagModel.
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
import com.telravik.shop.rpc.bean.TagBean;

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

public final class TagModel_
    extends TagModel
    implements Serializable
{

    /**
     * Fixed so the stream layout of writeObject stays readable after this class is rebuilt.
     */
    private static final long serialVersionUID = -2030719779765967535L;
    /**
     * Shared by all tag requests; execute() runs each call on the calling thread.
     */
    private static final OkHttpClient okHttpClient = new OkHttpClient();
    /**
     * writeObject does not write it, and Gson skips it because its declaring class name ends in an
     * underscore, so it is null after either kind of deserialization until rebind.
     */
    private Context context_;

    private TagModel_(Context context) {
        super();
        this.context_ = context;
        init_();
    }

    /**
     * Runs TagModel's defaults but sets no Context; Gson creates parsed instances through this
     * constructor.
     */
    public TagModel_() {
        super();
    }

    public static TagModel_ getInstance_(Context context) {
        return new TagModel_(context);
    }

    private void init_() {
    }

    /**
     * Each instance parsed by getServerModel and getServerModels passes through here to gain the
     * Context.
     */
    public void rebind(Context context) {
        this.context_ = context;
        init_();
    }

    /**
     * Writes three ints, then two objects; readObject must read them in the same order. Because
     * the three ints share a type, swapping any two would silently exchange their values.
     */
    private void writeObject(ObjectOutputStream oos)
        throws IOException
    {
        oos.writeInt(pageCount);
        oos.writeInt(currentRows);
        oos.writeInt(currentPage);
        oos.writeObject(list);
        oos.writeObject(tagInfo);
    }

    @SuppressWarnings("unchecked")
    private void readObject(ObjectInputStream ois)
        throws IOException, ClassNotFoundException
    {
        pageCount = ois.readInt();
        currentRows = ois.readInt();
        currentPage = ois.readInt();
        // list is cast raw without checking its elements; tagInfo must be a TagBean, or the cast
        // throws ClassCastException.
        list = ((List) ois.readObject());
        tagInfo = ((TagBean) ois.readObject());
    }

    private void ensureImports() {
    }

    private static GsonBuilder getGsonBuilder(TagModel_ inst, String fields) {
        // Flags 16, 8 and 128 are final, static and transient; serializeNulls keeps a null tagInfo
        // or list in the output as JSON null.
        return new GsonBuilder().addSerializationExclusionStrategy(new ModelExclusionStrategy(inst, fields)).addDeserializationExclusionStrategy(new ModelExclusionStrategy(inst, fields)).excludeFieldsWithModifiers(16, 8, 128).serializeNulls();
    }

    /**
     * Only orderBy "tag" with a null inst produces a request: query "page=3" gives
     * ...action=tag&page=3&appver=... plus ConstantConfig.BASE_QUERY. Every other combination
     * returns null and nothing is sent. A null orderBy throws NullPointerException.
     */
    private static Request getRequest(String query, String orderBy, String fields, TagModel_ inst) {
        Request request = null;
        if ((orderBy .equals("tag"))&&(inst == null)) {
            Request.Builder builder = new Request.Builder();
            builder.url((("https://api.shop.example/interface?action=tag&"+ query)+"&appver=1.6.16&devicetype=android")+ ConstantConfig.BASE_QUERY);
            request = builder.build();
        }
        return request;
    }

    /**
     * Returns the body as received.
     */
    private static String processResponse(String receivedData, String query, String orderBy, String fields, TagModel_ inst) {
        return receivedData;
    }

    /**
     * With UseModel listed, an empty instance with TagModel's defaults comes back without any
     * request, even if ServerModel is listed too. Otherwise the server is asked, and a null result
     * is replaced by an empty instance, so the method does not return null.
     */
    public static TagModel_ getModel_(Context context, String query, String orderBy, String fields, List<Class<? extends Annotation>> useModel) {
        TagModel_ model_;
        if (useModel.contains(UseModel.class)) {
            model_ = new TagModel_(context);
        } else {
            if (useModel.contains(ServerModel.class)) {
                model_ = getServerModel(context, query, orderBy, fields);
                if (model_ == null) {
                    model_ = new TagModel_(context);
                }
            } else {
                model_ = getServerModel(context, query, orderBy, fields);
                if (model_ == null) {
                    model_ = new TagModel_(context);
                }
            }
        }
        return model_;
    }

    /**
     * Under UseModel, the query is read as $-separated key=value parts of which only count is
     * used: "count=2" gives two default instances and "" gives none. A part without '=' or a
     * non-numeric count throws.
     */
    public static List<TagModel_> getModelList_(Context context, String query, String orderBy, String fields, List<Class<? extends Annotation>> useModel) {
        List<TagModel_> models = null;
        if (useModel.contains(UseModel.class)) {
            models = new ArrayList<TagModel_>();
            if (!query.equals("")) {
                for (String param: query.split("\\$")) {
                    String key = param.substring(0, param.indexOf("="));
                    String value = param.substring((param.indexOf("=")+ 1));
                    if (key.equals("count")) {
                        for (int i = 0; (i<Integer.valueOf(value)); i ++) {
                            models.add(new TagModel_(context));
                        }
                    }
                }
            }
        } else {
            if (useModel.contains(ServerModel.class)) {
                models = getServerModels(context, query, orderBy, fields);
            } else {
                models = getServerModels(context, query, orderBy, fields);
                if ((models == null)||(models.isEmpty())) {
                    models = new ArrayList<TagModel_>();
                }
            }
        }
        return models;
    }

    public void modelInit_(String query, String orderBy, String fields) {
    }

    public String toJson() {
        return toJson(null);
    }

    /**
     * A list such as "list, tagInfo" limits output to those TagModel fields; currentPage,
     * pageCount and currentRows are then dropped.
     */
    public String toJson(String fields) {
        return getGson(this, fields).toJson(this);
    }

    /**
     * JSON keys that are absent keep the constructor defaults, since Gson starts from a no-arg
     * instance.
     */
    public static TagModel_ fromJson(String jsonString) {
        return getGson().fromJson(jsonString, TagModel_.class);
    }

    public static TagModel_ fromJson(JsonElement json) {
        return getGson().fromJson(json, TagModel_.class);
    }

    public static List<TagModel_> listFromJson(String jsonString) {
        // The TypeToken subclass preserves List<TagModel_>, so elements become TagModel_ objects.
        Type listType = new TypeToken<List<TagModel_>>(){
        }
        .getType();
        return getGson().fromJson(jsonString, listType);
    }

    public static List<TagModel_> listFromJson(JsonElement json) {
        Type listType = new TypeToken<List<TagModel_>>(){
        }
        .getType();
        return getGson().fromJson(json, listType);
    }

    /**
     * Creates a new Gson each time, with no name filter.
     */
    private static Gson getGson() {
        return getGson(null, null);
    }

    private static Gson getGson(TagModel_ inst, String fields) {
        return getGsonBuilder(inst, fields).create();
    }

    private static String requestToServer(String query, String orderBy, String fields, TagModel_ inst) {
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
            // No request: "" for an empty orderBy, null for anything else.
            if (request == null) {
                if (orderBy.equals("")) {
                    result = "";
                }
            } else {
                response = okHttpClient.newCall(request).execute();
                // A status outside 200-299 ends here with ServerResponseException.
                if (!response.isSuccessful()) {
                    throw new ServerResponseException(response);
                }
                // Reads the whole body and closes it.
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
     * From an array only element 0 is used. [] returns null, as do primitives and JSON null, after
     * which getModel_ supplies an empty instance. Unparseable text raises ServerJsonParseException
     * with the body.
     */
    private static TagModel_ getServerModel(Context context, String query, String orderBy, String fields) {
        TagModel_ instance = null;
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
                    instance = TagModel_.fromJson(jsonBean);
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
     * No request is built for a non-null inst. This returns this when orderBy is empty after
     * marker removal or when query is "server-ignore", and null otherwise.
     */
    private TagModel_ putServerModel(String query, String orderBy, String fields) {
        TagModel_ model = this;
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
     * An object body becomes a single-item list, and an array becomes one TagModel_ per element,
     * each rebound. Anything else, or a null body, gives a new empty list.
     */
    private static List<TagModel_> getServerModels(Context context, String query, String orderBy, String fields) {
        String receivedData = requestToServer(query, orderBy, fields, null);
        List<TagModel_> models;
        if (receivedData == null) {
            models = new ArrayList<TagModel_>();
        } else {
            try {
                JsonElement jsonBean = new JsonParser().parse(receivedData);
                if (jsonBean.isJsonObject()) {
                    models = new ArrayList<TagModel_>();
                    TagModel_ instance = TagModel_.fromJson(jsonBean);
                    if (instance!= null) {
                        instance.rebind(context);
                    }
                    models.add(instance);
                } else {
                    if (!jsonBean.isJsonArray()) {
                        models = new ArrayList<TagModel_>();
                    } else {
                        Type listType = new TypeToken<List<TagModel_>>(){
                        }
                        .getType();
                        models = getGson().fromJson(jsonBean, listType);
                        for (TagModel_ model: models) {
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
     * Converts the JSON tree to strings: with the defaults, currentPage, pageCount and currentRows
     * map to "1", "2" and "20", and a null tagInfo maps to the text null. Quoted strings lose only
     * their outer quotes. Exceptions are rethrown as RuntimeException.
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

        private TagModel_ inst;
        /**
         * Null means no name filter.
         */
        private List<String> fields;
        private static ModelExclusionStrategy nullExclussionInstance = null;

        /**
         * A lazily created shared instance without a name list.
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
         * "list , tagInfo" splits into [list, tagInfo]. Whitespace at either end of the whole
         * string stays attached, so " list" matches nothing. Null or blank input disables the
         * filter.
         */
        public ModelExclusionStrategy(TagModel_ inst, String fields) {
            super();
            this.inst = inst;
            if ((fields!= null)&&(!fields.trim().equals(""))) {
                this.fields = Arrays.asList(fields.split("\\s*[,]\\s*"));
            } else {
                this.fields = null;
            }
        }

        /**
         * Filtering is per field only.
         */
        public boolean shouldSkipClass(Class<?> objectClass) {
            return false;
        }

        public boolean shouldSkipField(FieldAttributes field) {
            // The name test covers only fields declared in TagModel itself; fields from other
            // classes are judged by class name and modifiers alone.
            return ((((((((fields!= null)&&(field.getDeclaringClass().getName().equals("com.telravik.shop.rpc.TagModel")))&&(!fields.contains(field.getName())))||field.getDeclaringClass().getName().endsWith("_"))||field.getDeclaringClass().getCanonicalName().equals(Model.class.getCanonicalName()))||field.hasModifier(16))||field.hasModifier(8))||field.hasModifier(1024))||field.hasModifier(128);
        }

    }

}
