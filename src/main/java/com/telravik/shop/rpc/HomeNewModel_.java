/*
 * Ties HomeNewModel instances to one HTTP endpoint and to JSON. The static factories getModel_ and
 * getModelList_ either build blank instances or call getServerModel and getServerModels. Those
 * call requestToServer, which resolves @tag(...) markers, builds the request through getRequest,
 * runs it on the single shared OkHttp client and hands the body on. The JSON is then parsed with
 * Gson. Every Gson comes from getGsonBuilder, whose ModelExclusionStrategy decides which fields
 * take part, and each parsed instance receives the Android context through rebind.
 */
package com.telravik.shop.rpc;

import java.util.List;

public final class HomeNewModel_
    extends HomeNewModel
    implements java.io.Serializable
{

    private final static long serialVersionUID = -2030719779765967535L;
    /**
     * One client is shared by every request this class makes, so all calls reuse its connection
     * pool.
     */
    private final static okhttp3.OkHttpClient okHttpClient = new okhttp3.OkHttpClient();
    /**
     * Set by the context-taking constructor or by rebind. It stays null on instances made through
     * the public no-argument constructor until rebind is called; ModelExclusionStrategy skips it
     * because its declaring class name ends in '_'.
     */
    private android.content.Context context_;

    private HomeNewModel_(android.content.Context context) {
        super();
        this.context_ = context;
        this.init_();
    }

    /**
     * Leaves context_ null; getServerModel and getServerModels call rebind on parsed instances to
     * fill it.
     */
    public HomeNewModel_() {
        super();
    }

    /**
     * The Model's instance Builder
     * 
     */
    public static HomeNewModel_ getInstance_(android.content.Context context) {
        // Each call returns a new instance; nothing is cached.
        return new HomeNewModel_(context) ;
    }

    private void init_() {

    }

    /**
     * Rebind the context
     * 
     */
    public void rebind(android.content.Context context) {
        this.context_ = context;
        init_();
    }

    /*
	 * Used to keep non-parcelable fields
	 */
    private void writeObject(java.io.ObjectOutputStream oos)
        throws java.io.IOException {

    }

    private void readObject(java.io.ObjectInputStream ois)
        throws java.io.IOException, java.lang.ClassNotFoundException {

    }

    private void ensureImports() {

    }

    private static com.google.gson.GsonBuilder getGsonBuilder(HomeNewModel_ inst, java.lang.String exclusionRules) {
        // The same strategy filters both directions. Static, transient and final fields are also
        // dropped at builder level. serializeNulls writes null fields as JSON null instead of
        // leaving them out.
        return new com.google.gson.GsonBuilder().addSerializationExclusionStrategy(new ModelExclusionStrategy(inst, exclusionRules)).addDeserializationExclusionStrategy(new ModelExclusionStrategy(inst, exclusionRules)).excludeFieldsWithModifiers(java.lang.reflect.Modifier.STATIC, java.lang.reflect.Modifier.TRANSIENT, java.lang.reflect.Modifier.FINAL).serializeNulls();
    }

    private static okhttp3.Request getRequest(java.lang.String args, java.lang.String action, java.lang.String exclusionRules, com.telravik.shop.rpc.HomeNewModel_ inst) {
        okhttp3.Request request = null;
        // A request is built only for the action "home" with no instance passed. Any other action,
        // or a call that passes an instance (as putServerModel does), yields null, which
        // requestToServer turns into a null or empty response.
        if (action.equals(new String("home"))&&(inst == null)) {
            okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
            // The builder's default method is GET; ConstantConfig.BASE_QUERY is appended as is
            // after the fixed query.
            builder.url(("https://" +("api.shop.example/interface?action=newhome&appver=1.6.16&devicetype=android"+ com.telravik.shop.ConstantConfig.BASE_QUERY)));
            request = builder.build();
        } else {
            request = null;
        }
        return request;
    }

    private static java.lang.String processResponse(java.lang.String requestResponse, java.lang.String args, java.lang.String action, java.lang.String exclusionRules, com.telravik.shop.rpc.HomeNewModel_ inst) {
        java.lang.String response = null;
        // The body is passed through unchanged.
        response = requestResponse;
        return response;
    }

    public static HomeNewModel_ getModel_(android.content.Context context, java.lang.String args, java.lang.String action, java.lang.String exclusionRules, java.util.List<java.lang.Class<? extends java.lang.annotation.Annotation>> annotations) {
        HomeNewModel_ model = null;
        // UseModel takes precedence over ServerModel: the model is built locally with no network
        // call.
        if (annotations.contains(com.ixrilix.declex.api.model.UseModel.class)) {
            model = new HomeNewModel_(context);
        } else {
            // Both remaining branches fetch from the server and fall back to a blank instance, so
            // the result is never null.
            if (annotations.contains(com.ixrilix.declex.api.server.ServerModel.class)) {
                model = getServerModel(context, args, action, exclusionRules);
                if (model == null) {
                    model = new HomeNewModel_(context) ;
                }
            } else {
                model = getServerModel(context, args, action, exclusionRules);
                if (model == null) {
                    model = new HomeNewModel_(context) ;
                }
            }
        }
        return model;
    }

    public static java.util.List<HomeNewModel_> getModelList_(android.content.Context context, java.lang.String args, java.lang.String action, java.lang.String exclusionRules, java.util.List<java.lang.Class<? extends java.lang.annotation.Annotation>> annotations) {
        java.util.List<HomeNewModel_> models = null;
        if (annotations.contains(com.ixrilix.declex.api.model.UseModel.class)) {
            models = new java.util.ArrayList<HomeNewModel_>();
            // With UseModel, args is read as $-separated name=value pairs and only count is used.
            // Example: "count=3$x=1" yields three blank models, and empty args yield an empty
            // list.
            if (!args.equals(new String(""))) {
                String[] params = args.split("\\$");
                for (String param: params) {
                    String paramName = param.substring(0, param.indexOf("="));
                    String paramValue = param.substring((param.indexOf("=")+ 1));
                    if (paramName.equals(new String("count"))) {
                        {
                            int $i$;
                            // Integer.valueOf throws NumberFormatException for a non-numeric
                            // count; zero or a negative count adds nothing.
                            final long MAX_$i$ = java.lang.Integer.valueOf(paramValue);
                            $i$= 0;
                            while ($i$< MAX_$i$) {
                                models.add(new HomeNewModel_(context));
                                $i$++;
                            }
                        }
                    }
                }
            }
        } else {
            if (annotations.contains(com.ixrilix.declex.api.server.ServerModel.class)) {
                models = getServerModels(context, args, action, exclusionRules);
            } else {
                models = getServerModels(context, args, action, exclusionRules);
                // Guarantees a non-null list even when the server returns nothing.
                if ((models == null)||models.isEmpty()) {
                    models = new java.util.ArrayList<HomeNewModel_>();
                }
            }
        }
        return models;
    }

    public java.lang.String toJson() {
        return toJson(null);
    }

    public java.lang.String toJson(java.lang.String exclusionRules) {
        // Fields are chosen by a ModelExclusionStrategy built from this instance and
        // exclusionRules; a null rule text serializes every eligible field.
        return getGson(this, exclusionRules).toJson(this);
    }

    public static com.telravik.shop.rpc.HomeNewModel_ fromJson(java.lang.String json) {
        // Parsing uses a strategy with no field list, so every eligible field is read.
        return getGson().fromJson(json, HomeNewModel_.class);
    }

    public static com.telravik.shop.rpc.HomeNewModel_ fromJson(com.google.gson.JsonElement element) {
        return getGson().fromJson(element, HomeNewModel_.class);
    }

    public static java.util.List<com.telravik.shop.rpc.HomeNewModel_> listFromJson(java.lang.String json) {
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // HomeNewModel_ elements rather than maps.
        java.lang.reflect.Type listType = new com.google.gson.reflect.TypeToken<List<com.telravik.shop.rpc.HomeNewModel_>>() {
        }.getType();
        return getGson().fromJson(json, listType);
    }

    public static java.util.List<com.telravik.shop.rpc.HomeNewModel_> listFromJson(com.google.gson.JsonElement element) {
        java.lang.reflect.Type listType = new com.google.gson.reflect.TypeToken<List<com.telravik.shop.rpc.HomeNewModel_>>() {
        }.getType();
        return getGson().fromJson(element, listType);
    }

    private static com.google.gson.Gson getGson() {
        return getGson(null, null);
    }

    private static com.google.gson.Gson getGson(HomeNewModel_ inst, java.lang.String exclusionRules) {
        // A new Gson is built on every call, because the strategy depends on the instance and the
        // rules.
        return getGsonBuilder(inst, exclusionRules).create();
    }

    private static java.lang.String requestToServer(java.lang.String args, java.lang.String action, java.lang.String exclusionRules, com.telravik.shop.rpc.HomeNewModel_ inst) {
        // Markers have the form @name(value): @server(value) is replaced by its value, and any
        // other marker is removed. Example: "@server(page=2)@cache(x)" becomes "page=2".
        java.util.regex.Pattern p = java.util.regex.Pattern.compile("@(\\w+)\\(([^)]+)\\)");
        java.util.regex.Matcher m = p.matcher(args);
        while (m.find()) {
            if (m.group(1).equals("server")) {
                args = args.replace(m.group(0), m.group(2));
            } else {
                args = args.replace(m.group(0), "");
            }
        }
        p = java.util.regex.Pattern.compile("@(\\w+)\\(([^)]+)\\)");
        m = p.matcher(action);
        // Only the first marker in action is resolved. For example, "@server(home)" becomes
        // "home", the one action getRequest serves.
        if (m.find()) {
            if (m.group(1).equals("server")) {
                action = action.replace(m.group(0), m.group(2));
            } else {
                action = action.replace(m.group(0), "");
            }
        }
        okhttp3.Response response = null;
        String resp = null;
        try {
            okhttp3.Request request = getRequest(args, action, exclusionRules, inst);
            if (request == null) {
                // With no request, an empty action gives an empty response and anything else gives
                // null, which callers treat as nothing returned.
                if (action.equals(new String(""))) {
                    resp = "";
                } else {
                    resp = null;
                }
            } else {
                response = okHttpClient.newCall(request).execute();
                // A non-2xx status raises ServerResponseException carrying the response; an
                // IOException from the call surfaces wrapped in a RuntimeException.
                if (response.isSuccessful()) {
                    String jsonResp = response.body().string();
                    resp = processResponse(jsonResp, args, action, exclusionRules, inst);
                } else {
                    throw new com.ixrilix.declex.api.server.ServerResponseException(response);
                }
            }
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        } catch (com.google.gson.JsonParseException e) {
            throw new com.ixrilix.declex.api.server.ServerJsonParseException(response);
        }
        return resp;
    }

    private static com.telravik.shop.rpc.HomeNewModel_ getServerModel(android.content.Context context, java.lang.String args, java.lang.String action, java.lang.String exclusionRules) {
        String response = requestToServer(args, action, exclusionRules, null);
        HomeNewModel_ instance = null;
        if (response!= null) {
            try {
                com.google.gson.JsonElement element = new com.google.gson.JsonParser().parse(response);
                // An array response takes its first element. An empty array returns null, so
                // getModel_ falls back to a blank model.
                if (element.isJsonArray()) {
                    if (element.getAsJsonArray().size() == 0) {
                        return instance;
                    }
                    element = element.getAsJsonArray().get(0);
                }
                // Anything other than an object, such as a primitive, leaves the result null.
                if (element.isJsonObject()) {
                    instance = fromJson(element);
                    if (instance != null) {
                        instance.rebind(context);
                    }
                }
            } catch (com.google.gson.JsonParseException e) {
                throw new com.ixrilix.declex.api.server.ServerJsonParseException(response, e) ;
            }
        }
        return instance;
    }

    private HomeNewModel_ putServerModel(java.lang.String args, java.lang.String action, java.lang.String exclusionRules) {
        // The literal args "server-ignore" skips the request and returns this. Otherwise a null
        // response yields null.
        if (!args.equals(new String("server-ignore"))) {
            String response = requestToServer(args, action, exclusionRules, this);
            if (response == null) {
                return null;
            }
        }
        return this;
    }

    private static java.util.List<com.telravik.shop.rpc.HomeNewModel_> getServerModels(android.content.Context context, java.lang.String args, java.lang.String action, java.lang.String exclusionRules) {
        String response = requestToServer(args, action, exclusionRules, null);
        java.util.List<HomeNewModel_> models = null;
        // A null response gives an empty list rather than null.
        if (response == null) {
            models = new java.util.ArrayList<HomeNewModel_>();
        } else {
            try {
                com.google.gson.JsonElement element = new com.google.gson.JsonParser().parse(response);
                // A single object becomes a one-element list, and an array is parsed as a whole
                // list with every element rebound to the context. Any other JSON gives an empty
                // list.
                if (element.isJsonObject()) {
                    models = new java.util.ArrayList<HomeNewModel_>();
                    HomeNewModel_ instance = fromJson(element);
                    if (instance != null) {
                        instance.rebind(context);
                    }
                    models.add(instance);
                } else {
                    if (element.isJsonArray()) {
                        java.lang.reflect.Type listType = new com.google.gson.reflect.TypeToken<List<com.telravik.shop.rpc.HomeNewModel_>>() {
                        }.getType();
                        models = getGson().fromJson(element, listType);
                        for (com.telravik.shop.rpc.HomeNewModel_ instance: models) {
                            instance.rebind(context);
                        }
                    } else {
                        models = new java.util.ArrayList<HomeNewModel_>();
                    }
                }
            } catch (com.google.gson.JsonParseException e) {
                throw new com.ixrilix.declex.api.server.ServerJsonParseException(response, e);
            }
        }
        return models;
    }

    private java.util.Map<java.lang.String, java.lang.String> getAllFields(java.lang.String exclusionRules) {
        java.util.Map<java.lang.String, java.lang.String> result = new java.util.HashMap<java.lang.String, java.lang.String>();
        try {
            // Serializes through the same strategy as toJson, then flattens the top-level object
            // into a name-to-string map.
            com.google.gson.JsonElement jsonTree = getGson(this, exclusionRules).toJsonTree(this);
            for (java.util.Map.Entry<java.lang.String, com.google.gson.JsonElement> entry: jsonTree.getAsJsonObject().entrySet()) {
                String valueAsString = entry.getValue().toString();
                // String values lose their surrounding quotes, so the JSON "abc" becomes abc.
                // Numbers, objects and nulls keep their JSON text; a null becomes the text null.
                if (valueAsString.startsWith("\"")) {
                    valueAsString = valueAsString.substring(1, (valueAsString.length() - 1));
                }
                result.put(entry.getKey(), valueAsString);
            }
            return result;
        } catch (java.lang.Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Decides for each field whether Gson reads or writes it. It is installed for both
     * serialization and deserialization.
     */
    public static class ModelExclusionStrategy
        implements com.google.gson.ExclusionStrategy
    {

        /**
         * A lazily created shared instance with no model instance and no field list.
         */
        private static ModelExclusionStrategy nullExclussionInstance;
        private com.telravik.shop.rpc.HomeNewModel_ inst;
        /**
         * Names parsed from the exclusions text; null means no name filter applies.
         */
        private java.util.List<java.lang.String> fields;

        public static ModelExclusionStrategy nullExclussion() {
            if (nullExclussionInstance == null) {
                nullExclussionInstance = new ModelExclusionStrategy(null, null);
            }
            return nullExclussionInstance;
        }

        public void clearExclusion() {
        }

        public ModelExclusionStrategy(com.telravik.shop.rpc.HomeNewModel_ inst, java.lang.String exclusions) {
            this.inst = inst;
            if ((exclusions!= null)&&(!exclusions.trim().equals(new String("")))) {
                // Splits on commas with optional spaces around them, so "id, name ,price" gives
                // [id, name, price]. Null or blank text leaves fields null.
                this.fields = java.util.Arrays.asList(exclusions.split("\\s*[,]\\s*"));
            } else {
                this.fields = null;
            }
        }

        public boolean shouldSkipClass(Class<?> clazz) {
            return false;
        }

        public boolean shouldSkipField(com.google.gson.FieldAttributes field) {
            // The list acts as a keep-list for fields declared directly in HomeNewModel: when a
            // list is present, any such field not named is skipped. Fields from other classes are
            // not filtered by it. Fields of any class whose name ends in '_', such as context_,
            // are always skipped.
            if ((((fields != null)&&field .getDeclaringClass().getName().equals(new String("com.telravik.shop.rpc.HomeNewModel")))&&(!fields.contains(field .getName())))|| field .getDeclaringClass().getName().endsWith("_")) {
                return true;
            }
            // Fields declared in the ActiveAndroid Model class are never read or written.
            if (field.getDeclaringClass().getCanonicalName().equals(com.activeandroid.Model.class.getCanonicalName())) {
                return true;
            }
            // These modifier checks repeat the builder's exclusion of static, transient and final
            // fields, and also drop abstract ones.
            if (field .hasModifier(java.lang.reflect.Modifier.STATIC)) {
                return true;
            }
            if (field .hasModifier(java.lang.reflect.Modifier.TRANSIENT)) {
                return true;
            }
            if (field .hasModifier(java.lang.reflect.Modifier.FINAL)) {
                return true;
            }
            if (field .hasModifier(java.lang.reflect.Modifier.ABSTRACT)) {
                return true;
            }
            return false;
        }

    }

}
