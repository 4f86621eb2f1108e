/*
 * Shows one provider's home page, for the id found in the "bundle" extra under "PRIVIDER_ID".
 * initData requests the provider's details, sending that id and the current user id. httpSuccess
 * then fills in the header, the tag chips, a banner of goods, the company facts, the trailer
 * images and the follow icon. Tapping follow flips followFlag and its icon at once and then posts
 * the follow request; httpError flips both back if that post fails. The other two buttons dial a
 * phone number and open the order screen.
 */
package com.galbenex.zdl_service.activity;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSON;
import com.galbenex.cp_base.constant.UrlConstant;
import com.galbenex.cp_base.dbase.DBaseActivity;
import com.galbenex.cp_base.dbase.DTitle;
import com.galbenex.cp_common.aroute.ArouterPath;
import com.galbenex.cp_common.aroute.ArouterUtils;
import com.galbenex.cp_common.glide.ImageManger;
import com.galbenex.cp_common.log.DLog;
import com.galbenex.cp_common.net.DHttpUtils;
import com.galbenex.cp_common.sp.RoleInfo;
import com.galbenex.cp_common.utils.Utils;
import com.galbenex.cp_common.view.VerticalSpaceTopItemDecoration;
import com.galbenex.cp_common.view.WarpLinearLayout;
import com.galbenex.cp_common.view.imageview.CircleImageView;
import com.galbenex.cp_network.ReqBean;
import com.galbenex.cp_network.ResultBean;
import com.galbenex.zdl_service.R;
import com.galbenex.zdl_service.adapter.ServiceHomePageAdapter;
import com.galbenex.zdl_service.bean.ServiceListInfoBean;
import com.youth.banner.Banner;
import com.youth.banner.Transformer;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * description ：服务商主页
 */
public class ServiceHomePageActivity extends DBaseActivity implements View.OnClickListener {
    private CircleImageView civ_service_header;
    private TextView tv_service_name, tv_service_desc, tv_goods_price, tv_goods_sale, tv_goods_name, tv_company_name,
            tv_legal_person, tv_register_capital, tv_create_time;
    private LinearLayout ll_banner_layout, ll_no_date;

    private WarpLinearLayout wl_company_tag;
    private RecyclerView rv_img;
    private ServiceHomePageAdapter serviceImgAdapter;
    /**
     * providerId stays 0 when the intent carries no bundle. It is sent as "id" when loading
     * details and as "brand_id" when posting a follow.
     */
    private int providerId;
    private TextView tv_follow, tv_ask, tv_initate_cooperation;
    /**
     * Mirrors the follow icon. 0 shows ic_collection (not followed) and 1 shows ic_collected. It
     * is set from the server's follow field, flipped locally on each tap and back when the follow
     * post fails.
     */
    private int followFlag = 0;
    private Banner banner;

    @Override
    public void initTitle() {
        getDTitle().createTitle(R.mipmap.ic_back, "服务商主页", "")
                .setBgColor(R.color.cffffff).setSpaceLineIsVisbale(View.GONE)
                .setLeftClickListener(new DTitle.LeftClickListener() {
                    @Override
                    public void onClick() {
                        finish();
                    }
                });
    }

    @Override
    public int res() {
        return R.layout.activity_service_home_page;
    }

