/*
 * Signs request URLs and POST parameter strings by building a base string of method, API path and
 * sorted parameters and passing it to the native getSignature. GET callers use getSignedUrlForGET,
 * which appends the signature as one more query parameter. POST callers use getSignedParamForPOST,
 * which appends it to the parameter string.
 */
package tools;

import java.util.Arrays;

public class Security {
	
   //加载动态库，so库的名字 去掉lib前缀和后缀名
	static {    
        // Loads libsecurity.so, which supplies getSignature; nothing in this class can sign until
        // this succeeds.
        System.loadLibrary("security");    
    }
	
	/** 
	 * 对URL进行加签操作获取一个带签名的URL 
	 * 
	 * @param path 
	 * @return 
	 */  
	public static String getSignedUrlForGET(String path) {      
	    String result = "";    
	    // Uses "?" when the path has no query yet and "&" otherwise, so the signature becomes one
	    // more parameter.
	    if (!path.contains("?")) {
	        result = path + "?signature=" + getSignatureForGet(path);    
	    } else
	        result = path + "&signature=" + getSignatureForGet(path);          
	    return result;  
	}
	
	/** 
	 * POST获取一个带签名的参数串 
	 * 
	 * @param path 
	 * @return 
	 */ 
	
	public static String getSignedParamForPOST(String url,String path) {  
	    // The signature pair is joined directly after path, with no separator added here.
	    return path + "signature=" + getSignatureForPOST(url,path);  
	}   
	
	/** 
	 * 对GET请求获取签名 
	 * 
	 * @param path 
	 * @return 
	 */
	private static String getSignatureForGet(String path) {  
	    String query = "";  
	    String api = "";  
	    if (path.contains("?")) {  
	        query = getSortParamForGET(path);   
	        api = path.substring(path.indexOf("/", 7), path.indexOf("?"));        
	    } else { 
	        query = "";    
	        api = path.substring(path.indexOf("/", 7), path.length());   
	    }
	    String signatureBaseString = "GET" + "&" + api + "&" + query;       
	    return getSignature(signatureBaseString);   
	}  
	
	/** 
	 * 对于POST请求获取签名 
	 * 
	 * @param Param 
	 * @return 
	 */  
	private static String getSignatureForPOST(String url,String Param) {        
	    String api = "";    
	    api = url.substring(url.indexOf("/", 7), url.length());     
	    // Drops the first five characters of that path, so "/abcd/login" becomes "/login".
	    api = api.substring(5, api.length());  
	    String params = getSortParamForPOST(Param);   
	    String signatureBaseString = "POST" + "&" + api + "&" + params;        
	    return getSignature(signatureBaseString);       
	}
	
	private static String getSortParamForGET(String url) {
		String strSorted = "", url1 = "";
		url1 = url.substring(url.indexOf("?") + 1, url.length());
		String[] stringArrays = url1.split("&");
		int Len = stringArrays.length;
		if (Len != 1) {
			// Sorts whole "key=value" pairs as strings, so "b=2&a=1" becomes "a=1&b=2"; a single
			// pair, or an empty query, is returned unchanged.
			Arrays.sort(stringArrays);
			for (int i = 0; i < Len - 1; i++)
				strSorted += stringArrays[i] + "&";
			strSorted += stringArrays[Len - 1];

		} else
			strSorted = stringArrays[0].toString();
		return strSorted;
	}

	private static String getSortParamForPOST(String param) {
		String strSorted = "";
		String[] stringArrays = param.split("&");
		int Len = stringArrays.length;
		if (Len != 1) { 
			Arrays.sort(stringArrays);
			for (int i = 0; i < Len - 1; i++)
				strSorted += stringArrays[i] + "&";
			strSorted += stringArrays[Len - 1];

		} else
			strSorted = stringArrays[0].toString();
		return strSorted;
	}     
	
	public static native String getSignature(String signatureBaseString); 
	
}
