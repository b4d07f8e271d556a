/*
 * Holds the server base address and the relative PHP script name for each API; callers join them,
 * as in URLS.Site + URLS.Login. The fields are public and not final, so any code can reassign them
 * at runtime, and every request built afterward follows the new value.
 */
package com.galretix.utility;

public class URLS {
	/**
	 * Base of every request; it ends with a slash so script names can be appended directly.
	 */
	public static String Site="http://app.example/api3/";
	public static String Login="login.php";
	public static String Gamification="gamification.php";
	public static String GetEvents="GetEvents.php";
	public static String GetEventSummary="abouteventdetails.php";
	public static String addattendees="addattendees.php";
	public static String aboutevent="aboutevent.php";
	public static String GetContact="GetContact.php";
	public static String GetRewards="GetRewards.php";
	public static String Venue="venue.php";
	public static String Emergencyexit="emergencyexit.php";
	public static String GetAttendees="GetAttendees.php";
	public static String GetFaq="GetFaq.php";
	public static String GetAwardsCategory="GetAwardsCategory.php";
	public static String GetAwardWinner="GetAwardWinner.php";
	public static String questionanswer="questionanswer.php";
	public static String GetSpeakers="GetSpeakerList.php";
	public static String getGallery="gallery.php";
	public static String GetDocuments="GetDocuments.php";
	public static String GetNote="GetNote.php";
	public static String addNote="addNote.php";
	public static String Servey_Poll="survey_poll.php";
	public static String GetSurvey="GetSurvey.php";
	public static String GetNotification="GetNotification.php";
	/**
	 * Used by both DisplayFeed overloads in ServerAPI.
	 */
	public static String displayFeed="feed_status_display.php";
	/**
	 * Used by ServerAPI.likeUnlike for both liking and unliking.
	 */
	public static String feedLikeUpdate="feed_like_update.php";
	public static String feedCommentDisplay="feed_comment_display.php";
	public static String feedCommentUpdate="feed_comment_update.php";
	public static String feedLikeDisplay="feed_like_display.php";
	public static String SpeakerRateComment="speaker_rate_comment.php";
	public static String SessionRateComment="session_rate_comment.php";

}
