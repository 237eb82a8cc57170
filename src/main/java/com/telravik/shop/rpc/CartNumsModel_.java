/*
 * Generated companion of CartNumsModel that creates instances either blank or from the cartnums
 * endpoint, and converts them to and from JSON with Gson. getModel_ and getModelList_ pick the
 * path from the annotation list they are given. On the server path, requestToServer rewrites
 * @tag(...) markers, builds the request through getRequest, runs it synchronously on the shared
 * OkHttp client and passes the body through processResponse. getServerModel and getServerModels
 * then parse that body and rebind the caller's Context onto each bean. Every Gson instance is
 * built with ModelExclusionStrategy, which can narrow the JSON to a comma-separated field list.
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
import com.google.gson.JsonObject;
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

public final class CartNumsModel_ extends CartNumsModel implements Serializable
{

	private static final long serialVersionUID = -2030719779765967535L;

	/**
	 * One client shared by every request from this class; execute() below blocks the calling
	 * thread until the response arrives.
	 */
	private static final OkHttpClient okHttpClient = new OkHttpClient();

	/**
	 * Kept out of JSON because ModelExclusionStrategy skips fields declared in classes whose names
	 * end in '_'. It is set only by the Context constructor and by rebind.
	 */
	private Context context_;

	private CartNumsModel_(Context context) {
		super();
		context_ = context;
		init_();
	}

	/**
	 * Leaves context_ null. Gson can build instances through this constructor, which is why the
	 * server paths call rebind after parsing.
	 */
	public CartNumsModel_() {
		super();
	}

	/**
	 * @param context The context for the new model
	 */
	public static CartNumsModel_ getInstance_(Context context) {
		return new CartNumsModel_(context);
	}

	private void init_() {

	}

	/**
	 * Rebinds a Context to this model.
	 * 
	 * @param context The new Context to rebind
	 */
	public void rebind(Context context) {
		context_ = context;
		init_();
	}

	/**
	 * Writes none of this class's own state, so context_ does not survive Java serialization; call
	 * rebind after reading an instance back.
	 */
	private void writeObject(ObjectOutputStream stream) throws IOException {

	}

	private void readObject(ObjectInputStream stream) throws IOException, ClassNotFoundException {

	}

	private void ensureImports() {

	}

	/**
	 * Applies the same field filter when writing and when reading JSON, drops final, static and
	 * transient fields, and writes null fields as explicit JSON nulls instead of omitting them.
	 */
	private static GsonBuilder getGsonBuilder(CartNumsModel_ inst, String fields) {
		return new GsonBuilder()
			.addSerializationExclusionStrategy(new ModelExclusionStrategy(inst, fields))
			.addDeserializationExclusionStrategy(new ModelExclusionStrategy(inst, fields))
			.excludeFieldsWithModifiers(Modifier.FINAL, Modifier.STATIC, Modifier.TRANSIENT)
			.serializeNulls();
	}

	/**
	 * Returns the body unchanged, but requestToServer still routes every response through here
	 * before parsing.
	 */
	private static String processResponse(String orig, String query, String orderBy, String fields, CartNumsModel_ inst) {
		String result = orig;
        return result;
	}

	private static Request getRequest(String query, String orderBy, String fields, CartNumsModel_ inst) {
		Request result = null;
		// Only the load call, with orderBy "cartnums" and no target instance, gets a request. Any
		// other combination returns null, which requestToServer turns into "" or null.
		if (orderBy.equals("cartnums") && inst == null) {
            Request.Builder builder = new Request.Builder();
            // query is spliced in as given. Example: "uid=7" yields
            // ...action=cartnums&uid=7&appver=1.6.16&devicetype=android followed by BASE_QUERY.
            builder.url("https://api.shop.example/interface?action=cartnums&" + query + "&appver=1.6.16&devicetype=android" + ConstantConfig.BASE_QUERY);
			result = builder.build();
		}

        return result;
	}

	/**
	 * Never returns null. A UseModel request gets a blank instance without contacting the server;
	 * every other request tries the server and falls back to a blank instance when nothing is
	 * parsed.
	 */
	public static CartNumsModel_ getModel_(Context context, String query, String orderBy, String fields, List<Class<? extends Annotation>> useModel) {
		CartNumsModel_ resultBean_ = null;
		if (useModel.contains(UseModel.class)) {
			resultBean_ = new CartNumsModel_(context);
		} else {
			if (useModel.contains(ServerModel.class)) {
				resultBean_ = getServerModel(context, query, orderBy, fields);
				if (resultBean_ == null) {
					resultBean_ = new CartNumsModel_(context);
				}
			} else {
				resultBean_ = getServerModel(context, query, orderBy, fields);
				if (resultBean_ == null) {
					resultBean_ = new CartNumsModel_(context);
				}
			}
		}

		return resultBean_;
	}

	public static List<CartNumsModel_> getModelList_(Context context, String query, String orderBy, String fields, List<Class<? extends Annotation>> useModel) {
		List<CartNumsModel_> resultBeans_ = null;
		if (useModel.contains(UseModel.class)) {
			resultBeans_ = new ArrayList<CartNumsModel_>();
			// query is a '$'-separated list of name=value blocks, and only count is read. Example:
			// "count=3" yields three blank instances; an empty query yields an empty list.
			if (!query.equals("")) {
				String[] queryBlocks = query.split("\\$");
				for ( String block : queryBlocks ) {
					String itemName = block.substring(0, block.indexOf("="));
					String itemValue = block.substring(block.indexOf("=") + 1);
					if (itemName.equals("count")) {
                        int count = (int)Integer.valueOf(itemValue);
                        for (int iCount = 0; iCount < count; iCount++) {
                            resultBeans_.add(new CartNumsModel_(context));
                        }
					}
				}
			}
		} else {
			if (useModel.contains(ServerModel.class)) {
				resultBeans_ = getServerModels(context, query, orderBy, fields);
			} else {
				// Here a null or empty result is replaced by a new empty list; the ServerModel
				// branch above returns getServerModels' list as it is.
				resultBeans_ = getServerModels(context, query, orderBy, fields);
				if (resultBeans_ == null || resultBeans_.isEmpty()) {
					resultBeans_ = new ArrayList<CartNumsModel_>();
				}
			}
		}

		return resultBeans_;
	}

	public void modelInit_(String query, String orderBy, String fields) {

	}

	public String toJson() {
		return toJson(null);
	}

	public String toJson(String fields) {
		return getGson(this, fields).toJson(this);
	}

	public static CartNumsModel_ fromJson(String json) {
		return getGson().fromJson(json, CartNumsModel_.class);
	}

	public static CartNumsModel_ fromJson(JsonElement json) {
		return getGson().fromJson(json, CartNumsModel_.class);
	}

	public static List<CartNumsModel_> listFromJson(String json) {
		Type type = new TypeToken<java.util.List<CartNumsModel_>>(){}.getType();
		return getGson().fromJson(json, type);
	}

	public static List<CartNumsModel_> listFromJson(JsonElement json) {
		Type type = new TypeToken<java.util.List<CartNumsModel_>>(){}.getType();
		return getGson().fromJson(json, type);
	}

	private static Gson getGson() {
		return getGson(null, null);
	}

	private static Gson getGson(CartNumsModel_ inst, String fields) {
		return getGsonBuilder(inst, fields).create();
	}

	private static String requestToServer(String query, String orderBy, String fields, CartNumsModel_ inst) {
		// Markers of the form @name(value) choose where part of the query applies: @server(...)
		// keeps its content for this request, and any other tag is removed. Example:
		// "uid=7@local(x=1)@server(&page=2)" becomes "uid=7&page=2".
		Pattern patternQuery = Pattern.compile("@(\\w+)\\(([^)]+)\\)");
		Matcher matcherQuery  = patternQuery.matcher(query);
		while(matcherQuery.find())
		{
			if(matcherQuery.group(1).equals("server")) {
				query = query.replace(matcherQuery.group(0), matcherQuery.group(2));
			} else {
				query = query.replace(matcherQuery.group(0), "");
			}
		}

		Pattern patternOrderBy = Pattern.compile("@(\\w+)\\(([^)]+)\\)");
		Matcher matcherOrderBy  = patternOrderBy.matcher(orderBy);
		// Unlike the query loop, only the first marker in orderBy is rewritten.
		if(matcherOrderBy.find())
		{
			if(matcherOrderBy.group(1).equals("server")) {
				orderBy = orderBy.replace(matcherOrderBy.group(0), matcherOrderBy.group(2));
			} else {
				orderBy = orderBy.replace(matcherOrderBy.group(0), "");
			}
		}

        String result = null;
        Response response = null;
		try {
			Request request = getRequest(query, orderBy, fields, inst);

			if (request == null) {
				// No request is sent for this combination. An empty orderBy yields "", anything
				// else yields null; callers treat null as no data.
				result = orderBy.equals("") ? "" : null;
			} else {
                response = okHttpClient.newCall(request).execute();
                // Any status outside 200–299 aborts with ServerResponseException instead of
                // returning a body.
                if (!response.isSuccessful()) {
                    throw new ServerResponseException(response);
                }

                String body = response.body().string();
				result = processResponse(body, query, orderBy, fields, inst);
			}
		} catch (IOException e) {
			// Network and read failures surface as an unchecked RuntimeException wrapping the
			// IOException.
			throw new RuntimeException(e);
		} catch (JsonParseException e) {
            throw new ServerJsonParseException(response);
        }

		return result;
	}

	/**
	 * Flattens this bean into name-to-text pairs, using the same Gson filter as toJson. JSON
	 * strings lose their surrounding quotes and other values keep their JSON text. Example:
	 * {"cart_nums":"5"} gives cart_nums -> 5, and a null field gives the text null.
	 */
	private Map<String, String> getAllFields(String fields) {
		Map<String, String> fieldsMap = new HashMap<String, String>();
		try {
			JsonObject jsonObject = getGson(this, fields).toJsonTree(this).getAsJsonObject();
			for ( java.util.Map.Entry<String, JsonElement> jsonPairs :  jsonObject.entrySet()) {
				String value = jsonPairs.getValue().toString();
				if (value.startsWith("\"")) {
					value = value.substring(1, value.length() - 1);
				}
				fieldsMap.put(jsonPairs.getKey(), value);
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}

		return fieldsMap;
	}

	private static CartNumsModel_ getServerModel(Context context, String query, String orderBy, String fields) {
		CartNumsModel_ instance_ = null;
		String json = requestToServer(query, orderBy, fields, null);
		if (json == null) {
			return null;
		}

		try {
			JsonElement elem = new JsonParser().parse(json);
			// An array body is accepted, but only its first element is used; an empty array means
			// no model.
			if (elem.isJsonArray()) {
				if (elem.getAsJsonArray().size() == 0) {
					return null;
				}
				elem = elem.getAsJsonArray().get(0);
			}

			// Primitive or null bodies leave instance_ null, so getModel_ falls back to a blank
			// instance.
			if (elem.isJsonObject()) {
				instance_ = fromJson(elem);
				if (instance_ != null) {
					instance_.rebind(context);
				}
			}

		} catch (JsonParseException e) {
			throw new ServerJsonParseException(json, e);
		}

        return instance_;
	}

	private static List<CartNumsModel_> getServerModels(Context context, String query, String orderBy, String fields) {
		List<CartNumsModel_> result = null;
		String json = requestToServer(query, orderBy, fields, null);
		// A null body means no request was made, and it yields an empty list rather than null.
		if (json == null) {
			result = new ArrayList<CartNumsModel_>();
		} else {
			try {
				JsonElement elem = new JsonParser().parse(json);
				// A single object becomes a one-element list, an array is parsed whole with each
				// bean rebound, and anything else yields an empty list.
				if (elem.isJsonObject()) {
					result = new ArrayList<CartNumsModel_>();
					CartNumsModel_ instance_ = fromJson(elem);
					if (instance_ != null) {
						instance_.rebind(context);
					}
					result.add(instance_);
				} else  if (elem.isJsonArray()) {
					Type type = new TypeToken<java.util.List<CartNumsModel_>>(){}.getType();
					result = getGson().fromJson(elem, type);
					for ( CartNumsModel_ bean_ :  result) {
						bean_.rebind(context);
					}
				} else {
					result = new ArrayList<CartNumsModel_>();
				}
			} catch (JsonParseException e) {
				throw new ServerJsonParseException(json, e);
			}
		}
		return result;
	}

	private CartNumsModel_ putServerModel(String query, String orderBy, String fields) {
		// The query "server-ignore" skips the call and returns this. Because getRequest builds
		// nothing when inst is non-null, the call below sends no HTTP request; it returns "" or
		// null depending on orderBy, and null makes this method return null.
		if (!query.equals("server-ignore")) {
			String json = requestToServer(query, orderBy, fields, this);
			if (json == null) {
				return null;
			}
		}
		return this;
	}

	/**
	 * Gson exclusion rule used for both serialization and deserialization. An optional field list
	 * narrows which of CartNumsModel's own fields take part.
	 */
	public static class ModelExclusionStrategy implements ExclusionStrategy {

		private static ModelExclusionStrategy nullExclussionInstance;

		/**
		 * Lazily creates one filter-free instance and returns that same instance on later calls.
		 */
		public static ModelExclusionStrategy nullExclussion() {
			if (nullExclussionInstance == null) {
				nullExclussionInstance = new ModelExclusionStrategy(null, null);
			}
			return nullExclussionInstance;
		}

		private CartNumsModel_ inst;
		private List<String> fields;
		public ModelExclusionStrategy(CartNumsModel_ inst, String fields) {
			this.inst = inst;
			if ((fields == null) || (fields.trim().equals(""))) {
				this.fields = null;
			} else {
				// Splits on commas with any surrounding whitespace, so "cart_nums , a" gives
				// [cart_nums, a]. Null or blank text means no field filter.
				this.fields = Arrays.asList(fields.split("\\s*[,]\\s*"));
			}
		}

		@Override public boolean shouldSkipClass(Class<?> clazz) {
			return false;
		}

		@Override public boolean shouldSkipField(FieldAttributes fieldAttributes) {
			// A field is skipped in any of these cases: a list is set and the field is a
			// CartNumsModel field not named in it; its declaring class name ends in '_', as with
			// context_; it belongs to the ActiveAndroid Model class; or it is final, static,
			// abstract or transient. The list never filters fields of other classes such as
			// BaseModel.
			return ((fields != null) && fieldAttributes.getDeclaringClass().getName().equals("com.telravik.shop.rpc.CartNumsModel") && !fields.contains(fieldAttributes.getName())) || fieldAttributes.getDeclaringClass().getName().endsWith("_")
					|| fieldAttributes.getDeclaringClass().getCanonicalName().equals(Model.class.getCanonicalName()) || fieldAttributes
					.hasModifier(Modifier.FINAL) || fieldAttributes.hasModifier(Modifier.STATIC)|| fieldAttributes.hasModifier(Modifier.ABSTRACT) || fieldAttributes
					.hasModifier(Modifier.TRANSIENT);
		}

		public void clearExclusion() {

		}
	}

}
