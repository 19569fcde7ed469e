/*
 * Application built on UnicomApplicationWrapper that also loads native library "megjb".
 */
package com.elrevan.huansusaiche.migu.application;

import com.unicom.shield.UnicomApplicationWrapper;

public class UnicomApplication extends UnicomApplicationWrapper{
    @Override
    public void onCreate() {
        // Runs the wrapper's own startup before the library is loaded.
        super.onCreate();
		System.loadLibrary("megjb");
    }
}
