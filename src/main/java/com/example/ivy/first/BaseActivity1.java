/*
 * Base activity that forwards each lifecycle step to PageTracker after the framework's own
 * handling, so subclasses get page tracking just by extending it. onCreate and onResume pass the
 * activity; start, pause and stop report without it.
 */
package com.example.ivy.first;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.android.client.PageTracker;

public class BaseActivity1 extends AppCompatActivity{

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        PageTracker.onCreate(this);
    }

    @Override
    protected void onResume(){
        super.onResume();
        PageTracker.onResume(this);
    }

    @Override
    protected  void onPause(){
        super.onPause();
        PageTracker.onPause();
    }

    @Override
    protected void onStart(){
        super.onStart();
        PageTracker.onStart();
    }

    @Override
    protected void onStop(){
        super.onStop();
        PageTracker.onStop();
    }

}
