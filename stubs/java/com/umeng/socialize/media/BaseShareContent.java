// Stand-in for the Umeng share SDK's share content: text, title, link and image.
package com.umeng.socialize.media;

public class BaseShareContent {

	public String shareContent;
	public String title;
	public String targetUrl;
	public UMImage shareImage;

	public void setShareContent(String shareContent) {
		this.shareContent = shareContent;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setTargetUrl(String targetUrl) {
		this.targetUrl = targetUrl;
	}

	public void setShareImage(UMImage shareImage) {
		this.shareImage = shareImage;
	}
}
