/*
 * Receives WeChat payment results and turns them into EventBus messages for the rest of the app.
 * The SDK is given the intent both in onCreate and in onNewIntent, so a reused instance still
 * reports the latest result.
 */
package com.galbenex.zdlangbrand.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.galbenex.cp_common.bean.MessageEvent;
import com.orhanobut.logger.Logger;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends Activity  implements IWXAPIEventHandler {
    private IWXAPI api;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        api.handleIntent(getIntent(), this); //回调 onReq， onResp
    }
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // setIntent keeps getIntent in line with the newest delivery before the SDK parses it.
        setIntent(intent);
        api.handleIntent(intent, this);
    }
    @Override
    public void onReq(BaseReq req) { }

    @Override
    public void onResp(BaseResp resp) {
        // Only pay responses post an event: 0 for success, 2 for cancel and 1 for a general error;
        // other codes and other response types post nothing.
        if(resp.getType()== ConstantsAPI.COMMAND_PAY_BY_WX) {
            switch (resp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    Logger.e("支付成功");
                    EventBus.getDefault().post(new MessageEvent(0,"支付成功"));
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    EventBus.getDefault().post(new MessageEvent(2,"取消支付"));
                    Logger.e("取消支付");
                    break;
                case BaseResp.ErrCode.ERR_COMM:
                    EventBus.getDefault().post(new MessageEvent(1,"支付失败"));
                    Logger.e("支付错误");
                    break;
            }
        }

        // Runs after every response, pay or not, so the screen never stays open.
        finish();
    }
}
