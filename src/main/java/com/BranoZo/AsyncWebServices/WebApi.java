package com.BranoZo.AsyncWebServices;

import android.content.Context;

import com.BranoZo.Utilities.ContainerClass;

import java.io.IOException;

import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.json.JSONObject;

/**
 * The web calls that CommonAsync makes, over ContainerClass' connection.
 */
public class WebApi {

	private static final WebApi instance = new WebApi();
	private final ContainerClass connection = new ContainerClass();

	public static WebApi getInstance() {
		return instance;
	}

	public String webCallForGet(Context context, String url) throws IOException {
		return connection.converResponseToString(ContainerClass.request(url, null, null));
	}

	/**
	 * POSTs the JSON body (an empty object when there is none); app_token is sent when not null.
	 */
	public String webCallForPost(Context context, JSONObject jsonObject, String url, String app_token)
			throws IOException {
		String body = jsonObject != null ? jsonObject.toString() : "{}";
		return connection.converResponseToString(
				ContainerClass.request(url, new StringEntity(body, ContentType.APPLICATION_JSON), app_token));
	}
}
