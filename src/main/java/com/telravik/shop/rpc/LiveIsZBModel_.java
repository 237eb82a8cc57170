/*
 * Adds construction, JSON mapping and a blocking HTTP load to LiveIsZBModel. getModel_ and
 * getModelList_ return empty instances or go through getServerModel or getServerModels. Those call
 * requestToServer, which resolves @name(...) markers, asks getRequest for a request and runs it on
 * the shared OkHttp client. Gson then parses the body into instances, and rebind gives each the
 * caller's Context. Every Gson is built per call from getGsonBuilder, whose ModelExclusionStrategy
 * decides which fields are written and read. A request is built only for orderBy isZB with no
 * instance, and its URL needs GlobalConfig.user at that moment.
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

public final class LiveIsZBModel_
  extends LiveIsZBModel
  implements Serializable
{

  /**
   * All requests of this class share this one client. Because it is static and final, both the
   * exclusion strategy and the builder's modifier filter keep it out of JSON.
   */
  private final static OkHttpClient okHttpClient = new OkHttpClient();
  private static final long serialVersionUID = -2030719779765967535L;
  /**
   * This field is declared in a class whose name ends with _, so Gson skips it both ways. Parsed
   * instances receive it only through rebind.
   */
  private Context context_;

  /**
   * The factory methods use this constructor; the Context is stored before init_ runs.
   */
  private LiveIsZBModel_(Context context) {
    context_ = context;
    init_();
  }

  /**
   * Gson creates instances through this no-argument constructor when parsing, so their context_
   * starts as null.
   */
  public LiveIsZBModel_() {
  }

  public static LiveIsZBModel_ getInstance_(Context context) {
    LiveIsZBModel_ instance = new LiveIsZBModel_(context);
    return instance;
  }

  private void init_() {
  }

  /**
   * getServerModel and getServerModels call this for each item they parse. Code that uses fromJson
   * or listFromJson directly must call it to attach a Context.
   */
  public void rebind(Context context) {
    context_ = context;
    init_();
  }

  /**
   * Java serialization invokes this in place of default field writing, so the empty body writes no
   * field data for this class.
   */
  private void writeObject(ObjectOutputStream stream)
      throws IOException {
  }

  /**
   * Java serialization invokes this in place of default field reading, so nothing is read from the
   * stream for this class.
   */
  private void readObject(ObjectInputStream stream)
      throws IOException, ClassNotFoundException {
  }

  private void ensureImports() {
  }

  /**
   * Each call returns a new builder whose two equal strategy objects filter writing and reading
   * separately. The modifier exclusion repeats part of the strategy's check. serializeNulls writes
   * a null user as null instead of dropping the key.
   */
  private static GsonBuilder getGsonBuilder(final LiveIsZBModel_ inst, final String field) {
    return new GsonBuilder().addSerializationExclusionStrategy(new ModelExclusionStrategy(inst, field)).addDeserializationExclusionStrategy(new ModelExclusionStrategy(inst, field)).excludeFieldsWithModifiers(Modifier.FINAL, Modifier.STATIC, Modifier.TRANSIENT).serializeNulls();
  }

  /**
   * A request exists only for orderBy isZB with a null inst. Any other name, or the instance
   * passed by putServerModel, gives null. The query and fields arguments are not placed in the
   * URL.
   */
  private static Request getRequest(String query, String orderBy, String fields, LiveIsZBModel_ inst) {
    Request request = null;
    if (orderBy.equals("isZB") && inst == null) {
      Request.Builder builder = new Request.Builder();
      // The uid is read from GlobalConfig.user each time a request is built, so that user must be
      // set before this load runs. BASE_QUERY is appended unchanged after it.
      builder.url("https://api.shop.example/interface?action=liveIsZb&uid=" +  GlobalConfig.user.getUid() +  "&appver=1.6.16&devicetype=android" +  ConstantConfig.BASE_QUERY);
      request = builder.build();
    }
    return request;
  }

  /**
   * Returns the body as is, so requestToServer hands back the raw response text.
   */
  private static String processResponse(String result, String query, String orderBy, String fields, LiveIsZBModel_ inst) {
    return result;
  }

  /**
   * This method will return an immediate object
   */
  public static LiveIsZBModel_ getModel_(Context context, String query, String orderBy, String fields, final List<Class<? extends Annotation>> useModel) {

    // A useModel list containing UseModel gets a new empty instance with no network call. The
    // other two branches both ask the server and substitute an empty instance when nothing is
    // parsed, so the result is never null.
    if (useModel.contains(UseModel.class)) {
      LiveIsZBModel_ aux = new LiveIsZBModel_(context);
      return aux;
    } else if (useModel.contains(ServerModel.class)) {
      LiveIsZBModel_ aux = getServerModel(context, query, orderBy, fields);
      if(aux == null) {
        aux = new LiveIsZBModel_(context);
      }
      return aux;
    } else {
      LiveIsZBModel_ aux = getServerModel(context, query, orderBy, fields);
      if(aux == null) {
        aux = new LiveIsZBModel_(context);
      }
      return aux;
    }

  }

  /**
   * With UseModel, empty instances are created from a $-separated query of key=value pairs in
   * which only count is read. For example, "count=3" gives three instances and an empty query
   * gives an empty list. Otherwise getServerModels supplies the list, and only the last branch
   * swaps a null or empty result for a new list.
   */
  public static List<LiveIsZBModel_> getModelList_(Context context, String query, String orderBy, String fields, List<Class<? extends Annotation>> useModel) {

    if (useModel.contains(UseModel.class)) {
      List<LiveIsZBModel_> aux = new ArrayList<LiveIsZBModel_>();

      if (!query.equals("")) {
        // split takes a regex, so the $ is escaped to split on the literal character.
        String[] queries = query.split("\\$");

        for (String _query: queries) {
          String key = _query.substring(0, _query.indexOf("="));
          String value = _query.substring(_query.indexOf("=")+1);

          if (key.equals("count")) {
            // count=0 adds nothing, and a non-numeric value makes Integer.valueOf throw
            // NumberFormatException.
            for (int i = 0; i < Integer.valueOf(value); i++) {
              aux.add(new LiveIsZBModel_(context));
            }
          }
        }
      }
      return aux;
    } else if (useModel.contains(ServerModel.class)) {
      return getServerModels(context, query, orderBy, fields);
    } else {
      List<LiveIsZBModel_> aux = getServerModels(context, query, orderBy, fields);
      if(aux == null || aux.isEmpty()){
        aux = new ArrayList<LiveIsZBModel_>();
      }
      return aux;
    }
  }

  public void modelInit_(String query, String orderBy, String fields) {
  }

  // Add GSON methods for serialize/deserialize to JSON!
  public String toJson() { return toJson(null); }
  /**
   * A non-blank fields string such as "is_zb" writes only the listed fields declared in
   * LiveIsZBModel and drops user. A null or blank string writes every field that is not otherwise
   * excluded.
   */
  public String toJson(String fields) {
    return LiveIsZBModel_.getGson(this, fields).toJson(this);
  }

  public static LiveIsZBModel_ fromJson(String json) {
    // Parses with no field list, so only the fixed exclusions apply. The returned object has no
    // Context until rebind is called.
    return LiveIsZBModel_.getGson().fromJson(json, LiveIsZBModel_.class);
  }

  public static LiveIsZBModel_ fromJson(JsonElement json) {
    return LiveIsZBModel_.getGson().fromJson(json, LiveIsZBModel_.class);
  }

  public static List<LiveIsZBModel_> listFromJson(String json) {
    // The anonymous TypeToken subclass keeps the List element type past erasure, so Gson creates
    // LiveIsZBModel_ elements.
    Type listType = new TypeToken<List<LiveIsZBModel_>>(){}.getType();
    return LiveIsZBModel_.getGson().fromJson(json, listType);
  }

  public static List<LiveIsZBModel_> listFromJson(JsonElement json) {
    Type listType = new TypeToken<List<LiveIsZBModel_>>(){}.getType();
    return LiveIsZBModel_.getGson().fromJson(json, listType);
  }

  /**
   * With no instance and no field list, only the modifier, class-name and Model rules apply.
   */
  private static Gson getGson() { return LiveIsZBModel_.getGson(null, null); }

  private static Gson getGson(LiveIsZBModel_ inst, String fields) {
    return LiveIsZBModel_.getGsonBuilder(inst, fields).create();
  }
  // End GSON section

  // Add SERVER REQUEST section
  private static String requestToServer(String query, String orderBy, String fields, LiveIsZBModel_ inst) {
    // First we need to resolve query
    Pattern pattern = Pattern.compile("@(\\w+)\\(([^)]+)\\)");
    // Each @name(text) marker in query becomes its text when the name is server and is removed
    // otherwise. For example, "@server(uid=7)" becomes "uid=7" and "a@cache(x)" becomes "a". The
    // matcher walks the original string while each replace edits the working copy.
    Matcher matcher = pattern.matcher(query);

    while (matcher.find()) {
      if (matcher.group(1).equals("server")) {
        query = query.replace(matcher.group(0), matcher.group(2));
      } else {
        query = query.replace(matcher.group(0), "");
      }
    }

    // orderBy is resolved the same way, but only its first marker is replaced, so "@server(isZB)"
    // becomes isZB.
    pattern = Pattern.compile("@(\\w+)\\(([^)]+)\\)");
    matcher = pattern.matcher(orderBy);
    if (matcher.find()) {
      if (matcher.group(1).equals("server")) {
        orderBy = orderBy.replace(matcher.group(0), matcher.group(2));
      } else {
        orderBy = orderBy.replace(matcher.group(0), "");
      }
    }

    // Declared before the try so that the JSON catch can attach the response to its exception.
    Response response = null;
    try {
      String result = null;
      Request request = getRequest(query, orderBy, fields, inst);

      // When there is no request, an empty orderBy yields an empty result and any other value
      // yields null. Callers read null as no data.
      if (request == null) {
        if (orderBy.equals("")) {
          result = "";
        }
      } else {
        // execute performs the call synchronously and blocks the calling thread until the response
        // or a failure.
        response = okHttpClient.newCall(request).execute();
        // A status outside 200 to 299 becomes a ServerResponseException that carries the response.
        if(!response.isSuccessful()) {
          throw new ServerResponseException(response);
        }
        // The entire body is buffered into one string.
        String jsonResponse = response.body().string();
        result = processResponse(jsonResponse, query, orderBy, fields, inst);
      }
      return result;
    } catch (IOException e) {
      // I/O failures are rethrown as an unchecked RuntimeException wrapping the cause.
      throw new RuntimeException(e);
    } catch (JsonParseException jsonException) {
      throw new ServerJsonParseException(response);
    }

  }

  /**
   * Turns the result into one instance. From an array only element 0 is kept, and an empty array
   * gives null. An object is mapped by fromJson and bound to the Context. A null result or any
   * other element gives null, which getModel_ replaces with an empty instance.
   */
  private static LiveIsZBModel_ getServerModel(Context context, String query, String orderBy, String fields) {
    String serverJson = requestToServer(query, orderBy, fields, null);
    LiveIsZBModel_ item = null;

    if (serverJson != null) {
      try {
        JsonElement jsonElem = new JsonParser().parse(serverJson);
        if (jsonElem.isJsonArray()) {
          if (jsonElem.getAsJsonArray().size() == 0) {
            return item;
          }
          jsonElem = jsonElem.getAsJsonArray().get(0);
        }
        if (jsonElem.isJsonObject()) {
          // If not and array, then we have an single object
          item = LiveIsZBModel_.fromJson(jsonElem);
          if (item != null) {
            item.rebind(context);
          }
        }
      } catch (JsonParseException e) {
        // Malformed JSON is rethrown together with the raw text.
        throw new ServerJsonParseException(serverJson, e);
      }
    }

    return item;
  }

  /**
   * The query "server-ignore" returns this at once. Otherwise this is passed as inst, so
   * getRequest builds nothing and only orderBy decides the outcome: an empty orderBy returns this,
   * and any other value returns null.
   */
  private LiveIsZBModel_ putServerModel(String query, String orderBy, String fields) {
    if (!query.equals("server-ignore")) {
      String result = requestToServer(query, orderBy, fields, this);
      if (result == null) {
        return null;
      }
    }
    return this;
  }

  /**
   * Always yields a list. A null result gives an empty list, an object gives one element, an array
   * gives one instance per element, and any other element gives an empty list.
   */
  private static List<LiveIsZBModel_> getServerModels(Context context, String query, String orderBy, String fields) {
    String serverJson = requestToServer(query, orderBy, fields, null);
    List<LiveIsZBModel_> items = null;

    if (serverJson == null) {
      items = new ArrayList<LiveIsZBModel_>();
    } else {
      try {
        JsonElement jsonElem = new JsonParser().parse(serverJson);
        if (jsonElem.isJsonObject()) {
          // If no array, then we always have an List<SINGULAR> so we need to initialize an ArrayList and fill it with the only object
          items = new ArrayList<LiveIsZBModel_>();
          LiveIsZBModel_ item = LiveIsZBModel_.fromJson(jsonElem);
          if (item != null) {
            item.rebind(context);
          }
          items.add(item);
        } else if (jsonElem.isJsonArray()) {
          Type listType = new TypeToken<List<LiveIsZBModel_>>(){}.getType();
          items = LiveIsZBModel_.getGson().fromJson(jsonElem, listType);
          // Every parsed element is bound to the caller's Context, as the single-object path does.
          for (LiveIsZBModel_ item: items) {
            item.rebind(context);
          }
        } else {
          // If no object, nor array, well return and empty array list
          items = new ArrayList<LiveIsZBModel_>();
        }
      } catch (JsonParseException e) {
        throw new ServerJsonParseException(serverJson, e);
      }
    }

    return items;
  }
  // End SERVER REQUEST section

  private Map<String, String> getAllFields(String fields) {
    // Maps each serialized field name to a string form of its value, using the same field filter
    // as toJson.
    Map<String, String> allFields = new HashMap<String, String>();

    try {
      // Resolve GSON serialization
      Gson gsonAux = LiveIsZBModel_.getGson(this, fields);
      // Building the JSON tree first keeps the names and exclusions identical to toJson output.
      JsonElement jsonElem = gsonAux.toJsonTree(this);

      for (Map.Entry<String, JsonElement> item: jsonElem.getAsJsonObject().entrySet()) {
        // toString gives JSON text, so is_zb 1 becomes "1", a null user becomes the word null, and
        // a set user stays a JSON object string.
        String fieldValue = item.getValue().toString();

        // JSON add quotes at the start and at the end.
        if(fieldValue.startsWith("\"")) {
          // Removes only the outer quotes of a string value, so "abc" becomes abc; inner escape
          // sequences remain.
          fieldValue = fieldValue.substring(1, fieldValue.length()-1);
        }
        allFields.put(item.getKey(), fieldValue);
      }

      return allFields;
    } catch (Exception e) {
      throw new RuntimeException(e);
    }

  }

  /**
   * Gson consults this strategy for every field it writes or reads. It combines an optional list
   * of names with fixed rules based on the declaring class and the field's modifiers.
   */
  public static class ModelExclusionStrategy
    implements ExclusionStrategy
  {

    /**
     * These are the names allowed through from LiveIsZBModel; null disables name filtering.
     */
    private List<String> fields;
    /**
     * The constructor stores this, but shouldSkipField never reads it.
     */
    private LiveIsZBModel_ inst;
    private static ModelExclusionStrategy nullExclussionInstance = null;

    /**
     * Builds one shared strategy with no instance and no field list on first use, then keeps
     * returning that same object.
     */
    public static ModelExclusionStrategy nullExclussion() {
      if(nullExclussionInstance == null) {
        nullExclussionInstance = new ModelExclusionStrategy(null, null);
      }
      return nullExclussionInstance;
    }

    public void clearExclusion() {
    }

    /**
     * Splits on commas with any surrounding whitespace, so "is_zb , user" gives [is_zb, user]. A
     * null or blank string leaves fields null.
     */
    public ModelExclusionStrategy(LiveIsZBModel_ inst, String field) {
      this.inst = inst;

      if (field != null && !field.trim().equals("")) {
        this.fields = Arrays.asList(field.split("\\s*[,]\\s*"));
      } else {
        this.fields = null;
      }
    }

    /**
     * Whole classes are never skipped; the decision is made field by field.
     */
    public boolean shouldSkipClass(Class<?> aClass) {
      return false;
    }

    /**
     * A field is skipped when a list exists and the field is declared directly in LiveIsZBModel
     * but not listed. It is also skipped, list or not, when its declaring class name ends with _,
     * when it is declared in the imported Model class, or when it is final, static, abstract or
     * transient. With the list "user", is_zb is dropped, while fields of other classes are not
     * filtered by the list.
     */
    public boolean shouldSkipField(FieldAttributes fieldAttributes) {

      // If this is my base class
      return (
        ((
          fields != null &&
          fieldAttributes.getDeclaringClass().getName().equals("com.telravik.shop.rpc.LiveIsZBModel") &&
          !fields.contains(fieldAttributes.getName())))
          || // If this is my class
          (fieldAttributes.getDeclaringClass().getName().endsWith("_") ||
           fieldAttributes.getDeclaringClass().getCanonicalName().equals(Model.class.getCanonicalName()) ||
           fieldAttributes.hasModifier(Modifier.FINAL) ||
           fieldAttributes.hasModifier(Modifier.STATIC) ||
           fieldAttributes.hasModifier(Modifier.ABSTRACT) ||
           fieldAttributes.hasModifier(Modifier.TRANSIENT)
          )
      );
    }
  }
}
