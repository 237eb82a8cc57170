/*
 * Maps a saved delivery address between a local ActiveAndroid table, JSON and a form POST to the
 * shop server. getModel_ and getModelList_ build instances, either fresh or read from the table
 * through getLocalDBModel or getLocalDBModels. putModel_ writes one instance: it sends it to the
 * server first, then saves or deletes it locally. Query strings can carry @name(text) markers, and
 * each path keeps only its own ones. Every JSON and form conversion goes through a Gson built with
 * ModelExclusionStrategy, which limits output to the parent class's fields and optionally to a
 * comma-separated name list.
 */
package com.telravik.shop.rpc.bean.item;

import android.content.Context;

import com.activeandroid.Model;
import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.From;
import com.activeandroid.query.Select;
import com.activeandroid.util.SQLiteUtils;
import com.ixrilix.declex.api.localdb.LocalDBModel;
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

/**
 * 设置用户收货地址
 */
@Table(name = "addresslistitembeans")
public final class AddressListItemBean_
    extends AddressListItemBean
    implements Serializable {

    /**
     * Kept fixed so that streams written by writeObject stay readable by readObject while the
     * field order below is unchanged.
     */
    private static final long serialVersionUID = -2030719779765967535L;

    /**
     * One client shared by every server call; calls use execute(), so they block the calling
     * thread until the response arrives.
     */
    private static final OkHttpClient okHttpClient = new OkHttpClient();


    /**
     * Set to true only while rebind runs inside the local-database loaders, and reset to false
     * right after.
     */
    public boolean _fullInit = false;

    /**
     * Stays true for objects made through the no-arg constructor, which database loads and Gson
     * parsing use. The context constructor sets it to false to mark a new, unsaved object.
     */
    boolean _exists = true;

    /**
     * Set only by the context constructor and rebind. writeObject does not store it, so a
     * deserialized or freshly parsed object has no context until rebind is called.
     */
    private Context context_;
    public AddressListItemBean_() {
    }


    /**
     * Runs init_ before clearing _exists, so an object built here always reports exists() as
     * false.
     */
    private AddressListItemBean_(Context context) {
        context_ = context;
        init_();
        _exists = false;
    }

    public static AddressListItemBean_ getInstance_(Context context) {
        return new AddressListItemBean_(context);
    }

    private void init_() {
    }

    /**
     * Attaches a context after loading from the database or JSON; it leaves _exists unchanged.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    public String getIsOn() {
        return is_on;
    }

    public void setIsOn(String is_on) {
        this.is_on = is_on;
    }


    public String getIsFar() {
        return is_far;
    }

    public void setIsFar(String is_far) {
        this.is_far = is_far;
    }

    /**
     * Writes the sixteen string fields in a fixed order, then the id as a Long. readObject reads
     * them back in the same positions, so a field added to one method must be added at the same
     * place in the other.
     */
    private void writeObject(ObjectOutputStream oos)
        throws IOException {
        oos.writeObject(zip);
        oos.writeObject(area);
        oos.writeObject(address);
        oos.writeObject(town);
        oos.writeObject(ticket);
        oos.writeObject(city);
        oos.writeObject(is_on);
        oos.writeObject(is_far);
        oos.writeObject(sid);
        oos.writeObject(uid);
        oos.writeObject(province);
        oos.writeObject(addtime);
        oos.writeObject(name);
        oos.writeObject(tel);
        oos.writeObject(updatetime);
        oos.writeObject(email);

        oos.writeObject(getId());
    }

    /**
     * Each value is cast back in writing order. The id goes through setId; context_ is not
     * restored.
     */
    private void readObject(ObjectInputStream ois)
        throws IOException, ClassNotFoundException {
        this.zip = (String) ois.readObject();
        this.area = (String) ois.readObject();
        this.address = (String) ois.readObject();
        this.town = (String) ois.readObject();
        this.ticket = (String) ois.readObject();
        this.city = (String) ois.readObject();
        this.is_on = (String) ois.readObject();
        this.is_far = (String) ois.readObject();
        this.sid = (String) ois.readObject();
        this.uid = (String) ois.readObject();
        this.province = (String) ois.readObject();
        this.addtime = (String) ois.readObject();
        this.name = (String) ois.readObject();
        this.tel = (String) ois.readObject();
        this.updatetime = (String) ois.readObject();
        this.email = (String) ois.readObject();
        setId((Long) ois.readObject());
    }

    private void ensureImports() {
    }

    /**
     * The same strategy serves both directions, so a field list narrows parsing as well as output.
     * serializeNulls makes null fields appear as JSON null instead of being left out.
     */
    private static GsonBuilder getGsonBuilder(AddressListItemBean_ inst, String fields) {
        return new GsonBuilder()
            .addSerializationExclusionStrategy(new ModelExclusionStrategy(inst, fields))
            .addDeserializationExclusionStrategy(new ModelExclusionStrategy(inst, fields))
            .excludeFieldsWithModifiers(
                Modifier.FINAL,
                Modifier.STATIC,
                Modifier.TRANSIENT)
            .serializeNulls();
    }

    public boolean exists() {
        return _exists;
    }

    /**
     * UseModel always gives a fresh object. Any other marker list tries the table first and falls
     * back to a fresh object, so the result is never null. returnFields is not used here.
     */
    public static AddressListItemBean_ getModel_(Context context, String query, String orderBy, String returnFields, List<Class<? extends Annotation>> useModel) {
        AddressListItemBean_ tempInst = null;

        if (useModel.contains(UseModel.class)) {
            tempInst = new AddressListItemBean_(context);
        } else if (useModel.contains(LocalDBModel.class)) {
            tempInst = getLocalDBModel(context, query, orderBy);
            if (tempInst == null) {
                tempInst = new AddressListItemBean_(context);
            }
        } else {
            tempInst = getLocalDBModel(context, query, orderBy);
            if (tempInst == null) {
                tempInst = new AddressListItemBean_(context);
            }
        }

        return tempInst;
    }

/**
 * With UseModel, the query is read as "$"-separated name=value parts, and only parts named count
 * add fresh objects. For example, "count=2$count=1" yields three objects. A part without "=" fails
 * in substring, and a non-numeric count fails in Integer.valueOf. The LocalDBModel branch returns
 * what the loader gives, while the default branch turns a null or empty result into a new empty
 * list.
 */
public static List<AddressListItemBean_> getModelList_(Context context, String query, String orderBy, String returnFields, List<Class<? extends Annotation>> useModel) {
        List<AddressListItemBean_> tempInstList = null;

        if (useModel.contains(UseModel.class)) {
            tempInstList = new ArrayList<AddressListItemBean_>();

            if (!query.equals("")) {
                String[] counts = query.split("\\$");
                for (String count : counts) {
                    String variable = count.substring(0, count.indexOf("="));
                    String value = count.substring(count.indexOf("=") + 1);
                    if (variable.equals("count")) {
                        for (int counter = 0; counter < Integer.valueOf(value); counter++) {
                            tempInstList.add(new AddressListItemBean_(context));
                        }
                    }
                }
            }
        } else if (useModel.contains(LocalDBModel.class)) {
            tempInstList = getLocalDBModels(context, query, orderBy);
        } else {
            tempInstList = getLocalDBModels(context, query, orderBy);
            if (tempInstList == null || tempInstList.isEmpty()) {
                tempInstList = new ArrayList<AddressListItemBean_>();
            }
        }

        return tempInstList;
    }
    /**
     * The starting Object only lets the first step run. If putServerModel returns null, the local
     * save is skipped and null is returned; otherwise the result of putLocalDBModel, which is this
     * object, is returned.
     */
    public Object putModel_(String query, String orderBy, String returnFields) {
        Object tempInst = new Object();
        
        if (tempInst != null) {
            tempInst = putServerModel(query, orderBy, returnFields);
        }
        
        if (tempInst != null) {
            tempInst = putLocalDBModel(query, orderBy);
        }
        
        return tempInst;
    }
    public void modelInit_(String query, String orderBy, String returnFields) {

    }
    public String toJson() {
        return toJson(null);
    }

    /**
     * With a list such as "name, tel", only those parent-class fields are written, for example
     * {"name":...,"tel":...}. This class's own fields and Model's fields are never written.
     */
    public String toJson(String includeExcludeFields) {
        return getGson(this, includeExcludeFields).toJson(this);
    }

    /**
     * Parse a JSON string to an instance of {@link AddressListItemBean_}
     *
     * @param json The JSON string to be parsed
     * @return Returns the {@link AddressListItemBean_} represented by the JSON string
     */
    public static AddressListItemBean_ fromJson(String json) {
        return getGson().fromJson(json, AddressListItemBean_.class);
    }

    /**
     * Parse a {@link JsonElement} to an instance of {@link AddressListItemBean_}
     *
     * @param jsonElement The {@link JsonElement} to be parsed
     * @return Returns the {@link AddressListItemBean_} represented by the {@link JsonElement}
     */
    public static AddressListItemBean_ fromJson(JsonElement jsonElement) {
        return getGson().fromJson(jsonElement, AddressListItemBean_.class);
    }

    /**
     * Parse a JSON string to an {@link List <AddressListItemBean_>}
     *
     * @param json The JSON string containing the list
     * @return Returns the {@link List<AddressListItemBean_>} represented by the JSON string
     */
    public static List<AddressListItemBean_> listFromJson(String json) {
        // The anonymous TypeToken subclass keeps the generic element type, which Gson needs to
        // build AddressListItemBean_ elements instead of plain maps.
        Type collectionType = new TypeToken<List<AddressListItemBean_>>(){}.getType();
        return getGson().fromJson(json, collectionType);
    }

    /**
     * Parse a {@link JsonElement} to a {@link List<AddressListItemBean_>}
     *
     * @param jsonElement The JSON string containing the list
     * @return Returns the {@link List<AddressListItemBean_>} represented by the {@link JsonElement}
     */
    public static List<AddressListItemBean_> listFromJson(JsonElement jsonElement) {
        Type collectionType = new TypeToken<List<AddressListItemBean_>>(){}.getType();
        return getGson().fromJson(jsonElement, collectionType);
    }


    private static Gson getGson() {
        return getGson(null, null);
    }

    private static Gson getGson(AddressListItemBean_ inst, String includeExcludeFields) {
        return getGsonBuilder(inst, includeExcludeFields).create();
    }

    private static AddressListItemBean_ getLocalDBModel(Context context, String query, String orderBy) {
        AddressListItemBean_ tempInst = null;
        Pattern r = Pattern.compile("@(\\w+)\\(([^)]+)\\)");
        
        Matcher m = r.matcher(query);
        while (m.find()) {
            
            if (m.group(1).equals("db")) {
                query = query.replace(m.group(0), m.group(2));
            } else {
                query = query.replace(m.group(0), "");
            }                    
        }
            
        m = r.matcher(orderBy);
        if (m.find()) {
            if (m.group(1).equals("db")) {
                orderBy = orderBy.replace(m.group(0), m.group(2));
            } else {
                orderBy = orderBy.replace(m.group(0), "");
            }                    
        }

        if (query.toLowerCase().trim().startsWith("select ")) {
            List<AddressListItemBean_> tempInstList = SQLiteUtils.rawQuery(
                    AddressListItemBean_.class, query, null);
            // Rows from a raw select are returned without rebind, so their context_ stays empty.
            if (tempInstList.size() > 0) {
                tempInst = tempInstList.get(0);
            }                
        } else if (query.toLowerCase().trim().startsWith("delete ")) {
            // Everything after "delete " becomes the WHERE clause. For example, "delete uid='5'"
            // removes rows where uid='5'. This branch always returns null.
            From exeQuery = new Delete().from(AddressListItemBean_.class); 
            exeQuery = exeQuery.where(query.substring("delete ".length()));
            
            if (orderBy != null && !orderBy.equals("")) {
                exeQuery = exeQuery.orderBy(orderBy);
            }
                
            exeQuery.execute();                
        } else {
            From exeQuery = new Select().from(AddressListItemBean_.class);
            
            if (query != null && !query.equals("")) {
                exeQuery = exeQuery.where(query);
            }
        
            if (orderBy != null && !orderBy.equals("")) {
                exeQuery = exeQuery.orderBy(orderBy);
            }                
 
            // executeSingle yields the first matching row or null; an empty query selects from the
            // whole table in orderBy order.
            tempInst = (AddressListItemBean_) exeQuery.executeSingle();

            if (tempInst != null) {
                tempInst._fullInit = true;                
                tempInst.rebind(context);
                tempInst._fullInit = false;                
            }
        }
        
        return tempInst;
    }

    /**
     * "db-ignore" skips the database entirely. A bare "delete" removes this object's own row by
     * id, "delete <where>" removes matching rows through getLocalDBModel, and anything else saves
     * this object. A failed save is rethrown as a RuntimeException. The method always returns
     * this.
     */
    private AddressListItemBean_ putLocalDBModel(String query, String orderBy) {
        AddressListItemBean_ tempInst = this;

        if (!query.equals("db-ignore")) {
            if (query.toLowerCase().trim().equals("delete")) {
                this.delete(AddressListItemBean_.class, getId());
            } else if (query.toLowerCase().trim().startsWith("delete ")) {
                AddressListItemBean_.getLocalDBModel(context_, query, orderBy);
            } else {
                try {
                    this.save();
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        }

        return tempInst;
    }

    /**
     * Unlike getLocalDBModel, it does not rewrite markers, so query and orderBy reach SQL as
     * given. A "delete " query keeps its remainder as the WHERE clause on a Delete.
     */
    private static List<AddressListItemBean_> getLocalDBModels(Context context, String query, String orderBy) {
        List<AddressListItemBean_> tempInstList = null;

        if (query.toLowerCase().trim().startsWith("select ")) {
            tempInstList = SQLiteUtils.rawQuery(AddressListItemBean_.class, query, null);
        } else {
            From exeQuery;
            if (query.toLowerCase().trim().startsWith("delete ")) {
                exeQuery = new Delete().from(AddressListItemBean_.class);
                query = query.substring("delete ".length());
            } else {
                exeQuery = new Select().from(AddressListItemBean_.class);
            }
            
            if (query != null && !query.equals("")) {
                exeQuery = exeQuery.where(query);
            }
        
            if (orderBy != null && !orderBy.equals("")) {
                exeQuery = exeQuery.orderBy(orderBy);
            }                
 
            tempInstList = exeQuery.execute();
            
            for (AddressListItemBean_ tempInst : tempInstList) {
                tempInst._fullInit = true;                
                tempInst.rebind(context);
                tempInst._fullInit = false;
            }
        }
        
        return tempInstList;
    }

    /**
     * A request is built only when orderBy is "addressSave" and an instance is given; otherwise
     * the result is null. The query text is placed in the URL as the sid value, and the chosen
     * fields become form parameters of a POST.
     */
    private static Request getRequest(String query, String orderBy, String returnFields, AddressListItemBean_ inst) {
        Request request = null;

        if (orderBy.equals("addressSave") && inst != null) {
            Request.Builder builder = new Request.Builder();

            builder.url("https://api.shop.example/interface?action=add_address"
            		+ "&sid=" + query + "&appver=1.6.16&devicetype=android" + ConstantConfig.BASE_QUERY);

            Map<String,String> fieldsMap;
            // A blank list falls back to these twelve fields, which leave out town, sid, is_far
            // and updatetime.
            if (returnFields.trim().equals("")) {
                returnFields = "uid, ticket, name, tel, address, zip, province, city, area, email, addtime, is_on";
            }
            fieldsMap = inst.getAllFields(returnFields);

            if (!fieldsMap.isEmpty()) {
                FormBody.Builder formBody = new FormBody.Builder();

                for (String fieldName : fieldsMap.keySet()){
                    formBody = formBody.add(fieldName, fieldsMap.get(fieldName));
                }

                RequestBody body = formBody.build();

                builder.post(body);
            } else {
                // When no field passes the filter, an empty POST body is still sent.
                builder.post(RequestBody.create(null, new byte[]{}));
            }

            request = builder.build();
        }

        return request;
    }

    /**
     * Only acts for "addressSave" with an instance. An array answer is reduced to its first
     * element, and an empty array or a non-object gives null, which putServerModel turns into a
     * failed put. An object is parsed and passed with inst to CastUtility.copy. For other orderBy
     * values the JSON passes through unchanged.
     */
    private static String processResponse(String json, String query, String orderBy, String returnFields, AddressListItemBean_ inst) {
        String tempJson = json;

        if (orderBy.equals("addressSave") && inst != null) {
            JsonElement jElement = new JsonParser().parse(tempJson);

            if (jElement.isJsonArray()) {
                if (jElement.getAsJsonArray().size() == 0) {
                    tempJson = null;
                } else {
                    jElement = jElement.getAsJsonArray().get(0);
                }
            }

            if (!jElement.isJsonObject()) {
                tempJson = null;
            } else {
                AddressListItemBean_ newInst = AddressListItemBean_.getGson().fromJson(jElement, AddressListItemBean_.class);
                CastUtility.copy(newInst, inst);
            }
        }

        return tempJson;
    }

    private static String requestToServer(String query, String orderBy, String returnFields,AddressListItemBean_ inst) {
        Pattern r = Pattern.compile("@(\\w+)\\(([^)]+)\\)");
        
        Matcher m = r.matcher(query);
        while (m.find()) {
            
            if (m.group(1).equals("server")) {
                query = query.replace(m.group(0), m.group(2));
            } else {
                query = query.replace(m.group(0), "");
            }                    
        }
            
        m = r.matcher(orderBy);
        if (m.find()) {
            if (m.group(1).equals("server")) {
                orderBy = orderBy.replace(m.group(0), m.group(2));
            } else {
                orderBy = orderBy.replace(m.group(0), "");
            }                    
        }
        
        String tempJson = null;
        Response response = null;
        try {
            Request request = getRequest(query, orderBy, returnFields, inst);

            if (request == null) {
                // When no request is built, an empty orderBy gives "", which callers treat as
                // success. For example, putModel_ with orderBy "" goes on to the local save, while
                // an unknown orderBy such as "list" gives null.
                if (orderBy.equals("")) tempJson = ""; else tempJson = null;
            } else {
                response = okHttpClient.newCall(request).execute();

                if (!response.isSuccessful()) {
                    throw new ServerResponseException(response);
                } else {

                    // string() reads the whole body and closes it.
                    tempJson = response.body().string();

                    tempJson = processResponse(tempJson, query, orderBy, returnFields, inst);
                }
            }
        } catch (IOException e) {
            throw new RuntimeException(e);
        } catch (JsonParseException e) {
            throw new ServerJsonParseException(response);
        }
    
        return tempJson;
    }

    /**
     * Because it passes no instance, getRequest builds no request here, and the JSON is "" for an
     * empty orderBy and null otherwise. A parsed array is reduced to its first element, an empty
     * array gives null, and an object is parsed and rebound.
     */
    private static AddressListItemBean_ getServerModel(Context context, String query, String orderBy, String returnFields) {
        AddressListItemBean_ tempInst = null;   

        String tempJson = requestToServer(query, orderBy, returnFields, null);

        if (tempJson != null) {
            try {
                JsonElement jElement = new JsonParser().parse(tempJson);
                
                if (jElement.isJsonArray()) {
                    if (jElement.getAsJsonArray().size() == 0) {
                        return tempInst;
                    }
                    
                    jElement = jElement.getAsJsonArray().get(0);
                }
                
                if (jElement.isJsonObject()) {
                    tempInst = AddressListItemBean_.fromJson(jElement);
                    if (tempInst != null) {
                        tempInst.rebind(context);
                    }
                }
            } catch (JsonParseException e) {
                throw new ServerJsonParseException(tempJson, e);
            }
        }
        
        return tempInst;
    }

    /**
     * "server-ignore" skips the network and keeps this object as the result; otherwise a null
     * answer from requestToServer makes the result null.
     */
    private AddressListItemBean_ putServerModel(String query, String orderBy, String returnFields) {
        AddressListItemBean_ tempInst = this;

        if (!query.equals("server-ignore")) {
            String tempJson = requestToServer(query, orderBy, returnFields, this);

            if (tempJson == null) {
                tempInst = null;
            }
        }

        return tempInst;
    }

    /**
     * A null answer gives an empty list. An object gives a one-element list, an array gives every
     * element rebound, and any other JSON value gives an empty list.
     */
    private static List<AddressListItemBean_> getServerModels(Context context, String query, String orderBy, String returnFields) {
        List<AddressListItemBean_> tempInstList = null;
        
        String tempJson = requestToServer(query, orderBy, returnFields, null);
        
        if (tempJson == null) {
            tempInstList = new ArrayList<AddressListItemBean_>();
        } else {
            try {
                JsonElement jElement = new JsonParser().parse(tempJson);

                if (jElement.isJsonObject()) {
                    tempInstList = new ArrayList<AddressListItemBean_>();
                    
                    AddressListItemBean_ tempInst = AddressListItemBean_.fromJson(jElement);
                    if (tempInst != null) {
                        tempInst.rebind(context);
                    }
                    tempInstList.add(tempInst);
                } else if (!jElement.isJsonArray()) {
                    tempInstList = new ArrayList<AddressListItemBean_>();
                } else {
                    Type collectionType = new TypeToken<List<AddressListItemBean_>>(){}.getType();
                    tempInstList = AddressListItemBean_.getGson().fromJson(jElement, collectionType);
                    for (AddressListItemBean_ tempInst : tempInstList) {
                        tempInst.rebind(context);
                    }
                }
            } catch (JsonParseException e) {
                throw new ServerJsonParseException(tempJson, e);
            }
        }
            
        return tempInstList;
    }


    /**
     * Turns this object into a flat map through the filtered Gson. Strings lose their quotes
     * through getAsString, while other values keep their JSON text, so 5 becomes "5" and a null
     * field becomes the text "null" because serializeNulls is on. Any failure is wrapped in
     * RuntimeException.
     */
    private Map<String, String> getAllFields(String returnFields) {
        Map<String, String> fields = new HashMap<String, String>();

        try {
            JsonElement jsonElement = AddressListItemBean_.getGson(this, returnFields).toJsonTree(this);

            for (Map.Entry<String, JsonElement> entry : jsonElement.getAsJsonObject().entrySet()) {
                String value = entry.getValue().toString();

                if (value.startsWith("\"")) {
                    value = entry.getValue().getAsString();
                }
                fields.put(entry.getKey(), value);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);           
        }

        return fields;
    }

    /**
     * Excludes model fields from the generated JSON
     */
    public static class ModelExclusionStrategy implements ExclusionStrategy {
		/**
		 * Created on the first call to nullExclussion and reused afterwards. It has no instance
		 * and no field list.
		 */
		private static ModelExclusionStrategy nullExclussionInstance;

        private List<String> fields;
        private AddressListItemBean_ inst;
        
        public static ModelExclusionStrategy nullExclussion() {
            if (nullExclussionInstance == null) {
                nullExclussionInstance = new ModelExclusionStrategy(null, null);
            }

            return nullExclussionInstance;            
        }
    
        public void clearExclusion() {
            
        }
    
        /**
         * Splits on commas with surrounding whitespace, so "uid , name" gives [uid, name]. A null
         * or blank list means no name filter.
         */
        public ModelExclusionStrategy(AddressListItemBean_ inst, String fields) {
            super();
            
            this.inst = inst;
            
            if (fields == null || fields.trim().equals("")) {
                this.fields = null;
            } else {
                this.fields = Arrays.asList(fields.split("\\s*[,]\\s*"));
            }
        }

        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            return false;
        }

        /**
         * The name list applies only to fields declared in the parent AddressListItemBean. Fields
         * of classes whose name ends in "_", such as this one, are always skipped, and so are
         * Model's own fields and final, static, abstract and transient fields.
         */
        @Override
        public boolean shouldSkipField(FieldAttributes f) {
            return ((fields != null) && f.getDeclaringClass().getName().equals(
                        "com.telravik.shop.rpc.bean.item.AddressListItemBean") && !fields.contains(f.getName())) || 
                    f.getDeclaringClass().getName().endsWith("_") ||
                    f.getDeclaringClass().getCanonicalName().equals(Model.class.getCanonicalName()) ||
                    f.hasModifier(Modifier.FINAL) ||
                    f.hasModifier(Modifier.STATIC) ||
                    f.hasModifier(Modifier.ABSTRACT) ||
                    f.hasModifier(Modifier.TRANSIENT);
        }
    }


}
