package com.elrevan.huansusaiche.migu;

/**
 * Empty subclass; all behavior comes from UnityPlayerNativeActivity.
 */
public class UnityPlayerActivity extends UnityPlayerNativeActivity
{


}
