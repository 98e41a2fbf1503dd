/*
 * Shows and edits the signed-in merchant's store profile in a pull-to-refresh screen, and replaces
 * the store photo. bindData posts a biz_supplier request, and callBack stores the parsed result in
 * mi. It then sends a message to mch, which fills the labels on the main thread through setData.
 * Each row opens an editor activity, and the edits come back as events that update labels and
 * sometimes reload. A new photo takes this path: camera, or album then crop, then compression,
 * then a multipart upload in postData, then a reload on success. singleIcon carries the chosen
 * file path through all of these steps.
 */
package com.taldera.o2o.merchant.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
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
import com.taldera.library.dialog.SDDialogMenu.SDDialogMenuListener;
import com.taldera.library.handler.PhotoHandler;
import com.taldera.library.utils.ImageFileCompresser;
import com.taldera.library.utils.ImageFileCompresser.ImageFileCompresserListener;
import com.taldera.library.utils.SDToast;
import com.taldera.o2o.merchant.R;
import com.taldera.o2o.merchant.activity.AccountInfoChange;
import com.taldera.o2o.merchant.activity.AlbumActivity;
import com.taldera.o2o.merchant.activity.CouponMainActivity;
import com.taldera.o2o.merchant.activity.CropActivity;
import com.taldera.o2o.merchant.activity.DistributeMessageActivity;
import com.taldera.o2o.merchant.activity.LocalImageActivity;
import com.taldera.o2o.merchant.activity.MerchantAddress;
import com.taldera.o2o.merchant.activity.MerchantName;
import com.taldera.o2o.merchant.activity.MerchantPhone;
import com.taldera.o2o.merchant.activity.MerchantReserve;
import com.taldera.o2o.merchant.activity.MerchantSend;
import com.taldera.o2o.merchant.activity.MerchantStatus;
import com.taldera.o2o.merchant.activity.MerchantTime;
import com.taldera.o2o.merchant.activity.PromotionMainActivity;
import com.taldera.o2o.merchant.application.MCApplication;
import com.taldera.o2o.merchant.common.ImgUtils;
import com.taldera.o2o.merchant.common.MCHandler;
import com.taldera.o2o.merchant.common.NetCallBack;
import com.taldera.o2o.merchant.common.NetUtils;
import com.taldera.o2o.merchant.common.TipsUtils;
import com.taldera.o2o.merchant.constant.Constant;
import com.taldera.o2o.merchant.entities.LocalImageModel;
import com.taldera.o2o.merchant.entities.MainMerchant;
import com.taldera.o2o.merchant.net.InterfaceServer;
import com.taldera.o2o.merchant.net.RequestModel;

