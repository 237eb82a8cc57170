/*
 * Adds accessors, Java serialization, JSON mapping and HTTP calls on top of NoDataModel. getModel_
 * and getModelList_ read from the server through getServerModel and getServerModels, and putModel_
 * writes this instance through putServerModel; all three paths run through requestToServer.
 * requestToServer removes @key(...) markers from qry and cmd, asks getRequest for a request chosen
 * by cmd and by whether an instance was passed, runs it synchronously and hands the body to
 * processResponse. Form bodies are built by getAllFields, which serializes this object through
 * ModelExclusionStrategy so that only the requested fields are kept. A cmd that matches no branch
 * yields no request, and the caller gets null, or "" for an empty cmd.
 */
package com.telravik.shop.rpc;

import com.activeandroid.Model;
import com.ixrilix.declex.api.model.UseModel;
import com.ixrilix.declex.api.server.ServerJsonParseException;
import com.ixrilix.declex.api.server.ServerModel;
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
import com.telravik.shop.GlobalConfig;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Modifier;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Instances built by Gson or by the public constructor have no context until rebind runs;
 * getServerModel and getServerModels call rebind on each parsed object.
 */
public final class NoDataModel_ extends com.telravik.shop.rpc.NoDataModel implements java.io.Serializable  {


    /**
     * Fixed so that instances written earlier can still be read back after the class changes.
     */
    private static final long serialVersionUID = -2030719779765967535L;

    /**
     * One client is shared by every call; execute() blocks the calling thread until the response
     * arrives.
     */
    private static final okhttp3.OkHttpClient okHttpClient  = new okhttp3.OkHttpClient();

    /**
     * Set only by the private constructor and by rebind, and never written by writeObject, so it
     * is null after deserialization.
     */
    private android.content.Context context_;

    private NoDataModel_(android.content.Context context) {
        context_ = context;
        init_();
    }

    public static NoDataModel_ getInstance_(android.content.Context context) {
        return new NoDataModel_(context);
    }

    /**
     * Gson uses this no-argument constructor in fromJson and listFromJson, so context_ stays null
     * until rebind.
     */
    public NoDataModel_() {
        // Empty constructor for model instantiation
    }

    private void init_() {
        
    }

    /**
     * Replaces the context of an instance built without one; init_ runs again, as it does in the
     * private constructor.
     */
    public void rebind(android.content.Context context) {
        context_ = context;
        init_();
    }


        /**
         * The fields behind these accessors are declared in NoDataModel; password and tel get no
         * accessors here but are still serialized by writeObject and sent by the reset form.
         */
        public java.lang.String getJdsid() {
            return jdsid;
        }
    
        public void setJdsid(java.lang.String jdsid) {
            this.jdsid = jdsid;
        }
            public java.lang.String getUid() {
            return uid;
        }
    
        public void setUid(java.lang.String uid) {
            this.uid = uid;
        }
            public int getFlag() {
            return flag;
        }
    
        public void setFlag(int flag) {
            this.flag = flag;
        }
            public java.lang.String getTicket() {
            return ticket;
        }
    
        public void setTicket(java.lang.String ticket) {
            this.ticket = ticket;
        }







    /**
     * Writes six fields in a fixed order that readObject must mirror exactly; a new field must be
     * added to both methods at the same position, or every later read is misaligned.
     */
    private void writeObject(java.io.ObjectOutputStream oos) throws java.io.IOException {
        oos.writeObject(jdsid);
        oos.writeObject(uid);
        oos.writeObject(password);
        oos.writeInt(flag);
        oos.writeObject(ticket);
        oos.writeObject(tel);
    }

    /**
     * Reads back in the order writeObject wrote, with flag as a primitive int; context_ is not
     * restored, so call rebind before anything needs it.
     */
    private void readObject(java.io.ObjectInputStream ois) throws java.io.IOException, java.lang.ClassNotFoundException {
        jdsid = (java.lang.String)ois.readObject();
        uid = (java.lang.String)ois.readObject();
        password = (java.lang.String)ois.readObject();
        flag = ois.readInt();
        ticket = (java.lang.String)ois.readObject();
        tel = (java.lang.String)ois.readObject();
    }


