/*
 * Holds one feed entry: the picture URL and the page URL opened on click. Both are null until the
 * parser sets them.
 */
package com.fenrotec.leshancar;

/**
 * 一条商家或广告数据：图片地址与点击后打开的网址
 */
public class WebShopItem {
	private String picurl;
	private String tourl;

	public String getPicurl() {
		return picurl;
	}

	public void setPicurl(String picurl) {
		this.picurl = picurl;
	}

	public String getTourl() {
		return tourl;
	}

	public void setTourl(String tourl) {
		this.tourl = tourl;
	}
}
