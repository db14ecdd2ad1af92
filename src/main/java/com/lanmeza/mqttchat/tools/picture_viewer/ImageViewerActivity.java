/*
 * Shows a full-screen, swipeable gallery of photos passed in the launching intent as a string
 * array under "photos", opening at the 0-based "startIndex". SlidePagerAdapter supplies the pages
 * to the ViewPager, and the underline indicator is bound to that same pager. The activity listens
 * to page changes itself so that the "current/total" text follows each swipe, and the back button
 * closes the activity.
 */
package com.lanmeza.mqttchat.tools.picture_viewer;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.lanmeza.mqttchat.tools.picture_viewer.R;
import com.lanmeza.mqttchat.tools.picture_viewer.adapter.SlidePagerAdapter;
import com.lanmeza.mqttchat.tools.picture_viewer.view.UnderlinePageIndicator;

public class ImageViewerActivity extends AppCompatActivity implements ViewPager.OnPageChangeListener {
    public ViewPager myViewPager;
    public UnderlinePageIndicator mPageIndicator;
    public SlidePagerAdapter pagerAdapter;
    public TextView numberIndicator;
    public String[] photos;
    public ImageButton backBtn;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mqttchat_activity_image_viewer);
        myViewPager = findViewById(R.id.pager);
        mPageIndicator = findViewById(R.id.indicator);
        backBtn = findViewById(R.id.backButton);
        numberIndicator = findViewById(R.id.numberIndicator);
        // The back button is wired before the photo check, so it still closes the screen when no
        // photos arrive.
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ImageViewerActivity.this.finish();
            }
        });
        Intent intent = getIntent();
        photos = intent.getStringArrayExtra("photos");
        // With no photos, the pager gets no adapter and no page listener is added, so
        // onPageSelected never reads the missing array.
        if(photos==null || photos.length==0){
            return;
        }
        int position = intent.getIntExtra("startIndex", 0);
        pagerAdapter = new SlidePagerAdapter(getSupportFragmentManager(),  photos);
        myViewPager.setAdapter(pagerAdapter);
        myViewPager.addOnPageChangeListener(this);
        // The start page is set before the indicator is bound, so the indicator attaches to a
        // pager that already shows that page.
        myViewPager.setCurrentItem(position);
        // Configure the indicator and bind it to the pager
        mPageIndicator.setSelectedColor(Color.LTGRAY);
        mPageIndicator.setFadeDelay(1000);
        mPageIndicator.setFadeLength(1000);
        mPageIndicator.setViewPager(myViewPager);
        // The counter is 1-based: a startIndex of 2 with five photos shows "3/5", and
        // onPageSelected keeps it in step after that.
        numberIndicator.setText((position+1)+"/"+photos.length);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        numberIndicator.setText((position+1)+"/"+photos.length);

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
