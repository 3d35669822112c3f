/*
 * Immutable value; both fields are set once in the constructor and have no setters.
 */
package com.ralsator.photocutpaste;

/**
 * One media-store image: its id, by which the grid fetches the thumbnail, and its file path.
 */
public class img {

	private final long thumb;
	private final String path;

	public img(long thumb, String path) {
		this.thumb = thumb;
		this.path = path;
	}

	public long getThumb() {
		return thumb;
	}

	public String getPath() {
		return path;
	}
}
