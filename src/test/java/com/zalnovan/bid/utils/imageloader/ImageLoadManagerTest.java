package com.zalnovan.bid.utils.imageloader;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.zalnovan.bid.Backend;
import com.zalnovan.bid.URL;
import com.zalnovan.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageLoadManagerTest {

    static final int COLOR = 0xFF1E6EC8;
    private StubServer server;
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Before
    public void setUp() {
        server = Backend.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** A PNG of one colour, served by the stub at the returned address. */
    static String servedPicture(StubServer server, String name) {
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(COLOR);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        server.putBlob("images/" + name, png.toByteArray());
        return URL.HOST + "blob/zalnovanlocal/images/" + name;
    }

    /** The loaded picture's colour, or 0 while the view shows something else (its placeholder). */
    static int shownColor(ImageView view) {
        Drawable d = view.getDrawable();
        if (d instanceof TransitionDrawable) {
            d = ((TransitionDrawable) d).getDrawable(1);
        }
        return d instanceof GlideBitmapDrawable ? ((GlideBitmapDrawable) d).getBitmap().getPixel(1, 1) : 0;
    }

    @Test
    public void loadImageShowsTheServedPicture() {
        String url = servedPicture(server, "photo.png");
        ImageView view = new ImageView(activity);
        view.setLayoutParams(new ViewGroup.LayoutParams(80, 60));
        ImageLoadManager.Companion.getInstance().loadImage(url, view);
        Backend.idleUntil(() -> shownColor(view) == COLOR);
    }

    @Test
    public void listenerHearsSuccessAndFailure() {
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
        ImageLoadManager.Companion.getInstance().displayImageSuccessWithListener(
                URL.HOST + "blob/zalnovanlocal/images/missing.png", view, listener);
        Backend.idleUntil(() -> heard.size() == 1);
        assertEquals("fail", heard.get(0));

        ImageLoadManager.Companion.getInstance().displayImageSuccessWithListener(servedPicture(server, "ok.png"), view, listener);
        Backend.idleUntil(() -> heard.size() == 2);
        assertEquals("success", heard.get(1));
        assertEquals(COLOR, shownColor(view));
    }
}
