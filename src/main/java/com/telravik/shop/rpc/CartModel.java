/*
 * An empty model that adds no members of its own to BaseModel.
 */
package com.telravik.shop.rpc;

public class CartModel extends BaseModel {

}
