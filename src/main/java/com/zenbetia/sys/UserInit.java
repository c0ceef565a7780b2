package com.zenbetia.sys;

import android.content.Context;

import com.zenbetia.sharedprefences.SharedPrefencesHelper;
import com.zenbetia.simcpux.MD5;

import java.util.Random;

public class UserInit {
	static Context context;
	
	public static void initParam(Context cone){
		context=cone;
		initOnlyKay();
	}

	public static void initOnlyKay(){
		String UserKay=SharedPrefencesHelper.Get(context, "UserKay");
		if(UserKay==null || UserKay.equals(""))
    	{
			String onlyKey = ""+ System.currentTimeMillis()/1000;
			onlyKey += String.valueOf(new Random().nextInt(10000));  			
			byte[] arr=onlyKey.getBytes();
		    UserKay="A"+MD5.getMessageDigest(arr);
		    SharedPrefencesHelper.Set(context, "UserKay", UserKay);
    	}		
	}
	

	public static String GetUrlParam(String str){
		String UserMAC=SharedPrefencesHelper.Get(context,"UserMAC");
		String UserKay=SharedPrefencesHelper.Get(context,"UserKay");
		String UserLocate=SharedPrefencesHelper.Get(context,"UserLocate");
		String url=str;
		if(url.indexOf("http://")<0){
			url="http://m.portal.example/"+str;
		}
		if(url.indexOf("?")<=0){
			url+="?";
		}
		url+="&UserMAC="+UserMAC;
		url+="&UserKay="+UserKay;
		url+="&UserLocate="+UserLocate;
		return url;
	}

	public static void SetLocate(String Info){
		SharedPrefencesHelper.Set(context,"UserLocate", Info);
		SendUserIni("Location", Info);
	}
	
	public static void SendUserIni(String kay,String value){
		String UserKay=SharedPrefencesHelper.Get(context,"UserKay");
		String UserMAC=SharedPrefencesHelper.Get(context,"UserMAC");
		ManagService.SetUserIni(UserMAC,UserKay, kay, value);
	}
}
