/*
 * Loads a phone-check result over HTTP and converts it to and from JSON with Gson. getModel_ and
 * getModelList_ either create a local instance or fetch from the server. A fetch goes through
 * requestToServer, which strips or unwraps @tag(...) markers, gets an OkHttp request from
 * getRequest for one of the two load names, runs it synchronously and hands the body to
 * getServerModel or getServerModels for parsing and context rebinding. Gson objects are rebuilt
 * per call with a ModelExclusionStrategy that can restrict base-class fields to a comma-separated
 * list, and one static OkHttpClient is shared by all calls.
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
import com.google.gson.JsonArray;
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

public final class CheckPhoneModel_ extends CheckPhoneModel
    implements Serializable {

	private static final long serialVersionUID = -2030719779765967535L;

	/**
	 * Exclusion rule registered for both writing and reading; whether a field is skipped depends
	 * on the field list and on each field's declaring class and modifiers.
	 */
	public static class ModelExclusionStrategy implements ExclusionStrategy {

		private CheckPhoneModel_ inst; 
		private List<String> fields;
		
		/**
		 * Creates the shared unfiltered instance on first use and hands back that same object
		 * afterwards.
		 */
		public static ModelExclusionStrategy nullExclussion() {
			if(nullExclussionInstance == null) {
				nullExclussionInstance = new ModelExclusionStrategy(null, null);
			}
			return nullExclussionInstance;
		}
		
		public void clearExclusion() {

		}

		public ModelExclusionStrategy(CheckPhoneModel_ inst, String fields) {

			this.inst = inst; 
			// Null or whitespace-only input disables the list check; otherwise commas, with any
			// spaces beside them, separate names, so "uid , x" gives [uid, x].
			if(fields == null || fields.trim().equals("")) this.fields = null;
			else this.fields = Arrays.asList(fields.split("\\s*[,]\\s*"));
		}
		
		private static ModelExclusionStrategy nullExclussionInstance; 

		@Override
		public boolean shouldSkipClass(Class<?> arg0) {

            return false;
		}

		@Override
		public boolean shouldSkipField(FieldAttributes field) {
            // With a list, a CheckPhoneModel field whose name is not listed is skipped: list [x]
            // drops uid. Fields of any class whose name ends in "_" (so context_), fields of
            // ActiveAndroid's Model, and transient, static, abstract or final fields are skipped
            // whether or not a list is given.
            return 
				(fields != null &&
				field.getDeclaringClass().getName().equals("com.telravik.shop.rpc.CheckPhoneModel")
                && !fields.contains(field.getName())) ||
						field.getDeclaringClass().getName().endsWith("_") ||
						field.getDeclaringClass().getCanonicalName().equals(Model.class.getCanonicalName()) ||
						field.hasModifier(Modifier.TRANSIENT) ||
						field.hasModifier(Modifier.STATIC) ||
						field.hasModifier(Modifier.ABSTRACT) ||
						field.hasModifier(Modifier.FINAL); 
		} 
	}

	private static final OkHttpClient okHttpClient = new OkHttpClient();

	/**
	 * Left out of JSON by the "_" class rule; null after parsing until rebind.
	 */
	private Context context_;

	private CheckPhoneModel_(Context context) {
		context_ = context;
		init_();
	}

	/**
	 * Gson can use this constructor when parsing; no context is set.
	 */
	public CheckPhoneModel_() {
	}

	public static CheckPhoneModel_ getInstance_(Context context) {
		return new CheckPhoneModel_(context);
	}

	private void init_() {
	}

	/**
	 * Sets the context on parsed instances; both server parsing methods call it on every model
	 * they return.
	 */
	public void rebind(Context context) {
		context_ = context;
		init_();
	}

	/**
	 * Neither this method nor readObject touches the stream, so context_ is not carried through
	 * Java serialization.
	 */
	private void writeObject(ObjectOutputStream oos) throws IOException {
	}

	private void readObject(ObjectInputStream ois) throws IOException, ClassNotFoundException {
		
	}

	private void ensureImports() {
	}

    /**
     * Adding final to the excluded modifiers widens Gson's default of static and transient;
     * serializeNulls keeps null fields in the output.
     */
    private static GsonBuilder getGsonBuilder(CheckPhoneModel_ inst, String fields) {

		return new GsonBuilder()
        	.addSerializationExclusionStrategy(new ModelExclusionStrategy(inst, fields))
        	.addDeserializationExclusionStrategy(new ModelExclusionStrategy(inst, fields))
        	.excludeFieldsWithModifiers(Modifier.FINAL, Modifier.STATIC, Modifier.TRANSIENT)
        	.serializeNulls();
	}

	private static Request getRequest(
        final String query, final String orderBy, final String fields,
        CheckPhoneModel_ inst) {
		Request.Builder requester;

		// "check" puts the query straight after tel=, so a query of 123 yields tel=123&type=1. The
		// request is built only when inst is null.
		if(orderBy.equals("check") && inst == null) {
			requester = new Request.Builder();
			requester.url("https://api.shop.example/interface?action=checkParam&tel=" + query + "&type=1&appver=1.6.16&devicetype=android" + ConstantConfig.BASE_QUERY);
			return requester.build();
		}

		// "checkRegister" inserts the query as raw parameters, so "tel=123" yields
		// action=checkParam&tel=123&type=4; any other name returns null.
		if(orderBy.equals("checkRegister") && inst == null) {
			requester = new Request.Builder();
			requester.url("https://api.shop.example/interface?action=checkParam&" + query + "&type=4&appver=1.6.16&devicetype=android" + ConstantConfig.BASE_QUERY);
			return requester.build();
		}
		return null;
	}

	/**
	 * Passes the body through unchanged before requestToServer returns it.
	 */
	private static String processResponse(
        String response, String query, String orderBy, String fields, CheckPhoneModel_ inst) {
		return response;
	}

	/**
	 * The UseModel branch builds a local instance without a request. Both other branches fetch and
	 * fall back to a fresh instance when the server gives nothing, so a returned model is not
	 * null.
	 */
	public static CheckPhoneModel_ getModel_(Context context, String query, String orderBy, String fields, List<Class<? extends Annotation>> useModel) {

		CheckPhoneModel_ model_ = null;
		
		if (useModel.contains(UseModel.class)) {
			model_ = new CheckPhoneModel_(context);
		} else if (useModel.contains(ServerModel.class)) {
			model_ = getServerModel(context, query, orderBy, fields);
			if(model_ == null) model_ = new CheckPhoneModel_(context);
		} else {
			model_ = getServerModel(context, query, orderBy, fields);
			if(model_ == null) model_ = new CheckPhoneModel_(context);
		}

		return model_;
	}

	/**
	 * In the UseModel branch only the count key of the "$"-separated pairs matters, so "count=2"
	 * gives two instances. A pair without "=" throws StringIndexOutOfBoundsException, and a
	 * non-numeric count throws NumberFormatException.
	 */
	public static List<CheckPhoneModel_> getModelList_(Context context, String query, String orderBy, String fields, List<Class<? extends Annotation>> useModel) {
		
		List<CheckPhoneModel_> list = null;
		
		if (useModel.contains(UseModel.class)) {
			list = new ArrayList<CheckPhoneModel_>();
			if(!query.equals("")) {
				for(String property : query.split("\\$")) {
					String key = property.substring(0, property.indexOf("="));
					String value = property.substring(property.indexOf("=")+1);
					if(key.equals("count")) {
						for(Integer i = 0; i < Integer.valueOf(value); i++) 
							list.add(new CheckPhoneModel_(context));
					}
				}
			}
		} else if (useModel.contains(ServerModel.class)) {
			list = getServerModels(context, query, orderBy, fields);
		} else {
			// Only this default branch replaces a null or empty server list with a new empty one.
			list = getServerModels(context, query, orderBy, fields);
			if(list == null || list.isEmpty()) list = new ArrayList<CheckPhoneModel_>();
		}

		return list;
	}


	public String toJson() {

		return toJson(null);
	}
	
	/**
	 * Passing "uid" writes uid and no other CheckPhoneModel field; null applies only the class and
	 * modifier rules.
	 */
	public String toJson(String fields) {

		return getGson(this, fields).toJson(this);
	}

	/**
	 * Parses with no field list; call rebind afterwards if a context is needed.
	 */
	public static CheckPhoneModel_ fromJson(String json) {

		return getGson().fromJson(json, CheckPhoneModel_.class);
	}

	public static CheckPhoneModel_ fromJson(JsonElement jsonElement) {

		return getGson().fromJson(jsonElement, CheckPhoneModel_.class);
	}

	public static List<CheckPhoneModel_> listFromJson(String json) {

		// The TypeToken subclass records List<CheckPhoneModel_> so Gson builds elements of this
		// type.
		final Type listType = new TypeToken<List<CheckPhoneModel_>>() { }.getType();
		return getGson().fromJson(json, listType);
	}

	public static List<CheckPhoneModel_> listFromJson(JsonElement jsonElement) {

		final Type listType = new TypeToken<List<CheckPhoneModel_>>() { }.getType();
		return getGson().fromJson(jsonElement, listType);
	}

	private static Gson getGson() {

		return getGson(null, null);
	}

	/**
	 * A fresh builder and Gson are created for every call.
	 */
	private static Gson getGson(CheckPhoneModel_ inst, String fields) {

		return getGsonBuilder(inst, fields).create();
	}

	private static String requestToServer(
        String query, String orderBy, String fields, CheckPhoneModel_ inst) {

		String processedQuery = query;
		String processedOrderBy = orderBy;
		// Unwraps @server(value) markers to value and deletes every other @name(value) marker;
		// "q@server(&a=1)@x(b)" becomes "q&a=1". Matches come from the unmodified query, and each
		// replace removes all equal copies.
		Matcher matcher = Pattern.compile("@(\\w+)\\(([^)]+)\\)").matcher(processedQuery);
		while(matcher.find()) {
			if(matcher.group(1).equals("server")) {
				processedQuery = processedQuery.replace(matcher.group(0), matcher.group(2));
			} else {
				processedQuery = processedQuery.replace(matcher.group(0), "");
			}
		}

		// Only the first marker in orderBy is rewritten.
		matcher = Pattern.compile("@(\\w+)\\(([^)]+)\\)").matcher(processedOrderBy);
		if(matcher.find()) {
			if(matcher.group(1).equals("server")) {
				processedOrderBy = processedOrderBy.replace(matcher.group(0), matcher.group(2));
			} else {
				processedOrderBy = processedOrderBy.replace(matcher.group(0), "");
			}
		}


        Response response = null;
		try {
            final Request request = getRequest(processedQuery, processedOrderBy, fields, inst);

            String responseStr = null;
            // Without a request, an empty orderBy returns "", which parses to JSON null and gives
            // no model, while an unknown name returns null.
            if(request == null) {
            	if(processedOrderBy.equals("")) responseStr = "";
			} else {
            	// Runs the call on the current thread and waits for the reply.
            	response = okHttpClient.newCall(request).execute();
				// Non-2xx statuses throw ServerResponseException.
				if (!response.isSuccessful()) throw new ServerResponseException(response);
				responseStr = response.body().string();
				responseStr = processResponse(responseStr, processedQuery, processedOrderBy, fields, inst);
			}
            return responseStr;
		} catch( IOException ex ) {
			// I/O errors from the call or the body read are rethrown unchecked.
			throw new RuntimeException(ex);
		} catch (JsonParseException e) {
			// Carries the response, which is null when the failure happened before the call was
			// made.
			throw new ServerJsonParseException(response);
		}
	}

	/**
	 * For an array, the first element is used and an empty array gives null. An object becomes a
	 * rebound instance, any other value leaves null, and unparseable text throws
	 * ServerJsonParseException with the body.
	 */
	private static CheckPhoneModel_ getServerModel(Context context, String query, String orderBy, String fields) {

		CheckPhoneModel_ inst = null;
		final String response = requestToServer(query, orderBy, fields, null);

		if(response != null) {
			try {
                JsonElement elem = new JsonParser().parse(response);
    
    			if(elem.isJsonArray()) {
    				JsonArray list = elem.getAsJsonArray();
    				if(list.size() == 0) return null;
    				elem = list.get(0);
    			}
    
                if(elem.isJsonObject()) { 
    				inst = fromJson(elem);
    				if(inst != null) {
    					inst.rebind(context);
    				}
    			}
            } catch(JsonParseException e) {
                throw new ServerJsonParseException(response, e);
            }
		}

		return inst;
	}

	/**
	 * "server-ignore" short-circuits to this. Any other query reaches getRequest with a non-null
	 * inst, which returns null, so the result is this only when the processed orderBy is empty.
	 */
	private CheckPhoneModel_ putServerModel(String query, String orderBy, String fields) {
		if(query.equals("server-ignore")) {
			return this;
		}
		String response = requestToServer(query, orderBy, fields, this);
		if(response == null) return null;
		return this;
	}

	/**
	 * A null response or a value that is neither object nor array becomes an empty list. A single
	 * object becomes a one-item list, and an array is parsed element by element and each element
	 * rebound.
	 */
	private static List<CheckPhoneModel_> getServerModels(Context context, String query, String orderBy, String fields) {

		List<CheckPhoneModel_> list = null;
		final String response = requestToServer(query, orderBy, fields, null);
		if(response == null) {
			list =  new ArrayList<CheckPhoneModel_>();
		} else {
			try {
                JsonElement elem = new JsonParser().parse(response);
                if(elem.isJsonObject()) {
                    list = new ArrayList<CheckPhoneModel_>();
                    CheckPhoneModel_ inst = fromJson(elem);
                    if (inst != null) {
                        inst.rebind(context);
                    }
                    list.add(inst);
                } else if(!elem.isJsonArray()) {
                    list = new ArrayList<CheckPhoneModel_>();
                } else {
                    final Type listType = new TypeToken<List<CheckPhoneModel_>>() { }.getType();
                    list = getGson().fromJson(elem, listType);
                    for(CheckPhoneModel_ model : list) model.rebind(context);
                }
            } catch(JsonParseException e) {
                throw new ServerJsonParseException(response, e);
            }
		}

		return list;
	}

	/**
	 * Flattens the filtered JSON tree of this into name-to-text pairs. A string such as "abc"
	 * loses its outer quotes, while other values keep their JSON form, such as null as "null";
	 * failures become RuntimeException.
	 */
	private Map<String, String> getAllFields(String fields) {

		final Map<String, String> allFields = new HashMap<String, String>();
		try {
			final JsonElement elem = getGson(this, fields).toJsonTree(this);
			for(Map.Entry<String, JsonElement> entry : elem.getAsJsonObject().entrySet()) {
				String value = entry.getValue().toString();
				if(value.startsWith("\""))
					value = value.substring(1, value.length()-1);
				allFields.put(entry.getKey(), value);
			}
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
		return allFields;
	}

}
