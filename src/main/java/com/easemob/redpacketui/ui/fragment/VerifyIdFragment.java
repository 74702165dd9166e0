/*
 * Collects front and back identity-card photos and submits them through a VerifyIDContract
 * presenter, or shows the stored name and number when the state argument is 1. Tapping a photo
 * slot records which side is being filled and opens a popup that dims the window. The popup offers
 * the camera (request 2) or the album (request 3). onActivityResult loads the chosen picture,
 * shows it, saves a copy and keeps the copy's path. Submit becomes enabled once both paths are
 * set. A successful upload sets the static verified flag, locks the screen and shows a dialog
 * whose confirm goes back.
 */
package com.easemob.redpacketui.ui.fragment;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.easemob.redpacketsdk.contract.VerifyIDContract;
import com.easemob.redpacketsdk.presenter.IBasePresenter;
import com.easemob.redpacketsdk.presenter.impl.VerifyIDPresenter;
import com.easemob.redpacketsdk.utils.FileUtil;
import com.easemob.redpacketui.R;
import com.easemob.redpacketui.ui.base.BaseFragment2;
import com.easemob.redpacketui.utils.BitmapUtil;
import com.easemob.redpacketui.utils.ClickGuard;
import com.easemob.redpacketui.widget.ChoosePhotoPopup;

import java.io.File;

/**
 * @desc 身份验证fragment
 */
