/*
 * Feeds the WeChat entry activities answers shaped as the WeChat app sends them through the SDK's
 * message channel, and checks that each activity finishes after handling its answer. Pay and share
 * answers must each post a MessageEvent, which an EventBus subscriber collects; the auth answer
 * must post none. The subscriber is registered for the test only and removed in a finally block.
 */
package com.galbenex.zdlangbrand.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.galbenex.cp_common.bean.MessageEvent;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WXEntryActivityTest {

    /**
     * Subscriber that records each event's code in arrival order.
     */
    public static class Events {
        final List<Object> codes = new ArrayList<>();

        @Subscribe
        public void on(MessageEvent event) throws ReflectiveOperationException {
            // The code field is read by reflection with access forced.
            java.lang.reflect.Field code = MessageEvent.class.getDeclaredField("code");
            code.setAccessible(true);
            codes.add(code.get(event));
        }
    }

    /** The WeChat app's part: its answer sent to the entry activity through the SDK's channel. */
    private static <T extends Activity> T answer(BaseResp resp, Class<T> entry) {
        // Builds the channel arguments: target package and class, the answer written into a
        // bundle, and a launch mode, as MMessageActV2.send expects.
        Application app = RuntimeEnvironment.getApplication();
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = entry.getName();
        args.content = "weixin://sendresp?appid=YOUR_WX_APP_ID";
        args.bundle = new Bundle();
        resp.toBundle(args.bundle);
        args.launchMode = 1;
        // Under Robolectric the send is only recorded as a started activity, which is then taken
        // back from the application shadow.
        MMessageActV2.send(app, args);
        // The recorded intent gets the wx_token_key extra before the activity is built from it.
        Intent intent = shadowOf(app).getNextStartedActivity().putExtra("wx_token_key", "com.tencent.mm.openapi.token");
        // Only create runs, which is where the entry activity handles the intent and finishes.
        return Robolectric.buildActivity(entry, intent).create().get();
    }

    @Test
    public void payAndShareAnswersPostTheirResultAndAuthAnswerCloses() {
        Events events = new Events();
        // EventBus.getDefault is process-wide, so the subscriber is removed in finally even when
        // an assertion fails.
        EventBus.getDefault().register(events);
        try {
            PayResp pay = new PayResp();
            pay.errCode = BaseResp.ErrCode.ERR_OK;
            assertTrue(answer(pay, WXPayEntryActivity.class).isFinishing());

            SendMessageToWX.Resp share = new SendMessageToWX.Resp();
            // A cancelled share still counts as an answer that must be posted.
            share.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
            assertTrue(answer(share, WXEntryActivity.class).isFinishing());

            SendAuth.Resp auth = new SendAuth.Resp();
            auth.errCode = BaseResp.ErrCode.ERR_OK;
            // An auth answer with a code; it must close the activity without posting.
            auth.code = "auth-code";
            assertTrue(answer(auth, WXEntryActivity.class).isFinishing());

            // 0 = 支付成功, 2 = 取消分享; the auth answer posts nothing.
            assertEquals(List.of(0, 2), events.codes);
        } finally {
            EventBus.getDefault().unregister(events);
        }
    }
}
