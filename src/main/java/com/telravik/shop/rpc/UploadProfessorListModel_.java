/*
 * Builds a form POST from this model's fields, sends it with a shared OkHttp client, and reads the
 * JSON answer back into the model or into new instances. putModel_ goes through putServerModel and
 * requestToServer, which rewrites @name(...) tags, asks getRequest for a request, runs it and
 * passes the body to processResponse. The Gson setup from getGsonBuilder, built around
 * ModelExclusionStrategy, both flattens fields for the form in getAllFields and parses answers. A
 * request is built only when orderBy resolves to "uploadProfessorList" and an instance is
 * supplied, so the static getServerModel and getServerModels, which pass none, never reach the
 * network.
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
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public final class UploadProfessorListModel_
    extends UploadProfessorListModel
    implements Serializable
{

    /**
     * Fixed stream version id, checked when an instance is deserialized; changing it makes earlier
     * serialized instances unreadable.
     */
    private final static long serialVersionUID = -2030719779765967535L;
    /**
     * One client is shared by every instance and call, so connections are pooled; its execute call
     * blocks the calling thread until the answer arrives.
     */
    private final static OkHttpClient okHttpClient = new OkHttpClient();
    /**
     * Set only by the context constructor and by rebind. Gson skips it because its declaring class
     * name ends with "_".
     */
    private Context context_;

    /**
     * Used by getInstance_ and getModel_; stores the context before running init_.
     */
    private UploadProfessorListModel_(Context context) {
        super();
        context_ = context;
        init_();
    }

    /**
     * Gson builds instances through this constructor, which leaves context_ null until rebind is
     * called.
     */
    public UploadProfessorListModel_() {
        super();
    }

    public static UploadProfessorListModel_ getInstance_(Context context) {
        return new UploadProfessorListModel_(context);
    }

    private void init_() {
    }

    /**
     * getServerModel and getServerModels call this on each Gson-built instance, because those
     * instances are created without a context.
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
     * The same ModelExclusionStrategy rules apply to writing and reading. Listing FINAL, STATIC
     * and TRANSIENT replaces Gson's default modifier filter, so final fields are dropped as well.
     * serializeNulls keeps null fields, so getAllFields still sends them.
     */
    private static GsonBuilder getGsonBuilder(UploadProfessorListModel_ inst, String fields) {
        return new GsonBuilder().addSerializationExclusionStrategy(new ModelExclusionStrategy(inst, fields)).addDeserializationExclusionStrategy(new ModelExclusionStrategy(inst, fields)).excludeFieldsWithModifiers(Modifier.FINAL, Modifier.STATIC, Modifier.TRANSIENT).serializeNulls();
    }

    /**
     * Returns null unless orderBy is exactly "uploadProfessorList" and inst is non-null;
     * requestToServer reads that null as nothing to send. The URL is the base path, then query,
     * then fixed app parameters, then ConstantConfig.BASE_QUERY.
     */
    private static Request getRequest(String query, String orderBy, String fields, UploadProfessorListModel_ inst) {
        Request request = null;
        if ((orderBy.equals("uploadProfessorList")&&(inst!= null))) {
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url(((("https://api.shop.example/jds/"+ query)+"?&appver=1.6.16&devicetype=android")+ ConstantConfig.BASE_QUERY));
            // A blank fields value falls back to "page, keyword". ModelExclusionStrategy splits
            // this into page and keyword, which limits the base class's own fields to those two
            // names.
            Map<String, String> allFields = inst.getAllFields((fields.trim().equals("")?"page, keyword":fields));
            if (!allFields.isEmpty()) {
                FormBody.Builder formBody = new FormBody.Builder();
                // Iteration follows HashMap order, so the order of the form parameters is not
                // fixed.
                Iterator<String> iterator = allFields.keySet().iterator();
                while (iterator.hasNext()) {
                    String field = iterator.next();
                    formBody = formBody.add(field, allFields.get(field));
                }
                requestBuilder.post(formBody.build());
            } else {
                // When no fields remain, the request still posts an empty body with no media type,
                // because an OkHttp POST needs a body.
                requestBuilder.post(RequestBody.create(null, new byte[ 0 ]));
            }
            request = requestBuilder.build();
        }
        return request;
    }

    /**
     * Acts only for the same orderBy and a non-null inst. It takes the answer object, or the first
     * element of an array, parses it with the unfiltered Gson, and passes the result and inst to
     * CastUtility.copy. An empty array or a non-object gives null, which putServerModel turns into
     * a null result. Otherwise the raw JSON is returned unchanged.
     */
    private static String processResponse(String json, String query, String orderBy, String fields, UploadProfessorListModel_ inst) {
        if ((orderBy.equals("uploadProfessorList")&&(inst!= null))) {
            JsonElement elem = new JsonParser().parse(json);
            if (elem.isJsonArray()) {
                if (elem.getAsJsonArray().size() == 0) {
                    return null;
                }
                elem = elem.getAsJsonArray().get(0);
            }
            if (elem.isJsonObject()) {
                CastUtility.copy(getGson().fromJson(elem, UploadProfessorListModel_.class), inst);
            } else {
                return null;
            }
        }
        return json;
    }

    /**
     * Gives this after a load, or when query is "server-ignore". Gives null when no request was
     * built for a non-empty orderBy, or when the answer held no object.
     */
    public Object putModel_(String query, String orderBy, String fields) {
        Object result = new Object();
        if (result!= null) {
            result = putServerModel(query, orderBy, fields);
        }
        return result;
    }

    /**
     * Returns a new context-bound instance without contacting the server, so none of its fields
     * are loaded.
     */
    public static UploadProfessorListModel_ getModel_(Context context, String query, String orderBy, String fields, List<Class<? extends Annotation>> useModel) {
        if (useModel.contains(UseModel.class)) {
            return new UploadProfessorListModel_(context);
        } else {
            return new UploadProfessorListModel_(context);
        }
    }

    public void modelInit_(String query, String orderBy, String fields) {
    }

    public String toJson() {
        return toJson(null);
    }

    /**
     * fields is a comma list such as "page, keyword" that limits which base-class fields are
     * written; null writes every field that ModelExclusionStrategy does not exclude.
     */
    public String toJson(String fields) {
        return getGson(this, fields).toJson(this);
    }

    public static UploadProfessorListModel_ fromJson(String json) {
        return getGson().fromJson(json, UploadProfessorListModel_.class);
    }

    public static UploadProfessorListModel_ fromJson(JsonElement jsonElement) {
        return getGson().fromJson(jsonElement, UploadProfessorListModel_.class);
    }

    public static List<UploadProfessorListModel_> listFromJson(String json) {
        // The anonymous TypeToken subclass keeps the List element type, which erasure would lose
        // with a plain class literal.
        Type listType = new TypeToken<List<UploadProfessorListModel_>>(){ }.getType();
        return getGson().fromJson(json, listType);
    }

    public static List<UploadProfessorListModel_> listFromJson(JsonElement jsonElement) {
        Type listType = new TypeToken<List<UploadProfessorListModel_>>(){ }.getType();
        return getGson().fromJson(jsonElement, listType);
    }

    private static Gson getGson() {
        return getGson(null, null);
    }

    private static Gson getGson(UploadProfessorListModel_ inst, String fields) {
        return getGsonBuilder(inst, fields).create();
    }

    private static String requestToServer(String query, String orderBy, String fields, UploadProfessorListModel_ inst) {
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
            // No request means nothing to send: the result is null for a non-empty orderBy, which
            // callers treat as a failure, and "" for an empty one.
            if (request == null) {
                if (!orderBy.equals("")) {
                    return null;
                } else {
                    return "";
                }
            }
            response = okHttpClient.newCall(request).execute();
            // Any non-2xx status is raised as ServerResponseException before the body is read.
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
     * Because inst is null, getRequest builds nothing, so the answer here is null or "" and no
     * call is made. A null answer returns null. Otherwise the first object is parsed into a new
     * instance that is rebound to context.
     */
    private static UploadProfessorListModel_ getServerModel(Context context, String query, String orderBy, String fields) {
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
                UploadProfessorListModel_ instance = fromJson(elem);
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
     * Posts this model's fields and has processResponse load the answer into this same instance.
     * query "server-ignore" skips the request and returns this unchanged.
     */
    private UploadProfessorListModel_ putServerModel(String query, String orderBy, String fields) {
        if (!query.equals("server-ignore")) {
            String json = requestToServer(query, orderBy, fields, this);
            if (json == null) {
                return null;
            }
        }
        return this;
    }

    /**
     * Returns an empty list when the answer is null. An answer object becomes a one-element list,
     * an array replaces the list as a whole, and each model is rebound to context.
     */
    private static List<UploadProfessorListModel_> getServerModels(Context context, String query, String orderBy, String fields) {
        List<UploadProfessorListModel_> models;
        models = new ArrayList<UploadProfessorListModel_>();
        String json = requestToServer(query, orderBy, fields, null);
        if (json == null) {
            return models;
        }
        try {
            JsonElement elem = new JsonParser().parse(json);
            if (elem.isJsonObject()) {
                UploadProfessorListModel_ instance = fromJson(elem);
                if (instance != null) {
                    instance.rebind(context);
                }
                models.add(instance);
            }
            if (elem.isJsonArray()) {
                Type listType = new TypeToken<List<UploadProfessorListModel_>>(){ }.getType();
                models = getGson().fromJson(elem, listType);
                for (UploadProfessorListModel_ model : models) {
                    model.rebind(context);
                }
            }
        } catch (JsonParseException exception) {
            throw new ServerJsonParseException(json, exception);
        }
        return models;
    }

    /**
     * Strings are sent as their raw text, so a"b stays a"b. Numbers become
     * text such as "1", null becomes "null", and nested objects stay as JSON text. Any failure is
     * rethrown unchecked.
     */
    private Map<String, String> getAllFields(String fields) {
        Map<String, String> allFields = new HashMap<String, String>();
        JsonElement elem;
        try {
            // Serializing with this instance and the field list applies the same exclusion rules
            // as the form, so the tree holds only the fields that will be posted.
            elem = getGson(this, fields).toJsonTree(this);
            Set<Map.Entry<String, JsonElement>> entrySet = elem.getAsJsonObject().entrySet();
            String value;
            for (Map.Entry<String, JsonElement> entry : entrySet) {
                value = entry.getValue().toString();
                // Only a JSON string starts with a quote in its toString form, so only strings are
                // unwrapped.
                if (value.startsWith("\"")) {
                    value = entry.getValue().getAsString();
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
     * UploadProfessorListModel are kept only if they are named in the list; fields from other
     * superclasses are not limited by it.
     */
    public static class ModelExclusionStrategy
        implements ExclusionStrategy
    {

        /**
         * Shared instance with no inst and no field list, created on the first call to
         * nullExclussion.
         */
        private static ModelExclusionStrategy nullExclussionInstance;
        private List<String> fields;
        private UploadProfessorListModel_ inst;

        public static ModelExclusionStrategy nullExclussion() {
            if (nullExclussionInstance == null) {
                nullExclussionInstance = new ModelExclusionStrategy(null, null);
            }
            return nullExclussionInstance;
        }

        public void clearExclusion() {
        }

        public ModelExclusionStrategy(UploadProfessorListModel_ inst, String fields) {
            super();
            this.inst = inst;
            // Splits on commas together with the spaces around them, so "page , keyword" gives
            // page and keyword. A null or blank value means no list.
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
         * Skips a field in any of these cases: it is on the base class but missing from the list,
         * its declaring class name ends in "_" as this generated class does, it is declared on the
         * ActiveAndroid Model class, or it is final, static, abstract or transient.
         */
        public boolean shouldSkipField(FieldAttributes field) {
            return ((((((((this.fields!= null)&&field.getDeclaringClass().getName().equals("com.telravik.shop.rpc.UploadProfessorListModel"))&&!this.fields.contains(field.getName()))||field.getDeclaringClass().getName().endsWith("_"))||field.getDeclaringClass().getCanonicalName().equals(Model.class.getCanonicalName()))||field.hasModifier(Modifier.FINAL))||field.hasModifier(Modifier.STATIC))||field.hasModifier(Modifier.ABSTRACT))||field.hasModifier(Modifier.TRANSIENT);
        }

    }

}
