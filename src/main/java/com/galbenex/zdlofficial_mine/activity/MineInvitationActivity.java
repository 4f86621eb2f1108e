/*
 * Edits a brand's franchise terms: the minimum and maximum total spend, a list of named cost rows,
 * the area, the selling points and two uploaded images. initData sets up the cost-row RecyclerView
 * and then requests the saved brand info. The reply in httpSuccess fills the fields, replaces the
 * cost list and keeps any existing image URLs. Tapping an image slot records which slot was chosen
 * in selectSource and opens a picker dialog; the picked file comes back through onActivityResult
 * to uploadOk, whose reply stores that slot's URL. Submitting checks the two amounts and the cost
 * list, sums the row prices, posts everything and closes the screen on a 200 code.
 */
package com.galbenex.zdlofficial_mine.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.galbenex.cp_base.constant.UrlConstant;
import com.galbenex.cp_base.dbase.DBaseActivity;
import com.galbenex.cp_base.dbase.DTitle;
import com.galbenex.cp_base.dbase.DToast;
import com.galbenex.cp_common.bean.ImageUploadBean;
import com.galbenex.cp_common.glide.ImageManger;
import com.galbenex.cp_common.log.DLog;
import com.galbenex.cp_common.net.DHttpUtils;
import com.galbenex.cp_common.sp.LoginInfo;
import com.galbenex.cp_common.sp.RoleInfo;
import com.galbenex.cp_common.utils.PermissionUtils;
import com.galbenex.cp_common.view.EditUserPortraitDialog;
import com.galbenex.cp_common.view.VerticalSpaceTopItemDecoration;
import com.galbenex.cp_img.utils.SingleImagePhotosUtils;
import com.galbenex.cp_network.ReqBean;
import com.galbenex.cp_network.ResultBean;
import com.galbenex.zdl_mine.R;
import com.galbenex.zdlofficial_mine.GlideEngine;
import com.galbenex.zdlofficial_mine.adapter.InvitationAdapter;
import com.galbenex.zdlofficial_mine.bean.BrandInfoBean;
import com.galbenex.zdlofficial_mine.bean.InvitationAddBean;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Acts as both the view click listener and the adapter's item-click listener; item clicks delete
 * cost rows.
 */
public class MineInvitationActivity extends DBaseActivity implements View.OnClickListener, InvitationAdapter.OnItemClickListener {
    private RelativeLayout rl_submit;
    private EditText et_whole_less_amount;
    private EditText et_whole_many_amount;
    private EditText et_add_name;
    private EditText et_add_price;
    private TextView tv_add;
    private RecyclerView rv_add_fei;
    private RelativeLayout rl_upload_brand_detail;
    private TextView tv_upload_brand_detail;
    private ImageView iv_upload_brand_detail;
    private RelativeLayout rl_upload_handbook;
    private ImageView iv_upload_handbook;
    private TextView tv_upload_handbook;
    /**
     * Holds one of the two slot labels set in onClick. onActivityResult and uploadOk compare
     * against it to choose which image view and which path field receive the picture.
     */
    private String selectSource;
    private PermissionUtils permissionUtils;
    private EditText et_invitation_area;
    private EditText et_sell_point;
    private InvitationAdapter invitationAdapter;
    /**
     * Backing list of cost rows shared by the adapter, add, delete and submit. It starts empty and
     * is replaced as a whole by the brand-info reply.
     */
    private List<InvitationAddBean> invitationAddBeanList=new ArrayList<>();
    private String costDetailStr;
    /**
     * URL sent as trailer on submit. It is set from the saved brand info or from a successful
     * upload, and stays null if neither happened.
     */
    private String brandDetailImgPath;
    /**
     * URL sent as franchise_manual on submit, filled the same way as brandDetailImgPath but for
     * the manual slot.
     */
    private String handBookImgPath;