    private void ensureImports() {
    }

    /**
     * Both exclusion strategies get the same field list, so toJson and fromJson filter in the same
     * way. excludeFieldsWithModifiers replaces Gson's default modifier set, and serializeNulls
     * writes null fields as JSON null instead of dropping them.
     */
    private static GsonBuilder getGsonBuilder(NoDataModel_ inst, String fields) {
        return new GsonBuilder()
        .addSerializationExclusionStrategy(new ModelExclusionStrategy(inst,fields))
        .addDeserializationExclusionStrategy(new ModelExclusionStrategy(inst,fields))
        .excludeFieldsWithModifiers(Modifier.FINAL, Modifier.STATIC, Modifier.TRANSIENT)
        .serializeNulls();

    }

    /**
     * Removes three kinds of field: NoDataModel fields missing from the list, any field declared
     * in a class whose name ends in "_" or in Model, and final, static, abstract or transient
     * fields.
     */
    public static class ModelExclusionStrategy implements ExclusionStrategy {

        private List<String> fields;
        private NoDataModel_ inst;

        private static ModelExclusionStrategy nullExclussionInstance;

        /**
         * Built on first call with no instance and no field list, so only the structural rules in
         * shouldSkipField apply.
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
         * The split trims spaces around commas, so "uid , jdsid,flag" gives [uid, jdsid, flag]. A
         * null or blank argument leaves fields null, which turns the name filter off.
         */
        public ModelExclusionStrategy(NoDataModel_ inst, String fields) {
            this.inst = inst;

            if (fields == null || fields.trim().equals("")) {
                this.fields = null;
            } else {
                this.fields = Arrays.asList(fields.split("\\s*[,]\\s*"));
            }
        }

        @Override
        public boolean shouldSkipClass(Class<?> arg0) {
            return false;
        }

        @Override
        public boolean shouldSkipField(FieldAttributes f) {
            // Only fields declared in NoDataModel are filtered by name. With fields "tel,
            // password", uid is skipped while a field from another class goes on to the next
            // check.
            if(fields!=null && f.getDeclaringClass().getName().equals("com.telravik.shop.rpc.NoDataModel") && !fields.contains(f.getName())){
                return true;
            }
            // The "_" suffix rule drops every field declared in NoDataModel_ itself, such as
            // context_, so only the inherited data is mapped.
            if(f.getDeclaringClass().getName().endsWith("_") || f.getDeclaringClass().getCanonicalName().equals(Model.class.getCanonicalName()) || f.hasModifier(Modifier.FINAL) || f.hasModifier(Modifier.STATIC) || f.hasModifier(Modifier.ABSTRACT) || f.hasModifier(Modifier.TRANSIENT)){
                return true;
            }

            return false;
        }
    }

