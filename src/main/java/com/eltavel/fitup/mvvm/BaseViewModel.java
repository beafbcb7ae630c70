/*
 * Gives ViewModels a way to ask the UI for toasts, dialogs, keyboard hiding, navigation and
 * finishing without holding a view. Each request is written into one of the SingleLiveData events
 * grouped in UIChangeLiveData. The UI layer gets that holder from getUC() and observes it. The
 * sending methods read those event fields directly, so getUC() and the matching event getter must
 * run before any of them. RxJava subscriptions registered through addSubscribe are cleared in
 * onCleared when the ViewModel is destroyed.
 */
package com.eltavel.fitup.mvvm;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.eltavel.fitup.common.MyApplication;
import com.eltavel.fitup.mvvm.bus.SingleLiveData;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class BaseViewModel extends AndroidViewModel implements IBaseViewModel {
    private Context mContext;
    /**
     * Created lazily by getUC() and null until then; every show, dismiss, start and finish method
     * below dereferences it.
     */
    private UIChangeLiveData<Void> uc;
    /**
     * Collects subscriptions from addSubscribe so onCleared can cancel them together.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    public BaseViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * 设置上下文环境
     *
     * @param context
     */
    public void setContext(@NonNull Context context) {
        this.mContext = context;
    }

    public Context getContext() {
        return this.mContext;
    }

    /**
     * ViewModel中创建订阅后，调用此函数，
     * 在页面销毁后会回调ViewModel的onCleared(),会统一解除订阅，避免内存泄露
     *
     * @param disposable
     */
    protected void addSubscribe(Disposable disposable) {
        // The field is set at construction, so this branch only runs if it was nulled later.
        if (mCompositeDisposable == null) {
            mCompositeDisposable = new CompositeDisposable();
        }
        mCompositeDisposable.add(disposable);
    }

    /**
     * Creates the holder on the first call and returns the same instance afterwards, so every
     * observer and sender shares one set of events.
     */
    public UIChangeLiveData<Void> getUC() {
        if (uc == null) {
            uc = new UIChangeLiveData<>();
        }
        return uc;
    }

    /**
     * 根据string_id获取上下文对象的字符串。
     *
     * @param stringId
     * @return
     */
    public String getString(int stringId) {
        // A context given to setContext wins over the Application, so the resource is resolved
        // against that context when one is set.
        if (mContext != null) {
            return mContext.getString(stringId);
        }
        return getApplication().getString(stringId);
    }

    /**
     * 根据string_id获取上下文对象的字符串.
     *
     * @param stringId
     * @param args
     * @return
     */
    public String getString(int stringId, Object... args) {
        if (mContext != null) {
            return mContext.getString(stringId, args);
        }
        return getApplication().getString(stringId, args);
    }

    /**
     * 这里用来放一些公共的UIChange事件，
     * 如需要弹一个dialog、Toast等等
     */
    public static final class UIChangeLiveData<T> extends SingleLiveData<T> {
        /**
         * Each event field stays null until its getter is first called; later calls return the
         * same instance.
         */
        private SingleLiveData<String> showSuccessToastEvent;
        private SingleLiveData<String> showWarningToastEvent;
        private SingleLiveData<String> showDialogEvent;
        private SingleLiveData<Void> dismissDialogEvent;
        private SingleLiveData<Map<String, Object>> startActivityEvent;
        private SingleLiveData<Map<String, Object>> startContainerActivityEvent;
        private SingleLiveData<Integer> finishEvent;
        private SingleLiveData<Void> onBackPressedEvent;
        private SingleLiveData<Void> hideKeyboardEvent;
        private SingleLiveData<Void> showNetworkErrorEvent;

        public SingleLiveData<String> getShowSuccessToastEvent() {
            if (showSuccessToastEvent == null) {
                showSuccessToastEvent = new SingleLiveData<>();
            }
            return showSuccessToastEvent;
        }

        public SingleLiveData<String> getShowWarningToastEvent() {
            if (showWarningToastEvent == null) {
                showWarningToastEvent = new SingleLiveData<>();
            }
            return showWarningToastEvent;
        }

        public SingleLiveData<String> getShowDialogEvent() {
            if (showDialogEvent == null) {
                showDialogEvent = new SingleLiveData<>();
            }
            return showDialogEvent;
        }

        public SingleLiveData<Void> getDismissDialogEvent() {
            if (dismissDialogEvent == null) {
                dismissDialogEvent = new SingleLiveData<>();
            }
            return dismissDialogEvent;
        }

        public SingleLiveData<Map<String, Object>> getStartActivityEvent() {
            if (startActivityEvent == null) {
                startActivityEvent = new SingleLiveData<>();
            }
            return startActivityEvent;
        }

        public SingleLiveData<Map<String, Object>> getStartContainerActivityEvent() {
            if (startContainerActivityEvent == null) {
                startContainerActivityEvent = new SingleLiveData<>();
            }
            return startContainerActivityEvent;
        }

        public SingleLiveData<Integer> getFinishEvent() {
            if (finishEvent == null) {
                finishEvent = new SingleLiveData<>();
            }
            return finishEvent;
        }

        public SingleLiveData<Void> getOnBackPressedEvent() {
            if (onBackPressedEvent == null) {
                onBackPressedEvent = new SingleLiveData<>();
            }
            return onBackPressedEvent;
        }

        public SingleLiveData<Void> getHideKeyboardEvent() {
            if (hideKeyboardEvent == null) {
                hideKeyboardEvent = new SingleLiveData<>();
            }
            return hideKeyboardEvent;
        }

        public SingleLiveData<Void> getShowNetworkErrorEvent() {
            if (showNetworkErrorEvent == null) {
                showNetworkErrorEvent = new SingleLiveData<>();
            }
            return showNetworkErrorEvent;
        }

        @Override
        public void observe(LifecycleOwner owner, Observer<? super T> observer) {
            super.observe(owner, observer);
        }
    }

    /**
     * Reads uc and the event field directly rather than through getUC() and the getter, so the
     * observing side must already have created both. LiveData.setValue must also be called on the
     * main thread.
     */
    public void showSuccessToast(String message) {
        uc.showSuccessToastEvent.setValue(message);
    }

    public void showWarningToast(String message) {
        uc.showWarningToastEvent.setValue(message);
    }

    /**
     * Sends null as the title, so observers of showDialogEvent must accept null.
     */
    public void showDialog() {
        showDialog(null);
    }

    public void showDialog(String title) {
        uc.showDialogEvent.setValue(title);
    }

    /**
     * Void events carry no payload and are raised with call() instead of setValue.
     */
    public void dismissDialog() {
        uc.dismissDialogEvent.call();
    }

    public void showNetworkError() {
        uc.showNetworkErrorEvent.call();
    }

    public void hideKeyboard() {
        uc.hideKeyboardEvent.call();
    }

    /**
     * 跳转页面
     *
     * @param clz 所跳转的目的Activity类
     */
    public void startActivity(Class<?> clz) {
        startActivity(clz, null);
    }

    /**
     * 跳转页面
     *
     * @param clz    所跳转的目的Activity类
     * @param bundle 跳转所携带的信息
     */
    public void startActivity(Class<?> clz, Bundle bundle) {
        // The map always holds the target class under ParameterField.CLASS. It holds a bundle
        // under ParameterField.BUNDLE only when one is given. For example, startActivity(X.class)
        // sends {CLASS=X.class}.
        Map<String, Object> map = new HashMap<>();
        map.put(ParameterField.CLASS, clz);
        if (bundle != null) {
            map.put(ParameterField.BUNDLE, bundle);
        }
        // Unlike the setValue used elsewhere, postValue may be called from any thread and is
        // delivered on the main thread later. If several posts happen before delivery, only the
        // last one arrives.
        uc.startActivityEvent.postValue(map);
    }

    /**
     * finish
     */
    public void finish() {
        uc.finishEvent.call();
    }

    /**
     * finish() raises the same finishEvent with call(), while this sends the result code through
     * it.
     */
    public void finishResult(int resultCode) {
        uc.finishEvent.setValue(resultCode);
    }

    public void onBackPressed() {
        uc.onBackPressedEvent.call();
    }


    /**
     * 检查网络连接
     */
    public static boolean isNetworkConnected() {
        // Static, and reads the connectivity service through MyApplication.getInstance(), so it
        // needs no ViewModel instance. Returns false when the service or the active network is
        // missing.
        ConnectivityManager mConnectivityManager = (ConnectivityManager) MyApplication.getInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (mConnectivityManager != null) {
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null) {
                // Any state other than CONNECTED, such as CONNECTING, gives false.
                return mNetworkInfo.isConnected() && mNetworkInfo.getState() == NetworkInfo.State.CONNECTED;
            }
        }
        return false;
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        //ViewModel销毁时会执行，同时取消所有异步任务
        if (mCompositeDisposable != null) {
            // clear() disposes every added subscription but keeps the container usable, unlike
            // dispose().
            mCompositeDisposable.clear();
        }
    }

    /**
     * These lifecycle hooks are empty here, so a subclass overrides only the ones it needs.
     */
    @Override
    public void onAny(LifecycleOwner owner, Lifecycle.Event event) {

    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    /**
     * Map keys for the startActivityEvent payload; observers must read the class and bundle with
     * these same keys.
     */
    public static final class ParameterField {
        public static String CLASS = "CLASS";
        public static String CANONICAL_NAME = "CANONICAL_NAME";
        public static String BUNDLE = "BUNDLE";
    }
}
