package com.zalnovan.bid.utils.album;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.FileProvider;
import android.webkit.MimeTypeMap;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

/**
 * Picks photos from the system album and starts the camera.
 */
public class OpenAlbumUtil {

    private static final String FRAGMENT_TAG = "OpenAlbumUtil";
    /**
     * Support fragments accept only request codes that fit in the lower 16 bits; 0x0200 does.
     */
    private static final int REQUEST_PICK = 0x0200;

    /**
     * Limit on the total, counting the photos already selected.
     */
    private int selectedSize = 9;

    public OpenAlbumUtil setSelectedSize(int selectedSize) {
        this.selectedSize = selectedSize;
        return this;
    }

    /**
     * Opens the album. Once the user has picked, emits on the main thread the photos already
     * selected followed by the new ones, at most selectedSize; emits nothing when the user backs
     * out. Picked images that have no readable file are copied into the app's cache folder.
     */
    public Observable<List<PhotoInfo>> open(final Activity activity, List<PhotoInfo> selected) {
        // Copied now, so later changes to the caller's list do not reach the result.
        final List<PhotoInfo> before = new ArrayList<>(selected);
        final Context appContext = activity.getApplicationContext();
        // Taken here, so results return to the main thread whatever thread subscribes.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        return Observable.create(new ObservableOnSubscribe<List<Uri>>() {
            @Override
            public void subscribe(final ObservableEmitter<List<Uri>> emitter) {
                // The activity must be a FragmentActivity, and the subscribe must happen on the
                // main thread, because commitNow in attach needs it.
                PickFragment fragment = PickFragment.attach((FragmentActivity) activity);
                // Multiple choice only when at least two more fit: with 9 allowed and 8 selected,
                // the album allows a single pick.
                fragment.pick(selectedSize - before.size() > 1, emitter);
            }
        }).observeOn(Schedulers.io()).map(new io.reactivex.functions.Function<List<Uri>, List<PhotoInfo>>() {
            @Override
            public List<PhotoInfo> apply(List<Uri> uris) {
                List<PhotoInfo> result = new ArrayList<>(before);
                // Extra picks are dropped: with 9 allowed, 7 selected and 5 picked, only the first
                // 2 readable ones are added.
                for (int i = 0; i < uris.size() && result.size() < selectedSize; i++) {
                    String path = toFilePath(appContext, uris.get(i), i);
                    if (path != null) {
                        result.add(new PhotoInfo(path));
                    }
                }
                return result;
            }
        }).observeOn(Schedulers.from(new Executor() {
            @Override
            public void execute(Runnable command) {
                mainHandler.post(command);
            }
        }));
    }

    /**
     * Starts the camera, which writes the photo to the file getCurrentFile() then returns. The
     * result comes to the activity's onActivityResult under requestCode.
     */
    public void dispatchTakePictureIntent(Activity activity, int requestCode) {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Also stores the path, so getCurrentFile finds it when the result arrives after the app
        // was killed.
        File file = PhotoUtilKt.createCaptureFile(activity);
        Uri uri;
        // The authority must match a FileProvider declared as the package name plus
        // ".fileprovider".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // From Android 7 a file: Uri may not leave the app; the camera gets write access to a
            // content: Uri of the file instead.
            uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The path of a readable file with the image: the file of a file: Uri, otherwise a copy in the
     * cache folder. Null when the image cannot be read.
     */
    private static String toFilePath(Context context, Uri uri, int index) {
        // A file: Uri already names a readable file, so it is not copied.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme())) {
            return uri.getPath();
        }
        ContentResolver resolver = context.getContentResolver();
        InputStream in = null;
        OutputStream out = null;
        File file = null;
        try {
            String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(resolver.getType(uri));
            File dir = new File(context.getCacheDir(), "album");
            dir.mkdirs();
            // Falls back to jpg when the type has no known extension; the index keeps names apart
            // when several are copied in the same millisecond.
            file = new File(dir, "IMG_" + System.currentTimeMillis() + "_" + index + "." + (extension == null ? "jpg" : extension));
            in = resolver.openInputStream(uri);
            // Returns before the output file is opened, so no empty file is left.
            if (in == null) return null;
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            // Unreadable (gone, or no permission): the image is left out.
            e.printStackTrace();
            // Removes a partly written copy.
            if (file != null) file.delete();
            return null;
        } finally {
            // Runs on every return, including the early ones.
            close(in);
            close(out);
        }
    }

    private static void close(Closeable closeable) {
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Headless fragment that starts the album and receives its result.
     */
    public static class PickFragment extends Fragment {

        private ObservableEmitter<List<Uri>> emitter;

        /**
         * Reuses the fragment under FRAGMENT_TAG; commitNow attaches it at once, since
         * startActivityForResult fails on a fragment that is not attached.
         */
        static PickFragment attach(FragmentActivity activity) {
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            PickFragment fragment = (PickFragment) fragmentManager.findFragmentByTag(FRAGMENT_TAG);
            if (fragment == null) {
                fragment = new PickFragment();
                fragmentManager.beginTransaction().add(fragment, FRAGMENT_TAG).commitNow();
            }
            return fragment;
        }

        void pick(boolean multiple, ObservableEmitter<List<Uri>> emitter) {
            this.emitter = emitter;
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, multiple);
            startActivityForResult(intent, REQUEST_PICK);
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            List<Uri> uris = new ArrayList<>();
            // Backing out gives an empty list, so only onComplete is sent.
            if (resultCode == Activity.RESULT_OK && data != null) {
                // Several picks arrive as ClipData; a single pick may come only in getData.
                ClipData clipData = data.getClipData();
                if (clipData != null) {
                    for (int i = 0; i < clipData.getItemCount(); i++) {
                        uris.add(clipData.getItemAt(i).getUri());
                    }
                } else if (data.getData() != null) {
                    uris.add(data.getData());
                }
            }
            // Null in a fragment the system brought back after the app was killed while picking.
            if (emitter != null) {
                if (!uris.isEmpty()) {
                    emitter.onNext(uris);
                }
                emitter.onComplete();
            }
            // Removed after each result, so the next pick attaches a fresh fragment; state loss is
            // allowed because the result can arrive before the activity resumes.
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
