/*
 * Robolectric tests of the two image loaders, ImageLoadManager over Glide and ImageCache, with
 * native graphics so bitmaps hold real pixels. servedPicture() makes a 40 by 30 PNG of one colour
 * and publishes it on a private StubServer. shownColor() pulls the bitmap out of whatever drawable
 * the view holds and reads one pixel, so the tests wait on and compare colours rather than
 * drawable types. They check listener calls on failure and success, that a replaced load never
 * shows, that a reload leaves the old picture in place, and ImageCache's display.
 */
package com.zalnovan.bid.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.zalnovan.bid.Backend;
import com.zalnovan.bid.R;
import com.zalnovan.bid.utils.imageloader.ImageLoadManager;
import com.zalnovan.bid.utils.imageloader.ImageLoadOption;
import com.zalnovan.stub.StubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** ImageLoadManager (Glide) and ImageCache (Universal-Image-Loader) load pictures from a server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageLoadersTest {

    /**
     * Two distinct opaque colours, so one picture is never taken for the other.
     */
    private static final int COLOR = 0xFF1E6EC8;
    private static final int OTHER = 0xFFC8501E;
    // A server of its own on a free port: the addresses are handed in, not taken from URL.
    private final StubServer server = StubServer.start(0);
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @After
    public void tearDown() {
        server.stop();
    }

    /** A PNG of one colour, served by the stub at the returned address. */
    private String servedPicture(String name, int color) {
        // 40 by 30 is the size shownColor looks for, so other bitmaps, such as a resource image,
        // read as 0.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // PNG is lossless, so the decoded pixel equals the colour exactly.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        server.putBlob("images/" + name, png.toByteArray());
        return server.baseUrl() + "blob/zalnovanlocal/images/" + name;
    }

    /** The colour of the picture the view shows, or 0 while it shows no loaded picture. */
    private static int shownColor(ImageView view) {
        Drawable d = view.getDrawable();
        // A crossfade wraps the picture in a TransitionDrawable whose layer 1 is the incoming
        // picture.
        if (d instanceof TransitionDrawable) {
            d = ((TransitionDrawable) d).getDrawable(1);
        }
        Bitmap bitmap = d instanceof GlideBitmapDrawable ? ((GlideBitmapDrawable) d).getBitmap()
                : d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap() : null;
        // Any pixel would do because the picture is one colour; a bitmap of another width counts
        // as nothing loaded.
        return bitmap != null && bitmap.getWidth() == 40 ? bitmap.getPixel(1, 1) : 0;
    }

    @Test
    public void glideListenerHearsFailureThenSuccess() {
        final List<String> heard = new ArrayList<>();
        ImageLoadManager.OnLoadListener listener = new ImageLoadManager.OnLoadListener() {
            @Override
            public void onLoadIng() {
            }

            @Override
            public void onLoadSuccess() {
                heard.add("success");
            }

            @Override
            public void onLoadFail() {
                heard.add("fail");
            }
        };
        ImageView view = new ImageView(activity);
        // No blob exists at this address, so the listener hears only a failure.
        ImageLoadManager.Companion.getInstance().displayImageSuccessWithListener(
                server.baseUrl() + "blob/zalnovanlocal/images/missing.png", view, listener);
        // Counting the calls heard ties each wait to one load.
        Backend.idleUntil(() -> heard.size() == 1);
        assertEquals("fail", heard.get(0));

        String ok = servedPicture("ok.png", COLOR);
        ImageLoadManager.Companion.getInstance().displayImageSuccessWithListener(ok, view, listener);
        Backend.idleUntil(() -> heard.size() == 2);
        assertEquals("success", heard.get(1));
        assertEquals(COLOR, shownColor(view));

        // A load replaced before it ends (here by a picture in memory) never shows.
        String other = servedPicture("other.png", OTHER);
        ImageView otherView = new ImageView(activity);
        ImageLoadManager.Companion.getInstance().displayImageSuccessWithListener(other, otherView, listener);
        // The view gets other.png and then at once ok.png, which Glide already holds in memory;
        // the later request replaces the earlier one.
        ImageLoadManager.Companion.getInstance().displayImageSuccessWithListener(other, view, listener);
        ImageLoadManager.Companion.getInstance().displayImageSuccessWithListener(ok, view, listener);
        // Waiting for otherView gives the other.png fetch time to finish, so if view's dropped
        // load still landed, the next check would catch it.
        Backend.idleUntil(() -> shownColor(otherView) == OTHER);
        assertEquals(COLOR, shownColor(view));
    }

    @Test
    public void glideShowsAResourceAndKeepsTheOldPictureWhileReloading() {
        ImageView view = new ImageView(activity);
        // Sized as the picture: loads into the view itself wait for its size.
        view.setLayoutParams(new ViewGroup.LayoutParams(40, 30));
        // A drawable resource loaded this way arrives as a GlideBitmapDrawable.
        ImageLoadManager.Companion.getInstance().loadImage(new ImageLoadOption.Builder(R.drawable.load_failed, view).build());
        Backend.idleUntil(() -> view.getDrawable() instanceof GlideBitmapDrawable);

        ImageLoadManager.Companion.getInstance().displayImageNoPlaceHolder(servedPicture("old.png", COLOR), view);
        Backend.idleUntil(() -> shownColor(view) == COLOR);
        // No wait here: the new load is still in flight while the checks below run.
        ImageLoadManager.Companion.getInstance().displayImageNoPlaceHolder(servedPicture("new.png", OTHER), view);
        // The old picture's bitmap goes back to Glide's pool, which hands it out again, erased.
        Glide.get(activity).clearMemory();
        // If the view's bitmap had gone into the pool, this get would take and erase it, and the
        // colour check would fail.
        Glide.get(activity).getBitmapPool().get(40, 30, Bitmap.Config.ARGB_8888);
        assertEquals(COLOR, shownColor(view));
    }

    @Test
    public void imageCacheShowsTheServedPicture() {
        ImageView view = new ImageView(activity);
        // ImageCache loads by URL asynchronously, so the test waits for the colour.
        new ImageCache(activity).setImageByUrl(servedPicture("banner.png", COLOR), view);
        Backend.idleUntil(() -> shownColor(view) == COLOR);
    }
}
