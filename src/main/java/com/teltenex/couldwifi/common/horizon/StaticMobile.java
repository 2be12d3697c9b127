/*
 * Bean holding a single app name with a getter and setter.
 */
package com.teltenex.couldwifi.common.horizon;

public class StaticMobile {
	String appName;

	public String getAppName() {
		return appName;
	}

	public void setAppName(String appName) {
		this.appName = appName;
	}
}
