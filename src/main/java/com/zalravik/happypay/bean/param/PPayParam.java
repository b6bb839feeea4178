/*
 * Groups a payment amount, kept as text, with an IP address and a route id.
 */
package com.zalravik.happypay.bean.param;

public class PPayParam {
  public String amount;
  public String ipAddr;
  public int routeid;
}
