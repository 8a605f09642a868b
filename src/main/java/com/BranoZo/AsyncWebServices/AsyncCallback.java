/*
 * Receives a web call's parsed JSON result with the URL it was made for.
 */
package com.BranoZo.AsyncWebServices;

import org.json.JSONObject;

public interface AsyncCallback {
	public void getAsyncResult(JSONObject jsonObject, String calledFor);
}
