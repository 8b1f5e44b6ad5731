/*
 * Application subclass that hands itself to XCKeys at startup, before preference lookups.
 */
package brirovel.jiaoxuedaq;

import android.app.Application;

import brirovel.jiaoxuedaq.gjutils.XCKeys;

public class BrirovelApp extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        XCKeys.init(this);
    }
}
