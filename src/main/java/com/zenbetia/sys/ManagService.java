package com.zenbetia.sys;

import android.util.Base64;

import com.zenbetia.Utils.HttpUtils;

import java.io.IOException;
import java.io.StringReader;

import net.tsz.afinal.http.AjaxParams;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class ManagService {

	static String SOAPUrl="http://m.portal.example/service/WebService.asmx";
	static String SOAPAction="http://www.portal.example";
	
	static WebService GetService(){
		WebService wed=new WebService();
		wed.m_SOAPUrl=SOAPUrl;
		wed.m_SOAPAction=SOAPAction;
		return wed;
	}
	
	vvector GetData(WebService wed,String kay){
		
		vstring items=sys.separ(kay);
		vector<map<String,String>> but=wed.GetDataSet();
		
		vvector data=new vvector();
		for(int n=0;n<but.size();n++)
		{
			vstring item=new vstring();
			for(int m=0;m<items.size();m++)
			{
				item.push_back(but.G(n).G(items.G(m)));
			}
			data.push_back(item);
		}
		return data;
	}
	public static map<String,String> GetOrderInfo(String OrderID)
	{
		WebService wed=GetService();
		map<String,String> But=new map<String,String>();
		But.set("OrderID", OrderID);
		wed.SendService("GetOrderInfo", But);
		return wed.GetDataSetOne();
	}
	
	public static String GetOrderSign(String Package)
	{
		byte[] pacByte=Package.getBytes();
		Package=Base64.encodeToString(pacByte, Base64.NO_WRAP);
		WebService wed=GetService();
		map<String,String> But=new map<String,String>();
		But.set("Package", Package);
		wed.SendService("GetOrderSign", But);
		But=wed.GetDataSetOne();
		if(But.size()==0){
			return "";
		}
		return But.G("Sign");		
	}
	
	public static map<String,String> GetMessagePush(String UserMAC,String UserKay)
	{
		WebService wed=GetService();
		map<String,String> But=new map<String,String>();
		But.set("UserMAC", UserMAC);
		But.set("UserKay", UserKay);
		wed.SendPost("GetMessagePush", But);
		String data=wed.GetDataString();
		return WebService.SegmInfo(data);
	}
	
	
	public static map<String,String> GetShareInfo(String ShareID,String ShareType)
	{
		WebService wed=GetService();
		map<String,String> But=new map<String,String>();
		But.set("ShareID", ShareID);
		But.set("ShareType", ShareType);
		wed.SendService("GetShareInfo", But);
		return wed.GetDataSetOne();	
	}
	
	public static void SetUserIni(String UserMAC,String UserKay,String kay,String value)
	{
		WebService wed=GetService();
		map<String,String> But=new map<String,String>();
		But.set("UserMAC", UserMAC);
		But.set("UserKay", UserKay);
		But.set("kay", kay);
		But.set("value", value);
		wed.SendService("SetUserIni",But);
		wed.GetDataSetOne();
	}
	
	public static void SetMessageToken(String UserMAC,String UserKay,String UserId,String ChannelId)
	{
		WebService wed=GetService();
		map<String,String> But=new map<String,String>();
		But.set("UserMAC", UserMAC);
		But.set("UserKay", UserKay);
		But.set("Type", "1");
		But.set("UserId", UserId);
		But.set("ChannelId", ChannelId);
		wed.SendService("SetMessageToken",But);
		wed.GetDataSetOne();
	}	
	
	public static vector<map<String,String>> DataToMap(String str){
		WebService wed=GetService();
		wed.m_ReBut=str;
		return wed.GetDataSet();
	}
	
	public static String GetMapParam(map<String,String> But){
		String str="";
		for(But.beginTree();But.next();){
			
			str+=But.getKey()+"="+But.getValue()+"&";
		}
		return str;
	}
	
	
	public static void GetHttpList(String Kay,map<String,String> But,HttpUtils.DataCall onCall){
		AjaxParams params=new AjaxParams();
		for(But.beginTree();But.next();){
			params.put(But.getKey(), But.getValue());
		}
		
		HttpUtils http=new HttpUtils();
		http.doPost(SOAPUrl+"/"+Kay, params, onCall);
	}
	
	public static String TextFilter(String str){
		int len=str.length();
		if(len<1 || len>20 || str.charAt(0)!='\n'){

			return str;
		}
		for(int n=1;n<len;n++){
			if(str.charAt(n)!=' ' && str.charAt(n)!='\t'){
				return str;
			}
		}
		return "";
	}
	
	public static vector<map<String,String>> XmlToData(String xmlStrING,String BeanTag,String ListTag)
	{
		vector<map<String,String>> returnBeanList=new vector<map<String,String>>();
		try
		{
			XmlPullParserFactory factory=XmlPullParserFactory.newInstance();
			XmlPullParser parser=factory.newPullParser();
			StringReader strReader= new StringReader (xmlStrING);
			parser.setInput(strReader);
			int eventType=parser.getEventType();
			map<String,String> tempBean=new map<String,String>();
			String currentTag=null;
			while(eventType!=XmlPullParser.END_DOCUMENT)
			{
				String tagName=parser.getName();
				switch(eventType)
				{
					case XmlPullParser.START_TAG:
						if(tagName==null)
						{
							break;
						}
						if(tagName.equalsIgnoreCase(ListTag))
						{
							returnBeanList=new vector<map<String,String>>();
						}
						else if(tagName.equalsIgnoreCase(BeanTag))
						{
							tempBean=new map<String,String>(); 
						}
						currentTag=tagName;
						break;
					case XmlPullParser.END_TAG:
						if(tagName.equalsIgnoreCase(ListTag))
						{
							return returnBeanList;
						}
						else if(tagName.equalsIgnoreCase(BeanTag))
						{	
							returnBeanList.push_back(tempBean);
						}
						break;
					case XmlPullParser.TEXT:
						if(currentTag!=null)
						{
							String value=parser.getText();
							value=TextFilter(value);
							tempBean.set(currentTag, value);
						}
						currentTag=null;
						break;
				}
				eventType=parser.next();
			}
		}
		catch(IllegalArgumentException e){
			e.printStackTrace();
		}
		catch(XmlPullParserException e){
			e.printStackTrace();
		}
		catch (IOException e){
			e.printStackTrace();
		}
		return returnBeanList;
	}


	public static vector<map<String,String>> XmlToData(String xmlStrING)
	{
		return XmlToData(xmlStrING,"Table","NewDataSet");
	}
}
