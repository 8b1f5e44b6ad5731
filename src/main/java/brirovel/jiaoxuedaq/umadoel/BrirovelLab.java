/*
 * Posts a form to the URL held in a string resource and passes the response text or the error back
 * through VolleyCallback. The constructor sends the request itself, so each new instance means one
 * request, and get is the only way to build one. The constructor chooses between a title form and
 * a category, search and count form. Results arrive asynchronously from the enqueued call.
 */
package brirovel.jiaoxuedaq.umadoel;

import android.content.Context;

import brirovel.jiaoxuedaq.R;
import brirovel.jiaoxuedaq.gjutils.XCKeys;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class BrirovelLab {
    private static BrirovelLab sguangcwuLab;

    private static boolean flag = false;

    /**
     * Because flag stays false in the shown code, this condition holds on every call, so each get
     * builds a new instance and sends a fresh request.
     */
    public static BrirovelLab get(Context context, VolleyCallback callback, String title, String isclass, String materclass, int initcount, Boolean is_contenturl) {
        if (sguangcwuLab == null||!flag) {
            sguangcwuLab = new BrirovelLab(context, callback, title, isclass, materclass, initcount, is_contenturl);
        }
        return sguangcwuLab;
    }

    private String geturl(Context context) {
        return context.getString(R.string.surllogin);
    }

    private BrirovelLab(Context context, VolleyCallback callback, String title, String isclass, String materclass, int initcount, Boolean is_contenturl) {
        OkHttpClient mOkHttpClient = new OkHttpClient();
        String url = geturl(context);
        RequestBody requestBody;
        // Unboxing a null is_contenturl throws NullPointerException here; ISCONTENT is sent as the
        // text true or false.
        if(is_contenturl){
            requestBody = new FormBody.Builder()
                    .add("BIAOTI",title)
                    .add("ISCONTENT", String.valueOf(is_contenturl))
                    .build();
        }else {
            // initcount is sent as decimal text, so 20 becomes "20".
            requestBody = new FormBody.Builder()
                    .add("FENLEI",materclass)
                    .add("SEARCH",XCKeys.getShareValue("cur_search"))
                    .add("INITCOUNT",Integer.toString(initcount))
                    .add("ISCONTENT", String.valueOf(is_contenturl))
                    .build();
        }
        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();
        Call call = mOkHttpClient.newCall(request);
        //请求加入调度
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                callback.onFailure(e);
            }
            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // Try-with-resources closes the response on every path, and a non-2xx status or a
                // body read error becomes an IOException passed to the same onFailure as network
                // errors.
                try (response) {
                    if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
                    callback.onSuccess(response.body().string());
                } catch (IOException e) {
                    onFailure(call, e);
                }
            }
        });
    }

    //请求结果回调接口
    public interface VolleyCallback{
        /**
         * Called from OkHttp's enqueue callback thread rather than the Android main thread, so UI
         * updates must be posted back to it.
         */
        void onSuccess(String result);
        void onFailure(IOException e);
    }

}
