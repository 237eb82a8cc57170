/*
 * Declares an empty class with no fields or methods.
 */
package com.telravik.shop.rpc.bean.item;

public class PayOrderExtraBean {
}
