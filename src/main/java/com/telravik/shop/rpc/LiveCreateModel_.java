/*
 * Extends LiveCreateModel with accessors, Java serialization of its seven string fields, Gson
 * conversion and a submit path for the stream-creation form. putModel_ leads to putServerModel and
 * then requestToServer, where getRequest builds a form POST only for order "liveCreate" with a
 * given instance, filling it from getAllFields. processResponse then parses the first JSON object
 * of the reply and hands it, together with the instance, to CastUtility.copy. The OkHttp client is
 * static and shared, and its calls block the calling thread, while a per-call
 * ModelExclusionStrategy limits which fields Gson handles.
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
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public final class LiveCreateModel_ extends LiveCreateModel implements Serializable {

    private static final long serialVersionUID = -2030719779765967535L;
    private Context context_;
    private final static OkHttpClient okHttpClient = new OkHttpClient();

    private LiveCreateModel_(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Gson can build objects through this constructor, so parsed instances have a null context_
     * until rebind.
     */
    public LiveCreateModel_() {
        super();
    }

    public static LiveCreateModel_ getInstance_(Context context) {
        return new LiveCreateModel_(context);
    }

    private void init_() {
    }

    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    public java.lang.String getUid() {
        return uid;
    }

    public void setUid(java.lang.String val) {
        this.uid = val;
    }

    public java.lang.String getLiveId() {
        return live_id;
    }

    public void setLiveId(java.lang.String val) {
        this.live_id = val;
    }

    public java.lang.String getTicket() {
        return ticket;
    }

    public void setTicket(java.lang.String val) {
        this.ticket = val;
    }

    public java.lang.String getTypeId() {
        return type_id;
    }

    public void setTypeId(java.lang.String val) {
        this.type_id = val;
    }

    public java.lang.String getLiveTitle() {
        return live_title;
    }

    public void setLiveTitle(java.lang.String val) {
        this.live_title = val;
    }

    public java.lang.String getLiveDesc() {
        return live_desc;
    }

    public void setLiveDesc(java.lang.String val) {
        this.live_desc = val;
    }

    public java.lang.String getNickname() {
        return nickname;
    }

    public void setNickname(java.lang.String val) {
        this.nickname = val;
    }

    /**
     * Writes the seven strings in a fixed order that readObject must mirror exactly; adding a
     * field means changing both. context_ and data are not written.
     */
    private void writeObject(ObjectOutputStream stream)
            throws IOException {
        stream.writeObject(this.uid);

        stream.writeObject(this.live_id);

        stream.writeObject(this.ticket);

        stream.writeObject(this.type_id);

        stream.writeObject(this.live_title);

        stream.writeObject(this.live_desc);

        stream.writeObject(this.nickname);

    }

    /**
     * Reads back in the same order writeObject used; a stream written in another order assigns
     * values to the wrong fields or fails the casts.
     */
    private void readObject(ObjectInputStream stream)
            throws IOException, ClassNotFoundException {
        this.uid = (java.lang.String) stream.readObject();
        this.live_id = (java.lang.String) stream.readObject();
        this.ticket = (java.lang.String) stream.readObject();
        this.type_id = (java.lang.String) stream.readObject();
        this.live_title = (java.lang.String) stream.readObject();
        this.live_desc = (java.lang.String) stream.readObject();
        this.nickname = (java.lang.String) stream.readObject();
    }

    private void ensureImports() {
    }

    /**
     * Same rules as for the other models: an optional comma-separated name list narrows only the
     * fields declared on LiveCreateModel.
     */
    public static class ModelExclusionStrategy implements ExclusionStrategy {

        private static ModelExclusionStrategy nullExclussionInstance;
        private LiveCreateModel_ inst;
        private List<String> fields;

        public static ModelExclusionStrategy nullExclussion() {
            if (nullExclussionInstance == null)
                nullExclussionInstance = new ModelExclusionStrategy(null, null);
            return nullExclussionInstance;
        }

        public void clearExclusion() {
        }

        public ModelExclusionStrategy(LiveCreateModel_ inst, String fieldSet) {
            this.inst = inst;
            if (fieldSet == null || fieldSet.trim().equals(""))
                this.fields = null;
            else
                this.fields = Arrays.asList(fieldSet.split("\\s*[,]\\s*"));
        }

        public boolean shouldSkipClass(Class<?> clazz) {
            return false;
        }

        /**
         * With the default seven names, data is declared on LiveCreateModel but absent from the
         * list, so it is skipped. Fields of classes ending in "_", the ActiveAndroid Model base,
         * and final, static, abstract or transient fields are always skipped.
         */
        public boolean shouldSkipField(FieldAttributes f) {
            return (fields != null
                    && f.getDeclaringClass().getName().equals("com.telravik.shop.rpc.LiveCreateModel")
                    && !fields.contains(f.getName()))
                    ||
                    f.getDeclaringClass().getName().endsWith("_")
                    || f.getDeclaringClass().getCanonicalName().equals(Model.class.getCanonicalName())
                    || f.hasModifier(Modifier.FINAL) || f.hasModifier(Modifier.STATIC) || f.hasModifier(Modifier.ABSTRACT) || f.hasModifier(Modifier.TRANSIENT);
        }
    }

    /**
     * Writing and reading share the rules, and serializeNulls emits unset fields as null;
     * getAllFields later drops those.
     */
    private static GsonBuilder getGsonBuilder(LiveCreateModel_ inst, String fields) {
        GsonBuilder builder = new GsonBuilder();
        builder.addSerializationExclusionStrategy(new ModelExclusionStrategy(inst, fields));
        builder.addDeserializationExclusionStrategy(new ModelExclusionStrategy(inst, fields));
        builder.excludeFieldsWithModifiers(Modifier.FINAL, Modifier.STATIC, Modifier.TRANSIENT);
        builder.serializeNulls();
        return builder;
    }

    /**
     * Builds a POST only when order is "liveCreate" and an instance is supplied; otherwise it
     * returns null. fields must not be null, since trim() is called on it.
     */
    private static Request getRequest(String query, String order, String fields, LiveCreateModel_ inst) {
        Request request = null;

        if (order.equals("liveCreate") && inst != null) {

            Request.Builder requestBuilder = new Request.Builder();
            String url = "https://api.shop.example/interface?action=createStream&appver=1.6.16&devicetype=android" + ConstantConfig.BASE_QUERY;

            requestBuilder.url(url);

            // A blank field list falls back to the seven form names, keeping data out of the body.
            if (fields.trim().equals(""))
                fields = "uid, ticket, live_title, live_desc, nickname, type_id, live_id";

            // Fields that are null are left out, so with only uid and ticket set the form has just
            // those two pairs, in HashMap order.
            Map<String, String> map = inst.getAllFields(fields);

            if (!map.isEmpty()) {
                FormBody.Builder form = new FormBody.Builder();
                for (String fieldName : map.keySet())
                    form.add(fieldName, map.get(fieldName));

                requestBuilder.post(form.build());
            } else
                requestBuilder.post(RequestBody.create(null, new byte[0]));

            request = requestBuilder.build();
        }

        return request;
    }

    /**
     * Only a "liveCreate" reply for a given instance is merged. An array yields its first element,
     * while an empty array or a non-object returns null, which putServerModel turns into a null
     * result. A JsonParseException here is rethrown by requestToServer as
     * ServerJsonParseException.
     */
    private static String processResponse(String response, String query, String order, String fields, LiveCreateModel_ inst) {
        if (order.equals("liveCreate") && inst != null) {
            JsonElement elem = new JsonParser().parse(response);
            if (elem.isJsonArray())
                if (elem.getAsJsonArray().size() == 0)
                    return null;
                else
                    elem = elem.getAsJsonArray().get(0);
            if (!elem.isJsonObject())
                return null;
            LiveCreateModel_ model = getGson().fromJson(elem, LiveCreateModel_.class);
            // The parsed reply and the caller's instance both go to CastUtility.copy before the
            // raw body is returned.
            CastUtility.copy(model, inst);
        }

        return response;
    }

    /**
     * model is never null here, so this always delegates, and the result is this instance or null
     * from putServerModel.
     */
    public Object putModel_(String query, String order, String fields) {
        Object model = new Object();
        if (model != null)
            return putServerModel(query, order, fields);
        return model;
    }

    /**
     * Both branches return an empty bound instance; reading this model never contacts the server.
     */
    public static LiveCreateModel_ getModel_(Context context_, String query, String order, String fields, List<Class<? extends Annotation>> modelAnnotations) {
        if (modelAnnotations.contains(UseModel.class)) {
            return new LiveCreateModel_(context_);
        } else {
            return new LiveCreateModel_(context_);
        }
    }

    public void modelInit_(String query, String order, String fields) {
    }

    public String toJson() {
        return toJson(null);
    }

    /**
     * A non-null comma-separated list restricts which LiveCreateModel fields are written; null
     * writes all allowed fields.
     */
    public String toJson(String fields) {
        return getGson(this, fields).toJson(this);
    }

    public static LiveCreateModel_ fromJson(String string) {
        return getGson().fromJson(string, LiveCreateModel_.class);
    }

    public static LiveCreateModel_ fromJson(JsonElement json) {
        return getGson().fromJson(json, LiveCreateModel_.class);
    }

    public static List<LiveCreateModel_> listFromJson(String string) {
        Type listType = new TypeToken<List<LiveCreateModel_>>() {
        }.getType();
        return getGson().fromJson(string, listType);
    }

    public static List<LiveCreateModel_> listFromJson(JsonElement json) {
        Type listType = new TypeToken<List<LiveCreateModel_>>() {
        }.getType();
        return getGson().fromJson(json, listType);
    }


    private static Gson getGson() {
        return getGson(null, null);
    }

    /**
     * A fresh Gson per call, since the exclusion rules depend on inst and the field list.
     */
    private static Gson getGson(LiveCreateModel_ inst, String fields) {
        GsonBuilder builder = getGsonBuilder(inst, fields);
        return builder.create();
    }

    private static String requestToServer(String query, String order, String fields, LiveCreateModel_ inst) {
        // Keep the contents of @server(...) markers, drop any other @name(...) marker
        Pattern pattern = Pattern.compile("@(\\w+)\\(([^)]+)\\)");
        Matcher matcher = pattern.matcher(query);
        while (matcher.find()) {
            if (matcher.group(1).equals("server"))
                query = query.replace(matcher.group(0), matcher.group(2));
            else
                query = query.replace(matcher.group(0), "");
        }
        pattern = Pattern.compile("@(\\w+)\\(([^)]+)\\)");
        matcher = pattern.matcher(order);
        if (matcher.find()) {
            if (matcher.group(1).equals("server"))
                order = order.replace(matcher.group(0), matcher.group(2));
            else
                order = order.replace(matcher.group(0), "");
        }
        Response response = null;
        try {
            Request request = getRequest(query, order, fields, inst);
            if (request == null) {
                if (order.equals(""))
                    return "";
                return null;
            }
            // A blocking call, so putModel_ holds the caller until the server answers.
            response = okHttpClient.newCall(request).execute();

            if (response.isSuccessful())
                return processResponse(response.body().string(), query, order, fields, inst);

            throw new ServerResponseException(response);
        } catch (IOException e) {

            throw new RuntimeException(e);

        } catch (JsonParseException e) {

            throw new ServerJsonParseException(response);

        }
    }

    /**
     * Passes no instance, so the "liveCreate" POST is never built on this path. An array would
     * contribute only its first element, and an empty array gives null.
     */
    private static LiveCreateModel_ getServerModel(Context context_, String query, String order, String fields) {
        String response = requestToServer(query, order, fields, null);
        LiveCreateModel_ model = null;

        if (response != null) {
            try {
                JsonElement elem = new JsonParser().parse(response);
                if (elem.isJsonArray())
                    if (elem.getAsJsonArray().size() == 0)
                        return model;
                    else
                        elem = elem.getAsJsonArray().get(0);
                if (elem.isJsonObject()) {
                    model = fromJson(elem);
                    if (model != null)
                        model.rebind(context_);
                }
            } catch (JsonParseException ex) {
                throw new ServerJsonParseException(response, ex);
            }
        }

        return model;
    }

    /**
     * A query of "server-ignore" skips the network and returns this. Otherwise it returns null
     * when no request was built for a non-empty order, or when processResponse found an empty
     * array or no JSON object.
     */
    private LiveCreateModel_ putServerModel(String query, String order, String fields) {
        if (query.equals("server-ignore"))
            return this;

        String response = requestToServer(query, order, fields, this);

        if (response == null)
            return null;

        return this;
    }

    /**
     * An object becomes a one-element list and an array the whole list, each element rebound. A
     * null response or any other JSON value gives an empty list.
     */
    private static List<LiveCreateModel_> getServerModels(Context context_, String query, String order, String fields) {
        String response = requestToServer(query, order, fields, null);
        List<LiveCreateModel_> modelList = null;

        if (response == null) {
            modelList = new ArrayList<LiveCreateModel_>();
        } else {
            try {
                JsonElement elem = new JsonParser().parse(response);
                if (elem.isJsonObject()) {
                    modelList = new ArrayList<LiveCreateModel_>();
                    LiveCreateModel_ model = fromJson(elem);
                    if (model != null)
                        model.rebind(context_);
                    modelList.add(model);
                } else if (elem.isJsonArray()) {
                    Type listType = new TypeToken<List<LiveCreateModel_>>() {
                    }.getType();
                    modelList = getGson().fromJson(elem, listType);
                    for (LiveCreateModel_ model : modelList)
                        model.rebind(context_);
                } else
                    modelList = new ArrayList<LiveCreateModel_>();
            } catch (JsonParseException ex) {
                throw new ServerJsonParseException(response, ex);
            }
        }

        return modelList;
    }

    /**
     * JSON nulls are skipped so unset fields are not posted. Strings go through getAsString, which
     * decodes escapes, so a JSON "a\"b" becomes a"b. Numbers and nested objects keep their JSON
     * text.
     */
    private Map<String, String> getAllFields(String fields) {
        Map<String, String> map = new HashMap<String, String>();
        try {
            JsonElement element = getGson(this, fields).toJsonTree(this);
            for (Map.Entry<String, JsonElement> property : element.getAsJsonObject().entrySet()) {
                if (property.getValue().isJsonNull())
                    continue;
                String value = property.getValue().toString();
                if (value.startsWith("\"")) {
                    value = property.getValue().getAsString();
                }
                map.put(property.getKey(), value);
            }
            return map;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

}
