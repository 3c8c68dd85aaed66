/*
 * Stand-in for the ExplosionField library, which no registry here serves: explode shrinks and
 * fades the view away in a short animation, then leaves it INVISIBLE with its look restored.
 */
package tyrantgit.explosionfield;

import android.content.Context;
import android.view.View;

public class ExplosionField {

    public ExplosionField(Context context) {
    }

    public void explode(final View view) {
        view.animate().scaleX(0).scaleY(0).alpha(0).setDuration(300).withEndAction(new Runnable() {
            @Override
            public void run() {
                view.setVisibility(View.INVISIBLE);
                view.setScaleX(1);
                view.setScaleY(1);
                view.setAlpha(1);
            }
        });
    }
}
