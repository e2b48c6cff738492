/*
 * Gets an image from the camera or the document picker, optionally squares it with a uCrop step,
 * and reports the resulting file to an ImageResultCallback. takePhoto and pickFromGallery record
 * whether cropping is wanted and then request permissions. Once the permissions are granted, the
 * stored Runnable launches the camera or the gallery through the inherited fragment. Each launch
 * returns to its own ActivityResultCallback. That callback either hands a file to resultCallback
 * or starts the crop, and the crop callback then delivers cropFile. cameraFile and cropFile are
 * static, so all instances share them between a launch and its result.
 */
package app.math;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import com.solvafen.novel.R;
import com.solvafen.novel.interfaces.ActivityResultCallback;
import com.solvafen.novel.interfaces.ImageResultCallback;
import com.hjq.toast.ToastUtils;

import java.io.File;

import app.coin.ConfigManager;

public class ImagePicker extends ActivityHost {
    private String[] cameraPermissions;// 相机拍照所需权限
    private String[] storagePermissions;// 打开相册所需权限
    /**
     * Set by each public entry point and read only when a result arrives, so a second call made
     * before that result arrives changes how the first result is handled.
     */
    private boolean cropEnabled;// 是否启用图片裁剪
    /**
     * Assigned just before the camera is launched and read again when the capture result comes
     * back.
     */
    public static File cameraFile;// 相机拍摄文件
    public static File cropFile;// 裁剪后的文件
    private ImageResultCallback resultCallback;// 图片结果回调
    private Context context;// 上下文
    private Runnable cameraPermissionAction; // 调起相机
    private Runnable galleryPermissionAction; // 打开相册
    private ActivityResultCallback cameraResultCallback;
    private ActivityResultCallback galleryResultCallback;
    private ActivityResultCallback cropResultCallback;

