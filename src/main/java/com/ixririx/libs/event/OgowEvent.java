/*
 * An event object that carries an integer code and an optional payload. Senders build it with one
 * of the code constants below. Receivers compare getEventCode against those constants and read
 * either the single payload or the payload array, depending on which constructor was used. Only
 * one payload field is filled by construction; the other stays null unless a setter is called.
 */
package com.ixririx.libs.event;

public class OgowEvent {
    public static  final  int EVENT_CODE_SHOTCUT =1;
    
    public static  final  int EVENT_CODE_LIVE_RECOMMEND_SELECT =2;
    public static  final  int EVENT_CODE_LIVE_RECOMMEND =4;
    public static  final  int EVENT_CODE_LIVE_OPEN =5; 
    public static  final  int EVENT_CODE_CHARGE =6; 
    public static  final  int EVENT_CODE_CHARGE_PAY =7;
    public static  final  int EVENT_CODE_POP_PAY =8;
    public static  final  int EVENT_CODE_REFRESH_DATA =10; 
    public static  final  int EVENT_CODE_UNREAD_MESSAGE =11;

    public static  final  int EVENT_CODE_LIVE_CHATROOM =12;
    public static  final  int EVENT_CODE_LIVE_PRIVATE =13; 
    public static  final int EVENT_CODE_RONG_CONNECTION_STATUS =14; //连接融云成功之后

    public static  final  int EVENT_CODE_LIVE_INIT =15;

    public static  final int EVENT_CODE_LIVE_GIFT =16; //点击礼物的时候
    public static  final int EVENT_CODE_LIVE_REDUCE =17;
    public static  final int EVENT_CODE_LIVE_GIFT_SEND =18;
    public static  final int EVENT_CODE_LIVE_BITMAP =19; //收到美图的时候
    public static  final int EVENT_CODE_LIVE_SPECIAL_EFFECTS =20;//收到特效的时候
    public static  final int EVENT_CODE_LIVE_ZAN =21;
    public static  final int EVENT_CODE_LIVE_LING =22; //收到铃铛的时候 
    public static  final int EVENT_CODE_LIVE_QUIT =23;
    public static  final int EVENT_CODE_LIVE_RECOMMEND_BACK =24;
    public static  final int EVENT_CODE_LIVE_FRESH_PEOPLE =25; //刷新人数
    public static  final int EVENT_CODE_LIVE_REFRESH_MSGCACHE =26; //webSocket 重新连接刷新缓存数据
    public static  final int EVENT_CODE_LIVE_END =28;
    public static  final int EVENT_CODE_LIVE_FOLLOW =29; //关注主播
    /**
     * Unlike the int codes this is a mutable static String shared across the process, holding the
     * text "false" rather than a boolean.
     */
    public static String EVENT_CODE_SHARK_MSG="false"; 
 
	private int  eventCode ;
	
	/**
	 * Set by the single-object constructor; it stays null when the varargs constructor or the
	 * code-only constructor is used.
	 */
	private Object eventObj;
	/**
	 * Set only by the varargs constructor, so a receiver must read the field that matches how the
	 * sender built the event.
	 */
	private Object[] eventObjs;
	
	/**
	 * A call with exactly one non-array payload resolves here rather than to the varargs overload,
	 * because Java prefers fixed-arity matches; for example new OgowEvent(16, gift) fills
	 * eventObj.
	 */
	public OgowEvent(int eventCode, Object obj) {
		super();
		this.eventCode = eventCode;
		this.eventObj=obj;
	}
	
	/**
	 * Two or more payloads, for example new OgowEvent(18, gift, count), land here as an array in
	 * eventObjs, with eventObj left null.
	 */
	public OgowEvent(int eventCode, Object... objs) {
		super();
		this.eventCode = eventCode;
		this.eventObjs=objs;
	}
	
	/**
	 * Used for signal-only events such as a refresh, where both payload fields stay null.
	 */
	public OgowEvent(int eventCode) {
		super();
		this.eventCode = eventCode;	
	}
	public int getEventCode() {
		return eventCode;
	}
	public void setEventCode(int eventCode) {
		this.eventCode = eventCode;
	}
	public Object getEventObj() {
		return eventObj;
	}
	public void setEventObj(Object eventObj) {
		this.eventObj = eventObj;
	}
	public Object[] getEventObjs() {
		return eventObjs;
	}
	public void setEventObjs(Object[] eventObjs) {
		this.eventObjs = eventObjs;
	}
	
}
