/*
 * Gives LiveListModel a server-loading path and Gson conversion. Its only request, chosen by the
 * orderBy value livelist, puts the whole query string into the liveList URL as one parameter
 * value, with the page fixed at 1. The factories either hand out empty instances or go through
 * requestToServer, getRequest and the shared client. They then parse the body with getServerModel
 * or getServerModels and rebind each result to a context. ModelExclusionStrategy limits which
 * fields Gson handles.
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

public final class LiveListModel_ extends LiveListModel implements Serializable {

	private static final long serialVersionUID = -2030719779765967535L;
	/**
	 * One client for all instances; execute() on it runs the call on the current thread.
	 */
	private static final OkHttpClient okHttpClient = new OkHttpClient();

	/**
	 * Declared in a class whose name ends in '_', so ModelExclusionStrategy keeps it out of JSON
	 * in both directions.
	 */
	private Context context_;

	private LiveListModel_(Context context) {
		context_ = context;
		init_();
	}

	/**
	 * Lets Gson construct instances; they hold no context until rebind.
	 */
	public LiveListModel_() {
		
	}

	public static LiveListModel_ getInstance_(Context context) {
		return new LiveListModel_(context);
	}

	private void init_() {
	    
	}

	/**
	 * Parsed instances go through here to get a context back.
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
	 * Because parsing uses the same filter, names left out of fields are also not read; static,
	 * transient and final fields are dropped by modifier as well.
	 */
	private static GsonBuilder getGsonBuilder(LiveListModel_ inst, String fields) {
		return new GsonBuilder()
			.addSerializationExclusionStrategy(new ModelExclusionStrategy(inst, fields))
			.addDeserializationExclusionStrategy(new ModelExclusionStrategy(inst, fields))
			.excludeFieldsWithModifiers(Modifier.STATIC, Modifier.TRANSIENT, Modifier.FINAL)
			.serializeNulls();
	}

	/**
	 * Only orderBy "livelist" (exact, lower case) with a null inst yields a request. For query
	 * "abc" the URL is liveList with abc as its first parameter's value, then
	 * &page=1&appver=1.6.16&devicetype=android and ConstantConfig.BASE_QUERY.
	 */
	private static Request getRequest(String query, String orderBy, String fields, LiveListModel_ inst) {
		Request request = null;

		if( orderBy.equals("livelist") && inst == null) {
			Request.Builder requestBuilder = new Request.Builder();
			requestBuilder.url("https://api.livemall.example/liveList?ticket=" + query + "&page=1" + "&appver=1.6.16&devicetype=android" + ConstantConfig.BASE_QUERY);
			request = requestBuilder.build();
		}

		return request;
	}
	
	private static String processResponse(String response, String query, String orderBy, String fields, LiveListModel_ inst) {
		return response;
	}

	/**
	 * A UseModel entry short-circuits to an empty instance. Otherwise the server's object, or the
	 * first element of its array, is used, and an empty instance replaces a null result.
	 */
	public static LiveListModel_ getModel_(Context context, String query, String orderBy, String fields, List<Class<? extends Annotation>> useModel) {
		LiveListModel_ instance;

		if (useModel.contains(UseModel.class)) {
			instance = new LiveListModel_(context);
		} else if (useModel.contains(ServerModel.class)) {
			instance = getServerModel(context, query, orderBy, fields);
			if (instance == null)
				instance = new LiveListModel_(context);
		} else {
			instance = getServerModel(context, query, orderBy, fields);
			if (instance == null)
				instance = new LiveListModel_(context);
		}

		return instance;
	}

	/**
	 * Locally, query "count=4" yields four empty instances and keys other than count are ignored;
	 * without UseModel the list comes from the server.
	 */
	public static List<LiveListModel_> getModelList_(Context context, String query, String orderBy, String fields, List<Class<? extends Annotation>> useModel) {
		List<LiveListModel_> list;

		if (useModel.contains(UseModel.class)) {
			list = new ArrayList<>();

			if (!query.equals("")) {
				String[] params = query.split("\\$");
				for (String param : params) {
					// Every segment must contain '='; a missing one makes substring throw
					// StringIndexOutOfBoundsException.
					String key = param.substring(0, param.indexOf("="));
					String value = param.substring(param.indexOf("=") + 1);
					if (key.equals("count")) {
						int count = Integer.valueOf(value);
						for (int i = 0; i < count; i++) {
							list.add(new LiveListModel_(context));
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
	 * fields narrows only the fields declared on LiveListModel; a null or blank value leaves every
	 * allowed field in.
	 */
	public String toJson(String fields) {
		Gson gson = getGson(this, fields);
		
		String result = gson.toJson(this);
		return result;
	}

	/**
	 * Malformed JSON throws Gson's JsonSyntaxException; the instance comes back without a context.
	 */
	public static LiveListModel_ fromJson(String json) {
		Gson gson = getGson();
		LiveListModel_ inst = gson.fromJson(json, LiveListModel_.class);
		
		return inst;
	}

	public static LiveListModel_ fromJson(JsonElement jsonElement) {
		Gson gson = getGson();
		LiveListModel_ inst = gson.fromJson(jsonElement, LiveListModel_.class);
		
		return inst;
	}

	/**
	 * The TypeToken subclass carries List<LiveListModel_>, so Gson creates model objects, not
	 * maps.
	 */
	public static List<LiveListModel_> listFromJson(String json) {
		Type collectionType = new TypeToken<List<LiveListModel_>>(){}.getType();
		Gson gson = getGson();
		List<LiveListModel_> instList = gson.fromJson(json, collectionType);
		
		return instList;
	}

	public static List<LiveListModel_> listFromJson(JsonElement jsonElement) {
		Type collectionType = new TypeToken<List<LiveListModel_>>(){}.getType();
		Gson gson = getGson();
		List<LiveListModel_> instList = gson.fromJson(jsonElement, collectionType);
		
		return instList;
	}

	private static Gson getGson() {
		return getGson(null, null);
	}

	private static Gson getGson(LiveListModel_ inst, String fields) {
		GsonBuilder gsonBuilder = getGsonBuilder(inst, fields);
		return gsonBuilder.create();
	}

	private static String requestToServer(String query, String orderBy, String fields, LiveListModel_ inst) {
		String response = null;
		
		//check for @server(xxx) on query
		Pattern pattern = Pattern.compile("@(\\w+)\\(([^)]+)\\)");
		Matcher matcher = pattern.matcher(query);
		while (matcher.find()) {
			if (matcher.group(1).equals("server"))
				query = query.replace(matcher.group(0), matcher.group(2));
			else
				query = query.replace(matcher.group(0), "");
		}

		//check for @server(xxx) on orderBy
		pattern = Pattern.compile("@(\\w+)\\(([^)]+)\\)");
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

				// string() loads the whole body into memory and closes it.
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
	 * Reads one instance: an array contributes its first element, while an empty array, a null
	 * response or a non-object value gives null.
	 */
	private static LiveListModel_ getServerModel(Context context, String query, String orderBy, String fields) {

		LiveListModel_ inst = null;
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
					inst = LiveListModel_.fromJson(jsonElement);
					if (inst != null)
						inst.rebind(context);
				}
			} catch (JsonParseException e) {
				throw new ServerJsonParseException(jsonResponse, e);
			}
		}
		return inst;
	}

	private LiveListModel_ putServerModel(String query, String orderBy, String fields) {

		String jsonResponse = null;
		if (!query.equals("server-ignore")) {
			jsonResponse = requestToServer(query, orderBy, fields, this);

			if (jsonResponse == null)
				return null;
		}

		return this;
	}

	/**
	 * Always returns a list: one element for an object, one per element for an array, otherwise
	 * empty. Parse errors surface as ServerJsonParseException.
	 */
	private static List<LiveListModel_> getServerModels(Context context, String query, String orderBy, String fields) {
		List<LiveListModel_> entities;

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

					LiveListModel_ instance = LiveListModel_.fromJson(jsonElement);
					if (instance != null)
						instance.rebind(context);
					
					entities.add(instance);
					
				} else if (jsonElement.isJsonArray()) {
				
					Type collectionType = new TypeToken<List<LiveListModel_>>(){}.getType();
					Gson gson = getGson();
					entities = gson.fromJson(jsonElement, collectionType);
					
					//restore the context
					for (LiveListModel_ entity: entities) {
						entity.rebind(context);
					}
				} else {
					entities = new ArrayList<LiveListModel_>();
				}
			} catch (JsonParseException e) {
				throw new ServerJsonParseException(jsonResponse, e);
			}
		}

		return entities;
	}

	/**
	 * String values are unquoted but keep their JSON escapes; numbers, arrays, objects and null
	 * keep their JSON text, so an array field k holding 1 becomes k=[1].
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

		private LiveListModel_ inst;
		private List<String> fields;
		private static ModelExclusionStrategy nullExclussionInstance;
		/**
		 * Lazily built, filter-free shared instance.
		 */
		public static ModelExclusionStrategy nullExclussion() {
			if (nullExclussionInstance == null)
				nullExclussionInstance = new ModelExclusionStrategy(null, null);

			return nullExclussionInstance;
		}

		public void clearExclusion() {

		}

		/**
		 * "a,b" and "a , b" both give the names a and b; null or whitespace-only input disables
		 * name filtering.
		 */
		public ModelExclusionStrategy(LiveListModel_ inst, String fields) {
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
		 * The name filter applies only to fields declared on LiveListModel. Fields of classes
		 * ending in '_' and of ActiveAndroid's Model, plus transient, static, abstract and final
		 * fields, are skipped regardless of the filter.
		 */
		@Override
		public boolean shouldSkipField(FieldAttributes f) {
			return     ((fields != null) && (f.getDeclaringClass().getName().equals("com.telravik.shop.rpc.LiveListModel")) && (!fields.contains(f.getName())))
						|| f.getDeclaringClass().getName().endsWith("_")
						|| f.getDeclaringClass().getCanonicalName().equals(Model.class.getCanonicalName())
						|| f.hasModifier(Modifier.TRANSIENT)
						|| f.hasModifier(Modifier.STATIC)
						|| f.hasModifier(Modifier.ABSTRACT)
						|| f.hasModifier(Modifier.FINAL);
		}

		}
	}
