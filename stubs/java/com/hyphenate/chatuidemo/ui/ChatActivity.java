/*
 * Stand-in for the chat screen of the outside IM service (not rebuilt here): it shows only whom
 * the chat is with.
 */
package com.hyphenate.chatuidemo.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

public class ChatActivity extends Activity {

    public static Intent newInstance(Context context, String id, String name, String avatar) {
        return new Intent(context, ChatActivity.class)
                .putExtra("id", id).putExtra("name", name).putExtra("avatar", avatar);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView tv = new TextView(this);
        tv.setText("Chat with " + getIntent().getStringExtra("name") + " (" + getIntent().getStringExtra("id") + ")");
        setContentView(tv);
    }
}
