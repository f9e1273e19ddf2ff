/*
 * Edits the user's profile: avatar, nickname, signature, gender and birthday. onCreate shows a
 * loading dialog, requests the user info and the avatar, and attaches listeners. A new avatar
 * comes from the gallery (request 0) or the camera (request 1). Both go through cropImage (request
 * 2), whose bitmap is saved to private storage and uploaded through userService. handleMessage
 * treats what 1 as showing and caching the new avatar, runs a callback for -4 and shows anything
 * else as a toast; each message closes the loading dialog if it is open.
 */
package com.fenvatec.ksbao.ui;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvatec.ksbao.ActionCallback;
import com.fenvatec.ksbao.AppContext;
import com.fenvatec.ksbao.R;
import com.fenvatec.ksbao.SdCardUtil;
import com.fenvatec.ksbao.controller.AccountService;
import com.fenvatec.ksbao.controller.UserService;
import com.fenvatec.ksbao.common.CommonHelper;
import com.fenvatec.ksbao.util.CacheUtils;
import com.fenvatec.ksbao.util.FileUtils;
import com.fenvatec.ksbao.ui.extend.ActivityHandler;
import com.fenvatec.ksbao.ui.extend.BaseActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * An activity that shows personal data.
 */
public class UIPersonalData extends BaseActivity {

  ImageView avatarView;
  EditText nicknameEdit;
  TextView nameView;
  EditText signatureEdit;
  private Button maleButton;
  private Button femaleButton;
  TextView hintView;
  TextView birthdayView;
  private TextView submitView;

  String gender; // 0 : female ; 1 : male

  private AccountService infoService;
  private UserService userService;
  ProgressDialog progressDialog;

  /**
   * The order of these two labels is the item order of the avatar dialog.
   */
  String[] pickOptions = new String[] { "选择本地图片", "拍照", };
  private Drawable avatarDrawable;
  private Bitmap avatarBitmap;

  private Handler handler = new ActivityHandler(this);
  /**
   * Defaults for the date picker; birthMonth is one-based here.
   */
  int birthYear = 2011;
  int birthMonth = 1;
  int birthDay = 1;
  String birthday = null;
  String region = null;
  boolean autoSave = true;

  private DatePickerDialog.OnDateSetListener dateSetListener =
      new DateSetListener(this);

  /**
   * Opens the crop activity on the image at uri with a 1:1 box and a 90 by 90 output. With
   * return-data true, the cropped bitmap comes back in the result extras under "data", which
   * request 2 in onActivityResult reads.
   */
  private void cropImage(Uri uri) {
    // 裁剪图片意图
    Intent intent = new Intent("com.android.camera.action.CROP");
    intent.setDataAndType(uri, "image/*");
    intent.putExtra("crop", "true");
    // 裁剪框的比例，1：1
    intent.putExtra("aspectX", 1);
    intent.putExtra("aspectY", 1);
    // 裁剪后输出图片的尺寸大小
    intent.putExtra("outputX", 90);
    intent.putExtra("outputY", 90);
    intent.putExtra("return-data", true);
    startActivityForResult(intent, 2);
  }

  /**
   * Shows the dialog to choose where the new avatar comes from.
   */
  void showAvatarDialog() {
    new AlertDialog.Builder(this).setTitle("设置头像")
        .setItems(pickOptions, new AvatarOptionListener(this))
        .setNegativeButton("取消", new AvatarCancelListener(this)).show();
  }

  /**
   * Tell that user is male.
   */
  public final void selectMale() {
    maleButton.setBackgroundResource(R.drawable.btn_male_bg);
    femaleButton.setBackgroundResource(R.drawable.btn_male_grs);
    gender = "1";
  }

  /**
   * Tell that user is female.
   */
  public final void selectFemale() {
    femaleButton.setBackgroundResource(R.drawable.btn_male_bg);
    maleButton.setBackgroundResource(R.drawable.btn_male_grs);
    gender = "0";
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    // A cancelled result skips every branch, and super still runs afterward.
    if (resultCode != RESULT_CANCELED) {
      switch (requestCode) {
      // 从相册返回的数据
      case 0:
        // Gallery result: the picked image's uri is passed straight to cropping.
        Uri uri = data.getData();
        cropImage(uri);
        break;
      // 从相机返回的数据
      case 1:
        // Camera result: the crop reads the fixed file headImage.jpg in the public DCIM directory,
        // so the capture must be stored there. Without an SD card a toast is shown and nothing is
        // cropped.
        if (SdCardUtil.hasSdCard()) {
          File dir =
              Environment
                  .getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
          File pic = new File(dir, "headImage.jpg");
          cropImage(Uri.fromFile(pic));
        } else {
          CommonHelper.showToast((AppContext) getApplicationContext(),
              "未找到存储卡，无法存储照片！");
        }
        break;
      // 从剪切图片返回的数据
      case 2:
        if (data != null) {
          Bundle extras = data.getExtras();
          if (extras != null) {
            // The 90 by 90 bitmap from cropImage is kept in avatarBitmap because handleMessage
            // writes it to the cache later.
            avatarBitmap = extras.getParcelable("data");
            FileOutputStream fos = null;
            try {
              // The bitmap is written at full JPEG quality to a private headImage.jpg before
              // uploadAvatar is called. A missing file is ignored, and a stream that was opened is
              // still flushed and closed.
              fos = this.openFileOutput("headImage.jpg", MODE_PRIVATE);
              avatarBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            } catch (FileNotFoundException e) {
            } finally {
              if (fos != null) {
                try {
                  fos.flush();
                  fos.close();
                } catch (IOException e) {
                }
              }
            }
            userService.uploadAvatar(handler);
            // The loading dialog opens after the upload starts. The drawable is prepared now but
            // only shown when handleMessage gets what 1.
            progressDialog = CommonHelper.showLoadingDialog(this);
            avatarDrawable = new BitmapDrawable(getResources(), avatarBitmap);
          }
        }
        break;

      default:
        break;
      }
    }
    super.onActivityResult(requestCode, resultCode, data);
  }

