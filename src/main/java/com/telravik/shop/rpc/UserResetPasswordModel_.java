/*
 * Sends the password-reset request for a UserResetPasswordModel and fills the same instance from
 * the reply. putModel_ goes through putServerModel to requestToServer. That method first rewrites
 * @name(...) markers in the condition and the key, then getRequest turns the "reset" key into a
 * POST whose form fields come from getAllFields, and processResponse parses the JSON reply and
 * hands it, with the instance, to CastUtility.copy. Every JSON read and write uses a Gson built
 * per call with ModelExclusionStrategy, which limits serialized fields to a comma-separated key
 * list when one is given. Java serialization writes only the four string fields, in a fixed order.
 */
package com.telravik.shop.rpc;

import android.content.Context;

import com.activeandroid.Model;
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

/**
 * WARNING: This class (for Beans) is a generated one from
 * {@link UserResetPasswordModel}
 */
@SuppressWarnings({ "all", "warnings" })
public final class UserResetPasswordModel_  extends UserResetPasswordModel implements Serializable {
	
	private static final long serialVersionUID = -2030719779765967535L;

	// One client shared by all instances and all requests of this class.
	private final static OkHttpClient okHttpClient = new OkHttpClient();

	// Set only by the private constructor or by rebind. Fields declared in this class are skipped
	// by ModelExclusionStrategy, so this never reaches JSON, and writeObject leaves it out of the
	// stream.
	private Context context_;

	private UserResetPasswordModel_(Context context) {
		context_ = context;

		init_();
	}

	// Instances made here, or by fromJson or readObject, have a null context until rebind is
	// called.
	public UserResetPasswordModel_() {
	
	}

	/**
	 * Instance factory static method
	 */
	@SuppressWarnings("unused")
	public static UserResetPasswordModel_ getInstance_(Context context) {
		return new UserResetPasswordModel_(context);
	}

	private void init_() {
		ensureImports();
	}

	// Called after Gson builds an instance from a reply, to attach the Context that the instance
	// would otherwise lack.
	public void rebind(Context context) {
		context_ = context;

		init_();
	}



	public String getPassword(){
		return password;
	}

	public void setPassword(String _password){
		password = _password;

	}

	public String getDeviceID(){
		return DeviceID;
	}

	public void setDeviceID(String _DeviceID){
		DeviceID = _DeviceID;

	}

	public String getTel(){
		return tel;
	}

	public void setTel(String _tel){
		tel = _tel;

	}

	public String getType(){
		return type;
	}

	public void setType(String _type){
		type = _type;

	}






	
	// The order of these writes is the order readObject must read in; swapping one pair would put
	// values into the wrong fields.
	private void writeObject(ObjectOutputStream oos) throws IOException{
		
		oos.writeObject(password);
		oos.writeObject(DeviceID);
		oos.writeObject(tel);
		oos.writeObject(type);

	}

	// Reads the four strings back in the order writeObject wrote them. context_ is not restored.
	private void readObject(ObjectInputStream ois) throws IOException, ClassNotFoundException{

		password = (String)ois.readObject();
		DeviceID = (String)ois.readObject();
		tel = (String)ois.readObject();
		type = (String)ois.readObject();

	}

	@SuppressWarnings("unused")
	private void ensureImports() {

	}	// end_ensureImports

	// ===========================================================
	// Server Methods
	// ===========================================================
	private static GsonBuilder getGsonBuilder(final UserResetPasswordModel_ inst, String fields) {
		// The same strategy and key list are used in both directions, so the fields written and
		// the fields read match. serializeNulls keeps null fields in the output as JSON null.
		return new GsonBuilder()
				.addSerializationExclusionStrategy(new ModelExclusionStrategy(inst, fields))
				.addDeserializationExclusionStrategy(new ModelExclusionStrategy(inst, fields))
				.excludeFieldsWithModifiers(Modifier.FINAL, Modifier.STATIC, Modifier.TRANSIENT)
				.serializeNulls();
	}

