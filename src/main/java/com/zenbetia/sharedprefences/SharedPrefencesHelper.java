package com.zenbetia.sharedprefences;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenbetia.Utils.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class SharedPrefencesHelper
{
	public static void Set(Context context,String key,int value)
	{
		SharedPreferences.Editor editor= context.getSharedPreferences("active_info", Context.MODE_MULTI_PROCESS).edit();
		editor.putInt(key, value);
		editor.commit();
	}
	
	public static void Set(Context context,String key,long value)
	{
		SharedPreferences.Editor editor= context.getSharedPreferences("active_info", Context.MODE_MULTI_PROCESS).edit();
		editor.putLong(key, value);
		editor.commit();
	}

	public static void Set(Context context,String key,String value)
	{
		SharedPreferences.Editor editor= context.getSharedPreferences("active_info", Context.MODE_MULTI_PROCESS).edit();
		editor.putString(key, value);
		editor.commit();
	}
	
	public static void Set(Context context,String key,List<String> values)
	{
		String disValue="";
		for(int n=0;n<values.size();n++)
		{
			if(!disValue.equals(""))
			{
				disValue+="-";
			}
			disValue+=values.get(n);
		}
		
		Set(context, key, disValue);
	}	
	
	public static void Set(Context context,String key,boolean value)
	{
		SharedPreferences.Editor editor= context.getSharedPreferences("active_info", Context.MODE_MULTI_PROCESS).edit();
		editor.putBoolean(key, value);
		editor.commit();
	}
	
	public static boolean GetBool(Context context,String key)
	{
		SharedPreferences preferences= context.getSharedPreferences("active_info", Context.MODE_MULTI_PROCESS);
		return preferences.getBoolean(key, false);
	}
	
	
	public static int GetInt(Context context,String key)
	{
		SharedPreferences preferences= context.getSharedPreferences("active_info", Context.MODE_MULTI_PROCESS);
		return preferences.getInt(key, 0);
	}
	
	public static long GetLong(Context context,String key)
	{
		SharedPreferences preferences= context.getSharedPreferences("active_info", Context.MODE_MULTI_PROCESS);
		return preferences.getLong(key, 0);
	}	
	public static String Get(Context context,String key)
	{
		SharedPreferences preferences= context.getSharedPreferences("active_info", Context.MODE_MULTI_PROCESS);
		return preferences.getString(key, null);
	}

	public static List<String> GetList(Context context,String key)
	{
		String disValue=Get(context,key);
		List<String> values=new ArrayList<String>();
		if(StringUtil.equalsNullOrEmpty(disValue))
		{
			return values;
		}
		String[] disList=disValue.split("-");
		for(int n=0;n<disList.length;n++)
		{
			values.add(disList[n]);
		}		
    	return values;
	}
	
	public static void ClearSeacher(Context context)
	{
		SharedPreferences.Editor editor= context.getSharedPreferences("seacher_info", Context.MODE_MULTI_PROCESS).edit();
		editor.clear();
		editor.commit();
	}

	public static void SetSeacher(Context context,String key,String value)
	{
		SharedPreferences.Editor editor= context.getSharedPreferences("seacher_info", Context.MODE_MULTI_PROCESS).edit();
		editor.putString(key, value);
		editor.commit();
	}
	
	public static String GetSeacher(Context context,String key)
	{
		SharedPreferences preferences= context.getSharedPreferences("seacher_info", Context.MODE_MULTI_PROCESS);
		return preferences.getString(key, null);
	}	
}
