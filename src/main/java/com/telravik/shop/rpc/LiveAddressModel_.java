/*
 * Gives LiveAddressModel JSON conversion and loading over HTTP. Static getModel_ and getModelList_
 * pick between empty local instances and server data. Server data comes from requestToServer,
 * which sends the GET from getRequest through one shared OkHttp client; getServerModel or
 * getServerModels then parse the text with Gson and rebind each object to a context. All Gson
 * instances share one configuration from getGsonBuilder, with ModelExclusionStrategy choosing the
 * fields.
 */
package com.telravik.shop.rpc;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

public final class LiveAddressModel_ extends com.telravik.shop.rpc.LiveAddressModel implements java.io.Serializable {

	private static final long serialVersionUID = -2030719779765967535L;
	/**
	 * Held only in memory: ModelExclusionStrategy drops fields of classes whose names end in an
	 * underscore, so this never reaches JSON.
	 */
	private android.content.Context context_;
	
	/**
	 * Shared by all requests of this class, static and instance alike.
	 */
	private final static okhttp3.OkHttpClient okHttpClient = new okhttp3.OkHttpClient();
	
    /**
     * Used by getInstance_, getModel_ and getModelList_ so that every instance they create has a
     * context.
     */
    private LiveAddressModel_(android.content.Context context) {
        super();
        context_ = context;
        init_();
    }
    
    /**
     * Lets Gson create instances while parsing; such instances have a null context_ until rebind.
     */
    public LiveAddressModel_() {
        super();
    }

    public static LiveAddressModel_ getInstance_(android.content.Context context) {
        return new LiveAddressModel_(context);
    }

    private void init_() {
    }
    
    /**
     * Restores the context on objects built by Gson.
     */
    public void rebind(android.content.Context context) {
        context_ = context;
        init_();
    }
    
    private void writeObject(java.io.ObjectOutputStream oos) throws IOException {
		
	}
	
	private void readObject(java.io.ObjectInputStream ois) throws IOException, ClassNotFoundException {
		
	}

	private void ensureImports() {
	}
	
	/**
	 * The same ModelExclusionStrategy rules apply whether Gson reads or writes, and null fields
	 * are written as JSON null.
	 */
	private static GsonBuilder getGsonBuilder(final com.telravik.shop.rpc.LiveAddressModel_ inst, String fields) {
		
		return new GsonBuilder()
		.addSerializationExclusionStrategy(new ModelExclusionStrategy(inst, fields))
		.addDeserializationExclusionStrategy(new ModelExclusionStrategy(inst, fields))
	    .excludeFieldsWithModifiers(Modifier.FINAL, Modifier.STATIC, Modifier.TRANSIENT)
	    .serializeNulls();
	}
	
	/**
	 * Returns a request only when orderBy is exactly liveAddress and inst is null. query is not
	 * part of the URL, so every such call asks for the same resource; other orderBy values or a
	 * non-null inst give null.
	 */
	private static Request getRequest(String query, String orderBy, String fields, com.telravik.shop.rpc.LiveAddressModel_ inst){
		Request request = null;
		
		if (orderBy.equals("liveAddress") && inst == null) {
			Request.Builder requestBuilder = new Request.Builder();
			requestBuilder.url("https://api.shop.example/interface?action=liveIndexArea&appver=1.6.16&devicetype=android" + com.telravik.shop.ConstantConfig.BASE_QUERY);
			
			request = requestBuilder.build();
		}

		return request;
	}

