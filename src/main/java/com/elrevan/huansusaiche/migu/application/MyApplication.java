/*
 * Application that loads native library "megjb" when the process starts.
 */
package com.elrevan.huansusaiche.migu.application;

import android.app.Application;

public class MyApplication extends Application {

	@Override
	public void onCreate() {
		System.loadLibrary("megjb");
	}
}
