/*
 * OkHttp request body that streams a file as octet-stream, copying it to the sink in chunks and
 * logging the running byte count after each chunk; contentLength reads the file's size on each
 * call.
 */
package com.hjq.http.model;

import com.hjq.http.EasyLog;

import java.io.File;
import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.Okio;
import okio.Source;

/**
 * desc   : 自定义上传进度的 RequestBody
 */
public final class UpdateBody extends RequestBody {

    /** 上传的文件 */
    private File file;

    public UpdateBody(File file) {
        this.file = file;
    }

    @Override
    public long contentLength() {
        return file.length();
    }

    @Override
    public MediaType contentType() {
        return MediaType.parse("application/octet-stream");
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        Source source = Okio.source(file);
        Buffer buffer = new Buffer();

        // 文件总大小
        long contentLength = contentLength();

        // 已上传字节数
        long read, uploaded = 0;
        // 当前缓冲区大小
        long bufferSize = 2 * 1024;

        // Each read pulls at most 2048 bytes and returns -1 at end of file; a 5000-byte file is
        // normally read as 2048, 2048 and 904.
        while ((read = source.read(buffer, bufferSize)) != -1) {
            // Moves exactly the bytes just read out of the buffer, leaving it empty for the next
            // read.
            sink.write(buffer, read);
            uploaded += read;
            EasyLog.print(file.getPath() + " 正在上传，文件总字节：" + contentLength + "，已上传字节：" + uploaded);
        }
    }
}
