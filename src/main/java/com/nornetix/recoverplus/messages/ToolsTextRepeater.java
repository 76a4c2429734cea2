/*
 * Repeats entered text a chosen number of times and shares the result as plain text. The generate
 * button checks both fields, stores the parsed count and calls dowork. dowork builds the string on
 * a new thread and posts it back through handler, which sets txt and outText on the main thread.
 * The floating button sends txt, so it only has text to send once a generate has finished.
 */
package com.nornetix.recoverplus.messages;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.nornetix.recoverplus.R;

public class ToolsTextRepeater extends AppCompatActivity {

    public TextView outText;
    public Handler handler;
    /**
     * Last generated text; the share button refuses it when null or empty.
     */
    public String txt;
    /** How many copies dowork puts out. */
    public int count;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.toolsactivity_text_repeater);
        FloatingActionButton fab = findViewById(R.id.fab);
        try{getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            setTitle("Text Repeater");}catch (Exception ignored){}
          fab.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View view) {

                  // A count of 0 or less makes dowork produce an empty string, so this check shows
                  // the toast instead of sharing.
                  if (txt!=null && !txt.isEmpty()){
              try{Intent sendIntent = new Intent();sendIntent.setAction(Intent.ACTION_SEND);sendIntent.putExtra(android.content.Intent.EXTRA_TEXT, txt);sendIntent.setType("text/plain");startActivity(sendIntent);}catch (Exception ignored){} } else Toast.makeText(getApplicationContext(),"add your text first",Toast.LENGTH_SHORT).show();
              }
          });

        outText =findViewById(R.id.text);



        final Switch repeat=findViewById(R.id.switch2);
        final EditText noOfTimes=findViewById(R.id.editText2);


        // Created on the main thread, so the runnables posted to it run there, where the views may
        // be changed.
        handler = new Handler();

        final EditText editText=findViewById(R.id.input_text);
        Button generate = findViewById(R.id.generate);



        generate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String editTextString = editText.getText().toString();
                try {
                if (editTextString.isEmpty()) {
                    editText.setError("Please input text");
                } else if(noOfTimes.getText().toString().isEmpty())
                {
                    noOfTimes.setError("input number");
                }
                else if (repeat.isChecked()) {
                    // parseInt throws NumberFormatException on a count that is not an int; dowork
                    // is then skipped and the count shows its error. The parsed value is kept in count.
                    count = Integer.parseInt(noOfTimes.getText().toString());
                    dowork(editTextString,true);
                } else {
                    count = Integer.parseInt(noOfTimes.getText().toString());
                    dowork(editTextString,false);
                }
                } catch (NumberFormatException e) {
                    noOfTimes.setError("input number");
                }
            }
        });
    }

    /**
     * Example: "hi" with count 3 gives "hi hi hi", or "hi\nhi\nhi" when onNewLines is true.
     */
    public void dowork(String whatToRepeat,boolean onNewLines) {
        Thread thread = new Thread(new Runnable() {
            public void run() {
                final StringBuilder outString = new StringBuilder();
                // count copies; with the switch on each copy is on its own line, else a space
                // stands between copies.
                for (int i = 0; i < count; i++) {
                    if (i > 0) outString.append(onNewLines ? "\n" : " ");
                    outString.append(whatToRepeat);
                }
        // The result is handed to the main thread because outText may only be touched there; txt
        // changes only when this post runs.
        handler.post(new Runnable() {
            public void run() {
                txt=outString.toString();
                outText.setText(txt);
            }
        });
            }
        });
        thread.start();
    }

    @Override
    public boolean onSupportNavigateUp() {
        ToolsTextRepeater.this.finish();


        return super.onSupportNavigateUp();
    }

    @Override
    public void onBackPressed() {
        // Back closes the screen directly, without calling super.
        finish();
        return;
    }

}
