package com.garvonor.android.splash;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

/**
 * Base activity for a splash screen that fills the window with a SurfaceView
 * and registers itself as that surface's callback. Subclasses implement the
 * SurfaceHolder.Callback methods. The activity finishes as soon as any
 * activity it started returns a result.
 */
public abstract class GradualSplashActivity extends Activity implements 
SurfaceHolder.Callback 
{

    //Never read or written after construction.
    private boolean running;

    //The surface view that we'll render ourselves to.
    private SurfaceView surfaceView;

    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        Log.d("GradualSplashActivity","onActivityResult");
        // Request and result codes are ignored, so any returning activity ends the splash, even a
        // cancelled one.
        finish();
    }

    /** Called when the activity is first created. */
    public void onCreate(Bundle savedInstanceState) {
        Log.d("GradualSplashActivity","onCreate");
        // The framework throws if super.onCreate is skipped.
        super.onCreate(savedInstanceState);

        surfaceView=new SurfaceView(this);

        //show the surface view as the whole content
        setContentView(surfaceView);

        //register this activity for surface callbacks.
        SurfaceHolder holder=surfaceView.getHolder();
        // Registering here means the subclass's surfaceCreated runs once the window's surface
        // exists, so drawing should wait for it.
        holder.addCallback(this);

    }

    //Called when the activity is destroyed.
    public void onDestroy() {
        Log.d("GradualSplashActivity","onDestroy");
        // The framework throws if super.onDestroy is skipped.
        super.onDestroy();
    }

}
