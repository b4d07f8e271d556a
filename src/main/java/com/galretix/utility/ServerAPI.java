/*
 * Wraps requests to the event server's PHP endpoints. Each method fills a fresh list of name-value
 * parameters and passes it, with the endpoint URL and HTTP method, to a new JSONParserNew, then
 * returns the parsed JSONObject. If the request throws, the exception is printed and the empty
 * JSONObject created beforehand is returned. The parameter list and parser are fields overwritten
 * by every call, so one instance must not serve two calls at once.
 */
package com.galretix.utility;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

@SuppressWarnings("unchecked")
public class ServerAPI {

	private JSONParserNew parse;
	private List<NameValuePair> nameValuePairs;
	private Context context;
	static String mypref = "mypref";
	static String orderidReturn;

	public ServerAPI(Context context) {
		this.context = context;
	}

	/**
	 * Sends email and password with method POST; every other method in this class uses GET.
	 */
	public JSONObject Login(String email, String password) {
		nameValuePairs = new ArrayList<>();
		nameValuePairs.add(new BasicNameValuePair("email", email));
		nameValuePairs.add(new BasicNameValuePair("password", password));
		JSONObject json = new JSONObject();
		try {
			parse = new JSONParserNew();
			 json = parse.makeHttpRequest(URLS.Site + URLS.Login,
					"POST", nameValuePairs);
			System.out.println("Login  " + json.toString());

		} catch (Exception e) {
			System.out.println(e);
		}

		return json;

	}

	/**
	 * Single-id overload that sends only id to the same feed endpoint as the paged overload below.
	 */
	public JSONObject DisplayFeed(String id) {
		nameValuePairs = new ArrayList<>();
		nameValuePairs.add(new BasicNameValuePair("id", id));
		JSONObject json = new JSONObject();
		try {
			parse = new JSONParserNew();
			json = parse.makeHttpRequest(URLS.Site + URLS.displayFeed,
					"GET", nameValuePairs);
			System.out.println(json.toString());

		} catch (Exception e) {
			System.out.println(e);
		}

		return json;

	}

	/**
	 * Paged feed for one event; page and limit are passed through as strings without checking.
	 */
	public JSONObject DisplayFeed(String userid, String eventid, String page, String limit) {
		nameValuePairs = new ArrayList<>();
		nameValuePairs.add(new BasicNameValuePair("userid", userid));
		nameValuePairs.add(new BasicNameValuePair("page", page));
		nameValuePairs.add(new BasicNameValuePair("limit", limit));
		nameValuePairs.add(new BasicNameValuePair("eventid", eventid));
		JSONObject json = new JSONObject();
		try {
			parse = new JSONParserNew();
			json = parse.makeHttpRequest(URLS.Site + URLS.displayFeed,
					"GET", nameValuePairs);
			System.out.println(json.toString());

		} catch (Exception e) {
			System.out.println(e);
		}

		return json;

	}
	
	/**
	 * Sends the comment text to the comment update endpoint with method GET, alongside the user
	 * and feed ids.
	 */
	public JSONObject AddComment(String userid, String feedid, String comment) {
		nameValuePairs = new ArrayList<>();
		nameValuePairs.add(new BasicNameValuePair("userid", userid));
		nameValuePairs.add(new BasicNameValuePair("feedid", feedid));
		nameValuePairs.add(new BasicNameValuePair("comment", comment));
		JSONObject json = new JSONObject();
		try {
			parse = new JSONParserNew();
			json = parse.makeHttpRequest(URLS.Site + URLS.feedCommentUpdate,
					"GET", nameValuePairs);
			System.out.println(json.toString());

		} catch (Exception e) {
			System.out.println(e);
		}

		return json;

	}
	
	/**
	 * Asks the like display endpoint for the likes on one feed item, identified together with the
	 * requesting user.
	 */
	public JSONObject DisplayLikes(String userid, String feedid) {
		nameValuePairs = new ArrayList<>();
		nameValuePairs.add(new BasicNameValuePair("userid", userid));
		nameValuePairs.add(new BasicNameValuePair("feedid", feedid));
		JSONObject json = new JSONObject();
		try {
			parse = new JSONParserNew();
			json = parse.makeHttpRequest(URLS.Site + URLS.feedLikeDisplay,
					"GET", nameValuePairs);
			System.out.println(json.toString());

		} catch (Exception e) {
			System.out.println(e);
		}

		return json;

	}
	
	/**
	 * Same parameters as DisplayLikes but aimed at the comment display endpoint.
	 */
	public JSONObject DisplayComment(String userid, String feedid) {
		nameValuePairs = new ArrayList<>();
		nameValuePairs.add(new BasicNameValuePair("userid", userid));
		nameValuePairs.add(new BasicNameValuePair("feedid", feedid));
		JSONObject json = new JSONObject();
		try {
			parse = new JSONParserNew();
			json = parse.makeHttpRequest(URLS.Site + URLS.feedCommentDisplay,
					"GET", nameValuePairs);
			System.out.println(json.toString());

		} catch (Exception e) {
			System.out.println(e);
		}

		return json;

	}
	
	/**
	 * Likes or unlikes a feed item; type is always "feed", and action is passed through exactly as
	 * the caller gives it.
	 */
	public JSONObject likeUnlike(String userid, String feedid, String action) {
		nameValuePairs = new ArrayList<>();
		nameValuePairs.add(new BasicNameValuePair("userid", userid));
		nameValuePairs.add(new BasicNameValuePair("feedid", feedid));
		nameValuePairs.add(new BasicNameValuePair("type", "feed"));
		nameValuePairs.add(new BasicNameValuePair("action", action));
		JSONObject json = new JSONObject();
		try {
			parse = new JSONParserNew();
			json = parse.makeHttpRequest(URLS.Site + URLS.feedLikeUpdate,
					"GET", nameValuePairs);
			System.out.println(json.toString());

		} catch (Exception e) {
			System.out.println(e);
		}

		return json;

	}

	
}
