package com.ralvovio.world.browser.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.RadioGroup;

import androidx.appcompat.app.AppCompatActivity;

import com.ralvovio.world.browser.R;

/**
 * Text size of the pages: small, normal or large. The choice is stored under "fontSize" (a text
 * zoom in percent) and isFontSize tells the browser to apply it when it resumes.
 */
public class Accessbility extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.accessbility);
        SettingActivity.txtSmall = findViewById(R.id.txtSmall);
        SettingActivity.txtNormal = findViewById(R.id.txtNormal);
        SettingActivity.txtLarge = findViewById(R.id.txtLarge);
        findViewById(R.id.back_btn).setOnClickListener(v -> onBackPressed());

        SharedPreferences pref = getSharedPreferences("MyPrefrance", Context.MODE_PRIVATE);
        int fontSize = pref.getInt("fontSize", 100);
        RadioGroup group = findViewById(R.id.fontSizeGroup);
        group.check(fontSize < 100 ? R.id.txtSmall : fontSize > 100 ? R.id.txtLarge : R.id.txtNormal);
        group.setOnCheckedChangeListener((g, checkedId) -> {
            pref.edit().putInt("fontSize", checkedId == R.id.txtSmall ? 75 : checkedId == R.id.txtLarge ? 150 : 100).commit();
            SettingActivity.isFontSize = true;
        });
    }
}
