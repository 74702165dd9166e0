// Stand-in for ezy.boost.update's UpdateAgent (not served): posts to the version URL off the main
// thread, hands the body to the app's parser and, when there is a newer version, asks the user.
// 立即更新 only closes the dialog: this stand-in downloads nothing.
package ezy.boost.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class UpdateAgent {

    public interface InfoParser {
        UpdateInfo parse(String source) throws Exception;
    }

    public interface OnFailureListener {
        void onFailure(UpdateError error);
    }

    private final UpdateManager.Builder b;
    private final Handler main = new Handler(Looper.getMainLooper());

    UpdateAgent(UpdateManager.Builder builder) {
        b = builder;
    }

    void check() {
        Request request = new Request.Builder().url(b.url).post(new FormBody.Builder().build()).build();
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                fail(new UpdateError("检查更新失败"));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) throw new IOException("HTTP " + response.code());
                    final UpdateInfo info = b.parser.parse(response.body().string());
                    if (info.hasUpdate) {
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                prompt(info);
                            }
                        });
                    } else if (b.manual) {
                        fail(new UpdateError("已经是最新版了"));
                    }
                } catch (Exception e) {
                    fail(new UpdateError("检查更新失败"));
                } finally {
                    response.close();
                }
            }
        });
    }

    private void fail(final UpdateError error) {
        if (b.onFailure == null) return;
        main.post(new Runnable() {
            @Override
            public void run() {
                b.onFailure.onFailure(error);
            }
        });
    }

    private void prompt(UpdateInfo info) {
        if (b.context instanceof Activity && ((Activity) b.context).isFinishing()) return;
        AlertDialog.Builder dialog = new AlertDialog.Builder(b.context)
                .setTitle("发现新版本")
                .setMessage("版本：" + info.versionName + "\n\n" + info.updateContent)
                .setCancelable(!info.isForce)
                .setPositiveButton("立即更新", null);
        if (!info.isForce) dialog.setNegativeButton("以后再说", null);
        dialog.show();
    }
}