import org.json.JSONObject;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Main_MerchantFragment extends MCBaseFragment {
	
	/**
	 * Every message that mch handles calls onRefreshComplete on this view, so a pull ends only
	 * after the load has produced a handler message.
	 */
	PullToRefreshScrollView ptrsv;
	
	private LinearLayout ll_status, ll_name, ll_address, ll_photo, ll_phone,
			ll_time, ll_send, ll_promotion, ll_coupon, ll_info,ll_shop,ll_reserve,ll_sms;
	private TextView tv_status;
	TextView tv_name, tv_address;
	private ImageView iv;
	TextView  tv_phone, tv_time;
	private TextView tv_send;

	/**
	 * Stays null until the first response with status 1. Until then clickListener ignores every
	 * tap, and the send and status event handlers read it directly, so they expect a loaded
	 * merchant.
	 */
	MainMerchant mi;
	
	 /**
     * 最多上传  1 张图
     */
    private static final int MAX_UPLOAD_IMAGE_COUNT_FOR_SINGLE = 1;
    /**
     * 申请获取图片的requestCode
     */
    public static final int REQUEST_CODE_GET_PHOTO_FROM_ALBUM_SINGLE = 0x02;
    
    /**
     * 申请图片裁剪的requestCode
     */
    public static final int REQUEST_CODE_CROP_PHOTO_FOR_SINGLE = 0x03;
    
    /**
     * 图片裁剪OK
     */
    public static final int REQUEST_CODE_CROP_PHOTO_OK = 0x21;
    
    /**
     * 选择的单张图片
     */
    LocalImageModel singleIcon = new LocalImageModel();
    
    /**
     * 单个添加 处理类
     */
    private PhotoHandler mProcesserSingle;
	
	/**
	 * Order matters here. bindData only starts an asynchronous request, so the labels fill in
	 * later through mch. The compress listener, compressor and photo processor are created before
	 * any photo can be picked, because the photo dialog only works once mi is loaded.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View v = inflater.inflate(R.layout.fragment_main_merchant, container,
				false);
		
		ptrsv = (PullToRefreshScrollView) v.findViewById(R.id.ptrsv);
		// A pull gesture repeats the same load as the first one; nothing here keeps the old data
		// apart from the refreshed data.
		ptrsv.setOnRefreshListener(new OnRefreshListener<ScrollView>() {

			@Override
			public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
				bindData();
			}
			
		});
		
		ll_status = (LinearLayout) v.findViewById(R.id.ll_status);
		ll_name = (LinearLayout) v.findViewById(R.id.ll_name);
		ll_address = (LinearLayout) v.findViewById(R.id.ll_address);
		ll_photo = (LinearLayout) v.findViewById(R.id.ll_photo);
		ll_phone = (LinearLayout) v.findViewById(R.id.ll_phone);
		ll_time = (LinearLayout) v.findViewById(R.id.ll_time);
		ll_send = (LinearLayout) v.findViewById(R.id.ll_send);
		ll_promotion = (LinearLayout) v.findViewById(R.id.ll_promotion);
		ll_coupon = (LinearLayout) v.findViewById(R.id.ll_coupon);
		ll_info = (LinearLayout) v.findViewById(R.id.ll_info);
		ll_reserve = (LinearLayout) v.findViewById(R.id.ll_reserve);
		ll_shop = (LinearLayout) v.findViewById(R.id.ll_shop);
		ll_sms = (LinearLayout) v.findViewById(R.id.ll_sms);
		
		tv_status = (TextView) v.findViewById(R.id.tv_status);
		tv_name = (TextView) v.findViewById(R.id.tv_name);
		tv_address = (TextView) v.findViewById(R.id.tv_address);
		tv_phone = (TextView) v.findViewById(R.id.tv_phone);
		tv_time = (TextView) v.findViewById(R.id.tv_time);
		tv_send = (TextView) v.findViewById(R.id.tv_send);
		iv = (ImageView) v.findViewById(R.id.iv);
		
		// All rows share one listener and are told apart by view id. The preview image iv is not
		// wired here; setData attaches it once data is shown.
		ll_status.setOnClickListener(clickListener);
		ll_name.setOnClickListener(clickListener);
		ll_address.setOnClickListener(clickListener);
		ll_photo.setOnClickListener(clickListener);
		ll_phone.setOnClickListener(clickListener);
		ll_time.setOnClickListener(clickListener);
		ll_send.setOnClickListener(clickListener);
		ll_promotion.setOnClickListener(clickListener);
		ll_coupon.setOnClickListener(clickListener);
		ll_reserve.setOnClickListener(clickListener);
		ll_shop.setOnClickListener(clickListener);
		ll_info.setOnClickListener(clickListener);
		ll_sms.setOnClickListener(clickListener);
		
		bindData();
		
		compressFinishListener = new AddCommentFragmentListener();
		addCompresser();
		addProcesser();
		
		return v;
	}
	
	/**
	 * The whole switch is skipped while the merchant is not loaded. The status and send rows turn
	 * the server's string flags into a boolean "isOpen" extra; for example, is_effect "1" gives
	 * true and any other value gives false.
	 */
	View.OnClickListener clickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			if (mi != null && mi.getSupplier_info() != null) {
				Intent intent = new Intent();
				switch (view.getId()) {
				case R.id.ll_status:
					intent.setClass(activity, MerchantStatus.class);
					intent.putExtra("isOpen",
							mi.getSupplier_info().getIs_effect().equals("1"));
					startActivity(intent);
					break;
				case R.id.ll_name:
					intent.setClass(activity, MerchantName.class);
					// The editors get the label text as it is shown now, so they start from the
					// last value displayed, not from a fresh server value.
					intent.putExtra("name", tv_name.getText().toString());
					startActivity(intent);
					break;
				case R.id.ll_address:
					intent.setClass(activity, MerchantAddress.class);
					intent.putExtra("address", tv_address.getText().toString());
					startActivity(intent);
					break;
				case R.id.ll_photo:
					showDialogByModel();
					break;
				// This case is reached only after setData has set this listener on iv. It opens
				// the viewer with a one-element list holding the full preview URL, at index 0.
				case R.id.iv:
					if (mi != null && mi.getSupplier_info() != null && mi.getSupplier_info().getPreview() != null) {
						Intent it = new Intent(activity,
								AlbumActivity.class);
						it.putExtra(
								"extra_images_index", 0);
						ArrayList<String> list = new ArrayList<String>();
						list.add(ImgUtils.getImgUrl(mi.getSupplier_info().getPreview()));
						it.putStringArrayListExtra("extra_list_images",
								list);
						activity.startActivity(it);
					}
					break;
				case R.id.ll_phone:
					intent.setClass(activity, MerchantPhone.class);
					intent.putExtra("phone", tv_phone.getText().toString());
					startActivity(intent);
					break;
				case R.id.ll_time:
					intent.setClass(activity, MerchantTime.class);
					intent.putExtra("time", tv_time.getText().toString());
					startActivity(intent);
					break;
				case R.id.ll_send:
					intent.setClass(activity, MerchantSend.class);
					intent.putExtra("isOpen",
							mi.getSupplier_info().getIs_auto_delivery().equals("1"));
					startActivity(intent);
					break;
				case R.id.ll_promotion:
					intent.setClass(activity, PromotionMainActivity.class);
					startActivity(intent);
					break;
				case R.id.ll_coupon:
					intent.setClass(activity, CouponMainActivity.class);
					startActivity(intent);
					break;
				case R.id.ll_reserve:
					intent.setClass(activity, MerchantReserve.class);
					startActivity(intent);
					break;
				case R.id.ll_info:
					intent.setClass(activity, AccountInfoChange.class);
					startActivity(intent);
					break;
				case R.id.ll_sms:
					intent.setClass(activity, DistributeMessageActivity.class);
					startActivity(intent);
				default:
					break;
				}
			}
		}
	};
	
	/**
	 * This is the only load path. It is called on create, on pull, after the status, phone and
	 * time events, and through message 10 after a successful photo upload. The session id must be
	 * available from MCApplication when it is called.
	 */
	final void bindData() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("sess_id", MCApplication.getInstance().getUser(activity)
				.getSess_id());
		map.put("ctl", "biz_supplier");
		map.put("r_type", "1");
		NetUtils.requestPost(map, callBack);
	}

	/**
	 * The body is parsed twice: once as a raw JSONObject to read the status, and once into
	 * MainMerchant for the data and the info text. Any exception in either step, or in reading the
	 * location id, ends in jsonParseError.
	 */
	NetCallBack callBack = new NetCallBack() {

		@Override
		public void onSuccess(String arg0) {
			try {
				JSONObject json = new JSONObject(arg0);
				// Only a status of 1 replaces the shown merchant and its location id; anything else
				// shows the server's info text as a toast.
				MainMerchant m = json2Class(arg0, MainMerchant.class);
				if (json.getInt("status") == 1) {
					mi = m;
					// Stores the location id that postData sends as "id" when it replaces the
					// store icon.
					MCApplication.getInstance().setLocationId(mi.getSupplier_info().getLocation_id());
					// The label update runs in mch rather than in this callback, because it
					// touches views.
					mch.sendEmptyMessage(0);
				} else {
					Message message = new Message();
					message.what = 1;
					message.obj = m.getInfo();
					mch.sendMessage(message);
				}
			} catch (Exception e) {
				e.printStackTrace();
				TipsUtils.jsonParseError(mch);
			}
		}

		@Override
		public void onFailure(String arg0) {
			// Network failures are reported through the same handler, so the error text is shown
			// with the other messages.
			TipsUtils.netError(mch, arg0);
		}
	};
	
	/**
	 * 0:显示商家信息 1/11:提示信息 10:上传成功后重新加载
	 */
	MCHandler mch = new MCHandler() {

		@Override
		public void handleMessage(Message msg) {
			// Each message, whatever its code, first ends the pull refresh. At the end it closes
			// the loading dialog, which is the dialog that postData opens in onStart.
			ptrsv.onRefreshComplete();
			switch (msg.what) {
			case 0:
				setData(mi);
				break;
			case 1:
				TipsUtils.showToast((String) msg.obj);
				break;
			case 10:
				// Message 10 comes from a successful upload. Reloading fetches the new preview
				// URL, so the photo shown changes.
				bindData();
				break;
			case 11:
				TipsUtils.showToast((String) msg.obj);
				break;
			default:
				break;
			}
			super.handleMessage(msg);
			TipsUtils.closeLoadingDialog();
		}
	};
	
	/**
	 * 获取dialog的弹出选项列表
	 * 
	 * @return
	 */
	private List<String> getOptionsByModel() {
		// The order of this list fixes the indices that showDialogByModel switches on: 0 is the
		// camera and 1 is the album.
		List<String> listMenu = new ArrayList<String>();
		listMenu.add("拍照");
		listMenu.add("相册");
		return listMenu;
	}
	
	/**
	 * 通过dialogmodel显示dialog
	 */
	final void showDialogByModel() {
		List<String> listOption = getOptionsByModel();
		SDSimpleTextAdapter adapter = new SDSimpleTextAdapter<String>(listOption,
				activity);
		SDDialogMenu dialog = new SDDialogMenu(activity);
		dialog.setAdapter(adapter);
		dialog.setmListener(new SDDialogMenuListener() {
			@Override
			public void onItemClick(View v, int index,
					SDDialogMenu dialog) {
				// Index 0 and index 1 match the two options built in getOptionsByModel, in that
				// order.
				switch (index) {
				case 0:
					getPhotoFromCameraForSingle();
					break;
				case 1:
					getPhotoFromAlbumForSingle();
					break;
				default:
					break;
				}
			}
			@Override public void onDismiss(SDDialogMenu dialog) { }
			@Override public void onCancelClick(View v,
					SDDialogMenu dialog) { }
		});
		dialog.showBottom();
	}
	
	/**
	 * 用返回的商家信息填充界面
	 */
	final void setData(MainMerchant m) {
		// A null model is ignored. The supplier info is read without a check; it is reached only
		// after callBack has already read the location id from it. The flags "1" map to the open
		// and on texts, and any other value maps to the paused and off texts. For example,
		// is_auto_delivery "0" shows 关闭.
		if (m != null) {
			MainMerchant.SupplierInfo info = m.getSupplier_info();
			if(info.getIs_effect().equals("1")) {
				tv_status.setText("正在营业中");
			}else {
				tv_status.setText("暂停营业");
			}
			tv_name.setText(info.getName());
			tv_address.setText(info.getAddress());
			tv_phone.setText(info.getTel());
			tv_time.setText(info.getOpen_time());
			String isAuto = info.getIs_auto_delivery().equals("1") ? "开启":"关闭";
			tv_send.setText(isAuto);
			ImgUtils.showImgByNet(iv, info.getPreview());
			// Tapping the preview opens the full-size viewer only from this point, after the data
			// has been bound.
			iv.setOnClickListener(clickListener);
		}
	}
	
	 /**
     * 压缩后的监听回调
     *
     */
    AddCommentFragmentListener compressFinishListener;
    
    /**
     * The editor screens send events whose data is a String flag or a String value. Send and
     * address only update the screen. Status, phone and time also call bindData, so the server's
     * copy replaces the local text.
     */
    @Override
	public void onEventMainThread(Event event) {
		switch (event.getCode()) {
		case Constant.CHANGE_SEND: // 自动配送状态
			String auto = (String) event.getData();
			boolean isAuto = auto.equals("1");
			tv_send.setText(isAuto ? "开启" : "关闭");
			// Keeps mi in step with the label, so the next tap on the send row passes the new
			// isOpen value without a reload.
			mi.getSupplier_info().setIs_auto_delivery(auto);
			break;
		case Constant.CHANGE_STATUS: // 营业状态
			String status = (String) event.getData();
			boolean isOpen = status.equals("1");
			// mi is updated before the reload, so a status-row tap made before the response
			// arrives already sees the new flag.
			mi.getSupplier_info().setIs_effect(status);
			String show = isOpen ? "正在营业中":"暂停营业";
			tv_status.setText(show);
			bindData();
			break;
		case Constant.CHANGE_ADDRESS: // 商家地址
			String address = (String) event.getData();
			tv_address.setText(address);
			break;
		case Constant.CHANGE_PHONE: // 商家电话
			String phone = (String) event.getData();
			tv_phone.setText(phone);
			bindData();
			break;
		case Constant.CHANGE_TIME: // 营业时间
			String time = (String) event.getData();
			tv_time.setText(time);
			bindData();
		default:
			break;
		}
	}
    
    /**
     * The handler is bound to this fragment. Its results only arrive because onActivityResult
     * forwards every result to it, and a camera file then reaches
     * AddCommentPhotoProcesserListener.
     */
    private void addProcesser() {
        // 实例化对象
        mProcesserSingle = new PhotoHandler(this);
        // 设置监听
        mProcesserSingle.setmListener(new AddCommentPhotoProcesserListener());
    }
    
    /**
     * 从相册获取一张照片
     */
    protected void getPhotoFromAlbumForSingle() {
        // 启动自定义的相册
        Intent albumIntent = new Intent(activity,
                LocalImageActivity.class);
        // An empty preselection and a limit of one mean the picker returns at most one image.
        ArrayList<LocalImageModel> listSelected = new ArrayList<LocalImageModel>();
        albumIntent.putExtra("extra_max_selected_image_count",
                MAX_UPLOAD_IMAGE_COUNT_FOR_SINGLE);
        albumIntent.putExtra("extra_has_selected_images",
                listSelected);
        // The choice comes back to onActivityResult under this request code, which then starts the
        // crop step.
        startActivityForResult(albumIntent, REQUEST_CODE_GET_PHOTO_FROM_ALBUM_SINGLE);
    }
	
	  /**
     * 从相机获取一张照片
     */
    protected void getPhotoFromCameraForSingle() {
        mProcesserSingle.getPhotoFromCamera();
    }
    
    private ImageFileCompresser mCompresser;
     
    /**
     * nListFile gathers the compressed outputs for one run. It is cleared in onStart, filled by
     * each onSuccess, and handed to compressFinishListener in onFinish. That hand-off is what
     * starts the upload.
     */
    private void addCompresser() {
        mCompresser = new ImageFileCompresser();
        mCompresser.setmListener(new ImageFileCompresserListener() {
            private List<File> nListFile = new ArrayList<File>();
             
            @Override
            public void onStart() {
                TipsUtils
                     .showLoadingDialog(activity, "正在处理图片");
                 
                // 清空列表
                nListFile.clear();
                 
            }
             
            @Override
            public void onSuccess(File nFile) {
                // 添加到容器处理
                nListFile.add(nFile);
            }
             
            @Override
            public void onFinish() {
                TipsUtils
                        . closeLoadingDialog();
                // 成功压缩图片后的回调
                if (null != compressFinishListener) {
                    compressFinishListener.onCompressFinish(nListFile);
                }
            }
             
            @Override
            public void onFailure(String nMsg) {
                // A failure with an empty message shows no toast.
                if (!TextUtils.isEmpty(nMsg)) {
                    SDToast.showToast(nMsg);
                }
            }
        });
    }
    
    /**
     * 压缩所选图片
     */
    public void compressSelectedImages() {
        // Runs only when singleIcon has a non-empty path; otherwise no compression, dialog or
        // upload happens. The list always holds that single file.
        List<File> images = new ArrayList<File>();
        if (singleIcon != null && !TextUtils.isEmpty(singleIcon.getPath())) {
        	images.add(new File(singleIcon.getPath()));
        	mCompresser.compressImageFile(images);
        }
    }
    
    /**
     * Every result goes to the photo handler first, so the camera flow works, before the album and
     * crop codes are checked here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 回调到选择器
        mProcesserSingle.onActivityResult(requestCode, resultCode, data);
         
        switch (requestCode) {
        case REQUEST_CODE_GET_PHOTO_FROM_ALBUM_SINGLE:
            // Only result code 10 with a non-empty list counts as a selection. Any other result
            // leaves singleIcon unchanged and nothing else happens.
            if (resultCode == 10) {
                List<LocalImageModel> listResult = (List<LocalImageModel>) data
                        .getSerializableExtra("extra_result_selected_images");
                if (listResult != null && listResult.size() > 0) {
                	// Takes the first picked image. With a limit of one, that is the whole
                	// selection, and its path is sent to the cropper.
                	singleIcon = listResult.get(0);
                	 Intent it = new Intent(activity,
                             CropActivity.class);
                     it.putExtra("image_resourse",
                    		 singleIcon.getPath());
                     startActivityForResult(it, REQUEST_CODE_CROP_PHOTO_FOR_SINGLE);
                }
            }
            break;
        case REQUEST_CODE_CROP_PHOTO_FOR_SINGLE:
            // Only REQUEST_CODE_CROP_PHOTO_OK (0x21) continues the flow; a cancelled crop ends it
            // before compression.
            if (resultCode == REQUEST_CODE_CROP_PHOTO_OK) {
                // The cropped copy replaces the picked path before compression.
                singleIcon.setPath(data.getStringExtra("result_image_path"));
                compressSelectedImages();
            }
            break;
 
        default:
            break;
        }
         
        super.onActivityResult(requestCode, resultCode, data);
    }
    
   
    /**
     * 开始上传
     */
    final void postData() {
    	// Builds a multipart request with ctl, act, the stored location id, the session id and the
    	// image under "file[]".
    	RequestModel params = new RequestModel();
    	params.putCtl("biz_supplier");
    	params.putAct("location_icon_change");
    	// The location id comes from the last successful load in callBack. An upload before any
    	// successful load sends whatever MCApplication held before.
    	params.put("id", MCApplication.getInstance().getLocationId());
    	params.put("sess_id",
    			MCApplication.getInstance().getUser(activity).getSess_id());
    	// If the path is empty or the file no longer exists, the request is still sent, just
    	// without a file part.
    	if (singleIcon != null && !TextUtils.isEmpty(singleIcon.getPath())) {
    		File file = new File(singleIcon.getPath());
    		if (file.exists()) {
    			params.putMultiFile("file[]", file);
    		}
    	}

    	// onStart opens a loading dialog. Success posts message 10 (reload) when the status is 1;
    	// any other status posts message 11 with the server's info text. mch closes the dialog
    	// when it handles either of these.
    	RequestCallBack<String> requestBack = new RequestCallBack<String>() {

    		@Override
    		public void onStart() {
    			TipsUtils.showLoadingDialog(
    					activity, "请稍候...");
    		}

    		@Override
    		public void onSuccess(ResponseInfo<String> responseInfo) {
				try {
					JSONObject json = new JSONObject(responseInfo.result);
        			if (json.getInt("status") == 1) {    				
						mch.sendEmptyMessage(10);
					} else {
						Message message = new Message();
						message.what = 11;
						message.obj = json.getString("info");
						mch.sendMessage(message);
					}
				} catch (Exception e) {
					e.printStackTrace();
					TipsUtils.jsonParseError(mch);
				}
    		}

    		@Override
    		public void onFailure(HttpException error, String msg) {
    			TipsUtils.netError(mch, msg);
    		}
    	};
    	InterfaceServer.getInstance().requestInterface(
				params, requestBack);
    }

    /**
     *图片压缩完成的回调
     *
     */
    class AddCommentFragmentListener {

        /**
         * 压缩成功
         *
         * @param compressedFile
         */
        public void onCompressFinish(List<File> compressedFile)
        {
        	// Relies on the compressor having produced at least one file. Its path replaces the
        	// cropped or camera path, so postData uploads the compressed copy.
        	singleIcon.setPath(compressedFile.get(0).getAbsolutePath());
            //开始上传图片
            postData();
        }
    }

    /**
     * 图片处理的监听回调
     *
     */
    class AddCommentPhotoProcesserListener implements
            PhotoHandler.PhotoProcesserListener
    {
        public AddCommentPhotoProcesserListener()
        {
            super();
        }

        @Override
        public void onResultFromCamera(File file)
        {
            // 文件有效
            if (null != file)
            {
            	// A camera shot is compressed and uploaded as it is, without a crop.
            	singleIcon.setPath(file.getAbsolutePath());
            	compressSelectedImages();
            }
        }

        /**
         * Left empty on purpose: album picks go through LocalImageActivity and the crop step in
         * onActivityResult, not through this handler.
         */
        @Override
        public void onResultFromAlbum(File file)
        {
        }

        @Override
        public void onFailure(String nMsg)
        {
            // An empty failure message shows no toast.
            if (!TextUtils.isEmpty(nMsg))
            {
                TipsUtils.showToast(nMsg);
            }
        }
    }
}