    /**
     * Branches are tested in order and the first match wins; no match returns null. Branches that
     * need inst == null build GET URLs with qry appended as it is. qry is either a single value
     * (mobile, uid or tel) or a ready "a=1&b=2" fragment, as in bind, remind or orderDelete.
     */
    private static Request getRequest(String qry, String cmd, String fields, NoDataModel_ inst) {
        Request request = null;

        if(cmd.equals("smscode") && inst == null) {
            Request.Builder builder = new Request.Builder();
            builder.url("https://api.mall.example/interface?action=getsms&smstype=bind&opertype=bindmobile&mobile=" + qry + "&appver=1.6.16&devicetype=android" + ConstantConfig.BASE_QUERY);
            request = builder.build();
        }
        else if(cmd.equals("register") && inst == null) {
            Request.Builder builder = new Request.Builder();
            builder.url("https://api.mall.example/interface?action=getsms&smstype=register&mobile=" + qry + "&appver=1.6.16&devicetype=android" + ConstantConfig.BASE_QUERY);
            request = builder.build();
        }
        else if(cmd.equals("find") && inst == null) {
            Request.Builder builder = new Request.Builder();
            builder.url("https://api.mall.example/interface?action=getsms&smstype=find&mobile=" + qry + "&appver=1.6.16&devicetype=android" + ConstantConfig.BASE_QUERY);
            request = builder.build();
        }
        else if(cmd.equals("bind") && inst == null) {
            Request.Builder builder = new Request.Builder();
            builder.url("https://api.mall.example/interface?action=bindMobileNo&" + qry + "&appver=1.6.16&devicetype=android" + ConstantConfig.BASE_QUERY);
            request = builder.build();
        }
        else if(cmd.equals("remind") && inst == null) {
            Request.Builder builder = new Request.Builder();
            builder.url("https://api.mall.example/interface?action=orderRemind&" + qry + "&appver=1.6.16&devicetype=android" + ConstantConfig.BASE_QUERY);
            request = builder.build();
        }
        else if(cmd.equals("orderReceipt") && inst == null) {
            Request.Builder builder = new Request.Builder();
            builder.url("https://api.mall.example/interface?action=orderReceipt&" + qry + "&appver=1.6.16&devicetype=android" + ConstantConfig.BASE_QUERY);
            request = builder.build();
        }
        else if(cmd.equals("ylhOut") && inst == null) {
            Request.Builder builder = new Request.Builder();
            builder.url("https://api.mall.example/interface?action=ylhOut&uid=" + qry + "&appver=1.6.16&devicetype=android" + ConstantConfig.BASE_QUERY);
            request = builder.build();
        }
        else if(cmd.equals("checkMobile") && inst == null) {
            Request.Builder builder = new Request.Builder();
            builder.url("https://api.mall.example/account/checkMobile?tel=" + qry + "&appver=1.6.16&devicetype=android" + ConstantConfig.BASE_QUERY);
            request = builder.build();
        }
        else if(cmd.equals("verifySmsCode") && inst == null) {
            Request.Builder builder = new Request.Builder();
            builder.url("https://api.mall.example/verify/smsCode?mobile=" + qry + "&appver=1.6.16&devicetype=android" + ConstantConfig.BASE_QUERY);
            request = builder.build();
        }
        else if(cmd.equals("orderDelete") && inst == null) {
            Request.Builder builder = new Request.Builder();
            // Reads uid and ticket from GlobalConfig.user when the request is built, so a user
            // must be set before orderDelete is called.
            builder.url("https://api.mall.example/interface?action=orderdel&" + qry + "&uid=" + GlobalConfig.user.getUid() + "&ticket=" + GlobalConfig.user.getTicket() + "&appver=1.6.16&devicetype=android" + ConstantConfig.BASE_QUERY);
            request = builder.build();
        }
        else if(cmd.equals("orderRemind") && inst == null) {
            Request.Builder builder = new Request.Builder();
            builder.url("https://api.mall.example/interface?action=orderRemind&" + qry + "&uid=" + GlobalConfig.user.getUid() + "&ticket=" + GlobalConfig.user.getTicket() + "&appver=1.6.16&devicetype=android" + ConstantConfig.BASE_QUERY);
            request = builder.build();
        }
        else if(cmd.equals("orderReceipt") && inst == null) {
            Request.Builder builder = new Request.Builder();
            builder.url("https://api.mall.example/interface?action=orderReceipt&" + qry + "&uid=" + GlobalConfig.user.getUid() + "&ticket=" + GlobalConfig.user.getTicket() + "&appver=1.6.16&devicetype=android" + ConstantConfig.BASE_QUERY);
            request = builder.build();
        }
        else if(cmd.equals("liveOut") && inst == null) {
            Request.Builder builder = new Request.Builder();
            builder.url("https://api.mall.example/interface?action=livequit&" + qry + "&uid=" + GlobalConfig.user.getUid() + "&appver=1.6.16&devicetype=android" + ConstantConfig.BASE_QUERY);
            request = builder.build();
        }
        else if(cmd.equals("reset") && inst != null) {
            Request.Builder builder = new Request.Builder();
            builder.url("https://api.mall.example/account/resetPassword?code=" + qry + "&appver=1.6.16&devicetype=android" + ConstantConfig.BASE_QUERY);
            Map<String, String> allFields = inst.getAllFields(fields.trim().equals("") ? "tel, password" : fields);
            if(!allFields.isEmpty()) {
                FormBody.Builder formBody = new FormBody.Builder();
                for(String key : allFields.keySet()) {
                    formBody = formBody.add(key, allFields.get(key));
                }
                builder.post(formBody.build());
            } else {
                // OkHttp refuses a POST without a body, so an empty byte body is sent when every
                // field was filtered out.
                builder.post(RequestBody.create(null, new byte[0]));
            }
            request = builder.build();
        }
        else if(cmd.equals("favJds") && inst != null) {
            Request.Builder builder = new Request.Builder();
            builder.url("https://api.mall.example/jds/favjds?1=1&appver=1.6.16&devicetype=android" + ConstantConfig.BASE_QUERY);
            Map<String, String> allFields = inst.getAllFields(fields.trim().equals("") ? "uid, jdsid, flag, ticket" : fields);
            if(!allFields.isEmpty()) {
                FormBody.Builder formBody = new FormBody.Builder();
                for(String key : allFields.keySet()) {
                    formBody = formBody.add(key, allFields.get(key));
                }
                builder.post(formBody.build());
            } else {
                builder.post(RequestBody.create(null, new byte[0]));
            }
            request = builder.build();
        }

        return request;
    }

