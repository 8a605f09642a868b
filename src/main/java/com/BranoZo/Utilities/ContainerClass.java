package com.BranoZo.Utilities;

import android.app.ProgressDialog;
import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.HttpEntity;
import org.apache.http.entity.ContentType;
import org.apache.http.entity.StringEntity;
import org.apache.http.entity.mime.MultipartEntity;
import org.json.JSONObject;

/**
 * The HTTP connection to the clinic's web service, and the one progress spinner that the screens
 * show while a request runs.
 */
public class ContainerClass {

	private static ProgressDialog progressDialog;

	/**
	 * POSTs the JSON request and returns the reply's stream.
	 */
	public InputStream connectionEstablished(String url, JSONObject json) throws IOException {
		return request(url, new StringEntity(json.toString(), ContentType.APPLICATION_JSON), null);
	}

	/**
	 * POSTs the multipart form and returns the reply's stream.
	 */
	public InputStream connectionEstablished(String url, MultipartEntity multipartEntity) throws IOException {
		return request(url, multipartEntity, null);
	}

	/**
	 * GETs the url when body is null, else POSTs the body. appToken, when given, goes in the
	 * "app_token" header.
	 */
	public static InputStream request(String url, HttpEntity body, String appToken) throws IOException {
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		connection.setConnectTimeout(15000);
		connection.setReadTimeout(30000);
		if (appToken != null) {
			connection.setRequestProperty("app_token", appToken);
		}
		if (body != null) {
			connection.setDoOutput(true);
			connection.setRequestProperty("Content-Type", body.getContentType().getValue());
			try (OutputStream out = connection.getOutputStream()) {
				body.writeTo(out);
			}
		}
		return connection.getInputStream();
	}

	public String converResponseToString(InputStream inputStream) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		try {
			for (int n; (n = inputStream.read(buffer)) != -1;) {
				bytes.write(buffer, 0, n);
			}
		} finally {
			inputStream.close();
		}
		return bytes.toString("UTF-8");
	}

	public static void viewProgressVisible(Context context, String message) {
		viewProgressGone();
		progressDialog = new ProgressDialog(context);
		progressDialog.setCancelable(false);
		progressDialog.setMessage(message);
		progressDialog.show();
	}

	public static void viewProgressGone() {
		if (progressDialog != null && progressDialog.isShowing()) {
			try {
				progressDialog.dismiss();
			} catch (Exception e) {
				// its screen is already gone
			}
		}
		progressDialog = null;
	}
}
