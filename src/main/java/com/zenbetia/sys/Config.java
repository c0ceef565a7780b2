package com.zenbetia.sys;

public class Config {
	
	public static String ShareSms="";
	public static String HomeUrl="http://m.portal.example/";
	public static String ImgUploadUrl="http://m.portal.example/service/ImgUpload.aspx";
	public static String ImgUploadKey="ImgUpload"; 
}
