/*
 * Mutable holder for one page: its title, URL, pixel width and height, numeric id, a loaded flag
 * and a list of ItemInfo links. Setters store values without any checks. The links list starts as
 * an empty ArrayList, but setLinks stores the given list itself. After setLinks(null), getLinks
 * returns null, and callers holding the same list see each other's changes.
 */
package com.fentalix.data;

import java.util.ArrayList;
import java.util.List;

public final class PageData {
	private String title;
	private int width;
	private int height;
	private String url;
	private int pageId;
	private boolean loaded;
	@SuppressWarnings("unchecked")
	private List<ItemInfo> links=new ArrayList<ItemInfo>();

	public final int getPageId() {
		return pageId;
	}

	@SuppressWarnings("unchecked")
	public final void setLinks(List<ItemInfo> links) {
		this.links = links;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final void setLoaded(boolean loaded) {
		this.loaded = loaded;
	}

	public final void setPageId(int pageId) {
		this.pageId = pageId;
	}

	public final List<ItemInfo> getLinks() {
		return links;
	}

	public final void setUrl(String url) {
		this.url = url;
	}

	public final void setWidth(int width) {
		this.width = width;
	}

	public final String getTitle() {
		return title;
	}

	public final void setHeight(int height) {
		this.height = height;
	}

	public final String getUrl() {
		return url;
	}

	public final boolean isLoaded() {
		return loaded;
	}

	public final int getWidth() {
		return width;
	}

	public final int getHeight() {
		return height;
	}
}
