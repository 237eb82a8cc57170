/*
 * Fetches login data for WechatLoginModel over HTTP GET and turns the JSON reply into one or more
 * instances. getModel_ and getModelList_ either make empty instances locally, when the source list
 * holds UseModel, or call getServerModel or getServerModels, which go through requestToServer.
 * requestToServer resolves or removes @name(...) markers, then getRequest maps the key "wxlogin"
 * or "signUp" to a URL that carries the condition as its query. The reply text is parsed with a
 * Gson built per call by getGsonBuilder and ModelExclusionStrategy. Instances built from JSON get
 * their Context only through rebind.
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

/**
 * WARNING: This class (for Beans) is a generated one from
 * {@link WechatLoginModel}
 */
@SuppressWarnings({ "all", "warnings" })
public final class WechatLoginModel_  extends WechatLoginModel implements Serializable {
	
	private static final long serialVersionUID = -2030719779765967535L;

	// One client shared by all instances and all requests of this class.
	private final static OkHttpClient okHttpClient = new OkHttpClient();

	// Set by the private constructor or by rebind; it is never written to JSON or to the
	// serialization stream.
	private Context context_;

	private WechatLoginModel_(Context context) {
		context_ = context;

		init_();
	}

	public WechatLoginModel_() {
	
	}

	/**
	 * Instance factory static method
	 */
	@SuppressWarnings("unused")
	public static WechatLoginModel_ getInstance_(Context context) {
		return new WechatLoginModel_(context);
	}

	private void init_() {
		ensureImports();
	}

	// Attaches a Context to an instance built by Gson, which otherwise has none.
	public void rebind(Context context) {
		context_ = context;

		init_();
	}

	// Writes nothing, so none of this class's state goes into the stream, and readObject reads
	// nothing back.
	private void writeObject(ObjectOutputStream oos) throws IOException{
		

	}

	private void readObject(ObjectInputStream ois) throws IOException, ClassNotFoundException{


	}

	@SuppressWarnings("unused")
	private void ensureImports() {

	}	// end_ensureImports

	// ===========================================================
	// Server Methods
	// ===========================================================
	private static GsonBuilder getGsonBuilder(final WechatLoginModel_ inst, String fields) {
		return new GsonBuilder()
				.addSerializationExclusionStrategy(new ModelExclusionStrategy(inst, fields))
				.addDeserializationExclusionStrategy(new ModelExclusionStrategy(inst, fields))
				.excludeFieldsWithModifiers(Modifier.FINAL, Modifier.STATIC, Modifier.TRANSIENT)
				.serializeNulls();
	}

	private static Request getRequest(String condition, String servkey, String updKeys, WechatLoginModel_ inst) {
		Request request = null;
		// Requests are built only for a null inst, which is what getServerModel and
		// getServerModels pass. No body is set, so OkHttp sends a GET.
		if (servkey.equals("wxlogin") && inst == null) {
			Request.Builder reqBuilder = new Request.Builder();
			// condition is appended as the raw query. For example, "code=ab" gives
			// ...action=android_wx&code=ab&appver=...
			String url = "https://api.shop.example/interface?action=android_wx&" + condition + "&appver=1.6.16&devicetype=android"+ConstantConfig.BASE_QUERY;

			reqBuilder.url(url);

			request = reqBuilder.build();
		}else if (servkey.equals("signUp") && inst == null) {
			Request.Builder reqBuilder = new Request.Builder();
			String url = "https://api.shop.example/interface?action=signUp&" + condition + "&appver=1.6.16&devicetype=android"+ConstantConfig.BASE_QUERY;

			reqBuilder.url(url);

			request = reqBuilder.build();
		}
		return request;
	}

	// Returns the reply unchanged; all parsing happens in getServerModel or getServerModels.
	private static String processResponse(String response, String condition, String servkey, String updKeys, WechatLoginModel_ inst) {

		return response;
	}


	// ===========================================================
	// Static Methods
	// ===========================================================

	public static WechatLoginModel_ getModel_(Context context, String condition, String servkey, String updKeys,
			List<Class<? extends Annotation>> srcModel){
		
		// Never returns null: UseModel gives a fresh empty instance with no request, and every
		// other case falls back to one when the server gives nothing usable.
		WechatLoginModel_ model = null;
		if (srcModel.contains(UseModel.class)){
			model = new WechatLoginModel_(context);
		}else if (srcModel.contains(ServerModel.class)) {
			model = getServerModel(context, condition, servkey, updKeys);
			if (model == null){
				model = new WechatLoginModel_(context);
			}
		} else {
			model = getServerModel(context, condition, servkey, updKeys);
			if (model == null){
				model = new WechatLoginModel_(context);
			}
		}

		return model;
	}

