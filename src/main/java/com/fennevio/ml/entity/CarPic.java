/*
 * Holds a single PicUrl string, which is null until set.
 */
package com.fennevio.ml.entity;

public class CarPic extends BaseEntity{
	private String PicUrl;

	public String getPicUrl() {
		return PicUrl;
	}

	public void setPicUrl(String picUrl) {
		PicUrl = picUrl;
	}
	
}
