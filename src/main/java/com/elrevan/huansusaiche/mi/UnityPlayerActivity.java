package com.elrevan.huansusaiche.mi;

/**
 * Empty subclass; all behavior comes from UnityPlayerNativeActivity.
 */
public class UnityPlayerActivity extends UnityPlayerNativeActivity
{


}