    /**
     * Only reset and favJds with an instance parse the reply. An array is reduced to its first
     * element, an empty array or a non-object returns null, and an object is deserialized and
     * copied onto inst. Every other command returns the body unchanged.
     */
    private static String processResponse(String json, final String qry, final String cmd, final String fields, NoDataModel_ inst) {


        // A malformed body makes the parser throw JsonParseException, which requestToServer turns
        // into ServerJsonParseException.
        if(cmd.equals("reset") && inst != null) {
            JsonElement elem = new JsonParser().parse(json);
            if(elem.isJsonArray()) {
                if(elem.getAsJsonArray().size() == 0) return null;
                elem = elem.getAsJsonArray().get(0);
            }
            if (!elem.isJsonObject()) return null;

            com.telravik.shop.rpc.NoDataModel_ newData = getGson().fromJson(elem, com.telravik.shop.rpc.NoDataModel_.class);
            CastUtility.copy(newData, inst);

        }

        if(cmd.equals("favJds") && inst != null) {
            JsonElement elem = new JsonParser().parse(json);
            if(elem.isJsonArray()) {
                if(elem.getAsJsonArray().size() == 0) return null;
                elem = elem.getAsJsonArray().get(0);
            }
            if (!elem.isJsonObject()) return null;

            com.telravik.shop.rpc.NoDataModel_ newData = getGson().fromJson(elem, com.telravik.shop.rpc.NoDataModel_.class);
            CastUtility.copy(newData, inst);

        }

        return json;
    }

    /**
     * The useModel list picks the source. UseModel gives a fresh local instance with no network
     * call; otherwise the server is asked, and an empty instance replaces a null result.
     */
    public static NoDataModel_ getModel_(android.content.Context context, String qry, String cmd, String fields,List<Class<? extends Annotation>> useModel) {
        NoDataModel_ result = null;

        if(useModel.contains(UseModel.class)) {
            //Return a non-persistent instance
            result = new NoDataModel_(context);

        } else if(useModel.contains(ServerModel.class)){
            result = getServerModel(context, qry, cmd, fields);
            if(result == null){
                result = new NoDataModel_(context);
            }

        } else  {
            //Default behavior
            result = getServerModel(context, qry, cmd, fields);
            if (result == null) {
                //Create a new non-persistent instance
                result = new NoDataModel_(context);
            }
        }
        return result;
    }

    /**
     * With UseModel, qry is split on "$" into name=value parts and only count is read, so
     * "count=2$x=5" gives two fresh instances. Every part must contain "=" or substring throws,
     * and a count that is not a number makes Integer.valueOf throw.
     */
    public static List<NoDataModel_> getModelList_(android.content.Context context, String qry, String cmd, String fields, List<Class<? extends Annotation>> useModel) {
        List<NoDataModel_> result = null;

        if(useModel.contains(UseModel.class)) {
            result = new ArrayList<NoDataModel_>();
            if(!qry.equals("")) {
                for(String element : qry.split("\\$")) {
                    String varName = element.substring(0, element.indexOf("="));
                    String value = element.substring(element.indexOf("=")+1);

                    if(varName.equals("count")) {
                        for(int i=0; i<Integer.valueOf(value); i++)
                            result.add(new NoDataModel_(context));
                    }
                }
            }

        } else if(useModel.contains(ServerModel.class)){
            result = getServerModels(context, qry, cmd, fields);
            
        } else  {
            //Default behavior
            result = getServerModels(context, qry, cmd, fields);
            if (result == null || result.isEmpty()) {
                //Create an empty list
                result = new ArrayList<NoDataModel_>();
            }
        }

        return result;
    }

