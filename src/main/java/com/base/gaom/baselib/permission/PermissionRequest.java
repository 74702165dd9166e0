/*
 * Requests Android runtime permissions through AndPermission for three fixed groups: fine
 * location, the two SMS permissions, and a larger set of location, camera, storage and phone
 * state. Each static method starts a request with one shared request code. In both the granted and
 * the denied listener it re-checks the real grant state. If every listed permission is held it
 * calls onSuccessful; otherwise it opens AndPermission's default settings dialog. The callback's
 * onFailure is not called anywhere in this class.
 */
package com.base.gaom.baselib.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;

import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.util.List;

public class PermissionRequest {

    private PermissionCallback mCallback;
    private Context mContext;

    /**
     * All three requests use this one code, and each listener drops results carrying any other
     * code.
     */
    private final static int REQUEST_CODE_PERMISSION_LOCATION = 111001; //GPS

    public PermissionRequest(Context context, PermissionCallback callback) {
        this.mContext = context;
        this.mCallback = callback;
    }


    public static void requestPermissionACCESS_FINE_LOCATION(final Activity activity, final PermissionCallback callback) {
        // This is the Activity itself, which the settings dialog needs.
        final Context context = activity;
        // start() shows the system request, and the answer arrives later through the listener, so
        // this method returns before the user responds.
        AndPermission.with(context)
                .requestCode(REQUEST_CODE_PERMISSION_LOCATION)
                .permission(Manifest.permission.ACCESS_FINE_LOCATION)
                .callback(new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                        // Results for any other request code are dropped silently.
                        if (requestCode == REQUEST_CODE_PERMISSION_LOCATION) {
                            // Checks the real grant state rather than trusting which listener
                            // method fired, so onSucceed and onFailed act the same way.
                            if (AndPermission.hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)) {
                                callback.onSuccessful();
                            } else {
                                // When the permission is still missing, the user is sent toward
                                // the app settings and the caller's callback is not invoked.
                                AndPermission.defaultSettingDialog(context)
                                        .show();
                            }
                        }
                    }

                    @Override
                    public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                        if (requestCode == REQUEST_CODE_PERMISSION_LOCATION) {
                            // A denial report still ends in onSuccessful if the permission is in
                            // fact held.
                            if (AndPermission.hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION)) {
                                callback.onSuccessful();
                            } else {
                                AndPermission.defaultSettingDialog(context)
                                        .show();
                            }
                        }
                    }
                })
                .start();
    }

    public static void requestPermissionSMS(final Activity activity, final PermissionCallback callback) {

        // Passed to AndPermission as a plain Context; it is the same Activity object.
        final Context context = activity;
        // Asks for both SMS permissions in one request, reusing the location request code.
        AndPermission.with(context)
                .requestCode(REQUEST_CODE_PERMISSION_LOCATION)
                .permission(Manifest.permission.RECEIVE_SMS,  //接收 SMS 消息
                        Manifest.permission.READ_SMS) // 阅读您的短信
                .callback(new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                        if (requestCode == REQUEST_CODE_PERMISSION_LOCATION) {
                            // Both READ_SMS and RECEIVE_SMS must be held; holding only one opens
                            // the settings dialog.
                            if (AndPermission.hasPermission(context, Manifest.permission.READ_SMS, Manifest.permission.RECEIVE_SMS)) {
                                callback.onSuccessful();
                            } else {
                                AndPermission.defaultSettingDialog(context)
                                        .show();
                            }
                        }
                    }

                    @Override
                    public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                        if (requestCode == REQUEST_CODE_PERMISSION_LOCATION) {
                            if (AndPermission.hasPermission(context, Manifest.permission.READ_SMS, Manifest.permission.RECEIVE_SMS)) {
                                callback.onSuccessful();
                            } else {
                                AndPermission.defaultSettingDialog(context)
                                        .show();
                            }
                        }
                    }
                })
                .start();
    }


    public static void requestPermissionHome(final Activity activity, final PermissionCallback callback) {

        final Context context = activity;
        // ACCESS_FINE_LOCATION appears twice in this list and in the checks below, so the distinct
        // set is four permissions.
        AndPermission.with(context)
                .requestCode(REQUEST_CODE_PERMISSION_LOCATION)
                .permission(Manifest.permission.ACCESS_FINE_LOCATION, //GPS
                        Manifest.permission.CAMERA,  //相机
                        Manifest.permission.WRITE_EXTERNAL_STORAGE, //sd卡存储
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.ACCESS_FINE_LOCATION
                )
                .callback(new PermissionListener() {
                    @Override
                    public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
                        if (requestCode == REQUEST_CODE_PERMISSION_LOCATION) {
                            // All four distinct permissions must be granted for onSuccessful; if
                            // any single one is missing, the settings dialog opens.
                            if (AndPermission.hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION)) {
                                callback.onSuccessful();
                            } else {
                                AndPermission.defaultSettingDialog(context)
                                        .show();
                            }
                        }
                    }

                    @Override
                    public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
                        if (requestCode == REQUEST_CODE_PERMISSION_LOCATION) {
                            // Applies the same all-or-nothing check as onSucceed, so a partial
                            // grant never reaches the caller as success.
                            if (AndPermission.hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_PHONE_STATE,
                                    Manifest.permission.ACCESS_FINE_LOCATION)) {
                                callback.onSuccessful();
                            } else {
                                AndPermission.defaultSettingDialog(context)
                                        .show();
                            }
                        }
                    }
                })
                .start();
    }

    /**
     * Result hook for the static requests; only onSuccessful is called in this class.
     */
    public interface PermissionCallback {
        void onSuccessful();

        void onFailure();
    }


}
