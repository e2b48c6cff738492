/*
 * Uploads local files to OSS and, on success, updates the settings or feedback screen that asked
 * for the upload. initOss must run first because it builds the shared static client from fixed key
 * credentials and the endpoint. uploadFile then writes each file as a private object that may not
 * overwrite an existing key, and blocks the calling thread until the request finishes.
 */
package app.ui;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.util.Random;

import app.ui2.SettingActivity;

public class ImageUploader {
    public static OSS ossClient;
    // 阿里云 OSS 全球加速节点
    public static String endpoint = System.getProperty("novel.oss", "https://oss-accelerate.aliyuncs.com");

    public static void initOss(Activity activity) {
        // 长期授权
        String accessKeyId = "YOUR_ACCESS_KEY_ID";
        String secretKeyId = "YOUR_ACCESS_KEY_SECRET";
        // 长期授权
       OSSPlainTextAKSKCredentialProvider credentialProvider = new OSSPlainTextAKSKCredentialProvider(accessKeyId, secretKeyId);

        ClientConfiguration conf = new ClientConfiguration();
        conf.setConnectionTimeout(15 * 1000); // 连接超时15秒
        conf.setSocketTimeout(15 * 1000); // Socket超时15秒
        conf.setMaxConcurrentRequest(5); // 最大并发请求数5个
        conf.setMaxErrorRetry(2); // 失败后最大重试次数2次
       // Replaces any earlier client, so each call builds a fresh one with these settings.
       ossClient = new OSSClient(activity, endpoint, credentialProvider, conf);

        OSSLog.enableLog();
    }

    public static int generateRandomId() {
        Random random = new Random();
        // nextInt yields 0 to 899999999, so 0 maps to 100000000 and 899999999 to 999999999: always
        // nine digits, though values can repeat.
        int randomNumber = random.nextInt(900000000) + 100000000; // Generates a random number between 100000000 and 999999999
        return randomNumber;
    }

    /**
     * key names the object; type selects the follow-up ("avatar" or "feedbook") and index is the
     * feedback slot, which avatar uploads ignore.
     */
    public static void uploadFile(String file, String key, String type, int index) {
        // 构造上传请求
        PutObjectRequest put = new PutObjectRequest("whalenovel", key, file);

        // 设置文件元信息
        ObjectMetadata metadata = new ObjectMetadata();

        // 设置文件访问权限为私有读写（即需要授权后才能访问）
        metadata.setHeader("x-oss-object-acl", "private");

        // 设置上传文件类型为标准
        metadata.setHeader("x-oss-storage-class", "Standard");

        // 确保不覆盖已有同名文件
        metadata.setHeader("x-oss-forbid-overwrite", "true");

        // 将文件元信息设置到上传请求中
        put.setMetadata(metadata);

        // 设置上传进度回调（可选）
        put.setProgressCallback(new OSSProgressCallback<PutObjectRequest>() {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
            }
        });

        // 异步上传文件
        ossClient.asyncPutObject(put, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>() {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                // 上传成功后的回调处理
                // The SDK calls back on its own thread; toasts and views need the main one.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // Any other type still uploads the file but updates no screen.
                        if (type.equals("avatar")) {
                            SettingActivity.showToast("頭像替換成功！");
                            SettingActivity.uploadAvatar(key);
                        } else if (type.equals("feedbook")) {
                            FeedbackActivity.showToast("圖片上傳成功！");
                            // Inserts at index, so index must not exceed the list's current size;
                            // only slots 0 and 1 reveal a preview view.
                            FeedbackActivity.selectedPictures.add(index, key);
                            if (index == 0) {
                                FeedbackActivity.pictureView1.setVisibility(View.VISIBLE);
                            } else if (index == 1) {
                                FeedbackActivity.pictureView2.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
            }

            // Only a local ClientException is printed; a server-side rejection, such as a write to
            // an existing key under the forbid-overwrite header, arrives here too.
            @Override
            public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
                // 上传失败后的回调处理
                if (clientException != null) {
                    // 本地异常，如网络异常等
                    clientException.printStackTrace();
                }
            }
        }).waitUntilFinished();

    }

}