    public ImagePicker(FragmentActivity activity) {
        super(activity);
        resultCallback = null;
        context = activity;
        cameraPermissions = new String[]{
                android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                android.Manifest.permission.CAMERA
        };// 相机拍照所需权限
        storagePermissions = new String[]{
                android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE
        };// 打开相册所需权限
        cameraPermissionAction = new Runnable() {
            @Override
            public void run() {
                openCamera();
            }
        };
        galleryPermissionAction = new Runnable() {
            @Override
            public void run() {
                openGallery();
            }
        };
        cameraResultCallback = new ActivityResultCallback() {
            @Override
            public void onCancel() {
                ToastUtils.show(R.string.img_camera_cancel);
            }

            @Override
            public void onResult(Intent data) {
                // The camera writes its image to cameraFile instead of returning it, so the crop
                // source is rebuilt from that file: a FileProvider content Uri on API 24 and
                // later, a file Uri below that.
                if (cropEnabled) {
                    Uri fileUri;
                    if (Build.VERSION.SDK_INT >= 24) {
                        fileUri = FileProvider.getUriForFile(context, "com.solvafen.novel.fileprovider", cameraFile);
                    } else {
                        fileUri = Uri.fromFile(cameraFile);
                    }
                    if (fileUri != null) {
                        startCrop(fileUri);
                    }
                } else if (resultCallback != null) {
                    resultCallback.onSuccess(cameraFile);
                }
            }
        };
        galleryResultCallback = new ActivityResultCallback() {
            @Override
            public void onCancel() {
                ToastUtils.show(R.string.img_alumb_cancel);
            }

            @Override
            public void onResult(Intent data) {
                if (cropEnabled) {
                    // The Uri from the picker goes straight to uCrop as its source.
                    startCrop(data.getData());
                } else {
                    // Without cropping, the content Uri must map to a real file path; an empty
                    // path is reported as a failure.
                    String path = com.yalantis.ucrop.util.FileUtils.getPath(context, data.getData());
                    if (!TextUtils.isEmpty(path)) {
                        if (resultCallback != null) {
                            resultCallback.onSuccess(new File(path));
                        }
                    } else if (resultCallback != null) {
                        resultCallback.onFailure();
                    }
                }
            }
        };
        cropResultCallback = new ActivityResultCallback() {
            @Override
            public void onCancel() {
                ToastUtils.show(R.string.img_crop_cancel);
            }

            @Override
            public void onResult(Intent data) {
                if (resultCallback != null) {
                    // The crop result Intent is ignored, because the output is the file that
                    // startCrop chose.
                    resultCallback.onSuccess(cropFile);
                }
            }
        };
    }
    private void openGallery() {
        Intent intent = new Intent();
        // Below API 19 the legacy GET_CONTENT picker is used and later versions use the document
        // picker; both show only openable images.
        if (Build.VERSION.SDK_INT < 19) {
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_GET_CONTENT);
        } else {
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            intent.setAction(Intent.ACTION_OPEN_DOCUMENT);
        }
        startIntent(intent, galleryResultCallback);
    }
    /**
     * Creates a new output file and launches uCrop with a 1:1 aspect ratio, capped at 400x400
     * pixels. If building or starting the request with a file Uri throws, the same request is
     * retried with a FileProvider Uri and read/write grant flags. A second failure is only logged,
     * so no callback fires.
     */
    private void startCrop(Uri uri) {
        this.cropFile = createImageFile();
        try {
            Uri cuts = Uri.fromFile(this.cropFile);
            if (cuts != null && this.processFragment != null && this.context != null) {
                // 设置裁剪配置
                final Intent intent = com.yalantis.ucrop.UCrop.of(uri, cuts).withAspectRatio((float) 1, (float) 1).withMaxResultSize(400, 400).getIntent(this.context);
                intent.addFlags(3);
                startIntent(intent, this.cropResultCallback);
            }
        } catch (Exception e) {
            try {
                Uri cuts = FileProvider.getUriForFile(context, "com.solvafen.novel.fileprovider", this.cropFile);
                if (cuts != null && this.processFragment != null && this.context != null) {
                    // 设置裁剪配置
                    final Intent intent = com.yalantis.ucrop.UCrop.of(uri, cuts).withAspectRatio((float) 1, (float) 1).withMaxResultSize(400, 400).getIntent(this.context);
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                    startIntent(intent, this.cropResultCallback);
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }
    /**
     * Creates the configured camera directory if it is missing, then names the file from the
     * current time string with a .png extension.
     */
    private File createImageFile() {
        File oDir = new File(ConfigManager.cameraDir);
        if (!oDir.exists()) {
            oDir.mkdirs();
        }
        return new File(oDir, TimeUtils2.getTimeString() + ".png");
    }
    /**
     * Calls onStart before launching. Passes the file's Uri as EXTRA_OUTPUT so that the capture
     * app saves the full image there. On API 24 and later this must be a FileProvider Uri, with
     * grant flags so that the camera app can write to it.
     */
    private void openCamera() {
        if (resultCallback != null) {
            resultCallback.onStart();
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraFile = createImageFile();
        Uri fileUri;
        if (Build.VERSION.SDK_INT >= 24) {
            fileUri = FileProvider.getUriForFile(context, "com.solvafen.novel.fileprovider", cameraFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            fileUri = Uri.fromFile(cameraFile);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        startIntent(intent, cameraResultCallback);
    }
    public void pickFromGallery(boolean forCrop) {
        cropEnabled = forCrop;
        // The gallery needs only the storage permissions; the runnable opens the picker once they
        // are granted.
        requestPermissions(storagePermissions, galleryPermissionAction);
    }
//    启动相机前需要先取得权限
    public void takePhoto(boolean forCrop) {
        cropEnabled = forCrop;
        requestPermissions(cameraPermissions, cameraPermissionAction);
    }

    /**
     * Set this before takePhoto or pickFromGallery. While it is null, results are dropped, and
     * only the cancel toasts still appear.
     */
    public void setResultCallback(ImageResultCallback callback) {
        resultCallback = callback;
    }
}
