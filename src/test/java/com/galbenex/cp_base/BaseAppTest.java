package com.galbenex.cp_base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import com.alibaba.android.arouter.launcher.ARouter;
import com.galbenex.cp_common.CommonApp;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The application from the manifest starts: BaseApp.onCreate runs with ARouter and HTTP set up. */
@RunWith(RobolectricTestRunner.class)
public class BaseAppTest {

    @Test
    public void baseAppStarts() {
        BaseApp app = (BaseApp) RuntimeEnvironment.getApplication();
        assertSame(app, BaseApp.getInstance());
        assertSame(app, CommonApp.getContext());
        // getInstance throws until ARouter.init has run.
        assertNotNull(ARouter.getInstance().build("/zdlang/LoginActivity"));
        // A build that is not debuggable keeps the router's debug mode off.
        assertFalse(ARouter.debuggable());
        assertEquals(20000, OkHttpUtils.getInstance().getOkHttpClient().readTimeoutMillis());
    }
}
