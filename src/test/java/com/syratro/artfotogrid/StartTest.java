/*
 * Robolectric tests that drive the start screen. Its fourth row control opens a list of 15 grid
 * layouts, and tapping one starts the Grid4 editor with the tapped position. Its more button shows
 * a dialog of six apps, and the third entry opens the developer page as a view intent.
 */
package com.syratro.artfotogrid;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.syratro.artfotogrid.grid.Grid4;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StartTest extends AppDriver {

	@Test
	public void aGridsLayoutOpensItsEditorThere() throws Exception {
		Activity start = startApp();
		((LinearLayout) start.findViewById(R.id.liner)).getChildAt(3).performClick();
		GridView layouts = start.findViewById(R.id.gridview);
		assertEquals(15, layouts.getAdapter().getCount());
		assertEquals("g4_1", layouts.getAdapter().getItem(0));
		tapItem(layouts, 9);
		Intent opened = shadowOf(start).getNextStartedActivity();
		assertEquals(Grid4.class.getName(), opened.getComponent().getClassName());
		// The -1 default makes a missing position extra fail instead of matching item 9.
		assertEquals(9, opened.getIntExtra("position", -1));
	}

	@Test
	public void moreListsTheMakersAppsAndOpensTheMakersPage() throws Exception {
		Activity start = startApp();
		tap(start, R.id.btnmore);
		GridView apps = ShadowDialog.getLatestDialog().findViewById(R.id.commongrid);
		assertEquals(6, apps.getAdapter().getCount());
		tapItem(apps, 2);
		Intent page = shadowOf(start).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		assertEquals("http://play.google.com/store/apps/developer?id=Syratro", page.getDataString());
	}
}
