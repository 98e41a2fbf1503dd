/*
 * Lets the user pick a shop position on an AMap map and stores it, with its address, in the static
 * ShopsLocatedAgreement.mShopsAgreementModel. A saved non-zero position is shown at once.
 * Otherwise the activity becomes the map's location source and takes one device fix. Map taps,
 * search results and fixes set latitude and longitude and then place or move the single marker.
 * That step, and a finished marker drag, starts a reverse geocode that reads those fields, and its
 * callback fills addressName and the address text.
 */
package com.taldera.o2o.merchant.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationClientOption.AMapLocationMode;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMap.OnMapClickListener;
import com.amap.api.maps.AMap.OnMarkerDragListener;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.LocationSource.OnLocationChangedListener;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.GeocodeSearch.OnGeocodeSearchListener;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.taldera.o2o.merchant.R;
import com.taldera.o2o.merchant.common.TipsUtils;
import com.taldera.o2o.merchant.entities.ShopsLocatedModel;

/**
 * 地图定位Activity
 */
public class LocationActivity extends MCBaseActivity implements
		LocationSource, AMapLocationListener, OnGeocodeSearchListener {
	public static final String ADDRESS_NAME = "address_name";
	private AMap aMap;
	private MapView mapView;
	private OnLocationChangedListener mListener;
	private AMapLocationClient mlocationClient;
	private AMapLocationClientOption mLocationOption;
	private Marker currentMarker;
	private GeocodeSearch geocoderSearch;

	/**
	 * Formatted address from the latest geocode result. It stays null until one succeeds, and the
	 * complete button writes it to the shared model as it is.
	 */
	String addressName;
	private TextView tv_address;
	// 纬度
	double latitude;
	// 经度
	double longitude;

	/**
	 * When no model exists yet, one is created here, so the complete handler never writes into
	 * null. The position is then 0,0, which initMap reads as "nothing saved".
	 */
	private void getIntentData() {
		if (ShopsLocatedAgreement.mShopsAgreementModel == null) {
			ShopsLocatedAgreement.mShopsAgreementModel = new ShopsLocatedModel();
			latitude = 0;
			longitude = 0;
		}else{
			latitude = ShopsLocatedAgreement.mShopsAgreementModel.latitude;
			longitude = ShopsLocatedAgreement.mShopsAgreementModel.longitude;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.location_activity);
		mapView = (MapView) findViewById(R.id.map);
		mapView.onCreate(savedInstanceState);
		getIntentData();
		initView();
		initMap();
	}

	private void initMap() {
		// 获取地图对象
		geocoderSearch = new GeocodeSearch(this);
		geocoderSearch.setOnGeocodeSearchListener(this);
		aMap = mapView.getMap();
		// Both coordinates zero means nothing was saved, so the map gets this activity as its
		// location source and starts a fix through activate. Any other value is shown at maximum
		// zoom with the marker placed. A real position at exactly 0,0 is treated like none.
		if (latitude == 0 && longitude == 0) {
			aMap.setLocationSource(this);// 设置定位监听
		}else{
			LatLng latLng = new LatLng(latitude, longitude);
			CameraUpdate update = CameraUpdateFactory.newLatLngZoom(latLng, aMap.getMaxZoomLevel());
			aMap.animateCamera(update);
			setCurrentMarker(latLng);
		}
		aMap.getUiSettings().setMyLocationButtonEnabled(true);// 设置默认定位按钮是否显示
		aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false

		aMap.setMyLocationType(AMap.LOCATION_TYPE_LOCATE);// 定位一次，且将视角移动到地图中心点。
		aMap.setOnMapClickListener(new OnMapClickListener() {

			@Override
			public void onMapClick(LatLng latLng) {
				// The fields are updated before setCurrentMarker because getAddress reads them,
				// not its argument.
				latitude = latLng.latitude;
				longitude = latLng.longitude;
				setCurrentMarker(latLng);
			}
		});

		aMap.setOnMarkerDragListener(new OnMarkerDragListener() {
			// 当marker开始被拖动时回调此方法, 这个marker的位置可以通过getPosition()方法返回。
			// 这个位置可能与拖动的之前的marker位置不一样。marker 拖动的状态可以通过isDragging()方法返回。true表示正在被拖动。
			public void onMarkerDragStart(Marker marker) {

			}

			// 在marker拖动过程中回调此方法, 这个marker的位置可以通过getPosition()方法返回。
			// 这个位置可能与拖动的之前的marker位置不一样。marker 拖动的状态可以通过isDragging()方法返回。true表示正在被拖动。
			public void onMarkerDrag(Marker marker) {

			}
			
			// 当marker停止拖动时回调此方法, 这个marker的最终位置可以通过getPosition()方法返回。
			// marker 拖动的状态可以通过isDragging()方法返回。false表示停止拖动。
			public void onMarkerDragEnd(Marker marker) {
				// A drag only moves the existing marker, so setCurrentMarker is skipped. The
				// fields are updated before getAddress because it reads them, not the marker.
				LatLng latLng = marker.getPosition();
				latitude = latLng.latitude;
				longitude = latLng.longitude;
				getAddress();
			}
		});
	}

	private void initView() {
		tv_address = (TextView) findViewById(R.id.tv_address);
		TextView tv_complete = (TextView) findViewById(R.id.tv_complete);
		tv_complete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With no position and no address there is nothing to store, so the screen closes
				// without touching the model. Otherwise all three values are written, even when
				// addressName is still null because no reverse geocode has returned yet.
				if (latitude == 0.0 && longitude == 0.0
						&& TextUtils.isEmpty(addressName)) {
					finish();
				} else {
					ShopsLocatedAgreement.mShopsAgreementModel.latitude = latitude;
					ShopsLocatedAgreement.mShopsAgreementModel.longitude = longitude;
					ShopsLocatedAgreement.mShopsAgreementModel.address = addressName;
					finish();
				}
			}
		});
		title_left = (LinearLayout) findViewById(R.id.title_left);
		title_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		// Submitting a query starts a forward geocode, whose result arrives in onGeocodeSearched.
		SearchView searchView = (SearchView) findViewById(R.id.searchview);
		searchView
				.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
					@Override
					public boolean onQueryTextSubmit(String s) {
						getLatlon(s);
						// Returning false leaves the SearchView's default submit handling in
						// place.
						return false;
					}

					@Override
					public boolean onQueryTextChange(String s) {
						return false;
					}
				});
	}

	/**
	 * 设置当前标记点并获取其地址
	 */
	final void setCurrentMarker(LatLng latLng) {
		// The first marker clears every overlay on the map before it is added. Later calls only
		// move it, so this method never adds a second marker. Each call ends with a reverse
		// geocode of the fields, so callers must set them first.
		if (currentMarker == null) {
			MarkerOptions markerOptions = new MarkerOptions();
			markerOptions.position(latLng);// 设置大头针位置
			markerOptions.icon(BitmapDescriptorFactory.defaultMarker());// 设置大头针icon图标
			aMap.clear();
			currentMarker = aMap.addMarker(markerOptions);
			currentMarker.setDraggable(true);// 设置定位点可拖动
		} else {
			currentMarker.setPosition(latLng);
		}
		getAddress();
	}

	/**
	 * 激活定位
	 */
	@Override
	public void activate(OnLocationChangedListener listener) {
		mListener = listener;
		// The client is built only when none exists. With once-location set, it delivers a single
		// high-accuracy fix to onLocationChanged. Because onPause calls deactivate, which nulls
		// the client, a later activate builds a fresh one.
		if (mlocationClient == null) {
			mlocationClient = new AMapLocationClient(this);
			mLocationOption = new AMapLocationClientOption();
			mlocationClient.setLocationListener(this);
			mLocationOption.setLocationMode(AMapLocationMode.Hight_Accuracy);// 高精度
			// 设置定位一次
			mLocationOption.setOnceLocation(true);
			mLocationOption.setNeedAddress(true);// 设置是否返回地址信息
			// 设置定位参数
			mlocationClient.setLocationOption(mLocationOption);
			mlocationClient.startLocation();
		}
	}

	/**
	 * 停止定位
	 */
	@Override
	public void deactivate() {
		mListener = null;
		if (mlocationClient != null) {
			mlocationClient.stopLocation();
			mlocationClient.onDestroy();
		}
		// Nulling the client after destroying it lets activate recreate it and stops onDestroy
		// from destroying it again.
		mlocationClient = null;
	}

	/**
	 * 定位结果回调
	 */
	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
		// Results count only while mListener is set, that is between activate and deactivate.
		// Error code 0 is success, and the fix then follows the same camera-and-marker path as a
		// saved position.
		if (mListener != null && amapLocation != null) {
			if (amapLocation != null && amapLocation.getErrorCode() == 0) {

				LatLng latLng = new LatLng(amapLocation.getLatitude(),
						amapLocation.getLongitude());
				latitude = latLng.latitude;
				longitude = latLng.longitude;

				CameraUpdate update = CameraUpdateFactory.newLatLngZoom(latLng,
						aMap.getMaxZoomLevel());
				aMap.animateCamera(update);
				setCurrentMarker(latLng);
			} else {
				String errText = "定位失败," + amapLocation.getErrorCode() + ": "
						+ amapLocation.getErrorInfo();
				Log.e("AmapErr", errText);
			}
		}
	}

	/**
	 * 方法必须重写
	 */
	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	/**
	 * 方法必须重写
	 */
	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
		deactivate();
	}

	/**
	 * 方法必须重写
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	/**
	 * 方法必须重写
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
		// Usually null here because onPause already ran deactivate.
		if (null != mlocationClient) {
			mlocationClient.onDestroy();
		}
	}

	// 定位获取地址信息
	public void getAddress() {
		TipsUtils.showLoadingDialog(context, "请稍后...");
		// The query is built from the fields, not the marker, with a radius of 200 and AMap
		// coordinates. The loading dialog shown here is closed in onRegeocodeSearched.
		LatLonPoint latLonPoint = new LatLonPoint(latitude, longitude);
		RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200,
				GeocodeSearch.AMAP);
		geocoderSearch.getFromLocationAsyn(query);
	}

	// 搜索获取地址
	public void getLatlon(String name) {
		TipsUtils.showLoadingDialog(context, "请稍后...");
		GeocodeQuery query = new GeocodeQuery(name, "");
		geocoderSearch.getFromLocationNameAsyn(query);
	}

	@Override
	public void onGeocodeSearched(GeocodeResult result, int rCode) {
		// 地址搜索设置
		TipsUtils.closeLoadingDialog();
		// Only code 1000 is taken as success. Any other code is shown in a toast.
		if (rCode == 1000) {
			if (result != null && result.getGeocodeAddressList() != null
					&& result.getGeocodeAddressList().size() > 0) {
				// Only the first match is used; if a query matches three places, the marker goes
				// to the first.
				GeocodeAddress address = result.getGeocodeAddressList().get(0);
				LatLonPoint latLonPoint = address.getLatLonPoint();
				LatLng latLng = new LatLng(latLonPoint.getLatitude(),
						latLonPoint.getLongitude());
				latitude = latLng.latitude;
				longitude = latLng.longitude;
				CameraUpdate update = CameraUpdateFactory.newLatLngZoom(latLng,
						aMap.getMaxZoomLevel());
				aMap.animateCamera(update);
				// setCurrentMarker also starts a reverse geocode of this point. When it returns,
				// onRegeocodeSearched replaces the addressName set below.
				setCurrentMarker(latLng);

				addressName = address.getFormatAddress();
				tv_address.setText(addressName);
			} else {
				TipsUtils.showToast("没有结果");
			}
		} else {
			TipsUtils.showToast("获取失败，失败码为：" + rCode);
		}
	}

	@Override
	public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
		// 地址定位转换
		TipsUtils.closeLoadingDialog();
		if (rCode == 1000) {
			if (result != null && result.getRegeocodeAddress() != null
					&& result.getRegeocodeAddress().getFormatAddress() != null) {
				// Only a non-null formatted address replaces addressName. Otherwise the previous
				// address stays and a toast is shown.
				addressName = result.getRegeocodeAddress().getFormatAddress();
				tv_address.setText(addressName);
			} else {
				TipsUtils.showToast("没有结果");
			}
		} else {
			TipsUtils.showToast("获取失败，失败码为：" + rCode);
		}
	}
}
