/*
 * Completion callback for an OSS object download that reads the returned body to its end in 2 KB
 * chunks and discards the bytes; on failure it prints only a local ClientException.
 */
package app.ui;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;

import java.io.IOException;
import java.io.InputStream;

class ObjectDrainCallback implements OSSCompletedCallback<GetObjectRequest, GetObjectResult> {
    @Override
    public void onSuccess(GetObjectRequest request, GetObjectResult result) {
        // 下载成功后的回调处理
        InputStream inputStream = result.getObjectContent();
        // 读取数据流直至结束，读到的数据不作处理
        byte[] buffer = new byte[2048];
        try {
            // read returns -1 at end of stream, so the loop stops once the whole object has been
            // read; an IOException ends it early.
            while (inputStream.read(buffer) != -1) {
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure(GetObjectRequest request, ClientException clientException, ServiceException serviceException) {
        // 下载失败后的回调处理
        if (clientException != null) {
            // 本地异常，如网络异常等
            clientException.printStackTrace();
        }
    }
}
