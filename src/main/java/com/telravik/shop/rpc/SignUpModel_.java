/*
 * Sends the account requests declared on SignUpModel and merges each JSON reply back into the
 * sending instance. A caller goes through putModel_, which hands off to putServerModel and then
 * requestToServer. That method strips @tag(...) markers, has getRequest choose the endpoint by
 * action name and build a form POST from getAllFields, runs it on the shared client, and passes
 * the body to processResponse, which copies the first JSON object onto the instance. Gson,
 * configured per call with ModelExclusionStrategy, does both the field-to-form conversion and the
 * reply parsing, and the HTTP call blocks the calling thread.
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

public final class SignUpModel_ extends SignUpModel implements Serializable {

	/**
	 * The custom writeObject/readObject define the stream form, so this value must stay fixed for
	 * stored instances to read back.
	 */
	private static final long serialVersionUID = -2030719779765967535L;

	/**
	 * One client serves every instance and every request, so its connection pool is shared.
	 */
	private static final OkHttpClient okHttpClient = new OkHttpClient();

	/**
	 * Stays null after the public no-arg constructor, which Gson's reflection can use, until
	 * rebind sets it.
	 */
	private Context context_;

	private SignUpModel_(Context context) {
		context_ = context;
		init_();
	}

	public SignUpModel_() {
	}

	/**
	 * Returns a new instance bound to the context on each call; nothing is cached.
	 */
	public static SignUpModel_ getInstance_(Context context) {
		return new SignUpModel_(context);
	}

	private void init_() {}

	/**
	 * getServerModel and getServerModels call this after Gson builds an instance, since those
	 * instances come from the no-arg constructor without a context.
	 */
	public void rebind(Context context) {
		this.context_ = context;

		init_();
	}

	/**
	 * Reads the same auth_type field as SignUpModel's getAuth_type and setAuth_type, under a
	 * camel-case name.
	 */
	public String getAuthType() {
		return super.auth_type;
	}

	public void setAuthType(String val) {
		super.auth_type = val;
	}

    /**
     * Writes only the three request fields, in the order password, auth_type, tel; data and
     * context_ are not written here.
     */
    private void writeObject(ObjectOutputStream oos) throws IOException {
		oos.writeObject(password);
		oos.writeObject(auth_type);
        oos.writeObject(tel);
    }

    /**
     * Must read in exactly the order writeObject wrote; changing one method without the other
     * swaps values between fields.
     */
    private void readObject(ObjectInputStream ois) throws IOException, ClassNotFoundException {
        password = (String) ois.readObject();
		auth_type = (String) ois.readObject();
        tel = (String) ois.readObject();
    }

	private void ensureImports() {}

	/**
	 * A Gson filter that limits which fields a conversion sees; getGsonBuilder makes one instance
	 * for serialization and another for deserialization.
	 */
	public static class ModelExclusionStrategy implements ExclusionStrategy {

		private static ModelExclusionStrategy nullExclussionInstance;

		/**
		 * Null means no list, so no field is dropped for being unlisted.
		 */
		private List<String> fields;
		private SignUpModel_ inst;

		public void clearExclusion() {
		}

		/**
		 * Splits on commas with any surrounding spaces, so "tel, password" gives [tel, password].
		 * A null or blank string leaves the list null.
		 */
		public ModelExclusionStrategy(SignUpModel_ inst, String fields) {
			this.inst = inst;
			if (fields == null || fields.trim().equals(""))
				this.fields = null;
			else
				this.fields = Arrays.asList(fields.split("\\s*[,]\\s*"));
		}

		public boolean shouldSkipClass(Class<?> clazz) {
			return false;
		}

		/**
		 * The list applies only to fields declared in SignUpModel itself; fields of other classes
		 * pass it. Apart from that, a field is skipped when its class name ends in an underscore
		 * (this class, so context_ is never converted), when it belongs to ActiveAndroid's Model,
		 * or when it is final, static, abstract or transient. Example with list [tel]: password,
		 * auth_type and data are dropped and tel is kept.
		 */
		public boolean shouldSkipField(FieldAttributes field) {
			return (fields != null 
						&& field.getDeclaringClass().getName().equals("com.telravik.shop.rpc.SignUpModel") 
						&& !fields.contains(field.getName())) 
					|| field.getDeclaringClass().getName().endsWith("_")
					|| field.getDeclaringClass().getCanonicalName()
							.equals(Model.class.getCanonicalName())
					|| field.hasModifier(Modifier.FINAL)
					|| field.hasModifier(Modifier.STATIC)
					|| field.hasModifier(Modifier.ABSTRACT)
					|| field.hasModifier(Modifier.TRANSIENT);
		}
		/**
		 * Creates one list-free strategy on the first call and returns that same object
		 * afterwards.
		 */
		public static ModelExclusionStrategy nullExclussion() {
			if (nullExclussionInstance == null)
				nullExclussionInstance = new ModelExclusionStrategy(null, null);
			return nullExclussionInstance;
		}

	}

	/**
	 * Both directions share the same field list. serializeNulls keeps null fields in the output as
	 * JSON null instead of dropping them, so getAllFields still sees their keys.
	 */
	private static GsonBuilder getGsonBuilder(SignUpModel_ inst, String fields) {

		return new GsonBuilder().addSerializationExclusionStrategy(
				new ModelExclusionStrategy(inst, fields))
				.addDeserializationExclusionStrategy(
						new ModelExclusionStrategy(inst, fields))
				.excludeFieldsWithModifiers(Modifier.FINAL, Modifier.STATIC,
						Modifier.TRANSIENT).serializeNulls();

	}

	/**
	 * Receives the caller's where text as its orderBy parameter and the caller's orderBy as
	 * action, so where fills the query slot and orderBy names the endpoint. Returns null when inst
	 * is null or the action matches none of the eight names. Example: action signUp, query 1234
	 * and blank fields give a POST to account/signup?code=1234&appver=1.6.16&devicetype=android
	 * plus BASE_QUERY, with form keys tel and password.
	 */
	private static Request getRequest(String orderBy, String action, String fields, SignUpModel_ inst) {
		Request request = null;

		if(action.equals("bindMobile") && inst != null) {
			Request.Builder requestBuilder = new Request.Builder();
			requestBuilder.url("https://api.mall.example/account/bindMobile?" + 
					orderBy + "&appver=1.6.16&devicetype=android" + ConstantConfig.BASE_QUERY);

			// A blank fields argument falls back to this action's list from the annotation, and a
			// non-blank one replaces it. fields must be non-null because trim is called on it.
			Map<String, String> fieldsMap = inst.getAllFields(fields.trim().equals("") ? "tel, password, auth_type" : fields);

			// Every key/value pair becomes a URL-encoded form entry, in HashMap order rather than
			// list order.
			if(!fieldsMap.isEmpty()) {
				FormBody.Builder formEncodingBuilder = new FormBody.Builder();
				for(String fieldName : fieldsMap.keySet())
					formEncodingBuilder = formEncodingBuilder.add(fieldName, fieldsMap.get(fieldName));

				requestBuilder.post(formEncodingBuilder.build()); 
			} else {
				// With nothing to send it still posts an empty body, because OkHttp's post
				// requires a non-null body.
				requestBuilder.post(RequestBody.create(null, new byte[0]));
			}

			request = requestBuilder.build(); 
		}
		if(action.equals("bindPhone") && inst != null) {
			Request.Builder requestBuilder = new Request.Builder();
			requestBuilder.url("https://api.mall.example/account/bind?" + 
					orderBy + "&appver=1.6.16&devicetype=android" + ConstantConfig.BASE_QUERY);

			// Works like bindMobile, but the default form omits password.
			Map<String, String> fieldsMap = inst.getAllFields(fields.trim().equals("") ? "tel, auth_type" : fields);

			if(!fieldsMap.isEmpty()) {
				FormBody.Builder formEncodingBuilder = new FormBody.Builder();
				for(String fieldName : fieldsMap.keySet())
					formEncodingBuilder = formEncodingBuilder.add(fieldName, fieldsMap.get(fieldName));

				requestBuilder.post(formEncodingBuilder.build()); 
			} else {
				requestBuilder.post(RequestBody.create(null, new byte[0]));
			}

			request = requestBuilder.build(); 
		}
		if(action.equals("bindAccount") && inst != null) {
			Request.Builder requestBuilder = new Request.Builder();
			requestBuilder.url("https://api.mall.example/account/bindAccount?" + 
					orderBy + "&appver=1.6.16&devicetype=android" + ConstantConfig.BASE_QUERY);

			Map<String, String> fieldsMap = inst.getAllFields(fields.trim().equals("") ? "tel, password, auth_type" : fields);

			if(!fieldsMap.isEmpty()) {
				FormBody.Builder formEncodingBuilder = new FormBody.Builder();
				for(String fieldName : fieldsMap.keySet())
					formEncodingBuilder = formEncodingBuilder.add(fieldName, fieldsMap.get(fieldName));

				requestBuilder.post(formEncodingBuilder.build()); 
			} else {
				requestBuilder.post(RequestBody.create(null, new byte[0]));
			}

			request = requestBuilder.build(); 
		}
		if(action.equals("signUp") && inst != null) {
			Request.Builder requestBuilder = new Request.Builder();
			// Here the query text follows code=, so it is sent as that parameter's value.
			requestBuilder.url("https://api.mall.example/account/signup?code=" + 
					orderBy + "&appver=1.6.16&devicetype=android" + ConstantConfig.BASE_QUERY);

			Map<String, String> fieldsMap = inst.getAllFields(fields.trim().equals("") ? "tel, password" : fields);

			if(!fieldsMap.isEmpty()) {
				FormBody.Builder formEncodingBuilder = new FormBody.Builder();
				for(String fieldName : fieldsMap.keySet())
					formEncodingBuilder = formEncodingBuilder.add(fieldName, fieldsMap.get(fieldName));

				requestBuilder.post(formEncodingBuilder.build()); 
			} else {
				requestBuilder.post(RequestBody.create(null, new byte[0]));
			}

			request = requestBuilder.build(); 
		}
		if(action.equals("signUpWithAuth") && inst != null) {
			Request.Builder requestBuilder = new Request.Builder();
			requestBuilder.url("https://api.mall.example/account/signup?" + 
					orderBy + "&appver=1.6.16&devicetype=android" + ConstantConfig.BASE_QUERY);

			Map<String, String> fieldsMap = inst.getAllFields(fields.trim().equals("") ? "tel, password, auth_type" : fields);

			if(!fieldsMap.isEmpty()) {
				FormBody.Builder formEncodingBuilder = new FormBody.Builder();
				for(String fieldName : fieldsMap.keySet())
					formEncodingBuilder = formEncodingBuilder.add(fieldName, fieldsMap.get(fieldName));

				requestBuilder.post(formEncodingBuilder.build()); 
			} else {
				requestBuilder.post(RequestBody.create(null, new byte[0]));
			}

			request = requestBuilder.build(); 
		}
		if(action.equals("oauthLogin") && inst != null) {
			Request.Builder requestBuilder = new Request.Builder();
			// The query text becomes the auth_data value, and only auth_type is posted by default.
			requestBuilder.url("https://api.mall.example/account/oauthLogin?auth_data=" + 
					orderBy + "&appver=1.6.16&devicetype=android" + ConstantConfig.BASE_QUERY);

			Map<String, String> fieldsMap = inst.getAllFields(fields.trim().equals("") ? "auth_type" : fields);

			if(!fieldsMap.isEmpty()) {
				FormBody.Builder formEncodingBuilder = new FormBody.Builder();
				for(String fieldName : fieldsMap.keySet())
					formEncodingBuilder = formEncodingBuilder.add(fieldName, fieldsMap.get(fieldName));

				requestBuilder.post(formEncodingBuilder.build()); 
			} else {
				requestBuilder.post(RequestBody.create(null, new byte[0]));
			}

			request = requestBuilder.build(); 
		}
		if(action.equals("login") && inst != null) {
			Request.Builder requestBuilder = new Request.Builder();
			// This URL has no slot for the query text, so where has no effect for login.
			requestBuilder.url("https://api.mall.example/account/signin?1=1&appver=1.6.16&devicetype=android" + ConstantConfig.BASE_QUERY
					);

			Map<String, String> fieldsMap = inst.getAllFields(fields.trim().equals("") ? "tel, password" : fields);

			if(!fieldsMap.isEmpty()) {
				FormBody.Builder formEncodingBuilder = new FormBody.Builder();
				for(String fieldName : fieldsMap.keySet())
					formEncodingBuilder = formEncodingBuilder.add(fieldName, fieldsMap.get(fieldName));

				requestBuilder.post(formEncodingBuilder.build()); 
			} else {
				requestBuilder.post(RequestBody.create(null, new byte[0]));
			}

			request = requestBuilder.build(); 
		}
		if(action.equals("loginWithCode") && inst != null) {
			Request.Builder requestBuilder = new Request.Builder();
			requestBuilder.url("https://api.mall.example/account/login?code=" + 
					orderBy + "&appver=1.6.16&devicetype=android" + ConstantConfig.BASE_QUERY);

			// Posts only tel by default, with the query text as code.
			Map<String, String> fieldsMap = inst.getAllFields(fields.trim().equals("") ? "tel" : fields);

			if(!fieldsMap.isEmpty()) {
				FormBody.Builder formEncodingBuilder = new FormBody.Builder();
				for(String fieldName : fieldsMap.keySet())
					formEncodingBuilder = formEncodingBuilder.add(fieldName, fieldsMap.get(fieldName));

				requestBuilder.post(formEncodingBuilder.build()); 
			} else {
				requestBuilder.post(RequestBody.create(null, new byte[0]));
			}

			request = requestBuilder.build(); 
		}

		return request;
	}

	/**
	 * The parameters are shifted like getRequest's: orderBy here carries where, and action carries
	 * the action name. Returns null for an empty JSON array or for a reply whose first value is
	 * not an object, and putServerModel turns that into a null result. Otherwise it returns the
	 * body text unchanged.
	 */
	private static String processResponse(String serverModelString, String orderBy, String action, String fields, SignUpModel_ inst) {
		if(action.equals("bindMobile") && inst != null) {
			// A malformed body throws JsonParseException, which requestToServer turns into
			// ServerJsonParseException.
			JsonElement elem = new JsonParser().parse(serverModelString);
			if (elem.isJsonArray()) {
				// For an array reply only the first element is used; in [{"tel":"x"},{"tel":"y"}]
				// the second object is ignored.
				if (elem.getAsJsonArray().size() == 0) 
					return null;
				else 
					elem = elem.getAsJsonArray().get(0);
			}
			if (!elem.isJsonObject()) {
				return null;
			}
			// Parsing uses no field list, so every SignUpModel field, data included, is read from
			// matching keys. The parsed copy is then merged onto inst by CastUtility.copy.
			SignUpModel_ mmodel = getGson().fromJson(elem, SignUpModel_.class);
			CastUtility.copy(mmodel, inst);
		}
		
		if(action.equals("bindPhone") && inst != null) {
			JsonElement elem = new JsonParser().parse(serverModelString);
			if (elem.isJsonArray()) {
				if (elem.getAsJsonArray().size() == 0) 
					return null;
				else 
					elem = elem.getAsJsonArray().get(0);
			}
			if (!elem.isJsonObject()) {
				return null;
			}
			SignUpModel_ mmodel = getGson().fromJson(elem, SignUpModel_.class);
			CastUtility.copy(mmodel, inst);
		}
		
		if(action.equals("bindAccount") && inst != null) {
			JsonElement elem = new JsonParser().parse(serverModelString);
			if (elem.isJsonArray()) {
				if (elem.getAsJsonArray().size() == 0) 
					return null;
				else 
					elem = elem.getAsJsonArray().get(0);
			}
			if (!elem.isJsonObject()) {
				return null;
			}
			SignUpModel_ mmodel = getGson().fromJson(elem, SignUpModel_.class);
			CastUtility.copy(mmodel, inst);
		}
		
		if(action.equals("signUp") && inst != null) {
			JsonElement elem = new JsonParser().parse(serverModelString);
			if (elem.isJsonArray()) {
				if (elem.getAsJsonArray().size() == 0) 
					return null;
				else 
					elem = elem.getAsJsonArray().get(0);
			}
			if (!elem.isJsonObject()) {
				return null;
			}
			SignUpModel_ mmodel = getGson().fromJson(elem, SignUpModel_.class);
			CastUtility.copy(mmodel, inst);
		}
		
		if(action.equals("signUpWithAuth") && inst != null) {
			JsonElement elem = new JsonParser().parse(serverModelString);
			if (elem.isJsonArray()) {
				if (elem.getAsJsonArray().size() == 0) 
					return null;
				else 
					elem = elem.getAsJsonArray().get(0);
			}
			if (!elem.isJsonObject()) {
				return null;
			}
			SignUpModel_ mmodel = getGson().fromJson(elem, SignUpModel_.class);
			CastUtility.copy(mmodel, inst);
		}
		
		if(action.equals("oauthLogin") && inst != null) {
			JsonElement elem = new JsonParser().parse(serverModelString);
			if (elem.isJsonArray()) {
				if (elem.getAsJsonArray().size() == 0) 
					return null;
				else 
					elem = elem.getAsJsonArray().get(0);
			}
			if (!elem.isJsonObject()) {
				return null;
			}
			SignUpModel_ mmodel = getGson().fromJson(elem, SignUpModel_.class);
			CastUtility.copy(mmodel, inst);
		}
		
		if(action.equals("login") && inst != null) {
			JsonElement elem = new JsonParser().parse(serverModelString);
			if (elem.isJsonArray()) {
				if (elem.getAsJsonArray().size() == 0) 
					return null;
				else 
					elem = elem.getAsJsonArray().get(0);
			}
			if (!elem.isJsonObject()) {
				return null;
			}
			SignUpModel_ mmodel = getGson().fromJson(elem, SignUpModel_.class);
			CastUtility.copy(mmodel, inst);
		}
		
		if(action.equals("loginWithCode") && inst != null) {
			JsonElement elem = new JsonParser().parse(serverModelString);
			if (elem.isJsonArray()) {
				if (elem.getAsJsonArray().size() == 0) 
					return null;
				else 
					elem = elem.getAsJsonArray().get(0);
			}
			if (!elem.isJsonObject()) {
				return null;
			}
			SignUpModel_ mmodel = getGson().fromJson(elem, SignUpModel_.class);
			CastUtility.copy(mmodel, inst);
		}
		

		// This line is also reached for an unmatched action or a null inst, and returns the text
		// untouched.
		return serverModelString;
	}

	/**
	 * Returns this on success or when where is server-ignore. Returns null when a non-empty action
	 * is unknown, or when the reply is an empty array or not a JSON object. HTTP errors, I/O
	 * errors and bad JSON are thrown instead.
	 */
	public Object putModel_(final String where, final String orderBy, final String fields) {
		Object putter = new Object();

		if(putter != null) 
			putter = putServerModel(where, orderBy, fields);

		return putter;
	}

	/**
	 * Returns a fresh instance bound to applicationContext whichever loaders are listed; where,
	 * orderBy and fields are not used here.
	 */
	public static SignUpModel_ getModel_(Context applicationContext, final String where, 
														final String orderBy, final String fields, 
														List<Class<? extends Annotation>> baseLoaders) {
		return baseLoaders.contains(UseModel.class) 
					? new SignUpModel_(applicationContext)
					: new SignUpModel_(applicationContext);
	}

	public void modelInit_(final String where, final String orderBy, final String fields) {}

	/**
	 * With no field list, every field that passes the strategy is written, data included.
	 */
	public String toJson() {
		return toJson((String) null);
	}

	public String toJson(String fields) {
		return getGson(this, fields).toJson(this);
	}

	public static SignUpModel_ fromJson(String json) {
		return getGson().fromJson(json, SignUpModel_.class);
	}

	public static SignUpModel_ fromJson(JsonElement jsonElement) {
		return getGson().fromJson(jsonElement, SignUpModel_.class);
	}

	public static List<SignUpModel_> listFromJson(String json) {
		// The anonymous TypeToken subclass keeps the element type, which a plain List.class would
		// lose to erasure.
		final Type listType = new TypeToken<List<SignUpModel_>>(){}.getType();
		return getGson().fromJson(json, listType);
	}

	public static List<SignUpModel_> listFromJson(JsonElement jsonElement) {
		final Type listType = new TypeToken<List<SignUpModel_>>(){}.getType();
		return getGson().fromJson(jsonElement, listType);
	}

	/**
	 * This list-free Gson is used for all parsing, so a reply can fill any field.
	 */
	private static Gson getGson() {
		return getGson(null, null);
	}

	/**
	 * A new Gson is built on every call, so each conversion gets its own field list.
	 */
	private static Gson getGson(SignUpModel_ inst, String fields) {
		return getGsonBuilder(inst, fields).create();
	}

	private static String requestToServer(String where, String orderBy, String fields, SignUpModel_ inst) {
		Pattern pattern = Pattern.compile("@(\\w+)\\(([^)]+)\\)");

		Matcher matcher = pattern.matcher(where);

		while(matcher.find()) {
			if(matcher.group(1).equals("server"))
				where = where.replace(matcher.group(0), matcher.group(2));
			else
				where = where.replace(matcher.group(0), "");
		}

		matcher = pattern.matcher(orderBy);

		if(matcher.find()) {
			if(matcher.group(1).equals("server"))
				orderBy = orderBy.replace(matcher.group(0), matcher.group(2));
			else
				orderBy = orderBy.replace(matcher.group(0), "");
		}

		Response response = null;

		try {

			final Request request = getRequest(where, orderBy, fields, inst);

			// No request was built. An empty action returns an empty string, which putServerModel
			// treats as success, while any other unmatched action returns null.
			if(request == null) {
				if(orderBy.equals(""))
					return "";
				else
					return null;
			} else {
				// This synchronous call is followed by a status check; any non-2xx status becomes
				// a ServerResponseException carrying the response.
				response = okHttpClient.newCall(request).execute();

				if(!response.isSuccessful())
					throw new ServerResponseException(response);

				String serverModel = response.body().string();
				serverModel = processResponse(serverModel, where, orderBy, fields, inst);

				return serverModel;
			}
		} catch (IOException e) {
			// I/O failures leave as an unchecked RuntimeException, so callers need no throws
			// clause.
			throw new RuntimeException(e);
		} catch (JsonParseException e) {
			// Bad JSON met in processResponse is reported with the HTTP response attached.
			throw new ServerJsonParseException(response);
		}
	}

	/**
	 * Accepts a bare object, or a non-empty array whose first element is used; anything else,
	 * including an empty array, yields null. The built model is rebound to applicationContext
	 * because Gson created it without one.
	 */
	private static SignUpModel_ getServerModel(Context applicationContext, String where, String orderBy, String fields) {
		SignUpModel_ model = null;

		String serverModel = requestToServer(where, orderBy, fields, null);

		if(serverModel != null)
			try {
				JsonElement elem = new JsonParser().parse(serverModel);
				if (elem.isJsonArray()) {
					if (elem.getAsJsonArray().size() == 0) 
						return model;
					else 
						elem = elem.getAsJsonArray().get(0);
				}
				if (elem.isJsonObject()) {
					model = SignUpModel_.fromJson(elem);
					if(model != null)
						model.rebind(applicationContext);
				}
			} catch (JsonParseException e) {
				// Wraps the raw text together with the cause, so the failing body can be
				// inspected.
				throw new ServerJsonParseException(serverModel, e);
			}

		return model;
	}

	/**
	 * The server-ignore check uses where before any marker is stripped, so it must match exactly.
	 */
	private SignUpModel_ putServerModel(final String where, String orderBy, final String fields) {
		if(!where.equals("server-ignore")) {
			String serverModel = requestToServer(where, orderBy, fields, this);

			if(serverModel == null)
				return null;
		}

		return this;
	}

	/**
	 * Always returns a list, never null. A null reply, or a JSON value that is neither object nor
	 * array, gives an empty list. A single object gives a one-element list, and an array is parsed
	 * element by element, with each model rebound to applicationContext.
	 */
	private static List<SignUpModel_> getServerModels(Context applicationContext, String where, String orderBy, String fields) {
		List<SignUpModel_> models;

		String serverModels = requestToServer(where, orderBy, fields, null);

		if(serverModels == null)
			models = new ArrayList<SignUpModel_>();
		else
			try {
				JsonElement elem = new JsonParser().parse(serverModels);
				if (elem.isJsonObject()) {
					models = new ArrayList<SignUpModel_>();

					SignUpModel_ model = SignUpModel_.fromJson(elem);
					if(model != null)
						model.rebind(applicationContext);

					models.add(model);
				} else if (!elem.isJsonArray()) {
					models = new ArrayList<SignUpModel_>();
				} else {
					final Type listType = new TypeToken<List<SignUpModel_>>(){}.getType();
					models = getGson().fromJson(elem, listType);

					for(SignUpModel_ mod : models)
						mod.rebind(applicationContext);
				}
			} catch (JsonParseException e) {
				throw new ServerJsonParseException(serverModels, e);
			}

		return models;
	}

    /**
     * Turns this instance into a flat map from field name to text for the form. The instance goes
     * through the field-filtered Gson as a JSON tree. String values lose their quotes via
     * getAsString, while other values, such as a nested bean, keep their JSON text.
     */
    private Map<String, String> getAllFields(String fields) {
        Map<String, String> ret = new HashMap<String, String>();
		try {
            JsonElement elem = getGson(this, fields).toJsonTree(this);

            for (Map.Entry<String, JsonElement> entry : elem.getAsJsonObject().entrySet()) {
                String value = entry.getValue().toString();
                if (value.startsWith("\""))
                    value = entry.getValue().getAsString();
                ret.put(entry.getKey(), value);
            }
        } catch (Exception e) {
            // Any failure, for instance a tree that is not an object, is rethrown unchecked.
            throw new RuntimeException(e);
        }
        return ret;

    }


}
