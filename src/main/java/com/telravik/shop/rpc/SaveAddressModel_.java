/*
 * Adds JSON conversion and an HTTP save step to SaveAddressModel. putModel_ goes through
 * putServerModel to requestToServer, which strips @tag(...) markers, has getRequest build a form
 * POST when orderBy is "addressSave", sends it on a shared static OkHttp client, and passes the
 * reply to processResponse, which copies its first JSON object back onto the same instance. Every
 * Gson here comes from getGsonBuilder, so form bodies, toJson and fromJson share one
 * ModelExclusionStrategy. A Context is attached by getInstance_ or rebind.
 */
package com.telravik.shop.rpc;

import com.activeandroid.Model;
import com.ixrilix.declex.api.util.CastUtility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class SaveAddressModel_ extends com.telravik.shop.rpc.SaveAddressModel implements java.io.Serializable {

	private static final long serialVersionUID = -2030719779765967535L;

	private SaveAddressModel_(android.content.Context context) {
		this.context_ = context;
		init_(); 
	}
	
	public SaveAddressModel_() {
	}

	public static SaveAddressModel_ getInstance_(android.content.Context context) {
		return new SaveAddressModel_(context);
	}
	
	private static final okhttp3.OkHttpClient okHttpClient = new okhttp3.OkHttpClient();

	private android.content.Context context_;

	private void init_() { 

	}

	/**
	 * Gson-built instances get no Context, because context_ sits in a class whose name ends in
	 * "_", which ModelExclusionStrategy skips; getServerModel and getServerModels call this to
	 * attach one.
	 */
	public void rebind(android.content.Context context) {
		this.context_ = context;
		init_(); 
	}

	/**
	 * These hooks replace default serialization of this class's own fields; both are empty, so
	 * context_ is neither written nor restored.
	 */
	private void writeObject(java.io.ObjectOutputStream oos) throws java.io.IOException {
	
	}
	
	private void readObject(java.io.ObjectInputStream ois) throws java.io.IOException, java.lang.ClassNotFoundException {

	}
	
	private void ensureImports(){

	}
	
	
	/**
	 * serializeNulls keeps null fields in the output as JSON null, which getAllFields then sends
	 * as the text "null".
	 */
	private static com.google.gson.GsonBuilder getGsonBuilder(final SaveAddressModel_ inst, String fields) {
		return new com.google.gson.GsonBuilder()
			.addSerializationExclusionStrategy(new ModelExclusionStrategy(inst, fields))
			.addDeserializationExclusionStrategy(new ModelExclusionStrategy(inst, fields))
			.excludeFieldsWithModifiers(java.lang.reflect.Modifier.FINAL, java.lang.reflect.Modifier.TRANSIENT, java.lang.reflect.Modifier.STATIC)
		.serializeNulls();
	}
	
	/**
	 * Returns null unless orderBy is exactly "addressSave" and inst is non-null; requestToServer
	 * treats that as nothing to send. The query argument is not used in the URL.
	 */
	private static okhttp3.Request getRequest(String query, String orderBy, String fields, SaveAddressModel_ inst) {
		okhttp3.Request request = null;
		if (orderBy.equals("addressSave") && inst != null) {
			
			okhttp3.Request.Builder requestBuilder = new okhttp3.Request.Builder();
			requestBuilder.url("https://api.storefront.example/interface?action=add_address&appver=1.6.16&devicetype=android" + com.telravik.shop.ConstantConfig.BASE_QUERY);

			// A blank fields string picks the 13 default names. The list filters only fields
			// declared on SaveAddressModel; fields from other declaring classes pass unless
			// another rule in shouldSkipField drops them.
			Map<String, String> allFields = inst.getAllFields(fields.trim().equals("") ? "uid, sid, ticket, name, tel, address, zip, province, city, area, email, addtime, is_on" : fields);
			if (!allFields.isEmpty()) {
				okhttp3.FormBody.Builder formBody = new okhttp3.FormBody.Builder();
				for (String field : allFields.keySet()) {
					formBody = formBody.add(field, allFields.get(field));
				}
				requestBuilder.post(formBody.build());
			} else {
				requestBuilder.post(okhttp3.RequestBody.create(null, new byte[0]));
			}

			request = requestBuilder.build();
		}

		return request;
	}

	/**
	 * An array reply is cut to its first element; an empty array or a non-object returns null,
	 * which putServerModel turns into a null result. Otherwise the parsed values are copied onto
	 * inst and the raw text is returned. Malformed JSON throws JsonParseException, converted in
	 * requestToServer.
	 */
	private static String processResponse(String json, String query, String orderBy, String fields, SaveAddressModel_ inst) {
		if (orderBy.equals("addressSave") && inst != null) {

			com.google.gson.JsonElement elem = new com.google.gson.JsonParser().parse(json);
			if (elem.isJsonArray()) {
				if (elem.getAsJsonArray().size() == 0) {
					return null;
				}
				elem = elem.getAsJsonArray().get(0);
			}
			if (!elem.isJsonObject()) {
				return null;
			}

			CastUtility.copy(getGson().<SaveAddressModel_>fromJson(elem, SaveAddressModel_.class), inst);
			return json;

		}
		return json;
	}


	
	/**
	 * result starts as this, so the branch always runs; the return is this after a save, or null
	 * when no request applies or the reply has no object.
	 */
	public Object putModel_(String query, String orderBy, String fields) {
		Object result = this;
		if (result != null) {
			result = this.putServerModel(query, orderBy, fields);
		}
		return result;
	}

	public String toJson() {
		return this.toJson(null);
	}
	
	public String toJson(String fields) {
		return getGson(this, fields).toJson(this);
	}
	
	public static SaveAddressModel_ fromJson(String json) {
		return getGson().<SaveAddressModel_>fromJson(json, SaveAddressModel_.class);
	}
	
	public static SaveAddressModel_ fromJson(com.google.gson.JsonElement jsonElement) {
		return getGson().<SaveAddressModel_>fromJson(jsonElement, SaveAddressModel_.class);
	}
	
	public static List<SaveAddressModel_> listFromJson(String json) {
			
		java.lang.reflect.Type listType = new com.google.gson.reflect.TypeToken<List<SaveAddressModel_>>(){}.getType();
		return getGson().<List<SaveAddressModel_>>fromJson(json, listType);
	}
	
	public static List<SaveAddressModel_> listFromJson(com.google.gson.JsonElement jsonElement) {
		
		java.lang.reflect.Type listType = new com.google.gson.reflect.TypeToken<List<SaveAddressModel_>>(){}.getType();
		return getGson().<List<SaveAddressModel_>>fromJson(jsonElement, listType);
	}
	

	
	private static com.google.gson.Gson getGson() {
		return getGson(null, null);
	}
	private static com.google.gson.Gson getGson(SaveAddressModel_ inst, String fields) {
		return getGsonBuilder(inst, fields).create();
	}

	private static String requestToServer(String query, String orderBy, String fields, SaveAddressModel_ inst) {
		// Unwrap @server(...) markers and drop any other @tag(...) markers
		Matcher matcher = Pattern.compile("@(\\w+)\\(([^)]+)\\)").matcher(query);

		// Each replace changes every copy of the marker, while the matcher keeps scanning the
		// original text; "x@server(a)y@local(b)" becomes "xay".
		while(matcher.find()) {
			if (matcher.group(1).equals("server")) {
				query = query.replace(matcher.group(0), matcher.group(2));
			} else {
				query = query.replace(matcher.group(0), "");
			}
		}		
		
		// Only the first marker in orderBy is handled; "@server(addressSave)" becomes
		// "addressSave".
		matcher = Pattern.compile("@(\\w+)\\(([^)]+)\\)").matcher(orderBy);
		if(matcher.find()) {
			if (matcher.group(1).equals("server")) {
				orderBy = orderBy.replace(matcher.group(0), matcher.group(2));
			} else {
				orderBy = orderBy.replace(matcher.group(0), "");
			}
		}		
		
		okhttp3.Response response = null;
		try {
			okhttp3.Request request = getRequest(query, orderBy, fields, inst);
			// With no request nothing is sent: an empty orderBy returns "", which putServerModel
			// treats as success, and any other orderBy returns null.
			if (request == null) {
				return orderBy.equals("") ? "" : null; 
			}

			response = okHttpClient.newCall(request).execute();
			if(!response.isSuccessful()) {
				throw new com.ixrilix.declex.api.server.ServerResponseException(response);
			}
	
			String json = response.body().string();

			return processResponse(json, query, orderBy, fields, inst);
		} catch (java.io.IOException ex) {
			throw new RuntimeException(ex);
		} catch (com.google.gson.JsonParseException ex) {
			throw new com.ixrilix.declex.api.server.ServerJsonParseException(response);
		}


	}
	
	/**
	 * It passes a null instance, and getRequest builds nothing without one, so no HTTP call is
	 * made; the returned text is parsed, an array is cut to its first element, and an empty array
	 * or non-object yields null.
	 */
	private static SaveAddressModel_ getServerModel(android.content.Context context, String query, String orderBy, String fields) {
		SaveAddressModel_ instance = null;
	
		String json = requestToServer(query, orderBy, fields, null);
		if (json != null) {
			try {
				com.google.gson.JsonElement elem = new com.google.gson.JsonParser().parse(json);
				if (elem.isJsonArray()) {
					if (elem.getAsJsonArray().size() == 0) {
						return instance;
					}
					elem = elem.getAsJsonArray().get(0);
				}
				if (!elem.isJsonObject()) {
					return instance;
				}

				instance = fromJson(elem);
				if (instance != null) {
					instance.rebind(context);
				}
			} catch (com.google.gson.JsonParseException ex) {
				throw new com.ixrilix.declex.api.server.ServerJsonParseException(json, ex);
			}
		}
		return instance;
	}

	/**
	 * The query "server-ignore" skips the network and returns this; otherwise a null reply makes
	 * the result null.
	 */
	private SaveAddressModel_ putServerModel(String query, String orderBy, String fields) {
		if (!query.equals("server-ignore")) {
			String json = requestToServer(query, orderBy, fields, this);
			if (json == null) {
				return null;
			}
		}

		return this;
	}
	
	/**
	 * A null reply gives an empty list, a JSON object a one-element list, an array one model per
	 * element, and any other JSON an empty list; models are rebound to context.
	 */
	private static List<SaveAddressModel_> getServerModels(android.content.Context context, String query, String orderBy, String fields) {
		String json = requestToServer(query, orderBy, fields, null);
		
		List<SaveAddressModel_> models;
		if (json == null) {
			models = new ArrayList<>();
		} else {
			try {
				com.google.gson.JsonElement elem = new com.google.gson.JsonParser().parse(json);
				if (elem.isJsonObject()) {
					models = new ArrayList<>();
					SaveAddressModel_ instance = fromJson(elem);
					if (instance != null) {
						instance.rebind(context);
					}
					models.add(instance);
				} else if (!elem.isJsonArray()) {
					models = new ArrayList<>();
				} else {
					java.lang.reflect.Type listType = new com.google.gson.reflect.TypeToken<List<SaveAddressModel_>>(){}.getType();
					models = getGson().<List<SaveAddressModel_>>fromJson(elem, listType);
					for (SaveAddressModel_ model: models) {
						model.rebind(context);		
					}
				}
			} catch (com.google.gson.JsonParseException ex) {
				throw new com.ixrilix.declex.api.server.ServerJsonParseException(json, ex);
			}
		}

		return models;
	}
	
	/**
	 * Serializes this through the same field filter and flattens the top-level object to strings:
	 * a JSON string loses its quotes, anything else keeps its JSON text. Example: name "Ann" gives
	 * Ann, zip 100 gives 100, a null field gives null. Failures are rethrown as RuntimeException.
	 */
	private Map<String, String> getAllFields(String fields) {
		Map<String, String> allFields = new HashMap<>();
		try {
			com.google.gson.JsonElement elem = getGson(this, fields).toJsonTree(this);
			for (Map.Entry<String, com.google.gson.JsonElement> entry : elem.getAsJsonObject().entrySet()) {
				com.google.gson.JsonElement jsonValue = entry.getValue();
				String value = jsonValue.isJsonPrimitive() && jsonValue.getAsJsonPrimitive().isString() ? jsonValue.getAsString() : jsonValue.toString();
				allFields.put(entry.getKey(), value);
			}
		} catch (final Exception e) { throw new RuntimeException(e); }
		
		return allFields;
	}
	public static class ModelExclusionStrategy implements com.google.gson.ExclusionStrategy {
		private SaveAddressModel_ inst;
		private List<String> fields;
		
		private static ModelExclusionStrategy nullExclussionInstance;
		
		public static ModelExclusionStrategy nullExclussion() {
			if (nullExclussionInstance == null) {
				nullExclussionInstance = new ModelExclusionStrategy(null, null);
			}

			return nullExclussionInstance;
		}
						
				
		public void clearExclusion() { 
					
		}
		
		/**
		 * Splits on commas with any spaces around them: "uid, sid ,ticket" gives [uid, sid,
		 * ticket]. Null or blank leaves fields null, meaning no name filter. inst is kept but
		 * never read by the skip checks.
		 */
		public ModelExclusionStrategy(SaveAddressModel_ inst, String fields) {
			
			this.inst = inst;
			if (fields != null && !fields.trim().equals("")) {
				this.fields = java.util.Arrays.asList(fields.split("\\s*[,]\\s*"));
			} else {
				this.fields = null;
			}
		}
		@Override
		public boolean shouldSkipClass(Class<?> clazz) {		
			return false;
		}
		
		
		
		
			/**
			 * Skips a field when a list exists, the field is declared on SaveAddressModel and its
			 * name is absent; when it is declared in Model or in a class whose name ends in "_";
			 * or when it is final, static, transient or abstract.
			 */
			@Override
		public boolean shouldSkipField(com.google.gson.FieldAttributes field) {
			boolean skipField = ((fields != null && field.getDeclaringClass().getName().equals("com.telravik.shop.rpc.SaveAddressModel")) && !fields.contains(field.getName())) || 
				field.getDeclaringClass().getName().endsWith("_") || 
				field.getDeclaringClass().getCanonicalName().equals(Model.class.getCanonicalName()) || 
				field.hasModifier(java.lang.reflect.Modifier.FINAL) || 
				field.hasModifier(java.lang.reflect.Modifier.STATIC) || 
				field.hasModifier(java.lang.reflect.Modifier.TRANSIENT) || 
				field.hasModifier(java.lang.reflect.Modifier.ABSTRACT);

			return skipField;
		}
	}
}
