/*
 * Collects a brand's business details in one scrolling form and submits them for review. initData
 * builds the region picker and then requests the region tree and the top-level brand categories.
 * httpSuccess receives every reply sent through DHttpUtils and picks its branch by the URL,
 * filling categoryBean or the picker lists, starting the code countdown, or showing the success
 * panel. Each of the four image slots stores its key in selectSource and opens the photo dialog.
 * When PictureSelector returns under request code 188, the cropped image is shown and uploaded
 * straight through OkHttp, and the returned URL is kept in that slot's path field. Submitting
 * needs the agreement box ticked and the five count fields filled, then posts all fields with the
 * stored image URLs and the chosen city id.
 */
package com.galbenex.zdlangbrand.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.CountDownTimer;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;

import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.galbenex.cp_base.constant.UrlConstant;
import com.galbenex.cp_base.dbase.DBaseActivity;
import com.galbenex.cp_base.dbase.DTitle;
import com.galbenex.cp_base.dbase.DToast;
import com.galbenex.cp_common.bean.ImageUploadBean;
import com.galbenex.cp_common.glide.ImageManger;
import com.galbenex.cp_common.log.DLog;
import com.galbenex.cp_common.net.DHttpUtils;
import com.galbenex.cp_common.sp.LoginInfo;
import com.galbenex.cp_common.utils.TimeUtil;
import com.galbenex.cp_common.utils.Utils;
import com.galbenex.cp_common.view.EditUserPortraitDialog;
import com.galbenex.cp_common.view.MyPickerView;
import com.galbenex.cp_img.utils.SingleImagePhotosUtils;
import com.galbenex.cp_network.ReqBean;
import com.galbenex.cp_network.ResultBean;
import com.galbenex.zdl_service.bean.ServiceListLeftBean;
import com.galbenex.zdlangbrand.GlideEngine;
import com.galbenex.zdlangbrand.R;
import com.galbenex.zdlangbrand.bean.AddressBean;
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
 * @Description: 完善商业资料页面
 */

public class BusinessInActivity extends DBaseActivity implements View.OnClickListener {
    private ImageView iv_header;
    private TextView tv_upload;
    private ImageView iv_upload;
    private ImageView iv_thumb;
    private ImageView iv_upload_thumb;
    private TextView tv_thumb;
    private ImageView iv_handbook;
    private TextView tv_handbook;
    private ImageView iv_license;
    private ImageView iv_upload_license;
    /**
     * checkPermission looks only at index 0, storage, to decide whether to ask. The camera branch
     * of the photo dialog needs both index 0 and index 1 granted.
     */
    private String[] permissions = new String[]{
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA};
    private RelativeLayout rl_upload_brand_logo;
    private RelativeLayout rl_upload_brand_thumb;
    private EditText et_brand_name;
    private EditText et_brand_intr;
    private TextView tv_select_create_date;
    private EditText et_direct_sale_store_num;
    private EditText et_franchise_store_num;
    private EditText et_store_num;
    private EditText et_per_capita_consumption;
    private EditText et_team_num;
    private EditText et_headquarters_address;
    private EditText et_corporate_name;
    private RelativeLayout rl_upload_business_license;
    private EditText et_legal_representative;
    private EditText et_legal_representative_mobile;
    private RelativeLayout rl_upload_contract_layout;
    private TextView tv_select_city;
    private RelativeLayout include_submit_success;
    private RelativeLayout rl_submit;
    private TextView tv_get_vcode;
    private TextView tv_agreement;
    private ImageView iv_check;
    private NestedScrollView sv_business_info;
    private EditUserPortraitDialog mPortraitDialog;
    /**
     * Filled by the category reply and replaced whole on each reply. It is null until that reply
     * arrives, and the category tap does nothing while it is null or empty.
     */
    private List<ServiceListLeftBean> categoryBean;
    private TextView tv_upload_license;
    private TextView tv_brand_category;
    /**
     * Holds one of four keys: logo, thumb, 品牌手册 or 营业执照. onActivityResult and uploadOk branch on
     * it, and a value matching none of them fills no slot.
     */
    private String selectSource;                 //图片来源
    /**
     * The four path fields hold the full URL the upload server returned, not the local file. Each
     * stays null until that slot's upload succeeds, and postBrandInitiate sends them as they are.
     */
    private String logoImgPath;                  //品牌logo
    private String thumbImgPath;                 //品牌缩略图
    private String handBookImgPath;              //品牌手册
    private String licenseImgPath;                //营业执照
    /**
     * Id of the chosen category, copied from categoryBean at the picked index. It is 0 until a
     * category is picked and is sent as type_id.
     */
    private int brandTypeId;
    /**
     * Only the iv_check tap changes this value, and the rl_submit tap reads it before anything is
     * validated.
     */
    private int agreeFlag = 0;                   //同意协议(0不同意  1同意)
    /**
     * Non-null only from showCountDown until cancelTimer runs.
     */
    private CountDownTimer countDownTimer;
    /**
     * Built once in setAddressDialog, before the region request goes out, so the region reply can
     * call setPicker on it.
     */
    private OptionsPickerView<String> pvOptions;
    private List<AddressBean> addressBeans;      //数据源
    /**
     * options2Items.get(i) lists the city names of the province options1Items.get(i). Both lists
     * keep the same order as addressBeans, and the picker listener relies on that to map indexes
     * back to beans.
     */
    private List<String> options1Items = new ArrayList<>();         //省列表
    private List<List<String>> options2Items = new ArrayList<>();   //市列表
    private String provinceName;        //省
    private int provinceId;
    private String cityName;            //市
    /**
     * Id of the chosen city, sent as headquarters_id. It stays 0 while no region is picked.
     */
    private int cityId;
    private String areaName;            //区

