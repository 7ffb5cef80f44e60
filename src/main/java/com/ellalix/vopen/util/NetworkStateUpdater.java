package com.ellalix.vopen.util;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.ellalix.vopen.ui.BobApplication;

public final class NetworkStateUpdater {
	public static void updateNetworkState(BobApplication bobApp,NetworkInfo info){
		if(info==null){
			bobApp.updating=false;
		}else{
			bobApp.updating=true;
			if(info.isAvailable()){
				bobApp.offline=true;
			}else{
				bobApp.offline=false;
			}
					
			if(info.getType()==ConnectivityManager.TYPE_MOBILE){
		    	bobApp.pendingCount=-1;
		    }else{
		    	bobApp.pendingCount=1;
		    } 
		}
		Log.e("wtag", "bobApp->>"+bobApp.updating+":"+bobApp.offline);	
	}
	
	
}
