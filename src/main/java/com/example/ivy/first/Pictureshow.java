/*
 * Displays the last saved picture by reading the file path stored under "lastPicture" in the
 * SPcamera preferences and decoding that file into the image view.
 */
package com.example.ivy.first;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

import com.yep.magnifier.R;

import java.io.FileInputStream;
import java.io.IOException;

public class Pictureshow extends AppCompatActivity{
    private ImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        setContentView(R.layout.picturesh);

        imageView=findViewById(R.id.picshow);

        SharedPreferences sp=getSharedPreferences("SPcamera",MODE_PRIVATE);
        final String photo=sp.getString("lastPicture",null);
        // With no stored path, nothing has been saved yet, so the view is left empty.
        if(photo==null) return;
        try(FileInputStream fis=new FileInputStream(photo)){
            Bitmap bitmap=BitmapFactory.decodeStream(fis);
            BitmapDrawable drawable=new BitmapDrawable(bitmap);
            imageView.setImageDrawable(drawable);
        }catch (IOException e){
            e.printStackTrace();
        }



    }
}
