/*
 * Sends one blocking request with a new DefaultHttpClient and parses the whole reply body as a
 * JSON object. Transport failures surface as IOException, and a body that is not a JSON object
 * surfaces as JSONException.
 */
package com.galretix.utility;

import java.io.IOException;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Blocking request with the params URL-encoded: as the query string for "GET", as a form body for
 * "POST". Call it off the main thread.
 */
public class JSONParserNew {

	public JSONObject makeHttpRequest(String url, String method,
			List<NameValuePair> params) throws IOException, JSONException {
		HttpClient httpClient = new DefaultHttpClient();
		HttpResponse httpResponse;
		// Only the exact string "POST" posts; any other value, such as "post", takes the GET
		// branch.
		if (method.equals("POST")) {
			HttpPost httpPost = new HttpPost(url);
			httpPost.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
			httpResponse = httpClient.execute(httpPost);
		} else {
			String paramString = URLEncodedUtils.format(params, "UTF-8");
			// Example: the single pair userid=12 gives url?userid=12. An empty list still appends
			// the "?".
			HttpGet httpGet = new HttpGet(url + "?" + paramString);
			httpResponse = httpClient.execute(httpGet);
		}
		String json = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
		return new JSONObject(json);
	}
}