    @Override
    public void initTitle() {
        // The back arrow closes the screen without posting anything.
        getDTitle().
                createTitle(R.mipmap.ic_back, "招商管理", "").
                setBgColor(R.color.cffffff).
                setSpaceLineIsVisbale(View.GONE).
                setLeftClickListener(new DTitle.LeftClickListener() {
                    @Override
                    public void onClick() {
                        finish();
                    }
                });
    }

    @Override
    public int res() {
        // The module's own R class is named in full because the imported R belongs to a different
        // package.
        return com.galbenex.zdlofficial_mine.R.layout.activity_mine_invitation;
    }

    @Override
    public void initView() {
        permissionUtils = new PermissionUtils(this);
        // Only submit, add and the two upload slots get click listeners; the other views are read
        // or filled later.
        rl_submit = findViewById(com.galbenex.zdlofficial_mine.R.id.rl_submit);
        rl_submit.setOnClickListener(this);
        et_whole_less_amount = findViewById(com.galbenex.zdlofficial_mine.R.id.et_whole_less_amount);
        et_whole_many_amount = findViewById(com.galbenex.zdlofficial_mine.R.id.et_whole_many_amount);
        et_add_name = findViewById(com.galbenex.zdlofficial_mine.R.id.et_add_name);
        et_add_price = findViewById(com.galbenex.zdlofficial_mine.R.id.et_add_price);
        tv_add = findViewById(com.galbenex.zdlofficial_mine.R.id.tv_add);
        tv_add.setOnClickListener(this);
        et_add_name = findViewById(com.galbenex.zdlofficial_mine.R.id.et_add_name);
        et_add_price = findViewById(com.galbenex.zdlofficial_mine.R.id.et_add_price);
        rv_add_fei = findViewById(com.galbenex.zdlofficial_mine.R.id.rv_add_fei);
        rl_upload_brand_detail = findViewById(com.galbenex.zdlofficial_mine.R.id.rl_upload_brand_detail);
        rl_upload_brand_detail.setOnClickListener(this);
        rl_upload_handbook = findViewById(com.galbenex.zdlofficial_mine.R.id.rl_upload_handbook);
        rl_upload_handbook.setOnClickListener(this);
        tv_upload_brand_detail = findViewById(com.galbenex.zdlofficial_mine.R.id.tv_upload_brand_detail);
        iv_upload_brand_detail = findViewById(com.galbenex.zdlofficial_mine.R.id.iv_upload_brand_detail);
        tv_upload_handbook = findViewById(com.galbenex.zdlofficial_mine.R.id.tv_upload_handbook);
        iv_upload_handbook = findViewById(com.galbenex.zdlofficial_mine.R.id.iv_upload_handbook);
        et_invitation_area = findViewById(com.galbenex.zdlofficial_mine.R.id.et_invitation_area);
        et_sell_point = findViewById(com.galbenex.zdlofficial_mine.R.id.et_sell_point);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == com.galbenex.zdlofficial_mine.R.id.rl_submit) {
            // Passes false, so no progress dialog is shown while the submit is in flight.
            postInvitation(false);
        } else if (v.getId() == com.galbenex.zdlofficial_mine.R.id.rl_upload_brand_detail) {
            // The label is kept so the later picker result and upload know which slot to fill.
            // Both slots open the same kind of dialog, and a new one is built on each tap before
            // it is shown.
            selectSource="品牌详情";
            initSelectAvatorDialog( "从相册选择", "拍照");
            mPortraitDialog.show();
        }else if (v.getId() == com.galbenex.zdlofficial_mine.R.id.rl_upload_handbook) {
            selectSource="品牌手册";
            initSelectAvatorDialog( "从相册选择", "拍照");
            mPortraitDialog.show();
        }else if (v.getId() == com.galbenex.zdlofficial_mine.R.id.tv_add) {
            String invitationAddName = et_add_name.getText().toString();
            String invitationAddPrice = et_add_price.getText().toString();
            // A row is added only when both its name and its price are filled in.
            if (TextUtils.isEmpty(invitationAddName) || TextUtils.isEmpty(invitationAddPrice)){
                showToast("请输入加盟费用名称和金额");
                return;
            }
            // Each locally added row takes the next counter value as its id, starting at 1. Rows
            // parsed from the brand-info reply keep whatever id they carry.
            COUNTS ++;
            InvitationAddBean invitationAddBean = new InvitationAddBean();
            invitationAddBean.setId(COUNTS);
            invitationAddBean.setName(et_add_name.getText().toString());
            // The price is stored as an int. For example, entering 3000 stores 3000, which submit
            // later adds into basics_cost_sum.
            invitationAddBean.setPrice(Integer.parseInt(et_add_price.getText().toString()));

                // Appends to whatever list the field holds at this moment, including a list parsed
                // from the brand-info reply.
                invitationAddBeanList.add(invitationAddBean);

            if (invitationAddBeanList !=null && invitationAddBeanList.size() !=0){
                // The adapter gets the same list instance, and all rows are redrawn.
                invitationAdapter.setList(invitationAddBeanList);
                invitationAdapter.notifyDataSetChanged();
            }
        }
    }

