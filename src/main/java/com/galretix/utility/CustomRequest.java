/*
 * Lets screens post a form and get a parsed JSON object back through Volley. The params given at
 * construction become the request body. The raw reply is decoded and parsed on Volley's worker
 * thread, and the resulting object is handed to the response listener.
 */
package com.galretix.utility;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.toolbox.HttpHeaderParser;

/**
 * A Volley request that sends its params as a form body and expects a JSON object in reply. A
 * reply that is not a JSON object goes to the error listener.
 */
public class CustomRequest extends Request<JSONObject> {

	private Listener<JSONObject> listener;
	private Map<String, String> params;

	public CustomRequest(int method, String url, Map<String, String> params,
			Listener<JSONObject> reponseListener, ErrorListener errorListener) {
		super(method, url, errorListener);
		this.listener = reponseListener;
		this.params = params;
	}

	@Override
	protected Map<String, String> getParams() throws AuthFailureError {
		// Volley form-encodes this map as the body of POST and PUT requests; a GET does not send
		// it.
		return params;
	}

	@Override
	protected Response<JSONObject> parseNetworkResponse(NetworkResponse response) {
		try {
			// The charset comes from the reply's Content-Type header, falling back to UTF-8 when
			// it names none. The cache entry is built from the reply's headers.
			String jsonString = new String(response.data,
					HttpHeaderParser.parseCharset(response.headers, "UTF-8"));
			return Response.success(new JSONObject(jsonString),
					HttpHeaderParser.parseCacheHeaders(response));
		} catch (UnsupportedEncodingException e) {
			return Response.error(new ParseError(e));
		} catch (JSONException je) {
			return Response.error(new ParseError(je));
		}
	}

	@Override
	protected void deliverResponse(JSONObject response) {
		// Volley calls this on the main thread with the object built in parseNetworkResponse, so
		// the listener may update views.
		listener.onResponse(response);
	}
}