    @Override
    public int res() {
        return R.layout.activity_business_in;
    }

    @Override
    public void initTitle() {
        // The back arrow always returns RESULT_OK with an empty intent, whether or not a
        // submission happened.
        getDTitle().createTitle(R.mipmap.ic_back, "品牌入驻", "")
                .setBgColor(R.color.cffffff)
                .setSpaceLineIsVisbale(View.GONE)
                .setLeftClickListener(new DTitle.LeftClickListener() {
                    @Override
                    public void onClick() {
                        Intent intent = new Intent();
                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }
                });
    }

    @Override
    public void initView() {
        // Asks for storage and camera together, but only when storage is not yet granted. The
        // views below are found whatever the answer.
        checkPermission();
        sv_business_info = findViewById(R.id.sv_business_info);
        iv_header = findViewById(R.id.iv_header);                       //头像
        iv_upload = findViewById(R.id.iv_upload);                       //上传
        tv_upload = findViewById(R.id.tv_upload);
        iv_thumb = findViewById(R.id.iv_thumb);                       //缩略图
        iv_upload_thumb = findViewById(R.id.iv_upload_thumb);
        tv_thumb = findViewById(R.id.tv_thumb);
        iv_handbook = findViewById(R.id.iv_handbook);                 //手册
        tv_handbook = findViewById(R.id.tv_handbook);
        iv_upload_license = findViewById(R.id.iv_upload_license);
        iv_license = findViewById(R.id.iv_license);                   //营业执照
        tv_upload_license = findViewById(R.id.tv_upload_license);
        rl_upload_brand_logo = findViewById(R.id.rl_upload_brand_logo);
        rl_upload_brand_logo.setOnClickListener(this);
        rl_upload_brand_thumb = findViewById(R.id.rl_upload_brand_thumb);
        rl_upload_brand_thumb.setOnClickListener(this);
        et_brand_name = findViewById(R.id.et_brand_name);                  //品牌名称
        tv_brand_category = findViewById(R.id.tv_brand_category);          //品牌类目
        tv_brand_category.setOnClickListener(this);
        et_brand_intr = findViewById(R.id.et_brand_intr);                  //品牌介绍
        et_direct_sale_store_num = findViewById(R.id.et_direct_sale_store_num);  //直营店铺数量
        et_franchise_store_num = findViewById(R.id.et_franchise_store_num);      //加盟店数量
        et_per_capita_consumption = findViewById(R.id.et_per_capita_consumption); //人均消费
        et_store_num = findViewById(R.id.et_store_num);                  //店铺总数
        et_team_num = findViewById(R.id.et_team_num);                   //团队总人数
        et_headquarters_address = findViewById(R.id.et_headquarters_address); //总部地址
        et_corporate_name = findViewById(R.id.et_corporate_name);       //企业名称
        et_legal_representative = findViewById(R.id.et_legal_representative);  //企业法人
        et_legal_representative_mobile = findViewById(R.id.et_legal_representative_mobile); //企业法人联系方式
        rl_upload_contract_layout = findViewById(R.id.rl_upload_contract_layout);
        rl_upload_contract_layout.setOnClickListener(this);
        rl_upload_business_license = findViewById(R.id.rl_upload_business_license);
        rl_upload_business_license.setOnClickListener(this);
        tv_select_create_date = findViewById(R.id.tv_select_create_date);
        tv_select_create_date.setOnClickListener(this);
        tv_select_city = findViewById(R.id.tv_select_city);
        tv_select_city.setOnClickListener(this);
        include_submit_success = findViewById(R.id.include_submit_success);  //提交成功弹框
        rl_submit = findViewById(R.id.rl_submit);
        rl_submit.setOnClickListener(this);          //提交
        iv_check = findViewById(R.id.iv_check);
        iv_check.setOnClickListener(this);           //是否勾选协议
        tv_get_vcode = findViewById(R.id.tv_get_vcode);    //获取验证码
        tv_get_vcode.setOnClickListener(this);
        tv_agreement = findViewById(R.id.tv_agreement);     //同意协议
        // Html.fromHtml renders the font tag, so the agreement title shows in orange after the
        // plain lead-in text.
        tv_agreement.setText(Html.fromHtml("已阅读并同意<font color=\"#FF4400\">《掌店郎商户入驻协议》</font>"));
        tv_agreement.setOnClickListener(this);
    }