//rv适配器
    private void addData() {
        rv_add_fei.setLayoutManager(new LinearLayoutManager(this));
        rv_add_fei.addItemDecoration(new VerticalSpaceTopItemDecoration(1));
        invitationAdapter = new InvitationAdapter(this);
        // The activity receives item clicks, and onItemClick treats each one as a deletion.
        invitationAdapter.setOnItemClickListener(this);
        rv_add_fei.setAdapter(invitationAdapter);

    }
    @Override
    public void initData() {
        // The adapter is built first because the brand-info reply writes into it.
        addData();
        // Passing true shows a progress dialog, which httpSuccess dismisses.
        getBrandInfo(true);
    }

//品牌详情
    @Override
    public void httpSuccess(String url, ResultBean result) {
        dismissProgress();
        // Brand-info reply. An amount of 0 counts as unset and leaves its field empty, so a saved
        // minimum of 0 shows as blank.
        if (url.equals(UrlConstant.ZDLOFFICIAL_INVITATION_MANAGE_BRAND_INFO)){
            DLog.i(getClass(),"=======获取品牌详情============"+result.getData());
            BrandInfoBean brandInfoBean = JSON.parseObject(result.getData(),BrandInfoBean.class);
            if (brandInfoBean.getWhole_less_amount()!=0){
                et_whole_less_amount.setText(brandInfoBean.getWhole_less_amount()+"");
            }
            if (brandInfoBean.getWhole_many_amount()!=0){
                et_whole_many_amount.setText(brandInfoBean.getWhole_many_amount()+"");
            }
            // The parsed list replaces the whole field, so rows added before this response arrives
            // are dropped, and later adds, deletes and the submit all work on this new list (an
            // empty one when the brand has no cost details). The adapter is refreshed only when the
            // parsed list has rows.
            invitationAddBeanList = JSON.parseArray(brandInfoBean.getBasics_cost_detailed(), InvitationAddBean.class);
            // A null result from parseArray becomes an empty list, so add and submit still have a
            // list to work on.
            if (invitationAddBeanList == null) invitationAddBeanList = new ArrayList<>();

            if (invitationAddBeanList !=null && invitationAddBeanList.size() !=0){
                invitationAdapter.setList(invitationAddBeanList);
                invitationAdapter.notifyDataSetChanged();
            }
        et_invitation_area.setText(brandInfoBean.getArea()+"");
        et_sell_point.setText(brandInfoBean.getProject_selling_points()+"");
            // An empty URL shows the upload prompt text instead of the image. Otherwise the image
            // is displayed and its URL is kept, so a submit without a new upload sends the same
            // URL back.
            if (TextUtils.isEmpty(brandInfoBean.getTrailer())) {
                iv_upload_brand_detail.setVisibility(View.GONE);
                tv_upload_brand_detail.setVisibility(View.VISIBLE);
            }else {
                ImageManger.getInstance().displayImage(brandInfoBean.getTrailer(), iv_upload_brand_detail, com.galbenex.zdlofficial_mine.R.mipmap.bg_mine_wallet);
                iv_upload_brand_detail.setVisibility(View.VISIBLE);
                tv_upload_brand_detail.setVisibility(View.GONE);
                brandDetailImgPath = brandInfoBean.getTrailer();
            }
            // The manual image and handBookImgPath are handled the same way.
            if (TextUtils.isEmpty(brandInfoBean.getFranchise_manual())) {
                iv_upload_handbook.setVisibility(View.GONE);
                tv_upload_handbook.setVisibility(View.VISIBLE);
            }else {
                ImageManger.getInstance().displayImage(brandInfoBean.getFranchise_manual(), iv_upload_handbook, com.galbenex.zdlofficial_mine.R.mipmap.bg_mine_wallet);
                iv_upload_handbook.setVisibility(View.VISIBLE);
                tv_upload_handbook.setVisibility(View.GONE);
                handBookImgPath = brandInfoBean.getFranchise_manual();
            }

        }
        // Submit reply. Only a 200 code shows the success toast and closes the screen; any other
        // code leaves the form open with no message.
        if (url.equals(UrlConstant.ZDLOFFICIAL_INVITATION_MANAGE)){
            dismissProgress();
            if (result.getCode() == 200){
                new DToast(this,"提交成功").show();
                finish();
            }
        }
    }

    @Override
    public void httpError(String url, ResultBean result) {

    }

    @Override
    public void httpErrors(int errorNo, String strMsg) {

    }

    /**
     * Requests the saved brand info keyed by the current role id. The reply arrives in httpSuccess
     * under the same URL constant.
     */
    private void getBrandInfo(boolean isShow) {
        if (isShow)
            showProgress();
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", RoleInfo.getRoleId());

        DHttpUtils.getInstance().get(this, new ReqBean().setUrl(UrlConstant.ZDLOFFICIAL_INVITATION_MANAGE_BRAND_INFO).setMap(map).setTag(this.getClass().getSimpleName()));

	}

