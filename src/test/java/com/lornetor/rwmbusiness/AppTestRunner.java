package com.lornetor.rwmbusiness;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

import stubserver.MerchantServer;

/**
 * Starts the server stand-in once per JVM and points the app at it (rwm.host) before any app
 * class loads; the stand-in stays outside Robolectric's sandbox, so tests share its state.
 */
public class AppTestRunner extends RobolectricTestRunner {

    public AppTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
        // Called for each test class; startOnce lets only the first call start the server.
        MerchantServer.startOnce();
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // Keeps stubserver classes out of each test's sandbox class loader, so every test talks to
        // the same server and the same MerchantState instance.
        return new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method))
                .doNotAcquirePackage("stubserver.")
                .build();
    }
}
