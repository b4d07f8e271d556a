/*
 * Shows a list of image URLs, passed in through the launching intent, as swipeable full pages,
 * starting at the index given by the "item" extra. onCreate colours the top bar, sets up the
 * shared drawer and header buttons, builds the pager, and then keeps the field n and the two arrow
 * images in step with the current page. A swipe reaches onPageSelected, which stores the page in
 * n. An arrow click changes n first and then moves the pager, which in turn calls onPageSelected
 * with the same value. The inner adapter reads the activity's list and request queue directly, so
 * both must be set before the adapter is attached.
 */
package com.galretix.tata;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.util.LruCache;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;
import com.galretix.listeners.BackButtonListener;
import com.galretix.listeners.EventMenuClickListener;
import com.galretix.listeners.MainMenuClickListener;
import com.galretix.setget.StaticData;

import java.util.ArrayList;

public class Sponsors_Detail_Activity extends FragmentActivity {
    Context context;
    CustomPagerAdapter mCustomPagerAdapter;
    ViewPager mViewPager;
    ArrayList<String> myList;
    /**
     * Index of the page on show; onCreate replaces it with the "item" extra (555 if absent), and
     * every page change or arrow step then replaces it again.
     */
    int n = 666;
    ImageView im_left_swipe, im_right_swipe;
    RelativeLayout topBarLy;
    RequestQueue requestQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sponsors__detail_);
        context=this;
        im_left_swipe = (ImageView) findViewById(R.id.bLeft);
        im_right_swipe = (ImageView) findViewById(R.id.bRight);
        topBarLy=(RelativeLayout)findViewById(R.id.topBar);
        // header_color must be a colour string that Color.parseColor accepts, such as "#RRGGBB";
        // otherwise it throws and the screen fails to open.
        topBarLy.setBackgroundColor(Color.parseColor(StaticData.header_color));
        Intent intent = getIntent();
        n = intent.getIntExtra("item", 555);
        System.out.println("extraaa   :" + n);

        StaticData.SetUpDrawer(context, Sponsors_Detail_Activity.this);

        ImageView back = (ImageView) findViewById(R.id.imageBack);
        back.setOnClickListener(new BackButtonListener(context));

        ImageView optionTop = (ImageView) findViewById(R.id.imageTopbarLogo);
        optionTop.setOnClickListener(new MainMenuClickListener(context));

        ImageView logo = (ImageView) findViewById(R.id.imageLogo);
        logo.setOnClickListener(new EventMenuClickListener(context));

        requestQueue = MyApp.volleySingleton.getRequestQueue();

        // The list must be present before the adapter is built, since getCount and instantiateItem
        // read myList directly.
        myList = (ArrayList<String>) getIntent().getSerializableExtra("mylist");
        System.out.println("milist: " + myList);

        mCustomPagerAdapter = new CustomPagerAdapter(Sponsors_Detail_Activity.this);

        mViewPager = (ViewPager) findViewById(R.id.pager1);
        mViewPager.setAdapter(mCustomPagerAdapter);
        // This jump happens before the page listener is set, so onPageSelected does not run for
        // it; the check below sets the first arrow state instead.
        mViewPager.setCurrentItem(n);

        // Only the two ends are handled here; for a middle starting page the arrows keep the
        // visibility the layout gives them. With three images and n = 2, the right arrow hides and
        // the left shows.
        if (n == 0) {
            im_left_swipe.setVisibility(View.INVISIBLE);
            im_right_swipe.setVisibility(View.VISIBLE);
        } else if (n == myList.size() - 1) {
            im_right_swipe.setVisibility(View.INVISIBLE);
            im_left_swipe.setVisibility(View.VISIBLE);
        }

        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Keeps n on the selected page, so the arrows step on from a swipe too; a middle
                // page shows both arrows.
                n = position;
                if (position == 0) {
                    im_left_swipe.setVisibility(View.INVISIBLE);
                    im_right_swipe.setVisibility(View.VISIBLE);
                } else if (position == myList.size() - 1) {
                    im_right_swipe.setVisibility(View.INVISIBLE);
                    im_left_swipe.setVisibility(View.VISIBLE);
                } else {
                    im_left_swipe.setVisibility(View.VISIBLE);
                    im_right_swipe.setVisibility(View.VISIBLE);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Steps one page back. n is decremented before setCurrentItem, so from n = 3 the pager
        // goes to page 2, and onPageSelected then stores 2 again.
        im_left_swipe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (n > 0) {
                    mViewPager.setCurrentItem(--n);
                } else {

                    im_left_swipe.setVisibility(View.INVISIBLE);
                    im_right_swipe.setVisibility(View.VISIBLE);
                    im_right_swipe.setEnabled(true);

                }
                // Repeats the end check on the new n, so reaching page 0 hides the left arrow at
                // once.
                if (n == 0) {
                    im_left_swipe.setVisibility(View.INVISIBLE);
                    im_right_swipe.setVisibility(View.VISIBLE);
                } else if (n == myList.size() - 1) {
                    im_right_swipe.setVisibility(View.INVISIBLE);
                    im_left_swipe.setVisibility(View.VISIBLE);
                }
            }
        });

        im_right_swipe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps forward only while a next page exists. With five images, n = 3 moves to 4,
                // and at n = 4 the else branch only settles the arrows.
                if (n < myList.size() - 1) {
                    mViewPager.setCurrentItem(++n);
                } else {
                    im_right_swipe.setVisibility(View.INVISIBLE);
                    im_left_swipe.setVisibility(View.VISIBLE);
                    im_left_swipe.setEnabled(true);
                }
                if (n == 0) {
                    im_left_swipe.setVisibility(View.INVISIBLE);
                    im_right_swipe.setVisibility(View.VISIBLE);
                } else if (n == myList.size() - 1) {
                    im_right_swipe.setVisibility(View.INVISIBLE);
                    im_left_swipe.setVisibility(View.VISIBLE);
                }
            }
        });

    }



    /**
     * Builds one page per URL in myList; each page is inflated from pager_item and holds one
     * network image.
     */
    class CustomPagerAdapter extends PagerAdapter {
        Context mContext;
        LayoutInflater mLayoutInflater;

        public CustomPagerAdapter(Context context) {
            mContext = context;
            mLayoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
         }

        @Override
        public int getCount() {
            return myList.size();
           }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the inflated page root itself as the key, so a page matches
            // its key only when they are the same view.
            return view == ((LinearLayout) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            View itemView = mLayoutInflater.inflate(R.layout.pager_item, container, false);
            final NetworkImageView GalleryImg = (NetworkImageView) itemView.findViewById(R.id.imageGalleryRow);
            // Each page gets its own ImageLoader with its own cache, so cached bitmaps are not
            // shared between pages. All pages share the app's request queue.
            GalleryImg.setImageUrl(myList.get(position), new ImageLoader(requestQueue, new ImageLoader.ImageCache() {

                // Holds at most ten bitmaps, each counted as one entry, because no size method is
                // overridden.
                private final LruCache<String, Bitmap>
                        mCache = new LruCache<String, Bitmap>(10);

                public void putBitmap(String url, Bitmap bitmap) {
                    mCache.put(url, bitmap);
                }

                public Bitmap getBitmap(String url) {
                    return mCache.get(url);
                }
            }));

            // The page must be added to the container here; the pager only keeps the returned
            // object.
            container.addView(itemView);
            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same view that instantiateItem added, so pages the pager drops also
            // leave the container.
            container.removeView((LinearLayout) object);
        }
    }
}
