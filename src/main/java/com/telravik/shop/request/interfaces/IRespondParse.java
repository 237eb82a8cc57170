/*
 * Parser contract turning an extra string into an instance of clazz; the method's own T shadows
 * the interface's, so clazz sets the result type.
 */
package com.telravik.shop.request.interfaces;

public interface IRespondParse<T> {

    <T> T parse(Class<T> clazz, String extra);
}
