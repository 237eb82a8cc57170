/*
 * Implements the two comment-picture calls with OkHttp and Gson. putModel_ passes query, request
 * name and field list to putServerModel, which calls requestToServer. requestToServer strips
 * @name(...) markers, has getRequest build a form POST from the fields picked by getAllFields,
 * runs it on the shared static client, and hands the body to processResponse. processResponse
 * copies the first JSON object back into this model. Gson instances are built per call, and
 * ModelExclusionStrategy limits this model's own fields to the requested list. The Context is set
 * by getInstance_, getModel_ and rebind; models read from JSON have none until rebind runs.
 */
package com.telravik.shop.rpc;

import com.activeandroid.Model;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

public final class UploadCommentModel_ extends UploadCommentModel implements java.io.Serializable {

	private static final long serialVersionUID = -2030719779765967535L;
	
	private android.content.Context context_;
	/**
	 * One client is shared by every instance and both requests, so its connection pool is reused
	 * across calls.
	 */
	private static final okhttp3.OkHttpClient okHttpClient = new okhttp3.OkHttpClient();
	
	private UploadCommentModel_(android.content.Context context) {

		context_ = context;

		init_();
	}

	/**
	 * Leaves context_ null and skips init_. Gson uses this constructor when it builds models from
	 * JSON.
	 */
	public UploadCommentModel_() {
	}

	public static UploadCommentModel_ getInstance_(android.content.Context context) {
 		return new UploadCommentModel_(context);
 	}

	private void init_() {
	}
	/**
	 * Gives a model read from JSON its Context. getServerModel and getServerModels call it on each
	 * parsed model.
	 */
	public void rebind(android.content.Context context) {

		context_ = context;

		init_();
	}

	private void writeObject(java.io.ObjectOutputStream oos) throws java.io.IOException {

	}

	private void readObject(java.io.ObjectInputStream ois) throws java.io.IOException, ClassNotFoundException {

	}

	private void ensureImports() {

	}

	/**
	 * Both directions use the same exclusion strategy. excludeFieldsWithModifiers replaces Gson's
	 * default static/transient rule with static, final and transient. serializeNulls keeps unset
	 * fields as JSON null instead of dropping them, so getAllFields still sees their keys.
	 */
	private static com.google.gson.GsonBuilder getGsonBuilder(final UploadCommentModel_ inst, final String fields) {
		return new com.google.gson.GsonBuilder()
				.addSerializationExclusionStrategy(new ModelExclusionStrategy(inst, fields))
				.addDeserializationExclusionStrategy(new ModelExclusionStrategy(inst, fields))
				.excludeFieldsWithModifiers(java.lang.reflect.Modifier.STATIC, java.lang.reflect.Modifier.FINAL,
						java.lang.reflect.Modifier.TRANSIENT)

				.serializeNulls();
	}

	/**
	 * Decides for each field whether Gson reads or writes it. A non-null field list limits the
	 * fields declared in UploadCommentModel. The other checks drop fields of classes whose name
	 * ends in an underscore, fields of ActiveAndroid's Model, and final, static, abstract or
	 * transient fields.
	 */
	public static class ModelExclusionStrategy implements com.google.gson.ExclusionStrategy {

		private List<String> fields;
		private UploadCommentModel_ inst;

		static private
		ModelExclusionStrategy nullExclussionInstance = null;

		/**
		 * Lazily creates one shared strategy with no field list, so only the class and modifier
		 * rules apply.
		 */
		public static
		ModelExclusionStrategy nullExclussion() {
			if (nullExclussionInstance == null)
				nullExclussionInstance = new ModelExclusionStrategy(null, null);

			return nullExclussionInstance;
		}

		public void clearExclusion() {

		}

		public
		ModelExclusionStrategy(UploadCommentModel_ inst, String fields) {

			this.inst = inst;

			// Null or blank input means no field filter. Otherwise the text is split on commas
			// with surrounding spaces dropped, e.g. "imgdata , uid" gives [imgdata, uid].
			if (fields == null || fields.trim().equals("")) {
				this.fields = null;
			} else {
				this.fields = Arrays.asList(fields.split("\\s*[,]\\s*"));
			}

		}

		public boolean shouldSkipClass(Class<?> arg0) {
			return false;
		}