	public static List<WechatLoginModel_> getModelList_(Context context, String condition, String servkey, String updKeys,
			List<Class<? extends Annotation>> srcModel){
		
		// UseModel gives count placeholder models with no request. For example, "count=3$x=1"
		// gives three empty instances; each $-separated part must contain "=", and a count must be
		// an integer.
		List<WechatLoginModel_> models = null;
		if (srcModel.contains(UseModel.class)){
			models = new ArrayList<>();
			if (!condition.equals("")) {
				String[] conditions = condition.split("\\$");
				for (String condition1 : conditions) {
					String leftOperand = condition1.substring(0, condition1.indexOf("="));
					String rightOperand = condition1.substring(condition1.indexOf("=") + 1);
					if (leftOperand.equals("count")) {
						for (int i = 0; i < Integer.valueOf(rightOperand); i++) {
							models.add(new WechatLoginModel_(context));
						}
					}
				}
			}
		} else if (srcModel.contains(ServerModel.class)) {
			models = getServerModels(context, condition, servkey, updKeys);
		} else {
			models = getServerModels(context, condition, servkey, updKeys);
			// getServerModels already returns a non-null list, so this replacement only swaps one
			// empty list for another.
			if (models == null || models.isEmpty()){
				models = new ArrayList<>();
			}
		}

		return models;
	}

	public String toJson() {
		return toJson(null);
	}

	// A null or blank updKeys serializes all non-excluded fields; a list limits fields declared in
	// WechatLoginModel to the names given.
	public String toJson(String updKeys) {
		return getGson(this, updKeys).toJson(this);
	}

	public static WechatLoginModel_ fromJson(String json) {
		return getGson().fromJson(json, WechatLoginModel_.class);
	}

	public static WechatLoginModel_ fromJson(JsonElement json) {
		return getGson().fromJson(json, WechatLoginModel_.class);
	}

	public static List<WechatLoginModel_> listFromJson(String json) {
		// The anonymous TypeToken keeps the element type so that Gson builds WechatLoginModel_
		// objects.
		Type type = new TypeToken<List<WechatLoginModel_>>() {
    	}.getType();
		return getGson().fromJson(json, type);
	}

	public static List<WechatLoginModel_> listFromJson(JsonElement json) {
		Type type = new TypeToken<List<WechatLoginModel_>>() {
    }.getType();
		return getGson().fromJson(json, type);
	}

	private static Gson getGson() {
		return getGson(null, null);
	}

	private static Gson getGson(WechatLoginModel_ inst, String updKeys) {
		return getGsonBuilder(inst, updKeys).create();
	}

	// Blocks the caller until OkHttp's execute returns. A non-success status throws
	// ServerResponseException, and an I/O failure is rethrown wrapped in RuntimeException.
	private static String requestToServer(String condition, String servkey, 
			String updKeys, final WechatLoginModel_ inst) {
		
		// Each @server(x) marker is replaced by x, and any other @name(...) is removed. For
		// example, "a=1@server(&b=2)" becomes "a=1&b=2".
		Pattern regex = Pattern.compile("@(\\w+)\\(([^)]+)\\)");
		Matcher matcher;
		matcher = regex.matcher(condition);
		while (matcher.find()) {
			if (matcher.group(1).equals("server"))
				condition = condition.replace(matcher.group(0), matcher.group(2));
			else
				condition = condition.replace(matcher.group(0), "");
		}
		
		// Only the first marker in servkey is resolved.
		matcher = regex.matcher(servkey);
		if(matcher.find()) {
			if (matcher.group(1).equals("server"))
				servkey = servkey.replace(matcher.group(0), matcher.group(2));
			else
				servkey = servkey.replace(matcher.group(0), "");
		}

		String response = null;
		Response okHttpResponse = null;

		try {
			Request request = getRequest(condition, servkey, updKeys, inst);

			// An unknown key yields a null response, while an empty key yields "".
			if (request == null){
				if (servkey.equals("")) {
					response = "";
				}
			}else {
				okHttpResponse = okHttpClient.newCall(request).execute();

				if (!okHttpResponse.isSuccessful())
					throw new ServerResponseException(okHttpResponse);

				if (okHttpResponse != null) {
					response = okHttpResponse.body().string();

					response = processResponse(response, condition, servkey, updKeys, inst);
				}
			}
		} catch (IOException e) {
			throw new RuntimeException(e);
		} catch (JsonParseException e){
			throw new ServerJsonParseException(okHttpResponse);
		}

		return response;
	}

