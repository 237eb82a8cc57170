/*
 * Sends a delete-address request as a form POST built from the model's uid, ticket and sid fields,
 * then applies any JSON object in the reply to the same instance. putModel_ leads to
 * putServerModel and then requestToServer, where getRequest builds a POST only for entity
 * "addressDel" with an instance, taking its form values from getAllFields. processResponse parses
 * the reply into a fresh object and passes it with the caller's instance to CastUtility.copy.
 * getModel_ only builds blank local instances, while the Gson helpers and ModelExclusionStrategy
 * control which fields reach JSON and the form.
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

@SuppressWarnings("ALL")
public final class DeleteAddressModel_ extends DeleteAddressModel implements Serializable {

  private static final long serialVersionUID = -2030719779765967535L;

  /**
   * One client is shared by every instance and call; execute() below blocks the calling thread.
   */
  private static final OkHttpClient okHttpClient = new OkHttpClient();

  /**
   * Set by the context constructor and by rebind; the public no-arg constructor, which Gson may
   * use, leaves it null.
   */
  private Context context_;

  private DeleteAddressModel_(Context context) {
    super();
    context_ = context;
    init_();
  }

  public DeleteAddressModel_() {
    super();
  }

  public static DeleteAddressModel_ getInstance_(Context context) {
    return new DeleteAddressModel_(context);
  }

  private void init_() {
  }

  /**
   * Replaces the context and reruns init_, which has no steps here.
   */
  public void rebind(Context context) {
    context_ = context;
    init_();
  }

  /**
   * Writes exactly uid, ticket and sid in that order; readObject must read them back in the same
   * order, and no other field, context_ included, is written.
   */
  private void writeObject(ObjectOutputStream oos) throws IOException {
    oos.writeObject(this.uid);
    oos.writeObject(this.ticket);
    oos.writeObject(this.sid);
  }

  /**
   * Reads the three strings in the order writeObject wrote them; changing either order breaks
   * stored data.
   */
  private void readObject(ObjectInputStream ois) throws IOException, ClassNotFoundException {
    this.uid = (java.lang.String) ois.readObject();
    this.ticket = (java.lang.String) ois.readObject();
    this.sid = (java.lang.String) ois.readObject();
  }

  private void ensureImports(){
  }

  /**
   * Both directions share the same field filter, and serializeNulls keeps null fields in the
   * output so getAllFields sees every allowed field.
   */
  private static GsonBuilder getGsonBuilder(DeleteAddressModel_ __inst, final java.lang.String __fields) {
    return new GsonBuilder().addSerializationExclusionStrategy(new DeleteAddressModel_.ModelExclusionStrategy(__inst, __fields)).addDeserializationExclusionStrategy(new DeleteAddressModel_.ModelExclusionStrategy(__inst, __fields)).excludeFieldsWithModifiers(Modifier.FINAL, Modifier.STATIC, Modifier.TRANSIENT).serializeNulls();
  }

  /**
   * A request is built only when the entity is exactly "addressDel" and an instance is given;
   * otherwise null is returned and nothing is sent. __fields must not be null because it is
   * trimmed, and a blank value falls back to "uid, ticket, sid".
   */
  private static Request getRequest(java.lang.String __action, java.lang.String __entity, java.lang.String __fields, DeleteAddressModel_ __inst) {
    Request __request = null;
    if (__entity.equals("addressDel") && __inst != null) {
        Request.Builder requestBuild = new Request.Builder();
        requestBuild.url("https://api.mall-service.example/interface?action=del_address&appver=1.6.16&devicetype=android"+ ConstantConfig.BASE_QUERY);

        // Post the model fields as a form, or an empty body when there are none
        java.util.Map<java.lang.String, java.lang.String> __mappedFields = __inst.getAllFields(__fields.trim().equals("")? "uid, ticket, sid":__fields);
        // The map is empty when the filter lets no field through.
        if (!__mappedFields.isEmpty()) {
            FormBody.Builder formBuilder = new FormBody.Builder();
            for (String field : __mappedFields.keySet()) {
                formBuilder = formBuilder.add(field, __mappedFields.get(field));
            }
            requestBuild.post(formBuilder.build());
        } else {
            // POST needs a body in OkHttp, so an empty one is sent when there are no fields.
            requestBuild.post(RequestBody.create(null, new byte[0]));
        }

        __request = requestBuild.build();
    }
    return __request;
  }

  /**
   * For this entity with an instance, an array reply uses its first element and an empty array
   * gives null. An object is parsed into a fresh instance and passed with __inst to
   * CastUtility.copy. Any other JSON gives null, which putServerModel reports as a failed request.
   * A parse error escapes as JsonParseException and requestToServer turns it into
   * ServerJsonParseException.
   */
  private static java.lang.String processResponse(java.lang.String __responseBody, java.lang.String __action,java.lang.String __entity, java.lang.String __fields,  DeleteAddressModel_ __inst) {
    java.lang.String __value = __responseBody;
    if (__entity.equals("addressDel") && __inst != null) {
      JsonParser parser = new JsonParser();
      JsonElement __json = parser.parse(__value);
      if (__json.isJsonArray()) {
        if (__json.getAsJsonArray().size() == 0) return null;
        __json = __json.getAsJsonArray().get(0);
      }
      if (__json.isJsonObject()) {
        Gson __gson = getGson();
        DeleteAddressModel_ __instObject  = __gson.fromJson(__json, DeleteAddressModel_.class);
        CastUtility.copy(__instObject, __inst);
      } else {
        __value = null;
      }
    }
    return __value;
  }

  /**
   * Returns what putServerModel gives: this instance, or null when no reply value came back.
   */
  public Object putModel_(java.lang.String __action, java.lang.String __entity, java.lang.String __fields) {
    Object __result = new Object();
    if (__result != null) {
      __result = putServerModel(__action, __entity, __fields);
    }
    return __result;
  }

  /**
   * Both branches make a blank instance with no network call.
   */
  public static DeleteAddressModel_ getModel_(Context context, java.lang.String __action, java.lang.String __entity, java.lang.String __fields, List<Class<? extends Annotation>> annotations) {
    DeleteAddressModel_ model_;
    if (annotations.contains(UseModel.class)) {
      model_ = new DeleteAddressModel_(context);
    } else {
      model_ = new DeleteAddressModel_(context);
    }
    return model_;
  }

  public void modelInit_(java.lang.String __action, java.lang.String __entity, java.lang.String __fields) {
  }

  public java.lang.String toJson() {
    return toJson(null);
  }

  /**
   * The comma-separated list limits only fields declared on DeleteAddressModel; fields from other
   * classes are not filtered by name.
   */
  public java.lang.String toJson(final java.lang.String __fields_) {
    return getGson(this, __fields_).toJson(this);
  }

  /**
   * Every field the strategy allows is read; the result has no context until rebind.
   */
  public static DeleteAddressModel_ fromJson(final java.lang.String json) {
    return getGson().fromJson(json, DeleteAddressModel_.class);
  }

  public static DeleteAddressModel_ fromJson(final JsonElement json) {
    return getGson().fromJson(json, DeleteAddressModel_.class);
  }

  public static List<DeleteAddressModel_> listFromJson(final java.lang.String json) {
    // TypeToken keeps the element type that erasure would drop, so the list holds
    // DeleteAddressModel_ objects rather than maps.
    Type collectionType = new TypeToken<List<DeleteAddressModel_>>(){}.getType();
    return getGson().fromJson(json, collectionType);
  }

  public static List<DeleteAddressModel_> listFromJson(final JsonElement json) {
    Type collectionType = new TypeToken<List<DeleteAddressModel_>>(){}.getType();
    return getGson().fromJson(json, collectionType);
  }

  private static Gson getGson(){
    return getGson(null, null);
  }

  /**
   * Built fresh on each call because the strategy depends on the field list.
   */
  private static Gson getGson(DeleteAddressModel_ __inst, final java.lang.String __fields) {
    return getGsonBuilder(__inst, __fields).create();
  }

  private static java.lang.String requestToServer(java.lang.String __action, java.lang.String __entity, java.lang.String __fields, DeleteAddressModel_ __inst) {
    // Every @name(value) marker in the action is rewritten: "@server(x)" becomes x and any other
    // name is removed. Inner text cannot contain ")".
    Matcher m = Pattern.compile("@(\\w+)\\(([^)]+)\\)").matcher(__action);
    while (m.find()) {
        if (m.group(1).equals("server")){
          __action = __action.replace(m.group(0), m.group(2));
        } else {
          __action = __action.replace(m.group(0), "");
        }
    }

    // Only the first marker in the entity is rewritten, because this uses if rather than while.
    m = Pattern.compile("@(\\w+)\\(([^)]+)\\)").matcher(__entity);
    if (m.find()) {
        if (m.group(1).equals("server")){
          __entity = __entity.replace(m.group(0), m.group(2));
        } else {
          __entity = __entity.replace(m.group(0), "");
        }
    }

    Response response = null;
    try {
      Request request = getRequest(__action, __entity, __fields, __inst);
      // With no request the result is an empty string when the entity is empty and null otherwise.
      if (request == null) return __entity.equals("")?"":null; // Do not do the request if it returns null
      response = okHttpClient.newCall(request).execute();
      // Non-2xx replies raise ServerResponseException, I/O failures are wrapped in
      // RuntimeException, and JSON errors from processResponse become ServerJsonParseException.
      if (response.isSuccessful()) {
        java.lang.String responseBody = response.body().string();
        return processResponse(responseBody, __action, __entity, __fields, __inst);
      } else {
        throw new ServerResponseException(response);
      }
    } catch (IOException e) {
      throw new RuntimeException(e);
    } catch (JsonParseException e) {
      throw new ServerJsonParseException(response);
    }
  }

  /**
   * A null instance is passed, and getRequest builds requests for this class only when one is
   * given, so parsing happens only when requestToServer returns text without sending anything. An
   * array uses its first element, and an empty array gives null.
   */
  private static DeleteAddressModel_ getServerModel(Context context, java.lang.String __action, java.lang.String __entity, java.lang.String __fields) {
    java.lang.String __value = requestToServer(__action, __entity, __fields, null);
    DeleteAddressModel_ __inst = null;
    if (__value != null) {
      try {
        JsonParser parser = new JsonParser();
        JsonElement __json = parser.parse(__value);
        if (__json.isJsonArray()) {
          if (__json.getAsJsonArray().size() == 0) return null;
          __json = __json.getAsJsonArray().get(0);
        }
        if (__json.isJsonObject()) {
          __inst = fromJson(__json);
          if (__inst != null) {
            __inst.rebind(context);
          }
        }
      } catch (JsonParseException e) {
        throw new ServerJsonParseException(__value, e);
      }
    }
    return __inst;
  }

  /**
   * "server-ignore" returns this without a request. Otherwise this instance, already updated by
   * processResponse, is returned, or null when no value came back.
   */
  private DeleteAddressModel_ putServerModel(java.lang.String __action, java.lang.String __entity, java.lang.String __fields) {
    if (__action.equals("server-ignore")) {
      return this;
    }

    java.lang.String __value = requestToServer(__action, __entity, __fields, this);
    if (__value == null) {
      // Unable to do the request
      return null;
    }

    return this;
  }

  /**
   * An object becomes a one-element list, an array becomes one rebound instance per element, and
   * anything else or a null value becomes an empty list.
   */
  private static List<DeleteAddressModel_> getServerModels(Context context, java.lang.String __action, java.lang.String __entity, java.lang.String __fields) {
    java.lang.String __value = requestToServer(__action, __entity, __fields, null);
    List<DeleteAddressModel_> __list;
    if (__value == null) {
      __list = new ArrayList<DeleteAddressModel_>();
    } else {
      try {
        JsonParser parser = new JsonParser();
        JsonElement __json = parser.parse(__value);

        if (__json.isJsonObject()) {
          __list = new ArrayList<DeleteAddressModel_>();
          DeleteAddressModel_ __inst = fromJson(__json);
          if (__inst != null) {
            __inst.rebind(context);
          }
          __list.add(__inst);
        } else {
          if (__json.isJsonArray()) {
            Type collectionType = new TypeToken<List<DeleteAddressModel_>>(){}.getType();
            __list = getGson().fromJson(__json, collectionType);
            for (DeleteAddressModel_ __inst : __list) {
              __inst.rebind(context);
            }
          } else {
            __list = new ArrayList<DeleteAddressModel_>();
          }
        }
      } catch (JsonParseException e) {
          throw new ServerJsonParseException(__value, e);
      }
    }

    return __list;
  }

  /**
   * Supplies the form values for getRequest. String values lose their outer quotes, other values
   * keep their JSON text, and a null field becomes "null"; for {"uid":"7"} the map holds uid=7.
   * Any failure is rethrown as RuntimeException.
   */
  private Map<java.lang.String, java.lang.String> getAllFields(final java.lang.String __fields) {
    Map<java.lang.String, java.lang.String> allFields = new HashMap<java.lang.String, java.lang.String>();

    
    try {
        Gson __gson = getGson(this, __fields);
        JsonElement __json = __gson.toJsonTree(this);
        java.lang.String fieldValue;
    
        for (Map.Entry<java.lang.String, JsonElement> entry : __json.getAsJsonObject().entrySet()) {
            fieldValue = entry.getValue().toString();
            if (fieldValue.startsWith("\"")) {
                fieldValue = fieldValue.substring(1, fieldValue.length() - 1);
            }
            allFields.put(entry.getKey(), fieldValue);
        }
    } catch (Exception e) {
        throw new RuntimeException(e);
    }

    return allFields;
  }

  public static class ModelExclusionStrategy implements ExclusionStrategy {

    /**
     * Created on the first call to nullExclussion and reused after that.
     */
    private static ModelExclusionStrategy nullExclussionInstance;

    private DeleteAddressModel_ inst;
    /**
     * Null means no filtering by name.
     */
    private List<java.lang.String> fields;

    public void clearExclusion() {
  	}

    public static ModelExclusionStrategy nullExclussion() {
      if (nullExclussionInstance == null) {
        nullExclussionInstance =  new ModelExclusionStrategy(null, null);
      }
      return nullExclussionInstance;
    }

    /**
     * Splitting "uid, ticket, sid" on commas with their surrounding spaces gives uid, ticket and
     * sid; spaces before the first name or after the last one are kept.
     */
    public ModelExclusionStrategy(DeleteAddressModel_ __inst, java.lang.String __fields) {
      inst = __inst;
      if (__fields != null && !__fields.trim().equals("")) {
          fields = Arrays.asList(__fields.split("\\s*[,]\\s*"));
      } else {
          fields = null;
      }
    }

    /**
     * A field is skipped when a list is set, it is declared on DeleteAddressModel and is not
     * listed; when its declaring class name ends in "_", which drops context_ and the other fields
     * of this class; when it belongs to ActiveAndroid's Model; or when it is final, static,
     * abstract or transient.
     */
    @Override
    public boolean shouldSkipField(FieldAttributes f) {
        return (
          fields != null &&
          f.getDeclaringClass().getName().equals("com.telravik.shop.rpc.DeleteAddressModel") &&
          !fields.contains(f.getName())
        ) || f.getDeclaringClass().getName().endsWith("_") || f.getDeclaringClass().getCanonicalName().equals(Model.class.getCanonicalName())|| f.hasModifier(Modifier.FINAL)|| f.hasModifier(Modifier.STATIC)|| f.hasModifier(Modifier.ABSTRACT)|| f.hasModifier(Modifier.TRANSIENT);
    }

    /**
     * No whole type is excluded; all filtering is per field.
     */
    @Override
    public boolean shouldSkipClass(Class<?> clazz) {
      return false;
    }

  }
}
