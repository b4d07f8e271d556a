/*
 * Pages through the grid screen's photos full-size, one per page, with a Gallery thumbnail strip
 * kept in step with the pager. Both widgets read GalleryGridView's static rowItems list and
 * adapter, so positions line up with the grid order. Tapping a thumbnail moves the pager, and
 * selecting a page moves the strip. The screen opens on the photo whose id arrives in the "_id"
 * extra, found by matching its string form against a list of ids built from rowItems. Each page
 * fragment loads its image URL by position through the static context.
 */
package com.galretix.tata;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galretix.listeners.BackButtonListener;
import com.galretix.listeners.EventMenuClickListener;
import com.galretix.listeners.MainMenuClickListener;
import com.galretix.setget.StaticData;
import com.galretix.utility.ImageLoader;
import com.galretix.utility.TouchImageView;
import com.onesignal.OneSignal;

import java.util.ArrayList;

public class GallerySingleView extends FragmentActivity {
	GalleryInfoAdapter galleryInfoAdapter;
	int _id;
	int last;
	static int pagerCount;
	static Context context;
	static int currentpage = 0;
	static ViewPager mViewPager;

	Gallery gallery;
	public static ArrayList<String> image_id;
	
	LinearLayout Bottom_bar;
	RelativeLayout topBarLy;
	TextView headingTv; 

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// After the process was ended in the background the grid's photo list is gone: close.
		if (GalleryGridView.rowItems == null) {
			finish();
			return;
		}
		setContentView(R.layout.gallery_singleview);

		context = this;
		// Rebuilt on every creation so that index i holds the id of rowItems element i, which is
		// also pager page i.
		image_id = new ArrayList<String>();
		
	
		System.out.println("gallerysingleview");
	
		headingTv = (TextView) findViewById(R.id.textView1);
		headingTv.setTextColor(Color.parseColor(StaticData.text_color));
		headingTv.setText(""+StaticData.menuArrList.get(StaticData.pos));
		
	StaticData.SetUpDrawer(context, this);
		
		topBarLy = (RelativeLayout) findViewById(R.id.topBar);
		Bottom_bar = (LinearLayout) findViewById(R.id.bottom_bar);

		topBarLy.setBackgroundColor(Color.parseColor(StaticData.header_color));
		Bottom_bar.setBackgroundColor(Color.parseColor(StaticData.header_color));

		ImageView imageBack = (ImageView) findViewById(R.id.imageBack);
		imageBack.setOnClickListener(new BackButtonListener(context));

		ImageView mainMenu = (ImageView) findViewById(R.id.imageTopbarLogo);
		mainMenu.setOnClickListener(new MainMenuClickListener(context));

		ImageView eventLogo = (ImageView) findViewById(R.id.imageLogo);
		eventLogo.setOnClickListener(new EventMenuClickListener(context));
		

		// Bundle.getInt returns 0 when the key is absent, which normally matches no photo and
		// leaves the pager on the first page.
		_id = getIntent().getExtras().getInt("_id");
		galleryInfoAdapter = new GalleryInfoAdapter(
				getSupportFragmentManager(), context);
		
		for (int i = 0; i < GalleryGridView.rowItems.size(); i++) {
			image_id.add(GalleryGridView.rowItems.get(i).getImageId()+"");
		}
		
		mViewPager = (ViewPager) findViewById(R.id.pager);
		pagerCount = galleryInfoAdapter.getCount();
		mViewPager.setAdapter(galleryInfoAdapter); 
		// Both assignments give rowItems.size(), because the activity's getCount delegates to the
		// adapter.
		pagerCount = getCount();

		gallery = (Gallery) findViewById(R.id.gallery1); 
		gallery.setAdapter(GalleryGridView.adapter);
		gallery.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				mViewPager.setCurrentItem(position);
			}
		});

		// Ids are compared as strings. With ids [7, 9, 12] and _id 9, indexOf returns 1, so the
		// pager and the strip both start at the second photo. If there is no match, both stay at
		// position 0.
		if (image_id.contains(_id + "")) {

			mViewPager.setCurrentItem(image_id.indexOf(_id + ""));
			gallery.setSelection(image_id.indexOf(_id + ""));

		}

		// Captured after any jump to the requested photo, so it holds the starting page.
		last = mViewPager.getCurrentItem();
		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int position) {

			}

			@Override
			public void onPageScrolled(int position, float positionOffset,
					int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {
				// Static, so the last selected page is visible outside this instance.
				currentpage = position;
				gallery.setSelection(position);

			}
		});

	}

	// //////////////////////////////////////////////////////////////////////////////////////////////
	// ////////////////////////Adapter

	public class GalleryInfoAdapter extends FragmentStatePagerAdapter {
		Context context;

		public GalleryInfoAdapter(FragmentManager fm, Context context) {
			super(fm);
			this.context = context;

		}

		@Override
		public Fragment getItem(int i) {
			// The fragment gets only the page position, and it reads everything else from rowItems
			// itself.
			Fragment fragment = new DemoObjectFragment();
			Bundle args = new Bundle();
			args.putInt("id", i); // Our object is just an integer :-P
			fragment.setArguments(args);
			return fragment;
		}

		@Override
		public int getCount() {
			// The page count follows the current size of the shared list, not a copy taken at
			// creation.
			return GalleryGridView.rowItems.size();
		}

	}

	// //////////////////////////////////////////////////////////////////////////////////////////////////
	// //////////////DemoObjectFragment

	public static class DemoObjectFragment extends Fragment {
		int id, imageId;
		TouchImageView imageView;

		@Override
		public View onCreateView(LayoutInflater inflater,
				@Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
			View view = inflater.inflate(R.layout.adapter_gallery_imageview,
					container, false);
			// This is a position index into rowItems, not a photo id.
			id = getArguments().getInt("id");
			
			imageView = (TouchImageView) view.findViewById(R.id.imageViewTouch);

			// Uses the activity's static context, and looks up the URL by position in the grid's
			// shared list.
			new ImageLoader(context).DisplayImage(GalleryGridView.rowItems.get(id).getImageUrl(),imageView);
			imageView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
				}
			});
			

			return view;
		}
	}
	
	/**
	 * Delegates to the pager adapter, so this is rowItems.size().
	 */
	public int getCount() {

		return galleryInfoAdapter.getCount();
	}

	@Override
	protected void onResume() {
		
		super.onResume();
		// OneSignal.onResumed is paired with onPaused in onPause, then the notification display is
		// refreshed through StaticData.
		OneSignal.onResumed();
		
		StaticData.NotificationRefresh(this);
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		OneSignal.onPaused();
	}

}
