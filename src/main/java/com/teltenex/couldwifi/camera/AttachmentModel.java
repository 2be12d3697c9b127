package com.teltenex.couldwifi.camera;

/**
 * An uploaded file; the server gives back its id.
 */
public class AttachmentModel {
	private long id;

	public void setId(long id) {
		this.id = id;
	}
}
