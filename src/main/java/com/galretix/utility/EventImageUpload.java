/*
 * Sends an event feed post to the server on a background thread and reports the outcome through an
 * UploadStatusResponse. The post is either a JPEG image with a filtered status in the query
 * string, or a plain text status sent as form fields. onPreExecute shows a progress dialog,
 * doInBackground builds and runs the POST and collects the body into the shared builder s, and
 * onPostExecute dismisses the dialog and turns the reply into a user message. The isimage flag
 * chosen at construction selects the endpoint, the request body and the reply format parsed
 * afterward.
 */
package com.galretix.utility;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.Log;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.galretix.listeners.UploadStatusResponse;
import com.galretix.tata.R;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ByteArrayBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventImageUpload extends AsyncTask<Void, Void, String> {

	Context context;
	Dialog dialog;
	ProgressBar pBar;
	String eventid;
	boolean isimage;
	UploadStatusResponse response;
	int way = 0;
	Bitmap images;
	String filepath, url, userid, status, filename;
	String k = "";
	/**
	 * Holds the response body, collected line by line; doInBackground returns its text, or null if
	 * any step throws.
	 */
	private StringBuilder s;

	public EventImageUpload(Context con, String filename, Bitmap images,
				String userid, String status, String eventid, boolean isimage,
			UploadStatusResponse response) {
		this.images = images;
		this.isimage = isimage;
		this.userid = userid;
		this.status = status;
		this.context = con;
		this.eventid = eventid;
		this.filename = filename;
		this.response = response;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		// Runs on the UI thread before doInBackground, so the dialog is visible for the whole
		// upload and onPostExecute can dismiss it.
		dialog = new Dialog(context);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.dialog);
		pBar = (ProgressBar) dialog.findViewById(R.id.progressBar);
		dialog.show();

	}

	@Override
	@SuppressWarnings("resource")
	protected String doInBackground(Void... unsued) {
		try {
			String url = "";
			List<NameValuePair> nameValuePairs = new ArrayList<>();
			if (isimage) {
				url = URLS.Site + "feed_mediaupload.php?";
				System.out.println("status: " + status);
				
				// Strip every character that is not an ASCII letter or digit
				 for (int i = 0; i < status.length(); i++) 
				    {
				        char ch = status.charAt(i);
				        
				        int value = ch;
				        if(!((value>47 && value <58) || (value>64 && value <91) || (value > 96 && value <123)))
				        {
				        	CharSequence ch1 = ch+"";
							status = status.replace(ch1, "");
				        }
				    }
				// For example, "Hi there" loses its space in the loop above and arrives here as
				// "Hithere".
				status = URLEncoder.encode(status, "utf-8");
				 
				// The status travels in the query string because the body carries the multipart
				// image part; type, userid and eventid are appended without encoding.
				url += "status=" + status.replace(" ", "%20")
						.replace("\n", "%20")
						.replaceAll("[$&+,:;=?#|'<>.\\-^*()%!]", "")
				.replace("@", "")
				.replace("~", "")
				.replace("`", "")
				.replace("/", "")
				.replace("\\", "")
				.replace("/", "")
				.replace("\u20b9", "")
				.replace("\u20ac", "")
				.replace("_", "")
						+ "&type=image&userid="+ userid+ "&eventid="+ eventid;

			} else {
				// Text posts send their fields as a form-encoded body; param is built only for the
				// console print and is never sent.
				url = URLS.Site + "feed_status_update.php?";

				String param = "status=" + status.replace(" ", "%20")
						.replace("\n", "%20") + "&action=post&userid="
						+ userid + "&eventid=" + eventid;

				nameValuePairs.add(new BasicNameValuePair(
						"eventid", eventid));
				nameValuePairs
						.add(new BasicNameValuePair("status", status));
				nameValuePairs.add(new BasicNameValuePair("userid", userid));
				nameValuePairs.add(new BasicNameValuePair("action", "post"));
				
				System.out.println(param);
			}

			HttpClient httpclient = new DefaultHttpClient();
			HttpPost httppost = new HttpPost(url);

			if (isimage) {
				MultipartEntity reqEntity = new MultipartEntity();
				ByteArrayOutputStream bos = new ByteArrayOutputStream();
				// Re-encodes the bitmap as JPEG at quality 60 in memory; the bytes go in a part
				// named userfile under the given filename.
				images.compress(Bitmap.CompressFormat.JPEG, 60, bos);
				byte[] data = bos.toByteArray();
				reqEntity.addPart("userfile", new ByteArrayBody(data, "image/jpeg", filename));
				httppost.setEntity(reqEntity);
			} else {
				
				httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs,
						"UTF-8"));
			}
			
			
			System.out.println("eventid====="+eventid);
			// Blocks this background thread until the server replies; any network or read failure
			// lands in the catch and yields a null result.
			HttpResponse response = httpclient.execute(httppost);
			BufferedReader reader = new BufferedReader(new InputStreamReader(
					response.getEntity().getContent(), "UTF-8"));
			String sResponse;
			s = new StringBuilder();

			while ((sResponse = reader.readLine()) != null) {
				s = s.append(sResponse);
			}

			// The body is returned whatever the status code is; a non-200 reply only changes what
			// is printed, so onPostExecute judges success from the body alone.
			if (response.getStatusLine().getStatusCode() == 200) {
				System.out.println(s.toString());
			} else {
				System.out.println("status\":\"false\",\"message\":\"Some error occurred");
			}

		} catch (Exception e) {
			return null;
		}
		return s.toString();
	}

	@Override
	protected void onPostExecute(String result) {
		try {
			// Dismissed first so the dialog closes on every outcome, including a null result and
			// parse failures.
			dialog.dismiss();
			if (result != null) {
				String message = "";

				// Image uploads expect an array whose first object has Message equal to
				// "uploaded"; a parse failure leaves message empty, which falls through to the
				// network error text.
				if (isimage) {
					try {
						JSONArray array = new JSONArray(result);
						JSONObject object = array.getJSONObject(0);
						message = object.getString("Message");
					} catch (JSONException e) {
						e.printStackTrace();
					}
					if (message.equals("uploaded")) {
						message = "Your post has been received ";
					} else {
						message = "Please check your network setting and try again.";
					}

				} else {
					// Text posts expect an object whose success field is the string "true"; a
					// missing field or bad JSON gives the network error text.
					try {
						JSONObject object = new JSONObject(result);
						if (object.getString("success").equals("true")) {
							message = "Your post has been received ";
						} else {
							message = "Please check your network setting and try again.";
						}
					} catch (JSONException e) {
						e.printStackTrace();
						message = "Please check your network setting and try again.";
					}
				}

				// The listener is called only when a body came back; a null result shows a toast
				// instead.
				response.onResponse(message);

			} else {
				Toast.makeText(context,"Please provide valid parameter.", Toast.LENGTH_LONG).show();
			}

		} catch (Exception e) {
			Toast.makeText(context, e.getMessage(), Toast.LENGTH_LONG).show();
			Log.e(e.getClass().getName(), e.getMessage(), e);
		}

	}


}
