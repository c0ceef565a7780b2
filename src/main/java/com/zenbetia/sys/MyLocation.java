package com.zenbetia.sys;

import android.content.Context;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.zenbetia.Utils.StringUtil;
import com.zenbetia.sharedprefences.SharedPrefencesHelper;

public class MyLocation {
	static MyLocation mylocation;
	static LocationClient location ;
	Context context;
	public static void Locate(Context cone)
	{	
		
		mylocation=new MyLocation();
		mylocation.context=cone;
		location = new LocationClient(cone);
		location.registerLocationListener(mylocation.new MyLocationListenner());
		LocationClientOption option=new LocationClientOption();
		option.setOpenGps(true);	
		option.setCoorType("bd09ll");
		option.setAddrType("all");		
		option.setScanSpan(100);
		option.setPriority(2);
		option.setPoiNumber(10);
		option.disableCache(true);
		location.setLocOption(option);
		
		location.start();
		if (location.isStarted())
			location.requestLocation();
	}
	
	public static void requestLocation() {
		if (location.isStarted())
			location.requestLocation();
		else {
			Log.d("MyLocation", "------locClient is null or not started");
		}
	}
	
	public class LocationInfoModel{
		public String city;
		public String address;
		public String longitude;
		public String latitude;
	}

	public static LocationInfoModel GetLocate(Context cone)
	{
		MyLocation mylocation=new MyLocation();
		LocationInfoModel Info=mylocation.new LocationInfoModel();
		Info.city=SharedPrefencesHelper.Get(cone, "CityName");
		Info.address=SharedPrefencesHelper.Get(cone, "Address");
		Info.latitude=SharedPrefencesHelper.Get(cone, "Latitude");
		Info.longitude=SharedPrefencesHelper.Get(cone, "Longitude");
		if(StringUtil.equalsNullOrEmpty(Info.city))
		{
			Info.city="武汉";
		}
		return Info;
	}
	
	/**
	 * 定位监听，收到新位置时写日志并保存经纬度
	 */
	public class MyLocationListenner implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location == null)
				return;
		
			String CityName=StringUtil.subString(location.getCity(),"省","市");
			double lon=location.getLongitude();
			double lat=location.getLatitude(); 
			int Type=location.getLocType();
			SharedPrefencesHelper.Set(context, "CityName", CityName);
			if(Type==BDLocation.TypeNetWorkLocation)
			{
				String addr = location.getAddrStr();
				SharedPrefencesHelper.Set(context, "Address", addr);
			}
			SharedPrefencesHelper.Set(context, "Latitude", String.valueOf(lat));
			SharedPrefencesHelper.Set(context, "Longitude", String.valueOf(lon));

			Log.d("MyLocation", "------onReceiveLocation CityName="+CityName+",lon="+lon+",lat"+lat);
			UserInit.SetLocate(lat+","+lon);
		}

		@Override
		public void onReceivePoi(BDLocation poiLocation) {
			if (poiLocation == null) {
				return;
			}
		}
	}
}