    /**
     * 检查权限
     */
    private void checkPermission() {
        if (ContextCompat.checkSelfPermission(this, permissions[0]) == PackageManager.PERMISSION_DENIED) {
            ActivityCompat.requestPermissions(this, permissions, 100);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the storage answer at index 0 decides which toast appears, and a request code other
        // than 100 also shows the second toast.
        if (requestCode == 100 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Toast.makeText(this, "可以开心的使用功能了", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, "功能暂时无法使用，请到设置中打开...", Toast.LENGTH_SHORT).show();
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_upload_brand_logo:        //上传品牌logo
                // onActivityResult reads this key to choose the preview, and uploadOk copies it to
                // choose the path field.
                selectSource = "logo";
                // Builds a new dialog and assigns it to mPortraitDialog, which show() on the next
                // line needs. Each of the four upload cases does the same with its own key.
                initSelectAvatorDialog("从相册选择", "拍照");
                mPortraitDialog.show();
                break;
            case R.id.rl_upload_brand_thumb:     //上传品牌缩略图
                selectSource = "thumb";
                initSelectAvatorDialog("从相册选择", "拍照");
                mPortraitDialog.show();
                break;
            case R.id.tv_brand_category:          //品牌类目选择
                Utils.hideKeyboard(this);
                // Returns quietly while the category list is missing or empty, so a tap before the
                // reply arrives opens nothing.
                if (categoryBean == null) {
                    return;
                }
                if (categoryBean.size() == 0) {
                    return;
                }
                List<String> marList = new ArrayList<>();
                for (int i = 0; i < categoryBean.size(); i++) {
                    marList.add(categoryBean.get(i).getName());
                }
                // The picker opens on the category text shown now. options1 indexes both marList
                // and categoryBean, which were built in the same order by the loop above.
                MyPickerView.initOptionsPickerView(this, "品牌类目", marList, tv_brand_category.getText().toString(), new com.galbenex.pickerview.OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        String name = marList.get(options1);
                        tv_brand_category.setText(name);
                        brandTypeId = categoryBean.get(options1).getId();
                    }
                });
                break;
            case R.id.rl_upload_contract_layout:
                selectSource = "品牌手册";
                initSelectAvatorDialog("从相册选择", "拍照");
                mPortraitDialog.show();
                break;
            case R.id.rl_upload_business_license:     //上传营业执照
                selectSource = "营业执照";
                initSelectAvatorDialog("从相册选择", "拍照");
                mPortraitDialog.show();
                break;
            case R.id.tv_select_create_date:
                Utils.hideKeyboard(this);
                // Today's yyyy-MM-dd string splits into year, month and day, which are parsed as
                // ints to form the end of the range.
                String data = TimeUtil.getNowDateTime("yyyy-MM-dd");
                String[] split = data.split("-");
                long startTime = TimeUtil.getDateFromFormatString("1990-01-01").getTime();
                // The picker starts on the date already shown, or on 1990-01-01 when the field is
                // empty. The selectable range itself begins at 1949-01-01.
                long interestBeginTime = !TextUtils.isEmpty(tv_select_create_date.getText()) ? TimeUtil.getDateFromFormatString(tv_select_create_date.getText().toString()).getTime() : startTime;
                MyPickerView.initTimePicker(this,
                        new MyPickerView.OnSelectedItemListener() {
                            @Override
                            public void onSelectTime(String str) {
                                tv_select_create_date.setText(str);
                            }
                        },
                        1949, 1, 1, //开始日期
                        Integer.parseInt(split[0]), Integer.parseInt(split[1]), Integer.parseInt(split[2]),//结束日期
                        true, true, true, false, false, false, false, 1, interestBeginTime, 0, 0, false);
                break;
            case R.id.tv_select_city:                     //选择所在地区
                Utils.hideKeyboard(this);
                // pvOptions exists from initData on, but its columns stay empty until the region
                // reply has called setPicker.
                pvOptions.show();
                break;
            case R.id.rl_submit:                       //提交审核
                // The agreement tick is the only check done here. The field checks run inside
                // postBrandInitiate.
                if (agreeFlag == 0) {
                    showToast("请阅读用户协议");
                    return;
                }
                postBrandInitiate();
                break;
            case R.id.iv_check:                       //是否同意协议           0不同意  1同意
                // Each tap flips the flag between 0 and 1 and swaps the tick icon to match.
                if (agreeFlag == 0) {
                    agreeFlag = 1;
                    iv_check.setImageResource(R.mipmap.ic_checked);
                } else {
                    agreeFlag = 0;
                    iv_check.setImageResource(R.mipmap.ic_check);
                }
                break;
            case R.id.tv_get_vcode:                    //获取验证码
                String mobile = et_legal_representative_mobile.getText().toString();
                // Utils.isMobileNO must accept the text before any request goes out. getVcode
                // reads the same field again to build the request.
                if (!Utils.isMobileNO(mobile)) {
                    showToast("您输入的电话号码不正确");
                    return;
                }
                getVcode(true);
                break;
        }
    }

    @Override
    public void initData() {
        // Must run before getAddress, because the address reply calls pvOptions.setPicker.
        setAddressDialog();
        getAddress();              //获取省市区
        getCategory(true);         //品牌类目
    }

    @Override
    public void httpSuccess(String url, ResultBean result) {
        // Every reply hides the progress indicator first, including replies to requests that never
        // showed it, such as getAddress.
        dismissProgress();
        if (url.equals(UrlConstant.ZDL_SERVICE_BRANDTYPE_LIST)) {      //获取品牌类目
            //左边列表
            DLog.i(getClass(), "===========服务商左侧列表========" + result.getData());
            categoryBean = JSON.parseArray(result.getData(), ServiceListLeftBean.class);
        } else if (url.equals(UrlConstant.ZDL_BRAND_INITIATE)) {       //品牌方入驻
            DLog.i(getClass(), "===========品牌方入驻========" + result.getCode());
            // Only code 200 swaps the form for the success panel. Any other code leaves the form
            // in place with no message.
            if (result.getCode() == 200) {   //成功
                sv_business_info.setVisibility(View.GONE);
                include_submit_success.setVisibility(View.VISIBLE);
                // Stops the resend countdown, because the form that holds its button is now
                // hidden.
                cancelTimer();
            }
        } else if (url.equals(UrlConstant.ZDL_GET_ADDRESS)) {          //获取省市区
            DLog.i(getClass(), "===========获取省市区========" + result.getData());
            addressBeans = JSON.parseArray(result.getData(), AddressBean.class);
            // Clearing first keeps a repeated reply from appending a second copy of every province
            // and its cities.
            if (options1Items.size() != 0) {
                options1Items.clear();
                options2Items.clear();
            }
            organizeTOdata(addressBeans);
            // The null third list gives a two-column picker of province and city.
            pvOptions.setPicker(options1Items, options2Items, null);
        } else if (url.equals(UrlConstant.ZDL_IMG_UPLOAD)) {           //上传图片
            // This branch only logs. uploadOk sends the images itself through OkHttp and reads its
            // own replies.
            DLog.i(getClass(), "===========上传图片========" + result.getData());
        } else if (url.equals(UrlConstant.ZDL_LOGIN_GET_VCODE)) {      //获取验证码
            DLog.i(getClass(), "========登录获取验证码===" + result.getData());
            // The countdown starts only after a successful reply to the code request.
            showCountDown();
            showToast("成功发送验证码");
        }
    }

    @Override
    public void httpError(String url, ResultBean result) {

    }

    @Override
    public void httpErrors(int statusCode, String statusMessage) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops a running countdown so that its ticks no longer update this activity's views.
        cancelTimer();
    }

    private void getCategory(boolean loading) {
        if (loading)
            showProgress();
        // Asks for the top-level categories, where p_id is 0. The reply lands in httpSuccess under
        // ZDL_SERVICE_BRANDTYPE_LIST and fills categoryBean.
        HashMap<String, Object> map = new HashMap<>();
        map.put("p_id", "0");      //一级目录 0
        DHttpUtils.getInstance().get(this,
                new ReqBean()
                        .setUrl(UrlConstant.ZDL_SERVICE_BRANDTYPE_LIST)
                        .setMap(map)
                        .setTag(getClass().getSimpleName()));
    }

    /**
     * 获取省市区
     */
    private void getAddress() {
        // parent_id 0 asks for the root of the region tree. Each returned AddressBean carries its
        // children, and organizeTOdata turns these into the two picker columns.
        HashMap<String, Object> map = new HashMap<>();
        map.put("parent_id", 0);
        DHttpUtils.getInstance().get(this,
                new ReqBean()
                        .setUrl(UrlConstant.ZDL_GET_ADDRESS)
                        .setMap(map)
                        .setTag(getClass().getSimpleName()));
    }

    /**
     * 获取验证码
     */
    private void getVcode(boolean loading) {
        // The progress shown here is hidden by httpSuccess when the reply arrives.
        if (loading)
            showProgress();
        String mobile = et_legal_representative_mobile.getText().toString();
        HashMap<String, Object> map = new HashMap<>();
        map.put("mobile", mobile);
        // Sent by POST. A successful reply starts showCountDown and shows the sent toast in
        // httpSuccess.
        DHttpUtils.getInstance().post(this,
                new ReqBean()
                        .setUrl(UrlConstant.ZDL_LOGIN_GET_VCODE)
                        .setMap(map)
                        .setTag(getClass().getSimpleName()));
    }

    /**
     * 品牌方入驻
     */
    private void postBrandInitiate() {
        String brandName = et_brand_name.getText().toString();
        String brandIntr = et_brand_intr.getText().toString();
        String createDate = tv_select_create_date.getText().toString();
        String directSaleStoreNum = et_direct_sale_store_num.getText().toString();
        // The count fields block submission while empty. All the others are sent as they are, and
        // image paths stay null if that image was never uploaded.
        if (TextUtils.isEmpty(directSaleStoreNum)) {
            showToast("请输入直营店数量");
            return;
        }
        String franchiseStoreNum = et_franchise_store_num.getText().toString();
        String storeNum = et_store_num.getText().toString();
        String perCapitaConsumption = et_per_capita_consumption.getText().toString();
        String teamNum = et_team_num.getText().toString();
        if (TextUtils.isEmpty(franchiseStoreNum)) {
            showToast("请输入加盟店数量");
            return;
        }
        if (TextUtils.isEmpty(storeNum)) {
            showToast("请输入店铺总数");
            return;
        }
        if (TextUtils.isEmpty(perCapitaConsumption)) {
            showToast("请输入人均消费");
            return;
        }
        if (TextUtils.isEmpty(teamNum)) {
            showToast("请输入团队总人数");
            return;
        }
        String headquartersAddress = et_headquarters_address.getText().toString();
        String corporateName = et_corporate_name.getText().toString();
        String legalRepresentative = et_legal_representative.getText().toString();
        String legalRepresentativeMobile = et_legal_representative_mobile.getText().toString();
        // Each key below is a field name of the brand-initiate request. Values are the typed text
        // except for the two ids and the five counts, which go as numbers.
        HashMap<String, Object> map = new HashMap<>();
        map.put("logo_img", logoImgPath);         //品牌logo地址
        map.put("poster_img", thumbImgPath);     //品牌海报地址
        map.put("name", brandName);        //品牌名称
        map.put("type_id", brandTypeId);          //品牌类目ID
        // The slogan is a fixed string and is not read from any input.
        map.put("sologan", "品牌一句话简介");           //品牌的一句话
        map.put("introduce", brandIntr);          //品牌介绍
        map.put("establish_date", createDate);    //成立时间
        // Sends cityId, which is 0 until a region is picked in the address picker.
        map.put("headquarters_id", cityId);  //总部地址ID
        // Each count field holds digits by this point: the fields take numbers only, and none is
        // empty.
        map.put("direct_sale_store_num", Integer.parseInt(directSaleStoreNum));     //直营店数量
        map.put("franchise_store_num", Integer.parseInt(franchiseStoreNum));     //加盟店数量
        map.put("store_num", Integer.parseInt(storeNum));             //总店铺数
        map.put("per_capita_consumption", Integer.parseInt(perCapitaConsumption));      //人均消费
        map.put("team_num", Integer.parseInt(teamNum));             //品牌团队总人数
        map.put("headquarters_address", headquartersAddress);      //品牌总部地址
        map.put("brand_manual", handBookImgPath);          //品牌手册
        map.put("corporate_name", corporateName);        //企业名称
        map.put("business_license", licenseImgPath);     //营业执照
        map.put("legal_representative", legalRepresentative);   //企业法人名字
        map.put("mobile", legalRepresentativeMobile);              //企业法人手机号
        // httpSuccess handles the reply under ZDL_BRAND_INITIATE, and only code 200 shows the
        // success panel.
        DHttpUtils.getInstance().post(this,
                new ReqBean()
                        .setUrl(UrlConstant.ZDL_BRAND_INITIATE)
                        .setMap(map)
                        .setTag(getClass().getSimpleName()));
    }

    /**
     * 初始化 选择头像Dialog
     *
     * @param albumText  --从相册选择 字样
     * @param cameraText --拍照 字样
     */
    private void initSelectAvatorDialog(String albumText, String cameraText) {
        // Sets the shared single-image limit to one picture before each dialog is built.
        SingleImagePhotosUtils.getIntance().maxSize = 1;
        mPortraitDialog = new EditUserPortraitDialog(this, albumText, cameraText,
                new EditUserPortraitDialog.TakePhotoDialogListener() {
                    @Override
                    public void onAlbumOrGallerySelect(View v) {
                        // The gallery opens without a permission check and then closes the dialog.
                        setImageConfiguration();
                        mPortraitDialog.dismiss();
                    }

                    @Override
                    public void onCameraTake(View v) {
                        // The camera opens only when both storage and camera are granted.
                        // Otherwise the tap does nothing and the dialog stays open.
                        if (ContextCompat.checkSelfPermission(BusinessInActivity.this,
                                permissions[0]) ==
                                PackageManager.PERMISSION_GRANTED &&
                                ContextCompat.checkSelfPermission(BusinessInActivity.this,
                                        permissions[1]) ==
                                        PackageManager.PERMISSION_GRANTED) {
                            // Uses the same request code 188 as the gallery, so onActivityResult
                            // treats both sources alike. Cropping is enabled here as well, which
                            // gives a cut path.
                            PictureSelector.create(BusinessInActivity.this)
                                    .openCamera(PictureMimeType.ofImage())
                                    .enableCrop(true)
                                    .glideOverride(160, 160)
                                    .compress(true)
                                    .cutOutQuality(1)
                                    .synOrAsy(true)
                                    .minimumCompressSize(100)
                                    .freeStyleCropEnabled(true)//开启裁剪缩放
                                    .forResult(188);
                            // The dismiss sits inside the permission branch, so the dialog only
                            // closes when the camera actually opens.
                            mPortraitDialog.dismiss();
                        }
                    }

                    @Override
                    public void onCancel(View v) {
                        mPortraitDialog.dismiss();
                    }
                });
    }

    /**
     * 图片配置参数
     */
    public void setImageConfiguration() {
        // Picks exactly one still image from the gallery, which offers a camera tile in its grid.
        // The crop opens at a 1:1 ratio with free-style cropping allowed, the image is compressed,
        // and the result returns under request code 188.
        PictureSelector.create(BusinessInActivity.this)
                .openGallery(PictureMimeType.ofImage())
                .maxSelectNum(1)
                .minSelectNum(1)
                .imageSpanCount(4)
                .loadImageEngine(GlideEngine.createGlideEngine())
                .selectionMode(PictureConfig.MULTIPLE)
                .previewImage(true)
                .isCamera(true)
                .isZoomAnim(true)
                .enableCrop(true)//启用裁剪功能
                .withAspectRatio(1, 1)
                .compress(true)
                .cutOutQuality(1)
                .previewEggs(true)
                .synOrAsy(true)
                .glideOverride(160, 160)
                .isGif(false)
                .freeStyleCropEnabled(true)//开启裁剪缩放
                .openClickSound(true)
                .minimumCompressSize(100)
                .forResult(188);
    }

    /**
     * 地址选择器
     */
    public void setAddressDialog() {
        //选项选择器
        pvOptions = new OptionsPickerBuilder(BusinessInActivity.this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // options1 and option2 index addressBeans and its children directly, which is
                // valid because organizeTOdata built the columns in that order. The label joins
                // the province and city names with a space.
                provinceId = addressBeans.get(options1).getParent_id();
                provinceName = addressBeans.get(options1).getName();
                cityId = addressBeans.get(options1).getChildren().get(option2).getId();
                cityName = addressBeans.get(options1).getChildren().get(option2).getName();
                tv_select_city.setText(provinceName + " " + cityName);
            }
        }).build();
    }

    /**
     * 组织数据
     *
     * @param list
     */
    private void organizeTOdata(List<AddressBean> list) {
        // Example: two provinces with three and one cities give options1Items with two names and
        // options2Items with lists of three and one names, each at the same index as its province.
        for (int i = 0; i < list.size(); i++) {
            List<String> cityNames = new ArrayList<>();
            for (int j = 0; j < list.get(i).getChildren().size(); j++) {
                cityNames.add(list.get(i).getChildren().get(j).getName());
            }
            // Appends instead of replacing, so the lists must be cleared before a second run, as
            // httpSuccess does.
            options2Items.add(cityNames);
            options1Items.add(list.get(i).getName());
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick returns a result other than RESULT_OK, and nothing changes.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 188) {
                // obtainMultipleResult gives the picked list. The gallery is capped at one image
                // and the camera returns one.
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                if (selectSource.equals("logo")) {
                    // Each slot shows the cropped file in its preview, with ic_zdl_logo as the
                    // fallback, and hides its upload prompt. The license branch also makes its
                    // preview visible.
                    ImageManger.getInstance().displayImage(selectList.get(0).getCutPath(), iv_header, R.mipmap.ic_zdl_logo);
                    iv_upload.setVisibility(View.GONE);
                    tv_upload.setVisibility(View.GONE);
                } else if (selectSource.equals("thumb")) {
                    ImageManger.getInstance().displayImage(selectList.get(0).getCutPath(), iv_thumb, R.mipmap.ic_zdl_logo);
                    iv_upload_thumb.setVisibility(View.GONE);
                    tv_thumb.setVisibility(View.GONE);
                } else if (selectSource.equals("品牌手册")) {
                    ImageManger.getInstance().displayImage(selectList.get(0).getCutPath(), iv_handbook, R.mipmap.ic_zdl_logo);
                    tv_handbook.setVisibility(View.GONE);
                } else if (selectSource.equals("营业执照")) {
                    ImageManger.getInstance().displayImage(selectList.get(0).getCutPath(), iv_license, R.mipmap.ic_zdl_logo);
                    tv_upload_license.setVisibility(View.GONE);
                    iv_license.setVisibility(View.VISIBLE);
                }

                DLog.i(getClass(), "========图片========" + selectList.get(0).getCutPath());
                // Only the first result is read because both pickers allow one image. getCutPath
                // is the cropped file, which exists because both the camera and gallery paths
                // enable cropping, and the gallery offers no GIF, which it would not crop.
                uploadOk(new File(selectList.get(0).getCutPath()));
            }
        }
    }

    /**
     * 上传图片
     *
     * @param file
     */
    private void uploadOk(File file) {
        // The slot the picture was picked for, whichever slot is tapped before the answer comes.
        final String source = selectSource;
        // Builds a new client for each upload. The call runs on OkHttp's own thread, not the UI
        // thread.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .build();

        // form 表单形式上传  
        MediaType MEDIA_TYPE_PNG = MediaType.parse("multipart/form-data");
        // The file part is labelled multipart/form-data. A fixed key field with the value img is
        // sent beside it.
        RequestBody requestBody = RequestBody.create(MEDIA_TYPE_PNG, file);
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("key", "img")
                .addFormDataPart("image", file.getName(), requestBody);
        RequestBody body = builder.build();

        // The bearer header uses the token stored in LoginInfo from the last login.
        final Request request = new Request.Builder()
                .url(UrlConstant.ZDL_IMG_UPLOAD)
                .header("Authorization", "Bearer: " + LoginInfo.getLoginToken())
                .post(body)
                .build();
        // enqueue returns at once, and the form stays usable while the upload runs. onFailure and
        // onResponse are called later on a background thread.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                DLog.i(getClass(), "============shibai==============");
                // A failed upload shows a toast and leaves the slot's previous path as it was.
                new DToast(BusinessInActivity.this, "上传失败").show();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                DLog.i(getClass(), "==========================" + response.toString());
                DLog.i(getClass(), "==========================" + response.code());
                DLog.i(getClass(), "==========================" + response.message());
                try {
                    // The body is read once, on the background thread, before the switch to the UI
                    // thread. A non-200 code still reads the body but stores nothing.
                    final String dataStr = response.body().string();
                    if (response.code() == 200) {
                        // Parsing and the path writes run on the UI thread, the same thread on
                        // which postBrandInitiate reads those fields.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ImageUploadBean bean = JSON.parseObject(dataStr, ImageUploadBean.class);
                                DLog.i(getClass(), "==========================" + bean.getMsg());
                                DLog.i(getClass(), "==========================" + bean.getData().getRes_list().get(0).isIs_success());
                                DLog.i(getClass(), "==========================" + bean.getData().getRes_list().get(0).getMsg());
                                // A failed upload shows the server message and stores no path.
                                if (!bean.getData().getRes_list().get(0).isIs_success()) {
                                    showToast(bean.getData().getRes_list().get(0).getMsg());
                                    return;
                                }
                                // The slot is the one the picture was picked for. The stored URL is
                                // base_url followed directly by file_name, with no separator added,
                                // so base_url must already end with one.
                                if (source.equals("logo")) {
                                    logoImgPath = bean.getData().getBase_url() + bean.getData().getRes_list().get(0).getFile_name();
                                } else if (source.equals("thumb")) {
                                    thumbImgPath = bean.getData().getBase_url() + bean.getData().getRes_list().get(0).getFile_name();
                                } else if (source.equals("品牌手册")) {
                                    handBookImgPath = bean.getData().getBase_url() + bean.getData().getRes_list().get(0).getFile_name();
                                } else if (source.equals("营业执照")) {
                                    licenseImgPath = bean.getData().getBase_url() + bean.getData().getRes_list().get(0).getFile_name();
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    // Catches failures while reading the body. Code inside the Runnable runs later
                    // on the UI thread, outside this try.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 取消定时器
     */
    private void cancelTimer() {
        // Nulling the field makes later calls do nothing and lets showCountDown start a new timer.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * 显示验证码倒计时
     */
    private void showCountDown() {
        // Counts 60 seconds in 1-second ticks. onTick gets the milliseconds left, and the label
        // shows whole seconds by integer division, so 42500 ms left shows 42.
        countDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long ms) {
                // The button stays unclickable for the whole run, so a second code request cannot
                // start until onFinish.
                tv_get_vcode.setClickable(false);
                tv_get_vcode.setText("重新获取验证码 (" + (ms / 1000) + ") ");
            }

            @Override
            public void onFinish() {
                // onFinish restores the label without a number and makes the button clickable
                // again for another request.
                tv_get_vcode.setText("重新获取验证码");
                tv_get_vcode.setClickable(true);
            }
        }.start();
    }
}
