// Stand-in for the SumaPay payment SDK's Base64 encoder.
package com.torsazo.utils;

import java.util.Base64;

public class Base64Util {
	public static String encode(byte[] data) {
		return Base64.getEncoder().encodeToString(data);
	}
}