		public boolean shouldSkipField(com.google.gson.FieldAttributes field) {

			if (fields != null) {
				// Only fields declared in UploadCommentModel itself are filtered by name. With the
				// list [imgdata, uid], its data field is skipped, while fields declared in other
				// classes fall through to the later checks.
				if (field.getDeclaringClass().getName().equals(UploadCommentModel.class.getName())
						&& !fields.contains(field.getName())) {
					return true;
				}
			}

			// Skips fields declared in a class whose name ends with an underscore, such as
			// context_ here, so the Context never goes into JSON or form bodies.
			if (field.getDeclaringClass().getName().endsWith("_"))
				return true;

			if (field.getDeclaringClass().getCanonicalName()
					.equals(Model.class.getCanonicalName()))
				return true;

			if (field.hasModifier(java.lang.reflect.Modifier.FINAL))
				return true;
			if (field.hasModifier(java.lang.reflect.Modifier.STATIC))
				return true;
			if (field.hasModifier(java.lang.reflect.Modifier.ABSTRACT))
				return true;
			if (field.hasModifier(java.lang.reflect.Modifier.TRANSIENT))
				return true;

			return false;
		}

	}

	/**
	 * Returns null unless inst is non-null and _orderBy equals one of the two request names.
	 * fields must be non-null because it is trimmed.
	 */
	private static okhttp3.Request getRequest(String _query, String _orderBy, String fields, UploadCommentModel_ inst) {
		
		okhttp3.Request okHttpRequest__ = null;
		
		if (_orderBy.equals("uploadCommentPic")  && inst != null) {

			okhttp3.Request.Builder okhttpBuilder__ = new okhttp3.Request.Builder();

			java.lang.String url__;
			
			// The query is inserted as given. For example, query a=1 gives the base URL, then
			// interface?action=uploadCommentPic&a=1&appver=1.6.16&devicetype=android, then
			// BASE_QUERY.
			url__ = "https://api.store.example/" + 
					"interface?action=uploadCommentPic&" + _query + 
					"&appver=1.6.16&" + 
					"devicetype=android" + com.telravik.shop.ConstantConfig.BASE_QUERY;

			okhttpBuilder__.url(url__);
			
			// Add all the form fields
			Map<String, String> components__;
			
			// A blank field list falls back to the two fields named in the annotation, so both are
			// sent by default. Each entry of the map becomes one form parameter.
			fields = fields.trim().equals("") ? "imgdata, uid" : fields;
			components__ = inst.getAllFields(fields);
			if (!components__.isEmpty()) {
				okhttp3.FormBody.Builder formBodyBuilder = new okhttp3.FormBody.Builder();
				
				for (String name : components__.keySet()) {
					
					formBodyBuilder = formBodyBuilder.add(name, components__.get(name));
				}
				
				okhttpBuilder__ = okhttpBuilder__.post(formBodyBuilder.build());

			} else {
				
				// A POST still needs a body when there are no fields, so an empty body with no
				// content type is sent.
				okhttpBuilder__ = okhttpBuilder__.post(okhttp3.RequestBody
						.create(null, new byte[0]));
			}
			
			okHttpRequest__ = okhttpBuilder__.build();

		}
		
		// This branch is chosen by the name string of the annotation's second request and builds
		// the same form POST with the removeCommentPic action.
		if (_orderBy.equals("removeCommmentPic")  && inst != null) {

			okhttp3.Request.Builder okhttpBuilder__ = new okhttp3.Request.Builder();

			java.lang.String url__;
			
			url__ = "https://api.store.example/" + 
					"interface?action=removeCommentPic&" + _query + 
					"&appver=1.6.16&" + 
					"devicetype=android" + com.telravik.shop.ConstantConfig.BASE_QUERY;

			okhttpBuilder__.url(url__);
			
			// Add all the form fields
			Map<String, String> components__;
			
			fields = fields.trim().equals("") ? "imgdata, uid" : fields;
			components__ = inst.getAllFields(fields);
			if (!components__.isEmpty()) {
				okhttp3.FormBody.Builder formBodyBuilder = new okhttp3.FormBody.Builder();
				
				for (String name : components__.keySet()) {
					
					formBodyBuilder = formBodyBuilder.add(name, components__.get(name));
				}
				
				okhttpBuilder__ = okhttpBuilder__.post(formBodyBuilder.build());

			} else {
				
				okhttpBuilder__ = okhttpBuilder__.post(okhttp3.RequestBody
						.create(null, new byte[0]));
			}
			
			okHttpRequest__ = okhttpBuilder__.build();

		}
		
		return okHttpRequest__;
	}