  /*
   * (non-Javadoc)
   * 
   * @see android.app.Activity#onCreate(android.os.Bundle)
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_personal_data);

    infoService =
        ((AppContext) getApplicationContext()).getService(AccountService.class);
    userService =
        ((AppContext) getApplicationContext()).getService(UserService.class);

    avatarView = (ImageView) findViewById(R.id.avatar_img);
    nicknameEdit = (EditText) findViewById(R.id.nickname_edit);
    submitView = (TextView) findViewById(R.id.submit_button);
    nameView = (TextView) findViewById(R.id.user_name);
    signatureEdit = (EditText) findViewById(R.id.signature);
    maleButton = (Button) findViewById(R.id.male);
    femaleButton = (Button) findViewById(R.id.female);
    hintView = (TextView) findViewById(R.id.hint);
    hintView.setVisibility(View.GONE);

    progressDialog = CommonHelper.showLoadingDialog(this);

    maleButton.setOnClickListener(new MaleClickListener(this));
    femaleButton.setOnClickListener(new FemaleClickListener(this));

    InfoLoadCallbackData callback = new InfoLoadCallbackData(this);
    infoService.loadUserInfo(callback);

    submitView.setOnClickListener(new SubmitClickListener(this));

    userService.loadAvatar(((AppContext) getApplicationContext()).getProperty(
        "username"), new UserDataCallback(this));

    avatarView.setOnClickListener(new AvatarClickListener(this));
    nicknameEdit.addTextChangedListener(new NicknameWatcher(this));
    birthdayView = (TextView) findViewById(R.id.birthday);
    birthdayView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // showDialog(0) calls onCreateDialog only the first time for id 0 and reuses that dialog
        // afterwards.
        showDialog(0);
      }
    });
  }

  /*
   * (non-Javadoc)
   * 
   * @see android.app.Activity#onCreateDialog(int)
   */
  @Override
  protected Dialog onCreateDialog(int id) {
    // The id is ignored, so every dialog here is this date picker. DatePickerDialog takes a
    // zero-based month, so birthMonth 1 is passed as 0, the first month.
    return new DatePickerDialog(this, dateSetListener, birthYear,
        birthMonth - 1, birthDay);
  }

  @Override
  public final void handleMessage(Message msg) {
    if (msg.what == 1) {
      // For what 1, the new avatar is shown and avatarBitmap is written to the cache file 1.jpg
      // under the current username.
      avatarView.setImageDrawable(avatarDrawable);
      AppContext context = (AppContext) getApplicationContext();
      FileOutputStream fos = null;
      try {
        File file =
            FileUtils.createFile(CacheUtils.getCacheFile(context, "1.jpg",
                context.getProperty("username")), false);
        fos = new FileOutputStream(file);
        avatarBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
        // The last-modified time is set ahead of now by 1800 * 1000 * 60 ms = 108,000,000 ms,
        // which is 30 hours; the product fits in an int.
        file.setLastModified(System.currentTimeMillis() + 1800 * 1000 * 60);
      } catch (FileNotFoundException e) {
      } finally {
        if (fos != null) {
          try {
            fos.flush();
            fos.close();
          } catch (IOException e) {
          }
        }
      }
    } else if (msg.what == -4) {
      // For what -4, msg.obj carries an ActionCallback, which runs against the application
      // context.
      ActionCallback c = (ActionCallback) msg.obj;
      c.execute((AppContext) getApplicationContext());
    } else {
      // Every other what value must carry a String in msg.obj, or the cast fails.
      CommonHelper.showToast((AppContext) getApplicationContext(),
          (String) msg.obj);
    }
    // Runs for every message, so any result closes the dialog opened in onCreate or after the
    // crop.
    if (progressDialog.isShowing()) {
      progressDialog.cancel();
    }
  }

}
