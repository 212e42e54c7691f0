// Stand-in for the SumaPay payment SDK's store of cookies the payment server set.
package com.torsazo.utils;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CookieJar {
	public static final List<CookieRecord> cookies = new CopyOnWriteArrayList<CookieRecord>();
}
