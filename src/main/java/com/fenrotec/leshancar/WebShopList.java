/*
 * Keeps the parsed items in feed order. getAllItems returns the live list rather than a copy, and
 * getItem throws for an index out of range.
 */
package com.fenrotec.leshancar;

import java.util.ArrayList;
import java.util.List;

/**
 * 解析得到的商家/广告数据列表
 */
public class WebShopList {
	private List<WebShopItem> items = new ArrayList<WebShopItem>();

	public void addItem(WebShopItem item) {
		items.add(item);
	}

	public List<WebShopItem> getAllItems() {
		return items;
	}

	public WebShopItem getItem(int position) {
		return items.get(position);
	}
}
