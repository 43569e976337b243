/*
 * Builds a WebShopList while SAX parses the feed. startDocument makes a fresh list, each item
 * start tag makes a new WebShopItem, the picurl and tourl end tags fill it, and the item end tag
 * appends it. getWebShopList returns null before any parse.
 */
package com.fenrotec.leshancar;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX解析器：由 list/item/picurl/tourl 格式的数据生成 WebShopList
 */
public class WebShopitemHandler extends DefaultHandler {
	private WebShopList webShopList;
	private WebShopItem item;
	private StringBuilder text = new StringBuilder();

	public WebShopList getWebShopList() {
		return webShopList;
	}

	@Override
	public void startDocument() {
		webShopList = new WebShopList();
	}

	@Override
	public void startElement(String uri, String localName, String qName,
			Attributes attributes) {
		// The buffer is cleared at every start tag, so at an end tag it holds only the text read
		// since the latest start tag.
		text.setLength(0);
		if ("item".equals(qName)) {
			item = new WebShopItem();
		}
	}

	@Override
	public void characters(char[] ch, int start, int length) {
		// SAX may split one element's text over several calls, so the text is appended rather than
		// replaced.
		text.append(ch, start, length);
	}

	@Override
	public void endElement(String uri, String localName, String qName) {
		if ("picurl".equals(qName)) {
			item.setPicurl(text.toString().trim());
		} else if ("tourl".equals(qName)) {
			item.setTourl(text.toString().trim());
		} else if ("item".equals(qName)) {
			webShopList.addItem(item);
		}
	}
}
