package com.fentalix.data;

import java.util.List;

/**
 * Plain holder for one item's name, URL, path, title, type, size, index and child list; no
 * field is validated, so any may be null or zero.
 */
public final class ItemInfo {
	private String name;
	private String url;
	private String path;
	private String title;
	private int type;
	private int index;
	private int size;
	private List<String> items;

	public final int getIndex() {
		return index;
	}

	public final void setIndex(int index) {
		this.index = index;
	}

	public final void setName(String name) {
		this.name = name;
	}

	public final void setItems(List<String> items) {
		this.items = items;
	}

	public final int getType() {
		return type;
	}

	public final void setType(int type) {
		this.type = type;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final String getName() {
		return name;
	}

	public final void setSize(int size) {
		this.size = size;
	}

	public final void setPath(String path) {
		this.path = path;
	}

	public final String getTitle() {
		return title;
	}

	public final void setUrl(String url) {
		this.url = url;
	}

	public final int getSize() {
		return size;
	}

	public final String getPath() {
		return path;
	}

	public final String getUrl() {
		return url;
	}

	public final List<String> getItems() {
		return items;
	}
}
