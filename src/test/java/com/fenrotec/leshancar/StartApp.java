/*
 * Runs the home screen once against the catalogue. It prints the toast, the search labels and the
 * banner count, then renders the window into target/home.png.
 */
package com.fenrotec.leshancar;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.Gallery;
import android.widget.TextView;

import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** Starts the app on the stand-in (mvn -q test -Dtest=StartApp) and saves target/home.png. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends AppTestBase {

	@Test
	public void start() throws Exception {
		MainActivity main = startMain();
		System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
		System.out.println("Search: " + ((TextView) main.findViewById(R.id.categoty)).getText()
				+ " [" + ((TextView) main.findViewById(R.id.search_btn)).getText() + "]");
		System.out.println("Banners: " + ((Gallery) main.findViewById(R.id.gallery)).getCount()
				+ ", tiles mv1..mv6, buttons login_btn, home_btn, gallery_btn");
		View screen = main.getWindow().getDecorView();
		// The decor view has a size because setup laid it out, and the NATIVE graphics mode on the
		// class makes draw render real pixels into the bitmap.
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		// Writing needs an existing target directory, which a Maven test run provides.
		try (FileOutputStream out = new FileOutputStream("target/home.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Screenshot: target/home.png");
	}
}
