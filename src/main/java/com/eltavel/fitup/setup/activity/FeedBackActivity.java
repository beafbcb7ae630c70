/*
 * Runs a feedback form: a description, a name, an email, a phone number (only shown in a Chinese
 * locale), optional pictures, and an option to include log files. On commit, onClick validates the
 * fields, stores them in fields, disables the button and calls sendFeedback. Pictures are uploaded
 * to Qiniu first on background threads, and a CountDownLatch holds the flow until each upload
 * reports. Log files may then be uploaded the same way before sendFeed posts everything through
 * ApiManager. The outcome is posted to the main thread: success closes the screen, and failure
 * re-enables the commit button.
 */
package com.eltavel.fitup.setup.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.luck.picture.lib.entity.LocalMedia;
import com.eltavel.fitup.R;
import com.eltavel.fitup.common.AppConstants;
import com.eltavel.fitup.common.BaseActivity;
import com.eltavel.fitup.common.BaseResultBean;
import com.eltavel.fitup.common.MyApplication;
import com.eltavel.fitup.common.NetStatusManager;
import com.eltavel.fitup.common.UserInfoManager;
import com.eltavel.fitup.device.model.Devices;
import com.eltavel.fitup.deviceopt.DeviceDataManager;
import com.eltavel.fitup.deviceopt.model.PwdInfo;
import com.eltavel.fitup.network.FitupHttpUtil;
import com.eltavel.fitup.network.HttpCallBack;
import com.eltavel.fitup.network.SendFeedbackRequest;
import com.eltavel.fitup.network.v2.ApiManager;
import com.eltavel.fitup.network.v2.BaseHttpObserver;
import com.eltavel.fitup.network.v2.SchedulerTransformer;
import com.eltavel.fitup.setup.adapter.FeedPicAdapter;
import com.eltavel.fitup.setup.model.FeedbackPic;
import com.eltavel.fitup.setup.model.UploadLogRequest;
import com.eltavel.fitup.utils.AppInfoUtil;
import com.eltavel.fitup.utils.BitmapUtil;
import com.eltavel.fitup.utils.DateUtil;
import com.eltavel.fitup.utils.FileUtil;
import com.eltavel.fitup.utils.Logger;
import com.eltavel.fitup.utils.PhoneSystemUtil;
import com.eltavel.fitup.utils.RegexValidateUtil;
import com.eltavel.fitup.v2.utils.qiniu.QiniuManager;
import com.wind.me.xskinloader.SkinManager;
import com.renrilin.ukprotocollibary.v2.JWCallback;
import com.renrilin.ukprotocollibary.v2.common.executor.JWArchTaskExecutor;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * 反馈意见页面
 */
