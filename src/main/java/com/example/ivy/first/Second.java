/*
 * Settings screen where three checkboxes mirror boolean flags in the SPcamera preferences and a
 * two-row list opens the store page or a rate dialog. Each flag is read once in onCreate to
 * restore the last choice, then written back with commit on every toggle. The close button
 * finishes the activity, and full-screen mode is reapplied on each resume.
 */
package com.example.ivy.first;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.android.client.PageTracker;
import com.yep.magnifier.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Second extends BaseActivity1 {
    private CheckBox autoLightCheck;
    private CheckBox shutterCheck;
    private CheckBox powerCheck;
    private ImageView closeButton;
    private ListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.second);

        //初始化数据
        String titles[] = {
                getApplicationContext().getResources().getString(R.string.About_us),
                getApplicationContext().getResources().getString(R.string.Five_star_praise)};
        // Icons pair with titles by index, so both arrays must keep the same length and order.
        int icons[] = {R.mipmap.ringi, R.mipmap.star};


        // Themes without an action bar return null here, so the hide call is guarded.
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        List<Map<String, Object>> lists = new ArrayList<Map<String, Object>>();


        powerCheck = findViewById(R.id.cbx1);
        autoLightCheck = findViewById(R.id.cbx2);
        shutterCheck = findViewById(R.id.cbx3);
        closeButton = findViewById(R.id.closeset);
        listView = findViewById(R.id.lv1);

        // These defaults apply only until the user first toggles a box: power starts on, while
        // auto light and shutter start off.
        final SharedPreferences sp = getSharedPreferences("SPcamera", MODE_PRIVATE);
        final boolean ispower = sp.getBoolean("ispower", true);
        boolean aulight = sp.getBoolean("aulight", false);
        final boolean isshutter = sp.getBoolean("isshutter", false);
        // The saved states are applied before any listener is attached, so restoring them triggers
        // no write back to the preferences.
        powerCheck.setChecked(ispower);//保持用户上次的选择的结果
        autoLightCheck.setChecked(aulight);//保持用户上次的选择的结果
        shutterCheck.setChecked(isshutter);//保持用户上次的选择的结果

        // Looks up the same SPcamera file by name and uses commit, so the new state is written
        // synchronously before the callback returns.
        powerCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                final SharedPreferences sp = getSharedPreferences("SPcamera", MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                if (b) {
                    editor.putBoolean("ispower", true);
                } else {
                    editor.putBoolean("ispower", false);
                }
                editor.commit();
            }
        });

        // Follows the same write pattern as the power box, for the "aulight" key.
        autoLightCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                final SharedPreferences sp = getSharedPreferences("SPcamera", MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                if (b) {
                    editor.putBoolean("aulight", true);
                } else {
                    editor.putBoolean("aulight", false);
                }
                editor.commit();
            }
        });

        // Follows the same write pattern, for the "isshutter" key.
        shutterCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                final SharedPreferences sp = getSharedPreferences("SPcamera", MODE_PRIVATE);
                SharedPreferences.Editor editor = sp.edit();
                if (b) {
                    editor.putBoolean("isshutter", true);
                } else {
                    editor.putBoolean("isshutter", false);
                }
                editor.commit();
            }
        });


        //关闭按钮
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Builds one row map per title and pairs it with the icon at the same index. The keys must
        // match the from array given to the adapter below.
        for ( int i = 0; i < titles.length; i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("srcarray1", icons[i]);
            map.put("titlearray1", titles[i]);
            lists.add(map);
        }

        // SimpleAdapter binds each key to the view id at the same index, so the icon resource goes
        // to item2img1 and the title to item2tv11.
        SimpleAdapter adapter = new SimpleAdapter(this, lists, R.layout.item2,
                new String[]{"srcarray1", "titlearray1"},
                new int[]{R.id.item2img1, R.id.item2tv11});

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Row 0, whose title comes from About_us, opens this app's store page. Any other
                // row, here only row 1, shows the rate dialog.
                if (position == 0) {
                    StoreUtil.openStore(Second.this, getPackageName());
                } else {
                    showRateDialog();
                }

            }
        });
        // Reports this screen under the page name "full_setting" once per creation.
        PageTracker.track("full_setting");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Full-screen mode is reapplied on every resume rather than set only once in onCreate.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    //dialog
    public void showRateDialog() {
        // A new dialog is built on each call. The positive button opens the store but leaves the
        // dialog open, while the close image dismisses it.
        final CustomDialog dialog = CustomDialog.create(Second.this);
        dialog.setButtonListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                int id = v.getId();

                switch (id) {
                    case R.id.negetiveimg:
                        dialog.dismiss();
                        break;
                    case R.id.positivebt:
                        StoreUtil.openStore(Second.this, getPackageName());
                        break;

                }
            }
        });
        dialog.show();
    }


}
