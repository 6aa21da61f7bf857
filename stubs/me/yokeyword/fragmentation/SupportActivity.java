/* Stand-in for the Fragmentation library: an AppCompatActivity whose back press goes through onBackPressedSupport(). */
package me.yokeyword.fragmentation;

import androidx.appcompat.app.AppCompatActivity;

public class SupportActivity extends AppCompatActivity {

    @Override
    public void onBackPressed() {
        onBackPressedSupport();
    }

    /** What back does; subclasses add to it. By default: pop the fragment back stack, else finish. */
    public void onBackPressedSupport() {
        super.onBackPressed();
    }
}