	// Builds a request only for the key "reset" with a non-null inst; any other case returns null,
	// which requestToServer then reads as "no request".
	private static Request getRequest(String condition, String servkey, String updKeys, UserResetPasswordModel_ inst) {
		Request request = null;
		if (servkey.equals("reset") && inst != null) {
			Request.Builder reqBuilder = new Request.Builder();
			// condition becomes the value of the code query parameter, so it is inserted as given,
			// with no encoding here.
			String url = "https://api.shop.example/interface?action=resetPwd&" + "code=" +  condition + "&appver=1.6.16&devicetype=android"+ConstantConfig.BASE_QUERY;

			reqBuilder.url(url);
			// Without explicit keys, the default reset fields are posted
			Map<String, String> allFields = inst.getAllFields(updKeys.trim().equals("") ? "tel, password, DeviceID, code, type" : updKeys);
			// An empty field map still gets a POST, with a zero-length body, because OkHttp's post
			// needs a body.
			if (!allFields.isEmpty()){
				FormBody.Builder formBodyBuilder = new FormBody.Builder();
				for (String column : allFields.keySet()){
					formBodyBuilder = formBodyBuilder.add(column, allFields.get(column));
				}
				reqBuilder.post(formBodyBuilder.build());
			}else {
				reqBuilder.post(RequestBody.create(null, new byte[0]));
			}

			request = reqBuilder.build();
		}
		return request;
	}

	// Returns null for an empty array or a non-object reply, and the raw text otherwise.
	// putServerModel treats that null as failure.
	private static String processResponse(String response, String condition, String servkey, String updKeys, UserResetPasswordModel_ inst) {
		if (servkey.equals("reset") && inst != null) {
			JsonParser jsonParser = new JsonParser();
			// A malformed reply throws JsonParseException here, which requestToServer turns into
			// ServerJsonParseException.
			JsonElement jsonElem = jsonParser.parse(response);
			if (jsonElem.isJsonArray()) {
				if (jsonElem.getAsJsonArray().size() == 0) {
					return null;
				}
				// Only the first element of an array reply is used. For example,
				// [{"tel":"1"},{"tel":"2"}] is handled as {"tel":"1"}.
				jsonElem = jsonElem.getAsJsonArray().get(0);
			}
			if (!jsonElem.isJsonObject()) {
				response = null;
			}else{

				// The reply is parsed into a separate instance first, and then that instance and
				// inst are passed to CastUtility.copy.
				UserResetPasswordModel_ obj = getGson().fromJson(jsonElem, UserResetPasswordModel_.class);
				CastUtility.copy(obj, inst);

			}
		}
		return response;
	}


	// Returns this on success or when the condition is "server-ignore", and null when
	// requestToServer yields no response.
	public Object putModel_(String condition, String servkey, String updKeys){
		Object model = new Object();
		if (model != null) {
			model = putServerModel(condition, servkey, updKeys);
		}
		return model;
	}



	public String toJson() {
		return toJson(null);
	}

	// A null or blank updKeys serializes every field that is not excluded; a list such as "tel,
	// type" limits fields declared in UserResetPasswordModel to those names.
	public String toJson(String updKeys) {
		return getGson(this, updKeys).toJson(this);
	}

	public static UserResetPasswordModel_ fromJson(String json) {
		return getGson().fromJson(json, UserResetPasswordModel_.class);
	}

	public static UserResetPasswordModel_ fromJson(JsonElement json) {
		return getGson().fromJson(json, UserResetPasswordModel_.class);
	}

	// The anonymous TypeToken keeps the element type so that Gson builds UserResetPasswordModel_
	// objects, not maps.
	public static List<UserResetPasswordModel_> listFromJson(String json) {
		Type type = new TypeToken<List<UserResetPasswordModel_>>() {
    	}.getType();
		return getGson().fromJson(json, type);
	}

	public static List<UserResetPasswordModel_> listFromJson(JsonElement json) {
		Type type = new TypeToken<List<UserResetPasswordModel_>>() {
    }.getType();
		return getGson().fromJson(json, type);
	}

	private static Gson getGson() {
		return getGson(null, null);
	}

	private static Gson getGson(UserResetPasswordModel_ inst, String updKeys) {
		return getGsonBuilder(inst, updKeys).create();
	}

