/*
 * Robolectric tests for picking a picture and the permissions around it. The first test drives the
 * feedback screen from start to finish. A dialog offers the camera, and a denied request ends with
 * a toast and no camera. A granted request starts the capture intent, and a camera file written by
 * the test is uploaded to the in-process backend. The second test calls ImagePicker directly for a
 * cancelled camera and an album pick, and the third reaches the permission callback by reflection.
 */
package com.solvafen.novel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.Settings;

import com.hjq.permissions.OnPermission;
import com.solvafen.novel.interfaces.ImageResultCallback;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.coin.ConfigManager;
import app.math.ImagePicker;
import app.ui.FeedbackActivity;
import backend.BackendServer;

/** Permissions, camera and album results, and the upload of a picked picture (uCrop 2.2.0 needs the unserved support library). */
@RunWith(RobolectricTestRunner.class)
public class PicturesTest {

    /** Robolectric keeps external storage (FileProvider's external-path) apart from the DCIM folder; a device has DCIM inside it. */
    @Before
    public void setUp() {
        ShadowEnvironment.setExternalStorageDirectory(new File(ConfigManager.dcimDir).getParentFile().toPath());
    }

    @Test
    public void feedbackPhotoAsksPermissionsTakesThePictureAndUploadsIt() throws Exception {
        BackendServer server = Backend.start();
        FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(feedback);
        // Tapping the picture slot opens a chooser dialog; idling the main looper lets it show
        // before getLatestDialog reads it.
        feedback.findViewById(R.id.content_img).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.takephoto).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest asked = shadow.getLastRequestedPermission();
        // Three permissions are asked for at once, and the same array is answered below, so the
        // result codes line up with it.
        assertEquals(3, asked.requestedPermissions.length);
        feedback.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("權限被拒絕"));
        // With every permission denied, no screen other than the permission request itself may
        // have been started for a result.
        assertNull(started(shadow));

        // Granting through the application shadow lets the second tap on takephoto reach the
        // camera intent.
        shadowOf(feedback.getApplication()).grantPermissions(asked.requestedPermissions);
        ShadowDialog.getLatestDialog().findViewById(R.id.takephoto).performClick();
        ShadowActivity.IntentForResult camera = started(shadow);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // No camera runs under Robolectric, so an 8 by 8 PNG is written at ImagePicker.cameraFile
        // before the result comes back.
        picture(ImagePicker.cameraFile);
        // The result carries no data Intent; the picture exists only as the file written just
        // above.
        shadow.receiveResult(camera.intent, Activity.RESULT_OK, null);
        // Idling drains the posted upload work, so the success toast and the stored key can be
        // checked.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // uploaded to the replacement server's object store: the first slot holds its key
        assertEquals("圖片上傳成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(FeedbackActivity.selectedPictures.get(0).startsWith("feedbook/"));
        server.stop();
    }

    @Test
    public void cameraCancelAndAlbumResultsComeBackToTheCaller() throws Exception {
        FeedbackActivity activity = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        // All three permissions are granted first, so takePhoto and pickFromGallery start their
        // intents without a permission request in between.
        shadowOf(activity.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.CAMERA);
        List<File> results = new ArrayList<>();
        ImagePicker picker = new ImagePicker(activity);
        picker.setResultCallback(new ImageResultCallback() {
            @Override
            public void onSuccess(File file) {
                results.add(file);
            }

            @Override
            public void onFailure() {
            }
        });
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ShadowActivity shadow = shadowOf(activity);
        picker.takePhoto(false);
        ShadowActivity.IntentForResult camera = shadow.getNextStartedActivityForResult();
        shadow.receiveResult(camera.intent, Activity.RESULT_CANCELED, null);
        // A cancelled camera only toasts; the final assertion also shows it never reached
        // onSuccess.
        assertEquals(activity.getString(R.string.img_camera_cancel), ShadowToast.getTextOfLatestToast());

        picker.pickFromGallery(false);
        ShadowActivity.IntentForResult album = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, album.intent.getAction());
        File picked = picture(new File(activity.getCacheDir(), "picked.png"));
        shadow.receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // singletonList equality proves onSuccess ran exactly once, with the file behind the album
        // Uri.
        assertEquals(Collections.singletonList(picked), results);
    }

    @Test
    public void permanentlyDeniedPermissionOpensTheAppSettings() throws Exception {
        Activity top = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
        // The callback class is loaded by name and built through its declared constructor with
        // access forced, so no public constructor is needed.
        Constructor<?> make = Class.forName("com.solvafen.novel.aop.PermissionsAspectCallback").getDeclaredConstructor();
        make.setAccessible(true);
        OnPermission callback = (OnPermission) make.newInstance();
        // The boolean is the never-ask-again flag. False must only toast the hint and start
        // nothing; true toasts the failure and opens this app's details page in system settings.
        callback.noPermission(Collections.singletonList(android.Manifest.permission.CAMERA), false);
        assertEquals(top.getString(R.string.common_permission_hint), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(top).getNextStartedActivity());
        callback.noPermission(Collections.singletonList(android.Manifest.permission.CAMERA), true);
        assertEquals(top.getString(R.string.common_permission_fail), ShadowToast.getTextOfLatestToast());
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(top).getNextStartedActivity().getAction());
    }

    /** The next screen started for a result, past the permission requests. */
    private static ShadowActivity.IntentForResult started(ShadowActivity shadow) {
        ShadowActivity.IntentForResult next;
        // Drains started-for-result intents while their action ends with REQUEST_PERMISSIONS,
        // which is how Robolectric records permission dialogs. It returns the first other intent,
        // or null once none is left.
        while ((next = shadow.getNextStartedActivityForResult()) != null && next.intent.getAction().endsWith("REQUEST_PERMISSIONS")) {
        }
        return next;
    }

    private static File picture(File file) throws Exception {
        // Parent folders are created first, since the camera file's folder may not exist yet.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // An 8 by 8 ARGB bitmap compressed as PNG at quality 100 gives a small image file that
            // decodes.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertNotNull(file);
        return file;
    }
}
