/*
 * Binds menu tiles for a grid and reuses row views through a ViewHolder stored as the view's tag.
 * Each bind sets the tile name in StaticData.text_color and loads its icon with Picasso from
 * StaticData.image_path plus the model's image name, with caching turned off and a default icon on
 * error. The event id stored in shared preferences switches on two overrides: a relabel for event
 * "92" and a bundled drawable for event "96". DownloadImageTask is a separate helper that fetches
 * a bitmap from a URL off the main thread and puts it into an ImageView.
 */
package com.galretix.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galretix.models.MenuGridModel;
import com.galretix.setget.StaticData;
import com.galretix.tata.R;
import com.galretix.utility.CircleImageView;
import com.galretix.utility.ImageLoader;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;
import com.squareup.picasso.Picasso;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

public class MenuGridAdapter extends BaseAdapter {
	private Context context;
	private ArrayList<MenuGridModel> rowItems;
	public ImageLoader imageLoader;

	public MenuGridAdapter(Context context, ArrayList<MenuGridModel> rowItems) {
		this.context = context;
		this.rowItems = rowItems;
		imageLoader = new ImageLoader(context);
		// The loader's cache is cleared every time an adapter is constructed.
		imageLoader.clearCache();
	}

	@Override
	public int getCount() {
		return rowItems.size();
	}

	@Override
	public Object getItem(int position) {

		return rowItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		// indexOf returns the first equal element, so rows with equal models share the lower
		// index. Otherwise the id equals the position.
		return rowItems.indexOf(rowItems.get(position));
	}

	class ViewHolder {
		TextView txtMenuName;
		CircleImageView imgMenu;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (convertView == null) {

			// Passing the parent with attach set to false applies the grid's layout params without
			// adding the view twice.
			convertView = mInflater.inflate(R.layout.menu_gridrow, parent, false);

			holder = new ViewHolder();

			holder.imgMenu = (CircleImageView) convertView.findViewById(R.id.imgMenu);
			holder.txtMenuName = (TextView) convertView.findViewById(R.id.txtMenu);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.txtMenuName.setText(rowItems.get(position).getMenu_name());
		holder.txtMenuName.setTextColor(Color.parseColor(StaticData.text_color));

		// The label is reset from the model at the start of each bind, so a recycled row that once
		// showed "Idea/Q&A" returns to its plain name.
		if (StaticData.readUsingSharedPreference(context, "eventid").equalsIgnoreCase("92") && rowItems.get(position).getMenu_name().equalsIgnoreCase("Q&A")) {
			holder.txtMenuName.setText("Idea/Q&A");
		}

		// For event "96" only, the "Registration" tile uses the bundled drawable instead of a
		// downloaded icon. A recycled row drops the icon or pending load of its last tile, and
		// other tiles drop the Registration background.
		if (StaticData.readUsingSharedPreference(context, "eventid").equalsIgnoreCase("96") && rowItems.get(position).getMenu_name().equalsIgnoreCase("Registration")) {
			Picasso.with(context).cancelRequest(holder.imgMenu);
			holder.imgMenu.setImageDrawable(null);
			holder.imgMenu.setBackgroundResource(R.drawable.registration);
		} else {
			// Clears any Registration background left on a recycled row before a normal icon is
			// shown.
			holder.imgMenu.setBackgroundResource(0);
			String path = StaticData.image_path + rowItems.get(position).getMenu_image();

			System.out.println("path: " + rowItems.get(position).getMenu_name() + ":" + path);

			// An empty image name skips the network and shows the default icon directly. A failed
			// Picasso load falls back to the same drawable through error().
			if (!rowItems.get(position).getMenu_image().equals("")) {

				// Both memory and network caching are disabled, so each bind fetches the icon
				// again.
				Picasso.with(context).
				load(path).
				memoryPolicy(MemoryPolicy.NO_CACHE).
				networkPolicy(NetworkPolicy.NO_CACHE).
				error(R.drawable.menudefaulticon).
				into(holder.imgMenu);
			} else {

				holder.imgMenu.setImageResource(R.drawable.menudefaulticon);
			}

		}
		return convertView;
	}
	
	/**
	 * On any exception the result stays null, and onPostExecute then sets a null bitmap, which
	 * clears the view.
	 */
	public class DownloadImageTask extends AsyncTask<String, Void, Bitmap> {
        ImageView bmImage;

        public DownloadImageTask(ImageView bmImage) {
            this.bmImage = bmImage;
        }

        @Override
        protected Bitmap doInBackground(String... urls) {
            String urldisplay = urls[0];
            Bitmap bitmap = null;
            try {
                InputStream in = new URL(urldisplay).openStream();
                bitmap = BitmapFactory.decodeStream(in);
                in.close();
            } catch (Exception e) {
                Log.e("Error", e.getMessage());
                e.printStackTrace();
            }
            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap result) {
                bmImage.setImageBitmap(result);
        }
    }
}
