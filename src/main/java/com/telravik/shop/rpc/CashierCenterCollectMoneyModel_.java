/*
 * Gives the collect-money model a Context-bound subclass that can be created locally or filled
 * from an HTTP endpoint, and that converts itself to and from JSON with Gson. Callers go through
 * getModel_ or getModelList_. The UseModel annotation yields blank instances. Otherwise
 * requestToServer rewrites query markers, getRequest builds the GET call, OkHttp runs it
 * synchronously and the body is parsed into one instance or a list. Each instance parsed from a
 * JSON object is given the caller's Context through rebind, because Gson builds it with the public
 * no-argument constructor, which leaves context_ unset. Which fields take part in JSON is decided
 * by ModelExclusionStrategy, installed by getGsonBuilder.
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
import java.io.Serializable;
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

public final class CashierCenterCollectMoneyModel_ extends CashierCenterCollectMoneyModel implements Serializable {
    
    /**
     * Set by the private constructor or by rebind; stays null on instances built through the
     * public no-argument constructor until rebind is called.
     */
    private Context context_;
    
    /**
     * One HTTP client shared by every instance and call of this class; requests go through
     * execute(), which blocks the calling thread, so on Android these loads must run off the main
     * thread.
     */
    private final static OkHttpClient okHttpClient = new OkHttpClient();
    
    private static final long serialVersionUID = -2030719779765967535L;
    
    /**
     * Used by getInstance_, getModel_ and getModelList_; stores the context before init_ runs.
     */
    private CashierCenterCollectMoneyModel_(Context context) {
        super();
        context_ = context;
        init_();
    }
    
    public CashierCenterCollectMoneyModel_() {
        super();
    }
    
    public static CashierCenterCollectMoneyModel_ getInstance_(Context context) {
        return new CashierCenterCollectMoneyModel_(context);
    }
    
    private void init_() {
        
    }
    
    /**
     * Attaches a Context to an instance that was created without one, as happens after Gson
     * deserialization in getServerModel and getServerModels.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }
    
    /**
     * Writes no fields to the stream, and readObject reads none, so Java serialization of an
     * instance carries no field data.
     */
    private void writeObject(java.io.ObjectOutputStream out) throws IOException {
        
    }
    
    private void readObject(java.io.ObjectInputStream in) throws IOException, ClassNotFoundException {
        
    }
    
    private void ensureImports() {
        
    }
    
    /**
     * Reading and writing use the same rules: fields is a comma-separated whitelist (null or blank
     * means none), final, static and transient fields are dropped, and serializeNulls writes null
     * fields as JSON null instead of omitting them.
     */
    private static GsonBuilder getGsonBuilder(CashierCenterCollectMoneyModel_ inst, String fields) {
        return new GsonBuilder()
                .addSerializationExclusionStrategy(new ModelExclusionStrategy(inst, fields))
                .addDeserializationExclusionStrategy(new ModelExclusionStrategy(inst, fields))
                .excludeFieldsWithModifiers(Modifier.FINAL, Modifier.STATIC, Modifier.TRANSIENT)
                .serializeNulls();
    }
    
    /**
     * Builds a GET request only for a load (inst is null) whose orderBy is exactly
     * cashier_center_collect_money; the query text is placed verbatim after the question mark,
     * followed by fixed app parameters and ConstantConfig.BASE_QUERY. Any other combination
     * returns null, which requestToServer treats as no request.
     */
    private static Request getRequest(String query, String orderBy, String fields, CashierCenterCollectMoneyModel_ inst) {
        if (orderBy.equals("cashier_center_collect_money") && inst == null) {
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url("https://api.shop.example/ylmgpoints/collectMoney?" + query + "&appver=1.6.16&devicetype=android" + ConstantConfig.BASE_QUERY);
            return requestBuilder.build();
        }
        return null;
    }
    
    /**
     * Passes the body through unchanged, so callers parse the raw response text.
     */
    private static String processResponse(String response, String query, String orderBy, String fields, CashierCenterCollectMoneyModel_ inst) {
        return response;
    }
    
    /**
     * Never returns null: with UseModel it returns a blank instance without any network call,
     * otherwise it loads from the server and falls back to a blank instance when the response
     * yields nothing. The ServerModel branch and the default path behave identically.
     */
    public static CashierCenterCollectMoneyModel_ getModel_(android.content.Context ctx, java.lang.String query, java.lang.String orderby, java.lang.String fields, java.util.List<java.lang.Class<? extends java.lang.annotation.Annotation>> annotations) {
        if (annotations.contains(UseModel.class)) {
            return new CashierCenterCollectMoneyModel_(ctx);
        }
        if (annotations.contains(ServerModel.class)) {
            CashierCenterCollectMoneyModel_ inst = getServerModel(ctx, query, orderby, fields);
            inst = inst == null ? new CashierCenterCollectMoneyModel_(ctx) : inst;
            return inst;
        }
        CashierCenterCollectMoneyModel_ inst = getServerModel(ctx, query, orderby, fields);
        inst = inst == null ? new CashierCenterCollectMoneyModel_(ctx) : inst;
        return inst;
    }
    
    /**
     * With UseModel the list is built locally from the query, read as name=value pairs separated
     * by '$'; only count is used, so "count=3" yields three blank instances and an empty query
     * yields an empty list. Each pair must contain '=' and count must parse as an integer, or
     * substring or Integer.valueOf throws. Otherwise the list comes from getServerModels.
     */
    public static java.util.List<CashierCenterCollectMoneyModel_> getModelList_(android.content.Context ctx, java.lang.String query, java.lang.String orderBy, java.lang.String fields, java.util.List<java.lang.Class<? extends java.lang.annotation.Annotation>> annotations) {
        if (annotations.contains(UseModel.class)) {
            java.util.List<CashierCenterCollectMoneyModel_> list = new ArrayList<>();
            if (!"".equals(query)) {
                String[] prms = query.split("\\$");
                for (String prm : prms) {
                    String name = prm.substring(0, prm.indexOf("="));
                    String value = prm.substring(prm.indexOf("=") + 1);
                    if (name.equals("count")) {
                        for (int i = 0; i < Integer.valueOf(value); i++) {
                            list.add(new CashierCenterCollectMoneyModel_(ctx));
                        }
                    }
                }
            }
            return list;
        }
        if (annotations.contains(ServerModel.class)) {
            return getServerModels(ctx, query, orderBy, fields);
        }
        java.util.List<CashierCenterCollectMoneyModel_> list = getServerModels(ctx, query, orderBy, fields);
        list = list == null || list.isEmpty() ? new ArrayList<>() : list;
        return list;
    }
    
    public String toJson() {
        return toJson(null);
    }
    
    /**
     * fields limits the output to the listed names, for example "a, b"; null writes every field
     * the exclusion strategy lets through.
     */
    public String toJson(String fields) {
        return getGson(this, fields).toJson(this);
    }
    
    public static CashierCenterCollectMoneyModel_ fromJson(String json) {
        return getGson().fromJson(json, CashierCenterCollectMoneyModel_.class);
    }
    
    public static CashierCenterCollectMoneyModel_ fromJson(JsonElement json) {
        return getGson().fromJson(json, CashierCenterCollectMoneyModel_.class);
    }
    
    public static List<CashierCenterCollectMoneyModel_> listFromJson(String json) {
        final Type listType = new TypeToken<List<CashierCenterCollectMoneyModel_>>() {}.getType();
        return getGson().fromJson(json, listType);
    }
    
    public static List<CashierCenterCollectMoneyModel_> listFromJson(JsonElement json) {
        final Type listType = new TypeToken<List<CashierCenterCollectMoneyModel_>>() {}.getType();
        return getGson().fromJson(json, listType);
    }
    
    /**
     * Parsing applies no whitelist, so every field allowed by the modifier and declaring-class
     * rules is read.
     */
    private static Gson getGson() {
        return getGson(null, null);
    }
    
    private static Gson getGson(CashierCenterCollectMoneyModel_ inst, String fields) {
        return getGsonBuilder(inst, fields).create();
    }
    
    private static String requestToServer(String query, String orderBy, String fields, CashierCenterCollectMoneyModel_ inst) {
        
        // Markers of the form @name(value) are rewritten before the request is built:
        // @server(value) becomes its value and any other marker is removed. For query
        // "id=5@server(&shop=2)@local(x)" the loop yields "id=5&shop=2". Only the first marker in
        // orderBy is rewritten.
        Pattern pattern = Pattern.compile("@(\\w+)\\(([^)]+)\\)");
        Matcher matcher = pattern.matcher(query);
        while (matcher.find()) {
            if (matcher.group(1).equals("server")) {
                query = query.replace(matcher.group(0), matcher.group(2));
            } else {
                query = query.replace(matcher.group(0), "");
            }
        }
        pattern = Pattern.compile("@(\\w+)\\(([^)]+)\\)");
        matcher = pattern.matcher(orderBy);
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
            if (request == null) {
                // With no request, an empty orderBy gives an empty body and any other orderBy
                // gives null, which callers read as nothing loaded.
                return orderBy.equals("") ? "" : null;
            }
            response = okHttpClient.newCall(request).execute();
            // An HTTP status outside 200-299 raises ServerResponseException before the body is
            // read.
            if (!response.isSuccessful()) {
                throw new ServerResponseException(response);
            }
            final String responseBodyText = response.body().string();
            return processResponse(responseBodyText, query, orderBy, fields, inst);
        } catch (final IOException e) {
            // Network failures surface as an unchecked RuntimeException wrapping the IOException.
            throw new RuntimeException(e);
        } catch (final JsonParseException e) {
            throw new ServerJsonParseException(response);
        }
    }
    
    /**
     * Loads one instance: a null response or an empty JSON array gives null, a non-empty array
     * gives its first element, an object is parsed directly, and any other JSON kind leaves the
     * result null. Malformed JSON becomes ServerJsonParseException carrying the raw text.
     */
    private static CashierCenterCollectMoneyModel_ getServerModel(android.content.Context ctx, String query, String orderBy, String fields) {
        
        String responseString;
        responseString = requestToServer(query, orderBy, fields, null);
        CashierCenterCollectMoneyModel_ inst = null;
        if (responseString != null) {
            try {
                JsonElement json = new JsonParser().parse(responseString);
                
                if (json.isJsonArray()) {
                    if (json.getAsJsonArray().size() == 0) {
                        return inst;
                    }
                    json = json.getAsJsonArray().get(0);
                }
                if (json.isJsonObject()) {
                    inst = fromJson(json);
                    if (inst != null) {
                        inst.rebind(ctx);
                    }
                }
            } catch (final JsonParseException e) {
                throw new ServerJsonParseException(responseString, e);
            }
        }
        return inst;
    }
    
    private CashierCenterCollectMoneyModel_ putServerModel(String query, String orderBy, String fields) {
        if (query.equals("server-ignore")) {
            return this;
        }
        String responseString;
        responseString = requestToServer(query, orderBy, fields, this);
        if (responseString == null) {
            return null;
        }
        return this;
    }
    
    /**
     * Loads a list: a null response gives an empty list, a single JSON object gives a one-element
     * list, an array is parsed element by element, and any other JSON kind gives an empty list.
     * Malformed JSON becomes ServerJsonParseException.
     */
    private static java.util.List<CashierCenterCollectMoneyModel_> getServerModels(android.content.Context ctx, String query, String orderBy, String fields) {
        String responseString;
        responseString = requestToServer(query, orderBy, fields, null);
        if (responseString == null) {
            return new ArrayList<>();
        }
        try {
            JsonElement json = new JsonParser().parse(responseString);
            if (json.isJsonObject()) {
                java.util.List<CashierCenterCollectMoneyModel_> list = new ArrayList<>();
                CashierCenterCollectMoneyModel_ inst = fromJson(json);
                if (inst != null) {
                    inst.rebind(ctx);
                }
                list.add(inst);
                return list;
            }
            if (!json.isJsonArray()) {
                return new ArrayList<>();
            }
            final Type listType = new TypeToken<List<CashierCenterCollectMoneyModel_>>() {}.getType();
            List<CashierCenterCollectMoneyModel_> list = getGson().fromJson(json, listType);
            for (final CashierCenterCollectMoneyModel_ inst : list) {
                inst.rebind(ctx);
            }
            return list;
        } catch (final JsonParseException e) {
            throw new ServerJsonParseException(responseString, e);
        }
    }
    
    /**
     * Flattens the instance into name-to-text pairs under the same whitelist as toJson: string
     * values lose their surrounding quotes, so "abc" becomes abc, while numbers, booleans, nested
     * objects and nulls keep their JSON text, e.g. null becomes the text null. Any failure,
     * including a tree that is not an object, is rethrown as RuntimeException.
     */
    private Map<String, String> getAllFields(String fields) {
        Map<String, String> map = new HashMap<>();
        try {
            final JsonElement json = getGson(this, fields).toJsonTree(this);
            for (final Map.Entry<String, JsonElement> entry : json.getAsJsonObject().entrySet()) {
                String value = entry.getValue().toString();
                if (value.startsWith("\"")) {
                    value = value.substring(1, value.length() - 1);
                }
                map.put(entry.getKey(), value);
            }
        } catch (final Exception e) {
            throw new RuntimeException(e);
        }
        return map;
    }
    
    public static class ModelExclusionStrategy implements ExclusionStrategy {
        
        private static ModelExclusionStrategy nullExclussionInstance;
        
        /**
         * Returns one shared strategy with no whitelist, created on the first call and reused
         * afterwards.
         */
        public static ModelExclusionStrategy nullExclussion() {
            if (nullExclussionInstance == null) {
                nullExclussionInstance = new ModelExclusionStrategy(null, null);
            }
            return nullExclussionInstance;
        }
        
        private CashierCenterCollectMoneyModel_ inst;
        
        private List<String> fields;
        
        public ModelExclusionStrategy(CashierCenterCollectMoneyModel_ inst, String fields) {
            this.inst = inst;
            if (fields == null || fields.trim().equals("")) {
                this.fields = null;
            } else {
                // Commas and the whitespace around them separate names, so "amount , status" gives
                // [amount, status].
                this.fields = Arrays.asList(fields.split("\\s*[,]\\s*"));
            }
        }
        
        public void clearExclusion() {
            
        }
        
        @Override
        public boolean shouldSkipClass(Class<?> f) {
            return false;
        }
        
        @Override
        public boolean shouldSkipField(FieldAttributes f) {
            // && binds tighter than ||, so the whitelist filters only fields declared directly in
            // CashierCenterCollectMoneyModel; fields declared in any class whose name ends in '_'
            // (such as context_) or in the ActiveAndroid Model class are always skipped, as are
            // final, static, abstract and transient fields, whatever the whitelist says.
            return fields != null && f.getDeclaringClass().getName().equals("com.telravik.shop.rpc.CashierCenterCollectMoneyModel")
                    && !fields.contains(f.getName()) || f.getDeclaringClass().getName().endsWith("_")
                    || f.getDeclaringClass().getCanonicalName().equals(Model.class.getCanonicalName()) || f.hasModifier(Modifier.FINAL)
                    || f.hasModifier(Modifier.STATIC) || f.hasModifier(Modifier.ABSTRACT) || f.hasModifier(Modifier.TRANSIENT);
        }
        
    }
    
}
