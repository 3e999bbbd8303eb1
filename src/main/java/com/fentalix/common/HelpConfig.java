/*
 * Reads a help definition from an XML asset: attributes of the help tag set display settings, and
 * each item tag becomes an AlertItem filled from its nested title and message texts. load must run
 * before getItems and getButtonText return anything. Any open or parse failure ends loading
 * quietly, keeping the items added so far.
 */
package com.fentalix.common;

import android.content.Context;
import android.util.Xml;

import java.io.InputStream;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

public final class HelpConfig {
	private String assetPath;
	private ArrayList items;
	private Context context;
	private int spaceLine;
	private String title;
	private String buttonText;
	private DisplayMode type;
	
	public HelpConfig(Context context, String path) {
		this.context = context;
		this.assetPath = path;
		this.items = new ArrayList();
	}
	
	public final void load() {
		if(this.context == null){
			return;
		}
		InputStream is = null;
		try {
			is = context.getResources().getAssets().open(this.assetPath);
			if(is == null)
				return;
		}catch (Exception e) {
			return;
		}
		XmlPullParser xmlPullParser = Xml.newPullParser();
		try {
			xmlPullParser.setInput(is, "utf-8");
			AlertItem alert = null;
			int eventType = xmlPullParser.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
				case XmlPullParser.START_TAG:
						if("help".equals(xmlPullParser.getName())){
							// spaceLine must be a valid integer and type must be present;
							// otherwise the exception ends the load.
							this.spaceLine = Integer.parseInt(xmlPullParser.getAttributeValue(xmlPullParser.getNamespace(),
									"spaceLine"));
							this.title = xmlPullParser.getAttributeValue(xmlPullParser.getNamespace(), "title");
							this.buttonText = xmlPullParser.getAttributeValue(xmlPullParser.getNamespace(), "buttonText");
							// Only the value dialog sets type; any other value leaves it unset.
							if(xmlPullParser.getAttributeValue(xmlPullParser.getNamespace(), "type").equals("dialog")){
								this.type = DisplayMode.EDialog;
							}
						}
						if ("item".equals(xmlPullParser.getName())) {
							alert = new AlertItem(this);
						}
				
						if ("title".equals(xmlPullParser.getName()) && alert != null) {
							// nextText reads the element's text and moves the parser to its end
							// tag.
							alert.title = xmlPullParser.nextText();
						}
						
						if("message".equals(xmlPullParser.getName()) && alert != null) {
							alert.message = xmlPullParser.nextText();
						}
						break;
						
				case XmlPullParser.END_TAG:
					// An item is stored only when its end tag is reached.
					if("item".equals(xmlPullParser.getName()) && alert !=null && items != null) {
						items.add(alert);
					}
					break;
					
				default:
					break;
				}
				eventType = xmlPullParser.next();
			}
			is.close();
		} catch (Exception e) {
			try {
				is.close();
			} catch (Exception ex) {
			}
		}
	}
	
	/**
	 * Returns the live list, not a copy.
	 */
	public final ArrayList getItems(){
		return this.items;
	}
	
	public final String getButtonText(){
		return this.buttonText;
	}
}
