/*
 * Receives the WeChat SDK's callbacks after a login or share request. onCreate hands the launching
 * intent to the SDK, which then calls onReq or onResp on this activity. Login responses only close
 * the screen. Other responses are reported on the default EventBus as a MessageEvent carrying a
 * status number and text, and then the activity finishes.
 */
package com.galbenex.zdlangbrand.wxapi;

import android.app.Activity;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.Toast;

import com.galbenex.cp_common.bean.MessageEvent;
import com.galbenex.cp_common.log.DLog;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI wxAPI;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The full-screen flag keeps the status bar hidden while this short-lived screen is shown.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // The false argument turns off the SDK's signature check for this API instance.
        wxAPI = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID",false);
        wxAPI.handleIntent(this.getIntent(), this);
    }

    @Override
    public void onReq(BaseReq baseReq) {
        Toast.makeText(this, "=======" + baseReq.getType(), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        DLog.i(getClass(),"============" + baseResp.getType());
        // Responses to a SendAuth login request land here, and every error code, including
        // success, ends in finish().
        if (baseResp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            switch (baseResp.errCode) {
                case BaseResp.ErrCode.ERR_AUTH_DENIED://用户拒绝授权
                    finish();
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL://用户取消
                    finish();
                    break;
                case BaseResp.ErrCode.ERR_OK://用户同意
                    String code = ((SendAuth.Resp) baseResp).code;
                    finish();
                    break;
                case BaseResp.ErrCode.ERR_SENT_FAILED:
                    finish();
                    break;
                default:
                    finish();
                    break;
            }
        } else {
            // Any non-login response, such as a share result, lands here: status 0 means success,
            // 1 means denied and 2 means cancelled, while a send failure or any other code posts
            // nothing.
            String result = "";
            switch (baseResp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    result = "分享成功";
                    EventBus.getDefault().post(new MessageEvent(0,result));
                    finish();
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    result = "取消分享";
                    EventBus.getDefault().post(new MessageEvent(2,result));
                    finish();
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    result = "用户拒绝";
                    EventBus.getDefault().post(new MessageEvent(1,result));
                    finish();
                    break;
                case BaseResp.ErrCode.ERR_SENT_FAILED:
                    finish();
                    break;
                default:
                    finish();
                    break;
            }

            }



    }
}
