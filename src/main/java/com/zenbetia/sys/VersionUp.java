/*
 * Checks a server for a newer app version, offers it in a confirm dialog, downloads the APK into
 * DIRECTORY and opens the system package installer. CheckVersion posts the current version through
 * HttpUtils and hands the reply to onDataCall, which builds an UpdateApplicationModel and, when it
 * reports a new version, shows a MyAlertDialog wired to onClickUp. Confirming starts a FinalHttp
 * download whose progress and result go to the HttpDownload callback. IsDialogShow and Dialog are
 * set in CheckVersion and read by onDataCall. progressDialog is created in onStart and then used
 * by onLoading, onSuccess and onFailure.
 */
package com.zenbetia.sys;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.zenbetia.Utils.HttpUtils;
import com.zenbetia.Utils.Utils;
import com.zenbetia.android.R;
import com.zenbetia.mode.UpdateApplicationModel;
import com.zenbetia.view.MyAlertDialog;

import java.io.File;
import java.io.IOException;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

public class VersionUp {
	/**
	 * Computed once at class load from the external storage root plus an "ecity" folder.
	 */
	public static final String DIRECTORY = getSDCardPath().getPath()
			+ File.separator + "ecity";
	private Context context;
	private ProgressDialog Dialog;
	/**
	 * True for a check the user started, which gets a spinner and result toasts; a silent check
	 * shows only the update prompt.
	 */
	boolean IsDialogShow;
	private ProgressDialog progressDialog;

	public VersionUp(Context thisActivity) {
		context = thisActivity;
	}

	public static File getSDCardPath() {
		return Environment.getExternalStorageDirectory();
	}

	final class onClickUp implements MyAlertDialog.MyListener {
		public onClickUp(String url, String vers) {
			UpdateUrl = url;
			version = vers;
		}

		String UpdateUrl;
		String version;

		@Override
		public final void onCancel() {
		}

		@Override
		public final void onConfirm() {
			createDirectory(DIRECTORY);
			// The version string becomes the file name, so the canonical-path test skips the
			// download when it would resolve outside DIRECTORY. For example "2.1" gives
			// ".../ecity/2.1.apk" and passes, while "../x" resolves to the parent folder and is
			// rejected.
			if (!isInsideDirectory(new File(DIRECTORY + File.separator
					+ version + ".apk"), new File(DIRECTORY))) {
				Log.d("VersionUp", "---invalid version=" + version);
				return;
			}
			FinalHttp fh = new FinalHttp();
			fh.download(UpdateUrl, DIRECTORY + File.separator + version
					+ ".apk", HttpDownload);
			Log.d("VersionUp", "---FileDir=" + DIRECTORY + File.separator
					+ version + ".apk");
		}
	}

	final class onDataCall implements HttpUtils.DataCall {
		@Override
		public void getDataSuccess(String but) {
			// Dialog exists only when IsDialogShow is true, so every dismiss is guarded by it.
			if (IsDialogShow) {
				Dialog.dismiss();
			}
			UpdateApplicationModel Update = new UpdateApplicationModel(but);
			if (Update.isHasNewVersion(context)) {
				MyAlertDialog alertDialog = new MyAlertDialog(context,
						Update.content, new onClickUp(Update.updateUrl,
								Update.version));
				alertDialog.Title().setText(Update.title);
				alertDialog.Cancel().setText("稍后再说");
				alertDialog.Confirm().setText("立即更新");
				alertDialog.show();
			} else {
				// A silent check that finds no newer version ends without any visible feedback.
				if (IsDialogShow) {
					Utils.showToast(context,R.drawable.bookorder_fail, "当前已经是新最版本！", Toast.LENGTH_LONG);
				}
			}
		}

		@Override
		public void getDataFailure() {
			if (IsDialogShow) {
				Dialog.dismiss();
				Utils.showToast(context,R.drawable.bookorder_fail,"哎呀，网络不给力\n请稍后再试试吧", Toast.LENGTH_SHORT);
			}
		}

	}

	/**
	 * isShow true shows a cancelable spinner and toasts for "up to date" and network failure;
	 * false runs the check quietly.
	 */
	public void CheckVersion(boolean isShow) {
		IsDialogShow = isShow;
		// 获取版本号
		String Version = sys.getApplicationVersion(context);
		String Method = "GetLatestVersion";
		String Data = "Type=1&Version=" + Version;
		// Sends the form data "Type=1&Version=<current>" under the method name; the reply arrives
		// in onDataCall.
		HttpUtils.doPost(Method, Data, null, new onDataCall());
		if (IsDialogShow) {
			Dialog = ProgressDialog.show(context, "Loading...", "请稍候...", true,
					false);
			Dialog.setCancelable(true);
			Dialog.setCanceledOnTouchOutside(true);
		}
	}

	private static boolean isInsideDirectory(File file, File dir) {
		try {
			// Appending the separator stops a sibling such as ".../ecity2" from matching
			// ".../ecity". An IOException counts as outside.
			String base = dir.getCanonicalPath() + File.separator;
			return file.getCanonicalPath().startsWith(base);
		} catch (IOException e) {
			return false;
		}
	}

	// 新建文件夹
	public static boolean createDirectory(String directoryPath) {
		File dirFile = new File(directoryPath);
		if (!dirFile.exists()) {
			// mkdirs also creates missing parent folders; its result is returned, so false means
			// creation failed.
			return dirFile.mkdirs();
		}
		return true;
	}

	// Callback Down
	AjaxCallBack<File> HttpDownload = new AjaxCallBack<File>() {
		@Override
		public void onSuccess(File t) {
			super.onSuccess(t);
			System.out.println("下载完毕");
			// 下载完成后打开安装包
			Uri uri = Uri.fromFile(t);
			Intent intent = new Intent(Intent.ACTION_VIEW);
			// The APK MIME type makes the ACTION_VIEW intent open the installer for the downloaded
			// file.
			intent.setDataAndType(uri, "application/vnd.android.package-archive");
			context.startActivity(intent);
			
			progressDialog.dismiss();
		}

		@Override
		public void onStart() {
			super.onStart();
			System.out.println("开始下载");
			// onLoading, onSuccess and onFailure all depend on this dialog being built here first.
			progressDialog = new ProgressDialog(context);   
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setTitle("正在下载");
			progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
			progressDialog.show();
			// Max 100 matches the percentage computed in onLoading.
			progressDialog.setMax(100);

		}

		@Override
		public void onFailure(Throwable t, String strMsg) {
			super.onFailure(t, strMsg);
			Log.d("VersionUp", "---onFailure strMsg=" + strMsg);
			Utils.showToast(context,R.drawable.bookorder_fail, "更新失败，请重试", Toast.LENGTH_SHORT);
			progressDialog.dismiss();
		}

		@Override
		public void onLoading(long count, long current) {
			super.onLoading(count, current);
			
			// The float cast avoids integer division, which would give 0 until the end. For
			// example current 512000 of count 2048000 gives 0.25 × 100 = 25.
			int d = (int) (((float) current / count) * 100);
			progressDialog.setProgress(d);
		}
	};
}
