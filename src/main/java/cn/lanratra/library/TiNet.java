/*
 * Sends JSON POST requests on a shared pool of five worker threads and reports the outcome through
 * TiNetCallback. postAsync queues a task that runs post on a worker, so callbacks run off the
 * caller's thread. post calls success then finish on HTTP 200, and failure then finish on any
 * other status or on an exception.
 */
package cn.lanratra.library;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TiNet {

    public interface TiNetCallback {
        void success(String response);

        void failure();

        void finish();
    }

    private static TiNet instance = new TiNet();

    private final String TAG = "TiNet";

    /**
     * Five threads cap concurrent requests; extra tasks wait in the pool's queue until a thread
     * frees up.
     */
    private ExecutorService fixedThreadPool = Executors.newFixedThreadPool(5);


    private TiNet() {

    }

    public static synchronized TiNet getInstance() {
        return instance;
    }

    public void postAsync(final String path, final String params, final TiNetCallback tiNetCallback) {

        fixedThreadPool.execute(new Runnable() {
            @Override
            public void run() {
                post(path, params, tiNetCallback);
            }
        });
    }

    /**
     * Interrupts running requests and shuts the pool down for good. The singleton keeps this same
     * pool, so any later postAsync call is rejected by the executor.
     */
    public void stopAll() {
        fixedThreadPool.shutdownNow();
    }


    private void post(String path, String params, TiNetCallback tiNetCallback) {
        HttpURLConnection httpURLConnection = null;
        OutputStream out = null;
        try {
            // 根据地址创建URL对象
            URL url = new URL(path);
            // 根据URL对象打开链接
            httpURLConnection = (HttpURLConnection) url.openConnection();
            // 设置请求的超时时间
            httpURLConnection.setConnectTimeout(3000);
            // 设置请求方式为POST请求
            httpURLConnection.setRequestMethod("POST");
            // Output must be enabled before getOutputStream, otherwise the connection will not
            // provide a request body stream.
            httpURLConnection.setDoOutput(true);

            httpURLConnection.setRequestProperty("Content-Type", "application/json");
            httpURLConnection.setRequestProperty("charset", "UTF-8");
            httpURLConnection.setRequestProperty("Accept", "application/json");
            // 获取输出流
            out = httpURLConnection.getOutputStream();
            // 向输出流写数据
            out.write(params.getBytes("UTF-8"));

            out.flush();
            // Closing the stream ends the request body before getResponseCode sends the request
            // and reads the status.
            out.close();
            // 获取响应码
            int responseCode = httpURLConnection.getResponseCode();
            TiLog.d(TAG, responseCode);
            if (responseCode == HttpURLConnection.HTTP_OK) {
                // If success or finish throws here, the catch block also calls failure and finish,
                // so a callback can see both paths.
                tiNetCallback.success(getStringFromInputStream(httpURLConnection.getInputStream()));
                tiNetCallback.finish();
            } else {
                tiNetCallback.failure();
                tiNetCallback.finish();
            }
        } catch (Exception e) {
            // String.valueOf turns a null exception message into text; TiLog would otherwise fail
            // when it calls toString on null.
            TiLog.e(TAG, String.valueOf(e.getMessage()));
            tiNetCallback.failure();
            tiNetCallback.finish();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
            // Disconnecting in finally releases the connection on every path, including after an
            // exception.
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        }
    }


    private String getStringFromInputStream(InputStream is) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = -1;
        try {
            // Copies the stream in 1024-byte chunks until read returns -1 at the end; the finally
            // block closes the stream even if a read fails.
            while ((len = is.read(buffer)) != -1) {
                baos.write(buffer, 0, len);
            }
        } finally {
            is.close();
        }
        String html = baos.toString(); // 把流中的数据转换成字符串, 采用平台默认编码
        baos.close();
        return html;
    }
}
