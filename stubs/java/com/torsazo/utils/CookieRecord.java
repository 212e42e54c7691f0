// Stand-in for the SumaPay payment SDK's record of one cookie the payment server set.
package com.torsazo.utils;

public class CookieRecord {
	public String name;
	public String value;
	public String domain;
	public String path;
}
