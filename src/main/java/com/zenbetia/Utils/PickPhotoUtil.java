/*
 * Lets the user pick an image, then uploads it Base64-encoded with m_ImgID and, on success,
 * reopens MainActivity at m_ReUrl. Callers set both fields and call init before doPickPhotoAction,
 * and the host activity must pass its onActivityResult here, where request code 3021 marks this
 * picker's answer.
 */
package com.zenbetia.Utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.widget.Toast;

import com.zenbetia.android.MainActivity;
import com.zenbetia.android.R;
import com.zenbetia.sys.Config;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import net.tsz.afinal.http.AjaxParams;

/**
 * 选择图片并上传
 */
public class PickPhotoUtil {
	static final int PHOTO_PICKED_WITH_DATA = 3021;
	public String m_ImgID;
	public String m_ReUrl;
	private Activity activity;

	public void init(Activity act) {
		activity = act;
	}

	public void doPickPhotoAction() {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		activity.startActivityForResult(intent, PHOTO_PICKED_WITH_DATA);
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != PHOTO_PICKED_WITH_DATA || resultCode != Activity.RESULT_OK || data == null) {
			return;
		}
		AjaxParams params = new AjaxParams();
		try {
			InputStream in = activity.getContentResolver().openInputStream(data.getData());
			ByteArrayOutputStream img = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			for (int len; (len = in.read(buffer)) != -1;) {
				img.write(buffer, 0, len);
			}
			in.close();
			// The whole image is read into memory before encoding; NO_WRAP keeps the Base64 text
			// on one line, with no line breaks inside the posted value.
			params.put(Config.ImgUploadKey, Base64.encodeToString(img.toByteArray(), Base64.NO_WRAP));
		} catch (Exception e) {
			e.printStackTrace();
			Utils.showToast(activity, R.drawable.bookorder_fail, "图片读取失败", Toast.LENGTH_SHORT);
			return;
		}
		params.put("ImgID", m_ImgID);
		new HttpUtils().doPost(Config.ImgUploadUrl, params, new HttpUtils.DataCall() {
			@Override
			public void getDataSuccess(String but) {
				// 上传成功后回到MainActivity显示ReUrl
				Intent intent = new Intent(activity, MainActivity.class);
				Bundle bundle = new Bundle();
				// m_ReUrl is read when the upload answers, not when it starts, so a change in
				// between takes effect.
				bundle.putString("UpUrl", m_ReUrl);
				intent.putExtra("bundle", bundle);
				activity.startActivity(intent);
			}

			@Override
			public void getDataFailure() {
				Utils.showToast(activity, R.drawable.bookorder_fail, "图片上传失败，请重试", Toast.LENGTH_SHORT);
			}
		});
	}
}
