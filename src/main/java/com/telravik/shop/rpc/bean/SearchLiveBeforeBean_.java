package com.telravik.shop.rpc.bean;

import android.content.Context;

import com.activeandroid.annotation.Table;
import com.activeandroid.query.Delete;
import com.activeandroid.query.From;
import com.activeandroid.query.Select;
import com.activeandroid.util.SQLiteUtils;
import com.ixrilix.declex.api.localdb.LocalDBModel;
import com.ixrilix.declex.api.model.UseModel;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stored in table "searchlivebeforebeans". Serialization is customised below, so the stream
 * carries only the fields written in writeObject.
 */
@Table(name = "searchlivebeforebeans")
public final class SearchLiveBeforeBean_ extends SearchLiveBeforeBean
    implements Serializable
{

	/**
	 * Changing this value makes streams written under the old value fail to deserialize.
	 */
	private static final long serialVersionUID = -2030719779765967535L;
	// ##### Fields and Methods for DeClex mechanism #####
    
    /**
     * Define if SearchLiveBeforeBean is fully initialized or not
     */
    public boolean _fullInit = false;
    
    // ##### Fields and Methods for handling CONTEXT #####
    
    /**
     * Exists boolean to check if the Object was created via getInstance_(Context context) constructor or via arbitrary default constructor
     */
    boolean _exists = true;
    
    /**
     * Context
     */
    private Context context_;
    
    /**
     * (clean) Empty Constructor. Does not use the context
     */
    public SearchLiveBeforeBean_() {
        // Nothing to do
    }
    
    /**
     * Constructor that set the Context
     * @param context
     */
    private SearchLiveBeforeBean_(Context context) {
        // Every instance built with a context ends with _exists false, including fallback
        // instances from getModel_. Only the no-arg constructor keeps it true.
        context_ = context;
        this.init_();
        _exists = false;
    }
    
    /**
     * Creates a new instance bound to the given context
     * @param context
     * @return SearchLiveBeforeBean_
     */
    public static SearchLiveBeforeBean_ getInstance_(Context context) {
        return new SearchLiveBeforeBean_(context);
    }
    
    /**
     * Init method, called on construction and on rebind
     */
    private void init_() {
    }
    
    /**
     * Method used to rebind context in case of a recycle of the object
     * @param context
     */
    public void rebind(Context context) {
        // Unlike the constructor, rebind leaves _exists unchanged.
        context_ = context;
        this.init_();
    }
    
    // ##### Existing Getter And Setter (if any)  #####
    
    public String getLiveTitle() {
        return live_title;
    }

    public void setLiveTitle(String live_title) {
        this.live_title = live_title;
    }
    
    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
    
    public int getLiveId() {
        return liveId;
    }
    
    public void setLiveId(int liveId) {
        this.liveId = liveId;
    }
    
    // ##### Custom serialization #####
    
    private void writeObject(ObjectOutputStream oos) throws IOException {
        // The write order here must match the read order in readObject exactly. The id is written
        // as an object, so a null id survives the round trip.
        oos.writeObject(live_title);
		oos.writeLong(time);
		oos.writeInt(liveId);
		oos.writeObject(getId());
    }
    
    private void readObject(ObjectInputStream ois) throws IOException ,ClassNotFoundException {
        live_title = (String) ois.readObject();
		time = ois.readLong();
		liveId = ois.readInt();
	    setId((Long) ois.readObject());
    }
    
    /**
     * (Exists) Method to know if the object was instantiate
     * @return boolean
     */
    public boolean exists() {
        return _exists;
    }
    
    
    
    private void ensureImports() {
    }
    
    
    // ##### Generated Methods to Handle UseModel and LocalDBModel rules #####
    
    /**
     * 
     * Use Model Implementation
     * Call the corresponding model class methods for this thread's context
     * @param query
     * @param orderBy
     * @param fields
     * @return SearchLiveBeforeBean result model
     */
    @SuppressWarnings("unchecked")
    public static
        SearchLiveBeforeBean_
        getModel_(Context context, String query, String orderBy, String fields, List<Class<? extends Annotation>> useModel)
    {
        SearchLiveBeforeBean_ result = null;
        
        // UseModel is checked first. If both annotations are listed, no database access happens.
        if (useModel.contains(UseModel.class)) { // Use Model - Transient Object
            result = new SearchLiveBeforeBean_(context);
        } else if (useModel.contains(LocalDBModel.class)) { // LocalDBModel - Sqlite Object
            // The fallback below means this method never returns null.
            result = getLocalDBModel(context, query, orderBy);
            
            if (result == null) { // Fallback to UseModel
                result = new SearchLiveBeforeBean_(context);
            }
        } else { // Normal Method - LocalDBModel - Sqlite Base
            result = getLocalDBModel(context, query, orderBy);
            if (result == null) { // Fallback to UseModel
                result = new SearchLiveBeforeBean_(context);
            }
        }
        
        return result;
    }
    
    
    /**
     * 
     * Use Model Implementation
     * Call the corresponding model class methods for this thread's context
     * @param query
     * @param orderBy
     * @param fields
     * @return SearchLiveBeforeBean result model
     */
    @SuppressWarnings("unchecked")
    public static
        List<SearchLiveBeforeBean_>
        getModelList_(Context context, String query, String orderBy, String fields, List<Class<? extends Annotation>> useModel)
    {
        List<SearchLiveBeforeBean_> result = null;
        
        if (useModel.contains(UseModel.class)) { // Use Model - Transient Object
            result = new ArrayList<SearchLiveBeforeBean_>();
            
            // Only "count" is acted on. For example, "count=3" adds three fresh context-bound
            // instances. An empty query gives an empty list.
            if (!query.equals("")) { // Generate a list from "key=value" modifiers in the query
                
                String[] modifiers = query.split("\\$");
                
                for (String modifier : modifiers) {
                    // Each modifier must contain "=". Otherwise indexOf gives -1 and substring
                    // throws. A non-numeric count throws NumberFormatException.
                    String key = modifier.substring(0, modifier.indexOf("="));
                    String value = modifier.substring(modifier.indexOf("=") + 1);
                    
                    if (key.equals("count")) { // Generate a list with X elements
                        for (int iter = 0; iter < Integer.valueOf(value); iter++) {
                            result.add(new SearchLiveBeforeBean_(context));
                        }
                    }
                }
            }
        } else if (useModel.contains(LocalDBModel.class)) { // LocalDBModel - Sqlite Object
            // No fallback here, so the caller gets exactly what getLocalDBModels returns.
            result = getLocalDBModels(context, query, orderBy);
        } else { // Normal Method - LocalDBModel - Sqlite Base
            result = getLocalDBModels(context, query, orderBy);
            if (result == null || result.isEmpty()) { // Fallback to UseModel
                result = new ArrayList<SearchLiveBeforeBean_>();
            }
        }
        
        return result;
    }
    
    
    /**
     * 
     * Use Model Implementation
     * Call the corresponding model class methods for this thread's context
     * @param query
     * @param orderBy
     * @param fields
     */
    public Object putModel_(String query, String orderBy, String fields)
    {
        Object value = new Object();
        
        // The condition is always true, so putLocalDBModel always runs and this object is
        // returned.
        if (value != null) { // LocalDBModel - Sqlite Object
            value = putLocalDBModel(query, orderBy);
        }
        
        return value;
    }
    
    
    /**
     * 
     * Custom init method.
     * @param query
     * @param orderBy
     * @param fields
     */
    public void modelInit_(String query, String orderBy, String fields)
    {
    }
    
    // ##### LocalDBModel Methods and functions #####
    
    /**
     * 
     * GetLocalDBModel Implementation
     * Call the corresponding localDBModel class methods for this thread's context
     * @param query
     * @param orderBy
     * @return
     */
    @SuppressWarnings("unchecked")
    private static SearchLiveBeforeBean_
        getLocalDBModel(Context context, String query, String orderBy)
    {
        SearchLiveBeforeBean_ result = null;
        
        // Matches macros like "@db(liveId=5)". A db macro is replaced by its argument
        // ("liveId=5"); any other macro, such as "@x(y)", is removed.
        Pattern p = Pattern.compile("@(\\w+)\\(([^)]+)\\)");
        
        // CHECK QUERY MACROS
        Matcher m = p.matcher(query);
        // The query loop resolves every macro.
        while (m.find()) {
            if (m.group(1).equals("db")) { // DATABASE MACRO
                query = query.replace(m.group(0), m.group(2));
            } else {
                query = query.replace(m.group(0), "");
            }
        }
        
        // CHECK ORDER MACROS
        m = p.matcher(orderBy);
        // Only the first macro in orderBy is resolved. Later macros stay in the text.
        if (m.find()) {
            if (m.group(1).equals("db")) { // DATABASE MACRO
                orderBy = orderBy.replace(m.group(0), m.group(2));
            } else {
                orderBy = orderBy.replace(m.group(0), "");
            }
        }
        
        // A raw SELECT yields only its first row. That row is not rebound, so its context_ stays
        // unset.
        if (query.toLowerCase().trim().startsWith("select ")) { // CUSTOM QUERY SELECT
            List<SearchLiveBeforeBean_> models = SQLiteUtils.rawQuery(SearchLiveBeforeBean_.class, query, null);
            if (models.size() > 0) {
                result = models.get(0);
            }
        } else {
            boolean isDelete = false;
            
            From exeQuery = null;
            if (query.toLowerCase().trim().startsWith("delete ")) { // CUSTOM QUERY DELETE
                exeQuery = new Delete().from(SearchLiveBeforeBean_.class);
                // Drops the 7-character "delete " prefix, so "delete liveId=3" becomes "liveId=3".
                // This assumes the prefix starts at index 0, because the check above trims but the
                // cut does not.
                query = query.substring(7);
                
                isDelete = true;
            } else { // NORMAL QUERY
                exeQuery = new Select().from(SearchLiveBeforeBean_.class);
            }
            
            if (query != null && !query.equals("")) {
                exeQuery = exeQuery.where(query);
            }
            
            if (orderBy != null && !orderBy.equals("")) {
                exeQuery = exeQuery.orderBy(orderBy);
            }
            
            if (isDelete) { // CUSTOM QUERY DELETE
                // A delete never produces a result, so this path returns null.
                exeQuery.execute(); // Result should be null for a DELETE
            } else { // SELECT
                result = (SearchLiveBeforeBean_) exeQuery.executeSingle();
                
                if (result != null) {
                    // _fullInit is true only while rebind runs on a row loaded from the database.
                    // It is false again before the row is returned.
                    result._fullInit = true;
                    result.rebind(context);
                    result._fullInit = false;
                }
            }
        }
        
        return result;
    }
    
    /**
     *
     * PutLocalDBModel Implementation
     * Call the corresponding localDBModel class methods for this thread's context
     * @param query
     * @param orderBy
     * @return SearchLiveBeforeBean_
     */
    private SearchLiveBeforeBean_ putLocalDBModel(String query, String orderBy)
    {
        // This is an exact, case-sensitive match with no trimming. It skips every kind of
        // persistence.
        if (!query.equals("db-ignore")) { // Do not save the object for a "db-ignore" query
            
            // A bare "delete" removes this object's own row by its id.
            if (query.toLowerCase().trim().equals("delete")) { // ORM - DELETE METHOD
                delete(SearchLiveBeforeBean_.class, this.getId());
            } else if (query.toLowerCase().trim().startsWith("delete ")) { // CUSTOM QUERY DELETE
                // The custom delete runs through getLocalDBModel with this object's context_.
                getLocalDBModel(context_, query, orderBy); // DELETE DOES NOT HAVE SAVE
            } else { // ORM - INSERT OR UPDATE
                try {
                    save();
                } catch (Exception e) {
                    // Any failure from save() reaches the caller as an unchecked RuntimeException.
                    throw new RuntimeException(e);
                }
            }
        }
        
        return this;
    }
    
    
    /**
     * 
     * GetLocalDBModels Implementation
     * Call the corresponding localDBModel class methods for this thread's context
     * @param query
     * @param orderBy
     * @return
     */
    @SuppressWarnings("unchecked")
    private static List<SearchLiveBeforeBean_>
        getLocalDBModels(Context context, String query, String orderBy)
    {
        List<SearchLiveBeforeBean_> models = null;
        
        // Unlike getLocalDBModel, this method does not expand "@name(...)" macros in query or
        // orderBy.
        if (query.toLowerCase().trim().startsWith("select ")) { // CUSTOM QUERY SELECT
            models = SQLiteUtils.rawQuery(SearchLiveBeforeBean_.class, query, null);
            
        } else {
            From exeQuery = null;
            if (query.toLowerCase().trim().startsWith("delete ")) { // CUSTOM QUERY DELETE
                exeQuery = new Delete().from(SearchLiveBeforeBean_.class);
                query = query.substring(7);
                
            } else { // NORMAL QUERY
                exeQuery = new Select().from(SearchLiveBeforeBean_.class);
            }
            
            if (query != null && !query.equals("")) {
                exeQuery = exeQuery.where(query);
            }
            
            if (orderBy != null && !orderBy.equals("")) {
                exeQuery = exeQuery.orderBy(orderBy);
            }
            
            models = exeQuery.execute(); // SELECT OR DELETE
            
            // Each loaded row is rebound to the caller's context, with _fullInit set only during
            // rebind.
            if (models != null)
            for (SearchLiveBeforeBean_ model : models) {
                model._fullInit = true;
                model.rebind(context);
                model._fullInit = false;
            }
        }
        
        return models;
    }
    
}
