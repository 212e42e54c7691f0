/*
 * Builds the signed parameter map for an account-opening request to a payment platform. function_1
 * fills every field, taking the merchant, identity and URL values from the static constants. It
 * then joins a fixed subset of those values in a fixed order, signs the joined string with the
 * secret key through MerchantSignUtils.hmacSign, and stores the result under "signature".
 */
package tools;

import com.torsazo.utils.MerchantSignUtils;

import java.util.HashMap;
import java.util.Map;

public class FengFuTools {

	
	public static final String identity = "";//会员所使用合作平台的唯一ID，需确保唯一性
	public static final String merchantcode = "";//登录后显示的商户号
	public static final String secketkey = "";//登录后显示的签名密钥
	public static final String noticeurl = "https://www.lender.example/";//合作平台的通知地址
	public static final String successreturnurl = "";//注册成功后返回合作平台的地址
	public static final String failreturnurl = "";
	
	private static String getRequestID(){
		
		// The random part is an int from 0 to 9999 appended without padding, so ids built in the
		// same time unit can differ in length and may repeat.
		return  UtilsTools.GetCurrentFormatTime()+ (int)( Math.random()*10000 ); 
	}
	
	
	public static Map<String,String> function_1(){
		
		Map<String,String> openAccountMap=new HashMap<String,String>();
		
		// 商户在合作平台用户的唯一值
		// userIdIdentity
		String requesttype= "";
		String requestid=getRequestID();
		String paytype ="";
		String username="";
		String idnumber ="";
		String mobileno="";
		String email ="";
		String realnametoken ="" ;
		
		openAccountMap.put("requestType", requesttype);
		openAccountMap.put("requestId", requestid);
		openAccountMap.put("merchantCode", merchantcode);
		openAccountMap.put("userIdIdentity",identity);
		openAccountMap.put("payType", paytype);
		openAccountMap.put("userName", username);
		openAccountMap.put("idNumber", idnumber);
		openAccountMap.put("mobileNo", mobileno);
		openAccountMap.put("email", email);
		openAccountMap.put("realNameToken", realnametoken);
		openAccountMap.put("noticeUrl",noticeurl);
		openAccountMap.put("successReturnUrl",successreturnurl);
		openAccountMap.put("failReturnUrl",failreturnurl);
		
		// Values are joined with no separators in exactly this order, and the two return URLs are
		// left out; reordering, adding or removing a field here changes the signature.
		String parieStr = requesttype+requestid+merchantcode+identity+paytype+
				username+idnumber+mobileno+email+realnametoken+noticeurl;
		String sign = MerchantSignUtils.hmacSign(parieStr, secketkey);
		openAccountMap.put("signature", sign);
		return openAccountMap;
	}
	

}
