/*
 * Copies a connectivity snapshot into BobApplication's flags: networkActive shows whether info
 * exists, networkAvailable mirrors isAvailable, and networkType is -1 for mobile and 1 otherwise.
 * With null info, only networkActive changes.
 */
package com.ellalix.vopen.util;

import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.ellalix.vopen.ui.BobApplication;

public final class NetworkStateUpdater {
	public static void updateNetworkState(BobApplication bobApp,NetworkInfo info){
		if(info==null){
			bobApp.networkActive=false;
		}else{
			bobApp.networkActive=true;
			if(info.isAvailable()){
				bobApp.networkAvailable=true;
			}else{
				bobApp.networkAvailable=false;
			}
					
			if(info.getType()==ConnectivityManager.TYPE_MOBILE){
		    	bobApp.networkType=-1;
		    }else{
		    	bobApp.networkType=1;
		    } 
		}
		Log.e("wtag", "bobApp->>"+bobApp.networkActive+":"+bobApp.networkAvailable);	
	}
	
	
}