	// Runs the call on the calling thread; OkHttp's execute blocks until the reply arrives. A
	// non-success status throws ServerResponseException, and an I/O failure is rethrown wrapped in
	// RuntimeException.
	private static String requestToServer(String condition, String servkey, 
			String updKeys, final UserResetPasswordModel_ inst) {
		
		// Each @server(x) marker is replaced by x, and any other @name(...) marker is removed. For
		// example, "5@server(&a=1)@local(b)" becomes "5&a=1".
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

			// With no request, an empty servkey yields "" and any other key yields null.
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

	// Passes a null inst, and getRequest here builds nothing for a null inst. The response is
	// therefore "" for an empty key and null otherwise, and the result is null unless that text
	// parses to an object.
	private static UserResetPasswordModel_ getServerModel(Context context, String condition, String servkey, String updKeys) {
		UserResetPasswordModel_ model = null;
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

	private UserResetPasswordModel_ putServerModel(String condition, String servkey, String updKeys) {
		UserResetPasswordModel_ model = this;
		if (!condition.equals("server-ignore")) {
			String response = requestToServer(condition, servkey, updKeys, this);

			if (response == null) {
				model = null;
			}
		}
		return model;
	}

	// A single object reply becomes a one-element list, an array becomes the full list, and a null
	// response or any other JSON gives an empty list. Each instance is rebound to context.
	private static List<UserResetPasswordModel_> getServerModels(Context context, String condition, String servkey, String updKeys) {
		List<UserResetPasswordModel_> models = new ArrayList<>();
		String response = requestToServer(condition, servkey, updKeys, null);

		if (response == null) {
			models = new ArrayList<>();
		} else {
			try {

				JsonParser jsonParser = new JsonParser();
				JsonElement jsonElem = jsonParser.parse(response);
				if (jsonElem.isJsonObject()) {
					models = new ArrayList<>();
					UserResetPasswordModel_ model = fromJson(jsonElem);
					if (model != null) {
						model.rebind(context);
					}
					models.add(model);
				} else if (jsonElem.isJsonArray()) {
					Type type = new TypeToken<List<UserResetPasswordModel_>>() {
					}.getType();
					models = getGson().fromJson(jsonElem, type);

					for (UserResetPasswordModel_ model : models) {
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

	// String values go in without JSON quotes, while numbers, objects and nulls keep their JSON
	// text. For example, tel "123" gives 123 and a null password gives null.
	private Map<String, String> getAllFields(String updKeys) {
		Map<String, String> allFields = new HashMap<>();
		try {
			Gson gson = getGson(this, updKeys);
			JsonElement jsonElem = gson.toJsonTree(this);
			for (Map.Entry<java.lang.String, JsonElement> entry : jsonElem.getAsJsonObject().entrySet()){
				String value = entry.getValue().toString();
				if (entry.getValue().isJsonPrimitive() && entry.getValue().getAsJsonPrimitive().isString()) {
                	value = entry.getValue().getAsString();
            	}
				allFields.put(entry.getKey(), value);
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		return allFields;
	}

	// Decides field by field what Gson reads and writes for this model; inst is stored but not
	// consulted.
	public static class ModelExclusionStrategy implements ExclusionStrategy {
		private List<String> fields;
		private UserResetPasswordModel_ inst;

		/**
		 * Created on the first call to nullExclussion and reused after that. It has no key list.
		 */
		private static ModelExclusionStrategy nullExclussionInstance;

		public static ModelExclusionStrategy nullExclussion() {
			if (nullExclussionInstance == null)
				nullExclussionInstance = new ModelExclusionStrategy(null, null);

			return nullExclussionInstance;
		}

		public ModelExclusionStrategy(UserResetPasswordModel_ inst, String updKeys) {
			this.inst = inst;
			if (updKeys == null || updKeys.trim().equals("")) {
				this.fields = null;
			} else {
				// For example, "tel , password" splits into [tel, password]. Names are compared
				// exactly, including case.
				this.fields = Arrays.asList(updKeys.split("\\s*[,]\\s*"));
			}
		}

		public void clearExclusion() {

		}

		public boolean shouldSkipClass(Class<?> clazz) {
			return false;
		}

		/**
		 * Skips fields of UserResetPasswordModel that are missing from a given key list, and
		 * always skips fields declared in any class whose name ends in "_", fields of the
		 * ActiveAndroid Model base class, and final, static, abstract or transient fields.
		 */
		public boolean shouldSkipField(FieldAttributes f) {
			return (fields != null
					&& f.getDeclaringClass().getName().equals("com.telravik.shop.rpc.UserResetPasswordModel")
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
