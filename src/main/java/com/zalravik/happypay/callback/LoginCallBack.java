/*
 * An empty interface that declares no methods for implementers to provide.
 */
package com.zalravik.happypay.callback;

public interface LoginCallBack {

}
