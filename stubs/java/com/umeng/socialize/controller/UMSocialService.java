// Stand-in for the Umeng share SDK's share service: keeps the content and reports each share as done, opening nothing.
package com.umeng.socialize.controller;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.controller.listener.SocializeListeners.SnsPostListener;
import com.umeng.socialize.media.BaseShareContent;

public class UMSocialService {

	private final SocializeEntity entity;
	public BaseShareContent shareMedia;
	public String shareContent;

	UMSocialService(String descriptor) {
		entity = new SocializeEntity(descriptor);
	}

	public void setShareMedia(BaseShareContent media) {
		shareMedia = media;
	}

	public void setShareContent(String content) {
		shareContent = content;
	}

	public void postShare(Context context, SHARE_MEDIA platform, SnsPostListener listener) {
		listener.onStart();
		listener.onComplete(platform, 200, entity);
	}
}
