/*
 * Abstract base fragment that inflates a data-bound layout, binds a view model supplied by the
 * subclass to it, and turns the view model's UI events into toasts, a loading dialog, navigation,
 * finishing, back presses and keyboard hiding. onCreateView inflates the binding. onViewCreated
 * then applies the stored language, binds and observes the view model, and registers every
 * activity-result launcher; onDestroyView undoes all of this. Permission flows are chained:
 * location before Bluetooth, camera before capture, and storage before the system photo picker,
 * with each result passed to an overridable callback. A captured or picked image is cropped with
 * UCrop when options were given, resolved to a file path and passed to onPhotoSelected2.
 */
package com.eltavel.fitup.mvvm;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.PickVisualMediaRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.content.PermissionChecker;
import androidx.core.os.LocaleListCompat;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.eltavel.fitup.R;
import com.eltavel.fitup.utils.LanguageUtil;
import com.eltavel.fitup.utils.Logger;
import com.eltavel.fitup.utils.picture.ImageUriUtils;
import com.eltavel.fitup.widget.dialog.CommonBottomSheet;
import com.eltavel.fitup.widget.dialog.CommonMessageDialog;
import com.eltavel.fitup.widget.dialog.CommonTipsDialog;
import com.wind.me.xskinloader.SkinManager;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * T is the generated binding class and VM the view model; subclasses provide the layout ID, the
 * binding variable ID and the view model through the three abstract methods, which onCreateView
 * and onViewCreated call in that order.
 */
public abstract class BaseVMFragment<T extends ViewDataBinding, VM extends BaseViewModel> extends Fragment {

    public static final String TAG = "BaseVMFragment";

    // Fragment 是否已附加到宿主
    private boolean isFragmentAttached = false;

    /**
     * Assigned in onCreateView and null if inflation failed, in which case initViewDataBinding
     * finishes the host activity instead of binding.
     */
    public T mBinding;                      //产生的ViewDataBinding对象
    /**
     * May be null when the subclass returns no view model; binding, the lifecycle observer and
     * every UI-event observer are then skipped.
     */
    public VM mViewModel;                   //ViewModel泛型对象
    public int mVariableID;                 //视图变量id
    /**
     * Built by showLoading whenever no dialog is showing, and dismissed by onDestroyView if still
     * visible.
     */
    private Dialog mLoadingDialog;

    /**
     * Message view of the current loading dialog, reused when showLoading is called again while
     * the dialog is showing.
     */
    private TextView mLoadingTitleTv;

    /**
     * Looked up on the first hideKeyboard call and cached afterwards.
     */
    private InputMethodManager mInputMethodManager;

    /**
     * This and iv_toast belong to the single toast view built by whichever of the two toast
     * methods runs first.
     */
    private TextView tv_custom_toast;
    private ImageView iv_toast;

    private View warningView;
    /**
     * Shared by showWarningToast and showWarningSuccessToast and never rebuilt, so its layout and
     * its duration (long or short) are fixed by whichever of the two is called first on this
     * instance.
     */
    private Toast warningToast;

