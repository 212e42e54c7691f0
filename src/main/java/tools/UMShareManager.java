/*
 * Registers WeChat, WeChat Moments, QQ, QZone and SMS handlers with the Umeng social SDK and fills
 * the share content for each platform. The constructor stores the controller and activity, then
 * calls addPlatform, so the handlers exist before any setter runs. Each setter builds a new
 * content object for one platform, applies the link, text, title and an image made from fileUrl,
 * and passes it to the controller. setSmsShare instead sets the URL as plain share content.
 */
package tools;

import android.app.Activity;

import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.sso.QZoneSsoHandler;
import com.umeng.socialize.sso.SmsHandler;
import com.umeng.socialize.sso.UMQQSsoHandler;
import com.umeng.socialize.weixin.controller.UMWXHandler;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

public class UMShareManager {

    /**
     * app主要Activity
     */
    private Activity mContext;
    /**U盟分享控制器*/
    private UMSocialService mController;
    /**
     * 微信appid，应该和微信生成签名时所用的appid相同 
     */
    public static final String WEIXIN_APP_ID = "";
    /**
     * 微信secret
     */
    public static final String WEIXIN_APP_SECRET = "";
    /**
     * QQ App ID
     */
    public static final String QQ_APP_ID = "";
    /**QQ App Key*/
    public static final String QQ_APP_KEY = "";

    /**
     * Registration happens during construction, so creating another manager calls addToSocialSDK
     * again on new handlers.
     */
    public UMShareManager(UMSocialService controller, Activity context){
    		mController = controller;
    		mContext = context;
    		addPlatform();
    }

    /**
     * 添加各分享平台
     */
    private void addPlatform() {
        // 添加微信平台
        addWXPlatform();
        // 添加微信朋友圈
        addWXCirclePlatform();
        // 添加QQ
        addQQPlatform();
        // 添加QQ空间
        addQQZonePlatform();
        //添加短信
        addSmsPlatform();
    }

    private void addSmsPlatform() {
    		// The SMS handler takes no app id or key, unlike the other four.
    		SmsHandler smsHandler = new SmsHandler();
    		smsHandler.addToSocialSDK();
	}

	/**
     * @功能描述 : 添加微信朋友圈
     */
    private void addWXCirclePlatform() {
        // Uses the same app id and secret as the friend handler; setToCircle(true) is what
        // separates this Moments handler from it.
        UMWXHandler wxCircleHandler = new UMWXHandler(mContext, WEIXIN_APP_ID, WEIXIN_APP_SECRET);
        wxCircleHandler.setToCircle(true);
        wxCircleHandler.addToSocialSDK();
    }

    /**
     * @功能描述 : 添加微信
     */
    private void addWXPlatform() {
        UMWXHandler wxHandler = new UMWXHandler(mContext, WEIXIN_APP_ID, WEIXIN_APP_SECRET);
        wxHandler.addToSocialSDK();
    }
    /**
     * @功能描述 : 添加QQ
     */
    private void addQQPlatform() {
        // QQ and QZone are built with the same app id and key.
        UMQQSsoHandler qqSsoHandler = new UMQQSsoHandler(mContext, QQ_APP_ID, QQ_APP_KEY);
        qqSsoHandler.addToSocialSDK();
    }

    /**
     * @功能描述 : 添加QZone平台
     */
    private void addQQZonePlatform() {
        QZoneSsoHandler qZoneSsoHandler = new QZoneSsoHandler(mContext, QQ_APP_ID, QQ_APP_KEY);
        qZoneSsoHandler.addToSocialSDK();
    }

    /**
     * 设置分享内容-微信好友分享方法
     * @param url  分享链接
     * @param content  分享描述内容
     * @param title  分享标题
     * @param fileUrl 分享图片本地地址
     * @Return type: void
     */
    public void setWXFriendShare(String url, String content, String title, String fileUrl){
    //设置分享内容
	    WeiXinShareContent weixinContent = new WeiXinShareContent();
	    // Null or empty fields are skipped, leaving whatever the content object already holds.
	    if (content != null && !content.equals("")) {
	        weixinContent.setShareContent(content);
	    }
	    if (title != null && !title.equals("")) {
	        weixinContent.setTitle(title);
	    }
	    if (url != null && !url.equals("")) {
	        weixinContent.setTargetUrl(url + "?useragent=mobile");
	    }
	    //如果需要分享图片则设置图片路径
	    weixinContent.setShareImage(new UMImage(mContext, fileUrl));
	    // The image above is built from fileUrl without the null or empty check that the text
	    // fields get.
	    mController.setShareMedia(weixinContent);
    }

    /**
     * 设置分享内容-微信朋友圈分享方法
     * @param url  分享网址
     * @param content  分享内容
     * @param title  分享标题
     * @param fileUrl 分享图片地址
     */
    public void setWXShare(String url, String content, String title, String fileUrl){
    	CircleShareContent circleMedia = new CircleShareContent();
    	
	    if (content != null && !content.equals("")) {
	    	circleMedia.setShareContent(content);
	    }
	    if (title != null && !title.equals("")) {
	    	circleMedia.setTitle(title);
	    }
	    // Unlike the friend share, the target URL here gets no useragent suffix.
	    if (url != null && !url.equals("")) {
	    	circleMedia.setTargetUrl(url);
	    }
	    
    	UMImage localImage = new UMImage(mContext, fileUrl);
    	circleMedia.setShareImage(localImage);
    	mController.setShareMedia(circleMedia);
    }
    
    public void setQQShare(String url, String content, String title, String fileUrl){
    	QQShareContent qqShareContent = new QQShareContent();
    	
        if (content != null && !content.equals("")) {
        	qqShareContent.setShareContent(content);
        }
        if (title != null && !title.equals("")) {
        	qqShareContent.setTitle(title);
        }
        UMImage localImage = new UMImage(mContext, fileUrl);
        qqShareContent.setShareImage(localImage);
        
        if (url != null && !url.equals("")) {
        	qqShareContent.setTargetUrl(url);
        }
        mController.setShareMedia(qqShareContent);
    }
    
    public void setQQZoneShare(String url, String content, String title, String fileUrl){
		QZoneShareContent qzone =new QZoneShareContent();
		// Unlike the other setters, these fields are set without null or empty checks, so null
		// values reach the content object.
		qzone.setShareContent(content);
		qzone.setTargetUrl(url);
		qzone.setTitle(title);
		UMImage localImage = new UMImage(mContext, fileUrl);
        qzone.setShareImage(localImage);
		mController.setShareMedia(qzone);
    }
    
    public void setSmsShare(String url){
    		// Only the URL is used, as the plain text for SMS; no title or image is set.
    		mController.setShareContent(url);
    }
    
}
