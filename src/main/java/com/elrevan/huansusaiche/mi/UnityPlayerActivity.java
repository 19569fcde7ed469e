/*
 * Launcher activity variant that adds nothing to UnityPlayerNativeActivity.
 */
package com.elrevan.huansusaiche.mi;

import com.unity3d.player.UnityPlayerNativeActivity;

public class UnityPlayerActivity extends UnityPlayerNativeActivity
{


}
