/*
 * Fragment version of the same two-part frame. onCreateView inflates the base layout, builds a
 * DTitle on the host activity, runs initTitle, adds the title, adds the res() layout and calls
 * initView. initData is deferred to onViewCreated. httpWarn matches the activity's handling except
 * that it returns early when the child fragment manager's text names ZdlOfficialHomeFragment, and
 * it uses a different login message.
 */
package com.galbenex.cp_base.dbase;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.galbenex.cp_base.BaseFragment;
import com.galbenex.cp_base.R;
import com.galbenex.cp_common.aroute.ArouterPath;
import com.galbenex.cp_common.aroute.ArouterUtils;
import com.galbenex.cp_common.net.IHttpResult;
import com.galbenex.cp_common.sp.LoginInfo;
import com.galbenex.cp_common.view.dialog.DDialog;
import com.galbenex.cp_network.ResultBean;

public abstract class DBaseFragment extends BaseFragment implements View.OnClickListener, IHttpResult {

    /**
     * Because this is static, one value is shared by every DBaseFragment instance and every
     * subclass.
     */
    public static boolean isOnResumeRefresh;
    public View centerView;
    private FrameLayout base_fl_fram_title, base_fl_fram_center;
    private DTitle dTitle;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        setStatusBar(false, R.color.transparent);
        // The base layout is inflated with a null parent because onCreateView must return an
        // unattached view, which the fragment framework then attaches to its container.
        centerView = inflater.inflate(R.layout.base_fragment_res, null);
        base_fl_fram_title = centerView.findViewById(R.id.base_fl_fram_title);
        base_fl_fram_center = centerView.findViewById(R.id.base_fl_fram_center);

        dTitle = new DTitle(getActivity());

        initTitle();
        View titleView = dTitle.getTitleView();
        if (titleView != null) {
            base_fl_fram_title.addView(titleView);
        }

        if (res() != 0) {
            // This local centerView shadows the field, so the method returns the base layout root,
            // not the res() layout.
            View centerView = LayoutInflater.from(getActivity()).inflate(res(), null);
            base_fl_fram_center.addView(centerView);
        }
        // initView runs after both frames are filled so it can find title and content views.
        initView();
        return centerView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initData runs only after onCreateView has returned the hierarchy, so it can use every
        // view set up in initView.
        initData();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    public DTitle getDTitle() {
        return dTitle;
    }

    public abstract int res();

    public abstract void initTitle();

    public abstract void initView();

    public abstract void initData();

    @Override
    public void onClick(View view) {

    }

    @Override
    public Context getCurrentContext() {
        return getActivity();
    }

    @Override
    public void httpWarn(ResultBean resultBean, String url) {
        dismissProgress();
        // Hosts of ZdlOfficialHomeFragment show no warning or login dialog
        if(getChildFragmentManager().toString().contains("ZdlOfficialHomeFragment")) return;

        // A null result takes the login branch, so the toast branch can call getMsg safely.
        if (resultBean == null || resultBean.getCode() == 401) {
            new DDialog(getActivity())
                    .setTitle("重新登录")
                    .setCenter("您未登录，请重新登录")
                    .setDDCancelTouch(false)
                    .setKeyBack(false)
                    .setLeftBtn("确定", R.color.cff4400)
                    .setOnLeftClickListener(new DDialog.OnLeftClickListener() {
                        @Override
                        public void onClick(DDialog dDialog) {
                            ArouterUtils.startActivity(getActivity(), ArouterPath.LOGIN_ACTIVITY, Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            LoginInfo.setLoginToken("");
                            dDialog.dismiss();
                        }
                    })
                    .create();
        } else {
            new DToast(getActivity(), resultBean.getMsg()).show();
        }
    }


}