public class FeedBackActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Log tag for Logger calls in this activity.
	 */
	private String tag = FeedBackActivity.class.getSimpleName();
	private ImageButton ib_back;
	private EditText et_problem_des;
	private RecyclerView rcy_pic;
	/**
	 * Pictures shown in the grid; the adapter holds this same list, so each change is followed by
	 * notifyDataSetChanged.
	 */
	private List<FeedbackPic> pics;
	private FeedPicAdapter adapter;
	private ImageButton ib_name_clear;
	private EditText et_name;
	private ImageButton ib_email_clear;
	private EditText et_email;
	private ImageButton ib_phone_num_clear;
	private EditText et_phone_number;
	private Button btn_commit;
	private RelativeLayout rl_phone_num;
	/**
	 * Chooses whether the phone row is shown, which contact rule onClick applies, and whether the
	 * phone number is appended to the contact text in sendFeed.
	 */
	private boolean isChinese;
	private CheckBox cb_log;
	/**
	 * The four fields below are filled by onClick before sending and read later by sendFeed, which
	 * may run on a background thread.
	 */
	private String des;
	private String contract_email;
	private String contract_number;
	private String name;
	/**
	 * Collects the responseInfo string of each successful picture upload; it is cleared at the
	 * start of each submit and sent with the feedback.
	 */
	private List<String> imageUrlList = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_feed_back);
		SkinManager.get().setWindowStatusBarColor(getWindow(),R.color.nor_cl_normal_status_bar);
		initView();
		initData();
		addListener();
	}

	private void initView() {
		ib_back = (ImageButton) findViewById(R.id.ib_back);
		et_problem_des = (EditText) findViewById(R.id.et_problem_des);
		rcy_pic = (RecyclerView) findViewById(R.id.rcy_pic);
		ib_name_clear = (ImageButton) findViewById(R.id.ib_name_clear);
		et_name = (EditText) findViewById(R.id.et_name);
		ib_email_clear = (ImageButton) findViewById(R.id.ib_email_clear);
		et_email = (EditText) findViewById(R.id.et_email);
		rl_phone_num = (RelativeLayout) findViewById(R.id.rl_phone_num);
		ib_phone_num_clear = (ImageButton) findViewById(R.id.ib_phone_num_clear);
		et_phone_number = (EditText) findViewById(R.id.et_phone_number);
		cb_log = findViewById(R.id.cb_log);
		btn_commit = (Button) findViewById(R.id.btn_commit);
		// Starts enabled; onClick disables it while a submit is running, and onSendFeedbackFailed
		// enables it again.
		btn_commit.setEnabled(true);
	}

	private void initData() {
		isChinese = PhoneSystemUtil.isChinese(FeedBackActivity.this);
		if (!isChinese) {
			rl_phone_num.setVisibility(View.GONE);
		}

		pics = new ArrayList<>();
		adapter = new FeedPicAdapter(this, pics);
		// Four pictures per row.
		rcy_pic.setLayoutManager(new GridLayoutManager(this, 4));
		rcy_pic.setAdapter(adapter);
	}

	private void addListener() {
		adapter.setListener(new FeedPicAdapter.FeedPicListener() {
			@Override
			public void onItemClick(int pos) {
			}

			@Override
			public void onItemDelete(int pos) {
				// The bound check skips a delete callback whose position is no longer in the list.
				if (pics != null && pos < pics.size()) {
					pics.remove(pos);
					adapter.notifyDataSetChanged();
				}
			}

			@Override
			public void onAdd() {
				showPhotoSheet();
			}
		});

		ib_back.setOnClickListener(this);
		ib_name_clear.setOnClickListener(this);
		ib_email_clear.setOnClickListener(this);
		ib_phone_num_clear.setOnClickListener(this);

		// In each of the three watchers, the clear button shows only while its field has text;
		// INVISIBLE keeps the button's layout space so the row does not shift.
		et_name.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (!s.toString().isEmpty()) {
					ib_name_clear.setVisibility(View.VISIBLE);
				} else {
					ib_name_clear.setVisibility(View.INVISIBLE);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		et_email.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (!s.toString().isEmpty()) {
					ib_email_clear.setVisibility(View.VISIBLE);
				} else {
					ib_email_clear.setVisibility(View.INVISIBLE);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		et_phone_number.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (!s.toString().isEmpty()) {
					ib_phone_num_clear.setVisibility(View.VISIBLE);
				} else {
					ib_phone_num_clear.setVisibility(View.INVISIBLE);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		btn_commit.setOnClickListener(this);
	}

	/**
	 * Request code 1 returns a picture path in the "result" extra; that picture is added with
	 * direction 0, and an empty path is ignored.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			if (requestCode == 1) {
				if(data != null){
					String picPath = data.getStringExtra("result");
					if(!TextUtils.isEmpty(picPath)){
						FeedbackPic pic = new FeedbackPic();
						pic.setDirection(0);
						pic.setPath(picPath);
						pics.add(pic);
						adapter.notifyDataSetChanged();
					}
				}else{
					Logger.d(tag, "拍照返回为空");
				}
			}
		}
	}

	@Override
	public void onClick(View view) {
		// break and return both leave onClick here, so either stops a submit after a warning
		// toast.
		switch (view.getId()) {
			case R.id.ib_back: {
				finish();
				break;
			}
			case R.id.btn_commit: {
				des = et_problem_des.getText().toString();
				name = et_name.getText().toString();
				if (TextUtils.isEmpty(name)) {
					showWarningToast(getString(R.string.app_please_input_name));
					break;
				}
				if (TextUtils.isEmpty(des)) {
					showWarningToast(getString(R.string.app_feed_back_hint));
					break;
				}

				contract_email = et_email.getText().toString().trim();
				contract_number = et_phone_number.getText().toString().trim();
				// In a Chinese locale, an email or a phone number is needed: an empty email
				// requires a valid phone, and a given email must be valid, with any given phone
				// also checked. For example, an empty email with phone "abc" shows the right-phone
				// warning.
				if (isChinese) {
					if (contract_email == null || contract_email.isEmpty()) {
						if (contract_number == null || contract_number.isEmpty()) {
							showWarningToast(getString(R.string.app_please_input_email));
							return;
						} else {
							if (!RegexValidateUtil.checkMobileNumber(contract_number)) {
								showWarningToast(getString(R.string.app_please_input_right_phone));
								return;
							}
						}
					} else {
						if (!RegexValidateUtil.checkEmail(contract_email)) {
							showWarningToast(getString(R.string.app_please_input_right_email));
							return;
						} else {
							if (contract_number != null && !contract_number.isEmpty()) {
								if (!RegexValidateUtil.checkMobileNumber(contract_number)) {
									showWarningToast(getString(R.string.app_please_input_right_phone));
									return;
								}
							}
						}
					}
				} else {
					if (contract_email == null || contract_email.isEmpty()) {
						showWarningToast(getString(R.string.app_please_input_email));
						return;
					} else {
						if (!RegexValidateUtil.checkEmail(contract_email)) {
							showWarningToast(getString(R.string.app_please_input_right_email));
							return;
						}
					}
				}
				// Disabled before sending so a second tap cannot start a parallel submit.
				btn_commit.setEnabled(false);
				sendFeedback();
				break;
			}
			case R.id.ib_name_clear: {
				et_name.setText("");
				break;
			}
			case R.id.ib_email_clear: {
				et_email.setText("");
				break;
			}
			case R.id.ib_phone_num_clear: {
				et_phone_number.setText("");
				break;
			}
			default:
				break;
		}
	}

	private void sendFeedback() {
		int netStatus = NetStatusManager.getInstance().getNetWorkStatus();
		// A status of 0 is treated as no network, and nothing is uploaded.
		if (netStatus == 0) {
			onSendFeedbackFailed(getString(R.string.app_net_work_error));
			return;
		}

		showProgress("");
		boolean isSendLog = cb_log.isChecked();
		String dateStr = DateUtil.getTodayDate();
		// The log directory is <cacheDir>/WoFit/logger/; uploadLog appends date-based file names
		// to it.
		StringBuilder logFileDir = new StringBuilder();
		logFileDir.append(getCacheDir().getAbsolutePath())
				.append("/").append("WoFit")
				.append("/").append("logger")
				.append("/");

		if (pics == null || pics.isEmpty()) {
			imageUrlList.clear();
			if (isSendLog) {
				uploadLog(logFileDir.toString(), dateStr);
			} else {
				sendFeed("", null, true);
			}
		} else {
			imageUrlList.clear();
			// latch.await blocks its thread, so the wait runs on the IO executor rather than the
			// main thread.
			JWArchTaskExecutor.getIOThreadExecutor().execute(() -> {
				int size = pics.size();
				// The count is one per picture, and uploadFile counts down once on each of its
				// outcomes: an empty file name, success or error.
				CountDownLatch latch = new CountDownLatch(size);
				for (int i = 0; i < size; i++) {
					uploadFile(dateStr, pics.get(i).getPath(), latch);
				}

				try {
					latch.await();
					if (isSendLog) {
						uploadLog(logFileDir.toString(), dateStr);
					} else {
						sendFeed("", null, true);
					}
				} catch (Exception e) {
					e.printStackTrace();
					if (isSendLog) {
						uploadLog(logFileDir.toString(), dateStr);
					} else {
						sendFeed("", null, true);
					}
				}
			});
		}
	}

	/**
	 * Posted to the main thread because callers run on network or background threads; finishing
	 * ends the screen after a successful submit.
	 */
	private void onSendFeedbackSuccess() {
		JWArchTaskExecutor.getInstance().postToMainThread(() -> {
			dismissProgress();
			showWarningSuccessToast(getString(R.string.app_feed_success));
			finish();
		});
	}

	/**
	 * Re-enables commit so the user can retry after any failure.
	 */
	private void onSendFeedbackFailed(String message) {
		JWArchTaskExecutor.getInstance().postToMainThread(() -> {
			dismissProgress();
			btn_commit.setEnabled(true);
			showWarningToast(message);
		});
	}

	/**
	 * Looks for today's log files by index and sends the feedback once they are uploaded, or sends
	 * it directly when none exist.
	 */
	private void uploadLog(String filePreName, String dateStr) {
		JWArchTaskExecutor.getInstance().executeOnDiskIO(() -> {
			List<File> logFileList = new ArrayList<>();
			// Probes indexes 0 to 99 and keeps only files that exist, e.g. <dir> + dateStr +
			// "SDKLog_3.txt"; the second loop does the same with AppConstants.LOG_NAME in place of
			// "SDKLog".
			for (int i = 0; i < 100; i++) {
				StringBuilder builder = new StringBuilder();
				builder.append(filePreName).append(dateStr).append("SDKLog").append("_").append(i).append(".txt");
				File f = new File(builder.toString());
				if (f.exists()) {
					logFileList.add(f);
				}
			}
			for (int i = 0; i < 100; i++) {
				StringBuilder builder = new StringBuilder();
				builder.append(filePreName).append(dateStr).append(AppConstants.LOG_NAME).append("_").append(i).append(".txt");
				File f = new File(builder.toString());
				if (f.exists()) {
					logFileList.add(f);
				}
			}

			if (!logFileList.isEmpty()) {
				int size = logFileList.size();
				// Counts one per log file; the per-file overload and sendFeed together count it
				// down that many times, so this await returns after the feedback request has
				// answered.
				CountDownLatch latch = new CountDownLatch(size);
				for (int i = 0; i < size; i++) {
					uploadLog(logFileList.get(i), i, size, dateStr, latch);
				}
				try {
					latch.await();
				} catch (Exception e) {
					e.printStackTrace();
				}
				// The result is reported by the sendFeed call made for the last file, with
				// isOnlySend true.
			} else {
				sendFeed("", null, true);
			}
		});
	}

	/**
	 * Uploads a single log file to Qiniu under a key built from the date without dashes, the user
	 * ID and the file name.
	 */
	private void uploadLog(File file, int index, int count, String dateStr, CountDownLatch latch) {
		JWArchTaskExecutor.getInstance().executeOnDiskIO(() -> {
			String file_path = file.getAbsolutePath();
			boolean isSDKLog = false;
			if (file_path.contains("SDKLog")) {
				isSDKLog = true;
			}
			if (file.exists()) {
				// 构建七牛云存储的对象键
				final String logFileKey = QiniuManager.getInstance().generateLogFileKey(
						dateStr.replace("-", ""), UserInfoManager.getInstance().getUserID(), file.getName());
				Logger.e("FeedBackActivity", "uploadLog, key = " + logFileKey);

				// 上传文件到七牛云
				QiniuManager.getInstance().uploadFile(file.getAbsolutePath(), logFileKey, new QiniuManager.UploadCallback() {
					@Override
					public void onProgress(double percent) {
					}

					@Override
					public void onSuccess(String key, String responseInfo) {
						// The file at index count - 1 sends the feedback with its own key as the
						// log reference, whether or not the other uploads have finished; the
						// others only count down. With 3 files, indexes 0 and 1 count down twice,
						// and sendFeed's response makes the third.
						if (index == count - 1) {
							sendFeed(logFileKey, latch, true);
						} else {
							if (latch != null) {
								latch.countDown();
							}
						}
					}

					@Override
					public void onError(String errorMessage) {
						if (index == count - 1) {
							sendFeed(logFileKey, latch, true);
						} else {
							if (latch != null) {
								latch.countDown();
							}
						}
					}
				});
			}
		});
	}

	/**
	 * Builds the device and contact text from the fields set in onClick and posts the feedback
	 * with the collected image URLs; latch, when given, is counted down once on either response.
	 */
	private void sendFeed(String logUrl, CountDownLatch latch, boolean isOnlySend) {
		final Devices meDevice = ((MyApplication) getApplication()).getMyDevices();
		String productNum;
		String devNum;
		if (meDevice != null) {
			productNum = meDevice.getName();
			devNum = "" + meDevice.getDevNum();
		} else {
			productNum = "";
			devNum = "";
		}

		// Joins parts with "-": app name and version, then the device version when password data
		// exists, then the device name and MAC when a device exists, then the mode and Android
		// version. The phone, email and log reference follow on their own lines.
		StringBuilder devInfoBuilder = new StringBuilder();
		devInfoBuilder.append(getString(R.string.app_name)).append("-").append(AppInfoUtil.getAppVersionName(this));
		PwdInfo pwdInfo = DeviceDataManager.getInstance().getPwdData();
		if (pwdInfo != null) {
			devInfoBuilder.append("-").append(pwdInfo.getDeviceVersion());
		}
		if (meDevice != null) {
			devInfoBuilder.append("-").append(meDevice.getName());
			devInfoBuilder.append("-").append(meDevice.getMac());
		}
		devInfoBuilder.append("-").append(AppInfoUtil.getMode()).append("-").append(AppInfoUtil.getAndroidVersion());
		devInfoBuilder.append("\n").append("mobile: ");
		devInfoBuilder.append(contract_number);
		devInfoBuilder.append("\n").append("email: ");
		devInfoBuilder.append(contract_email);
		devInfoBuilder.append("\n").append("Log file name: ").append("\n").append(logUrl);

		StringBuilder builder = new StringBuilder();
		// Gives e.g. "<name>\nEmail: <email>", with "+<phone>" added only in a Chinese locale.
		builder.append(name).append("\n").append("Email: ").append(contract_email);
		if (isChinese) {
			builder.append("+").append(contract_number);
		}

		ApiManager.getInstance().feedback(des, devInfoBuilder.toString(), builder.toString(), productNum, devNum,
				"WoFit", imageUrlList)
				.compose(new SchedulerTransformer<>())
				.subscribe(new BaseHttpObserver<Object>() {
					@Override
					protected void onSuccess(Object data, int code, String msg) {
						super.onSuccess(data, code, msg);
						if (latch != null) {
							latch.countDown();
						}
						// Every call shown passes isOnlySend true, so each response here ends the
						// submit.
						if (isOnlySend) {
							onSendFeedbackSuccess();
						}
					}

					@Override
					protected void onError(int code, String msg) {
						super.onError(code, msg);
						if (latch != null) {
							latch.countDown();
						}
						if (isOnlySend) {
							// An API error shows the network error message, not the feed-fail
							// text.
							onSendFeedbackFailed(getString(R.string.app_net_work_error));
						}
					}
				});
	}

	/**
	 * Sends a prebuilt request through FitupHttpUtil; a network error shows the network error
	 * message, a server failure shows the feed-fail message, and latch, when given, is counted
	 * down once on each outcome.
	 */
	private void sendFeedback(SendFeedbackRequest request, CountDownLatch latch, boolean isOnlySend) {
		FitupHttpUtil.getInstance((MyApplication) getApplication()).sendFeedback(request, new HttpCallBack() {
			@Override
			public void onStart() {

			}

			@Override
			public void onNetWorkError() {
				Logger.i(tag, "send feedback net error");
				if (latch != null) {
					latch.countDown();
				}
				if (isOnlySend) {
					onSendFeedbackFailed(getString(R.string.app_net_work_error));
				}
			}

			@Override
			public void onSuccess(String response) {
				Logger.i(tag, "send feedback response = " + response);
				if (latch != null) {
					latch.countDown();
				}
				if (isOnlySend) {
					onSendFeedbackSuccess();
				}
			}

			@Override
			public void onFail(String msg) {
				Logger.i(tag, "send feedback fail");
				if (latch != null) {
					latch.countDown();
				}
				if (isOnlySend) {
					onSendFeedbackFailed(getString(R.string.app_feed_fail));
				}
			}
		});
	}

	/**
	 * Uploads a log request and maps the result onto a JWCallback: success only when the response
	 * parses to a BaseResultBean with result code 0, and every other outcome calls onError with
	 * -1.
	 */
	private void sendLog(final UploadLogRequest request, JWCallback callback) {
		FitupHttpUtil.getInstance((MyApplication) getApplication()).uploadLog(request, new HttpCallBack() {
			@Override
			public void onStart() {

			}

			@Override
			public void onNetWorkError() {
				callback.onError(-1, "onNetWorkError");
			}

			@Override
			public void onSuccess(String response) {
				if (response != null) {
					BaseResultBean resultBean = new Gson().fromJson(response, BaseResultBean.class);
					// A null bean, for example from an empty body, counts as an error here, the
					// same as a non-zero code.
					if (resultBean != null && resultBean.getResult_code() == 0) {
						callback.onSuccess();
					} else {
						callback.onError(-1, "");
					}
				} else {
					callback.onError(-1, "");
				}
			}

			@Override
			public void onFail(String msg) {
				callback.onError(-1, msg);
			}
		});
	}

	/**
	 * Starts one new thread per picture, compresses it below Android R, uploads it to Qiniu, and
	 * counts down the latch once on any outcome.
	 */
	private void uploadFile(String dateStr, String filePath, CountDownLatch latch) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				String fileName;
				// From Android R on, the selected file is uploaded as it is, without a compressed
				// copy.
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
					fileName = filePath;
				} else {
					// Below R, a compressed copy is written into the app cache directory under the
					// picture's own file name, and any earlier file of that name is deleted first.
					String dir = FileUtil.getWoFitCacheFilePath(getApplicationContext());
					fileName = filePath.substring(filePath.lastIndexOf("/") + 1);
					fileName = dir + fileName;
					File dirF = new File(dir);
					if (!dirF.exists()) {
						dirF.mkdirs();
					}
					File file = new File(fileName);
					if (file.exists()) {
						file.delete();
					}
					Logger.d(tag, "picPath=" + filePath + "\tfileName=" + fileName);
					BitmapUtil.compressBitmap(getApplicationContext(), filePath, fileName, 256 * 1024L, false);
				}

				if (TextUtils.isEmpty(fileName)) {
					if (latch != null) {
						latch.countDown();
					}
					return;
				}

				// Uses the same key scheme as the log files: the date without dashes, the user ID
				// and the file name.
				String key = QiniuManager.getInstance().generateLogFileKey(
						dateStr.replace("-", ""), UserInfoManager.getInstance().getUserID(), new File(fileName).getName());
				Logger.e(tag, "fileName=" + fileName + "\tfileKey=" + key);

				QiniuManager.getInstance().uploadFile(fileName, key, new QiniuManager.UploadCallback() {
					@Override
					public void onProgress(double percent) {
					}

					@Override
					public void onSuccess(String key, String responseInfo) {
						// Only a non-empty responseInfo is kept as an image URL; an empty one
						// still counts down, so the wait is not held up.
						if (!TextUtils.isEmpty(responseInfo)) {
							imageUrlList.add(responseInfo);
						}
						if (latch != null) {
							latch.countDown();
						}
					}

					@Override
					public void onError(String errorMessage) {
						if (latch != null) {
							latch.countDown();
						}
					}
				});
			}
		}).start();
	}

	@Override
	public void onPhotoSelected(ArrayList<LocalMedia> photoList) {
		super.onPhotoSelected(photoList);
		if (photoList != null && !photoList.isEmpty()) {
			String path = photoList.get(0).getCutPath();
			Uri uri = Uri.fromFile(new File(path));
			int degrees;
			FeedbackPic pic = new FeedbackPic();
			if (uri != null) {
				degrees = BitmapUtil.getOrientation2(this, uri);
				Logger.i(tag, "degrees = " + degrees);
				pic.setDirection(degrees);
			} else {
				pic.setDirection(0);
			}

			// A display URI is set only from Android R on, where uploadFile also sends the
			// original path; below R it stays null.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
				pic.setShowUri(uri);
			} else {
				pic.setShowUri(null);
			}
			pic.setPath(path);
			pics.add(pic);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onPhotoSelected2(String path) {
		super.onPhotoSelected2(path);
		Uri uri = Uri.fromFile(new File(path));
		int degrees;
		FeedbackPic pic = new FeedbackPic();
		if (uri != null) {
			degrees = BitmapUtil.getOrientation2(this, uri);
			Logger.i(tag, "degrees = " + degrees);
			pic.setDirection(degrees);
		} else {
			pic.setDirection(0);
		}

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
			pic.setShowUri(uri);
		} else {
			pic.setShowUri(null);
		}
		pic.setPath(path);
		pics.add(pic);
		adapter.notifyDataSetChanged();
	}
}
