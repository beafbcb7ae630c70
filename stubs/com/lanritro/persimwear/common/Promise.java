// Stand-in for the PersimWear SDK (com.lanritro.persimwear.common.Promise): the one-shot result of a call into the
// wear core. The executor runs at once; then/error listeners added before or after settlement are called once.
package com.lanritro.persimwear.common;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class Promise {

    public interface Resolve {
        void resolve(JSONObject result);
    }

    public interface Reject {
        void reject(JSONObject error);
    }

    public interface Executor {
        void executor(Resolve resolve, Reject reject);
    }

    public interface OnSuccessListener {
        void onSuccess(JSONObject result);
    }

    public interface OnErrorListener {
        void onError(JSONObject error);
    }

    private boolean settled = false;
    private boolean success = false;
    private JSONObject value;
    private final List<OnSuccessListener> successListeners = new ArrayList<>();
    private final List<OnErrorListener> errorListeners = new ArrayList<>();

    public Promise(Executor executor) {
        try {
            executor.executor(this::settleResolve, this::settleReject);
        } catch (Exception e) {
            settleReject(Utils.generateErrorObject(500, String.valueOf(e.getMessage())));
        }
    }

    private Promise() {
    }

    public static Promise reject(JSONObject error) {
        Promise promise = new Promise();
        promise.settleReject(error);
        return promise;
    }

    public static Promise resolve(JSONObject result) {
        Promise promise = new Promise();
        promise.settleResolve(result);
        return promise;
    }

    private void settleResolve(JSONObject result) {
        List<OnSuccessListener> listeners;
        synchronized (this) {
            if (settled) return;
            settled = true;
            success = true;
            value = result;
            listeners = new ArrayList<>(successListeners);
            successListeners.clear();
            errorListeners.clear();
        }
        for (OnSuccessListener listener : listeners) {
            listener.onSuccess(result);
        }
    }

    private void settleReject(JSONObject error) {
        List<OnErrorListener> listeners;
        synchronized (this) {
            if (settled) return;
            settled = true;
            success = false;
            value = error;
            listeners = new ArrayList<>(errorListeners);
            successListeners.clear();
            errorListeners.clear();
        }
        for (OnErrorListener listener : listeners) {
            listener.onError(error);
        }
    }

    public Promise then(OnSuccessListener listener) {
        boolean callNow;
        synchronized (this) {
            callNow = settled && success;
            if (!settled) successListeners.add(listener);
        }
        if (callNow) listener.onSuccess(value);
        return this;
    }

    public Promise error(OnErrorListener listener) {
        boolean callNow;
        synchronized (this) {
            callNow = settled && !success;
            if (!settled) errorListeners.add(listener);
        }
        if (callNow) listener.onError(value);
        return this;
    }
}
