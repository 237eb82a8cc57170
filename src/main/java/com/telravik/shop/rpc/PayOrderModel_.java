/*
 * Gives PayOrderModel server access and JSON conversion. A put runs putModel_, then
 * putServerModel, then requestToServer. requestToServer strips @tag(...) markers from action and
 * name, builds a POST form through getRequest and runs it synchronously on one shared OkHttp
 * client. It then hands the reply text to processResponse, which parses it with Gson and passes
 * the parsed model to CastUtility.copy together with the calling instance. getAllFields turns the
 * model into form pairs through a Gson filtered by ModelExclusionStrategy, so a field list limits
 * which PayOrderModel fields are sent. Java serialization stores only the three request strings.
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
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public final class PayOrderModel_
    extends PayOrderModel
    implements Serializable
{

    /**
     * Set only by the private constructor and rebind. An instance made by the public no-arg
     * constructor, which Gson can use while parsing, keeps this null until rebind is called.
     */
    private Context context_;
    /**
     * This one client is shared by every instance and every call. Its execute() blocks the calling
     * thread until the reply arrives.
     */
    private final static OkHttpClient okHttpClient = new OkHttpClient();
    private static final long serialVersionUID = -2030719779765967535L;

    private PayOrderModel_(Context context) {
        context_ = context;
        init_();
    }

    public PayOrderModel_() {
    }

    public static PayOrderModel_ getInstance_(Context context) {
        return new PayOrderModel_(context);
    }

    private void init_() {
    }

    /**
     * Lets an instance parsed from JSON, which starts without a context, take one. The parsing
     * helpers below call this on every item they build.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    /**
     * These camelCase accessors read and write the same inherited fields as the base class's
     * snake_case ones.
     */
    public String getPaymentType() {
        return super.payment_type;
    }

    public void setPaymentType(String paymentType) {
        super.payment_type = paymentType;
    }

    public String getOrderSn() {
        return super.order_sn;
    }

    public void setOrderSn(String orderSn) {
        super.order_sn = orderSn;
    }

    /**
     * Writes only payment_type, channel and order_sn, in that order. data and context_ are not
     * written, so a copy read back has both null.
     */
    private void writeObject(ObjectOutputStream oos)
        throws IOException
    {
        oos.writeObject(super.payment_type);
        oos.writeObject(super.channel);
        oos.writeObject(super.order_sn);
    }

    /**
     * Must read in exactly the order writeObject wrote; changing one method without the other puts
     * each value into the wrong field.
     */
    private void readObject(ObjectInputStream ois)
        throws IOException, ClassNotFoundException
    {
        super.payment_type = ((String) ois.readObject());
        super.channel = ((String) ois.readObject());
        super.order_sn = ((String) ois.readObject());
    }

    private void ensureImports() {
    }


    /**
     * Both directions use the same field filter. The masks 16, 8 and 128 are the
     * java.lang.reflect.Modifier values for final, static and transient, so such fields are
     * neither read nor written. serializeNulls keeps null fields in the output, so every field
     * that passes the filter still appears in the form.
     */
    private static GsonBuilder getGsonBuilder(PayOrderModel_ inst, String fields) {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.addSerializationExclusionStrategy(new ModelExclusionStrategy(inst, fields));
        gsonBuilder.addDeserializationExclusionStrategy(new ModelExclusionStrategy(inst, fields));
        gsonBuilder.excludeFieldsWithModifiers(16, 8, 128);
        gsonBuilder.serializeNulls();
        return gsonBuilder;
    }

    /**
     * Chooses the fixed URL by request name. Any other name, or a null inst, yields null. A blank
     * fields string falls back to that request's default list; for example, name orderPay with
     * fields "" posts order_sn and payment_type.
     */
    private static Request getRequest(String action, String name, String fields, PayOrderModel_ inst) {
        Request request = null;
        if ((name.equals("yymgOrderPay")&&(inst!= null))) {
            Request.Builder requestBuilder = new Request.Builder();
            requestBuilder.url("https://api.shop.example/yymg/charge");
            Map<String, String> fieldsMap = inst.getAllFields(fields.trim().equals("")?"order_sn, channel":fields);
            if (!fieldsMap.isEmpty()) {
                FormBody.Builder formBody = new FormBody.Builder();
                Iterator iter = fieldsMap.keySet().iterator();
                // Keys come from a HashMap, so the order of the form parameters is unspecified.
                while (iter.hasNext()) {
                    String fieldName = ((String) iter.next());
                    formBody = formBody.add(fieldName, fieldsMap.get(fieldName));
                }
                requestBuilder.post(formBody.build());
            } else {
                // OkHttp needs a body for POST, so an empty one is sent when the filter leaves no
                // fields.
                requestBuilder.post(RequestBody.create(null, new byte[ 0]));
            }
            request = requestBuilder.build();
        } else {
            if ((name.equals("orderPay")&&(inst!= null))) {
                Request.Builder requestBuilder = new Request.Builder();
                requestBuilder.url("https://api.shop.example/interface?action=orderPay");
                Map<String, String> fieldsMap = inst.getAllFields(fields.trim().equals("")?"order_sn, payment_type":fields);
                if (!fieldsMap.isEmpty()) {
                    FormBody.Builder formBody = new FormBody.Builder();
                    Iterator iter = fieldsMap.keySet().iterator();
                    while (iter.hasNext()) {
                        String fieldName = ((String) iter.next());
                        formBody = formBody.add(fieldName, fieldsMap.get(fieldName));
                    }
                    requestBuilder.post(formBody.build());
                } else {
                    requestBuilder.post(RequestBody.create(null, new byte[ 0]));
                }
                request = requestBuilder.build();
            }
        }
        return request;
    }

    /**
     * Handles the reply only for the two known names with a non-null inst; for anything else the
     * text is returned unchanged. An array is cut down to its first element. An empty array or a
     * non-object value returns null, which putServerModel treats as failure. An object is parsed
     * with the unfiltered Gson, so a body such as {"charge":{...}} fills data through the
     * alternate key. Malformed JSON throws JsonParseException up to requestToServer.
     */
    private static String processResponse(String resultString, String action, String name, String fields, PayOrderModel_ inst) {
        if ((name.equals("yymgOrderPay")&&(inst!= null))) {
            JsonElement element = new JsonParser().parse(resultString);
            if (element.isJsonArray()) {
                if (element.getAsJsonArray().size() > 0) {
                    element = element.getAsJsonArray().get(0);
                } else {
                    return null;
                }
            }
            if (element.isJsonObject()) {
                PayOrderModel_ returnedModel = getGson().fromJson(element, PayOrderModel_.class);
                CastUtility.copy(returnedModel, inst);
            } else {
                return null;
            }
        }
        if ((name.equals("orderPay")&&(inst!= null))) {
            JsonElement element = new JsonParser().parse(resultString);
            if (element.isJsonArray()) {
                if (element.getAsJsonArray().size() > 0) {
                    element = element.getAsJsonArray().get(0);
                } else {
                    return null;
                }
            }
            if (element.isJsonObject()) {
                PayOrderModel_ returnedModel = getGson().fromJson(element, PayOrderModel_.class);
                CastUtility.copy(returnedModel, inst);
            } else {
                return null;
            }
        }
        return resultString;
    }

    /**
     * Returns this when the request got reply text or when action is server-ignore, and null when
     * requestToServer returned null.
     */
    public Object putModel_(String action, String name, String fields) {
        Object result = new Object();
        if (result!= null) {
            result = putServerModel(action, name, fields);
        }
        return result;
    }

    /**
     * Returns a new instance bound to context; no request is made here.
     */
    public static PayOrderModel_ getModel_(Context context, String action, String name, String fields, List<Class<? extends Annotation>> adapterTypes) {
        PayOrderModel_ modelInstance_;
        if (adapterTypes.contains(UseModel.class)) {
            modelInstance_ = new PayOrderModel_(context);
        } else {
            modelInstance_ = new PayOrderModel_(context);
        }
        return modelInstance_;
    }

    public void modelInit_(String action, String name, String fields) {
    }

    /**
     * With no field list, every PayOrderModel field that is not static, final or transient is
     * written, data included. Fields declared in any class whose name ends with an underscore are
     * left out.
     */
    public String toJson() {
        return toJson(null);
    }

    /**
     * A list such as "order_sn, channel" keeps only the named fields declared in PayOrderModel.
     * Fields declared in other classes are not checked against the list.
     */
    public String toJson(String fields) {
        return getGson(this, fields).toJson(this);
    }

    /**
     * The parsed instance has no context; call rebind if one is needed.
     */
    public static PayOrderModel_ fromJson(String json) {
        return getGson().fromJson(json, PayOrderModel_.class);
    }

    public static PayOrderModel_ fromJson(JsonElement json) {
        return getGson().fromJson(json, PayOrderModel_.class);
    }

    public static List<PayOrderModel_> listFromJson(String json) {
        // The anonymous TypeToken subclass keeps the generic List element type at runtime, so Gson
        // builds PayOrderModel_ items rather than maps.
        Type listType = new TypeToken<List<PayOrderModel_>>(){
        }.getType();
        return getGson().fromJson(json, listType);
    }

    public static List<PayOrderModel_> listFromJson(JsonElement json) {
        Type listType = new TypeToken<List<PayOrderModel_>>(){
        }.getType();
        return getGson().fromJson(json, listType);
    }

    private static Gson getGson() {
        return getGson(null, null);
    }

    /**
     * A new Gson is built on every call, so one request's field filter never carries over to
     * another.
     */
    private static Gson getGson(PayOrderModel_ inst, String fields) {
        GsonBuilder gsonBuilder = getGsonBuilder(inst, fields);
        return gsonBuilder.create();
    }

    /**
     * Runs synchronously and reports failure by throwing unchecked exceptions. A non-2xx status
     * throws ServerResponseException, unparsable JSON throws ServerJsonParseException and an I/O
     * failure is wrapped in RuntimeException. A null return means no request could be built for
     * the name.
     */
    private static String requestToServer(String action, String name, String fields, PayOrderModel_ inst) {
        // @server(...) markers are replaced by their content, any other @tag(...) marker is dropped
        Pattern pattern = Pattern.compile("@(\\w+)\\(([^)]+)\\)");
        Matcher matcher = pattern.matcher(action);
        // For example, "a@server(b)c" becomes "abc" and "a@cache(1)c" becomes "ac". String.replace
        // removes every copy of the matched marker.
        while (matcher.find()) {
            if (matcher.group(1).equals("server")) {
                action = action.replace(matcher.group(0), matcher.group(2));
            } else {
                action = action.replace(matcher.group(0), "");
            }
        }
        pattern = Pattern.compile("@(\\w+)\\(([^)]+)\\)");
        matcher = pattern.matcher(name);
        // Only the first marker in name is handled, whereas the loop above handles every marker in
        // action.
        if (matcher.find()) {
            if (matcher.group(1).equals("server")) {
                name = name.replace(matcher.group(0), matcher.group(2));
            } else {
                name = name.replace(matcher.group(0), "");
            }
        }
        Response response = null;
        try {
            Request request = getRequest(action, name, fields, inst);
            // A null request means an unknown name or no instance. An empty name maps to "", and
            // any other name maps to null.
            if (request == null) {
                if (name.equals("")) {
                    return "";
                } else {
                    return null;
                }
            }
            response = okHttpClient.newCall(request).execute();
            if (response.isSuccessful()) {
                // string() reads the whole body into memory and closes it.
                String resultString = response.body().string();
                return processResponse(resultString, action, name, fields, inst);
            } else {
                throw new ServerResponseException(response);
            }
        } catch (JsonParseException e) {
            throw new ServerJsonParseException(response);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Reduces an array to its first element and parses an object into a new instance bound to
     * context. A null response, an empty array or a non-object value all give null.
     */
    private static PayOrderModel_ getServerModel(Context context, String action, String name, String fields) {
        PayOrderModel_ inst = null;
        String serverResponse = requestToServer(action, name, fields, null);
        if (serverResponse!= null) {
            try {
                JsonElement jsonElement = new JsonParser().parse(serverResponse);
                if (jsonElement.isJsonArray()) {
                    if (jsonElement.getAsJsonArray().size() > 0) {
                        jsonElement = jsonElement.getAsJsonArray().get(0);
                    } else {
                        return inst;
                    }
                }
                if (jsonElement.isJsonObject()) {
                    inst = fromJson(jsonElement);
                    if (inst!= null) {
                        inst.rebind(context);
                    }
                }
            } catch (JsonParseException ex) {
                throw new ServerJsonParseException(serverResponse, ex);
            }
        }
        return inst;
    }

    private PayOrderModel_ putServerModel(String action, String name, String fields) {
        // server-ignore skips the network entirely and still counts as success.
        if (!action.equals("server-ignore")) {
            String serverResponse = requestToServer(action, name, fields, this);
            if (serverResponse!= null) {
                return this;
            } else {
                return null;
            }
        }
        return this;
    }

    /**
     * An object becomes a one-item list, and an array is parsed whole with every item rebound to
     * context. A null response or any other JSON value gives an empty list.
     */
    private static List<PayOrderModel_> getServerModels(Context context, String action, String name, String fields) {
        String serverResponse = requestToServer(action, name, fields, null);
        List<PayOrderModel_> returnList;
        if (serverResponse == null) {
            returnList = new ArrayList<PayOrderModel_>();
        } else {
            try {
                JsonElement e = new JsonParser().parse(serverResponse);
                if (e.isJsonObject()) {
                    returnList = new ArrayList<PayOrderModel_>();
                    PayOrderModel_ modelItem = fromJson(e);
                    if (modelItem!= null) {
                        modelItem.rebind(context);
                    }
                    returnList.add(modelItem);
                } else {
                    if (e.isJsonArray()) {
                        Type listType = new TypeToken<List<PayOrderModel_>>(){
                        }.getType();
                        returnList = ((List<PayOrderModel_> ) getGson().fromJson(e, listType));
                        for (PayOrderModel_ modelItem: returnList) {
                            modelItem.rebind(context);
                        }
                    } else {
                        returnList = new ArrayList<PayOrderModel_>();
                    }
                }
            } catch (JsonParseException ex) {
                throw new ServerJsonParseException(serverResponse, ex);
            }
        }
        return returnList;
    }

    /**
     * Serializes this through the filtered Gson and flattens the top-level members to strings. A
     * JSON string loses its surrounding quotes, but escapes inside it are kept. Other values keep
     * their JSON text: order_sn "A1" is sent as A1, a nested data object as its JSON text and a
     * null field as null. Any failure is rethrown unchecked.
     */
    private Map<String, String> getAllFields(String fields) {
        Map<String, String> result = new HashMap<String, String>();
        try {
            JsonObject json = getGson(this, fields).toJsonTree(this).getAsJsonObject();
            Iterator iter = json.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<String, JsonElement> entry = ((Map.Entry<String, JsonElement> ) iter.next());
                String key = entry.getKey();
                String value = entry.getValue().toString();
                if (value.startsWith("\"")) {
                    value = value.substring(1, (value.length() - 1));
                }
                result.put(key, value);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return result;
    }


    public static class ModelExclusionStrategy
        implements ExclusionStrategy
    {

        private PayOrderModel_ inst;
        private List<String> fields;
        /**
         * Lazily created and shared by every caller of nullExclussion.
         */
        private static ModelExclusionStrategy nullExclussionInstance;

        /**
         * Returns a strategy with no instance and no field list, so it skips fields only by the
         * class-name and modifier rules.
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
         * Splits on commas with surrounding spaces, so "order_sn , channel" gives [order_sn,
         * channel]. A null or blank string means no name filter at all.
         */
        public ModelExclusionStrategy(PayOrderModel_ inst, String fields) {
            this.inst = inst;
            if ((fields!= null)&&(!fields.trim().equals(""))) {
                this.fields = Arrays.asList(fields.split("\\s*[,]\\s*"));
            } else {
                this.fields = null;
            }
        }

        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            // No type is skipped as a whole; all filtering happens per field.
            return false;
        }

        @Override
        public boolean shouldSkipField(FieldAttributes f) {
            // A field is skipped in four cases. First, a name list exists, the field is declared
            // in PayOrderModel and its name is not listed. Second, it is declared in a class whose
            // name ends in an underscore, such as this one. Third, it is declared in
            // ActiveAndroid's Model. Fourth, it is final (16), static (8), abstract (1024) or
            // transient (128).
            return (((this.fields!= null)&&f.getDeclaringClass().getName().equals("com.telravik.shop.rpc.PayOrderModel"))&&(!this.fields.contains(f.getName())))||f.getDeclaringClass().getName().endsWith("_")||f.getDeclaringClass().getCanonicalName().equals(Model.class.getCanonicalName())||f.hasModifier(16)||f.hasModifier(8)||f.hasModifier(1024)||f.hasModifier(128);
        }

    }

}
