/*
 * Shows a short toast, cancelling the previous one first so rapid calls replace the message
 * instead of queueing. A null context or empty text shows nothing.
 */
package com.alrenix.leshifu.manager;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

public class ToastManager {
    private static Toast mtoast;
    public static void show(Context context,String text){
       if (context==null){
           return;
       }
        if (TextUtils.isEmpty(text)){
            return;
        }
        if (mtoast!=null){
            mtoast.cancel();
        }
        mtoast = Toast.makeText(context,text,Toast.LENGTH_SHORT);
        mtoast.show();
    }
}
