/*
 * Background worker for the payment SDK. run copies the merchant parameters from the shared
 * SumaPaySDK instance into form pairs, appends terminal details and fixed fields, and looks for a
 * business entry whose value contains the request type. The matched entry's JSON sets the server
 * URL and three startservice fields on the SDK. FormPoster then sends the form, and
 * ServerResponseListener receives the reply on this thread. When nothing matches or the JSON lacks
 * a key, no request is sent; the SDK's progress dialog is dismissed and an alert is shown instead.
 */
package com.torsazo.sdk;

import com.torsazo.net.FormPoster;
import com.torsazo.utils.AlertUtils;
import com.torsazo.utils.Base64Util;
import com.torsazo.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * PaymentRequestThread.java
 * <p/>
 * 启动线程向服务器提交支付请求，服务器响应交由回调处理
 */
final class PaymentRequestThread extends Thread {

    final SumaPaySDK sdk;

    PaymentRequestThread(SumaPaySDK sumaPaySDK) {

        super();
        this.sdk = sumaPaySDK;
    }

    /**
     * 以下参数为自添加参数 1.terminalInfo ： 终端信息base64+终端信息 2.flag 3.appVersion :无 4.appIdentityCode ：无
     */
    @Override
    public final void run() {

        // 将请求数据封装为List<NameValuePair>
        List<NameValuePair> paramsList = new ArrayList<NameValuePair>();
        for (String key : sdk.merchantParamMap.keySet()) {
            paramsList.add(new BasicNameValuePair(key, sdk.merchantParamMap
                    .get(key)));
        }

        //将终端信息一起POST到服务器
        paramsList.add(new BasicNameValuePair("terminalInfo", "base64:"
                + Base64Util.encode(new TerminalInfo(SumaPaySDK.appContext).getInfo()
                .getBytes())));

        paramsList.add(new BasicNameValuePair("flag", "0"));

        paramsList.add(new BasicNameValuePair("appVersion", ""));
        paramsList.add(new BasicNameValuePair("appIdentityCode", ""));
        LogUtils.v("SumaPaySDK", "经过SDK封装后的信息：" + paramsList.toString());

        //请求类型
        String requestType = sdk.merchantParamMap.get("requestType");
        boolean succ_b = false;
        // The test is a substring match, so a value "a,b" would match requestType "b".
        // supportBusiness is written on every pass, so after a failed search it still holds the
        // last key visited.
        for (Map.Entry<String, String> entry : sdk.businessMap.entrySet()) {
            sdk.supportBusiness = entry.getKey();
            if (entry.getValue().contains(requestType)) {
                succ_b = true;
                break;
            }
        }

        if (succ_b) {
            String paramJson = sdk.businessMap.get(sdk.supportBusiness);
            // All four keys are required. getString throws JSONException on a missing one; then
            // nothing is posted, the dialog is dismissed and an alert is shown.
            try {
                JSONObject json = new JSONObject(paramJson);
                // 服务器地址
                SumaPaySDK.serverUrl = json.getString("serverUrl");
                sdk.startservice_parse_serverAddressPrefix = json
                        .getString("serverAddressPrefix");
                sdk.startservice_parse_errorpage_url = json
                        .getString("errorpage_url");
                sdk.startservice_parse_sourceFlag = json
                        .getString("sourceFlag");
                FormPoster p = new FormPoster(SumaPaySDK.serverUrl);
                p.callbackListener = new ServerResponseListener(sdk);
                // submit blocks until the response has been handled, so this thread ends only
                // after the callback has run.
                p.submit(paramsList);
            } catch (JSONException e1) {
                e1.printStackTrace();
                sdk.proDialog.dismiss();
                AlertUtils.showAlert("非法请求", SumaPaySDK.uiContext);
            }
        } else {
            sdk.proDialog.dismiss();
            AlertUtils.showAlert("非法请求", SumaPaySDK.uiContext);
        }

    }
}