	/**
	 * Acts only for the two request names and a non-null inst; in every other case the body is
	 * returned unchanged. A null return tells putServerModel the call failed.
	 */
	private static java.lang.String processResponse(java.lang.String response__, java.lang.String _query, java.lang.String _orderBy, java.lang.String fields, UploadCommentModel_ inst) {
		
		com.google.gson.JsonElement json__ = null;
		
		if (_orderBy.equals("uploadCommentPic") && inst != null) {

			        	json__ = new com.google.gson.JsonParser().parse(response__);
			        	
			        	// If the result is Array, take the first component only
			        	if (json__ != null && json__.isJsonArray()) {
			        		
			        		// An array response is reduced to its first element, so [{...},{...}]
			        		// uses the first object. An empty array counts as no result.
			        		if (json__.getAsJsonArray().size() == 0) {
			        			json__ = null;
			        		} else {
			        			json__ = json__.getAsJsonArray().get(0);
			        		}
			        	}
			        	
			        	// Populate the "inst" model from the json__ object returned by server.
			        	if (json__ != null && json__.isJsonObject()) {
			        		// Parses with the unfiltered Gson, so data, imgdata and uid are all
			        		// read. CastUtility.copy then transfers the parsed model onto inst,
			        		// the model that made the call.
			        		com.ixrilix.declex.api.util.CastUtility.copy(getGson().fromJson(json__, UploadCommentModel_.class), inst);

			        	} else {
			        		// A result that is not an object, such as a bare string or number,
			        		// makes the call report failure.
			        		response__ = null;
			        	}

		}
		
		if (_orderBy.equals("removeCommmentPic") && inst != null) {

			        	json__ = new com.google.gson.JsonParser().parse(response__);
			        	
			        	// If the result is Array, take the first component only
			        	if (json__ != null && json__.isJsonArray()) {
			        		
			        		if (json__.getAsJsonArray().size() == 0) {
			        			json__ = null;
			        		} else {
			        			json__ = json__.getAsJsonArray().get(0);
			        		}
			        	}
			        	
			        	// Populate the "inst" model from the json__ object returned by server.
			        	if (json__ != null && json__.isJsonObject()) {
			        		com.ixrilix.declex.api.util.CastUtility.copy(getGson().fromJson(json__, UploadCommentModel_.class), inst);
							

			        	} else {
			        		response__ = null;
			        	}

		}
		
		return response__;
	}
	
	/**
	 * Entry point for the put requests: orderBy names the request and fields lists the form
	 * fields. It returns this model on success or null on failure, typed as Object.
	 */
	public java.lang.Object putModel_(java.lang.String query, java.lang.String orderBy, java.lang.String fields) {

		java.lang.Object result = new java.lang.Object();
		// result is never null here, so putServerModel always runs.
		if (result != null) {

			result = putServerModel(query, orderBy, fields);

		}

		return result;
	}
	
	/**
	 * Both branches construct a new model bound to context, so the result is never null.
	 * annotations must be non-null because contains is called on it.
	 */
	public static UploadCommentModel_ getModel_(final android.content.Context context, final java.lang.String query, final java.lang.String orderBy, final java.lang.String fields, final java.util.List<java.lang.Class<? extends java.lang.annotation.Annotation>> annotations) {

		UploadCommentModel_ model = null;

		if (model == null) {
			if (annotations.contains(com.ixrilix.declex.api.model.UseModel.class)) {
				model = new UploadCommentModel_(context);
			}
		}
		if (model == null) {
			model = new UploadCommentModel_(context);
		}

		return model;
	}

	public void modelInit_(java.lang.String query, java.lang.String orderBy, java.lang.String fields) {


	}
	
	

	/**
	 * With a null field list only the class and modifier exclusions apply, so data, imgdata and
	 * uid are all written, nulls included.
	 */
	public String toJson() {
		return toJson(null);
	}

	public String toJson(final String fields) {
		return getGson(this, fields).toJson(this);
	}

