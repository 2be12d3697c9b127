package com.teltenex.couldwifi.common;

/**
 * The server's reply: {"success":…, "message":…, "object":…}. object stays untyped; callers turn
 * it back into JSON to parse it as their own type.
 */
public class ReturnsMobile {
	private boolean success;
	private String message;
	private Object object;

	public boolean isSuccess() {
		return success;
	}

	public String getMessage() {
		return message;
	}

	public Object getObject() {
		return object;
	}
}
