/*
 * Runs JSON requests off the main thread and delivers results on it. Each request overload folds
 * its callbacks into one handler that branches on IsSuccess. send then submits
 * MessageSender.sendMessage to a shared five-thread pool. It turns any exception into a response
 * carrying only a network-error Message. When a BaseActivity is available, BaseBusiness may
 * consume session states such as login timeout. Otherwise the handler is posted to the main
 * looper. Instances hold only an optional Context, and the three registration-receipt methods only
 * log.
 */
package com.welsavel.qsm.app.core.common.net;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.welsavel.qsm.app.core.activity.BaseActivity;
import com.welsavel.qsm.app.core.bean.BusinessData;
import com.welsavel.qsm.app.core.business.BaseBusiness;
import com.welsavel.qsm.app.core.common.AndroidUtil;
import com.welsavel.qsm.app.core.common.LogUtil;
import com.welsavel.qsm.app.core.message.MessageSender;

import java.util.Collections;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 异步请求：在后台线程通过 MessageSender 发送请求，在主线程回调
 */
public class AsyncRequestUtil {

    private static final String TAG = "AsyncRequestUtil";
    /**
     * Static and shared by every instance, so at most five requests run at once and the rest wait
     * in the queue.
     */
    private static final ExecutorService threadPool = Executors.newFixedThreadPool(5);
    /**
     * Callbacks are posted here so they may update views.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final Context context;

    private AsyncRequestUtil(Context context) {
        this.context = context;
    }

    public static AsyncRequestUtil getInstance() {
        // Without a context no Activity reaches MessageSender, and state handling falls back to
        // BaseActivity.baseAct.
        return new AsyncRequestUtil(null);
    }

    public static AsyncRequestUtil getInstance(Context context) {
        return new AsyncRequestUtil(context);
    }

    /**
     * 成功时回调 successCallBack，失败时提示服务器返回的 Message
     */
    public void request(SuccessCallBack successCallBack, JSONObject params, String path) {
        // The default failure path toasts the response's Message. For an exception in send, that
        // is the network-error tip.
        request(successCallBack, response -> AndroidUtil.showToast(response.optString(BusinessData.RP_Message)), params, path);
    }

    /**
     * 成功时回调 successCallBack，失败时回调 errorCallBack
     */
    public void request(SuccessCallBack successCallBack, SuccessCallBack errorCallBack, JSONObject params, String path) {
        send(params, path, response -> {
            // A missing IsSuccess counts as failure, so the exception response built in send
            // always reaches the error callback.
            if (response.optBoolean(BusinessData.RP_IsSuccess, false)) {
                successCallBack.onSuccess(response);
            } else {
                errorCallBack.onSuccess(response);
            }
        });
    }

    public void request(ResultCallBack resultCallBack, JSONObject params, String path) {
        send(params, path, response -> {
            if (response.optBoolean(BusinessData.RP_IsSuccess, false)) {
                resultCallBack.onSuccess(response);
            } else {
                resultCallBack.onError(response);
            }
        });
    }

    private void send(JSONObject params, String path, SuccessCallBack callBack) {
        // Only an Activity is passed on; any other context, such as the application, becomes null
        // here.
        final Activity activity = context instanceof Activity ? (Activity) context : null;
        threadPool.submit(() -> {
            JSONObject answer;
            try {
                answer = new MessageSender().sendMessage(activity, params, path);
            } catch (Exception e) {
                // 请求未能发出时与网络失败一样按失败回调
                LogUtil.e(TAG, "请求异常：" + path, e);
                // This fallback has no IsSuccess and no RequstState, so optInt reads 0 and the
                // failure branch runs.
                answer = new JSONObject(Collections.singletonMap(BusinessData.RP_Message, MessageSender.Network_Error_Tips5));
            }
            // Copied into an effectively final local so the lambdas below can capture it.
            JSONObject response = answer;
            // 登录超时、在其它设备登录等状态与 BaseBusiness 的请求一样交给当前界面处理（回到登录页等），不再回调
            BaseActivity screen = activity instanceof BaseActivity ? (BaseActivity) activity : BaseActivity.baseAct;
            // Runs on the worker thread. Without a BaseActivity the state checks are skipped and
            // the callback is posted. If sendStateMessage returns false, sendLoginTimeout is tried
            // next. When either reports the response as handled, the caller gets neither onSuccess
            // nor onError. A JSONException here is logged and the callback still runs.
            try {
                if (screen != null && (BaseBusiness.sendStateMessage(screen, response.optInt(BusinessData.RequstState), response)
                        || BaseBusiness.sendLoginTimeout(screen, response, path))) {
                    return;
                }
            } catch (JSONException e) {
                LogUtil.e(TAG, "处理返回状态异常：" + path, e);
            }
            // Only JSONException is caught around the callback; any other exception thrown by it
            // propagates on the main thread.
            mainHandler.post(() -> {
                try {
                    callBack.onSuccess(response);
                } catch (JSONException e) {
                    LogUtil.e(TAG, "处理返回数据异常：" + path, e);
                }
            });
        });
    }

    /**
     * OPPO 渠道注册回执：本环境没有渠道回传服务，不发送
     */
    public static void sendRegisterSuccessForOppo() {
        LogUtil.d(TAG, "OPPO渠道注册回执：无渠道回传服务，未发送");
    }

    /**
     * vivo 渠道注册回执：本环境没有渠道回传服务，不发送
     */
    public static void sendRegisterSuccessForVivo(boolean isZHSMApp) {
        LogUtil.d(TAG, "vivo渠道注册回执：无渠道回传服务，未发送");
    }

    /**
     * 小米渠道注册回执：本环境没有渠道回传服务，不发送
     */
    public static void sendRegisterSuccessForXiaoMi(boolean isZHSMApp) {
        LogUtil.d(TAG, "小米渠道注册回执：无渠道回传服务，未发送");
    }
}
