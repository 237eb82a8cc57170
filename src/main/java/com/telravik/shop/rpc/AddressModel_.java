/*
 * Adds loading from the address endpoint and JSON conversion to AddressModel. getModel_ and
 * getModelList_ use the annotation classes passed in to choose between blank local instances and a
 * server load. The server path goes through requestToServer, which rewrites @name(...) markers,
 * builds a GET request with getRequest, runs it on one shared OkHttp client and hands the body to
 * Gson. Every Gson built here carries ModelExclusionStrategy objects. These can limit output to a
 * comma-separated field list and pass the list field's items to the item bean's own strategy.
 * Parsed instances carry no Context until rebind is called.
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
import com.telravik.shop.rpc.bean.item.AddressListItemBean_;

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

public final class AddressModel_ extends AddressModel implements Serializable {

    private static final long serialVersionUID = -2030719779765967535L;
    /**
     * Bound by the Context constructor or by rebind. writeObject never writes it, and Gson skips
     * it because its declaring class name ends with an underscore. Instances from either kind of
     * deserialization therefore have it null until rebind.
     */
    private Context context_;
    /**
     * One client shared by every request of this class, created once in the static block.
     */
    private static final OkHttpClient okHttpClient;

    static {
        okHttpClient = new OkHttpClient();
    }

    private AddressModel_ (Context context) {
        context_ = context;
        init_();
    }

    /**
     * Leaves context_ null. Gson can use a no-argument constructor when it creates instances from
     * JSON, which is why the server loaders call rebind on each parsed model.
     */
    public AddressModel_ () {
        super();
    }


    /**
     * Returns a fresh instance bound to the context, without contacting the server.
     */
    public static AddressModel_ getInstance_(Context context) {
        return new AddressModel_ (context);
    }

    private void init_() {
    }
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    /**
     * Java serialization writes only the list field, so readObject must read back exactly one
     * object to stay in step.
     */
    private void writeObject(ObjectOutputStream oos) throws IOException {
        oos.writeObject(list);
    }

    private void readObject(ObjectInputStream ois) throws IOException, ClassNotFoundException {
        this.list = (List) ois.readObject();
    }
    private void ensureImports() {

    }
    /**
     * Serialization and deserialization both get a strategy tied to the same instance and field
     * list. serializeNulls keeps null fields in the output as JSON null instead of dropping them.
     */
    private static GsonBuilder getGsonBuilder(AddressModel_ inst, String fields) {
        return new GsonBuilder()
            .addSerializationExclusionStrategy(new ModelExclusionStrategy(inst, fields))
            .addDeserializationExclusionStrategy(new ModelExclusionStrategy(inst, fields))
            .excludeFieldsWithModifiers(Modifier.FINAL, Modifier.STATIC, Modifier.TRANSIENT)
            .serializeNulls();
    }

    /**
     * A request is built only for the address load: orderBy must equal "address" and inst must be
     * null; every other combination gives null. The query is inserted into the URL unencoded, so
     * it must already read like "key=value&key=value".
     */
    private static Request getRequest(String query, String orderBy, String fields, AddressModel_ inst) {
if(orderBy.equals("address") && inst == null) {
Request.Builder requestBuilder = new Request.Builder();
requestBuilder.url("https://api.shop.example/" + "interface?action=address&" + query + "&appver=1.6.16&devicetype=android" + ConstantConfig.BASE_QUERY);
return requestBuilder.build();
}
return null;
    }

    /**
     * Step between the HTTP body and JSON parsing; the body passes through unchanged.
     */
    private static String processResponse(String response, String query, String orderBy, String fields, AddressModel_ inst) {
return response;
    }

    /**
     * With UseModel in the list, the result is a blank instance and no request is made. Otherwise
     * a server load is tried and a null result is replaced by a blank instance, so the ServerModel
     * branch and the default branch behave alike and neither returns null.
     */
    public static AddressModel_ getModel_(Context context, String query, String orderBy, String fields, List<Class<? extends Annotation>> useModel) {
AddressModel_ model = null;
if(useModel.contains(UseModel.class)) {
    model = new AddressModel_ (context);
} else {
if(useModel.contains(ServerModel.class)) {
    model = AddressModel_ .getServerModel(context, query, orderBy, fields);
    if(model == null) {
        model = new AddressModel_ (context);
    }
} else {
    // Try Server
    model = getServerModel(context, query, orderBy, fields);
    if(model == null) {
        model = new AddressModel_ (context);
    }
}
}
return model;
    }

    /**
     * UseModel mode reads a "$"-separated query of name=value pairs and acts only on count:
     * "count=3$page=1" gives three blank instances. Every segment must contain "=" and count must
     * be an integer. The ServerModel branch returns getServerModels as is, while the default
     * branch also swaps a null or empty result for a new list.
     */
    public static List<AddressModel_> getModelList_(Context context, String query, String orderBy, String fields, List<Class<? extends Annotation>> useModel) {
List<AddressModel_> modelList = null;
if(useModel.contains(UseModel.class)) {
modelList = new ArrayList<AddressModel_>();
if(!query.equals("")) {
String[] types = query.split("\\$");
for(String t: types) {
    String paramName = t.substring(0, t.indexOf("="));
    String value = t.substring(t.indexOf("=") + 1);
    if(paramName.equals("count")) {
        // Integer.valueOf runs again on each loop test; a non-numeric count throws
        // NumberFormatException.
        for(int i = 0; i < Integer.valueOf(value); i++) {
            modelList.add(new AddressModel_ (context));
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
        modelList = new ArrayList<AddressModel_>();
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
     * fields names AddressModel fields to keep, so toJson("list") writes just the list field.
     * Fields declared in this subclass are left out in every case.
     */
    public String toJson(String fields) {
        return getGson(this, fields).toJson(this);
    }

    public static AddressModel_  fromJson(String jsonString) {
        return getGson().fromJson(jsonString, AddressModel_ .class);
    }

    public static AddressModel_  fromJson(JsonElement jsonObject) {
        return getGson().fromJson(jsonObject, AddressModel_ .class);
    }

    public static List<AddressModel_> listFromJson(String jsonString) {
        // The anonymous TypeToken subclass keeps the List element type that a class literal would
        // lose.
        Type listType = new TypeToken<List<AddressModel_>>(){}.getType();
        return getGson().fromJson(jsonString, listType);
    }

    public static List<AddressModel_> listFromJson(JsonElement jsonObject) {
        Type listType = new TypeToken<List<AddressModel_>>(){}.getType();
        return getGson().fromJson(jsonObject, listType);
    }

    private static Gson getGson() {
        return getGson(null, null);
    }

    /**
     * Each call builds a new Gson with new strategies, so a strategy's currentExclusion never
     * outlives one conversion.
     */
    private static Gson getGson(AddressModel_ inst, String fields) {
        return getGsonBuilder(inst, fields).create();
    }

    private static String requestToServer(String query, String orderBy, String fields, AddressModel_ inst) {
        Matcher matcher;
        // A marker reads @name(value). @server(...) is replaced by its value and any other marker
        // is removed, so "id=5@server(uid=3)@local(x=1)" becomes "id=5uid=3". A value cannot
        // contain ")".
        Pattern pattern = Pattern.compile("@(\\w+)\\(([^)]+)\\)");
        matcher = pattern.matcher(query);
        while(matcher.find()) {
            if(matcher.group(1).equals("server")) {
                query = query.replace(matcher.group(0), matcher.group(2));
            } else {
                query = query.replace(matcher.group(0), "");
            }
        }
        // orderBy is scanned once, so only its first marker is rewritten; "@server(address)"
        // becomes "address".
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
            // Without a request nothing is fetched: an empty orderBy yields "", which callers go
            // on to parse, and any other orderBy yields null, which callers read as no data.
            if(request == null) {
                if(orderBy.equals("")) {
                    return "";
                }
                return null;
            }
            Call call = okHttpClient.newCall(request);
            response = call.execute();
            // A status outside the 2xx range is raised as ServerResponseException before the body
            // is read.
            if(!response.isSuccessful()) {
                throw new ServerResponseException(response);
            }
            String responseBody = response.body().string();
            return AddressModel_ .processResponse(responseBody, query, orderBy, fields, inst);
        } catch (IOException e) {
            throw new RuntimeException(e);
        } catch (JsonParseException e) {
            // Response has not a valid JSON String
            throw new ServerJsonParseException(response);
        }
    }

    private static AddressModel_ getServerModel(Context context, String query, String orderBy, String fields) {
        AddressModel_  model = null;
        // No instance is passed, because getRequest builds a request only when inst is null.
        String response = requestToServer(query, orderBy, fields, null);
        if(response != null) {
            try {
                JsonParser parser = new JsonParser();
                JsonElement obj = parser.parse(response);
                // An array answer is cut to its first element. An empty array, or a value that is
                // neither an array nor an object, leaves the model null, which getModel_ replaces
                // with a blank instance.
                if(obj.isJsonArray()){
                    if(obj.getAsJsonArray().size() == 0){
                        return model;
                    }
                    obj = obj.getAsJsonArray().get(0);
                }
                if(obj.isJsonObject()) {
                    model = AddressModel_ .fromJson(obj);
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
     * getRequest returns null whenever an instance is given, so no HTTP call happens here. The
     * result is this when query is "server-ignore" or orderBy is empty after marker removal;
     * otherwise it is null.
     */
    private AddressModel_ putServerModel(String query, String orderBy, String fields) {
        if(!query.equals("server-ignore")) {
            String response = requestToServer(query, orderBy, fields, this);
            if(response == null) {
                return null;
            }
        }
        return this;
    }

    /**
     * The result is never null. A null response, or JSON that is neither an object nor an array,
     * gives an empty list; a single object gives a one-element list; an array gives one model per
     * element. Every parsed model is rebound to the context.
     */
    private static List<AddressModel_> getServerModels(Context context, String query, String orderBy, String fields) {
        String response = requestToServer(query, orderBy, fields, null);
        if(response == null) {
            return new ArrayList<AddressModel_>();
        }
        try {
            List<AddressModel_ > models;
            JsonParser parser = new JsonParser();
            JsonElement obj = parser.parse(response);
            if(obj.isJsonObject()) {
                // Is not an array, is a single object
                models = new ArrayList<AddressModel_>();
                AddressModel_ model = AddressModel_ .fromJson(obj);
                if(model != null) {
                    model.rebind(context);
                }
                models.add(model);
            } else {
                if(!obj.isJsonArray()) {
                    return new ArrayList<AddressModel_>();
                }
                Type listType = new TypeToken<List<AddressModel_>>(){}.getType();
                models = getGson().fromJson(obj, listType);
                for(AddressModel_ mod: models) {
                    mod.rebind(context);
                }
            }
            return models;
        } catch(JsonParseException e) {
            throw new ServerJsonParseException(response, e);
        }
    }

    /**
     * Maps each included field to its JSON text and strips the outer quotes from strings, so
     * {"a":"x","b":3} gives a -> x and b -> 3. Escapes inside strings stay as written, and nulls
     * come out as the text null. Any failure is rethrown unchecked.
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
     * Decides which fields Gson reads and writes, and keeps state between calls. Once Gson asks
     * about the list field, every later field check also goes through the item bean's shared
     * strategy until another AddressModel field is asked about.
     */
    public static class ModelExclusionStrategy implements ExclusionStrategy {
        private static ModelExclusionStrategy nullExclussionInstance;
        private AddressModel_ inst = null;
        private List<String> fields = null;

        /**
         * Created lazily on first call and then shared; it has no instance and no field filter.
         */
        public static ModelExclusionStrategy nullExclussion() {
            if(nullExclussionInstance == null){
                nullExclussionInstance = new ModelExclusionStrategy(null, null);
            }
            return nullExclussionInstance;
        }

        private AddressListItemBean_.ModelExclusionStrategy exclussionFor_list;
        /**
         * Nested strategy that shouldSkipField consults while it is set.
         */
        private ExclusionStrategy currentExclusion;

            private void initializeSerializedModels(AddressModel_ inst) {
            }


        public void clearExclusion() {
            currentExclusion = null;
        }

        public ModelExclusionStrategy(AddressModel_ inst, String fields) {
            this.inst = inst;
            if(fields == null || fields.trim().equals("")) {
                this.fields = null;
            } else {
                // Splits on commas and the spaces around them: "id, list" gives [id, list].
                this.fields = Arrays.asList(fields.split("\\s*[,]\\s*"));
            }

            if(inst != null) {
              initializeSerializedModels(inst);
            }

        }

        public boolean shouldSkipClass(Class<?> clazz) {
            return false;
        }

        public boolean shouldSkipField(FieldAttributes field) {
            // The field filter hides only unnamed fields declared in AddressModel; fields of other
            // classes pass this check.
            if (fields != null && field.getDeclaringClass().getName().equals("com.telravik.shop.rpc.AddressModel") && !fields.contains(field.getName())) {
                return true;
            }
            // While set, the nested strategy can veto any field, whatever class declares it.
            if(currentExclusion != null && currentExclusion.shouldSkipField(field)) {
                return true;
            }
            // When Gson reaches list, the item bean's strategy becomes active after its own nested
            // state is cleared. Any other AddressModel field turns it off again if it is still
            // active.
            if (field.getDeclaringClass().getName().equals("com.telravik.shop.rpc.AddressModel")) {
                // Initialize exclusion for each model
                    if(field.getName().equals("list")) {
                        if(exclussionFor_list == null) {
                              exclussionFor_list = AddressListItemBean_.ModelExclusionStrategy.nullExclussion();
                        }
                        currentExclusion = exclussionFor_list;
                            exclussionFor_list.clearExclusion();
                    } else {
                        if(currentExclusion == exclussionFor_list) {
                            currentExclusion = null;
                        }
                    }
            }
            // Fields of classes whose names end with "_" are skipped, as are fields of
            // ActiveAndroid's Model class and final, static, abstract or transient fields.
            return field.getDeclaringClass().getName().endsWith("_") || field.getDeclaringClass().getCanonicalName().equals(Model.class.getCanonicalName()) || field.hasModifier(Modifier.FINAL) || field.hasModifier(Modifier.STATIC) || field.hasModifier(Modifier.ABSTRACT) || field.hasModifier(Modifier.TRANSIENT);
        }
    }
}