    /**
     * Returns this after a write that went through, or null when requestToServer gave null.
     */
    public Object putModel_(String qry, String cmd, String fields) {
        Object result = new Object();

        if(result != null) {
            result = putServerModel(qry, cmd, fields);
        }

        return result;
    }

    public void modelInit_(String qry, String cmd, String fields) {
    }

    /**
     * Passes no field list, so every mapped field is written, nulls included.
     */
    public java.lang.String toJson() {
        return toJson(null);
    }

    /**
     * With "uid, flag", only uid and flag remain of the NoDataModel fields, and each appears even
     * when null.
     */
    public java.lang.String toJson(java.lang.String fields) {
        return getGson(this, fields).toJson(this);
    }

    /**
     * Uses the unfiltered Gson, so every mapped field is read and the result has no context.
     */
    public static com.telravik.shop.rpc.NoDataModel_ fromJson(String jsonStr) {
        return getGson().fromJson(jsonStr, com.telravik.shop.rpc.NoDataModel_.class);
    }

    public static com.telravik.shop.rpc.NoDataModel_ fromJson(JsonElement jsonElement) {
        return getGson().fromJson(jsonElement, com.telravik.shop.rpc.NoDataModel_.class);
    }

    public static List<com.telravik.shop.rpc.NoDataModel_> listFromJson(String jsonStr) {
        Type listType = new TypeToken<List<com.telravik.shop.rpc.NoDataModel_>>() {}.getType();
        return getGson().fromJson(jsonStr, listType);
    }

    public static List<com.telravik.shop.rpc.NoDataModel_> listFromJson(JsonElement jsonElement) {
        Type listType = new TypeToken<List<com.telravik.shop.rpc.NoDataModel_>>() {}.getType();
        return getGson().fromJson(jsonElement, listType);
    }

    /**
     * Builds a new Gson on every call, with no instance and no field filter.
     */
    private static Gson getGson() {
        return getGson(null, null);
    }

    private static Gson getGson(NoDataModel_ inst, java.lang.String fields) {
        return getGsonBuilder(inst,fields).create();
    }

    private static String requestToServer(String qry, String cmd, String fields, NoDataModel_ inst) {
        java.util.regex.Pattern pattern = Pattern.compile("@(\\w+)\\(([^)]+)\\)");
        java.util.regex.Matcher matcher = pattern.matcher(qry);
        while (matcher.find()) {
            String key = matcher.group(1);
            if(key.equals("server")){
                qry = qry.replace(matcher.group(0),matcher.group(2));
            }else{
                qry = qry.replace(matcher.group(0),"");
            }
        }

        pattern = Pattern.compile("@(\\w+)\\(([^)]+)\\)");
        matcher = pattern.matcher(cmd);
        if (matcher.find()) {
            String key = matcher.group(1);
            if(key.equals("server")){
                cmd = cmd.replace(matcher.group(0),matcher.group(2));
            }else{
                cmd = cmd.replace(matcher.group(0),"");
            }
        }

        Response response = null;
        try {
            Request request = getRequest(qry, cmd, fields, inst);
            // No request means cmd matched no branch. An empty cmd returns "" instead of null,
            // which putServerModel treats as success.
            if(request == null) {
                if(cmd.equals("")) return "";
                return null;
            }
            response = okHttpClient
                .newCall(request)
                .execute();

            // A non-2xx status throws ServerResponseException, I/O failures are rethrown
            // unchecked, and JSON errors from processResponse become ServerJsonParseException.
            if(response.isSuccessful()) {
                String json = response.body().string();
                return processResponse(json, qry, cmd, fields, inst);
            } else {
                throw new ServerResponseException(response);
            }

        } catch (IOException ioException) {
            throw new RuntimeException(ioException);
        } catch (JsonParseException e) {
            throw new ServerJsonParseException(response);
        }

    }

