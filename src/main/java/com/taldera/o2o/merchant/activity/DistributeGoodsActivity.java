/*
 * Builds a form that either creates a new goods entry or edits an existing one, chosen by the
 * control_type extra. On start it loads category and tag data, or the goods' current values, from
 * the server and fills the form. On submit it validates the fields, compresses any chosen
 * thumbnail and gallery images, and posts everything as a multipart do_save_publish request.
 * Network replies become Message codes handled on mch, which binds data, shows toasts, or after a
 * successful save posts a DISTRIBUTE_GOODS event and closes the screen. Image picking uses two
 * PhotoHandler instances, a gallery picker activity and CropActivity; their results meet in
 * onActivityResult and write into singleIcon or into the model held in mClickModel. Compression
 * reports back through the compresser's onFinish, which reaches requestComments via
 * AddCommentFragmentListener after mListFile is set.
 */
package com.taldera.o2o.merchant.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.e.a.Event;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener;
import com.taldera.library.adapter.SDSimpleTextAdapter;
import com.taldera.library.dialog.SDDialogMenu;
import com.taldera.library.handler.PhotoHandler;
import com.taldera.library.utils.ImageFileCompresser;
import com.taldera.library.utils.SDCollectionUtil;
import com.taldera.library.utils.SDViewBinder;
import com.taldera.library.utils.SDViewUtil;
import com.taldera.o2o.merchant.R;
import com.taldera.o2o.merchant.adapter.DistributeClassifyAdapter;
import com.taldera.o2o.merchant.adapter.DistributeTagAdapter;
import com.taldera.o2o.merchant.application.MCApplication;
import com.taldera.o2o.merchant.common.ImageLoaderManager;
import com.taldera.o2o.merchant.common.MCHandler;
import com.taldera.o2o.merchant.common.NetCallBack;
import com.taldera.o2o.merchant.common.NetUtils;
import com.taldera.o2o.merchant.common.TipsUtils;
import com.taldera.o2o.merchant.common.Utils;
import com.taldera.o2o.merchant.constant.Constant;
import com.taldera.o2o.merchant.entities.DistributeClassifyModel;
import com.taldera.o2o.merchant.entities.DistributeGoodsBaseModel;
import com.taldera.o2o.merchant.entities.DistributeTagModel;
import com.taldera.o2o.merchant.entities.EditGoodsBaseModel;
import com.taldera.o2o.merchant.entities.GoodsBean;
import com.taldera.o2o.merchant.entities.LocalImageModel;
import com.taldera.o2o.merchant.net.InterfaceServer;
import com.taldera.o2o.merchant.net.RequestModel;
import com.taldera.o2o.merchant.view.ClearEdittextImageView;
import com.taldera.o2o.merchant.view.DoubleDatePickerDialog;
import de.greenrobot.event.EventBus;

