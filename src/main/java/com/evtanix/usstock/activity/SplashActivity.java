/*
 * Shows a full-screen window and immediately schedules SplashTimerTask on a java.util.Timer, so
 * the task runs on the timer's background thread, not the main thread.
 */
package com.evtanix.usstock.activity;

import android.os.Bundle;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import app.callbacks.SplashTimerTask;

import java.util.Timer;

public class SplashActivity extends AppCompatActivity {

    public Timer timer;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        timer = new Timer();
        timer.schedule(new SplashTimerTask(this), 0);
    }

}
