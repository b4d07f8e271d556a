/*
 * Shows one document, whose link and title arrive in the launching intent, inside a WebView by
 * handing the link to the Google Docs embedded viewer. The header, bottom bar and title are
 * colored from values held in StaticData, and the usual back, main-menu and event-menu buttons get
 * shared listeners. A mail button sends the document link as message text. MyBrowser keeps tapped
 * links inside the same WebView and shows a progress dialog while such a page loads. The dialog is
 * dismissed when any page finishes.
 */
package com.galretix.tata;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galretix.listeners.BackButtonListener;
import com.galretix.listeners.EventMenuClickListener;
import com.galretix.listeners.MainMenuClickListener;
import com.galretix.setget.StaticData;
import com.onesignal.OneSignal;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Silences the lint warning raised by setJavaScriptEnabled(true) further down.
 */
@SuppressLint("SetJavaScriptEnabled")
public class MyKitDetailsActivity extends Activity {

    Context context;
    Dialog dialog;
    ProgressBar pBar;
    WebView webViewMyKit;


    TextView headingTv,txtDocumentTitle;
    RelativeLayout topBarLy;
    LinearLayout Bottom_bar;
    /**
     * title and document_url come from the intent extras "title" and "url"; the mail button reads
     * document_url only when tapped.
     */
    String title;
    String document_url;
    ImageView imageViewMail;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mykit_details_activity);
        context = this;

        System.out.println("MyKeyDetails");
        //-----------------------------------drawer set-----------------------------------------
        StaticData.SetUpDrawer(context, this);
        //-----------------------------------drawer set-----------------------------------------

        //Heading
        headingTv = (TextView) findViewById(R.id.textView1);
        // Color.parseColor throws IllegalArgumentException on a string it cannot parse, so
        // StaticData's colors must be set before this screen opens.
        headingTv.setTextColor(Color.parseColor(StaticData.text_color));
        // The heading is the menuArrList entry at StaticData.pos; concatenating with "" turns any
        // stored object into text, and an out-of-range pos throws.
        headingTv.setText("" + StaticData.menuArrList.get(StaticData.pos));

        topBarLy = (RelativeLayout) findViewById(R.id.topBar);
        Bottom_bar = (LinearLayout) findViewById(R.id.bottom_bar);
        topBarLy.setBackgroundColor(Color.parseColor(StaticData.header_color));
        Bottom_bar.setBackgroundColor(Color.parseColor(StaticData.header_color));

        //back button click-------------------------------------------------------------
        ImageView imageBack = (ImageView) findViewById(R.id.imageBack);
        imageBack.setOnClickListener(new BackButtonListener(context));
        //back button click-------------------------------------------------------------

        //main Menu button click-------------------------------------------------------------
        ImageView mainMenu = (ImageView) findViewById(R.id.imageTopbarLogo);
        mainMenu.setOnClickListener(new MainMenuClickListener(context));
        //main Menu button click-------------------------------------------------------------

        //event menu click-------------------------------------------------------------
        ImageView eventLogo = (ImageView) findViewById(R.id.imageLogo);
        eventLogo.setOnClickListener(new EventMenuClickListener(context));
        //event Menu button click-------------------------------------------------------------

        txtDocumentTitle = (TextView) findViewById(R.id.txtDocumentTitle);
        txtDocumentTitle.setTextColor(Color.parseColor(StaticData.text_color));

        imageViewMail = (ImageView) findViewById(R.id.imageViewMail);

        webViewMyKit = (WebView) findViewById(R.id.webViewMyKit);

        //button click------------------------------------------------------------------
        imageViewMail.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The listener is attached before document_url is assigned, which works because
                // the field is read at tap time; the type message/rfc822 limits the chooser to
                // apps that take mail, and the body is just the link.
                Intent i = new Intent(Intent.ACTION_SEND);
                i.setType("message/rfc822");
                i.putExtra(Intent.EXTRA_TEXT, document_url);

                startActivity(Intent.createChooser(i, "Send Mail"));

            }
        });
//button click------------------------------------------------------------------

        Intent in = getIntent();
        // Precondition: the intent carries "url"; without it this is null and URLEncoder.encode
        // below throws NullPointerException.
        document_url = in.getStringExtra("url");
        title = in.getStringExtra("title");

        //set the header
        txtDocumentTitle.setText(title);

        webViewMyKit.setWebViewClient(new MyBrowser());
        webViewMyKit.getSettings().setLoadsImagesAutomatically(true);
        webViewMyKit.getSettings().setJavaScriptEnabled(true);

        // The document is not loaded directly. Its url, encoded, is passed to the Google Docs
        // viewer in embedded mode, and that page renders it inside the WebView.
        try {
            webViewMyKit.loadUrl("http://docs.google.com/gview?embedded=true&url=" + URLEncoder.encode(document_url, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            // Every Java platform must support UTF-8, so this branch is not expected to run; if it
            // did, nothing would be loaded.
            e.printStackTrace();
        }
        System.out.println("MY KIT URL " + document_url);
        // The dialog is built after loadUrl, yet before any WebViewClient callback, because those
        // run on the main thread after onCreate returns; the first load shows no dialog, as a
        // loadUrl call from app code does not pass through shouldOverrideUrlLoading.
        dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog);
        pBar = (ProgressBar) dialog.findViewById(R.id.progressBar);

    }

    @Override
    protected void onResume() {

        super.onResume();
        // Paired with OneSignal.onPaused in onPause; NotificationRefresh runs on every return to
        // the foreground.
        OneSignal.onResumed();
        StaticData.NotificationRefresh(MyKitDetailsActivity.this);

    }

    @Override
    protected void onPause() {

        super.onPause();
        OneSignal.onPaused();

    }

    private class MyBrowser extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // A link tapped in the page is loaded into this same view; returning true tells the
            // WebView the app has handled it.
            view.loadUrl(url);
            if (!dialog.isShowing()) {
                dialog.show();
            }
            return true;
        }



        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Any finished page, the first one included, closes the dialog, but only when it is
            // showing.
            if (dialog.isShowing()) {
                dialog.dismiss();
            }


        }
    }
}
