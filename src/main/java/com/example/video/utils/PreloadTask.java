/*
 * Warms the video cache by reading a video through the local proxy URL of HttpProxyCacheServer, so
 * the proxy fetches and stores the bytes while this task discards them. Reading stops at about 2
 * MB or when cancelled. executeOn submits the task to an executor and ignores repeat calls while
 * it is pending, cancel only takes effect after that submit, and run clears both flags at the end
 * so the task can be submitted again. Any failure, including a timeout, ends the read silently.
 */
package com.example.video.utils;

import com.danikula.videocache.HttpProxyCacheServer;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;

/*
简介：
    预加载任务，通过HttpProxyCacheServer生成的本地代理地址读取视频数据，最多读取约2M写入缓存。
方法:
    start(): 通过代理地址读取视频流，读满2M或被取消时停止；一个字节都没读到时删除对应的缓存文件。
    cancel(): 外部API，任务已提交执行时标记取消。
    executeOn(ExecutorService): 外部API，将当前任务提交到线程池中。
    run(): 未取消时执行预加载，结束后重置状态。
*/
public class PreloadTask implements Runnable
{
    public String mRawUrl;
    public HttpProxyCacheServer mCacheServer;
    public int mPosition;
    private boolean mIsExecuted; //标示是否已经执行该任务
    private boolean mIsCanceled; //标示是否取消缓存

    @Override
    public void run( )
    {
        if( !mIsCanceled )
        {
            start( );
        }
        // Clearing the flags here re-arms executeOn, which returns early while mIsExecuted is
        // true.
        mIsExecuted = false;
        mIsCanceled = false;
    }

    private void start( )
    {
        //通过代理拿到本地缓存服务器的链接
        HttpURLConnection urlConnection = null;
        InputStream in = null;
        try
        {
            String proxyUrl = mCacheServer.getProxyUrl( mRawUrl );
            URL url = new URL( proxyUrl );
            urlConnection = ( HttpURLConnection ) url.openConnection( );
            // Both timeouts are five seconds; a slow proxy throws and the empty catch ends the
            // task.
            urlConnection.setConnectTimeout( 5 * 1000 );
            urlConnection.setReadTimeout( 5 * 1000 );
            in = new BufferedInputStream( urlConnection.getInputStream( ) );
            byte[ ] buffer = new byte[8 * 1024];
            // Starting at -1 leaves total at -1 only when the first read hits end of stream; one
            // full 8192-byte chunk makes it 8191, and the loop stops once it reaches 2097152.
            int total = -1;
            int count;
            while ( ( count = in.read( buffer ) ) != -1 )
            {
                total += count;
                //缓存2M大小的数据
                if( mIsCanceled || total >= 2 * 1024 * 1024 )
                {
                    break;
                }
            }
            //没有读到任何数据时删除缓存文件
            if( total == -1 )
            {
                File file = mCacheServer.getCacheFile( mRawUrl );
                if( file.exists( ) )
                {
                    file.delete( );
                }
            }
        }
        catch ( Exception e )
        {
        }
        finally
        {
            // Runs on success and on failure, so the connection is released either way.
            if( urlConnection != null )
            {
                urlConnection.disconnect( );
            }
        }
    }

    public void cancel( )
    {
        // A task that was never submitted ignores cancel, so the flag cannot block a later run.
        if( mIsExecuted )
        {
            mIsCanceled = true;
        }
    }

    public void executeOn( ExecutorService executorService )
    {
        // Prevents the same task from being queued twice before run has reset the flag.
        if( mIsExecuted )
        {
            return;
        }
        mIsExecuted = true;
        executorService.submit( this );
    }
}
