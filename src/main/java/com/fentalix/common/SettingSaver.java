package com.fentalix.common;

import android.content.Context;
import android.util.Xml;

import com.fentalix.data.AppState;
import com.fentalix.data.ItemInfo;
import com.fentalix.data.PageData;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlSerializer;

/**
 * 设置存取：用户设置保存在应用文件settings.xml中，尚未保存时读取assets中的default_settings.xml。
 * 文档由page（分组）、link（设置项）和item（设置项的文字）组成。
 */
public final class SettingSaver {
	private static final String FILE_NAME = "settings.xml";
	private static final String DEFAULT_ASSET = "default_settings.xml";
	private Context context;

	public SettingSaver(Context context) {
		this.context = context;
	}

	/**
	 * 读取设置到AppState.items
	 */
	public final void load() throws NumberFormatException, XmlPullParserException, IOException {
		File file = context.getFileStreamPath(FILE_NAME);
		// A saved settings.xml always wins; once save has written it, the bundled default asset is
		// no longer read.
		InputStream in = file.exists() ? new FileInputStream(file) : context.getAssets().open(DEFAULT_ASSET);
		try {
			// Parsing finishes before the clear, so a parse error leaves AppState.items as it was.
			List<PageData> pages = parse(in);
			AppState.items.clear();
			AppState.items.addAll(pages);
		} finally {
			in.close();
		}
	}

	private static List<PageData> parse(InputStream in) throws XmlPullParserException, IOException {
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(in, "utf-8");
		List<PageData> pages = new ArrayList<PageData>();
		PageData page = null;
		ItemInfo link = null;
		// Only start tags are handled, so nesting comes from order alone: each link joins the last
		// page seen and each item joins the last link.
		for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
			if (event != XmlPullParser.START_TAG) {
				continue;
			}
			if ("page".equals(parser.getName())) {
				page = new PageData();
				page.setTitle(parser.getAttributeValue(null, "title"));
				page.setWidth(intAttribute(parser, "width"));
				page.setHeight(intAttribute(parser, "height"));
				pages.add(page);
			} else if ("link".equals(parser.getName())) {
				link = new ItemInfo();
				link.setName(parser.getAttributeValue(null, "name"));
				link.setTitle(parser.getAttributeValue(null, "title"));
				link.setPath(parser.getAttributeValue(null, "path"));
				link.setUrl(parser.getAttributeValue(null, "url"));
				// The "count" attribute holds the type; save writes the type back under the same
				// name.
				link.setType(intAttribute(parser, "count"));
				link.setSize(intAttribute(parser, "size"));
				link.setItems(new ArrayList<String>());
				// A link before any page, or an item before any link, throws NullPointerException.
				page.getLinks().add(link);
			} else if ("item".equals(parser.getName())) {
				link.getItems().add(parser.nextText());
			}
		}
		return pages;
	}

	private static int intAttribute(XmlPullParser parser, String name) {
		String value = parser.getAttributeValue(null, name);
		// A missing attribute reads as 0; a non-numeric one throws NumberFormatException.
		return value == null ? 0 : Integer.parseInt(value);
	}

	/**
	 * 保存全部设置
	 */
	public final void save(List<PageData> pages) {
		try {
			// MODE_PRIVATE replaces the whole file, so only the pages passed in are kept.
			OutputStream out = context.openFileOutput(FILE_NAME, Context.MODE_PRIVATE);
			XmlSerializer serializer = Xml.newSerializer();
			serializer.setOutput(out, "utf-8");
			serializer.startDocument("utf-8", true);
			serializer.startTag(null, "settings");
			for (PageData page : pages) {
				serializer.startTag(null, "page");
				attribute(serializer, "title", page.getTitle());
				attribute(serializer, "width", Integer.toString(page.getWidth()));
				attribute(serializer, "height", Integer.toString(page.getHeight()));
				for (ItemInfo link : page.getLinks()) {
					serializer.startTag(null, "link");
					attribute(serializer, "name", link.getName());
					attribute(serializer, "title", link.getTitle());
					attribute(serializer, "path", link.getPath());
					attribute(serializer, "url", link.getUrl());
					attribute(serializer, "count", Integer.toString(link.getType()));
					attribute(serializer, "size", Integer.toString(link.getSize()));
					// A link with null items is written with no item tags and loads back with an
					// empty list.
					if (link.getItems() != null) {
						for (String item : link.getItems()) {
							serializer.startTag(null, "item");
							serializer.text(item);
							serializer.endTag(null, "item");
						}
					}
					serializer.endTag(null, "link");
				}
				serializer.endTag(null, "page");
			}
			serializer.endTag(null, "settings");
			serializer.endDocument();
			out.close();
		} catch (IOException e) {
			// Write errors are only printed; save never passes an IOException to its caller.
			e.printStackTrace();
		}
	}

	private static void attribute(XmlSerializer serializer, String name, String value) throws IOException {
		// Null strings are left out, and load reads a missing attribute back as null, so nulls
		// survive a round trip. Numbers are always written.
		if (value != null) {
			serializer.attribute(null, name, value);
		}
	}
}
