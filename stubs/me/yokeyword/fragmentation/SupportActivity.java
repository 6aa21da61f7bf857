/* Stand-in for the Fragmentation library: an AppCompatActivity whose back press goes through handleBack(). */
package me.yokeyword.fragmentation;

import androidx.appcompat.app.AppCompatActivity;

public class SupportActivity extends AppCompatActivity {

    @Override
    public void onBackPressed() {
        handleBack();
    }

    /** What back does; subclasses add to it. By default: pop the fragment back stack, else finish. */
    public void handleBack() {
        super.onBackPressed();
    }
}