import org.json.JSONObject;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DistributeGoodsActivity extends MCBaseActivity  {

    /**
     * Request codes 1, 2, 3, 4 and 34 are kept distinct because onActivityResult tells the picker,
     * cropper and scanner results apart only by this number.
     */
    public static final int REQUEST_CODE_CROP_PHOTO_FOR_SINGLE = 3;

    /**
     * Upper bound on gallery entries: addDefaultImage stops appending the blank add tile once
     * mListModel holds this many, and the album picker receives it as its selection limit.
     */
    private static final int MAX_UPLOAD_IMAGE_COUNT = 5;

    PullToRefreshScrollView ptrsv;

    private ImageFileCompresser mCompresser;
    /**
     * Selection limit passed to the album picker for the thumbnail, so at most one image is chosen
     * there.
     */
    private static final int MAX_UPLOAD_IMAGE_COUNT_FOR_SINGLE = 1;
    /**
     * Gallery images in display order, possibly ending with the blank model appended by
     * addDefaultImage; bindUploadImageData draws this list and isEnableformat counts it.
     */
    List<LocalImageModel> mListModel;
    /**
     * Compressed files from the latest compression run, set by AddCommentFragmentListener and sent
     * as multipart parts by requestComments.
     */
    List<File> mListFile;
    private PhotoHandler mProcesser;
    private PhotoHandler mProcesserSingle;
    /**
     * Created in onCreate before the compresser, because the compresser's onFinish hands its files
     * to this listener.
     */
    AddCommentFragmentListener mAddCommentFragmentListener;

    /**
     * Captured once at creation; it supplies the current year, month and day as picker defaults
     * when a date field is empty.
     */
    private Calendar mCalendar = Calendar.getInstance();

    // ui

    private EditText et_name;
    private EditText et_code;
    private EditText et_description;

    private EditText et_count;
    private EditText et_presentation;

    TextView tv_classify;
    private LinearLayout ll_imgs;
    private LinearLayout ll_tags;
    private Button btn;
    private EditText et_oldPrice;

    private EditText et_nowPrice;
    private RadioGroup rg_refund;
    private RadioGroup rg_send;
    private RadioGroup rg_promote;

    private RadioButton cb_refund_y;
    private RadioButton cb_refund_n;
    private RadioButton cb_send_y;
    private RadioButton cb_send_n;
    private RadioButton cb_promote_y;
    private RadioButton cb_promote_n;

    ImageView iv_icon;
    ImageView iv_iconDel;
    private ImageView iv_scan;
    EditText et_startTime;
    EditText et_endTime;

    private ClearEdittextImageView iv_startTime_clear;
    private ClearEdittextImageView iv_endTime_clear;

    private ClearEdittextImageView iv_code_clear;

    /**
     * The thumbnail image. An empty path means none is chosen, and its croped flag decides whether
     * tapping iv_icon opens the cropper.
     */
    LocalImageModel singleIcon = new LocalImageModel();
    /**
     * Result code CropActivity must return for a crop to be applied; any other code leaves the
     * image unchanged.
     */
    private final int REQUEST_CODE_CROP_PHOTO_OK = 33;

    public static final int REQUEST_CODE_SCAN = 34;


    Spinner spinner_classify;

    /**
     * The gallery model whose slot was tapped last. Camera and crop results for the gallery write
     * their path into it through dealSelectFile. It stays null until a slot is tapped.
     */
    LocalImageModel mClickModel = null;

    /**
     * Set by the network callbacks before messages 0 and 10 are sent, and read by the bind methods
     * that mch runs.
     */
    DistributeGoodsBaseModel distributeModel;
    EditGoodsBaseModel editModel;

    private List<DistributeClassifyModel> classifyList;
    DistributeClassifyAdapter classifyAdapter;
    /**
     * The tags currently shown. TagCheckedListener and the adapter update is_check on these
     * entries, and getSeclectedDealTag reads them on submit.
     */
    List<DistributeTagModel> tagList;
    private DistributeTagAdapter tagAdapter;

    /********************
     * data
     **********************************/

    public static final String CONTROL_TYPE = "control_type"; // 类型
    public static final String EDIT_MODEL = "edit_model"; // 编辑数据
    int controlType = 0; // 1为编辑模式，0为新增模式,默认为新增模式
    /**
     * Goods passed in for editing. In edit mode getData closes the screen if this or its id is
     * missing, so requestComments can read gb.id.
     */
    GoodsBean gb;


    /**********************
     * variable
     *****************************************/

    public static final int REQUEST_CODE_GET_PHOTO_FROM_ALBUM = 1;
    public static final int REQUEST_CODE_GET_PHOTO_FROM_ALBUM_SINGLE = 2;
    public static final int REQUEST_CODE_CROP_PHOTO_FOR_MULTI = 4;

    /********************
     * functions
     **********************************/

    // 控件点击监听事件
    View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // One listener serves every clickable view and dispatches on the view id.
            switch (v.getId()) {
            // 商品分类
                case R.id.tv_distribute_classify_name:
                    // A tap on the category label opens the spinner's dropdown through
                    // performClick.
                    spinner_classify.performClick();
                    break;
                // 开始时间选择
                case R.id.et_start_time:
                    choiseData(true);
                    break;
                // 结束时间选择
                case R.id.et_end_time:
                    choiseData(false);
                    break;
                // 扫码
                case R.id.iv_code_scan:
                    // The scanned code comes back in onActivityResult under REQUEST_CODE_SCAN and
                    // is written into et_code.
                    Intent intent = new Intent(context, MyCaptureActivity.class);
                    startActivityForResult(intent, REQUEST_CODE_SCAN);
                    break;
                // 商品缩略图
                case R.id.iv_distribute_icon:
                    // There are three cases. No path opens the camera/album menu for the
                    // thumbnail, a path not yet cropped opens CropActivity, and an already cropped
                    // image ignores the tap.
                    if (TextUtils.isEmpty(singleIcon.getPath())) {
                        showDialogByModel(true);
                    } else if (!singleIcon.isCroped()) {
                        Intent intent2 = new Intent(context, CropActivity.class);
                        intent2.putExtra("image_resourse",
                                singleIcon.getPath());
                        startActivityForResult(intent2,
                                REQUEST_CODE_CROP_PHOTO_FOR_SINGLE);
                    }
                    break;
                // 商品缩略图删除键
                case R.id.iv_distribute_icon_del:
                    // Clearing the path marks the thumbnail as absent for validation, for
                    // compression and for the file keys in requestComments.
                    singleIcon.setPath("");
                    iv_iconDel.setVisibility(View.GONE);
                    iv_icon.setImageResource(R.drawable.ico_add_images);
                    break;
                // 提交
                case R.id.btn_distribute:
                    if (isEnableformat()) {
                        // With no thumbnail and no real gallery image, the save is sent at once.
                        // Otherwise the images are compressed first and the save is sent from the
                        // compresser's finish callback. New mode already requires a thumbnail
                        // during validation, so only edit mode can take the direct path.
                        if (singleIcon == null
                                || (TextUtils.isEmpty(singleIcon.getPath()) && (getSelectedImages() == null || getSelectedImages()
                                        .size() == 0))) {
                            requestComments();
                        } else {
                            compressSelectedImages();
                        }
                    }
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters. mListModel must exist before bindUploadImageData, initView must find
        // the views before anything binds to them, and getIntentData must set controlType and gb
        // before getData picks the mode.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_distribute_goods);
        mListModel = new ArrayList<LocalImageModel>();
        getIntentData();
        initView();
        mAddCommentFragmentListener = new AddCommentFragmentListener(this);
        addProcesser();
        addCompresser();
        bindUploadImageData();
        getData();
    }

    private void initView() {
        ptrsv = (PullToRefreshScrollView) findViewById(R.id.ptrsv);
        // 上传商品图片展示布局
        ll_imgs = (LinearLayout) findViewById(R.id.ll_imgs);
        // 商品特性选择区域
        ll_tags = (LinearLayout) findViewById(R.id.ll_tags);
        // 提交按钮
        btn = (Button) findViewById(R.id.btn_distribute);
        iv_startTime_clear = (ClearEdittextImageView) findViewById(R.id.iv_start_time_clear);
        iv_endTime_clear = (ClearEdittextImageView) findViewById(R.id.iv_end_time_clear);
        iv_code_clear = (ClearEdittextImageView) findViewById(R.id.iv_code_clear);

        // 商品缩略图
        iv_icon = (ImageView) findViewById(R.id.iv_distribute_icon);
        iv_iconDel = (ImageView) findViewById(R.id.iv_distribute_icon_del);
        // 扫码
        iv_scan = (ImageView) findViewById(R.id.iv_code_scan);

        iv_icon.setImageResource(R.drawable.ico_add_images);

        // 商品分类
        tv_classify = (TextView) findViewById(R.id.tv_distribute_classify_name);
        // 分类选择Spinner
        spinner_classify = (Spinner) findViewById(R.id.spinner_distribute_classify);
        et_name = (EditText) findViewById(R.id.et_distribute_name);
        et_description = (EditText) findViewById(R.id.et_description);
        // 开始时间
        et_startTime = (EditText) findViewById(R.id.et_start_time);
        // 商品条码
        et_code = (EditText) findViewById(R.id.et_distribute_code);
        // 结束时间
        et_endTime = (EditText) findViewById(R.id.et_end_time);
        // 限购数量
        et_count = (EditText) findViewById(R.id.et_count);
        // 市场价
        et_oldPrice = (EditText) findViewById(R.id.et_oldPrice);
        // 商品现价
        et_nowPrice = (EditText) findViewById(R.id.et_nowPrice);
        // 商品介绍
        et_presentation = (EditText) findViewById(R.id.et_presentation);
        // 是否退款
        rg_refund = (RadioGroup) findViewById(R.id.rg_refund);
        // 配送方式
        rg_send = (RadioGroup) findViewById(R.id.rg_send);
        // 商品是否参与促销
        rg_promote = (RadioGroup) findViewById(R.id.rg_promote);

        // Each group's first child is the yes option and its second child the no option;
        // requestComments sends 1 only when the yes button is checked.
        cb_refund_y = (RadioButton) rg_refund.getChildAt(0);
        cb_refund_n = (RadioButton) rg_refund.getChildAt(1);
        cb_send_y = (RadioButton) rg_send.getChildAt(0);
        cb_send_n = (RadioButton) rg_send.getChildAt(1);
        cb_promote_y = (RadioButton) rg_promote.getChildAt(0);
        cb_promote_n = (RadioButton) rg_promote.getChildAt(1);

        spinner_classify
                .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

                    @Override
                    public void onItemSelected(AdapterView<?> arg0, View arg1,
                            int arg2, long arg3) {
                        // Shows the chosen category's trimmed title on the label that opens the
                        // spinner.
                        DistributeClassifyModel model = (DistributeClassifyModel) classifyAdapter
                                .getItem(arg2);
                        String classify = model.getTitle_show().trim();
                        tv_classify.setText(classify);
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> arg0) {
                        tv_classify.setText("请选择商品分类");
                    }
                });

        // Ties each clear icon to the field it empties.
        iv_startTime_clear.setClearView(et_startTime);
        iv_endTime_clear.setClearView(et_endTime);
        iv_code_clear.setClearView(et_code);

        iv_scan.setOnClickListener(clickListener);
        iv_icon.setOnClickListener(clickListener);
        iv_iconDel.setOnClickListener(clickListener);
        et_startTime.setOnClickListener(clickListener);
        et_endTime.setOnClickListener(clickListener);
        tv_classify.setOnClickListener(clickListener);
        btn.setOnClickListener(clickListener);
    }

    @Override
    public void onDestroy() {
        // Deletes temporary camera captures and compressed copies before the activity is
        // destroyed.
        mProcesser.deleteTakePhotoFiles();
        mProcesserSingle.deleteTakePhotoFiles();
        mCompresser.deleteCompressedImageFile();
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both photo handlers see every result before the switch handles the album, crop and scan
        // codes.
        mProcesser.onActivityResult(requestCode, resultCode, data);
        mProcesserSingle.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_GET_PHOTO_FROM_ALBUM:
                // Picker results are used only when the result code is 10; any other code leaves
                // the current selection untouched.
                if (resultCode != 10) {
                    break;
                }
                List<LocalImageModel> listData = (List<LocalImageModel>) data
                        .getSerializableExtra("extra_result_selected_images");
                if (listData != null && listData.size() > 0) {

                    // The returned list replaces the gallery outright, since getPhotoFromAlbum
                    // sent the current images along. Rebinding re-adds the blank add tile when
                    // there is room. An empty or missing list keeps the old selection.
                    mListModel = listData;
                    bindUploadImageData();
                }
                break;
            case REQUEST_CODE_GET_PHOTO_FROM_ALBUM_SINGLE:
                if (resultCode != 10) {
                    break;
                }
                List<LocalImageModel> listData2 = (List<LocalImageModel>) data
                        .getSerializableExtra("extra_result_selected_images");
                if (listData2 != null && listData2.size() > 0) {
                    // Only the first returned image is used, and it is marked uncropped so the
                    // next tap on the thumbnail offers cropping.
                    singleIcon = listData2.get(0);
                    singleIcon.setCroped(false);
                    iv_iconDel.setVisibility(View.VISIBLE);
                    SDViewBinder.setImageView("file://" + singleIcon.getPath(),
                            iv_icon, ImageLoaderManager.getOptionsNoCache());
                }
                break;
            case REQUEST_CODE_CROP_PHOTO_FOR_SINGLE:
                // The cropped file replaces the thumbnail path, and the croped flag stops the
                // cropper from opening again on tap.
                if (resultCode == REQUEST_CODE_CROP_PHOTO_OK) {

                    String mImagePath = data
                            .getStringExtra("result_image_path");
                    singleIcon.setPath(mImagePath);
                    singleIcon.setCroped(true);
                    iv_iconDel.setVisibility(View.VISIBLE);
                    SDViewBinder.setImageView("file://" + singleIcon.getPath(),
                            iv_icon, ImageLoaderManager.getOptionsNoCache());
                }
                break;
            case REQUEST_CODE_CROP_PHOTO_FOR_MULTI:
                if (resultCode == REQUEST_CODE_CROP_PHOTO_OK) {
                    String mImagePath = data
                            .getStringExtra("result_image_path");
                    // The cropped path goes to the slot saved in mClickModel when the cropper was
                    // started.
                    dealSelectFile(mImagePath);
                    if (mClickModel != null) {
                        mClickModel.setCroped(true);
                    }
                    bindUploadImageData();
                }
                break;
            case REQUEST_CODE_SCAN:
                // Only a successful scan with non-empty text overwrites the barcode field.
                if (resultCode != MyCaptureActivity.RESULT_CODE_SCAN_SUCCESS) {
                    break;
                }
                String resultString = data.getStringExtra(MyCaptureActivity.EXTRA_RESULT_SUCCESS_STRING);
                if (!TextUtils.isEmpty(resultString)) {
                    et_code.setText(resultString);
                }
                break;

            default:
                break;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    public void compressSelectedImages() {
        // Collects the thumbnail (first, if set) and every real gallery image as files and hands
        // them to the compresser; it does nothing when neither exists. For a thumbnail and two
        // gallery images the list is thumbnail, image 1, image 2, which is the order
        // requestComments follows when it keys index 0 as the thumbnail.
        List<LocalImageModel> listSmall = getSelectedImages();
        List<File> listFile = new ArrayList<File>();
        if (SDCollectionUtil.isEmpty(listSmall)
                && (singleIcon == null || TextUtils.isEmpty(singleIcon
                        .getPath()))) {
            return;
        }

        if (singleIcon != null && !TextUtils.isEmpty(singleIcon.getPath())) {
            listFile.add(new File(singleIcon.getPath()));
        }

        for (LocalImageModel model : listSmall) {
            listFile.add(new File(model.getPath()));
        }
        mCompresser.compressImageFile(listFile);
    }

    /** 获取数据 */
    protected void getData() {
        // A controlType of 0 loads category and tag data for a new entry; any other value loads
        // the existing goods for editing. Pull-to-refresh reruns the same load.
        if (controlType == 0) {
            initTitle(getString(R.string.tt_ygfp));
            getDataForDistribute();

            ptrsv.setOnRefreshListener(new OnRefreshListener<ScrollView>() {

                @Override
                public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                    getDataForDistribute();
                }
            });
        } else {
            initTitle(getString(R.string.tt_kcgl));

            // Edit mode cannot work without an id, so this shows a toast and closes the screen
            // instead of sending a request.
            if (gb == null || TextUtils.isEmpty(gb.id)) {
                TipsUtils.showToast("id为空");
                finish();
            } else {
                getDataForEdit();
                ptrsv.setOnRefreshListener(new OnRefreshListener<ScrollView>() {

                    @Override
                    public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
                        getDataForEdit();
                    }
                });
            }

        }

    }

    /** 获取编辑数据 */
    final void getDataForEdit() {
        // key
        // sess_id,id,edit_type,r_type

        // act
        // goods_edit
        // ctl
        // biz_goodso
        Map<String, String> map = new HashMap<String, String>();

        // Posts goods_edit for gb.id. editCallBack parses the reply into editModel and signals mch
        // with 10, or with 11 and the server's info text.
        map.put("sess_id", MCApplication.getInstance().getUser(this)
                .getSess_id());
        map.put("act", "goods_edit");
        map.put("ctl", "biz_goodso");
        map.put("edit_type", "1");

        map.put("id", gb.id);
        map.put("edit_type", String.valueOf(controlType));
        map.put("r_type", "1");

        // The loading dialog opened here is closed by mch for whichever message the reply
        // produces.
        NetUtils.requestPost(map, editCallBack);
        TipsUtils.showLoadingDialog(this, "");
    }

    /** 获取发布数据 */
    protected void getDataForDistribute() {

        // key
        // sess_id
        // act
        // load_shop_cate
        // ctl
        // biz_goodso
        Map<String, String> map = new HashMap<String, String>();

        // Posts load_shop_cate. distributeCallBack stores the reply in distributeModel and signals
        // mch with 0, or with 1 and the server's info text.
        map.put("sess_id", MCApplication.getInstance().getUser(this)
                .getSess_id());
        map.put("act", "load_shop_cate");
        map.put("ctl", "biz_goodso");
        map.put("r_type", "1");

        NetUtils.requestPost(map, distributeCallBack);
        TipsUtils.showLoadingDialog(this, "");
    }

    /** 填充发布数据 */
    protected void bindDataForDistribute() {

        // Replaces the category and tag adapters with the freshly loaded lists, so a refresh
        // rebuilds them instead of appending.
        classifyList = distributeModel.getList();
        classifyAdapter = new DistributeClassifyAdapter(context, classifyList);
        spinner_classify.setAdapter(classifyAdapter);
        tagList = distributeModel.getDeal_tag();
        tagAdapter = new DistributeTagAdapter(context, tagList);

        // Lays the tags out three per row; for example, 7 tags give rows of 3, 3 and 1. The outer
        // layout is cleared first so a refresh does not duplicate rows. No TagCheckedListener is
        // attached in this mode: the adapter's listener on the same box keeps is_check in step.
        if (tagList != null && tagList.size() > 0) {
            LinearLayout ll;
            ll_tags.removeAllViews();
            LinearLayout.LayoutParams lldp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            ll = null;
            for (int i = 0; i < tagList.size(); i++) {

                if (i % 3 == 0) {
                    ll = new LinearLayout(context);
                    ll.setLayoutParams(lldp);
                    ll.removeAllViews();
                    ll_tags.addView(ll);
                }
                View view = tagAdapter.getView(i, null, null);
                CheckBox cb = (CheckBox) view
                        .findViewById(R.id.item_distribute_check);
                cb.setText(tagList.get(i).getValue());
                ll.addView(view);
            }
        }
    }

    /** 设置编辑数据 */
    final void bindDataForEdit() {

        // This local gb is the server copy from editModel and shadows the field taken from the
        // intent; when present, its values prefill the form.
        GoodsBean gb = editModel.getDeal_info();
        if (gb != null) {
            setTextViewText(et_name, gb.name);
            setTextViewText(et_code, gb.goods_code);
            setTextViewText(et_description, gb.brief);
            setTextViewText(et_startTime, gb.begin_time);
            setTextViewText(et_endTime, gb.end_time);
            setTextViewText(et_count, gb.max_bought);
            setTextViewText(et_oldPrice, Utils.formatMoney(gb.origin_price));
            setTextViewText(et_nowPrice, Utils.formatMoney(gb.current_price));
            setTextViewText(et_presentation, gb.description);
            // Each flag counts as yes only for the string "1"; any other value checks the no
            // button.
            if (gb.is_refund.equals("1")) {
                cb_refund_y.setChecked(true);
            }
            else {
                cb_refund_n.setChecked(true);
            }
            if (gb.is_delivery.equals("1")) {
                cb_send_y.setChecked(true);
            }
            else {
                cb_send_n.setChecked(true);
            }
            if (gb.allow_promote.equals("1")) {
                cb_promote_y.setChecked(true);
            }
            else {
                cb_promote_n.setChecked(true);
            }
        }

        // The spinner starts on the first category the server marked as checked, or on the first
        // entry when none is.
        classifyList = editModel.getShop_cate_tree();
        classifyAdapter = new DistributeClassifyAdapter(context, classifyList);
        spinner_classify.setAdapter(classifyAdapter);
        int index = getDefaultClassify(classifyList);
        spinner_classify.setSelection(index);

        tagList = editModel.getDeal_tag();
        tagAdapter = new DistributeTagAdapter(context, tagList);

        if (tagList != null && tagList.size() > 0) {
            LinearLayout ll;
            ll_tags.removeAllViews();
            LinearLayout.LayoutParams lldp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            ll = null;
            for (int i = 0; i < tagList.size(); i++) {

                if (i % 3 == 0) {
                    ll = new LinearLayout(context);
                    ll.setLayoutParams(lldp);
                    ll.removeAllViews();
                    ll_tags.addView(ll);
                }
                View view = tagAdapter.getView(i, null, null);
                CheckBox cb = (CheckBox) view
                        .findViewById(R.id.item_distribute_check);
                cb.setText(tagList.get(i).getValue());
                // The listener is attached before setChecked, so the box and its tagList entry
                // stay linked from the start and later toggles update is_check for
                // getSeclectedDealTag.
                cb.setOnCheckedChangeListener(new TagCheckedListener(this, i));
                cb.setChecked(tagList.get(i).isIs_check());
                ll.addView(view);
            }
        }
    }

    /**
     * Returns the index of the first checked category, or 0 for a null or empty list or when none
     * is checked.
     */
    private int getDefaultClassify(List<DistributeClassifyModel> list) {

        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i).isIs_check()) {
                    return i;
                }
            }
        }
        return 0;
    }

    /** 判断数据是否合法 */
    final boolean isEnableformat() {
        // Checks the fields in a fixed order and shows a toast only for the first problem found.
        // It returns true only when every check for the current mode passes.
        boolean isEnable = false;
        boolean isSelectClassify = false;
        try {
            // A category counts as chosen only when a selected item exists and its id is not 0; a
            // failed cast or other exception counts as not chosen.
            DistributeClassifyModel dcm = (DistributeClassifyModel) spinner_classify
                    .getSelectedItem();
            isSelectClassify = dcm != null && dcm.getId() != 0;
        } catch (Exception e) {
            e.printStackTrace();
            isSelectClassify = false;
        }
        if (isEmptyEt(et_name)) {
            TipsUtils.showToast("商品名称不能为空!");
        }
        else if (isEmptyEt(et_description)) {
            TipsUtils.showToast("商品简介不能为空!");
        }
        else if (!isSelectClassify) {
            TipsUtils.showToast("产品分类不能为空!");
        }
        else if (isEmptyEt(et_oldPrice)) {
            TipsUtils.showToast("商品原价不能为空!");
        }
        else if (isEmptyEt(et_nowPrice)) {
            TipsUtils.showToast("商品现价不能为空!");
        }

        else if (controlType == 0) {
            // Only a new entry must carry a thumbnail and gallery images; edit mode passes once
            // the text and price checks pass.
            if (singleIcon == null || TextUtils.isEmpty(singleIcon.getPath())) {
                TipsUtils.showToast("商品缩略图不能为空!");
            }
            else if (mListModel.size() < 2) {
                TipsUtils.showToast("产品图片集不能为空!");
            }
            else {
                isEnable = true;
            }
        }

        else {
            isEnable = true;

        }
        return isEnable;
    }

    /**
     * The text is trimmed first, so a field holding only spaces counts as empty.
     */
    private boolean isEmptyEt(EditText et) {
        return TextUtils.isEmpty(getEtText(et));
    }

    private String getEtText(EditText et) {
        return et.getText().toString().trim();
    }

    /** 获取新增数据请求接口返回接口 */
    NetCallBack distributeCallBack = new NetCallBack() {

        @Override
        public void onFailure(String errStr) {
            TipsUtils.netError(mch, errStr);
        }

        @Override
        public void onSuccess(String resStr) {
            try {
                // Any JSON problem, including a missing status or info key, ends in jsonParseError
                // instead of a bind.
                JSONObject json = new JSONObject(resStr);
                int status = json.getInt("status");
                if (status == 1) {
                    distributeModel = json2Class(json.toString(),
                            DistributeGoodsBaseModel.class);
                    mch.sendEmptyMessage(0);
                }
                else {
                    Message ms = new Message();
                    ms.what = 1;
                    ms.obj = json.getString("info");
                    mch.sendMessage(ms);
                }
            } catch (Exception e) {
                e.printStackTrace();
                TipsUtils.jsonParseError(mch);
            }

        }
    };

    /** 获取编辑请求接口返回接口 */
    NetCallBack editCallBack = new NetCallBack() {

        @Override
        public void onFailure(String errStr) {
            TipsUtils.netError(mch, errStr);
        }

        @Override
        public void onSuccess(String resStr) {
            try {
                // Follows the same pattern as distributeCallBack but uses codes 10 and 11, so mch
                // can tell the two loads apart.
                JSONObject json = new JSONObject(resStr);
                int status = json.getInt("status");
                if (status == 1) {
                    editModel = json2Class(json.toString(),
                            EditGoodsBaseModel.class);
                    mch.sendEmptyMessage(10);

                }
                else {
                    Message ms = new Message();
                    ms.what = 11;
                    ms.obj = json.getString("info");
                    mch.sendMessage(ms);
                }
            } catch (Exception e) {
                e.printStackTrace();
                TipsUtils.jsonParseError(mch);
            }
        }
    };

    /** 请求接口返回handler */
    MCHandler mch = new MCHandler() {
        @Override
        public void handleMessage(Message msg) {
            // Every message closes the loading dialog and calls ptrsv.onRefreshComplete() before the switch,
            // whatever its code.
            TipsUtils.closeLoadingDialog();
            ptrsv.onRefreshComplete();
            // Codes 0 and 10 bind the loaded data; 1, 11 and 41 show the server's info text; 40
            // means a successful save.
            switch (msg.what) {
            // 新增数据返回
                case 0:
                    bindDataForDistribute();
                    break;
                // 编辑数据返回
                case 10:
                    bindDataForEdit();
                    break;
                case 1:

                    TipsUtils.showToast((String) msg.obj);
                    break;
                case 11:
                    TipsUtils.showToast((String) msg.obj);
                    break;

                // 提交操作成功
                case 40:
                    TipsUtils.showToast((String) msg.obj);
                    // Announces the saved goods on the EventBus with the DISTRIBUTE_GOODS
                    // constant, then closes the screen.
                    EventBus.getDefault().post(new Event(null, Constant.DISTRIBUTE_GOODS));
                    finish();
                    break;
                    // 提交操作失败
                case 41:
                    TipsUtils.showToast((String) msg.obj);
                    break;

                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /** 跳转结束时间开始时间选择 */
    final void choiseData(final boolean isStartTime) {

        // The dialog opens on the date already in the chosen field, or on today's date when the
        // field is empty; the picked date is written back as year-month-day text.
        DoubleDatePickerDialog dialog = new DoubleDatePickerDialog(context, 0,
                new DoubleDatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear,
                            int dayOfMonth) {
                        // monthOfYear is the picker's zero-based month, so adding 1 stores the calendar
                        // month. Fields are not zero-padded: month index 0 and day 5 end in
                        // "-1-5".
                        String dateNow = String.format("%d-%d-%d", year,
                                monthOfYear + 1, dayOfMonth);
                        if (isStartTime) {
                            et_startTime.setText(dateNow);
                        }
                        else {
                            et_endTime.setText(dateNow);
                        }

                    }
                }, getDataByEdittext(1, isStartTime), getDataByEdittext(2,
                        isStartTime), getDataByEdittext(3, isStartTime), true);

        dialog.show();
    }

    /** 通过时间编辑器获取时间 */
    private int getDataByEdittext(int index, boolean isStart) {
        // Index 1 gives the year, 2 the zero-based month the picker expects, and 3 the day; any
        // other index gives 0. An empty field falls back to mCalendar.
        int result = 0;
        try {
            if (isStart) {
                if (TextUtils.isEmpty(getEdittextText(true))) {
                    if (index == 1) {

                        result = mCalendar.get(Calendar.YEAR);
                    }
                    else if (index == 2) {
                        result = mCalendar.get(Calendar.MONTH);
                    }
                    else if (index == 3) {

                        result = mCalendar.get(Calendar.DAY_OF_MONTH);
                    }
                }
                else {
                    // Expects the year-month-day text that choiseData writes, split on hyphens.
                    String[] sz = et_startTime.getText().toString().split("-");
                    if (index == 1) {
                        result = Integer.parseInt(sz[0]);
                    }
                    else if (index == 2) {
                        // The stored text uses calendar months, so a middle part of 3 returns 2
                        // for the picker.
                        result = Integer.parseInt(sz[1]) - 1;
                    }
                    else if (index == 3) {

                        result = Integer.parseInt(sz[2]);
                    }
                }

            }
            else {
                if (TextUtils.isEmpty(getEdittextText(false))) {
                    if (index == 1) {
                        result = mCalendar.get(Calendar.YEAR);
                    }
                    else if (index == 2) {
                        result = mCalendar.get(Calendar.MONTH);
                    }
                    else if (index == 3) {
                        result = mCalendar.get(Calendar.DAY_OF_MONTH);
                    }
                }
                else {
                    String[] sz = et_endTime.getText().toString().split("-");
                    if (index == 1) {
                        result = Integer.parseInt(sz[0]);
                    }
                    else if (index == 2) {
                        result = Integer.parseInt(sz[1]) - 1;
                    }
                    else if (index == 3) {
                        result = Integer.parseInt(sz[2]);
                    }
                }
            }
        } catch (Exception e) {
            // Text that does not split into three numbers leaves the result at 0 for the field
            // that failed.
            e.printStackTrace();

        }

        return result;
    }

    /** 通过时间编辑器获取String时间 */
    private String getEdittextText(boolean isStartTime) {
        // Returns the trimmed text of the start field or the end field.
        String result = "";
        if (isStartTime) {
            result = et_startTime.getText().toString().trim();
        }
        else {
            result = et_endTime.getText().toString().trim();
        }
        return result;
    }

    private void getIntentData() {
        // A missing control_type extra means new-entry mode; the goods extra is needed only in
        // edit mode.
        controlType = getIntent().getIntExtra(CONTROL_TYPE, 0);
        gb = (GoodsBean) getIntent().getSerializableExtra(EDIT_MODEL);
    }

    final void bindUploadImageData() {
        // Tops up the blank add tile, then rebuilds every row from mListModel, so any change to
        // the list needs this call before it shows on screen.
        addDefaultImage();
        ll_imgs.removeAllViews();

        for (int i = 0; i < mListModel.size(); i++) {
            // Each inflated row holds four slots, so a new row starts at every fourth model. Six
            // models give rows starting at 0 and 4, and the second row fills two slots.
            if (i % 4 == 0) {
                View view = SDViewUtil.inflate(
                        R.layout.item_add_multi_image, null);
                ImageView imageView1 = (ImageView) view
                        .findViewById(R.id.iv_first_image);
                ImageView imageView2 = (ImageView) view
                        .findViewById(R.id.iv_second_image);
                ImageView imageView3 = (ImageView) view
                        .findViewById(R.id.iv_third_image);
                ImageView imageView4 = (ImageView) view
                        .findViewById(R.id.iv_four_image);
                ImageView delete1 = (ImageView) view
                        .findViewById(R.id.iv_first_image_del);
                ImageView delete2 = (ImageView) view
                        .findViewById(R.id.iv_second_image_del);
                ImageView delete3 = (ImageView) view
                        .findViewById(R.id.iv_three_image_del);
                ImageView delete4 = (ImageView) view
                        .findViewById(R.id.iv_four_image_del);
                // bindImage does nothing for a null model, so unused slots in the last row stay as
                // inflated.
                LocalImageModel im1 = SDCollectionUtil.get(mListModel, i);
                LocalImageModel im2 = SDCollectionUtil.get(mListModel, i + 1);
                LocalImageModel im3 = SDCollectionUtil.get(mListModel, i + 2);
                LocalImageModel im4 = SDCollectionUtil.get(mListModel, i + 3);
                bindImage(im1, imageView1, delete1);
                bindImage(im2, imageView2, delete2);
                bindImage(im3, imageView3, delete3);
                bindImage(im4, imageView4, delete4);

                ll_imgs.addView(view);
            }
        }
    }

    private void addDefaultImage() {
        // Appends one blank model when the list is empty, or when it holds fewer than five entries
        // and its last entry is not an add tile. With three real images the list becomes four
        // entries; with five, nothing is added.
        int count = mListModel.size();
        if (count < MAX_UPLOAD_IMAGE_COUNT) {
            boolean isNeedAddDefault = false;
            if (count == 0) {
                isNeedAddDefault = true;
            }
            else if (count > 0 && count < MAX_UPLOAD_IMAGE_COUNT) {
                LocalImageModel lastModel = SDCollectionUtil.getLast(
                        mListModel, 0);
                if (lastModel != null && !lastModel.isAddImage()) {
                    isNeedAddDefault = true;
                }
                else {
                    isNeedAddDefault = false;
                }
            }
            else {
                isNeedAddDefault = false;
            }
            if (isNeedAddDefault) {
                LocalImageModel model = new LocalImageModel();
                mListModel.add(model);

            }
        }
    }

    private void bindImage(final LocalImageModel model, ImageView iv,
            final ImageView delete) {
        // A real image gets a delete button, an uncached preview and a tap that opens the cropper;
        // the add tile gets the add icon and a tap that opens the camera/album menu.
        if (iv != null && model != null) {
            iv.setTag(model);
            if (!model.isAddImage()) {
                delete.setVisibility(View.VISIBLE);
                delete.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        // Removing the model and rebinding lets addDefaultImage restore the add
                        // tile if it was missing.
                        mListModel.remove(model);
                        bindUploadImageData();
                    }
                });
                SDViewBinder.setImageView("file://" + model.getPath(), iv,
                        ImageLoaderManager.getOptionsNoCache());
                iv.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        Object obj = arg0.getTag();
                        if (obj != null && obj instanceof LocalImageModel) {
                            LocalImageModel clickModel = (LocalImageModel) obj;
                            // Images that are already cropped are not cropped again. The tapped
                            // model is remembered so the crop result lands in this slot.
                            if (!clickModel.isCroped()) {
                                mClickModel = clickModel;
                                Intent intent = new Intent(context,
                                        CropActivity.class);
                                intent.putExtra("image_resourse",
                                        clickModel.getPath());
                                startActivityForResult(intent,
                                        REQUEST_CODE_CROP_PHOTO_FOR_MULTI);
                            }

                        }
                    }
                });
            }
            else {
                iv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                iv.setImageResource(R.drawable.ico_add_images);
                iv.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        Object obj = arg0.getTag();
                        if (obj != null && obj instanceof LocalImageModel) {
                            LocalImageModel clickModel = (LocalImageModel) obj;
                            // The add tile itself becomes the target, so dealSelectFile writes a
                            // camera photo's path into it.
                            mClickModel = clickModel;
                            showDialogByModel(false);
                        }
                    }

                });

            }
        }
    }

    final void dealSelectFile(String path) {
        // Writes a new path into the gallery slot tapped last; if no slot has been tapped, the
        // path is dropped.
        if (mClickModel != null) {
            mClickModel.setPath(path);
        }
    }

    private void addCompresser() {

        mCompresser = new ImageFileCompresser();
        mCompresser
                .setmListener(new ImageFileCompresser.ImageFileCompresserListener() {
                    // One list serves every run: onStart clears it, each compressed file is
                    // appended, and onFinish passes this same list on. mListFile therefore refers
                    // to it and is emptied by the next run's onStart.
                    private List<File> nListFile = new ArrayList<File>();

                    @Override
                    public void onSuccess(File imageFile) {
                        nListFile.add(imageFile);
                    }

                    @Override
                    public void onStart() {
                        TipsUtils.showLoadingDialog(context,
                                "正在处理图片");
                        nListFile.clear();
                    }

                    @Override
                    public void onFinish() {
                        TipsUtils.closeLoadingDialog();
                        // Finishing compression is what starts the save request, through
                        // AddCommentFragmentListener.onCompressFinish.
                        if (mAddCommentFragmentListener != null) {
                            mAddCommentFragmentListener
                                    .onCompressFinish(nListFile);
                        }
                    }

                    @Override
                    public void onFailure(String msg) {
                        if (!TextUtils.isEmpty(msg)) {
                            TipsUtils.showToast(msg);
                        }
                    }
                });
    }

    private void addProcesser() {
        // Two handlers keep the thumbnail and gallery camera flows apart: the one built with
        // isSingle true writes to singleIcon, and the other writes to mClickModel.
        mProcesser = new PhotoHandler(this);
        mProcesser
                .setmListener(new AddCommentPhotoProcesserListener(this));

        mProcesserSingle = new PhotoHandler(this);
        mProcesserSingle
                .setmListener(new AddCommentPhotoProcesserListener(this, true));
    }

    final void showDialogByModel(final boolean isSingle) {
        // Shows a bottom menu whose item order comes from getOptionsByModel. Index 0 takes a photo
        // and index 1 opens the album, each routed to the thumbnail or gallery variant by
        // isSingle.
        List<String> listString = getOptionsByModel();
        SDSimpleTextAdapter<String> sdAdapter = new SDSimpleTextAdapter<String>(
                listString, this);
        SDDialogMenu dialogMenu = new SDDialogMenu(this);
        dialogMenu.setAdapter(sdAdapter);
        dialogMenu.setmListener(new SDDialogMenu.SDDialogMenuListener() {

            @Override
            public void onItemClick(View v, int index, SDDialogMenu dialog) {

                switch (index) {
                    case 0:
                        if (isSingle) {
                            getPhotoFromCameraForSingle();
                        }
                        else {
                            getPhotoFromCamera();
                        }

                        break;
                    case 1:
                        if (isSingle) {
                            getPhotoFromAlbumForSingle();
                        }
                        else {
                            getPhotoFromAlbum();
                        }
                        break;

                    default:
                        break;
                }
            }

            @Override
            public void onDismiss(SDDialogMenu dialog) {
            }

            @Override
            public void onCancelClick(View v, SDDialogMenu dialog) {
            }
        });
        dialogMenu.showBottom();
    }

    private List<String> getOptionsByModel() {
        List<String> listTitle = new ArrayList<String>();
        listTitle.add("拍照");
        listTitle.add("相册");
        return listTitle;
    }

    protected void getPhotoFromAlbumForSingle() {
        Intent intent = new Intent(this, LocalImageActivity.class);
        // Starts the picker with no preselected images and a limit of one, because the result
        // replaces the thumbnail.
        List<LocalImageModel> listAll = new ArrayList<LocalImageModel>();
        intent.putExtra("extra_max_selected_image_count",
                MAX_UPLOAD_IMAGE_COUNT_FOR_SINGLE);
        intent.putExtra("extra_has_selected_images",
                (Serializable) listAll);
        startActivityForResult(intent, REQUEST_CODE_GET_PHOTO_FROM_ALBUM_SINGLE);
    }

    protected void getPhotoFromAlbum() {
        Intent intent = new Intent(this, LocalImageActivity.class);
        // Passes the current real images and the five-image limit; the returned list replaces
        // mListModel in onActivityResult.
        List<LocalImageModel> listAll = getSelectedImages();
        intent.putExtra("extra_max_selected_image_count",
                MAX_UPLOAD_IMAGE_COUNT);
        intent.putExtra("extra_has_selected_images",
                (Serializable) listAll);
        startActivityForResult(intent, REQUEST_CODE_GET_PHOTO_FROM_ALBUM);
    }

    public List<LocalImageModel> getSelectedImages() {
        // Returns a new list holding only the models that are not add tiles, in gallery order; it
        // is empty when nothing has been picked.
        List<LocalImageModel> listSmall = new ArrayList<LocalImageModel>();
        for (LocalImageModel model : mListModel) {
            if (!model.isAddImage()) {
                listSmall.add(model);
            }
        }
        return listSmall;
    }

    /**
     * The photo arrives through AddCommentPhotoProcesserListener.onResultFromCamera.
     */
    protected void getPhotoFromCamera() {
        mProcesser.getPhotoFromCamera();
    }

    protected void getPhotoFromCameraForSingle() {
        mProcesserSingle.getPhotoFromCamera();
    }

    /** 请求数据 */
    protected void requestComments() {

        // Builds the do_save_publish request from the form; in edit mode it also carries edit_type
        // 1 and the goods id. Values are read straight from the fields, and both callers run
        // isEnableformat before this point.
        RequestModel model = new RequestModel();

        model.putCtl("biz_goodso");
        model.putAct("do_save_publish");

        model.put("sess_id", MCApplication.getInstance().getUser(this)
                .getSess_id());
        model.put("r_type", "1");
        if (controlType == 1) {
            model.put("edit_type", "1");
            model.put("id", gb.id);
        }
        model.put("goods_code", getEtText(et_code));
        model.put("name", getEtText(et_name));
        // sub_name is filled from the same name field.
        model.put("sub_name", getEtText(et_name));
        model.put("brief", getEtText(et_description));
        model.put("description", getEtText(et_presentation));
        model.put("begin_time", getEtText(et_startTime));
        model.put("end_time", getEtText(et_endTime));
        model.put("max_bought", getEtText(et_count));
        model.put("origin_price", getEtText(et_oldPrice));
        model.put("current_price", getEtText(et_nowPrice));
        // Each flag goes out as 1 when its yes button is checked and as 0 otherwise.
        model.put("is_refund", cb_refund_y.isChecked() ? 1 : 0);
        model.put("is_delivery", cb_send_y.isChecked() ? 1 : 0);
        model.put("allow_promote", cb_promote_y.isChecked() ? 1 : 0);
        List<String> deal_tag = getSeclectedDealTag();
        model.put("deal_tag", deal_tag);

        // Without a selected category the cast or the getId call throws, and the id sent falls
        // back to "0".
        String classifyId = "0";
        try {
            DistributeClassifyModel dcm = (DistributeClassifyModel) spinner_classify
                    .getSelectedItem();
            classifyId = String.valueOf(dcm.getId());
        } catch (Exception e) {
            e.printStackTrace();
            classifyId = "0";
        }
        model.put("shop_cate_id", classifyId);

        // Index 0 is keyed file[0] when a thumbnail path is set, matching the order
        // compressSelectedImages builds; every other file uses files[i]. A thumbnail plus two
        // images gives file[0], files[1], files[2]; two images with no thumbnail give files[0],
        // files[1].
        if (mListFile != null && mListFile.size() > 0) {
            for (int i = 0; i < mListFile.size(); i++) {
                if (singleIcon == null
                        || TextUtils.isEmpty(singleIcon.getPath())
                        || i != 0) {
                    model.putMultiFile("files[" + i + "]", mListFile.get(i));
                }
                else {
                    model.putMultiFile("file[" + i + "]", mListFile.get(i));
                }

            }
        }

        // Status 1 sends 40 with the server's info to mch, any other status sends 41, and bad JSON
        // or a failed request goes through jsonParseError. mch closes the loading dialog shown in
        // onStart when it handles the message.
        RequestCallBack<String> callback = new RequestCallBack<String>() {

            @Override
            public void onStart() {
                TipsUtils.showLoadingDialog(DistributeGoodsActivity.this, "");
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {
                    JSONObject json = new JSONObject(responseInfo.result);
                    int status = json.getInt("status");
                    if (status == 1) {
                        Message ms = new Message();
                        ms.what = 40;
                        ms.obj = json.getString("info");
                        mch.sendMessage(ms);
                    }
                    else {
                        Message ms = new Message();
                        ms.what = 41;
                        ms.obj = json.getString("info");
                        mch.sendMessage(ms);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    TipsUtils.jsonParseError(mch);
                }

            }

            @Override
            public void onFailure(HttpException exception, String strMsg) {
                TipsUtils.jsonParseError(mch);
            }
        };
        InterfaceServer.getInstance().requestInterface(model, callback);
    }

    private List<String> getSeclectedDealTag() {
        // Collects the keys of checked tags in tagList order; it returns an empty list when no
        // tags were loaded or none is checked.
        List<String> listTag = new ArrayList<String>();
        if (tagList != null && tagList.size() != 0) {
            for (DistributeTagModel model : tagList) {
                if (model.isIs_check()) {
                    listTag.add(model.getKey());
                }
            }
        }
        return listTag;

    }

}
