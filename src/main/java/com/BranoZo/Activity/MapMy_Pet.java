/*
 * Shows one pet from the extras of the starting intent. After the header takes the GeneralValues
 * theme colours, the "pet_name" extra becomes the heading and the "pet_image" url is loaded into
 * the circular image view.
 */
package com.BranoZo.Activity;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.BranoZo.R;
import com.BranoZo.Utilities.GeneralValues;
import com.BranoZo.Utilities.ImageLoader;
import com.BranoZo.Utilities.MyCustomTextView;
import com.BranoZo.Utilities.RoundedImageView;

/**
 * The pet handed in the "pet_name" and "pet_image" extras: its name as the heading, its picture.
 */
public class MapMy_Pet extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.map_my_pet);
        RelativeLayout relativeHeader1 = (RelativeLayout) findViewById(R.id.relativeHeader1);
        relativeHeader1.setBackgroundColor(Color.parseColor(GeneralValues.header));
        MyCustomTextView tv_heading = (MyCustomTextView) findViewById(R.id.tv_heading);
        tv_heading.setTextColor(Color.parseColor(GeneralValues.header_text));
        // A missing extra gives null, which leaves the heading empty.
        tv_heading.setText(getIntent().getStringExtra("pet_name"));
        findViewById(R.id.tv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // ImageLoader returns at once on a null url, so without a "pet_image" extra the view keeps
        // its layout image; otherwise the download runs on a pool thread and the bitmap is set
        // back on the main thread.
        new ImageLoader(this, null).DisplayImage(getIntent().getStringExtra("pet_image"),
                (RoundedImageView) findViewById(R.id.pet_image));
    }
}
