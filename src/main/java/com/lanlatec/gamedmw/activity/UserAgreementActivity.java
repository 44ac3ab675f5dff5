package com.lanlatec.gamedmw.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lanlatec.gamedmw.PBAssetTool;
import com.lanlatec.gamedmw.R;
import com.lanlatec.gamedmw.util.PlugUtils;
import com.ryg.dynamicload.DLBasePluginActivity;

import java.io.InputStream;
import java.util.Scanner;

/**
 * 用户协议，内容在assets/user_agreement.txt
 */
public class UserAgreementActivity extends DLBasePluginActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_agreement);
        PlugUtils.setOrientation(that);
        findViewById(R.id.fl_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView txtContent = (TextView) findViewById(R.id.txt_content);
        txtContent.setText(readAgreement());
    }

    private String readAgreement() {
        InputStream in = PBAssetTool.getInstance(getApplicationContext()).getInputStreamAsset("user_agreement.txt");
        Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
        String agreement = scanner.hasNext() ? scanner.next() : "";
        scanner.close();
        return agreement;
    }
}
