/*
 * ButterKnife binding that assigns the activity's required progress bar from the inflated view
 * when constructed and clears it on unbind. Because the target is nulled first, a second unbind
 * throws IllegalStateException.
 */
package ru.renlarel.datingtrue;

import android.view.View;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class LoadActivity_ViewBinding implements Unbinder {
    private LoadActivity target;

    public LoadActivity_ViewBinding(LoadActivity target, View source) {
        this.target = target;
        target.pbHorizontal = Utils.findRequiredViewAsType(source, R.id.pb_horizontal, "field 'pbHorizontal'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        LoadActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.pbHorizontal = null;
    }
}