	/**
	 * Returns the body text unchanged; requestToServer sends each successful body through here.
	 */
	private static String processResponse(final String postServerResponse, String query, String orderBy, String fields, com.telravik.shop.rpc.LiveAddressModel_ inst) {
		String serverResponse = postServerResponse;
		return serverResponse;
	}
	
	
    /**
     * UseModel in useModel means no network call and a fresh instance. Otherwise the fetched model
     * is used, falling back to a fresh instance, so the result is not null.
     */
    public static com.telravik.shop.rpc.LiveAddressModel_ getModel_(android.content.Context context, final String query, String orderBy, String fields, 
    		java.util.List<Class<? extends java.lang.annotation.Annotation>> useModel) {
    	
		com.telravik.shop.rpc.LiveAddressModel_ model_;
		if (useModel.contains(com.ixrilix.declex.api.model.UseModel.class)) {
			model_ = new com.telravik.shop.rpc.LiveAddressModel_(context);
			
			
		} else if (useModel.contains(com.ixrilix.declex.api.server.ServerModel.class)) {
			model_ = getServerModel(context, query, orderBy, fields);
				
			if (model_ == null) {
				model_ = new com.telravik.shop.rpc.LiveAddressModel_(context);
			}
			
		} else {
			model_ = getServerModel(context, query, orderBy, fields);
			
			if (model_ == null) {
				model_ = new com.telravik.shop.rpc.LiveAddressModel_(context);
			}
			
		}
		
		return model_;
    }
    
    
    /**
     * With UseModel the number of instances is read from a count=N entry of the $-separated query,
     * for example count=2 gives two empty instances; otherwise the list comes from
     * getServerModels.
     */
    public static java.util.List<com.telravik.shop.rpc.LiveAddressModel_> getModelList_(android.content.Context context, final String query, String orderBy, String fields,
    		java.util.List<Class<? extends java.lang.annotation.Annotation>> useModel) {
    	
    	java.util.List<com.telravik.shop.rpc.LiveAddressModel_> modelList_;
		if (useModel.contains(com.ixrilix.declex.api.model.UseModel.class)) {
			modelList_ = new java.util.ArrayList<com.telravik.shop.rpc.LiveAddressModel_>();
			// Get number of instances from query
			if (!query.equals("")){		
				String[] queryArray = query.split("\\$");
				for (String str : queryArray){
					String queryName = str.substring(0, str.indexOf("="));
					String queryValue = str.substring(str.indexOf("=") + 1);
					
					if (queryName.equals("count")){
						for (int i = 0; i < Integer.valueOf(queryValue); i++) {
							modelList_.add(new com.telravik.shop.rpc.LiveAddressModel_(context));
						}
					}
				}
			}
			
		} else if (useModel.contains(com.ixrilix.declex.api.server.ServerModel.class)) {
			modelList_ = getServerModels(context, query, orderBy, fields);
			
		} else {
			modelList_ = getServerModels(context, query, orderBy, fields);
			// An empty or null server result becomes a new empty list.
			if (modelList_ == null || modelList_.isEmpty()) {
				modelList_ = new java.util.ArrayList<com.telravik.shop.rpc.LiveAddressModel_>();
			}
			
		}
		
		return modelList_;
    }

	public void modelInit_(String query, String orderBy, String fields) {
	}
    

    public String toJson() {
    	return toJson(null);
    }
    
	/**
	 * mappingName is used as a comma-separated list of LiveAddressModel fields to keep, so
	 * toJson("area") writes area and drops any other field LiveAddressModel declares.
	 */
	public String toJson(String mappingName) {
		return getGson(this, mappingName).toJson(this);
	}
	
	/**
	 * Uses a Gson with no field list; the object returned has no context until rebind.
	 */
	public static com.telravik.shop.rpc.LiveAddressModel_ fromJson(String json) {
		return getGson().fromJson(json, com.telravik.shop.rpc.LiveAddressModel_.class);
	}
	
	public static com.telravik.shop.rpc.LiveAddressModel_ fromJson(JsonElement json) {
		return getGson().fromJson(json, com.telravik.shop.rpc.LiveAddressModel_.class);
	}
	
	public static java.util.List<com.telravik.shop.rpc.LiveAddressModel_> listFromJson(String json) {
		java.lang.reflect.Type type = new com.google.gson.reflect.TypeToken<java.util.List<com.telravik.shop.rpc.LiveAddressModel_>>(){}.getType();
		
		return getGson().fromJson(json, type);
	}
	
	public static java.util.List<com.telravik.shop.rpc.LiveAddressModel_> listFromJson(JsonElement json) {
		java.lang.reflect.Type type = new com.google.gson.reflect.TypeToken<java.util.List<com.telravik.shop.rpc.LiveAddressModel_>>(){}.getType();
		
		return getGson().fromJson(json, type);
	}

	private static Gson getGson() {
		return getGson(null, null);
	}
	
