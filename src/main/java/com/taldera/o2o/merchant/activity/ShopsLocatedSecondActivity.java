/*
 * Collects the merchant account, password, 11-digit private phone, company name and legal person,
 * plus a business-license photo and a shop photo, then submits them with the earlier registration
 * data as one multipart request. Form state is shared with other steps through the static draft
 * ShopsLocatedAgreement.mShopsAgreementModel: fillView reads it when the screen is created, and
 * fillModel writes it back in onStop and again just before the request. Each photo is picked by
 * camera (PhotoHandler) or album (LocalImageActivity), stored in a LocalImageModel, and cropped
 * through CropActivity on a second tap. Commit runs isEnableData, then compressSelectedImages,
 * whose compressor callback calls requestComments, and the server reply reaches msgHandler through
 * callBack.
 */
package com.taldera.o2o.merchant.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;
import com.taldera.library.adapter.SDSimpleTextAdapter;
import com.taldera.library.dialog.SDDialogMenu;
import com.taldera.library.dialog.SDDialogMenu.SDDialogMenuListener;
import com.taldera.library.handler.PhotoHandler;
import com.taldera.library.handler.PhotoHandler.PhotoProcesserListener;
import com.taldera.library.utils.ImageFileCompresser;
import com.taldera.library.utils.ImageFileCompresser.ImageFileCompresserListener;
import com.taldera.library.utils.SDViewBinder;
import com.taldera.o2o.merchant.R;
import com.taldera.o2o.merchant.common.ImageLoaderManager;
import com.taldera.o2o.merchant.common.MCHandler;
import com.taldera.o2o.merchant.common.TipsUtils;
import com.taldera.o2o.merchant.entities.LocalImageModel;
import com.taldera.o2o.merchant.entities.ShopsLocatedModel;
import com.taldera.o2o.merchant.net.InterfaceServer;
import com.taldera.o2o.merchant.net.RequestModel;

