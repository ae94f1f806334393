/*
 * Starts the app to its market main page against the test server and checks that the category
 * tree, the ad pager and the message ticker all received data. It also checks that the local
 * database `AgriDao` reads holds products, areas and classes afterwards. Native graphics mode and
 * a 900dp screen height make the page draw real pixels at a fixed height. The test then prints the
 * visible texts as an indented tree and saves the rendered page as a PNG.
 */
package com.ixrelor.agri.hn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.ixrelor.agri.hn.dao.AgriDao;
import com.ixrelor.agri.hn.dianshang.activities.ShopMainActivity;
import com.ixrelor.agri.hn.dianshang.model.ShopContact;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The start job; run on its own (README) it prints what the main page shows and saves it as target/main.png. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "h900dp")
public class StartTest extends AppHost {

	@Test
	public void startsToTheMarketMainPageWithTheServersData() throws Exception {
		ShopMainActivity main = start();
		ExpandableListView tree = (ExpandableListView) main.findViewById(R.id.listview_expandable);
		ViewPager ads = (ViewPager) main.findViewById(R.id.viewpager_food);
		ViewPager ticker = (ViewPager) main.findViewById(R.id.viewpager_message);
		// The three widgets fill asynchronously, so the test waits until each has an adapter with
		// at least one entry.
		assertTrue(waitFor(() -> tree.getExpandableListAdapter() != null && tree.getExpandableListAdapter().getGroupCount() > 0
				&& ads.getAdapter() != null && ads.getAdapter().getCount() > 0
				&& ticker.getAdapter() != null && ticker.getAdapter().getCount() > 0));
		// The first group of the category tree is 蔬菜.
		assertEquals("蔬菜", ((ShopContact) tree.getExpandableListAdapter().getGroup(0)).getName());
		// After start, the local database holds products, areas and 资讯 classes from the server's
		// data.
		AgriDao dao = new AgriDao(main);
		assertFalse(dao.queryProductsByDep(2).isEmpty());
		assertFalse(dao.queryAreasByDep(5).isEmpty());
		assertFalse(dao.queryClassesByLevelone("资讯").isEmpty());

		print(main.getWindow().getDecorView(), "");
		View root = main.getWindow().getDecorView();
		// The bitmap takes the decor view's laid-out size, which the 900dp height qualifier fixes.
		Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(shot));
		// The path is relative to the working directory, so the file lands in that directory's
		// `target` folder.
		try (FileOutputStream out = new FileOutputStream("target/main.png")) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	private static void print(View view, String indent) {
		// A view that is not visible is skipped together with its children.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			// Only non-empty texts are printed.
			System.out.println(indent + ((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			// Each level of nesting adds two spaces of indent.
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
	}
}