	private static Gson getGson(com.telravik.shop.rpc.LiveAddressModel_ inst, String fields) {
		return getGsonBuilder(inst, fields).create();
	}
	
    private static String requestToServer(String query, String orderBy, String fields, com.telravik.shop.rpc.LiveAddressModel_ inst){		
		java.util.regex.Pattern p = java.util.regex.Pattern.compile("@(\\w+)\\(([^)]+)\\)");
		java.util.regex.Matcher m = p.matcher(query); 

		while(m.find()) {
			if (m.group(1).equals("server"))
				query=query.replace(m.group(0), m.group(2));
			else
				query=query.replace(m.group(0), "");
		}
		
		p = java.util.regex.Pattern.compile("@(\\w+)\\(([^)]+)\\)");
		m = p.matcher(orderBy);
		if(m.find()) {
			if (m.group(1).equals("server"))
				orderBy=orderBy.replace(m.group(0), m.group(2));
			else
				orderBy=orderBy.replace(m.group(0), "");
		}

		
		Response response = null;
	    String postServerResponse = null;
	    
		try {
			Request request = getRequest(query, orderBy, fields, inst);
			if (request == null) {
			    postServerResponse = orderBy.equals("") ? "" : null;
				return  postServerResponse;
			}

			response = okHttpClient.newCall(request).execute();
			// isSuccessful covers status codes 200 to 299; any other status raises
			// ServerResponseException.
			if (!response.isSuccessful())
				throw new com.ixrilix.declex.api.server.ServerResponseException(response);
			
			postServerResponse = response.body().string();
			postServerResponse = processResponse(postServerResponse, query, orderBy, fields, inst);

			return postServerResponse;

		} catch (IOException e) {
			throw new RuntimeException(e);
		} catch (JsonParseException e) {
			throw new com.ixrilix.declex.api.server.ServerJsonParseException(response);
		}
	}
	
	/**
	 * Sends with a null inst. For a JSON array the first element is used, and an empty array gives
	 * null; a JSON object is parsed and rebound to context; a null response or other JSON gives
	 * null. Parse errors become ServerJsonParseException with the response.
	 */
	private static com.telravik.shop.rpc.LiveAddressModel_ getServerModel(android.content.Context context, String query, String orderBy, String fields){
		String response = requestToServer(query, orderBy, fields, null);

		com.telravik.shop.rpc.LiveAddressModel_ object=null;
		
		if (response != null){
			try{	
			    JsonParser parser = new JsonParser();
			    JsonElement jsonElement = parser.parse(response);
			    
			    if (jsonElement.isJsonArray()) {
			    	if (jsonElement.getAsJsonArray().size() == 0)
			    		return object;

			        jsonElement = jsonElement.getAsJsonArray().get(0);
			    }
		    	
			    if (jsonElement.isJsonObject()) {
					object = com.telravik.shop.rpc.LiveAddressModel_.fromJson(jsonElement);
					if (object != null)
						object.rebind(context);
			    }
			    
			} catch (JsonParseException e) {
				throw new com.ixrilix.declex.api.server.ServerJsonParseException(response, e);
			}
			
		}
		
		return object;
	}
	
	/**
	 * With a query of server-ignore nothing is sent and this is returned. Otherwise inst is this,
	 * and getRequest never builds a call for a non-null inst, so the result is this when orderBy
	 * is empty and null otherwise.
	 */
	private com.telravik.shop.rpc.LiveAddressModel_ putServerModel(String query, String orderBy, String fields){
		if (!query.equals("server-ignore")){
			String response = requestToServer(query, orderBy, fields, this);
			
			if (response == null)
				return null;
		}
		
		return this;
	}

