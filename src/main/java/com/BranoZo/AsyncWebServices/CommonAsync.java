/*
 * Runs one HTTP call through WebApi off the UI thread: GET when request_type is "GET", otherwise
 * POST of jsonObject with an optional app_token. A non-cancelable spinner is shown before the call
 * and dismissed after it, then the response text is parsed and passed to the AsyncCallback with
 * mURL as calledFor, so one callback can tell calls apart. A null or unparseable response reaches
 * the callback as an object with status "error".
 */
package com.BranoZo.AsyncWebServices;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import java.io.IOException;

import org.json.JSONObject;

public class CommonAsync extends AsyncTask<String, Void, String> {

	Context context;
	AsyncCallback asyncCallback;
	JSONObject jsonObject;
	String mURL;
	/**
	 * Starts true, so onPreExecute shows the dialog; when false, progress stays null.
	 */
	boolean showLoader = true;
	String request_type;
	String app_token;

	/**
	 * GET form: jsonObject stays null and only the URL is used.
	 */
	public CommonAsync(Context context, AsyncCallback asyncCallback, String mURL,
			String request_type) {
		this.context = context;
		this.mURL = mURL;
		this.asyncCallback = asyncCallback;
		this.request_type = request_type;

	}

	/**
	 * POST form: request_type stays null, which sends doInBackground to the POST branch.
	 */
	public CommonAsync(Context context, JSONObject jsonObject,
			AsyncCallback asyncCallback, String mURL) {
		this.context = context;
		this.jsonObject = jsonObject;
		this.mURL = mURL;
		this.asyncCallback = asyncCallback;

	}
	
	public CommonAsync(Context context, JSONObject jsonObject,
			AsyncCallback asyncCallback, String mURL, String app_token) {
		this(context,jsonObject,asyncCallback,mURL);
		this.app_token = app_token;
		
	}

	ProgressDialog progress;

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if (showLoader) {
			progress = new ProgressDialog(context);
			progress.setCancelable(false);
			progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			progress.setMessage("Please wait...");
			progress.show();
		}

	}

	@Override
	protected String doInBackground(String... params) {
		WebApi webApi = WebApi.getInstance();
		String jObj = null;
		try {
			// Any value other than "GET", including null, takes the POST path.
			if (request_type != null && request_type.equals("GET")){
				jObj = webApi.webCallForGet(context, mURL);
			}
			else{
				jObj = webApi.webCallForPost(context, jsonObject, mURL, app_token);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return jObj;

	}

	@Override
	protected void onPostExecute(String jObj) {
		super.onPostExecute(jObj);

		try {
			// Throws if showLoader was false and no dialog was made; the catch lets the callback
			// still run.
			progress.dismiss();
		} catch (Exception e) {
			// the dialog may already be gone
		}
			try {
				// a missing or malformed response is reported to the caller as an error
				JSONObject jsonObject = null;
				try {
					jsonObject = jObj != null ? new JSONObject(jObj) : null;
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (jsonObject == null) {
					jsonObject = new JSONObject();
					jsonObject.put("status", "error");
					jsonObject.put("message", "Problem with Web services");
				}
				// mURL is the calledFor value, so callers compare it against the URL they started
				// with.
				asyncCallback.getAsyncResult(jsonObject, mURL);
			} catch (Exception e) {
				e.printStackTrace();
			}

	}
}
