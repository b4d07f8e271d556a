/*
 * Shows an event's conversation feed as a paged, scrolling list, with a header where the user can
 * post a status and an optional gallery image. onCreate colours the bars from StaticData and calls
 * createCardAdapter, which inflates the header, wires the post and photo controls, binds the rows
 * and starts the first FeedDisplayAsynch. Scrolling near the end fetches the next page, and
 * swipe-to-refresh empties the list, resets the page counter and rebuilds the adapter. The content
 * list and page counter are shared by the adapter, the fetch task (which appends rows and advances
 * the page on the UI thread) and the like handlers (which change models in place). Results from
 * the gallery and from the comment screen come back through onActivityResult.
 */
package com.galretix.tata;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.ActionBarActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.galretix.adapters.ParallaxRecyclerAdapter;
import com.galretix.listeners.BackButtonListener;
import com.galretix.listeners.EventMenuClickListener;
import com.galretix.listeners.MainMenuClickListener;
import com.galretix.listeners.UploadStatusResponse;
import com.galretix.models.NewsFeedModel;
import com.galretix.setget.StaticData;
import com.galretix.utility.AndroidMultiPartEntity;
import com.galretix.utility.EndlessRecyclerOnScrollListener;
import com.galretix.utility.EventImageUpload;
import com.galretix.utility.HeaderLayoutManagerFixed;
import com.galretix.utility.ImageLoader;
import com.galretix.utility.NetworkCheck;
import com.galretix.utility.ServerAPI;
import com.galretix.utility.SpacesItemDecoration;
import com.galretix.utility.URLS;
import com.onesignal.OneSignal;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.mime.HttpMultipartMode;
import org.apache.http.entity.mime.content.ContentBody;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConversationActivity  extends ActionBarActivity {

    Context context;
    RecyclerView recyclerview;
    EditText statustext;
    TextView headingTv, TextModerate;
    Button postButton;
    TextView textleft;
    RelativeLayout topBarLy;
    LinearLayout Bottom_bar,EditLy;
    /**
     * Points at the picked image file after a gallery result and is cleared after a post or a
     * cancelled pick; the post button treats a non-null value as having an image to send.
     */
    Uri fileUri;
    ImageView selectPhotoImageView, imageview;
    /**
     * Passed to EventImageUpload so the upload knows whether to send the bitmap; reset together
     * with fileUri.
     */
    boolean isImageSelected = false;
    /**
     * Next page number to request, starting at 1; FeedDisplayAsynch reads it when it runs and
     * raises it only after a successful fetch, and refresh sets it back to 1.
     */
    int page = 1;
    String filepath;
    /**
     * Gallery image decoded at reduced size; it is handed to EventImageUpload and recycled before
     * the picker opens again.
     */
    Bitmap imagebitmap;
    Map<String, String> param;

    LinearLayoutManager manger;
    /**
     * Rebuilt on every createCardAdapter call, but always wraps the same content list.
     */
    ParallaxRecyclerAdapter<NewsFeedModel> adapter;

    /**
     * The one backing list for every adapter instance; refresh clears it rather than replacing it,
     * so adapters and tasks keep one reference.
     */
    List<NewsFeedModel> content = new ArrayList<>();
    EndlessRecyclerOnScrollListener endscroListener;
    /**
     * Recreated inside createCardAdapter, so any listener that needs it must be built after that
     * call.
     */
    HeaderLayoutManagerFixed layoutManagerFixed;

    SwipeRefreshLayout swiperefreshlayout;



    /**
     * Order matters here: createCardAdapter must run before the scroll listener is built so the
     * listener receives the new header layout manager, and that call also starts the first page
     * load.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.conversation);

        context = this;
        System.out.println("Conversation");


        topBarLy = (RelativeLayout)findViewById(R.id.topBar);
        Bottom_bar= (LinearLayout)findViewById(R.id.bottom_bar);
        // Color.parseColor throws IllegalArgumentException if header_color is not a valid colour
        // string, so StaticData must be filled before this screen opens.
        topBarLy.setBackgroundColor(Color.parseColor(StaticData.header_color));
        Bottom_bar.setBackgroundColor(Color.parseColor(StaticData.header_color));


        StaticData.SetUpDrawer( context,this);

        ImageView imageBack=(ImageView)findViewById(R.id.imageBack);
        imageBack.setOnClickListener(new BackButtonListener(context));

        ImageView mainMenu=(ImageView)findViewById(R.id.imageTopbarLogo);
        mainMenu.setOnClickListener(new MainMenuClickListener(context));



        headingTv = (TextView) findViewById(R.id.textView1);
        TextModerate = (TextView) findViewById(R.id.txtModerate);

        headingTv.setTextColor(Color.parseColor(StaticData.text_color));
        // The title is the menu entry at StaticData.pos, so pos must be a valid index into
        // menuArrList.
        headingTv.setText(""+StaticData.menuArrList.get(StaticData.pos));

        TextModerate.setTextColor(Color.parseColor(StaticData.text_color));


        ImageView eventLogo=(ImageView)findViewById(R.id.imageLogo);
        eventLogo.setOnClickListener(new EventMenuClickListener(context));

        recyclerview = (RecyclerView) findViewById(R.id.itemsRecyclerView);

        // This LinearLayoutManager is replaced at once, because createCardAdapter sets its own
        // HeaderLayoutManagerFixed on the same RecyclerView.
        manger = new LinearLayoutManager(this);
        recyclerview.setLayoutManager(manger);
        recyclerview.addItemDecoration(new SpacesItemDecoration(4));
        createCardAdapter(recyclerview);

        // onLoadMore ignores current_page; the task takes the page number from the shared page
        // field and asks for 10 rows.
        endscroListener = new EndlessRecyclerOnScrollListener(layoutManagerFixed) {
            @Override
            public void onLoadMore(int current_page) {
                new FeedDisplayAsynch(StaticData.readUsingSharedPreference(context, "userid"),  StaticData.readUsingSharedPreference(context, "eventid"),10).execute();
            }

        };

        recyclerview.setOnScrollListener(endscroListener);

        swiperefreshlayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        // Refresh empties the shared list and redraws before rebuilding, sets page to 1 so the new
        // fetch begins at the start, and makes a new scroll listener because createCardAdapter has
        // swapped in a new layout manager; the spinner is turned off only when a fetch succeeds.
        swiperefreshlayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                content.clear();
                adapter.notifyDataSetChanged();
                page = 1;

                recyclerview.setLayoutManager(manger);
                createCardAdapter(recyclerview);
                endscroListener = new EndlessRecyclerOnScrollListener(layoutManagerFixed) {
                    @Override
                    public void onLoadMore(int current_page) {
                        new FeedDisplayAsynch(StaticData.readUsingSharedPreference(context, "userid"),  StaticData.readUsingSharedPreference(context, "eventid"),10).execute();
                    }

                };

                recyclerview.setOnScrollListener(endscroListener);
            }
        });
    }

    /**
     * Handles two request codes: 101 comes from the gallery picker opened from the header, and 123
     * from the comment screen opened from a row.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 101) {
            if (resultCode == RESULT_OK) {
                Uri selectedImage = data.getData();

                // Turns the content URI into a file path through the MediaStore DATA column, so
                // both the decode and fileUri work on a plain file.
                String realPath = getAbsolutePath(selectedImage);

                BitmapFactory.Options options = new BitmapFactory.Options();
                // A sample size of 3 asks the decoder for roughly a third of each side; the
                // decoder may round down to a power of two, so a 3000x2000 photo can come back
                // near 1500x1000.
                options.inSampleSize = 3;
                // A failed decode, such as a null path, lands in the catch and leaves the earlier
                // selection state as it was.
                try {
                    imagebitmap = BitmapFactory.decodeFile(realPath, options);
                    imageview.setImageBitmap(imagebitmap);
                    imageview.setVisibility(View.VISIBLE);
                    fileUri = Uri.fromFile(new File(realPath));
                    isImageSelected = true;
                } catch (Exception e) {
                    Toast.makeText(context, "Image is to big   ", Toast.LENGTH_SHORT).show();
                }
            } else {
                imageview.setVisibility(View.GONE);
                isImageSelected = false;
                fileUri = null;
            }
        }

        // The comment screen returns how many comments were added and the row position it was
        // opened with; for example a stored count of "5" plus a returned count of 2 becomes "7". A
        // missing extra counts as 0, and the stored count must be a numeric string or parseInt
        // throws.
        if (requestCode == 123) {

            int mcount = data.getIntExtra("count", 0);
            int mposition = data.getIntExtra("position", 0);

            int totalcount = (Integer.parseInt(adapter.getData().get(mposition).getCommentCount())) + mcount;
            adapter.getData().get(mposition).setCommentCount("" + totalcount);
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * Reads the DATA column of the first row the content resolver returns for the URI; the result
     * is null when the query gives no cursor. managedQuery ties the cursor to this activity's
     * lifecycle.
     */
    public String getAbsolutePath(Uri uri) {
        String path = null;
        String[] projection = {MediaStore.Files.FileColumns.DATA};
        @SuppressWarnings("deprecation")
        Cursor cursor = managedQuery(uri, projection, null, null, null);
        if (cursor != null) {
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA);
            cursor.moveToFirst();
            path = cursor.getString(column_index);
        }
        return path;
    }

    /**
     * Builds a fresh adapter over the shared content list, a header layout manager and a newly
     * inflated header, wires the header and row callbacks, attaches the adapter and starts a page
     * fetch. Because the header is inflated again each time, the header fields always point at the
     * latest header views.
     */
    private void createCardAdapter(RecyclerView recyclerView) {
        adapter = new ParallaxRecyclerAdapter<NewsFeedModel>(content);
        layoutManagerFixed = new HeaderLayoutManagerFixed(this);
        recyclerView.setLayoutManager(layoutManagerFixed);
        View header = getLayoutInflater().inflate(R.layout.header, recyclerView, false);
        // Gives the layout manager the header view so it can allow for the header when positioning
        // rows.
        layoutManagerFixed.setHeaderIncrementFixer(header);
        adapter.setShouldClipView(false);
        adapter.setParallaxHeader(header, recyclerView);
        adapter.setData(content);

        // All header controls are looked up in the inflated header, not in the activity layout,
        // since the adapter owns the header view.
        selectPhotoImageView = (ImageView) header.findViewById(R.id.selectphoto);

        EditLy = (LinearLayout) header.findViewById(R.id.editLy);
        EditLy.setBackgroundDrawable(StaticData.returnSuareBackground());

        statustext = (EditText) header.findViewById(R.id.statustext);
        statustext.setTextColor(Color.parseColor(StaticData.text_color));
        statustext.setHintTextColor(Color.parseColor(StaticData.text_color));

        textleft = (TextView) header.findViewById(R.id.textleft);

        postButton = (Button) header.findViewById(R.id.postimage);

        textleft.setTextColor(Color.parseColor(StaticData.text_color));
        postButton.setTextColor(Color.parseColor(StaticData.button_textcolor));
        postButton.setBackgroundDrawable(StaticData.returnButtonBack());

        imageview = (ImageView) header.findViewById(R.id.image);

        statustext.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            // Shows how many of the 140 characters remain; for example 25 typed characters shows
            // 115.
            public void afterTextChanged(Editable s) {
                // Remaining characters of the 140-character status
                textleft.setText(140 - (s.length()) + "");


            }
        });

        postButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {


                // A post needs either a picked image path or non-blank text; blankness is checked
                // on trimmed text, but the untrimmed text is sent.
                String path = "";
                if (fileUri != null) {
                    path = fileUri.getPath();

                }


                if (path.equals("") != true || statustext.getText().toString().trim().equals("") != true) {

                    // The upload gets a timestamped file name, the decoded bitmap, the user and
                    // event ids from shared preferences, the status text, the image flag and a
                    // callback.
                    EventImageUpload upload = new EventImageUpload(context, createFilename(), imagebitmap,
                            StaticData.readUsingSharedPreference(context, "userid"), statustext.getText().toString(),
                            StaticData.readUsingSharedPreference(context, "eventid"), isImageSelected, new UploadStatusResponse() {
                        // Shows the server's reply and resets the header form so the next post
                        // starts empty; the feed itself is not reloaded here.
                        @Override
                        public void onResponse(String response) {

                            StaticData.showPopUp(context, "Please Note", response, "OK");
                            isImageSelected = false;
                            imageview.setImageBitmap(null);
                            imageview.setVisibility(View.GONE);
                            statustext.setText("");
                            fileUri = null;
                            imagebitmap = null;
                            statustext.setText("");
                        }
                    });
                    upload.execute();

                } else {

                    Toast.makeText(context, "Please enter status or select image to post   ", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Frees the previously decoded bitmap before opening the gallery; the choice comes back to
        // onActivityResult with request code 101.
        selectPhotoImageView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (imagebitmap != null) {
                    imagebitmap.recycle();
                    imagebitmap = null;

                    System.gc();
                }


                Intent galleryIntent = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(galleryIntent, 101);
            }
        });

        adapter.implementRecyclerAdapterMethods(new ParallaxRecyclerAdapter.RecyclerAdapterMethods() {
            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int i) {
                // The cast holds because onCreateViewHolder below always creates this activity's
                // ViewHolder.
                ViewHolder vh = (ViewHolder) viewHolder;
                vh.name.setText(adapter.getData().get(i).getUserName());
                vh.company.setText(adapter.getData().get(i).getUsercomapny());
                vh.status.setText(adapter.getData().get(i).getFeed_status());
                vh.commentCounttext.setText(adapter.getData().get(i).getCommentCount());
                vh.starCounttext.setText(adapter.getData().get(i).getLikeCount());

                vh.name.setTextColor(Color.parseColor("#ffffff"));
                vh.company.setTextColor(Color.parseColor("#ffffff"));
                vh.status.setTextColor(Color.parseColor("#ffffff"));
                vh.commentCounttext.setTextColor(Color.parseColor("#ffffff"));
                vh.starCounttext.setTextColor(Color.parseColor("#ffffff"));

                // Alternate rows use a different alpha over the header colour
                if (i % 2 == 1) {
                    String clr = StaticData.header_color;
                    clr = clr.substring(1, clr.length());
                    clr = "#99" + clr;
                    vh.parent.setBackgroundColor(Color.parseColor(clr));
                } else {
                    String clr = StaticData.header_color;

                    clr = clr.substring(1, clr.length());
                    clr = "#CC" + clr;
                    vh.parent.setBackgroundColor(Color.parseColor(clr));
                    vh.parent.setBackgroundColor(Color.parseColor(clr));
                }


                // An empty image URL hides the image view; otherwise a new ImageLoader is created
                // for each bind and loads the URL into the view.
                if (adapter.getData().get(i).getImageURL().equals("")) {
                    vh.feedimage.setVisibility(View.GONE);
                } else {
                    vh.feedimage.setVisibility(View.VISIBLE);
                    ImageLoader imgLoader = new ImageLoader(context);
                    imgLoader.DisplayImage(adapter.getData().get(i).getImageURL(), vh.feedimage);
                }

                // Opens the comment screen for this row's feed id and passes the bound position,
                // which onActivityResult uses under request code 123 to update this row's comment
                // count.
                vh.commentImage.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {

                        Intent intent = new Intent(ConversationActivity.this, DisplayCommentActivity.class);

                        intent.putExtra("feedid", content.get(i).getFeed_id());
                        intent.putExtra("position", i);

                        startActivityForResult(intent, 123);
                    }
                });

                // Any like status other than "no" shows the gold star.
                if (content.get(i).getFeed_mylike_status().equals("no")) {
                    vh.starImage.setImageResource(R.drawable.ic_star_white);
                } else {
                    vh.starImage.setImageResource(R.drawable.ic_star_gold);
                }


                if(StaticData.readUsingSharedPreference(context, "eventid").equals("3")==true){
                    if (content.get(i).getFeed_mylike_status().equals("no")) {
                        vh.starImage.setImageResource(R.drawable.ic_star_white);
                    } else {
                        vh.starImage.setImageResource(R.drawable.ic_star_gold);
                    }
                }

                // Opens the full image only when the row has an image URL.
                vh.feedimage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (adapter.getData().get(i).getImageURL().equals("") != true) {

                            Intent intent = new Intent(context, DisplayImageActivity.class);
                            intent.putExtra("url", adapter.getData().get(i).getImageURL());
                            context.startActivity(intent);
                        }
                    }
                });

                // Updates the screen before the server answers: the model's like status and count
                // change at once (for example "4" becomes "5" on like), then LikeHitAsynch sends
                // the action; the local change is kept whatever the server replies. The count must
                // be a numeric string or Integer.valueOf throws.
                vh.starImage.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View v) {
                        String action = "unlike";

                        // With no connection the row is left as it is and only a toast is shown.
                        if (NetworkCheck.getConnectivityStatusString(ConversationActivity.this)) {

                            if (content.get(i).getFeed_mylike_status().equals("no")) {
                                action = "like";
                                content.get(i).setFeed_mylike_status("yes");
                                // Sets the static starFlag on DisplayCommentActivity to match the
                                // new like state.
                                DisplayCommentActivity.starFlag = true;

                                if(StaticData.readUsingSharedPreference(context, "eventid").equals("3")){
                                    ((ImageView) v).setImageResource(R.drawable.ic_star_gold);
                                }else{
                                    ((ImageView) v).setImageResource(R.drawable.ic_star_gold);
                                    DisplayCommentActivity.starFlag = true;
                                }

                                content.get(i).setLikeCount(String.valueOf(Integer.valueOf(content.get(i).getLikeCount()) + 1));
                                adapter.notifyDataSetChanged();
                            } else {


                                content.get(i).setFeed_mylike_status("no");
                                ((ImageView) v).setImageResource(R.drawable.ic_star_white);
                                DisplayCommentActivity.starFlag = false;
                                content.get(i).setLikeCount(String.valueOf(Integer.valueOf(content.get(i).getLikeCount()) - 1));
                                adapter.notifyDataSetChanged();
                            }
                            LikeHitAsynch asynch = new LikeHitAsynch(content.get(i).getFeed_id(), action);
                            asynch.execute();

                        } else {
                            Toast.makeText(context, "Please check your Internet Connection    ", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }

            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
                // Every row uses the row_recyclerview layout, whose views ViewHolder looks up once
                // here.
                ViewHolder vh = new ViewHolder(getLayoutInflater().inflate(R.layout.row_recyclerview, viewGroup, false));
                vh.name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });

                return vh;
            }

            @Override
            public int getItemCount() {
                // The row count comes straight from the shared list, so it reflects rows added by
                // FeedDisplayAsynch after the next notify.
                return content.size();
            }
        });
        recyclerView.setAdapter(adapter);

        // Every adapter rebuild therefore fetches a page, using the current page value.
        new FeedDisplayAsynch(StaticData.readUsingSharedPreference(context, "userid"),  StaticData.readUsingSharedPreference(context, "eventid"),10).execute();
    }

    /**
     * Gives names like IMG_PIC_<yyyyMMdd>_<HHmmss>.jpg in the device locale; two posts within the
     * same second get the same name.
     */
    public String createFilename() {
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss",
                Locale.getDefault()).format(new Date());
        String imageFileName = "IMG_PIC_" + timeStamp + ".jpg";

        return imageFileName;
    }

    /**
     * Fetches one page of feed rows in the background and hands them to the shared list on the UI
     * thread. The request reads the user id from preferences and sends a page size of "10"; the
     * limit and userid given to the constructor are stored but not used in the request.
     */
    class FeedDisplayAsynch extends AsyncTask<Void, Void, Void> {

        int limit;
        boolean flag = false;
        String error;
        String userid, eventid;
        // The page's rows wait here and join the shared list in onPostExecute, on the UI thread.
        List<NewsFeedModel> rows = new ArrayList<>();

        public FeedDisplayAsynch(String userid, String eventid, int limit) {
            this.limit = limit;
            this.userid = userid;
            this.eventid = eventid;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            ServerAPI api = new ServerAPI(context);
            // page is read when the task runs and raised only in onPostExecute, so a task started
            // before an earlier one finishes asks for the same page.
            JSONObject object = api.DisplayFeed(StaticData.readUsingSharedPreference(context, "userid"), eventid, "" + page, "10");

            try {
                if (object != null) {
                    // Only a "success" value of exactly "true" is parsed; anything else leaves
                    // flag false and rows empty.
                    if (object.getString("success").equals("true")) {
                        flag = true;

                        JSONArray jArray = object.getJSONArray("data");
                        for (int i = 0; i < jArray.length(); i++) {
                            JSONObject temp = jArray.getJSONObject(i);
                            if (temp != null) {
                                // Each field must exist in the JSON object or getString throws;
                                // the catch then sets flag false, but rows already collected stay
                                // in the list.
                                rows.add(new NewsFeedModel(temp.getString("feed_id"), temp.getString("feed_status"), temp.getString("feed_username"), temp.getString("feed_user_company"), temp.getString("feed_user_image"), temp.getString("feed_image"), temp.getString("feed_comment_count"), temp.getString("feed_like_count"), temp.getString("feed_time"),temp.getString("feed_user_id"),temp.getString("feed_mylike_status")));

                            }
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                flag = false;
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            // Rows are appended even when flag is false, but only a successful fetch redraws the
            // list, advances the page and stops the refresh spinner. An empty data array still
            // counts as success and advances the page.
            content.addAll(rows);
            if (flag) {
                page++;
                swiperefreshlayout.setRefreshing(false);
                adapter.notifyDataSetChanged();
            }
        }
    }


    /**
     * Sends one like or unlike to the server for a feed id; the outcome is recorded in flag or
     * error, and the list is redrawn either way.
     */
    class LikeHitAsynch extends AsyncTask<Void, Void, Void> {

        String action;
        String feed_id;
        boolean flag = false;
        String error = "";

        public LikeHitAsynch(String feed_id, String action) {
            this.action = action;
            this.feed_id = feed_id;
        }

        @Override
        protected Void doInBackground(Void... params) {

            ServerAPI api = new ServerAPI(context);
            // The user id comes from preferences, so only the feed id and action are passed in.
            JSONObject object = api.likeUnlike(StaticData.readUsingSharedPreference(context, "userid"), feed_id, action);

            try {
                if (object != null) {
                    if (object.getString("success").equals("true")) {
                        flag = true;
                    } else {
                        error = object.getString("error");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            if (flag) {
                if (action.equals("like")) {
                }
            }

            // Redraws whether or not the server accepted the change.
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * Sends a post either as a multipart image upload to feed_mediaupload.php, with the status,
     * type, user and event passed in the query string, or as a form-encoded status to
     * feed_status_update.php. It shows a 0 to 100 progress dialog, then parses the reply into a
     * message and resets the header form.
     */
    class UploadFileToServer extends AsyncTask<Void, Integer, String> {
        String filepath;
        String userid, status, eventid;
        boolean isimage;
        ProgressDialog progressBar;
        long totalSize = 0;
        Context context;

        public UploadFileToServer(Context context, String filepath, String userid, String status, String eventid, boolean isimage) {
            this.filepath = filepath;
            this.isimage = isimage;
            this.userid = userid;
            this.status = status;
            this.context = context;
            this.eventid = eventid;

        }

        /**
         * The dialog's range 0 to 100 matches the percent values that transferred() publishes.
         */
        @Override
        protected void onPreExecute() {

            progressBar = new ProgressDialog(ConversationActivity.this);
            progressBar.setCancelable(true);
            progressBar.setMessage("Uploading ...");
            progressBar.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressBar.setProgress(0);
            progressBar.setMax(100);
            progressBar.show();

            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(Integer... progress) {
            // updating progress bar value
            progressBar.setProgress(progress[0]);
        }

        @Override
        protected String doInBackground(Void... params) {
            return uploadFile();
        }

        @SuppressWarnings("deprecation")
        private String uploadFile() {
            String responseString = null;
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            HttpClient httpclient = new DefaultHttpClient();
            HttpPost httppost;
            // For images the text fields travel in the URL, appended as given, while the file goes
            // in the multipart body.
            if (isimage) {
                params.add(new BasicNameValuePair("status", status));

                String param = "status=" + status + "&type=image&userid=" + userid + "&eventid=" + eventid;
                httppost = new HttpPost(URLS.Site + "feed_mediaupload.php?" + param);
            } else {
                params.add(new BasicNameValuePair("eventid", eventid));
                params.add(new BasicNameValuePair("status", status));
                params.add(new BasicNameValuePair("userid", userid));
                params.add(new BasicNameValuePair("action", "post"));
                httppost = new HttpPost(URLS.Site + "feed_status_update.php");
                try {
                    httppost.setEntity(new UrlEncodedFormEntity(params));
                } catch (UnsupportedEncodingException e2) {
                    e2.printStackTrace();
                }
            }
            try {
                // When a file path is given, a multipart entity is set as the request body in
                // place of any form entity set above.
                if (!filepath.equals("")) {

                    AndroidMultiPartEntity entity = new AndroidMultiPartEntity(
                            HttpMultipartMode.BROWSER_COMPATIBLE,
                            new AndroidMultiPartEntity.ProgressListener() {

                                @Override
                                public void transferred(long num) {
                                    // Converts bytes sent into a percent of totalSize; for example
                                    // 250000 of 1000000 bytes publishes 25. totalSize is set
                                    // below, before the request runs, so these callbacks see the
                                    // final length.
                                    publishProgress((int) ((num / (float) totalSize) * 100));
                                }
                            });

                    File sourceFile = new File(filepath);
                    // Adding file data to http body
                    ContentBody cont = new FileBody(
                            (new File(filepath)));
                    if (isimage) {
                        if (filepath != null) {
                            entity.addPart("userfile", new FileBody(sourceFile));
                        }
                    }
                    totalSize = entity.getContentLength();

                    httppost.setEntity(entity);
                }
                // Making server call
                HttpResponse response = httpclient.execute(httppost);
                HttpEntity r_entity = response.getEntity();

                int statusCode = response.getStatusLine().getStatusCode();
                // Status 200 returns the body text; any other status, or a protocol or I/O
                // exception, returns a text description, which the JSON parsing in onPostExecute
                // then turns into the retry message.
                if (statusCode == 200) {
                    // Server response
                    responseString = EntityUtils.toString(r_entity);
                } else {
                    responseString = "Error occurred! Http Status Code: "
                            + statusCode;
                }

            } catch (ClientProtocolException e) {
                responseString = e.toString();
            } catch (IOException e) {
                responseString = e.toString();
            }

            return responseString;

        }


        /**
         * Image replies must be a JSON array whose first object has Message "uploaded"; status
         * replies must be a JSON object with success "true". Any other reply or parse failure ends
         * in the network-retry message.
         */
        @Override
        protected void onPostExecute(String result) {

            progressBar.dismiss();
            String message = "Error";
            if (context != null) {


                if (isimage) {
                    try {
                        JSONArray jArray = new JSONArray(result);
                        message = jArray.getJSONObject(0).getString("Message");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    if (message.equals("uploaded") == true) {
                        message = "Your post has been received ";
                    } else {
                        message = "Please check your network setting and try again.";
                    }

                } else {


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
            }
            // The header form is reset whatever the result, so a failed post also loses the typed
            // text.
            super.onPostExecute(result);

            isImageSelected = false;
            imageview.setImageBitmap(null);
            imageview.setVisibility(View.GONE);
            statustext.setText("");
            StaticData.showPopUp(context, "Please Note", message, "OK");


        }
    }

    /**
     * Holds the views of one feed row so binding does not search the layout again.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public TextView company;
        public TextView status;
        public LinearLayout parent;
        public ImageView starImage;
        public ImageView commentImage;
        public ImageView feedimage;
        public TextView starCounttext;
        public TextView commentCounttext;

        public ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.name);
            company = (TextView) itemView.findViewById(R.id.company);
            status = (TextView) itemView.findViewById(R.id.status);
            parent = (LinearLayout) itemView.findViewById(R.id.parent);
            starImage = (ImageView) itemView.findViewById(R.id.starImage);
            commentImage = (ImageView) itemView.findViewById(R.id.commentImage);
            starCounttext = (TextView) itemView.findViewById(R.id.starcount);
            commentCounttext = (TextView) itemView.findViewById(R.id.commentcount);
            feedimage = (ImageView) itemView.findViewById(R.id.feedimage);
        }


    }

    /**
     * Tells OneSignal the app is in the foreground and refreshes notification state each time this
     * screen returns.
     */
    @Override
    protected void onResume() {
        super.onResume();
        OneSignal.onResumed();
        StaticData.NotificationRefresh(this);
    }

    /**
     * Pairs with onResume so OneSignal knows the app has left the foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();
        OneSignal.onPaused();
    }


}
