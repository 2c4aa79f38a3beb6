/*
 * Screen that shows the policy layout; accepting starts MainActivity.
 */
package ru.renlarel.datingtrue;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

public class Policity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_policity);
    }

    /**
     * Takes a View so it fits the signature Android requires for a click handler named in a
     * layout.
     */
    public void onAccept(View view) {
        startActivity(new Intent(this, MainActivity.class));
    }
}
