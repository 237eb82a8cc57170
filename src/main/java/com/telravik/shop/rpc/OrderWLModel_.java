/*
 * Adds HTTP loading and Gson-based JSON conversion to OrderWLModel. Callers go through getModel_
 * or getModelList_, whose annotation types pick between blank instances (UseModel) and the server
 * path through getServerModel or getServerModels. Both reach requestToServer, which rewrites
 * @name(...) markers, gets a request from getRequest, runs it on the shared OkHttp client and
 * returns the body. The body is parsed with a Gson whose fields follow ModelExclusionStrategy, and
 * parsed models are rebound to the caller's Context.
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
import com.telravik.shop.GlobalConfig;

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

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

@SuppressWarnings("all")
public final class OrderWLModel_ extends  OrderWLModel implements Serializable {
    private static final long serialVersionUID = -2030719779765967535L;

    /**
     * Gson can build instances through this constructor, leaving context_ null until rebind is
     * called.
     */
    public OrderWLModel_() {
    }

    /**
     * Assigned by the private constructor and by rebind. ModelExclusionStrategy keeps it out of
     * JSON because its declaring class name ends with "_".
     */
    private Context context_;

    private OrderWLModel_(Context context) {

        context_ = context;
        init_();
    }

    /**
     * Returns a new blank instance bound to context on every call.
     */
    public static OrderWLModel_ getInstance_(Context context) {

        return new OrderWLModel_(context);
    }

    private void init_() {

    }

    /**
     * Attaches a Context to a model that Gson created, and both server loaders call it on each
     * result.
     */
    public void rebind(Context context) {

        context_ = context;
        init_();
    }

    /**
     * A single client shared by all requests from this class.
     */
    private static final OkHttpClient okHttpClient = new OkHttpClient();

    /**
     * Replaces default Java serialization with a body that writes nothing, so fields declared in
     * this class are not written.
     */
    private void writeObject(ObjectOutputStream out)
            throws IOException {
    }

    /**
     * Reads nothing back, so fields declared here stay at their defaults after deserialization.
     */
    private void readObject(ObjectInputStream in)
            throws IOException, ClassNotFoundException {

    }

    private void ensureImports() {

    }

    /**
     * Reading and writing share one exclusion setup built from inst and fields. Final, static and
     * transient fields are excluded, and nulls are written as JSON null.
     */
    private static GsonBuilder getGsonBuilder(OrderWLModel_ inst, String fields) {

        return new GsonBuilder()
                .addSerializationExclusionStrategy(new ModelExclusionStrategy(inst, fields))
                .addDeserializationExclusionStrategy(new ModelExclusionStrategy(inst, fields))
                .excludeFieldsWithModifiers(Modifier.FINAL, Modifier.STATIC, Modifier.TRANSIENT)
                .serializeNulls();
    }

    /**
     * Returns a request only for order "orderWL" with inst null, and null otherwise.
     * GlobalConfig.user is read here, at request time, so it must be set before a load or a
     * NullPointerException is thrown.
     */
    private static Request getRequest(String where, String order, String fields,
                                      OrderWLModel_ inst) {

        Request _request = null;

        if (order.equals("orderWL")&& inst == null) {
            Request.Builder _builder = new Request.Builder();
            // where follows "wlExpress&" directly, so where "id=7" produces
            // ...action=wlExpress&id=7&uid=....
            _builder.url("https://api.shop.example/interface"
                    + "?action=wlExpress&" + where
                    + "&uid=" + GlobalConfig.user.getUid()
                    + "&ticket=" + GlobalConfig.user.getTicket()
                    + "&appver=1.6.16"
                    + "&devicetype=android" + ConstantConfig.BASE_QUERY);
            
            _request = _builder.build();
        }

        return _request;
    }

    /**
     * Returns the response body as received.
     */
    private static String processResponse(
            String response, String where, String order, String fields, OrderWLModel_ inst) {

        String processedResponse = response;

        return processedResponse;
    }

    /**
     * This is the only entry point of a Model.
     *
     *
     * @return an object representing a inflated-Model
     */
    public static OrderWLModel_ getModel_(Context context, String where, String order, String fields,
            List<Class<? extends Annotation>> types) {
        OrderWLModel_ _instance = null;

        // UseModel takes priority and makes no network call.
        if (types.contains(UseModel.class)) {
            _instance = new OrderWLModel_(context);
        } else if (types.contains(ServerModel.class)) {
            _instance = getServerModel(context, where, order, fields);
            // Falls back to a blank instance when the server path returns null, so this method
            // does not return null.
            if (_instance == null) {
                _instance = new OrderWLModel_(context);
            }
        } else {
            // Without either annotation, the same server path as for ServerModel is used.
            _instance = getServerModel(context, where, order, fields);
            if (_instance == null) {
                _instance = new OrderWLModel_(context);
            }
        }

        return _instance;
    }

    /**
     * This is the only entry point -for Lists- of a Model.
     *
     *
     * @return an List representing a inflated-List of a Model
     */
    public static List<OrderWLModel_> getModelList_(Context context, String where, String order, String fields,
            List<Class<? extends Annotation>> types) {
        List<OrderWLModel_> _instance;

        if (types.contains(UseModel.class)) {
            _instance = new ArrayList<OrderWLModel_>();
            // Splits where on "$" and reads only the count entry, so "count=2" gives two blank
            // instances. Entries lacking "=" throw StringIndexOutOfBoundsException, and a
            // non-numeric count throws NumberFormatException.
            if (!where.equals("")) {
                String[] entries = where.split("\\$");
                for (String entry : entries) {
                    String key = entry.substring(0, entry.indexOf("="));
                    String value = entry.substring(entry.indexOf("=") + 1);

                    if (key.equals("count")) {

                        // A count of zero or less leaves the list empty.
                        for (int i = 0; i < Integer.valueOf(value); i++) {
                            _instance.add(new OrderWLModel_(context));
                        }
                    }
                }
            }

        } else if (types.contains(ServerModel.class)) {
            // getServerModels returns an empty list when the request yields null or a body that is
            // neither an object nor an array.
            _instance = getServerModels(context, where, order, fields);

        } else {
            _instance = getServerModels(context, where, order, fields);

            // A null or empty result becomes a new empty list.
            if (_instance == null || _instance.isEmpty()) {
                _instance = new ArrayList<OrderWLModel_>();
            }
        }

        return _instance;
    }

    public void modelInit_(String where, String order, String fields) {

    }

    public String toJson() {
        return toJson(null);
    }

    /**
     * Allow to serialize a model object into a json representation
     */
    public String toJson(String fields) {
        // With a fields string such as "a, b", only a and b are kept among the fields declared in
        // OrderWLModel, so data is dropped unless it is listed. Null or blank keeps every field.
        return getGson(this,fields).toJson(this);
    }

    /**
     * Allow to deserialize a json representation into a model object
     */
    public static OrderWLModel_ fromJson(String json) {
        // Reads with no name filter, and the returned model has no Context until rebind.
        return getGson().fromJson(json, OrderWLModel_.class);
    }

    /**
     * Allow to deserialize a json representation into a model object
     */
    public static OrderWLModel_ fromJson(JsonElement json) {
        return getGson().fromJson(json, OrderWLModel_.class);
    }

    /**
     * Allows to generate a list of model objects from it JSON representation
     */
    public static List<OrderWLModel_> listFromJson(String json) {
        // The TypeToken subclass preserves the generic element type, so Gson creates OrderWLModel_
        // elements.
        Type listType = new TypeToken<List<OrderWLModel_>>() {}.getType();
        return getGson().fromJson(json, listType);
    }

    /**
     * Allows to generate a list of model objects from it JSON representation
     */
    public static List<OrderWLModel_> listFromJson(JsonElement json) {
        Type listType = new TypeToken<List<OrderWLModel_>>() {}.getType();
        return getGson().fromJson(json, listType);
    }

    private static Gson getGson() {
        return getGson(null, null);
    }

    /**
     * Builds a fresh Gson on each call to match the given inst and fields.
     */
    private static Gson getGson(OrderWLModel_ inst, String fields) {
        return getGsonBuilder(inst,fields).create();
    }

    /**
     * Applies an optional field-name filter to fields declared in OrderWLModel, then fixed skip
     * rules to every field.
     */
    public static class ModelExclusionStrategy implements ExclusionStrategy {

        private OrderWLModel_ inst;

        private List<String> fields;

        /**
         * Lazily created by nullExclussion and reused afterwards, and getGsonBuilder does not use
         * it.
         */
        private static ModelExclusionStrategy nullExclussionInstance;

        public static ModelExclusionStrategy nullExclussion(){
            if (nullExclussionInstance == null){
                nullExclussionInstance = new ModelExclusionStrategy(null, null);
            }

            return nullExclussionInstance;
        }

        public void clearExclusion(){
        }

        public ModelExclusionStrategy(OrderWLModel_ inst, String fields){
            this.inst = inst;
            // Null or blank turns filtering off. Otherwise commas with surrounding spaces separate
            // names, so "data , x" gives data and x.
            if (fields != null && !fields.trim().equals("")){
                this.fields = Arrays.asList(fields.split("\\s*[,]\\s*"));
            }else{
                this.fields = null;
            }
        }

        @Override
        public boolean shouldSkipField(FieldAttributes f) {

            if (fields != null) {
                // Compared by declaring class name, so inherited fields from other classes are
                // never filtered out here.
                if (f.getDeclaringClass().getName().equals("com.telravik.shop.rpc.OrderWLModel")) {
                    if (!fields.contains(f.getName())){
                        return true;
                    }
                }
            }

            // Whatever the filter, fields declared in "_"-suffixed classes or in ActiveAndroid's
            // Model are skipped, as are transient, static and final fields.
            return (f.getDeclaringClass().getName().endsWith("_")
                || f.getDeclaringClass().getCanonicalName().equals(Model.class.getCanonicalName())
                || f.hasModifier(Modifier.TRANSIENT)
                || f.hasModifier(Modifier.STATIC)
                || f.hasModifier(Modifier.ABSTRACT)
                || f.hasModifier(Modifier.FINAL));
        
        }

        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            // No class is excluded as a whole.
            return false;
        }

    }

    private static String requestToServer(String where, String order, String fields, OrderWLModel_ inst) {
        // Captures the marker name and its arguments. Every @server(...) marker in where is
        // unwrapped to its arguments, and other markers are deleted, so "@server(id=7)" becomes
        // "id=7".
        final Pattern pattern = Pattern.compile("@(\\w+)\\(([^)]+)\\)");
		Matcher matcher = pattern.matcher(where);
		while(matcher.find()) {
			if(matcher.group(1).equals("server")){
				where = where.replace(matcher.group(0), matcher.group(2));
			}else{
				where = where.replace(matcher.group(0), ""); 
			}
		}

        // In order, only the first marker is processed.
        matcher = pattern.matcher(order);
        if(matcher.find()) {
            if(matcher.group(1).equals("server")){
                order = order.replace(matcher.group(0), matcher.group(2));
            }else{
                order = order.replace(matcher.group(0), "");
            }
        }

        Response _response = null;
        String _value = null;

        try {

            Request _request = getRequest(where, order, fields, inst);

            // Without a request, an empty order returns "" and any other returns null, which
            // getServerModels maps to an empty list.
            if (_request == null) {
                if (order.equals("")) {
                    _value = "";
                } else {
                    _value = null;
                }

            } else {
                // The call is synchronous and blocks the current thread until the response
                // arrives.
                _response = okHttpClient.newCall(_request).execute();

                // Non-2xx responses throw ServerResponseException.
                if (!_response.isSuccessful()) {
                    throw new ServerResponseException(_response);
                }

                // Reading the body as a string also closes it.
                String _json = _response.body().string();

                _value = processResponse(_json, where, order, fields, inst) ;
            }

        } catch (IOException ioex) {
            // IOException is rethrown unchecked.
            throw new RuntimeException(ioex);
        } catch (JsonParseException jpxc) {
            throw new ServerJsonParseException(_response);
        }
        
        return _value;
    }

    /**
     * A JSON array contributes only its first element, and an empty array returns null. A
     * non-object value also returns null. Malformed text throws ServerJsonParseException with the
     * body.
     */
    private static OrderWLModel_ getServerModel(Context context, String where, String order, String fields) {
        OrderWLModel_ _instance = null;

        String _json = requestToServer(where, order, fields, null);
        if (_json != null) {
            try {

                JsonParser _parser = new JsonParser();
                JsonElement _element = _parser.parse(_json);
                
                if (_element.isJsonArray()) {
                    if (_element.getAsJsonArray().size() == 0) {
                        return _instance;
                    }

                    _element = _element.getAsJsonArray().get(0);
                }

                if (_element.isJsonObject()) {
                    _instance = OrderWLModel_.fromJson(_element);
                    if (_instance != null) {
                        _instance.rebind(context);
                    }
                }

            } catch (JsonParseException jpxc) {
                throw new ServerJsonParseException(_json, jpxc);
            }
        }

        return _instance;
    }

    /**
     * "server-ignore" skips the request and keeps this. Otherwise getRequest sees a non-null inst
     * and builds nothing, so an empty order keeps this and any other order returns null.
     */
    private OrderWLModel_ putServerModel(String where, String order, String fields) {
        OrderWLModel_ _instance = this;

        if (!where.equals("server-ignore")) {
            String _json = requestToServer(where, order, fields, this);

            if (_json == null) {
                _instance = null;
            }
        }

        return _instance;
    }


    /**
     * Converts the body into a list. A null response gives an empty list, and an object gives one
     * element. An array is converted by Gson, and any other JSON value gives an empty list.
     */
    private static List<OrderWLModel_> getServerModels(Context context, String where, String order, String fields) {

        String _json = requestToServer(where, order, fields, null);
        List<OrderWLModel_> _instance  = null;

        if (_json == null) {
            _instance = new ArrayList<OrderWLModel_>();
        } else {
            try {

                JsonParser _parser = new JsonParser();
                JsonElement _element = _parser.parse(_json);

                if (_element.isJsonObject()) {

                    _instance = new ArrayList<OrderWLModel_>();

                    OrderWLModel_ _newInstance = OrderWLModel_.fromJson(_element);
                    if (_newInstance != null) {
                        _newInstance.rebind(context);
                    }
                    _instance.add(_newInstance);

                } else if (!_element.isJsonArray()) {
                    _instance =  new ArrayList<OrderWLModel_>();
                } else {

                    Type listType = new TypeToken<List<OrderWLModel_>>() {}.getType();
                    _instance = getGson().fromJson(_element, listType);

                    // Each element is rebound, because Gson-built models have no Context.
                    for (OrderWLModel_ newInstance : _instance) {
                        newInstance.rebind(context);
                    }
                }

            } catch (JsonParseException jpxc) {
                throw new ServerJsonParseException(_json, jpxc);

            }
        }

        return _instance;
    }

    /**
     * Serializes this model with the fields filter and maps each top-level name to its JSON text.
     * Quoted strings lose their outer quotes, and other values keep their JSON form, for example
     * true or null. Any error is wrapped in RuntimeException.
     */
    private Map<String, String> getAllFields(String fields) {

        Map<String, String> _values = new HashMap<String, String>();
        try {

            JsonElement _element = getGson(this, fields)
                    .toJsonTree(this);
            
            for (Map.Entry<String, JsonElement> entry : _element.getAsJsonObject()
                    .entrySet()) {
                String _entryStringValue = entry.getValue().toString();

                if (_entryStringValue.startsWith("\"")) {
                    _entryStringValue = _entryStringValue.substring(1,
                            _entryStringValue.length() - 1);
                }
                _values.put(entry.getKey(), _entryStringValue);
            }

        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }

        return _values;
    }
}
