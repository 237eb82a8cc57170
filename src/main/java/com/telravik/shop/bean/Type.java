/*
 * Builds a product-category tree from network beans and passes it between Android components as a
 * Parcelable. The TypeBean constructor copies the category fields, turns each TypeBeanS in its
 * list into a child Type, and turns each banner entry into a banner Type that carries only title,
 * url and img. writeToParcel and the Parcel constructor must handle the fields in the same order,
 * ending with the child and banner lists. Those lists are written with writeList and read back
 * with the class loader of Type, so nested entries are rebuilt through CREATOR.
 */
package com.telravik.shop.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.telravik.shop.http.NetworkBean;

import java.util.ArrayList;

/**
 *  商品 分类
 */
public class Type implements Parcelable {

    /**
     * Parcel uses this to rebuild each Type, including those nested in the child and banner lists.
     */
    public static final Creator<Type> CREATOR = new Creator<Type>() {
        @Override
        public Type createFromParcel(Parcel in) {
            return new Type(in);
        }

        @Override
        public Type[] newArray(int size) {
            return new Type[size];
        }
    };

    private String id;
    private String category_name;
    private String category_parentID;
    private long arrchildid;
    private int category_sort;
    private int is_show;
    private String img;
    private int lev;
    /**
     * Both lists start empty, so getChild and getBanner return a list, not null, for beans built
     * from TypeBeanS or banner data.
     */
    private ArrayList<Type> child = new ArrayList<>();
    private ArrayList<Type> banner = new ArrayList<>();


    /**
     * Only the banner constructor sets title and url. writeToParcel writes them, so a
     * parceled copy keeps them.
     */
    private String title;
    private String url;
    public String getId() {
        return id;
    }
    public String getTitle() {
        return title;
    }
    public String getUrl() {
        return url;
    }
    public Type( int id,String title,int imgResId){}

    /**
     * Reads the fields in exactly the order writeToParcel writes them; any mismatch shifts every
     * later value.
     */
    protected Type(Parcel in) {
        id = in.readString();
        category_name = in.readString();
        category_parentID = in.readString();
        arrchildid = in.readLong();
        category_sort = in.readInt();
        is_show = in.readInt();
        img = in.readString();
        lev = in.readInt();
        title = in.readString();
        url = in.readString();
        child = new ArrayList<>();
        // The list read from the parcel replaces the one created above; the loader of Type lets
        // the nested Type entries be resolved.
        child = in.readArrayList(Type.class.getClassLoader());
        banner = new ArrayList<>();
        banner = in.readArrayList(Type.class.getClassLoader());
    }

    /**
     * For example, a TypeBean whose list has 3 entries and whose banner array has 2 gives a Type
     * with 3 children and 2 banner entries. The list is iterated with no null check, so it must be
     * non-null.
     */
    public Type(NetworkBean.TypeBean typeBean) {
        this.id = typeBean.cat_id;
        this.category_name = typeBean.name;
        this.category_parentID = typeBean.p_id;
        this.img = typeBean.img;

        for (NetworkBean.TypeBeanS typeBeanS : typeBean.list) {
            Type type = new Type(typeBeanS);
            child.add(type);
        }
        // A null or empty banner array leaves the banner list empty.
        if (typeBean.banner !=null && typeBean.banner.length>0) {
            for (NetworkBean.banner banner : typeBean.banner) {
                Type type = new Type(banner);
                this.banner.add(type);
            }
        }
    }

    /**
     * Sets no children or banners, so both lists stay empty.
     */
    public Type(NetworkBean.TypeBeanS typeBeanS) {
        this.id = typeBeanS.cat_id;
        this.category_name = typeBeanS.name;
        this.category_parentID = typeBeanS.p_id;
        this.img = typeBeanS.img;
    }

    /**
     * id, category_name and category_parentID stay null for banner entries.
     */
    public Type(NetworkBean.banner banner) {
        this.title = banner.title;
        this.url = banner.url;
        this.img = banner.img;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCategory_name() {
        return category_name;
    }

    public void setCategory_name(String category_name) {
        this.category_name = category_name;
    }

    public String getCategory_parentID() {
        return category_parentID;
    }

    public void setCategory_parentID(String category_parentID) {
        this.category_parentID = category_parentID;
    }

    public long getArrchildid() {
        return arrchildid;
    }

    public void setArrchildid(long arrchildid) {
        this.arrchildid = arrchildid;
    }

    public int getCategory_sort() {
        return category_sort;
    }

    public void setCategory_sort(int category_sort) {
        this.category_sort = category_sort;
    }

    public int getIs_show() {
        return is_show;
    }

    public void setIs_show(int is_show) {
        this.is_show = is_show;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public int getLev() {
        return lev;
    }

    public void setLev(int lev) {
        this.lev = lev;
    }

    /**
     * Returns the stored list itself, so changes by the caller change this Type.
     */
    public ArrayList<Type> getChild() {
        return child;
    }

    public ArrayList<Type> getBanner() {
        return banner;
    }

    public void setChild(ArrayList<Type> child) {
        this.child = child;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here must match the Parcel constructor.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(category_name);
        dest.writeString(category_parentID);
        dest.writeLong(arrchildid);
        dest.writeInt(category_sort);
        dest.writeInt(is_show);
        dest.writeString(img);
        dest.writeInt(lev);
        dest.writeString(title);
        dest.writeString(url);
        // Each element is written as a Parcelable value, so the children's own lists are written
        // too.
        dest.writeList(child);
        dest.writeList(banner);
    }

    public Type() {
    }
}