	/**
	 * Returns an empty list for no response or JSON that is neither object nor array, a list of
	 * one for an object, and for an array a list parsed by Gson whose elements all get the
	 * context.
	 */
	private static java.util.List<com.telravik.shop.rpc.LiveAddressModel_> getServerModels(android.content.Context context, String query, String orderBy, String fields){
		String response = requestToServer(query, orderBy, fields, null);
		
		java.util.List<com.telravik.shop.rpc.LiveAddressModel_> objects;
		
		
		if (response == null) {
			objects = new java.util.ArrayList<com.telravik.shop.rpc.LiveAddressModel_>();
		} else {
			try{
				JsonParser parser = new JsonParser();  
				JsonElement jsonElement = parser.parse(response);
				
				if (jsonElement.isJsonObject()) {	
					objects = new java.util.ArrayList<com.telravik.shop.rpc.LiveAddressModel_>();
					com.telravik.shop.rpc.LiveAddressModel_ obj = com.telravik.shop.rpc.LiveAddressModel_.fromJson(jsonElement);
					if (obj != null)
						obj.rebind(context);
					objects.add(obj);
					
				} else if (!jsonElement.isJsonArray()) {
					objects = new java.util.ArrayList<com.telravik.shop.rpc.LiveAddressModel_>();
				} else {
					java.lang.reflect.Type type;
					type = new com.google.gson.reflect.TypeToken<java.util.List<com.telravik.shop.rpc.LiveAddressModel_>>(){}.getType();
				
					objects = getGson().fromJson(jsonElement, type);
					for (com.telravik.shop.rpc.LiveAddressModel_ instance : objects)
						instance.rebind(context);
				}
				
			} catch (JsonParseException e) {
				throw new com.ixrilix.declex.api.server.ServerJsonParseException(response, e);
			}
		}
			
		return objects;
	}
	
	/**
	 * Flattens the top-level JSON of this instance, filtered by mappingName, into name-to-text
	 * pairs. A JSON string loses its outer quotes, so "abc" becomes abc; numbers, null, arrays and
	 * objects keep their JSON text, such as 5, null or [1,2]. Failures are rethrown as
	 * RuntimeException.
	 */
	private Map<String, String> getAllFields(String mappingName) {
		Map<String, String> fields = new HashMap<String, String>();
		
		try {
			com.telravik.shop.rpc.LiveAddressModel_ inst = this;
			Gson gson = getGson(inst, mappingName);
			
			JsonElement tree = gson.toJsonTree(inst);
			for (Map.Entry<String,JsonElement> entry : tree.getAsJsonObject().entrySet()) {
				String value = entry.getValue().toString();
				
				if (value.startsWith("\"")) {
					value = value.substring(1, value.length() - 1);
				}
				
				fields.put(entry.getKey(), value);
			}
			
			return fields;
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
    }
	
	public static class ModelExclusionStrategy implements ExclusionStrategy {
		
		private static ModelExclusionStrategy nullExclussionInstance = null;
		
		/**
		 * Creates on first call, then returns the same strategy with no field list.
		 */
		public static ModelExclusionStrategy nullExclussion() {
			if (nullExclussionInstance == null) {
				nullExclussionInstance = new ModelExclusionStrategy(null, null);
			}
			
			return nullExclussionInstance;
		}
		
		public void clearExclusion() {
		}
		
		private com.telravik.shop.rpc.LiveAddressModel_ inst;
		private List<String> fields;
		
		public ModelExclusionStrategy(com.telravik.shop.rpc.LiveAddressModel_ inst, String strFields) {
			this.inst = inst;
			
			if (strFields != null && !strFields.trim().equals("")){
				this.fields = Arrays.asList(strFields.split("\\s*[,]\\s*"));  // regex for and ignore spaces
			} else {
				this.fields = null;
			}
		}
		
        @Override
        public boolean shouldSkipField(FieldAttributes f) {
            // The field list only filters fields declared in LiveAddressModel. Fields of classes
            // whose names end in an underscore, fields of com.activeandroid.Model and fields that
            // are final, static, abstract or transient are always skipped.
            return (fields != null && f.getDeclaringClass().getName().equals("com.telravik.shop.rpc.LiveAddressModel") && !fields.contains(f.getName())) 
            		|| f.getDeclaringClass().getName().endsWith("_") || f.getDeclaringClass().getCanonicalName().equals(com.activeandroid.Model.class.getCanonicalName()) 
            		|| f.hasModifier(Modifier.FINAL)
            		|| f.hasModifier(Modifier.STATIC)
            		|| f.hasModifier(Modifier.ABSTRACT)
            		|| f.hasModifier(Modifier.TRANSIENT);
        }
 
        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            // Classes are never skipped; filtering is per field.
            return false;
        }
    }
}
