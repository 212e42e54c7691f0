/*
 * Synchronous form POST helper. submit encodes the parameters as a GBK form body, adds an
 * sdkVersion header and executes the request on the shared client from HttpClientFactory, blocking
 * the calling thread. A 200 reply copies the client's cookies into the static CookieJar list and
 * hands the GBK-decoded body to the callback's onFinish. Other status codes go to onFinishNotTwo,
 * and exceptions go to onError. The callback is a public field that callers set before calling
 * submit.
 */
package com.torsazo.net;

import com.torsazo.callback.HttpCallbackListener;
import com.torsazo.utils.Constants;
import com.torsazo.utils.CookieJar;
import com.torsazo.utils.CookieRecord;

import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.CookieStore;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public final class FormPoster implements Constants {
    /**
     * Holds the status of the last submit and stays 0 until a response has been read.
     */
    private int statusCode = 0;

    public HttpCallbackListener callbackListener;

    private String url;

    public FormPoster(String url) {
        this.url = url;
    }

    /**
     * 发送Post请求(提交表单)
     * 
     * @param params
     *            请求参数
     */
    public final void submit(List<NameValuePair> params) {
        HttpPost httppost = new HttpPost(url);

        HttpResponse response = null;
        try {
            httppost.setEntity(new UrlEncodedFormEntity(
                    params, "gbk"));
            httppost.setHeader("sdkVersion", "android_sdk_v1.2.1");
            DefaultHttpClient httpClient = HttpClientFactory.getClient();
            response = httpClient.execute(httppost);

            // HTTP请求成功，返回码为200
            statusCode = response.getStatusLine().getStatusCode();
            if (statusCode == 200) {

                CookieStore cs=httpClient.getCookieStore();
                List<Cookie> cookies = cs.getCookies();
                CookieRecord r;
                // Every cookie in the client's store is appended on each successful call, without
                // checking what CookieJar already holds.
                for(int i=0; i<cookies.size(); i++)
                {
                    r=new CookieRecord();
                    r.name=cookies.get(i).getName();
                    r.value=cookies.get(i).getValue();
                    r.domain=cookies.get(i).getDomain();
                    r.path=cookies.get(i).getPath();
                    CookieJar.cookies.add(r);
                }

                if (callbackListener != null) {
                    String body = EntityUtils.toString(
                            response.getEntity(), "gbk");
                    callbackListener.onFinish(body);
                }
            } else if (statusCode != 0) {
                if (callbackListener != null) {
                    callbackListener.onFinishNotTwo(String
                            .valueOf(statusCode));
                }
            }
        } catch (Exception e) {
            callbackListener.onError(e);
        }

    }

}
