// Stand-in for AdColony's ad context (not served here): holds the property store and the
// controller's version.
package com.adcolony.sdk;

import app.ads.PropertyStore;

public class r_2 {
    public static class Properties {
        public PropertyStore d;
    }

    public static class Controller {
        public String g;
    }

    private final Properties properties = new Properties();
    private final Controller controller = new Controller();

    public Properties n() {
        return properties;
    }

    public Controller k() {
        return controller;
    }
}
