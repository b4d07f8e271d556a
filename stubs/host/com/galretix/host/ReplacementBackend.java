package com.galretix.host;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.ContentHandler;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Stands in for the app's backend (the api3/ scripts under URLS.Site): an HTTP server on 127.0.0.1
 * that answers every path the app calls from the state it loads from stubs/host/seed.json and keeps
 * what the app sends. It also serves placeholder images (under images/, with or without the
 * MDPI/HDPI/XHDPI folders), the uploaded photos (uploads/), the e-kit documents (docs/) and the
 * registration page.
 */
public class ReplacementBackend {

	static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

	HttpServer server;
	ExecutorService executor;
	String base;
	LocalDate today = LocalDate.now();
	JSONObject seed;
	Map<String, JSONObject> users = new LinkedHashMap<>(), events = new LinkedHashMap<>(), docs = new HashMap<>();
	Map<String, String> attendance = new HashMap<>(); // event|user -> yes/no
	Map<String, Map<String, String>> votes = new HashMap<>(); // poll -> user -> option
	Map<String, JSONObject> ratings = new HashMap<>(); // session|speaker id|user -> rate, comment
	Map<String, JSONObject> feedback = new HashMap<>(); // event|user -> questionid, option
	Map<String, byte[]> uploads = new HashMap<>(), images = new HashMap<>();
	List<JSONObject> posts = new ArrayList<>(), likes = new ArrayList<>(), comments = new ArrayList<>();
	List<JSONObject> notes = new ArrayList<>(), hits = new ArrayList<>(), questions = new ArrayList<>(), registrations = new ArrayList<>();
	List<String> requests = new ArrayList<>();
	int nextId = 1000;

	public static ReplacementBackend start() throws Exception {
		try {
			// As on the phone, URLConnection.getContent() answers images as a stream (the JDK
			// alone answers an AWT image source).
			URLConnection.setContentHandlerFactory(type -> type.startsWith("image/") ? new ContentHandler() {
				@Override
				public Object getContent(URLConnection connection) throws IOException {
					return connection.getInputStream();
				}
			} : null);
		} catch (Error alreadySet) {
		}
		ReplacementBackend b = new ReplacementBackend();
		b.load(new JSONObject(Files.readString(Path.of("stubs/host/seed.json"))));
		b.server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		b.base = "http://127.0.0.1:" + b.server.getAddress().getPort() + "/api3/";
		b.server.createContext("/", b::handle);
		b.executor = Executors.newCachedThreadPool();
		b.server.setExecutor(b.executor);
		b.server.start();
		return b;
	}

	public String baseUrl() {
		return base;
	}

	public void stop() {
		server.stop(0);
		executor.shutdownNow();
	}

	/** Every request received so far, as "path?params", oldest first. */
	public synchronized List<String> requests() {
		return new ArrayList<>(requests);
	}

	void load(JSONObject s) throws Exception {
		seed = s;
		for (JSONObject u : list(s.getJSONArray("users"))) users.put(u.getString("id"), u);
		hits.addAll(list(s.getJSONArray("hits")));
		LocalDateTime now = LocalDateTime.now();
		for (JSONObject e : list(s.getJSONArray("events"))) {
			String eid = e.getString("id");
			events.put(eid, e);
			JSONObject a = e.getJSONObject("attendance");
			for (String u : keys(a)) attendance.put(eid + "|" + u, a.getString(u));
			for (JSONObject p : list(e.optJSONArray("polls"))) {
				Map<String, String> v = new HashMap<>();
				for (String u : keys(p.getJSONObject("votes"))) v.put(u, p.getJSONObject("votes").getString(u));
				votes.put(p.getString("id"), v);
			}
			for (JSONObject f : list(e.optJSONArray("feed"))) {
				String fid = f.getString("id");
				posts.add(obj("id", fid, "event", eid, "user", f.getString("user"), "status", f.getString("status"),
						"image", f.getString("image").isEmpty() ? "" : "images/" + f.getString("image"),
						"time", now.minusMinutes(f.getInt("ago")).format(TIME)));
				for (Object u : items(f.getJSONArray("likes"))) likes.add(obj("id", "" + nextId++, "feed", fid, "user", u));
				for (Object c : items(f.getJSONArray("comments"))) {
					JSONArray t = (JSONArray) c;
					comments.add(obj("id", "" + nextId++, "feed", fid, "user", t.getString(0), "text", t.getString(1),
							"time", now.minusMinutes(t.getInt(2)).format(TIME)));
				}
			}
			if (e.has("documents")) collectDocs(e.getJSONObject("documents"));
		}
	}

	void collectDocs(JSONObject folder) throws Exception {
		for (JSONObject f : list(folder.getJSONArray("file"))) docs.put(f.getString("id"), f);
		for (JSONObject f : list(folder.getJSONArray("folder"))) collectDocs(f);
	}

