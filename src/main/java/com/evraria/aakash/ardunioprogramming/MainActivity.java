package com.evraria.aakash.ardunioprogramming;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.evraria.aakash.ardunioprogramming.program.frag_home;
import com.myprg.aakash.ardunioprogramming.R;

/**
 * The launcher activity. Its layout is the R.id.mylayout container in which the menus open their
 * examples; it starts with the home list there.
 */
public class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // After a recreate the fragment manager restores the home fragment by itself. Adding it
        // again here would put a second copy in the container.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.mylayout, new frag_home())
                    .commit();
        }
    }
}