	// An array reply uses its first element, and an empty array or a non-object reply gives null.
	// A parse failure becomes ServerJsonParseException.
	private static WechatLoginModel_ getServerModel(Context context, String condition, String servkey, String updKeys) {
		WechatLoginModel_ model = null;
		String response = requestToServer(condition, servkey, updKeys, null);

		if (response != null) {
			try {

				JsonParser jsonParser = new JsonParser();
				JsonElement jsonElem = jsonParser.parse(response);
				if (jsonElem.isJsonArray()) {
					if (jsonElem.getAsJsonArray().size() == 0) {
						return model;
					}
					jsonElem = jsonElem.getAsJsonArray().get(0);
				}
				if (jsonElem.isJsonObject()) {
					model = fromJson(jsonElem);
					if (model != null) {
						model.rebind(context);
					}
				}
			} catch (JsonParseException e) {
				throw new ServerJsonParseException(response, e);
			}
		}
		return model;
	}

	// "server-ignore" returns this without a call. Since getRequest builds nothing for a non-null
	// inst, the response here is "" for an empty key and null otherwise.
	private WechatLoginModel_ putServerModel(String condition, String servkey, String updKeys) {
		WechatLoginModel_ model = this;
		if (!condition.equals("server-ignore")) {
			String response = requestToServer(condition, servkey, updKeys, this);

			if (response == null) {
				model = null;
			}
		}
		return model;
	}

	// A single object becomes a one-element list, an array becomes the full list, and anything
	// else gives an empty list. Each instance is rebound to context.
	private static List<WechatLoginModel_> getServerModels(Context context, String condition, String servkey, String updKeys) {
		List<WechatLoginModel_> models = new ArrayList<>();
		String response = requestToServer(condition, servkey, updKeys, null);

		if (response == null) {
			models = new ArrayList<>();
		} else {
			try {

				JsonParser jsonParser = new JsonParser();
				JsonElement jsonElem = jsonParser.parse(response);
				if (jsonElem.isJsonObject()) {
					models = new ArrayList<>();
					WechatLoginModel_ model = fromJson(jsonElem);
					if (model != null) {
						model.rebind(context);
					}
					models.add(model);
				} else if (jsonElem.isJsonArray()) {
					Type type = new TypeToken<List<WechatLoginModel_>>() {
					}.getType();
					models = getGson().fromJson(jsonElem, type);

					for (WechatLoginModel_ model : models) {
						model.rebind(context);
					}
				} else {
					models = new ArrayList<>();
				}

			} catch (JsonParseException e) {
				throw new ServerJsonParseException(response, e);
			}
		}
		return models;
	}

	private Map<String, String> getAllFields(String updKeys) {
		Map<String, String> allFields = new HashMap<>();
		try {
			Gson gson = getGson(this, updKeys);
			JsonElement jsonElem = gson.toJsonTree(this);
			for (Map.Entry<java.lang.String, JsonElement> entry : jsonElem.getAsJsonObject().entrySet()){
				String value = entry.getValue().toString();
				// Strips the outer quote characters from string values and keeps other JSON text
				// as is. For example, "abc" becomes abc, and 5 stays 5.
				if (value.startsWith("\"")) {
                	value = value.substring(1, value.length() - 1);
            	}
				allFields.put(entry.getKey(), value);
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		return allFields;
	}

	// Filters fields for Gson in both directions; inst is stored but not consulted.
	public static class ModelExclusionStrategy implements ExclusionStrategy {
		private List<String> fields;
		private WechatLoginModel_ inst;

		private static ModelExclusionStrategy nullExclussionInstance;

		/**
		 * Created on the first call and reused after that. It has no key list.
		 */
		public static ModelExclusionStrategy nullExclussion() {
			if (nullExclussionInstance == null)
				nullExclussionInstance = new ModelExclusionStrategy(null, null);

			return nullExclussionInstance;
		}

		public ModelExclusionStrategy(WechatLoginModel_ inst, String updKeys) {
			this.inst = inst;
			if (updKeys == null || updKeys.trim().equals("")) {
				this.fields = null;
			} else {
				// For example, "user, authuser" splits into [user, authuser]. Matching is exact,
				// including case.
				this.fields = Arrays.asList(updKeys.split("\\s*[,]\\s*"));
			}
		}

		public void clearExclusion() {

		}

		public boolean shouldSkipClass(Class<?> clazz) {
			return false;
		}

		/**
		 * Skips fields of WechatLoginModel missing from a given key list, and always skips fields
		 * declared in any class whose name ends in "_", fields of the ActiveAndroid Model base
		 * class, and final, static, abstract or transient fields.
		 */
		public boolean shouldSkipField(FieldAttributes f) {
			return (fields != null
					&& f.getDeclaringClass().getName().equals("com.telravik.shop.rpc.WechatLoginModel")
					&& !fields.contains(f.getName()))
						|| f.getDeclaringClass().getName().endsWith("_")



						|| f.getDeclaringClass().getCanonicalName().equals(Model.class.getCanonicalName())
						|| f.hasModifier(Modifier.FINAL)
						|| f.hasModifier(Modifier.STATIC)
						|| f.hasModifier(Modifier.ABSTRACT)
						|| f.hasModifier(Modifier.TRANSIENT);
		}
	}
	
}
