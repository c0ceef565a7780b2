package com.zenbetia.sys;

import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;

import com.zenbetia.android.R;
import com.zenbetia.sharedprefences.SharedPrefencesHelper;

import java.util.Timer;
import java.util.TimerTask;

public class MyMessage {
	Timer mTimer;
	SoundPool audio;
	int music;
    Context context;
    Handler mhandler;
	static  int RunKey=0;
    
    public void init(Context cone,Handler handler){
    	context=cone;
    	mhandler=handler;
    	if(RunKey!=1){
    		RunKey=1;
    		audio = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
    		music= audio.load(context,R.raw.messtip,1);
	        
    		mTimer = new Timer();
	        mTimer.schedule(new TimerTask()  
	        {  
	            @Override  
	            public void run()
	            {  
	               MessageRun();
	                  
	            }  
	        },10000,10000);  
    	}
    }
    
    public void cancle(){
	    if(mTimer!=null){
	    	mTimer.cancel();
	    }
    }
    
    
    map<String,String> GetMessageInfo(){
    	String UserMAC=SharedPrefencesHelper.Get(context,"UserMAC");
    	String UserKay=SharedPrefencesHelper.Get(context,"UserKay");
    	WebService wed=ManagService.GetService();
    	map<String,String> But=new map<String,String>();
    	But.set("UserMAC", UserMAC);
    	But.set("UserKay", UserKay);
    	wed.SendPost("GetMessageStr", But);
    	String data=wed.GetDataString();
    	return WebService.SegmInfo(data);
    }
    
    void MessAudioPay(String payload){
	    audio.play(music, 1, 1, 0, 0, 1); 
    }
    
    void MessJS(String Param){
    	if(!Param.equals("")){
    		String url="javascript:"+Param;
       	    mhandler.obtainMessage(1,url).sendToTarget(); 
    	}
    }
    
    void MessageRun(){
    	if(sys.isBackground(context)){
    		return ;
    	}
    	map<String,String> info=GetMessageInfo();

		if(info.size()==0){
			return ;
		}

    	if(info.find("JS")){
    		String Param=info.G("JS");
    		MessJS(Param);
    	}
    	
        if(info.find("AudioPay"))
    	{
        	String Param=info.G("AudioPay");
        	MessAudioPay(Param);
    	}
        
        if(info.find("Cancle"))
        {
        	cancle();
        }
    }
}
