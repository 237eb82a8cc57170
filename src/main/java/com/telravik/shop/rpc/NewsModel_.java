/*
 * Adds JSON conversion and a server fetch path to NewsModel, built on Gson and OkHttp. getModel_
 * and getModelList_ choose between plain new instances and a server load. A server load goes
 * through requestToServer, which resolves @name(...) markers, asks getRequest for an HTTP request
 * and runs it on one shared client. getServerModel or getServerModels then parse the body into
 * instances and rebind each one to the caller's Context. Every Gson built here uses
 * ModelExclusionStrategy, so fields declared on classes whose names end in an underscore, such as
 * the Context kept here, never reach JSON.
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

public final class NewsModel_ extends NewsModel
				implements Serializable {

	private static final long serialVersionUID = -2030719779765967535L;

	/**
	 * Left out of JSON because its declaring class name ends in an underscore, so instances that
	 * Gson builds hold null here until rebind is called.
	 */
	private Context context_;

	/**
	 * One client is shared by every request made from this class, so its connection pool and
	 * threads are reused rather than built for each call.
	 */
	private static final OkHttpClient okHttpClient = new OkHttpClient();

	//region Constructors
	private NewsModel_(Context context) {
		context_ = context;
		init_();
	}

	/**
	 * Leaves context_ null; Gson can use this constructor when building instances from JSON, which
	 * is why parsed models are rebound afterwards.
	 */
	public NewsModel_() {
	}
	//endregion

	//region Instantiation
	public static NewsModel_ getInstance_(Context context) {
		return new NewsModel_(context);
	}

	private void init_() {
	}

	/**
	 * Attaches a Context to an instance made without one, such as one parsed from JSON;
	 * getServerModel and getServerModels call this on each model they parse.
	 */
	public void rebind(Context context) {
		context_ = context;
		init_();
	}
	//endregion

	//region Serializer
	private void writeObject(ObjectOutputStream out) throws IOException {
	}

	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
	}

	private void ensureImports() {
	}
	//endregion

	//region Json
	public static class ModelExclusionStrategy implements ExclusionStrategy {

		private NewsModel_ inst;
		private List<String> fields;

		/**
		 * Shared instance with no field list, created on the first call to nullExclussion and
		 * reused after that.
		 */
		private static ModelExclusionStrategy nullExclussionInstance;

		public static ModelExclusionStrategy nullExclussion() {
			if (nullExclussionInstance == null)
				nullExclussionInstance = new ModelExclusionStrategy(null, null);
			return nullExclussionInstance;
		}

		public void clearExclusion() {
		}

		/**
		 * fieldsNames is a comma-separated list, and whitespace around each comma is dropped, so
		 * "title , count" becomes ["title", "count"]; null or blank means no list, so no NewsModel
		 * field is filtered by name.
		 */
		public ModelExclusionStrategy(NewsModel_ inst, String fieldsNames) {

			this.inst = inst;

			if (fieldsNames == null || fieldsNames.trim().equals(""))
				fields = null;
			else
				fields = Arrays.asList(fieldsNames.split("\\s*[,]\\s*"));
		}

		@Override
		public boolean shouldSkipClass(Class<?> arg0) {
			return false;
		}

		@Override
		public boolean shouldSkipField(FieldAttributes field) {
			// A field is skipped when a name list exists and the field is declared on NewsModel
			// but not listed, when its declaring class name ends in an underscore, when it comes
			// from Model, or when it is transient, static, abstract or final. With the list
			// ["title"], a NewsModel field count is dropped and title is kept, while fields
			// declared on other classes ignore the list.
			return (fields != null && field.getDeclaringClass().getName().equals("com.telravik.shop.rpc.NewsModel") && !fields.contains(field.getName()))
				|| field.getDeclaringClass().getName().endsWith("_")
				|| field.getDeclaringClass().getCanonicalName().equals(Model.class.getCanonicalName())
				|| field.hasModifier(java.lang.reflect.Modifier.TRANSIENT)
				|| field.hasModifier(java.lang.reflect.Modifier.STATIC)
				|| field.hasModifier(java.lang.reflect.Modifier.ABSTRACT)
				|| field.hasModifier(java.lang.reflect.Modifier.FINAL)
			;
		}
	}

	private static GsonBuilder getGsonBuilder(NewsModel_ inst, String fields) {
		// The same strategy is used in both directions, so a field list limits what is read as
		// well as what is written; serializeNulls writes null fields as explicit JSON nulls.
		return new GsonBuilder()
			.addSerializationExclusionStrategy(new ModelExclusionStrategy(inst, fields))
			.addDeserializationExclusionStrategy(new ModelExclusionStrategy(inst, fields))
			.excludeFieldsWithModifiers(java.lang.reflect.Modifier.FINAL, java.lang.reflect.Modifier.STATIC, java.lang.reflect.Modifier.TRANSIENT)
			.serializeNulls();
	}

	private static Request getRequest(String query, final String where, final String fields, final NewsModel_ inst) {
		Request request = null;
		// A request is built only for the where value "news" with no instance; any other where,
		// and any call for an existing instance, returns null, which requestToServer treats as no
		// server call.
		if(where.equals("news") && inst == null){
			Request.Builder builder = new Request.Builder();
			// query is inserted as raw text between ampersands, so it must already be key=value
			// pairs joined by &; ConstantConfig.BASE_QUERY is appended last.
			builder.url("https://api.yunlianmeigou.com/interface?action=getNewsNum&" + query + "&appver=1.6.16&devicetype=android" + ConstantConfig.BASE_QUERY);
			request = builder.build();
		}
		return request;
	}

	/**
	 * Returns the body unchanged; this is the step between reading the response and parsing it.
	 */
	private static String processResponse(String response, String query, final String where, final String fields, final NewsModel_ inst){
		return response;
	}
	//endregion

	//region ModelListener
	public static NewsModel_ getModel_(Context context, String query, String where, String fields, List<Class<? extends Annotation>> distinctAnnotations) {
		NewsModel_ instance;
		// UseModel is checked first and gives an instance with no network call. Otherwise the
		// server is tried, and when it yields nothing a fresh instance is returned, so the result
		// is never null.
		if (distinctAnnotations.contains(UseModel.class))
			instance = new NewsModel_(context);
		else if (distinctAnnotations.contains(ServerModel.class)) {
			instance = getServerModel(context, query, where, fields);
			if (instance == null)
				instance = new NewsModel_(context);
		}
		else {
			instance = getServerModel(context, query, where, fields);
			if (instance == null)
				instance = new NewsModel_(context);
		}
		return instance;
	}

	public static List<NewsModel_> getModelList_(Context context, String query, String where, String fields, List<Class<? extends Annotation>> distinctAnnotations) {
		List<NewsModel_> list;
		// With UseModel no server call is made. query is a $-separated list of key=value pairs and
		// only count is read, so "count=3$x=1" gives three new instances. Every segment must
		// contain "=" or substring fails, and an empty query gives an empty list.
		if (distinctAnnotations.contains(UseModel.class)) {
			list = new ArrayList<NewsModel_>();
			if(!query.equals("")){
				String[] str=query.split("\\$");
				for (String aStr : str) {
					String key = aStr.substring(0, aStr.indexOf("="));
					String value = aStr.substring(aStr.indexOf("=")+1);
					if (key.equals("count")){
						for (int i = 0; i< Integer.valueOf(value); i++)
							list.add(new NewsModel_(context));
					}
				}
			}
		} else if (distinctAnnotations.contains(ServerModel.class)) {
			list = getServerModels(context, query, where, fields);
		} else {
			list = getServerModels(context, query, where, fields);
			// Only this branch replaces a null result with an empty list.
			if (list == null || list.isEmpty())
				list = new ArrayList<NewsModel_>();
		}
		return list;
	}

	public void modelInit_(String query, String where, String fields) {
	}
	//endregion

	//region Public methods
	public String toJson() {
		return toJson(null);
	}

	public String toJson(String fields) {
		// fields limits which NewsModel fields are written; null writes every field the strategy
		// does not exclude.
		return getGson(this, fields).toJson(this);
	}

	public static NewsModel_ fromJson(String jsonString) {
		return getGson().fromJson(jsonString, NewsModel_.class);
	}

	public static NewsModel_ fromJson(JsonElement json) {
		return getGson().fromJson(json, NewsModel_.class);
	}

	public static List<NewsModel_> listFromJson(String jsonString) {
		// The anonymous TypeToken subclass keeps the generic element type at runtime, so Gson
		// builds NewsModel_ elements instead of plain maps.
		Type collectionType = new TypeToken<List<NewsModel_>>() {
		}.getType();
		return getGson().fromJson(jsonString, collectionType);
	}

	public static List<NewsModel_> listFromJson(JsonElement json) {
		Type collectionType = new TypeToken<List<NewsModel_>>() {
		}.getType();
		return getGson().fromJson(json, collectionType);
	}
	//endregion

	//region Internal methods
	private static Gson getGson() {
		return getGson(null, null);
	}

	private static Gson getGson(NewsModel_ inst, String fields) {
		return getGsonBuilder(inst, fields).create();
	}

	private static String requestToServer(String query, String where, String fields, NewsModel_ inst) {
		// Each @name(text) marker is resolved: @server(text) becomes its text and any other name
		// is removed, so "id=5@server(&page=2)@local(x)" becomes "id=5&page=2". The text inside
		// cannot contain a closing parenthesis.
		Matcher matcher = Pattern.compile("@(\\w+)\\(([^)]+)\\)").matcher(query);
		while (matcher.find()) {
			if (matcher.group(1).equals("server"))
				query = query.replace(matcher.group(0), matcher.group(2));
			else
				query = query.replace(matcher.group(0), "");
		}
		matcher = Pattern.compile("@(\\w+)\\(([^)]+)\\)").matcher(where);
		// Unlike query, only the first marker in where is resolved.
		if (matcher.find()) {
			if (matcher.group(1).equals("server"))
				where = where.replace(matcher.group(0), matcher.group(2));
			else
				where = where.replace(matcher.group(0), "");
		}
		Response response = null;
		try {
			Request request = getRequest(query, where, fields, inst);
			String result;
			// With no request the result is "" for an empty where and null otherwise; callers read
			// null as no data.
			if (request == null)
				result = where.equals("") ? "" : null;
			else {
				response = okHttpClient.newCall(request).execute();
				// A non-2xx status is thrown as ServerResponseException before the body is read.
				if (!response.isSuccessful())
					throw new ServerResponseException(response);
				final String responseJson = response.body().string();
				result = processResponse(responseJson, query, where, fields, inst);
			}
			return result;
		} catch (IOException e) {
			// I/O failures, including a failed connection, surface as unchecked exceptions, so
			// callers are not forced to catch them.
			throw new RuntimeException(e);
		} catch (JsonParseException e) {
			throw new ServerJsonParseException(response);
		}
	}

	private static NewsModel_ getServerModel(Context context, String query, String where, String fields) {
		NewsModel_ instance = null;
		String json = requestToServer(query, where, fields, null);
		if (json != null) {
			try {
				JsonElement elem = new JsonParser().parse(json);
				// For an array only the first element is used, and an empty array gives null;
				// anything still not an object after this, such as a number, also gives null.
				if (elem.isJsonArray()) {
					if (elem.getAsJsonArray().size() == 0)
						return instance;
					else
						elem = elem.getAsJsonArray().get(0);
				}
				if (elem.isJsonObject()) {
					instance = fromJson(elem);
					if (instance != null)
						instance.rebind(context);
				}
			} catch (JsonParseException e) {
				throw new ServerJsonParseException(json, e);
			}
		}
		return instance;
	}

	private NewsModel_ putServerModel(String query, String where, String fields) {
		// The query "server-ignore" skips the call and returns this; otherwise this is returned
		// unless requestToServer gave null, which here happens whenever where is not empty,
		// because getRequest builds nothing for a non-null instance.
		if (!query.equals("server-ignore")) {
			String json = requestToServer(query, where, fields, this);
			return json == null ? null : this;
		} else
			return this;
	}

	private static List<NewsModel_> getServerModels(Context context, String query, String where, String fields) {
		String json = requestToServer(query, where, fields, null);
		List<NewsModel_> models;
		// No data from the server gives an empty list, never null.
		if (json == null)
			models = new ArrayList<NewsModel_>();
		else {
			try {
				JsonElement elem = new JsonParser().parse(json);
				// A single object becomes a one-element list, an array becomes one model per
				// element, and any other JSON, such as null or a number, gives an empty list.
				if (elem.isJsonObject()) {
					models = new ArrayList<NewsModel_>();
					NewsModel_ model = fromJson(elem);
					if (model != null)
						model.rebind(context);
					models.add(model);
				} else if (!elem.isJsonArray())
					models = new ArrayList<NewsModel_>();
				else {
					Type collectionType = new TypeToken<List<NewsModel_>>() {
					}.getType();
					models = getGson().fromJson(elem, collectionType);
					for (NewsModel_ m : models)
						m.rebind(context);
				}
			} catch (JsonParseException e) {
				throw new ServerJsonParseException(json, e);
			}
		}
		return models;
	}

	private Map<String, String> getAllFields(String fields) {
		Map<String, String> map = new HashMap<String, String>();
		try {
			Gson gson = getGson(this, fields);
			JsonElement tree = gson.toJsonTree(this);
			Map.Entry<String, JsonElement> e;
			String v;
			for (Object anEntrySet : tree.getAsJsonObject().entrySet()) {
				e = (Map.Entry<String, JsonElement>) anEntrySet;
				// Values are kept as JSON text: a string "abc" loses its outer quotes, while
				// numbers, booleans, nulls and nested objects keep their JSON form, such as 5,
				// null or {"a":1}; escapes inside strings stay as written.
				v = e.getValue().toString();
				if (v.startsWith("\""))
					v = v.substring(1, v.length() - 1);
				map.put(e.getKey(), v);
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		return map;
	}
	//endregion

}
