package com.telravik.shop.live.entity;

/**
 * One gift of the liveGiftlist reply. gift_type picks the animation, send_times is the count
 * that triggers it, sorts tells what the price gift_jifen is paid in (1 points, 2 vouchers).
 */
public class GiftEntity {

    private String id;
    private String gift_img;
    private String gift_name;
    private int gift_type;
    private int send_times;
    private String gift_jifen;
    private int sorts;

    public String getId() {
        return id;
    }

    public String getGift_img() {
        return gift_img;
    }

    public String getGift_name() {
        return gift_name;
    }

    public int getGift_type() {
        return gift_type;
    }

    public int getSend_times() {
        return send_times;
    }

    public String getGift_jifen() {
        return gift_jifen;
    }

    public int getSorts() {
        return sorts;
    }
}
