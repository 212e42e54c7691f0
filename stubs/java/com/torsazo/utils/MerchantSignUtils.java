// Stand-in for the SumaPay payment SDK's merchant signature: HMAC-MD5 of the text, as lower-case hex.
package com.torsazo.utils;

import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class MerchantSignUtils {
	public static String hmacSign(String value, String key) {
		try {
			Mac mac = Mac.getInstance("HmacMD5");
			mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacMD5"));
			StringBuilder sb = new StringBuilder();
			for (byte b : mac.doFinal(value.getBytes(StandardCharsets.UTF_8))) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