public class VerifyIdFragment extends BaseFragment2 implements
        View.OnClickListener, VerifyIDContract.View, HintDialog.HintDialogListener {

    // ui
    private ImageView frontImage;
    private ImageView backImage;
    private TextView stateText;
    private Button submitButton;
    private ChoosePhotoPopup choosePopup;

    // data
    private int verifyState;
    /**
     * Public and static, so the last outcome is shared across instances: true after
     * onVerifyIDSuccess, false after onVerifyIDError.
     */
    public static boolean verified = false;

    /**
     * Static, so the camera output path outlives this instance. Only openCamera writes it, and
     * only the camera branch of onActivityResult reads it.
     */
    private static String pendingImagePath = "";
    /**
     * Paths of the saved copies. Both must be non-empty before submit is enabled.
     */
    private String frontPath = "";
    private String backPath = "";
    private String failMessage = "";
    /**
     * Set by onClick before the popup opens, and read in onActivityResult to decide which side the
     * picture fills.
     */
    private boolean pickingFront = true;

    /**
     * state and message are read back in initViews from the arguments under these two keys.
     */
    public static VerifyIdFragment newInstance(int state, String message) {
        VerifyIdFragment fragment = new VerifyIdFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("args_verify_state", state);
        bundle.putString("args_verify_fail_message", message);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onHintConfirmed() {
        // The only dialog with this listener appears after a successful upload, and confirming it
        // goes back.
        getActivity().onBackPressed();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rp_fragment_verify_dentity;
    }

    @Override
    protected View createTargetView() {
        return getView().findViewById(R.id.target_layout);
    }

    @Override
    protected void initViews(View rootView, Bundle savedInstanceState) {
        if (getArguments() != null) {
            // A missing state argument reads as 0, which shows the upload layout.
            verifyState = getArguments().getInt("args_verify_state");
            failMessage = getArguments().getString("args_verify_fail_message");
        }
        // State 1 shows only the passed layout and fetches the stored name and number. Every other
        // state shows the upload layout, and state 2 also shows the failure message.
        if (verifyState != 1) {
            rootView.findViewById(R.id.layout_no_verify).setVisibility(View.VISIBLE);
            frontImage = (ImageView) rootView.findViewById(R.id.iv_vi_front_picture);
            backImage = (ImageView) rootView.findViewById(R.id.iv_vi_behind_picture);
            submitButton = (Button) rootView.findViewById(R.id.btn_submit_review);
            stateText = (TextView) rootView.findViewById(R.id.tv_vi_upload_state);
            // Stays disabled until updateSubmitState sees both paths.
            submitButton.setEnabled(false);
            submitButton.setOnClickListener(this);
            frontImage.setOnClickListener(this);
            backImage.setOnClickListener(this);
            if (verifyState == 2) {
                stateText.setText(failMessage);
            }
        } else {
            rootView.findViewById(R.id.layout_no_verify).setVisibility(View.GONE);
            rootView.findViewById(R.id.layout_pass_verify).setVisibility(View.VISIBLE);
            ((VerifyIDContract.Presenter) presenter).getIDCardInfo();
        }
    }

    @Override
    public IBasePresenter createPresenter() {
        return newPresenter();
    }

    public VerifyIDContract.Presenter<VerifyIDContract.View> newPresenter() {
        return new VerifyIDPresenter();
    }

    @Override
    public void onClick(View v) {
        // Returns early when ClickGuard.isFastClick() reports a fast click, so no branch runs for
        // that tap.
        if (ClickGuard.isFastClick()) {
            return;
        }
        if (v.getId() == R.id.btn_submit_review) {
            ((VerifyIDContract.Presenter) presenter).VerifyID(frontPath, backPath);
            // Loading shows until onVerifyIDSuccess or onVerifyIDError hides it.
            showLoading();
        }
        if (v.getId() == R.id.iv_vi_front_picture) {
            // pickingFront must be set before the popup opens, because the picture arrives later
            // in onActivityResult.
            pickingFront = true;
            showChoosePopup(frontImage);
        }
        if (v.getId() == R.id.iv_vi_behind_picture) {
            pickingFront = false;
            showChoosePopup(backImage);
        }
    }

    public void openCamera() {
        try {
            File cacheDir = FileUtil.getInstance().getImagePath();// 设置图片的保存路径
            // A null image directory ends in a toast and no camera intent.
            if (cacheDir != null) {
                if (!cacheDir.exists()) {
                    cacheDir.mkdirs();
                }
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                File file = new File(cacheDir, FileUtil.getInstance().createImageName());
                // Recorded before the camera starts, because the camera result does not carry a
                // path back. Request code 2 marks a camera result.
                pendingImagePath = file.getAbsolutePath();
                Uri imageUri = Uri.fromFile(file);
                intent.putExtra("orientation", 0);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                startActivityForResult(intent, 2);
            } else {
                showToast(context.getString(R.string.error_sd_card));
            }
        } catch (ActivityNotFoundException e) {
            // With no camera app, the exception is only printed and nothing is shown to the user.
            e.printStackTrace();
        }
    }

    public void openAlbum() {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_PICK);
        intent.setType("image/*");// 相片类型
        // Request code 3 marks an album result.
        startActivityForResult(intent, 3);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A result other than RESULT_OK leaves the earlier pictures in place.
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            // Each branch stores the path returned by saveBitmapToSDcard, not the source path, so
            // the saved copy is what gets submitted.
            Bitmap bitmap = BitmapUtil.loadImage(pendingImagePath);
            if (pickingFront) {
                frontImage.setImageBitmap(bitmap);
                frontPath = BitmapUtil.saveBitmapToSDcard(context, bitmap);
                updateSubmitState();
            } else {
                backImage.setImageBitmap(BitmapUtil.loadImage(pendingImagePath));
                backPath = BitmapUtil.saveBitmapToSDcard(context, bitmap);
                updateSubmitState();
            }
        }
        if (requestCode == 3 && resultCode == Activity.RESULT_OK) {
            // An OK result with no intent is ignored.
            if (data == null) {
                return;
            }
            Uri selectedImgUri = data.getData();
            // A URI with an authority is resolved through the content resolver to a file path. One
            // without an authority, such as a file URI, is read straight from its path.
            if (!TextUtils.isEmpty(selectedImgUri.getAuthority())) {
                Cursor cursor = context.getContentResolver().query(selectedImgUri,
                        new String[]{MediaStore.Images.Media.DATA}, null, null, null);
                // An entry the media store no longer has answers an empty cursor; one from
                // another provider may have no file path column.
                if (cursor == null || !cursor.moveToFirst()
                        || cursor.getColumnIndex(MediaStore.Images.Media.DATA) < 0) {
                    if (cursor != null) {
                        cursor.close();
                    }
                    showToast(context.getString(R.string.error_not_find_picture));
                } else {
                    // Kept in a local, so gallery picks do not overwrite the camera path in the
                    // static pendingImagePath.
                    String picturePath = cursor.getString(cursor.getColumnIndex(MediaStore.Images.Media.DATA));
                    cursor.close();
                    Bitmap bitmap = BitmapUtil.loadImage(picturePath);
                    if (pickingFront) {
                        frontImage.setImageBitmap(bitmap);
                        frontPath = BitmapUtil.saveBitmapToSDcard(context, bitmap);
                        updateSubmitState();
                    } else {
                        backImage.setImageBitmap(bitmap);
                        backPath = BitmapUtil.saveBitmapToSDcard(context, bitmap);
                        updateSubmitState();
                    }
                }
            } else {
                Bitmap bitmap = BitmapUtil.loadImage(selectedImgUri.getPath());
                if (pickingFront) {
                    frontImage.setImageBitmap(bitmap);
                    frontPath = BitmapUtil.saveBitmapToSDcard(context, bitmap);
                    updateSubmitState();
                } else {
                    backImage.setImageBitmap(bitmap);
                    backPath = BitmapUtil.saveBitmapToSDcard(context, bitmap);
                    updateSubmitState();
                }
            }
        }
    }

    public void updateSubmitState() {
        // This method only ever enables: once both paths are non-empty, the button turns on and
        // the state text hides, and nothing here turns it off again. TextUtils.isEmpty treats null
        // as empty, so a null path keeps the button off.
        if (!TextUtils.isEmpty(frontPath) && !TextUtils.isEmpty(backPath)) {
            submitButton.setEnabled(true);
            stateText.setVisibility(View.GONE);
        }
    }

    @Override
    public void showIDCardInfo(String name, String idNum) {
        ((TextView) getView().findViewById(R.id.tv_vi_real_name)).setText(name);
        ((TextView) getView().findViewById(R.id.tv_vi_id_card)).setText(idNum);
    }

    @Override
    public void onIDCardInfoError(String error, String message) {
        showToast(message);
    }

    @Override
    public void onVerifyIDSuccess(String message) {
        verified = true;
        hideLoading();
        // Disables submit and both picture slots so the same pair cannot be sent again. The
        // dialog's confirm goes back through onHintConfirmed.
        submitButton.setEnabled(false);
        frontImage.setClickable(false);
        backImage.setClickable(false);
        submitButton.setText(R.string.msg_review_going);
        HintDialog hintDialog = HintDialog
                .newInstance(getString(R.string.upload_success_review_going), 102);
        hintDialog.setListener(this);
        if (getActivity() != null) {
            hintDialog.show(obtainFragmentManager(getActivity()), "HintMessageDialog");
        }
    }

    @Override
    public void onVerifyIDError(String error, String message) {
        verified = false;
        hideLoading();
        showToast(message);
    }

    @Override
    public void onHintDismissed() {
    }

    /**
     * Dims or restores the whole activity window: 0.2 while the popup shows and 1.0 once it is
     * dismissed.
     */
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams attributes = getActivity().getWindow().getAttributes();
        attributes.alpha = alpha;
        getActivity().getWindow().setAttributes(attributes);
    }

    public void showChoosePopup(View view) {
        // The popup is built once and reused. Each choice dismisses it, and the dismiss listener
        // restores full alpha, so any dismissal undims the window.
        if (choosePopup == null) {
            choosePopup = new ChoosePhotoPopup(context, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (v.getId() == R.id.tv_choose_camera) {
                        openCamera();
                    }
                    if (v.getId() == R.id.tv_choose_album) {
                        openAlbum();
                    }
                    choosePopup.dismiss();
                }
            });
            choosePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    setWindowAlpha(1.0f);
                }
            });
        }
        setWindowAlpha(0.2f);
        choosePopup.showAtLocation(view, Gravity.BOTTOM, 0, 0);
    }
}
