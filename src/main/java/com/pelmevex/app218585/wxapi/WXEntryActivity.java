/*
 * Screen that receives WeChat SDK callbacks and turns them into share-result reports and WeChat
 * login. onCreate builds and registers the API with the app id from resources, then hands the
 * launching intent to the SDK, which calls back onReq or onResp. onResp reports the share outcome,
 * starts a points task after a successful share, and sends auth responses to handleAuthResp. A
 * successful "wechat_login" authorization runs RequstWeChatInfoTask, which exchanges the code for
 * user info in the background and passes the login model to the registered listener after a
 * one-second delay.
 */
package com.pelmevex.app218585.wxapi;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Window;

import com.mobcent.discuz.activity.constant.FinalConstant;
import com.mobcent.discuz.application.config.LowestManager;
import com.mobcent.discuz.module.person.delegate.PlatformAuthorizationCodeResultListener;
import com.mobcent.share.action.GetSharePointTask;
import com.mobcent.share.db.ShareSharedPreferencesDB;
import com.mobcent.share.helper.PlatformLoginHelper;
import com.mobcent.share.helper.ShareWeChatHelper;
import com.mobcent.share.model.PlatformLoginInfoModel;
import com.mobcent.utils.DZProgressDialogUtils;
import com.mobcent.utils.DZResource;
import com.mobcent.utils.DZToastUtils;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler, FinalConstant {

    private Activity        activity;
    private IWXAPI          mWxApi;
    /**
     * Supplies the platform type that onResp reports together with the share result.
     */
    private ShareSharedPreferencesDB db;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = WXEntryActivity.this;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        db = ShareSharedPreferencesDB.getInstance(this);
        // The same resource id is read again by the task, together with the app secret, for the
        // code exchange.
        String appId = DZResource.getInstance(activity).getString("mc_wechat_appid");
        mWxApi = WXAPIFactory.createWXAPI(this, appId, false);
        mWxApi.registerApp(appId);
        // Must come after mWxApi is created, because handleIntent calls into it.
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Makes later getIntent calls return this newest intent instead of the launching one.
        setIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        // A null intent or one without extras closes the screen without reaching the SDK. If the
        // SDK returns false it has not handled the intent, so the screen closes too. If it returns
        // true, the SDK calls onReq or onResp.
        if (intent == null || intent.getExtras() == null || !mWxApi.handleIntent(intent, this)) {
            finish();
        }
    }

    @SuppressLint("ShowToast")
    private void handleAuthResp(SendAuth.Resp resp) {
        if (resp != null) {
            // Only auth responses whose state is "wechat_login" start a login. Any other state
            // closes the screen.
            if ("wechat_login".equals(resp.state)) {
                if (resp.errCode == 0) {
                    new RequstWeChatInfoTask(activity, resp.code)
                            .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                } else {
                    DZToastUtils.toastByResName(getApplicationContext(), "mc_forum_user_wechat_authorization_error");
                    finish();
                }
            } else {
                finish();
            }
        } else {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
        // Incoming requests are not processed; the screen just closes.
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {

        // Stays false for a null response and for every errCode except 0.
        boolean sucess = false;
        if (baseResp != null) {
            switch (baseResp.errCode) {
                case 0:
                    sucess = true;
                    break;
            }
        }

        // Runs for auth responses as well as share responses whenever a config exists.
        if (null != LowestManager.getInstance().getConfig()) {
            LowestManager.getInstance().getConfig().onJsShareResult(db.getPlatType(), sucess);
        } 
        // Points are requested only after a success, and only when the helper's static model has
        // been set.
        if(sucess && ShareWeChatHelper.sharePointsModel != null){
            new GetSharePointTask(ShareWeChatHelper.sharePointsModel)
                .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }

        if (baseResp instanceof SendAuth.Resp) {
            handleAuthResp((SendAuth.Resp) baseResp);
        } else {
            finish();
        }
    
    }

    private class RequstWeChatInfoTask extends AsyncTask<Void, Void, PlatformLoginInfoModel> {

        private String code;
        
        private DZResource resource;
        
        private Context context;

        public RequstWeChatInfoTask(Context context, String code) {
            this.code = code;
            this.resource = DZResource.getInstance(context);
            this.context = context;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            DZProgressDialogUtils.showProgressDialog(context, "mc_forum_user_wechat_authorization", this);
        }

        @Override
        protected PlatformLoginInfoModel doInBackground(Void... params) {
            
            // Runs off the UI thread and returns the helper's result as given. A null or
            // openid-less result is handled in onPostExecute.
            return PlatformLoginHelper.getInstance().requestWeChatInfo(context, code,
                    resource.getString("mc_wechat_appid"),resource.getString("mc_wechat_appsecret"));
            
        }

        @Override
        protected void onPostExecute(PlatformLoginInfoModel loginInfoModel) {
            super.onPostExecute(loginInfoModel);
            DZProgressDialogUtils.hideProgressDialog();
            // Success requires a non-null model with a non-empty openid. Otherwise a failure toast
            // is shown and the screen closes.
            if (loginInfoModel != null && !TextUtils.isEmpty(loginInfoModel.getOpenid())) {
                // The Handler is created in onPostExecute on the UI thread, so the runnable also
                // runs there after 1000 ms.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Updates the helper's shared loginInfoModel, not the loginInfoModel
                        // parameter, before that shared model goes to the listener.
                        PlatformLoginHelper.getInstance().loginInfoModel.setValidation(true);
                        PlatformLoginHelper.getInstance().loginInfoModel.setAction("login");
                        PlatformAuthorizationCodeResultListener.OnPlarformAuthorizationCodeResultListener listener = PlatformAuthorizationCodeResultListener
                                .getInstance().getOnPlarformAuthorizationCodeResultListener();
                        // With no registered listener, the screen simply closes.
                        if (listener != null) {
                            listener.onPlatformAuthorizationCodeResult(PlatformLoginHelper.getInstance().loginInfoModel);
                        }
                        finish();
                    }
                }, 1000);
            } else {
                DZToastUtils.toast(context, resource.getString("mc_forum_other_platform_wechat_login_fail"));  
                finish();
            }
        }

    }
}
