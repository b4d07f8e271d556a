/*
 * Checks the event photo gallery: a grid of thumbnails for event 96, a tap that opens the pager
 * screen at that photo, a strip and a pager that move together, and a restore that finishes at
 * once when the static photo list is gone. An event without photos shows the server's message and
 * an empty grid.
 */
package com.galretix.tata;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class GalleryTest extends BackendTest {

	@Test
	public void gridFillsAndTapOpensThatPhotoInThePager() {
		GalleryGridView gallery = openItem(openMenu("anna@example.com", "anna123", "96"), "7");
		GridView grid = (GridView) gallery.findViewById(R.id.gridViewGallery);
		// Waits until all six thumbnails exist and the last one has drawn its image.
		waitFor(() -> grid.getChildCount() == 6 && ((ImageView) grid.getChildAt(5)).getDrawable() != null);
		grid.performItemClick(grid.getChildAt(3), 3, 3);
		GallerySingleView single = follow(gallery);
		ViewPager pager = (ViewPager) single.findViewById(R.id.pager);
		Gallery strip = (Gallery) single.findViewById(R.id.gallery1);
		assertEquals(6, pager.getAdapter().getCount());
		// The pager and the strip both open at the tapped index, 3.
		assertEquals(3, pager.getCurrentItem());
		assertEquals(3, strip.getSelectedItemPosition());
		// The pager screen reads the grid's static rowItems list, so index 3 is the fourth photo.
		assertTrue(GalleryGridView.rowItems.get(3).getImageUrl().endsWith("/photo_4.png"));
		waitFor(() -> ((ImageView) pager.findViewById(R.id.imageViewTouch)).getDrawable() != null);

		// The strip and the pager follow each other.
		strip.performItemClick(null, 5, 5);
		assertEquals(5, pager.getCurrentItem());
		pager.setCurrentItem(1);
		assertEquals(1, strip.getSelectedItemPosition());

		// Restored after the process was ended in the background, the grid's list is gone: it closes.
		Bundle saved = new Bundle();
		// The state is saved through the controller kept for this screen, and then the static list
		// is cleared.
		controllers.get(single).saveInstanceState(saved);
		GalleryGridView.rowItems = null;
		assertTrue(Robolectric.buildActivity(GallerySingleView.class, single.getIntent()).create(saved).get().isFinishing());
	}

	@Test
	public void eventWithoutPhotosShowsTheServersMessage() {
		GalleryGridView gallery = openItem(openMenu("anna@example.com", "anna123", "92"), "7");
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("No photos yet", ShadowToast.getTextOfLatestToast().trim());
		assertEquals(0, ((GridView) gallery.findViewById(R.id.gridViewGallery)).getAdapter().getCount());
	}
}
