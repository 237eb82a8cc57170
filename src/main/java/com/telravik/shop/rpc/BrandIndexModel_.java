/*
 * Adds loading from the brand index endpoint and JSON conversion to BrandIndexModel. getModel_ and
 * getModelList_ either return blank instances or run requestToServer. requestToServer rewrites
 * @name(...) markers, builds a GET request in getRequest, executes it on a shared OkHttp client
 * and lets Gson parse the body. Gson instances carry a ModelExclusionStrategy that can limit
 * output to named BrandIndexModel fields. Parsed instances have no Context until rebind is called.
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
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class BrandIndexModel_ extends BrandIndexModel implements Serializable {

    private static final long serialVersionUID = -2030719779765967535L;
    /**
     * Set by the Context constructor or rebind. Gson skips it because its declaring class name
     * ends with "_", and writeObject does not write it, so deserialized instances hold null here
     * until rebind.
     */
    private Context context_;
    /**
     * Single client reused by every request of this class.
     */
    private static final OkHttpClient okHttpClient;

    static {
        okHttpClient = new OkHttpClient();
    }

    private BrandIndexModel_ (Context context) {
        context_ = context;
        init_();
    }

    /**
     * Gives an instance with no context, which Gson can use when parsing; the server loaders call
     * rebind afterwards.
     */
    public BrandIndexModel_ () {
        super();
    }


    public static BrandIndexModel_ getInstance_(Context context) {
        return new BrandIndexModel_ (context);
    }

    private void init_() {
    }
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Writes none of this class's own state, and readObject reads none back; the two must stay in
     * step.
     */
    private void writeObject(ObjectOutputStream oos) throws IOException {
    }

    private void readObject(ObjectInputStream ois) throws IOException, ClassNotFoundException {
    }
    private void ensureImports() {

    }
    /**
     * The same strategy setup serves both directions. serializeNulls makes null fields such as an
     * unset brand appear as JSON null.
     */
    private static GsonBuilder getGsonBuilder(BrandIndexModel_ inst, String fields) {
        return new GsonBuilder()
            .addSerializationExclusionStrategy(new ModelExclusionStrategy(inst, fields))
            .addDeserializationExclusionStrategy(new ModelExclusionStrategy(inst, fields))
            .excludeFieldsWithModifiers(Modifier.FINAL, Modifier.STATIC, Modifier.TRANSIENT)
            .serializeNulls();
    }

    /**
     * The URL is built only when orderBy equals "brand" and no instance is given; otherwise the
     * result is null. The query goes into the URL unencoded.
     */
    private static Request getRequest(String query, String orderBy, String fields, BrandIndexModel_ inst) {
if(orderBy.equals("brand") && inst == null) {
Request.Builder requestBuilder = new Request.Builder();
requestBuilder.url("https://api.shop.example/" + "interface?action=brandindex&" + query + "&appver=1.6.16&devicetype=android" + ConstantConfig.BASE_QUERY);
return requestBuilder.build();
}
return null;
    }

    private static String processResponse(String response, String query, String orderBy, String fields, BrandIndexModel_ inst) {
return response;
    }

    /**
     * UseModel gives a blank instance with no request. In both other branches a server load is
     * tried and a null result is replaced by a blank instance, so the result is never null.
     */
    public static BrandIndexModel_ getModel_(Context context, String query, String orderBy, String fields, List<Class<? extends Annotation>> useModel) {
BrandIndexModel_ model = null;
if(useModel.contains(UseModel.class)) {
    model = new BrandIndexModel_ (context);
} else {
if(useModel.contains(ServerModel.class)) {
    model = BrandIndexModel_ .getServerModel(context, query, orderBy, fields);
    if(model == null) {
        model = new BrandIndexModel_ (context);
    }
} else {
    // Try Server
    model = getServerModel(context, query, orderBy, fields);
    if(model == null) {
        model = new BrandIndexModel_ (context);
    }
}
}
return model;
    }

    /**
     * In UseModel mode only the count pair of a "$"-separated query matters: "count=2$x=1" gives
     * two blank instances. Every segment needs an "=" and count must parse as an integer. Only the
     * default branch turns a null or empty server result into a new list.
     */
    public static List<BrandIndexModel_> getModelList_(Context context, String query, String orderBy, String fields, List<Class<? extends Annotation>> useModel) {
List<BrandIndexModel_> modelList = null;
if(useModel.contains(UseModel.class)) {
modelList = new ArrayList<BrandIndexModel_>();
if(!query.equals("")) {
String[] types = query.split("\\$");
for(String t: types) {
    String paramName = t.substring(0, t.indexOf("="));
    String value = t.substring(t.indexOf("=") + 1);
    if(paramName.equals("count")) {
        for(int i = 0; i < Integer.valueOf(value); i++) {
            modelList.add(new BrandIndexModel_ (context));
        }
    }
}
}
} else {
if(useModel.contains(ServerModel.class)) {
    modelList = getServerModels(context, query, orderBy, fields);
} else {
    // Try Server
    modelList = getServerModels(context, query, orderBy, fields);
    if(modelList == null || modelList.isEmpty()) {
        modelList = new ArrayList<BrandIndexModel_>();
    }
}
}
return modelList;
    }

    public void modelInit_(String query, String orderBy, String fields) {

    }

    public String toJson() {
        return toJson(null);
    }

    /**
     * fields restricts output to the named BrandIndexModel fields, so toJson("brand, brandList")
     * leaves out recommendList.
     */
    public String toJson(String fields) {
        return getGson(this, fields).toJson(this);
    }

    public static BrandIndexModel_  fromJson(String jsonString) {
        return getGson().fromJson(jsonString, BrandIndexModel_ .class);
    }

    public static BrandIndexModel_  fromJson(JsonElement jsonObject) {
        return getGson().fromJson(jsonObject, BrandIndexModel_ .class);
    }

    public static List<BrandIndexModel_> listFromJson(String jsonString) {
        // TypeToken's anonymous subclass records List<BrandIndexModel_> so Gson knows the element
        // type.
        Type listType = new TypeToken<List<BrandIndexModel_>>(){}.getType();
        return getGson().fromJson(jsonString, listType);
    }

    public static List<BrandIndexModel_> listFromJson(JsonElement jsonObject) {
        Type listType = new TypeToken<List<BrandIndexModel_>>(){}.getType();
        return getGson().fromJson(jsonObject, listType);
    }

    private static Gson getGson() {
        return getGson(null, null);
    }

    private static Gson getGson(BrandIndexModel_ inst, String fields) {
        return getGsonBuilder(inst, fields).create();
    }

    private static String requestToServer(String query, String orderBy, String fields, BrandIndexModel_ inst) {
        Matcher matcher;
        // @server(value) markers become their value and other @name(value) markers are dropped:
        // "id=7@server(page=2)" becomes "id=7page=2". Every marker in query is handled.
        Pattern pattern = Pattern.compile("@(\\w+)\\(([^)]+)\\)");
        matcher = pattern.matcher(query);
        while(matcher.find()) {
            if(matcher.group(1).equals("server")) {
                query = query.replace(matcher.group(0), matcher.group(2));
            } else {
                query = query.replace(matcher.group(0), "");
            }
        }
        // Only the first marker in orderBy is handled, so "@server(brand)" becomes "brand".
        matcher = pattern.matcher(orderBy);
        if(matcher.find()) {
            if(matcher.group(1).equals("server")) {
                orderBy = orderBy.replace(matcher.group(0), matcher.group(2));
            } else {
                orderBy = orderBy.replace(matcher.group(0), "");
            }
        }
        Response response = null;
        try {
            Request request = getRequest(query, orderBy, fields, inst);
            // With no request, an empty orderBy gives "" for callers to parse and any other
            // orderBy gives null, meaning no data.
            if(request == null) {
                if(orderBy.equals("")) {
                    return "";
                }
                return null;
            }
            Call call = okHttpClient.newCall(request);
            response = call.execute();
            // OkHttp counts only 2xx codes as successful; anything else becomes
            // ServerResponseException.
            if(!response.isSuccessful()) {
                throw new ServerResponseException(response);
            }
            String responseBody = response.body().string();
            return BrandIndexModel_ .processResponse(responseBody, query, orderBy, fields, inst);
        } catch (IOException e) {
            throw new RuntimeException(e);
        } catch (JsonParseException e) {
            // Response has not a valid JSON String
            throw new ServerJsonParseException(response);
        }
    }

    private static BrandIndexModel_ getServerModel(Context context, String query, String orderBy, String fields) {
        BrandIndexModel_  model = null;
        String response = requestToServer(query, orderBy, fields, null);
        if(response != null) {
            try {
                JsonParser parser = new JsonParser();
                JsonElement obj = parser.parse(response);
                // For an array, only the first element is used. An empty array, or JSON that is
                // neither an array nor an object, returns null, and getModel_ replaces that with a
                // blank instance.
                if(obj.isJsonArray()){
                    if(obj.getAsJsonArray().size() == 0){
                        return model;
                    }
                    obj = obj.getAsJsonArray().get(0);
                }
                if(obj.isJsonObject()) {
                    model = BrandIndexModel_ .fromJson(obj);
                    if(model != null) {
                        model.rebind(context);
                    }
                }
            } catch(JsonParseException e) {
                throw new ServerJsonParseException(response, e);
            }
        }
        return model;
    }

    /**
     * Passing this makes getRequest return null, so no request is sent. The result is this for
     * "server-ignore" or an empty orderBy after marker removal, and null otherwise.
     */
    private BrandIndexModel_ putServerModel(String query, String orderBy, String fields) {
        if(!query.equals("server-ignore")) {
            String response = requestToServer(query, orderBy, fields, this);
            if(response == null) {
                return null;
            }
        }
        return this;
    }

    /**
     * Never returns null. An object becomes a one-element list, an array becomes one model per
     * element, and a null response or any other JSON gives an empty list. Parsed models are
     * rebound to the context.
     */
    private static List<BrandIndexModel_> getServerModels(Context context, String query, String orderBy, String fields) {
        String response = requestToServer(query, orderBy, fields, null);
        if(response == null) {
            return new ArrayList<BrandIndexModel_>();
        }
        try {
            List<BrandIndexModel_ > models;
            JsonParser parser = new JsonParser();
            JsonElement obj = parser.parse(response);
            if(obj.isJsonObject()) {
                // Is not an array, is a single object
                models = new ArrayList<BrandIndexModel_>();
                BrandIndexModel_ model = BrandIndexModel_ .fromJson(obj);
                if(model != null) {
                    model.rebind(context);
                }
                models.add(model);
            } else {
                if(!obj.isJsonArray()) {
                    return new ArrayList<BrandIndexModel_>();
                }
                Type listType = new TypeToken<List<BrandIndexModel_>>(){}.getType();
                models = getGson().fromJson(obj, listType);
                for(BrandIndexModel_ mod: models) {
                    mod.rebind(context);
                }
            }
            return models;
        } catch(JsonParseException e) {
            throw new ServerJsonParseException(response, e);
        }
    }

    /**
     * Turns each included field into its JSON text and removes the surrounding quotes from
     * strings, so {"a":"x","b":[1]} gives a -> x and b -> [1]. Failures are rethrown as
     * RuntimeException.
     */
    private Map<String, String> getAllFields(String fields) {
        Map<String, String> lstRet = new HashMap<String, String>();
        try {
            JsonElement obj = getGson(this, fields).toJsonTree(this);
            Set<Entry<String, JsonElement>> entries = obj.getAsJsonObject().entrySet();
            for (Entry<String, JsonElement> entry: entries) {
                String entValue = entry.getValue().toString();
                if(entValue.startsWith("\"")) {
                    entValue = entValue.substring(1, entValue.length() - 1);
                }
                lstRet.put(entry.getKey(), entValue);
            }
            return lstRet;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Unlike the address strategy, this one keeps no state between calls; each decision depends
     * only on the field and the filter.
     */
    public static class ModelExclusionStrategy implements ExclusionStrategy {
        private static ModelExclusionStrategy nullExclussionInstance;
        private BrandIndexModel_ inst = null;
        private List<String> fields = null;

        public static ModelExclusionStrategy nullExclussion() {
            if(nullExclussionInstance == null){
                nullExclussionInstance = new ModelExclusionStrategy(null, null);
            }
            return nullExclussionInstance;
        }

        public void clearExclusion() {
        }

        public ModelExclusionStrategy(BrandIndexModel_ inst, String fields) {
            this.inst = inst;
            if(fields == null || fields.trim().equals("")) {
                this.fields = null;
            } else {
                // Splits on commas and any spaces around them, so "brand , brandList" gives
                // [brand, brandList].
                this.fields = Arrays.asList(fields.split("\\s*[,]\\s*"));
            }

        }

        public boolean shouldSkipClass(Class<?> clazz) {
            return false;
        }

        public boolean shouldSkipField(FieldAttributes field) {
            // A field is skipped when it is declared in BrandIndexModel but not named in the
            // filter, when its class name ends with "_", when it belongs to ActiveAndroid's Model,
            // or when it is final, static, abstract or transient.
            return (fields != null && field.getDeclaringClass().getName().equals("com.telravik.shop.rpc.BrandIndexModel") && !fields.contains(field.getName())) || field.getDeclaringClass().getName().endsWith("_") || field.getDeclaringClass().getCanonicalName().equals(Model.class.getCanonicalName()) || field.hasModifier(Modifier.FINAL) || field.hasModifier(Modifier.STATIC) || field.hasModifier(Modifier.ABSTRACT) || field.hasModifier(Modifier.TRANSIENT);
        }
    }
}