    /**
     * Passes no instance, so only the GET commands can match. An array reply gives its first
     * element; an empty array or a non-object gives null, which getModel_ replaces with a fresh
     * instance.
     */
    private static com.telravik.shop.rpc.NoDataModel_ getServerModel(android.content.Context context, String qry, String cmd, String fields) {
        com.telravik.shop.rpc.NoDataModel_ result = null;
        String json = requestToServer(qry, cmd, fields, null);
        if(json != null){
            try {
                JsonElement elem = new JsonParser().parse(json);
                if(elem.isJsonArray()) {
                    if(elem.getAsJsonArray().size() == 0) return result;
                    elem = elem.getAsJsonArray().get(0);
                }
                if (!elem.isJsonObject()) return result;

                result = com.telravik.shop.rpc.NoDataModel_.fromJson(elem);
                if(result != null){
                    result.rebind(context);
                }
            } catch(JsonParseException e) {
                throw new ServerJsonParseException(json, e);
            }
        }
        return result;
    }

    /**
     * A qry of "server-ignore" skips the network and keeps this. Otherwise null signals an
     * unmatched command or a reply that processResponse rejected.
     */
    private NoDataModel_ putServerModel(String qry, String cmd, String fields) {
        NoDataModel_ result = this;

        if(!qry.equals("server-ignore")) {
            String json = requestToServer(qry, cmd, fields, this);
            if(json == null) result = null;
        }

        return result;
    }

    /**
     * A null reply gives an empty list. An object reply becomes a one-element list, an array is
     * mapped element by element with each rebound, and any other JSON value gives an empty list.
     * The result is therefore never null on these paths.
     */
    private static List<com.telravik.shop.rpc.NoDataModel_> getServerModels(android.content.Context context, String qry, String cmd, String fields) {
        List<com.telravik.shop.rpc.NoDataModel_> modelList = null;
        String json = requestToServer(qry, cmd, fields, null);
        if(json == null) {
            modelList = new ArrayList<com.telravik.shop.rpc.NoDataModel_>();
        } else {
            try {

                JsonElement elem = new JsonParser().parse(json);
                if(elem.isJsonObject()) {
                    modelList = new ArrayList<com.telravik.shop.rpc.NoDataModel_>();
                    com.telravik.shop.rpc.NoDataModel_ item = com.telravik.shop.rpc.NoDataModel_.fromJson(elem);
                    if(item != null)
                        item.rebind(context);

                    modelList.add(item);
                } else if (!elem.isJsonArray()) {
                    modelList = new ArrayList<com.telravik.shop.rpc.NoDataModel_>();
                } else {
                    Type listType = new TypeToken<List<com.telravik.shop.rpc.NoDataModel_>>() {}.getType();
                    modelList = getGson().fromJson(elem, listType);
                    for (com.telravik.shop.rpc.NoDataModel_ md : modelList) {
                        md.rebind(context);
                    }
                }
            } catch(JsonParseException e) {
                throw new ServerJsonParseException(json, e);
            }
        }
        return modelList;
    }

    /**
     * Turns the filtered JSON tree into form values. String values are sent as their raw text.
     * Numbers keep their JSON text, and nulls become the text null because
     * of serializeNulls, so flag 3 sends "3" and a null tel sends "null".
     */
    private Map<String, String> getAllFields(String fields) {
        // A HashMap holds the values, so the order of fields in the posted form is not fixed.
        Map<String, String> allFields = new HashMap<String, String>();
        try {
            JsonElement tree = getGson(this, fields).toJsonTree(this);
            for (Map.Entry<String,JsonElement> entry : tree.getAsJsonObject().entrySet()) {
                String value = entry.getValue().toString();
                // Quoted values are unwrapped to their raw text, while objects or arrays would
                // keep their JSON text.
                if(value.startsWith("\""))
                    value = entry.getValue().getAsString();

                allFields.put(entry.getKey(), value);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return allFields;
    }

}
