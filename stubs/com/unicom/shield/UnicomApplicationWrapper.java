// Stand-in for China Unicom's application wrapper (com.unicom.shield.UnicomApplicationWrapper),
// which is not rebuilt here: a plain Application.
package com.unicom.shield;

import android.app.Application;

public class UnicomApplicationWrapper extends Application {
}
