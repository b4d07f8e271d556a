/*
 * Builds navigation drawer rows from a list of MenuGridModel items. Each call inflates a new row
 * and shows the menu name, relabelled for one event, in the drawer text colour. The icon comes
 * from StaticData.image_path plus the item's drawer image name and is loaded with Picasso. An
 * empty image name shows a bundled default icon instead. The constructor also creates an
 * ImageLoader, kept in a public field, and clears its cache.
 */
package com.galretix.drawer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galretix.models.MenuGridModel;
import com.galretix.setget.StaticData;
import com.galretix.tata.R;
import com.galretix.utility.CircleImageView;
import com.galretix.utility.ImageLoader;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class DrawerListAdapter extends BaseAdapter {

	private Context context;
	public ImageLoader imageLoader;
	private ArrayList<MenuGridModel> rowsItems;

	public DrawerListAdapter(Context context, ArrayList<MenuGridModel> rowsItems) {
		this.context = context;
		this.rowsItems = rowsItems;
		// A new ImageLoader is created and clearCache is called on it each time the adapter is
		// built; getView loads its icons through Picasso instead.
		imageLoader=new ImageLoader(context);
		imageLoader.clearCache();
	}

	@Override
	public int getCount() {
		return rowsItems.size();
	}

	@Override
	public Object getItem(int position) {
		return rowsItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// indexOf returns the first equal element's index, so duplicate menu items share the id of
		// the earliest one.
		return rowsItems.indexOf(rowsItems.get(position));
	}

	@SuppressLint("ViewHolder")
	@Override
	public View getView(int position, View convertview, ViewGroup parent) {
		LayoutInflater mInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		View vi = mInflater.inflate(R.layout.drawer_listrow, null);

		TextView txtListDrawer = (TextView) vi.findViewById(R.id.txtListDrawer);
		CircleImageView imageListDrawer = (CircleImageView) vi.findViewById(R.id.imageListDrawer);

		System.out.println("dp: "+rowsItems.get(position).getMenu_name()); 
		// When the stored "eventid" preference equals "92", ignoring case, a "Q&A" entry is shown
		// with an "Idea/" prefix, so "q&a" becomes "Idea/q&a". The preference read must return a
		// non-null string, or the equalsIgnoreCase call throws.
		if(StaticData.readUsingSharedPreference(context, "eventid").equalsIgnoreCase("92") && rowsItems.get(position).getMenu_name().equalsIgnoreCase("Q&A"))
		{
			txtListDrawer.setText("Idea/"+rowsItems.get(position).getMenu_name());
		}
		else
		{
			txtListDrawer.setText(rowsItems.get(position).getMenu_name());
		}
		txtListDrawer.setTextColor(Color.parseColor(StaticData.drawer_textcolor));

		// The path is built before the emptiness check; with an empty image name it is just
		// image_path and goes unused.
		String path=StaticData.image_path+rowsItems.get(position).getMenu_drawer_image();
		System.out.println("path--: "+path);
		if(!rowsItems.get(position).getMenu_drawer_image().equals(""))
		{
			// Skipping Picasso's memory cache and the HTTP disk cache makes each bind request the
			// icon again. A failed load shows menudefaulticon.
			Picasso.with(context) // set context
			.load(path) // Send Url
			.memoryPolicy(MemoryPolicy.NO_CACHE) // Cache Policy
			.networkPolicy(NetworkPolicy.NO_CACHE) // Network policy
			.error(R.drawable.menudefaulticon) // show Error Icon
			.into(imageListDrawer); // set into object
		}
		else //else Default image set
		{
			// An empty image name gets drawerdefaulticon, a different icon from the
			// menudefaulticon shown when a load fails.
			imageListDrawer.setImageResource(R.drawable.drawerdefaulticon);
		}
		

		return vi;
	}

}