	/**
	 * The unfiltered Gson reads every mappable field. The result has no Context until rebind is
	 * called.
	 */
	public static UploadCommentModel_ fromJson(String json) {
		return getGson().fromJson(json, UploadCommentModel_.class);
	}

	public static UploadCommentModel_ fromJson(com.google.gson.JsonElement json) {
		return getGson().fromJson(json, UploadCommentModel_.class);
	}

	public static java.util.List<UploadCommentModel_> listFromJson(java.lang.String json) {
		// The anonymous TypeToken subclass keeps the generic element type, which a plain
		// List.class would lose to erasure.
		java.lang.reflect.Type listType = new com.google.gson.reflect.TypeToken<java.util.List<UploadCommentModel_>>() {
		}.getType();

		return getGson().fromJson(json, listType);
	}
	
	public static java.util.List<UploadCommentModel_> listFromJson(com.google.gson.JsonElement json) {
		java.lang.reflect.Type listType = new com.google.gson.reflect.TypeToken<java.util.List<UploadCommentModel_>>() {}.getType();

		return getGson().fromJson(json, listType);
	}

	private static com.google.gson.Gson getGson() {
		return getGson(null, null);
	}
	
	private static com.google.gson.Gson getGson(final UploadCommentModel_ inst, final String fields) {
		return getGsonBuilder(inst, fields).create();
	}
	
	private static java.lang.String requestToServer(java.lang.String _query, java.lang.String _orderBy, java.lang.String fields, UploadCommentModel_ inst) {
		
		java.util.regex.Matcher m__;
		
		m__ = java.util.regex.Pattern.compile("@(\\w+)\\(([^)]+)\\)").matcher(_query);
		while (m__.find()) {
			if (m__.group(1).equals("server")) {
				_query = _query.replace(m__.group(0), m__.group(2));
			} else {
				_query = _query.replace(m__.group(0), "");
			}
		}
		
		m__ = java.util.regex.Pattern.compile("@(\\w+)\\(([^)]+)\\)").matcher(_orderBy);
		if (m__.find()) {
			if (m__.group(1).equals("server")) {
				_orderBy = _orderBy.replace(m__.group(0), m__.group(2));
			} else {
				_orderBy = _orderBy.replace(m__.group(0), "");
			}
		}
		
		// Create response__ and initialize to null
		okhttp3.Response response__ = null;
		
		try {
			// First of all, get the request, and pass it to okhttp client.
			okhttp3.Request okHttpRequest__ = getRequest(_query, _orderBy, fields, inst);

			// No request means the name matched neither call or inst was null. An empty name then
			// yields an empty string, and any other name yields null, which putServerModel reports
			// as failure.
			if (okHttpRequest__ == null) {
				if (_orderBy.equals("")) {
					return "";
				} else {
					return null;
				}
			}
					
			// Finally, we will evaluate the response__ and return.
			
			response__ = okHttpClient.newCall(okHttpRequest__).execute();
			
			// if the response is not successful then throw
		    if (!response__.isSuccessful()) {
				// Status codes outside 200–299 stop here with the response attached, before any
				// body is read.
				throw new com.ixrilix.declex.api.server.ServerResponseException(response__);
		    }
		    
		    // The body is read into one string, which consumes the response.
		    java.lang.String out__ = response__.body().string();
		    return processResponse(out__, _query, _orderBy, fields, inst);
			
		} catch (java.io.IOException e) {

			// Network failures are rethrown unchecked. JSON errors from processResponse become
			// ServerJsonParseException.
			throw new java.lang.RuntimeException(e);

		} catch (com.google.gson.JsonParseException e) {
			
			throw new com.ixrilix.declex.api.server.ServerJsonParseException(response__);
			
		}
		
	}
	
