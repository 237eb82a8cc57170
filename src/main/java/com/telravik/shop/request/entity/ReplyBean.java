/*
 * Plain holder for one repayList entry: id, title, img, play_time, play_url and day strings.
 */
package com.telravik.shop.request.entity;

public class ReplyBean {
    public String id;
    public String title;
    public String img;
    public String play_time;
    public String play_url;
    public String day;
}