import org.json.JSONObject;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShopsLocatedSecondActivity extends MCBaseActivity {
    private EditText account;
    private EditText pwd;
    private EditText companyName;
    private EditText privatePhone;
    private EditText legalPerson;
    ImageView license;// 营业执照
    ImageView license_del;// 营业执照删除
    ImageView shopPhoto;// 商家照片
    ImageView shopPhoto_del;// 商家照片删除
    private Button btn_commit;
    /**
     * Stays true until registration succeeds; msgHandler then sets it false so the onStop that
     * follows does not rebuild the draft that was just cleared.
     */
    boolean needFillModel = true;
    /**
     * An empty path means no photo is chosen. fillView may replace this object with the draft's
     * own instance, and an album pick replaces it with the picker's model.
     */
    LocalImageModel mLicenseIcon = new LocalImageModel(); // 营业执照图片
    LocalImageModel mShopIcon = new LocalImageModel();// 商家照片

    /**
     * Sent to LocalImageActivity as the selection limit, so each album pick yields at most one
     * image; onActivityResult uses only the first.
     */
    private static final int MAX_UPLOAD_IMAGE_COUNT = 1;
    /** 从相册中选取商铺照片的请求码 */
    public static final int REQUEST_CODE_GET_PHOTO_FROM_ALBUM_SHOP = 1;
    /** 从相册中选取营业执照照片的请求码 */
    public static final int REQUEST_CODE_GET_PHOTO_FROM_ALBUM_LICENSE = 2;

    /** 拍照处理 */
    private PhotoHandler mShopProcesser; // 商铺照片
    private PhotoHandler mLicenseProcesser;// 营业执照图片

    /**
     * Set by the compressor's onFinish and read by requestComments, which attaches files only when
     * it holds exactly two.
     */
    List<File> mListFile;
    /** 截图动作 */
    public static final int REQUEST_CODE_CROP_PHOTO_FOR_SHOP = 3;
    /** 截图动作 */
    public static final int REQUEST_CODE_CROP_PHOTO_FOR_LICENSE = 4;
    /** 截图完成动作 */
    private final int REQUEST_CODE_CROP_PHOTO_OK = 33;

    /** 图片处理类 */
    private ImageFileCompresser mCompresser;

    /**
     * An image tap is a three-way choice: with no path it opens the camera/album menu; with a path
     * not yet cropped it opens CropActivity; with a cropped image it does nothing.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.id_iv_shopsAuth_commitLicensePhoto:
                    if (TextUtils.isEmpty(mLicenseIcon.getPath())) {
                        showDialogByModel(true);
                        return;
                    }
                    // Once setCroped(true) is set by a crop result, further taps are ignored until
                    // a new camera or album image resets the flag to false.
                    if (!mLicenseIcon.isCroped()) {
                        Intent intent = new Intent(context,
                                CropActivity.class);
                        intent.putExtra("image_resourse",
                                mLicenseIcon.getPath());
                        startActivityForResult(intent,
                                REQUEST_CODE_CROP_PHOTO_FOR_LICENSE);
                    }
                    break;
                // Deleting only clears the path and resets the thumbnail; isEnableData and
                // compressSelectedImages both treat the empty path as no license photo.
                case R.id.id_iv_shopsAuth_commitLicensePhotoDel:
                    mLicenseIcon.setPath("");
                    license_del.setVisibility(View.GONE);
                    license.setImageResource(R.drawable.shops_noshop_icon);
                    break;
                case R.id.iv_shopsAuth_commitShopPhoto:
                    if (TextUtils.isEmpty(mShopIcon.getPath())) {
                        showDialogByModel(false);
                        return;
                    }
                    if (!mShopIcon.isCroped()) {
                        Intent intent = new Intent(context, CropActivity.class);
                        intent.putExtra("image_resourse",
                                mShopIcon.getPath());
                        startActivityForResult(intent,
                                REQUEST_CODE_CROP_PHOTO_FOR_SHOP);
                    }
                    break;
                case R.id.iv_shopsAuth_commitShopPhotoDel:
                    mShopIcon.setPath("");
                    shopPhoto_del.setVisibility(View.GONE);
                    shopPhoto.setImageResource(R.drawable.shops_noshop_icon);
                    break;
                // Validation runs first, so compression, and the request it leads to, only starts
                // when every field and both photo paths are filled.
                case R.id.id_btn_shopsLocatedSecond_commit:
                    if (isEnableData()) {
                        compressSelectedImages();
                    } else {
                        TipsUtils.showToast("数据格式不正确");
                    }
                    break;

                default:
                    break;
            }
        }

    };

    /**
     * Maps the reply to msgHandler messages: status 1 sends what 0, any other status sends what 1,
     * each carrying the server's "info" text. HTTP failures and JSON errors both go to
     * TipsUtils.jsonParseError.
     */
    RequestCallBack<String> callBack = new RequestCallBack<String>() {
        @Override
        public void onFailure(HttpException error,
                              String responseString) {
            TipsUtils.jsonParseError(msgHandler);
        }

        @Override
        public void onStart() {
            // Opened here and closed in msgHandler, which runs for every message this callback
            // sends.
            TipsUtils.showLoadingDialog(ShopsLocatedSecondActivity.this.context,
                    "");
        }

        @Override
        public void onSuccess(ResponseInfo<String> responseInfo) {
            try {
                JSONObject jsonObj = new JSONObject(responseInfo.result);
                // getInt throws when "status" is missing or not numeric, which sends the reply to
                // the catch block instead of either branch.
                if (jsonObj.getInt("status") == 1) {
                    Message msg = new Message();
                    msg.what = 0;
                    msg.obj = jsonObj.getString("info");
                    msgHandler.sendMessage(msg);
                } else {
                    Message msg = new Message();
                    msg.what = 1;
                    msg.obj = jsonObj.getString("info");
                    msgHandler.sendMessage(msg);
                }
            } catch (Exception e) {
                e.printStackTrace();
                TipsUtils.jsonParseError(msgHandler);
            }
        }

    };
    /**
     * Every message first closes the loading dialog, so it is not left open whichever way the
     * request ended.
     */
    MCHandler msgHandler = new MCHandler() {
        @Override
        public void handleMessage(Message msg) {
            TipsUtils.closeLoadingDialog();
            switch (msg.what) {
                case 0:
                    TipsUtils.showToast((String) msg.obj);
                    // The draft is cleared and needFillModel turned off together: leaving for
                    // LoginActivity triggers onStop, and with the flag still true fillModel would
                    // create a new draft holding this form's values.
                    ShopsLocatedAgreement.mShopsAgreementModel = null;
                    needFillModel = false;
                    Intent intent = new Intent(context, LoginActivity.class);
                    // With FLAG_ACTIVITY_CLEAR_TOP, an existing LoginActivity in the task is
                    // brought forward and the activities above it, this one included, are
                    // finished.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    break;

                case 1:
                    TipsUtils.showToast((String) msg.obj);
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.act_shops_located_second);
        initTitle("商户信息");
        // initView must run before fillView, which writes into the views it looks up; initPhoto
        // creates the PhotoHandlers that onActivityResult calls on every result.
        initView();
        initPhoto();
        fillView();

    }

    private void initPhoto() {
        addProcesser();
        addCompresser();
    }

    /**
     * Two handlers, one per photo; the listener's isLicense flag decides which LocalImageModel and
     * ImageView a camera result updates.
     */
    private void addProcesser() {
        mShopProcesser = new PhotoHandler(this);
        mShopProcesser
                .setmListener(new AddCommentPhotoProcesserListener(this));
        mLicenseProcesser = new PhotoHandler(this);
        mLicenseProcesser
                .setmListener(new AddCommentPhotoProcesserListener(this, true));
    }

    private void addCompresser() {
        mCompresser = new ImageFileCompresser();
        mCompresser
                .setmListener(new ImageFileCompresserListener() {
                    // One list is reused for every compression run: onStart clears it and onFinish
                    // hands the same reference to mListFile, so files from an earlier run never
                    // remain.
                    private List<File> nListFile = new ArrayList<File>();

                    @Override
                    public void onStart() {
                        TipsUtils.showLoadingDialog(ShopsLocatedSecondActivity.this.context,
                                "正在处理图片");
                        nListFile.clear();
                    }

                    @Override
                    public void onSuccess(File file) {
                        nListFile.add(file);
                    }

                    @Override
                    public void onFinish() {
                        TipsUtils.closeLoadingDialog();
                        // For a two-file run, mListFile holds the files in the order onSuccess
                        // reported them, and requestComments attaches them in that order as
                        // file0[0] and file1[1].
                        mListFile = nListFile;
                        requestComments();
                    }

                    @Override
                    public void onFailure(String msg) {
                        if (!TextUtils.isEmpty(msg)) {
                            TipsUtils.showToast(msg);
                        }
                    }
                });
    }

    /**
     * Saving on every stop keeps the typed values and chosen photos when the user leaves this
     * screen and comes back; fillView restores them on the next create.
     */
    @Override
    public void onStop() {
        super.onStop();
        fillModel();
    }

    private void initView() {
        account = (EditText) findViewById(R.id.id_et_shopsAuth_commitAccount);
        pwd = (EditText) findViewById(R.id.id_et_shopsAuth_commitPwd);
        privatePhone = (EditText) findViewById(R.id.id_et_shopsAuth_commitPrivatePhone);
        companyName = (EditText) findViewById(R.id.id_et_shopsAuth_commitCompanyName);
        legalPerson = (EditText) findViewById(R.id.id_et_shopsAuth_commitLegalPerson);
        license = (ImageView) findViewById(R.id.id_iv_shopsAuth_commitLicensePhoto);
        license_del = (ImageView) findViewById(R.id.id_iv_shopsAuth_commitLicensePhotoDel);
        shopPhoto = (ImageView) findViewById(R.id.iv_shopsAuth_commitShopPhoto);
        shopPhoto_del = (ImageView) findViewById(R.id.iv_shopsAuth_commitShopPhotoDel);
        btn_commit = (Button) findViewById(R.id.id_btn_shopsLocatedSecond_commit);

        license.setOnClickListener(clickListener);
        license_del.setOnClickListener(clickListener);
        shopPhoto.setOnClickListener(clickListener);
        shopPhoto_del.setOnClickListener(clickListener);
        btn_commit.setOnClickListener(clickListener);

    }

    /**
     * Every text field must be non-empty, the private phone must be exactly 11 characters (a
     * 10-digit entry fails), and both photo models need a non-empty path.
     */
    final boolean isEnableData() {
        return !TextUtils.isEmpty(account.getText().toString())
                && !TextUtils.isEmpty(pwd.getText().toString())
                && !TextUtils.isEmpty(privatePhone.getText().toString())
                && privatePhone.getText().toString().length() == 11
                && !TextUtils.isEmpty(companyName.getText().toString())
                && !TextUtils.isEmpty(legalPerson.getText().toString())
                && mLicenseIcon != null
                && !TextUtils.isEmpty(mLicenseIcon.getPath())
                && mShopIcon != null && !TextUtils.isEmpty(mShopIcon.getPath());
    }

    /**
     * Does nothing without a draft. Photo models are taken from the draft by reference, so later
     * path or crop changes on this screen also change the draft's objects.
     */
    private void fillView() {
        if (ShopsLocatedAgreement.mShopsAgreementModel != null) {
            setTextViewText(account, ShopsLocatedAgreement.mShopsAgreementModel.account);
            setTextViewText(pwd, ShopsLocatedAgreement.mShopsAgreementModel.pwd);
            setTextViewText(privatePhone,
                    ShopsLocatedAgreement.mShopsAgreementModel.privatePhone);
            setTextViewText(companyName,
                    ShopsLocatedAgreement.mShopsAgreementModel.companyName);
            setTextViewText(legalPerson,
                    ShopsLocatedAgreement.mShopsAgreementModel.legalPerson);
            if (ShopsLocatedAgreement.mShopsAgreementModel.license != null) {
                mLicenseIcon = ShopsLocatedAgreement.mShopsAgreementModel.license;
                if (!TextUtils.isEmpty(mLicenseIcon.getPath())) {
                    license_del.setVisibility(View.VISIBLE);
                    SDViewBinder.setImageView("file://" + mLicenseIcon.getPath(),
                            license, ImageLoaderManager.getOptionsNoCache());
                }
            }
            if (ShopsLocatedAgreement.mShopsAgreementModel.shopsPhoto != null) {
                mShopIcon = ShopsLocatedAgreement.mShopsAgreementModel.shopsPhoto;
                if (!TextUtils.isEmpty(mShopIcon.getPath())) {
                    shopPhoto_del.setVisibility(View.VISIBLE);
                    SDViewBinder.setImageView("file://" + mShopIcon.getPath(),
                            shopPhoto, ImageLoaderManager.getOptionsNoCache());
                }
            }
        }
    }

    /**
     * Creates the draft if none exists, then copies all five text fields. A photo is copied only
     * when its path is non-empty, so a cleared photo leaves the draft's previous image entry
     * unchanged.
     */
    private void fillModel() {
        if (needFillModel) {
            if (ShopsLocatedAgreement.mShopsAgreementModel == null) {
                ShopsLocatedAgreement.mShopsAgreementModel = new ShopsLocatedModel();
            }
            ShopsLocatedAgreement.mShopsAgreementModel.account = account.getText().toString();
            ShopsLocatedAgreement.mShopsAgreementModel.pwd = pwd.getText().toString();
            ShopsLocatedAgreement.mShopsAgreementModel.privatePhone = privatePhone
                    .getText().toString();
            ShopsLocatedAgreement.mShopsAgreementModel.companyName = companyName
                    .getText().toString();
            ShopsLocatedAgreement.mShopsAgreementModel.legalPerson = legalPerson
                    .getText().toString();
            if (mLicenseIcon != null
                    && !TextUtils.isEmpty(mLicenseIcon.getPath())) {
                ShopsLocatedAgreement.mShopsAgreementModel.license = mLicenseIcon;
            }
            if (mShopIcon != null && !TextUtils.isEmpty(mShopIcon.getPath())) {
                ShopsLocatedAgreement.mShopsAgreementModel.shopsPhoto = mShopIcon;
            }
        }
    }

    /**
     * Menu positions follow getOptionsByModel: position 0 is camera and position 1 is album;
     * isLicense picks the license or the shop version of each.
     */
    final void showDialogByModel(final boolean isLicense) {
        List<String> itemList = getOptionsByModel();

        SDSimpleTextAdapter<String> adapter = new SDSimpleTextAdapter<String>(
                itemList, this);

        SDDialogMenu dialog = new SDDialogMenu(this);
        dialog.setAdapter(adapter);
        dialog.setmListener(new SDDialogMenuListener() {

            @Override
            public void onItemClick(View v, int pos, SDDialogMenu dialog) {
                switch (pos) {
                    case 0:
                        if (isLicense) {
                            getPhotoFromCameraForLicense();
                        } else {
                            getPhotoFromCameraForShop();
                        }
                        break;
                    case 1:
                        if (isLicense) {
                            getPhotoFromAlbumForLicense();
                        } else {
                            getPhotoFromAlbumForShop();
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
        dialog.showBottom();
    }

    private List<String> getOptionsByModel() {
        List<String> itemList = new ArrayList<String>();
        itemList.add("拍照");
        itemList.add("相册");
        return itemList;
    }

    /**
     * 从相册获取店铺图片
     */
    protected void getPhotoFromAlbumForShop() {
        // The pre-selected list is always empty, so the picker opens with nothing selected and
        // returns at most MAX_UPLOAD_IMAGE_COUNT images.
        Intent intent = new Intent(this, LocalImageActivity.class);
        List<LocalImageModel> localList = new ArrayList<LocalImageModel>();
        intent.putExtra("extra_max_selected_image_count",
                MAX_UPLOAD_IMAGE_COUNT);
        intent.putExtra("extra_has_selected_images",
                (Serializable) localList);
        startActivityForResult(intent, REQUEST_CODE_GET_PHOTO_FROM_ALBUM_SHOP);
    }

    /**
     * 从相册获取营业执照照片
     */
    protected void getPhotoFromAlbumForLicense() {
        Intent intent = new Intent(this, LocalImageActivity.class);
        List<LocalImageModel> localList = new ArrayList<LocalImageModel>();
        intent.putExtra("extra_max_selected_image_count",
                MAX_UPLOAD_IMAGE_COUNT);
        intent.putExtra("extra_has_selected_images",
                (Serializable) localList);
        startActivityForResult(intent, REQUEST_CODE_GET_PHOTO_FROM_ALBUM_LICENSE);
    }

    /**
     * 拍照获取店铺照片
     */
    protected void getPhotoFromCameraForShop() {
        mShopProcesser.getPhotoFromCamera();
    }

    /**
     * 拍照获取营业执照照片
     */
    protected void getPhotoFromCameraForLicense() {
        mLicenseProcesser.getPhotoFromCamera();
    }

    /**
     * Every result is passed to both PhotoHandler instances before the switch, and camera results
     * reach the listeners from there. The switch handles only this class's album and crop request
     * codes.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        mLicenseProcesser.onActivityResult(requestCode, resultCode, data);
        mShopProcesser.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CODE_GET_PHOTO_FROM_ALBUM_SHOP:
                // The picker reports success with 10. An album pick replaces the whole model with
                // the picker's object and marks it uncropped, so the next tap crops it.
                if (resultCode == 10) {
                    List<LocalImageModel> selectedImages = (List<LocalImageModel>) data
                            .getSerializableExtra("extra_result_selected_images");
                    if (selectedImages != null && selectedImages.size() > 0) {
                        mShopIcon = selectedImages.get(0);
                        mShopIcon.setCroped(false);
                        shopPhoto_del.setVisibility(View.VISIBLE);
                        SDViewBinder.setImageView(
                                "file://" + mShopIcon.getPath(), shopPhoto,
                                ImageLoaderManager.getOptionsNoCache());
                    }
                }
                break;
            case REQUEST_CODE_GET_PHOTO_FROM_ALBUM_LICENSE:
                if (resultCode == 10) {
                    List<LocalImageModel> selectedImages = (List<LocalImageModel>) data
                            .getSerializableExtra("extra_result_selected_images");
                    if (selectedImages != null && selectedImages.size() > 0) {
                        mLicenseIcon = selectedImages.get(0);
                        mLicenseIcon.setCroped(false);
                        license_del.setVisibility(View.VISIBLE);
                        SDViewBinder.setImageView(
                                "file://" + mLicenseIcon.getPath(), license,
                                ImageLoaderManager.getOptionsNoCache());
                    }
                }
                break;
            case REQUEST_CODE_CROP_PHOTO_FOR_SHOP:// 调用裁剪的activity
                // Unlike an album pick, a crop result updates the current model in place, setting
                // only its path and crop flag.
                if (resultCode == REQUEST_CODE_CROP_PHOTO_OK) {
                    mShopIcon.setPath(data.getStringExtra("result_image_path"));
                    mShopIcon.setCroped(true);
                    shopPhoto_del.setVisibility(View.VISIBLE);
                    SDViewBinder.setImageView("file://" + mShopIcon.getPath(),
                            shopPhoto, ImageLoaderManager.getOptionsNoCache());
                }
                break;
            case REQUEST_CODE_CROP_PHOTO_FOR_LICENSE:// 调用裁剪的activity
                if (resultCode == REQUEST_CODE_CROP_PHOTO_OK) {
                    mLicenseIcon.setPath(data
                            .getStringExtra("result_image_path"));
                    mLicenseIcon.setCroped(true);
                    license_del.setVisibility(View.VISIBLE);
                    SDViewBinder.setImageView("file://" + mLicenseIcon.getPath(),
                            license, ImageLoaderManager.getOptionsNoCache());
                }
                break;
            default:
                break;
        }
        // The superclass gets the result last, after this screen's models and views are updated.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The license file is always added before the shop file. If either path is empty, no
     * compression starts and the request is never sent.
     */
    final void compressSelectedImages() {
        List<File> files = new ArrayList<File>();
        if (mLicenseIcon != null && !TextUtils.isEmpty(mLicenseIcon.getPath())&&mShopIcon != null && !TextUtils.isEmpty(mShopIcon.getPath())) {
            files.add(new File(mLicenseIcon.getPath()));
            files.add(new File(mShopIcon.getPath()));
            mCompresser.compressImageFile(files);
        }
    }

    /**
     * Builds the "biz_supplier"/"do_register" call. Apart from the fields filled here, every value
     * comes from the draft saved by earlier steps, so the draft's category, city and landmark
     * lists must be filled before this runs.
     */
    protected void requestComments() {
        RequestModel model = new RequestModel();
        model.putCtl("biz_supplier");
        model.putAct("do_register");
        model.put("r_type", "1");
        // Every field is read from the shared draft, which this form joins first (onStop has not
        // run yet). The selected indexes must be valid for the classify, city and landmark lists.
        fillModel();
        ShopsLocatedModel mShopsAgreementModel = ShopsLocatedAgreement.mShopsAgreementModel;
        model.put("name", mShopsAgreementModel.name);
        model.put("deal_cate_id", mShopsAgreementModel.classify
                .get(mShopsAgreementModel.classifySelectedIndex).id);
        model.put("city_id", mShopsAgreementModel.city
                .get(mShopsAgreementModel.citySelectedIndex).id);
        model.put("area_id", mShopsAgreementModel.landmark
                .get(mShopsAgreementModel.landmarkSelectedIndex).id);
        model.put("address", mShopsAgreementModel.address);
        // The latitude goes out as "xpoint" and the longitude as "ypoint".
        model.put("xpoint", mShopsAgreementModel.latitude);
        model.put("ypoint", mShopsAgreementModel.longitude);
        model.put("tel", mShopsAgreementModel.phone);
        model.put("account_name", mShopsAgreementModel.account);
        model.put("account_password", mShopsAgreementModel.pwd);
        model.put("account_mobile", mShopsAgreementModel.privatePhone);
        model.put("h_name", mShopsAgreementModel.companyName);
        model.put("h_faren", mShopsAgreementModel.legalPerson);
        // Files are attached only when compression produced exactly two; with any other count the
        // registration is still sent, but without images.
        if (mListFile != null && mListFile.size() == 2) {
            model.putMultiFile("file0[0]", mListFile.get(0));
            model.putMultiFile("file1[1]", mListFile.get(1));
        }
        InterfaceServer.getInstance().requestInterface(model, callBack);
    }

    /**
     * Static nested class that reaches the activity only through the stored reference. isLicense
     * is false for the shop handler and true for the license handler, and selects which model and
     * views a camera photo updates.
     */
    static class AddCommentPhotoProcesserListener implements PhotoProcesserListener {
        final ShopsLocatedSecondActivity activity;
        boolean isLicense;// 是否是营业执照照片

        public AddCommentPhotoProcesserListener(ShopsLocatedSecondActivity activity) {
            super();
            this.activity = activity;
            isLicense=false;
        }

        public AddCommentPhotoProcesserListener(ShopsLocatedSecondActivity activity,boolean isLicense) {
            super();
            this.activity = activity;
            this.isLicense=isLicense;
        }

        /**
         * An empty message shows no toast; no model or view changes on failure.
         */
        @Override
        public void onFailure(String msg) {
            if (!TextUtils.isEmpty(msg)) {
                TipsUtils.showToast(msg);
            }
        }

        /**
         * Left empty because album picks go through LocalImageActivity and onActivityResult, not
         * through PhotoHandler.
         */
        @Override
        public void onResultFromAlbum(File sourceFile) {

        }

        @Override
        public void onResultFromCamera(File sourceFile) {
            // A null file leaves the current photo, its flags and its views as they were.
            if (sourceFile != null) {
                if (isLicense) {
                    // A new photo is not cropped yet, so a tap can open CropActivity for it.
                    activity.mLicenseIcon.setPath(sourceFile.getAbsolutePath());
                    activity.mLicenseIcon.setCroped(false);
                    activity.license_del.setVisibility(View.VISIBLE);
                    SDViewBinder.setImageView("file://"+sourceFile.getAbsolutePath(),
                            activity.license, ImageLoaderManager.getOptionsNoCache());
                }else {
                    // Same steps as the license branch, applied to the shop photo model and its
                    // views.
                    activity.mShopIcon.setPath(sourceFile.getAbsolutePath());
                    activity.mShopIcon.setCroped(false);
                    activity.shopPhoto_del.setVisibility(View.VISIBLE);
                    SDViewBinder.setImageView("file://"+sourceFile.getAbsolutePath(),
                            activity.shopPhoto, ImageLoaderManager.getOptionsNoCache());
                }
            }
        }
    }

}