	void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			Map<String, String> p = new LinkedHashMap<>();
			Map<String, byte[]> files = new HashMap<>();
			// The sign-in pair is read from the POST body alone, never from the URL.
			if (!path.equals("/api3/login.php")) form(ex.getRequestURI().getRawQuery(), p);
			byte[] body = ex.getRequestBody().readAllBytes();
			String type = ex.getRequestHeaders().getFirst("Content-Type");
			if (type != null && type.startsWith("multipart/")) multipart(body, type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1"), p, files);
			else form(new String(body, UTF_8), p);
			Object reply;
			synchronized (this) {
				requests.add(path + "?" + p);
				reply = path.startsWith("/api3/") ? reply(path.substring(6), p, files, ex.getRequestMethod()) : null;
			}
			if (reply == null) send(ex, 404, "text/plain", "Not found".getBytes(UTF_8));
			else if (reply instanceof byte[] b) send(ex, 200, path.endsWith(".pdf") ? "application/pdf" : path.endsWith(".jpg") ? "image/jpeg" : "image/png", b);
			else if (reply instanceof String html) send(ex, 200, "text/html; charset=utf-8", html.getBytes(UTF_8));
			else send(ex, 200, "application/json; charset=utf-8", reply.toString().getBytes(UTF_8));
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", String.valueOf(e).getBytes(UTF_8));
		}
	}

	Object reply(String name, Map<String, String> p, Map<String, byte[]> files, String method) throws Exception {
		String uid = p.getOrDefault("userid", ""), eid = p.getOrDefault("eventid", "");
		JSONObject ev = events.get(eid), user = users.get(uid);
		if (name.startsWith("images/")) return image(name.substring(name.lastIndexOf('/') + 1));
		if (name.startsWith("uploads/")) return uploads.get(name.substring(8));
		if (name.startsWith("docs/")) {
			JSONObject d = docs.get(name.substring(5).replace(".pdf", ""));
			return d == null ? null : pdf(d.getString("title"));
		}
		switch (name) {
		case "login.php": {
			for (JSONObject u : users.values()) {
				if (u.getString("email").equalsIgnoreCase(p.getOrDefault("email", "")) && u.getString("password").equals(p.get("password"))) {
					return obj("success", "true", "message", "Welcome, " + u.getString("name"), "data", new JSONArray().put(userInfo(u)));
				}
			}
			return obj("success", "false", "message", "Invalid email or password");
		}
		case "logout.php":
			return user == null ? obj("success", "false", "message", "Unknown user") : obj("success", "true", "message", "Goodbye, " + user.getString("name"));
		case "GetEvents.php": {
			JSONArray ongoing = new JSONArray(), past = new JSONArray(), upcoming = new JSONArray();
			for (JSONObject e : events.values()) {
				JSONObject o = obj("event_id", e.getString("id"), "event_name", e.getString("name"), "event_date", day(e, "start").toString(),
						"event_location", e.getString("location"), "event_address", e.getString("address"), "event_lat", e.getString("lat"),
						"event_long", e.getString("long"), "event_image_url", base + "images/event_" + e.getString("id") + ".png");
				(day(e, "end").isBefore(today) ? past : day(e, "start").isAfter(today) ? upcoming : ongoing).put(o);
			}
			return obj("success", "true", "ongoing", ongoing, "past", past, "upcoming", upcoming,
					"data", new JSONArray().put(obj("event_homescreen_url", base + "images", "event_homescreen_image", "home.png")));
		}
		case "abouteventdetails.php": {
			if (ev == null) return obj("success", "false", "error", "No such event");
			String a = attendance.get(eid + "|" + uid);
			JSONObject cd = ev.optJSONObject("countdown");
			JSONArray slides = new JSONArray();
			for (int i = 1; i <= ev.getInt("slides"); i++) slides.put(base + "images/slide_" + eid + "_" + i + ".png");
			JSONObject d = obj("ed_date", dated(day(ev, "start")), "ed_enddate", dated(day(ev, "end")),
					"ed_cd_startdate", cd == null ? "0000-00-00" : today.plusDays(cd.getInt("day")).toString(),
					"ed_cd_starttime", cd == null ? "00:00:00" : cd.getString("time"), "ed_cd_title", cd == null ? "" : cd.getString("title"),
					"ed_summery", ev.getString("summary"), "mm_image_path", base + "images", "event_topheaderlogo", "topheader_" + eid + ".png",
					"event_toplogo", "logo_" + eid + ".png", "event_bg_image", "bg_" + eid + ".png", "event_address", ev.getString("address"),
					"invited_status", a != null ? (a.equals("yes") ? "Join" : "NotJoin") : has(ev.getJSONArray("invited"), uid) ? "Invite" : "Not Invited",
					"image", slides);
			JSONArray menu = new JSONArray();
			for (JSONObject m : list(seed.getJSONArray("menus"))) {
				String id = m.getString("id");
				menu.put(obj("mm_id", id, "mm_name", m.getString("name"), "mm_menu_image", "menu_" + id + ".png", "mm_drawer_image", "drawer_" + id + ".png",
						"mm_status", menuOff(ev, id) == null ? "ON" : "OFF"));
			}
			return obj("success", "true", "colorscheme", new JSONArray().put(ev.getJSONObject("colors")), "data", new JSONArray().put(d), "menu", menu);
		}
		case "addattendees.php": {
			if (ev == null || user == null) return obj("success", "false", "error", "No such event or user");
			attendance.put(eid + "|" + uid, p.get("action").equals("yes") ? "yes" : "no");
			return obj("success", "true", "message", p.get("action").equals("yes") ? "See you at " + ev.getString("name") : "Thank you for letting us know");
		}
		case "status.php": {
			if (ev == null) return obj("sucess", "false");
			JSONArray data = new JSONArray();
			boolean ended = day(ev, "end").isBefore(today) && ev.has("thankyou");
			for (JSONObject m : list(seed.getJSONArray("menus"))) {
				String id = m.getString("id"), off = menuOff(ev, id);
				boolean gave = id.equals("11") && feedback.containsKey(eid + "|" + uid);
				data.put(obj("mm_id", id, "mm_status", off == null ? "ON" : "OFF", "rating", "", "message", off == null ? "" : off,
						"hit_status", ended || gave ? "YES" : "NO",
						"thankyoualertualert", ended ? ev.getString("thankyou") : gave ? "Thank you, your feedback has already been received." : ""));
			}
			return obj("sucess", "true", "data", data);
		}
		case "GetNote.php": {
			JSONArray data = new JSONArray();
			for (JSONObject n : notes) if (n.getString("notes_event_id").equals(eid) && n.getString("notes_user_id").equals(uid)) data.put(n);
			return obj("sucess", data.length() > 0 ? "true" : "false", "data", data);
		}
		case "addNote.php":
			if (p.getOrDefault("note", "").trim().isEmpty()) return obj("success", "false", "error", "Empty note");
			notes.add(obj("notes_id", "" + nextId++, "notes_event_id", eid, "notes_user_id", uid, "notes_content", p.get("note"), "datetime", LocalDateTime.now().format(TIME)));
			return obj("success", "true");
		case "gamification.php":
			return obj("success", "true", "message", award(uid, eid, p.getOrDefault("type", "")));
		case "GetRewards.php": {
			JSONArray data = new JSONArray();
			for (JSONObject h : hits) {
				if (h.getString("user").equals(uid) && h.getString("event").equals(eid)) {
					JSONArray pt = seed.getJSONObject("points").getJSONArray(h.getString("type"));
					data.put(obj("gs_action", pt.getString(0), "gs_score", "" + pt.getInt(1)));
				}
			}
			return obj("success", user == null ? "false" : "true", "user_name", user == null ? "" : user.getString("name"), "data", data);
		}
		case "feed_status_display.php": {
			List<JSONObject> mine = new ArrayList<>();
			for (int i = posts.size() - 1; i >= 0; i--) if (posts.get(i).getString("event").equals(eid)) mine.add(posts.get(i));
			mine.sort((x, y) -> y.optString("time").compareTo(x.optString("time")));
			int limit = Integer.parseInt(p.getOrDefault("limit", "10")), from = (Integer.parseInt(p.getOrDefault("page", "1")) - 1) * limit;
			JSONArray data = new JSONArray();
			for (JSONObject f : mine.subList(Math.min(from, mine.size()), Math.min(from + limit, mine.size()))) {
				JSONObject u = users.get(f.getString("user"));
				String fid = f.getString("id");
				data.put(obj("feed_id", fid, "feed_status", f.getString("status"), "feed_username", u.getString("name"), "feed_user_company", u.getString("company"),
						"feed_user_image", base + "images/user_" + u.getString("id") + ".png", "feed_image", f.getString("image").isEmpty() ? "" : base + f.getString("image"),
						"feed_comment_count", "" + of(comments, fid, null).size(), "feed_like_count", "" + of(likes, fid, null).size(),
						"feed_time", f.getString("time"), "feed_user_id", u.getString("id"), "feed_mylike_status", of(likes, fid, uid).isEmpty() ? "no" : "yes"));
			}
			return obj("success", "true", "data", data);
		}
		case "feed_status_update.php":
			if (ev == null || user == null || p.getOrDefault("status", "").isEmpty()) return obj("success", "false", "error", "Nothing to post");
			posts.add(obj("id", "" + nextId++, "event", eid, "user", uid, "status", p.get("status"), "image", "", "time", LocalDateTime.now().format(TIME)));
			return obj("success", "true");
		case "feed_mediaupload.php": {
			if (ev == null || user == null || !files.containsKey("userfile")) return new JSONArray().put(obj("Message", "failed"));
			String file = nextId++ + "_" + p.getOrDefault("userfile.filename", "photo.jpg");
			uploads.put(file, files.get("userfile"));
			posts.add(obj("id", "" + nextId++, "event", eid, "user", uid, "status", p.getOrDefault("status", ""), "image", "uploads/" + file, "time", LocalDateTime.now().format(TIME)));
			return new JSONArray().put(obj("Message", "uploaded"));
		}
		case "feed_like_update.php": {
			String fid = p.getOrDefault("feedid", "");
			if (post(fid) == null || user == null) return obj("success", "false", "error", "Post not found");
			List<JSONObject> mine = of(likes, fid, uid);
			if (p.getOrDefault("action", "").equals("like") && mine.isEmpty()) likes.add(obj("id", "" + nextId++, "feed", fid, "user", uid));
			if (p.getOrDefault("action", "").equals("unlike")) likes.removeAll(mine);
			return obj("success", "true");
		}
		case "feed_like_display.php": {
			JSONArray data = new JSONArray();
			for (JSONObject l : of(likes, p.getOrDefault("feedid", ""), null))
				data.put(obj("social_like_user_name", users.get(l.getString("user")).getString("name"), "social_like_id", l.getString("id"), "social_like_user_id", l.getString("user")));
			return obj("success", "true", "data", data);
		}
		case "feed_comment_display.php": {
			JSONArray data = new JSONArray();
			for (JSONObject c : of(comments, p.getOrDefault("feedid", ""), null)) data.put(comment(c));
			return obj("success", "true", "data", data);
		}
		case "feed_comment_update.php": {
			JSONObject f = post(p.getOrDefault("feedid", ""));
			if (f == null || user == null || p.getOrDefault("comment", "").trim().isEmpty()) return obj("success", "false", "error", "Comment not saved", "data", new JSONArray());
			JSONObject c = obj("id", "" + nextId++, "feed", f.getString("id"), "user", uid, "text", p.get("comment"), "time", LocalDateTime.now().format(TIME));
			comments.add(c);
			return obj("success", "true", "data", new JSONArray().put(comment(c).put("message", award(uid, f.getString("event"), "comment"))));
		}
		case "gallery.php": {
			JSONArray data = new JSONArray();
			for (JSONObject g : list(ev == null ? null : ev.optJSONArray("gallery")))
				data.put(prefixed("photo_", g).put("photo_image_url", base + "images/photo_" + g.getString("id") + ".png"));
			return data.length() == 0 ? obj("success", "false", "error", "No photos yet") : obj("success", "true", "data", data);
		}
		case "GetSessions.php": {
			Map<String, JSONArray> days = new TreeMap<>();
			for (JSONObject s : list(ev == null ? null : ev.optJSONArray("sessions"))) {
				String date = day(ev, "start").plusDays(s.getInt("day")).toString(), names = "";
				for (Object sp : items(s.getJSONArray("speakers"))) names += speaker(ev, (String) sp).getString("name") + ",";
				days.computeIfAbsent(date, k -> new JSONArray()).put(obj("session_id", s.getString("id"), "session_name", s.getString("name"),
						"session_speaker_name", names, "session_date", date, "session_day", "Day " + (s.getInt("day") + 1),
						"session_start_time", s.getString("start"), "session_end_time", s.getString("end"), "session_location", s.getString("location"),
						"session_description", s.getString("description"), "session_rate_status", ratings.containsKey("session|" + s.getString("id") + "|" + uid) ? "Yes" : "No",
						"session_rateing", s.getString("rating")));
			}
			JSONArray data = new JSONArray();
			for (String date : days.keySet())
				data.put(obj("sessiondate", date, "session_schedule_status", ev.getString("schedule_status"), "update_count", ev.getString("update_count"), "session", days.get(date)));
			return obj("sucess", data.length() > 0 ? "true" : "false", "data", data);
		}
		case "session_rate_comment.php":
		case "speaker_rate_comment.php": {
			boolean session = name.startsWith("session");
			String id = p.getOrDefault(session ? "sessionid" : "speakerid", ""), key = (session ? "session|" : "speaker|") + id + "|" + uid;
			if (ratings.containsKey(key)) return obj("sucess", "false", "error", "You have already rated this " + (session ? "session" : "speaker"), "data", new JSONArray());
			ratings.put(key, obj("rate", p.getOrDefault("rate", ""), "comment", URLDecoder.decode(p.getOrDefault("comment", ""), UTF_8)));
			return obj("sucess", "true", "data", new JSONArray().put(obj("src_rate", p.getOrDefault("rate", ""), "message", "Thank you for your rating")));
		}
		case "GetSpeakers.php":
		case "GetSpeakerList.php": {
			JSONArray data = new JSONArray();
			for (JSONObject s : list(ev == null ? null : ev.optJSONArray("speakers")))
				data.put(prefixed("speaker_", s, "rating").put("speaker_image_url", base + "images/speaker_" + s.getString("id") + ".png")
						.put("speaker_rate_status", ratings.containsKey("speaker|" + s.getString("id") + "|" + uid) ? "Yes" : "No").put("speaker_rateing", s.getString("rating")));
			return obj("sucess", data.length() > 0 ? "true" : "false", "data", data);
		}
		case "GetFeedback.php": {
			JSONObject fb = ev == null ? null : ev.optJSONObject("feedback");
			if (fb == null) return obj("sucess", "false", "error", "No feedback form for this event");
			JSONArray data = new JSONArray();
			for (JSONObject q : list(fb.getJSONArray("questions"))) {
				JSONArray options = new JSONArray();
				for (Object o : items(q.getJSONArray("options"))) options.put(obj("fbqo_id", ((JSONArray) o).getString(0), "fbqo_options", ((JSONArray) o).getString(1)));
				data.put(obj("fbq_id", q.getString("id"), "fbq_question", q.getString("question"), "fbq_question_detail", q.getString("detail"), "fbq_type", q.getString("type"), "options", options));
			}
			return obj("sucess", "true", "header", new JSONArray().put(fb.getJSONObject("header")), "data", data);
		}
		case "feedback_submit.php":
			if (ev == null || user == null) return obj("sucess", "false", "error", "No such event or user");
			feedback.put(eid + "|" + uid, obj("questionid", p.getOrDefault("questionid", ""), "option", p.getOrDefault("option", "")));
			return obj("sucess", "true", "message", "Your feedback has been received");
		case "GetSurvey.php": {
			JSONArray data = new JSONArray();
			for (JSONObject q : list(ev == null ? null : ev.optJSONArray("polls"))) {
				JSONArray options = new JSONArray();
				for (JSONObject o : poll(q, uid)) options.put(obj("sqo_id", o.get("sqo_id"), "sqo_status", o.get("sqo_status"), "sqo_options", o.get("sqo_options"), "sqo_polls", o.get("sqo_votes")));
				data.put(obj("options", options, "sq_id", q.getString("id"), "sq_question", q.getString("question"),
						"poll_status", votes.get(q.getString("id")).containsKey(uid) ? "Yes" : "No", "sq_responses", "" + votes.get(q.getString("id")).size(), "qno", "" + (data.length() + 1)));
			}
			return obj("sucess", data.length() > 0 ? "true" : "false", "data", data);
		}
		case "survey_poll.php": {
			JSONObject q = null;
			for (JSONObject x : list(ev == null ? null : ev.optJSONArray("polls"))) if (x.getString("id").equals(p.get("questionid"))) q = x;
			boolean valid = false;
			for (Object o : items(q == null ? null : q.getJSONArray("options"))) valid |= ((JSONArray) o).getString(0).equals(p.get("optionid"));
			if (!valid || user == null) return obj("sucess", "false", "data", new JSONArray().put(obj("message", "Please choose an option")));
			votes.get(q.getString("id")).put(uid, p.get("optionid"));
			JSONArray data = new JSONArray(poll(q, uid));
			data.getJSONObject(0).put("message", "Thank you for voting");
			return obj("sucess", "true", "data", data);
		}
		case "questionanswer.php":
			if (ev == null || speaker(ev, p.getOrDefault("speakerid", "")) == null || p.getOrDefault("question", "").trim().isEmpty()) return obj("success", "false", "error", "Question not sent");
			questions.add(obj("event", eid, "user", uid, "speaker", p.get("speakerid"), "question", p.get("question")));
			return obj("success", "true", "message", "Thank you for your question");
		case "GetDocuments1.php":
			return ev == null || !ev.has("documents") ? obj("sucess", "false", "error", "No documents") : obj("sucess", "true", "data", new JSONArray().put(folder(ev.getJSONObject("documents"))));
		case "GetDocuments.php": {
			JSONArray data = new JSONArray();
			if (ev != null && ev.has("documents")) flat(ev.getJSONObject("documents"), data);
			return obj("sucess", data.length() > 0 ? "true" : "false", "data", data);
		}
		case "GetAttendees.php": {
			JSONArray data = new JSONArray();
			for (JSONObject u : users.values()) if ("yes".equals(attendance.get(eid + "|" + u.getString("id")))) data.put(userInfo(u));
			return data.length() == 0 ? obj("success", "false", "error", "No attendees yet") : obj("success", "true", "data", data);
		}
		case "GetContact.php":
			return listReply("success", "contact_", ev, "contacts", "No contacts");
		case "GetFaq.php":
			return listReply("sucess", "faq_", ev, "faq", "No questions yet");
		case "GetAwardsCategory.php":
			return listReply("sucess", "award_category_", ev, "awards", "No awards yet");
		case "GetAwardWinner.php": {
			JSONArray data = new JSONArray();
			for (JSONObject a : list(ev == null ? null : ev.optJSONArray("awards")))
				if (a.getString("id").equals(p.get("categoryid")))
					for (JSONObject w : list(a.getJSONArray("winners"))) data.put(prefixed("award_winner_", w).put("award_winner_image", base + "images/winner_" + w.getString("id") + ".png"));
			return obj("sucess", data.length() > 0 ? "true" : "false", "data", data);
		}
		case "GetNotification.php":
			return listReply("sucess", "noti_", ev, "notifications", "No notifications");
		case "GetSponsors.php": {
			JSONArray data = new JSONArray();
			for (JSONObject t : list(ev == null ? null : ev.optJSONArray("sponsors"))) {
				JSONArray sponsors = new JSONArray();
				for (JSONObject s : list(t.getJSONArray("list")))
					sponsors.put(prefixed("sponsor_", s).put("sponsor_type", t.getString("type")).put("sponsor_type-info", t.getString("info")).put("sponsor_logo", base + "images/sponsor_" + s.getString("id") + ".png"));
				data.put(obj("sponsor_type", t.getString("type"), "sponsor", sponsors));
			}
			return obj("success", data.length() > 0 ? "true" : "false", "data", data);
		}
		case "aboutevent.php":
			if (ev == null) return obj("success", "false", "error", "No such event");
			return obj("success", "true", "data", new JSONArray().put(obj("event_address", ev.getString("address"), "event_date", dated(day(ev, "start")),
					"event_enddate", dated(day(ev, "end")), "about", ev.getString("about"))));
		case "venue.php": {
			JSONObject v = ev == null ? null : ev.optJSONObject("venue");
			if (v == null) return obj("success", "false", "error", "No venue");
			return obj("success", "true", "data", new JSONArray().put(prefixed("venue_", v).put("venue_map", base + "images/venue_" + eid + ".png")));
		}
		case "registration.php":
			return registration(p, method);
		default:
			return null;
		}
	}

	String registration(Map<String, String> p, String method) throws Exception {
		JSONObject ev = events.getOrDefault(p.getOrDefault("eventid", "96"), events.values().iterator().next());
		String title = "Registration: " + esc(ev.getString("name")), body;
		if (method.equals("POST") && !p.getOrDefault("name", "").trim().isEmpty()) {
			registrations.add(obj("event", ev.getString("id"), "name", p.get("name"), "email", p.getOrDefault("email", ""), "company", p.getOrDefault("company", "")));
			body = "<p>Thank you, " + esc(p.get("name")) + ". You are registered for " + esc(ev.getString("name")) + ".</p>";
		} else {
			body = "<form method=\"post\" action=\"registration.php\"><input type=\"hidden\" name=\"eventid\" value=\"" + ev.getString("id") + "\">"
					+ "<p>Name<br><input name=\"name\"></p><p>Email<br><input name=\"email\" type=\"email\"></p><p>Company<br><input name=\"company\"></p>"
					+ "<p><input type=\"submit\" value=\"Register\"></p></form>";
		}
		int count = 0;
		for (JSONObject r : registrations) if (r.getString("event").equals(ev.getString("id"))) count++;
		return "<!DOCTYPE html><html><head><meta name=\"viewport\" content=\"width=device-width\"><title>" + title + "</title></head><body><h2>" + title + "</h2><p>"
				+ esc(day(ev, "start") + ", " + ev.getString("address")) + "</p>" + body + "<p>" + count + " registered so far.</p></body></html>";
	}

	// ---- replies built from the state

	String award(String uid, String eid, String type) throws Exception {
		JSONArray pt = seed.getJSONObject("points").optJSONArray(type);
		if (pt == null || !users.containsKey(uid) || !events.containsKey(eid)) return "Nothing to reward";
		for (JSONObject h : hits) if (h.getString("user").equals(uid) && h.getString("event").equals(eid) && h.getString("type").equals(type)) return "You have already been rewarded for this action";
		hits.add(obj("user", uid, "event", eid, "type", type));
		return "Congratulations! You have earned " + pt.getInt(1) + " points";
	}

	/** A poll's options with this user's choice and the share of the votes in whole percent. */
	List<JSONObject> poll(JSONObject q, String uid) throws Exception {
		Map<String, String> v = votes.get(q.getString("id"));
		List<JSONObject> out = new ArrayList<>();
		for (Object o : items(q.getJSONArray("options"))) {
			String id = ((JSONArray) o).getString(0);
			int n = 0;
			for (String c : v.values()) if (c.equals(id)) n++;
			out.add(obj("sqo_id", id, "sqo_options", ((JSONArray) o).getString(1), "sqo_votes", "" + (v.isEmpty() ? 0 : Math.round(100f * n / v.size())),
					"sqo_status", id.equals(v.get(uid)) ? "YES" : "NO", "sq_responses", "" + v.size()));
		}
		return out;
	}

	JSONObject folder(JSONObject f) throws Exception {
		JSONObject o = f.has("name") ? obj("name", f.getString("name")) : new JSONObject();
		JSONArray folders = new JSONArray(), files = new JSONArray();
		for (JSONObject sub : list(f.getJSONArray("folder"))) folders.put(folder(sub));
		for (JSONObject d : list(f.getJSONArray("file"))) files.put(doc(d));
		return o.put("folder", folders).put("file", files);
	}

	void flat(JSONObject f, JSONArray out) throws Exception {
		for (JSONObject d : list(f.getJSONArray("file"))) out.put(doc(d).put("session_id", d.getString("session")));
		for (JSONObject sub : list(f.getJSONArray("folder"))) flat(sub, out);
	}

	JSONObject doc(JSONObject d) throws Exception {
		String id = d.getString("id");
		return obj("document_id", id, "document_title", d.getString("title"), "document_url", base + "docs/" + id + ".pdf", "document_image_url", base + "images/doc_" + id + ".png");
	}

	JSONObject comment(JSONObject c) throws Exception {
		JSONObject u = users.get(c.getString("user"));
		return obj("social_comment_id", c.getString("id"), "social_comment_user_image", base + "images/user_" + u.getString("id") + ".png",
				"social_comment_user_name", u.getString("name"), "social_comment", c.getString("text"), "social_comment_time", c.getString("time"));
	}

	JSONObject listReply(String flag, String prefix, JSONObject ev, String key, String error) throws Exception {
		JSONArray data = new JSONArray();
		for (JSONObject o : list(ev == null ? null : ev.optJSONArray(key))) data.put(prefixed(prefix, o, "winners"));
		return data.length() == 0 ? obj(flag, "false", "error", error, "data", data) : obj(flag, "true", "data", data);
	}

	JSONObject userInfo(JSONObject u) throws Exception {
		return obj("userid", u.getString("id"), "user_name", u.getString("name"), "user_email", u.getString("email"), "user_company", u.getString("company"));
	}

	JSONObject post(String fid) throws Exception {
		for (JSONObject f : posts) if (f.getString("id").equals(fid)) return f;
		return null;
	}

	/** The likes or comments of a post, only those of one user when uid is given. */
	static List<JSONObject> of(List<JSONObject> all, String fid, String uid) throws Exception {
		List<JSONObject> out = new ArrayList<>();
		for (JSONObject o : all) if (o.getString("feed").equals(fid) && (uid == null || o.getString("user").equals(uid))) out.add(o);
		return out;
	}

	static JSONObject speaker(JSONObject ev, String id) throws Exception {
		for (JSONObject s : list(ev.optJSONArray("speakers"))) if (s.getString("id").equals(id)) return s;
		return null;
	}

	static String menuOff(JSONObject ev, String id) throws Exception {
		JSONObject off = ev.optJSONObject("menu_off");
		return off == null ? null : off.optString(id, null);
	}

	LocalDate day(JSONObject ev, String key) throws Exception {
		return today.plusDays(ev.getInt(key));
	}

	static String dated(LocalDate d) {
		return d.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.ENGLISH) + ", " + d;
	}

	// ---- JSON helpers

	static JSONObject obj(Object... kv) throws Exception {
		JSONObject o = new JSONObject();
		for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
		return o;
	}

	static JSONObject prefixed(String prefix, JSONObject o, String... skip) throws Exception {
		JSONObject out = new JSONObject();
		for (String k : keys(o)) if (!List.of(skip).contains(k)) out.put(prefix + k, o.get(k));
		return out;
	}

	static List<JSONObject> list(JSONArray a) throws Exception {
		List<JSONObject> out = new ArrayList<>();
		for (int i = 0; a != null && i < a.length(); i++) out.add(a.getJSONObject(i));
		return out;
	}

	static List<Object> items(JSONArray a) throws Exception {
		List<Object> out = new ArrayList<>();
		for (int i = 0; a != null && i < a.length(); i++) out.add(a.get(i));
		return out;
	}

	static List<String> keys(JSONObject o) {
		List<String> out = new ArrayList<>();
		for (java.util.Iterator<String> i = o.keys(); i.hasNext();) out.add(i.next());
		return out;
	}

	static boolean has(JSONArray a, String v) throws Exception {
		for (int i = 0; i < a.length(); i++) if (a.getString(i).equals(v)) return true;
		return false;
	}

	// ---- HTTP helpers

	static void form(String s, Map<String, String> p) {
		if (s == null || s.isEmpty()) return;
		for (String pair : s.split("&")) {
			int i = pair.indexOf('=');
			if (i > 0) p.put(URLDecoder.decode(pair.substring(0, i), UTF_8), URLDecoder.decode(pair.substring(i + 1), UTF_8));
		}
	}

	/** Text parts go to p; file parts go to files, with their file name in p as NAME.filename. */
	static void multipart(byte[] body, String boundary, Map<String, String> p, Map<String, byte[]> files) {
		for (String part : new String(body, ISO_8859_1).split(Pattern.quote("--" + boundary))) {
			int h = part.indexOf("\r\n\r\n");
			if (h < 0) continue;
			String head = part.substring(0, h), data = part.substring(h + 4);
			if (data.endsWith("\r\n")) data = data.substring(0, data.length() - 2);
			Matcher n = Pattern.compile("; name=\"([^\"]*)\"").matcher(head), f = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
			if (!n.find()) continue;
			if (f.find()) {
				files.put(n.group(1), data.getBytes(ISO_8859_1));
				p.put(n.group(1) + ".filename", f.group(1));
			} else p.put(n.group(1), new String(data.getBytes(ISO_8859_1), UTF_8));
		}
	}

	static void send(HttpExchange ex, int code, String type, byte[] b) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(code, b.length == 0 ? -1 : b.length);
		ex.getResponseBody().write(b);
		ex.close();
	}

	static String esc(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	// ---- generated files

	static final int[] PALETTE = {0x1A3C6E, 0xE8782A, 0x2E7D32, 0x6A1B9A, 0xC62828, 0x00838F, 0xF9A825, 0x5D4037};

	/** A solid placeholder PNG whose colour follows the name: tall for backgrounds, wide for pictures, square for icons. */
	byte[] image(String name) throws IOException {
		if (uploads.containsKey(name)) return uploads.get(name);
		if (!images.containsKey(name)) {
			boolean tall = name.startsWith("home") || name.startsWith("bg"), wide = name.matches("(slide|photo|feed|event|venue|topheader).*");
			images.put(name, png(tall ? 360 : wide ? 640 : 160, tall ? 640 : wide ? 360 : 160, PALETTE[Math.floorMod(name.hashCode(), PALETTE.length)]));
		}
		return images.get(name);
	}

	static byte[] png(int w, int h, int rgb) throws IOException {
		byte[] raw = new byte[h * (w * 3 + 1)];
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				int i = y * (w * 3 + 1) + 1 + x * 3;
				raw[i] = (byte) (rgb >> 16);
				raw[i + 1] = (byte) (rgb >> 8);
				raw[i + 2] = (byte) rgb;
			}
		}
		ByteArrayOutputStream z = new ByteArrayOutputStream(), out = new ByteArrayOutputStream();
		try (DeflaterOutputStream d = new DeflaterOutputStream(z)) {
			d.write(raw);
		}
		out.write(new byte[] {(byte) 137, 'P', 'N', 'G', 13, 10, 26, 10});
		chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put(new byte[] {8, 2, 0, 0, 0}).array());
		chunk(out, "IDAT", z.toByteArray());
		chunk(out, "IEND", new byte[0]);
		return out.toByteArray();
	}

	static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
		CRC32 crc = new CRC32();
		crc.update(type.getBytes(ISO_8859_1));
		crc.update(data);
		out.write(ByteBuffer.allocate(4).putInt(data.length).array());
		out.write(type.getBytes(ISO_8859_1));
		out.write(data);
		out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
	}

	/** A one-page PDF showing the document's title. */
	static byte[] pdf(String title) {
		String text = "BT /F1 24 Tf 72 720 Td (" + title.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)") + ") Tj ET";
		String[] objects = {"<< /Type /Catalog /Pages 2 0 R >>", "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
				"<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
				"<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream", "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
		StringBuilder b = new StringBuilder("%PDF-1.4\n"), xref = new StringBuilder();
		for (int i = 0; i < objects.length; i++) {
			xref.append(String.format("%010d 00000 n \n", b.length()));
			b.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
		}
		int start = b.length();
		b.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n").append(xref)
				.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n");
		return b.toString().getBytes(ISO_8859_1);
	}
}
