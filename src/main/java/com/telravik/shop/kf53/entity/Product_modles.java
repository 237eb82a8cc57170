/*
 * Product card that is passed into the chat and shown as a message row sent by the user. The full
 * constructor fills the display fields and passes the send state to BaseItemEntity. Callers can
 * also start from the no-argument constructor and fill the card through the setters. getItemType
 * returns PRODUCT_MODEL.
 */
package com.telravik.shop.kf53.entity;

/**
 * 商品卡片：打开客服时带入的商品（pid、标题、价格、图片、链接），也作为右侧的一条消息。
 */
public class Product_modles extends BaseItemEntity {

    private String text;
    private String name;
    private String head;
    private String time;
    private String imgUrl;
    private String title;
    private String price;
    private String pid;
    private String url;
    private String exParams;

    /**
     * Every field starts as null, and BaseItemEntity is built through its own no-argument
     * constructor.
     */
    public Product_modles() {
    }

    /**
     * text, name, head and time describe the message row, and the last four arguments describe the
     * product. url and exParams can be set only through their setters.
     */
    public Product_modles(String text, String name, String head, String time, boolean isSent, String packetID,
                          boolean isError, String imgUrl, String title, String price, String pid) {
        // Uses the same packetID, isSent, isError order as the other sent-message items.
        super(packetID, isSent, isError);
        this.text = text;
        this.name = name;
        this.head = head;
        this.time = time;
        this.imgUrl = imgUrl;
        this.title = title;
        this.price = price;
        this.pid = pid;
    }

    public String getName() {
        return name;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setExParams(String exParams) {
        this.exParams = exParams;
    }

    @Override
    public int getItemType() {
        return ItemType.PRODUCT_MODEL;
    }
}
