// Stand-in for the Umeng share SDK's entity that a share belongs to, named by its descriptor.
package com.umeng.socialize.bean;

public class SocializeEntity {

	public final String descriptor;

	public SocializeEntity(String descriptor) {
		this.descriptor = descriptor;
	}
}
