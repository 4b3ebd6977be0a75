/*
 * Singleton that authorizes a license and records the native init result in an InitStatus. The
 * static init posts the license as JSON to the key endpoint, whose base URL can be overridden by
 * the tisdk.licence.url system property. It then passes the response's body field to
 * JniMethod.init, or null when parsing or the request fails. finish turns the returned code into a
 * message and stores both.
 */
package cn.lanratra.library;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class TiSDK {

    private static final String TAG = "TiSDK";

    private static TiSDK instance = new TiSDK();

    private TiSDK() {
    }

    public static TiSDK getInstance() {
        return instance;
    }


    private InitStatus initStatus = new InitStatus();

    public InitStatus getInitStatus() {
        return initStatus;
    }


    /**
     * 初始化
     *
     * @param license 密钥
     * @param context Context
     */
    public static synchronized void init(String license, final Context context) {

        // The path may be null when external storage is unavailable and is passed unchecked to the
        // native init. The method's lock only covers sending the request; the result arrives later
        // on a TiNet thread.
        final String path = TiConfig.getModelPath(context);

        // JSONObject.quote escapes the license, so quotes or backslashes in it keep the request
        // body valid JSON.
        TiNet.getInstance().postAsync(System.getProperty("tisdk.licence.url", "http://203.0.113.1:2000") + "/api/v1/auth/getEncryptKey", "{\"license\":" + JSONObject.quote(license) + "}", new TiNet.TiNetCallback() {
            // Holds the native result between the callbacks; it stays 0 if neither success nor
            // failure sets it.
            int code = 0;

            @Override
            public void success(String response) {
                try {
                    code = JniMethod.init(new JSONObject(response).getString("body"), context, path);
                } catch (JSONException e) {
                    TiLog.e(TAG, "网络鉴权出错");
                    // A response without a usable body field falls back to a native init with a
                    // null key, the same as a network failure.
                    code = JniMethod.init(null, context, path);
                }
            }

            @Override
            public void failure() {
                code = JniMethod.init(null, context, path);
            }

            @Override
            public void finish() {
                // The message starts from the stored one, so a code with no case, such as 0, keeps
                // the previous message while the new code is still saved.
                String msg = getInstance().getInitStatus().getMessage();
                // Code 100 is logged at info level, 101 at warn level, and each listed negative
                // code as an error.
                switch (code) {
                    case 100:
                        msg = "初始化成功";
                        TiLog.i(TAG, msg);
                        break;
                    case 101:
                        msg = "非正式密钥";
                        TiLog.w(TAG, msg);
                        break;
                    case -102:
                        msg = "错误密钥";
                        TiLog.e(TAG, msg);
                        break;
                    case -103:
                        msg = "非法包名";
                        TiLog.e(TAG, msg);
                        break;
                    case -104:
                        msg = "License过期";
                        TiLog.e(TAG, msg);
                        break;
                    case -105:
                        msg = "tracker模型读取失败";
                        TiLog.e(TAG, msg);
                        break;
                    case -106:
                        msg = "本地初始化失败";
                        TiLog.e(TAG, msg);
                        break;
                    case -107:
                        msg = "资源目录无效";
                        TiLog.e(TAG, msg);
                        break;
                }

                getInstance().getInitStatus().setCode(code);
                getInstance().getInitStatus().setMessage(msg);
            }
        });

    }


    public void init(int width, int height) {

    }

    public void step() {

    }
}
