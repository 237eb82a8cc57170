/*
 * Fetches comment tags from a remote HTTP endpoint and turns the JSON reply into instances of this
 * model, with Gson helpers for converting to and from JSON. getModel_ and getModelList_ choose
 * between blank local instances and a server fetch. The fetch path runs through requestToServer,
 * which rewrites @name(value) markers in the action and entity, asks getRequest for a GET request,
 * executes it on the shared OkHttpClient and hands the body to processResponse. getServerModel and
 * getServerModels then parse that text with a Gson filtered by ModelExclusionStrategy and rebind
 * each result to the caller's Context.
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

@SuppressWarnings("ALL")
public final class CommentTagsModel_ extends CommentTagsModel implements Serializable {

  private static final long serialVersionUID = -2030719779765967535L;

  /**
   * One client is shared by every instance and call; execute() below blocks the calling thread
   * until the reply arrives.
   */
  private static final OkHttpClient okHttpClient = new OkHttpClient();

  /**
   * Set by the context constructor and by rebind; the public no-arg constructor leaves it null.
   */
  private Context context_;

  private CommentTagsModel_(Context context) {
    super();
    context_ = context;
    init_();
  }

  /**
   * Gson can build instances through this constructor, so parsed objects start without a context
   * and the server paths call rebind afterwards.
   */
  public CommentTagsModel_() {
    super();
  }

  /**
   * Each call returns a new instance; nothing is cached.
   */
  public static CommentTagsModel_ getInstance_(Context context) {
    return new CommentTagsModel_(context);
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

  private void writeObject(ObjectOutputStream oos) throws IOException {
  }

  private void readObject(ObjectInputStream ois) throws IOException, ClassNotFoundException {
  }

  private void ensureImports(){
  }

  /**
   * Both directions use the same field filter; serializeNulls makes null fields appear as JSON
   * null instead of being left out, which getAllFields relies on to see every allowed field.
   */
  private static GsonBuilder getGsonBuilder(CommentTagsModel_ __inst, final java.lang.String __fields) {
    return new GsonBuilder().addSerializationExclusionStrategy(new CommentTagsModel_.ModelExclusionStrategy(__inst, __fields)).addDeserializationExclusionStrategy(new CommentTagsModel_.ModelExclusionStrategy(__inst, __fields)).excludeFieldsWithModifiers(Modifier.FINAL, Modifier.STATIC, Modifier.TRANSIENT).serializeNulls();
  }

  /**
   * A request is built only when the entity is exactly "commenttags" and no instance is given; any
   * other case returns null, which requestToServer treats as nothing to send. The rewritten action
   * is pasted into the query after "&", so it must already be in key=value form.
   */
  private static Request getRequest(java.lang.String __action, java.lang.String __entity, java.lang.String __fields, CommentTagsModel_ __inst) {
    Request __request = null;
    if (__entity.equals("commenttags") && __inst == null) {
        Request.Builder requestBuild = new Request.Builder();
        requestBuild.url("https://api.mall-service.example/interface?action=goodComment&"+__action+"&appver=1.6.16&devicetype=android"+ ConstantConfig.BASE_QUERY);

        __request = requestBuild.build();
    }
    return __request;
  }

  /**
   * The body is passed back unchanged for every entity.
   */
  private static java.lang.String processResponse(java.lang.String __responseBody, java.lang.String __action,java.lang.String __entity, java.lang.String __fields,  CommentTagsModel_ __inst) {
    java.lang.String __value = __responseBody;
    return __value;
  }

  /**
   * With UseModel present a blank instance is returned without any network call; otherwise both
   * branches query the server and fall back to a blank instance when nothing comes back, so a
   * normal return is never null.
   */
  public static CommentTagsModel_ getModel_(Context context, java.lang.String __action, java.lang.String __entity, java.lang.String __fields, List<Class<? extends Annotation>> annotations) {
    CommentTagsModel_ model_;
    if (annotations.contains(UseModel.class)) {
      model_ = new CommentTagsModel_(context);
    } else {
      if (annotations.contains(ServerModel.class)) {
        model_ = getServerModel(context, __action, __entity, __fields);
        if (model_ == null) {
          model_ = new CommentTagsModel_(context);
        }
      } else {
        model_ = getServerModel(context, __action, __entity, __fields);
        if (model_ == null) {
          model_ = new CommentTagsModel_(context);
        }
      }
    }
    return model_;
  }

  /**
   * UseModel path: the action is split on "$" into name=value pairs and the pair named "count"
   * decides how many blank instances are made; "x=1$count=2" gives two. A pair without "=" makes
   * indexOf return -1 and substring throw, and a non-numeric count throws NumberFormatException.
   * An empty action gives an empty list.
   */
  public static List<CommentTagsModel_> getModelList_(Context context, java.lang.String __action, java.lang.String __entity, java.lang.String __fields, List<Class<? extends Annotation>> annotations) {
    List<CommentTagsModel_> model_List_;
    if (annotations.contains(UseModel.class)) {
      model_List_ = new ArrayList<CommentTagsModel_>();

      if (!__action.equals("")) {
          String[] actionSets = __action.split("\\$");
          for (String actionString : actionSets) {
              String fildName = actionString.substring(0, actionString.indexOf("="));
              String actionValue = actionString.substring(actionString.indexOf("=") + 1);
              if (fildName.equals("count")) {
                  for (int i = 0; i < Integer.valueOf(actionValue); i++) {
                      model_List_.add(new CommentTagsModel_(context));
                  }
              }
          }
      }

    } else {
      // Under ServerModel the server list is returned as it is; getServerModels never returns
      // null.
      if (annotations.contains(ServerModel.class)) {
        model_List_ = getServerModels(context, __action, __entity, __fields);
      } else {
        model_List_ = getServerModels(context, __action, __entity, __fields);
        if (model_List_ == null || model_List_.isEmpty()) {
          model_List_ = new ArrayList<CommentTagsModel_>();
        }
      }
    }
    return model_List_;
  }

  public void modelInit_(java.lang.String __action, java.lang.String __entity, java.lang.String __fields) {
  }

  public java.lang.String toJson() {
    return toJson(null);
  }

  /**
   * The field list is comma separated and only limits fields declared on CommentTagsModel; for "a,
   * b" every other field of that class is left out, while fields from other classes are not
   * filtered by name.
   */
  public java.lang.String toJson(final java.lang.String __fields_) {
    return getGson(this, __fields_).toJson(this);
  }

  /**
   * No field list is used, so every field the strategy allows is read; the result has no context
   * until rebind.
   */
  public static CommentTagsModel_ fromJson(final java.lang.String json) {
    return getGson().fromJson(json, CommentTagsModel_.class);
  }

  public static CommentTagsModel_ fromJson(final JsonElement json) {
    return getGson().fromJson(json, CommentTagsModel_.class);
  }

  public static List<CommentTagsModel_> listFromJson(final java.lang.String json) {
    // TypeToken keeps the element type that erasure would otherwise drop, so Gson builds
    // CommentTagsModel_ objects rather than maps.
    Type collectionType = new TypeToken<List<CommentTagsModel_>>(){}.getType();
    return getGson().fromJson(json, collectionType);
  }

  public static List<CommentTagsModel_> listFromJson(final JsonElement json) {
    Type collectionType = new TypeToken<List<CommentTagsModel_>>(){}.getType();
    return getGson().fromJson(json, collectionType);
  }

  private static Gson getGson(){
    return getGson(null, null);
  }

  /**
   * A new Gson is built on each call because the exclusion strategy depends on the field list
   * passed in.
   */
  private static Gson getGson(CommentTagsModel_ __inst, final java.lang.String __fields) {
    return getGsonBuilder(__inst, __fields).create();
  }

  private static java.lang.String requestToServer(java.lang.String __action, java.lang.String __entity, java.lang.String __fields, CommentTagsModel_ __inst) {
    // Every @name(value) marker in the action is rewritten: "@server(...)" keeps only its inner
    // text, any other name is removed. For "page=1@server(id=5)@local(x)" the action becomes
    // "page=1id=5". The inner text cannot contain ")".
    Matcher m = Pattern.compile("@(\\w+)\\(([^)]+)\\)").matcher(__action);
    while (m.find()) {
        if (m.group(1).equals("server")){
          __action = __action.replace(m.group(0), m.group(2));
        } else {
          __action = __action.replace(m.group(0), "");
        }
    }

    // Unlike the action, only the first marker in the entity is rewritten, because this uses if
    // rather than while.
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
      // No request means an empty string when the entity is empty and null otherwise; callers read
      // null as nothing fetched.
      if (request == null) return __entity.equals("")?"":null; // Do not do the request if it returns null
      response = okHttpClient.newCall(request).execute();
      // Only 2xx replies are read; others raise ServerResponseException, I/O failures are wrapped
      // in RuntimeException, and a JsonParseException from processResponse becomes
      // ServerJsonParseException.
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
   * A null instance is passed, as getRequest requires for this entity. An array reply uses only
   * its first element and an empty array gives null; a reply that is neither an object nor an
   * array also leaves the result null.
   */
  private static CommentTagsModel_ getServerModel(Context context, java.lang.String __action, java.lang.String __entity, java.lang.String __fields) {
    java.lang.String __value = requestToServer(__action, __entity, __fields, null);
    CommentTagsModel_ __inst = null;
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
   * "server-ignore" skips the network and returns this unchanged. Otherwise null is returned when
   * requestToServer yields null, and the reply body itself is not used.
   */
  private CommentTagsModel_ putServerModel(java.lang.String __action, java.lang.String __entity, java.lang.String __fields) {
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
   * An object reply becomes a one-element list, an array becomes one instance per element with
   * each rebound, and anything else or a null value becomes an empty list, so the result is never
   * null.
   */
  private static List<CommentTagsModel_> getServerModels(Context context, java.lang.String __action, java.lang.String __entity, java.lang.String __fields) {
    java.lang.String __value = requestToServer(__action, __entity, __fields, null);
    List<CommentTagsModel_> __list;
    if (__value == null) {
      __list = new ArrayList<CommentTagsModel_>();
    } else {
      try {
        JsonParser parser = new JsonParser();
        JsonElement __json = parser.parse(__value);

        if (__json.isJsonObject()) {
          __list = new ArrayList<CommentTagsModel_>();
          CommentTagsModel_ __inst = fromJson(__json);
          if (__inst != null) {
            __inst.rebind(context);
          }
          __list.add(__inst);
        } else {
          if (__json.isJsonArray()) {
            Type collectionType = new TypeToken<List<CommentTagsModel_>>(){}.getType();
            __list = getGson().fromJson(__json, collectionType);
            for (CommentTagsModel_ __inst : __list) {
              __inst.rebind(context);
            }
          } else {
            __list = new ArrayList<CommentTagsModel_>();
          }
        }
      } catch (JsonParseException e) {
          throw new ServerJsonParseException(__value, e);
      }
    }

    return __list;
  }

  /**
   * Flattens the allowed fields into strings: a JSON string loses its outer quotes but keeps its
   * escapes, numbers and booleans keep their text, a null field becomes "null" and nested values
   * stay as JSON text. For {"n":"a","c":2} the map holds n=a and c=2. Any failure is rethrown as
   * RuntimeException.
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

    private CommentTagsModel_ inst;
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
     * The list is split on commas with the spaces around them, so "uid, ticket" gives uid and
     * ticket; spaces before the first name or after the last one are kept.
     */
    public ModelExclusionStrategy(CommentTagsModel_ __inst, java.lang.String __fields) {
      inst = __inst;
      if (__fields != null && !__fields.trim().equals("")) {
          fields = Arrays.asList(__fields.split("\\s*[,]\\s*"));
      } else {
          fields = null;
      }
    }

    /**
     * A field is skipped when a list is set, it is declared on CommentTagsModel and its name is
     * not listed; when its declaring class name ends in "_", which drops this class's own fields
     * such as context_; when it is declared on ActiveAndroid's Model; or when it is final, static,
     * abstract or transient.
     */
    @Override
    public boolean shouldSkipField(FieldAttributes f) {
        return (
          fields != null &&
          f.getDeclaringClass().getName().equals("com.telravik.shop.rpc.CommentTagsModel") &&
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
