/*
 * Concrete model for HomeGoodsModel that fetches data over HTTP with OkHttp and converts instances
 * to and from JSON with Gson. getModel_ and getModelList_ choose by annotation list: with UseModel
 * they only build empty instances, otherwise they call getServerModel or getServerModels. Those
 * run requestToServer, which resolves @name(value) tokens, asks getRequest for a URL by request
 * name, runs the call and returns the body for parsing. Parsed instances are then rebound to the
 * caller's Context. Every Gson is built through getGsonBuilder with ModelExclusionStrategy, so
 * only fields of the parent classes travel in JSON.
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

public final class HomeGoodsModel_ extends HomeGoodsModel implements Serializable {

  /**
   * One client shared by every instance and call; requests go through execute(), which blocks the
   * calling thread until the response arrives.
   */
  private static final OkHttpClient okHttpClient = new OkHttpClient();
  
  private Context context_;
  
  private HomeGoodsModel_(Context context) {
    context_ = context;
    init_();
  }

  /**
   * Leaves context_ null; instances built this way, including those Gson creates, need rebind
   * before anything uses the Context.
   */
  public HomeGoodsModel_() {
  }
  
  /**
   * Returns a new instance on every call; nothing is cached.
   */
  public static HomeGoodsModel_ getInstance_(Context context) {
    return new HomeGoodsModel_(context);
  }
  
  
  
  private void init_() {
    
  }

  /**
   * Called on each parsed instance in getServerModel and getServerModels, because deserialization
   * never fills context_.
   */
  public void rebind(Context context) {
    context_ = context;
    
    init_();
  }

  private static final long serialVersionUID = -2030719779765967535L;
  
  /**
   * With empty bodies, Java serialization writes and restores none of this class's own fields, so
   * context_ is null after reading and has to be set again with rebind.
   */
  private void writeObject(ObjectOutputStream out) throws IOException {}
  
  private void readObject(ObjectInputStream ois) throws IOException, ClassNotFoundException { }
  
  
  
  private void ensureImports() {
   
  }
  
  /**
   * The same strategy is used in both directions, so a field list limits fromJson as well as
   * toJson; serializeNulls writes null fields as JSON null instead of leaving them out.
   */
  private static GsonBuilder getGsonBuilder(HomeGoodsModel_ inst, String fields) {
    return new GsonBuilder()
      .addSerializationExclusionStrategy(new ModelExclusionStrategy(inst, fields))
      .addDeserializationExclusionStrategy(new ModelExclusionStrategy(inst, fields))
      .excludeFieldsWithModifiers(Modifier.FINAL, Modifier.STATIC, Modifier.TRANSIENT)
      .serializeNulls();
        
  }
  
  /**
   * Each branch also requires inst to be null, so a call with an instance (as from putServerModel)
   * or with a name not listed gets null. Only liveProduct uses serverQuery, placed after an '&': a
   * query of "page=2" gives ...action=liveGoodslist&page=2&appver=...
   */
  private static Request getRequest(String serverQuery, String serverRequestType, String serverFields, HomeGoodsModel_ inst) {
    Request request = null;
    
    if (serverRequestType.equals("jdstj") && inst == null) {
      Request.Builder newRequest = new Request.Builder();
      newRequest.url("https://api.shop.example/site/indexlike?type=jdstj&appver=1.6.16&devicetype=android" + ConstantConfig.BASE_QUERY);
      request = newRequest.build();
    }
    

    else if (serverRequestType.equals("jpys") && inst == null) {
      Request.Builder newRequest = new Request.Builder();
      newRequest.url("https://api.shop.example/site/indexlike?type=jpys&appver=1.6.16&devicetype=android" + ConstantConfig.BASE_QUERY);
      request = newRequest.build();
    }
    

    else if (serverRequestType.equals("qcsm") && inst == null) {
      Request.Builder newRequest = new Request.Builder();
      newRequest.url("https://api.shop.example/site/indexlike?type=qcsm&appver=1.6.16&devicetype=android" + ConstantConfig.BASE_QUERY);
      request = newRequest.build();
    }
    

    else if (serverRequestType.equals("mrxp") && inst == null) {
      Request.Builder newRequest = new Request.Builder();
      newRequest.url("https://api.shop.example/site/indexlike?type=mrxp&appver=1.6.16&devicetype=android" + ConstantConfig.BASE_QUERY);
      request = newRequest.build();
    }
    

    else if (serverRequestType.equals("sbjf") && inst == null) {
      Request.Builder newRequest = new Request.Builder();
      newRequest.url("https://api.shop.example/interface?action=home_sbjf&appver=1.6.16&devicetype=android" + ConstantConfig.BASE_QUERY);
      request = newRequest.build();
    }
    

    else if (serverRequestType.equals("yymg") && inst == null) {
      Request.Builder newRequest = new Request.Builder();
      newRequest.url("https://api.shop.example/interface?action=home_yymg&appver=1.6.16&devicetype=android" + ConstantConfig.BASE_QUERY);
      request = newRequest.build();
    }
    

    else if (serverRequestType.equals("liveProduct") && inst == null) {
      Request.Builder newRequest = new Request.Builder();
      newRequest.url("https://api.shop.example/interface?action=liveGoodslist" + "&" + serverQuery + "&appver=1.6.16&devicetype=android" + ConstantConfig.BASE_QUERY);
      request = newRequest.build();
    }
    
    
    return request;
  }
  
  /**
   * Returns the body unchanged; requestToServer passes every successful body through here before
   * returning it.
   */
  private static String processResponse(String serverResponse, String serverQuery, String serverRequestType, String serverFields, HomeGoodsModel_ inst) {
  
    return serverResponse;
  }
  
  // Static constructors
  
  public static HomeGoodsModel_ getModel_(Context context, String serverQuery, String serverRequestType, String serverFields, List<Class<? extends Annotation>> annotationList) {
    // With UseModel no request is made. The ServerModel branch and the final branch behave the
    // same: a null from getServerModel, which comes from no matching URL, an empty JSON array or a
    // body that is not an object, falls back to an empty instance.
    if (annotationList.contains(UseModel.class)) {
      return new HomeGoodsModel_(context);
    } else if (annotationList.contains(ServerModel.class)) {      
      HomeGoodsModel_ instance = getServerModel(context, serverQuery, serverRequestType, serverFields);
      if (instance == null) {
        return new HomeGoodsModel_(context);                
      }
      
      return instance;
    } else {
      HomeGoodsModel_ instance = getServerModel(context, serverQuery, serverRequestType, serverFields);
      if (instance == null) {
        return new HomeGoodsModel_(context);                
      }
      return instance;
    }
  }
  
  public static List<HomeGoodsModel_> getModelList_(Context context, String serverQuery, String serverRequestType, String serverFields, List<Class<? extends Annotation>> annotationList) {
    
    // With UseModel no request is made; serverQuery is read as '$'-separated key=value pairs and
    // only count is used, so "count=3$page=1" yields three empty instances and an empty query
    // yields an empty list. A count value that is not an integer makes Integer.valueOf throw
    // NumberFormatException.
    if (annotationList.contains(UseModel.class)) {
      List<HomeGoodsModel_> newList = new ArrayList<HomeGoodsModel_>();
      
      if (!serverQuery.equals("")) {
        // Entries are separated by a literal '$'
        for (String pair : serverQuery.split("\\$")) {
          // A pair with no '=' gives indexOf -1, and substring(0, -1) throws
          // StringIndexOutOfBoundsException; with several '=' the value keeps everything after the
          // first.
          String pairKey = pair.substring(0, pair.indexOf("="));
          String pairValue = pair.substring(pair.indexOf("=") + 1);
          
          if (pairKey.equals("count")) {
            for (int i = 0; i < Integer.valueOf(pairValue); i++) {    
              newList.add(new HomeGoodsModel_(context));
            }
          }
        }
      }
      
      return newList;
    } else if (annotationList.contains(ServerModel.class)) {
      // Returned as is here, while the final branch also replaces a null or empty list with a new
      // empty list.
      return getServerModels(context, serverQuery, serverRequestType, serverFields);
    } else {
      List<HomeGoodsModel_> instance = getServerModels(context, serverQuery, serverRequestType, serverFields);
      if (instance == null || instance.isEmpty()) {
        return new ArrayList<HomeGoodsModel_>();                
      }
      return instance;
    }
  }
  
  public void modelInit_(final String serverQuery, final String serverRequestType, final String serverFields) {
    
  }
  


  public String toJson() {
    return toJson(null);
  }
  
  /**
   * Transform HomeGoodsModel to Json String Format
   * 
   * @param fields fields to export
   */
  public String toJson(String fields) {
    // fields is a comma-separated list of names that filters only fields declared in
    // HomeGoodsModel: "banner, count" exports those two and drops list, while null or blank
    // exports all three; fields from other classes are not filtered by the list.
    return getGson(this, fields).toJson(this);
  }
  
  /**
   * Create a new object of HomeGoodsModel from its String Json representation
   * 
   * @param json String with Json representation of HomeGoodsModel
   */
  public static HomeGoodsModel_ fromJson(String json) {
    // No field list is passed, so every non-excluded field present in the JSON is read.
    return getGson().fromJson(json, HomeGoodsModel_.class);
  }
  
  /**
   * Create a new object of HomeGoodsModel from its JsonElement representation
   * 
   * @param json JsonElement with Json representation of HomeGoodsModel
   */
  public static HomeGoodsModel_ fromJson(JsonElement json) {
    return getGson().fromJson(json, HomeGoodsModel_.class);
  }
  
  /**
   * List of HomeGoodsModel from its String Json representation
   * 
   * @param json String with Json representation of a list of HomeGoodsModel objects
   */
  public static List<HomeGoodsModel_> listFromJson(String json) {
    // The anonymous TypeToken subclass keeps the element type, so Gson builds HomeGoodsModel_
    // objects rather than generic maps.
    Type listType = new TypeToken<List<HomeGoodsModel_>>(){}.getType();
    return getGson().fromJson(json, listType);
  }
  
  /**
   * List of HomeGoodsModel from its JsonElement representation
   * 
   * @param json JsonElement with Json representation of a list of HomeGoodsModel objects
   */
  public static List<HomeGoodsModel_> listFromJson(JsonElement json) {
    Type listType = new TypeToken<List<HomeGoodsModel_>>(){}.getType();
    return getGson().fromJson(json, listType);
  }
  
  private static Gson getGson() {
    return getGson(null, null);
  }
  
  /**
   * A new Gson is built on every call because the exclusion strategy carries the instance and
   * field list.
   */
  private static Gson getGson(HomeGoodsModel_ inst, String fields) {
    return getGsonBuilder(inst, fields).create();
  }
  
  
  private static String requestToServer(String serverQuery, String serverRequestType, String serverFields, HomeGoodsModel_ inst) {
    
    // The value part stops at the first ')', so a value cannot itself contain ')'.
    Pattern serverVarsPattern = Pattern.compile("@(\\w+)\\(([^)]+)\\)");

    Matcher matcherVar = serverVarsPattern.matcher(serverQuery);
    //Replace those matches where the type is "server"
    while (matcherVar.find()) {
      if (matcherVar.group(1).equals("server")) {
        serverQuery = serverQuery.replace(matcherVar.group(0), matcherVar.group(2));  
      } else {
        serverQuery = serverQuery.replace(matcherVar.group(0), "");
      }
    }
    
    //Apply the same replace to the request type
      matcherVar = serverVarsPattern.matcher(serverRequestType);
    // Only the first token in the request type is resolved, unlike the loop over the query above.
    if (matcherVar.find()) {
      if (matcherVar.group(1).equals("server")) {
        serverRequestType = serverRequestType.replace(matcherVar.group(0), matcherVar.group(2));  
      } else {
        serverRequestType = serverRequestType.replace(matcherVar.group(0), "");
      }
    }
    
    Response response = null;
    
    try {      
      Request request = getRequest(serverQuery, serverRequestType, serverFields, inst);
      String serverResponse = null;
      // No URL for this name: an empty request type yields an empty body, any other leaves null,
      // which callers read as no data.
      if (request == null) {
        if (serverRequestType.equals("")) {
          serverResponse = "";
        }
      } else {
        
        response = okHttpClient.newCall(request).execute();
        
        // Any non-2xx status becomes ServerResponseException before the body is read.
        if (!response.isSuccessful()) {
          throw new ServerResponseException(response);
        }
        
        // string() reads the whole body into memory as one String.
        serverResponse = response.body().string();
        serverResponse = processResponse(serverResponse, serverQuery, serverRequestType, serverFields, inst);
      }
      
      return serverResponse;
    } catch (IOException e) {
      // Network and I/O failures reach callers as unchecked exceptions.
      throw new RuntimeException(e);
    } catch (JsonParseException e) {
      // response is still null here if the failure came before the call returned.
      throw new ServerJsonParseException(response);
    }
  }
  
  /**
   * A JSON array gives a model from its first element only, so [{...},{...}] returns the first
   * object; an empty array, a body that is not an object, or a null body returns null.
   */
  private static HomeGoodsModel_ getServerModel(Context context, String serverQuery, String serverRequestType, String serverFields) {
    String serverResponse = requestToServer(serverQuery, serverRequestType, serverFields, null);
    HomeGoodsModel_ model = null;
    if (serverResponse != null) {
      try {
        JsonElement parsedResponse = new JsonParser().parse(serverResponse);
        if (parsedResponse.isJsonArray()) {
          if (parsedResponse.getAsJsonArray().size() == 0) {
            return model;
          }
          
          parsedResponse = parsedResponse.getAsJsonArray().get(0);
        }
        if (parsedResponse.isJsonObject()) {
          model = fromJson(parsedResponse);
          if (model != null) {
            model.rebind(context);
          }
        }
      } catch (JsonParseException e) {
        throw new ServerJsonParseException(serverResponse, e);
      }
    }
    
    return model;
  }
  
  /**
   * The query "server-ignore" skips the request and returns this. Otherwise, because this is
   * passed as inst, getRequest finds no URL and no HTTP call is made: an empty request type
   * returns this, and any other returns null.
   */
  private HomeGoodsModel_ putServerModel(String serverQuery, String serverRequestType, String serverFields) {
    if (!serverQuery.equals("server-ignore")) {
      String serverResponse = requestToServer(serverQuery, serverRequestType, serverFields, this);
    
      if (serverResponse == null) {
        return null;
      }
    }
    
    return this;
  }
  
  /**
   * A null body or one that is neither object nor array gives an empty list; a single object gives
   * a one-element list; an array gives one rebound model per element.
   */
  private static List<HomeGoodsModel_> getServerModels(Context context, String serverQuery, String serverRequestType, String serverFields) {
    String serverResponse = requestToServer(serverQuery, serverRequestType, serverFields, null);
    List<HomeGoodsModel_> modelList;
    if (serverResponse == null) {
      modelList = new ArrayList<HomeGoodsModel_>();
    } else {
      try {
        JsonElement parsedResponse = new JsonParser().parse(serverResponse);
        if (parsedResponse.isJsonObject()) {
          modelList = new ArrayList<HomeGoodsModel_>();
        
          HomeGoodsModel_ model = fromJson(parsedResponse);
          if (model != null) {
            model.rebind(context);
          }
        
          modelList.add(model);
        } else if (parsedResponse.isJsonArray()){
          Type listType = new TypeToken<List<HomeGoodsModel_>>(){}.getType();
          modelList = getGson().fromJson(parsedResponse, listType);
        
          for (HomeGoodsModel_ model : modelList) {
            model.rebind(context);
          }
        } else {
          modelList = new ArrayList<HomeGoodsModel_>();  
        }
      } catch (JsonParseException e) {
        throw new ServerJsonParseException(serverResponse, e);
      }
    }
    
    return modelList;
  }
  
  /**
   * Flattens the exported JSON into strings: string values lose their outer quotes while numbers,
   * null, booleans and arrays keep their JSON text, so count 5 becomes "5", banner "top" becomes
   * "top" and list stays "[...]". Escapes inside strings remain as written in JSON.
   */
  private Map<String, String> getAllFields(String fields){
    
    Map<String, String> fieldMap = new HashMap<String, String>();
    
    try {
      JsonElement jsonVersion = getGson(this, fields).toJsonTree(this);
      for(Map.Entry<String, JsonElement> entry : jsonVersion.getAsJsonObject().entrySet()){
        String value = entry.getValue().toString();
        if(value.startsWith("\"")){
          value = value.substring(1, value.length() - 1);
        }
        fieldMap.put(entry.getKey(), value);
      }

    }
    catch (Exception e) {
      throw new RuntimeException(e);
    }
    
    return fieldMap;
  }
  
  
  public static class ModelExclusionStrategy implements ExclusionStrategy {
    private HomeGoodsModel_ inst;
    private List<String> fields;

    /**
     * Shared instance created on first use with no instance and no field list, so only the fixed
     * rules in shouldSkipField apply.
     */
    private static ModelExclusionStrategy nullExclussionInstance;

    public static ModelExclusionStrategy nullExclussion() {
      if (nullExclussionInstance == null) {
        nullExclussionInstance = new ModelExclusionStrategy(null, null);
      }
      return nullExclussionInstance;
    }
    
    public void clearExclusion() {
    }

    public ModelExclusionStrategy(HomeGoodsModel_ inst, String fields) {
      this.inst = inst;
      
      // Null or blank means no field filter; otherwise the text is split on commas with the spaces
      // around them dropped, so "banner , count" gives ["banner", "count"].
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

    @Override
    public boolean shouldSkipField(FieldAttributes field) {
      // A field is skipped when a list is set and the field is declared in HomeGoodsModel but not
      // named there; when its declaring class name ends in '_', which keeps context_ and every
      // other field of this class out; when it is declared by the ActiveAndroid Model class; or
      // when it is final, static, abstract or transient.
      return  (
                this.fields != null &&
                field.getDeclaringClass().getName().equals("com.telravik.shop.rpc.HomeGoodsModel") &&
                !this.fields.contains(field.getName())
              ) ||
              field.getDeclaringClass().getName().endsWith("_") ||
              field.getDeclaringClass().getCanonicalName().equals(Model.class.getCanonicalName()) ||
              field.hasModifier(Modifier.FINAL) ||
              field.hasModifier(Modifier.STATIC) ||
              field.hasModifier(Modifier.ABSTRACT) ||
              field.hasModifier(Modifier.TRANSIENT);
    }
  }
}
