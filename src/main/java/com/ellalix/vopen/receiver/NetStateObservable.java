/*
 * Singleton broadcast hub for network changes: the receiver pushes each new state through
 * notifyNetState, and registered observers get it.
 */
package com.ellalix.vopen.receiver;

import java.util.Observable;

/**
 * 网络状态改变的被观察者
 * 
 */
public final class NetStateObservable extends Observable {
	// 单例模式
	private static NetStateObservable instance = null;

	private NetStateObservable() {
	};

	public final static NetStateObservable getInstance() {
		if (instance != null)
			return instance;
		synchronized (NetStateReceiver.class) {
			if (null == instance) {
				instance = new NetStateObservable();
			}
		}
		return instance;
	}

	public final void notifyNetState(Object obj) {
		// Observable only notifies while its changed flag is set, so each call must set it first.
		setChanged();
		notifyObservers(obj);
	}
}
