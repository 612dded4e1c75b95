/*
 * Host screen that sets autoEnterUnity before the superclass onCreate runs, then names
 * Channel37UnityActivity as the Unity activity to launch; its click handler does nothing.
 */
package com.alvivio.gufeng.game37;

import android.os.Bundle;
import android.view.View;

import com.alvivio.gufeng.HostActivity;

public class Host37Activity extends HostActivity implements View.OnClickListener {

    private static String TAG = Host37Activity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        autoEnterUnity = true;
        super.onCreate(savedInstanceState);

        //设置需要启动的activity
        setUnityActivity(Channel37UnityActivity.class);
    }

    @Override
    public void onClick(View view) {

    }
}