    @Override
    public void initView() {
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            // The key must match the one ZdlServiceFragment uses when it opens this screen.
            providerId = bundle.getInt("PRIVIDER_ID", 0);
        }
        civ_service_header = findViewById(R.id.civ_service_header);
        tv_service_name = findViewById(R.id.tv_service_name);
        tv_service_desc = findViewById(R.id.tv_service_desc);
        wl_company_tag = findViewById(R.id.wl_company_tag);
        ll_banner_layout = findViewById(R.id.ll_banner_layout);
        banner = findViewById(R.id.banner);
        tv_goods_name = findViewById(R.id.tv_goods_name);
        tv_goods_price = findViewById(R.id.tv_goods_price);
        tv_goods_sale = findViewById(R.id.tv_goods_sale);
        tv_company_name = findViewById(R.id.tv_company_name);
        tv_legal_person = findViewById(R.id.tv_legal_person);
        tv_register_capital = findViewById(R.id.tv_register_capital);
        tv_create_time = findViewById(R.id.tv_create_time);
        rv_img = findViewById(R.id.rv_img);
        // This list shows the trailer images that httpSuccess parses from the details reply.
        rv_img.setLayoutManager(new LinearLayoutManager(this));
        rv_img.addItemDecoration(new VerticalSpaceTopItemDecoration(1));
        serviceImgAdapter = new ServiceHomePageAdapter(this);
        rv_img.setAdapter(serviceImgAdapter);
        ll_no_date = findViewById(R.id.ll_no_date);
        tv_follow = findViewById(R.id.tv_follow);
        tv_follow.setOnClickListener(this);
        tv_ask = findViewById(R.id.tv_ask);
        tv_ask.setOnClickListener(this);
        tv_initate_cooperation = findViewById(R.id.tv_initate_cooperation);
        tv_initate_cooperation.setOnClickListener(this);
    }



    /**
     * Builds the banner from each good's shop image URL, in list order, so a banner page index is
     * also an index into serviceGoods. It shows the first good's name, sales and price, then swaps
     * these texts whenever the page changes. An empty list hides the banner block and returns
     * before the banner is set up.
     */
    private void upBanner(List<ServiceListInfoBean.ServiceGoods> serviceGoods) {
        List<String> imageList = new ArrayList<>();
        if (serviceGoods.size() == 0) {
            ll_banner_layout.setVisibility(View.GONE);
            return;
        }
        for (ServiceListInfoBean.ServiceGoods sv:serviceGoods) {
            imageList.add(sv.getShop_img());
        }
        banner.setBannerStyle(2);
        banner.setImages(imageList);
        // The image paths are Strings, which GlideImageLoader expects when it casts each path.
        banner.setImageLoader(new GlideImageLoader());
        banner.setBannerAnimation(Transformer.Default);
        banner.isAutoPlay(true);
        // With auto play on, the banner advances every 5000 ms.
        banner.setDelayTime(5000);
        banner.setIndicatorGravity(7);
        banner.start();
        if (serviceGoods.size() != 0) {
            tv_goods_name.setText(serviceGoods.get(0).getName());
            tv_goods_sale.setText("销量"+serviceGoods.get(0).getSales());
            tv_goods_price.setText("￥"+serviceGoods.get(0).getPrice());
        }
        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The page position picks the matching good. For example, with three goods,
                // selecting position 2 shows the third good's name, "销量" plus its sales, and "￥"
                // plus its price.
                tv_goods_name.setText(serviceGoods.get(position).getName());
                tv_goods_sale.setText("销量"+serviceGoods.get(position).getSales());
                tv_goods_price.setText("￥"+serviceGoods.get(position).getPrice());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void initData() {
        getServiceListInfo(true);
    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first, and then this screen checks the view id.
        super.onClick(v);
        if (v.getId() == R.id.tv_follow) {
            // The icon flips before the server answers. The post that follows carries only
            // brand_id and user_id, with no follow state, and on failure httpError undoes this
            // flip.
            if (followFlag == 0) {
                followFlag = 1;
                Drawable drawable = getResources().getDrawable(R.mipmap.ic_collected);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv_follow.setCompoundDrawables(null, drawable, null, null);
            } else {
                followFlag = 0;
                Drawable drawable = getResources().getDrawable(R.mipmap.ic_collection);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv_follow.setCompoundDrawables(null, drawable, null, null);
            }
            postServiceListInfoAddFollow();
        } else if (v.getId() == R.id.tv_ask) {
            Utils.callPhone(this, "13000000000");
        } else if (v.getId() == R.id.tv_initate_cooperation) {
            Bundle bundle=new Bundle();
            // The order screen receives the key "resouce" with the value "submitOrder".
            bundle.putString("resouce","submitOrder");
            ArouterUtils.startActivity(this, ArouterPath.ZDL_SERVICE_INITORDER_ACTIVITY,bundle);
        }
    }

    @Override
    public void httpSuccess(String url, ResultBean bean) {
        // Only the details reply is handled here. A successful follow post changes nothing, so the
        // state set on tap stays.
        if (url.equals(UrlConstant.ZDL_SERVICE_LIST_INFO)) {
            dismissProgress();
            DLog.i(getClass(), "=========服务商详情==========" + bean.getData());
            ServiceListInfoBean serviceListInfoBean = JSON.parseObject(bean.getData(), ServiceListInfoBean.class);
            ImageManger.getInstance().displayImage(serviceListInfoBean.getLogo(), civ_service_header, R.mipmap.ic_default_img);
            tv_service_name.setText(serviceListInfoBean.getService_name());
            tv_service_desc.setText(serviceListInfoBean.getService_introduce());
            // The old chips are removed first, so a repeated details reply does not add duplicate
            // tags.
            wl_company_tag.removeAllViews();
            // One include_sku_tag view is inflated for each sub name, with its name shown in
            // tvTag.
            for (int i = 0; i < serviceListInfoBean.getSub_name().size(); i++) {
                String name = serviceListInfoBean.getSub_name().get(i).getName();
                View view = View.inflate(this, R.layout.include_sku_tag, null);
                TextView tvTag = view.findViewById(R.id.tvTag);
                tvTag.setText(name);
                wl_company_tag.addView(view);
            }
            // A null or empty goods list hides the banner block; otherwise upBanner fills it and
            // the block is shown.
            if (serviceListInfoBean.getService_goods() == null || serviceListInfoBean.getService_goods().size()==0) {
                ll_banner_layout.setVisibility(View.GONE);
            }else {
                upBanner(serviceListInfoBean.getService_goods());
                ll_banner_layout.setVisibility(View.VISIBLE);
            }
            tv_company_name.setText("公司名称：" + serviceListInfoBean.getCorporation());
            tv_legal_person.setText("法人代表：" + serviceListInfoBean.getLegal_representative());
            tv_register_capital.setText("注册资本：" + serviceListInfoBean.getRegistered_capital());
            tv_create_time.setText("成立时间：" + serviceListInfoBean.getEstablished_date());
            if (TextUtils.isEmpty(serviceListInfoBean.getTrailer())) {
                rv_img.setVisibility(View.GONE);
                ll_no_date.setVisibility(View.VISIBLE);
            } else {
                rv_img.setVisibility(View.VISIBLE);
                ll_no_date.setVisibility(View.GONE);
                // The trailer is a comma-separated string, and the regex also trims spaces around
                // each comma. For example, "a.jpg , b.jpg" gives ["a.jpg", "b.jpg"]. Arrays.asList
                // returns a fixed-size list.
                List<String> trailerImages = Arrays.asList(serviceListInfoBean.getTrailer().split("\\s*,\\s*"));
                serviceImgAdapter.setDataList(trailerImages);
                serviceImgAdapter.notifyDataSetChanged();
            }
            Drawable drawable;
            // A follow value of 0 means not followed; any other value is treated as followed, and
            // followFlag becomes 1.
            if (serviceListInfoBean.getFollow() == 0) {
                followFlag = 0;
                drawable = getResources().getDrawable(R.mipmap.ic_collection);
            } else {
                followFlag = 1;
                drawable = getResources().getDrawable(R.mipmap.ic_collected);
            }
            // setCompoundDrawables draws with the drawable's own bounds, so the bounds are set to
            // its minimum size first.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_follow.setCompoundDrawables(null, drawable, null, null);
        }
    }

    @Override
    public void httpError(String url, ResultBean bean) {
        // A refused or failed follow post turns the flag and icon back: the server kept its state.
        if (url.equals(UrlConstant.ZDL_SERVICE_LIST_INFO_ADD_FOLLOW)) {
            // Subtracting from 1 swaps 0 and 1, which restores the value the tap had replaced.
            followFlag = 1 - followFlag;
            Drawable drawable = getResources().getDrawable(followFlag == 0 ? R.mipmap.ic_collection : R.mipmap.ic_collected);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tv_follow.setCompoundDrawables(null, drawable, null, null);
        }
    }

    @Override
    public void httpErrors(int code, String message) {
    }

    /**
     * 服务商详情
     */
    private void getServiceListInfo(boolean showProgress) {
        if (showProgress) showProgress();
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", providerId);
        // The user id comes from RoleInfo and is sent with the provider id.
        map.put("user_id", RoleInfo.getRoleInfo().getID());
        DHttpUtils.getInstance().get(this, new ReqBean().setUrl(UrlConstant.ZDL_SERVICE_LIST_INFO)
                .setTag(getClass().getSimpleName()).setMap(map));
    }

    /**
     * 服务商是否关注
     */
    private void postServiceListInfoAddFollow() {
        HashMap<String, Object> map = new HashMap<>();
        map.put("brand_id", providerId);
        map.put("user_id", RoleInfo.getRoleInfo().getID());
        DHttpUtils.getInstance().post(this, new ReqBean().setUrl(UrlConstant.ZDL_SERVICE_LIST_INFO_ADD_FOLLOW)
                .setTag(getClass().getSimpleName()).setMap(map));
    }

    //自定义的图片加载器
    public class GlideImageLoader extends ImageLoader {
        /**
         * Casts each banner path to a String URL and loads it through ImageManger into the
         * banner's view, with the default image as fallback.
         */
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            String imageUrl = (String) path;
            ImageManger.getInstance().displayImage(imageUrl, imageView, R.mipmap.ic_default_img);
        }
    }
}