	/**
	 * Passes a null inst to requestToServer and parses any reply here into a new model. It takes
	 * the first object of an array or a plain object, and returns null for an empty array or any
	 * other JSON.
	 */
	private static UploadCommentModel_ getServerModel(
			final android.content.Context context, java.lang.String query,
			java.lang.String orderBy, java.lang.String fields) {

		com.google.gson.JsonElement json__ = null;
		UploadCommentModel_ read = null;

		java.lang.String out__ = requestToServer(query, orderBy, fields, null);
		
		if (out__ != null) {

			try {
	        	json__ = new com.google.gson.JsonParser().parse(out__);
	        	
	        	// If the result is Array, take the first component only
	        	if (json__ != null && json__.isJsonArray()) {
	        		
	        		if (json__.getAsJsonArray().size() == 0) {
	        			return read;
	        		} else {
	        			json__ = json__.getAsJsonArray().get(0);
	        		}
	        	}
	        	
	        	// Parse the result into a new model using Gson.
	        	if (json__ != null && json__.isJsonObject()) {
					read = UploadCommentModel_.fromJson(json__);
					
					if (read != null)
						read.rebind(context);
					
	        	} else {
	        		return read;
	        	}
	        	
			} catch (com.google.gson.JsonParseException e) {
				throw new com.ixrilix.declex.api.server.ServerJsonParseException(out__, e);
			}
		}

		return read;
	}
	
	/**
	 * The query server-ignore skips the network and returns this unchanged. Otherwise the result
	 * is this when processResponse accepted the reply, and null when no request matched or the
	 * reply held no JSON object.
	 */
	private UploadCommentModel_ putServerModel(java.lang.String query, java.lang.String orderBy, java.lang.String fields) {

		
		UploadCommentModel_ read = this;


		if (!query.equals("server-ignore")) {
			java.lang.String out__ = requestToServer(query, orderBy, fields, this);
			
			if (out__ != null) {
				
			} else {
				return null;
			}
		}
		
		return read;
	}
	
	/**
	 * Returns an empty list when no body came back or the JSON is neither an object nor an array.
	 * It returns one element for an object and every element for an array, each rebound to
	 * context.
	 */
	private static java.util.List<UploadCommentModel_> getServerModels(
			final android.content.Context context, java.lang.String query,
			java.lang.String orderBy, java.lang.String fields) {

		java.util.List<UploadCommentModel_> read = null;
		com.google.gson.JsonElement json__ = null;

		java.lang.String out__ = requestToServer(query, orderBy, fields, null);
	    
		if (out__ == null) {
			read = new java.util.ArrayList<UploadCommentModel_>();
		} else {

			try {
				
	        	json__ = new com.google.gson.JsonParser().parse(out__);

				if (json__.isJsonObject()) {
					read = new java.util.ArrayList<UploadCommentModel_>();
					
					UploadCommentModel_ model__ = UploadCommentModel_.fromJson(json__);
					if (model__ != null)
						model__.rebind(context);
					
					read.add(model__);
					
					return read;
				} else if (json__.isJsonArray()) {
					
					java.lang.reflect.Type listType = new com.google.gson.reflect.TypeToken<java.util.List<UploadCommentModel_>>() {}.getType();
					
					read = getGson().fromJson(json__, listType);
					
					for (UploadCommentModel_ model__ : read) {
						model__.rebind(context);
					}
					
				} else {
					read = new java.util.ArrayList<UploadCommentModel_>();
				}

			} catch (com.google.gson.JsonParseException e) {

				throw new com.ixrilix.declex.api.server.ServerJsonParseException(out__, e);

			}
        	
		}

		return read;
	}	
	
	/**
	 * Turns this model into form parameters through the filtered Gson tree. Each top-level key
	 * maps to the element's JSON text with the quotes of string values removed, so imgdata "abc"
	 * gives abc, a number 5 stays 5 and a nested object stays JSON.
	 */
	private java.util.Map<String, java.lang.String> getAllFields(
			String fields) {

		java.util.Map<String, java.lang.String> params = new java.util.HashMap<String, java.lang.String>();
		com.google.gson.JsonElement json__;
		
		try {

			json__ = getGson(this, fields).toJsonTree(this);

			
			for (java.util.Map.Entry<String, com.google.gson.JsonElement> entry : json__.getAsJsonObject()
					.entrySet()) {

				java.lang.String value__ = entry.getValue().toString();
				
				// Strip the surrounding quotes of string values
				if (value__.startsWith("\"")) {
					value__ = value__.substring(1, value__.length() - 1);
				}
				
				params.put(entry.getKey(), value__);
			}

		} catch (java.lang.Exception e) {
			// Any failure, including a tree that is not an object, is rethrown unchecked.
			throw new java.lang.RuntimeException(e);
		}

		return params;
	}	
}