    /**
     * Skin theme number read from SkinManager only when the toast is first built; it picks the
     * white or the default toast layout.
     */
    private int theme;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Cleared again in onDetach; subclasses can query it through isFragmentAttached before
        // touching the context or activity.
        isFragmentAttached = true;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        isFragmentAttached = false;
    }

    /**
     * Inflates the layout through DataBinding and returns its root. Every exception, including the
     * two thrown here for a zero layout ID or a null binding, is caught: a warning toast is shown
     * when a context exists, and a blank View is returned so the fragment still has a view.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        try {
            int layoutId = getLayoutID();
            // Zero is never a valid resource ID, so it is rejected before inflation.
            if (layoutId == 0) {
                throw new IllegalArgumentException("getLayoutID() 返回了无效的布局ID");
            }

            // 初始化 DataBinding
            mBinding = DataBindingUtil.inflate(inflater, layoutId, container, false);

            // A null binding is turned into an exception so the catch block handles it the same
            // way as a bad layout ID.
            if (mBinding == null) {
                throw new IllegalStateException(
                        "DataBinding 初始化失败！请检查：\n" +
                                "1. 布局文件是否使用了 <layout> 标签\n" +
                                "2. DataBinding 是否已在 build.gradle 中启用\n" +
                                "3. 项目是否已重新编译生成 Binding 类"
                );
            }

            return mBinding.getRoot();

        } catch (Exception e) {
            if (getContext() != null) {
                showWarningToast("页面初始化失败: " + e.getMessage());
            }
            e.printStackTrace();
            // 返回一个空的 View，避免崩溃
            return new View(inflater.getContext());
        }
    }

    /**
     * Reverses what onViewCreated set up. The LiveData observers need no removal here because they
     * were registered with the view lifecycle owner.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mViewModel != null) {
            // The view model was added to the fragment's own lifecycle, which outlives the view,
            // so it is removed here; the next onViewCreated adds whatever initViewModel returns
            // then.
            getLifecycle().removeObserver(mViewModel);
        }
        if (mBinding != null) {
            mBinding.unbind();
        }
        // Launchers are registered anew in each onViewCreated, so the ones from this view are
        // released here.
        unRegisterLauncher();
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * Order matters: the locale is applied before binding, binding needs the mBinding set in
     * onCreateView, and the launchers must exist before any request, photo or camera method is
     * used. Subclasses must call super, so their own code can rely on mViewModel and the
     * launchers.
     */
    @CallSuper
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initLanguageFont();
        initViewDataBinding();
        registerLauncher();
    }

    /**
     * Does nothing without a context. On API 34 and later it sets the app-wide locale through
     * AppCompatDelegate and logs any failure; below that it writes the stored locale into this
     * fragment's Resources configuration, keeping the current display metrics.
     */
    private void initLanguageFont() {
        if(getContext() == null){
            return;
        }
        final Locale languageLocale = LanguageUtil.getLanguageLocale(getContext());
        if (Build.VERSION.SDK_INT >= 34) {
            try {
                AppCompatDelegate.setApplicationLocales(LocaleListCompat.create(languageLocale));
            } catch (Exception e) {
                Log.e(TAG, "Error setting locale: " + e.getMessage());
            }
        } else {
            Resources res = getResources();
            if (res != null) {
                DisplayMetrics dm = res.getDisplayMetrics();
                Configuration conf = new Configuration();
                conf.setLocale(languageLocale);
                res.updateConfiguration(conf, dm);
            }
        }
    }

    //注册ViewModel与View的契约UI回调事件
    private void initViewDataBinding() {

        // A null binding means onCreateView fell back to a blank view; with nothing to bind, the
        // host activity is finished.
        if (mBinding == null) {
            if (getContext() != null) showWarningToast("init failed");
            if (getActivity() != null) getActivity().finish();
            return;
        }
        //视图变量id
        mVariableID = initVariableID();
        //初始化ViewModel
        mViewModel = initViewModel();

        //未指定ViewModel时不做绑定
        if (mViewModel != null) {
            //将视图变量与ViewModel绑定，这样Fragment的视图就能访问ViewModel的属性或者函数
            mBinding.setVariable(mVariableID, mViewModel);
            //让ViewModel拥有View的生命周期感应
            getLifecycle().addObserver(mViewModel);
            //注册监听ViewModel的UIChangeLiveData
            registerUIChangeLiveDataCallBack();
            // The context is handed over only after the view model is bound and observed, and only
            // when a view model exists.
            mViewModel.setContext(getContext());
        }
    }

    public boolean isFragmentAttached() {
        return isFragmentAttached;
    }


    //注册 UI 事件
    private void registerUIChangeLiveDataCallBack() {
        // These observers use the fragment's view lifecycle as owner. They are removed when the
        // view is destroyed.
        mViewModel.getUC().getShowSuccessToastEvent().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(@Nullable String title) {
                showWarningSuccessToast(title);
            }
        });
        mViewModel.getUC().getShowWarningToastEvent().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(@Nullable String title) {
                showWarningToast(title);
            }
        });
        //加载对话框显示
        mViewModel.getUC().getShowDialogEvent().observe(getViewLifecycleOwner(), new Observer<String>() {
            @Override
            public void onChanged(@Nullable String title) {
                showLoading(title);
            }
        });
        //加载对话框消失
        mViewModel.getUC().getDismissDialogEvent().observe(getViewLifecycleOwner(), new Observer<Void>() {
            @Override
            public void onChanged(@Nullable Void v) {
                dismissLoading();
            }
        });
        //跳入新页面
        mViewModel.getUC().getStartActivityEvent().observe(getViewLifecycleOwner(), new Observer<Map<String, Object>>() {
            @Override
            public void onChanged(@Nullable Map<String, Object> params) {
                // The map is expected to hold the class and bundle under
                // BaseViewModel.ParameterField keys; a null bundle starts the activity with no
                // extras.
                Class<?> clz = (Class<?>) params.get(BaseViewModel.ParameterField.CLASS);
                Bundle bundle = (Bundle) params.get(BaseViewModel.ParameterField.BUNDLE);
                startActivity(clz, bundle);
            }
        });
        //关闭界面
        mViewModel.getUC().getFinishEvent().observe(getViewLifecycleOwner(), new Observer<Integer>() {
            @Override
            public void onChanged(@Nullable Integer code) {
                // The integer becomes the activity result code; a null code leaves the activity
                // neither given a result nor finished.
                if (getActivity() != null && code != null) {
                    getActivity().setResult(code);
                    getActivity().finish();
                }
            }
        });
        //关闭上一层
        mViewModel.getUC().getOnBackPressedEvent().observe(getViewLifecycleOwner(), new Observer<Void>() {
            @Override
            public void onChanged(@Nullable Void v) {
                if (getActivity() != null) {
                    // Delegates to the host activity's own back handling.
                    getActivity().onBackPressed();
                }
            }
        });
        mViewModel.getUC().getHideKeyboardEvent().observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
                hideKeyboard();
            }
        });
        //网络错误
        mViewModel.getUC().getShowNetworkErrorEvent().observe(getViewLifecycleOwner(), new Observer() {
            @Override
            public void onChanged(@Nullable Object o) {
            }
        });
    }

    /**
     * Each launcher is null only if registerLauncher has not run yet. Unregistering releases its
     * callback, and registerLauncher replaces every one of them on the next onViewCreated.
     */
    private void unRegisterLauncher(){
        if (locationPermissionRequest != null) {
            locationPermissionRequest.unregister();
        }
        if (blePermissionRequest != null) {
            blePermissionRequest.unregister();
        }
        if (cameraPermissionRequest != null) {
            cameraPermissionRequest.unregister();
        }
        if (imagesPermissionRequest != null) {
            imagesPermissionRequest.unregister();
        }
        if (imagesPermissionRequest2 != null) {
            imagesPermissionRequest2.unregister();
        }
        if (pickMedia != null) {
            pickMedia.unregister();
        }
        if (cameraLauncher != null) {
            cameraLauncher.unregister();
        }
        if (uCropLauncher != null) {
            uCropLauncher.unregister();
        }
    }

    /**
     * Location request; its callback reports success only when both coarse and fine location are
     * granted.
     */
    private ActivityResultLauncher<String[]> locationPermissionRequest;
    /**
     * Bluetooth request for scan, connect and advertise, which must all be granted.
     */
    private ActivityResultLauncher<String[]> blePermissionRequest;
    /**
     * Single-permission contract: its callback receives the granted flag directly.
     */
    private ActivityResultLauncher<String> cameraPermissionRequest;
    /**
     * Used for READ_EXTERNAL_STORAGE alone on API 29 to 32.
     */
    private ActivityResultLauncher<String> imagesPermissionRequest;
    /**
     * Used below API 29, where write and read storage are requested together.
     */
    private ActivityResultLauncher<String[]> imagesPermissionRequest2;
    /**
     * System photo picker restricted to images; it also serves the flow after the images
     * permission is granted.
     */
    private ActivityResultLauncher<PickVisualMediaRequest> pickMedia;
    /**
     * Camera capture; the result is read through photoUri, which openCamera sets before launching.
     */
    private ActivityResultLauncher<Intent> cameraLauncher;
    /**
     * UCrop screen, launched by startUCrop when crop options were given.
     */
    private ActivityResultLauncher<Intent> uCropLauncher;


    /**
     * Registers all eight launchers. Each callback reduces the raw result to a boolean or a URI
     * and hands it to an overridable method, so subclasses react without touching the launchers.
     */
    private void registerLauncher() {
        locationPermissionRequest = registerForActivityResult(
                new ActivityResultContracts.RequestMultiplePermissions(),
                result -> {
                    // The contract returns an empty map when the request did not complete; that is
                    // treated as denial.
                    if (result == null || result.isEmpty()) {
                        onLocationPermissionResult(false);
                        return;
                    }
                    Boolean coarseGranted = result.get(Manifest.permission.ACCESS_COARSE_LOCATION);
                    Boolean fineGranted = result.get(Manifest.permission.ACCESS_FINE_LOCATION);
                    // Both flags must be true and a missing key counts as false; e.g. coarse true
                    // with fine false, as when the user allows only approximate location, reports
                    // false.
                    onLocationPermissionResult(
                            (coarseGranted != null && coarseGranted) &&
                                    (fineGranted != null && fineGranted)
                    );
                }
        );
        blePermissionRequest = registerForActivityResult(
                new ActivityResultContracts.RequestMultiplePermissions(),
                new ActivityResultCallback<Map<String, Boolean>>() {
                    @Override
                    public void onActivityResult(Map<String, Boolean> result) {
                        if (result == null || result.isEmpty()) {
                            onBlePermissionResult(false);
                            return;
                        }
                        Boolean scanGranted = result.get(Manifest.permission.BLUETOOTH_SCAN);
                        Boolean connectGranted = result.get(Manifest.permission.BLUETOOTH_CONNECT);
                        Boolean advertiseGranted = result.get(Manifest.permission.BLUETOOTH_ADVERTISE);
                        // All three Bluetooth flags must be true; any false or missing key reports
                        // false.
                        onBlePermissionResult(
                                (scanGranted != null && scanGranted) &&
                                        (connectGranted != null && connectGranted) &&
                                        (advertiseGranted != null && advertiseGranted)
                        );
                    }
                }
        );
        cameraPermissionRequest = registerForActivityResult(
                new ActivityResultContracts.RequestPermission(),
                this::onCameraPermissionResult
        );
        imagesPermissionRequest = registerForActivityResult(
                new ActivityResultContracts.RequestPermission(),
                this::onImagesPermissionResult
        );
        // Below API 29 storage access needs both write and read; the result is folded into one
        // flag for onImagesPermissionResult.
        imagesPermissionRequest2 = registerForActivityResult(
                new ActivityResultContracts.RequestMultiplePermissions(),
                result -> {
                    if (result == null || result.isEmpty()) {
                        onImagesPermissionResult(false);
                        return;
                    }
                    Boolean writeGranted = result.get(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    Boolean readGranted = result.get(Manifest.permission.READ_EXTERNAL_STORAGE);
                    onImagesPermissionResult(
                            (writeGranted != null && writeGranted) &&
                                    (readGranted != null && readGranted)
                    );
                }
        );
        // The picker returns a null URI when the user backs out; onPhotoPicked then logs and
        // stops.
        pickMedia = registerForActivityResult(
                new ActivityResultContracts.PickVisualMedia(),
                this::onPhotoPicked
        );
        cameraLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    // The image is written to the URI given as EXTRA_OUTPUT, so the photoUri saved
                    // by openCamera is passed on instead of anything in the result; a cancelled
                    // capture does nothing.
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        onPhotoPicked(photoUri);
                    }
                }
        );
        uCropLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    // On success UCrop.getOutput reads the cropped file URI from the result
                    // intent.
                    if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
                        final Uri resultUri = UCrop.getOutput(result.getData());
                        if (resultUri != null) {
                            onCropSuccess(resultUri);
                        } else {
                            Logger.d("BaseVMActivity", "UCrop result URI is null");
                        }
                    } else if (result.getResultCode() == UCrop.RESULT_ERROR && result.getData() != null) {
                        final Throwable cropError = UCrop.getError(result.getData());
                        if (cropError != null) {
                            Logger.e("BaseVMActivity", "UCrop error: " + cropError.getMessage());
                            showWarningToast(getString(R.string.app_get_permission_fail));
                        }
                    }
                }
        );
    }

    //跳转页面
    public void startActivity(Class<?> clz) {
        // Builds an explicit intent from this fragment's context with no extras.
        startActivity(new Intent(getContext(), clz));
    }

    //跳转页面
    public void startActivity(Class<?> clz, Bundle bundle) {
        Intent intent = new Intent(getContext(), clz);
        // A null bundle adds no extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * Shows the loading dialog with no message.
     */
    public void showLoading() {
        showLoading(null);
    }

    /**
     * Only acts while the host activity is not finishing. When no dialog is showing, a new one is
     * built each time; when one is showing, only its message is changed.
     */
    public void showLoading(String string) {
        if (getActivity() != null && !getActivity().isFinishing()) {
            if (mLoadingDialog == null || !mLoadingDialog.isShowing()) {
                mLoadingDialog = new Dialog(getContext(), R.style.centerDialog);
                View mLoadingDialogView = LayoutInflater.from(getContext()).inflate(R.layout.view_progress_dialog, null);
                mLoadingTitleTv = mLoadingDialogView.findViewById(R.id.tv_progress_msg);
                mLoadingDialog.setContentView(mLoadingDialogView);
                mLoadingDialog.setCanceledOnTouchOutside(false);
                // The back key can cancel the dialog, but a touch outside cannot.
                mLoadingDialog.setCancelable(true);
                mLoadingTitleTv.setText(string);
                mLoadingDialog.show();
            } else {
                mLoadingTitleTv.setText(string);
            }
        }
    }

    public void dismissLoading() {
        // Only a showing dialog is dismissed; the object is kept, and the next showLoading builds
        // a new one anyway.
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            // Dismissing is skipped once the host activity is destroyed.
            if (getActivity() != null && !getActivity().isDestroyed()) {
                mLoadingDialog.dismiss();
            }
        }
    }

    /**
     * Needs an attached activity, since getActivity is used without a check. The soft input mode
     * must differ from SOFT_INPUT_STATE_HIDDEN exactly; e.g. the hidden state combined with an
     * adjust-resize flag is a different value, so the keyboard is still hidden.
     */
    public void hideKeyboard() {
        FragmentActivity activity = getActivity();
        if (activity.getWindow().getAttributes().softInputMode
                != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            //隐藏软键盘
            if (mInputMethodManager == null) {
                mInputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            }
            if (mInputMethodManager.isActive()) {
                // Nothing is hidden when no view has focus, because the window token comes from
                // the focused view.
                if (activity.getCurrentFocus() != null) {
                    try {
                        mInputMethodManager.hideSoftInputFromWindow(
                                activity.getCurrentFocus().getWindowToken(),
                                InputMethodManager.HIDE_NOT_ALWAYS);
                    } catch (Exception e) {
                        e.printStackTrace();

                    }
                }
            }
        }
    }

    //布局id
    public abstract int getLayoutID();

    //初始化ViewModel的id
    public abstract int initVariableID();

    //初始化ViewModel
    public abstract VM initViewModel();

    /**
     * 显示默认的Toast
     */
    public void showWarningToast(String s) {
        // The toast is built once; theme 0 or 1 selects the white layout and any other theme the
        // default one. The long duration set here also applies to later success toasts if this
        // method ran first.
        if (warningToast == null) {
            theme = SkinManager.get().getCurTheme();
            warningToast = new Toast(getContext());
            if (theme == 0 || theme == 1) {
                warningView = LayoutInflater.from(getContext()).inflate(R.layout.view_warning_toast_white, null);
            } else {
                warningView = LayoutInflater.from(getContext()).inflate(R.layout.view_warning_toast, null);
            }
            iv_toast = warningView.findViewById(R.id.iv_toast);
            tv_custom_toast = warningView.findViewById(R.id.tv_custom_toast);
            warningToast.setView(warningView);
            warningToast.setGravity(Gravity.CENTER, 0, 0);
            warningToast.setDuration(Toast.LENGTH_LONG);
        }
        // The icon is set on every call because the same image view also serves the success toast.
        SkinManager.get().setImageDrawable(iv_toast, R.drawable.img_remind1);
        tv_custom_toast.setText(s);
        warningToast.show();
    }

    /**
     * 显示带图标勾的Toast
     */
    public void showWarningSuccessToast(String s) {
        // Same lazy build as showWarningToast, but only theme 0 picks the white layout and the
        // duration is short; e.g. with theme 1 this builds the default layout while
        // showWarningToast would build the white one.
        if (warningToast == null) {
            warningToast = new Toast(getContext());
            // The skin theme is read when the toast is first built here as well.
            theme = SkinManager.get().getCurTheme();
            if (theme == 0) {
                warningView = LayoutInflater.from(getContext()).inflate(R.layout.view_warning_toast_white, null);
            } else {
                warningView = LayoutInflater.from(getContext()).inflate(R.layout.view_warning_toast, null);
            }
            iv_toast = warningView.findViewById(R.id.iv_toast);
            tv_custom_toast = warningView.findViewById(R.id.tv_custom_toast);
            warningToast.setView(warningView);
            warningToast.setGravity(Gravity.CENTER, 0, 0);
            warningToast.setDuration(Toast.LENGTH_SHORT);
        }
        // Swaps in the success icon on each call, since the view is shared with the warning toast.
        SkinManager.get().setImageDrawable(iv_toast, R.drawable.img_remind2);
        tv_custom_toast.setText(s);
        warningToast.show();
    }

    /**
     * 申请相册权限
     */
    public void requestImagesPermission() {
        // Android 13（API 33）及以上不申请权限
        if (Build.VERSION.SDK_INT >= 33) {
            // On API 33 and later nothing is requested and no callback follows;
            // checkPhotoPermission opens the picker directly there instead.
            return;
        }
        //判断手机版本号
        if (Build.VERSION.SDK_INT >= 29) {
            // API 29 to 32 ask for read access only, through the single-permission launcher.
            imagesPermissionRequest.launch(Manifest.permission.READ_EXTERNAL_STORAGE);
        } else {
            // Below API 29 both permissions are asked through the multi-permission launcher, whose
            // callback needs both granted.
            imagesPermissionRequest2.launch(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE});
        }
    }

    /**
     * 相册权限申请回调，继承后重写该方法做出下一步处理
     */
    public void onImagesPermissionResult(boolean isGranted) {
        // Default handling: a denial shows a toast, while a grant opens the image-only picker; an
        // override that skips super loses the picker launch.
        if (!isGranted) {
            showWarningToast(getString(R.string.app_get_permission_fail));
            return;
        }
        // pickMedia is null only before registerLauncher has run.
        if (pickMedia != null) {
            PickVisualMediaRequest request = new PickVisualMediaRequest.Builder()
                    .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                    .build();
            pickMedia.launch(request);
        }

    }

    /**
     * Returns true only when both location permissions are granted and, on Android 12 (S) and
     * later, all three Bluetooth permissions too. Otherwise it starts the missing request,
     * location first, and returns false; the outcome arrives later in onLocationPermissionResult
     * or onBlePermissionResult. E.g. API 31 with location granted but scan denied calls
     * requestBlePermission and returns false.
     */
    public boolean checkBlePermission() {
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
                //Android12 申请蓝牙权限
                if (ContextCompat.checkSelfPermission(getContext().getApplicationContext(), Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(getContext(), Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(getContext(), Manifest.permission.BLUETOOTH_ADVERTISE) != PackageManager.PERMISSION_GRANTED) {
                    //判断是否有Android12 申请蓝牙权限，没有则申请
                    requestBlePermission();
                    return false;
                }
            }
            return true;
        } else {
            requestLocationPermission();
            return false;
        }
    }

    public void requestLocationPermission() {
        // An explanation dialog comes first; only the agree button launches the system request,
        // while disagree just closes it with no callback.
        CommonTipsDialog dialog = new CommonTipsDialog.CommonTipsDialogBuilder(getContext())
                .setDetail(getString(R.string.app_location_permission_title) + "\n" + getString(R.string.app_location_permission_content))
                .setPositiveText(getString(R.string.app_argee))
                .setNegativeText(getString(R.string.app_rank_disagree))
                .setNegativeClickListener(new CommonTipsDialog.OnClickListener() {
                    @Override
                    public void onClick(CommonTipsDialog dialog) {
                        dialog.dismiss();
                    }
                })
                .setPositiveClickListener(new CommonTipsDialog.OnClickListener() {
                    @Override
                    public void onClick(CommonTipsDialog dialog) {
                        dialog.dismiss();
                        // Coarse and fine are requested together because the callback needs both
                        // granted.
                        locationPermissionRequest.launch(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION,
                                Manifest.permission.ACCESS_FINE_LOCATION});
                    }
                })
                .create();
        dialog.show();
    }

    /**
     * After location is granted it continues to Bluetooth on S and later when any of the three is
     * missing; otherwise it reports Bluetooth success directly, so onBlePermissionResult is the
     * single place where the whole chain ends.
     */
    public void onLocationPermissionResult(boolean isGranted) {
        if (!isGranted) {
            showWarningToast(getString(R.string.app_get_permission_fail));
            return;
        }
        if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.S) {
            //Android12 申请蓝牙权限
            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.BLUETOOTH_SCAN) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(getContext(), Manifest.permission.BLUETOOTH_CONNECT) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(getContext(), Manifest.permission.BLUETOOTH_ADVERTISE) != PackageManager.PERMISSION_GRANTED) {
                //判断是否有Android12 申请蓝牙权限，没有则申请
                requestBlePermission();
                return;
            }
        }
        // Reached below S, where no Bluetooth permission is requested here, or on S and later when
        // all three are already granted.
        onBlePermissionResult(true);
    }

    public void requestBlePermission() {
        // Both callers in this class reach this only on API 31 (S) or later, the level these three
        // Bluetooth permissions need.
        CommonTipsDialog dialog = new CommonTipsDialog.CommonTipsDialogBuilder(getContext())
                .setDetail(getString(R.string.app_blue_permission))
                .setPositiveText(getString(R.string.app_argee))
                .setNegativeText(getString(R.string.app_rank_disagree))
                .setNegativeClickListener(new CommonTipsDialog.OnClickListener() {
                    @Override
                    public void onClick(CommonTipsDialog dialog) {
                        dialog.dismiss();
                    }
                })
                .setPositiveClickListener(new CommonTipsDialog.OnClickListener() {
                    @Override
                    public void onClick(CommonTipsDialog dialog) {
                        dialog.dismiss();
                        blePermissionRequest.launch(new String[]{
                                Manifest.permission.BLUETOOTH_SCAN,
                                Manifest.permission.BLUETOOTH_CONNECT,
                                Manifest.permission.BLUETOOTH_ADVERTISE
                        });
                    }
                })
                .create();
        dialog.show();
    }

    /**
     * Default only reports a denial; subclasses override it to act on a grant.
     */
    public void onBlePermissionResult(boolean isGranted) {
        if (!isGranted) {
            showWarningToast(getString(R.string.app_get_permission_fail));
        }
    }

    /**
     * Set by openCamera just before the camera is launched and read by the camera result callback.
     */
    private Uri photoUri;
    /**
     * Non-null means every captured or picked image goes through UCrop before being delivered;
     * null delivers the image uncropped.
     */
    private UCrop.Options options;

    public void showPhotoSheet() {
        // Calls the cropping variant with null options, so images are delivered uncropped.
        showPhotoSheet(null);
    }

    public void showPhotoSheet(UCrop.Options options) {
        // Stored before the sheet appears because it is read later, asynchronously, in the camera
        // or picker callbacks.
        this.options = options;
        ArrayList<CommonBottomSheet.BottomSheetItem> itemList = new ArrayList<>();
        List<String> items = new ArrayList<>();
        items.add(getString(R.string.app_take_photo));
        items.add(getString(R.string.app_choose_from_photo));
        for (String item : items) {
            itemList.add(new CommonBottomSheet.BottomSheetItem(item));
        }
        CommonBottomSheet sheet1 = new CommonBottomSheet.BottomSheetBuilder()
                .setItemList(itemList)
                .build(getContext());
        sheet1.setOnItemClickListener((sheet, pos) -> {
            sheet.dismiss();
            // Position 0 is the take-photo item; any other position is the album item.
            if (pos == 0) {
                checkCameraPermission();
            } else {
                checkPhotoPermission();
            }
        });
        sheet1.show(getParentFragmentManager(), "");
    }

    private void checkCameraPermission() {
        // Without camera permission an explanation dialog is shown first; its button launches the
        // request, whose result lands in onCameraPermissionResult.
        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            //相机权限申请说明对话框
            CommonMessageDialog dialog = new CommonMessageDialog.MessageDialogBuilder(getContext())
                    .setDetail(getString(R.string.app_permission10_des))
                    .setPositiveText(getString(R.string.app_spo2_i_get))
                    .setPositiveClickListener(dialog1 -> {
                        dialog1.dismiss();
                        cameraPermissionRequest.launch(Manifest.permission.CAMERA);
                    })
                    .create();
            dialog.show();
        } else {
            // 直接调用对应接口
            openCamera();
        }
    }

    /**
     * Opens the camera on grant; a denial shows a toast and stops the flow.
     */
    public void onCameraPermissionResult(boolean isGranted) {
        if (!isGranted) {
            showWarningToast(getString(R.string.app_get_permission_fail));
            return;
        }
        openCamera();
    }


    private void checkPhotoPermission() {
        // Permission checks and dialogs need a context, so nothing happens without one.
        if (getContext() == null) {
            return;
        }
        // API 33 and later open the photo picker without asking for any permission.
        if (Build.VERSION.SDK_INT >= 33) {
            if (pickMedia != null) {
                PickVisualMediaRequest request = new PickVisualMediaRequest.Builder()
                        .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                        .build();
                pickMedia.launch(request);
            }
        } else if (Build.VERSION.SDK_INT >= 29 ? (PermissionChecker.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) :
                (PermissionChecker.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED
                        && PermissionChecker.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED)) {
            // 直接调用对应接口
            if (pickMedia != null) {
                // Reached on API 29 to 32 when read is granted, or below 29 when both write and
                // read are granted.
                PickVisualMediaRequest request = new PickVisualMediaRequest.Builder()
                        .setMediaType(ActivityResultContracts.PickVisualMedia.ImageOnly.INSTANCE)
                        .build();
                pickMedia.launch(request);
            }
        } else {
            //相册权限申请说明对话框
            CommonMessageDialog dialog = new CommonMessageDialog.MessageDialogBuilder(getContext())
                    .setDetail(getString(R.string.app_permission5_des))
                    .setPositiveText(getString(R.string.app_spo2_i_get))
                    .setPositiveClickListener(dialog1 -> {
                        // The result of this request arrives in onImagesPermissionResult, which
                        // opens the picker on grant.
                        dialog1.dismiss();
                        requestImagesPermission();
                    })
                    .create();
            dialog.show();
        }
    }

    private void openCamera() {
        // The file directory and FileProvider lookup need the host activity.
        if (getActivity() == null) {
            return;
        }
        // 创建拍照用的临时文件
        File photoFile = new File(getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                "photo_" + System.currentTimeMillis() + ".jpg");
        // The authority comes from a string resource and must match a FileProvider declared for
        // the external Pictures directory. The name is photo_ followed by the current milliseconds
        // and .jpg.
        photoUri = FileProvider.getUriForFile(getActivity(),
                getString(R.string.app_file_provider),
                photoFile);
        // 创建拍照Intent
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        // Lets the camera app write the image into the provider URI.
        takePictureIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        // The file is not created here; the camera app writes into it, and the result callback
        // reads it back through photoUri.
        cameraLauncher.launch(takePictureIntent);
    }

    /**
     * Common entry for both the picker and the camera. Uses UCrop only when options were stored by
     * showPhotoSheet; otherwise the URI goes straight to path resolution.
     */
    public void onPhotoPicked(Uri uri) {
        if (uri != null) {
            Logger.d(TAG, "Photo picked: " + uri.toString());
            if (options != null) {
                startUCrop(uri);
            } else {
                handlePhotoUri(uri);
            }
        } else {
            Logger.e(TAG, "Photo URI is null");
        }
    }

    private void startUCrop(Uri sourceUri) {
        // Any exception while building or launching the crop falls back to delivering the
        // uncropped source image.
        try {
            if (getActivity() == null) {
                return;
            }
            // The cropped output goes to the app cache directory as crop_ followed by the current
            // milliseconds and .jpg.
            String destinationFileName = ("crop_" + System.currentTimeMillis()) + ".jpg";
            UCrop uCrop = UCrop.of(sourceUri, Uri.fromFile(new File(getActivity().getCacheDir(), destinationFileName)));
            if(options!=null){
                uCrop.withOptions(options);
            }

            Intent intent = uCrop.getIntent(getActivity());
            uCropLauncher.launch(intent);

        } catch (Exception e) {
            Logger.e(TAG, "Failed to start UCrop: " + e.getMessage());
            // 失败时直接使用原图
            handlePhotoUri(sourceUri);
        }
    }

    private void onCropSuccess(Uri resultUri) {
        // Delivers the cropped file the same way as an uncropped image.
        Logger.d(TAG, "Crop success: " + resultUri.toString());
        handlePhotoUri(resultUri);
    }

    private void handlePhotoUri(Uri uri) {
        // ImageUriUtils turns the URI into a file path; a null path only logs an error, so
        // onPhotoSelected2 is not called.
        String path = ImageUriUtils.getPathFromUri(uri, getActivity());
        if (path != null) {
            Logger.d(TAG, "Photo path: " + path);
            onPhotoSelected2(path);  // 调用子类重写的方法
        } else {
            Logger.e(TAG, "Failed to get file path from URI");
        }
    }

    /**
     * Default only logs; subclasses override it to receive the final file path, which is the
     * cropped file when options were given.
     */
    public void onPhotoSelected2(String imgFilePath) {
        Logger.d(TAG, "Photo selected with path: " + imgFilePath);
    }

}
