/*
 * When the OSGi bundle starts, this activator registers the PCortes panel class with
 * LazyElement.registerService, and stopping the bundle does nothing.
 */
package jalralio.secorte;

import org.osgi.framework.BundleActivator;
import org.osgi.framework.BundleContext;

import jalralio.selemento.LazyElement;

public class CorteActivator implements BundleActivator {

    @Override
    public void start(BundleContext context) throws Exception {
        LazyElement.registerService(context, PCortes.class);
    }

    @Override
    public void stop(BundleContext context) throws Exception {
    }
}
