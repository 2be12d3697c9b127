package com.teltenex.couldwifi.common;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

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

	/** The reply in the body, or null when the body is empty or not JSON. */
	public static ReturnsMobile parse(String body) {
		try {
			return new Gson().fromJson(body, ReturnsMobile.class);
		} catch (JsonSyntaxException e) {
			return null;
		}
	}
}
