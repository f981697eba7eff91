/*
 * Carries a single title string for one item; toString shows it.
 */
package com.brisalia.model;

public class HomeItemData {
	private String title;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	@Override
	public String toString() {
		return "HomeItemData [title=" + title + "]";
	}

}
