/*
 * Adds HTTP loading and Gson-based JSON conversion to OrderReadyToPayModel. getModel_ and
 * getModelList_ choose a path from the annotation types passed in. With UseModel they only create
 * blank instances. Otherwise they call getServerModel or getServerModels, which go through
 * requestToServer. That method strips @name(...) markers from where and order, asks getRequest for
 * an OkHttp request, runs it on the shared client and passes the body through processResponse. The
 * body is parsed with a Gson built by getGsonBuilder and ModelExclusionStrategy, and each parsed
 * instance is rebound to the caller's Context.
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

@SuppressWarnings("all")
public final class OrderReadyToPayModel_ extends  OrderReadyToPayModel implements Serializable {
    private static final long serialVersionUID = -2030719779765967535L;

    /**
     * Gson can create instances through this no-argument constructor, and context_ then stays null
     * until rebind is called.
     */
    public OrderReadyToPayModel_() {
    }

    /**
     * Set by the private constructor and by rebind. It never reaches JSON, because
     * ModelExclusionStrategy skips every field declared in a class whose name ends with an
     * underscore.
     */
    private Context context_;

    private OrderReadyToPayModel_(Context context) {

        context_ = context;
        init_();
    }

    /**
     * Each call returns a fresh blank instance bound to the given Context, and nothing is cached.
     */
    public static OrderReadyToPayModel_ getInstance_(Context context) {

        return new OrderReadyToPayModel_(context);
    }

    private void init_() {

    }

    /**
     * Instances built by Gson carry no Context, so getServerModel and getServerModels call this on
     * each parsed result to attach the caller's one.
     */
    public void rebind(Context context) {

        context_ = context;
        init_();
    }

    /**
     * One client, created when the class loads, is shared by every request this class makes.
     */
    private static final OkHttpClient okHttpClient = new OkHttpClient();

    /**
     * Java serialization calls this instead of the default. The body writes nothing, so no field
     * declared in this class reaches the stream.
     */
    private void writeObject(ObjectOutputStream out)
            throws IOException {
    }

    /**
     * Matches writeObject by reading nothing, so fields declared here keep their default values
     * after deserialization.
     */
    private void readObject(ObjectInputStream in)
            throws IOException, ClassNotFoundException {

    }

    private void ensureImports() {

    }

    /**
     * The same inst and fields filter go into the exclusion strategy for both writing and reading.
     * Final, static and transient fields are dropped, and serializeNulls writes a null field as
     * JSON null instead of omitting it.
     */
    private static GsonBuilder getGsonBuilder(OrderReadyToPayModel_ inst, String fields) {

        return new GsonBuilder()
                .addSerializationExclusionStrategy(new ModelExclusionStrategy(inst, fields))
                .addDeserializationExclusionStrategy(new ModelExclusionStrategy(inst, fields))
                .excludeFieldsWithModifiers(Modifier.FINAL, Modifier.STATIC, Modifier.TRANSIENT)
                .serializeNulls();
    }

    /**
     * A request is built only when order is "noPayOrder" and inst is null, which is the read path;
     * putServerModel always passes an instance. Any other case returns null, which requestToServer
     * turns into "" or null. The where text goes after "&", so it should hold key=value pairs:
     * where "page=2" gives ...&filter=nopay&page=2&appver=....
     */
    private static Request getRequest(String where, String order, String fields,
                                      OrderReadyToPayModel_ inst) {

        Request _request = null;

        if (order.equals("noPayOrder")&& inst == null) {
            Request.Builder _builder = new Request.Builder();
            _builder.url("https://api.shop.example/interface"
                    + "?action=noPayOrder"
                    + "&pageSize=10"
                    + "&filter=nopay"
                    + "&" + where 
                    + "&appver=1.6.16"
                    + "&devicetype=android"
                    + ConstantConfig.BASE_QUERY);
            
            _request = _builder.build();
        }

        return _request;
    }

    /**
     * Sits between the raw body and the parsers and returns the body unchanged.
     */
    private static String processResponse(
            String response, String where, String order, String fields, OrderReadyToPayModel_ inst) {

        String processedResponse = response;

        return processedResponse;
    }

    /**
     * This is the only entry point of a Model.
     *
     *
     * @return an object representing a inflated-Model
     */
    public static OrderReadyToPayModel_ getModel_(Context context, String where, String order, String fields,
            List<Class<? extends Annotation>> types) {
        OrderReadyToPayModel_ _instance = null;

        // UseModel is checked first, so when both annotations are present no request is made.
        if (types.contains(UseModel.class)) {
            _instance = new OrderReadyToPayModel_(context);
        } else if (types.contains(ServerModel.class)) {
            _instance = getServerModel(context, where, order, fields);
            // A null result from the server path falls back to a blank instance, so callers always
            // get an object.
            if (_instance == null) {
                _instance = new OrderReadyToPayModel_(context);
            }
        } else {
            // With neither annotation, the path is the same as for ServerModel.
            _instance = getServerModel(context, where, order, fields);
            if (_instance == null) {
                _instance = new OrderReadyToPayModel_(context);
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
    public static List<OrderReadyToPayModel_> getModelList_(Context context, String where, String order, String fields,
            List<Class<? extends Annotation>> types) {
        List<OrderReadyToPayModel_> _instance;

        if (types.contains(UseModel.class)) {
            _instance = new ArrayList<OrderReadyToPayModel_>();
            // Here where is read as "$"-separated key=value entries, and only count matters:
            // "count=3" yields three blank instances, and an empty where yields an empty list. An
            // entry without "=" makes substring throw StringIndexOutOfBoundsException, and a
            // non-integer count throws NumberFormatException.
            if (!where.equals("")) {
                String[] entries = where.split("\\$");
                for (String entry : entries) {
                    String key = entry.substring(0, entry.indexOf("="));
                    String value = entry.substring(entry.indexOf("=") + 1);

                    if (key.equals("count")) {

                        // The loop bound is parsed again on every test, and a count of zero or
                        // less adds nothing.
                        for (int i = 0; i < Integer.valueOf(value); i++) {
                            _instance.add(new OrderReadyToPayModel_(context));
                        }
                    }
                }
            }

        } else if (types.contains(ServerModel.class)) {
            // The list comes straight from getServerModels, which builds an empty list when the
            // request yields null or a body that is neither an object nor an array.
            _instance = getServerModels(context, where, order, fields);

        } else {
            _instance = getServerModels(context, where, order, fields);

            // A null or empty result is replaced by a new empty list.
            if (_instance == null || _instance.isEmpty()) {
                _instance = new ArrayList<OrderReadyToPayModel_>();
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
        // fields is a comma-separated list of names. When it is given, only the listed fields
        // among those declared in OrderReadyToPayModel are written, so "a, b" keeps a and b there.
        // A null or blank value writes all of them.
        return getGson(this,fields).toJson(this);
    }

    /**
     * Allow to deserialize a json representation into a model object
     */
    public static OrderReadyToPayModel_ fromJson(String json) {
        // Uses an unfiltered Gson, and the result has no Context until rebind is called.
        return getGson().fromJson(json, OrderReadyToPayModel_.class);
    }

    /**
     * Allow to deserialize a json representation into a model object
     */
    public static OrderReadyToPayModel_ fromJson(JsonElement json) {
        return getGson().fromJson(json, OrderReadyToPayModel_.class);
    }

    /**
     * Allows to generate a list of model objects from it JSON representation
     */
    public static List<OrderReadyToPayModel_> listFromJson(String json) {
        // The anonymous TypeToken keeps the element type that erasure would lose, so Gson builds
        // OrderReadyToPayModel_ objects rather than maps.
        Type listType = new TypeToken<List<OrderReadyToPayModel_>>() {}.getType();
        return getGson().fromJson(json, listType);
    }

    /**
     * Allows to generate a list of model objects from it JSON representation
     */
    public static List<OrderReadyToPayModel_> listFromJson(JsonElement json) {
        Type listType = new TypeToken<List<OrderReadyToPayModel_>>() {}.getType();
        return getGson().fromJson(json, listType);
    }

    private static Gson getGson() {
        return getGson(null, null);
    }

    /**
     * A new Gson is built on each call, because the exclusion rules depend on inst and fields.
     */
    private static Gson getGson(OrderReadyToPayModel_ inst, String fields) {
        return getGsonBuilder(inst,fields).create();
    }

    /**
     * Decides which fields Gson reads and writes. An optional name filter applies only to fields
     * declared in OrderReadyToPayModel, and fixed rules then apply to every field.
     */
    public static class ModelExclusionStrategy implements ExclusionStrategy {

        private OrderReadyToPayModel_ inst;

        private List<String> fields;

        /**
         * Created on the first nullExclussion call and reused after that. getGsonBuilder builds
         * its own strategies instead of using it.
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

        public ModelExclusionStrategy(OrderReadyToPayModel_ inst, String fields){
            this.inst = inst;
            // A null or blank string leaves the filter off. Otherwise names are split on commas
            // with spaces around each comma removed, so "a , b" becomes a and b.
            if (fields != null && !fields.trim().equals("")){
                this.fields = Arrays.asList(fields.split("\\s*[,]\\s*"));
            }else{
                this.fields = null;
            }
        }

        @Override
        public boolean shouldSkipField(FieldAttributes f) {

            if (fields != null) {
                // The filter matches on the declaring class name, so fields declared in any other
                // class are not dropped by it.
                if (f.getDeclaringClass().getName().equals("com.telravik.shop.rpc.OrderReadyToPayModel")) {
                    if (!fields.contains(f.getName())){
                        return true;
                    }
                }
            }

            // These rules apply whether or not a filter is set: fields of classes ending in "_"
            // (context_ here), fields of ActiveAndroid's Model, and transient, static or final
            // fields are all skipped.
            return (f.getDeclaringClass().getName().endsWith("_")
                || f.getDeclaringClass().getCanonicalName().equals(Model.class.getCanonicalName())
                || f.hasModifier(Modifier.TRANSIENT)
                || f.hasModifier(Modifier.STATIC)
                || f.hasModifier(Modifier.ABSTRACT)
                || f.hasModifier(Modifier.FINAL));
        
        }

        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            // Whole classes are never skipped, and all exclusion happens per field.
            return false;
        }

    }

    private static String requestToServer(String where, String order, String fields, OrderReadyToPayModel_ inst) {
        // Matches markers of the form @name(args) whose args contain no ")". In where,
        // @server(page=2) becomes page=2, and a marker with any other name, such as @local(id=5),
        // is removed. String.replace changes every identical copy at once.
        final Pattern pattern = Pattern.compile("@(\\w+)\\(([^)]+)\\)");
		Matcher matcher = pattern.matcher(where);
		while(matcher.find()) {
			if(matcher.group(1).equals("server")){
				where = where.replace(matcher.group(0), matcher.group(2));
			}else{
				where = where.replace(matcher.group(0), ""); 
			}
		}

        // Only the first marker in order is rewritten, unlike the loop over where.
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

            // With no request built, an empty order gives "" and any other order gives null.
            // getServerModel and putServerModel turn that null into null, and getServerModels
            // turns it into an empty list.
            if (_request == null) {
                if (order.equals("")) {
                    _value = "";
                } else {
                    _value = null;
                }

            } else {
                // execute blocks the calling thread until the response arrives, so this path
                // cannot run on the Android main thread.
                _response = okHttpClient.newCall(_request).execute();

                // Any status outside 200–299 throws ServerResponseException carrying the response.
                if (!_response.isSuccessful()) {
                    throw new ServerResponseException(_response);
                }

                // string() reads the whole body into memory and closes it.
                String _json = _response.body().string();

                _value = processResponse(_json, where, order, fields, inst) ;
            }

        } catch (IOException ioex) {
            // Network failures surface as an unchecked RuntimeException wrapping the IOException.
            throw new RuntimeException(ioex);
        } catch (JsonParseException jpxc) {
            throw new ServerJsonParseException(_response);
        }
        
        return _value;
    }

    /**
     * Loads one model. A JSON array yields its first element, and an empty array yields null. A
     * value that is not an object, or an array whose first element is not one, also yields null.
     * Malformed JSON throws ServerJsonParseException with the body text.
     */
    private static OrderReadyToPayModel_ getServerModel(Context context, String where, String order, String fields) {
        OrderReadyToPayModel_ _instance = null;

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
                    _instance = OrderReadyToPayModel_.fromJson(_element);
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
     * With where "server-ignore", no call is made and this is returned. Otherwise inst is set to
     * this, which getRequest never turns into a request. The result is therefore this when order
     * ends up empty after marker removal, and null otherwise.
     */
    private OrderReadyToPayModel_ putServerModel(String where, String order, String fields) {
        OrderReadyToPayModel_ _instance = this;

        if (!where.equals("server-ignore")) {
            String _json = requestToServer(where, order, fields, this);

            if (_json == null) {
                _instance = null;
            }
        }

        return _instance;
    }


    /**
     * Loads a list. A null response gives an empty list, and one object gives a one-element list.
     * An array is mapped by Gson, and any other JSON value gives an empty list.
     */
    private static List<OrderReadyToPayModel_> getServerModels(Context context, String where, String order, String fields) {

        String _json = requestToServer(where, order, fields, null);
        List<OrderReadyToPayModel_> _instance  = null;

        if (_json == null) {
            _instance = new ArrayList<OrderReadyToPayModel_>();
        } else {
            try {

                JsonParser _parser = new JsonParser();
                JsonElement _element = _parser.parse(_json);

                if (_element.isJsonObject()) {

                    _instance = new ArrayList<OrderReadyToPayModel_>();

                    OrderReadyToPayModel_ _newInstance = OrderReadyToPayModel_.fromJson(_element);
                    if (_newInstance != null) {
                        _newInstance.rebind(context);
                    }
                    _instance.add(_newInstance);

                } else if (!_element.isJsonArray()) {
                    _instance =  new ArrayList<OrderReadyToPayModel_>();
                } else {

                    Type listType = new TypeToken<List<OrderReadyToPayModel_>>() {}.getType();
                    _instance = getGson().fromJson(_element, listType);

                    // Every element gets the caller's Context, since Gson left context_ null.
                    for (OrderReadyToPayModel_ newInstance : _instance) {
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
     * Flattens this model into name-to-text pairs through Gson's tree, using the same fields
     * filter. String values lose only their outer quotes, so escapes inside remain. Numbers,
     * booleans, nulls and nested values keep their JSON text, such as 12, true or null. Any
     * failure is rethrown as RuntimeException.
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
