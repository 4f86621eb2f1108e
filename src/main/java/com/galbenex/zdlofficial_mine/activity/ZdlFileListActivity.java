/*
 * Shows an attachment list screen from activity_zdl_file_list under a titled header. It looks up
 * no views and requests no data.
 */
package com.galbenex.zdlofficial_mine.activity;

import android.view.View;

import com.galbenex.cp_base.dbase.DBaseActivity;
import com.galbenex.cp_base.dbase.DTitle;
import com.galbenex.cp_network.ResultBean;
import com.galbenex.zdlofficial_mine.R;

/** 附件列表
 */
public class ZdlFileListActivity extends DBaseActivity {

    /**
     * Unlike the order pages, this page keeps the line under the title visible and gives the
     * centre text an explicit color and size 18.
     */
    @Override
    public void initTitle() {
        // Uses this module's own R, unlike the other pages, which take colors from
        // com.galbenex.zdl_mine.R. The back arrow closes only this activity.
        getDTitle().createTitle(R.mipmap.ic_back, "附件列表", "")
                .setCenterColor(R.color.c333333)
                .setBgColor(R.color.cffffff)
                .setSpaceLineIsVisbale(View.VISIBLE)
                .setCenterSize(18)
                .setLeftClickListener(new DTitle.LeftClickListener() {
            @Override
            public void onClick() {
                finish();
            }
        });
    }

    @Override
    public int res() {
        return R.layout.activity_zdl_file_list;
    }

    /**
     * No views are bound and initData sends nothing, so this page issues no request of its own to
     * reach the callbacks below.
     */
    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void httpSuccess(String method, ResultBean bean) {

    }

    @Override
    public void httpError(String method, ResultBean bean) {

    }

    @Override
    public void httpErrors(int code, String error) {

    }

}