//点击提交
    private void postInvitation(boolean isShow) {
        // The checks run in order and stop at the first failure: minimum amount, maximum amount,
        // then a non-empty cost list. Area, selling points and images are not checked.
        if (isShow)
            showProgress();
        String whole_less_amount = et_whole_less_amount.getText().toString();
        String whole_many_amount = et_whole_many_amount.getText().toString();
            if (TextUtils.isEmpty(whole_less_amount)){
                showToast("请输入最少花费");
                return;
            }
            if (TextUtils.isEmpty(whole_many_amount)){
                showToast("请输入最多花费");
                return;
            }
        // Both amounts are sent as ints and are not compared with each other.
        int whole_less_amounts = Integer.parseInt(whole_less_amount);
        int whole_many_amounts = Integer.parseInt(whole_many_amount);
//加盟费用
        if (invitationAddBeanList == null || invitationAddBeanList.size() ==0){
            showToast("请完善加盟费用");
            return;
        }
        // Sums every row's price. For example, rows of 3000 and 2000 give basics_cost_sum 5000.
        int basics_cost_sum = 0;
        for (int i = 0;i<invitationAddBeanList.size();i++){
            basics_cost_sum = basics_cost_sum +invitationAddBeanList.get(i).getPrice();
        }
        //面积
        String area = et_invitation_area.getText().toString();
        //项目卖点
        String project_selling_points = et_sell_point.getText().toString();

            HashMap<String, Object> map = new HashMap<>();
            map.put("id", RoleInfo.getRoleId());
        map.put("whole_less_amount", whole_less_amounts);
        map.put("whole_many_amount", whole_many_amounts);
        map.put("basics_cost_sum", basics_cost_sum);
        // The row list object goes into the map as it is, not as a JSON string.
        map.put("basics_cost_detailed", invitationAddBeanList);
        map.put("area", area);
        map.put("project_selling_points", project_selling_points);
        // Each path is null when no image was loaded or uploaded for that slot.
        map.put("trailer", brandDetailImgPath);
        map.put("franchise_manual", handBookImgPath);
        // The reply is handled in httpSuccess under ZDLOFFICIAL_INVITATION_MANAGE.
        DHttpUtils.getInstance().post(this, new ReqBean().setUrl(UrlConstant.ZDLOFFICIAL_INVITATION_MANAGE).setMap(map).setTag(this.getClass().getSimpleName()));
    }
    /**
     * Rebuilt by every call to initSelectAvatorDialog; the listener callbacks dismiss whichever
     * dialog the field holds.
     */
    private EditUserPortraitDialog mPortraitDialog;

    //选择图片
    private void initSelectAvatorDialog(String album, String camera) {
        SingleImagePhotosUtils.getIntance().maxSize=1;
        mPortraitDialog = new EditUserPortraitDialog(this, album, camera, new EditUserPortraitDialog.TakePhotoDialogListener() {

            @Override
            public void onAlbumOrGallerySelect(View v) {
                // Gallery path. The camera path below uses the same request code, 188, so both
                // come back through onActivityResult.
                setImageConfiguration();
                mPortraitDialog.dismiss();
            }



            @Override
            public void onCameraTake(View v) {

                // The camera crop has no fixed aspect ratio, unlike the gallery crop, which is set
                // to 1:1.
                PictureSelector.create(MineInvitationActivity.this)
                        .openCamera(PictureMimeType.ofImage())
                        .enableCrop(true)// 是否裁剪 true or false
                        .compress(true)
                        .cutOutQuality(50)//压缩质量 0~100
                        .freeStyleCropEnabled(true)// 裁剪框是否可拖拽 true or false
                        .forResult(188);//结果回调onActivityResult
                mPortraitDialog.dismiss();
            }

            @Override
            public void onCancel(View v) {
                mPortraitDialog.dismiss();
            }
        });
    }

    public void setImageConfiguration() {
        // selectionMode is MULTIPLE, but maxSelectNum and minSelectNum of 1 limit the pick to
        // exactly one image. This matches onActivityResult, which reads only index 0.
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(1)// 最大图片选择数量
                .minSelectNum(1)// 最少选择数量
                .imageSpanCount(4)// 每行显示个数
                .loadImageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎
                .selectionMode(PictureConfig.MULTIPLE)// 多选 or 单选 PictureConfig.MULTIPLE or PictureConfig.SINGLE
                .previewImage(true)// 是否可预览图片
                .isCamera(true)// 是否显示拍照按钮
                .isZoomAnim(true)// 图片列表点击 缩放效果
                .enableCrop(true)// 是否裁剪 true or false
                .withAspectRatio(1,1)// 裁剪比例
                .compress(true)// 是否压缩 true or false
                .cutOutQuality(50)// 裁剪压缩质量 int
                .previewEggs(true)// 预览图片时 是否增强左右滑动图片体验(图片滑动一半即可看到上一张是否选中)
                .synOrAsy(true)//同步true或异步false 压缩
                .glideOverride(160,160)// glide 加载宽高，越小图片列表越流畅，但会影响列表图片浏览的清晰度   int
                .isGif(false)// 是否显示gif图片 true or false; a GIF is not cropped, and the cropped file is what is uploaded
                .freeStyleCropEnabled(true)// 裁剪框是否可拖拽 true or false
                .openClickSound(true)// 是否开启点击声音 true or false
                .minimumCompressSize(100)// 小于100kb的图片不压缩
                .forResult(188);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results for request 188 are handled; a cancelled pick leaves everything
        // as it was.
        if(resultCode == RESULT_OK){
            switch (requestCode){
                case 188:
                    // 图片选择结果回调
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    // getCutPath is the cropped file, used both for the preview and for the
                    // upload; both pickers enable cropping.
                    if (selectSource.equals("品牌详情")) {
                        ImageManger.getInstance().displayImage(selectList.get(0).getCutPath(), iv_upload_brand_detail, com.galbenex.zdlofficial_mine.R.mipmap.bg_mine_wallet);
                        iv_upload_brand_detail.setVisibility(View.VISIBLE);
                        tv_upload_brand_detail.setVisibility(View.GONE);
                    }else if (selectSource.equals("品牌手册")) {
                        ImageManger.getInstance().displayImage(selectList.get(0).getCutPath(), iv_upload_handbook, com.galbenex.zdlofficial_mine.R.mipmap.bg_mine_wallet);
                        iv_upload_handbook.setVisibility(View.VISIBLE);
                        tv_upload_handbook.setVisibility(View.GONE);
                    }
                    DLog.i(getClass(),"========图片========"+selectList.get(0).getCutPath());
                    File file = new File(selectList.get(0).getCutPath());
                    // The preview appears before the upload finishes. The stored path changes only
                    // when uploadOk's reply succeeds.
                    uploadOk(file);
                    break;
            }
        }
    }


    //图片上传
    private void uploadOk(File file) {
        // The slot the picture was picked for, whichever slot is tapped before the answer comes.
        final String source = selectSource;
        OkHttpClient okHttpClient = new OkHttpClient.Builder().build();

        // Builds a multipart form with a fixed key field and the file in the image part, named
        // after the local file.
        RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
        RequestBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("key", "img")
                .addFormDataPart("image", file.getName(), fileBody)
                .build();


        Request request = new Request.Builder()
                .url(UrlConstant.ZDL_IMG_UPLOAD)
                .header("Authorization", "Bearer: " + LoginInfo.getLoginToken())
                .post(requestBody)
                .build();
        Call call = okHttpClient.newCall(request);
        // enqueue runs the call asynchronously, so these callbacks run on an OkHttp thread, not on
        // the calling one.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                DLog.i(getClass(), "============shibai==============");
                new DToast(MineInvitationActivity.this, "上传失败").show();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    String str = response.body().string();
                    // A non-200 response is read and then ignored. Parse or index errors fall into
                    // the catch and are only printed.
                    if (response.code() == 200) {
                        ImageUploadBean imageUpLoadBean = JSON.parseObject(str, ImageUploadBean.class);
                        // Only the first entry of res_list is read, matching the single-image
                        // pick. A failed entry shows its message and keeps the path as it was.
                        if (!imageUpLoadBean.getData().getRes_list().get(0).isIs_success()) {
                            new DToast(MineInvitationActivity.this, imageUpLoadBean.getData().getRes_list().get(0).getMsg()).show();
                        } else if (source.equals("品牌详情")) {
                            // The stored URL is base_url followed by file_name. For example, a
                            // base of B/ and a file name of x.jpg give B/x.jpg.
                            brandDetailImgPath = imageUpLoadBean.getData().getBase_url() + imageUpLoadBean.getData().getRes_list().get(0).getFile_name();
                        }else if (source.equals("品牌手册")){
                            handBookImgPath = imageUpLoadBean.getData().getBase_url() + imageUpLoadBean.getData().getRes_list().get(0).getFile_name();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }



    /**
     * Counter for the ids of locally added rows; the brand-info reply does not reset it.
     */
    private int COUNTS = 0;
    //rv适配器点击
    @Override
    public void onItemClick(InvitationAddBean invitationAddBean, int position) {
        // Any item click removes the row at the given position from the shared list and redraws
        // it; the clicked bean itself is not used.
        if (invitationAddBeanList !=null && invitationAddBeanList.size() !=0){
            invitationAddBeanList.remove(position);
            invitationAdapter.setList(invitationAddBeanList);
            invitationAdapter.notifyDataSetChanged();
        }
    }
}
