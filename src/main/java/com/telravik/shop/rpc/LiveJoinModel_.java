/*
 * Adds server loading and JSON conversion to LiveJoinModel. getModel_ and getModelList_ either
 * return empty instances or call requestToServer, which resolves @name(...) markers, asks
 * getRequest for a URL and reads the reply body over one shared OkHttp client. getServerModel or
 * getServerModels then parse that text with Gson. Gson never fills context_, so each parsed
 * instance is passed through rebind. ModelExclusionStrategy decides which fields Gson writes and
 * reads, optionally narrowed to a comma-separated name list.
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

public final class LiveJoinModel_ extends LiveJoinModel implements Serializable {

	private static final long serialVersionUID = -2030719779765967535L;
	/**
	 * Shared by every request of this class; calls on it are synchronous and block the calling
	 * thread.
	 */
	private static final OkHttpClient okHttpClient = new OkHttpClient();

	/**
	 * Gson skips this field because its declaring class name ends in '_', so instances parsed from
	 * JSON start with it null.
	 */
	private Context context_;

	private LiveJoinModel_(Context context) {
		context_ = context;
		init_();
	}

	public LiveJoinModel_() {
		
	}

	public static LiveJoinModel_ getInstance_(Context context) {
		return new LiveJoinModel_(context);
	}

	private void init_() {
	    
	}

	/**
	 * Needed after fromJson, which builds instances without a context.
	 */
	public void rebind(Context context) {
		context_ = context;
		init_();
	}


	private void writeObject(ObjectOutputStream oos) throws IOException {
		
	}

	private void readObject(ObjectInputStream ois) throws IOException, ClassNotFoundException {
		
	}
	
	private void ensureImports() {
		
	}

	/**
	 * The same strategy governs writing and reading, so a field filter also limits what is parsed;
	 * serializeNulls writes null fields as null instead of omitting them.
	 */
	private static GsonBuilder getGsonBuilder(LiveJoinModel_ inst, String fields) {
		return new GsonBuilder()
			.addSerializationExclusionStrategy(new ModelExclusionStrategy(inst, fields))
			.addDeserializationExclusionStrategy(new ModelExclusionStrategy(inst, fields))
			.excludeFieldsWithModifiers(Modifier.STATIC, Modifier.TRANSIENT, Modifier.FINAL)
			.serializeNulls();
	}

	/**
	 * Builds a request only when inst is null and orderBy exactly matches a request name; anything
	 * else returns null. Query "id=5" with "liveJoin" gives
	 * interface?action=livejoin&id=5&appver=1.6.16&devicetype=android plus
	 * ConstantConfig.BASE_QUERY on the base address.
	 */
	private static Request getRequest(String query, String orderBy, String fields, LiveJoinModel_ inst) {
		Request request = null;

		if( orderBy.equals("liveJoin") && inst == null) {
			Request.Builder requestBuilder = new Request.Builder();
			requestBuilder.url("https://api.livemall.example/interface?action=livejoin&" + query + "&appver=1.6.16&devicetype=android" + ConstantConfig.BASE_QUERY);
			request = requestBuilder.build();
		}

		if( orderBy.equals("liveInfo") && inst == null) {
			Request.Builder requestBuilder = new Request.Builder();
			requestBuilder.url("https://api.livemall.example/interface?action=liveinfo&" + query + "&appver=1.6.16&devicetype=android" + ConstantConfig.BASE_QUERY);
			request = requestBuilder.build();
		}

		return request;
	}
	
	private static String processResponse(String response, String query, String orderBy, String fields, LiveJoinModel_ inst) {
		return response;
	}

	/**
	 * Never returns null. With UseModel it returns an empty instance without a request; in every
	 * other case it falls back to one when the server path yields nothing, such as an empty JSON
	 * array or an orderBy naming no request.
	 */
	public static LiveJoinModel_ getModel_(Context context, String query, String orderBy, String fields, List<Class<? extends Annotation>> useModel) {
		LiveJoinModel_ instance;

		if (useModel.contains(UseModel.class)) {
			instance = new LiveJoinModel_(context);
		} else if (useModel.contains(ServerModel.class)) {
			instance = getServerModel(context, query, orderBy, fields);
			if (instance == null)
				instance = new LiveJoinModel_(context);
		} else {
			instance = getServerModel(context, query, orderBy, fields);
			if (instance == null)
				instance = new LiveJoinModel_(context);
		}

		return instance;
	}

	/**
	 * With UseModel no request is made: query is split on '$' into key=value segments, and each
	 * count key adds that many empty instances, so "count=2$count=1" gives three and an empty
	 * query gives none.
	 */
	public static List<LiveJoinModel_> getModelList_(Context context, String query, String orderBy, String fields, List<Class<? extends Annotation>> useModel) {
		List<LiveJoinModel_> list;

		if (useModel.contains(UseModel.class)) {
			list = new ArrayList<>();

			if (!query.equals("")) {
				String[] params = query.split("\\$");
				for (String param : params) {
					// A segment without '=' makes indexOf return -1 and substring throw; a
					// non-numeric count throws NumberFormatException.
					String key = param.substring(0, param.indexOf("="));
					String value = param.substring(param.indexOf("=") + 1);
					if (key.equals("count")) {
						int count = Integer.valueOf(value);
						for (int i = 0; i < count; i++) {
							list.add(new LiveJoinModel_(context));
						}
					}
				}
			}

		} else if (useModel.contains(ServerModel.class)) {
			list = getServerModels(context, query, orderBy, fields);
		} else {
			list = getServerModels(context, query, orderBy, fields);
			if (list == null || list.isEmpty())
				list = new ArrayList<>();
		}

		return list;
	}

	public void modelInit_(String query, String orderBy, String fields) {

	}

	public String toJson() {
		return toJson(null);
	}
	
	/**
	 * Only fields declared on LiveJoinModel are checked against the comma-separated names; fields
	 * of other classes in the hierarchy pass the name check.
	 */
	public String toJson(String fields) {
		Gson gson = getGson(this, fields);
		
		String result = gson.toJson(this);
		return result;
	}

	/**
	 * Uses a Gson with no field filter; the result has no context until rebind.
	 */
	public static LiveJoinModel_ fromJson(String json) {
		Gson gson = getGson();
		LiveJoinModel_ inst = gson.fromJson(json, LiveJoinModel_.class);
		
		return inst;
	}

	public static LiveJoinModel_ fromJson(JsonElement jsonElement) {
		Gson gson = getGson();
		LiveJoinModel_ inst = gson.fromJson(jsonElement, LiveJoinModel_.class);
		
		return inst;
	}

	public static List<LiveJoinModel_> listFromJson(String json) {
		Type collectionType = new TypeToken<List<LiveJoinModel_>>(){}.getType();
		Gson gson = getGson();
		List<LiveJoinModel_> instList = gson.fromJson(json, collectionType);
		
		return instList;
	}

	public static List<LiveJoinModel_> listFromJson(JsonElement jsonElement) {
		Type collectionType = new TypeToken<List<LiveJoinModel_>>(){}.getType();
		Gson gson = getGson();
		List<LiveJoinModel_> instList = gson.fromJson(jsonElement, collectionType);
		
		return instList;
	}

	private static Gson getGson() {
		return getGson(null, null);
	}

	private static Gson getGson(LiveJoinModel_ inst, String fields) {
		GsonBuilder gsonBuilder = getGsonBuilder(inst, fields);
		return gsonBuilder.create();
	}

	/**
	 * Returns the body text, an empty string when no request matches and orderBy is empty, or null
	 * when a non-empty orderBy matches nothing. A reply outside 2xx throws
	 * ServerResponseException; an IOException is rethrown wrapped in RuntimeException.
	 */
	private static String requestToServer(String query, String orderBy, String fields, LiveJoinModel_ inst) {
		String response = null;
		
		//check for @server(xxx) on query
		Pattern pattern = Pattern.compile("@(\\w+)\\(([^)]+)\\)");
		// @server(arg) is replaced by arg and any other @name(arg) is removed, so
		// "id=5@server(&page=2)@cache(x)" is sent as "id=5&page=2".
		Matcher matcher = pattern.matcher(query);
		while (matcher.find()) {
			if (matcher.group(1).equals("server"))
				query = query.replace(matcher.group(0), matcher.group(2));
			else
				query = query.replace(matcher.group(0), "");
		}

		//check for @server(xxx) on orderBy
		pattern = Pattern.compile("@(\\w+)\\(([^)]+)\\)");
		// Only the first marker in orderBy is resolved: "@server(liveInfo)" selects liveInfo,
		// while "@cache(x)" leaves orderBy empty and so yields an empty response with no request.
		matcher = pattern.matcher(orderBy);
		if (matcher.find()) {
			if (matcher.group(1).equals("server"))
				orderBy = orderBy.replace(matcher.group(0), matcher.group(2));
			else
				orderBy = orderBy.replace(matcher.group(0), "");
		}
	
		Response rawResponse = null;
		try {
			Request request = getRequest(query, orderBy, fields, inst);

			if(request == null) {
				if (orderBy.equals("")) {
					response = "";
				}
			} else {
				rawResponse = okHttpClient.newCall(request).execute();
				if (!rawResponse.isSuccessful()) {
					throw new ServerResponseException(rawResponse);
				}

				String jsonData = rawResponse.body().string();
				response = processResponse(jsonData, query, orderBy, fields, inst);
			}
		} catch (IOException e) {
			throw new RuntimeException(e);
		} catch (JsonParseException e) {
			throw new ServerJsonParseException(rawResponse);
		}

		return response;
	}

	/**
	 * Returns null for a null response or an empty array. An array contributes only its first
	 * element, and a value that is not an object also gives null. Malformed text is rethrown as
	 * ServerJsonParseException with the raw text.
	 */
	private static LiveJoinModel_ getServerModel(Context context, String query, String orderBy, String fields) {

		LiveJoinModel_ inst = null;
		String jsonResponse = requestToServer(query, orderBy, fields, null);

		if (jsonResponse != null) {
			try {
				JsonParser jsonParser = new JsonParser();
				JsonElement jsonElement = jsonParser.parse(jsonResponse);
				if (jsonElement.isJsonArray()) {
					if (jsonElement.getAsJsonArray().size() == 0)
						return inst;

					jsonElement = jsonElement.getAsJsonArray().get(0);
				}

				if (jsonElement.isJsonObject()) {
					inst = LiveJoinModel_.fromJson(jsonElement);
					if (inst != null)
						inst.rebind(context);
				}
			} catch (JsonParseException e) {
				throw new ServerJsonParseException(jsonResponse, e);
			}
		}
		return inst;
	}

	private LiveJoinModel_ putServerModel(String query, String orderBy, String fields) {

		String jsonResponse = null;
		if (!query.equals("server-ignore")) {
			jsonResponse = requestToServer(query, orderBy, fields, this);

			if (jsonResponse == null)
				return null;
		}

		return this;
	}

	/**
	 * An object becomes a one-element list, an array becomes one instance per element, and a null
	 * response or any other JSON value gives an empty list.
	 */
	private static List<LiveJoinModel_> getServerModels(Context context, String query, String orderBy, String fields) {
		List<LiveJoinModel_> entities;

		String jsonResponse = requestToServer(query, orderBy, fields, null);

		if (jsonResponse == null) {
			entities = new ArrayList<>();
		} else {
		
			try {
				JsonParser jsonParser = new JsonParser();
				JsonElement jsonElement = jsonParser.parse(jsonResponse);

				if (jsonElement.isJsonObject()) {
					//add one
					entities = new ArrayList<>();

					LiveJoinModel_ instance = LiveJoinModel_.fromJson(jsonElement);
					if (instance != null)
						instance.rebind(context);
					
					entities.add(instance);
					
				} else if (jsonElement.isJsonArray()) {
				
					Type collectionType = new TypeToken<List<LiveJoinModel_>>(){}.getType();
					Gson gson = getGson();
					entities = gson.fromJson(jsonElement, collectionType);
					
					//restore the context
					for (LiveJoinModel_ entity: entities) {
						entity.rebind(context);
					}
				} else {
					entities = new ArrayList<LiveJoinModel_>();
				}
			} catch (JsonParseException e) {
				throw new ServerJsonParseException(jsonResponse, e);
			}
		}

		return entities;
	}

	/**
	 * Flattens the filtered JSON into name-to-text pairs. Quoted strings lose their outer quotes
	 * while other values keep their JSON text, so {"a":"x","n":3} gives a=x and n=3. Any failure
	 * is rethrown as RuntimeException.
	 */
	private Map<String, String> getAllFields(String fields) {
		Map<String, String> fieldValues = new HashMap<>();

		try {
			Gson gson = getGson(this, fields);
			JsonElement jsonElement = gson.toJsonTree(this);
			
			for (Map.Entry<String, JsonElement> entry: jsonElement.getAsJsonObject().entrySet()) {
				String value = entry.getValue().toString();
				if (value.startsWith("\""))
					value = value.substring(1, value.length()-1);
				fieldValues.put(entry.getKey(), value);
			}

		} catch (Exception e) {
			throw new RuntimeException(e);
		}

		return fieldValues;
	}
	
	public static class ModelExclusionStrategy implements ExclusionStrategy {

		private LiveJoinModel_ inst;
		private List<String> fields;
		private static ModelExclusionStrategy nullExclussionInstance;
		/**
		 * Created on the first call and reused afterwards, with no name filter.
		 */
		public static ModelExclusionStrategy nullExclussion() {
			if (nullExclussionInstance == null)
				nullExclussionInstance = new ModelExclusionStrategy(null, null);

			return nullExclussionInstance;
		}

		public void clearExclusion() {

		}

		/**
		 * Null or blank fields means no name filter; names are split on commas with any
		 * surrounding spaces, so "data , id" becomes data and id.
		 */
		public ModelExclusionStrategy(LiveJoinModel_ inst, String fields) {
			this.inst = inst;
			if (fields != null && !fields.trim().equals(""))
			this.fields = Arrays.asList(fields.split("\\s*[,]\\s*"));
			else
			this.fields = null;
		}

		@Override
		public boolean shouldSkipClass(Class<?> arg0) {
			return false;
		}

		/**
		 * Skips a field that is filtered out by name on LiveJoinModel, declared in any class whose
		 * name ends in '_', declared by ActiveAndroid's Model, or marked transient, static,
		 * abstract or final. With filter "data", LiveJoinModel.data is kept and context_ is still
		 * dropped.
		 */
		@Override
		public boolean shouldSkipField(FieldAttributes f) {
			return     ((fields != null) && (f.getDeclaringClass().getName().equals("com.telravik.shop.rpc.LiveJoinModel")) && (!fields.contains(f.getName())))
						|| f.getDeclaringClass().getName().endsWith("_")
						|| f.getDeclaringClass().getCanonicalName().equals(Model.class.getCanonicalName())
						|| f.hasModifier(Modifier.TRANSIENT)
						|| f.hasModifier(Modifier.STATIC)
						|| f.hasModifier(Modifier.ABSTRACT)
						|| f.hasModifier(Modifier.FINAL);
		}

		}
	}
