/*
 * Fetches a recharge-order record over HTTP and converts it to and from JSON with Gson. getModel_
 * and getModelList_ choose a path from the annotation list: either a fresh local instance, or a
 * server fetch. In a fetch, requestToServer rewrites @tag(...) markers, asks getRequest for an
 * OkHttp request and runs it on the calling thread. getServerModel or getServerModels then parse
 * the body and rebind each result to the caller's Context. Each Gson object is built fresh by
 * getGsonBuilder with a ModelExclusionStrategy, so an optional comma-separated fields string
 * narrows which base-class fields are written, and one static OkHttpClient serves every call.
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

public final class CashierCenterRechargeCreateOrderModel_ extends CashierCenterRechargeCreateOrderModel
    implements Serializable {

	private static final long serialVersionUID = -2030719779765967535L;

	/**
	 * Gson exclusion rule applied in both directions; the outcome depends on the parsed field list
	 * and on each field's declaring class and modifiers.
	 */
	public static class ModelExclusionStrategy implements ExclusionStrategy {

		private CashierCenterRechargeCreateOrderModel_ inst; 
		private List<String> fields;
		
		/**
		 * Lazily builds one shared instance with no field list, so it applies only the class and
		 * modifier rules, and returns that same object on later calls.
		 */
		public static ModelExclusionStrategy nullExclussion() {
			if(nullExclussionInstance == null) {
				nullExclussionInstance = new ModelExclusionStrategy(null, null);
			}
			return nullExclussionInstance;
		}
		
		public void clearExclusion() {

		}

		public ModelExclusionStrategy(CashierCenterRechargeCreateOrderModel_ inst, String fields) {

			this.inst = inst; 
			// A null or blank string means no field filter; otherwise the string is split on
			// commas with surrounding spaces trimmed, so "a , b" becomes [a, b].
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
            // With a list set, a field declared in the base recharge-order class is skipped when
            // its name is absent, so with list [a] a base field b is dropped and a is kept.
            // Regardless of the list, fields are always skipped if they are declared on any class
            // whose name ends in "_" (such as context_) or on ActiveAndroid's Model, or if they
            // are marked transient, static, abstract or final. Fields from other superclasses pass
            // the list check untouched.
            return 
				(fields != null &&
				field.getDeclaringClass().getName().equals("com.telravik.shop.rpc.CashierCenterRechargeCreateOrderModel")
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
	 * Kept out of JSON because its declaring class name ends in "_"; it is null after Gson parsing
	 * until rebind sets it.
	 */
	private Context context_;

	/**
	 * Used by the factory methods so that every locally made instance starts with a context.
	 */
	private CashierCenterRechargeCreateOrderModel_(Context context) {
		context_ = context;
		init_();
	}

	/**
	 * No-argument constructor that Gson can use when parsing; context_ stays null here.
	 */
	public CashierCenterRechargeCreateOrderModel_() {
	}

	public static CashierCenterRechargeCreateOrderModel_ getInstance_(Context context) {
		return new CashierCenterRechargeCreateOrderModel_(context);
	}

	private void init_() {
	}

	/**
	 * Attaches a context to an instance produced by parsing; getServerModel and getServerModels
	 * call it on each result.
	 */
	public void rebind(Context context) {
		context_ = context;
		init_();
	}

	/**
	 * Writes nothing, so Java serialization stores none of this class's own fields; with the empty
	 * readObject below, context_ comes back null and needs rebind.
	 */
	private void writeObject(ObjectOutputStream oos) throws IOException {
	}

	private void readObject(ObjectInputStream ois) throws IOException, ClassNotFoundException {
		
	}

	private void ensureImports() {
	}

    /**
     * Excluding final, static and transient replaces Gson's default modifier set of static and
     * transient, so final is added; serializeNulls writes unset fields as JSON null instead of
     * omitting them.
     */
    private static GsonBuilder getGsonBuilder(CashierCenterRechargeCreateOrderModel_ inst, String fields) {

		return new GsonBuilder()
        	.addSerializationExclusionStrategy(new ModelExclusionStrategy(inst, fields))
        	.addDeserializationExclusionStrategy(new ModelExclusionStrategy(inst, fields))
        	.excludeFieldsWithModifiers(Modifier.FINAL, Modifier.STATIC, Modifier.TRANSIENT)
        	.serializeNulls();
	}

	private static Request getRequest(
        final String query, final String orderBy, final String fields,
        CashierCenterRechargeCreateOrderModel_ inst) {
		Request.Builder requester;

		// A request is built only for a load under the exact name "cashier_center_create_order"
		// with no instance; any other name, or the non-null inst that putServerModel passes,
		// yields null. The query is appended unchanged after "?", so "a=1" gives
		// ...?a=1&appver=... followed by ConstantConfig.BASE_QUERY.
		if(orderBy.equals("cashier_center_create_order") && inst == null) {
			requester = new Request.Builder();
			requester.url("https://api.shop.example/ylmgpoints/createChargeOrder?" + query + "&appver=1.6.16&devicetype=android" + ConstantConfig.BASE_QUERY);
			return requester.build();
		}
		return null;
	}

	/**
	 * Returns the body unchanged; requestToServer passes every successful body through it before
	 * returning.
	 */
	private static String processResponse(
        String response, String query, String orderBy, String fields, CashierCenterRechargeCreateOrderModel_ inst) {
		return response;
	}

	/**
	 * With UseModel in the list no request is made; otherwise the server result is used, and a
	 * null one is replaced by a fresh instance, so a returned model is not null.
	 */
	public static CashierCenterRechargeCreateOrderModel_ getModel_(Context context, String query, String orderBy, String fields, List<Class<? extends Annotation>> useModel) {

		CashierCenterRechargeCreateOrderModel_ model_ = null;
		
		if (useModel.contains(UseModel.class)) {
			model_ = new CashierCenterRechargeCreateOrderModel_(context);
		} else if (useModel.contains(ServerModel.class)) {
			model_ = getServerModel(context, query, orderBy, fields);
			if(model_ == null) model_ = new CashierCenterRechargeCreateOrderModel_(context);
		} else {
			model_ = getServerModel(context, query, orderBy, fields);
			if(model_ == null) model_ = new CashierCenterRechargeCreateOrderModel_(context);
		}

		return model_;
	}

	/**
	 * The UseModel path reads the query as "$"-separated key=value pairs and uses only count:
	 * "count=3" yields three new instances, and other keys are ignored. A pair with no "=" makes
	 * substring throw StringIndexOutOfBoundsException, and a non-numeric count throws
	 * NumberFormatException.
	 */
	public static List<CashierCenterRechargeCreateOrderModel_> getModelList_(Context context, String query, String orderBy, String fields, List<Class<? extends Annotation>> useModel) {
		
		List<CashierCenterRechargeCreateOrderModel_> list = null;
		
		if (useModel.contains(UseModel.class)) {
			list = new ArrayList<CashierCenterRechargeCreateOrderModel_>();
			if(!query.equals("")) {
				for(String property : query.split("\\$")) {
					String key = property.substring(0, property.indexOf("="));
					String value = property.substring(property.indexOf("=")+1);
					if(key.equals("count")) {
						for(Integer i = 0; i < Integer.valueOf(value); i++) 
							list.add(new CashierCenterRechargeCreateOrderModel_(context));
					}
				}
			}
		} else if (useModel.contains(ServerModel.class)) {
			// Returned exactly as getServerModels gives it; only the fallback branch below swaps a
			// null or empty result for a new list.
			list = getServerModels(context, query, orderBy, fields);
		} else {
			list = getServerModels(context, query, orderBy, fields);
			if(list == null || list.isEmpty()) list = new ArrayList<CashierCenterRechargeCreateOrderModel_>();
		}

		return list;
	}

	public void modelInit_(String query, String orderBy, String fields) {
		// Nothing to do
	}

	public String toJson() {

		return toJson(null);
	}
	
	/**
	 * A fields string such as "a" limits the base-class fields written to a; null writes every
	 * field that passes the class and modifier rules.
	 */
	public String toJson(String fields) {

		return getGson(this, fields).toJson(this);
	}

	/**
	 * Parsed with no field filter; the result has no context until rebind is called.
	 */
	public static CashierCenterRechargeCreateOrderModel_ fromJson(String json) {

		return getGson().fromJson(json, CashierCenterRechargeCreateOrderModel_.class);
	}

	public static CashierCenterRechargeCreateOrderModel_ fromJson(JsonElement jsonElement) {

		return getGson().fromJson(jsonElement, CashierCenterRechargeCreateOrderModel_.class);
	}

	public static List<CashierCenterRechargeCreateOrderModel_> listFromJson(String json) {

		// The anonymous TypeToken subclass keeps the element type, which a plain List.class would
		// lose to erasure.
		final Type listType = new TypeToken<List<CashierCenterRechargeCreateOrderModel_>>() { }.getType();
		return getGson().fromJson(json, listType);
	}

	public static List<CashierCenterRechargeCreateOrderModel_> listFromJson(JsonElement jsonElement) {

		final Type listType = new TypeToken<List<CashierCenterRechargeCreateOrderModel_>>() { }.getType();
		return getGson().fromJson(jsonElement, listType);
	}

	private static Gson getGson() {

		return getGson(null, null);
	}

	/**
	 * Builds a new Gson on each call, so no configuration carries over between calls.
	 */
	private static Gson getGson(CashierCenterRechargeCreateOrderModel_ inst, String fields) {

		return getGsonBuilder(inst, fields).create();
	}

	private static String requestToServer(
        String query, String orderBy, String fields, CashierCenterRechargeCreateOrderModel_ inst) {

		String processedQuery = query;
		String processedOrderBy = orderBy;
		// Each @name(value) marker in the query is replaced by its value when name is server, and
		// removed otherwise. The matcher scans the original query, and each String.replace hits
		// every equal copy: "a=1@server(&b=2)@x(c)" becomes "a=1&b=2".
		Matcher matcher = Pattern.compile("@(\\w+)\\(([^)]+)\\)").matcher(processedQuery);
		while(matcher.find()) {
			if(matcher.group(1).equals("server")) {
				processedQuery = processedQuery.replace(matcher.group(0), matcher.group(2));
			} else {
				processedQuery = processedQuery.replace(matcher.group(0), "");
			}
		}

		// Unlike the query, only the first marker in orderBy is handled.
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
            // With no request, an empty orderBy gives "" and any other name gives null; callers
            // treat null as no result, and "" parses to JSON null, which also yields no model.
            if(request == null) {
            	if(processedOrderBy.equals("")) responseStr = "";
			} else {
            	// execute() blocks the calling thread until the response arrives.
            	response = okHttpClient.newCall(request).execute();
				// A non-2xx status raises ServerResponseException before the body is read.
				if (!response.isSuccessful()) throw new ServerResponseException(response);
				// string() reads the whole body into memory as text.
				responseStr = response.body().string();
				responseStr = processResponse(responseStr, processedQuery, processedOrderBy, fields, inst);
			}
            return responseStr;
		} catch( IOException ex ) {
			// Network and I/O failures surface unchecked, wrapped in RuntimeException.
			throw new RuntimeException(ex);
		} catch (JsonParseException e) {
			// A JsonParseException raised inside the try is reported with the HTTP response
			// attached, which is still null if no request was sent.
			throw new ServerJsonParseException(response);
		}
	}

	/**
	 * An array response yields its first element, and an empty array yields null. An object is
	 * parsed and rebound. Any other JSON value, including JSON null from an empty body, leaves the
	 * result null, and malformed JSON is rethrown as ServerJsonParseException carrying the body.
	 */
	private static CashierCenterRechargeCreateOrderModel_ getServerModel(Context context, String query, String orderBy, String fields) {

		CashierCenterRechargeCreateOrderModel_ inst = null;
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
	 * A query of "server-ignore" returns this at once. Otherwise this is passed as inst, for which
	 * getRequest builds no request, so the result is this when orderBy is empty after marker
	 * processing and null for any other name.
	 */
	private CashierCenterRechargeCreateOrderModel_ putServerModel(String query, String orderBy, String fields) {
		if(query.equals("server-ignore")) {
			return this;
		}
		String response = requestToServer(query, orderBy, fields, this);
		if(response == null) return null;
		return this;
	}

	/**
	 * A null response or a non-array, non-object value gives an empty list. An object gives a
	 * one-element list, and an array is parsed by Gson with every element rebound to the context.
	 */
	private static List<CashierCenterRechargeCreateOrderModel_> getServerModels(Context context, String query, String orderBy, String fields) {

		List<CashierCenterRechargeCreateOrderModel_> list = null;
		final String response = requestToServer(query, orderBy, fields, null);
		if(response == null) {
			list =  new ArrayList<CashierCenterRechargeCreateOrderModel_>();
		} else {
			try {
                JsonElement elem = new JsonParser().parse(response);
                if(elem.isJsonObject()) {
                    list = new ArrayList<CashierCenterRechargeCreateOrderModel_>();
                    CashierCenterRechargeCreateOrderModel_ inst = fromJson(elem);
                    if (inst != null) {
                        inst.rebind(context);
                    }
                    list.add(inst);
                } else if(!elem.isJsonArray()) {
                    list = new ArrayList<CashierCenterRechargeCreateOrderModel_>();
                } else {
                    final Type listType = new TypeToken<List<CashierCenterRechargeCreateOrderModel_>>() { }.getType();
                    list = getGson().fromJson(elem, listType);
                    for(CashierCenterRechargeCreateOrderModel_ model : list) model.rebind(context);
                }
            } catch(JsonParseException e) {
                throw new ServerJsonParseException(response, e);
            }
		}

		return list;
	}

	/**
	 * Serializes this, filtered by fields, into a map from name to text. String values lose their
	 * outer quotes but keep JSON escapes, so "abc" maps to abc; numbers, booleans and nested
	 * objects keep their JSON text, and null becomes "null". Any failure is rethrown as
	 * RuntimeException.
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
