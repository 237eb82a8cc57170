/*
 * Sends LiveStopModel's uid and live_id to the server as a form POST and merges the JSON reply
 * back into the same instance. putModel_ calls putServerModel, which calls requestToServer. There
 * the @name(...) markers are stripped and getRequest builds a POST only for order "liveStop" with
 * an instance. The request runs on a shared OkHttp client, and processResponse parses the body and
 * copies the result onto the instance. Loading is different: getModel_ makes a blank instance, and
 * getRequest builds nothing without an instance. JSON conversion uses Gson filtered by
 * ModelExclusionStrategy.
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
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public final class LiveStopModel_
    extends LiveStopModel
    implements Serializable
{

    private final static long serialVersionUID = -2030719779765967535L;
    /**
     * Static, so every instance and request shares one OkHttp client.
     */
    private final static OkHttpClient okHttpClient = new OkHttpClient();
    private Context context_;

    private LiveStopModel_(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Leaves context_ null; instances Gson builds through it get a Context only from rebind.
     */
    public LiveStopModel_() {
    }

    public static LiveStopModel_ getInstance_(Context context) {
        return new LiveStopModel_(context);
    }

    private void init_() {
    }

    /**
     * Rebinds the model to the provided <code>Context</code>
     *
     * @param context The new <code>Context</code>
     */
    public void rebind(Context context) {
        // Replaces the Context; used after JSON parsing.
        context_ = context;
        init_();
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getLiveId() {
        return live_id;
    }

    public void setLiveId(String liveId) {
        this.live_id = liveId;
    }

    /**
     * Called when the model object is serialized.
     *
     * @param oos The output stream used to write the data.
     *
     * @throws IOException If any I/O error occur.
     */
    private void writeObject(ObjectOutputStream oos)
        throws IOException
    {
        // Only uid and live_id are written, in this order; readObject must read them back in the
        // same order.
        oos.writeObject(uid);
        oos.writeObject(live_id);
    }

    /**
     * Called when the model object is deserialized.
     *
     * @param ois The input stream used to read the data.
     *
     * @throws IOException If any I/O error occur.
     */
    private void readObject(ObjectInputStream ois)
        throws IOException, ClassNotFoundException
    {
        // Reads the two values in the order writeObject wrote them.
        uid = (String) ois.readObject();
        live_id = (String) ois.readObject();
    }

    private void ensureImports() {
    }

    private static GsonBuilder getGsonBuilder(final LiveStopModel_ inst, String fields) {
        GsonBuilder builder = new GsonBuilder().addSerializationExclusionStrategy(new ModelExclusionStrategy(inst, fields)).addDeserializationExclusionStrategy(new ModelExclusionStrategy(inst, fields)).excludeFieldsWithModifiers(Modifier.FINAL, Modifier.STATIC, Modifier.TRANSIENT).serializeNulls();
        return builder;
    }

    private static Request getRequest(String query, String orderBy, String fields, LiveStopModel_ inst) {
        Request request = null;
        // A request is built only on the put path: order "liveStop" with an instance.
        if (orderBy.equals("liveStop")&&(inst!= null)) {
            Request.Builder builder = new Request.Builder();
            builder.url(("https://api.mall.example/interface?action=livestop&appver=1.6.16&devicetype=android"+ConstantConfig.BASE_QUERY));
            // A blank fields value falls back to "uid, live_id". Example: uid "7" and live_id null
            // post uid=7 and live_id=null, because serializeNulls keeps the null and getAllFields
            // turns it into "null".
            Map<String, String> fieldList = inst.getAllFields(fields.trim().equals("")?"uid, live_id":fields);
            if (!fieldList.isEmpty()) {
                FormBody.Builder formBody = new FormBody.Builder();
                // The map is a HashMap, so the order of form fields is not fixed.
                for (String fieldName: fieldList.keySet()) {
                    formBody = formBody.add(fieldName, fieldList.get(fieldName));
                }
                    builder.post(formBody.build());
            } else {
                // post() requires a body, so with no fields an empty one is sent.
                builder.post(RequestBody.create(null, new byte[0]));
            }
            request = builder.build();
            return request;
        }
        return request;
    }

    private static String processResponse(String result, String query, String orderBy, String fields, LiveStopModel_ inst) {
        String ret = result;
        // Runs only for the put path. An empty array or a non-object reply gives null, which makes
        // putServerModel return null.
        if (orderBy.equals("liveStop")&&(inst!= null)) {
            JsonElement elem = new JsonParser().parse(result);
            if (elem.isJsonArray()) {
                if (elem.getAsJsonArray().size() == 0) {
                    return null;
                } else {
                    elem = elem.getAsJsonArray().get(0);
                }
            }
            if (!elem.isJsonObject()) {
                return null;
            }
            // The reply is parsed into a new instance, and CastUtility.copy then applies it to the
            // instance that was posted; the raw body is still returned.
            CastUtility.copy(getGson().fromJson(elem, LiveStopModel_.class), inst);
            return ret;
        } else {
            return ret;
        }
    }

    /**
     * Returns the result of putServerModel: this on success or for "server-ignore", null when
     * requestToServer gives null.
     */
    public Object putModel_(String query, String order, String fields) {
        Object result = new Object();
        if (result!= null) {
            result = (putServerModel(query, order, fields));
        }
        return result;
    }

    public static LiveStopModel_ getModel_(Context context, String query, String order, String fields, List<Class<? extends Annotation>> modelAnnotations) {
        LiveStopModel_ result = null;
        // Both branches make a blank instance; no server call is made here.
        if (modelAnnotations.contains(UseModel.class)) {
            result = (new LiveStopModel_(context));
        } else {
            result = (new LiveStopModel_(context));
        }
        return result;
    }

    public void modelInit_(String query, String order, String fields) {
    }

    public String toJson() {
        return toJson(null);
    }

    /**
     * fields limits output to the listed names; null means no name filter.
     */
    public String toJson(String fields) {
        return getGson(this, fields).toJson(this);
    }

    public static LiveStopModel_ fromJson(String json) {
        // Parses with no name filter; the result has no Context.
        return getGson().fromJson(json, LiveStopModel_.class);
    }

    public static LiveStopModel_ fromJson(JsonElement json) {
        return getGson().fromJson(json, LiveStopModel_.class);
    }

    public static List<LiveStopModel_> listFromJson(String json) {
        // The TypeToken keeps the element type so Gson builds LiveStopModel_ elements.
        java.lang.reflect.Type listType = new TypeToken<List<LiveStopModel_>>() {
        }.getType();
        return getGson().fromJson(json, listType);
    }

    public static List<LiveStopModel_> listFromJson(JsonElement json) {
        java.lang.reflect.Type listType = new TypeToken<List<LiveStopModel_>>() {
        }.getType();
        return getGson().fromJson(json, listType);
    }

    private static Gson getGson() {
        return getGson(null, null);
    }

    private static Gson getGson(LiveStopModel_ inst, String fields) {
        return getGsonBuilder(inst, fields).create();
    }

    private static String requestToServer(String query, String orderBy, String fields, LiveStopModel_ inst) {
        String result;
        // Every "@server(x)" marker becomes "x" and every other @name(...) marker is removed:
        // "@server(id=5)@local(y)" becomes "id=5".
        Matcher matcher = Pattern.compile("@(\\w+)\\(([^)]+)\\)").matcher(query);
        while (matcher.find()) {
            if (matcher.group(1).equals("server")) {
                query = query.replace(matcher.group(0), matcher.group(2));
            } else {
                query = query.replace(matcher.group(0), "");
            }
        }
        // Only the first marker in orderBy is rewritten.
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
            // With no request, a non-empty order yields null and an empty one "".
            if (request == null) {
                if (!orderBy.equals("")) {
                    result = null;
                } else {
                    result = "";
                }
            } else {
                // Synchronous call; it blocks the calling thread.
                response = okHttpClient.newCall(request).execute();
                if (response.isSuccessful()) {
                    String responseBody = response.body().string();
                    result = processResponse(responseBody, query, orderBy, fields, inst);
                } else {
                    throw new ServerResponseException(response);
                }
            }
        } catch (IOException e) {
            // IOException is rethrown unchecked.
            throw new RuntimeException(e);
        } catch (JsonParseException e) {
            // Catches the JsonParseException that processResponse can raise on a malformed reply.
            throw new ServerJsonParseException(response);
        }
        return result;
    }

    private static LiveStopModel_ getServerModel(Context context, String query, String order, String fields) {
        LiveStopModel_ result = null;
        // Passes a null instance, so getRequest builds nothing; a non-empty order gives null here.
        String responseBody = requestToServer(query, order, fields, null);
        if (responseBody!= null) {
            try {
                JsonElement e = new JsonParser().parse(responseBody);
                // For an array only the first element is used; an empty array gives null.
                if (e.isJsonArray()) {
                    if (e.getAsJsonArray().size() == 0) {
                        return result;
                    } else {
                        e = e.getAsJsonArray().get(0);
                    }
                }
                if (e.isJsonObject()) {
                    result = fromJson(e);
                    if (result!= null) {
                        result.rebind(context);
                    }
                }
            } catch (JsonParseException parseException) {
                throw new ServerJsonParseException(responseBody, parseException);
            }
        }
        return result;
    }

    /**
     * "server-ignore" skips the network. Otherwise a null from requestToServer, such as a reply
     * that is not an object, turns the result into null.
     */
    private LiveStopModel_ putServerModel(String query, String order, String fields) {
        LiveStopModel_ result = this;
        if (!query.equals("server-ignore")) {
            String responseBody = requestToServer(query, order, fields, this);
            if (responseBody == null) {
                result = null;
            }
        }
        return result;
    }

    private static List<LiveStopModel_> getServerModels(Context context, String query, String order, String fields) {
        List<LiveStopModel_> result;
        String responseBody = requestToServer(query, order, fields, null);
        // A null body gives an empty list.
        if (responseBody == null) {
            result = new ArrayList<LiveStopModel_>();
        } else {
            try {
                JsonElement e = new JsonParser().parse(responseBody);
                if (e.isJsonObject()) {
                    result = new ArrayList<LiveStopModel_>();
                    LiveStopModel_ mo = fromJson(e);
                    if (mo!= null) {
                        mo.rebind(context);
                    }
                    result.add(mo);
                } else {
                    if (e.isJsonArray()) {
                        java.lang.reflect.Type listType = new TypeToken<List<LiveStopModel_>>() {
                        }.getType();
                        // Each element of an array reply is rebound to the Context.
                        result = getGson().fromJson(e, listType);
                        for (LiveStopModel_ model: result) {
                            model.rebind(context);
                        }
                    } else {
                        result = new ArrayList<LiveStopModel_>();
                    }
                }
            } catch (JsonParseException parseException) {
                throw new ServerJsonParseException(responseBody, parseException);
            }
        }
        return result;
    }



    /**
     * Flattens the filtered JSON tree to strings. Outer quotes are removed from strings, so "7"
     * becomes 7, while null stays as the text "null".
     */
    private Map<String, String> getAllFields(String fields) {
        Map<String, String> result = new HashMap<String, String>();
        try {
            JsonElement json = getGson(this, fields).toJsonTree(this);
            for (java.util.Map.Entry<String, JsonElement> entry: json.getAsJsonObject().entrySet()) {
                String value = entry.getValue().toString();
                if (value.startsWith("\"")) {
                    value = value.substring(1, (value.length()-1));
                }
                result.put(entry.getKey(), value);
            }
            return result;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Gson filter that hides bookkeeping fields and, when a name list is given, every field of
     * LiveStopModel not in it.
     */
    public static class ModelExclusionStrategy
        implements ExclusionStrategy
    {

        private LiveStopModel_ inst;
        private List<String> fields;
        private static ModelExclusionStrategy nullExclussionInstance;

        /**
         * Returns one shared instance with no name list, created on first call.
         */
        public static ModelExclusionStrategy nullExclussion() {
            if (nullExclussionInstance == null) {
                nullExclussionInstance = new ModelExclusionStrategy(null, null);
            }
            return nullExclussionInstance;
        }

        public void clearExclusion() {
        }

        public ModelExclusionStrategy(LiveStopModel_ inst, String fields) {
            this.inst = inst;
            // Names are split on commas with any spaces around them; null or blank means no name
            // filter.
            if ((fields!= null)&&(!fields.trim().equals(""))) {
                this.fields = Arrays.asList(fields.split("\\s*[,]\\s*"));
            } else {
                this.fields = null;
            }
        }

        public boolean shouldSkipClass(Class<?> p1) {
            return false;
        }

        public boolean shouldSkipField(FieldAttributes fields) {
            // The name list applies only to fields declared in LiveStopModel, so BaseModel fields
            // pass it. Fields of classes whose name ends in "_" are always skipped, as are fields
            // of ActiveAndroid's Model and final, static and transient fields.
            return ((((((((this.fields != null)&&fields.getDeclaringClass().getName().equals("com.telravik.shop.rpc.LiveStopModel"))&&!this.fields.contains(fields.getName()))||fields.getDeclaringClass().getName().endsWith("_"))||fields.getDeclaringClass().getCanonicalName().equals(Model.class.getCanonicalName()))||fields.hasModifier(Modifier.FINAL))||fields.hasModifier(Modifier.STATIC))||fields.hasModifier(1024))||fields.hasModifier(Modifier.TRANSIENT);
        }

    }

}
