/*
 * Splash screen that collects two remote values and then opens Policity at most once. A Firebase
 * listener on the state node saves that boolean to preferences. An RxJava request fetches the
 * country code on an io thread and saves it on the main thread. A background thread fills the
 * progress bar and acts as a timeout. Whichever completes first, the pair of state plus country or
 * the full bar, wins the navigated flag, and the others then do nothing. onDestroy stops the
 * thread, removes the listener and disposes the request.
 */
package ru.renlarel.datingtrue;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.ProgressBar;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseException;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.OnErrorNotImplementedException;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.InvalidClassException;
import java.util.concurrent.atomic.AtomicBoolean;

import ru.renlarel.datingtrue.model.MyModel;
import ru.renlarel.datingtrue.model.PreferencesHelper;

public class LoadActivity extends AppCompatActivity {
    /**
     * Set only by the country response; the state listener treats null as meaning the country has
     * not arrived yet.
     */
    private String country;
    DatabaseReference databaseRef;
    private int delay;
    private Unbinder unbinder;
    @BindView(R.id.pb_horizontal)
    ProgressBar pbHorizontal;
    private int progress;
    /**
     * True once the state value has been saved to preferences; a failed save leaves it false, so
     * the country callback will not navigate by itself.
     */
    private boolean stateLoaded;
    /**
     * Shared by the state listener, the country callback and the progress thread; compareAndSet
     * lets only the first caller start Policity, even across threads.
     */
    private final AtomicBoolean navigated = new AtomicBoolean(false);
    private Thread progressThread;
    private ValueEventListener stateListener;
    private Disposable countryRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_load);
        this.unbinder = ButterKnife.bind(this);
        this.startProgress();
        this.initDatabase();
        // The listener is kept so onDestroy can remove this same instance; until then Firebase
        // calls it again on every change of state.
        this.stateListener = this.databaseRef.child("state").addValueEventListener(new ValueEventListener() {
                @Override
                public void onDataChange(DataSnapshot data) {
                    try {
                        Boolean state = data.getValue(Boolean.class);
                        Log.i("LoadActivity", "State is: " + state);
                        try {
                            PreferencesHelper.saveValue("state", state);
                            stateLoaded = true;
                        } catch (InvalidClassException e) {
                            e.printStackTrace();
                        }
                        // Navigates only if the country answer already came; otherwise the country
                        // callback navigates once it sees stateLoaded.
                        if (country != null && navigated.compareAndSet(false, true))
                        {
                            startActivity(new Intent(LoadActivity.this, Policity.class));
                            return;
                        }
                        return;
                    } catch (DatabaseException e2) {
                        e2.printStackTrace();
                    }
                }

                @Override
                public void onCancelled(DatabaseError error) {
                    Log.w("LoadActivity", "Failed to read value.", error.toException());
                }
            });
        // Without a connection no country request is made, so only the progress thread can
        // navigate.
        if (isNetworkAvailable(this)) {
            try {
                // The json/ path is resolved against the base URL; the request runs on an io
                // thread and the result is delivered on the main thread.
                this.countryRequest = App.getCountryApi().getCountryCode("json/").subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<MyModel>() {
                    @Override
                    public void accept(MyModel myModel) throws Exception {
                        LoadActivity.this.country = myModel.getCountryCode();
                        try {
                            PreferencesHelper.saveValue("country", LoadActivity.this.country);
                            if (stateLoaded && navigated.compareAndSet(false, true))
                            {
                                startActivity(new Intent(LoadActivity.this, Policity.class));
                            }
                        } catch (InvalidClassException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable e) {
                        e.printStackTrace();
                    }
                });
            } catch (OnErrorNotImplementedException e) {
                e.printStackTrace();
            }
        } else {
            Log.d("LoadActivity1", "No connect");
            return;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Interrupting makes the next sleep throw, so the thread returns without navigating away
        // from a destroyed activity.
        this.progressThread.interrupt();
        this.databaseRef.child("state").removeEventListener(this.stateListener);
        // Null when there was no network during onCreate.
        if (this.countryRequest != null) {
            this.countryRequest.dispose();
        }
        this.unbinder.unbind();
    }

    private void initDatabase() {
        this.databaseRef = FirebaseDatabase.getInstance().getReference();
    }

    private void startProgress() {
        // Each of the 100 steps decrements delay before sleeping delay/2 ms with integer division,
        // so sleeps fall from 104/2 = 52 ms to 5/2 = 2 ms and the whole bar takes about 2,700 ms.
        this.delay = 105;
        this.progressThread = new Thread(new Runnable() {
            @Override
            public void run() {
                LoadActivity.this.progress = 0;
                while (LoadActivity.this.progress < 100) {
                    try {
                        LoadActivity.this.delay = LoadActivity.this.delay - 1;
                        Thread.sleep(LoadActivity.this.delay / 2);
                        // The bar is set before the increment, so it shows 0 through 99 and the
                        // final step only ends the loop.
                        LoadActivity.this.pbHorizontal.setProgress(LoadActivity.this.progress);
                    } catch (InterruptedException e) {
                        return;
                    }
                    LoadActivity.this.progress = LoadActivity.this.progress + 1;
                }
                // Reaching 100 is the timeout: if neither data path has navigated yet, this thread
                // does.
                if(navigated.compareAndSet(false, true))
                {
                    startActivity(new Intent(LoadActivity.this, Policity.class));
                }
            }
        });
        this.progressThread.start();
    }

    /**
     * Returns true if Wi-Fi, then mobile, then the active network reports connected; false only
     * when none of the three does.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if (netInfo != null && netInfo.isConnected()) {
            return true;
        }
        netInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (netInfo != null && netInfo.isConnected()) {
            return true;
        }
        netInfo = cm.getActiveNetworkInfo();
        if (netInfo == null || !netInfo.isConnected()) {
            return false;
        }
        return true;
    }
}
