/*
 * ButterKnife binding for MainActivity. The constructor looks up the error image, web view,
 * background view and progress bar in the given view tree and fails if a required id is missing or
 * has the wrong type. unbind clears all four fields, and because the target is nulled first, a
 * second call throws IllegalStateException.
 */
package ru.renlarel.datingtrue;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;
        target.mError = Utils.findRequiredViewAsType(source, R.id.ivError, "field 'mError'", ImageView.class);
        target.mWebView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'mWebView'", WebView.class);
        // The background view is fetched as a plain View, so no type check is made for it.
        target.mFon = Utils.findRequiredView(source, R.id.fon, "field 'mFon'");
        target.mProgress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgress'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        MainActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mError = null;
        target.mWebView = null;
        target.mFon = null;
        target.mProgress = null;
    }
}
